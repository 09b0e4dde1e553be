/*
 * Network check that simply delegates to NetworkUtility.isNetworkAvailable.
 */
package com.ixronix.mpemr.complain.utility;

import android.content.Context;

import com.ixronix.mpemr.complain.http.network.NetworkUtility;

public class CheckInternet {

    public static boolean isNetworkActive(Context context) {
        return NetworkUtility.isNetworkAvailable(context);
    }
}
