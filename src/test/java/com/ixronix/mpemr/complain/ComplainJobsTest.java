/*
 * Walks the complaint flows in Robolectric against the server: home's type grid, the three step
 * activities from type choice to upload, the signed-out path that keeps the complaint until
 * sign-in, the my-complaints tabs and one complaint's detail screen. Many checks read
 * AppConstant's static lists of types, districts, offices and sub-offices, which the screens fill
 * asynchronously, so the tests wait on those lists rather than on fixed delays. DeviceGeocoder
 * replaces Geocoder for the whole class with one shared address that setAddress swaps. Server
 * state is prepared and checked through direct requests: RequestFileUpload, RequestComplainList
 * and posts through JSONParser.
 */
package com.ixronix.mpemr.complain;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;
import com.ixronix.mpemr.complain.activity.complain.ComplainDetails;
import com.ixronix.mpemr.complain.activity.complain.ComplainFormOneActivity;
import com.ixronix.mpemr.complain.activity.complain.ComplainFormThreeActivity;
import com.ixronix.mpemr.complain.activity.complain.ComplainFormTwoActivity;
import com.ixronix.mpemr.complain.activity.complain.ComplainSubmitListTabActivity;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.filechooser.FileChooser;
import com.ixronix.mpemr.complain.fragments.ComplainListFragment;
import com.ixronix.mpemr.complain.fragments.MainFragment;
import com.ixronix.mpemr.complain.http.helpers.RequestComplainList;
import com.ixronix.mpemr.complain.http.helpers.RequestFileUpload;
import com.ixronix.mpemr.complain.modeldata.ComplainList;
import com.ixronix.mpemr.complain.parser.JSONParser;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complaint jobs: the types grid on home, the three-step submit (signed in, and signed out with
 * the complaint sent on return from sign-in), my complaints, one complaint's details.
 */
@Config(shadows = ComplainJobsTest.DeviceGeocoder.class)
public class ComplainJobsTest extends JobTestBase {

    /**
     * The device's geocoder: a lookup by name or by coordinates finds the address the test set.
     * Robolectric's ShadowGeocoder keeps its addresses per Geocoder, and the app makes a new one
     * for each lookup.
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared by every Geocoder instance; until setAddress runs it is null, and lookups return
         * a list holding null.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates and maxResults are ignored, and the list always has exactly one element.
            return Collections.singletonList(address);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // The searched text is ignored as well, so any search finds the address last set.
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openTypeGrid and read by tapType, so tapType needs openTypeGrid to have run first.
     */
    private AppCompatActivity home;

    /**
     * The line is used as both the feature name and the first address line, and the locality as
     * the city. In the first submit test, locality Khulna comes back as the complainCity extra.
     */
    private static void setAddress(String line, String city, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(line);
        address.setAddressLine(0, line);
        address.setLocality(city);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        DeviceGeocoder.address = address;
    }

    /** Home as the splash opens it, once tab 0 has its complaint types and districts have loaded. */
    private RecyclerView openTypeGrid() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both lists are static and filled by home's loading; the grid and step three's district
        // lookup need them.
        waitUntil(() -> !AppConstant.COMPLAIN_LIST.isEmpty() && !AppConstant.DISTRICT_LIST.isEmpty());
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no complaint tab");
    }

    /**
     * Scrolls so the row is laid out, then idles so the adapter binds it; without this,
     * findViewHolderForAdapterPosition returns null for an unbound row.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the intent the tap started and removes it from home's queue.
     */
    private Intent tapType(RecyclerView grid, int position) {
        row(grid, position).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The reply arrives on the listener and is kept in a one-element array, because a lambda can
     * only assign into effectively final locals. Rows come newest first: the my-complaints test
     * finds the older of two complaints at index 1.
     */
    private ArrayList<ComplainList> myComplaints() {
        RequestComplainList request = new RequestComplainList(app);
        request.buildParams();
        Object[] reply = new Object[1];
        request.setResponseListener(response -> reply[0] = response);
        request.execute();
        waitUntil(() -> reply[0] != null);
        return (ArrayList<ComplainList>) reply[0];
    }

    /**
     * Reads the whole response as UTF-8 text so it can be compared with what was written to the
     * file.
     */
    private static String download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks the office at a position in step three and waits for that office's sub-offices. */
    private static void pickOffice(ComplainFormThreeActivity three, int position) {
        // The tap shows the office spinner, and setSelection makes the choice.
        three.findViewById(R.id.frg_c_three_sel_ofc).performClick();
        ((Spinner) three.findViewById(R.id.spinner_comp_ofc)).setSelection(position);
        String office = AppConstant.OFFICE_LIST.get(position).getOfficeAddress();
        String officeId = AppConstant.OFFICE_LIST.get(position).getOfficeId();
        // Waits until the label shows the chosen office and the first sub-office's parent is that
        // office, so a list left over from an earlier office cannot pass. After office 1 and then
        // office 0, for example, the list must switch to office 0's id.
        waitUntil(() -> office.equals(text(three, R.id.tv_select_ofc)) && !AppConstant.SUB_OFFICE_LIST.isEmpty()
                && officeId.equals(AppConstant.SUB_OFFICE_LIST.get(0).getSubOfcPrntId()));
        // With that office's sub-offices loaded, tapping the sub-office row fills its label; idle
        // runs the result.
        three.findViewById(R.id.frg_c_three_sel_sub_ofic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a complaint for the signed-in user as step three sends it. */
    private void submit(String email, String type, String subject, File attachment) {
        // All values except email, type, subject and attachment are fixed. The description is
        // 'About ' plus the subject, which the details test reads back, and latitude and longitude
        // are passed as strings.
        RequestFileUpload upload = new RequestFileUpload(app);
        upload.buildParams("Test User", email, "power", "1", type, "Road 2, Dhaka", "01700000000", subject,
                "About " + subject, attachment == null ? null : attachment.getPath(), null, null, "23.7", "90.4", "1", "101");
        String[] reply = new String[1];
        upload.setFileUploadListener(response -> reply[0] = response);
        upload.execute();
        waitUntil(() -> reply[0] != null);
        // The server answers 'success' for an accepted complaint.
        assertEquals("success", reply[0]);
    }

    /**
     * Each tab's fragment carries its title in the 'title' argument; the first list fragment with
     * that title is returned, and the method throws if none matches.
     */
    private static RecyclerView page(AppCompatActivity activity, String title) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ComplainListFragment && title.equals(fragment.getArguments().getString("title"))) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * The grid has 16 rows: a Power header at 0, power types at 1 to 10, an Energy header at 11
     * and energy types at 12 to 15. Row 12 is the first energy type, so its intent carries that
     * type's id, English title and department.
     */
    @Test
    public void typesGridHasDepartmentHeadersAndOpensStepOne() {
        RecyclerView grid = openTypeGrid();

        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals("Power", text(row(grid, 0), R.id.titleName));
        assertEquals("বিদ্যুৎ নেই", text(row(grid, 1), R.id.tvHomeMenuName));
        assertEquals("খুঁটি ভাঙা", text(row(grid, 10), R.id.tvHomeMenuName));
        assertEquals("Energy", text(row(grid, 11), R.id.titleName));
        Intent one = tapType(grid, 12);
        assertEquals(ComplainFormOneActivity.class.getName(), one.getComponent().getClassName());
        assertEquals("11", one.getStringExtra("serverComplainID"));
        assertEquals("Gas leakage", one.getStringExtra("serverComplainTitle"));
        assertEquals("energy", one.getStringExtra("complainDept"));
    }

    /**
     * Runs all three steps as a signed-in user with a chosen file and a GPS fix, then checks the
     * server's copy of the complaint and the uploaded file's bytes.
     */
    @Test
    public void signedInComplaintWithFileAndGpsIsSubmittedInThreeSteps() throws Exception {
        signUpAndIn(app);
        RecyclerView grid = openTypeGrid();
        // Row 2 is the second power type.
        Intent toOne = tapType(grid, 2);

        // step one: subject, description, reference and a file from FileChooser
        ComplainFormOneActivity one = Robolectric.buildActivity(ComplainFormOneActivity.class, toOne).setup().get();
        // Permissions are granted before the document button is tapped, so FileChooser opens
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        one.findViewById(R.id.fabCmplnDoc).performClick();
        Intent chooser = shadowOf(one).getNextStartedActivity();
        assertEquals(FileChooser.class.getName(), chooser.getComponent().getClassName());
        File bill = new File(one.getFilesDir(), "bill.pdf");
        Files.write(bill.toPath(), "%PDF-1.4 meter reading".getBytes(StandardCharsets.UTF_8));
        // FileChooser hands back the picked path in the 'TotalPath' extra.
        shadowOf(one).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("TotalPath", bill.getPath()));
        type(one, R.id.frg_c_one_subject, "Voltage drops every evening");
        type(one, R.id.frg_c_one_body, "Lights dim from six to ten at night.");
        type(one, R.id.frg_c_one_ref, "Meter 5521");
        one.findViewById(R.id.btn_step_1_next).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();

        // step two: the GPS fix and its address
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // GPS is on, with a last known fix at 22.82, 89.55 and the geocoder set to the address at
        // that point. All of this is in place before step two is created, so its start sees them.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.82);
        fix.setLongitude(89.55);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        setAddress("7 KDA Avenue, Khulna", "Khulna", 22.82, 89.55);
        ComplainFormTwoActivity two = Robolectric.buildActivity(ComplainFormTwoActivity.class, toTwo).setup().get();
        // The getMapAsync callback runs on the main looper; idle fills map[0] before it is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) two.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // The marker sits at the fix's longitude and takes the geocoded line as its title.
        assertEquals(89.55, map[0].getMarkerPosition().longitude, 1e-9);
        assertEquals("7 KDA Avenue, Khulna", map[0].getMarkerTitle());
        EditText search = (EditText) two.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        assertEquals("7 KDA Avenue, Khulna", search.getText().toString());
        two.findViewById(R.id.btn_step_2_next).performClick();
        Intent toThree = shadowOf(two).getNextStartedActivity();
        // City and latitude travel to step three as strings, 22.82 as '22.82'.
        assertEquals("Khulna", toThree.getStringExtra("complainCity"));
        assertEquals("22.82", toThree.getStringExtra("complainLat"));

        // step three: district and type come preselected; office and sub-office are picked
        ComplainFormThreeActivity three = Robolectric.buildActivity(ComplainFormThreeActivity.class, toThree).setup().get();
        // Offices load asynchronously; the district shown is matched from the city Khulna.
        waitUntil(() -> !AppConstant.OFFICE_LIST.isEmpty());
        assertEquals("Khulna", text(three, R.id.tv_select_dis));
        assertEquals("লো ভোল্টেজ", text(three, R.id.tv_select_ctype));
        assertEquals("7 KDA Avenue, Khulna", text(three, R.id.frg_c_three_address));
        assertEquals("01700000000", text(three, R.id.frg_c_three_mobile));
        // The second office is picked, not the first.
        pickOffice(three, 1);
        assertEquals("BPDB Chattogram Zone", text(three, R.id.tv_select_sub_office));
        type(three, R.id.frg_c_three_nid, "1990123456789");
        three.findViewById(R.id.btn_step_3_next).performClick();
        // Submission is asynchronous; the screen finishes after it has sent the complaint and
        // started home.
        waitUntil(() -> three.isFinishing());

        assertEquals(app.getString(R.string.complain_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
        // Index 0 is the newest complaint, the one just sent.
        ComplainList sent = myComplaints().get(0);
        assertEquals("Voltage drops every evening", sent.getSubject());
        assertEquals("লো ভোল্টেজ", sent.getCompTypeBn());
        assertEquals("7 KDA Avenue, Khulna", sent.getAddress());
        assertTrue(sent.getAttachmentUrl().endsWith("bill.pdf"));
        // The attachment URL serves exactly the text written to bill.pdf.
        assertEquals("%PDF-1.4 meter reading", download(sent.getAttachmentUrl()));
    }

    @Test
    public void signedOutComplaintIsRefusedIncompleteThenSentAfterSignIn() throws Exception {
        RecyclerView grid = openTypeGrid();
        // Row 13 is the second energy type.
        Intent toOne = tapType(grid, 13);

        // step one refuses an empty subject, then an empty description; a photo from the camera
        ComplainFormOneActivity one = Robolectric.buildActivity(ComplainFormOneActivity.class, toOne).setup().get();
        // The subject is checked before the description, so an empty form gets the subject message
        // first.
        one.findViewById(R.id.btn_step_1_next).performClick();
        assertEquals(app.getString(R.string.complainSubRequire), ShadowToast.getTextOfLatestToast());
        type(one, R.id.frg_c_one_subject, "Gas pressure too low to cook");
        one.findViewById(R.id.btn_step_1_next).performClick();
        assertEquals(app.getString(R.string.complainDisRequire), ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        one.findViewById(R.id.fabCmplnCam).performClick();
        Intent camera = shadowOf(one).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where the shared uri points
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes into the external Pictures folder under the Uri's last segment, the file
        // the Uri points to.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(),
                "stove picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(one).receiveResult(camera, Activity.RESULT_OK, null);
        type(one, R.id.frg_c_one_body, "The flame is too small since Monday.");
        one.findViewById(R.id.btn_step_1_next).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();

        // step two with GPS off: the place the user searches for, in a town that is no district
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With GPS off the place must come from the search box, and the address set here lies in a
        // town that matches no district.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        setAddress("Road 11, Sreemangal", "Sreemangal", 24.31, 91.73);
        ComplainFormTwoActivity two = Robolectric.buildActivity(ComplainFormTwoActivity.class, toTwo).setup().get();
        EditText search = (EditText) two.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        search.setText("Road 11 Sreemangal");
        // The search action starts a lookup by name; two.city is filled from the address's
        // locality when it returns.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "Sreemangal".equals(two.city));
        two.findViewById(R.id.btn_step_2_next).performClick();
        Intent toThree = shadowOf(two).getNextStartedActivity();
        assertEquals("Road 11, Sreemangal", toThree.getStringExtra("complainTypeAddress"));

        // step three shows the first district, refuses a form without an office, then sends a
        // signed-out user to sign in with the first district's id kept for the upload
        ActivityController<ComplainFormThreeActivity> controller =
                Robolectric.buildActivity(ComplainFormThreeActivity.class, toThree).setup();
        // The controller is kept so the activity can later be paused and resumed, as on return
        // from sign-in.
        ComplainFormThreeActivity three = controller.get();
        waitUntil(() -> !AppConstant.OFFICE_LIST.isEmpty());
        // Only the mobile is filled, so the missing office brings the provideInfo message.
        type(three, R.id.frg_c_three_mobile, "01800000000");
        three.findViewById(R.id.btn_step_3_next).performClick();
        assertEquals(app.getString(R.string.provideInfo), ShadowToast.getTextOfLatestToast());
        pickOffice(three, 0);
        three.findViewById(R.id.btn_step_3_next).performClick();
        // Signed out, submit opens RegistrationActivity instead of uploading, and marks the
        // complaint as pending.
        assertEquals(RegistrationActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreference.getInstance(app).getBoolean("complainPending", false));
        // Sreemangal is no district, so the first district stays shown and its id '1' is stored
        // for the later upload.
        assertEquals("Dhaka", text(three, R.id.tv_select_dis));
        assertEquals("1", AppPreference.getInstance(app).getString("districtId"));

        // back from sign-in, the cached complaint is sent
        signUpAndIn(app);
        // Resuming after sign-in sends the pending complaint; the flag is cleared once the
        // complaint is sent.
        controller.pause().resume();
        waitUntil(() -> three.isFinishing());
        assertEquals(app.getString(R.string.complain_submitted), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreference.getInstance(app).getBoolean("complainPending", false));
        ComplainList sent = myComplaints().get(0);
        assertEquals("Gas pressure too low to cook", sent.getSubject());
        assertEquals("গ্যাসের চাপ কম", sent.getCompTypeBn());
        // The camera photo was attached and is flagged as an image.
        assertTrue(sent.isImage());
        assertEquals("stove picture", download(sent.getAttachmentUrl()));
    }

    /** Step two waits for a fix instead of restarting, closes its dialog when GPS stays off, and keeps a picked place. */
    @Test
    public void stepTwoWaitsForAFixAndKeepsAPickedPlace() {
        // GPS is on and location is granted but no fix is set, so step two must keep waiting and
        // stay open.
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<ComplainFormTwoActivity> controller = Robolectric.buildActivity(ComplainFormTwoActivity.class,
                new Intent(app, ComplainFormTwoActivity.class).putExtra("complainTypeSubject", "No power since noon")).setup();
        ComplainFormTwoActivity two = controller.get();
        assertFalse(two.isFinishing());

        // back from the settings with GPS still off
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The resume with GPS still off is handled like a return from the settings: the latest
        // dialog is no longer showing.
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setAddress("Road 11, Sreemangal", "Sreemangal", 24.31, 91.73);
        EditText search = (EditText) two.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        search.setText("Road 11 Sreemangal");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> "Sreemangal".equals(two.city));
        // a fix that arrives later does not replace the picked place
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix now resolves to the Khulna address, yet after resume and idle the city still
        // reads Sreemangal.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.82);
        fix.setLongitude(89.55);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        setAddress("7 KDA Avenue, Khulna", "Khulna", 22.82, 89.55);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        two.findViewById(R.id.btn_step_2_next).performClick();
        Intent toThree = shadowOf(two).getNextStartedActivity();
        assertEquals("Sreemangal", toThree.getStringExtra("complainCity"));
        // The subject from the starting intent reaches step three unchanged.
        assertEquals("No power since noon", toThree.getStringExtra("complainTypeSubject"));
    }

    /** Step three drops a sub-office when another office is picked, and a type of another department brings its offices. */
    @Test
    public void stepThreeSubOfficeFollowsOfficeAndOfficesFollowType() {
        // Loads COMPLAIN_LIST and DISTRICT_LIST, which step three needs; the grid itself is not
        // used.
        openTypeGrid();
        ComplainFormThreeActivity three = Robolectric.buildActivity(ComplainFormThreeActivity.class,
                new Intent(app, ComplainFormThreeActivity.class).putExtra("serverComplainTitle", "Low voltage")
                        .putExtra("complainDept", "power").putExtra("complainTypeAddress", "Road 2, Dhaka")).setup().get();
        waitUntil(() -> !AppConstant.OFFICE_LIST.isEmpty());
        // Office 1 first, then office 0, so whatever was picked for office 1 must be dropped.
        pickOffice(three, 1);
        three.findViewById(R.id.frg_c_three_sel_ofc).performClick();
        ((Spinner) three.findViewById(R.id.spinner_comp_ofc)).setSelection(0);
        // Waits for office 0's sub-offices, whose parent id is '1'.
        waitUntil(() -> "1".equals(AppConstant.SUB_OFFICE_LIST.get(0).getSubOfcPrntId()));
        type(three, R.id.frg_c_three_mobile, "01800000000");
        // Next with an office but no sub-office: the sub-office label is empty, 'ofc' holds '1'
        // and 'subOfc' has no value.
        three.findViewById(R.id.btn_step_3_next).performClick();
        assertEquals("", text(three, R.id.tv_select_sub_office));
        assertEquals("1", AppPreference.getInstance(app).getString("ofc"));
        assertEquals(null, AppPreference.getInstance(app).getString("subOfc"));

        // Finds the first COMPLAIN_LIST index whose department is energy.
        int gas = 0;
        while (!"energy".equals(AppConstant.COMPLAIN_LIST.get(gas).complainDept)) {
            gas++;
        }
        // A type from another department reloads OFFICE_LIST, here with office '3' first, and
        // clears the office label.
        three.findViewById(R.id.frg_c_three_sel_ctype).performClick();
        ((Spinner) three.findViewById(R.id.spinner_comp_type)).setSelection(gas);
        waitUntil(() -> "3".equals(AppConstant.OFFICE_LIST.get(0).getOfficeId()));
        assertEquals("", text(three, R.id.tv_select_ofc));
    }

    /**
     * Checks the empty state, then one tab per complaint type after two uploads. The gas tab, sent
     * last, comes first; rows show the clip icon only when there is an attachment, and tapping a
     * row opens its details.
     */
    @Test
    public void myComplaintsHaveOneTabPerTypeAndOpenDetails() throws Exception {
        String email = signUpAndIn(app);
        openTypeGrid();
        // The home fab opens the complaint list.
        home.findViewById(R.id.fab).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        AppCompatActivity empty = Robolectric.buildActivity(ComplainSubmitListTabActivity.class, toList).setup().get();
        // With no complaints yet, the no-data message becomes visible.
        waitUntil(() -> empty.findViewById(R.id.llNodataMsg).getVisibility() == View.VISIBLE);

        File photo = new File(app.getCacheDir(), "pole.jpg");
        Files.write(photo.toPath(), "pole picture".getBytes(StandardCharsets.UTF_8));
        submit(email, "Broken pole", "Pole leaning over the road", photo);
        submit(email, "Gas leakage", "Smell of gas in the kitchen", null);
        // A fresh list activity built from the same intent loads both complaints.
        AppCompatActivity list = Robolectric.buildActivity(ComplainSubmitListTabActivity.class, toList).setup().get();
        TabLayout tabs = list.findViewById(R.id.tabs);
        waitUntil(() -> tabs.getTabCount() == 2);

        assertEquals("গ্যাস লিকেজ", tabs.getTabAt(0).getText());
        assertEquals("খুঁটি ভাঙা", tabs.getTabAt(1).getText());
        View gas = row(page(list, "গ্যাস লিকেজ"), 0);
        assertEquals("Smell of gas in the kitchen", text(gas, R.id.titleView));
        assertEquals("Status: Submitted", text(gas, R.id.statusView));
        assertEquals(View.INVISIBLE, gas.findViewById(R.id.clipImage).getVisibility());
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After switching to page 1, idle lets that page's fragment lay out before its list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView poles = page(list, "খুঁটি ভাঙা");
        assertEquals(1, poles.getAdapter().getItemCount());
        View pole = row(poles, 0);
        assertEquals("Pole leaning over the road", text(pole, R.id.titleView));
        assertEquals(View.VISIBLE, pole.findViewById(R.id.clipImage).getVisibility());
        pole.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ComplainDetails.class.getName(), details.getComponent().getClassName());
        // The details intent carries the tapped complaint's id; myComplaints lists the pole
        // complaint, sent first, at index 1.
        assertEquals(myComplaints().get(1).getCompId(), details.getStringExtra("complainid"));
    }

    /**
     * Uploads a complaint and adds two officer comments through the back office, the second also
     * setting a status. It then opens details with the intent ActivityUtils builds for that id.
     */
    @Test
    public void complaintDetailsShowStatusAttachmentAndOfficersComments() throws Exception {
        String email = signUpAndIn(app);
        File photo = new File(app.getCacheDir(), "meter.jpg");
        Files.write(photo.toPath(), "meter picture".getBytes(StandardCharsets.UTF_8));
        submit(email, "Meter problem", "Meter runs when power is off", photo);
        String id = myComplaints().get(0).getCompId();
        JSONParser backOffice = new JSONParser();
        assertEquals("success", backOffice.requestPost("https://mpemr.gov.bd/backoffice/comment",
                "CompId=" + id + "&Comment=A lineman will visit on Sunday."));
        assertEquals("success", backOffice.requestPost("https://mpemr.gov.bd/backoffice/comment",
                "CompId=" + id + "&Comment=The meter was replaced.&Status=Action Taken"));

        AppCompatActivity details = Robolectric.buildActivity(ComplainDetails.class,
                ActivityUtils.getInstance().getComplainDetailsActivity(app, id)).setup().get();
        // Waiting on the subject means the details request has filled the screen.
        waitUntil(() -> text(details, R.id.tv_subject).equals("Meter runs when power is off"));

        // The description is 'About ' plus the subject, as submit builds it.
        assertEquals("About Meter runs when power is off", text(details, R.id.txt_complain_details));
        assertEquals(app.getString(R.string.complainRunning), text(details, R.id.tv_status));
        assertEquals("Road 2, Dhaka", text(details, R.id.tv_address));
        // The date starts as four digits, two, two, separated by dashes and followed by a space.
        assertTrue(text(details, R.id.tv_date_time).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.articleImageView).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.contentComments).getVisibility());
        RecyclerView comments = details.findViewById(R.id.rcvComplainType);
        // The comments appear in the order they were posted.
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("A lineman will visit on Sunday.", text(row(comments, 0), R.id.txtComts));
        assertEquals("The meter was replaced.", text(row(comments, 1), R.id.txtComts));
    }
}
