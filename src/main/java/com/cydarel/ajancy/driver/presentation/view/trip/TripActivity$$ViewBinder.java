/*
 * Connects TripActivity's layout to its fields and click handlers. bind looks up each view by id
 * in source through the Finder, casts it to the field's type and stores it on target. For
 * clickable views it also attaches a listener that calls the matching method on target. The
 * lookups use findRequiredView, so a layout without any listed id makes bind fail with an error
 * built from the description string, and no field is left null. unbind reverses only the fields:
 * it nulls each one bind set and leaves the listeners on the views. Fields and handlers are
 * written and called directly, so in TripActivity they must not be private.
 */
package com.cydarel.ajancy.driver.presentation.view.trip;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydarel.ajancy.driver.R;

/**
 * T is bounded by TripActivity, so the same binder also serves a subclass of the activity with the
 * same fields and handlers.
 */
public class TripActivity$$ViewBinder<T extends TripActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is set on the view found just above it,
    // before the next lookup overwrites the local.
    View view;
    // The description string is used only in the error raised when R.id.priceAreaView is missing.
    // findRequiredView does not hand back null for an absent required view.
    view = finder.findRequiredView(source, R.id.priceAreaView, "field 'priceAreaTextView'");
    target.priceAreaTextView = finder.castView(view, R.id.priceAreaView, "field 'priceAreaTextView'");
    view = finder.findRequiredView(source, R.id.finalPriceAreaView, "field 'finalPriceAreaView'");
    target.finalPriceAreaView = finder.castView(view, R.id.finalPriceAreaView, "field 'finalPriceAreaView'");
    view = finder.findRequiredView(source, R.id.priceAreaViewPayment, "field 'priceAreaViewPayment'");
    target.priceAreaViewPayment = finder.castView(view, R.id.priceAreaViewPayment, "field 'priceAreaViewPayment'");
    // This view is both stored in imgCall and wired to onSupporterPhoneCallClicked, which is why
    // the description names both.
    view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onSupporterPhoneCallClicked'");
    target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
    // DebouncingOnClickListener drops a second click that arrives before its re-enable, posted to
    // the main thread after each click, has run. A fast double tap therefore calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupporterPhoneCallClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go_to_my_location, "field 'imgGotoMyLocation' and method 'onMyLocationClicked'");
    target.imgGotoMyLocation = finder.castView(view, R.id.btn_go_to_my_location, "field 'imgGotoMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLocationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_trip, "field 'btnStartTrip' and method 'onStartClicked'");
    target.btnStartTrip = finder.castView(view, R.id.btn_start_trip, "field 'btnStartTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel2_trip, "field 'btnCancel2Trip' and method 'onCancelTrip2Clicked'");
    target.btnCancel2Trip = finder.castView(view, R.id.btn_cancel2_trip, "field 'btnCancel2Trip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTrip2Clicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_driver_arrived, "field 'btnDriverArrived' and method 'onDriverArrivedClicked'");
    target.btnDriverArrived = finder.castView(view, R.id.btn_driver_arrived, "field 'btnDriverArrived'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverArrivedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_trip, "field 'btnCancelTrip' and method 'onCancelTripClicked'");
    target.btnCancelTrip = finder.castView(view, R.id.btn_cancel_trip, "field 'btnCancelTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTripClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lytEndTripAndAmend, "field 'lytEndTripAndAmend'");
    target.lytEndTripAndAmend = finder.castView(view, R.id.lytEndTripAndAmend, "field 'lytEndTripAndAmend'");
    view = finder.findRequiredView(source, R.id.btn_end_trip, "field 'btnEndTrip' and method 'onEndTripClick'");
    target.btnEndTrip = finder.castView(view, R.id.btn_end_trip, "field 'btnEndTrip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTripClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit_price, "field 'btnEditPrice' and method 'onEditPriceClick'");
    target.btnEditPrice = finder.castView(view, R.id.btn_edit_price, "field 'btnEditPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPriceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.arrived_layout, "field 'arrivedLayout'");
    target.arrivedLayout = finder.castView(view, R.id.arrived_layout, "field 'arrivedLayout'");
    view = finder.findRequiredView(source, R.id.start_layout, "field 'startLayout'");
    target.startLayout = finder.castView(view, R.id.start_layout, "field 'startLayout'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // The id drawer_layout is stored in the field drawer, so the two names differ when matching
    // the layout to the activity.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.originDestinationLinearLayout, "field 'originDestinationLinearLayout'");
    target.originDestinationLinearLayout = finder.castView(view, R.id.originDestinationLinearLayout, "field 'originDestinationLinearLayout'");
    view = finder.findRequiredView(source, R.id.addressViewScroll, "field 'addressViewScroll'");
    target.addressViewScroll = finder.castView(view, R.id.addressViewScroll, "field 'addressViewScroll'");
    view = finder.findRequiredView(source, R.id.lst_main_drawer, "field 'lstMainDrawer'");
    target.lstMainDrawer = finder.castView(view, R.id.lst_main_drawer, "field 'lstMainDrawer'");
    // tripDetailImgButton has no field in the activity. Only its click listener is set, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tripDetailImgButton, "method 'onTripDetailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripDetailClicked();
      }
    });
    // priceMainContent is also field-less and routes to the same onTripDetailClicked, so a tap on
    // either view does the same thing.
    view = finder.findRequiredView(source, R.id.priceMainContent, "method 'onTripDetailClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripDetailClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the nineteen fields set in bind, in the same order. The click listeners attached in
    // bind are not removed here.
    target.priceAreaTextView = null;
    target.finalPriceAreaView = null;
    target.priceAreaViewPayment = null;
    target.imgCall = null;
    target.imgGotoMyLocation = null;
    target.btnStartTrip = null;
    target.btnCancel2Trip = null;
    target.btnDriverArrived = null;
    target.btnCancelTrip = null;
    target.lytEndTripAndAmend = null;
    target.btnEndTrip = null;
    target.btnEditPrice = null;
    target.arrivedLayout = null;
    target.startLayout = null;
    target.mainLayout = null;
    target.drawer = null;
    target.originDestinationLinearLayout = null;
    target.addressViewScroll = null;
    target.lstMainDrawer = null;
  }
}
