/*
 * Shows a modal loading indicator: a DialogFragment with a transparent, untitled window that
 * inflates ajancy_loading_view and starts the frame animation held by its image view. newInstance
 * records whether the user may dismiss it. onViewCreated applies that flag to both the fragment
 * and the dialog, using the dialog kept by onCreateDialog.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cydarel.ajancy.commons.AppResources;

public class LoadingDialog extends DialogFragment {

    private ImageView animationView;
    /**
     * Kept from onCreateDialog, which runs before the view is created, so onViewCreated can use
     * it.
     */
    private Dialog dialog;

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must come before content is added to the window, and the fragment sets
        // the dialog's content view later, so this order holds.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layouts.ajancy_loading_view, container, false);
        animationView = (ImageView) view.findViewById(AppResources.Ids.animationImgView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            boolean cancelable = getArguments().getBoolean("cancelable");
            // The fragment's flag, which it applies to the dialog again once the activity exists.
            setCancelable(cancelable);
            // Touches outside follow the same flag, so a non-cancelable loader ignores both the
            // back key and outside taps.
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        // The cast needs the image's drawable in the layout to be an AnimationDrawable; otherwise
        // it throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Stores the flag in the arguments so it survives recreation; an instance made without them
     * keeps the default cancel behaviour.
     */
    public static LoadingDialog newInstance(boolean cancelable) {
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
