/*
 * Shows a single-column list of office addresses through OfficeAddressListAdapter, which is bound
 * to the mResponseData list, and reads an "officeAddressId" string extra from the launching
 * Intent. loadingData appends the rows of a list it builds itself to mResponseData and notifies
 * the adapter. The setup order in onCreate matches the main office screen: the context fields
 * first, then the views and adapter, then the toolbar, the listeners and the load.
 */
package com.ixronix.mpemr.complain.activity.officeaddress;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.adapters.OfficeAddressListAdapter;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;

import java.util.ArrayList;

public class OfficeSubAddressActivity extends ToolbarBaseActivity {

    private final String TAG = "office address";

    // widget view
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mDataAdapter;

    private Context mContext;
    private Activity mActivity;
    private LinearLayout mLinLstNavUser;

    private ArrayList<OfficeAddressDataModel> mResponseData;

    private SwipeRefreshLayout mSwipeContainer;
    private String mOficAdrsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context fields must be set before initialView builds the layout manager and adapter
        // from them.
        initialValue();
        initialView();
        setToolbar();
        initialListener();

        loadingData();
    }

    private void initialValue() {

        mActivity = this;
        mContext = this;

        try {
            // getStringExtra returns null when the extra is absent, and any exception is
            // swallowed, so mOficAdrsId may be null after this.
            mOficAdrsId = getIntent().getStringExtra("officeAddressId");
            Log.d("office address","mOficAdrsId: "+mOficAdrsId);

        } catch (Exception ignored) {
        }

    }

    private void initialView() {

        setContentView(R.layout.activity_office_address);

        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        mSwipeContainer.setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_purple,
                android.R.color.holo_red_light);

        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mLayoutManager = new GridLayoutManager(mActivity, 1);
        mRecycleView.setLayoutManager(mLayoutManager);

        mResponseData = new ArrayList<>();
        // The adapter keeps a reference to mResponseData, so loadingData changes this list in
        // place and then notifies the adapter.
        mDataAdapter = new OfficeAddressListAdapter(mContext, mResponseData);
        mRecycleView.setAdapter(mDataAdapter);

    }

    private void setToolbar() {
        //  Toolbar Set
        initCommonView();

        enableBackButton();

        setToolBarTitle(getString(R.string.menu_4));
    }


    private void initialListener() {

        ((OfficeAddressListAdapter) mDataAdapter)
                .setOnItemClickListener(new OfficeAddressListAdapter.ListItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {

                    }

                    @Override
                    public void onImageButtonClick(int position, View v) {

                    }
                });

        //----swipe refresh----------
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh only stops the indicator; nothing is reloaded.
                mSwipeContainer.setRefreshing(false);

            }
        });
    }

    private void loadingData() {

        ArrayList<OfficeAddressDataModel> dataArrList = new ArrayList<>();
        // Stored rows are cleared only when the new list has items, so an empty new list leaves
        // the current rows as they are.
        if (!dataArrList.isEmpty()) {

            if (mResponseData != null && mResponseData.size() > 0) {
                mResponseData.clear();
            }
        }

        mResponseData.addAll(dataArrList);
        // Redraws the list after the addAll above.
        mDataAdapter.notifyDataSetChanged();
    }

}
