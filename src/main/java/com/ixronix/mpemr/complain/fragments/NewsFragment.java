/*
 * Shows a vertical list of news items fetched through RequestNews each time the view is created,
 * and opens a details screen for the tapped item. onCreateView sets up the list and adapter,
 * starts the load and then attaches the click listener. A non-empty result is shown through
 * viewData and also copied into AppConstant.NEWS_LIST, which this fragment writes but does not
 * read. So, unlike the video and complaint screens, news is fetched again on every visit.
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

public class NewsFragment extends Fragment {
    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView recycler_view;

    /**
     * The adapter holds this same list, so items are added here and then signalled with
     * notifyDataSetChanged.
     */
    private ArrayList<NewsModel> arrayList;
    private NewsListAdapter mAdapter;

    private RelativeLayout loaderView;
    private LinearLayout loadingView, noDataView;
    private TextView infoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses the complaint-list layout, which supplies the same recycler and loader view ids.
        rootView= inflater.inflate(R.layout.fragment_news_list, container, false);
        mContext=rootView.getContext();
        mActivity=getActivity();
        initVar();
        initView();
        initFunctionality();
        initialLoadData();
        listener();
        return rootView;
    }

    private void initVar() {
        arrayList=new ArrayList<>();
    }

    private void initView() {
        recycler_view =(RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        loaderView=(RelativeLayout)rootView.findViewById(R.id.loaderView);
        noDataView=(LinearLayout)rootView.findViewById(R.id.noDataView);
        loadingView=(LinearLayout)rootView.findViewById(R.id.loadingView);
        infoText=(TextView)rootView.findViewById(R.id.infoText);
    }

    private void initFunctionality() {
        mAdapter=new NewsListAdapter(mContext, arrayList);
        recycler_view.setAdapter(mAdapter);
    }

    private void initialLoadData() {
        loadNews();
    }

    private void loadNews() {
        // When offline, no request is made and the no-data panel shows the no-internet text.
        if(Utils.isNetworkAvailable(mContext))
        {
            loadingView.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            RequestNews requestNews = new RequestNews(mContext);
            // The request parameters are built before the listener is set and before execute sends
            // the request.
            requestNews.buildParams("news");
            requestNews.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    if(response!=null)
                    {
                        // Unchecked cast: this assumes RequestNews delivers an ArrayList of
                        // NewsModel.
                        ArrayList<NewsModel> tempList = (ArrayList<NewsModel>) response;
                        if(!tempList.isEmpty()) {
                            viewData(tempList);
                            // The shared cache is replaced with the latest list only after the
                            // items have been copied into this fragment's own list.
                            AppConstant.NEWS_LIST.clear();
                            AppConstant.NEWS_LIST.addAll(tempList);
                        }else{
                            // An empty or null result hides the loading text and shows the no-data
                            // panel; loaderView is hidden only by viewData.
                            loadingView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            });
            requestNews.execute();
        }
        else {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.no_internet));
        }
    }

    /**
     * Appends rather than replaces; it runs at most once per view because loadNews is called only
     * from onCreateView.
     */
    private void viewData(ArrayList<NewsModel> response) {
        arrayList.addAll(response);
        mAdapter.notifyDataSetChanged();
        loaderView.setVisibility(View.GONE);
    }

    private void listener() {
        mAdapter.setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int position, View view) {
                // Looks up the tapped row's news id in the same list the adapter displays and
                // hands it to the details screen.
                ActivityUtils.getInstance().invokeContentDetailsActivity(mActivity,
                        arrayList.get(position).getNewsId()
                );
            }
        });
    }
}
