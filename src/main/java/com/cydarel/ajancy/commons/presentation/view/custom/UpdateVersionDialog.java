/*
 * Builds an update prompt from the message and link that newInstance stores as arguments, so both
 * come back when the fragment is recreated. The dialog text is the fixed update_required string;
 * the message is not shown and only travels back through onDismissClick. Clicks go to the listener
 * from setListener and do nothing if none is set.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.cydarel.ajancy.commons.AppResources;

/**
 * Asks for an app update. Update hands the link to the listener; the other button hands back the
 * message, the api info's updateRequired value, which the host reads as whether the update is
 * critical. Back does not close it.
 */
public class UpdateVersionDialog extends DialogFragment {

    /**
     * A plain field, not an argument, so a recreated dialog has no listener until setListener is
     * called again.
     */
    private UpdateDialogListener listener;

    public static UpdateVersionDialog newInstance(String message, String link) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("link", link);
        UpdateVersionDialog fragment = new UpdateVersionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String message = getArguments().getString("message");
        final String link = getArguments().getString("link");
        // Back and outside touches do not cancel it; the two buttons still close it, as
        // AlertDialog buttons do by default.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(AppResources.Strings.update_required)
                .setPositiveButton(AppResources.Strings.txt_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onUpdateClick(link);
                        }
                    }
                })
                .setNegativeButton(AppResources.Strings.txt_dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDismissClick(message);
                        }
                    }
                })
                .create();
    }

    public interface UpdateDialogListener {
        void onUpdateClick(String url);

        /**
         * Receives the message exactly as it was passed to newInstance, null included.
         */
        void onDismissClick(String criticalUpdate);
    }
}
