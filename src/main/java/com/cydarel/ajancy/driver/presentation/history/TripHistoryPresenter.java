/*
 * Gives the trip list screen a paged trips use case built on the injected repository. Every other
 * hook is empty: start and stop do nothing, no state is saved, and any state passed back in is
 * ignored.
 */
package com.cydarel.ajancy.driver.presentation.history;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.domain.task.TripsPagedUseCase;
import com.cydarel.ajancy.commons.domain.task.PagedUseCase;
import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.presentation.view.history.HistoryView;

import java.util.List;

public class TripHistoryPresenter extends TripListPresenter<HistoryView> {
    @Override
    protected PagedUseCase<List<Trip>> createTripsUseCase() {
        // A new use case is built on each call; it pages the completed trips from page 1.
        return new TripsPagedUseCase(repository);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns no state, and restoreState below ignores whatever it gets, so this screen keeps
     * nothing across a restore.
     */
    @Override
    protected PresenterState saveState() {
        return null;
    }

    @Override
    public void restoreState(PresenterState presenterState) {
    }
}
