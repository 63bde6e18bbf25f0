package com.cydarel.ajancy.driver.presentation.navigation;

/**
 * What NavigatorPresenter drives when a list presenter hands it the screen's navigator.
 */
public interface NavigatorView {

    void navigateToNewTrip();
}
