/*
 * Shows one news item that is fetched by its content id. onCreate reads the intent extras,
 * inflates the layout with a back-enabled toolbar, records a screen view and then starts
 * RequestNewsDetails while a progress dialog from DialogUtils is shown. The response replaces
 * newsModel, and its title, date, HTML body and image fill the views. Back and the Up arrow both
 * go through goToHome. When the screen was opened from a push, that first starts MainActivity in a
 * fresh task.
 */
package com.ixronix.mpemr.complain.activity.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.activity.general.MainActivity;
import com.ixronix.mpemr.complain.activity.general.ToolbarBaseActivity;
import com.ixronix.mpemr.complain.app.PowerApplication;
import com.ixronix.mpemr.complain.http.helpers.RequestNewsDetails;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.NewsModel;
import com.ixronix.mpemr.complain.utility.DialogUtils;

public class NewsViewActivity extends ToolbarBaseActivity {

    private CardView contentBody;
    private TextView contentTitle, lastModified;
    private WebView webView;
    private ImageView contentImage;

    private NewsModel newsModel;
    private boolean fromPush;
    private String contentId;
    private Activity mActivity;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first, because loadNews sends contentId as its request parameter.
        initBundleData();
        // Views must exist before loadNews, because showData writes into them when the response
        // arrives.
        initView();
        // mActivity and mContext are set here, before loadNews, which passes both to the dialog,
        // the request and Glide.
        initVariable();
        loadNews();
    }

    private void initBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("newsData")) {
            // A model passed here does not reach the screen: showData runs only from the response
            // listener, which overwrites newsModel first.
            newsModel = (NewsModel) extras.getSerializable("newsData");
        }
        if (extras != null && extras.containsKey("contentId")) {
            // contentId stays null when the extra is absent and is passed to buildParams as it
            // is.
            contentId = extras.getString("contentId");
        }
        if (extras != null && extras.containsKey("fromPush")) {
            // fromPush stays false when the extra is absent or not a boolean.
            fromPush = extras.getBoolean("fromPush", false);
        }
    }

    private void initView() {
        setContentView(R.layout.activity_news_view);
        initCommonView();
        enableBackButton();

        contentBody = findViewById(R.id.contentBody);
        contentTitle = findViewById(R.id.contentTitle);
        lastModified = findViewById(R.id.lastModified);
        webView = findViewById(R.id.webView);
        contentImage = findViewById(R.id.contentImage);

        PowerApplication.getInstance().trackScreen(getClass().getSimpleName());
    }

    private void initVariable(){
        mActivity = this;
        // The application context is used for the request and for Glide, so neither holds on to
        // this activity.
        mContext = mActivity.getApplicationContext();
    }

    private void loadNews() {
        // showProgressDialog
        final ProgressDialog progressDialog = DialogUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);

        RequestNewsDetails requestNewsDetails = new RequestNewsDetails(mContext);
        requestNewsDetails.buildParams(contentId);

        requestNewsDetails.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                // A null response leaves newsModel null, so showData changes no views, but the
                // dialog is still dismissed.
                newsModel = (NewsModel) response;
                showData();
                DialogUtils.dismissProgressDialog(progressDialog);
            }
        });

        requestNewsDetails.execute();
    }

    private void showData() {
        if (newsModel != null) {
            contentTitle.setText(newsModel.getNewsTitle());
            lastModified.setText(newsModel.getNewsDate());
            webView.loadData(newsModel.getNewsDetails(), "text/html; charset=utf-8", "UTF-8");

            // The placeholder colour shows until the image loads, then the image fades in, scaled
            // to fit inside the view.
            Glide.with(mContext)
                    .load(newsModel.getNewsImage())
                    .placeholder(R.color.transparent50White)
                    .crossFade()
                    .fitCenter()
                    .into(contentImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToHome();
        }
        // goToHome has already called finish, and the superclass still receives the event.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    private void goToHome() {
        // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity becomes its
        // root and back from there does not return to this screen.
        if (fromPush) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
