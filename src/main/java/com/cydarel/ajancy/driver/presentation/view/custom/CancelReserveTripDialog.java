/*
 * Shows a non-cancelable dialog whose message comes through its arguments, and reports which of
 * two buttons was pressed to an optional ButtonListener. newInstance stores the message under
 * "message". onViewCreated binds the views, reads the message back into the text and applies a
 * bold font. Each button calls the listener, if one is set, and then dismisses. onCreateDialog
 * makes the window transparent and dims what lies behind it.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class CancelReserveTripDialog extends BaseDialogFragment {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.txt_message)
    TextView txtMessage;

    /**
     * The listener is held only in this field, not in the arguments, so it must be set on the
     * instance that is shown. When it is null, the buttons just dismiss.
     */
    private ButtonListener listener;

    @OnClick(R.id.btn_positive)
    void onPositiveButtonClicked() {
        if (listener != null) {
            listener.onPositive();
        }
        dismiss();
    }

    @OnClick(R.id.btn_negative)
    void onNegativeButtonClicked() {
        if (listener != null) {
            listener.onNegative();
        }
        dismiss();
    }

    public interface ButtonListener {
        void onPositive();

        void onNegative();
    }

    public static CancelReserveTripDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        CancelReserveTripDialog fragment = new CancelReserveTripDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_cancel_reserve_trip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With cancel disabled, back or an outside touch does not close the dialog; only the two
        // buttons do.
        setCancelable(false);
        if (getArguments() != null) {
            setMessage(getArguments().getString("message"));
        }
        applyTypeface();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    private void applyTypeface(){
        try {
            Typeface typeface = FontLoader.loadTypeface(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(typeface, Typeface.BOLD);
            txtMessage.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before binding and after unbind the field is null, so the call then does nothing.
     */
    public void setMessage(String message) {
        if (txtMessage != null) txtMessage.setText(message);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }
}
