/*
 * Shows news items in a RecyclerView, each row with a title, a description, a date and an image
 * loaded by Glide. onBindViewHolder reads the four fields of the NewsModel at the position and
 * writes each one into the holder. Taps are sent with the row's layout position through the same
 * ComplainTypeItemClickListener interface the complaint list uses. The listener is handed to
 * holders at creation, so setItemClickListener has to run before rows are built.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.NewsModel;

import java.util.ArrayList;

/**
 * <h>NewsListAdapter</h>
 * news list adapter
 */

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.DataObjectHolder> {

    /**
     * Held by reference; its size is the row count.
     */
    private ArrayList<NewsModel> dataList;

    private ComplainTypeItemClickListener mSearchResultItemClickListener;
    private Context mContext;

    public NewsListAdapter(Context context, ArrayList<NewsModel> myDataList) {
        this.mContext = context;
        this.dataList = myDataList;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_fr_list, parent, false);
        // A holder created before a listener is set keeps null and ignores taps.
        DataObjectHolder viewHolder = new DataObjectHolder(view, mSearchResultItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        // Any of these four may be null; the checks below cover the text fields, while the image
        // link goes to Glide unchecked.
        String title = dataList.get(position).getNewsTitle();
        String details = dataList.get(position).getNewsDetails();
        String imageLink = dataList.get(position).getNewsImage();
        String date = dataList.get(position).getNewsDate();


        // Details and title are parsed as HTML, so tags in them render instead of showing as text.
        // A null details, date or title clears the view because rows are recycled.
        if (details != null) {
            holder.tvDescription.setText(Html.fromHtml(details));
        } else {
            holder.tvDescription.setText("");
        }
        if (date != null) {
            holder.lastModified.setText(date );
        } else {
            holder.lastModified.setText("");
        }
        if (title != null) {
            holder.tvTitle.setText(Html.fromHtml(title));
        } else {
            holder.tvTitle.setText("");
        }

        // The image is requested on every bind, with a translucent colour placeholder and a
        // cross-fade, so a recycled row gets the new image.
        Glide.with(mContext)
                .load(imageLink)
                .placeholder(R.color.transparent50White)
                .crossFade()
                .fitCenter()
                .dontTransform()
                .into(holder.imgSrc)

        ;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(ComplainTypeItemClickListener itemClickListener) {
        this.mSearchResultItemClickListener = itemClickListener;
    }

    /**
     * Looks up the four views once per holder and keeps the listener it was given at creation.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView imgSrc;
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView lastModified;

        private ComplainTypeItemClickListener mSearchResultItemClickListener;

        public DataObjectHolder(View itemView, ComplainTypeItemClickListener itemClickListener) {
            super(itemView);

            mSearchResultItemClickListener = itemClickListener;
            itemView.setOnClickListener(this);


            tvTitle = (TextView) itemView.findViewById(R.id.tvPartnerTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvPartnerDescription);
            lastModified = (TextView) itemView.findViewById(R.id.lastModified);
            imgSrc = (ImageView) itemView.findViewById(R.id.articleImageView);

        }

        @Override
        public void onClick(View view) {

            // With no listener the tap does nothing; otherwise the listener gets the current
            // layout position, which indexes the same list the adapter binds from.
            if (mSearchResultItemClickListener != null) {
                mSearchResultItemClickListener.onComplainTypeltItemListener(getLayoutPosition(), view);
            }
        }
    }
}
