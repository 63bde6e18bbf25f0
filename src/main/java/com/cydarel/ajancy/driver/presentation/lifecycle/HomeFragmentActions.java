/*
 * Declares the screen moves a presenter can ask for. In DefaultNavigator each open method reuses a
 * navigateTo method, finishTrip and reload bring home back to the top and close the calling
 * screen, and showHelp then onHelpFinished step from the slides to the guided tour.
 */
package com.cydarel.ajancy.driver.presentation.lifecycle;

import com.cydarel.ajancy.commons.presentation.state.PresenterState;

/**
 * The moves between screens; DefaultNavigator makes them. Presenters get it as their state.
 */
public interface HomeFragmentActions extends PresenterState {

    void navigateToStart();

    void navigateToLogin();

    void navigateToNewTrip();

    void navigateToProfile();

    void navigateToBankAccount();

    void navigateToTripHistory();

    void navigateToTurnover();

    void navigateToAbout();

    void navigateToMessages();

    void navigateToInvitation();

    void openRideSummary();

    void openAboutUs();

    void openTripHistory();

    void openTurnover();

    void openMessages();

    void openAccount();

    void openProfile();

    void finishTrip();

    void showHelp();

    void onHelpFinished();

    void reload();
}
