/*
 * Shows a list of files in a RecyclerView, each row with an icon resource, name, item text and
 * date taken from a FileDataModel. Rows are built from one layout. Each holder sends taps, with
 * the row position, to the FileChooserItemClickListener it held when it was created, so the
 * listener must be set before rows appear.
 */
package com.ixronix.mpemr.complain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.filechooser.FileDataModel;
import com.ixronix.mpemr.complain.listeners.FileChooserItemClickListener;

import java.util.ArrayList;

public class FileChooserAdapter extends RecyclerView.Adapter<FileChooserAdapter.DataObjectHolder> {

    /**
     * Held by reference, so getItemCount and binding see the same list the caller changes.
     */
    private ArrayList<FileDataModel> dataList;

    private FileChooserItemClickListener mFileChooserItemClickListener;
    private Context mContext;

    public FileChooserAdapter(Context context, ArrayList<FileDataModel> myDataList) {
        this.mContext = context;
        this.dataList = myDataList;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_chooser, parent, false);
        // Passes the listener as it stands now; holders made before setItemClickListener keep null
        // and ignore taps.
        DataObjectHolder viewHolder = new DataObjectHolder(view, viewType, mFileChooserItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // image is used as a drawable resource id, so it must name a valid resource. All four
        // views are set on every bind, which overwrites whatever a recycled row showed.
        holder.imgFileIcon.setImageResource(dataList.get(position).image);
        holder.tvFileName.setText(dataList.get(position).name);
        holder.tvItemNumber.setText(dataList.get(position).item);
        holder.tvDate.setText(dataList.get(position).date);
    }

    public void setItemClickListener(FileChooserItemClickListener itemClickListener){
        this.mFileChooserItemClickListener = itemClickListener;
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView imgFileIcon;
        private TextView tvFileName;
        private TextView tvItemNumber;
        private TextView tvDate;
        
        private FileChooserItemClickListener mFileChooserItemClickListener;

        public DataObjectHolder(View itemView, int viewType, FileChooserItemClickListener itemClickListener) {
            super(itemView);

            mFileChooserItemClickListener = itemClickListener;
            itemView.setOnClickListener(this);

            imgFileIcon = (ImageView) itemView.findViewById(R.id.imgFileIcon);
            tvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
            tvItemNumber = (TextView) itemView.findViewById(R.id.tvItemNumber);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }

        @Override
        public void onClick(View view) {

            if (mFileChooserItemClickListener != null) {
                // Passes the row's layout position and the tapped view; with no listener the tap
                // is ignored.
                mFileChooserItemClickListener.onFileChooserItemListener(getLayoutPosition(), view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
