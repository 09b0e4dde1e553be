/*
 * Shows one complaint's details and its comment thread, fetched with the complaint id taken from
 * the launching intent. onCreate first finds and styles the views, then starts the request in
 * loadData, and finally builds the comments list and adapter in initFunctionality. When the
 * response arrives, the listener reads the complaint and its comments from the
 * RequestComplainDetails instance. It fills the header fields through initialLoadData, appends the
 * comments to the list the adapter shares, and then dismisses the progress dialog. The comments
 * card stays hidden until at least one comment is present.
 */
package com.ixronix.mpemr.complain.activity.complain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.adapters.CommentsAdapter;
import com.ixronix.mpemr.complain.http.helpers.RequestComplainDetails;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.CommentsModel;
import com.ixronix.mpemr.complain.modeldata.ComplainList;
import com.ixronix.mpemr.complain.utility.DialogUtils;

import java.util.ArrayList;

public class ComplainDetails extends AppCompatActivity{
    /**
     * Backing list shared with commentsAdapter, so the response handler fills it in place and then
     * notifies the adapter.
     */
    private ArrayList<CommentsModel> responseData;
    private Context mContext;
    private RecyclerView.Adapter commentsAdapter;
    private RecyclerView rcvComplainType;
    private GridLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    private ComplainList complainList;
    private String complainId;
    private ProgressDialog pd;
    private CardView contentComments;
    private Activity mActivity;
    private Toolbar toolbar;
    private TextView tv_status,tv_date_time,tv_subject,tv_address,txt_complain_details;
    private ImageView articleImageView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_details);
        mContext=this;
        mActivity=this;
        initializer();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadData();
        initFunctionality();
    }
    private void loadData(){
        Bundle extras=null;
        extras=getIntent().getExtras();
        // complainId is set only when the extras carry the "complainid" key; otherwise it stays
        // null and is passed to buildParams as is.
        if(extras!=null&&extras.containsKey("complainid")){
            complainId                         =getIntent().getStringExtra("complainid");
        }

        // The dialog is dismissed only at the end of the response listener, after the header and
        // comments have been applied.
        final ProgressDialog progressDialog=DialogUtils.showProgressDialog(mActivity,getString(R.string.please_wait),false);
        final RequestComplainDetails requestComplainDetails =new RequestComplainDetails(mContext);
        requestComplainDetails.buildParams(complainId);
        requestComplainDetails.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {

                // The result is read from the request object's getters rather than from the
                // response argument.
                complainList  =requestComplainDetails.getComplainList();

                initialLoadData();

                // Comments are appended rather than replacing the list, so the adapter's reference
                // to responseData stays valid.
                final ArrayList<CommentsModel> comments=requestComplainDetails.getComments();
                responseData.addAll(comments);


                // The card is revealed and the adapter refreshed only when at least one comment
                // exists; with zero comments the card keeps the GONE state set in initializer.
                if(responseData!=null&&responseData.size()>0){
                    commentsAdapter.notifyDataSetChanged();
                    contentComments.setVisibility(View.VISIBLE);
                }
                DialogUtils.dismissProgressDialog(progressDialog);
            }
        });
        requestComplainDetails.execute();
    }

    private void initialLoadData(){
        // A null complain leaves every header view with its layout defaults and keeps the image
        // visible.
        if(complainList!=null){
            tv_status.setText("\u09b8\u09ae\u09b8\u09cd\u09af\u09be\u099f\u09bf \u0997\u09cd\u09b0\u09b9\u09a8 \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7");
            String status=complainList.getStatus();
            // Status matching is exact and case-sensitive, so "completed" or a null status falls
            // into the final else. That branch shows the submitted label in red, the same as
            // "Submitted". For example, "Action Taken" selects green with the complainRunning
            // text.
            if(status!=null && status.equals("Completed")){
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.matt_blue));
                tv_status.setText(getString(R.string.complainResolved));
            }else if(status!=null && status.equals("Assigned")){
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.matt_yellow));
                tv_status.setText(getString(R.string.complainAssigned));
            }else if(status!=null && status.equals("Submitted")){
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.matt_red));
                tv_status.setText(getString(R.string.complainSubmitted));
            }else if(status!=null && status.equals("Action Taken")){
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.matt_green));
                tv_status.setText(getString(R.string.complainRunning));
            }else{
                tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.matt_red));
                tv_status.setText(getString(R.string.complainSubmitted));
            }
            // The date shown is the modification date, not a creation date.
            tv_date_time.setText(complainList.getDateModified());
            tv_subject.setText(complainList.getSubject());
            tv_address.setText(complainList.getAddress());
            txt_complain_details.setText(complainList.getDescription());
            //Load attachment
            if(complainList.hasAttachment()&&complainList.isImage()&&complainList.getAttachmentUrl()!=null) {
                // Glide fills the view asynchronously, showing a translucent placeholder until the
                // image arrives.
                Glide.with(mContext).load(complainList.getAttachmentUrl())
                        .placeholder(R.color.transparent50White)
                        .crossFade()
                        .centerCrop()
                        .dontTransform()
                        .into(articleImageView);
            }else{
                articleImageView.setVisibility(View.GONE);
            }
        }
    }

    private void initFunctionality(){
        responseData=new ArrayList<>();
        commentsAdapter=new CommentsAdapter(mContext,responseData);
        rcvComplainType.setAdapter(commentsAdapter);
    }

    private void initializer(){

        toolbar                     =(Toolbar)findViewById(R.id.toolBar);
        // The title is set before setSupportActionBar, so the toolbar already carries it when it
        // becomes the action bar.
        toolbar.setTitle("অভিযোগের বিবরণ");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        tv_status                   =(TextView)findViewById(R.id.tv_status);
        tv_date_time                =(TextView)findViewById(R.id.tv_date_time);
        tv_subject                  =(TextView)findViewById(R.id.tv_subject);
        tv_address                  =(TextView)findViewById(R.id.tv_address);
        txt_complain_details        =(TextView)findViewById(R.id.txt_complain_details);
        // The stock back arrow is tinted white with SRC_ATOP so it matches the white title text on
        // the toolbar.
        Drawable bckIcon            =ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        bckIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(bckIcon);

        rcvComplainType             =(RecyclerView) findViewById(R.id.rcvComplainType);
        rcvComplainType.setHasFixedSize(true);
        // A grid with a span count of 1 lays comments out as a single-column list.
        mLayoutManager=new GridLayoutManager(mActivity,1);
        rcvComplainType.setLayoutManager(mLayoutManager);
        progressBar                 =(ProgressBar)findViewById(R.id.progressBar);
        contentComments             =(CardView)findViewById(R.id.contentComments);
        // Hidden until the response handler finds comments to show.
        contentComments.setVisibility(View.GONE);

        articleImageView            =(ImageView)findViewById(R.id.articleImageView);

    }


}
