/*
 * Loads office addresses from a remote JSON service and shows the main offices in a single-column
 * list; tapping a row opens OfficeAddressActivity with that office as the "officeAddressData"
 * extra. onCreate runs setup in a fixed order: the context fields first, then the views and
 * adapter, then the toolbar, then the listeners (which cast that adapter), and the network load
 * last. One response is parsed twice: its "response" array is added to mResponseCategoryOffice,
 * the list the adapter shows, and its "sub_office" array goes to mResponseData and is copied into
 * the static mResponseMain. The progress layout is shown only once the network check passes and is
 * hidden when the response handler finishes, including when the response is null.
 */
package com.ixronix.mpemr.complain.activity.officeaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixronix.mpemr.complain.adapters.OfficeMainAddressListAdapter;
import com.ixronix.mpemr.complain.http.helpers.RequestJson;
import com.ixronix.mpemr.complain.http.params.ApiAgent;
import com.ixronix.mpemr.complain.http.params.HttpParams;
import com.ixronix.mpemr.complain.http.parser.DataParser;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class OfficeMainAddressListActivity extends ToolbarBaseActivity {

    private final String TAG = "officeAddress";

    // widget view
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mDataAdapter;

    private Context mContext;
    private Activity mActivity;
    private LinearLayout mLinLstNavUser;

    private LinearLayout llProgress;

    private Spinner spnrOffice;

    private boolean isFirst = true;
    private String[] officeArrayData;
    private ArrayList<OfficeAddressDataModel> mResponseData;
    private ArrayList<OfficeAddressDataModel> mResponseCategoryOffice;
    /**
     * Static, so it can be read without a reference to this activity; within this class it is
     * assigned only in the response handler and stays null until a response with a "sub_office"
     * array is parsed.
     */
    public static ArrayList<OfficeAddressDataModel> mResponseMain;

    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mActivity and mContext must be set before initialView, because the layout manager and
        // adapter are built from them.
        initialValue();
        initialView();
        setToolbar();
        initialListener();

        // Runs last because it uses llProgress and the adapter, both created in initialView.
        loadingData();
    }

    private void initialValue() {

        mActivity = this;
        mContext = this;


    }

    private void initialView() {

        setContentView(R.layout.activity_office_address);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_purple,
                android.R.color.holo_red_light);

        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        // A span count of 1 makes the grid a single vertical column.
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        mRecycleView.setLayoutManager(mLayoutManager);

        mResponseData = new ArrayList<>();
        mResponseCategoryOffice = new ArrayList<>();

        // The adapter holds this same list object, so the response handler fills
        // mResponseCategoryOffice in place and calls notifyDataSetChanged instead of handing over
        // new data.
        mDataAdapter = new OfficeMainAddressListAdapter(mContext, mResponseCategoryOffice);
        mRecycleView.setAdapter(mDataAdapter);

        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // Hidden at start; loadingData shows it only after the network check passes, so an offline
        // start never shows it.
        llProgress.setVisibility(View.GONE);

        spnrOffice = (Spinner) findViewById(R.id.spnrOffice);
    }

    private void setToolbar() {
        //  Toolbar Set
        initCommonView();

        enableBackButton();

        setToolBarTitle(getString(R.string.menu_4));
    }


    private void initialListener() {

        //----------To get the data of particular post ------------
        ((OfficeMainAddressListAdapter) mDataAdapter)
                .setOnItemClickListener(new OfficeMainAddressListAdapter.ListItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        try {
                            // The position indexes mResponseCategoryOffice, the list the adapter
                            // shows; any exception here, such as an out-of-range position, is
                            // swallowed and the tap does nothing.
                            OfficeAddressDataModel obj = mResponseCategoryOffice.get(position);
                            Intent intent = new Intent(mContext, OfficeAddressActivity.class);
                            // The whole model goes into the Intent, which compiles only because
                            // OfficeAddressDataModel is Parcelable or Serializable.
                            intent.putExtra("officeAddressData", obj);
                            startActivity(intent);

                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onImageButtonClick(int position, View v) {

                    }
                });

        //----swipe refresh----------
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only stops the indicator; no request is sent again.
                swipeContainer.setRefreshing(false);

            }
        });
    }

    private void loadingData() {

        // When offline the method shows a toast and returns before any request, so the list stays
        // as it is.
        if (!Utils.isNetworkAvailable(mContext)) {

            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));

            return;
        }
        llProgress.setVisibility(View.VISIBLE);

        String keysFilter[] = {"^)@$!"};

        ApiAgent agentObj = new ApiAgent("https://mpemr.gov.bd/api/api/get_office_address", true, HttpParams.REQUEST_PARAM_APPLICATION_OFFICE_ADDRESS_API,
                keysFilter, "response", HttpParams.RESPONSE_KEY_ARRAY_APPLICATION_OFFICE_ADDRESS_API);

        RequestJson mRequestJson = new RequestJson(mContext, agentObj);
        mRequestJson.setResponseListener(new RequestJson.ResponseListener() {
            @Override
            public void onResponse(Object serverResponse) {

                // A null response shows the "no data" toast, hides the progress view and leaves
                // every list untouched.
                if (null == serverResponse) {

                    Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.noData));

                    llProgress.setVisibility(View.GONE);
                    return;
                }

                // The cast assumes RequestJson delivers the reply body as a String.
                String serverResponseTXT = (String) serverResponse;
                DataParser mDataParser = new DataParser();
                Log.d("responseMobile",serverResponseTXT);

                // Each returned String[] is one row read from the "response" array using the
                // listed keys; a null result skips this block, and the sub-office parse below
                // still runs.
                ArrayList<String[]>  getData = mDataParser.getCoverData(serverResponseTXT, "response", HttpParams.RESPONSE_KEY_ARRAY_APPLICATION_OFFICE_ADDRESS_API);

                if (getData != null) {
                    ArrayList<OfficeAddressDataModel> listOfficeAddress = stringArray2OfficeAddressList(getData);
                    Log.d("officeAddress","mResponseCategoryOffice size: "+mResponseCategoryOffice.size());

                    if (!listOfficeAddress.isEmpty()) {
                        // New items are appended to the list the adapter already shows, and the
                        // adapter is notified only when there is something to add.
                        mResponseCategoryOffice.addAll(listOfficeAddress);
                        mDataAdapter.notifyDataSetChanged();
                    }
                }

                // The same reply text is parsed again under "sub_office"; these rows feed
                // mResponseData and mResponseMain, not the adapter.
                getData = mDataParser.getCoverData(serverResponseTXT,"sub_office", HttpParams.RESPONSE_KEY_ARRAY_APPLICATION_SUB_OFFICE_ADDRESS_API);

                if (getData != null) {
                    Log.d("officeAddress","responseData size: "+getData.size());
                    ArrayList<OfficeAddressDataModel> listOfficeSubAddress = stringArray2OfficeAddressList(getData);
                    mResponseMain = new ArrayList<>();

                    if (!listOfficeSubAddress.isEmpty()) {

                        // Old rows are cleared only when the new list has items. For example, with
                        // 3 stored rows, an empty new list leaves all 3 in place, while a new list
                        // of 2 replaces them, leaving 2.
                        if (mResponseData != null && mResponseData.size() > 0) {
                            mResponseData.clear();
                        }
                    }
                    mResponseData.addAll(listOfficeSubAddress);
                    // ArrayList.clone is shallow: mResponseMain is a separate list that holds the
                    // same model objects as mResponseData.
                    mResponseMain = (ArrayList<OfficeAddressDataModel>) mResponseData.clone();
                }

                llProgress.setVisibility(View.GONE);
            }
        });

        // This starts the request; the listener above runs later, when the reply arrives.
        mRequestJson.execute();
    }

    /**
     * Turns each String[] row into an OfficeAddressDataModel, keeping the input order; an empty
     * input gives an empty list.
     */
    private ArrayList<OfficeAddressDataModel> stringArray2OfficeAddressList(ArrayList<String[]> dataArrList) {
        ArrayList<OfficeAddressDataModel> officeAddressArrayList = new ArrayList<>();

        for (int i = 0; i < dataArrList.size(); i++) {
            String[] s = dataArrList.get(i);
            Log.d("officeAddress","x350 : "+Arrays.toString(s));

            OfficeAddressDataModel tmpObj = new OfficeAddressDataModel(s);
            Log.d("officeAddress","tmpObj : "+tmpObj.toString());
            officeAddressArrayList.add(tmpObj);
        }

        return officeAddressArrayList;
    }
}
