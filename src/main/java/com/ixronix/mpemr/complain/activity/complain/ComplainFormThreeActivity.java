/*
 * Runs the third step of filing a complaint. It takes what earlier steps passed as intent extras,
 * lets the user pick a district, complaint type, office and sub-office, and lets them type a
 * phone, address and national id before submitting. Office and sub-office choices come from server
 * requests that refill the shared AppConstant.OFFICE_LIST and SUB_OFFICE_LIST, and tapping a row
 * copies the current list into a spinner adapter. On submit the form is checked, every value is
 * written to AppPreference, and the upload reads them back from there. Without a saved email the
 * user is sent to registration with a pending flag, and onResume uploads the cached complaint once
 * they come back.
 */
package com.ixronix.mpemr.complain.activity.complain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.activity.profile.RegistrationActivity;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.http.helpers.RequestFileUpload;
import com.ixronix.mpemr.complain.http.helpers.RequestOffices;
import com.ixronix.mpemr.complain.http.helpers.RequestSubOffices;
import com.ixronix.mpemr.complain.listeners.FileUploadListener;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.utility.ActivityUtils;
import com.ixronix.mpemr.complain.utility.DialogUtils;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;

public class ComplainFormThreeActivity extends ToolbarBaseActivity {

    private Activity mActivity;
    private Context mContext;

    private Button btn_step_3_next;

    private TextView tv_select_ctype, tv_select_dis, tv_select_dpt, tv_select_ofc;
    private TextView tv_select_sub_office;

    private EditText frg_c_three_mobile, frg_c_three_address, frg_c_three_nid;

    private RelativeLayout frg_c_three_sel_dis, frg_c_three_sel_ctype, frg_c_three_sel_ofc;
    private RelativeLayout frg_c_three_sel_sub_ofic;
    private Spinner spinner_dis, spinner_complain_type, spinner_ofc, spinner_sub_ofc;
    /**
     * Adapters are rebuilt from AppConstant lists when their rows are tapped, and each spinner
     * listener uses the chosen position as an index back into that same list, so an adapter must
     * hold the list's items in list order.
     */
    private ArrayAdapter deptList, districtList, complainList, complainOfc, complainSubOfc;

    private LinearLayout llProgress;

    /**
     * These values are carried in from earlier steps or typed here. cacheData copies them into
     * preferences, and the upload reads those preference copies rather than these fields, except
     * for phone.
     */
    public String referrence;
    public String subject;
    public String description;
    public String attachFile;
    public String complainDept;
    public String complainOfcId, complaintype, complaintypeID,
            city, phone, address, email, username, regId, selectedDistrict, selectCType, selectedOfc, nId;
    public String latitude, longitude;
    /**
     * disId holds the id of the chosen district; initFunctionality sets it to the first district
     * and the district spinner listener overwrites it.
     */
    public String complainId = "";
    public String disId = "";
    /**
     * The selection flags gate submission in validateAndSubmitComplain; isSubOfcSelected is set by
     * the sub-office listener but is not part of that check.
     */
    boolean hasPhone, hasAddress, isDistrictSelected, isTopicSelected, isOfcSelected, isSubOfcSelected;

    /**
     * Sub-office choices come from SUB_OFFICE_LIST; of the three, only selectedSubOfcId is cached,
     * under the key "subOfc".
     */
    private String selectedSubOfcId, selectedPrntOfcId, selectedSubAdrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Views must exist before initFunctionality writes into them, and
        // listeners must be in place before setCityFromList and setSelectedComplainType call
        // setSelection, so those preselections run the spinner listeners and fill disId,
        // selectedDistrict, selectCType and complainDept.
        initView();
        initFunctionality();
        initListeners();
        setCityFromList(city);
        setSelectedComplainType();
    }

    private void initView() {
        setContentView(R.layout.activity_complain_form_three);
        mActivity = this;
        mContext = this;

        initCommonView();
        enableBackButton();

        setToolBarTitle(getString(R.string.ovijog));

        // Each adapter shows spinner_row in the closed spinner; the office and sub-office adapters
        // use the platform select_dialog_item row for their dropdown entries.
        deptList = new ArrayAdapter(mContext, R.layout.spinner_row);
        districtList = new ArrayAdapter(mContext, R.layout.spinner_row);
        complainList = new ArrayAdapter(mContext, R.layout.spinner_row);

        complainOfc = new ArrayAdapter(mContext, R.layout.spinner_row);
        complainOfc.setDropDownViewResource(android.R.layout.select_dialog_item);

        complainSubOfc = new ArrayAdapter(mContext, R.layout.spinner_row);
        complainSubOfc.setDropDownViewResource(android.R.layout.select_dialog_item);

        btn_step_3_next = (Button) findViewById(R.id.btn_step_3_next);

        tv_select_dis = (TextView) findViewById(R.id.tv_select_dis);
        tv_select_ctype = (TextView) findViewById(R.id.tv_select_ctype);
        tv_select_ofc = (TextView) findViewById(R.id.tv_select_ofc);
        tv_select_sub_office = (TextView) findViewById(R.id.tv_select_sub_office);

        frg_c_three_mobile = (EditText) findViewById(R.id.frg_c_three_mobile);
        frg_c_three_address = (EditText) findViewById(R.id.frg_c_three_address);
        frg_c_three_nid = (EditText) findViewById(R.id.frg_c_three_nid);

        spinner_dis = (Spinner) findViewById(R.id.spinner_district);
        spinner_complain_type = (Spinner) findViewById(R.id.spinner_comp_type);
        spinner_ofc = (Spinner) findViewById(R.id.spinner_comp_ofc);
        spinner_sub_ofc = (Spinner) findViewById(R.id.spinner_sub_ofc);

        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The progress strip stays hidden until an upload starts, and it is hidden again when that
        // upload's response arrives.
        llProgress.setVisibility(View.GONE);
        frg_c_three_sel_dis = (RelativeLayout) findViewById(R.id.frg_c_three_sel_dis);
        frg_c_three_sel_ctype = (RelativeLayout) findViewById(R.id.frg_c_three_sel_ctype);
        frg_c_three_sel_ofc = (RelativeLayout) findViewById(R.id.frg_c_three_sel_ofc);
        frg_c_three_sel_sub_ofic = (RelativeLayout) findViewById(R.id.frg_c_three_sel_sub_ofic);
        // Reports this screen to the app's tracking under the class simple name,
        // ComplainFormThreeActivity.
        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());
    }

    private void initFunctionality() {
        // getExtras returns null when the intent carries no extras. In that case the first extras
        // read throws, the catch sets complaintype to "" and complaintypeID to "0", and the
        // remaining extra fields stay null, while the four preference values read before it are
        // kept.
        Bundle extras = getIntent().getExtras();

        try {
            username = AppPreference.getInstance(mContext).getString("name");
            email = AppPreference.getInstance(mContext).getString("email");
            phone = AppPreference.getInstance(mContext).getString("userPhoneNo");
            regId = AppPreference.getInstance(mContext).getString("regId");
            complaintype = extras.getString("serverComplainTitle");
            complaintypeID = extras.getString("serverComplainID");

            subject = extras.getString("complainTypeSubject");
            description = extras.getString("complainTypeDescription");
            referrence = extras.getString("complainTypeReferrence");

            address = extras.getString("complainTypeAddress");
            attachFile = extras.getString("complainFileAttach");
            city = extras.getString("complainCity");
            latitude = extras.getString("complainLat");
            longitude = extras.getString("complainLong");
            complainDept = extras.getString("complainDept");
            // When extras are present, the complaint type name replaces the toolbar title set in
            // initView.
            setToolBarTitle(complaintype);
        } catch (Exception e) {
            complaintype = "";
            complaintypeID = "0";
            e.printStackTrace();
        }

        // Phone is prefilled from the saved profile and address from the extras; both stay
        // editable and are read back from the fields on submit.
        if (phone != null) {
            frg_c_three_mobile.setText(phone);
        }

        if (address != null) {
            frg_c_three_address.setText(address);
        }
        // This shows the first district, counts it as chosen and takes its id, until the
        // district spinner reports a selection.
        if (!AppConstant.DISTRICT_LIST.isEmpty()) {
            tv_select_dis.setText(AppConstant.DISTRICT_LIST.get(0).getDistrictName());
            disId = AppConstant.DISTRICT_LIST.get(0).getDistrictId();
            isDistrictSelected = true;
        }
        // Offices for the department passed in are requested at once, so OFFICE_LIST can be filled
        // before the office row is tapped; if complainDept is null, the call is still made with
        // null.
        getOffices(complainDept);
    }

    private void initListeners() {
        try {
            // Rebuilds the office adapter from OFFICE_LIST as it stands at tap time, so a fetch
            // that finished since the last tap shows its offices, then opens the dropdown.
            frg_c_three_sel_ofc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!complainOfc.isEmpty()) {
                        complainOfc.clear();
                        complainOfc.notifyDataSetChanged();
                    }
                    for (int i = 0; i < AppConstant.OFFICE_LIST.size(); i++) {
                        complainOfc.add(AppConstant.OFFICE_LIST.get(i).getOfficeAddress());
                    }
                    spinner_ofc.setAdapter(complainOfc);
                    spinner_ofc.setPrompt("Select Office/Organization");
                    spinner_ofc.performClick();
                }
            });

            // SUB_OFFICE_LIST only changes when getSubOffices gets a response, so before then it
            // holds whatever was last loaded into it, possibly nothing, and the dropdown shows
            // that.
            frg_c_three_sel_sub_ofic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!complainSubOfc.isEmpty()) {
                        complainSubOfc.clear();
                        complainSubOfc.notifyDataSetChanged();
                    }
                    for (int i = 0; i < AppConstant.SUB_OFFICE_LIST.size(); i++) {
                        complainSubOfc.add(AppConstant.SUB_OFFICE_LIST.get(i).getSubOfcAdrs());
                    }
                    spinner_sub_ofc.setAdapter(complainSubOfc);
                    spinner_sub_ofc.setPrompt("Select Sub Office");
                    spinner_sub_ofc.performClick();
                }
            });

            frg_c_three_sel_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both spinners are made invisible so only the text labels show, while
                    // performClick still opens the dropdown used for picking.
                    spinner_dis.setVisibility(View.INVISIBLE);
                    spinner_complain_type.setVisibility(View.INVISIBLE);
                    if (!districtList.isEmpty()) {
                        districtList.clear();
                        districtList.notifyDataSetChanged();
                    }
                    for (int i = 0; i < AppConstant.DISTRICT_LIST.size(); i++) {
                        districtList.add(AppConstant.DISTRICT_LIST.get(i).getDistrictName());
                    }
                    spinner_dis.setAdapter(districtList);
                    spinner_dis.setPrompt("Select District");
                    spinner_dis.performClick();
                }
            });

            frg_c_three_sel_ctype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinner_dis.setVisibility(View.INVISIBLE);
                    spinner_complain_type.setVisibility(View.INVISIBLE);
                    if (!complainList.isEmpty()) {
                        complainList.clear();
                        complainList.notifyDataSetChanged();
                    }
                    // Types without a Bn name are left out of this dropdown.
                    for (int i = 0; i < AppConstant.COMPLAIN_LIST.size(); i++) {
                        if (AppConstant.COMPLAIN_LIST.get(i).complainTypeNameBn != null) {
                            complainList.add(AppConstant.COMPLAIN_LIST.get(i).complainTypeNameBn);
                        }
                    }
                    spinner_complain_type.setAdapter(complainList);
                    spinner_complain_type.setPrompt("Select Complain Type");
                    spinner_complain_type.performClick();

                }
            });

            spinner_ofc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int position, long id) {

                    // The position indexes OFFICE_LIST directly, matching the order in which the
                    // row's tap added addresses. For example, picking the third address gives
                    // position 2, so complainOfcId becomes the id of OFFICE_LIST.get(2).
                    complainOfcId = AppConstant.OFFICE_LIST.get(position).getOfficeId();
                    selectedOfc = AppConstant.OFFICE_LIST.get(position).getOfficeAddress();
                    tv_select_ofc.setText(selectedOfc);
                    isOfcSelected = true;
                    // Every office selection drops the sub-office picked under the previous office
                    // and refetches SUB_OFFICE_LIST for this one.
                    selectedSubOfcId = null;
                    tv_select_sub_office.setText(null);
                    getSubOffices(complainOfcId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_sub_ofc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // With an empty SUB_OFFICE_LIST the selection changes nothing, so
                    // selectedSubOfcId stays null as the office listener left it.
                    if (!AppConstant.SUB_OFFICE_LIST.isEmpty()) {
                        selectedSubOfcId = AppConstant.SUB_OFFICE_LIST.get(position).getSubOfcId();
                        selectedPrntOfcId = AppConstant.SUB_OFFICE_LIST.get(position).getSubOfcPrntId();
                        selectedSubAdrs = AppConstant.SUB_OFFICE_LIST.get(position).getSubOfcAdrs();
                        tv_select_sub_office.setText(selectedSubAdrs);
                        isSubOfcSelected = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spinner_dis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                    // Also reached through setSelection in setCityFromList. This listener is the
                    // only place selectedDistrict is set; the default from initFunctionality sets
                    // only disId and the label.
                    disId = AppConstant.DISTRICT_LIST.get(position).getDistrictId();
                    selectedDistrict = AppConstant.DISTRICT_LIST.get(position).getDistrictName();
                    tv_select_dis.setText(selectedDistrict);
                    isDistrictSelected = true;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_complain_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                    // selectCType takes the plain name that is cached and uploaded as
                    // complainTopic, while the label shows the Bn name. complainDept is replaced
                    // by the type's department; another department's offices are fetched, and
                    // the office picked under the old one is dropped.
                    selectCType = AppConstant.COMPLAIN_LIST.get(position).complainTypeName;
                    tv_select_ctype.setText(AppConstant.COMPLAIN_LIST.get(position).complainTypeNameBn);
                    isTopicSelected = true;
                    // Example: with complainDept "A", a type of department "B" clears the office
                    // and fetches B's offices, and another type of "A" keeps the office. A type
                    // with no department keeps the offices but leaves complainDept null, which is
                    // what cacheData then stores.
                    String dept = AppConstant.COMPLAIN_LIST.get(position).complainDept;
                    if (dept != null && !dept.equals(complainDept)) {
                        isOfcSelected = false;
                        tv_select_ofc.setText(null);
                        getOffices(dept);
                    }
                    complainDept = dept;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btn_step_3_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Next button runs the whole chain of validation, caching and either
                    // upload or registration.
                    validateAndSubmitComplain();
                }
            });
            Log.e("--==--", "End listener");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadComplainAttachment() {

        // The email serves as the signed-in check. Without it nothing is sent and the progress
        // strip is not shown, so a pending flag set earlier stays set.
        String email = AppPreference.getInstance(mContext).getString("email");
        if (email != null) {
            llProgress.setVisibility(View.VISIBLE);

            // Form values come from the preferences written by cacheData, so this works the same
            // right after submit and when onResume calls it later; only the phone comes from the
            // field.
            String name = AppPreference.getInstance(mContext).getString("name");
            email = AppPreference.getInstance(mContext).getString("email");
            String phoneNumber = phone;
            String depertment = AppPreference.getInstance(mContext).getString("department");
            String distId = AppPreference.getInstance(mContext).getString("districtId");
            String complainTopic = AppPreference.getInstance(mContext).getString("complainTopic");
            String nationalId = AppPreference.getInstance(mContext).getString("nationalId");
            String address = AppPreference.getInstance(mContext).getString("address");
            String subject = AppPreference.getInstance(mContext).getString("subject");
            String description = AppPreference.getInstance(mContext).getString("description");
            String attachFile = AppPreference.getInstance(mContext).getString("attachFile");
            String origin = AppPreference.getInstance(mContext).getString("referrence");
            String latitude = AppPreference.getInstance(mContext).getString("latitude");
            String longitude = AppPreference.getInstance(mContext).getString("longitude");
            String ofcId = AppPreference.getInstance(mContext).getString("ofc");
            String subOfcId = AppPreference.getInstance(mContext).getString("subOfc");

            // buildParams takes the sixteen values in this fixed order, and origin is the value
            // cached under "referrence".
            RequestFileUpload fileUpload = new RequestFileUpload(mContext);
            fileUpload.buildParams(name, email,
                    depertment, distId,
                    complainTopic, address,
                    phoneNumber, subject,
                    description, attachFile,
                    origin, nationalId,
                    latitude, longitude,
                    ofcId, subOfcId);

            fileUpload.setFileUploadListener(new FileUploadListener() {

                @Override
                public void onResponse(String result) {
                    Log.d("test", "fileResponse: " + result);
                    // On "success" the app returns to MainActivity with CLEAR_TOP, which drops the
                    // activities above it, and this one closes. "data_exists" and any other
                    // result, null included, only show a toast and keep the screen open.
                    if (result != null && result.equals("success")) {
                        Utils.showToast(mContext, mContext.getString(R.string.complain_submitted));
                        PowerApplication.getInstance().trackEvent("Complain submitted successfully");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        if (result != null && result.equals("data_exists")) {
                            Utils.showToast(mContext, mContext.getString(R.string.complain_data_exists));
                        } else {
                            Utils.showToast(mContext, getString(R.string.failed));
                            PowerApplication.getInstance().trackEvent("Complain submission failed");
                        }
                    }
                    // The cache is cleared whatever the result, so complainPending turns false and
                    // onResume will not send the same complaint again.
                    removeCache();
                    llProgress.setVisibility(View.GONE);
                }
            });
            fileUpload.execute();
        }
    }

    private void setSelectedComplainType() {
        // Preselects the type passed in as serverComplainTitle by matching it, ignoring case,
        // against each type's plain name, and fills the adapter with plain names rather than the
        // Bn names the row's tap uses. setSelection(i) then fires the type listener. If no name
        // matches, nothing is set and isTopicSelected stays false until the user picks a type.
        try {
            for (int i = 0; i < AppConstant.COMPLAIN_LIST.size(); i++) {
                if (complaintype != null && AppConstant.COMPLAIN_LIST != null) {
                    if (complaintype.equalsIgnoreCase(AppConstant.COMPLAIN_LIST.get(i).complainTypeName)) {
                        Log.d("test", "3rd page complaintype: " + complaintype);
                        complainList.clear();
                        complainList.notifyDataSetChanged();
                        for (int k = 0; k < AppConstant.COMPLAIN_LIST.size(); k++) {
                            if (AppConstant.COMPLAIN_LIST.get(k).complainTypeName != null) {
                                complainList.add(AppConstant.COMPLAIN_LIST.get(k).complainTypeName);
                            }
                        }
                        spinner_complain_type.setAdapter(complainList);
                        spinner_complain_type.setPrompt("Select Complain Type");
                        spinner_complain_type.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preselects the district whose name equals city, ignoring case, and break stops at the first
     * match. A null or empty city, or no match, leaves the first district set by
     * initFunctionality.
     */
    private void setCityFromList(String city) {
        if (city != null && city.length() > 0) {
            try {
                for (int i = 0; i < AppConstant.DISTRICT_LIST.size(); i++) {
                    if (city.equalsIgnoreCase(AppConstant.DISTRICT_LIST.get(i).getDistrictName())) {
                        districtList.clear();
                        districtList.notifyDataSetChanged();
                        for (int k = 0; k < AppConstant.DISTRICT_LIST.size(); k++) {
                            districtList.add(AppConstant.DISTRICT_LIST.get(k).getDistrictName());
                        }
                        spinner_dis.setAdapter(districtList);
                        spinner_dis.setPrompt("Select District");
                        // Selecting index i of the rebuilt adapter fires the district listener,
                        // which reads DISTRICT_LIST.get(i), the same entry that matched.
                        spinner_dis.setSelection(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cacheData() {
        // Every key written here is read back by uploadComplainAttachment, which is why this must
        // run before any upload.
        AppPreference.getInstance(mContext).setString("ofc", complainOfcId);
        AppPreference.getInstance(mContext).setString("subOfc", selectedSubOfcId);
        AppPreference.getInstance(mContext).setString("department", complainDept);
        AppPreference.getInstance(mContext).setString("district", selectedDistrict);
        AppPreference.getInstance(mContext).setString("districtId", disId);
        AppPreference.getInstance(mContext).setString("complainTopic", selectCType);
        AppPreference.getInstance(mContext).setString("nationalId", nId);
        AppPreference.getInstance(mContext).setString("address", address);
        AppPreference.getInstance(mContext).setString("subject", subject);
        AppPreference.getInstance(mContext).setString("description", description);
        AppPreference.getInstance(mContext).setString("attachFile", attachFile);
        AppPreference.getInstance(mContext).setString("referrence", referrence);
        AppPreference.getInstance(mContext).setString("latitude", latitude);
        AppPreference.getInstance(mContext).setString("longitude", longitude);
    }

    private void cacheAndSignIn() {
        // The data and the pending flag are saved before RegistrationActivity opens, so onResume
        // finds them when the user returns to this screen.
        cacheData();
        AppPreference.getInstance(mContext).setBoolean("complainPending", true);
        ActivityUtils.getInstance().invokeActivity(mActivity, RegistrationActivity.class, false);
    }

    private void removeCache() {
        // Turns the pending flag off and blanks the cached complaint keys, so a later complaint
        // does not pick them up.
        AppPreference.getInstance(mContext).setBoolean("complainPending", false);
        AppPreference.getInstance(mContext).setString("ofc", null);
        AppPreference.getInstance(mContext).setString("department", null);
        AppPreference.getInstance(mContext).setString("district", null);
        AppPreference.getInstance(mContext).setString("districtId", null);
        AppPreference.getInstance(mContext).setString("complainTopic", null);
        AppPreference.getInstance(mContext).setString("nationalId", null);
        AppPreference.getInstance(mContext).setString("address", null);
        AppPreference.getInstance(mContext).setString("subject", null);
        AppPreference.getInstance(mContext).setString("description", null);
        AppPreference.getInstance(mContext).setString("attachFile", null);
        AppPreference.getInstance(mContext).setString("referrence", null);
        AppPreference.getInstance(mContext).setString("latitude", null);
        AppPreference.getInstance(mContext).setString("longitude", null);
    }

    private void validateAndSubmitComplain() {

        // Inputs are read again on each tap, so edits made after the prefill count. District, type
        // and office must be chosen and phone and address non-empty; sub-office and national id
        // are not required here. For example, an address of "" makes hasAddress false and only the
        // provideInfo toast shows. A phone made only of spaces is not empty and passes.
        phone = frg_c_three_mobile.getText().toString();
        address = frg_c_three_address.getText().toString();
        nId = frg_c_three_nid.getText().toString();

        if (!phone.isEmpty()) {
            hasPhone = true;
        } else {
            hasPhone = false;
        }
        if (!address.isEmpty()) {
            hasAddress = true;
        } else {
            hasAddress = false;
        }
        if (isDistrictSelected == true && isTopicSelected == true && hasPhone == true && hasAddress == true && isOfcSelected == true) {
            email = AppPreference.getInstance(mContext).getString("email");
            // A missing email means the user is not signed in, so the data is cached with the
            // pending flag and registration opens. Otherwise cacheData runs before the upload
            // because the upload reads only from preferences.
            if (email == null) {
                cacheAndSignIn();
            } else {
                cacheData();
                uploadComplainAttachment();
            }
        } else {
            Utils.showToast(mContext, getString(R.string.provideInfo));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // The toolbar back arrow, enabled by enableBackButton, closes this step, and the item
            // is still passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // submit a complaint that was cached before the user was sent to sign in
        boolean isPending = AppPreference.getInstance(mContext).getBoolean("complainPending",
                false);
        // onResume also runs right after onCreate, so a complaint left pending by an earlier visit
        // is sent as soon as this screen opens, provided an email is saved by then.
        if (isPending) {
            uploadComplainAttachment();
        }
    }

    private void getOffices(String dept) {
        // A progress dialog stays up until the response comes back. The listener swaps
        // OFFICE_LIST's contents in place, so the office row and the office spinner listener,
        // which read it when used, see the new offices.
        final ProgressDialog progressDialog = DialogUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
        RequestOffices requestOffices = new RequestOffices(mContext);
        requestOffices.buildParams(dept);
        requestOffices.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                ArrayList offices = (ArrayList) response;
                // Clearing before addAll replaces the offices rather than appending to the
                // previous department's list.
                AppConstant.OFFICE_LIST.clear();
                AppConstant.OFFICE_LIST.addAll(offices);
                DialogUtils.dismissProgressDialog(progressDialog);
            }
        });
        requestOffices.execute();


    }

    /**
     * Same as getOffices but for SUB_OFFICE_LIST. The office listener resets the previous
     * sub-office selection before calling it.
     */
    private void getSubOffices(String ofcId) {
        final ProgressDialog progressDialog = DialogUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
        RequestSubOffices requestSubOffices = new RequestSubOffices(mContext);
        requestSubOffices.buildParams(ofcId);
        requestSubOffices.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                ArrayList subOffices = (ArrayList) response;
                // As with offices, the contents are replaced in place; the sub-office row and
                // listener read SUB_OFFICE_LIST only when used.
                AppConstant.SUB_OFFICE_LIST.clear();
                AppConstant.SUB_OFFICE_LIST.addAll(subOffices);
                DialogUtils.dismissProgressDialog(progressDialog);
            }
        });
        requestSubOffices.execute();
    }

}
