/*
 * Extends the trips view with a callback through which the presenter hands a loaded list of trips
 * to the screen.
 */
package com.cydarel.ajancy.driver.presentation.view.home.accepted;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;

import java.util.List;

public interface AcceptedReservedTripView extends TripsView {

    void showTrips2(List<Trip> trips);
}
