/*
 * Supplies a dialog fragment base whose window has a transparent background, no dimming behind it
 * and no title bar. Its content view is inflated from the layout id that a subclass returns from
 * getLayoutId.
 */
package com.cydarel.ajancy.driver.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Package-private, so only subclasses in this package can implement it; it is read each time
     * onCreateView runs.
     */
    abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestFeature only works before the dialog's content is set, so it has to run here and
        // not after the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because DialogFragment installs the returned view in the
        // dialog itself.
        return inflater.inflate(getLayoutId(),
                container, false);
    }
}
