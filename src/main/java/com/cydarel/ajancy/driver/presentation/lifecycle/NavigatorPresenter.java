package com.cydarel.ajancy.driver.presentation.lifecycle;

import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.presentation.navigation.NavigatorView;

/**
 * A presenter's link to the screen's navigator, given as actions (attach, setActions) or as a
 * view (attachView). Moves asked for while neither is set are dropped.
 */
public class NavigatorPresenter implements PresenterState {

    private HomeFragmentActions actions;
    private NavigatorView view;

    public void attach(HomeFragmentActions actions) {
        this.actions = actions;
    }

    public void setActions(HomeFragmentActions actions) {
        attach(actions);
    }

    public void detach() {
        actions = null;
    }

    public void attachView(NavigatorView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void navigateToStart() {
        if (actions != null) {
            actions.navigateToStart();
        }
    }

    public void navigateToLogin() {
        if (actions != null) {
            actions.navigateToLogin();
        }
    }

    public void navigateToNewTrip() {
        if (view != null) {
            view.navigateToNewTrip();
        } else if (actions != null) {
            actions.navigateToNewTrip();
        }
    }

    /**
     * Opens the trip screen for the driver's current trip.
     */
    public void showCurrentTrip() {
        navigateToNewTrip();
    }

    /**
     * A trip was moved to a state the trip screen handles; opens it.
     */
    public void onTripStateUpdated() {
        navigateToNewTrip();
    }
}
