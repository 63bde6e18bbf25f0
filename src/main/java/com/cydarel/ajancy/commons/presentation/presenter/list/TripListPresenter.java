package com.cydarel.ajancy.commons.presentation.presenter.list;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.PagedRequest;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.binding.BindingsHelper;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.presentation.view.trips.TripsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a trip list into a TripsView. Each start reloads the list from page 1 with a new use case
 * from createTripsUseCase; onLoadMore asks for the next page, which is appended. Results of a use
 * case that a reload has replaced are dropped.
 */
public abstract class TripListPresenter<V extends TripsView> extends BasePresenter<V> {

    protected V view;
    protected V tripView;
    protected List<Trip> trips = new ArrayList<>();
    /**
     * The page last asked for; 1 after each reload.
     */
    protected int page = 1;
    protected DataRepository repository;
    protected PreferencesStore preferencesStore;
    protected PreferencesStore sessionStore;
    private PagedRequest<List<Trip>> tripsUseCase;
    private BindingsHelper bindings = new BindingsHelper();

    protected abstract PagedRequest<List<Trip>> createTripsUseCase();

    @Override
    public void attachView(V view) {
        this.view = view;
        this.tripView = view;
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
        tripView = null;
    }

    @Override
    public void onViewDetached() {
        bindings.clear();
    }

    @Override
    public void start() {
        reloadList();
        onStart();
    }

    @Override
    public void stop() {
        onStop();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (tripsUseCase != null) {
            tripsUseCase.cancel();
        }
    }

    /**
     * The list view's retry: runs the pending action, by default the list load.
     */
    public void onRetry() {
        retryPendingAction();
    }

    public void retryPendingAction() {
        reloadList();
    }

    /**
     * The list view's cancel: shows the trips held so far, which also hides the view's progress.
     */
    public void onCancel() {
        if (view != null) {
            view.showTrips(trips);
        }
    }

    public void onLoadMore() {
        if (tripsUseCase != null) {
            page++;
            tripsUseCase.nextPage();
        }
    }

    public void onRefresh() {
        reloadList();
    }

    /**
     * Starts over from page 1; the first page replaces the trips shown.
     */
    public void reloadList() {
        if (tripsUseCase != null) {
            tripsUseCase.cancel();
        }
        page = 1;
        tripsUseCase = createTripsUseCase();
        tripsUseCase.execute(new UseCaseCallback<List<Trip>>() {
            @Override
            public void onNext(ApiRequest request, List<Trip> list) {
                if (request == tripsUseCase) {
                    onTripsLoaded(list);
                }
            }

            @Override
            public void onCompleted(ApiRequest request) {
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                if (request == tripsUseCase) {
                    ErrorHandler.handle(error, view);
                }
            }
        });
    }

    protected void onTripsLoaded(List<Trip> list) {
        if (page == 1) {
            trips.clear();
            trips.addAll(list);
            if (view != null) {
                view.showTrips(trips);
            }
        } else {
            trips.addAll(list);
            if (view != null) {
                view.appendTrips(list);
            }
        }
    }

    /**
     * Adds a trip not yet in the list and shows the list again.
     */
    public void addTrip(Trip trip) {
        if (findTrip(trip.getId()) == null) {
            trips.add(0, trip);
            if (view != null) {
                view.showTrips(trips);
            }
        }
    }

    protected void removeTrip(Trip trip) {
        Trip held = findTrip(trip.getId());
        if (held != null) {
            trips.remove(held);
            if (view != null) {
                view.showTrips(trips);
            }
        }
    }

    protected Trip findTrip(String id) {
        for (Trip trip : trips) {
            if (trip.getId().equals(id)) {
                return trip;
            }
        }
        return null;
    }

    public BindingsHelper getBindings() {
        return bindings;
    }

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    public void setPreferencesStore(PreferencesStore preferencesStore) {
        this.preferencesStore = preferencesStore;
    }

    public void setPreferences(PreferencesStore preferences) {
        this.preferencesStore = preferences;
    }

    public void setSessionStore(PreferencesStore sessionStore) {
        this.sessionStore = sessionStore;
    }
}
