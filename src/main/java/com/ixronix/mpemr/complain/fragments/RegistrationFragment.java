/*
 * Collects name, mobile, email, password and its confirmation, validates them, and hands a
 * URL-encoded form string to the hosting RegistrationActivity. onCreateView caches the host and
 * looks up the views before attaching the register button's listener. All checks and the building
 * of the request body happen in onClick.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;
import com.ixronix.mpemr.complain.utility.FieldValidation;

public class RegistrationFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private RegistrationActivity registrationActivity;

    private EditText et_reg_name, et_reg_mobile, et_reg_email, et_reg_password, et_reg_confirm_password;
    private Button btn_reg_register;

    /**
     * Overwritten with the field contents on every register click and read only within that same
     * click.
     */
    private String u_name, u_phone, u_email, u_password, u_confirm_password;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
         rootView= inflater.inflate(R.layout.fragment_registration, container, false);
        mContext=rootView.getContext();
        mActivity=getActivity();
        // The cast fails with ClassCastException if this fragment is hosted by any other activity.
        registrationActivity=(RegistrationActivity)mActivity;
        initView();
        initFunctionality();
        initialListener();
        return rootView;
    }
    private void initView() {
        et_reg_name=(EditText)rootView.findViewById(R.id.edtTxtVwName);
        et_reg_mobile=(EditText)rootView.findViewById(R.id.edtTxtVwPhone);
        et_reg_email=(EditText)rootView.findViewById(R.id.edtTxtVwEmail);
        et_reg_password=(EditText)rootView.findViewById(R.id.edtTxtPasswd);
        et_reg_confirm_password=(EditText)rootView.findViewById(R.id.edtTxtConfPasswd);
        btn_reg_register=(Button)rootView.findViewById(R.id.btnReg);
    }
    private void initialListener() {
        btn_reg_register.setOnClickListener(this);
    }
    private void initFunctionality() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnReg:
             u_name=et_reg_name.getText().toString();
             u_email=et_reg_email.getText().toString();
             u_phone=et_reg_mobile.getText().toString();
             u_password=et_reg_password.getText().toString();
             u_confirm_password=et_reg_confirm_password.getText().toString();
             // Email validity is computed before the empty-field check, so it is logged on every
             // click, but it only affects the result after every field has been filled in.
             boolean isEmailValid=FieldValidation.isEmailValid(u_email);
             Log.e("EMAIL","> "+ isEmailValid);
                    // The checks run in order: any empty field, then email format, then password
                    // mismatch, and only the first failure is reported. For example, with all
                    // fields filled, an email of "x" and passwords that differ, only the email
                    // message appears.
                    if (u_name.equals("") || u_email.equals("") || u_phone.equals("") || u_password.equals("") || u_confirm_password.equals("")) {
                        Toast.makeText(mContext, "Please fill up all the fields", Toast.LENGTH_LONG)
                                .show();
                    }  else if (!isEmailValid){
                        Toast.makeText(mContext, "Please enter a valid email address", Toast.LENGTH_SHORT)
                                .show();
                    }  else if (!u_confirm_password.equals(u_password)){
                        Toast.makeText(mContext, "Confirm password mismatch", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // Each value is passed through Uri.encode, so reserved characters are
                        // percent-escaped. For example, a name of "a&b" becomes "a%26b" and cannot
                        // split into an extra field.
                        String data = "name=" + Uri.encode(u_name) + "&email=" + Uri.encode(u_email) + "&phone=" +
                                Uri.encode(u_phone) + "&password=" + Uri.encode(u_password);
                        // The form string goes to the host's Registration method; nothing is sent
                        // from this fragment itself.
                        registrationActivity.Registration(data);
                    }
                break;
        }
    }
}
