/*
 * Binds a list of comments to a RecyclerView, showing each comment's text in one row and passing
 * row taps to an optional ComplainTypeItemClickListener. The adapter keeps the caller's list and
 * reads it on every bind, so the caller must notify the adapter after changing it. The listener is
 * handed to each ViewHolder when that holder is created, so setItemClickListener should be called
 * before the list is laid out; holders created earlier keep the listener they got, which may be
 * null.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.CommentsModel;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {
    private ArrayList<CommentsModel> dataList;
    private Context mContext;
    private ComplainTypeItemClickListener complainTypeItemClickListener;

    public CommentsAdapter(Context context, ArrayList<CommentsModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comments, viewGroup, false);
        // The current listener is captured here, not looked up at click time.
        return new CommentsAdapter.ViewHolder(view, viewType, complainTypeItemClickListener);
    }

    @Override
    public void onBindViewHolder(CommentsAdapter.ViewHolder holder, int position) {
        // Reads the kept list at this position, so the list must not shrink without the adapter
        // being notified.
        holder.title.setText(dataList.get(position).commentsTxt);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(ComplainTypeItemClickListener itemClickListener) {
        Log.e("complain", "Click on Item click listner");
        this.complainTypeItemClickListener = itemClickListener;
    }

    //// View Holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private RelativeLayout rlCompItm;
        private ComplainTypeItemClickListener complainTypeItemClickListener;

        public ViewHolder(View itemView,
                          int ViewType, ComplainTypeItemClickListener itemRowListener
        ) {
            super(itemView);
            complainTypeItemClickListener = itemRowListener;
            title = (TextView) itemView.findViewById(R.id.txtComts);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set; the layout position is reported, which
            // can differ from the adapter position while the list is changing.
            if (complainTypeItemClickListener != null) {
                complainTypeItemClickListener.onComplainTypeltItemListener(getLayoutPosition(), v);
            }
        }
    }
}
