/*
 * Trip-list fragment base that attaches a DefaultNavigator for its activity to the presenter when
 * the presenter is set and on each resume.
 */
package com.cydarel.ajancy.driver.presentation.view.base;

import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.view.trips.TripListView;
import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;
import com.cydarel.ajancy.driver.presentation.lifecycle.DefaultNavigator;

public abstract class PresenterSupportFragment<P extends TripListPresenter<V>, V extends TripsView>
        extends TripListView<P, V>
        implements TripsView {

    @Override
    public void onResume() {
        super.onResume();
        // presenter is a field inherited from TripListView, not declared in this class.
        if (presenter != null) {
            presenter.setNavigator(new DefaultNavigator(getActivity()));
        }
    }

    @Override
    protected void setPresenter(P presenter) {
        // The parent's setPresenter runs before the navigator is attached.
        super.setPresenter(presenter);
        presenter.setNavigator(new DefaultNavigator(getActivity()));
    }


}
