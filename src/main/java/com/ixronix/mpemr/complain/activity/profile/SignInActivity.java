/*
 * A standalone sign-in screen that checks both fields are filled, posts them as a form body, and
 * on the reply success stores the login flag and email before opening MainActivity. Sign-up taps
 * replace this screen with RegisterActivity. The forgot-password link opens a web page in
 * whichever app can view it.
 */
package com.ixronix.mpemr.complain.activity.profile;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.parser.JSONParser;
import com.ixronix.mpemr.complain.utility.Alert;
import com.ixronix.mpemr.complain.utility.CheckInternet;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_si_email, et_si_password;
    private TextView tv_si_forgotpass;
    private Button btn_si_login, btn_si_regsiter;
    private ProgressDialog pd;
    private Toolbar toolbar;
    private LinearLayout llSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialView();
        initializer();
        initialListener();
    }

    private void initialView() {
        setContentView(R.layout.activity_signin_2);
    }

    private void initializer() {
        mContext = this;
        toolbar=(Toolbar) findViewById(R.id.app_bar);
        et_si_email = (EditText) findViewById(R.id.edtTxtVwEmail);
        et_si_password = (EditText) findViewById(R.id.edtTxtPasswd);
        tv_si_forgotpass = (TextView) findViewById(R.id.txtVwForgotPAsswd);
        btn_si_login = (Button) findViewById(R.id.btnLogin);
        btn_si_regsiter = (Button) findViewById(R.id.btnReg);
        llSignUp = (LinearLayout) findViewById(R.id.llSignUp);

        toolbar.setTitle("লগ ইন করুন");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
       setSupportActionBar(toolbar);
    }

    private void initialListener() {
        tv_si_forgotpass.setOnClickListener(this);
        btn_si_login.setOnClickListener(this);
        btn_si_regsiter.setOnClickListener(this);
        llSignUp.setOnClickListener(this);
    }

    /**
     * Routes every registered click by view id; both sign-up views lead to RegisterActivity, and
     * finish removes this screen so Back does not return to it.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnLogin) {
            thingsToDoWhileLogIn();
        } else if (id == R.id.btnReg || id == R.id.llSignUp) {
            Intent intent = new Intent(mContext, RegisterActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.txtVwForgotPAsswd) {
            // If no installed app can view the link, the ActivityNotFoundException is only logged
            // and nothing is shown to the user.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example/login#myModal")));
            } catch (ActivityNotFoundException e) {
                Log.e("test", "Forgot password: " + e.toString());
            }
        }
    }

    /**
     * The three error branches cover both fields empty, only the password empty and only the email
     * empty. Text is not trimmed, so a field holding only spaces counts as filled and is sent.
     */
    private void thingsToDoWhileLogIn() {
        if (et_si_email.getText().toString().equals("") && et_si_password.getText().toString().equals("")) {
            Toast.makeText(this,
                    "Please enter your email and password", Toast.LENGTH_LONG)
                    .show();
        } else if (!(et_si_email.getText().toString().equals("")) && (et_si_password.getText().toString().equals(""))) {

            Toast.makeText(this, "Please enter password", Toast.LENGTH_LONG).show();
        } else if (et_si_email.getText().toString().equals("")
                && !(et_si_password.getText().toString().equals(""))) {
            Toast.makeText(this, "Please enter your email", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Each value is encoded separately, so an email a+b@x is sent as a%2Bb%40x and cannot
            // be read as a space or a field break.
            String postData = "email=" + Uri.encode(et_si_email.getText().toString())
                    + "&password=" + Uri.encode(et_si_password.getText().toString());
            LogIn(postData);
        }
    }

    /**
     * Unlike login in RegistrationActivity, success here sets the login flag directly and opens
     * MainActivity without fetching the profile or checking complainPending.
     */
    public void LogIn(String postData) {
        class LoadData extends AsyncTask<Void, Void, Void> {
            String data = "";
            boolean online;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd = ProgressDialog.show(SignInActivity.this, "", " Please Wait...");
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                online = CheckInternet.isNetworkActive(mContext);
                if (online) {
                    JSONParser jParser = new JSONParser();
                    data = jParser.requestPost("https://portal.example/mobiapi/signin.php", postData);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The reply is judged by the network state the request was sent under.
                pd.dismiss();
                if (online) {
                    // Only the exact text success is accepted; any other reply, including the
                    // initial empty string, shows the mismatch toast.
                    if (data.equals("success")) {
                        AppPreference.getInstance(mContext).setBoolean("login", true);
                        // The email is read from the field when the reply arrives, so an edit made
                        // while the request was running is what gets stored.
                        AppPreference.getInstance(mContext).setString("email", et_si_email.getText().toString());

                        Intent tIntent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity forward and removes the
                        // activities above it, and finish then closes this screen as well.
                        tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(tIntent);
                        finish();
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

}
