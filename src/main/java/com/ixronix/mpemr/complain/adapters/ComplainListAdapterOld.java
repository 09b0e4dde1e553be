/*
 * ListView adapter for complaints that fills each row with the subject and description. getView
 * inflates list_row_2 only when the ListView offers no view to reuse, stores the looked-up
 * TextViews in a ViewHolder tag, and reads them back on reuse, so each row's views are looked up
 * once. Item ids are plain positions.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.modeldata.ComplainList;

import java.util.ArrayList;

public class ComplainListAdapterOld extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<ComplainList> complainLists;
    private Context context;

    public ComplainListAdapterOld(Context context, ArrayList<ComplainList> complainLists) {
        this.context = context;
        this.complainLists = complainLists;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return complainLists.size();
    }

    @Override
    public Object getItem(int i) {
        return complainLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is nothing to recycle; otherwise the holder saved in the tag is
        // reused.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters on the row's root are not applied.
            view = layoutInflater.inflate(R.layout.list_row_2, null);
            holder.complainSubject = (TextView) view.findViewById(R.id.list_text);
            holder.list_cType = (TextView) view.findViewById(R.id.list_cType);
            holder.list_status = (TextView) view.findViewById(R.id.list_status);
            // The status view is hidden once, at creation; its text is still set below on every
            // bind.
            holder.list_status.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Log.d("test", complainLists.get(position).getStatus() +" ss");
        holder.complainSubject.setText(complainLists.get(position).getSubject());
        holder.list_cType.setText(complainLists.get(position).getDescription());
        holder.list_status.setText(complainLists.get(position).getStatus());
        return view;
    }

    public class ViewHolder {
        TextView complainSubject;
        TextView list_cType;
        TextView list_status;
    }
}
