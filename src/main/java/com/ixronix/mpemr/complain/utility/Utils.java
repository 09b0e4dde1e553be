/*
 * Small helpers: a network check through NetworkUtility, a short toast, and opening the dialer.
 */
package com.ixronix.mpemr.complain.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixronix.mpemr.complain.http.network.NetworkUtility;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtility.isNetworkAvailable(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void makePhoneCall(Activity activity, String number) {
        // Trimming drops spaces around the number, e.g. " 12345 " becomes "tel:12345"; ACTION_DIAL
        // needs no call permission, and a null number throws.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
    }
}
