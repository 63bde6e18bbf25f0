/*
 * Runs a guided walkthrough of the driver home and trip screens on one layout. It fills the views
 * with example strings and points at one control at a time with TapTargetSequence prompts. Each
 * stage method sets up views and starts a one- or two-target sequence, and its onSequenceFinish
 * calls the next stage in the order showInitialPrompts, showTripDetails, showTripAddresses,
 * showStartTripPrompt, showTripInProgress, showEditPricePrompt, showEndTripPrompt. The stages
 * share the bound views, the loaded typeface and tripToolbar. onCreate must bind the views and run
 * initTextStyles before the first stage, because every prompt reads typeface. The tour's end and
 * every back press both lead to resetDriverState.
 */
package com.cydarel.ajancy.driver.presentation.view.help;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.view.custom.AjancyToolbarView;
import com.cydarel.ajancy.driver.presentation.view.custom.FooterItemView;
import com.cydarel.ajancy.driver.presentation.view.custom.slidetop.SlidingUpPanelLayout;
import com.cydarel.ajancy.driver.presentation.view.home.pending.PendingTripFragment;

public class AppHelper extends FragmentActivity {

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.btnDriverState)
    RpButton btnDriverState;
    @Bind(R.id.fragment_container)
    FrameLayout fragment_container;
    @Bind(R.id.topSliderArrow)
    ImageView topSliderArrow;
    @Bind(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @Bind(R.id.sliderAlertFrame)
    FrameLayout sliderAlertFrame;
    @Bind(R.id.toolbar)
    AjancyToolbarView toolbar;
    /**
     * Not bound by ButterKnife. showTripAddresses and showTripInProgress look it up inside
     * activity_trip_layout, so it is null before the tour reaches those stages.
     */
    AjancyToolbarView tripToolbar;
    @Bind(R.id.instantTripMoreContainer)
    FrameLayout instantTripMoreContainer;
    @Bind(R.id.frame_of_mapfragment)
    FrameLayout frame_of_mapfragment;
    @Bind(R.id.lytMap)
    RelativeLayout lytMap;
    /**
     * Bound to the txt_timer id. showTripDetails writes the example trip price into it in bold.
     */
    @Bind(R.id.txt_timer)
    TextView titile_trip;
    @Bind(R.id.txt_origin_address)
    TextView txt_origin_address;
    @Bind(R.id.txt_destination_address)
    TextView txt_destination_address;
    @Bind(R.id.trafficTxt)
    TextView trafficTxt;
    @Bind(R.id.txt_trip_distance)
    TextView txt_trip_distance;
    @Bind(R.id.priceAreaView)
    TextView priceAreaView;
    @Bind(R.id.priceAreaViewPayment)
    TextView priceAreaViewPayment;
    @Bind(R.id.txt_trip_comeback_label)
    TextView txt_trip_comeback_label;
    @Bind(R.id.txt_time_stop_label)
    TextView txt_time_stop_label;
    @Bind(R.id.txt_time_stop)
    TextView txt_time_stop;
    @Bind(R.id.btn_edit_price)
    RpButton btn_edit_price;
    @Bind(R.id.btn_end_trip)
    TextView btn_end_trip;
    @Bind(R.id.start_layout)
    FrameLayout start_layout;
    @Bind(R.id.btn_accept)
    RpButton btn_accept;
    @Bind(R.id.layout_footer)
    LinearLayout layoutFooter;
    @Bind(R.id.imgCall)
    ImageButton imgCall;
    @Bind(R.id.parent_state_trip)
    LinearLayout parent_state_trip;
    @Bind(R.id.radio_TARH_ASLI)
    AppCompatRadioButton radio_TARH_ASLI;
    @Bind(R.id.radio_ZOJ_FARD)
    AppCompatRadioButton radio_ZOJ_FARD;
    @Bind(R.id.radio_NO_TARH)
    AppCompatRadioButton radio_NO_TARH;
    @Bind(R.id.parent_layout)
    RelativeLayout viewsRelative;
    /**
     * Shown in showTripDetails, then hidden and removed from viewsRelative when the in-trip
     * screens appear.
     */
    @Bind(R.id.pending_instant_trip_item_layout)
    FrameLayout pending_instant_trip_item_layout;
    @Bind(R.id.activity_trip_layout)
    RelativeLayout activity_trip_layout;
    @Bind(R.id.originDestinationLinearLayout)
    LinearLayout originDestinationLinearLayout;

    /**
     * Holds the most recent LayoutParams made in setupFooter. homeItem and pendingReservesItem end
     * up sharing that one object.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    AppPreferences preferences;
    /**
     * Null until initTextStyles runs. Every TapTarget and every text view styled later reads it,
     * and applyFont reassigns it.
     */
    Typeface typeface;
    private FooterItemView acceptedReservesItem;
    private FooterItemView homeItem;
    private FooterItemView pendingReservesItem;
    private PendingTripFragment tripState = new PendingTripFragment();
    /**
     * Created in onCreate as a DefaultNavigator over this activity. Only resetDriverState uses it.
     */
    HomeFragmentActions navigator;


    /**
     * Marks the driver active in preferences and has the navigator reload. It runs both when the
     * tour's last step finishes and on every back press.
     */
    public void resetDriverState() {
        // The active flag is saved before reload is requested, so the flag is already stored when
        // the navigator acts.
        preferences.setDriverActive(true);
        navigator.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, whose lookups fail for any id not in
        // app_helper.
        setContentView(R.layout.app_helper);
        // Preferences come from the application's component. resetDriverState is the only method
        // here that writes to them.
        preferences = DriverApplication.getAppComponent().getAppPreferences();
        navigator = new DefaultNavigator(this);
        // Binding comes before initTextStyles and showInitialPrompts because both dereference
        // bound fields, which are null until this call.
        ButterKnife.bind(this);
        // initTextStyles assigns typeface, which the first prompts pass to textTypeface. Moving
        // this call after showInitialPrompts would hand those prompts a null typeface.
        initTextStyles();

        showInitialPrompts();


        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.showAsDropDown(viewsRelative);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. resetDriverState then runs on every press at any
        // stage, since nothing checks how far the tour got.
        super.onBackPressed();
        resetDriverState();
    }

    /**
     * getDimension returns pixels, so dividing by density turns the value back into a dp-scale
     * number for the prompt text sizes. For example, 42px at density 3.0 gives 14. The int cast
     * truncates, so 44px also gives 14.
     */
    private int toDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dp = (int) (px / metrics.density);
        return dp;
    }

    private void showInitialPrompts() {
        setupFooter();

        // The home view starts with the pending trip hidden and the sliding panel expanded.
        // showTripDetails later reverses both.
        pending_instant_trip_item_layout.setVisibility(View.GONE);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);


        btnDriverState.setVisibility(View.VISIBLE);
        // A fixed example value: the walkthrough shows sample data, not live trip state.
        txt_time_stop.setText("30");
        setupToolbar();

        // Guided tour: each finished step opens the next one.
        new TapTargetSequence(this)
                .targets(TapTarget.forView(btnDriverState, getString(R.string.app_helper_turn_on_service)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                        ,
                        TapTarget.forView(parent_state_trip, getString(R.string.app_tarh_trip)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                                .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                                .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(200).cancelable(false)
                )

                .listener(new TapTargetSequence.Listener() {
                    // The step and cancel callbacks do nothing. With cancelable(false) on every
                    // target, a tap outside does not dismiss a prompt, so the tour moves on only
                    // when each target itself is tapped.
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    // Runs once, after the second target (parent_state_trip, drawn with radius 200
                    // against 100 for btnDriverState) is tapped. This is the only link to the next
                    // stage.
                    @Override
                    public void onSequenceFinish() {

                        showTripDetails();
                    }
                })
                .start();

    }

    /**
     * Second stage. It reveals the example pending trip, switches the driver button to its active
     * look and points at btn_accept.
     */
    public void showTripDetails() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        pending_instant_trip_item_layout.setVisibility(View.VISIBLE);
        // applyActiveDriverState only changes how the button and slider frame look. Preferences
        // stay untouched until resetDriverState.
        applyActiveDriverState();
        // Replaces the item's params with full-width, content-height ones. CENTER_IN_PARENT only
        // takes effect when the parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pending_instant_trip_item_layout.setLayoutParams(params);
        // The title is bold and the other trip texts are regular, all in the loaded typeface.
        titile_trip.setTypeface(typeface, Typeface.BOLD);
        txt_origin_address.setTypeface(typeface);
        txt_destination_address.setTypeface(typeface);
        trafficTxt.setTypeface(typeface);
        txt_trip_distance.setTypeface(typeface);

        titile_trip.setText(getResources().getString(R.string.txt_label_trip_price_with_price_example));
        txt_origin_address.setText(getString(R.string.app_helper_src_example));
        txt_destination_address.setText(getString(R.string.app_helper_dest_example));
        trafficTxt.setText(getString(R.string.app_helper_out_off_traffic_area));
        txt_trip_distance.setText(getString(R.string.app_helper_distance));


        // Single target with radius 150. Finishing it moves on to showTripAddresses.
        new TapTargetSequence(this)
                .targets(TapTarget.forView(btn_accept, getString(R.string.app_helper_accept_trip)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(150).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {

                        showTripAddresses();
                    }
                })
                .start();


    }

    /**
     * Fifth stage, reached from showStartTripPrompt. It repeats the screen setup of
     * showTripAddresses, which also sets btn_end_trip back to the arrived label, then points at
     * imgCall.
     */
    public void showTripInProgress() {
        pending_instant_trip_item_layout.setVisibility(View.GONE);
        frame_of_mapfragment.setVisibility(View.GONE);
        // removeView does nothing if the item is no longer a child of viewsRelative. By this stage
        // showTripAddresses has already removed it, so this call changes nothing.
        viewsRelative.removeView(pending_instant_trip_item_layout);
        activity_trip_layout.setVisibility(View.VISIBLE);
        priceAreaView.setVisibility(View.VISIBLE);
        priceAreaViewPayment.setVisibility(View.VISIBLE);
        // Searched only within activity_trip_layout. The result is that layout's own view with
        // this id, which need not be the view bound to toolbar.
        tripToolbar = (AjancyToolbarView) activity_trip_layout.findViewById(R.id.toolbar);
        lytMap.setBackground(getResources().getDrawable(R.drawable.bg_map));

        priceAreaView.setText(getResources().getString(R.string.txt_label_trip_price_with_price_example));
        priceAreaViewPayment.setText(getResources().getString(R.string.app_helper_type_peyment_example));
        btn_edit_price.setText(getResources().getString(R.string.app_helper_cancell_trip_example));
        btn_end_trip.setText(getResources().getString(R.string.txt_btn_trip_arrived));

        // The trip toolbar shows only the toPassenger title, with the back and credit parts
        // hidden.
        tripToolbar.hideBack();
        tripToolbar.setTitle(getResources().getString(R.string.toPassenger));
        tripToolbar.hideCredit();


        // Finishing the imgCall prompt moves on to showEditPricePrompt.
        new TapTargetSequence(this)
                .targets(TapTarget.forView(imgCall, getResources().getString(R.string.app_helper_call)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {

                        showEditPricePrompt();
                    }
                })
                .start();


    }

    /**
     * Third stage. It swaps the pending item for the in-trip layout, fills it with example texts
     * and two address rows, and points at btn_end_trip.
     */
    public void showTripAddresses() {
        pending_instant_trip_item_layout.setVisibility(View.GONE);
        // The live map frame is hidden, and lytMap gets a static background image in its place.
        frame_of_mapfragment.setVisibility(View.GONE);
        viewsRelative.removeView(pending_instant_trip_item_layout);
        activity_trip_layout.setVisibility(View.VISIBLE);
        priceAreaView.setVisibility(View.VISIBLE);
        priceAreaViewPayment.setVisibility(View.VISIBLE);
        tripToolbar = (AjancyToolbarView) activity_trip_layout.findViewById(R.id.toolbar);
        lytMap.setBackground(getResources().getDrawable(R.drawable.bg_map));

        priceAreaView.setText(getResources().getString(R.string.txt_label_trip_price_with_price_example));
        priceAreaViewPayment.setText(getResources().getString(R.string.app_helper_type_peyment_example));
        btn_edit_price.setText(getResources().getString(R.string.app_helper_cancell_trip_example));
        btn_end_trip.setText(getResources().getString(R.string.txt_btn_trip_arrived));

        tripToolbar.hideBack();
        tripToolbar.setTitle(getResources().getString(R.string.toPassenger));
        tripToolbar.hideCredit();

        // Inflating with the parent but attachToRoot false gives the row LinearLayout params from
        // originDestinationLinearLayout without adding it yet; addView attaches it afterwards.
        // Nothing clears earlier rows, so each call appends, and a second call would list four
        // addresses.
        View rowLayout = LayoutInflater.from(this).inflate(R.layout.driver_address_item, originDestinationLinearLayout, false);
        TextView txtAddress = (TextView) rowLayout.findViewById(R.id.txtAddress);
        txtAddress.setText(getString(R.string.app_helper_src_example));
        // applyFont reloads the font and sets it bold on this row's text.
        applyFont(txtAddress);
        originDestinationLinearLayout.addView(rowLayout);

        View rowLayout1 = LayoutInflater.from(this).inflate(R.layout.driver_address_item, originDestinationLinearLayout, false);
        TextView txtAddress1 = (TextView) rowLayout1.findViewById(R.id.txtAddress);
        txtAddress1.setText(getString(R.string.app_helper_dest_example));
        applyFont(txtAddress1);
        originDestinationLinearLayout.addView(rowLayout1);

        // Points at btn_end_trip under the ive_arrived title. Finishing it moves on to
        // showStartTripPrompt.
        new TapTargetSequence(this)
                .targets(TapTarget.forView(btn_end_trip, getResources().getString(R.string.ive_arrived)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {

                        showStartTripPrompt();
                    }
                })
                .start();


    }


    /**
     * Fourth stage. It relabels btn_end_trip as start, reveals start_layout and points at the same
     * button again.
     */
    public void showStartTripPrompt() {
        btn_end_trip.setText(getResources().getString(R.string.txt_btn_start_trip));
        btn_edit_price.setText(getResources().getString(R.string.app_helper_cancell_trip_example));
        start_layout.setVisibility(View.VISIBLE);

        new TapTargetSequence(this)
                .targets(TapTarget.forView(btn_end_trip, getResources().getString(R.string.app_helper_start_trip)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    // Moves on to showTripInProgress, which sets btn_end_trip back to the arrived
                    // label before starting its own prompt.
                    @Override
                    public void onSequenceFinish() {

                        showTripInProgress();
                    }
                })
                .start();
    }


    /**
     * Sixth stage. It labels btn_edit_price with the edit-price title and btn_end_trip as end
     * trip, then points at btn_edit_price.
     */
    public void showEditPricePrompt() {
        btn_edit_price.setText(getResources().getString(R.string.title_fab_edit_price));
        btn_end_trip.setText(getResources().getString(R.string.txt_end_trip));

        new TapTargetSequence(this)
                .targets(TapTarget.forView(btn_edit_price, getResources().getString(R.string.app_helper_change_trip)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    @Override
                    public void onSequenceFinish() {

                        showEndTripPrompt();
                    }
                })
                .start();

    }


    public void showEndTripPrompt() {
        // Final stage. The edit button shows the change example while btn_end_trip is prompted.
        btn_edit_price.setText(getResources().getString(R.string.app_helper_change_trip_example));
        btn_end_trip.setText(getResources().getString(R.string.txt_end_trip));

        new TapTargetSequence(this)
                .targets(TapTarget.forView(btn_end_trip, getResources().getString(R.string.app_helper_end_trip)).outerCircleColor(R.color.DarkViewColor).targetCircleColor(R.color.white)
                        .titleTextSize(toDp(getResources().getDimension(R.dimen.textSizeSemiLarge))).titleTextColor(R.color.newAjancyOrange).descriptionTextSize(toDp(getResources().getDimension(R.dimen.textSizeNormal))).descriptionTextColor(R.color.newAjancyOrange).textColor(R.color.newAjancyOrange)
                        .textTypeface(typeface).dimColor(R.color.black).tintTarget(true).drawShadow(true).targetRadius(100).cancelable(false)
                )
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {

                    }

                    // Last finish handler in the chain. No further sequence starts here; the trip
                    // panels are hidden, and resetDriverState saves the active flag and reloads
                    // through the navigator.
                    @Override
                    public void onSequenceFinish() {

                        pending_instant_trip_item_layout.setVisibility(View.GONE);

                        activity_trip_layout.setVisibility(View.GONE);
                        resetDriverState();

                    }
                })
                .start();


    }


    /**
     * Purely visual: it sets the button text, the background drawable and the slider frame colour.
     */
    private void applyActiveDriverState() {
        btnDriverState.setRpText(getString(R.string.txt_vehicle_active_state));
        btnDriverState.setBackground(getResources().getDrawable(R.drawable.service_button_on));
        sliderAlertFrame.setBackgroundColor(getResources().getColor(R.color.newAjancyOrange));
    }

    private void setupToolbar() {
        // showMenu runs after hideAll, so it decides the menu's visibility last.
        toolbar.hideAll();
        toolbar.showMenu();
        toolbar.setTitle(getResources().getString(R.string.name_footer_item_home));
        // Unlocked so the drawer can still be opened by gesture while the tour runs.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Inserts three items at indices 0, 1 and 2, ahead of any children layoutFooter already has.
     * Each item is MATCH_PARENT in both directions with weight 0.1. Equal weights give equal
     * shares, so each item gets a third of the footer's length.
     */
    private void setupFooter() {
        acceptedReservesItem = new FooterItemView(this,
                getResources().getString(R.string.name_footer_item_accepted_reserves),
                R.drawable.home_footer_item_accepted_reserved_selector);
        itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);
        acceptedReservesItem.setLayoutParams(itemLayoutParams);
        layoutFooter.addView(acceptedReservesItem, 0);

        homeItem = new FooterItemView(this, getResources().getString(R.string.name_footer_item_home),
                R.drawable.home_footer_item_instant_selector);
        // homeItem gets its own new params object; this is the object pendingReservesItem reuses
        // below.
        itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0.1f);
        homeItem.setLayoutParams(itemLayoutParams);
        layoutFooter.addView(homeItem, 1);

        pendingReservesItem = new FooterItemView(this, getResources().getString(R.string.name_footer_item_pending_reserves),
                R.drawable.home_footer_item_pending_reserved_selector);
        // Reuses the params object just given to homeItem, so the two items share one LayoutParams
        // instance and a change to it affects both.
        pendingReservesItem.setLayoutParams(itemLayoutParams);
        layoutFooter.addView(pendingReservesItem, 2);

        // Marks home as the selected item, matching the name_footer_item_home title that
        // setupToolbar puts on the toolbar.
        homeItem.setSelected(true);
    }

    /**
     * Loads the font into typeface, then styles the radio buttons and the price and stop-time
     * views. It must run after ButterKnife.bind and before any prompt is built.
     */
    public void initTextStyles() {
        typeface = FontLoader.load(AppHelper.this, getString(R.string.iran_sans_font));
        radio_TARH_ASLI.setTypeface(typeface, Typeface.BOLD);
        radio_ZOJ_FARD.setTypeface(typeface, Typeface.BOLD);
        radio_NO_TARH.setTypeface(typeface, Typeface.BOLD);
        priceAreaViewPayment.setTypeface(typeface, Typeface.BOLD);
        priceAreaView.setTypeface(typeface, Typeface.BOLD);
        txt_trip_comeback_label.setTypeface(typeface, Typeface.BOLD);
        txt_time_stop_label.setTypeface(typeface, Typeface.BOLD);
        txt_time_stop.setTypeface(typeface);
        // Radio button labels are forced to the platform's black colour.
        radio_TARH_ASLI.setTextColor(this.getResources().getColor(android.R.color.black));
        radio_ZOJ_FARD.setTextColor(this.getResources().getColor(android.R.color.black));
        radio_NO_TARH.setTextColor(this.getResources().getColor(android.R.color.black));
    }

    public void applyFont(TextView txtAddress) {
        // Reloads the font on every call and overwrites the shared typeface field. The bold style
        // applies only to the given view.
        typeface = FontLoader.load(AppHelper.this, getString(R.string.iran_sans_font));
        txtAddress.setTypeface(typeface, Typeface.BOLD);
    }
}
