package com.cydarel.ajancy.commons.presentation.presenter;

/**
 * Makes the presenter of a screen; the screen base calls create once, in onCreate, and takes the
 * result as P. create is typed Presenter, so a factory may declare either P or Presenter.
 */
public interface PresenterFactory<P extends Presenter> {

    Presenter create();
}
