/*
 * Shows a subclass's layout in a dialog without a title bar: onCreateDialog strips the title and
 * onCreateView inflates the layout from getLayoutId.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the call dialogs: a title-less dialog showing the subclass's layout.
 */
public abstract class BaseCallDialog extends DialogFragment {

    /**
     * Package-private, so only subclasses in this package can supply the layout.
     */
    abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window has content, so it belongs here, ahead of the
        // view from onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
