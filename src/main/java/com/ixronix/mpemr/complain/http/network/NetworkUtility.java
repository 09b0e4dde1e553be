/*
 * Reports whether the device has an active network that is connected, so callers can skip requests
 * when offline.
 */
package com.ixronix.mpemr.complain.http.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtility {

    //check internet connection
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network means no default network, which gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();

    }
}
