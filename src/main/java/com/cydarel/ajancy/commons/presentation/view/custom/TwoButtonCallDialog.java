/*
 * Shows a dialog with a passenger number and a support number, each with its own call button that
 * passes that number to the CallButtonsListener. newInstance stores the passenger number under
 * "message" and the support number under "number", and every later read of either goes back to the
 * arguments. The layout id comes from getLayoutId via BaseCallDialog. applyFonts styles the two
 * numbers, the title and both button labels.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

public class TwoButtonCallDialog extends BaseCallDialog {

    /**
     * Kept from onViewCreated so applyFonts can look up the title and label views.
     */
    private View rootView;

    public interface CallButtonsListener {
        void onCall(String number);
    }

    TextView passengerNumberView;
    TextView supportNumberView;
    private CallButtonsListener listener;

    public static TwoButtonCallDialog newInstance(String passengerNumber, String supportNumber) {
        Bundle args = new Bundle();
        args.putString("message", passengerNumber);
        args.putString("number", supportNumber);
        TwoButtonCallDialog fragment = new TwoButtonCallDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is cleared before the base class builds the view.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        passengerNumberView = (TextView) view.findViewById(AppResources.Ids.txtPassengerNumber);
        // The arguments are read without a null check here and in both click handlers, so
        // instances must come from newInstance.
        setPassengerNumber(getArguments().getString("message"));

        supportNumberView = (TextView) view.findViewById(AppResources.Ids.txtSupportNumber);
        supportNumberView.setText(getArguments().getString("number"));

        view.findViewById(AppResources.Ids.btnCallPassenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the passenger number, which is stored under "message".
                    listener.onCall(getArguments().getString("message"));
                }
            }
        });
        view.findViewById(AppResources.Ids.btnCallSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the support number, which is stored under "number".
                    listener.onCall(getArguments().getString("number"));
                }
            }
        });
        applyFonts();
    }

    private void applyFonts() {
        // Views are styled in order, so an exception leaves that view and every later one with its
        // previous typeface; the exception is printed, not thrown.
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(AppResources.Strings.iran_sans_font));
            passengerNumberView.setTypeface(typeface, Typeface.BOLD);
            supportNumberView.setTypeface(typeface, Typeface.BOLD);
            ((TextView)rootView.findViewById(AppResources.Ids.txtTitle)).setTypeface(typeface, Typeface.BOLD);
            ((TextView)rootView.findViewById(AppResources.Ids.txtCallPassengerLable)).setTypeface(typeface, Typeface.BOLD);
            ((TextView)rootView.findViewById(AppResources.Ids.txtCallSupportLable)).setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    int getLayoutId() {
        return AppResources.Layouts.two_button_dialog_call;
    }

    public void setListener(CallButtonsListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored until onViewCreated has found the view.
     */
    private void setPassengerNumber(String passengerNumber) {
        if (passengerNumberView != null) {
            passengerNumberView.setText(passengerNumber);
        }
    }

}
