/*
 * Adds a timer tick to the trips view, carrying the current time in seconds.
 */
package com.cydarel.ajancy.driver.presentation.view.home.pending2;

import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;

public interface TripTimerListener extends TripsView {
    void updateTimers(Long currentTime);
}
