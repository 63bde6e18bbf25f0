package com.cydarel.ajancy.driver.presentation.view.home;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.cydarel.ajancy.commons.domain.model.BadgeItemType;
import com.cydarel.ajancy.commons.domain.model.Triple;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;
import com.cydarel.ajancy.commons.service.local.AberLocationSettingsResult;

/**
 * Screen contract for the driver home, driven by its presenter. Service state, its dialogs, credit
 * and profile, online status, location settings and permission prompts, and badge counts are each
 * switched separately.
 */
public interface HomeView extends ProgressView {

    void showServiceStoppedDialog();

    void showNetworkRetryDialog();

    boolean hasLocationPermission();

    void wakeUpScreen();

    void setSelectedFilter(int filter);

    void updateCredit(long credit);

    void setProfileImage(Bitmap image);

    void showMyLocation(Location location);

    void onPlayServicesError(ConnectionResult result);

    void hideBadge(BadgeItemType badgeEnum);

    void setBadge(BadgeItemType type, int count);

    /**
     * Three badge counts arrive together in one Triple rather than through three calls.
     */
    void updateBadgeCounts(Triple<Long, Long, Long> counts);

    void onLocationSettingsResult(AberLocationSettingsResult settingsResult);


    void showCredit(Long credit);
    void showDialog(String title, String message);
    void setOnline(boolean isOnline);
    void setProfileName(String name);
    void closeTripMoreView();
    void dismissServiceStoppedDialog();
    void dismissLocationDialog();

    void showLocationRetryMessage();

    void onServiceActivated();

    void onServiceDeactivated();

    void openNewTrip();

    boolean closeDrawerIfOpen();
    void handleBack();

    Integer getProfileImageSize();

    void showBadges();

    void hideBadges();

    void hideInitView();

    void requestLocationPermission();

    void showRetryDialog();

    void showLocationServiceDialog();
}
