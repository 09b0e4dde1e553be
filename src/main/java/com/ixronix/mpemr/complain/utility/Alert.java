/*
 * Shows a titled message dialog whose OK button only closes it.
 */
package com.ixronix.mpemr.complain.utility;

import android.app.AlertDialog;
import android.content.Context;

public class Alert {

    /**
     * AlertDialog needs a context that can host a window, such as an activity.
     */
    public static void ShowInternetAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
