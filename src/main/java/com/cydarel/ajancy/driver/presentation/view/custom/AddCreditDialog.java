/*
 * Shows a dialog over a dimmed background where the user sees a credit balance and types an amount
 * to add. Views are bound and given a bold font in onViewCreated. The host pushes the balance in
 * through updateBalance and receives the parsed amount, or a close request, through the
 * AddCreditListener set with setListener. Neither button dismisses the dialog here; that is left
 * to the listener.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class AddCreditDialog extends BaseDialogFragment {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_label_credit)
    TextView txtLabelCredit;
    @Bind(R.id.txt_credit_balance)
    TextView txtCreditBalance;
    @Bind(R.id.txt_credit_currency)
    TextView txtCreditCurrency;
    @Bind(R.id.txt_label_amount)
    TextView txtLabelAmount;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.txt_currency)
    TextView txtCurrency;
    @Bind(R.id.btn_close)
    RpButton btnClose;
    @Bind(R.id.btn_add_credit)
    RpButton btnAddCredit;

    /**
     * Nullable; with no listener set, both buttons do nothing.
     */
    private AddCreditListener listener;

    @OnClick(R.id.btn_close)
    void closeClicked() {
        if (listener != null) listener.onClose();
    }

    @OnClick(R.id.btn_add_credit)
    void addCreditClicked() {
        if (listener != null) {
            // Any parse failure, such as empty input, non-digit text or a value above
            // Long.MAX_VALUE, leaves amount at 0, so the listener receives 0. For example,
            // "1,250,000" becomes "1250000" and parses to 1250000, while "" throws and sends 0.
            long amount = 0;
            try {
                // strip Latin and Arabic thousands separators before parsing
                amount = Long.valueOf(etAmount.getText().toString().replaceAll(",", "").replaceAll("\u066c",
                        ""));
            } catch (Exception ignored) {}
            listener.onAddCredit(amount);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    public static AddCreditDialog newInstance() {
        Bundle args = new Bundle();
        AddCreditDialog fragment = new AddCreditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public AddCreditDialog setListener(AddCreditListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_04_add_credit_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupFonts, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        setupFonts();
    }

    private void setupFonts() {
        try {
            Typeface iranSans = FontLoader.getTypeface(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(iranSans, Typeface.BOLD);
            txtLabelCredit.setTypeface(iranSans, Typeface.BOLD);
            txtCreditBalance.setTypeface(iranSans, Typeface.BOLD);
            txtCreditCurrency.setTypeface(iranSans, Typeface.BOLD);
            txtLabelAmount.setTypeface(iranSans, Typeface.BOLD);
            etAmount.setTypeface(iranSans, Typeface.BOLD);
            txtCurrency.setTypeface(iranSans, Typeface.BOLD);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Call only after onViewCreated, because txtCreditBalance is null until binding. %,d groups
     * digits with the default locale's separator, so 1234567 shows as 1,234,567 in an English
     * locale. The left-to-right mark keeps the digits and separators in order inside right-to-left
     * text.
     */
    public void updateBalance(long balance) {
        String withLeftToRightSymbol = "\u200E";
        String balanceText = String.format("%,d", balance);
        txtCreditBalance.setText(withLeftToRightSymbol + balanceText);
    }

    public interface AddCreditListener {
        void onClose();

        void onAddCredit(long value);
    }
}
