/*
 * The pending list is paged through a TripsPageUseCase on the superclass repository. EventBus
 * events keep it current: NewTripEvent adds non-reserved trips, while DAO deletes and updates to
 * EXPIRED, CANCELED or ACCEPTED remove trips. Each attach starts a server-time query that feeds
 * updateRemaining on the view. acceptTrip runs a TripStateQuery to ACCEPTED and navigates to the
 * current trip on success. On failure it marks the trip EXPIRED after an HTTP 422 and always
 * reloads the user, who may already have a current trip. A second repository, tripRepository, is
 * used only by expireTrip.
 */
package com.cydarel.ajancy.driver.presentation.presenter.home.pending;

import android.util.Log;

import com.cydarel.ajancy.commons.data.dao.event.DaoDeleteEvent;
import com.cydarel.ajancy.commons.data.dao.event.DaoUpdateEvent;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.ServerTimeUseCase;
import com.cydarel.ajancy.commons.domain.task.TripsPageUseCase;
import com.cydarel.ajancy.commons.domain.task.PagedUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.domain.task.CurrentUserUseCase;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.presentation.binding.SessionBinding;
import com.cydarel.ajancy.commons.presentation.presenter.list.TripListPresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.error.ErrorKind;
import com.cydarel.ajancy.commons.service.remote.adapter.RetrofitException;
import com.cydarel.ajancy.driver.query.TripStateQuery;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.presentation.navigation.NavigatorView;
import com.cydarel.ajancy.driver.presentation.view.home.pending.PendingTripView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

/**
 * Lists the pending, non-reserved trips and lets the driver accept one of them.
 */
public class PendingTripsPresenter extends TripListPresenter<PendingTripView> {
    private static final String TAG = PendingTripsPresenter.class.getSimpleName();
    /**
     * Non-null while an accept query runs; AcceptTripAction starts no second query then. Cleared
     * by the query's callbacks and cancelled in onDestroy.
     */
    private TripStateQuery acceptTripUseCase;
    private NavigatorPresenter navigator = new NavigatorPresenter();
    /**
     * The last accept request, kept so retryPendingAction can resend it for the same trip id.
     */
    private AcceptTripAction acceptTripAction;
    private ServerTimeUseCase serverTimeUseCase;
    private AberApi aberApi;
    private DataRepository tripRepository;
    /**
     * The running current-user query, if any; loadUser cancels it before starting another.
     */
    private CurrentUserUseCase userUseCase;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        getBindings().add(new SessionBinding(sessionStore));
        // onViewAttached can run several times while unregister happens only in onDestroy, so the
        // check prevents EventBus from throwing on a second registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // A new remaining-time query starts on every attach and replaces the earlier one, so the
        // field holds the only one running for onDestroy to unsubscribe.
        if (serverTimeUseCase != null)
            serverTimeUseCase.cancel();
        serverTimeUseCase = new ServerTimeUseCase(aberApi);
        serverTimeUseCase.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object value) {
                // The query's values must be Long, or this cast throws.
                onRemainingTime(request, (Long) value);
            }

            public void onRemainingTime(ApiRequest request, Long value) {
                if (tripView != null)
                    try {
                        tripView.updateRemaining(value);
                    } catch (Exception ignored) {
                    }
            }

            @Override
            public void onCompleted(ApiRequest request) {

            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    protected PresenterState getPresenterState() {
        // The navigator is the state this presenter hands out; setPresenterState gives it its
        // view.
        return navigator;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void retryPendingAction() {
        // Does nothing until acceptTrip has been called once; afterwards it retries the most
        // recent trip id.
        if (acceptTripAction != null)
            acceptTripAction.call();
    }

    @Override
    public void setPresenterState(PresenterState state) {
        navigator.attachView((NavigatorView) state);
    }

    @Override
    protected PagedUseCase<List<Trip>> createTripsUseCase() {
        // Uses the superclass repository, the one set through setRepository, not tripRepository.
        return new TripsPageUseCase(repository);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTrip(NewTripEvent event) {
        // Reserved trips never enter this list.
        if (!event.trip.getIsReserve()) {
            addTrip(event.trip);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaoUpdateEvent(DaoUpdateEvent event) {
        // isInstance also accepts Trip subclasses.
        if (Trip.class.isInstance(event.getEntity())) {
            Trip trip = (Trip) event.getEntity();
            // Any other state, such as a trip still pending, leaves the list unchanged.
            if (trip.getState() == TripState.EXPIRED || trip.getState() == TripState.CANCELED || trip.getState() == TripState.ACCEPTED) {
                removeTrip(trip);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDaoDelete(DaoDeleteEvent event) {
        if (Trip.class.isInstance(event.getEntity())) {
            removeTrip((Trip) event.getEntity());
        }
    }

    public void acceptTrip(String tripId) {
        Log.e("tripdebug", "onAcceptedTrip " + tripId);
        // Replaces any earlier action, so a later retry targets this trip and not the previous
        // one.
        acceptTripAction = new AcceptTripAction(tripId);
        acceptTripAction.call();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serverTimeUseCase != null)
            serverTimeUseCase.cancel();
        if (acceptTripUseCase != null)
            acceptTripUseCase.cancel();
        // Pairs with the registration guarded by isRegistered in onViewAttached.
        EventBus.getDefault().unregister(this);
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    public void expireTrip(String id) {
        // A null callback is passed, so the result of marking the trip expired never reaches the
        // view.
        new TripStateQuery(tripRepository)
                .withTripState(TripState.EXPIRED).withTripId(id)
                .execute(null);
    }

    public void setTripRepository(DataRepository tripRepository) {
        this.tripRepository = tripRepository;
    }

    public void refresh() {
        loadUser();
    }

    private void loadUser() {
        // Progress is shown before the query starts. It is hidden again in onUserLoaded,
        // onCompleted and onError, so any outcome clears it.
        if (tripView != null)
            tripView.showProgress();
        if (userUseCase != null) {
            userUseCase.cancel();

        }
        userUseCase = new CurrentUserUseCase(repository);

        userUseCase.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object value) {
                onUserLoaded(request, (User) value);
            }

            // The user must be non-null here. A user with a current trip is sent to that trip;
            // otherwise the pending list stays shown.
            public void onUserLoaded(ApiRequest request, User user) {
                if (tripView != null)
                    tripView.hideProgress();
                if (user.getCurrentTrip() != null) {
                    navigator.showCurrentTrip();
                }
            }


            @Override
            public void onCompleted(ApiRequest request) {
                userUseCase = null;
                if (tripView != null)
                    tripView.hideProgress();
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                userUseCase = null;
                if (tripView != null) {
                    tripView.hideProgress();
                    tripView.showError();
                }
            }
        });
    }

    private class AcceptTripAction implements Action0 {
        private final String tripId;

        public AcceptTripAction(String id) {
            tripId = id;
        }

        @Override
        public void call() {
            // No null check here, so acceptTrip and retryPendingAction need an attached view.
            tripView.showProgress();
            // If an accept query is already running, this call only shows progress. The running
            // query hides it again when it finishes.
            if (acceptTripUseCase == null) {
                Log.e("tripdebug", "useCase is not null and trip Id= " + tripId);
                acceptTripUseCase = new TripStateQuery(repository);
                acceptTripUseCase.withTripId(tripId).withTripState(TripState.ACCEPTED).execute(new UseCaseCallback() {
                    @Override
                    public void onNext(ApiRequest request, Object value) {
                        onTripAccepted(request, (Trip) value);
                    }

                    public void onTripAccepted(ApiRequest request, Trip value) {
                        // Navigation happens for every value the query emits, before onCompleted
                        // clears the field.
                        navigator.showCurrentTrip();
                    }


                    @Override
                    public void onCompleted(ApiRequest request) {
                        acceptTripUseCase = null;
                        if (tripView != null)
                            tripView.hideProgress();

                    }

                    @Override
                    public void onError(ApiRequest request, Throwable e) {
                        acceptTripUseCase = null;
                        if (tripView != null) {
                            tripView.hideProgress();
                        }
                        // HTTP 422: the trip can no longer be accepted, mark it expired
                        if (e instanceof RetrofitException && ((RetrofitException) e).getKind() == ErrorKind.HTTP
                                && ((RetrofitException) e).getResponse().code() == 422) {
                            expireTrip(tripId);
                        }
                        // Runs on every error, so a trip the server already assigned to this user
                        // is still opened through onUserLoaded.
                        loadUser();
                    }
                });
            }
        }
    }

}
