/*
 * Builds and launches Android Intents from one lazily created shared instance. They open the app's
 * news, complaint and notification screens, or an external YouTube video or web URL. The get*
 * methods only build an Intent carrying an id extra under "contentId" or "complainid", for callers
 * to start themselves. The invoke* methods start the Intent on the given Activity right away.
 */
package com.ixronix.mpemr.complain.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.complain.ComplainDetails;
import com.ixronix.mpemr.complain.activity.general.NotificationDetailsActivity;
import com.ixronix.mpemr.complain.activity.news.NewsViewActivity;

public class ActivityUtils {

    private static ActivityUtils sActivityUtils;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ActivityUtils getInstance() {
        if(sActivityUtils==null) {
            sActivityUtils = new ActivityUtils();
        }
        return sActivityUtils;
    }

    public void invokeActivity(Activity activity, Class<?> clazz, boolean finishActiveActivity) {
        activity.startActivity(new Intent(activity, clazz));
        // Finishing after starting removes the caller from the back stack, so pressing back from
        // the new screen skips it.
        if (finishActiveActivity) activity.finish();
    }

    public void invokeLeftToRightActivityAnim(Activity activity) {
        // Takes effect only right after startActivity or finish. The first resource animates the
        // entering screen and the second the leaving one.
        activity.overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }


    public void invokeYouTube(Activity activity, String videoId) {
        // The vnd.youtube scheme needs an installed app that handles it; if none does,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("VIDEO_ID", videoId);
        intent.putExtra("force_fullscreen",true);
        activity.startActivity(intent);
    }

    public void invokeWebUrl(Activity activity, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    public void invokeNotificationDetailsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NotificationDetailsActivity.class));
    }


    public Intent getContentDetailsActivity(Context context, String webId) {

        Intent intent = new Intent(context, NewsViewActivity.class);
        intent.putExtra("contentId", webId);

        return intent;
    }


    public void invokeContentDetailsActivity(Activity activity, String newsId) {
        Intent intent = new Intent(activity, NewsViewActivity.class);
        intent.putExtra("contentId", newsId);
        activity.startActivity(intent);
    }


    public Intent getComplainDetailsActivity(Context context, String compid) {
        Intent intent = new Intent(context, ComplainDetails.class);
        intent.putExtra("complainid", compid);
        return intent;
    }

    public void invokeComplainDetailsActivity(Activity activity, String compid) {
        // Delegates to getComplainDetailsActivity so the "complainid" extra key is defined in one
        // place.
        activity.startActivity(getComplainDetailsActivity(activity, compid));
    }



}
