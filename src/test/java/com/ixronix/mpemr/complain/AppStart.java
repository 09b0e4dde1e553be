/*
 * Launches SplashActivity, advances the main looper past its timer and builds whichever activity
 * the splash started, from that same intent. It then prints the toolbar title, each tab title, the
 * drawer header text and each drawer menu title to standard output. Nothing is asserted; a missing
 * view or started activity fails the run with an exception.
 */
package com.ixronix.mpemr.complain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixronix.mpemr.complain.activity.general.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does (the README's start command, run with -Dtest=AppStart):
 * SplashActivity, then, once its timer has passed, the screen it opens, whose toolbar, tabs and
 * drawer are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 1500 ms so delayed work posted within that span
        // runs; if splash has started nothing by then, next is null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the run follows whatever screen
        // the splash chooses.
        Class<? extends Activity> homeClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        AppCompatActivity home = (AppCompatActivity) Robolectric.buildActivity(homeClass, next).setup().get();
        // Real time passes for work on other threads, then idle runs what they posted to the main
        // looper before the views are read.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + homeClass.getSimpleName() + (splash.isFinishing() ? " (splash finished)" : ""));
        System.out.println("Toolbar: " + home.getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The counts come from the screen, so one line is printed per tab and per menu item.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        TextView user = drawer.getHeaderView(0).findViewById(R.id.et_user_info);
        System.out.println("Drawer header: " + user.getText());
        Menu menu = drawer.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer item: " + menu.getItem(i).getTitle());
        }
    }
}
