/*
 * Shows complaint categories in a three-column grid with full-width header rows, and opens the
 * complaint form when a category is tapped. onCreateView builds the adapter over responseData,
 * loads the data and then attaches the click listener. Data comes from the process-wide
 * AppConstant.COMPLAIN_LIST if it is already filled, or otherwise from a RequestComplainType call
 * whose non-empty result is shown and then stored in that list. viewData adds two header entries
 * and sorts everything with SortComplainCategory, so the headers take their place among the
 * categories.
 */
package com.ixronix.mpemr.complain.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ixronix.mpemr.complain.activity.complain.ComplainFormOneActivity;
import com.ixronix.mpemr.complain.adapters.ComplainTypeAdapter;
import com.ixronix.mpemr.complain.appdata.AppConstant;
import com.ixronix.mpemr.complain.http.helpers.RequestComplainType;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;
import com.ixronix.mpemr.complain.utility.SortComplainCategory;
import com.ixronix.mpemr.complain.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class MainFragment extends Fragment {

    private View rootView;
    private Context mContext;
    private Activity mActivity;
    private RecyclerView recycler_view;

    private GridLayoutManager mLayoutManager;
    /**
     * Declared as the base adapter type, so the listener setup has to cast it back to
     * ComplainTypeAdapter.
     */
    private RecyclerView.Adapter complainTypeAdapter;

    /**
     * The adapter holds this same list; it is changed only by addAll/add followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ComplainTypeModel> responseData;

    private RelativeLayout loaderView;
    private LinearLayout loadingView, noDataView;
    private TextView infoText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_news_list, container, false);
        mContext=rootView.getContext();
        mActivity=getActivity();
        // The order matters: the list must exist before the adapter wraps it, and the adapter must
        // exist before loading calls notifyDataSetChanged and before listener() registers on it.
        initVar();
        initView();
        initFunctionality();
        initialLoadData();
        listener();
        return rootView;
    }

    private void initVar() {
        responseData=new ArrayList<>();
    }

    private void initView() {
        recycler_view =(RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(mActivity, 3);
        // Title rows span all 3 columns and every other row spans 1. For example, a header
        // followed by four categories lays out as one header row, then a row of 3 and a row of 1.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows (view type 0) take the full row width
                switch (complainTypeAdapter.getItemViewType(position)) {
                    case ComplainTypeAdapter.VIEW_TYPE_TITLE:
                        return 3;

                    default:
                        return 1;
                }
            }

        });
        recycler_view.setLayoutManager(mLayoutManager);
        loaderView=(RelativeLayout)rootView.findViewById(R.id.loaderView);
        noDataView=(LinearLayout)rootView.findViewById(R.id.noDataView);
        loadingView=(LinearLayout)rootView.findViewById(R.id.loadingView);
        infoText=(TextView)rootView.findViewById(R.id.infoText);
    }

    private void initFunctionality() {
        complainTypeAdapter=new ComplainTypeAdapter(mContext, responseData,complainTypeIconSet);
        recycler_view.setAdapter(complainTypeAdapter);
    }

    private void initialLoadData() {
        getComplainTypeList();
    }

    private void getComplainTypeList() {
        // When offline, no request is made and the no-data panel shows the no-internet text, even
        // if the cached list already holds data.
        if(Utils.isNetworkAvailable(mContext))
        {
            // Once a fetch has returned a non-empty list, later instances of this fragment reuse
            // the cached copy and skip the request.
            if(AppConstant.COMPLAIN_LIST.isEmpty())
            {
                loadingView.setVisibility(View.VISIBLE);
                loaderView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                RequestComplainType requestComplainType = new RequestComplainType(mContext);
                requestComplainType.setResponseListener(new ResponseListener() {
                    @Override
                    public void onResponse(Object response) {
                        if(response!=null)
                        {
                            // The listener contract is untyped, so this unchecked cast assumes
                            // RequestComplainType delivers an ArrayList of ComplainTypeModel.
                            ArrayList<ComplainTypeModel> tempList = (ArrayList<ComplainTypeModel>) response;
                            if(!tempList.isEmpty()) {
                                // viewData copies the items into responseData, so clearing and
                                // refilling the cache afterwards does not change what is
                                // displayed.
                                viewData(tempList);
                                AppConstant.COMPLAIN_LIST.clear();
                                AppConstant.COMPLAIN_LIST.addAll(tempList);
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
                requestComplainType.execute();
            }else{
                // In the cached path the request is skipped, and the views are set only through
                // viewData.
                viewData(AppConstant.COMPLAIN_LIST);
            }
        }
        else {
            loadingView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.no_internet));
        }
    }

    /**
     * Appends to responseData rather than replacing it, and adds two header entries built from
     * string resources with codes "A" and "C". For example, 10 fetched types give 12 rows. The
     * final order of headers and items is decided by SortComplainCategory.
     */
    private void viewData(ArrayList<ComplainTypeModel> response) {
        responseData.addAll(response);

        ComplainTypeModel headerItem = new ComplainTypeModel(mContext.getResources().getString(R.string.powerType),
                "A");
        responseData.add(headerItem);

        headerItem = new ComplainTypeModel(mContext.getResources().getString(R.string.energyType),
                "C");
        responseData.add(headerItem);

        Collections.sort(responseData, new SortComplainCategory());

        // The whole list is refreshed, because the sort can move any row.
        complainTypeAdapter.notifyDataSetChanged();
        loaderView.setVisibility(View.GONE);
    }

    private void listener() {
        ((ComplainTypeAdapter)complainTypeAdapter).setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int position, View view) {
                Log.e("clickCompl", "Click on complain list");
                Intent complainIntent = new Intent(mContext, ComplainFormOneActivity.class);
                // position indexes responseData after sorting, which is the order the adapter
                // shows. The extra keys must match what ComplainFormOneActivity reads.
                complainIntent.putExtra("serverComplainID",   responseData.get(position).compTypeId);
                complainIntent.putExtra("serverComplainTitle",responseData.get(position).complainTypeName);
                complainIntent.putExtra("complainDept",       responseData.get(position).complainDept);
                startActivity(complainIntent);
            }
        });
    }

    /**
     * Public static table of 18 drawable ids passed to the adapter; how the adapter picks an entry
     * for a row is decided there.
     */
    public static int[] complainTypeIconSet=new int[]{
            R.drawable.ic_tab_bil, R.drawable.ic_tab_bil, R.drawable.ic_tab_opa,
            R.drawable.ic_tab_fail, R.drawable.ic_tab_volt, R.drawable.ic_tab_load,
            R.drawable.ic_comp_metering_problem_,R.drawable.ic_comp_billing_problem,
            R.drawable.ic_comp_service_related_complain, R.drawable.ic_comp_service_lines_broken,
            R.drawable.ic_comp_distribution_transformer_failed, R.drawable.ic_tab_bil,
            R.drawable.ic_comp_energy_gas, R.drawable.ic_comp_minaral,
            R.drawable.ic_comp_gas_line_leak, R.drawable.ic_comp_no_gas,
            R.drawable.ic_comp_lower_gas_supply,R.drawable.ic_comp_others
    };
}
