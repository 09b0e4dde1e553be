/*
 * Lists complaint status entries, showing each StatusDataModel's message as the title and its
 * status as the subtitle. It also tints the row's llivItm layout according to the status.
 * onCreateViewHolder builds rows with the listener set at that moment, and onBindViewHolder fills
 * them. A tap reports the row's layout position through ListItemClickListener.onItemClick, so
 * setOnItemClickListener has to be called before rows are created for taps to arrive.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.modeldata.StatusDataModel;

import java.util.ArrayList;

public class StatusListAdapter extends RecyclerView.Adapter<StatusListAdapter.ViewHolder> {

    private final String TAG = "status";

    private Context mContext;
    private ListItemClickListener listItemClickListener;
    /**
     * The caller's list is kept by reference, so later changes to it are seen by getItemCount and
     * the next binds.
     */
    private ArrayList<StatusDataModel> mDataList;

    public StatusListAdapter(Context mContext, ArrayList<StatusDataModel> dataModels) {
        this.mContext = mContext;
        mDataList = dataModels;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtVwTitle, txtVwSubTitle;
        private LinearLayout llItm;
        private ListItemClickListener listItemClickListener;

        public ViewHolder(View itemView, int viewType, ListItemClickListener listItemClickListener) {
            super(itemView);
            this.listItemClickListener = listItemClickListener;

            txtVwTitle = itemView.findViewById(R.id.txtVwTitle);
            txtVwSubTitle = itemView.findViewById(R.id.txtVwSubTitle);
            // The layout with id llivItm is the one whose background carries the status color.
            llItm = itemView.findViewById(R.id.llivItm);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // The position is taken when the tap happens, so it matches the row's current
                // place rather than its place when the holder was created.
                listItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public StatusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view

        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_status_list, parent, false);

        // Each holder keeps the listener present at this moment, which may be null if none has
        // been set yet.
        ViewHolder vh = new ViewHolder(rowView, viewType, listItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // If getStatus() returns null, the first comparison throws after both texts are set. The
        // exception is only logged, and the background stays as the recycled row had it.
        try {

            holder.txtVwTitle.setText(mDataList.get(position).getMessage());
            holder.txtVwSubTitle.setText(mDataList.get(position).getStatus());


            // Matching ignores case, so "done", "Done" and "DONE" take this branch.
            if(mDataList.get(position).getStatus().equalsIgnoreCase("DONE")){
                holder.llItm.setBackgroundColor(0xFF00AA00);

            }else if(mDataList.get(position).getStatus().equalsIgnoreCase("Pending")){
                // "pending" and "PENDING" both reach this color.
                holder.llItm.setBackgroundColor(0xFFFF9D00);

            }else if(mDataList.get(position).getStatus().equalsIgnoreCase("Processing")){
                holder.llItm.setBackgroundColor(0xFFE5DD00);

            }else if(mDataList.get(position).getStatus().equalsIgnoreCase("CANCEL")){
                holder.llItm.setBackgroundColor(0xFFE50000);

            }else {
                // Any status not listed above gets the same color as DONE, for example "Closed".
                holder.llItm.setBackgroundColor(0xFF00AA00);
            }

        } catch (Exception e) {
            Log.d(TAG, "set velue exception");
        }
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    // This is a public interface created to be
    // implemented in the place where the adapter is invoked
    public interface ListItemClickListener {
        // Intended use with recyclerview itemview onclick
        void onItemClick(int position, View view);

    }

    // Setup the reference to this interface in order to be implemented in the place where the
    // adapter is invoked, in order to get items onClick events
    public void setOnItemClickListener(ListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }


}
