/*
 * Second login step: shows which number the code goes to and lets the driver request a code, enter
 * it and log in, or go back to change the number. Buttons forward to an AuthPresenter built
 * through the app component. The presenter reports back through VerificationView methods that
 * drive the timer, progress, errors and a retry dialog. The number is set with setMobileNumber and
 * kept across recreation through the saved state, and login goes ahead only after the Google Play
 * services check passes.
 */
package com.cydarel.ajancy.driver.presentation.view.login;

import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.login.AuthPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterFragment;
import com.cydarel.ajancy.driver.presentation.view.custom.OneButtonConfirmDialog;
import com.cydarel.ajancy.driver.presentation.view.custom.SnackbarUtils;

public class VerificationFragment extends PresenterFragment<AuthPresenter, VerificationView> implements VerificationView {

    /**
     * Set through setMobileNumber or restored in onCreateView; exposed through getMobileNumber and
     * shown in the message text.
     */
    private String mobileNumber;
    private EditText codeInput;
    private TextView timerText;
    private TextView changeText;
    private View confirmView;
    private RpButton loginButton;
    private OnBackListener backListener;
    private RpButton getCodeButton;
    /**
     * Built on the first network error and reused afterwards, so repeated errors show the same
     * dialog instead of stacking new ones.
     */
    private MaterialDialog retryDialog;
    private TextView mobileText;


    public interface OnBackListener {
        void onBack();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // After recreation the number comes back from the saved state.
        if (savedInstanceState != null) {
            // Reads the value stored under the same key in onSaveInstanceState; on first creation
            // the field keeps what setMobileNumber stored.
            mobileNumber = savedInstanceState.getString("mobileNumber");
        }
        View view = inflater.inflate(R.layout.fragment_mvp_verification, parent, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        codeInput = (EditText) view.findViewById(R.id.input_code_password);
        timerText = (TextView) view.findViewById(R.id.txt_timer);
        confirmView = view.findViewById(R.id.btn_confirm);
        loginButton = (RpButton) view.findViewById(R.id.loginBtn);
        getCodeButton = (RpButton) view.findViewById(R.id.btn_get_code);
        changeText = (TextView) view.findViewById(R.id.txtchange);
        mobileText = (TextView) view.findViewById(R.id.txt_mobile_number);
        // Each control forwards to its handler: login, code request, and the change link that
        // leads back to number entry.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClicked();
            }
        });
        changeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeClicked();
            }
        });

        applyIranSansFont();
        // highlight the mobile number inside the message
        String message = getString(R.string.txt_security_code) + " " + getMobileNumber() + " " + getString(R.string.txt_will_be_sent);
        Spannable spanText = new SpannableString(message);

        // Colors from just after the code text and its space up to two characters past the code
        // text plus the number. With a 10-character code text and an 11-digit number, the number
        // sits at 11 to 21, and the span runs from 11 up to 23 exclusive, so the number and the
        // space after it are colored.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.buttons_orange)), getString(R.string.txt_security_code).length() + 1, (
                getString(R.string.txt_security_code) + getMobileNumber()).length() +
                2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileText.setText(spanText, android.widget.TextView.BufferType.SPANNABLE);
    }

    private void applyIranSansFont() {
        try {
            Typeface iranSansTypeFace = FontLoader.loadTypeface(getContext(), getString(R.string.iran_sans_font));
            timerText.setTypeface(iranSansTypeFace, Typeface.BOLD);
            mobileText.setTypeface(iranSansTypeFace, Typeface.BOLD);
            codeInput.setTypeface(iranSansTypeFace, Typeface.BOLD);
            changeText.setTypeface(iranSansTypeFace, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void showNeedToRegister() {
        // A short orange snackbar on the fragment's view.
        SnackbarUtils.makeSnackbar(getView(), getResources().getString(R.string.txt_message_driver_need_to_register),
                SnackbarUtils.SnackbarDuration.SHORT, getResources().getColor(R.color.orange_low)).show();

    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showError(String errorText) {
        // The same style as the registration notice but shown for longer, with the presenter's
        // error text.
        SnackbarUtils.makeSnackbar(getView(), errorText,
                SnackbarUtils.SnackbarDuration.LONG, getResources().getColor(R.color.orange_low)).show();

    }

    @Override
    public void showNetworkError() {
        if (retryDialog == null) {
            // Not cancelable, so the driver must choose retry or the negative button to leave it.
            retryDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.title_dialog_network_problem)
                    .content(R.string.message_network_problem)
                    .positiveText(R.string.txt_dialog_retry)
                    .negativeText(R.string.txt_dialog_negative)
                    .cancelable(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            presenter.onRegistered();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            presenter.retry();
                        }
                    }).build();

        }
        retryDialog.show();
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreateView.
        outState.putString("mobileNumber", mobileNumber);
    }

    @Override
    protected String getTagName() {
        // A fixed tag, unlike the getSimpleName tags used on the other screens, so renaming the
        // class does not change it.
        return "VerificationView";
    }

    @Override
    protected PresenterFactory<AuthPresenter> createPresenterFactory() {
        return new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public AuthPresenter createPresenter() {
                // Injected through the app component so the presenter's dependencies are set;
                // create returns it through the raw Presenter type.
                return DriverApplication.getAppComponent().inject(new AuthPresenter());
            }
        };
    }

    @Override
    public String getCode() {
        // Raw, untrimmed text of the code field; an empty string when nothing has been typed.
        return codeInput.getText().toString();
    }

    public void onGetCodeClicked() {
        // Requesting a code needs no Play services check, unlike login.
        presenter.register();
    }


    public void onLoginClicked() {
        // checkPlayServices shows its own dialog when it fails, so here a failure just stops the
        // token request.
        if (checkPlayServices()) {
            presenter.requestToken();
        }
    }

    @Override
    public void showTimer() {
        timerText.setVisibility(View.VISIBLE);
    }


    @Override
    public void setTimerSeconds(Integer seconds) {
        // seconds must be non-null, because toString is called on it; the value is shown as its
        // decimal text.
        timerText.setText(seconds.toString());
    }

    @Override
    public void hideTimer() {
        timerText.setText(null);
        // INVISIBLE rather than GONE keeps the timer's space in the layout, so the surrounding
        // views do not shift.
        timerText.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRetryRequested() {
        // Presenter-driven retry and cancel delegate to the inherited retryRequest and
        // cancelRequest.
        retryRequest();
    }

    @Override
    public void onCancelRequested() {
        cancelRequest();
    }

    public void onChangeClicked() {
        // With no back listener set, the change link does nothing.
        if (backListener != null)
            backListener.onBack();
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }


    /**
     * checks that Google Play services is installed and up to date, showing a dialog otherwise
     */
    public boolean checkPlayServices() {
        // Stays false unless both the availability check and the version comparison pass.
        boolean passed = false;
        // A SUCCESS status goes on to compare versions. SERVICE_VERSION_UPDATE_REQUIRED shows the
        // update dialog, and any other status shows the installation problem dialog.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (status == ConnectionResult.SUCCESS)
            try {
                int version = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                // Compares the installed package's version code with the one the app was built
                // against. An installed value lower than the required one shows the update dialog
                // and returns false; an equal or higher value returns true.
                PackageInfo packageinfo = getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
                Log.e("dev_beta", "device version code: " + packageinfo.versionCode + " app version code: " + version);

                if (packageinfo.versionCode < version)
                    new OneButtonConfirmDialog().newInstance(getString(R.string.justError), getString(R.string.pleaseUpdate)).show(getFragmentManager(), "NEED_UPDATE");
                else passed = true;
            } catch (Exception e) {
                // If the package lookup fails, the error is printed, no dialog appears, and the
                // method returns false.
                e.printStackTrace();
            }
        else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
            new OneButtonConfirmDialog().newInstance(getString(R.string.justError), getString(R.string.pleaseUpdate)).show(getFragmentManager(), "NEED_UPDATE");
        else
            new OneButtonConfirmDialog().newInstance(getString(R.string.justError), getString(R.string.isplayServiceinstalled)).show(getFragmentManager(), "PLAY_SERVICE_PROBLEM");

        return passed;
    }
}
