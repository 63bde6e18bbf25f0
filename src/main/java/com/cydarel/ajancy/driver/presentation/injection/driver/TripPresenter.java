/*
 * Shows the driver's current trip and lets the driver move it through its states. On attach it
 * loads the driver, caches the current trip, passenger and vehicle, and passes the trip to
 * updateTripState, which picks the screen for accepted, arrived, loaded, completed or canceled. It
 * also starts location polling, loads credit and checks connectivity. Most remote operations are
 * held in one field each: starting one cancels the previous instance, and most callbacks clear the
 * field when they finish or fail. Button handlers go through TripStateAction, whose returned trip
 * re-enters updateTripState, while EventBus subscribers feed trip, location and service events
 * into the same view updates.
 */
package com.cydarel.ajancy.driver.presentation.injection.driver;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;

import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.event.DriverLocationErrorEvent;
import com.cydarel.ajancy.commons.event.GpsErrorEvent;
import com.cydarel.ajancy.commons.event.MqttConnectEvent;
import com.cydarel.ajancy.commons.event.MqttDisconnectEvent;
import com.cydarel.ajancy.commons.event.LocationPermissionErrorEvent;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.event.TripLoadRequestEvent;
import com.cydarel.ajancy.commons.event.TripLoadedEvent;
import com.cydarel.ajancy.commons.event.QueueApprovedEvent;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Passenger;
import com.cydarel.ajancy.commons.data.model.PaymentMethod;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.TripState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.CreditUseCase;
import com.cydarel.ajancy.commons.domain.task.DriverRequest;
import com.cydarel.ajancy.commons.domain.task.PaymentMethodUseCase;
import com.cydarel.ajancy.commons.domain.task.ScaledBitmapUseCase;
import com.cydarel.ajancy.commons.domain.task.TripClearRequest;
import com.cydarel.ajancy.commons.domain.task.TripUpdateRequest;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.domain.task.WaitTimeRequest;
import com.cydarel.ajancy.commons.error.ViewErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.error.ErrorHandler;
import com.cydarel.ajancy.commons.presentation.error.ErrorLogger;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.local.InternetConnectedEvent;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService;
import com.cydarel.ajancy.commons.service.local.InternetDisconnectedEvent;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.AmendRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.trip.model.UpdateTripRequest;
import com.cydarel.ajancy.commons.service.remote.json.geojson.Point;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.query.LocationPollingQuery;
import com.cydarel.ajancy.driver.query.TripStateQuery;
import com.cydarel.ajancy.driver.query.VehicleLocationQuery;
import com.cydarel.ajancy.driver.presentation.view.trip.TripView;
import com.cydarel.ajancy.driver.service.local.DriverServiceController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action0;

/**
 * The base class receives the view through attachView and this class keeps its own copy in view.
 * Callbacks check that copy for null because detachView clears it while requests may still report
 * back.
 */
public class TripPresenter extends BasePresenter<TripView> {
    private static final String TAG = TripPresenter.class.getSimpleName();
    /**
     * Set from the driver's current trip id by refreshDriverAction and null until then. It is the
     * target of the amend, state and payment requests and the filter for cancel events.
     */
    private String currentTripId;
    /**
     * Starts at 0 and is overwritten by each credit result, from refreshCredit or from loadCredit.
     */
    private long remainingCredit = 0;
    /**
     * Cached from the driver's current trip. callPassenger, loadPaymentMethod and
     * refreshPassengerView read it.
     */
    private Passenger passenger;
    private Trip trip;
    private TripView view;
    /**
     * Returned as this presenter's state and given its HomeFragmentActions through
     * setPresenterState.
     */
    private NavigatorPresenter navigator = new NavigatorPresenter();
    private AberApi aberApi;
    private PaymentMethodUseCase paymentRequest;
    private ErrorHandler errorHandler;
    /**
     * Holds the most recent TripStateAction so a failed state change can hand it to retryAction
     * and repeat the same target state.
     */
    private Action0 pendingTripAction;
    private DataRepository avatarSource;
    private TripStateQuery tripStateRequest;
    /**
     * driverSource backs the asynchronous driver load and the state query. tripSource backs the
     * blocking driver load, the route queries, the payment save and the clear on destroy.
     */
    private DataRepository driverSource;
    private DriverRequest driverRequest;
    /**
     * Kept apart from driverRequest so the blocking load never cancels the asynchronous one.
     */
    private DriverRequest syncDriverRequest;
    /**
     * Sends an UpdateTripRequest wrapping a new AmendRequest for currentTripId. It is a field, not
     * a method, so its own onError can store it as retryAction.
     */
    private Action0 tripUpdateAction = new Action0() {

        @Override
        public void call() {
            // Cancels an earlier amend so the field only ever holds one request.
            if (tripUpdateRequest != null) {
                tripUpdateRequest.cancel();
            }
            view.showLoading();
            tripUpdateRequest = new TripUpdateRequest(aberApi);
            tripUpdateRequest.withRequest(new UpdateTripRequest(new AmendRequest()));
            tripUpdateRequest.withTripId(currentTripId);
            tripUpdateRequest.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object data) {
                    handleUpdate(request, (Void) data);
                }

                public void handleUpdate(ApiRequest request, Void data) {
                    // On success the view's action buttons are hidden. The payload is cast to Void
                    // and not read.
                    view.hideButtons();
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    // Clearing the field means the next call has nothing to cancel.
                    tripUpdateRequest = null;
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void onError(ApiRequest request, Throwable throwable) {
                    tripUpdateRequest = null;
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Stored before the handler runs, so a retry offered by the error UI re-runs
                    // this amend.
                    retryAction = tripUpdateAction;
                    ViewErrorHandler.handle(throwable, view);
                }
            });
        }
    };
    private TripUpdateRequest tripUpdateRequest;
    private VehicleLocationQuery routeRequest;
    private LocationPollingQuery driverLocationRequest;
    private CreditUseCase creditRequest;
    /**
     * Loads the driver asynchronously from driverSource, caches vehicle, trip and passenger, then
     * drives the screen through updateTripState. Like tripUpdateAction, it is a field so it can
     * name itself as retryAction.
     */
    private Action0 refreshDriverAction = new Action0() {

        @Override
        public void call() {
            view.showLoading();
            if (driverRequest != null) {
                driverRequest.cancel();
            }
            driverRequest = new DriverRequest(driverSource);
            driverRequest.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object data) {
                    handleDriver(request, (Driver) data);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    driverRequest = null;
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                public void handleDriver(ApiRequest request, Driver driver) {
                    // vehicleId must be set before updateTripState, because the route queries
                    // started by the show*State methods are built with it.
                    vehicleId = driver.getVehicleId();
                    currentTripId = driver.getCurrentTripId();
                    // Example: a driver whose current trip is in LOADED reaches showLoadedState. A
                    // driver with no current trip gets finishTrip instead.
                    if (driver.getCurrentTrip() != null) {
                        passenger = driver.getCurrentTrip().getPassenger();
                        trip = driver.getCurrentTrip();
                        // Name and avatar are only set with a view attached, since loadAvatar
                        // reads the image size from the view.
                        if (view != null) {
                            view.setProfileName(driver.getFullName());
                            loadAvatar(driver.getAvatarUrl());
                        }
                        updateTripState(driver.getCurrentTrip());
                    } else {
                        if (view != null) {
                            view.finishTrip();
                        }
                    }
                }

                @Override
                public void onError(ApiRequest request, Throwable throwable) {
                    driverRequest = null;
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Points retry at this same action so the driver load can be repeated from the
                    // error UI.
                    retryAction = refreshDriverAction;
                    ViewErrorHandler.handle(throwable, view);
                }
            });
        }

    };
    private ScaledBitmapUseCase avatarRequest;
    private InternetConnectivityService connectivityService;
    private GoogleApi googleApi;
    private DriverServiceController driverService;
    private WaitTimeRequest waitTimeRequest;
    private AppPreferences settings;
    private PreferencesStore session;
    private DataRepository tripSource;
    private String vehicleId;

    public void setAvatarSource(DataRepository avatarSource) {
        this.avatarSource = avatarSource;
    }

    public void setSettings(AppPreferences settings) {
        this.settings = settings;
    }

    /**
     * Replaces any running avatar load with a ScaledBitmapUseCase over avatarSource for the given
     * URL.
     */
    private void loadAvatar(String avatarUrl) {
        if (avatarRequest != null) {
            avatarRequest.cancel();
        }
        avatarRequest = new ScaledBitmapUseCase(avatarSource);
        avatarRequest.withImageUrl(avatarUrl);
        // The same profile image size is used for width and height, so the bitmap is requested
        // square.
        avatarRequest.withSize(view.getProfileImageSize(), view.getProfileImageSize());
        avatarRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                showAvatar(request, (Bitmap) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                avatarRequest = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                // Avatar failures are only logged. The view keeps whatever image it had.
                logger.logError(TAG, throwable);
                avatarRequest = null;
            }

            public void showAvatar(ApiRequest request, Bitmap bitmap) {
                view.setProfileImage(bitmap);
            }
        });

    }

    /**
     * Shares creditRequest with reloadCredit, so starting either one cancels the other.
     */
    public void refreshCredit() {
        if (creditRequest != null) {
            creditRequest.cancel();
        }
        creditRequest = new CreditUseCase(aberApi);
        creditRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                onCreditLoaded(request, (Long) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                creditRequest = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                // Failures are printed only. No error reaches the view and remainingCredit keeps
                // its last value.
                throwable.printStackTrace();
                creditRequest = null;
            }

            public void onCreditLoaded(ApiRequest request, Long credit) {
                // remainingCredit is also written by loadCredit. getMinimumCharge uses whichever
                // value arrived last.
                remainingCredit = credit;
                if (view != null) {
                    // This path shows the value through updateCredit. loadCredit uses showCredit.
                    view.updateCredit(credit.longValue());
                }
            }
        });

    }

    /**
     * Unlike the other loads, this has its own field, so it runs alongside them. Its result also
     * overwrites remainingCredit.
     */
    private void loadCredit() {
        if (waitTimeRequest != null) {
            waitTimeRequest.cancel();
        }
        waitTimeRequest = new WaitTimeRequest(aberApi);
        waitTimeRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                onCreditLoaded(request, (Long) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                waitTimeRequest = null;
                Log.e("DriverDebug", "onComplete");
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                Log.e("DriverDebug", "onError");
                throwable.printStackTrace();
                waitTimeRequest = null;
            }

            public void onCreditLoaded(ApiRequest request, Long credit) {
                remainingCredit = credit;
                Log.e("DriverDebug", "onNext");

                if (view != null) {
                    // Unlike refreshCredit, this shows the value with showCredit.
                    view.showCredit(credit);
                }
            }
        });
    }

    public void setDriverSource(DataRepository driverSource) {
        this.driverSource = driverSource;
    }

    public void setSession(PreferencesStore session) {
        this.session = session;
    }

    public void setConnectivityService(InternetConnectivityService connectivityService) {
        this.connectivityService = connectivityService;
    }

    public void setGoogleApi(GoogleApi googleApi) {
        this.googleApi = googleApi;
    }

    public void setDriverService(DriverServiceController driverService) {
        this.driverService = driverService;
    }

    /**
     * Main-thread delivery lets these subscribers touch the view directly. A location permission
     * failure asks the view for the permission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationServicePermissionError(LocationPermissionErrorEvent event) {
        if (view != null) {
            view.showLocationPermissionRequest();
        }
    }

    /**
     * The event's content is not read. Any NewTripEvent moves the current trip to ARRIVED through
     * onArrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTripArrives(NewTripEvent tripEvent) {
        onArrived();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripLoadEvent(TripLoadRequestEvent loadedEvent) {
        view.showEndTripTitle();
        updateTripState(loadedEvent.getTrip());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripLoadEvent(TripLoadedEvent loadedEvent) {
        updateTripState(loadedEvent.getTrip());
        if (view != null) {
            view.showCancelDialog();
            view.showEndTripTitle();
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread, its default. Connect
     * and disconnect both re-check through updateConnectionState.
     */
    @Subscribe
    public void onInternetConnected(InternetConnectedEvent connectedEvent) {
        updateConnectionState();
    }

    /**
     * A Point posted on the bus recenters the map, as trackDriverLocation does for polled fixes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangedCallback(Point point) {
        if (view != null) {
            view.moveCameraTo(point);
        }
    }

    /**
     * Shows the new destination and re-applies the trip's state, both only while a view is
     * attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripUpdatedMessageEvent(QueueApprovedEvent tripUpdatedEvent) {
        if (view != null) {
            view.showDestination(tripUpdatedEvent.trip);
            updateTripState(tripUpdatedEvent.trip);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdateError(DriverLocationErrorEvent tripUpdateErrorEvent) {
        if (view != null) {
            view.showLocationServiceDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttDisconnectError(MqttDisconnectEvent disconnectEvent) {
        if (view != null) {

            view.showServiceStoppedDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttConnect(MqttConnectEvent connectEvent) {
        if (view != null) {

            view.dismissServiceStoppedDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGpsErrorRetry(GpsErrorEvent disconnectEvent) {
        if (view != null) {
            view.dismissLocationDialog();
        }
    }

    @Subscribe
    public void onInternetDisonnected(InternetDisconnectedEvent disconnectedEvent) {
        updateConnectionState();
    }

    /**
     * Events for other trips are ignored, and so is every event before a driver load has set
     * currentTripId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripCancelled(TripCancelledEvent event) {
        // getId is called on the event's trip, and equals then compares it with the cached id.
        if (event.trip.getId().equals(currentTripId)) {
            if (view != null) {
                view.showCancelDialog();
            }
        }
    }

    /**
     * Blocks the calling thread until a DriverRequest over tripSource returns. It cancels an
     * earlier blocking load, and loadPaymentMethod and savePaymentMethod both call it.
     */
    private Driver loadDriver() {
        if (syncDriverRequest != null) {
            syncDriverRequest.cancel();
        }
        syncDriverRequest = new DriverRequest(tripSource);
        return syncDriverRequest.executeBlocking();
    }

    @Override
    public void initErrorHandler() {
        // This handler receives the errors of the location poll and the route queries, which set
        // no retryAction.
        errorHandler = new ErrorHandler(new ErrorLogger());
    }

    @Override
    protected PresenterState getPresenterState() {
        return navigator;
    }

    /**
     * The view is stored before refreshDriver and loadCredit run, because their callbacks write to
     * it straight away. EventBus rejects a second register of the same subscriber, so each attach
     * must be paired with a detach.
     */
    @Override
    public void attachView(TripView view) {
        super.attachView(view);
        this.view = view;
        EventBus.getDefault().register(this);
        // Clears any loading indicator left over before refreshDriver shows it again.
        view.hideLoading();
        refreshDriver();
        updateConnectionState();
        // Polling only restarts if no poll is running, so a re-attach does not start a second one.
        trackDriverLocation();
        loadCredit();
    }

    private void trackDriverLocation() {
        // onError nulls the field, so the next call starts a new poll. onCompleted leaves it set,
        // and isRunning then decides.
        if (driverLocationRequest == null || !driverLocationRequest.isRunning()) {
            driverLocationRequest = new LocationPollingQuery(googleApi);
            driverLocationRequest.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object data) {
                    showLocation(request, (Location) data);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                }

                public void showLocation(ApiRequest request, Location location) {
                    // Each polled Location is wrapped in a Point and recenters the camera.
                    view.moveCameraTo(new Point(location));
                    Log.e("DriverDebug", "update driver location");
                }

                @Override
                public void onError(ApiRequest request, Throwable throwable) {
                    errorHandler.handle(throwable);
                    driverLocationRequest = null;
                }
            });
        }
    }

    private void refreshDriver() {
        refreshDriverAction.call();
    }

    /**
     * Connected hides the rating view and disconnected shows it. The check does nothing once
     * detachView has nulled connectivityService.
     */
    private void updateConnectionState() {
        if (connectivityService != null) {
            if (connectivityService.isConnected()) {
                view.hideRating();
            } else {
                view.showRating();
            }
        }
    }

    /**
     * Cancels any refreshCredit request too, as they share creditRequest. Errors are shown in the
     * view but no retryAction is set.
     */
    private void reloadCredit() {
        if (creditRequest != null) {
            creditRequest.cancel();
        }
        creditRequest = new CreditUseCase(aberApi);
        creditRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                onCreditLoaded(request, (Long) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                creditRequest = null;
            }

            public void onCreditLoaded(ApiRequest request, Long data) {
                // The loaded credit value is passed to hideFare. remainingCredit is not updated on
                // this path.
                view.hideFare(data);
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                throwable.printStackTrace();
                creditRequest = null;
                ViewErrorHandler.handle(throwable, view);
            }
        });
    }

    public String getSupportPhoneNumber() {
        // Requires setSettings to have run first.
        return settings.getSupportPhoneNumber();
    }

    /**
     * Takes a trip from the driver load, a state change or a bus event. ACCEPTED and WAITING_LOAD
     * share one screen, COMPLETED and CANCELED both finish the trip, and any other state leaves
     * the screen unchanged. Example: a trip in ARRIVED shows the start button and the route to the
     * destination.
     */
    private void updateTripState(Trip trip) {

        Log.e("StateDebug", " state trip ----------> " + trip.getState());
        switch (trip.getState()) {
            case ACCEPTED:
            case WAITING_LOAD:
                showAcceptedState(trip);
                break;
            case ARRIVED:
                showArrivedState(trip);
                break;
            case LOADED:
                showLoadedState(trip);
                break;
            case COMPLETED:
                view.finishTrip();
                break;
            case CANCELED:
                view.finishTrip();
                break;
        }
    }

    /**
     * Each show*State method restarts the credit request and the route query. It also calls
     * loadPaymentMethod, which blocks on a synchronous driver load.
     */
    private void showLoadedState(Trip trip) {
        if (view != null) {
            view.showEndTripButton();
            view.showAddress(trip.getPassenger().getFullName());
            view.showTimeRange(trip.getCost(), trip.getFinalCost());
            view.showTripRequest(trip);
            reloadCredit();
            loadPaymentMethod();
            // Only the loaded state tracks through trackRouteToPassenger and showPickup. The other
            // states use trackRouteToDestination and showRoute.
            trackRouteToPassenger(trip);
        }
    }

    private void showArrivedState(Trip trip) {
        if (view != null) {
            view.showStartTripButton();
            view.showTripRequest(trip);
            reloadCredit();
            view.showAddress(trip.getPassenger().getFullName());
            view.showTimeRange(trip.getCost(), trip.getFinalCost());
            view.showStartTripTitle();
            loadPaymentMethod();
            trackRouteToDestination(trip);
        }
    }

    private void showAcceptedState(Trip trip) {
        if (view != null) {
            view.showArrivedButton();
            // Reserved trips also lose the cancel button on this screen.
            if (trip.getIsReserve()) {
                view.hideCancelButton();
            }
            trackRouteToDestination(trip);
            view.showTripRequest(trip);
            view.showTimeRange(trip.getCost(), trip.getFinalCost());
            view.showToPassengerTitle();
            reloadCredit();
            loadPaymentMethod();
            view.showAddress(trip.getPassenger().getFullName());
        }
    }

    /**
     * Builds a VehicleLocationQuery for vehicleId over tripSource. routeRequest is shared with
     * trackRouteToDestination and startTrackingRoute, so starting this cancels either of those.
     */
    private void trackRouteToPassenger(final Trip trip) {
        if (routeRequest != null) {
            routeRequest.cancel();
        }
        // vehicleId comes from the last driver load.
        routeRequest = new VehicleLocationQuery(tripSource, vehicleId);
        routeRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                onPickupPoint(request, (Point) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                routeRequest = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                throwable.printStackTrace();
                routeRequest = null;
                errorHandler.handle(throwable);
            }

            public void onPickupPoint(ApiRequest request, Point point) {
                // The trip passed in is captured, so every point is drawn against the trip as it
                // was when tracking began.
                view.showPickup(trip, point);
            }
        });
    }

    /**
     * Same query as trackRouteToPassenger, but its points go to showRoute.
     */
    private void trackRouteToDestination(final Trip trip) {
        if (routeRequest != null) {
            routeRequest.cancel();
        }
        routeRequest = new VehicleLocationQuery(tripSource, vehicleId);
        routeRequest.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object data) {
                onRoutePoint(request, (Point) data);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                routeRequest = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable throwable) {
                throwable.printStackTrace();
                routeRequest = null;
                errorHandler.handle(throwable);
            }

            public void onRoutePoint(ApiRequest request, Point point) {
                view.showRoute(trip, point);
            }
        });
    }

    /**
     * Example: driver minimum credit 5000 with remainingCredit 1200 gives 3800. Before any result
     * arrives, remainingCredit is 0 and the full minimum credit is returned.
     */
    public long getMinimumCharge() {
        // Requires settings to be set. The subtraction is done in long.
        return settings.getDriverMinimumCredit() - remainingCredit;
    }

    @Override
    public void detachView() {
        // The dialogs are dismissed while the view reference is still held. The view is then
        // nulled, so callbacks that arrive later skip their view work.
        super.detachView();
        view.dismissServiceStoppedDialog();
        view.dismissLocationDialog();
        view = null;
        EventBus.getDefault().unregister(this);
        // Errors from stopping the listener are only printed. The field is nulled either way, and
        // updateConnectionState then does nothing.
        if (connectivityService != null) {
            try {
                connectivityService.stopListenToChanges();
            } catch (Exception e) {
                e.printStackTrace();
            }
            connectivityService = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels each request held in a field. Only paymentRequest is also nulled here.
        if (driverRequest != null) {
            driverRequest.cancel();
        }
        if (syncDriverRequest != null) {
            syncDriverRequest.cancel();
        }
        if (routeRequest != null) {
            routeRequest.cancel();
        }
        if (driverLocationRequest != null) {
            driverLocationRequest.cancel();
        }
        if (paymentRequest != null) {
            paymentRequest.cancel();
        }
        paymentRequest = null;
        if (tripStateRequest != null) {
            tripStateRequest.cancel();
        }
        if (tripUpdateRequest != null) {
            tripUpdateRequest.cancel();
        }
        if (creditRequest != null) {
            creditRequest.cancel();
        }
        if (waitTimeRequest != null) {
            waitTimeRequest.cancel();
        }
        if (avatarRequest != null) {
            avatarRequest.cancel();
        }

        // Runs a TripClearRequest over tripSource and blocks until it returns.
        new TripClearRequest(tripSource).executeBlocking();
    }

    @Override
    public void setPresenterState(PresenterState state) {
        // The state must be a HomeFragmentActions, or the cast throws ClassCastException.
        navigator.attach((HomeFragmentActions) state);
    }

    public void onLocationServicePermissionErrorAction() {
        view.showLocationPermissionRequest();
    }

    /**
     * onArrived, onLoaded, onCancelled and onTripCompleted each send their target state through
     * changeTripState.
     */
    public void onArrived() {
        changeTripState(TripState.ARRIVED);
    }

    public void onLoaded() {
        changeTripState(TripState.LOADED);
        // The end-trip title is shown at once, before the state request returns.
        view.showEndTripTitle();
    }

    public void onCancelled() {
        changeTripState(TripState.CANCELED);
    }

    public void onStartNavigation() {
        // Opens the end-trip dialog. Nothing else starts here.
        view.showEndTripDialog();
    }

    /**
     * The edit-price button: the view asks for confirmation, and its accept runs updateTrip.
     */
    public void showNavigation() {
        view.showPriceEditDialog();
    }

    private void changeTripState(TripState tripState) {
        // The action is stored before it runs, so its onError can offer it again as retryAction.
        pendingTripAction = new TripStateAction(tripState);
        pendingTripAction.call();
    }

    /**
     * Shows the driver's coordinates from a VehicleLocationQuery. Unlike the track methods, it
     * keeps a running route request instead of replacing it.
     */
    public void startTrackingRoute() {
        view.showLoading();
        if (routeRequest == null) {
            routeRequest = new VehicleLocationQuery(tripSource, vehicleId);
            routeRequest.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object data) {
                    onDriverPoint(request, (Point) data);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    if (view != null) {
                        view.hideLoading();
                    }
                    routeRequest = null;
                }

                @Override
                public void onError(ApiRequest request, Throwable throwable) {
                    throwable.printStackTrace();
                    if (view != null) {
                        view.hideLoading();
                    }
                    routeRequest = null;
                    errorHandler.handle(throwable);
                }

                public void onDriverPoint(ApiRequest request, Point point) {
                    if (view != null) {
                        // The point is passed on as separate latitude and longitude values.
                        view.showCoordinates(point.latitude(), point.longitude());
                    }
                }
            });
        }
    }

    /**
     * Runs only if the synchronous driver load returns a driver with a current trip and
     * refreshDriver has set passenger. While a payment request is in flight, later calls refresh
     * the title but start no second request.
     */
    private void loadPaymentMethod() {
        // Blocks on the synchronous driver load before checking anything else.
        final Driver driver = loadDriver();
        if (driver != null && driver.getCurrentTrip() != null && passenger != null) {
            view.showTitleAndMessage(passenger.getFullName(), driver.getCurrentTrip().getEndAddress());
            if (paymentRequest == null) {
                paymentRequest = new PaymentMethodUseCase(aberApi);
                paymentRequest.withTripId(currentTripId);
                paymentRequest.execute(new UseCaseCallback() {
                    @Override
                    public void onNext(ApiRequest request, Object data) {
                        handlePaymentMethod(request, (PaymentMethod) data);
                    }

                    public void handlePaymentMethod(ApiRequest request, PaymentMethod paymentMethod) {
                        Log.e("PaymentDebug", "onNext: " + paymentMethod);
                        if (view != null) {
                            // Uses the driver from the blocking load, so the payment is shown
                            // against that load's current trip.
                            view.showPayment(driver.getCurrentTrip(), paymentMethod);
                        }
                        // Each payment result is also written back to the stored trip.
                        savePaymentMethod(paymentMethod);
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {
                        paymentRequest = null;
                    }

                    @Override
                    public void onError(ApiRequest request, Throwable throwable) {
                        paymentRequest = null;
                        throwable.printStackTrace();
                    }
                });
            }
        }
    }


    /**
     * Reloads the driver synchronously to get its current trip. It reads through tripSource and
     * writes back through it. Update failures are only logged.
     */
    private void savePaymentMethod(PaymentMethod paymentMethod) {
        Trip trip = loadDriver().getCurrentTrip();
        // Nothing is saved when the reloaded driver has no current trip.
        if (trip != null) {
            trip.setPaymentMethod(paymentMethod);
            try {
                tripSource.update(trip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onTripCompleted() {
        changeTripState(TripState.COMPLETED);
    }

    public void updateTrip() {
        // Runs the amend action directly. Its error path sets the retry.
        tripUpdateAction.call();
    }

    public void startLocationUpdates() {
        // Forwards to googleApi, which requires setGoogleApi to have run.
        googleApi.startLocationUpdates();
    }

    public void setTripSource(DataRepository tripSource) {
        this.tripSource = tripSource;
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    public void callPassenger() {
        // Needs passenger, which refreshDriverAction sets.
        view.showCallDialog(passenger.getMobile());
    }

    public void restartService() {
        // Needs setDriverService to have run.
        driverService.startNotifications();
    }

    public void refreshTrip() {
        // Shows the cached trip only when both a view and a trip are present.
        if (view != null && trip != null) {
            view.showTrip(trip);
        }
    }

    public void refreshPassengerView() {
        // ACCEPTED shows the trip summary. Every other state of the passenger's current trip shows
        // the cancelled view.
        if (passenger != null && passenger.getCurrentTrip() != null) {
            switch (passenger.getCurrentTrip().getState()) {
                case ACCEPTED:
                    view.showTripSummary(passenger.getCurrentTrip());
                    break;
                default:
                    view.showCancelledTrip(passenger.getCurrentTrip());
                    break;
            }
        }
    }

    /**
     * Sends one target state for the current trip through a TripStateQuery over driverSource. The
     * trip that comes back goes to updateTripState, so the screen follows the returned state, not
     * the requested one.
     */
    private class TripStateAction implements Action0 {

        private TripState tripState;

        public TripStateAction(TripState tripState) {
            this.tripState = tripState;
        }

        @Override
        public void call() {
            // Cancels an earlier state change so only one is held at a time.
            if (tripStateRequest != null) {
                tripStateRequest.cancel();
            }
            view.showLoading();
            tripStateRequest = new TripStateQuery(driverSource);
            // currentTripId is read when call runs, so a retry targets the trip cached at that
            // moment.
            tripStateRequest
                    .withTripId(currentTripId)
                    .withTripState(tripState)
                    .execute(new UseCaseCallback() {
                        @Override
                        public void onNext(ApiRequest request, Object data) {
                            handleTrip(request, (Trip) data);
                        }

                        @Override
                        public void onCompleted(ApiRequest request) {
                            tripStateRequest = null;
                            if (view != null) {
                                view.hideLoading();
                            }
                        }

                        public void handleTrip(ApiRequest request, Trip trip) {
                            updateTripState(trip);
                        }

                        @Override
                        public void onError(ApiRequest request, Throwable throwable) {
                            tripStateRequest = null;
                            if (view != null) {
                                view.hideLoading();
                            }
                            // pendingTripAction is the latest action from changeTripState, so a
                            // retry repeats the most recent target state.
                            retryAction = pendingTripAction;
                            ViewErrorHandler.handle(throwable, view);
                        }
                    });
        }
    }

}
