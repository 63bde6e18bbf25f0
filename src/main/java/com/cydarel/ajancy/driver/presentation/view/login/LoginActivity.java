package com.cydarel.ajancy.driver.presentation.view.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.cydarel.ajancy.driver.R;

/**
 * this activity handles login process using two fragments MobileNumberFragment and VerificationFragment
 *
 * @see MobileNumberFragment is handle phone number input and submission
 * @see VerificationFragment is handle verification process of phone number
 *
 *
 */
public class LoginActivity extends AppCompatActivity implements MobileNumberFragment.OnNumberSubmitListener, VerificationFragment.OnBackListener {


    /**
     * presenter fragment of activity
     */
    private MobileNumberFragment mobileNumberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Only the first creation adds the phone step. After recreation the fragment manager
        // restores the fragments itself.
        if (savedInstanceState == null) {
            mobileNumberFragment = new MobileNumberFragment();
            mobileNumberFragment.setListener(this);
            // No back stack entry here, so back from the phone step leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mobileNumberFragment)
                    .commit();
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments the fragment manager restores after recreation get their listener here.
        if (fragment instanceof MobileNumberFragment) {
            ((MobileNumberFragment) fragment).setListener(this);
        } else if (fragment instanceof VerificationFragment) {
            ((VerificationFragment) fragment).setBackListener(this);
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public void onNumberSubmitted(String mobileNumber) {
        // Number and listener are plain setters set before the commit, so they are in place when
        // the fragment's view is created.
        final VerificationFragment verificationFragment = new VerificationFragment();
        verificationFragment.setMobileNumber(mobileNumber);
        verificationFragment.setBackListener(this);
        replaceFragment(verificationFragment);
    }

    @Override
    public void onBack() {
        // Pops the verification step pushed by replaceFragment.
        getSupportFragmentManager().popBackStack();
    }
}
