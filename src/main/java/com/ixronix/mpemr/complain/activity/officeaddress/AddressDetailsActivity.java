/*
 * Shows one office, passed in the intent as "officeAddressData", with its name and phone numbers.
 * It offers two actions: a call button that dials the first listed number and a location button
 * that opens a geo URI. onCreate reads the model, inflates the layout, sets up the toolbar and
 * listeners, and then fills the text views from the model.
 */
package com.ixronix.mpemr.complain.activity.officeaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.Arrays;

public class AddressDetailsActivity extends ToolbarBaseActivity {


    private Context mContext;
    private Activity mActivity;
    private OfficeAddressDataModel officeAddressDataModel;
    private LinearLayout llBtnCall, llBtnLocation;
    private TextView txtVwTitle, txtVwMobile;

    private String mOficAdrsId,mLat,mLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialValue();
        initialView();
        setToolbar();
        initialListener();
        loadingData();
    }

    private void initialValue(){
        mActivity = this;
        mContext = this;

        try {
            // Any exception while reading the extra is swallowed, and the model stays null.
            officeAddressDataModel = (OfficeAddressDataModel) getIntent().getSerializableExtra("officeAddressData");
            if ( officeAddressDataModel != null ){
                Log.d("officeAddress", ""+ officeAddressDataModel.toString());
            }
        } catch (Exception e){

        }
    }

    private void initialView(){
        setContentView(R.layout.activity_address_details);

        txtVwTitle = findViewById(R.id.txtVwTitle);
        txtVwMobile = findViewById(R.id.txtVwMobile);

        llBtnCall = findViewById(R.id.llBtnCall);
        llBtnLocation = findViewById(R.id.llBtnLocation);
    }

    private void setToolbar() {
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_4));
    }

    private void initialListener(){
        llBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(officeAddressDataModel);
            }
        });

        llBtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAppMapByIntent(officeAddressDataModel);
            }
        });
    }

    private void call(OfficeAddressDataModel officeAddr) {

        if ( officeAddr != null && officeAddr.getMobile() != null ) {

            // get phone number
            String[] srt = officeAddr.getMobile().split(",");

            // split never returns null, and a value such as "," gives an empty array, so neither a
            // call nor a toast happens, only the log line.
            if ( srt != null && srt.length > 0 ){
                String phnNumber = srt[0];

                // A 7-character number gets "02" in front, so "1234567" becomes the 9-character
                // "021234567".
                if ( phnNumber != null && phnNumber.length() == 7 ){
                    phnNumber = "02" + phnNumber;
                }

                // Numbers of 7 characters or fewer fail this check after the prefix step; for
                // example "12345" and an empty first part both show the format toast.
                if ( phnNumber != null && phnNumber.length() > 7){
                    Utils.makePhoneCall(mActivity, phnNumber);
                } else {
                    Toast.makeText(mContext, "Incorrect phone number format", Toast.LENGTH_SHORT).show();
                }
            }

            // All parts are logged whatever the outcome of the call attempt.
            Log.d("mobileNumbers", "" + Arrays.toString(srt));
        } else {
            Toast.makeText(mContext, "Phone number not here", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadingData(){

        String orgName = officeAddressDataModel.getOfficeName();
        String mobile = officeAddressDataModel.getMobile();

        // The literal text "null", in any case, counts as absent; the phone view then keeps its
        // layout text.
        if ( mobile != null && !mobile.isEmpty() && !mobile.equalsIgnoreCase("null")){
            txtVwMobile.setText("Phone: " + mobile);
        }
        if (orgName != null && !orgName.isEmpty() && !orgName.equalsIgnoreCase("null")){

            txtVwTitle.setText(orgName);
        } else {
            txtVwTitle.setText("No data!");
        }
    }

    private void gotoAppMapByIntent(OfficeAddressDataModel model) {

        // Both coordinates must be non-null, longer than two characters and not the text "null";
        // otherwise only a toast is shown.
        if ( model.getLatitude() != null && !model.getLatitude().isEmpty() && model.getLongitude() != null && !model.getLongitude().isEmpty()
                && model.getLatitude().length() > 2 && model.getLongitude().length() > 2
                && !model.getLatitude().equalsIgnoreCase("null") && !model.getLongitude().equalsIgnoreCase("null")){
            String label = "",uriBegin,query;
            String latitude = model.getLatitude(); //latitude
            String longitude = model.getLongitude();//longitude

            if ( model.getOfficeName() != null ){
                // Uri.encode percent-encodes spaces and other reserved characters in the name; a
                // null name leaves an empty label, giving "()" at the end of the query.
                label = Uri.encode(model.getOfficeName());
            }

            // For example, lat "23.7", long "90.4" and label "Office" give
            // "geo:23.7,90.4?q=23.7,90.4(Office)".
            uriBegin = "geo:" + latitude + "," + longitude;
            query = latitude + "," + longitude + "(" + label + ")";

            String encodedQuery = uriBegin + "?q=" + query;

            // No package is set, so any app that handles geo URIs can take the view intent.
            Intent intentGoogleMap = new Intent(Intent.ACTION_VIEW, Uri.parse(encodedQuery));
            startActivity(intentGoogleMap);

        } else {
            Toast.makeText(mContext, "Google map location unavailable", Toast.LENGTH_SHORT).show();
        }
    }
}
