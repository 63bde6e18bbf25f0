/*
 * Keeps the driver's home list of trips in step with local data and the server clock, and sends
 * the driver's acceptance of a trip. Between start and stop it is registered on the default
 * EventBus: new reserve trips are added to the list, and trips that are deleted or updated to
 * expired, canceled or accepted are removed from it. A server-time use case feeds each tick to the
 * attached view's timers. Acceptance goes through one TripStateQuery at a time, held in
 * acceptTripRequest, and a 422 reply leads to cancelTrip, which expires the trip through the
 * separately injected tripRepository.
 */
package com.cydarel.ajancy.driver.presentation.home;

import android.util.Log;

import com.cydarel.ajancy.commons.data.dao.event.DaoDeleteEvent;
import com.cydarel.ajancy.commons.data.dao.event.DaoUpdateEvent;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.PagedUseCase;
import com.cydarel.ajancy.commons.domain.task.ServerTimeUseCase;
import com.cydarel.ajancy.commons.domain.task.TripHistoryPageUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.error.ErrorKind;
import com.cydarel.ajancy.commons.service.remote.adapter.RetrofitException;
import com.cydarel.ajancy.driver.query.TripStateQuery;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.presentation.view.home.pending2.TripTimerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends TripListPresenter<TripTimerListener> {
    private static final String TAG = HomePresenter.class.getSimpleName();
    /**
     * Holds the accept request in flight and is null when none runs, so at most one acceptance is
     * sent at a time; its completion and error callbacks both clear it.
     */
    private TripStateQuery acceptTripRequest;
    /**
     * Injected apart from the inherited repository; only cancelTrip uses it.
     */
    private DataRepository tripRepository;
    private ServerTimeUseCase serverTimeUseCase;
    private AberApi aberApi;

    /**
     * Serves as this presenter's PresenterState for the superclass.
     */
    private NavigatorPresenter navigator = new NavigatorPresenter();

    @Override
    protected PresenterState getPresenterState() {

        return navigator;
    }

    /**
     * The given state is ignored; getPresenterState always returns the presenter's own navigator.
     */
    @Override
    public void setPresenterState(PresenterState presenterState) {
    }

    /**
     * Paging and pull-to-refresh do nothing here; the list changes only through the event handlers
     * and reloadList.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Supplies the paged use case the list superclass loads trips with, built on the inherited
     * repository.
     */
    @Override
    protected PagedUseCase<List<Trip>> createTripsUseCase() {
        return new TripHistoryPageUseCase(repository);
    }

    /**
     * Runs on the main thread so the list can be changed directly; trips whose getIsReserve is
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTrip(NewTripEvent event) {
        if (event.trip.getIsReserve()) {
            addTrip(event.trip);
        }
    }

    /**
     * Entities that are not trips are ignored. A trip updated to EXPIRED, CANCELED or ACCEPTED is
     * taken off the list, and any other state leaves the list as it is, so this handler never adds
     * trips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaoUpdateEvent(DaoUpdateEvent e) {
        if (Trip.class.isInstance(e.getEntity())) {
            Trip trip = (Trip) e.getEntity();
            if (trip.getState() == TripState.EXPIRED ||
                    trip.getState() == TripState.CANCELED ||
                    trip.getState() == TripState.ACCEPTED) {
                removeTrip(trip);
            }
        }
    }

    /**
     * A deleted trip leaves the list whatever its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaoDelete(DaoDeleteEvent event) {
        if (Trip.class.isInstance(event.getEntity())) {
            removeTrip((Trip) event.getEntity());
        }
    }

    /**
     * Must be paired with stop: it registers on the EventBus, which throws if this presenter is
     * already registered, and begins a server-time stream that runs until stop cancels it.
     */
    @Override
    public void start() {
        super.start();
        EventBus.getDefault().register(this);

        // Starting the timer that updates the view
        serverTimeUseCase = new ServerTimeUseCase(aberApi);
        // Ticks that arrive while no view is attached are dropped, so a newly attached view shows
        // the time from the next tick on.
        serverTimeUseCase.execute(new UseCaseCallback<Long>() {
            @Override
            public void onNext(ApiRequest request, Long time) {
                onTimerTick(request, time);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                Log.e("Rowan", " onCompleted Time : ");

            }

            // Errors are only logged; the timer is not restarted until the next start.
            @Override
            public void onError(ApiRequest request, Throwable error) {
                Log.e("Rowan", " onError Time : " + error.getMessage());

            }

            public void onTimerTick(ApiRequest request, Long time) {

                Log.e("Rowan", "view onNext Time : " + time);
                if (view != null) {
                    view.updateTimers(time);
                    Log.e("Rowan", " onNext Time : " + time);
                }


            }
        });
    }

    /**
     * The null checks cover stop running before start built the timer and after an accept request
     * has already finished.
     */
    @Override
    public void stop() {
        super.stop();
        if (serverTimeUseCase != null) {
            serverTimeUseCase.cancel();
            Log.e("Rowan", " Cancel Time : ");
        }
        if (acceptTripRequest != null) {
            acceptTripRequest.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    public void acceptTrip(String id) {
        sendAcceptRequest(id);
    }

    /**
     * Calls made while a request is pending are dropped, even for another trip id, because
     * acceptTripRequest is still set; accepting trip A and then trip B before A completes sends
     * only A.
     */
    private void sendAcceptRequest(final String id) {
        if (acceptTripRequest == null) {
            acceptTripRequest = new TripStateQuery(repository);
            acceptTripRequest.withTripId(id)
                    .withTripState(TripState.ACCEPTED)
                    .execute(new UseCaseCallback<Trip>() {
                        @Override
                        public void onNext(ApiRequest request, Trip trip) {
                            onTripLoaded(request, trip);
                        }

                        @Override
                        public void onCompleted(ApiRequest request) {

                            // Clearing the field first lets the next accept go out; the list is
                            // then reloaded so the accepted trip's new state shows.
                            acceptTripRequest = null;
                            reloadList();
                        }

                        @Override
                        public void onError(ApiRequest request, Throwable error) {
                            error.printStackTrace();
                            // Cleared on failure as well, or no later accept could ever be sent.
                            acceptTripRequest = null;

                            logger.logError(TAG, error);

                            // HTTP 422: the trip can no longer be accepted, so mark it expired
                            if (error instanceof RetrofitException) {
                                RetrofitException ex = (RetrofitException) error;
                                // Only an HTTP-kind failure with status 422 expires the trip;
                                // other kinds and other codes are only logged. The kind check
                                // comes first, so getResponse is read only for HTTP errors.
                                if (ex.getKind() == ErrorKind.HTTP &&
                                        ex.getResponse().code() == 422) {
                                    cancelTrip(id);
                                }
                            }
                        }

                        public void onTripLoaded(ApiRequest request, Trip trip) {

                        }
                    });
        }


    }

    /**
     * With a null callback the caller hears nothing back; the list changes only if the resulting
     * update reaches onDaoUpdateEvent with the EXPIRED state.
     */
    public void cancelTrip(String id) {
        // Sets the trip state to EXPIRED; no callback is attached
        new TripStateQuery(tripRepository)
                .withTripState(TripState.EXPIRED)
                .withTripId(id)
                .execute(null);
    }


    /**
     * Called by HomePresenterFactory during injection.
     */
    public void setTripRepository(DataRepository tripRepository) {
        this.tripRepository = tripRepository;
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }
}
