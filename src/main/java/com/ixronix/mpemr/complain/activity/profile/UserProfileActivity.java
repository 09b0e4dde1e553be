/*
 * Shows and edits the stored user's profile: on create it reads the saved email and registration
 * id from AppPreference, fetches the profile with RequestGetProfile and fills the form, and the
 * update button checks the form and sends it with RequestProfileUpload. A new picture can be taken
 * with the camera; its path goes through the permission check, the picker intent, onActivityResult
 * and a snackbar into profilPicAttachmentPath, which the next upload includes. The progress bar is
 * shown before each request and hidden in its callback or on the early-return branches.
 */
package com.ixronix.mpemr.complain.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.http.helpers.RequestGetProfile;
import com.ixronix.mpemr.complain.http.helpers.RequestProfileUpload;
import com.ixronix.mpemr.complain.image.ImagePicker;
import com.ixronix.mpemr.complain.listeners.FileUploadListener;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.ProfileModel;
import com.ixronix.mpemr.complain.utility.PermissionUtils;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;

public class UserProfileActivity extends ToolbarBaseActivity {

    private Context mContext;
    private Activity mActivity;

    private ImageView ivProf;
    private TextView tvProfEmail;
    private EditText etProfName, etProfPhone, etProfPasswd, etProfWeb, etProfBiography, etProfLoc;
    private Button btnProfileUpdate;
    private FloatingActionButton faBtnTakePic;
    private ProgressBar progressBar;

    /**
     * Registration id read from preferences in initFunctionality and sent as the first upload
     * parameter, so it must be loaded before submitToServer runs.
     */
    private String id;

    /**
     * Local path of the picked picture, or null when none was picked or the snackbar's Undo
     * cleared it; passed as it is to the upload.
     */
    private String profilPicAttachmentPath;
    /**
     * Set when a camera result is shown and cleared after a successful upload.
     */
    private boolean isTakeaPhoto;

    /**
     * The picker type doubles as the startActivityForResult request code, so onActivityResult
     * matches on these values; only the camera type is started here.
     */
    private static final int KEY_IMAGE_PICKER_GALLERY = 1;
    private static final int KEY_IMAGE_PICKER_CAMERA = 2;
    private static final int KEY_PICKER_FILE = 3;
    /**
     * Remembered so the same picker can be reopened once the permission dialog returns in
     * onRequestPermissionsResult.
     */
    private int selectedPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Order matters: views are bound before listeners are attached, and both happen before
        // initFunctionality fills the fields and starts the profile request.
        initView();
        initListeners();
        initFunctionality();
    }

    private void initView() {
        setContentView(R.layout.activity_user_profile);
        mActivity = this;
        // The application context is used for toasts, requests and Glide, while mActivity is kept
        // for the permission check, which needs an Activity.
        mContext = mActivity.getApplicationContext();
        initCommonView();
        enableBackButton();

        tvProfEmail = (TextView) findViewById(R.id.tvProfEmail);
        etProfName = (EditText) findViewById(R.id.etProfName);
        etProfPhone = (EditText) findViewById(R.id.etProfPhone);
        etProfLoc = (EditText) findViewById(R.id.etProfLoc);
        etProfPasswd = (EditText) findViewById(R.id.etProfPasswd);
        etProfWeb = (EditText) findViewById(R.id.etProfWeb);
        etProfBiography = (EditText) findViewById(R.id.etProfBiography);

        btnProfileUpdate = (Button) findViewById(R.id.btnProfileUpdate);

        faBtnTakePic = (FloatingActionButton) findViewById(R.id.faBtnTakePic);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a request starts.
        progressBar.setVisibility(View.GONE);

        ivProf = (ImageView) findViewById(R.id.ivProf);

    }
    private void initListeners(){
        btnProfileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("test", "Update profile");
                submitToServer();
            }
        });

        faBtnTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPicker = KEY_IMAGE_PICKER_CAMERA;
                // 112 is the request code echoed to onRequestPermissionsResult; when this returns
                // false, the picker is opened from there if the permission is granted.
                if (PermissionUtils.isPermissionGranted(mActivity, PermissionUtils.SD_WRITE_PERMISSIONS, 112)) {
                    invokePickerActivity(selectedPicker);
                }
            }
        });
    }

    private void initFunctionality(){
        String email = AppPreference.getInstance(mContext).getString("email");
        id = AppPreference.getInstance(mContext).getString("regId");

        // A missing or empty email skips the fetch, so the email label and form keep their layout
        // defaults.
        if (email!=null && email.length()>0){
            tvProfEmail.setText(email);
            getProfile(email);
        }
    }

    private void getProfile(String email){
        Log.d("test", "call getProfile, "+Utils.isNetworkAvailable(mContext));

        // Without a network the progress bar is never shown, so nothing needs hiding on that
        // branch.
        if(Utils.isNetworkAvailable(mContext)) {
            progressBar.setVisibility(View.VISIBLE);
            RequestGetProfile requestGetProfile = new RequestGetProfile(mContext);
            requestGetProfile.buildParams(email);
            requestGetProfile.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    // The listener hands back an untyped object; it is cast to a list of profiles
                    // and only the first entry fills the form. A null or empty list leaves the
                    // form unchanged, but the progress bar is hidden either way.
                    ArrayList<ProfileModel> list = (ArrayList<ProfileModel>) response;

                    if(list!=null && list.size()>0)
                        setDataOnField(list.get(0));

                    progressBar.setVisibility(View.GONE);
                }
            });
            requestGetProfile.execute();
        }else {
            Utils.showToast(mContext,  mContext.getResources().getString(R.string.no_internet) + "");
        }
    }

    private void setDataOnField(ProfileModel profileModel){
        // Each field is set only when a value is present, so a missing value keeps whatever the
        // field already holds.
        if(profileModel.userName!=null)
            etProfName.setText(profileModel.userName);
        if (profileModel.userPhone!=null)
            etProfPhone.setText(profileModel.userPhone);
        // Website, biography, location and image also skip the literal text "null" in any letter
        // case, so that text never reaches the form.
        if(profileModel.userWebsite!=null && !profileModel.userWebsite.equalsIgnoreCase("null"))
            etProfWeb.setText(profileModel.userWebsite);
        if(profileModel.userBiography!=null && !profileModel.userBiography.equalsIgnoreCase("null"))
            etProfBiography.setText(profileModel.userBiography);
        if(profileModel.userLocation!=null && !profileModel.userLocation.equalsIgnoreCase("null"))
            etProfLoc.setText(profileModel.userLocation);
        if (profileModel.userImage != null && !profileModel.userImage.equalsIgnoreCase("null")) {
            // If the image fails to load, Glide shows ic_nobody instead.
            Glide.with(mContext).load(profileModel.userImage).error(R.drawable.ic_nobody).crossFade().centerCrop().into(ivProf);
        }
    }

    private void submitToServer(){
        // Shown before validation, so each early return below must hide it again.
        progressBar.setVisibility(View.VISIBLE);
        String name = etProfName.getText().toString().trim();
        String phone = etProfPhone.getText().toString().trim();
        String bio = etProfBiography.getText().toString().trim();
        String loc = etProfLoc.getText().toString().trim();
        String web = etProfWeb.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it, and an empty
        // password is still sent.
        String password = etProfPasswd.getText().toString();
        // Name is checked before phone, so with both empty only the name message appears.
        if(name==null || name.length()<=0){
            progressBar.setVisibility(View.GONE);
            Utils.showToast(mContext,mContext.getString(R.string.profNameRequire));
            return;
        }else if(phone==null || phone.length()<=0){
            progressBar.setVisibility(View.GONE);
            Utils.showToast(mContext,mContext.getString(R.string.profPhoneRequire));
            return;
        }


        if(Utils.isNetworkAvailable(mContext)) {
            RequestProfileUpload requestProfileUpload = new RequestProfileUpload(mContext);
            // The email comes from the label filled in initFunctionality, not from an editable
            // field, and the picture path may be null when no picture was chosen.
            requestProfileUpload.buildParams(id, name, tvProfEmail.getText().toString(), phone, loc, bio, web, password, profilPicAttachmentPath);
            requestProfileUpload.setFileUploadListener(new FileUploadListener() {
                @Override
                public void onResponse(String response) {
                    Log.d("test", "fileResponse: "+response);
                    // Only the three known replies show a message; null or any other text shows
                    // nothing, but the progress bar is still hidden below.
                    if(response!=null && response.equals("success")){
                        Utils.showToast(mContext, mContext.getResources().getString(R.string.profUpdated));

                        // Only the flag is reset; the picture path is kept, so a later submit
                        // passes the same path again.
                        if(isTakeaPhoto){
                            isTakeaPhoto = false;
                        }

                    }else if (response!=null && response.equals("fail")){
                        Utils.showToast(mContext, mContext.getResources().getString(R.string.profNotUpdated));
                    }else if (response!=null && response.equals("invalid_request")) {
                        Utils.showToast(mContext, mContext.getResources().getString(R.string.profInvaliedUpdated));
                    }

                    progressBar.setVisibility(View.GONE);
                }
            });
            requestProfileUpload.execute();

        }else {
            progressBar.setVisibility(View.GONE);
            Utils.showToast(mContext,  mContext.getResources().getString(R.string.no_internet) + "");
        }



    }

    private void invokePickerActivity(int pickerType) {
        // Only the camera type has a case, so any other value starts nothing.
        Intent intent = null;
        switch (pickerType) {
            case KEY_IMAGE_PICKER_CAMERA:
                try {
                    intent = ImagePicker.getCameraPickerIntent(mContext);
                    startActivityForResult(intent, pickerType);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Photo not selected", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker changes nothing; the request code is the picker type that
        // was passed to startActivityForResult.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY_IMAGE_PICKER_GALLERY || requestCode == KEY_IMAGE_PICKER_CAMERA) {
                // Replaces any earlier path; ImagePicker resolves it from the returned intent.
                profilPicAttachmentPath = ImagePicker.getPickedImagePath(this, data);
                Log.d("test", ""+profilPicAttachmentPath);
                showAttachmentSnackBar();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v("test", "Call onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 112 matches the code passed in the camera button's permission check; the picker reopened
        // is the one stored in selectedPicker.
        if (requestCode == 112) {
            if (PermissionUtils.isPermissionResultGranted(grantResults)) {
                invokePickerActivity(selectedPicker);
            } else {
                Utils.showToast(mActivity, getString(R.string.permission_not_granted));
            }
        }
    }

    private void showAttachmentSnackBar() {
        // Anchored to the update button. Undo clears only the stored path, so the preview already
        // loaded stays on screen and isTakeaPhoto stays true.
        Snackbar.make(btnProfileUpdate, getString(R.string.attachment_added), Snackbar.LENGTH_LONG)
                .setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profilPicAttachmentPath = null;
                    }
                }).setActionTextColor(Color.RED).show();
        // The preview loads only for a non-null path, but the flag below is set in both cases.
        if (profilPicAttachmentPath != null)
            Glide.with(mContext).load(profilPicAttachmentPath).error(R.drawable.ic_nobody).crossFade().centerCrop().into(ivProf);
        isTakeaPhoto = true;
    }

}
