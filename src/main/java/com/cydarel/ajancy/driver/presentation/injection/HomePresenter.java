/*
 * Drives the driver's home screen. When the view attaches, it registers for EventBus events and
 * loads server info; that load either shows an update dialog or goes on to load the driver, whose
 * vehicle state decides what the view shows and whether the driver service's notifications run.
 * Attaching a view also checks location settings and connectivity, expires pending trips (then
 * reloads the badge counts), loads credit and looks for an active trip. Each background request
 * sits in a task field that is cancelled before a replacement starts and is cleared on completion
 * or error. The repositories, preferences, services and API must all be set through the setters
 * before the view attaches.
 */
package com.cydarel.ajancy.driver.presentation.injection;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResolvableApiException;

import com.cydarel.ajancy.commons.settings.AppPreferences;
import com.cydarel.ajancy.commons.data.dao.event.TripDeletedEvent;
import com.cydarel.ajancy.commons.data.dao.event.TripInsertedEvent;
import com.cydarel.ajancy.commons.data.dao.event.TripUpdatedEvent;
import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.model.Trip;
import com.cydarel.ajancy.commons.data.model.User;
import com.cydarel.ajancy.commons.data.model.Vehicle;
import com.cydarel.ajancy.commons.data.model.VehicleState;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.data.repository.DataRepositoryImpl;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.event.BadgeChangeEvent;
import com.cydarel.ajancy.commons.event.DriverLocationErrorEvent;
import com.cydarel.ajancy.commons.event.GpsErrorEvent;
import com.cydarel.ajancy.commons.event.LocationPermissionErrorEvent;
import com.cydarel.ajancy.commons.event.MqttConnectEvent;
import com.cydarel.ajancy.commons.event.MqttDisconnectEvent;
import com.cydarel.ajancy.commons.event.NewTripEvent;
import com.cydarel.ajancy.commons.event.TripCancelledEvent;
import com.cydarel.ajancy.commons.event.UnauthorizedEvent;
import com.cydarel.ajancy.commons.event.UpdateRequiredEvent;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.domain.task.ApiInfoUseCase;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.ClearSessionUseCase;
import com.cydarel.ajancy.commons.domain.task.CreditUseCase;
import com.cydarel.ajancy.commons.domain.task.ExpirePendingTripsUseCase;
import com.cydarel.ajancy.commons.domain.task.ScaledBitmapUseCase;
import com.cydarel.ajancy.commons.domain.task.TripClearRequest;
import com.cydarel.ajancy.commons.domain.task.ActiveTripUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.domain.task.UpdateUserSettingsUseCase;
import com.cydarel.ajancy.commons.domain.task.CurrentUserUseCase;
import com.cydarel.ajancy.commons.domain.model.BadgeItemType;
import com.cydarel.ajancy.commons.domain.model.Triple;
import com.cydarel.ajancy.commons.service.local.AberLocationSettingsResult;
import com.cydarel.ajancy.commons.service.local.GoogleApi;
import com.cydarel.ajancy.commons.service.local.InternetConnectedEvent;
import com.cydarel.ajancy.commons.service.local.InternetConnectivityService;
import com.cydarel.ajancy.commons.service.local.InternetDisconnectedEvent;
import com.cydarel.ajancy.commons.service.local.NavigateToTripEvent;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.ApiInfo;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.server.model.MinimumCredit;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.user.model.DriverUserSettings;
import com.cydarel.ajancy.driver.query.CombinedTripCountsQuery;
import com.cydarel.ajancy.driver.query.DriverWithUserQuery;
import com.cydarel.ajancy.driver.query.VehicleStateToggle;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.presentation.view.home.HomeView;
import com.cydarel.ajancy.driver.service.local.DriverServiceController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Log tag for the logger and Log.d calls in this class.
     */
    private final String tag = "HomePresenter";
    private PreferencesStore preferences;
    private AppPreferences appPreferences;
    private InternetConnectivityService connectivityService;
    private GoogleApi googleApi;
    private DriverServiceController driverService;
    /**
     * Becomes true only when a loaded vehicle state is ACTIVE and false only when it is INACTIVE.
     * IN_TRIP leaves it unchanged.
     */
    private boolean active;
    private NavigatorPresenter navigator = new NavigatorPresenter();
    /**
     * Set by a NavigateToTripEvent. While it is true, onDestroy skips the blocking
     * TripClearRequest.
     */
    private boolean skipTripClear = false;
    /**
     * Used to expire pending trips (where it is cast to DataRepositoryImpl) and for
     * TripClearRequest.
     */
    private DataRepository repository;
    /**
     * Used for the profile bitmap and for saving user settings.
     */
    private DataRepository settingsRepository;
    /**
     * Used for the driver, vehicle, active trip, current user, session clearing and trip count
     * queries.
     */
    private DataRepository dataRepository;
    private AberApi aberApi;
    /**
     * The view that was attached last, kept after detach so a NewTripEvent can still wake the
     * screen. attachView clears it.
     */
    private HomeView detachedView;
    /**
     * The last vehicle state from a driver or vehicle load. attachView replays it to a newly
     * attached view.
     */
    private VehicleState vehicleState;
    /**
     * The filter value the server last accepted; it starts at 0. It is pushed to the view on
     * attach and again when a settings update fails.
     */
    private int userSettingsValue;
    /**
     * Null while no view is attached, which is why most callbacks check it before touching the UI.
     */
    private HomeView view;
    /**
     * Stays 0 until CreditUseCase returns. getMinimumCharge subtracts it.
     */
    private long remainingCredit = 0;
    // Action to run again after loading the driver or the vehicle failed
    private Action0 retryAction;
    /**
     * Cancels any running driver query and starts a new one. On success it stores the user id,
     * applies the vehicle state and fills the header. On error it records itself as the retry
     * action and shows the retry dialog.
     */
    private Action0 driverAction = new Action0() {
        @Override
        public void call() {
            if (driverTask != null)
                driverTask.cancel();
            driverTask = new DriverWithUserQuery(dataRepository);

            driverTask.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object result) {
                    onDriverLoaded(request, (Driver) result);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    driverTask = null;
                }

                @Override
                public void onError(ApiRequest request, Throwable error) {
                    retryAction = driverAction;
                    error.printStackTrace();
                    driverTask = null;

                    if (view != null)
                        view.showRetryDialog();
                }

                public void onDriverLoaded(ApiRequest request, Driver driver) {
                    // The id is stored first because vehicleAction later reads it through
                    // preferences.getUserId.
                    preferences.setUserId(driver.getId());
                    // These log lines already dereference the vehicle and its state, so a driver
                    // without a vehicle fails here.
                    Log.e("HomeDebug", driver.toString());
                    Log.e("HomeDebug", driver.getVehicle().toString());
                    Log.e("HomeDebug",driver.getVehicle().getState().toString());
                    vehicleState = driver.getVehicle().getState();
                    // This runs even with no view attached, so the driver service's notifications
                    // still start or stop while the screen is detached.
                    applyVehicleState(driver.getVehicle().getState());
                    Log.e("HomeDebug", "gotoTripActivity");
                    if (view != null) {
                        view.setSelectedFilter(driver.getVehiclePlanType());
                        view.setProfileName(driver.getFullName());
                        // loadImage reads the profile image size from the view, so it has to stay
                        // inside this null check.
                        loadImage(driver.getAvatarUrl());
                        view.hideInitView();
                    }
                }
            });
        }
    };
    /**
     * Toggles the vehicle's state for the stored user id and applies the state that comes back. On
     * error it records itself as the retry action, but it only logs and hides progress; it shows
     * no dialog.
     */
    private Action0 vehicleAction = new Action0() {
        @Override
        public void call() {
            if (vehicleTask != null)
                vehicleTask.cancel();

            // There is no null check here, so a view must be attached when this action runs.
            view.showProgress();
            vehicleTask = new VehicleStateToggle(dataRepository);
            // getUserId returns the id stored by a successful driver load, so the toggle must come
            // after one.
            vehicleTask.withDriverId(preferences.getUserId()).execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object result) {
                    onVehicleLoaded(request, (Vehicle) result);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    vehicleTask = null;

                    if (view != null)
                        view.hideProgress();
                }

                @Override
                public void onError(ApiRequest request, Throwable error) {
                    retryAction = vehicleAction;

                    getLogger().logError(tag,error);
                    vehicleTask = null;

                    if (view != null)
                        view.hideProgress();
                }

                public void onVehicleLoaded(ApiRequest request, Vehicle vehicle) {
                    vehicleState = vehicle.getState();
                    applyVehicleState(vehicle.getState());
                }
            });
        }
    };

    public boolean isActive() {
        return active;
    }

    /**
     * Only forwards to loadApiInfo.
     */
    private void initApiInfo() {
        loadApiInfo();
    }

    public void setSettingsRepository(DataRepository repository) {
        this.settingsRepository = repository;
    }

    public void setAppPreferences(AppPreferences appPreferences) {
        this.appPreferences = appPreferences;
    }

    /**
     * Each task field holds the running request of its kind, or null. Most start methods cancel
     * the held task before replacing it.
     */
    private ExpirePendingTripsUseCase expireTripsTask;

    private VehicleStateToggle vehicleTask;
    private DriverWithUserQuery driverTask;
    private ScaledBitmapUseCase bitmapTask;
    private ClearSessionUseCase clearSessionTask;
    private CreditUseCase creditTask;
    private CombinedTripCountsQuery triplesTask;
    private CurrentUserUseCase userTask;
    private UpdateUserSettingsUseCase userSettingsTask;
    ApiInfoUseCase apiInfoTask;
    /**
     * Once set, it is never reset, so the update dialog from UpdateRequiredEvent appears at most
     * once per presenter.
     */
    private boolean updateAsked;
    private ActiveTripUseCase tripTask;

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Starts the start-up chain: API info first, then the driver. greenrobot EventBus rejects a
     * second register of the same subscriber, so onDestroy's unregister has to come before this
     * runs again.
     */
    @Override
    public void onViewAttached() {
        EventBus.getDefault().register(this);
        initApiInfo();

    }

    /**
     * On success it stores the minimum credit values and the support phone number in
     * appPreferences. It then either shows the update dialog, which stops the chain before the
     * driver loads, or runs continueAction. On error continueAction still runs, so the driver
     * loads without fresh server info.
     */
    public void loadApiInfo() {
        if (apiInfoTask != null)
            apiInfoTask.cancel();
        apiInfoTask = new ApiInfoUseCase(aberApi);
        apiInfoTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onApiInfoLoaded(request, (ApiInfo) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                apiInfoTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                apiInfoTask = null;
                continueAction.call();
            }

            public void onApiInfoLoaded(ApiRequest request, ApiInfo result) {
                // The MinimumCredit object is built only to read its three values straight back
                // into appPreferences.
                MinimumCredit minimumCredit = new MinimumCredit(result.getDriverMinimumCredit(), result.getPassengerMinimumCredit(), result.getMinimumCreditCoefficient());
                appPreferences.setPassengerMinimumCredit(minimumCredit.getPassengerMinimumCredit());
                appPreferences.setDriverMinimumCredit(minimumCredit.getDriverMinimumCredit());
                appPreferences.setMinimumCreditCoefficient(minimumCredit.getMinimumCreditCoefficient());
                appPreferences.setSupportPhoneNumber(result.getSupportPhoneNumber());
                // A non-null updateRequired string becomes the dialog message, together with the
                // market link.
                if (result.getUpdateRequired() != null) {
                    showDialog(result.getUpdateRequired(), result.getMarketLink());
                }
                else {
                    continueAction.call();
                }
            }
        });
    }

    /**
     * Calls the view without a null check, so it needs an attached view.
     */
    private void showDialog(String msg, String link) {
        view.showDialog(msg, link);
    }

    /**
     * Public so code outside this class can resume the start-up chain; all it does is run
     * driverAction.
     */
    public Action0 continueAction = new Action0() {
        @Override
        public void call() {
            driverAction.call();
        }
    };

    /**
     * Shares creditTask with loadCredit, so calling either one cancels a request started by
     * the other.
     */
    public void refreshCredit() {
        if (creditTask != null) {
            creditTask.cancel();
        }
        creditTask = new CreditUseCase(aberApi);
        creditTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onCreditLoaded(request, (Long) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                creditTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                error.printStackTrace();
                creditTask = null;

                ErrorHandler.handle(error, view);
            }

            // The result must be non-null, because unboxing null into remainingCredit throws.
            public void onCreditLoaded(ApiRequest request, Long credit) {
                remainingCredit = credit;
                // The refreshed value goes to updateCredit, whereas loadCredit sends its value to
                // showCredit.
                if (view != null)
                    view.updateCredit(remainingCredit);
            }
        });
    }

    /**
     * Runs on every attachView. It shares creditTask with refreshCredit, so whichever of the two
     * starts later cancels the other.
     */
    private void loadCredit() {
        if (creditTask != null) {
            creditTask.cancel();
        }
        creditTask = new CreditUseCase(aberApi);
        creditTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onCreditLoaded(request, (Long) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                creditTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                error.printStackTrace();
                creditTask = null;

                ErrorHandler.handle(error, view);
            }

            public void onCreditLoaded(ApiRequest request, Long credit) {
                remainingCredit = credit;
                if (view != null)
                    view.showCredit(remainingCredit);
            }
        });
    }

    /**
     * Requests a square bitmap, with width and height both set to the view's profile image size,
     * so callers must have a view attached. Errors are only logged, and the current image stays as
     * it is.
     */
    private void loadImage(String url) {
        if (bitmapTask != null) {
            bitmapTask.cancel();
        }
        bitmapTask = new ScaledBitmapUseCase(settingsRepository);
        bitmapTask.withImageUrl(url);
        bitmapTask.withSize(view.getProfileImageSize(), view.getProfileImageSize());
        bitmapTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onBitmapLoaded(request, (Bitmap) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                bitmapTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                logger.logError(tag,error);
                bitmapTask = null;
            }

            public void onBitmapLoaded(ApiRequest request, Bitmap bitmap) {
                if (view != null)
                    view.setProfileImage(bitmap);
            }
        });
    }

    /**
     * A null state throws NullPointerException at the switch. Example: ACTIVE sets active to true,
     * tells the view and starts notifications. IN_TRIP opens the trip and starts notifications but
     * leaves active as it was. driverService is always called, even without a view.
     */
    private void applyVehicleState(VehicleState state) {
        switch (state) {
            case INACTIVE:
                active = false;
                if (view != null)
                    view.onServiceDeactivated();
                driverService.stopNotifications();
                break;
            case ACTIVE:
                active = true;
                if (view != null)
                    view.onServiceActivated();
                driverService.startNotifications();
                break;
            case IN_TRIP:
                if (view != null)
                    view.openNewTrip();
                driverService.startNotifications();
                break;
            default:
                break;
        }
    }

    /**
     * Only updates the view. It leaves active and the driver service alone, and it assumes a
     * non-null view.
     */
    private void showVehicleState(VehicleState state) {
        switch (state) {
            case INACTIVE:
                view.onServiceDeactivated();
                break;
            case ACTIVE:
                view.onServiceActivated();
                break;
            case IN_TRIP:
                view.openNewTrip();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other loaders, a run already in progress is left alone rather than restarted.
     * repository must be a DataRepositoryImpl, or the cast throws ClassCastException.
     */
    private void expireTrips() {
        if (expireTripsTask == null) {
            expireTripsTask = new ExpirePendingTripsUseCase((DataRepositoryImpl) repository, aberApi);
            expireTripsTask.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object result) {
                    onExpireTrips(request, (Void) result);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    expireTripsTask = null;
                    logger.logMessage(tag,"expire trips completed!!!!!!!!!!!!!!!.");
                    // Badge counts are reloaded only after a successful expiry. The error path
                    // does not reload them.
                    loadTriples();
                }

                @Override
                public void onError(ApiRequest request, Throwable error) {
                    expireTripsTask = null;
                }

                public void onExpireTrips(ApiRequest request, Void response) {

                }
            });
        }

    }

    /**
     * The order is: store the view, replay the filter and any cached vehicle state, then check
     * permission and location settings, then connectivity, and only then start the requests for
     * expired trips, credit and the active trip.
     */
    @Override
    public void attachView(HomeView view) {
        super.attachView(view);

        this.view = view;
        this.view.setSelectedFilter(userSettingsValue);

        if (vehicleState != null) {
            showVehicleState(vehicleState);
        }

        // While a view is attached, detachedView stays null, so onNewTripArrives has nothing to
        // wake.
        detachedView = null;

        view.hideProgress();

        if (!view.hasLocationPermission()) {
            view.requestLocationPermission();
        }


        checkLocationSettings();

        // Reads the current connectivity once before listening starts, so the view is correct
        // before the first change event arrives.
        updateConnectivity();
        connectivityService.startListenToChanges();

        expireTrips();
        loadCredit();
        loadTrip();
    }


    /**
     * Looks for an active trip. A non-null trip leads on to loading the current user; a null trip
     * or an error ends here.
     */
    private void loadTrip() {
        if (tripTask != null)
            tripTask.cancel();

        this.tripTask = new ActiveTripUseCase(dataRepository);
        tripTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onTripLoaded(request, (Trip) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                tripTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                tripTask = null;
            }

            public void onTripLoaded(ApiRequest request, Trip trip) {
                if (trip != null) {
                    loadUser();
                }
            }
        });
    }

    /**
     * If the loaded user has a current trip and a view is still attached, it navigates to the
     * trip. An error shows the network retry dialog.
     */
    private void loadUser() {
        if (view != null)
            view.showProgress();
        if (userTask != null) {
            userTask.cancel();
        }

        userTask = new CurrentUserUseCase(dataRepository);

        userTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onUserLoaded(request, (User) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                userTask = null;
                if (view != null)
                    view.hideProgress();
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                userTask = null;

                if (view != null) {
                    view.hideProgress();
                    view.showNetworkRetryDialog();

                }
            }

            public void onUserLoaded(ApiRequest request, User result) {
                if (view != null) {
                    view.hideProgress();
                    if (result.getCurrentTrip() != null)
                        navigator.navigateToNewTrip();
                }
            }
        });
    }

    /**
     * The view is closed down and saved as detachedView before the field is nulled, because those
     * calls need it. This requires a view attached earlier. An exception from stopping the
     * connectivity listener is printed and otherwise ignored.
     */
    @Override
    public void onViewDetached() {
        super.onViewDetached();

        Log.e("HomeDebug","viewDetached");

        detachedView = view;

        view.closeTripMoreView();
        view.dismissServiceStoppedDialog();
        view.dismissLocationDialog();
        view = null;


        try {
            connectivityService.stopListenToChanges();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // executeBlocking runs the clear on the calling thread before the cancellations below.
        if (!skipTripClear)
            new TripClearRequest(repository).executeBlocking();

        if (apiInfoTask != null) {
            apiInfoTask.cancel();
        }
        if (driverTask != null) {
            driverTask.cancel();
        }
        if (bitmapTask != null) {
            bitmapTask.cancel();
        }
        if (vehicleTask != null) {
            vehicleTask.cancel();
        }
        if (expireTripsTask != null) {
            expireTripsTask.cancel();
        }
        if (clearSessionTask != null) {
            clearSessionTask.cancel();
        }
        if (creditTask != null) {
            creditTask.cancel();
        }
        if (triplesTask != null) {
            triplesTask.cancel();
        }
    }

    /**
     * The state must be a HomeFragmentActions, or the cast throws ClassCastException. It replaces
     * the navigator's actions.
     */
    @Override
    public void restoreState(PresenterState navigatorPresenter) {
        navigator.setActions((HomeFragmentActions) navigatorPresenter);
    }

    @Override
    protected PresenterState saveState() {
        // Returns the live navigator itself, not a snapshot of it.
        return navigator;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInternetConnected(InternetConnectedEvent event) {
        if (view != null) {
            view.setOnline(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInternetDisconnected(InternetDisconnectedEvent event) {
        if (view != null) {
            view.setOnline(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationServicePermissionError(LocationPermissionErrorEvent event) {
        if (view != null)
            view.requestLocationPermission();
    }

    /**
     * With no threadMode given, this runs on the posting thread. It only sets the flag that makes
     * onDestroy skip TripClearRequest.
     */
    @Subscribe
    public void onLocationServicePermissionError(NavigateToTripEvent event) {
        this.setSkipTripClear(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripInserted(TripInsertedEvent event) {
        // isInstance is false for a null entity, so a null entity triggers neither reload.
        if (Trip.class.isInstance(event.getEntity())) {
            loadTriples();
        }
        // A driver stored out of date (a credit change push) has its remaining credit read again.
        if (Driver.class.isInstance(event.getEntity()) && !((Driver) event.getEntity()).getUpToDate()) {
            refreshCredit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripUpdated(TripUpdatedEvent event) {
        if (Trip.class.isInstance(event.getEntity())) {
            loadTriples();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripDeleted(TripDeletedEvent event) {
        if (Trip.class.isInstance(event.getEntity())) {
            loadTriples();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverLocationUpdateError(DriverLocationErrorEvent event) {
        if (view != null)
            view.showLocationServiceDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttDisconnectError(MqttDisconnectEvent event) {
        if (view != null)
            view.showServiceStoppedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttConnect(MqttConnectEvent event) {
        if (view != null)
            view.dismissServiceStoppedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGpsErrorRetry(GpsErrorEvent event) {
        if (view != null) {
            view.dismissLocationDialog();
        }
    }

    /**
     * A cancelled trip hides the ACCEPTED_RESERVED_TRIP badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequireBadgeChange(TripCancelledEvent event) {
        if (view != null)
            view.hideBadge(BadgeItemType.ACCEPTED_RESERVED_TRIP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChange(BadgeChangeEvent event) {
        if (view != null)
            view.setBadge(event.getBadgeType(), event.getCount());
    }

    /**
     * The session is gone (logout or a failed token refresh): it is cleared and login is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorized(UnauthorizedEvent event) {
        // Clears only local preferences, with no server call. handleUnauthorized posts this same
        // event after its own session task, so on that path clearSession runs twice.
        clearSession();
        navigator.navigateToLogin();
    }

    /**
     * The server no longer serves this version (426): the update dialog, as a critical update,
     * once for all the calls it refuses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRequired(UpdateRequiredEvent event) {
        // An event that arrives while no view is attached is dropped without setting the flag, so
        // a later event can still show the dialog.
        if (view != null && !updateAsked) {
            updateAsked = true;
            showDialog("true", event.getUpdateLink());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewTripArrives(NewTripEvent event) {
        // The view detached last is notified even while it is not attached
        if(detachedView != null)
        detachedView.wakeUpScreen();
    }

    /**
     * Runs the high-accuracy check on the io scheduler and delivers the result on the main thread.
     * A ResolvableApiException is turned into a ConnectionResult carrying its status code and
     * resolution for the view; any other error is only logged. The subscription is not kept, so it
     * cannot be cancelled.
     */
    private void checkLocationSettings() {
        googleApi.checkHighAccuracyLocation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d(tag, "call: error in check settings");
                e.printStackTrace();
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException exception = (ResolvableApiException) e;

                    if (view != null)
                        view.onPlayServicesError(new ConnectionResult(exception.getStatusCode(), exception.getResolution()));
                }
            }

            @Override
            public void onNext(Object o) {
                onAberLocationSettings((AberLocationSettingsResult) o);
            }

            public void onAberLocationSettings(AberLocationSettingsResult result) {
                if (view != null)
                    view.onLocationSettingsResult(result);
            }
        });
    }

    /**
     * Needs an attached view.
     */
    private void updateConnectivity() {
        view.setOnline(connectivityService.isConnected());
    }

    public void setSkipTripClear(boolean skip) {
        this.skipTripClear = skip;
    }

    /**
     * Always toggles the vehicle state, whatever retryAction holds.
     */
    public void onRetry() {
        vehicleAction.call();
    }


    public void onBackPressed() {
        // Back is handled only when there was no open drawer to close.
        if (!view.closeDrawerIfOpen())
            view.handleBack();
    }

    public void setDataRepository(DataRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    public void setPreferences(PreferencesStore preferences) {
        this.preferences = preferences;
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

    public void startLocationUpdates() {
        googleApi.startLocationUpdates();
    }

    /**
     * Clears both preference stores locally.
     */
    private void clearSession() {
        preferences.clearSession();
        appPreferences.clear();
    }

    public void handleUnauthorized() {
        // A new clear starts only when none is held or the held one has stopped. On completion it
        // clears preferences and posts UnauthorizedEvent, which onUnauthorized turns into
        // navigation to login.
        if (clearSessionTask == null || !clearSessionTask.isRunning()) {
            clearSessionTask = new ClearSessionUseCase(dataRepository);
            clearSessionTask.execute(new UseCaseCallback() {
                @Override
                public void onNext(ApiRequest request, Object result) {
                    onSessionCleared(request, (Void) result);
                }

                @Override
                public void onCompleted(ApiRequest request) {
                    clearSessionTask = null;

                    clearSession();
                    EventBus.getDefault().post(new UnauthorizedEvent());
                }

                @Override
                public void onError(ApiRequest request, Throwable error) {
                    error.printStackTrace();

                    ErrorHandler.handle(error, view);
                }

                public void onSessionCleared(ApiRequest request, Void result) {

                }
            });
        }
    }

    /**
     * Sends the three counts from CombinedTripCountsQuery to the view's badges. Errors are
     * ignored.
     */
    private void loadTriples() {
        if (triplesTask != null)
            triplesTask.cancel();

        triplesTask = new CombinedTripCountsQuery(dataRepository);
        triplesTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                // This cast is unchecked: a result of another type fails only when the Triple's
                // values are read.
                onTriplesLoaded(request, (Triple<Long, Long, Long>) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                triplesTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {

            }

            public void onTriplesLoaded(ApiRequest request, Triple<Long, Long, Long> triple) {
                if (view != null)
                    view.updateBadgeCounts(triple);
            }
        });
    }

    /**
     * Reruns whichever of driverAction or vehicleAction failed last. retryAction is only ever
     * overwritten, so calling this again reruns the same action.
     */
    public void retryPendingAction() {
        if (retryAction != null) {
            retryAction.call();
        }
    }

    public void restartService() {
        driverService.startNotifications();
    }

    /**
     * Driver minimum credit minus remainingCredit. Example: 5000 - 1200 gives 3800. Before the
     * credit loads, remainingCredit is 0, so this returns the full minimum credit.
     */
    public long getMinimumCharge() {
        // When the credit is above the minimum the result is negative, for example 5000 - 7000
        // gives -2000.
        return appPreferences.getDriverMinimumCredit() - remainingCredit;
    }

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    /**
     * On success userSettingsValue becomes screen. On failure the view's filter is set back to the
     * old value. Example: with a value of 0 and a pick of 2, a failure shows 0 again.
     */
    public void updateUserSettings(int screen) {
        if(view != null)
            view.showProgress();
        if (userSettingsTask != null) {
            userSettingsTask.cancel();
        }

        userSettingsTask = new UpdateUserSettingsUseCase(settingsRepository);
        userSettingsTask.withSettings(new DriverUserSettings(screen)).execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onUserSettingsUpdated(request, (User) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {

                if(view!=null)
                    view.hideProgress();
            }

            @Override
            public void onError(ApiRequest request, Throwable error) {
                if (view != null) {
                    view.setSelectedFilter(userSettingsValue);
                    view.hideProgress();
                    ErrorHandler.handle(error, view);
                }
            }

            public void onUserSettingsUpdated(ApiRequest request, User user) {
                userSettingsValue = screen;
            }
        });
    }

    public void loadLastLocation() {


        // toBlocking().first() blocks the calling thread until the first emission. In RxJava 1 it
        // throws if the source completes without emitting.
        Location location = googleApi.lastLocation().toBlocking().first();

        if (view != null) {
            // A null location shows the retry message instead of a position.
            if (location != null) {
                view.showMyLocation(location);
            }
            else {
                view.showLocationRetryMessage();
            }
        }



    }
}
