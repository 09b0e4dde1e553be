/*
 * Checks the push path from end to end. deliver sends a payload built by push through the
 * manifest's receiver and runs the intent service that the receiver starts; each test then reads
 * the stored row from DbController, the notification posted under AppConstant.KEY_NOTIFICATION_ID,
 * or the views of the activities it builds. The badge and inbox tests drive MainActivity and
 * NotificationActivity through lifecycle calls and clicks to see when the unread count is re-read
 * and when rows turn read. The registration test signs a user in through JobTestBase and reads the
 * token request from the logs.
 */
package com.ixronix.mpemr.complain.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.iid.InstanceID;
import com.ixronix.mpemr.complain.JobTestBase;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.complain.ComplainDetails;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.general.NotificationActivity;
import com.ixronix.mpemr.complain.activity.general.NotificationDetailsActivity;
import com.ixronix.mpemr.complain.activity.news.NewsViewActivity;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.modeldata.NotificationDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push delivery, the home badge, the inbox and push registration. The test stands in for
 * Google's push service and for the platform that starts the service the receiver asks for.
 */
public class NotificationJobsTest extends JobTestBase {

    @Test
    public void aPushIsStoredPostedAndAnnounced() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = push("general", "Ministry", "Power cut tonight", "https://portal.example/n.png", null, null);
        // The manifest must match the RECEIVE action and the package category to
        // GcmBroadcastReceiver, or deliver's broadcast would start no service.
        assertEquals(GcmBroadcastReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        List<Intent> announced = new ArrayList<>();
        // The app announces each push through LocalBroadcastManager under "new_noti". This
        // receiver only counts those announcements.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, new IntentFilter("new_noti"));

        deliver(push);
        // getAllData lists the newest row first, so get(0) is the push just delivered. After the
        // second push below, get(0) is the newContent row.
        NotificationDataModel row = new DbController(app).getAllData().get(0);
        // The five columns are joined with "|" so that one assertion covers them all. A freshly
        // stored row starts as "unread".
        assertEquals("general|Ministry|Power cut tonight|https://portal.example/n.png|unread",
                row.notificationType + "|" + row.notificationTitle + "|" + row.notificationMessage + "|"
                        + row.notificationImage + "|" + row.notificationStatus);
        Notification posted = posted(app);
        assertEquals("Ministry", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Power cut tonight", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent. The row id travels as a String extra, so "" +
        // id turns the number into the same text.
        Intent target = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("" + row.notificationID, target.getStringExtra("pushSQLId"));
        assertEquals(1, announced.size());

        // posted(app) reads by one fixed id, so each push replaces the previous notification and
        // the lookup sees the latest one.
        deliver(push("newContent", "News", "A new article", "", "3", "https://portal.example/news/3"));
        row = new DbController(app).getAllData().get(0);
        assertEquals("newContent|3|https://portal.example/news/3", row.notificationType + "|" + row.contentId + "|" + row.contentUrl);
        target = shadowOf(posted(app).contentIntent).getSavedIntent();
        assertEquals(NewsViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("3", target.getStringExtra("contentId"));
        assertTrue(target.getBooleanExtra("fromPush", false));

        // A complainResolved push posts and announces, but it adds no row, so the count stays at
        // 2. ContentId becomes the complainid extra for ComplainDetails.
        deliver(push("complainResolved", "Complaints", "Your complaint is resolved", "", "7", null));
        assertEquals("a resolved complaint is not stored", 2, new DbController(app).getAllData().size());
        target = shadowOf(posted(app).contentIntent).getSavedIntent();
        assertEquals(ComplainDetails.class.getName(), target.getComponent().getClassName());
        assertEquals("7", target.getStringExtra("complainid"));
        // Three announcements for three pushes means the unstored push is announced too.
        assertEquals(3, announced.size());
    }

    @Test
    public void homeBadgeCountsUnreadAndFollowsNewPushes() {
        Application app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume. With no unread rows, the badge is hidden rather
        // than showing "0".
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = home.get().findViewById(R.id.notificationCount);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        deliver(push("general", "Ministry", "First", "", null, null));
        // The home screen is resumed here, so the announcement updates the badge at once.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // While paused, the announcement does not move the badge (it stays "1"). Resuming re-reads
        // the unread count, giving "2".
        home.pause();
        deliver(push("general", "Ministry", "Second", "", null, null));
        assertEquals("1", badge.getText().toString());
        home.resume();
        assertEquals("2", badge.getText().toString());

        // the second notice, opened from the notification shade
        Robolectric.buildActivity(NotificationDetailsActivity.class, shadowOf(posted(app).contentIntent).getSavedIntent()).setup();
        // Opening the details activity from the shade marks that row read, so the next resume
        // counts 2 - 1 = 1.
        home.pause().resume();
        assertEquals("1", badge.getText().toString());

        // Marks every row read straight through DbController. The badge then goes INVISIBLE
        // instead of showing a zero.
        for (NotificationDataModel row : new DbController(app).getAllData()) {
            new DbController(app).updateStatus(row.notificationID, true);
        }
        home.pause().resume();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void inboxListsOpensAndMarksRead() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The inbox is reached from the home screen's notificationView. The same started intent
        // builds both inbox instances below.
        home.findViewById(R.id.notificationView).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        // With no rows, noDataView and its "No notifications yet" text show.
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noDataView).getVisibility());
        assertEquals("No notifications yet", ((TextView) empty.findViewById(R.id.infoText)).getText().toString());

        // The message holds HTML tags, and the details screen is expected to show "Power cut
        // tonight" with the markup rendered away.
        deliver(push("general", "Ministry", "<b>Power</b> cut tonight", "https://portal.example/n.png", null, null));
        deliver(push("newContent", "News", "A new article", "", "3", "https://portal.example/news/3"));
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // A condition that is always true idles the main looper once, so any work the inbox posts
        // there runs before the list is read.
        waitUntil(() -> true);
        RecyclerView list = inbox.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: position 0 is the news push, position 1 the general push.
        View news = list.findViewHolderForAdapterPosition(0).itemView;
        View general = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ministry", ((TextView) general.findViewById(R.id.tvTitle)).getText().toString());

        // The click marks the row read as it starts the details screen. get(1) is that general row
        // in newest-first order.
        general.performClick();
        Intent details = shadowOf(inbox).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("read", new DbController(app).getAllData().get(1).notificationStatus);
        NotificationDetailsActivity shown = Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup().get();
        assertEquals("Ministry", ((TextView) shown.findViewById(R.id.txtVwComplainTitle)).getText().toString());
        assertEquals("Power cut tonight", ((TextView) shown.findViewById(R.id.txtVwNotyDtls)).getText().toString().trim());
        // The image area shows because this push carried an ImageLink.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.l_img).getVisibility());

        // A newContent row opens NewsViewActivity with its contentId instead of the details
        // screen, and is marked read as well.
        news.performClick();
        Intent article = shadowOf(inbox).getNextStartedActivity();
        assertEquals(NewsViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("contentId"));
        assertEquals("read", new DbController(app).getAllData().get(0).notificationStatus);
    }

    @Test
    public void signedInHomeRegistersItsPushToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signUpAndIn stores login, regId and the other profile fields, so the home screen sees a
        // signed-in user and sends its token.
        signUpAndIn(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The registration request finishes off the test thread. Waiting on its log tag is how the
        // test knows the server replied.
        waitUntil(() -> !ShadowLog.getLogsForTag("RequestGCMRegistration").isEmpty());
        assertEquals("Response: success", ShadowLog.getLogsForTag("RequestGCMRegistration").get(0).msg);

        // Asking again with the same sender id and scope returns the same token the app fetched,
        // so it can be compared with the request.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_app_id), "GCM", null);
        // Filters the network log for bodies carrying "token=". Exactly one means the home screen
        // registered once.
        List<String> sent = ShadowLog.getLogsForTag("BaseNetwork").stream().map(log -> log.msg)
                .filter(msg -> msg.contains("token=")).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("token=" + token));
        // user_id must be the regId that signUpAndIn stored from the profile's id.
        assertTrue(sent.get(0), sent.get(0).contains("user_id=" + AppPreference.getInstance(app).getString("regId")));
        assertTrue(sent.get(0), sent.get(0).contains("device_type=android"));
    }

    /** The payload as Google's push service sends it to this app. */
    private static Intent push(String type, String from, String message, String image, String contentId, String contentUrl) {
        // The action and the package category match the receiver's filter. A null contentId or
        // contentUrl is put as a null extra, as in the general pushes.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("Type", type).putExtra("From_Name", from).putExtra("Message", message)
                .putExtra("ImageLink", image).putExtra("ContentId", contentId).putExtra("ContentUrl", contentUrl);
    }

    /**
     * Broadcasts the push to the manifest's receiver, then runs the service it starts as the
     * platform would (Robolectric records a started service but does not run it).
     */
    private static void deliver(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push);
        // Runs the receiver's onReceive, which the broadcast queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded service start; it must be the notification service the
        // receiver asked for.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        // Calls onHandleIntent directly on the test thread; the call compiles because the test
        // shares the service's package.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
        // Runs main-thread work that the service queued, such as the "new_noti" local broadcast,
        // which LocalBroadcastManager delivers through a handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification posted(Application app) {
        // Returns the notification last posted under the app's fixed id, or null when none has
        // been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(AppConstant.KEY_NOTIFICATION_ID);
    }
}
