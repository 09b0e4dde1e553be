/*
 * Lists videos, showing each VideoModel's title rendered from HTML, its published date, and a
 * thumbnail loaded with Glide. Taps on the whole row and on its play button both reach
 * DataObjectHolder.onClick. That handler forwards the layout position and the tapped view to
 * ComplainTypeItemClickListener, so the receiver tells the two apart by the view.
 * setItemClickListener has to be called before rows are created, since each holder keeps the
 * listener it was given in onCreateViewHolder.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.VideoModel;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.DataObjectHolder> {

    private ComplainTypeItemClickListener mSearchResultItemClickListener;
    private Context mContext;
    private ArrayList<VideoModel> dataList;



    public VideoListAdapter(Context mContext, ArrayList<VideoModel> dataList) {
        this.mContext=mContext;

        this.dataList=dataList;

    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);

        // The holder copies the listener now, so one set later never reaches holders that already
        // exist.
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view, mSearchResultItemClickListener);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {



        String videoTitle= dataList.get(position).getVideoTitle();
        String videoThumb= dataList.get(position).getVideoThumb();
        String lastModified= dataList.get(position).getPublishedDate();


        // A null date or title is replaced by empty text so a recycled row does not keep the
        // previous video's values.
        if (lastModified!=null)
        holder.lastModified.setText(lastModified);
        else
            holder.lastModified.setText("");




        // Html.fromHtml interprets tags and entities in the title rather than showing them
        // literally, for example "&amp;" shows as "&".
        if (videoTitle!=null)
            holder.titleView.setText(Html.fromHtml(videoTitle));
        else
            holder.titleView.setText("");

        // The placeholder color fills the view until the thumbnail arrives. centerCrop then scales
        // the image to fill the view, cutting off whatever overflows.
        Glide.with(mContext)
                    .load(videoThumb)
                    .placeholder(R.color.transparent50White)
                    .crossFade()
                    .centerCrop()
                    .into(holder.imgSrc);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView, lastModified;
        private ImageView imgSrc;
        private ImageButton playButton;
        private ComplainTypeItemClickListener mSearchResultItemClickListener;



        public DataObjectHolder(View itemView, ComplainTypeItemClickListener searchResultItemClickListener) {
            super(itemView);

            mSearchResultItemClickListener=searchResultItemClickListener;

            itemView.setOnClickListener(this);



            titleView=itemView.findViewById(R.id.titleView);
            lastModified =itemView.findViewById(R.id.lastModified);
            imgSrc=itemView.findViewById(R.id.articleImageView);
            playButton=itemView.findViewById(R.id.playButton);

            // There is no null check on playButton here, so the item_video layout must contain a
            // view with id playButton or construction throws a NullPointerException.
            playButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, and the passed view is either the row itself or
            // the play button.
            if (mSearchResultItemClickListener!=null)
                mSearchResultItemClickListener.onComplainTypeltItemListener(getLayoutPosition(), v);
        }
    }

    public void setItemClickListener(ComplainTypeItemClickListener mSearchResultItemClickListener){
        this.mSearchResultItemClickListener=mSearchResultItemClickListener;
    }

}
