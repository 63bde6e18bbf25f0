package com.cydarel.ajancy.commons.presentation.state;

/**
 * What a presenter hands on or is given for navigation: a NavigatorPresenter it keeps, or the
 * screen's navigator, which presenters cast back to HomeFragmentActions or NavigatorView.
 */
public interface PresenterState {
}
