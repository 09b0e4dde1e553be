/*
 * Shows and dismisses progress dialogs and shows a two-button prompt on an activity.
 * showProgressDialog returns the dialog it shows, so the caller keeps it and later passes it to
 * dismissProgressDialog.
 */
package com.ixronix.mpemr.complain.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixronix.mpemr.complain.listeners.DialogActionListener;

public class DialogUtils {

    public static ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        // With cancelable false, back and outside taps leave the dialog up until
        // dismissProgressDialog closes it.
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * A null or already hidden dialog is ignored, so calling this twice, or before a dialog was
     * shown, does nothing.
     */
    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The negative button only closes the prompt.
     */
    public static void showDialogPrompt(Activity activity, String title, String message, String positive,
                                        String negative, boolean cancelable, final DialogActionListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must not be null, or tapping the positive button throws a
                        // NullPointerException.
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }
}
