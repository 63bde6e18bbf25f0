/*
 * Connects each view field of an AppHelper to the view with the matching layout id, and later
 * clears those fields. bind looks up each of the 34 ids in source through the Finder, casts the
 * result to the field's declared type and assigns it. unbind sets the same 34 fields back to null.
 * bind can only succeed once the layout holding all these ids is in place. The fields stay usable
 * until unbind runs.
 */
package com.cydarel.ajancy.driver.presentation.view.help;

import android.view.View;

import butterknife.ButterKnife;

import com.cydarel.ajancy.driver.R;

/**
 * The bound T extends AppHelper lets the binder write the activity's fields directly. This works
 * because those fields are package-visible and the binder sits in the same package.
 */
public class AppHelper$$ViewBinder<T extends AppHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for ids, and target receives the views. The single
   * local view is reused for every lookup. Each pair of lines finds one view, then casts and
   * stores it before the next lookup overwrites the local.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // is not of the field's type. The quoted text names the field in that error. A layout missing
    // any one of these ids stops bind at that lookup and leaves every later field unset.
    view = finder.findRequiredView(source, R.id.btnDriverState, "field 'btnDriverState'");
    target.btnDriverState = finder.castView(view, R.id.btnDriverState, "field 'btnDriverState'");
    // Field and id names differ here: the drawer_layout id fills the drawer field. Renaming the
    // layout id means editing this lookup, not one named after the field.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.topSliderArrow, "field 'topSliderArrow'");
    target.topSliderArrow = finder.castView(view, R.id.topSliderArrow, "field 'topSliderArrow'");
    view = finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    target.slidingUpPanelLayout = finder.castView(view, R.id.sliding_layout, "field 'slidingUpPanelLayout'");
    view = finder.findRequiredView(source, R.id.sliderAlertFrame, "field 'sliderAlertFrame'");
    target.sliderAlertFrame = finder.castView(view, R.id.sliderAlertFrame, "field 'sliderAlertFrame'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.instantTripMoreContainer, "field 'instantTripMoreContainer'");
    target.instantTripMoreContainer = finder.castView(view, R.id.instantTripMoreContainer, "field 'instantTripMoreContainer'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragment_container'");
    target.fragment_container = finder.castView(view, R.id.fragment_container, "field 'fragment_container'");
    view = finder.findRequiredView(source, R.id.frame_of_mapfragment, "field 'frame_of_mapfragment'");
    target.frame_of_mapfragment = finder.castView(view, R.id.frame_of_mapfragment, "field 'frame_of_mapfragment'");
    view = finder.findRequiredView(source, R.id.lytMap, "field 'lytMap'");
    target.lytMap = finder.castView(view, R.id.lytMap, "field 'lytMap'");
    // The txt_timer id feeds the titile_trip field. AppHelper later writes an example trip price
    // and a bold font into it, not a timer value.
    view = finder.findRequiredView(source, R.id.txt_timer, "field 'titile_trip'");
    target.titile_trip = finder.castView(view, R.id.txt_timer, "field 'titile_trip'");
    view = finder.findRequiredView(source, R.id.txt_origin_address, "field 'txt_origin_address'");
    target.txt_origin_address = finder.castView(view, R.id.txt_origin_address, "field 'txt_origin_address'");
    view = finder.findRequiredView(source, R.id.txt_destination_address, "field 'txt_destination_address'");
    target.txt_destination_address = finder.castView(view, R.id.txt_destination_address, "field 'txt_destination_address'");
    view = finder.findRequiredView(source, R.id.trafficTxt, "field 'trafficTxt'");
    target.trafficTxt = finder.castView(view, R.id.trafficTxt, "field 'trafficTxt'");
    view = finder.findRequiredView(source, R.id.txt_trip_distance, "field 'txt_trip_distance'");
    target.txt_trip_distance = finder.castView(view, R.id.txt_trip_distance, "field 'txt_trip_distance'");
    view = finder.findRequiredView(source, R.id.priceAreaView, "field 'priceAreaView'");
    target.priceAreaView = finder.castView(view, R.id.priceAreaView, "field 'priceAreaView'");
    view = finder.findRequiredView(source, R.id.priceAreaViewPayment, "field 'priceAreaViewPayment'");
    target.priceAreaViewPayment = finder.castView(view, R.id.priceAreaViewPayment, "field 'priceAreaViewPayment'");
    view = finder.findRequiredView(source, R.id.txt_trip_comeback_label, "field 'txt_trip_comeback_label'");
    target.txt_trip_comeback_label = finder.castView(view, R.id.txt_trip_comeback_label, "field 'txt_trip_comeback_label'");
    view = finder.findRequiredView(source, R.id.txt_time_stop_label, "field 'txt_time_stop_label'");
    target.txt_time_stop_label = finder.castView(view, R.id.txt_time_stop_label, "field 'txt_time_stop_label'");
    view = finder.findRequiredView(source, R.id.txt_time_stop, "field 'txt_time_stop'");
    target.txt_time_stop = finder.castView(view, R.id.txt_time_stop, "field 'txt_time_stop'");
    view = finder.findRequiredView(source, R.id.btn_edit_price, "field 'btn_edit_price'");
    target.btn_edit_price = finder.castView(view, R.id.btn_edit_price, "field 'btn_edit_price'");
    view = finder.findRequiredView(source, R.id.btn_end_trip, "field 'btn_end_trip'");
    target.btn_end_trip = finder.castView(view, R.id.btn_end_trip, "field 'btn_end_trip'");
    // start_layout must be present at bind time even though AppHelper only makes it visible in
    // showStartTripPrompt.
    view = finder.findRequiredView(source, R.id.start_layout, "field 'start_layout'");
    target.start_layout = finder.castView(view, R.id.start_layout, "field 'start_layout'");
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btn_accept'");
    target.btn_accept = finder.castView(view, R.id.btn_accept, "field 'btn_accept'");
    // The layout_footer id becomes layoutFooter, the container AppHelper inserts its three footer
    // items into.
    view = finder.findRequiredView(source, R.id.layout_footer, "field 'layoutFooter'");
    target.layoutFooter = finder.castView(view, R.id.layout_footer, "field 'layoutFooter'");
    view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.parent_state_trip, "field 'parent_state_trip'");
    target.parent_state_trip = finder.castView(view, R.id.parent_state_trip, "field 'parent_state_trip'");
    view = finder.findRequiredView(source, R.id.radio_TARH_ASLI, "field 'radio_TARH_ASLI'");
    target.radio_TARH_ASLI = finder.castView(view, R.id.radio_TARH_ASLI, "field 'radio_TARH_ASLI'");
    view = finder.findRequiredView(source, R.id.radio_ZOJ_FARD, "field 'radio_ZOJ_FARD'");
    target.radio_ZOJ_FARD = finder.castView(view, R.id.radio_ZOJ_FARD, "field 'radio_ZOJ_FARD'");
    view = finder.findRequiredView(source, R.id.radio_NO_TARH, "field 'radio_NO_TARH'");
    target.radio_NO_TARH = finder.castView(view, R.id.radio_NO_TARH, "field 'radio_NO_TARH'");
    // The parent_layout id becomes viewsRelative. AppHelper anchors a popup to it and removes
    // pending_instant_trip_item_layout from it.
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'viewsRelative'");
    target.viewsRelative = finder.castView(view, R.id.parent_layout, "field 'viewsRelative'");
    // pending_instant_trip_item_layout and activity_trip_layout are the two panels the tour
    // switches between. Both must exist at bind time, although AppHelper later hides one and
    // detaches the other.
    view = finder.findRequiredView(source, R.id.pending_instant_trip_item_layout, "field 'pending_instant_trip_item_layout'");
    target.pending_instant_trip_item_layout = finder.castView(view, R.id.pending_instant_trip_item_layout, "field 'pending_instant_trip_item_layout'");
    view = finder.findRequiredView(source, R.id.activity_trip_layout, "field 'activity_trip_layout'");
    target.activity_trip_layout = finder.castView(view, R.id.activity_trip_layout, "field 'activity_trip_layout'");
    view = finder.findRequiredView(source, R.id.originDestinationLinearLayout, "field 'originDestinationLinearLayout'");
    target.originDestinationLinearLayout = finder.castView(view, R.id.originDestinationLinearLayout, "field 'originDestinationLinearLayout'");
  }

  /**
   * Clears only the bound views. typeface, preferences, navigator and tripToolbar keep their
   * values.
   */
  @Override public void unbind(T target) {
    // Each field assigned in bind is cleared here in the same order. Any AppHelper method that
    // reads these views afterwards gets null until bind runs again.
    target.btnDriverState = null;
    target.drawer = null;
    target.topSliderArrow = null;
    target.slidingUpPanelLayout = null;
    target.sliderAlertFrame = null;
    target.toolbar = null;
    target.instantTripMoreContainer = null;
    target.fragment_container = null;
    target.frame_of_mapfragment = null;
    target.lytMap = null;
    target.titile_trip = null;
    target.txt_origin_address = null;
    target.txt_destination_address = null;
    target.trafficTxt = null;
    target.txt_trip_distance = null;
    target.priceAreaView = null;
    target.priceAreaViewPayment = null;
    target.txt_trip_comeback_label = null;
    target.txt_time_stop_label = null;
    target.txt_time_stop = null;
    target.btn_edit_price = null;
    target.btn_end_trip = null;
    target.start_layout = null;
    target.btn_accept = null;
    target.layoutFooter = null;
    target.imgCall = null;
    target.parent_state_trip = null;
    target.radio_TARH_ASLI = null;
    target.radio_ZOJ_FARD = null;
    target.radio_NO_TARH = null;
    target.viewsRelative = null;
    target.pending_instant_trip_item_layout = null;
    target.activity_trip_layout = null;
    target.originDestinationLinearLayout = null;
  }
}
