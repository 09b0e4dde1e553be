/*
 * Shows the sign-in form and passes the typed email and password to the hosting
 * RegistrationActivity once both fields are filled in. onCreateView inflates the layout, caches
 * the host, looks up the views and then attaches the click handlers. The login button goes through
 * onClick and thingsToDoWhileLogIn. The register button asks the host to move its pager to page 1.
 * The forgot-password link opens a web page in an external app.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private RegistrationActivity registrationActivity;

    private EditText et_si_email, et_si_password;
    private TextView tv_si_forgotpass;
    private Button btn_si_login, btn_si_regsiter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_sign_in, container, false);
        mContext=rootView.getContext();
        mActivity=getActivity();
        // The cast throws ClassCastException if the fragment is placed in any other activity; both
        // login and the register button depend on this host reference.
        registrationActivity=(RegistrationActivity)mActivity;
        // initView must run before initialListener, because the listeners are attached to the
        // views it looks up.
        initView();
        initFunctionality();
        initialListener();
        return rootView;
    }
    private void initView() {
        et_si_email=(EditText)rootView.findViewById(R.id.edtTxtVwEmail);
        et_si_password=(EditText)rootView.findViewById(R.id.edtTxtPasswd);
        tv_si_forgotpass=(TextView)rootView.findViewById(R.id.txtVwForgotPAsswd);
        btn_si_login=(Button)rootView.findViewById(R.id.btnLogin);
        btn_si_regsiter=(Button)rootView.findViewById(R.id.btnReg);
    }

    private void initialListener() {
        tv_si_forgotpass.setOnClickListener(this);
        btn_si_login.setOnClickListener(this);
        // The register button gets its own anonymous listener instead of this fragment, so its
        // clicks go straight to the host's pager and do not pass through onClick.
        btn_si_regsiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrationActivity.setPagerPosition(1);
            }
        });
    }

    private void initFunctionality() {

    }

    @Override
    public void onClick(View v) {
        // Only the login button and the forgot-password text are registered with this listener, so
        // those are the branches that clicks reach here.
        switch (v.getId()) {
            case R.id.llSignUp:
            case R.id.btnReg:
                break;
            case R.id.btnLogin:
            thingsToDoWhileLogIn();
            break;

            case R.id.txtVwForgotPAsswd:
                try {
                    // If no installed app handles ACTION_VIEW for this URL, the exception below is
                    // caught and only logged, and the user gets no on-screen feedback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.complaint-portal.example/login#myModal")));
                } catch (ActivityNotFoundException anfe) {
                    Log.e("test", "Forgot password: " + anfe.toString());
                }
                break;
        }
    }

    private void thingsToDoWhileLogIn() {
        // Four cases are checked in order: both empty, only the password empty, only the email
        // empty, and both present. For example, an email of "a@b" with a blank password shows
        // "Please enter password". Only an exact empty string counts as missing, so a field of
        // spaces passes.
        if (et_si_email.getText().toString().equals("") &&
                et_si_password.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter your email and password", Toast.LENGTH_LONG)
                    .show();
        } else if (!et_si_email.getText().toString().equals("") &&
                et_si_password.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter password", Toast.LENGTH_LONG).show();
        } else if (et_si_email.getText().toString().equals("") &&
                !et_si_password.getText().toString().equals("")) {
            Toast.makeText(mContext, "Please enter your email", Toast.LENGTH_LONG).show();
        } else {
            // Both fields are non-empty here, and no format check is made before the host's login
            // is called.
            registrationActivity.login(et_si_email.getText().toString(),
                    et_si_password.getText().toString()
            );
        }
    }
}
