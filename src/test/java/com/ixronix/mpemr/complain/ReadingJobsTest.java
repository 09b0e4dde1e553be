/*
 * Drives the home screen's tabs and the drawer's e-service screen through Robolectric, checking
 * the rows each list shows for the seeded data and the intent that tapping a row starts. Each test
 * builds a fresh MainActivity and keeps it in home, so the intent a tap started can be read from
 * its shadow. Rows arrive asynchronously on the main looper, so tapRow waits for the adapter to
 * reach the expected count and lets layout run before it looks up a row. The last test makes HTTPS
 * connections fail through proxy properties to reach the empty-answer branch.
 */
package com.ixronix.mpemr.complain;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ixronix.mpemr.complain.activity.e_service.EServiceListActivity;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.news.NewsViewActivity;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.data.sqlite.EServiceDataModel;
import com.ixronix.mpemr.complain.fragments.EServiceFragment;
import com.ixronix.mpemr.complain.fragments.FeaturesFragment;
import com.ixronix.mpemr.complain.fragments.NewsFragment;
import com.ixronix.mpemr.complain.fragments.VideosFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading jobs of the home tabs and the e-service drawer screen, against the
 * stand-in server's seed (stubs/server/articles.tsv, videos.tsv, eservices.tsv).
 */
public class ReadingJobsTest extends JobTestBase {

    /**
     * Set by tab or by the drawer test; started intents are read from this instance's shadow, so
     * it must be the activity that hosts the tapped row.
     */
    private MainActivity home;

    /** Opens the home screen, switches to the tab and returns the root view of its page. */
    private View tab(int index, Class<? extends Fragment> page) {
        // A new home screen on each call, so no fragment or tab selection carries over from an
        // earlier test.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        // Selecting a tab only posts the fragment change; idling the main looper commits it, so
        // the page's fragment and view exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** Waits for the list to hold the count, lets it lay out, and taps the row. */
    private static View tapRow(RecyclerView list, int count, int position) {
        // The count shows that the answer was parsed and bound; a wrong count fails through the
        // base class's time limit rather than at once.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // findViewHolderForAdapterPosition gives null for rows not yet laid out, so a little
        // simulated time lets the RecyclerView lay out the new rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * isShown also looks at the parents, so the loading and no-data views must be hidden by
     * themselves or by a hidden parent; the list itself must be plain VISIBLE.
     */
    private static void assertListShown(View page) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.recycler_view).getVisibility());
        assertFalse(page.findViewById(R.id.loadingView).isShown());
        assertFalse(page.findViewById(R.id.noDataView).isShown());
    }

    @Test
    public void newsTabListsArticlesAndOpensOne() {
        View page = tab(1, NewsFragment.class);
        // Index 1 is the news tab; four articles are expected, and the tapped first row must carry
        // contentId 4.
        View row = tapRow(page.findViewById(R.id.recycler_view), 4, 0);

        assertListShown(page);
        assertEquals("Planned shutdown in Khulna on Friday", text(row, R.id.tvPartnerTitle));
        assertEquals("2024-03-14", text(row, R.id.lastModified));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("contentId"));

        // The detail screen fetches the article itself from the id in the intent, so its title
        // stays blank until that answer arrives.
        NewsViewActivity view = Robolectric.buildActivity(NewsViewActivity.class, opened).setup().get();
        waitUntil(() -> text(view.getWindow().getDecorView(), R.id.contentTitle).length() > 0);
        assertEquals("Planned shutdown in Khulna on Friday", text(view.getWindow().getDecorView(), R.id.contentTitle));
        assertEquals("2024-03-14", text(view.getWindow().getDecorView(), R.id.lastModified));
        // The body goes to the WebView as HTML; finding the list markup intact shows it is passed
        // on unescaped.
        String details = shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(details, details.contains("<ul><li>Boyra</li><li>Sonadanga</li></ul>"));
    }

    @Test
    public void featuresTabListsFeaturesAndOpensOne() {
        View page = tab(2, FeaturesFragment.class);
        // Position 2 of three rows is the last feature; it opens the same detail screen as news,
        // with contentId 5.
        View row = tapRow(page.findViewById(R.id.recycler_view), 3, 2);

        assertListShown(page);
        assertEquals("Rooftop solar on government buildings", text(row, R.id.tvPartnerTitle));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("contentId"));
    }

    @Test
    public void videosTabListsVideosAndHandsOneToYouTube() {
        View page = tab(3, VideosFragment.class);
        View row = tapRow(page.findViewById(R.id.recycler_view), 5, 0);

        assertListShown(page);
        assertEquals("How to file a complaint in the app", text(row, R.id.titleView));
        // Videos show their date as day, short month and year, unlike the form on the news rows.
        assertEquals("10 Mar 2024", text(row, R.id.lastModified));
        Intent youTube = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youTube.getAction());
        // The tap starts a view intent on the vnd.youtube scheme with the video's id rather than a
        // web address.
        assertEquals("vnd.youtube:vid0000002b", youTube.getDataString());
    }

    @Test
    public void eServiceTabListsShownServicesAndOpensLink() {
        View page = tab(4, EServiceFragment.class);
        View row = tapRow(page.findViewById(R.id.recycler_view), 4, 3);

        assertListShown(page);
        // loaderView is checked apart from assertListShown, which covers only the views the tabs
        // share.
        assertEquals(View.GONE, page.findViewById(R.id.loaderView).getVisibility());
        assertEquals("Solar home system registration", text(row, R.id.txtVwTitle));
        assertEquals("Power Division", text(row, R.id.txtVwSubTitle));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://service-portal.example/eservice/solar", link.getDataString());
    }

    @Test
    public void eServiceDrawerScreenStoresShownServicesAndOpensLink() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_e_service, 0);
        // This drawer item starts EServiceListActivity instead of showing a fragment; the screen
        // is then built from that same intent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EServiceListActivity.class.getName(), opened.getComponent().getClassName());

        EServiceListActivity screen = Robolectric.buildActivity(EServiceListActivity.class, opened).setup().get();
        View row = tapRow(screen.findViewById(R.id.recycleView), 4, 2);

        assertEquals(View.GONE, screen.findViewById(R.id.llProgress).getVisibility());
        assertEquals("Gas connection transfer", text(row, R.id.txtVwTitle));
        assertEquals("https://service-portal.example/eservice/gas-transfer",
                shadowOf(screen).getNextStartedActivity().getDataString());
        ArrayList<String> stored = new ArrayList<>();
        // The screen also saves the services to SQLite; four entries are stored, matching the four
        // rows, with id 4 absent.
        for (EServiceDataModel service : new DbController(screen).getAllEServiceData()) {
            stored.add(service.getId());
        }
        assertEquals("[1, 2, 3, 5]", stored.toString());

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout has no public call that fires its listener, so the listener is read
        // from the private mListener field and called as a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The progress view shows at once, before the reload's answer arrives.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llProgress).getVisibility());
        waitUntil(() -> screen.findViewById(R.id.llProgress).getVisibility() == View.GONE);
        // After the reload the list still holds four rows, so a refresh replaces rows rather than
        // appending to them.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    /** An empty answer (here the server is out of reach, which the request hands on as no rows). */
    @Test
    public void newsTabShowsNoDataViewOnEmptyAnswer() {
        // Routing HTTPS through an unreachable local proxy makes the request fail; the properties
        // are set before the tab opens so its request picks them up.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            View page = tab(1, NewsFragment.class);
            waitUntil(() -> page.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
            assertFalse(page.findViewById(R.id.loadingView).isShown());
            assertEquals("No data found", text(page, R.id.infoText));
            // With no rows the adapter stays empty and the no-data view takes the loading view's
            // place.
            assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            // These properties are JVM-wide, so they are cleared even when an assertion fails;
            // otherwise later tests in the run could not reach the server.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
