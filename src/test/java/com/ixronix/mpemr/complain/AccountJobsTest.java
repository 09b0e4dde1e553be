/*
 * Drives the account screens in Robolectric against the server the app talks to. It covers
 * registration and sign-in on RegistrationActivity's pager, how sign-in fills stored preferences
 * and home's drawer header, profile editing with a camera photo, and the older SignInActivity and
 * RegisterActivity pair. Outcomes are checked in two ways: through the UI (toasts, started
 * intents, view text) and by asking the server directly through JSONParser, RequestGetProfile or a
 * hand-built sign-in post. The private helpers find a pager page by fragment type, fill the form
 * field ids the registration screens share, and let queued work run.
 */
package com.ixronix.mpemr.complain;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.profile.RegisterActivity;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;
import com.ixronix.mpemr.complain.activity.profile.SignInActivity;
import com.ixronix.mpemr.complain.activity.profile.UserProfileActivity;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.fragments.LoginFragment;
import com.ixronix.mpemr.complain.fragments.RegistrationFragment;
import com.ixronix.mpemr.complain.http.helpers.RequestGetProfile;
import com.ixronix.mpemr.complain.http.helpers.RequestProfileUpload;
import com.ixronix.mpemr.complain.modeldata.ProfileModel;
import com.ixronix.mpemr.complain.parser.JSONParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign up, sign in, the drawer header, the profile and the older account screens.
 */
public class AccountJobsTest extends JobTestBase {

    /**
     * Bytes written as the photo file's content; only their trip through the upload matters, since
     * no test compares them afterwards.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /**
     * Opening the profile from the drawer while signed out lands on RegistrationActivity and
     * finishes home. The test then checks the local email check, a full registration and the reply
     * to a repeated one.
     */
    @Test
    public void signUpFromTheDrawerHeader() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, openProfile(home)).setup().get();
        assertTrue(home.isFinishing());
        // The sign-up row moves the pager from page 0 to page 1; idle lets that switch settle
        // before getCurrentItem is read.
        screen.findViewById(R.id.llSignUp).performClick();
        idle();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        View form = page(screen, RegistrationFragment.class);

        // A malformed email is refused before any request starts, so no progress dialog has been
        // shown.
        fill(form, "Rahim", "01711111111", "not-an-email", "pw1", "pw1");
        form.findViewById(R.id.btnReg).performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertNull("no request was started", ShadowDialog.getLatestDialog());

        // nanoTime makes the address unique per run, so this first registration is never answered
        // as a duplicate.
        String email = "rahim" + System.nanoTime() + "@example.com";
        fill(form, "Rahim", "01711111111", email, "pw&1", "pw&1");
        form.findViewById(R.id.btnReg).performClick();
        waitUntil(() -> "Your registration is complete".equals(ShadowToast.getTextOfLatestToast()));
        // The body is form-encoded by hand, so '&' is sent as %26 and 'pw&1' travels as 'pw%261'.
        // A 'success' reply shows the server stored all four characters, not a value cut at the
        // ampersand.
        assertEquals("the whole password is registered", "success", new JSONParser().requestPost(
                "https://portal.example/mobiapi/signin.php", "email=" + email + "&password=pw%261"));
        // A completed registration brings the pager back to page 0.
        assertEquals(0, pager.getCurrentItem());

        // Pressing register again resends the same email, which the server now refuses.
        form.findViewById(R.id.btnReg).performClick();
        waitUntil(() -> "You are already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The sign-in stores the profile, and home's drawer header shows its name and photo. */
    @Test
    public void signInStoresTheProfileAndTheHeaderShowsNameAndPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A profile upload then gives the account a name, phone and photo before sign-in is
        // tested.
        String email = signUpAndIn(app);
        File photo = new File(app.getCacheDir(), "me.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(PHOTO);
        }
        RequestProfileUpload upload = new RequestProfileUpload(app);
        // The id comes from the stored regId; the four empty strings leave those parameters blank,
        // and the last argument is the photo's path.
        upload.buildParams(AppPreference.getInstance(app).getString("regId"), "Test User", email, "01700000000", "", "", "", "", photo.getPath());
        List<String> reply = new ArrayList<>();
        // The listener adds the server's reply to the list, so a non-empty list means the upload
        // has finished.
        upload.setFileUploadListener(reply::add);
        upload.execute();
        waitUntil(() -> !reply.isEmpty());
        // Clearing this preference file empties what AppPreference reads, as the null email check
        // below relies on, so the sign-in must store every value itself.
        app.getSharedPreferences("nation_help_desk", 0).edit().clear().commit();

        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // idle lets the pager attach its fragments before page() looks for the sign-in form.
        idle();
        View form = page(screen, LoginFragment.class);
        type(form, R.id.edtTxtVwEmail, email);
        type(form, R.id.edtTxtPasswd, "wrong");
        form.findViewById(R.id.btnLogin).performClick();
        // A wrong password yields this toast and leaves no email stored.
        waitUntil(() -> "User name or password doesn't match".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("a failed sign-in stays signed out", AppPreference.getInstance(app).getString("email"));

        // The real password holds '+', which a form-encoded body reads as a space unless it is
        // escaped; reaching MainActivity proves the app escapes it.
        type(form, R.id.edtTxtPasswd, "se+cret");
        form.findViewById(R.id.btnLogin).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // Sign-in finishes asynchronously; peek leaves the intent queued so getNextStartedActivity
        // can take it after the wait.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppPreference preference = AppPreference.getInstance(app);
        assertEquals("Test User", preference.getString("name"));
        assertEquals(email, preference.getString("email"));
        assertEquals("01700000000", preference.getString("userPhoneNo"));
        assertTrue(preference.getString("regId").length() > 0);
        // The stored image is the server's URL for the uploaded file, ending in the local file
        // name me.jpg.
        assertTrue(preference.getString("image"), preference.getString("image").matches("https://.*/uploads/.*me\\.jpg"));
        assertTrue(preference.getBoolean("login", false));

        // Home is built from the intent that sign-in started, so the header is read from the
        // values sign-in stored.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertEquals("Test User", ((TextView) header.findViewById(R.id.et_user_info)).getText().toString());
        // The image view's tag holds the image loader's request; its model field, read by
        // reflection, is the URL it was asked to load.
        Object request = header.findViewById(R.id.profile_image).getTag();
        assertEquals(preference.getString("image"), ReflectionHelpers.getField(request, "model"));
    }

    /**
     * Loads the signed-in user's data from the server into the profile screen. It refuses a blank
     * name and then an empty phone, and saves new values with a camera photo. The server's profile
     * and a sign-in with the new password confirm the save.
     */
    @Test
    public void profileIsShownAndSavedWithACameraPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = signUpAndIn(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserProfileActivity screen = Robolectric.buildActivity(UserProfileActivity.class, openProfile(home)).setup().get();
        EditText name = screen.findViewById(R.id.etProfName);
        EditText phone = screen.findViewById(R.id.etProfPhone);
        // The fields fill asynchronously from the server, so the test waits for the name; the
        // phone and email are asserted at once after that.
        waitUntil(() -> "Test User".equals(name.getText().toString()));
        assertEquals("01700000000", phone.getText().toString());
        assertEquals(email, ((TextView) screen.findViewById(R.id.tvProfEmail)).getText().toString());

        // A single space counts as no name, so the check ignores whitespace.
        name.setText(" ");
        screen.findViewById(R.id.btnProfileUpdate).performClick();
        assertEquals("Please write your name", ShadowToast.getTextOfLatestToast());
        name.setText("Karim");
        phone.setText("");
        screen.findViewById(R.id.btnProfileUpdate).performClick();
        assertEquals("Please write your phone number", ShadowToast.getTextOfLatestToast());
        phone.setText("01800000000");
        ((EditText) screen.findViewById(R.id.etProfLoc)).setText("Dhaka");
        ((EditText) screen.findViewById(R.id.etProfPasswd)).setText("newpass");

        // Both permissions are granted before the tap, so the camera button starts the capture
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.faBtnTakePic).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the Uri the screen chose for the photo; only its last segment, the file
        // name, is used below.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where the app's file provider maps the Uri: its external Pictures folder.
        try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir("Pictures"), output.getLastPathSegment()))) {
            out.write(PHOTO);
        }
        // RESULT_OK with no data tells the screen the photo now sits at the Uri it supplied.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        screen.findViewById(R.id.btnProfileUpdate).performClick();
        waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));

        // The saved profile is read back from the server independently of the screen.
        RequestGetProfile request = new RequestGetProfile(app);
        request.buildParams(email);
        List<Object> reply = new ArrayList<>();
        request.setResponseListener(reply::add);
        request.execute();
        waitUntil(() -> !reply.isEmpty());
        // The listener receives a list of profiles; the first is this user's.
        @SuppressWarnings("unchecked")
        ProfileModel profile = ((List<ProfileModel>) reply.get(0)).get(0);
        assertEquals("Karim", profile.userName);
        assertEquals("01800000000", profile.userPhone);
        assertEquals("Dhaka", profile.userLocation);
        // The image URL ends in the camera file's name, so the upload sent that file.
        assertTrue(profile.userImage, profile.userImage.matches("https://.*/uploads/.*" + output.getLastPathSegment()));
        // Signing in with newpass shows the password field was saved as well.
        assertEquals("success", new JSONParser().requestPost("https://portal.example/mobiapi/signin.php",
                "email=" + email + "&password=newpass"));
    }

    /** The older screens open each other and sign up and in against the same server. */
    @Test
    public void olderSignInAndRegisterScreens() {
        // The register button on SignInActivity opens RegisterActivity and finishes the sign-in
        // screen.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.btnReg).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signIn.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        String email = "old" + System.nanoTime() + "@example.com";
        // This form uses the same field ids as the newer registration page, so fill works on the
        // whole window.
        fill(register.getWindow().getDecorView(), "Salma", "01911111111", email, "pw+2", "pw+2");
        register.findViewById(R.id.btnReg).performClick();
        // Registering returns to SignInActivity once the server replies, with the success toast.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        next = shadowOf(register).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your registration is complete", ShadowToast.getTextOfLatestToast());

        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
        type(again.getWindow().getDecorView(), R.id.edtTxtVwEmail, email);
        type(again.getWindow().getDecorView(), R.id.edtTxtPasswd, "pw+2");
        again.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, AppPreference.getInstance(again).getString("email"));
        assertTrue(AppPreference.getInstance(again).getBoolean("login", false));
        // '+' is sent as %2B, so this confirms 'pw+2' was stored with its plus sign.
        assertEquals("success", new JSONParser().requestPost("https://portal.example/mobiapi/signin.php",
                "email=" + email + "&password=pw%2B2"));
    }

    /** Taps the drawer header's profile row and returns the screen it starts. */
    private static Intent openProfile(MainActivity home) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.llProfile).performClick();
        // Taking the intent removes it from home's started-activity queue, so a later call sees
        // the next one.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the view of the first fragment of the given type the activity holds; a fragment
     * whose view is not yet created gives null. It throws if no such fragment exists.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Both registration forms share these ids; the second password goes into the confirm field.
     */
    private static void fill(View form, String name, String phone, String email, String password, String confirm) {
        type(form, R.id.edtTxtVwName, name);
        type(form, R.id.edtTxtVwPhone, phone);
        type(form, R.id.edtTxtVwEmail, email);
        type(form, R.id.edtTxtPasswd, password);
        type(form, R.id.edtTxtConfPasswd, confirm);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Passes a condition that holds at once, so the only effect is whatever waitUntil runs before
     * it first checks the condition.
     */
    private static void idle() {
        waitUntil(() -> true);
    }
}
