/*
 * Shows a dialog with two title texts in a bold font and accept and reject buttons, and passes
 * each press to an optional ButtonListener. Neither button dismisses, so closing is up to the
 * listener or caller. newInstance attaches an empty arguments bundle. onViewCreated binds the
 * views, clears the window background and applies the font, and onDestroyView unbinds before the
 * base teardown.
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

public class EndTripDialog extends BaseCustomDialog {

    @Bind(R.id.txt_main_title)
    TextView txtMainTitle;

    @Bind(R.id.txtTitle)
    TextView txtTitle;

    private ButtonListener listener;

    public static EndTripDialog newInstance() {
        Bundle args = new Bundle();
        EndTripDialog fragment = new EndTripDialog();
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

    /**
     * If loading or setting the font fails, the error is printed and the texts keep their default
     * font.
     */
    private void applyTypeface(){
        try {
            Typeface typeface = FontLoader.loadTypeface(getContext(), getContext().getString(R.string.iran_sans_font));
            txtMainTitle.setTypeface(typeface, Typeface.BOLD);
            txtTitle.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @OnClick(R.id.btn_reject)
    void onRejectClicked() {
        // With no listener set, the press is ignored and the dialog stays open.
        if (listener != null) listener.onReject();
    }

    @OnClick(R.id.btn_accept)
    void onAcceptClicked() {
        if (listener != null) listener.onAccept();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_end_trip;
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onAccept();

        void onReject();
    }

}
