/*
 * Shows the user's submitted complaints in tabs, one tab per distinct getCompTypeBn value.
 * onCreate starts RequestComplainList; a non-empty response replaces the shared
 * AllArrayLists.getComplainList, and setTab builds the pager from the distinct type names that
 * getUserComplainTypes derives from that list. A null or empty response shows the no-data message
 * instead. The progress view is visible while the request runs and hidden once its response
 * arrives.
 */
package com.ixronix.mpemr.complain.activity.complain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.adapters.ComplainPagerAdapter;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.appdata.AllArrayLists;
import com.ixronix.mpemr.complain.http.helpers.RequestComplainList;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.ComplainList;

import java.util.ArrayList;

public class ComplainSubmitListTabActivity extends ToolbarBaseActivity {
    public String[] tabTitle;
    private ComplainPagerAdapter complainPagerAdapter;
    private LinearLayout llProgress, llNodataMsg;
    private Context mContext;
    private Activity mActivity;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles backing the pager adapter, cleared and rebuilt from the shared list each time
     * setTab runs.
     */
    private ArrayList<String> mFragmentItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initVariable();
        loadComplainList();

    }

    private void initView() {
        setContentView(R.layout.activity_complain_list);
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_2));
        llNodataMsg = (LinearLayout) findViewById(R.id.llNodataMsg);
        llNodataMsg.setVisibility(View.GONE);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        llProgress.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());

    }

    private void initVariable() {
        mActivity = ComplainSubmitListTabActivity.this;
        // The request helper receives the application context, not the activity.
        mContext = mActivity.getApplicationContext();
        mFragmentItems = new ArrayList<>();
    }

    private void setTab() {
        mFragmentItems.clear();
        mFragmentItems.addAll(getUserComplainTypes());
        // A new adapter is made on each call, so the pager keeps no tabs from an earlier list.
        complainPagerAdapter = new ComplainPagerAdapter(getSupportFragmentManager(), mFragmentItems);
        mViewPager.setAdapter(complainPagerAdapter);
        complainPagerAdapter.notifyDataSetChanged();
        // Linking the tabs after the adapter is set makes the tab row take its titles from that
        // adapter.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void loadComplainList() {
        llProgress.setVisibility(View.VISIBLE);
        RequestComplainList requestComplainList = new RequestComplainList(mContext);
        requestComplainList.buildParams();
        requestComplainList.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                // A null or empty response leaves the shared list as it was and shows the no-data
                // message; the progress view is hidden either way.
                if (response != null) {
                    // The cast relies on the helper delivering a list of ComplainList items.
                    ArrayList<ComplainList> responseList = (ArrayList<ComplainList>) response;
                    if (!responseList.isEmpty()) {
                        // The shared static list is cleared before refilling so setTab and other
                        // readers see only this response.
                        AllArrayLists.getComplainList.clear();
                        AllArrayLists.getComplainList.addAll(responseList);
                        setTab();
                    } else {
                        llNodataMsg.setVisibility(View.VISIBLE);
                    }
                } else {
                    llNodataMsg.setVisibility(View.VISIBLE);
                }
                llProgress.setVisibility(View.GONE);
            }
        });
        requestComplainList.execute();
    }

    /**
     * Keeps first-seen order by scanning the result for each complaint: for types A, B, A, C it
     * returns A, B, C. The nested scan grows with the square of the list size.
     */
    public ArrayList<String> getUserComplainTypes() {
        ArrayList<String> uniqueComplainTypes = new ArrayList<>();
        String compTypeBn;
        for (ComplainList complainItem : AllArrayLists.getComplainList) {
            compTypeBn = complainItem.getCompTypeBn();
            boolean isExists = false;
            if (uniqueComplainTypes.size() > 0) {
                for (String titleItem : uniqueComplainTypes) {
                    if (titleItem.equals(compTypeBn)) {
                        isExists = true;
                        break;
                    }
                }
            }
            if (!isExists) {
                uniqueComplainTypes.add(compTypeBn);
            }
        }
        return uniqueComplainTypes;
    }

}
