/*
 * Shows a vertical list of videos and opens the tapped one through ActivityUtils.invokeYouTube.
 * onCreateView sets up the list and adapter, loads the data and then attaches the click listener.
 * Data comes from the process-wide AppConstant.VIDEO_LIST if it is already filled, or otherwise
 * from a RequestYoutubeContent call. That call's non-empty result is shown first and then stored
 * in the cache, so later visits skip the network request.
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
import com.ixronix.mpemr.complain.adapters.VideoListAdapter;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.http.helpers.RequestYoutubeContent;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.VideoModel;
import com.ixronix.mpemr.complain.utility.ActivityUtils;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;

public class VideosFragment extends Fragment{
    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView recycler_view;

    /**
     * The adapter holds this same list; it is filled only by viewData, which appends and then
     * notifies the adapter.
     */
    private ArrayList<VideoModel> arrayList;
    private VideoListAdapter mAdapter;

    private RelativeLayout loaderView;
    private LinearLayout loadingView, noDataView;
    private TextView infoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses its own video layout, which must supply the recycler, loader, loading, no-data and
        // info-text ids that initView looks up.
        rootView= inflater.inflate(R.layout.fragment_video_list, container, false);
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
        mAdapter=new VideoListAdapter(mContext, arrayList);
        recycler_view.setAdapter(mAdapter);
    }

    private void initialLoadData() {
        loadVideos();
    }

    private void loadVideos() {
        // When offline, no request is made and the no-internet text is shown, even if VIDEO_LIST
        // already holds data.
        if(Utils.isNetworkAvailable(mContext)) {
            // The cache is checked only when the network is available; a non-empty cache avoids
            // the request entirely.
            if(AppConstant.VIDEO_LIST.isEmpty()) {
                loadingView.setVisibility(View.VISIBLE);
                loaderView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                RequestYoutubeContent requestYoutubeContent = new RequestYoutubeContent(mContext);
                requestYoutubeContent.setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if(response!=null)
                        {
                            // Unchecked cast: this assumes the request delivers an ArrayList of
                            // VideoModel.
                            ArrayList<VideoModel> tempList = (ArrayList<VideoModel>) response;
                            if(!tempList.isEmpty()) {
                                // The list is shown before the cache is refilled; viewData copies
                                // the items, so clearing the cache afterwards leaves the display
                                // intact.
                                viewData(tempList);
                                AppConstant.VIDEO_LIST.clear();
                                AppConstant.VIDEO_LIST.addAll(tempList);
                            }else{
                                // On an empty or null result, the loading text is hidden and the
                                // no-data panel is shown; loaderView is hidden only by viewData.
                                loadingView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            loadingView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                requestYoutubeContent.execute();
            }else {
                // In the cached path the request is skipped, and the views are set only through
                // viewData.
                viewData(AppConstant.VIDEO_LIST);
            }
        }else {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.no_internet));
        }
    }

    /**
     * Appends rather than replaces; arrayList is new for each view, so the shown list equals the
     * response.
     */
    private void viewData(ArrayList<VideoModel> response) {
        arrayList.addAll(response);
        mAdapter.notifyDataSetChanged();
        loaderView.setVisibility(View.GONE);
    }

    private void listener() {
        mAdapter.setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int position, View view) {
                // The video id is read from the same list the adapter shows, so position maps
                // directly to the tapped row.
                ActivityUtils.getInstance().invokeYouTube(mActivity,
                        arrayList.get(position).getVideoId()
                );
            }
        });
    }
}
