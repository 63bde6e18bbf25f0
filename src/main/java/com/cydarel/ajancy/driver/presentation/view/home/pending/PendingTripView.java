/*
 * Adds a per-tick countdown call and loading and error states to the trips list screen contract.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending;

import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;

public interface PendingTripView extends TripsView {
    void updateRemaining(Long currentTime);

    void showLoading();

    void hideLoading();

    void showError();
}
