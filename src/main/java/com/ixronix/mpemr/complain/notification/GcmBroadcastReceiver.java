package com.ixronix.mpemr.complain.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not
 * go back to sleep in the transition. The {@code IntentService} calls
 * {@code GcmBroadcastReceiver.completeWakefulIntent()} when it is ready to
 * release the wake lock.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    /**
     * setComponent changes the received intent in place, so the service gets the same extras under
     * an explicit target.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GCMNotificationIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMNotificationIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context,(intent.setComponent(comp)));
        // Marks the broadcast as handled for the sender. This only matters when it arrives as an
        // ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
