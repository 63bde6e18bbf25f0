/*
 * Shows the driver's bank account details under a toolbar titled from bank_property_title with a
 * back button. After binding its six text views, it sets each of them to the loaded font in bold.
 * Profile data arrives from the presenter through showProfile, which fills only the Sheba number.
 * The presenter is made by a factory and passed through the app component.
 */
package com.cydarel.ajancy.driver.presentation.view.bank_account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydarel.ajancy.commons.data.model.DriverProfile;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.bankaccount.BankAccountPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.ToolbarPresenterActivity;

public class BankAccountActivity
        extends ToolbarPresenterActivity<BankAccountPresenter, BankAccountView>
        implements BankAccountView {
    
    @Bind(R.id.txtShebaNumber) TextView txtShebaNumber;
    @Bind(R.id.txtBankName) TextView txtBankName;
    @Bind(R.id.txtShebaNumberTitle) TextView txtShebaNumberTitle;
    @Bind(R.id.txtCardNumberTitle) TextView txtCardNumberTitle;
    @Bind(R.id.txtBankNameTitle) TextView txtBankNameTitle;
    @Bind(R.id.txtBankAccountTitle) TextView txtBankAccountTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind before applyFonts, which reads all six text views.
        ButterKnife.bind(this);
        toolbar.setTitle(getString(R.string.bank_property_title));
        toolbar.showBackButton();
        applyFonts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_bank_account;
    }

    @Override
    protected String getScreenName() {
        // getSimpleName yields "BankAccountActivity", so renaming the class changes the reported
        // screen name.
        return getClass().getSimpleName();
    }

    @Override
    protected PresenterFactory<BankAccountPresenter> createPresenterFactory() {
        return new PresenterFactory<BankAccountPresenter>() {
            @Override
            public BankAccountPresenter create() {
                // Each call to create makes a new BankAccountPresenter and returns it after
                // passing it through the app component's inject.
                return createPresenter();
            }

            public BankAccountPresenter createPresenter() {
                return DriverApplication.getAppComponent()
                        .inject(new BankAccountPresenter());
            }
        };
    }

    @Override
    public void showProfile(DriverProfile profile) {
        // Only the Sheba field is written, so the bank name and title views keep their layout
        // text. profile must be non-null, or this call throws.
        txtShebaNumber.setText(profile.getShebaNumber());
    }
    private void applyFonts(){
        try {
            // A font load failure is printed and leaves all six views in their layout font. A
            // failure partway through leaves the earlier views changed.
            Typeface nika_rgFont = FontLoader.load(this, getString(R.string.iran_sans_font));
            txtCardNumberTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtBankName.setTypeface(nika_rgFont,Typeface.BOLD);
            txtBankNameTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtShebaNumber.setTypeface(nika_rgFont,Typeface.BOLD);
            txtShebaNumberTitle.setTypeface(nika_rgFont,Typeface.BOLD);
            txtBankAccountTitle.setTypeface(nika_rgFont,Typeface.BOLD);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
