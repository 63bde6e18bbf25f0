/*
 * Displays a driver's profile: name, score, mobile, sheba number, email and vehicle as text, plus
 * a profile photo and a plate image. onCreate binds the views, sets up the toolbar and applies the
 * font named by R.string.iran_sans_font. The presenter is created through a factory that injects
 * its dependencies, and it supplies data through the three ProfileView methods. Views are unbound
 * in onDestroy, so those methods must not be called after that.
 */
package com.cydarel.ajancy.driver.presentation.view.profile;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.profile.ProfilePresenter;
import com.cydarel.ajancy.driver.presentation.view.base.ToolbarPresenterActivity;

public class ProfileActivity extends ToolbarPresenterActivity<ProfilePresenter, ProfileView> implements ProfileView {

    @Bind(R.id.userName) TextView txt_userName;
    @Bind(R.id.txt_score_lable) TextView txt_score_lable;
    @Bind(R.id.txt_score) TextView txt_score;
    @Bind(R.id.txt_mobile_lable) TextView txt_mobile_lable;
    @Bind(R.id.txt_mobile) TextView txt_mobile;
    @Bind(R.id.txt_sheba_lable) TextView txt_sheba_lable;
    @Bind(R.id.txt_sheba) TextView txt_sheba;
    @Bind(R.id.txt_email_lable) TextView txt_email_lable;
    @Bind(R.id.txt_email) TextView txt_email;
    @Bind(R.id.txt_car_lable) TextView txt_car_lable;
    @Bind(R.id.txt_car) TextView txt_car;
    @Bind(R.id.txt_plate_lable) TextView txt_plate_lable;
    
    @Bind(R.id.imgProfile) ImageView imgProfile;
    @Bind(R.id.img_plate) ImageView img_plate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initToolbar and applyFonts, since applyFonts sets typefaces on the
        // bound fields.
        ButterKnife.bind(this);
        initToolbar();
        applyFonts();
    }

    private void initToolbar() {
        toolbar.setTitle(getString(R.string.profile));
        toolbar.showBackButton();
    }

    @Override
    public void showDriver(final Driver driver) {
        // A null driver leaves every field as the layout defined it.
        if (driver != null) {
            txt_userName.setText(driver.getFullName());
            // The dash is a placeholder that the getTotalScore call below replaces.
            txt_score.setText("-");
            txt_mobile.setText(driver.getMobile());
            // getProfile and getVehicle are dereferenced without a check, so the driver must carry
            // both.
            txt_sheba.setText(driver.getProfile().getShebaNumber());
            // A null email leaves whatever text the email field already holds.
            if (driver.getEmail() != null) {
                txt_email.setText(driver.getEmail());
            }
            txt_car.setText(driver.getVehicle().getName());
            txt_score.setText(driver.getTotalScore());
        }
    }

    @Override
    public void showProfileImage(final Bitmap image) {
        // Replaces any earlier image each time the presenter delivers one.
        imgProfile.setImageBitmap(image);
    }

    @Override
    public void showPlateImage(Bitmap image) {
        img_plate.setImageBitmap(image);
    }

    @Override
    protected String getScreenName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected PresenterFactory<ProfilePresenter> createPresenterFactory() {
        return new PresenterFactory<ProfilePresenter>() {
            @Override
            public ProfilePresenter create() {
                // The factory returns the result of inject, not the bare new instance.
                return DriverApplication.getAppComponent().inject(new ProfilePresenter()); // inject presenter dependencies
            }
        };
    }

    private void applyFonts() {
        try {
            // The name and the labels get the bold style and the values get the plain one. A load
            // failure is printed and leaves the default fonts.
            Typeface typeface = FontLoader.load(this, getString(R.string.iran_sans_font));

            txt_userName.setTypeface(typeface, Typeface.BOLD);

            txt_score_lable.setTypeface(typeface, Typeface.BOLD);
            txt_mobile_lable.setTypeface(typeface, Typeface.BOLD);
            txt_sheba_lable.setTypeface(typeface, Typeface.BOLD);
            txt_email_lable.setTypeface(typeface, Typeface.BOLD);
            txt_car_lable.setTypeface(typeface, Typeface.BOLD);
            txt_plate_lable.setTypeface(typeface, Typeface.BOLD);

            txt_score.setTypeface(typeface);
            txt_mobile.setTypeface(typeface);
            txt_sheba.setTypeface(typeface);
            txt_email.setTypeface(typeface);
            txt_car.setTypeface(typeface);

        } catch (Exception ex)  {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound fields; a showDriver or image call after this would throw
        // NullPointerException.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
