/*
 * Drives the bank account screen. The component sets the repository and session store, attachView
 * keeps the screen, start builds a DriverProfileUseCase for the stored user id and sends the
 * loaded profile to the screen, and stop cancels that request. The setters must run before start,
 * since start reads sessionStore and hands repository to the use case.
 */
package com.cydarel.ajancy.driver.presentation.bankaccount;

import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DriverProfileUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.preferences.PreferencesStore;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.driver.presentation.view.bank_account.BankAccountView;

/**
 * Loads the signed-in driver's profile on each start and shows its bank account details.
 */
public class BankAccountPresenter implements Presenter<BankAccountView> {

    private DataRepository repository;
    private PreferencesStore sessionStore;
    private BankAccountView view;
    private DriverProfileUseCase profileUseCase;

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
        profileUseCase = new DriverProfileUseCase(repository);
        profileUseCase
                .withDriverId(sessionStore.getUserId())
                .execute(new UseCaseCallback<DriverProfile>() {
                    @Override
                    public void onNext(ApiRequest request, DriverProfile profile) {
                        // The profile can arrive after detachView; this check drops it then
                        // instead of touching a closed screen.
                        if (view != null) {
                            view.showProfile(profile);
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
        if (profileUseCase != null) {
            profileUseCase.cancel();
        }
    }

    @Override
    public void attachView(BankAccountView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
