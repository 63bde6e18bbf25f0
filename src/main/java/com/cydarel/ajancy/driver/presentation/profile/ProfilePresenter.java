/*
 * Manages the driver profile screen. onCreate starts loading the driver. If a view is attached
 * when the driver arrives, the presenter shows the driver and starts two separate image loads, one
 * for the avatar and one for the plate image. Each load is a ScaledBitmapUseCase kept in its own
 * field. Each loader cancels its earlier task before starting a new one, and clears its field on
 * completion. Every callback checks that view is not null, because the view may detach while a
 * load is running. setDataManager must run before onCreate, since each task is built from
 * dataManager.
 */
package com.cydarel.ajancy.driver.presentation.profile;

import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.data.repository.DataRepository;
import com.cydarel.ajancy.commons.domain.task.ApiRequest;
import com.cydarel.ajancy.commons.domain.task.DriverRequest;
import com.cydarel.ajancy.commons.domain.task.ScaledBitmapUseCase;
import com.cydarel.ajancy.commons.domain.task.UseCaseCallback;
import com.cydarel.ajancy.commons.error.ErrorHandler;
import com.cydarel.ajancy.commons.presentation.state.PresenterState;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.driver.presentation.view.profile.ProfileView;

import javax.inject.Inject;

public class ProfilePresenter implements Presenter<ProfileView> {

    private DataRepository dataManager;
    private ProfileView view;
    /**
     * Holds the driver load until its onCompleted clears it.
     */
    private DriverRequest driverTask;
    private ScaledBitmapUseCase avatarTask;
    private ScaledBitmapUseCase plateImageTask;

    @Inject
    public void setDataManager(DataRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onCreate() {
        // dataManager must already be injected by ProfilePresenterFactory, because the task is
        // built from it here.
        driverTask = new DriverRequest(dataManager);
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
            public void onError(ApiRequest request, Throwable e) {
                // The error is shown only while a view is attached; the stack trace is printed
                // either way.
                if (view != null)
                    ErrorHandler.handleError(e, view);
                e.printStackTrace();
            }

            public void onDriverLoaded(ApiRequest request, Driver driver) {
                // If no view is attached when the driver arrives, nothing is shown and neither
                // image load starts. attachView does not repeat the load.
                if (view != null) {
                    view.showDriver(driver);
                    // The avatar and plate loads run independently, so either image may reach the
                    // view first or fail on its own.
                    loadAvatar(driver.getAvatarUrl());
                    loadPlateImage(driver.getVehicle().getPlateNumberImage());
                }
            }
        });
    }

    private void loadAvatar(String url) {
        // Cancelling the earlier task means only the newest avatar load can reach the view. For
        // example, a second driver result arriving during a load replaces the first request.
        if (avatarTask != null)
            avatarTask.cancel();
        avatarTask = new ScaledBitmapUseCase(dataManager);
        avatarTask.withImageUrl(url);
        avatarTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onAvatarLoaded(request, (Bitmap) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                // Clearing the field means the next loadAvatar has nothing to cancel.
                avatarTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                if (view != null)
                    ErrorHandler.handleError(e, view);
                e.printStackTrace();
            }

            public void onAvatarLoaded(ApiRequest request, Bitmap bitmap) {
                if (view != null) {
                    view.showProfileImage(bitmap);
                }
            }
        });
    }

    private void loadPlateImage(String url) {
        // This works the same way as the avatar loader, with its own field, so cancelling one
        // never affects the other.
        if (plateImageTask != null)
            plateImageTask.cancel();
        plateImageTask = new ScaledBitmapUseCase(dataManager);
        plateImageTask.withImageUrl(url);
        plateImageTask.execute(new UseCaseCallback() {
            @Override
            public void onNext(ApiRequest request, Object result) {
                onPlateImageLoaded(request, (Bitmap) result);
            }

            @Override
            public void onCompleted(ApiRequest request) {
                plateImageTask = null;
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                if (view != null)
                    ErrorHandler.handleError(e, view);
                e.printStackTrace();
            }

            public void onPlateImageLoaded(ApiRequest request, Bitmap bitmap) {
                if (view != null) {
                    view.showPlateImage(bitmap);
                }
            }
        });
    }

    @Override
    public void restoreState(PresenterState state) {

    }

    @Override
    public void attachView(ProfileView view) {
        // This only stores the view; a driver loaded while no view was attached is not shown
        // again.
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onStop() {

    }
}
