/*
 * Shows a dialog with a title, a message and a single OK button that only dismisses it.
 * newInstance stores the title and message in an arguments bundle. onViewCreated binds the views
 * and copies those arguments into them, and onDestroyView unbinds. The window gets a transparent
 * background with dimming behind it.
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

public class OneButtonConfirmDialog extends BaseDialogFragment {


    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_message)
    TextView txtMessage;

    @OnClick(R.id.btn_ok)
    void onPositiveButtonClicked() {
        dismiss();
    }

    /**
     * Returns a new dialog carrying the arguments and leaves the receiver itself unchanged.
     */
    public OneButtonConfirmDialog newInstance(String title, String message) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);

        OneButtonConfirmDialog instance = new OneButtonConfirmDialog();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    int getLayoutId() {
        return R.layout.confirm_dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments, for example when built by the plain constructor, the texts stay as
        // the layout sets them.
        if(getArguments()!=null){
            setTitleText(getArguments().getString("title"));
            setMessageText(getArguments().getString("message"));
        }

        applyFont();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own shape show, while FLAG_DIM_BEHIND
        // darkens the screen underneath.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    private void applyFont() {
        try {
            Typeface iranSansFont = FontLoader.getTypeface(getContext(), getString(R.string.iran_sans_font));
            txtTitle.setTypeface(iranSansFont, Typeface.BOLD);
            txtMessage.setTypeface(iranSansFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleText(String title) {
        // Skips the update when the view is not bound, rather than failing.
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    private void setMessageText(String message) {
        if (txtMessage != null) {
            txtMessage.setText(message);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields so the destroyed views are not held; onViewCreated binds again
        // if a new view is created.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
