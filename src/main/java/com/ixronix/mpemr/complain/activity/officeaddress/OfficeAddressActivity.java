/*
 * Lists the sub-offices of the office passed in as "officeAddressData". Nothing is fetched here:
 * setSubOffice filters the static OfficeMainAddressListActivity.mResponseMain by parent id into
 * mResponseData. That is the list handed to OfficeAddressListAdapter, shown in a one-column grid.
 * Tapping a row opens AddressDetailsActivity with that office, and a row's image button dials its
 * first number. setSubOffice clears and refills that same list object and then notifies the
 * adapter, so the adapter and the click handlers index into the same data.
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.adapters.OfficeAddressListAdapter;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class OfficeAddressActivity extends ToolbarBaseActivity {

    private final String TAG = "officeAddress";

    private Context mContext;
    private Activity mActivity;
    private SwipeRefreshLayout swipeContainer;
    private OfficeAddressDataModel officeAddressDataModel;
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mDataAdapter;
    private ArrayList<OfficeAddressDataModel> mResponseData;
    private LinearLayout llProgress, mLinLstNavUser;
    private Spinner spnrOffice;

    private boolean isFirst = true;
    private String[] officeArrayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialValue();
        // The views and the adapter must exist before setToolbar, initialListener and loadingData,
        // which all use them.
        initialView();
        setToolbar();
        initialListener();
        // Loading runs last, once the adapter and its listener are in place.
        loadingData();
    }

    private void initialValue(){
        mActivity = this;
        mContext = this;

        try {
            officeAddressDataModel = (OfficeAddressDataModel) getIntent().getSerializableExtra("officeAddressData");
            if ( officeAddressDataModel != null ){
                Log.d("officeAddress", ""+ officeAddressDataModel.toString());
            }
        } catch (Exception e){

        }
    }

    private void initialView(){
        setContentView(R.layout.activity_office_address);
        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_purple,
                android.R.color.holo_red_light);

        mRecycleView = findViewById(R.id.recycleView);
        // A span count of 1 lays the grid out as a single column.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        mRecycleView.setLayoutManager(mLayoutManager);
        mResponseData = new ArrayList<>();

        mDataAdapter = new OfficeAddressListAdapter(mContext, mResponseData);

        mRecycleView.setAdapter(mDataAdapter);

        llProgress = findViewById(R.id.llProgress);
        llProgress.setVisibility(View.GONE);

        spnrOffice = findViewById(R.id.spnrOffice);
    }

    private void setToolbar() {
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_4));

        // The parent office name becomes the subtitle; a null or empty name leaves it unset.
        if ( officeAddressDataModel != null ){
            setToolBarSubTitle(officeAddressDataModel.getOfficeName());
        }
    }

    private void initialListener(){

        ((OfficeAddressListAdapter) mDataAdapter).setOnItemClickListener(new OfficeAddressListAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {

                // Any exception here, for example an out-of-range position, is swallowed, so the
                // tap does nothing.
                try {
                    OfficeAddressDataModel officeAddressDataModel = mResponseData.get(pos);
                    Intent intent = new Intent(mContext, AddressDetailsActivity.class);
                    intent.putExtra("officeAddressData", officeAddressDataModel);
                    startActivity(intent);
                    Log.d("officeAddress", officeAddressDataModel.toString());

                } catch (Exception e){

                }

            }

            @Override
            public void onImageButtonClick(int pos, View v) {

                // The position indexes mResponseData directly, the same list the adapter shows.
                call(mResponseData.get(pos));
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The pull gesture only stops the spinner; the list is not filtered again.
                swipeContainer.setRefreshing(false);
            }
        });
    }

    private void callByMobileNumber(String mobile){

        new Utils().makePhoneCall(mActivity, mobile);
    }

    private void gotoAppMapByIntent(OfficeAddressDataModel officeAddr) {

        // Only null is checked here, so empty coordinates or the text "null" still build a geo
        // URI.
        if ( officeAddr.getLatitude() != null && officeAddr.getLongitude() != null ) {

            Uri gmmIntentUri = Uri.parse("geo:"+ officeAddr.getLatitude() + ","+officeAddr.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // setPackage restricts the view intent to the one app package named here, rather than
            // letting any map handler take it.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } else {
            Toast.makeText(mContext, "Empty location", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadingData(){
        // With no network the user is told so, and the list is still filtered from memory.
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));
        }
        setSubOffice(officeAddressDataModel);

    }

    /**
     * The progress row is shown while filtering and hidden on every path. A null model or a null
     * address id leaves the list as it was.
     */
    public void setSubOffice(OfficeAddressDataModel officeAdrsDataModel){

        llProgress.setVisibility(View.VISIBLE);
        try {

            if ( officeAdrsDataModel != null && officeAdrsDataModel.getAddressId() != null ) {

                // collect the sub offices whose parent is the given office
                ArrayList<OfficeAddressDataModel> list = new ArrayList<>();
                ArrayList<OfficeAddressDataModel> mResponseMain = OfficeMainAddressListActivity.mResponseMain;

                // The scan keeps the order of mResponseMain; for example, with parent id "5" and
                // entries whose parent ids are "5", "7", "5", rows one and three are shown in that
                // order.
                for (int j = 0; j < mResponseMain.size(); j++) {

                    // A null parent id or a null mResponseMain throws here, so the catch below
                    // runs with mResponseData still unchanged.
                    if (mResponseMain.get(j).getParentId().equals(officeAdrsDataModel.getAddressId())) {
                        list.add(mResponseMain.get(j));
                    }
                }

                // Update data of recycleView
                if (mResponseData != null && mResponseData.size() > 0) {
                    mResponseData.clear();
                }

                // Clearing first and then adding makes the filtered list replace the old rows
                // rather than extend them.
                mResponseData.addAll(list);
                mDataAdapter.notifyDataSetChanged();
            }
            llProgress.setVisibility(View.GONE);

        } catch (Exception e){
            // Any exception during filtering ends with this toast and hidden progress.
            Toast.makeText(mContext, "Please restart this feature", Toast.LENGTH_SHORT).show();
            llProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as AddressDetailsActivity.call: the first comma-separated part is used, a
     * 7-character part gets "02" in front, and anything still 7 characters or shorter shows the
     * format toast.
     */
    private void call(OfficeAddressDataModel officeAddr) {

        if ( officeAddr != null && officeAddr.getMobile() != null ) {

            // get phone number
            String[] srt = officeAddr.getMobile().split(",");

            if ( srt != null && srt.length > 0 ){
                String phnNumber = srt[0];

                if ( phnNumber != null && phnNumber.length() == 7 ){
                    phnNumber = "02" + phnNumber;
                }

                if ( phnNumber != null && phnNumber.length() > 7){
                    Utils.makePhoneCall(mActivity, phnNumber);
                } else {
                    Toast.makeText(mContext, "Incorrect phone number format", Toast.LENGTH_SHORT).show();
                }
            }

            // The split parts are logged after every attempt that had a number, whatever its
            // result.
            Log.d("mobileNumbers", "" + Arrays.toString(srt));
        } else {
            Toast.makeText(mContext, "Phone number not here", Toast.LENGTH_SHORT).show();
        }
    }
}
