/*
 * Adds nothing to TripsView; it gives the history screen its own view type.
 */
package com.cydarel.ajancy.driver.presentation.view.history;

import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;

public interface HistoryView extends TripsView {
}
