/*
 * Shows a non-cancelable dialog with a message and a retry button. newInstance stores the message
 * in the arguments. onViewCreated binds the views, puts the message into messageView and wires the
 * button to RetryListener.onRetry. onCreateDialog gives the window a transparent background and
 * dims what lies behind it.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;

public class RetryDialog extends DialogFragment {


    TextView titleView;
    TextView messageView;
    RpButton retryButton;
    private RetryListener listener;

    public static RetryDialog newInstance(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        RetryDialog fragment = new RetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance, as in
     * RetryDialog.newInstance(message).setListener(listener).
     */
    public RetryDialog setListener(RetryListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layouts.retry_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(AppResources.Ids.txt_title);
        messageView = (TextView) view.findViewById(AppResources.Ids.txt_message);
        retryButton = (RpButton) view.findViewById(AppResources.Ids.btn_retry);
        // A tap only forwards to the listener; the dialog does not dismiss itself, and with no
        // listener nothing happens.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });

        // Back presses and outside taps no longer close the dialog, so it stays up until code
        // dismisses it.
        setCancelable(false);

        if (getArguments() != null) {
            setMessage(getArguments().getString("message"));
        }
        // titleView's text is not set here; only its font changes.
        applyFonts();
    }

    private void applyFonts() {
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(AppResources.Strings.iran_sans_font));
            titleView.setTypeface(typeface, Typeface.BOLD);
            messageView.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_DIM_BEHIND darkens whatever is behind the dialog window.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /**
     * Takes effect only after onViewCreated has found messageView; earlier calls are dropped.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public interface RetryListener {
        void onRetry();
    }
}
