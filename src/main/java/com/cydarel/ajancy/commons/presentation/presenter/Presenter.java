package com.cydarel.ajancy.commons.presentation.presenter;

import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;

/**
 * Presenter driven by MvpActivity and BaseMvpFragment: created through a PresenterFactory, then
 * onCreate, attachView at the first start, start and stop with each start and stop, detachView and
 * onDestroy when the screen goes. Implementations override only the hooks they need.
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView();

    default void onCreate() {
    }

    default void start() {
    }

    /**
     * By default runs onStop, the other name presenters use for this hook.
     */
    default void stop() {
        onStop();
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    /**
     * By default hands the state on to restoreState.
     */
    default void setPresenterState(PresenterState state) {
        restoreState(state);
    }

    default void restoreState(PresenterState state) {
    }

    /**
     * The navigator reaches the presenter as its state; presenters cast it back to the type they
     * need.
     */
    default void setNavigator(HomeFragmentActions navigator) {
        setPresenterState(navigator);
    }
}
