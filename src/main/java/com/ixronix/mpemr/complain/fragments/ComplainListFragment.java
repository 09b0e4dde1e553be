/*
 * Shows the complaints of one type as a list, picked from the shared AllArrayLists.getComplainList
 * by matching the tab title passed in the fragment arguments. onCreateView inflates the layout,
 * builds the adapter and filters the data in initView. It then sets a click handler that opens the
 * details screen for the tapped complaint.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.ComplainListAdapter;
import com.ixronix.mpemr.complain.appdata.AllArrayLists;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.ComplainList;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

import java.util.ArrayList;

public class ComplainListFragment extends Fragment {

    private View mRootView;
    private Context mContext;
    private Activity mActivity;
    private ComplainListAdapter mAdapter;
    private ArrayList<ComplainList> arrayList;
    /**
     * Title read from the "title" argument and compared exactly with each complaint's
     * getCompTypeBn value.
     */
    private String tabTitleNAme;

    private RecyclerView recyclerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container);
        initVariable();
        initialListener();
        return mRootView;
    }

    /**
     * Uses mAdapter, which loadData creates, so this has to run after initView.
     */
    private void initialListener() {
        mAdapter.setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int clickedPosition, View v) {
                // The clicked position indexes arrayList, the same filtered list the adapter was
                // built with, so the matching complaint id is sent.
                ActivityUtils.getInstance().invokeComplainDetailsActivity(mActivity,
                        arrayList.get(clickedPosition).getCompId());
            }
        });
    }

    private void initVariable() {

    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        mRootView = inflater.inflate(R.layout.fragment_complain_list, container, false);

        mContext = mRootView.getContext();
        // The activity is taken here, while the fragment is attached, and is used later for the
        // layout manager and for launching the details screen.
        mActivity = getActivity();

        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        Bundle bundle = getArguments();

        if (bundle != null) {
            tabTitleNAme = bundle.getString("title");
            loadData(tabTitleNAme);
        }
    }

    /**
     * Creates a fresh list and adapter on each call, then filters; e.g. a title matching 3 of 10
     * shared complaints leaves 3 rows, and a title that matches none gives an empty list with no
     * message.
     */
    private void loadData(String tabTitleNAme) {
        arrayList = new ArrayList<>();
        mAdapter = new ComplainListAdapter(mContext, arrayList);
        recyclerView.setAdapter(mAdapter);

        for (ComplainList complainList : AllArrayLists.getComplainList) {
            if (tabTitleNAme.equals(complainList.getCompTypeBn())) {
                arrayList.add(complainList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
