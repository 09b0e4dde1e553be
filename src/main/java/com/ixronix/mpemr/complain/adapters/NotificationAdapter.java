/*
 * Lists notifications in a RecyclerView, each row with a title, a message and an icon.
 * onBindViewHolder takes the title, image URL and message from the NotificationDataModel at the
 * position. It sets the title bold when the status is "unread" and normal otherwise, and loads the
 * icon through Glide when a URL is given. Taps reach the ComplainTypeItemClickListener each holder
 * captured at creation, along with the row's layout position.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.NotificationDataModel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Held by reference; its size is the row count.
     */
    private ArrayList<NotificationDataModel> dataList;
    private ComplainTypeItemClickListener itemClickListener;
    private Context mContext;

    public NotificationAdapter(Context context, ArrayList<NotificationDataModel> myDataList) {
        this.mContext = context;
        this.dataList = myDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);
        // Holders created before setItemClickListener keep a null listener and ignore taps.
        ViewHolder viewHolder = new ViewHolder(view, viewType, itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String title = dataList.get(position).notificationTitle;
        String imgUrl = dataList.get(position).notificationImage;
        String message = dataList.get(position).notificationMessage;

        // Weight is only set when a title is present. A null title clears the title, since the
        // holder is recycled.
        if (title != null) {

            // Exact, case-sensitive match: "unread" gives bold, and any other value, such as
            // "read" or "Unread", gives normal weight.
            if (dataList.get(position).notificationStatus.equals("unread"))
                holder.tvTitle.setTypeface(null, Typeface.BOLD);
            else
                holder.tvTitle.setTypeface(null, Typeface.NORMAL);

            holder.tvTitle.setText(title);
            // The message is set in both branches, so it shows even when the title is null.
            holder.tvSubTitle.setText(message);
        } else {
            holder.tvTitle.setText("");
            holder.tvSubTitle.setText(message);
        }

        // The gray default icon is set first, so a recycled row without a URL does not keep the
        // previous row's image.
        holder.imgVw.setImageResource(R.drawable.ic_noti_gray);
        // Only a non-null, non-empty URL starts a load; "" keeps the default icon, which is also
        // the placeholder while an image loads.
        if (imgUrl != null && imgUrl.length() > 0) {
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.drawable.ic_noti_gray)
                    .crossFade()
                    .fitCenter()
                    .into(holder.imgVw)

            ;
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(ComplainTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds a row's three views, found by id once, and the listener given when the holder was
     * made.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView tvTitle;
        private TextView tvSubTitle;
        private ImageView imgVw;
        private ComplainTypeItemClickListener itemClickListener;

        public ViewHolder(View itemView, int viewType, ComplainTypeItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
            imgVw = (ImageView) itemView.findViewById(R.id.imgView);

        }

        @Override
        public void onClick(View view) {
            // With a null listener the tap is ignored; otherwise the listener gets the row's
            // layout position and the tapped view.
            if (itemClickListener != null) {
                itemClickListener.onComplainTypeltItemListener(getLayoutPosition(), view);
            }

        }
    }
}
