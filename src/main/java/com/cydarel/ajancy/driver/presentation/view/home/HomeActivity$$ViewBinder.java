/*
 * Binds the views of HomeActivity's layout to its fields and clears those fields again. bind looks
 * up each view by its resource ID in the given source through the ButterKnife finder, casts it to
 * the field's type and assigns it. unbind sets the same fields back to null. Both methods touch
 * the same twenty-one fields, so a field added to one must also be added to the other.
 */
package com.cydarel.ajancy.driver.presentation.view.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.view.custom.AjancyToolbarView;
import com.cydarel.ajancy.driver.presentation.view.custom.slidetop.SlidingUpPanelLayout;

/**
 * Bound to HomeActivity or any subclass of it. The fields it assigns are package-private in
 * HomeActivity, which lets this class, in the same package, write them directly.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched and then cast under the same ID. The quoted text is the description the
     * finder puts in its error if the view is missing or has the wrong type. That means a layout
     * without one of these IDs fails here, when the activity binds, rather than later as a null
     * field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it holds only the current uncast view.
        View view;
        view = finder.findRequiredView(source, R.id.btnServiceOnOff, "field 'btnServiceOnOff'");
        target.btnServiceOnOff = finder.castView(view, R.id.btnServiceOnOff, "field 'btnServiceOnOff'");
        // The field name differs from the ID here (sliding_layout goes to slidingUpPanelLayout).
        // Renaming either one means changing both strings and the ID on this pair of lines.
        view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
        target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
        view = finder.findRequiredView(source, R.id.btnDriverState, "field 'btnDriverState'");
        target.btnDriverState = finder.castView(view, R.id.btnDriverState, "field 'btnDriverState'");
        view = finder.findRequiredView(source, R.id.topSliderArrow, "field 'topSliderArrow'");
        target.topSliderArrow = finder.castView(view, R.id.topSliderArrow, "field 'topSliderArrow'");
        view = finder.findRequiredView(source, R.id.sliderAlertFrame, "field 'sliderAlertFrame'");
        target.sliderAlertFrame = finder.castView(view, R.id.sliderAlertFrame, "field 'sliderAlertFrame'");
        view = finder.findRequiredView(source, R.id.instantTripMoreContainer, "field 'instantTripMoreContainer'");
        target.instantTripMoreContainer = finder.castView(view, R.id.instantTripMoreContainer, "field 'instantTripMoreContainer'");
        view = finder.findRequiredView(source, R.id.layout_footer, "field 'layoutFooter'");
        target.layoutFooter = finder.castView(view, R.id.layout_footer, "field 'layoutFooter'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
        // The ID vehicle_active_state_view is stored in the field inServiceView, so searching for
        // one name will not find the other.
        view = finder.findRequiredView(source, R.id.vehicle_active_state_view, "field 'inServiceView'");
        target.inServiceView = finder.castView(view, R.id.vehicle_active_state_view, "field 'inServiceView'");
        // The ID uses a capital F (btnWiFiStatus) while the field does not (btnWifiStatus).
        view = finder.findRequiredView(source, R.id.btnWiFiStatus, "field 'btnWifiStatus'");
        target.btnWifiStatus = finder.castView(view, R.id.btnWiFiStatus, "field 'btnWifiStatus'");
        view = finder.findRequiredView(source, R.id.btnGpsStatus, "field 'btnGpsStatus'");
        target.btnGpsStatus = finder.castView(view, R.id.btnGpsStatus, "field 'btnGpsStatus'");
        view = finder.findRequiredView(source, R.id.lst_main_drawer, "field 'lstMainDrawer'");
        target.lstMainDrawer = finder.castView(view, R.id.lst_main_drawer, "field 'lstMainDrawer'");
        // drawer_layout becomes the field drawer, which HomeActivity uses for every open, close
        // and lock call on the navigation drawer.
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
        view = finder.findRequiredView(source, R.id.mainContent, "field 'mainContent'");
        target.mainContent = finder.castView(view, R.id.mainContent, "field 'mainContent'");
        view = finder.findRequiredView(source, R.id.outOfService_container, "field 'outOfServiceContainer'");
        target.outOfServiceContainer = finder.castView(view, R.id.outOfService_container, "field 'outOfServiceContainer'");
        view = finder.findRequiredView(source, R.id.init_view, "field 'initView'");
        target.initView = finder.castView(view, R.id.init_view, "field 'initView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // radioGrp becomes radioGroup. The three radio buttons after it are bound on their own
        // because HomeActivity tints them and sets their fonts one by one.
        view = finder.findRequiredView(source, R.id.radioGrp, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radioGrp, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.radio_TARH_ASLI, "field 'radio_TARH_ASLI'");
        target.radio_TARH_ASLI = finder.castView(view, R.id.radio_TARH_ASLI, "field 'radio_TARH_ASLI'");
        view = finder.findRequiredView(source, R.id.radio_ZOJ_FARD, "field 'radio_ZOJ_FARD'");
        target.radio_ZOJ_FARD = finder.castView(view, R.id.radio_ZOJ_FARD, "field 'radio_ZOJ_FARD'");
        view = finder.findRequiredView(source, R.id.radio_NO_TARH, "field 'radio_NO_TARH'");
        target.radio_NO_TARH = finder.castView(view, R.id.radio_NO_TARH, "field 'radio_NO_TARH'");
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer holds these views after
     * unbinding. It does not reach outOfServiceView or any other field that bind did not set.
     */
    @Override public void unbind(T target) {
        target.btnServiceOnOff = null;
        target.slidingUpPanelLayout = null;
        target.btnDriverState = null;
        target.topSliderArrow = null;
        target.sliderAlertFrame = null;
        target.instantTripMoreContainer = null;
        target.layoutFooter = null;
        target.contentLayout = null;
        target.inServiceView = null;
        target.btnWifiStatus = null;
        target.btnGpsStatus = null;
        target.lstMainDrawer = null;
        target.drawer = null;
        target.mainContent = null;
        target.outOfServiceContainer = null;
        target.initView = null;
        target.toolbar = null;
        target.radioGroup = null;
        target.radio_TARH_ASLI = null;
        target.radio_ZOJ_FARD = null;
        target.radio_NO_TARH = null;
    }
}
