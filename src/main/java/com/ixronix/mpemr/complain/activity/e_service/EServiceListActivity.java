/*
 * Shows a two-column grid of e-services fetched from a remote API, and opens a service's link in a
 * browser when its card is tapped. onCreate sets up the views, toolbar and listeners, then calls
 * loadingData; the pull-to-refresh gesture calls it again. Each response is parsed into rows, and
 * rows flagged as hidden are dropped. The rest are written to the local "eservice" table after
 * deleteTbls is called on it. The list shared with the adapter is then refilled in place and the
 * adapter is notified. A progress layout is shown when a request starts and hidden when its
 * response is handled.
 */
package com.ixronix.mpemr.complain.activity.e_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.adapters.EServiceListAdapter;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.data.sqlite.EServiceDataModel;
import com.ixronix.mpemr.complain.http.helpers.RequestJson;
import com.ixronix.mpemr.complain.http.params.ApiAgent;
import com.ixronix.mpemr.complain.http.params.HttpParams;
import com.ixronix.mpemr.complain.http.parser.DataParser;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class EServiceListActivity extends ToolbarBaseActivity {

    private final String TAG = "eServiceLog";
    private LinearLayout llProgress, mLinLstNavUser;
    private RecyclerView mRecycleView;
    private SwipeRefreshLayout swipeContainer;
    private Activity mActivity;
    private Context mContext;

    private RecyclerView.Adapter mDataAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * The list handed to the adapter in initialView; loadingData clears and refills this same
     * object instead of assigning a new list, then calls notifyDataSetChanged.
     */
    private ArrayList<EServiceDataModel> mResponseDataList;
    private ArrayList<OfficeAddressDataModel> mResponseData;

    private String[] officeArrayData;
    private Spinner spnrOffice;

    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialValue runs first because initialView passes mActivity and mContext to the layout
        // manager and the adapter, and both are null before this call.
        initialValue();
        initialView();
        setToolbar();

        // initialListener must follow initialView: it casts mDataAdapter and registers on
        // swipeContainer, and initialView creates both.
        initialListener();
        loadingData();
    }

    private void initialValue() {
        mActivity = this;
        mContext = this;
    }


    private void initialView() {
        setContentView(R.layout.activity_e_service);

        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_purple,
                android.R.color.holo_red_light);

        mRecycleView = findViewById(R.id.recycleView);
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        mRecycleView.setLayoutManager(mLayoutManager);

        mResponseData = new ArrayList<>();
        mResponseDataList = new ArrayList<>();
        mDataAdapter = new EServiceListAdapter(mContext, mResponseDataList);
        mRecycleView.setAdapter(mDataAdapter);

        llProgress = findViewById(R.id.llProgress);
        // Stays hidden until loadingData starts a request.
        llProgress.setVisibility(View.GONE);

        spnrOffice = findViewById(R.id.spnrOffice);



    }


    private void setToolbar() {
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_6));
    }


    private void initialListener() {
        ((EServiceListAdapter) mDataAdapter).setOnItemClickListener(new EServiceListAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                try {

                    // position indexes mResponseDataList, the list given to the adapter. Any
                    // exception, such as a position outside the list or no app able to open the
                    // link, is caught and dropped, so the tap simply does nothing.
                    EServiceDataModel obj = mResponseDataList.get(position);
                    Log.d(TAG, "" + obj.toString());
                    // Links of five characters or fewer count as absent; for example an empty
                    // string or "http" opens nothing, while a full web address is parsed and sent
                    // with ACTION_VIEW.
                    if (obj.getEServiceLinkPages() != null && obj.getEServiceLinkPages().length() > 5) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getEServiceLinkPages()));
                        startActivity(i);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onImageButtonClick(int position, View v) {
            }
        });


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture dismisses the spinner and loads the list again.
                swipeContainer.setRefreshing(false);
                loadingData();
            }
        });

    }


    private void loadingData() {
        // Without a network connection only a toast appears; the progress layout stays hidden and
        // the list keeps its current items.
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));
        } else {
            llProgress.setVisibility(View.VISIBLE);

            String api = "https://complain.mpemr.gov.bd/api/eservice/allservice";
            String keysFilter[] = {"^)@$!"};
            // The "eServices" key and response key array given here are passed again to the parser
            // in the response handler below.
            ApiAgent agentObj = new ApiAgent(api, true, HttpParams.REQUEST_PARAM_E_SERVICE_API,
                    keysFilter, "eServices", HttpParams.RESPONSE_KEY_ARRAY_E_SERVICE_API);

            RequestJson requestJson = new RequestJson(mContext, agentObj);
            requestJson.setResponseListener(new RequestJson.ResponseListener() {
                @Override
                public void onResponse(Object responseObj) {

                    // A null response hides the progress layout and leaves the current items on
                    // screen.
                    if (responseObj == null) {
                        Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.noData));
                        llProgress.setVisibility(View.GONE);
                        return;
                    }

                    // The response is cast to String, so a response of any other type throws here.
                    String finResp = (String) responseObj;
                    DataParser parser = new DataParser();
                    Log.d("responseMobile", finResp);

                    // Each String[] in the result is one row, which stringArray2EServiceList turns
                    // into an EServiceDataModel; a null result leaves the list unchanged.
                    ArrayList<String[]> eServiceDataModelArrayList = parser.getCoverData(finResp, "eServices", HttpParams.RESPONSE_KEY_ARRAY_E_SERVICE_API);
                    if (eServiceDataModelArrayList != null) {

                        ArrayList<EServiceDataModel> mEServiceDataModelListTmp = stringArray2EServiceList(eServiceDataModelArrayList);
                        Log.d(TAG, "" + "mResponseDataList size: " + mResponseDataList.size());
                        // An empty result keeps the old items visible, even though
                        // stringArray2EServiceList has already called deleteTbls on the local
                        // table.
                        if (mEServiceDataModelListTmp != null && mEServiceDataModelListTmp.size() > 0) {
                            // Replaces the list in place, so a reload shows each service once.
                            mResponseDataList.clear();
                            mResponseDataList.addAll(mEServiceDataModelListTmp);
                            mDataAdapter.notifyDataSetChanged();
                        }

                    }
                    // Reached on every path that did not return early, so the progress layout is
                    // hidden whether or not any rows arrived.
                    llProgress.setVisibility(View.GONE);

                }
            });
            requestJson.execute();
        }
    }

    /**
     * Turns parsed rows into models, inserts each visible one into the "eservice" table after
     * deleteTbls is called on it, and returns the visible rows in their original order.
     */
    private ArrayList<EServiceDataModel> stringArray2EServiceList(ArrayList<String[]> data) {

        ArrayList<EServiceDataModel> eServiceDataModelArrayList = new ArrayList<>();

        DbController dbController = new DbController(mContext);
        dbController.deleteTbls("eservice");
        for (int i = 0; i < data.size(); i++) {
            String[] eServiceData = data.get(i);
            Log.d(TAG, "" + "x350 : " + Arrays.toString(eServiceData));
            EServiceDataModel eServiceDataModel = new EServiceDataModel(eServiceData);
            // A dontShow value of "1", in any letter case, leaves the row out of both the table
            // and the returned list; null or any other value keeps it.
            if (eServiceDataModel.getDontShow() != null && eServiceDataModel.getDontShow().equalsIgnoreCase("1")) {

            } else {
                // The row id returned by the insert is only logged.
                long dbId = dbController.insertEServiceData(eServiceDataModel);
                Log.d(TAG, "" + "x350TmpObj: " + dbId + ". " + eServiceDataModel.toString());
                eServiceDataModelArrayList.add(eServiceDataModel);
            }
        }
        // The database is closed once, after the last insert of the loop.
        dbController.closeDB();

        return eServiceDataModelArrayList;

    }

}
