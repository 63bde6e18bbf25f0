/*
 * Shows a driver's current credit and starts the payment gateway with the amount typed into
 * edtCharge. onCreate inflates the layout, binds views and applies the bold font. The presenter
 * comes from a factory that has the app component inject a fresh AddCreditPresenter, and
 * showCredit renders the balance with the currency label.
 */
package com.cydarel.ajancy.driver.presentation.view.AddCredit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.data.model.Driver;
import com.cydarel.ajancy.commons.presentation.presenter.Presenter;
import com.cydarel.ajancy.commons.presentation.presenter.PresenterFactory;
import com.cydarel.ajancy.commons.presentation.view.gateway_payment.GatewayActivity;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.DriverApplication;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.presentation.addcredit.AddCreditPresenter;
import com.cydarel.ajancy.driver.presentation.view.base.PresenterActivity;

public class AddCreditActivity extends PresenterActivity<AddCreditPresenter, AddCreditView>
        implements AddCreditView {

    @Bind(R.id.txtCurrentCredit)
    TextView txtCurrentCredit;

    @Bind(R.id.edtCharge)
    EditText edtCharge;

    @Bind(R.id.btnCharge)
    RpButton btnCharge;

    @OnClick(R.id.btnBack)
    void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btnCharge)
    void onChargeClicked() {

        // The intent is built before parsing, but it is only started when parsing succeeds.
        Intent intent = new Intent(this, GatewayActivity.class);
        // Removes the Arabic thousands separator and ASCII commas, then trims, so "12٬500" or
        // "12,500" becomes 12500. Empty or non-digit input opens nothing.
        try {
            intent.putExtra("credit",Long.valueOf(edtCharge.getText().toString().replaceAll("٬","").replaceAll(",", "").trim()));
        } catch (NumberFormatException e) {
            return;
        }
        // The gateway receives the amount as a Long extra under the key "credit".
        startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit);
        // Binding must follow setContentView so the views exist, and setupFont must follow binding
        // because it uses edtCharge.
        ButterKnife.bind(this);
        setupFont();
    }

    @Override
    protected String getScreenName() {
        // Yields "AddCreditActivity" for this class, or the subclass name if extended.
        return getClass().getSimpleName();
    }

    @Override
    protected PresenterFactory<AddCreditPresenter> createPresenterFactory() {
        // Raw PresenterFactory: create delegates to createPresenter, which hands a new
        // AddCreditPresenter to the app component for injection and returns what inject gives
        // back.
        return new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public AddCreditPresenter createPresenter() {
                return DriverApplication.getAppComponent().inject(new AddCreditPresenter());
            }
        };
    }

    @Override
    public void showCredit(Driver driver) {
        // The format string receives driver.getCredit(), then a space and the currency label are
        // appended; a credit of 5000 shows the formatted text, then " ", then the label.
        txtCurrentCredit.setText(String.format(getString(R.string.add_credit_current_credit), driver.getCredit()) + " " + getResources().getString(R.string.txt_label_currency));

    }


    private void setupFont() {
        try {
            Typeface font = FontLoader.loadTypeface(this, getString(R.string.iran_sans_font));
            edtCharge.setTypeface(font, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
