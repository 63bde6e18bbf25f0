/*
 * Callbacks a view exposes for progress, error and network-failure states.
 */
package com.cydarel.ajancy.commons.presentation.view.callback;

public interface ProgressView {

    void showError(String errorMessage);

    void hideProgress();

    void showProgress();

    void showNetworkError();
}
