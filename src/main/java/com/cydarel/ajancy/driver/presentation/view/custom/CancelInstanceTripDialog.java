/*
 * A non-cancelable dialog that shows a title and a message passed in at creation, with one confirm
 * button. newInstance stores the message in the arguments. onViewCreated binds the views, blocks
 * dismissal by back press or outside touch, copies the message into the view and applies the font.
 * A confirm tap goes to the listener set with setListener, and the views are unbound in
 * onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class CancelInstanceTripDialog extends DialogFragment {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_message)
    TextView txtMessage;

    private CancelInstanceTripDialog.ConfirmListener listener;

    /**
     * When a listener is set, the dialog stays open; closing it is up to the listener.
     */
    @OnClick(R.id.btn_confirm)
    void onConfirmClicked() {
        // A dialog recreated by the system has no listener, and confirming only closes it.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismiss();
        }
    }

    public static CancelInstanceTripDialog newInstance(String message) {
        Bundle args = new Bundle();
        // This key must match the one read in onViewCreated.
        args.putString("message", message);
        CancelInstanceTripDialog fragment = new CancelInstanceTripDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public CancelInstanceTripDialog setListener(CancelInstanceTripDialog.ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.unathorize_driver_dialog, container, false);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setCancelable(false);
        if (getArguments() != null) {
            // The message comes from the arguments, not from any earlier setMessage call: before
            // binding, txtMessage is null and setMessage does nothing.
            setMessage(getArguments().getString("message"));
        }
        setupFonts();
    }

    private void setupFonts() {
        try {
            Typeface iranSans = FontLoader.getTypeface(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(iranSans, Typeface.BOLD);
            txtMessage.setTypeface(iranSans, Typeface.BOLD);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setMessage(String message) {
        if (txtMessage != null) txtMessage.setText(message);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the text fields, so a setMessage call after the view is gone does
        // nothing instead of touching a destroyed view.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
