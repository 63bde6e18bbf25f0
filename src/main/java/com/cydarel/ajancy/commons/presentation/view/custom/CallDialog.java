/*
 * Shows a dialog with a title, a message and a call button. newInstance packs the title, message
 * and number into the fragment arguments, and onViewCreated reads them back into the views. A tap
 * on the button hands the stored number to the CallListener given through setListener. The layout
 * id comes from getLayoutId, which this class supplies to BaseCallDialog.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cydarel.ajancy.commons.AppResources;
import com.cydarel.ajancy.commons.util.FontLoader;

public class CallDialog extends BaseCallDialog {


    TextView titleView;
    TextView messageView;
    private CallListener listener;

    /**
     * Arguments survive fragment recreation, so the values travel in the Bundle under the keys
     * "title", "message" and "number" rather than in fields.
     */
    public static CallDialog newInstance(String title, String message, String number) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("message", message);
        args.putString("number", number);
        CallDialog fragment = new CallDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(AppResources.Ids.txt_title);
        messageView = (TextView) view.findViewById(AppResources.Ids.txt_message);
        view.findViewById(AppResources.Ids.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The number is read from the arguments at tap time; with no listener set, the
                    // tap does nothing.
                    listener.onCall(getArguments().getString("number"));
                }
            }
        });

        // Without arguments the title and message keep the text from the layout.
        if (getArguments() != null) {
            setMessage(getArguments().getString("message"));
            titleView.setText(getArguments().getString("title"));
        }

        applyFonts();
        // Clears the window background so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void applyFonts() {
        // Any exception from loading or applying the font is printed, and the views keep their
        // previous typeface.
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(AppResources.Strings.iran_sans_font));
            titleView.setTypeface(typeface, Typeface.BOLD);
            messageView.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    int getLayoutId() {
        return AppResources.Layouts.dialog_call;
    }

    /**
     * Before onViewCreated has found messageView the call is dropped, not stored for later.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public interface CallListener {
        void onCall(String number);
    }
}
