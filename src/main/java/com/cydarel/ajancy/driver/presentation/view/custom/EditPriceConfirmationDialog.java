/*
 * Shows a dialog with a title, a main text and a notification text, all in a bold font, plus two
 * buttons. Accept reports to an optional AcceptListener and leaves the dialog open. Close
 * dismisses the dialog without telling the listener. Once the view exists, the window background
 * is made transparent. Views are bound in onViewCreated and released in onDestroyView.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydarel.ajancy.commons.util.FontLoader;
import com.cydarel.ajancy.driver.R;

public class EditPriceConfirmationDialog extends BaseCustomDialog {

    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.txt_main_text)
    TextView txtMainText;

    @Bind(R.id.txt_notification)
    TextView txtNotification;

    private AcceptListener listener;

    /**
     * The arguments bundle is empty, so getArguments returns a bundle that carries no values.
     */
    public static EditPriceConfirmationDialog newInstance() {
        Bundle args = new Bundle();
        EditPriceConfirmationDialog fragment = new EditPriceConfirmationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyTypeface();
    }

    private void applyTypeface(){
        try {
            Typeface typeface = FontLoader.loadTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            txtMainText.setTypeface(typeface, Typeface.BOLD);
            txtNotification.setTypeface(typeface, Typeface.BOLD);
            txtTitle.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_accept_dialog)
    void onAcceptClicked() {
        // The dialog stays open after accept; closing it is left to the listener or the close
        // button.
        if (listener != null) listener.onAccept();
    }

    @OnClick(R.id.btn_close)
    void onCloseClicked() {
        dismiss();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_edit_price;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public void setListener(AcceptListener listener) {
        this.listener = listener;
    }

    public interface AcceptListener {
        void onAccept();
    }
}
