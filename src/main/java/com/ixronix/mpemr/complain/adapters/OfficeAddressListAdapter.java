/*
 * Shows office address records in a RecyclerView, one row per OfficeAddressDataModel. Each row
 * shows the office name as its title and the mobile number as an optional subtitle.
 * onCreateViewHolder inflates a row and hands the current ListItemClickListener to a new
 * ViewHolder, which reports taps on the row and on its image button with the row's layout
 * position. onBindViewHolder fills the row from the list entry at that position. Call
 * setOnItemClickListener before rows are created, because each holder keeps the listener it was
 * built with.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.modeldata.OfficeAddressDataModel;

import java.util.ArrayList;

public class OfficeAddressListAdapter extends RecyclerView.Adapter<OfficeAddressListAdapter.ViewHolder> {

    private final String TAG = "office address";

    private Context mContext;
    private ListItemClickListener mListItemClickListener;
    /**
     * The list is held by reference, not copied, so entries the caller adds or removes change what
     * getItemCount and onBindViewHolder read.
     */
    private ArrayList<OfficeAddressDataModel> mDataList;

    public OfficeAddressListAdapter(Context mContext, ArrayList<OfficeAddressDataModel> dataModels) {
        this.mContext = mContext;
        mDataList = dataModels;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtVwTitle, txtVwSubTitle;
        private ImageView ivItmImg;
        private ImageButton imageButton;
        private ListItemClickListener listItemClickListener;

        public ViewHolder(View itemView, int viewType, ListItemClickListener listItemClickListener) {
            super(itemView);
            this.listItemClickListener = listItemClickListener;

            txtVwTitle = itemView.findViewById(R.id.txtVwTitle);
            txtVwSubTitle = itemView.findViewById(R.id.txtVwSubTitle);
            imageButton = (ImageButton) itemView.findViewById(R.id.imageButton);

            itemView.setOnClickListener(this);

            final ListItemClickListener listner=listItemClickListener;

            // The image button is optional: it gets a handler only when the inflated layout has a
            // view with that id, and its taps go to onImageButtonClick instead of onItemClick.
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listner != null) {
                            // The position is read at tap time, so it reflects where the row sits
                            // now rather than where it was when the holder was built.
                            listner.onImageButtonClick(getLayoutPosition(), v);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                listItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OfficeAddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // create a new view

        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ofice_list2, parent, false);

        // The listener is passed by value here, so holders built before a later
        // setOnItemClickListener call keep the old one, possibly null.
        ViewHolder vh = new ViewHolder(rowView, viewType, mListItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Any exception while binding, such as a position outside the list, is only logged, and
        // the row keeps whatever a recycled holder showed before.
        try {


            // A mobile value that is null, empty, or the text "null" in any case (for example
            // "NULL") hides the subtitle.
            if (mDataList.get(position).getMobile() != null &&
                    !mDataList.get(position).getMobile().equalsIgnoreCase("null")&&
                    !mDataList.get(position).getMobile().isEmpty()) {
                holder.txtVwSubTitle.setVisibility(View.VISIBLE);
                holder.txtVwSubTitle.setText(mDataList.get(position).getMobile());
            } else {
                holder.txtVwSubTitle.setVisibility(View.GONE);
                // Clearing the text keeps a recycled row from holding on to the previous entry's
                // number while hidden.
                holder.txtVwSubTitle.setText("");
            }



            // Without an office name the title falls back to a one-based label, so position 0
            // shows "Office address 1".
            if (mDataList.get(position).getOfficeName() != null) {
                holder.txtVwTitle.setText(mDataList.get(position).getOfficeName());
            } else {
                holder.txtVwTitle.setText("Office address "+(position+1));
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

        // Intended use with recyclerview imagebutton onclick
        void onImageButtonClick(int position, View view);
    }

    // Setup the reference to this interface in order to be implemented in the place where the
    // adapter is invoked, in order to get items onClick events
    public void setOnItemClickListener(ListItemClickListener listItemClickListener) {
        mListItemClickListener = listItemClickListener;
    }


}
