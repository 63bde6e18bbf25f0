/*
 * Shows a confirmation dialog with a title, a message, an optional second message and two buttons,
 * all with texts from the arguments Bundle that newInstance builds. onCreateView finds the views
 * and wires each button to report to the optional DialogActionListener and then dismiss.
 * onViewCreated fills in the texts from the arguments and applies the font afterwards. The
 * listener is a plain field set through setListener, so it has to be set before a button is tapped
 * to get the callback.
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

public class TwoButtonDialogFragment extends DialogFragment {
    TextView titleView;
    TextView messageView;
    TextView secondMessageView;

    RpButton positiveButton;
    RpButton negativeButton;
    private DialogActionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Styled like the error dialog: a transparent window background so the layout draws its
        // own frame, a dimmed backdrop, and the title feature dropped before the content view is
        // attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.two_button_dialog_layout, container, false);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        messageView = (TextView) view.findViewById(R.id.txtMessage);
        secondMessageView = (TextView) view.findViewById(R.id.second_txtMessage);
        positiveButton = (RpButton) view.findViewById(R.id.btn_positive);
        negativeButton = (RpButton) view.findViewById(R.id.btn_negative);

        // A dialog recreated by the system has no listener, and either button only closes it.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        });


        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismiss();
            }
        });

        return view;
    }


    /**
     * The parameter order differs from the key order: the positive text comes second and the title
     * last. A null string is stored as null, and onViewCreated then keeps the layout's text for
     * that view.
     */
    public static TwoButtonDialogFragment newInstance(String message, String positiveButtonTxt, String negativeButtonTxt, String secondMessage, String title) {
        Bundle args = new Bundle();
        args.putString("messageKey", message);
        args.putString("secondMessageKey", secondMessage);
        args.putString("button1txt", positiveButtonTxt);
        args.putString("button2txt", negativeButtonTxt);
        args.putString("titleStringKey", title);
        TwoButtonDialogFragment fragment = new TwoButtonDialogFragment();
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
        // Unlike the other texts, a missing second message hides its view entirely instead of
        // keeping the layout text.
        if (getArguments().getString("secondMessageKey") != null) {
            secondMessageView.setVisibility(View.VISIBLE);
            secondMessageView.setText(getArguments().getString("secondMessageKey"));
        } else {
            secondMessageView.setVisibility(View.GONE);
        }
        if (getArguments().getString("button1txt") != null) {
            positiveButton.setRpText(getArguments().getString("button1txt"));

        }
        if (getArguments().getString("button2txt") != null) {
            negativeButton.setRpText(getArguments().getString("button2txt"));

        }
        // The font is applied after all texts are set; a loading failure is printed and the views
        // keep their current typeface.
        applyFont();
    }

    private void applyFont() {
        try {
            Typeface iranSansTypeface = FontLoader.getTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            titleView.setTypeface(iranSansTypeface, Typeface.BOLD);
            messageView.setTypeface(iranSansTypeface, Typeface.BOLD);
            secondMessageView.setTypeface(iranSansTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback runs from the matching button's click handler, before the dialog dismisses
     * itself.
     */
    public interface DialogActionListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Passing null is allowed, since both click handlers check for it.
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }
}
