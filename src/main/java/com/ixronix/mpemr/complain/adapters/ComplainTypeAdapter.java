/*
 * Shows complaint types in a RecyclerView whose rows are either section headers or tappable items.
 * getItemViewType picks the row kind from the position alone, and onCreateViewHolder inflates the
 * matching layout. The ViewHolder looks up only the views that kind uses, and onBindViewHolder
 * fills a header with categoryTitle or an item with complainTypeNameBn plus an icon loaded by
 * Glide. Row taps go to the listener the holder captured when it was created, along with the row's
 * layout position.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;

import java.util.ArrayList;

/**
 * <h>ComplainTypeAdapter</h>
 * Complain Type Adapter
 *
 */

public class ComplainTypeAdapter extends RecyclerView.Adapter<ComplainTypeAdapter.ViewHolder> {
    /**
     * Header view type; getItemViewType gives it to positions 0 and 11 only.
     */
    public static final int VIEW_TYPE_TITLE = 0 ;
    public static final int VIEW_TYPE_ITEM = 1;


    private ArrayList<ComplainTypeModel> dataList;
    private ComplainTypeItemClickListener complainTypeItemClickListener;
    private Context mContext;
    private int[] iconSet;
    /**
     * The caller's list is kept by reference, so its size at each getItemCount call sets the row
     * count.
     */
    public ComplainTypeAdapter(Context context, ArrayList<ComplainTypeModel> dataArgsList, int[] icSet) {
        mContext = context;
        dataList = dataArgsList;
        iconSet = icSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The layout follows viewType, and the current listener is handed to each new holder, so
        // setItemClickListener has to run before rows are created for taps to reach it.
        if(viewType == VIEW_TYPE_TITLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comlain_type_header, parent, false);
            return new ViewHolder(v, viewType, complainTypeItemClickListener);
        }
        else if(viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comlain_type, parent, false);
            return new ViewHolder(v, viewType, complainTypeItemClickListener);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comlain_type, parent, false);
            return new ViewHolder(v, viewType, complainTypeItemClickListener);
        }


    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Branches on the holder's stored viewType, which matches getItemViewType for this
        // position because RecyclerView binds a position only to a holder created for that
        // position's type.
        if(holder.viewType == VIEW_TYPE_TITLE) {
            holder.title.setText(dataList.get(position).categoryTitle);
        }else if(holder.viewType == VIEW_TYPE_ITEM)
        {
            holder.title.setText(dataList.get(position).complainTypeNameBn);

            // If Glide throws while the load is set up, the exception is logged and the row shows
            // the bundled default icon; otherwise the translucent placeholder covers the time
            // until the image arrives.
            try {
                Glide.with(mContext)
                        .load(dataList.get(position).imageUrl)
                        .placeholder( R.color.transparent50White)
                        .crossFade()
                        .centerCrop()
                        .into(holder.ivCompIcon)

                ;
            }
            catch (Exception ex)
            {
                Log.d("test", "icon excep: " + ex.toString());
                holder.ivCompIcon.setImageResource(R.drawable.ic_com_comon);
            }


        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemClickListener(ComplainTypeItemClickListener itemClickListener) {
        Log.e("complain" , "Click on Item click listner");
        this.complainTypeItemClickListener = itemClickListener;
    }
    /**
     * The type depends only on the position, not on the model: with 14 rows, positions 0 and 11
     * are headers and 1 to 10, 12 and 13 are items.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return VIEW_TYPE_TITLE;
        }else if(position == 11) {
            return VIEW_TYPE_TITLE;
        }
        else
        {
            return VIEW_TYPE_ITEM;
        }



    }
    /**
     * Holds one row's views and forwards its clicks; ivCompIcon and rlCompItm are looked up only
     * for item rows and stay null in header rows, whose title comes from a different view id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView ivCompIcon;
        private RelativeLayout rlCompItm;
        private ComplainTypeItemClickListener complainTypeItemClickListener;
        private TextView title;
        public int viewType;

        public ViewHolder(View itemView, int viewType, ComplainTypeItemClickListener itemClickListener) {
            super(itemView);

            complainTypeItemClickListener = itemClickListener;
            itemView.setOnClickListener(this);

            if(viewType == VIEW_TYPE_TITLE) {
                title = (TextView) itemView.findViewById(R.id.titleName);
            }
            else if (viewType == VIEW_TYPE_ITEM){
                title = (TextView) itemView.findViewById(R.id.tvHomeMenuName);
                rlCompItm = itemView.findViewById(R.id.rl_comp_itm);
                ivCompIcon = itemView.findViewById(R.id.ivCompIcon);
            }
            this.viewType = viewType;

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's place in the current layout, which the listener
            // can use as an index into the adapter's list.
            if (complainTypeItemClickListener != null) {
                complainTypeItemClickListener.onComplainTypeltItemListener(getLayoutPosition(), view);
            }

        }
    }
}
