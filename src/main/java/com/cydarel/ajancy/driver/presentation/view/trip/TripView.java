/*
 * Declares what a trip-screen presenter can ask its view to do: set titles, show or hide action
 * buttons and loading, open dialogs for cancelling, ending, calling, editing the price or
 * reporting location and service problems, and draw map output such as routes, pickup, destination
 * and camera moves. It extends ProgressView, and one Trip object can be passed to several show
 * methods, one for each stage of the trip. Every method returns void except getProfileImageSize.
 */
package com.cydarel.ajancy.driver.presentation.view.trip;

import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;

public interface TripView extends ProgressView {

    void showEndTripButton();

    void hideLoading();

    void showLoading();

    void hidePriceAndPaymentMethod();

    void showLocationPermissionRequest();

    void showEndTripTitle();

    void showEndTripDialog();

    void hideButtons();

    void showRating();

    void hideRating();

    void showCancelDialog();

    void showToPassengerTitle();

    void showStartTripTitle();

    void showPriceEditDialog();

    void finishTrip();

    void hideCancelButton();

    /**
     * The driver's credit, for the open add-credit dialog and the drawer.
     */
    void updateCredit(long credit);

    void showTimeRange(long current, long all);

    void setProfileImage(Bitmap image);

    void showTrip(Trip trip);

    void showPayment(Trip trip, PaymentMethod paymentMethod);

    void showRoute(Trip trip, Point location);

    void moveCameraTo(Point point);

    void showCoordinates(Double latitude, Double longitude);

    /**
     * Takes a boxed Long, unlike updateCredit's primitive long, so only this method can be handed
     * null.
     */
    void showCredit(Long credit);

    void showTitleAndMessage(String title, String text);

    void showCancelledTrip(Trip trip);

    void showPickup(Trip trip, Point location);

    void hideFare(Long fare);

    void setProfileName(String name);

    void showTripSummary(Trip trip);

    void showCallDialog(String phoneNumber);

    void showDestination(Trip trip);

    void showAddress(String address);

    void showTripRequest(Trip trip);

    void dismissServiceStoppedDialog();

    void dismissLocationDialog();

    void showServiceStoppedDialog();

    void showLocationServiceDialog();

    Integer getProfileImageSize();

    void showArrivedButton();

    void showStartTripButton();
}
