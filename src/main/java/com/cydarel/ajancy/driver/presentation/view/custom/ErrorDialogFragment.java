/*
 * Shows a one-button error dialog whose message and title come from the arguments Bundle that
 * newInstance fills. onCreateDialog styles the window, and onCreateView inflates the layout and
 * stores the views. onViewCreated then copies the arguments into those views and sets the font, so
 * it relies on the views already being found. Tapping OK dismisses the dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.commons.widget.RpButton;
import com.cydarel.ajancy.driver.R;

public class ErrorDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView titleView;
    TextView messageView;

    RpButton okButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is changed before it is returned. The transparent background lets the
        // inflated layout draw its own frame, and the flag dims the screen behind. The no-title
        // feature has to be requested before the dialog gets its content view, which happens after
        // this method.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_error_dialog, container, false);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        messageView = (TextView) view.findViewById(R.id.txtMessage);
        okButton = (RpButton) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }


    public static ErrorDialogFragment newInstance(String message, String title) {
        Bundle args = new Bundle();
        // onViewCreated reads back these same keys; a null message or title is stored as null and
        // then leaves the layout's own text in place.
        args.putString("messageKey", message);
        args.putString("titleStringKey", title);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getString("messageKey") != null) {
            messageView.setText(getArguments().getString("messageKey"));

        }
        if (getArguments().getString("titleStringKey") != null) {
            titleView.setText(getArguments().getString("titleStringKey"));

        }
        applyFont();
    }

    private void applyFont() {
        // A font loading failure is caught and printed, so the dialog still shows, just with its
        // default typeface.
        try {
            Typeface iranSansTypeface = FontLoader.getTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            titleView.setTypeface(iranSansTypeface, Typeface.BOLD);
            messageView.setTypeface(iranSansTypeface, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
