package com.cydarel.ajancy.driver.presentation.view.home.reserved;

import com.cydarel.ajancy.driver.presentation.view.home.pending2.PendingTripFragment;

/**
 * Home's pending-reserves tab: the pending reserved trip list, which also accepts the trip picked
 * in the home screen's details view.
 */
public class PendingReservedTripFragment extends PendingTripFragment {

    public void onAcceptClicked(String tripId) {
        onTripIdAction(tripId);
    }
}
