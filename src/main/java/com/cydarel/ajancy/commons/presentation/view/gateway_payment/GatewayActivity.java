package com.cydarel.ajancy.commons.presentation.view.gateway_payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydarel.ajancy.commons.AppResources.Ids;
import com.cydarel.ajancy.commons.AppResources.Layouts;
import com.cydarel.ajancy.commons.AppResources.Strings;

/**
 * Payment page for adding credit: shows the amount given in the long extra "credit" and a pay
 * button. The payment gateway behind it is a billing service this app cannot reach, so this page
 * stands in for it and answers unpaid: paying reports that nothing was paid and closes the page
 * with RESULT_CANCELED. No credit is added and the charge endpoint is never called.
 */
public class GatewayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_gateway);
        long credit = getIntent().getLongExtra("credit", 0L);
        ((TextView) findViewById(Ids.txtGatewayAmount))
                .setText(getString(Strings.txt_transaction_value, String.valueOf(credit)));
        // Back and pay alike end unpaid.
        setResult(RESULT_CANCELED);
        findViewById(Ids.btnGatewayPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(GatewayActivity.this, Strings.gateway_not_paid, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
