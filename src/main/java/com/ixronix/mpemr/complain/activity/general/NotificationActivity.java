/*
 * Lists stored notifications from the local database and opens one on tap. onCreate's steps run in
 * a fixed order: the list exists before the adapter that wraps it, the DbController exists before
 * loadData reads it, and the adapter exists before the click listener is attached to it. A tap
 * marks the row read, then opens content details for items of type "newContent", or else passes
 * the title, message, image link and row id to NotificationDetailsActivity.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.NotificationAdapter;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.listeners.ComplainTypeItemClickListener;
import com.ixronix.mpemr.complain.modeldata.NotificationDataModel;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    private Activity mActivity;
    private Context mContext;

    //app data
    private ArrayList<NotificationDataModel> arrayList;

    //local UI
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView emptyTextView;
    private ImageView emptyImage;
    private RelativeLayout loaderView;
    private LinearLayout noDataView, loadingView;
    private NotificationAdapter mAdapter;
    private DbController notificationDbController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = NotificationActivity.this;
        // The application context is used for database access and the details intent. The adapter
        // and layout manager receive the activity itself.
        mContext = mActivity.getApplicationContext();

        initVars();
        initialView();
        initFunctionality();
        initialListener();
        loadData();
    }

    private void initVars() {
        // The adapter is built on this same list instance, so loadData fills it in place and then
        // notifies the adapter.
        arrayList = new ArrayList<>();
    }

    private void initialView() {
        setContentView(R.layout.activity_notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.notification));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new NotificationAdapter(mActivity, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(mAdapter);

        noDataView = (LinearLayout) findViewById(R.id.noDataView);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        emptyImage = (ImageView) findViewById(R.id.imageView3);
        emptyTextView = (TextView) findViewById(R.id.infoText);
        loaderView = (RelativeLayout) findViewById(R.id.loaderView);

    }

    private void initFunctionality() {
        notificationDbController = new DbController(mContext);
    }

    private void initialListener() {
        mAdapter.setItemClickListener(new ComplainTypeItemClickListener() {
            @Override
            public void onComplainTypeltItemListener(int position, View view) {

                // The tapped row is marked read before either branch navigates away.
                updatePushStatus(arrayList.get(position).notificationID);

                if (arrayList.get(position).notificationType.equals("newContent")) {
                    //update notification status
                    DbController dbController = new DbController(mContext);
                    dbController.updateStatus(arrayList.get(position).notificationID, true);
                    ActivityUtils.getInstance().invokeContentDetailsActivity(NotificationActivity.this, arrayList.get(position).contentId);
                } else {
                    Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
                    // The row id travels as a String because NotificationDetailsActivity reads
                    // pushSQLId back with Integer.parseInt and marks that row read as well.
                    intent.putExtra("pushSQLId", "" + arrayList.get(position).notificationID);
                    intent.putExtra("From_Name", arrayList.get(position).notificationTitle);
                    intent.putExtra("Message", arrayList.get(position).notificationMessage);
                    intent.putExtra("ImageLink", arrayList.get(position).notificationImage);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sets the row with this id to read through DbController.updateStatus(id, true), using a fresh
     * controller on each call.
     */
    private void updatePushStatus(int pushID) {
        DbController dbController = new DbController(mContext);
        dbController.updateStatus(pushID, true);
    }

    /**
     * Starts with every status view hidden and appends all stored rows. It then either refreshes
     * the adapter or shows the empty-state layout with the empty-list icon and no-notification
     * text. Because rows are only appended, calling it twice would list each row twice.
     */
    private void loadData() {

        noDataView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);

        arrayList.addAll(notificationDbController.getAllData());
        if (arrayList != null && !arrayList.isEmpty()) {
            mAdapter.notifyDataSetChanged();
        } else {
            loaderView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.ic_empty_list);
            emptyTextView.setText(getString(R.string.no_notification));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow just finishes this screen, returning to the one beneath it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
