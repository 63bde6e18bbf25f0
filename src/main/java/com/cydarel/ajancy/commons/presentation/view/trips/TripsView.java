/*
 * Trip-list view contract: replace, append or clear rows, on top of the progress and error
 * callbacks inherited from ProgressView.
 */
package com.cydarel.ajancy.commons.presentation.view.trips;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

import java.util.List;

public interface TripsView extends ProgressView {

    void showTrips(List<Trip> trips);

    void appendTrips(List<Trip> trips);

    void clearTrips();
}
