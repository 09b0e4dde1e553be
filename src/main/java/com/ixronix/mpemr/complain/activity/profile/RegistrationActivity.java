/*
 * Hosts a two-page pager of sign-in and sign-up pages, and runs the sign-in, profile and
 * registration requests through the public login and Registration methods. Tapping either header
 * row moves the pager, and scroll callbacks keep one marker image visible under the current page.
 * A successful sign-in saves the email, getProfileData posts it back and copies the first returned
 * profile into preferences, and invokeApp then either closes the screen or opens MainActivity.
 * Every request task shows the shared dialog pd when it starts and dismisses it when it completes.
 */
package com.ixronix.mpemr.complain.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.adapters.LoginPagerAdapter;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.modeldata.GetProfile;
import com.ixronix.mpemr.complain.parser.ApplicationJsonParser;
import com.ixronix.mpemr.complain.parser.JSONParser;
import com.ixronix.mpemr.complain.utility.Alert;
import com.ixronix.mpemr.complain.utility.CheckInternet;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;

public class RegistrationActivity extends AppCompatActivity {
    private LoginPagerAdapter loginPagerAdapter;
    /**
     * Page titles in pager order, index 0 for sign-in and index 1 for sign-up; setPagerPosition
     * and manageMarker both depend on that order.
     */
    private ArrayList<String> mFragmentItems;
    private ViewPager mViewPager;
    private Context mContext;
    private ImageView signInMarker;
    private ImageView signUpMarker;
    private LinearLayout llSignUp;
    private LinearLayout llSignIn;
    /**
     * Replaced by each request task in onPreExecute and dismissed in that task's onPostExecute.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialView();
        initializer();
    }

    private void initialView() {
        setContentView(R.layout.activity_registration);
    }

    private void initializer() {
        mContext = this;

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mFragmentItems = new ArrayList<>();
        mFragmentItems.add(getString(R.string.login_btn));
        mFragmentItems.add(getString(R.string.register_btn));

        loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), mFragmentItems);
        mViewPager.setAdapter(loginPagerAdapter);
        loginPagerAdapter.notifyDataSetChanged();

        signInMarker = (ImageView) findViewById(R.id.signInMarker);
        signUpMarker = (ImageView) findViewById(R.id.signUpMarker);

        llSignUp = (LinearLayout) findViewById(R.id.llSignUp);
        llSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPagerPosition(1);
            }
        });

        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
        llSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPagerPosition(0);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The first argument is the leftmost page on screen, so a swipe from 0 to 1 keeps
                // the sign-in marker until page 1 fills the view, while dragging back from 1
                // switches to the sign-in marker at once.
                manageMarker(i);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // view tracking
        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());

    }

    /**
     * Posts the credentials on a background task; only the exact reply text success counts as a
     * match, and any other text, including the initial empty string, shows the mismatch toast.
     */
    public void login(final String email, String password) {
        // Uri.encode keeps characters such as & or = inside their own field, so a password a&b is
        // sent as a%26b instead of splitting into an extra parameter.
        String postData = "email=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        class LoadData extends AsyncTask<Void, Void, Void> {
            String data = "";
            boolean online;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = ProgressDialog.show(RegistrationActivity.this, "", " Please Wait...");
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // onPostExecute judges the reply by the network state found here.
                online = CheckInternet.isNetworkActive(mContext);
                if (online) {
                    JSONParser jParser = new JSONParser();
                    data = jParser.requestPost("https://portal.example/mobiapi/signin.php", postData);
                    Log.e("Registration", "Response: " + data);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                pd.dismiss();
                if (online) {
                    if (data.equals("success")) {
                        // Stored only on success, before getProfileData reads the email back from
                        // preferences.
                        AppPreference.getInstance(mContext).setString("email", email);
                        // The screen is not left here; leaving waits for the profile request to
                        // finish and call invokeApp.
                        getProfileData();

                        PowerApplication.getInstance().trackEvent("Successfully registered");


                    } else {
                        Toast.makeText(mContext, "User name or password doesn\'t match", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Alert.ShowInternetAlert(mContext, "Offline", "No network available. Check your connection and try again");
                }

                super.onPostExecute(result);

            }

        }
        new LoadData().execute();


    }

    /**
     * Reads the email saved by login; when it is null nothing is requested and the screen stays
     * open.
     */
    private void getProfileData() {

        String email = AppPreference.getInstance(mContext).getString("email");
        if (email != null) {
            String postData = "email=" + Uri.encode(email);
            class LoadData extends AsyncTask<Void, Void, Void> {
                /**
                 * Starts empty, so an offline check or a parse failure leaves size 0 instead of
                 * null.
                 */
                private ArrayList<GetProfile> profileData = new ArrayList<>();
                String data = "";

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    pd = ProgressDialog.show(RegistrationActivity.this, "", " Please Wait...");
                }

                @Override
                protected Void doInBackground(Void... arg0) {
                    if (CheckInternet.isNetworkActive(RegistrationActivity.this)) {
                        JSONParser jParser = new JSONParser();
                        data = jParser.requestPost("https://portal.example/mobiapi/GetProfile.php", postData);
                        Log.e("DATA", ">>> " + data);
                        ApplicationJsonParser profileDataProcessor = new ApplicationJsonParser();
                        try {
                            // Parsing exceptions are printed and swallowed, leaving the empty list
                            // in place.
                            profileData = profileDataProcessor.getProfileInfo(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    pd.dismiss();

                    try {
                        // The network is checked again here, not carried over from the background
                        // step; if it is down at this moment, invokeApp is not called and the user
                        // stays on this screen.
                        if (CheckInternet.isNetworkActive(RegistrationActivity.this)) {
                            // Only the first profile is used; an empty list skips the copy but
                            // still goes on to invokeApp.
                            if (profileData.size() > 0) {
                                // The name key receives the value of getUserId, and the email key
                                // is overwritten with the server's copy.
                                AppPreference.getInstance(mContext).setString("name", profileData.get(0).getUserId());
                                AppPreference.getInstance(mContext).setString("email", profileData.get(0).getEmail());

                                AppPreference.getInstance(mContext).setString("regId", profileData.get(0).getId());
                                AppPreference.getInstance(mContext).setString("userPhoneNo", profileData.get(0).getPhone());
                                AppPreference.getInstance(mContext).setString("image", profileData.get(0).getImg());
                            }

                            invokeApp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onPostExecute(result);
                }
            }
            new LoadData().execute();
        }
    }

    /**
     * With complainPending set, finish alone returns to the previous screen in the back stack and
     * the login flag is left as it was; otherwise login is set true first.
     */
    private void invokeApp() {
        if (AppPreference.getInstance(mContext).getBoolean("complainPending", false)) {
            finish();
        } else {
            AppPreference.getInstance(mContext).setBoolean("login", true);
            Intent tIntent = new Intent(mContext, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity forward and removes the activities above
            // it instead of stacking a second copy.
            tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tIntent);
            finish();
        }

    }

    /**
     * Takes a body the caller has already form-encoded and posts it unchanged. Data_exists and
     * success each show a message, success also swings the pager to the sign-in page, and any
     * other reply only closes the dialog.
     */
    public void Registration(String postData) {
        class LoadData extends AsyncTask<Void, Void, Void> {
            String data = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = ProgressDialog.show(RegistrationActivity.this, "", " Please Wait...");
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                if (CheckInternet.isNetworkActive(RegistrationActivity.this)) {
                    JSONParser jParser = new JSONParser();
                    data = jParser.requestPost("https://portal.example/mobiapi/Registration.php", postData);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                pd.dismiss();
                // Network state is read again after the request rather than remembered from
                // doInBackground.
                if (CheckInternet.isNetworkActive(RegistrationActivity.this)) {
                    if (data.equals("Data_exists")) {
                        Toast.makeText(RegistrationActivity.this, "You are already registered", Toast.LENGTH_SHORT).show();
                    }
                    if (data.equals("success")) {
                        Utils.showToast(RegistrationActivity.this, "Your registration is complete");
                        setPagerPosition(0);
                    }

                } else {
                    Alert.ShowInternetAlert(RegistrationActivity.this, "Offline", "No network available. Check your connection and try again");
                }

                super.onPostExecute(result);

            }

        }

        new LoadData().execute();
    }

    public void setPagerPosition(int position) {
        mViewPager.setCurrentItem(position, true);
    }

    /**
     * Index 0 shows only the sign-in marker; every other index shows only the sign-up marker.
     */
    private void manageMarker(int position) {
        if (position == 0) {
            signInMarker.setVisibility(View.VISIBLE);
            signUpMarker.setVisibility(View.INVISIBLE);
        } else {
            signInMarker.setVisibility(View.INVISIBLE);
            signUpMarker.setVisibility(View.VISIBLE);
        }
    }
}
