/*
 * A registration screen that collects name, email, phone, password and its confirmation, checks
 * them on the device and then posts a URL-encoded form to the server from an AsyncTask. onCreate
 * must call initialView first, because setContentView has to run before the findViewById calls in
 * initializer, and initialListener comes last because it attaches listeners to those views. A
 * "success" reply opens SignInActivity with CLEAR_TOP and closes this screen, "Data_exists" shows
 * a toast, and no network shows an alert. The sign-in row also switches to SignInActivity and
 * finishes this activity.
 */
package com.ixronix.mpemr.complain.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.parser.JSONParser;
import com.ixronix.mpemr.complain.utility.Alert;
import com.ixronix.mpemr.complain.utility.CheckInternet;
import com.ixronix.mpemr.complain.utility.FieldValidation;
import com.ixronix.mpemr.complain.utility.Utils;

/**
 * Implementing OnClickListener lets a single onClick handle both the register button and the
 * sign-in row, told apart by view id.
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    //-----TOOLBAR-----
    private Toolbar toolbar;

    //---Variable Declaration To Store Values------
    private ProgressDialog pd;
    private EditText et_reg_name, et_reg_mobile, et_reg_email, et_reg_password, et_reg_confirm_password;
    private Button btn_reg_register;
    private Context context;
    private String u_name, u_phone, u_email, u_password, u_confirm_password;

    private LinearLayout llSignIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialView();
        initializer();
        initialListener();
    }

    private void initialView() {
        setContentView(R.layout.activity_register_2);
    }

    private void initializer() {

        context = this;

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitle("নিবন্ধন করুন");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        // The back arrow is tinted white with SRC_ATOP and set as the navigation icon after
        // setSupportActionBar.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(upArrow);

        et_reg_name = (EditText) findViewById(R.id.edtTxtVwName);
        et_reg_mobile = (EditText) findViewById(R.id.edtTxtVwPhone);
        et_reg_email = (EditText) findViewById(R.id.edtTxtVwEmail);
        et_reg_password = (EditText) findViewById(R.id.edtTxtPasswd);
        et_reg_confirm_password = (EditText) findViewById(R.id.edtTxtConfPasswd);
        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
        btn_reg_register = (Button) findViewById(R.id.btnReg);
    }

    private void initialListener() {

        //----------Button ClickListener--------------
        llSignIn.setOnClickListener(this);
        btn_reg_register.setOnClickListener(this);
        // The toolbar arrow goes through onBackPressed, while the home menu item in
        // onOptionsItemSelected calls finish directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    //------Onclick Method---------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReg: {
                u_name = et_reg_name.getText().toString();
                u_email = et_reg_email.getText().toString();
                u_phone = et_reg_mobile.getText().toString();
                u_password = et_reg_password.getText().toString();
                u_confirm_password = et_reg_confirm_password.getText().toString();

                // The email check runs before the empty-field check, but its result is used only
                // once all fields are filled.
                boolean vldEmail = FieldValidation.isEmailValid(u_email);
                Log.e("EMAIL", "> " + vldEmail);

                // The checks run in order (any empty field, invalid email, password mismatch), and
                // the first one that fails shows a toast and stops the send. For example, with all
                // fields filled, a valid email and "abc" against "abd", only the mismatch toast
                // appears. Each value is passed through Uri.encode so that "&" or "=" in the input
                // cannot split the form, as in "A&B", which becomes "A%26B".
                if (u_name.equals("") || u_email.equals("") || u_phone.equals("") || u_password.equals("") || u_confirm_password.equals(""))
                    Toast.makeText(context, "Please fill up all the fields", Toast.LENGTH_LONG).show();
                else if (vldEmail == false)
                    Toast.makeText(context, "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                else if (!u_confirm_password.equals(u_password))
                    Toast.makeText(context, "Confirm password mismatch", Toast.LENGTH_SHORT).show();
                else
                    Registration("name=" + Uri.encode(u_name) + "&email=" + Uri.encode(u_email) + "&phone=" + Uri.encode(u_phone) + "&password=" + Uri.encode(u_password));
                break;
            }
            // There is no break here, so after finish() control falls into default, which only
            // breaks.
            case R.id.llSignIn: {
                Intent mIntent = new Intent(RegisterActivity.this, SignInActivity.class);
                startActivity(mIntent);
                finish();
            }
            default: {
                break;
            }
        }
    }

    //---Http Registration Method-----------
    public void Registration(final String post_value) {

        // A local AsyncTask: doInBackground runs off the UI thread, while onPreExecute and
        // onPostExecute run on it. pd is an activity field, set in onPreExecute and dismissed in
        // onPostExecute.
        class LoadData extends AsyncTask<Void, Void, Void> {

            String data = "";
            boolean online;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is shown before the background work starts.
                pd = ProgressDialog.show(RegisterActivity.this, "", " Please Wait...");
            }

            @Override
            protected Void doInBackground(Void... params) {
                // This runs on the background thread. When offline, no request is sent and data
                // stays "". onPostExecute judges the reply by the network state found here.
                online = CheckInternet.isNetworkActive(context);
                if (online) {
                    JSONParser jsonParser = new JSONParser();
                    data = jsonParser.requestPost("https://mpemr.gov.bd/mobiapi/Registration.php", post_value);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // The dialog is dismissed first, whatever the outcome.
                pd.dismiss();
                // Replies other than the two exact strings, including "", only close the dialog
                // with no message.
                if (online) {
                    // These are exact, case-sensitive matches against the whole reply text.
                    if (data.equals("Data_exists")) {
                        Toast.makeText(context, "You are already registered", Toast.LENGTH_SHORT).show();
                    }
                    if (data.equals("success")) {
                        Utils.showToast(context, "Your registration is complete");
                        Intent mIntent = new Intent(RegisterActivity.this, SignInActivity.class);
                        // CLEAR_TOP removes any activities above an existing SignInActivity in the
                        // task, so the user lands on sign-in rather than going back through older
                        // screens.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        finish();
                    }
                } else {
                    Alert.ShowInternetAlert(context, "Offline", "No network available. Check your connection and try again");
                }

                super.onPostExecute(aVoid);
            }
        }

        new LoadData().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home item finishes this activity, and then the superclass handling still runs.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
