/*
 * Loads the features news list from the network each time its view is created and shows it as a
 * vertical list whose rows open a content details screen. loadNews checks the connection and
 * starts a RequestNews for "features". In the response listener it either hands the items to
 * viewData and replaces AppConstant.FEATURES_LIST with them, or shows the no-data view. The field
 * arrayList is the list the click handler reads by position, and viewData fills it in place.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.NewsListAdapter;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.http.helpers.RequestNews;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.NewsModel;
import com.ixronix.mpemr.complain.utility.ActivityUtils;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;

public class FeaturesFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private Activity mActivity;
    /**
     * Filled only through viewData; the click handler maps a position to a news id through it.
     */
    private ArrayList<NewsModel> arrayList;
    private RelativeLayout loaderView;
    private LinearLayout noDataView;
    private LinearLayout loadingView;
    private TextView infoText;
    private NewsListAdapter mAdapter;
    private RecyclerView recycler_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        mContext = rootView.getContext();
        mActivity = getActivity();

        initVar();
        initView();
        initFunctionality();
        initialLoadData();
        listener();

        return rootView;
    }

    private void initVar() {
        arrayList = new ArrayList<>();
    }

    private void initView() {

        recycler_view = rootView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));

        loaderView = rootView.findViewById(R.id.loaderView);
        noDataView = rootView.findViewById(R.id.noDataView);
        loadingView = rootView.findViewById(R.id.loadingView);
        infoText = rootView.findViewById(R.id.infoText);
    }

    private void initFunctionality() {
        // The adapter starts empty and is refreshed by viewData once results arrive.
        mAdapter = new NewsListAdapter(mContext, arrayList);
        recycler_view.setAdapter(mAdapter);

    }

    private void initialLoadData() {
        loadNews();
    }

    private void loadNews() {
        // This code does not read FEATURES_LIST back, so each view creation fetches again when
        // online.
        if (Utils.isNetworkAvailable(mContext)) {
            loadingView.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            RequestNews requestNews = new RequestNews(mContext);
            requestNews.buildParams("features");

            requestNews.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    if (response != null) {

                        // This local arrayList shadows the field; viewData copies it into
                        // this.arrayList, which is the list the adapter and the click handler use.
                        ArrayList<NewsModel> arrayList = (ArrayList<NewsModel>) response;

                        // e.g. 8 items fill the list and hide the loader, while 0 items or a null
                        // response keep the list empty and show the no-data view.
                        if (arrayList.isEmpty() != true) {
                            viewData(arrayList);

                            // The cache is cleared before adding, so it holds just the latest
                            // non-empty result rather than growing on each load.
                            AppConstant.FEATURES_LIST.clear();
                            AppConstant.FEATURES_LIST.addAll(arrayList);

                        } else {
                            loadingView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            });
            requestNews.execute();
        } else {
            // Offline, no request is made: the spinner is hidden and the no-data view shows the
            // no-internet text in infoText.
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.no_internet));
        }
    }

    /**
     * Appends to the field list, refreshes the adapter and hides the loader; loadNews calls it
     * once for each non-empty response.
     */
    private void viewData(ArrayList<NewsModel> arrayList) {
        this.arrayList.addAll(arrayList);
        mAdapter.notifyDataSetChanged();
        loaderView.setVisibility(View.GONE);
    }

    private void listener() {
        mAdapter.setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int clickedPosition, View v) {
                // The position indexes the field arrayList, matching the adapter's rows, and the
                // item's getNewsId selects the content to open.
                ActivityUtils.getInstance().invokeContentDetailsActivity(mActivity,
                        arrayList.get(clickedPosition).getNewsId());
            }
        });
    }
}
