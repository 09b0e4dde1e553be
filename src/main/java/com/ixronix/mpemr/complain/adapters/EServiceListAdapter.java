/*
 * Lists e-service entries in a RecyclerView, each row showing a title, an optional department
 * name, an optional link-pages line and an icon loaded by Glide. onBindViewHolder reads the model
 * at the position and hides the optional lines when they hold nothing to show. Each ViewHolder
 * reports either a row tap or a tap on its image button to the ListItemClickListener it got when
 * created. The adapter keeps the caller's list, so getItemCount follows that list's size.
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

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.data.sqlite.EServiceDataModel;

import java.util.ArrayList;

public class EServiceListAdapter extends RecyclerView.Adapter<EServiceListAdapter.ViewHolder> {

    /**
     * Log tag used when filling a row's text fails.
     */
    private final String TAG = "office address";
    private ArrayList<EServiceDataModel> mDataList;

    private ListItemClickListener mListItemClickListener;
    private Context mContext;


    public EServiceListAdapter(Context context, ArrayList<EServiceDataModel> myDataList) {
        this.mContext = context;
        this.mDataList = myDataList;
    }

    @Override
    public EServiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_e_service_list, parent, false);
        // The listener is passed in at creation, so setOnItemClickListener has to run before the
        // first rows are built.
        EServiceListAdapter.ViewHolder viewHolder = new EServiceListAdapter.ViewHolder(view, viewType, mListItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EServiceListAdapter.ViewHolder holder, int position) {

        try {
            // The department line shows only when the text is non-null, non-empty and not the word
            // null in any letter case; for example "NULL" or "" hide the line and clear its text,
            // so a recycled row does not keep the last value.
            if (mDataList.get(position).getDepartmentName() != null && !mDataList.get(position).getDepartmentName().equalsIgnoreCase("null") && !mDataList.get(position).getDepartmentName().isEmpty()) {
                holder.txtVwSubTitle.setVisibility(View.VISIBLE);
                holder.txtVwSubTitle.setText(mDataList.get(position).getDepartmentName());
            } else {
                holder.txtVwSubTitle.setVisibility(View.GONE);
                holder.txtVwSubTitle.setText("");
            }

            // A null title becomes an empty string so a recycled row does not show the previous
            // entry's title.
            if (mDataList.get(position).getTitle() != null) {
                holder.txtVwTitle.setText(mDataList.get(position).getTitle());
            } else {
                holder.txtVwTitle.setText("");
            }
            // Same rule as the department line: null, empty, or the text null in any case hides
            // the line.
            if (mDataList.get(position).getEServiceLinkPages() != null && !mDataList.get(position).getEServiceLinkPages().equalsIgnoreCase("null") && !mDataList.get(position).getEServiceLinkPages().isEmpty()) {
                holder.txtVwSub2Title.setVisibility(View.VISIBLE);
                holder.txtVwSub2Title.setText(mDataList.get(position).getEServiceLinkPages());
            } else {
                holder.txtVwSub2Title.setVisibility(View.GONE);
                holder.txtVwSub2Title.setText("");
            }

        } catch (Exception ex) {
            // A failure while filling the text views is only logged; binding goes on to load the
            // icon.
            Log.d(TAG, "set velue exception");
        }



        // If Glide throws while the load is set up, the row falls back to a bundled icon;
        // otherwise the placeholder shows until the image arrives.
        try {
            Glide.with(mContext)
                    .load(mDataList.get(position).getIconLink())
                    .placeholder(R.drawable.bg_e_service_placeholder)
                    .crossFade()
                    .into(holder.ivItmImg)

            ;
        }
        catch (Exception ex)
        {
            Log.d("test", "icon excep: " + ex.toString());
            holder.ivItmImg.setImageResource(R.drawable.ic_electric_tower);
        }
    }

    public void setOnItemClickListener(ListItemClickListener listItemClickListener){
        this.mListItemClickListener = listItemClickListener;
    }

    /**
     * Holds one row's views and the listener; the image button is optional in the layout and gets
     * its own click handler only when it is found.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private TextView txtVwTitle;
        private TextView txtVwSubTitle;
        private ImageView ivItmImg;
        private TextView txtVwSub2Title;
        private ImageButton imageButton;
        private ListItemClickListener listItemClickListener;

        public ViewHolder(View itemView, int viewType, ListItemClickListener itemClickListener) {
            super(itemView);
            listItemClickListener = itemClickListener;

            txtVwTitle = itemView.findViewById(R.id.txtVwTitle);
            txtVwSubTitle = itemView.findViewById(R.id.txtVwSubTitle);
            txtVwSub2Title = itemView.findViewById(R.id.txtVwSub2Title);
            ivItmImg = itemView.findViewById(R.id.ivItmImg);
            imageButton = itemView.findViewById(R.id.imageButton);

            itemView.setOnClickListener(this);

            if (imageButton != null){
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listItemClickListener != null) {
                            // A tap on the clickable image button is consumed there, so it reports
                            // onImageButtonClick and does not also fire the row's onItemClick.
                            listItemClickListener.onImageButtonClick(getLayoutPosition(),v);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {

            if (listItemClickListener != null) {
                listItemClickListener.onItemClick(getLayoutPosition(), view);
            }
        }
    }

    /**
     * Callback for row taps and image-button taps; both get the row's layout position and the view
     * that was tapped.
     */
    public interface ListItemClickListener{
        public void onItemClick(int itemPosition, View view);
        public void onImageButtonClick(int itemPosition,View view);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
