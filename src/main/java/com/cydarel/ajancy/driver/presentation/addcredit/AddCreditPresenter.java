/*
 * Drives the add-credit screen. The component sets the repository and session store, attachView
 * keeps the screen, start builds a DriverUseCase for the stored user id and sends the loaded
 * driver to the screen, and stop cancels that request. The setters must run before start, since
 * start reads sessionStore and hands repository to the use case.
 */
package com.cydarel.ajancy.driver.presentation.addcredit;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DriverUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.driver.presentation.view.AddCredit.AddCreditView;

/**
 * Loads the signed-in driver on each start and shows the driver's current credit.
 */
public class AddCreditPresenter implements Presenter<AddCreditView> {

    private DataRepository repository;
    private PreferencesStore sessionStore;
    private AddCreditView view;
    private DriverUseCase driverUseCase;

    public void setRepository(DataRepository repository) {
        this.repository = repository;
    }

    public void setSessionStore(PreferencesStore sessionStore) {
        this.sessionStore = sessionStore;
    }

    @Override
    public void start() {
        // A new use case is built on each start, so stop cancels only the request of the latest
        // start.
        driverUseCase = new DriverUseCase(repository);
        driverUseCase
                .withDriverId(sessionStore.getUserId())
                .execute(new UseCaseCallback<Driver>() {
                    @Override
                    public void onNext(ApiRequest request, Driver driver) {
                        // The load can finish after detachView; this check drops the result then.
                        if (view != null) {
                            view.showCredit(driver);
                        }
                    }

                    @Override
                    public void onCompleted(ApiRequest request) {
                    }

                    @Override
                    public void onError(ApiRequest request, Throwable error) {
                        // Errors go to ErrorHandler with the current view, which is null once the
                        // screen has detached.
                        ErrorHandler.handle(error, view);
                    }
                });
    }

    @Override
    public void stop() {
        if (driverUseCase != null) {
            driverUseCase.cancel();
        }
    }

    @Override
    public void attachView(AddCreditView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
