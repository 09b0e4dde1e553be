/*
 * Shows office address records in a RecyclerView using the item_main_ofice_list row layout, and
 * also looks up an ivItmImg view. Apart from those two things it matches OfficeAddressListAdapter.
 * Each row takes its title from the office name and an optional subtitle from the mobile number of
 * the OfficeAddressDataModel at its position. Taps on the row and on its image button reach
 * ListItemClickListener with the row's layout position. Each holder receives the listener when
 * onCreateViewHolder builds it, so setOnItemClickListener must run before the RecyclerView starts
 * creating rows.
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

public class OfficeMainAddressListAdapter extends RecyclerView.Adapter<OfficeMainAddressListAdapter.ViewHolder> {

    private final String TAG = "office address";

    private Context mContext;
    private ListItemClickListener mListItemClickListener;
    /**
     * The list is kept by reference: changes made to the caller's list show up in getItemCount and
     * in later binds.
     */
    private ArrayList<OfficeAddressDataModel> mDataList;

    public OfficeMainAddressListAdapter(Context mContext, ArrayList<OfficeAddressDataModel> dataModels) {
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
            ivItmImg = itemView.findViewById(R.id.ivItmImg);
            imageButton = itemView.findViewById(R.id.imageButton);

            itemView.setOnClickListener(this);

            // The final local lets the anonymous click handler use the same listener object the
            // holder stored in its field.
            final ListItemClickListener listner = listItemClickListener;

            // The button gets a handler only when the layout contains a view with id imageButton,
            // and its taps go to onImageButtonClick rather than onItemClick.
            if (imageButton != null) {
                imageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listner != null) {
                            listner.onImageButtonClick(getLayoutPosition(), v);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            if (listItemClickListener != null) {
                // getLayoutPosition is read when the tap happens, so the reported index matches
                // the row's current place in the layout.
                listItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OfficeMainAddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view

        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_ofice_list, parent, false);

        // Only holders built from now on carry this listener; a later setOnItemClickListener does
        // not reach holders that already exist.
        ViewHolder vh = new ViewHolder(rowView, viewType, mListItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A failure in binding, for example an index beyond the list, is logged and swallowed,
        // leaving the recycled row's old content in place.
        try {


            // Null, empty, and the literal text "null" in any case (for example "Null") all count
            // as having no mobile number, which hides the subtitle.
            if (mDataList.get(position).getMobile() != null &&
                    !mDataList.get(position).getMobile().equalsIgnoreCase("null") &&
                    !mDataList.get(position).getMobile().isEmpty()) {
                holder.txtVwSubTitle.setVisibility(View.VISIBLE);
                holder.txtVwSubTitle.setText(mDataList.get(position).getMobile());
            } else {
                holder.txtVwSubTitle.setVisibility(View.GONE);
                // Emptying the text stops a reused row from keeping the previous entry's number.
                holder.txtVwSubTitle.setText("");
            }


            if (mDataList.get(position).getOfficeName() != null) {
                holder.txtVwTitle.setText(mDataList.get(position).getOfficeName());
            } else {
                // The fallback label is one-based: the row at position 2 reads "Office address 3".
                holder.txtVwTitle.setText("Office address " + (position + 1));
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
