/*
 * Runs the first step of filing a complaint. It receives the complaint type, its id and its
 * department from the launching intent, and collects a subject, a description, an optional
 * reference and an optional attachment. The three floating buttons each record a picker choice in
 * selectedPicker, then launch that picker once storage permission is granted. If the permission is
 * not yet held, onRequestPermissionsResult launches the remembered picker after the grant. Picker
 * results set complainAttachmentPath. The Next button validates the subject and description and
 * forwards every collected value to ComplainFormTwoActivity.
 */
package com.ixronix.mpemr.complain.activity.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.filechooser.FileChooser;
import com.ixronix.mpemr.complain.image.ImagePicker;
import com.ixronix.mpemr.complain.utility.PermissionUtils;
import com.ixronix.mpemr.complain.utility.Utils;

public class ComplainFormOneActivity extends ToolbarBaseActivity{

    private Context mContext;
    private Activity mActivity;

    private FloatingActionButton fabCmplnImg;
    private FloatingActionButton fabCmplnCam;
    private FloatingActionButton fabCmplnDoc;

    private TextView frg_c_one_subject,frg_c_one_body,frg_c_one_ref;
    private Button btnStep1Next;
    /**
     * Public fields filled from the text views only when Next is pressed.
     */
    public String subject,description,referrence;
    /**
     * Path of the most recently picked attachment; each new pick overwrites it, and the snackbar's
     * Undo resets it to null.
     */
    private String complainAttachmentPath;
    public String complainDept;
    /**
     * These constants serve both as picker selectors and as startActivityForResult request codes,
     * so onActivityResult can tell the pickers apart by requestCode.
     */
    private static final int KEY_IMAGE_PICKER_GALLERY=1;
    private static final int KEY_IMAGE_PICKER_CAMERA=2;
    private static final int KEY_PICKER_FILE=3;
    public  String email,complaintypeID,complaintype;
    /**
     * Remembers the chosen picker across the permission request, so it can be launched once the
     * grant arrives.
     */
    private int selectedPicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initFunctionality();
        initListeners();
    }
    private void initView() {
        setContentView(R.layout.activity_complain_form_one);
        mActivity = this;
        mContext = this;
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.ovijog));
        frg_c_one_subject  = (TextView) findViewById(R.id.frg_c_one_subject);
        frg_c_one_body      = (TextView) findViewById(R.id.frg_c_one_body);
        frg_c_one_ref   = (TextView) findViewById(R.id.frg_c_one_ref);

        btnStep1Next       =(Button) findViewById(R.id.btn_step_1_next);
        fabCmplnImg         =(FloatingActionButton)findViewById(R.id.fabCmplnImg);
        fabCmplnCam         =(FloatingActionButton)findViewById(R.id.fabCmplnCam);
        fabCmplnDoc         =(FloatingActionButton)findViewById(R.id.fabCmplnDoc);

        // Reports this screen by its simple class name.
        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());
    }

    private void initFunctionality(){

        Bundle extras=null;
        // If there are no extras, getExtras returns null and the first getString throws. The catch
        // then falls back to an empty type and id "0", while complainDept stays null. Missing keys
        // alone return null without throwing, so the fallback is not applied in that case.
        try {
            extras=getIntent().getExtras();
            complaintype=extras.getString("serverComplainTitle");
            complaintypeID=extras.getString("serverComplainID");
            complainDept=extras.getString("complainDept");
            setToolBarTitle(complaintype);
        }catch (Exception e){
            complaintype="";
            complaintypeID="0";
        }
    }

    private void initListeners(){

        fabCmplnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before the permission check, because a permission grant
                // relaunches whatever selectedPicker holds.
                selectedPicker=KEY_IMAGE_PICKER_GALLERY;
                Log.e("test","Call fabComplainImg");
                // Request code 112 ties this check to the matching case in
                // onRequestPermissionsResult. When the check returns false, the picker is not
                // launched here.
                if(PermissionUtils.isPermissionGranted(mActivity,PermissionUtils.SD_WRITE_PERMISSIONS,112)){
                    invokePickerActivity(selectedPicker);
                }

            }
        });

        fabCmplnCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPicker=KEY_IMAGE_PICKER_CAMERA;

                if(PermissionUtils.isPermissionGranted(mActivity,PermissionUtils.SD_WRITE_PERMISSIONS,112)){
                    invokePickerActivity(selectedPicker);
                }

            }
        });

        fabCmplnDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPicker=KEY_PICKER_FILE;

                if(PermissionUtils.isPermissionGranted(mActivity,PermissionUtils.SD_WRITE_PERMISSIONS,112)){
                    invokePickerActivity(selectedPicker);
                }

            }
        });

        btnStep1Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject     =frg_c_one_subject.getText().toString();
                description =frg_c_one_body.getText().toString();
                referrence  =frg_c_one_ref.getText().toString();

                // A subject that is empty, or is the literal text "null" in any letter case, is
                // rejected with a toast and the form stays open. The reference field is never
                // validated.
                if(subject==null||subject.equalsIgnoreCase("null")||subject.length()<=0){
                    Utils.showToast(mContext,mContext.getResources().getString(R.string.complainSubRequire));
                    return;
                }
                if(description==null||description.equalsIgnoreCase("null")||description.length()<=0){
                    Utils.showToast(mContext,mContext.getResources().getString(R.string.complainDisRequire));
                    return;
                }
                Log.d("test","Click next activity one");
                // The type extras are forwarded under the same keys they arrived with. A null
                // attachment path is forwarded as is when nothing was picked or Undo was pressed.
                Intent iCmpTwo= new Intent(mContext, ComplainFormTwoActivity.class);
                iCmpTwo.putExtra("serverComplainID",      complaintypeID);
                iCmpTwo.putExtra("serverComplainTitle",   complaintype);
                iCmpTwo.putExtra("complainTypeSubject",   subject);
                iCmpTwo.putExtra("complainTypeDescription",description);
                iCmpTwo.putExtra("complainTypeReferrence", referrence);
                iCmpTwo.putExtra("complainFileAttach",    complainAttachmentPath);
                iCmpTwo.putExtra("complainDept",          complainDept);

                startActivity(iCmpTwo);
            }
        });
    }

    /**
     * The picker key becomes the request code. An unrecognised key leaves iPick null, so nothing
     * is launched.
     */
    private void invokePickerActivity(int _selectedPicker){

        Intent iPick=null;
        if(_selectedPicker==KEY_IMAGE_PICKER_CAMERA){
            iPick = ImagePicker.getCameraPickerIntent(mContext);
        }else if(_selectedPicker==KEY_IMAGE_PICKER_GALLERY){
            iPick = ImagePicker.getGalleryPickerIntent(mContext);
        }else if(_selectedPicker==KEY_PICKER_FILE){
            iPick =new Intent(mContext,FileChooser.class);
        }
        if(iPick!=null){
            startActivityForResult(iPick, _selectedPicker);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("test", "resultCode: "+resultCode+", requestCode:"+requestCode);
        // Cancelled or failed picks are ignored, which keeps any previously chosen attachment.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==KEY_IMAGE_PICKER_GALLERY||requestCode==KEY_IMAGE_PICKER_CAMERA) {
                // Gallery and camera results both resolve their path through ImagePicker, which is
                // given the returned intent.
                complainAttachmentPath = ImagePicker.getPickedImagePath(this, data);
                showAttachmentSnackBar();
            }else if(requestCode==KEY_PICKER_FILE){
                try {
                    // The file chooser returns its path in the "TotalPath" extra. If data is null,
                    // the exception is caught and logged, and the previous path stays unchanged.
                    complainAttachmentPath = data.getStringExtra("TotalPath");

                    Log.v("test", "complainAttachmentPath: " + complainAttachmentPath);
                    showAttachmentSnackBar();
                }catch (Exception e){
                    Log.v("test","File attach exception: "+e.toString());
                }
            }
        }
    }

    private void showAttachmentSnackBar(){
        // The snackbar is anchored to the Next button. Its Undo action only clears the stored path
        // and does not reopen a picker.
        Snackbar.make(btnStep1Next,
                getString(R.string.attachment_added),
                Snackbar.LENGTH_LONG)
                .setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        complainAttachmentPath = null;
                    }
                })
                .setActionTextColor(Color.RED)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v("test","Call onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 112 is handled. A grant relaunches the picker saved in selectedPicker, and a
        // denial shows a toast.
        switch( requestCode ) {
            case 112:
                if( PermissionUtils.isPermissionResultGranted(grantResults) ){
                    invokePickerActivity(selectedPicker);
                }else{
                    Utils.showToast(mActivity,getString(R.string.permission_not_granted));
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes this step. The event is still passed to super, and
            // super's result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
