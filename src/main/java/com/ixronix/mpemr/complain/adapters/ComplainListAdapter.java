/*
 * Shows complaints in a RecyclerView: each row gets the subject, the description, a status line
 * colored by status, and a thumbnail that is either the attachment image or a default drawable.
 * Row taps go to a ComplainTypeItemClickListener that each DataObjectHolder captures when it is
 * created, so the listener should be set before rows are built. The list passed to the constructor
 * is kept and read on every bind, so changes to it need an adapter notification.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.ComplainList;

import java.util.ArrayList;

public class ComplainListAdapter extends RecyclerView.Adapter<ComplainListAdapter.DataObjectHolder> {
    private ComplainTypeItemClickListener mSearchResultItemClickListener;
    private Context mContext;
    private ArrayList<ComplainList> dataList;
    public ComplainListAdapter(Context mContext, ArrayList<ComplainList> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }
    public void setItemClickListener(ComplainTypeItemClickListener searchResultItemClickListener) {
        this.mSearchResultItemClickListener = searchResultItemClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_list, parent, false);
        // The listener is copied into the holder now; a later setItemClickListener call does not
        // reach holders that already exist.
        return new DataObjectHolder(view, mSearchResultItemClickListener);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.titleView.setText(dataList.get(position).getSubject());
        holder.descriptionView.setText(dataList.get(position).getDescription());
        String status = dataList.get(position).getStatus();
        // The label from resources and the status are joined with a space and parsed as HTML, so
        // markup in either is rendered, and a null status shows as the text "null".
        String statusText = mContext.getResources().getString(R.string.status) + " " +status;
        holder.statusView.setText(Html.fromHtml(statusText));
        // Completed is blue, Assigned yellow, Submitted red and Action Taken green; matching is
        // case-sensitive, and null or any other value falls back to red, the same as Submitted.
        if(status!=null && status.equals("Completed")){
            holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.matt_blue));
        }else if(status!=null && status.equals("Assigned")){
            holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.matt_yellow));
        }else if(status!=null && status.equals("Submitted")){
            holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.matt_red));
        }else if(status!=null && status.equals("Action Taken")){
            holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.matt_green));
        }else {
            holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.matt_red));
        }
        // Every branch loads something into complainImage, so a recycled row never keeps the
        // previous row's picture.
        if(dataList.get(position).hasAttachment()){
            // The clip icon marks any attachment, whether it is an image or not.
            holder.clipImage.setVisibility(View.VISIBLE);
            // An attachment that is not an image, or an image with no URL, gets the default
            // thumbnail scaled with fitCenter instead of the cropped picture.
            if (dataList.get(position).isImage() && dataList.get(position).getAttachmentUrl() != null) {
                Glide.with(mContext).load(dataList.get(position).getAttachmentUrl())
                        .placeholder(R.drawable.ic_thumb).crossFade().centerCrop().dontTransform().into(holder.complainImage);
            }else {
                Glide.with(mContext).load(R.drawable.ic_thumb)
                        .placeholder(R.drawable.ic_thumb).crossFade().fitCenter().dontTransform().into(holder.complainImage);
            }
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up the same with or
            // without an attachment.
            holder.clipImage.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(R.drawable.ic_thumb)
                    .placeholder(R.drawable.ic_thumb).crossFade().fitCenter().dontTransform().into(holder.complainImage);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView, descriptionView, statusView;
        ImageView complainImage, clipImage;
        private ComplainTypeItemClickListener mSearchResultItemClickListener;

        public DataObjectHolder(View itemView, ComplainTypeItemClickListener searchResultItemClickListener) {
            super(itemView);
            mSearchResultItemClickListener = searchResultItemClickListener;
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            descriptionView = (TextView) itemView.findViewById(R.id.descriptionView);
            statusView = (TextView) itemView.findViewById(R.id.statusView);
            complainImage = (ImageView) itemView.findViewById(R.id.complainImage);
            clipImage = (ImageView) itemView.findViewById(R.id.clipImage);
        }

        @Override
        public void onClick(View v) {
            if (mSearchResultItemClickListener != null) {
                // Ignored when no listener was set; otherwise reports the layout position and the
                // tapped view.
                mSearchResultItemClickListener.onComplainTypeltItemListener(getLayoutPosition(), v);
            }
        }
    }
}
