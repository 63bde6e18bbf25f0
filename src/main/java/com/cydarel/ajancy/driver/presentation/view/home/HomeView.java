package com.cydarel.ajancy.driver.presentation.view.home;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.cydarel.ajancy.commons.domain.model.BadgeItemType;
import com.cydarel.ajancy.commons.domain.model.Triple;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;
import com.cydarel.ajancy.commons.service.local.AberLocationSettingsResult;

/**
 * Screen contract for the driver home, driven by its presenter. Two progress indicators, empty and
 * no-trips states, online status, map visibility, location settings and permission prompts, and
 * badge counts are each switched separately.
 */
public interface HomeView extends ProgressView {

    void showEmpty();

    void hideEmpty();

    boolean isTracking();

    void startTracking();

    void showStatus(int messageId);

    void showTimestamp(long timestamp);

    void showImage(Bitmap screenShot);

    void updateLocation(Location location);

    void onPlayServicesError(ConnectionResult result);

    void showBadge(BadgeItemType badgeEnum);

    void showBadgeCount(BadgeItemType type, int count);

    /**
     * Three durations arrive together in one Triple rather than through three calls.
     */
    void showDurations(Triple<Long, Long, Long> durations);

    void onLocationSettingsResult(AberLocationSettingsResult settingsResult);


    void showDuration(Long duration);
    void showDialog(String title, String message);
    void setOnline(boolean isOnline);
    void showToast(String message);
    void closeTripMoreView();
    void hideMap();
    void enableLocation();

    void requestPermission();

    void showNoTrips();

    void hideNoTrips();

    void openNewTrip();

    boolean isOnline();
    void goOnline();

    Integer getBadgeCount();

    void showBadges();

    void hideBadges();

    void refreshTrips();

    void stopRefresh();

    void showRetryDialog();

    void showLocationServiceDialog();
}
