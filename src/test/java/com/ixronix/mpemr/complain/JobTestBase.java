package com.ixronix.mpemr.complain;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.data.sqlite.NhdDbHelper;
import com.ixronix.mpemr.complain.modeldata.GetProfile;
import com.ixronix.mpemr.complain.parser.ApplicationJsonParser;
import com.ixronix.mpemr.complain.parser.JSONParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests. They run against the stand-in server (stubs/server), which the build
 * starts before the tests and which keeps its users and complaints for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * The app keeps preferences, the database helper and its caches in statics, which outlive a
     * test in Robolectric's reused sandbox while the context behind them does not; so does
     * FileProvider's cache of the folders it shares.
     */
    @Before
    public void resetApp() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(AppPreference.class, "appPreference", null);
        ReflectionHelpers.setStaticField(NhdDbHelper.class, "nhdDbHelper", null);
        AppConstant.COMPLAIN_LIST.clear();
        AppConstant.NEWS_LIST.clear();
        AppConstant.FEATURES_LIST.clear();
        AppConstant.VIDEO_LIST.clear();
        AppConstant.OFFICE_LIST.clear();
        AppConstant.SUB_OFFICE_LIST.clear();
        AppConstant.E_SERVICE_LIST.clear();
        AppConstant.DISTRICT_LIST.clear();
    }

    /**
     * Runs the main looper, where requests deliver their results, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A user new to the server, registered and signed in the way RegistrationActivity stores a
     * sign-in; returns the email. The password, "se+cret", holds a character that a form body
     * must encode.
     */
    public static String signUpAndIn(Context context) throws Exception {
        String email = "user" + System.nanoTime() + "@example.com";
        JSONParser parser = new JSONParser();
        assertEquals("success", parser.requestPost("https://portal.example/mobiapi/Registration.php",
                "name=Test User&email=" + email + "&phone=01700000000&password=se%2Bcret"));
        GetProfile profile = new ApplicationJsonParser().getProfileInfo(
                parser.requestPost("https://portal.example/mobiapi/GetProfile.php", "email=" + email)).get(0);
        AppPreference preference = AppPreference.getInstance(context);
        preference.setString("name", profile.getUserId());
        preference.setString("email", profile.getEmail());
        preference.setString("regId", profile.getId());
        preference.setString("userPhoneNo", profile.getPhone());
        preference.setString("image", profile.getImg());
        preference.setBoolean("login", true);
        return email;
    }
}
