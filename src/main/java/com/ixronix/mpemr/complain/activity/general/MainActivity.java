/*
 * Home screen: it builds a five-tab pager, a navigation drawer whose header shows the stored
 * profile and social-link buttons, and a notification badge. onCreate binds the views first, then
 * starts background work: it fetches the district list into the shared AppConstant.DISTRICT_LIST
 * when that list is empty, and for logged-in users it fetches a push token and registers it. The
 * unread badge is recounted from the local notification database on each resume. It is also
 * recounted whenever a local "new_noti" broadcast arrives while the activity is in the foreground,
 * because the receiver is registered in onResume and removed in onPause.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.complain.ComplainSubmitListTabActivity;
import com.ixronix.mpemr.complain.activity.e_service.EServiceListActivity;
import com.ixronix.mpemr.complain.activity.officeaddress.OfficeMainAddressListActivity;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;
import com.ixronix.mpemr.complain.activity.profile.UserProfileActivity;
import com.ixronix.mpemr.complain.adapters.HomePagerAdapter;
import com.ixronix.mpemr.complain.analytics.AnalyticsTrackers;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.http.helpers.RequestDistrict;
import com.ixronix.mpemr.complain.http.helpers.RequestGCMRegistration;
import com.ixronix.mpemr.complain.http.helpers.RequestGCMToken;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.NotificationDataModel;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MainActivity extends ToolbarBaseActivity {

    /**
     * Both this field and mContext hold this activity; they are used inside anonymous listeners
     * where "this" would refer to the listener.
     */
    private Activity mActivity;
    private Context mContext;

    /**
     * initNotification replaces this with a fresh DbController on every recount, so the one
     * created at the end of onCreate is overwritten on the first resume.
     */
    private DbController notificationDb;

    //UI
    private DrawerLayout mDrawerLayout;
    private NavigationView navigationView;
    private RelativeLayout notificationView;
    private View headerLayout;
    private TextView et_user_info, notificationCount;
    private CircleImageView profile_image;

    private LinearLayout llProfile;
    private FloatingActionButton fab;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    private HomePagerAdapter homePagerAdapter;
    private ArrayList<String> mFragmentItems;
    private ImageButton facebookButton, twitterButton, googleButton, youtubeButton, instagramButton;

    /**
     * The receiver is active only between onResume and onPause through LocalBroadcastManager. Each
     * "new_noti" broadcast recounts the unread notifications so the badge updates without leaving
     * the screen.
     */
    private BroadcastReceiver newNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initNotification();
        }
    };

    private ProgressDialog pd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivity = this;
        mContext = this;

        // This looks up the drawer, navigation view and header views. showProfileData, the drawer
        // toggle, the profile click listener and initListeners all dereference these fields, so
        // this call must stay ahead of them.
        initializeAllMaterial();

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        notificationView = (RelativeLayout) findViewById(R.id.notificationView);
        notificationCount = (TextView) findViewById(R.id.notificationCount);
        // The badge stays hidden until initNotification finds at least one unread row.
        notificationCount.setVisibility(View.INVISIBLE);

        fab = findViewById(R.id.fab);
        initCommonView();
        // setTab needs mViewPager and tabLayout, which are bound just above.
        setTab();

        // Analytics setup failures are logged and swallowed so the home screen still opens.
        try {
            AnalyticsTrackers.initialize(this);
            AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        } catch (Exception e) {
            Log.e("GoogleAnalytics", e.toString());
        }

        showProfileData();

        // Each drawer item marks itself checked, closes the drawer and opens its screen. An id
        // with no matching branch only closes the drawer, and returning true keeps the tapped item
        // shown as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        //Mark the selected item as checked
                        menuItem.setChecked(true);

                        //Closing drawer on item click
                        mDrawerLayout.closeDrawers();

                        if (menuItem.getItemId() == R.id.navigation_submitted_complain) {
                            Intent intent = new Intent(MainActivity.this, ComplainSubmitListTabActivity.class);
                            startActivity(intent);
                        } else if (menuItem.getItemId() == R.id.navigation_application_status) {
                            Intent intent = new Intent(MainActivity.this, StatusActivity.class);
                            startActivity(intent);
                        } else if (menuItem.getItemId() == R.id.navigation_office_address) {
                            Intent intent = new Intent(MainActivity.this, OfficeMainAddressListActivity.class);
                            startActivity(intent);
                        } else if (menuItem.getItemId() == R.id.navigation_bill_calculator) {
                            Intent intent = new Intent(MainActivity.this, BillCalculatorActivity.class);
                            startActivity(intent);
                        } else if (menuItem.getItemId() == R.id.navigation_e_service) {
                            Intent intent = new Intent(MainActivity.this, EServiceListActivity.class);
                            startActivity(intent);
                        }

                        return true;
                    }
                });

        Toolbar toolbar = getToolBar();
        // The hamburger toggle is wired only when the base class returns a toolbar. syncState
        // aligns the icon with the drawer's current open or closed state, and the two overrides
        // add nothing to the default behaviour.
        if (toolbar != null) {
            ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                    R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // code here will execute once the drawer is closed
                    super.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // code here will execute once the drawer is opened
                    super.onDrawerOpened(drawerView);
                }
            };

            mDrawerLayout.setDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.syncState();
        }

        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A stored "email" preference marks the user as registered: registered users open
                // their profile and everyone else goes to registration. showProfileData uses the
                // same test to choose the header label.
                if (AppPreference.getInstance(mContext).getString("email") != null) {
                    ActivityUtils.getInstance().invokeActivity(MainActivity.this, UserProfileActivity.class, false);
                } else {
                    ActivityUtils.getInstance().invokeActivity(MainActivity.this, RegistrationActivity.class, true);
                }
            }
        });

        // loadRegion and getGcmToken start independent requests and do not wait for each other.
        // initListeners needs notificationView and fab, which are bound earlier in onCreate.
        loadRegion();
        initListeners();
        getGcmToken();

        notificationDb = new DbController(mContext);

    }

    /**
     * Tab titles go to HomePagerAdapter in this order, five in all, and the adapter decides what
     * each position shows. With an offscreen limit of 3, standing on the first tab keeps pages 1
     * to 3 alive and drops only the fifth; from the middle tab all five stay alive.
     */
    private void setTab() {

        mFragmentItems = new ArrayList<>();
        mFragmentItems.add(getString(R.string.tab_complain));
        mFragmentItems.add(getString(R.string.tab_news));
        mFragmentItems.add(getString(R.string.tab_features));
        mFragmentItems.add(getString(R.string.tab_video));
        mFragmentItems.add(getString(R.string.eService));

        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), mFragmentItems);

        mViewPager.setAdapter(homePagerAdapter);
        mViewPager.setOffscreenPageLimit(3);

        homePagerAdapter.notifyDataSetChanged();


        // setupWithViewPager creates one tab per adapter page and takes the titles from the
        // adapter, so it must come after setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The method is synchronized on the activity and returns the APP tracker. It relies on the
     * AnalyticsTrackers.initialize call made in onCreate.
     */
    synchronized public Tracker getGoogleAnalyticsTracker() {

        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

    }

    /**
     * Sends one screen-view hit under the given name, then calls dispatchLocalHits so that queued
     * hits are sent at once rather than at the next periodic dispatch.
     */
    public void trackScreenView(String screenName) {

        // [START screen_view_hit]

        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        GoogleAnalytics.getInstance(this).dispatchLocalHits();

        // [END screen_view_hit]
    }

    /**
     * Binds the drawer and the views inside its first header view (index 0): the user label, the
     * profile row, the avatar and five social buttons.
     */
    private void initializeAllMaterial() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        headerLayout = navigationView.getHeaderView(0);
        et_user_info = (TextView) headerLayout.findViewById(R.id.et_user_info);
        llProfile = (LinearLayout) headerLayout.findViewById(R.id.llProfile);
        profile_image = (CircleImageView) headerLayout.findViewById(R.id.profile_image);

        facebookButton = (ImageButton) headerLayout.findViewById(R.id.facebookButton);
        twitterButton = (ImageButton) headerLayout.findViewById(R.id.twitterButton);
        instagramButton = (ImageButton) headerLayout.findViewById(R.id.instagramButton);
        googleButton = (ImageButton) headerLayout.findViewById(R.id.googleButton);
        youtubeButton = (ImageButton) headerLayout.findViewById(R.id.youtubeButton);
    }

    /**
     * Each social button opens a fixed external web page through ActivityUtils. The bell area
     * opens NotificationActivity, and the floating button opens the submitted-complaints list, the
     * same screen as the first drawer item.
     */
    private void initListeners() {

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtils.getInstance().invokeWebUrl(mActivity, "http://www.facebook.com/ExampleOrg");

            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtils.getInstance().invokeWebUrl(mActivity, "http://www.twitter.com/ExampleOrgMo");

            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtils.getInstance().invokeWebUrl(mActivity, "http://www.instagram.com/exampleorg");

            }
        });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityUtils.getInstance().invokeWebUrl(mActivity, "http://www.plus.google.com/+ExampleOrgGov");

            }
        });

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.getInstance().invokeWebUrl(mActivity, "http://www.youtube.com/c/ExampleOrgGov");
            }
        });

        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.getInstance().invokeActivity(mActivity, NotificationActivity.class, false);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ComplainSubmitListTabActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Districts are fetched only while the static AppConstant.DISTRICT_LIST is empty, so once it
     * is filled no later MainActivity in the same process repeats the request. On a non-null reply
     * the list is cleared before adding, so a second reply cannot duplicate entries. A null reply
     * leaves the list empty, so the next onCreate tries again.
     */
    private void loadRegion() {
        if (AppConstant.DISTRICT_LIST.isEmpty()) {
            RequestDistrict request = new RequestDistrict(mContext);
            request.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object object) {
                    if (object != null) {
                        AppConstant.DISTRICT_LIST.clear();
                        // The reply object is cast as a raw ArrayList and its elements are copied
                        // as they are into the shared list.
                        ArrayList regionModels = (ArrayList) object;
                        AppConstant.DISTRICT_LIST.addAll(regionModels);
                    }
                }
            });
            request.execute();
        }
    }

    /**
     * Shows the stored name and the profile image stored under "image" when an "email" is stored,
     * falling back to the ic_nobody drawable if the image fails to load. Otherwise it shows the
     * login label.
     */
    private void showProfileData() {
        if (AppPreference.getInstance(mContext).getString("email") != null) {
            et_user_info.setText(AppPreference.getInstance(mContext).getString("name"));
            Glide.with(mContext).load(AppPreference.getInstance(mContext).getString("image"))
                    .error(R.drawable.ic_nobody).crossFade().centerCrop().into(profile_image);
        } else {
            et_user_info.setText(getString(R.string.login_btn));

        }
    }

    /**
     * Runs on first launch and on every return to the home screen. It logs a screen view, recounts
     * unread notifications, then starts listening for new ones. Unregistering in onPause keeps
     * registrations paired, so the receiver is never registered twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView("Home page screen view");

        initNotification();

        IntentFilter intentFilter = new IntentFilter("new_noti");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                newNotificationReceiver, intentFilter
        );
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer closed leaves the
        // activity.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs only when the "login" preference is true. RequestGCMToken fetches a push token, and its
     * listener casts the reply to String and hands it to RequestGCMRegistration, so registration
     * starts only after the token reply arrives.
     */
    public void getGcmToken() {
        if (AppPreference.getInstance(mActivity).getBoolean("login", false)) {
            RequestGCMToken requestToken = new RequestGCMToken(mContext);

            requestToken.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object object) {
                    RequestGCMRegistration requestRegGcmToken = new RequestGCMRegistration(mContext);
                    requestRegGcmToken.buildParams((String) object);
                    requestRegGcmToken.execute();
                }
            });
            requestToken.execute();
        }
    }

    /**
     * Counts rows whose notificationStatus equals "unread". For example, rows marked unread, read,
     * unread give a badge of "2", and all-read rows hide the badge. When getAllData returns null
     * or an empty list, the badge keeps its current state, which onCreate sets to hidden.
     */
    private void initNotification() {
        notificationDb = new DbController(mContext);
        ArrayList<NotificationDataModel> notificationData = notificationDb.getAllData();
        if (notificationData != null && notificationData.size() > 0) {
            int count = 0;
            for (NotificationDataModel notificationDataModel : notificationData) {
                if (notificationDataModel.notificationStatus.equals("unread")) {
                    count++;
                }
            }
            if (count > 0) {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText(String.valueOf(count));
            } else {
                notificationCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationReceiver);
    }
}
