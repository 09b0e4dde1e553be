/*
 * Walks the drawer's tool screens in Robolectric: the application-status search, the three-level
 * office directory, the bill calculator and the header's social buttons. fromDrawer opens a fresh
 * MainActivity, fires the drawer item and hands the started intent to open, which checks the
 * target class and builds that screen from the intent; open is also how a row tap moves one
 * directory level down. Lists fill asynchronously, so row waits for the expected count and lets
 * layout run before returning a row. Results shown by toast or WebView are read through
 * Robolectric shadows.
 */
package com.ixronix.mpemr.complain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ixronix.mpemr.complain.activity.general.BillCalculatorActivity;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.general.StatusActivity;
import com.ixronix.mpemr.complain.activity.officeaddress.AddressDetailsActivity;
import com.ixronix.mpemr.complain.activity.officeaddress.OfficeAddressActivity;
import com.ixronix.mpemr.complain.activity.officeaddress.OfficeMainAddressListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool jobs of the drawer (application status, office directory, bill calculator)
 * and the social buttons of its header, against the stand-in server's seed
 * (stubs/server/status.tsv, offices.tsv, suboffices.tsv).
 */
public class ToolJobsTest extends JobTestBase {

    /** Opens the drawer item on the home screen and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromDrawer(int item, Class<T> screen) {
        // Each call builds its own home screen, so drawer state from one test never reaches
        // another.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return open(home, screen);
    }

    /** Starts the activity the given one asked for, which must be of the expected class. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each open reads the next intent
        // not yet taken from that activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The new screen is built from the very intent, so any extras the caller put reach it as
        // they would in the app.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the list to hold the count, lets it lay out and returns the row. */
    private static View row(RecyclerView list, int count, int position) {
        // As in the reading tests, the count marks the answer as bound, and the brief idle lets
        // RecyclerView lay out rows so the view holder lookup is not null.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fills both fields, taps search, waits for the request to finish and returns the latest
     * toast's text.
     */
    private static String search(StatusActivity screen, String trackingNo, String pin) {
        ((EditText) screen.findViewById(R.id.trackingNo)).setText(trackingNo);
        ((EditText) screen.findViewById(R.id.pinCode)).setText(pin);
        screen.findViewById(R.id.searchButton).performClick();
        // The progress view going back to GONE marks the end of the request whether a record was
        // found or not.
        waitUntil(() -> screen.findViewById(R.id.llProgress).getVisibility() == View.GONE);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void statusShowsApplicantAndStatusPart() {
        StatusActivity screen = fromDrawer(R.id.navigation_application_status, StatusActivity.class);
        // A tracking number with its matching PIN returns a record; the toast is not checked here.
        search(screen, "180100002", "5678");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.headView).getVisibility());
        assertEquals("Karima Begum", text(screen, R.id.nameView));
        assertEquals("Mirpur", text(screen, R.id.areaView));
        // The WebView gets only the status part: it starts at the status legend and holds neither
        // the applicant block nor the lacount field.
        String shown = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(shown, shown.startsWith("<legend><b>Status</b></legend>"));
        assertTrue(shown, shown.contains("Demand note issued, waiting for payment"));
        assertFalse(shown, shown.contains("Applicant") || shown.contains("lacount"));
    }

    @Test
    public void statusOfUnknownNumberOrEmptyFieldsIsNoData() {
        // Built directly rather than from the drawer, since the status screen needs no extras.
        StatusActivity screen = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // This number and PIN give no record, which is reported only by the toast.
        assertEquals("No data found!", search(screen, "180100001", "9999"));
        // Without the reset the next assertion could pass on the first toast's text; after it, the
        // text must come from the empty-field search.
        ShadowToast.reset();
        assertEquals("No data found!", search(screen, "", ""));
        // A failed search leaves the head view hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.headView).getVisibility());
    }

    @Test
    public void officeDirectoryListsOfficesSubOfficesAndDetails() {
        OfficeMainAddressListActivity main = fromDrawer(R.id.navigation_office_address, OfficeMainAddressListActivity.class);
        // Four offices; the subtitle joins an office's phone numbers with a comma.
        View office = row(main.findViewById(R.id.recycleView), 4, 0);
        assertEquals("Dhaka Electric Supply Company", ((TextView) office.findViewById(R.id.txtVwTitle)).getText().toString());
        assertEquals("8900111,01700000001", ((TextView) office.findViewById(R.id.txtVwSubTitle)).getText().toString());
        // Tapping an office starts its sub-office list, which holds two entries.
        office.performClick();

        OfficeAddressActivity subs = open(main, OfficeAddressActivity.class);
        RecyclerView list = subs.findViewById(R.id.recycleView);
        View sub = row(list, 2, 0);
        assertEquals("DESCO Uttara Division", ((TextView) sub.findViewById(R.id.txtVwTitle)).getText().toString());
        // The second row needs no separate wait, since row already waited for the count and the
        // layout.
        assertEquals("DESCO Mirpur Division",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtVwTitle)).getText().toString());
        sub.performClick();

        AddressDetailsActivity details = open(subs, AddressDetailsActivity.class);
        assertEquals("DESCO Uttara Division", text(details, R.id.txtVwTitle));
        assertEquals("Phone: 8900222", text(details, R.id.txtVwMobile));
        // The call button uses ACTION_DIAL, which opens the dialer without placing a call, and
        // adds a 02 prefix to the digits shown on screen.
        details.findViewById(R.id.llBtnCall).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028900222", dial.getDataString());
        // The location button builds a geo URI with the coordinates both as the point and in the
        // query, followed by the office name in parentheses with its space encoded as %20.
        details.findViewById(R.id.llBtnLocation).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:23.8700,90.3980?q=23.8700,90.3980(DESCO%20Uttara%20Division)", map.getDataString());
    }

    @Test
    public void billCalculatorGivesBreakdownTotalAndLinks() {
        BillCalculatorActivity screen = fromDrawer(R.id.navigation_bill_calculator, BillCalculatorActivity.class);
        EditText units = screen.findViewById(R.id.etTotalUnit);
        EditText kw = screen.findViewById(R.id.etKW);
        units.setText("150");
        kw.setText("2");
        // hideKeyboard reads the focused view, which Robolectric's activity reports only when set.
        shadowOf(screen).setCurrentFocus(units);
        screen.findViewById(R.id.btnBilCal).performClick();

        // 75 x 3.80 + 75 x 5.14 = 670.5; net 670.5 + 2 x 15 + 10 = 710.5; VAT 5% 35.525; LPC 5% of
        // both 37.30.
        assertEquals("783.33 Taka", text(screen, R.id.txtVwTotalBill));
        // Total: 710.5 net plus 35.525 VAT gives 746.025; adding the 5% LPC of 37.30125 gives
        // 783.32625, shown to two decimals as 783.33.
        String breakdown = text(screen, R.id.txtVwSubBill);
        assertTrue(breakdown, breakdown.startsWith("ইউনিট বিল :670.5 টাকা\nডিমান্ড চার্জ (2 X 15): 30 টাকা"));
        assertTrue(breakdown, breakdown.contains("নেট বিল : 710.5 টাকা"));

        // An empty kW field counts as 1 kW: net 670.5 + 15 + 10 = 695.5, VAT 34.775, LPC 36.51375,
        // total 766.78875, shown as 766.79.
        kw.setText("");
        screen.findViewById(R.id.btnBilCal).performClick();
        assertEquals("766.79 Taka", text(screen, R.id.txtVwTotalBill));
        assertTrue(text(screen, R.id.txtVwSubBill).contains("ডিমান্ড চার্জ (1 X 15): 15 টাকা"));

        // The tariff text and the calculator link open in the browser through view intents, read
        // off the screen's shadow in click order.
        screen.findViewById(R.id.txtVwRul).performClick();
        assertEquals("https://www.desco.org.bd/bangla/tariff_rate_b.php", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.txtVxDESCOCalc).performClick();
        assertEquals("https://www.desco.org.bd/index.php?page=bill-calculator",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** The tariff's branches: the 100 taka floor, all units at 3.80 from 51, every block, three-phase, a kW too long to read. */
    @Test
    public void billCalculatorTariffBlocks() {
        // One screen serves every case; each case overwrites both fields before its click.
        BillCalculatorActivity screen = Robolectric.buildActivity(BillCalculatorActivity.class).setup().get();
        EditText units = screen.findViewById(R.id.etTotalUnit);
        shadowOf(screen).setCurrentFocus(units);
        String[][] cases = {
                // 30 x 3.33 = 99.9, raised to 100; net 100 + 15 + 10 = 125.
                {"30", "1", "137.81 Taka", "সিঙ্গেল ফেজ: 10"},
                // 60 x 3.80 = 228; net 253.
                {"60", "1", "278.93 Taka", "ইউনিট বিল :228 টাকা"},
                // 285 + 642.5 + 536 + 563 + 1740 + 100 x 9.98 = 4764.5; net 4764.5 + 8 x 15 + 30.
                {"700", "8", "5,418.24 Taka", "থ্রি ফেজ: 30"},
                // a kW number too long for an int counts as 1 kW
                {"30", "99999999999", "137.81 Taka", "ডিমান্ড চার্জ (1 X 15)"}};
        // Each case holds units, kW, the expected total and a fragment the breakdown must contain.
        for (String[] c : cases) {
            units.setText(c[0]);
            ((EditText) screen.findViewById(R.id.etKW)).setText(c[1]);
            screen.findViewById(R.id.btnBilCal).performClick();
            // First case: VAT 5% of 125 is 6.25, LPC 5% of 131.25 is 6.5625, total 137.8125, shown
            // as 137.81; the last case gets the same total because its kW falls back to 1.
            assertEquals(c[2], text(screen, R.id.txtVwTotalBill));
            // The 700-unit case: net 4914.5, VAT 245.725, LPC 258.01125, total 5418.23625, shown
            // with a thousands separator as 5,418.24.
            assertTrue(text(screen, R.id.txtVwSubBill), text(screen, R.id.txtVwSubBill).contains(c[3]));
        }
    }

    @Test
    public void drawerHeaderSocialButtonsOpenTheirPages() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        // Buttons and pages are paired by index, so the two arrays must keep the same order and
        // length.
        int[] buttons = {R.id.facebookButton, R.id.twitterButton, R.id.googleButton, R.id.youtubeButton, R.id.instagramButton};
        String[] pages = {"http://www.facebook.com/ExampleOrg", "http://www.twitter.com/ExampleOrgMo",
                "http://www.plus.google.com/+ExampleOrgGov", "http://www.youtube.com/c/ExampleOrgGov",
                "http://www.instagram.com/exampleorg"};
        for (int i = 0; i < buttons.length; i++) {
            // Each click must start a plain ACTION_VIEW with its page's address, read back before
            // the next click so that intents do not pile up.
            header.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }
}
