/*
 * Second step of a complaint form: it takes the first step's fields from the intent extras, fixes
 * a location, and forwards everything plus address, city and coordinates to
 * ComplainFormThreeActivity. The location comes either from device GPS, through onResume,
 * manageLocationAndRunService and getLocation, or from a place the user picks in the autocomplete
 * box. Both paths end in loadMap, whose map-ready callback fills address, city, latitude and
 * longitude. The isGpsRequest and isRequestExecuted flags decide what each resume does.
 * progressDialog is opened on a later resume and closed by whichever of getLocation, the
 * permission result or loadMap finishes first.
 */
package com.ixronix.mpemr.complain.activity.complain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.listeners.DialogActionListener;
import com.ixronix.mpemr.complain.location.LocationProviderTools;
import com.ixronix.mpemr.complain.utility.DialogUtils;
import com.ixronix.mpemr.complain.utility.PermissionUtils;
import com.ixronix.mpemr.complain.utility.Utils;

public class ComplainFormTwoActivity extends ToolbarBaseActivity {
    private String callNumber;
    /**
     * Read from the incoming extras in initFunctionality and copied unchanged into the next step's
     * intent; address is instead filled by loadMap.
     */
    public String complaintype, complaintypeID, subject, description, referrence, attach, address;
    private Button btn_step_2_next;
    private Context mContext;
    private Activity mActivity;
    private LocationProviderTools locationProviderTools;
    /**
     * Current coordinates, 0.0 until GPS or a picked place supplies them.
     */
    private double myLat = 0.0;
    private double myLong = 0.0;
    private SupportMapFragment mapFragment;
    private ProgressDialog progressDialog;
    /**
     * Set on the first resume so only that resume runs the GPS prompt; every later resume goes
     * straight to getLocation with a progress dialog.
     */
    private boolean isGpsRequest;
    /**
     * Set once a place is picked; from then on onResume reads no location, so GPS cannot overwrite
     * the user's choice.
     */
    private boolean isRequestExecuted;
    /**
     * Filled only in loadMap's map-ready callback; until it runs they stay null and are forwarded
     * as null.
     */
    public String city, latitude, longitude, email, complainDept;
    private PlaceAutocompleteFragment autocompleteFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initListeners attaches to views it finds, and
        // initFunctionality creates the locationProviderTools that onResume needs.
        initView();
        initFunctionality();
        initListeners();
    }

    private void initView() {
        setContentView(R.layout.activity_complain_form_two);
        mActivity = ComplainFormTwoActivity.this;
        mContext = ComplainFormTwoActivity.this;
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.ovijog));
        btn_step_2_next = findViewById(R.id.btn_step_2_next);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        autocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());
    }

    private void initFunctionality() {
        locationProviderTools = new LocationProviderTools(mContext);
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras, the first getString throws; the catch then leaves the
        // fields null and the title as set in initView.
        try {
            complaintype = bundle.getString("serverComplainTitle");
            complaintypeID = bundle.getString("serverComplainID");
            subject = bundle.getString("complainTypeSubject");
            description = bundle.getString("complainTypeDescription");
            referrence = bundle.getString("complainTypeReferrence");
            attach = bundle.getString("complainFileAttach");
            complainDept = bundle.getString("complainDept");
            setToolBarTitle(complaintype);
        } catch (Exception e) {
           e.printStackTrace();
        }


    }

    private void initListeners(){
        btn_step_2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields that loadMap has not filled yet, such as when no location was read, are
                // sent as null.
                Intent i = new Intent(mContext, ComplainFormThreeActivity.class);
                i.putExtra("serverComplainID", complaintypeID);
                i.putExtra("serverComplainTitle", complaintype);
                i.putExtra("complainTypeSubject", subject);
                i.putExtra("complainTypeDescription", description);
                i.putExtra("complainTypeReferrence", referrence);
                i.putExtra("complainTypeAddress", address);
                i.putExtra("complainFileAttach", attach);
                i.putExtra("complainCity", city);
                i.putExtra("complainLat", latitude);
                i.putExtra("complainLong", longitude);
                i.putExtra("complainDept", complainDept);
                startActivity(i);
            }
        });

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // GPS use is stopped before the picked place's coordinates replace the current
                // ones, and later resumes no longer read the GPS location over them.
                if (locationProviderTools != null) {
                    locationProviderTools.stopUsingGPS();
                }
                isRequestExecuted = true;
                Log.i(ComplainFormTwoActivity.this.toString(), "Place: " + place.getName());

                LatLng latLng = place.getLatLng();
                myLat = latLng.latitude;
                myLong = latLng.longitude;
                // The picked place's address shows in the box at once; loadMap's callback then
                // replaces it with the text getAddress returns for the same coordinates.
                setAddress(place.getAddress().toString());

                loadMap(myLat, myLong);

            }

            @Override
            public void onError(Status status) {
                Log.i(ComplainFormTwoActivity.this.toString(), "An error occurred: " + status);

            }




        });

    }
    private void setAddress(String address) {
        autocompleteFragment.setText(address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume checks GPS and may send the user to settings. Later resumes, such as
        // coming back from settings, show a progress dialog and read the location again. Nothing
        // runs once a place has been picked, which sets isRequestExecuted.
        if (!isRequestExecuted) {
            if (!isGpsRequest) {
                isGpsRequest = true;
                manageLocationAndRunService();
            } else {
                // This dialog is closed by getLocation when there is no fix or GPS is off, by the
                // permission result on refusal, or by loadMap once the map is ready.
                progressDialog = DialogUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
                getLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationProviderTools != null) {
            locationProviderTools.stopUsingGPS();
        }
    }

    /**
     * Reads one location only when GPS is on and the permission check with code 113 passes; the
     * same code is matched in onRequestPermissionsResult, which calls this method again on a
     * grant.
     */
    private void getLocation() {
        try {
            if (locationProviderTools.isGpsEnabled()) {
                if (PermissionUtils.isPermissionGranted(mActivity, PermissionUtils.LOCATION_PERMISSIONS, 113)) {
                    Location location = locationProviderTools.getLocation();
                    // With no fix yet the screen stays as it is: the user can pick a place, and
                    // the next resume reads the location again.
                    if (location == null) {
                        DialogUtils.dismissProgressDialog(progressDialog);
                        return;
                    }
                    myLat = location.getLatitude();
                    myLong = location.getLongitude();
                    loadMap(myLat, myLong);
                    Log.d("test", "MyLocation- Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            } else {
                // With GPS off, no location is read. The coordinates keep their last values, the
                // progress dialog is closed, and the tools object is replaced before the next
                // attempt.
                DialogUtils.dismissProgressDialog(progressDialog);
                locationProviderTools = new LocationProviderTools(mContext);
            }
        } catch (Exception e) {
            Log.d("test", "location Exception: " + e.toString());
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * The settings prompt is only offered: getLocation runs right away either way, and with GPS
     * still off it just closes the dialog. Coming back from settings triggers a resume that tries
     * again.
     */
    private void manageLocationAndRunService() {
        if (!locationProviderTools.isGpsEnabled()) {
            DialogUtils.showDialogPrompt(mActivity, null, getString(R.string.gps_dialog_msg), getString(R.string.yes), getString(R.string.no), false, new DialogActionListener() {
                @Override
                public void onPositiveClick() {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
        }
        getLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 113 is the code used by getLocation's permission check; other codes are passed to the
        // superclass only.
        if (requestCode == 113) {
            if (PermissionUtils.isPermissionResultGranted(grantResults)) {
                getLocation();
            } else {
                DialogUtils.dismissProgressDialog(progressDialog);
                Utils.showToast(mActivity, getString(R.string.permission_not_granted));
            }
        }
    }

    /**
     * The coordinates are captured as parameters, so the callback uses the values from this call
     * even if myLat and myLong change before the map is ready.
     */
    private void loadMap(final double myLat, final double myLong) {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Two getAddress lookups for the same point fill address and city before the map
                // is drawn with that address.
                ComplainFormTwoActivity.this.address = locationProviderTools.getAddress(myLat, myLong, 0);
                ComplainFormTwoActivity.this.city = locationProviderTools.getAddress(myLat, myLong, 1);
                ComplainFormTwoActivity.this.latitude = String.valueOf(myLat);
                ComplainFormTwoActivity.this.longitude = String.valueOf(myLong);
                locationProviderTools.loadMap(googleMap, myLat, myLong, address);
                setAddress(address);
                // Clearing the reference after dismissal lets the dialog checks elsewhere see that
                // no dialog is pending.
                if (progressDialog != null) {
                    DialogUtils.dismissProgressDialog(progressDialog);
                    progressDialog = null;
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow enabled in initView closes this step.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
