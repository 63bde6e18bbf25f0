/*
 * Loads the logged-in driver's record for the invitation screen and shows it on the attached view.
 * start builds a DriverUseCase from the injected repository and the user id in the session store,
 * and stop cancels it; the loaded driver is also kept in a field. Both setters must be called
 * before start, and a view must be attached before a driver arrives because the result handler
 * calls it without a null check.
 */
package com.cydarel.ajancy.driver.presentation.invitation;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DriverUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.driver.presentation.view.invitation.InvitationView;

public class InvitationPresenter implements Presenter<InvitationView> {

    private DataRepository repository;
    private InvitationView view;
    /**
     * The last driver delivered by the use case; null until the first result.
     */
    private Driver driver;
    private PreferencesStore sessionStore;
    private DriverUseCase driverUseCase;

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    public void setSessionStore(PreferencesStore sessionStore) {

        this.sessionStore = sessionStore;
    }

    @Override
    public void start() {
        // A new use case is built on every start, replacing the one that stop cancels.
        driverUseCase = new DriverUseCase(repository);
        driverUseCase
                .withDriverId(sessionStore.getUserId())
                .execute(new UseCaseCallback<Driver>() {
                    @Override
                    public void onNext(ApiRequest request, Driver driver) {
                        onDriverLoaded(request, driver);
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {

                    }

                    @Override
                    public void onError(ApiRequest request, Throwable error) {
                        // Errors go to the shared ErrorHandler together with the current view,
                        // which is null after detachView.
                        ErrorHandler.handle(error, view);
                    }

                    public void onDriverLoaded(ApiRequest request, Driver driver) {
                        InvitationPresenter.this.driver = driver;
                        view.showDriver(driver);
                    }
                });
    }

    @Override
    public void attachView(InvitationView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Cancelling keeps results from reaching the screen after it stops; the null check covers stop
     * before start.
     */
    @Override
    public void stop() {
        if (driverUseCase != null) {
            driverUseCase.cancel();
        }
    }

    /**
     * The given state is ignored.
     */
    @Override
    public void setPresenterState(PresenterState presenterState) {

    }
}
