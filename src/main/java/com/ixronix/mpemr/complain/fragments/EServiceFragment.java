/*
 * Shows the e-service links in a two-column grid and opens a tapped service's link in another app.
 * On creation the fragment reads the shared AppConstant.E_SERVICE_LIST cache if it has entries.
 * Otherwise, with a network connection, it requests the list, parses it, drops hidden entries and
 * stores the result both in the cache and in its own list. The loader, spinner and no-data views
 * are switched to match each outcome.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.EServiceListAdapter;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.data.sqlite.EServiceDataModel;
import com.ixronix.mpemr.complain.http.helpers.RequestJson;
import com.ixronix.mpemr.complain.http.params.ApiAgent;
import com.ixronix.mpemr.complain.http.params.HttpParams;
import com.ixronix.mpemr.complain.http.parser.DataParser;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class EServiceFragment extends Fragment {

    private final String TAG = "eServiceLog";

    private View rootView;
    private Context mContext;
    private Activity mActivity;
    /**
     * Filled in place with addAll, each time followed by notifyDataSetChanged; the click handler
     * reads entries from it by adapter position.
     */
    private ArrayList<EServiceDataModel> mResponseDataList;
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mDataAdapter;
    private RelativeLayout loaderView;
    private LinearLayout noDataView;
    private LinearLayout loadingView;
    private TextView infoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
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
        mResponseDataList = new ArrayList<>();
    }

    private void initView() {

        mRecycleView = rootView.findViewById(R.id.recycler_view);

        int gridColumns = 2;
        mLayoutManager = new GridLayoutManager(mActivity, gridColumns);
        mRecycleView.setLayoutManager(mLayoutManager);

        loaderView = rootView.findViewById(R.id.loaderView);
        noDataView = rootView.findViewById(R.id.noDataView);
        loadingView = rootView.findViewById(R.id.loadingView);
        infoText = rootView.findViewById(R.id.infoText);
    }

    private void initFunctionality() {
        // The adapter is set before loading starts, so a cache hit or a response only needs addAll
        // and a refresh.
        mDataAdapter = new EServiceListAdapter(mContext, mResponseDataList);
        mRecycleView.setAdapter(mDataAdapter);
    }

    private void initialLoadData() {
        loadingData();
    }

    private void listener() {
        ((EServiceListAdapter) mDataAdapter).setOnItemClickListener(new EServiceListAdapter.ListItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                try {

                    EServiceDataModel eServiceDataModel = mResponseDataList.get(position);
                    Log.d(TAG, "" + eServiceDataModel.toString());

                    // Null links and links of five characters or fewer are ignored; any exception,
                    // such as no app being able to open the link, is dropped, so a failed tap does
                    // nothing.
                    if (eServiceDataModel.getEServiceLinkPages() != null && eServiceDataModel.getEServiceLinkPages().length() > 5) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW);
                        openLink.setData(Uri.parse(eServiceDataModel.getEServiceLinkPages()));
                        startActivity(openLink);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onImageButtonClick(int position, View v) {

            }
        });
    }

    private void loadingData() {

        // Reuse the cached list if it was already loaded
        if (AppConstant.E_SERVICE_LIST.isEmpty() != true) {
            // A cache hit makes no request; e.g. if an earlier visit stored 12 services, all 12
            // appear at once and the loader is hidden.
            mResponseDataList.addAll(AppConstant.E_SERVICE_LIST);
            mDataAdapter.notifyDataSetChanged();

            loaderView.setVisibility(View.GONE);
        } else if (!Utils.isNetworkAvailable(mContext)) {

            // Offline with an empty cache only shows a toast; the loader and no-data views are
            // left as they are.
            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));

        } else {

            loadingView.setVisibility(View.VISIBLE);
            loaderView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            String encid = "^)@$!";
            String[] args = new String[]{
                    encid
            };

            ApiAgent request = new ApiAgent("https://service-portal.example/api/eservice/allservice",
                    true,
                    HttpParams.REQUEST_PARAM_E_SERVICE_API,
                    args,
                    "eServices",
                    HttpParams.RESPONSE_KEY_ARRAY_E_SERVICE_API
            );

            final RequestJson requestJson = new RequestJson(mContext, request);
            requestJson.setResponseListener(new RequestJson.ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    if (response != null) {

                        String responseString = (String) response;
                        DataParser parser = new DataParser();
                        Log.d("responseMobile", responseString);
                        // The parser is given the same "eServices" name and response key array as
                        // the request; a null result skips straight to hiding the loaders.
                        ArrayList<String[]> resultString = parser.getCoverData(responseString, "eServices", HttpParams.RESPONSE_KEY_ARRAY_E_SERVICE_API);

                        if (resultString != null) {
                            ArrayList<EServiceDataModel> allEServiceList = stringArray2EServiceList(resultString);

                            Log.d(TAG, "mResponseDataList size: " + mResponseDataList.size());

                            if (allEServiceList != null && allEServiceList.size() > 0) {

                                // Only this path fills the cache, and only when at least one
                                // visible service came back, so an empty answer leaves the next
                                // visit to request again.
                                AppConstant.E_SERVICE_LIST.addAll(allEServiceList);
                                mResponseDataList.addAll(allEServiceList);
                                mDataAdapter.notifyDataSetChanged();

                            }
                        }

                        // A parse failure or an empty list hides the spinner and the loader but
                        // does not show noDataView.
                        loadingView.setVisibility(View.GONE);
                        loaderView.setVisibility(View.GONE);

                    } else {

                        // A null response counts as no data and gets a toast plus the no-data
                        // view.
                        Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.noData));
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);

                    }

                }
            });
            requestJson.execute();
        }
    }

    /**
     * Converts each parsed row into an EServiceDataModel and keeps those not flagged as hidden;
     * before the loop it calls deleteTbls with the eservice table name through a DbController,
     * which it closes before returning.
     */
    private ArrayList<EServiceDataModel> stringArray2EServiceList(ArrayList<String[]> serviceList) {
        ArrayList<EServiceDataModel> eServiceList = new ArrayList<>();
        DbController controller = new DbController(mContext);
        controller.deleteTbls("eservice");

        for (int i = 0; i < serviceList.size(); i++) {
            String[] obj = serviceList.get(i);

            Log.d(TAG, "x350 : " + Arrays.toString(obj));

            EServiceDataModel eServiceDataModel = new EServiceDataModel(obj);

            // Entries flagged with dontshow = "1" are hidden
            if (eServiceDataModel.getDontShow() == null || eServiceDataModel.getDontShow().equalsIgnoreCase("1") != true) {
                // Kept when dontshow is null or anything other than "1", e.g. "0" or an empty
                // value; with 10 rows of which 2 say "1", 8 are returned.
                eServiceList.add(eServiceDataModel);
            }
        }
        controller.closeDB();
        return eServiceList;
    }
}
