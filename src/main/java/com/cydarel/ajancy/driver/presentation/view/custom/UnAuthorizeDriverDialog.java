/*
 * Shows a dialog that back presses and outside taps cannot dismiss; only the confirm button closes
 * it. Its message comes from the "message" string in the arguments bundle, or from a later
 * showMessage call while the view is bound. The title and message use the bold font named by
 * R.string.iran_sans_font.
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

public class UnAuthorizeDriverDialog extends BaseCustomDialog {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.txt_message)
    TextView txtMessage;

    @OnClick(R.id.btn_confirm)
    void onConfirmClicked() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With cancelable off, onConfirmClicked's dismiss is the only way this code closes the
        // dialog.
        setCancelable(false);
        // Without arguments, the message keeps its layout text. A bundle without a "message" key
        // passes null to setText.
        if (getArguments() != null) {
            showMessage(getArguments().getString("message"));
        }
        applyFonts();
    }

    private void applyFonts() {
        try {
            Typeface typeface = FontLoader.load(getContext(), getString(R.string.iran_sans_font));

            txtTitle.setTypeface(typeface, Typeface.BOLD);
            txtMessage.setTypeface(typeface, Typeface.BOLD);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.unathorize_driver_dialog;
    }

    /**
     * The null check makes calls made before the view is bound, or after onDestroyView, do
     * nothing.
     */
    public void showMessage(String message) {
        if (txtMessage != null) {
            txtMessage.setText(message);
        }

    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the fields, so a showMessage call made after this point has no
        // effect.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
