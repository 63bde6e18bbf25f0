/*
 * Shows a non-cancelable dialog with a title, a message and two buttons, and passes each press to
 * an optional ButtonListener. onViewCreated binds the views, fills the message from the "message"
 * argument when arguments were set, and applies a bold font to both texts. Neither button
 * dismisses, so the listener or caller decides when the dialog closes.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class ChangeDriverStateDialog extends BaseCustomDialog {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.txt_message)
    TextView txtMessage;

    private ButtonListener listener;

    /**
     * This does not dismiss. Because the dialog is not cancelable, with no listener set it cannot
     * be closed from its own buttons.
     */
    @OnClick(R.id.btn_positive)
    void onPositiveButtonClicked() {
        if (listener != null) {
            listener.onPositive();
        }
    }

    @OnClick(R.id.btn_negative)
    void onNegativeButtonClicked() {
        if (listener != null) {
            listener.onNegative();
        }
    }

    public interface ButtonListener {
        void onPositive();

        void onNegative();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setCancelable(false);
        if (getArguments() != null) {
            setMessage(getArguments().getString("message"));
        }
        applyTypeface();
    }

    /**
     * Any failure, such as a font that cannot load or an unbound view, is printed and the texts
     * keep their default font.
     */
    private void applyTypeface(){
        try {
            Typeface typeface = FontLoader.loadTypeface(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(typeface, Typeface.BOLD);
            txtMessage.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_driver_change_state;
    }

    public void setMessage(String message) {
        if (txtMessage != null) txtMessage.setText(message);
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public ChangeDriverStateDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
