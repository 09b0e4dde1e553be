/*
 * Shows one notification from intent extras: its title, its message rendered as HTML, an optional
 * image, and a details button only when a ContentId extra is present. When a pushSQLId extra is
 * given, opening the screen marks that database row read. initView binds the views and
 * initVeritable reads the values before initFunctionality fills the views. Back and the up arrow
 * both restart MainActivity in a fresh task instead of popping back.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.data.sqlite.DbController;
import com.ixronix.mpemr.complain.utility.ActivityUtils;

public class NotificationDetailsActivity extends ToolbarBaseActivity {

    private Activity mActivity;
    private Context mContext;

    private String title, message, imagelink, contentId, contentUrl;
    private int pushID;

    private TextView txtVwComplainTitle;
    private TextView txtVwNotyDtls;
    private LinearLayout l_img;
    private ImageView imgNoty;
    private Button detailsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = NotificationDetailsActivity.this;
        mContext = mActivity.getApplicationContext();

        initView();
        initVeritable();
        initFunctionality();
        initListeners();
    }

    private void initListeners() {

        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open the content details
                ActivityUtils.getInstance().invokeContentDetailsActivity(mActivity, contentId);
            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_notificaton_details);
        txtVwComplainTitle = (TextView) findViewById(R.id.txtVwComplainTitle);
        txtVwNotyDtls = (TextView) findViewById(R.id.txtVwNotyDtls);
        imgNoty = (ImageView) findViewById(R.id.imgNoty);
        l_img = (LinearLayout) findViewById(R.id.l_img);
        l_img.setVisibility(View.GONE);
        detailsButton = (Button) findViewById(R.id.detailsButton);
        detailsButton.setVisibility(View.GONE);

        initCommonView();
        enableBackButton();
    }

    /**
     * Expects the launching intent to carry extras. A pushSQLId of "12", for example, is parsed to
     * 12 and that row is set to read.
     */
    private void initVeritable() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("From_Name");
        message = bundle.getString("Message");
        imagelink = bundle.getString("ImageLink");

        if (bundle.getString("pushSQLId") != null) {
            pushID = Integer.parseInt(bundle.getString("pushSQLId"));
            DbController dbController = new DbController(mContext);
            dbController.updateStatus(pushID, true);
        }

        contentId = bundle.getString("ContentId");
        contentUrl = bundle.getString("ContentUrl");
    }

    private void initFunctionality() {
        showImageShow();
        setData();

        // For plain messages the details button stays hidden. A non-empty ContentId shows it, and
        // its click opens that content.
        if (contentId != null && !contentId.isEmpty()) {
            detailsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing or empty link hides the image container. Otherwise the image is fitted inside it,
     * with the launcher icon shown while it loads.
     */
    public void showImageShow() {
        if (imagelink != null && imagelink.length() > 0) {
            Glide.with(mContext).load(imagelink)
                    .placeholder(R.drawable.ic_launcher)
                    .crossFade()
                    .fitCenter()
                    .into(imgNoty);

            l_img.setVisibility(View.VISIBLE);
        } else {
            l_img.setVisibility(View.GONE);
        }
    }

    /**
     * A missing or empty title or message leaves the layout's default text. The message is parsed
     * as HTML, so markup such as <b> shows as formatting.
     */
    public void setData() {
        if (title != null && title.length() > 0) {
            txtVwComplainTitle.setText(title);
        }

        if (message != null && message.length() > 0) {
            txtVwNotyDtls.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task and starts MainActivity as the
     * only one. Leaving this screen therefore never returns to the notification list.
     */
    private void goToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goToHome();
        }
        return super.onOptionsItemSelected(item);
    }
}
