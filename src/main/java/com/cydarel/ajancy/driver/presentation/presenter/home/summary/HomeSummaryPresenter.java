package com.cydarel.ajancy.driver.presentation.presenter.home.summary;

/**
 * Named by the component's inject method only; it has no dependencies to fill.
 */
public class HomeSummaryPresenter {
}
