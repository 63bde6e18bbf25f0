package com.cydarel.ajancy.driver.presentation.view.profile;

import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.presentation.view.callback.ProgressView;

/**
 * View contract of the profile screen, implemented by {@link ProfileActivity}.
 */
public interface ProfileView extends ProgressView {
    /**
     * Each bitmap goes straight to its ImageView, and null clears the image.
     */
    void showProfileImage(Bitmap image);
    /**
     * Null leaves the screen unchanged.
     */
    void showDriver(Driver driver);
    void showPlateImage(Bitmap image);
}
