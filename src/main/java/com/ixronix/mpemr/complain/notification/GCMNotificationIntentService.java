package com.ixronix.mpemr.complain.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.NotificationDetailsActivity;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GCMNotificationIntentService extends IntentService {

    /**
     * Set again for each intent and then read by sendNotification and saveInSQLite. IntentService
     * handles intents one at a time, so each message sees its own type.
     */
    private String pushType;
    private Context mContext;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The getExtras method of the Intent object returns a Bundle object containing all of
        // the data elements sent in the GCM message
        mContext = getApplicationContext();
        Bundle extras = intent.getExtras();

        // A message with no "Type" extra posts nothing, but the wake lock below is still released.
        pushType = extras.getString("Type");
        if (pushType != null) {
            String name = extras.getString("From_Name");
            String message = extras.getString("Message");
            String imageUrl = extras.getString("ImageLink");
            String contentId = null;
            String contentUrl = null;

            // Only "newContent" carries a ContentUrl. "complainResolved" carries only a ContentId,
            // and any other type leaves both null.
            if ( pushType.equals("newContent") ) {
                contentId = extras.getString("ContentId");
                contentUrl = extras.getString("ContentUrl");
            } else if (pushType.equals("complainResolved")){
                contentId = extras.getString("ContentId");
            }

            // A notification is posted only when both the sender name and the message are
            // non-empty.
            if ( name != null && name.length() > 0 && message != null && message.length() > 0 ) {
                sendNotification(name, message, imageUrl, contentId, contentUrl);

            }
        }



        // This runs for every message, whether or not a notification was posted, so the wake lock
        // is always released.
        Log.e("GCM", "Push received");

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Returns the new row id. It is passed on as a string in the "pushSQLId" extra.
     */
    private int saveInSQLite(String name, String message, String imageLink, String contentId, String contentUrl) {
        DbController controller = new DbController(mContext);
        return controller.insertData(pushType, name, imageLink, message, contentId, contentUrl);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String name, String message, String imageLink, String contentId, String contentUrl) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        int pushSqlId = 0;
        Intent intent = null;

        // "complainResolved" messages are not stored in SQLite, so pushSqlId stays 0 for them.
        if ( pushType.equals("newContent") ) {
            pushSqlId = saveInSQLite(name, message, imageLink, contentId, contentUrl);

            intent = ActivityUtils.getInstance().getContentDetailsActivity(mContext, contentId);
            intent.putExtra("fromPush", true);
        } else if(pushType.equals("complainResolved")){

            intent = ActivityUtils.getInstance().getComplainDetailsActivity(mContext, contentId);

        }else {
            pushSqlId = saveInSQLite(name, message, imageLink, contentId, contentUrl);
            intent = new Intent(mContext, NotificationDetailsActivity.class);
            intent.putExtra("pushSQLId", "" + pushSqlId);
            intent.putExtra("From_Name", name);
            intent.putExtra("Message", message);
            intent.putExtra("ImageLink", imageLink);
        }


        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they share one
        // PendingIntent whose extras are replaced by the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notifications_b)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher))
                .setContentTitle(name)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        mBuilder.setContentIntent(contentIntent);
        // The one fixed id makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(AppConstant.KEY_NOTIFICATION_ID, mBuilder.build());

        // Tells in-process listeners registered for "new_noti" that a notification was posted.
        broadcastNewNotification();
    }

    private void broadcastNewNotification() {
        Intent intent = new Intent("new_noti");

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
