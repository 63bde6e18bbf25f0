/*
 * Keeps the driver's list of accepted reserved trips, loaded through a DriverTripsPagedUseCase
 * built on the injected repository, and posts the list size as a badge count after every load.
 * While a view is attached, the presenter is registered on the default EventBus and removes
 * cancelled trips from the list, redrawing the view. loadTrip asks a TripStateQuery to move one
 * trip to WAITING_LOAD and, once the query completes, tells the NavigatorPresenter that the trip
 * state changed. The NavigatorPresenter gets its view through setPresenterState and loses it in
 * onViewDetached. createTripsUseCase and loadTrip both pass tripRepository on, so setRepository
 * has to run before either.
 */
package com.cydarel.ajancy.driver.presentation.injection;

import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.model.BadgeItemType;
import com.cydarel.ajancy.commons.domain.task.DriverTripsPagedUseCase;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.PagedUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.event.BadgeCountEvent;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.binding.BindingsHelper;
import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.query.TripStateQuery;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.presentation.navigation.NavigatorView;
import com.cydarel.ajancy.driver.presentation.view.home.accepted.AcceptedReservedTripView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AcceptedTripsPresenter extends TripListPresenter<AcceptedReservedTripView> {
    /**
     * Gets its NavigatorView only through setPresenterState and is detached again in
     * onViewDetached.
     */
    NavigatorPresenter navigator = new NavigatorPresenter();
    private BindingsHelper bindingsHelper = new BindingsHelper();
    /**
     * Non-null only while a loadTrip query is running, so a loadTrip call made during that time is
     * ignored.
     */
    private TripStateQuery tripStateRequest;
    /**
     * This class keeps its own reference to the view and clears it on detach, so event handlers
     * and query callbacks that arrive later see null and skip the redraw.
     */
    private AcceptedReservedTripView view;
    private DataRepository tripRepository;

    @Override
    public void setRepository(DataRepository tripRepository) {
        this.tripRepository = tripRepository;
    }

    @Override
    protected PagedUseCase<List<Trip>> createTripsUseCase() {
        return new DriverTripsPagedUseCase(tripRepository);
    }

    @Override
    public void setPreferencesStore(PreferencesStore preferencesStore) {
        this.preferencesStore = preferencesStore;
    }

    @Override
    public void onViewAttached() {

    }

    @Override
    protected PresenterState getPresenterState() {
        return null;
    }

    @Override
    public void attachView(AcceptedReservedTripView view) {
        super.attachView(view);
        this.view = view;
        // greenrobot EventBus throws if the same subscriber registers twice, so every attach has
        // to be matched by the unregister in onViewDetached before the next attach.
        EventBus.getDefault().register(this);

    }

    /**
     * Runs on the main thread, so the list change and the showTrips call happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripCancelledEvent(TripCancelledEvent event) {
        removeTrip(event.trip);
    }

    @Override
    protected void removeTrip(Trip trip) {
        // Matches by id rather than by object, so a different Trip instance with the same id still
        // removes the listed entry. An unknown id changes nothing and does not redraw.
        if (findTrip(trip.getId()) != null) {
            trips.remove(findTrip(trip.getId()));
            if (view != null)
                view.showTrips(trips);
        }

    }

    @Override
    protected void onTripsLoaded(List<Trip> list) {
        super.onTripsLoaded(list);
        BadgeCountEvent event = new BadgeCountEvent();
        event.setItemType(BadgeItemType.ACCEPTED_RESERVED_TRIP);
        // The count is read from trips after super.onTripsLoaded has run; for example, three
        // loaded trips post a count of 3 for ACCEPTED_RESERVED_TRIP.
        event.setCount(trips.size());
        EventBus.getDefault().post(event);
    }

    public void loadTrip(String id) {
        if (tripStateRequest == null) {
            tripStateRequest = new TripStateQuery(tripRepository);
            tripStateRequest.withTripId(id).withTripState(TripState.WAITING_LOAD)
                    .execute(new UseCaseCallback() {
                        @Override
                        public void onNext(ApiRequest request, Object value) {
                            onTripLoaded(request, (Trip) value);
                        }

                        public void onTripLoaded(ApiRequest request, Trip value) {
                        }

                        @Override
                        public void onCompleted(ApiRequest request) {
                            // Clearing the guard lets the next loadTrip call start a new query;
                            // onError clears it the same way.
                            tripStateRequest = null;
                            navigator.onTripStateUpdated();

                        }

                        @Override
                        public void onError(ApiRequest request, Throwable e) {
                            tripStateRequest = null;
                            ErrorHandler.handle(e, view);
                            e.printStackTrace();
                        }
                    });
        }
    }


    @Override
    protected Trip findTrip(String id) {
        // Linear scan that returns the first trip whose id equals the argument, or null. Each
        // listed trip needs a non-null id, because equals is called on the trip's id.
        for (final Trip trip : trips) {
            if (trip.getId().equals(id)) {
                return trip;
            }
        }
        return null;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void retryPendingAction() {

    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // The view reference is dropped before unregistering, so the presenter no longer holds the
        // view.
        view = null;
        EventBus.getDefault().unregister(this);
        navigator.detachView();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setPresenterState(PresenterState state) {
        // The state must be a NavigatorView; any other PresenterState throws ClassCastException
        // here.
        navigator.attachView((NavigatorView) state);
    }

}
