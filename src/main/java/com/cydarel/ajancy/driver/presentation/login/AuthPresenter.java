/*
 * Drives the phone verification and login steps of the driver app. Attaching a view sends a
 * VerifyMobileUseCase for the entered number unless verification already completed, and its result
 * starts a countdown whose ticks are shown on the view and restored on each later attach.
 * requestToken then posts a MobileAccessToken built from the number, code and hardware id; a token
 * that does not need registration is saved in the session before navigating to the start screen. A
 * failed step stores its action in the inherited retryAction so retry resends it, and all three
 * use cases outlive the view until onDestroy.
 */
package com.cydarel.ajancy.driver.presentation.login;

import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.CountdownUseCase;
import com.cydarel.ajancy.commons.domain.task.AccessTokenUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.domain.task.VerifyMobileUseCase;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.BasePresenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.service.remote.aber.AberApi;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.AccessTokenRequest;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.MobileAccessToken;
import com.cydarel.ajancy.commons.service.remote.aber.endpoint.auth.model.Token;
import com.cydarel.ajancy.commons.util.NetworkChecks;
import com.cydarel.ajancy.driver.presentation.lifecycle.HomeFragmentActions;
import com.cydarel.ajancy.driver.presentation.lifecycle.NavigatorPresenter;
import com.cydarel.ajancy.driver.presentation.view.login.VerificationView;

import rx.functions.Action0;

public class AuthPresenter extends BasePresenter<VerificationView> {

    private final String TAG = AuthPresenter.class.getSimpleName();
    private final String clientId = "";
    private final String clientSecret = "";
    /**
     * Sent as the scope of every token request.
     */
    private final String scope = "Driver";
    private VerificationView view;
    /**
     * Receives the navigation host in setPresenterState, is detached in detachView, and is handed
     * to the superclass by getPresenterState.
     */
    private NavigatorPresenter navigator = new NavigatorPresenter();
    private VerifyMobileUseCase registerUseCase;
    private CountdownUseCase countdownUseCase;
    /**
     * Set once verification completes, so attaching a view again does not send another code.
     */
    private boolean registered;
    private PreferencesStore sessionStore;
    private AberApi aberApi;
    private AccessTokenUseCase tokenUseCase;

    /**
     * Skips the request while one is still running, so repeated taps or retries send at most one
     * token request at a time. It reads the number and code from the view without a null check, so
     * a view must be attached.
     */
    private Action0 tokenAction = new Action0() {
        @Override
        public void call() {
            if (tokenUseCase == null || !tokenUseCase.isRunning()) {
                MobileAccessToken token = new MobileAccessToken();
                token.setMobile(view.getMobileNumber());
                token.setToken(view.getCode());
                token.setClientId(clientId);
                token.setClientSecret(clientSecret);
                token.setScope(scope);
                token.setHwid(NetworkChecks.getHardwareId());
                requestAccessToken(token);
            }
        }
    };
    /**
     * Refuses to resend while the countdown still runs, so a new code can be asked for only after
     * it ends.
     */
    private Action0 registerAction = new Action0() {
        @Override
        public void call() {
            if (countdownUseCase == null || !countdownUseCase.isRunning()) {
                if (view != null) {
                    // Shows the loading state, which onCancelRequested in either callback closes
                    // again.
                    view.onRetryRequested();
                }

                registerUseCase = new VerifyMobileUseCase(aberApi);
                registerUseCase
                        .withPhoneNumber(view.getMobileNumber())
                        .withCountryCode(clientId)
                        .withVerificationCode(clientSecret)
                        .withDeviceId(NetworkChecks.getHardwareId())
                        .execute(new UseCaseCallback<Void>() {
                            @Override
                            public void onNext(ApiRequest request, Void aVoid) {
                                onRegisterResult(request, aVoid);
                            }

                            @Override
                            public void onCompleted(ApiRequest request) {
                                registerUseCase = null;
                                // registered is set only here, on completion, so a failed
                                // verification is sent again on the next attach.
                                registered = true;
                                if (view != null) {
                                    view.onCancelRequested();
                                }
                            }

                            @Override
                            public void onError(ApiRequest request, Throwable error) {
                                registerUseCase = null;
                                retryAction = registerAction;

                                if (view != null) {
                                    view.onCancelRequested();
                                }

                                retryAction = registerAction;
                                ErrorHandler.handle(error, view);
                            }

                            // The countdown starts as soon as the verify request delivers its
                            // result, before onCompleted closes the loading state.
                            public void onRegisterResult(ApiRequest request, Void aVoid) {
                                startCountdown();
                            }
                        });
            }
        }
    };

    public void setAberApi(AberApi aberApi) {
        this.aberApi = aberApi;
    }

    public void setSessionStore(PreferencesStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public void start() {

    }

    @Override
    protected PresenterState getPresenterState() {
        return navigator;
    }

    /**
     * Every attach refreshes the timer display from the running countdown, so a view attached
     * mid-countdown shows the remaining seconds instead of a reset timer.
     */
    @Override
    public void attachView(VerificationView v) {
        super.attachView(v);

        this.view = v;
        if (!registered) {
            register();
        }
        refreshView();
    }

    /**
     * Reads the view without a null check; it is called only from attachView after the view is
     * assigned.
     */
    private void refreshView() {
        if (countdownUseCase != null && countdownUseCase.isRunning()) {
            view.showTimer();
            view.setTimerSeconds(countdownUseCase.getRemainingSeconds());
        } else {
            view.hideTimer();
        }
    }

    /**
     * Only the view and the navigator are dropped here; running use cases keep going, and their
     * callbacks check the view for null before touching it.
     */
    @Override
    public void detachView() {
        super.detachView();

        view = null;
        navigator.detach();
    }

    /**
     * Requests and the countdown go on while the screen is stopped (the driver reads the code in
     * another app), so their callbacks close the loading dialog; they end with the screen.
     */
    @Override
    public void onDestroy() {
        if (countdownUseCase != null) {
            countdownUseCase.cancel();
        }

        if (registerUseCase != null) {
            registerUseCase.cancel();
        }

        if (tokenUseCase != null) {
            tokenUseCase.cancel();
        }
    }

    /**
     * The cast throws ClassCastException if the state is not a HomeFragmentActions.
     */
    @Override
    public void setPresenterState(PresenterState presenterState) {
        navigator.attach((HomeFragmentActions) presenterState);
    }

    public void requestToken() {
        tokenAction.call();
    }

    /**
     * On success the request object is saved in the session as given, together with its push
     * token.
     */
    private void requestAccessToken(final AccessTokenRequest request) {
        view.onRetryRequested();

        tokenUseCase = new AccessTokenUseCase(aberApi);
        tokenUseCase
                .withRequest(request)
                .execute(new UseCaseCallback<Token>() {
                    @Override
                    public void onNext(ApiRequest req, Token token) {
                        onToken(req, token);
                    }

                    @Override
                    public void onCompleted(ApiRequest req) {
                        tokenUseCase = null;
                        if (view != null) {
                            view.onCancelRequested();
                            view.hideTimer();
                        }
                    }

                    @Override
                    public void onError(ApiRequest req, Throwable error) {
                        tokenUseCase = null;
                        retryAction = tokenAction;

                        if (view != null) {
                            view.onCancelRequested();
                            view.hideTimer();
                        }

                        ErrorHandler.handle(error, view);
                    }

                    public void onToken(ApiRequest req, Token token) {
                        // Cleared before the token is handled so tokenAction can run again.
                        tokenUseCase = null;
                        // A token that needs registration keeps the driver on this screen and
                        // writes nothing to the session.
                        if (token.needToRegister()) {
                            //show error message
                            if (view != null) {
                                view.showNeedToRegister();
                            }
                        } else {
                            /* Save the session: the token, the access token
                             * request and its push token */
                            sessionStore.setUserId(token.getUserId());
                            sessionStore.setToken(token);
                            sessionStore.setAccessTokenRequest(request);
                            sessionStore.setGcmToken(request.getPushToken());

                            // Navigation comes only after the session is fully saved.
                            navigator.navigateToStart();
                        }
                    }
                });

    }

    public void register() {
        registerAction.call();
    }

    /**
     * Emits the values between start 1 and end 60 to the view's timer; while it runs,
     * registerAction refuses to resend the code.
     */
    private void startCountdown() {
        countdownUseCase = new CountdownUseCase();
        countdownUseCase
                .withStart(1)
                .withEnd(60)
                .execute(new UseCaseCallback<Integer>() {
                    @Override
                    public void onNext(ApiRequest request, Integer integer) {
                        onCountdown(request, integer);
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {
                        if (view != null) {
                            view.hideTimer();
                        }
                        // Clearing the field lets registerAction and refreshView treat the
                        // countdown as over.
                        countdownUseCase = null;
                    }

                    @Override
                    public void onError(ApiRequest request, Throwable error) {
                        // An error also ends the countdown, but the view's timer stays shown until
                        // the next attach refreshes it.
                        countdownUseCase = null;
                    }

                    public void onCountdown(ApiRequest request, Integer tick) {
                        if (view != null) {
                            view.showTimer();
                            view.setTimerSeconds(tick);
                        }
                    }
                });
    }

    /**
     * Has no effect.
     */
    public void onRegistered() {
    }

    // Re-runs the action that failed last
    public void retry() {
        // retryAction stays null until a verify or token request fails, so retry before any
        // failure does nothing; after a failure it keeps pointing at that action even once a later
        // attempt succeeds.
        if (retryAction != null) {
            retryAction.call();
        }
    }
}
