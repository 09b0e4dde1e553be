/*
 * Lets the user look up an application's status by tracking number and PIN. onCreate inflates the
 * layout, sets up the toolbar through ToolbarBaseActivity and wires the search button. Each tap
 * runs loadingData, which checks connectivity, shows a progress row and starts a
 * RequestApplicationStatus. Its listener fills the name and area views and renders a fragment cut
 * from the returned HTML in the WebView. The progress row and the header stay hidden until a
 * search runs or a matching page arrives.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.http.helpers.RequestApplicationStatus;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.StatusModel;
import com.ixronix.mpemr.complain.utility.Utils;

public class StatusActivity extends ToolbarBaseActivity {

    private final String TAG = "status";
    private Context mContext;
    private Activity mActivity;
    private EditText trackingNo, pinCode;
    private Button searchButton;

    private LinearLayout llProgress, llSearch, llNodataMsg, headView;
    private String[] searchMessage;
    private WebView webView;
    private TextView areaView, nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context fields are set first because loadingData uses mContext for the network
        // check, the toasts and the request.
        initialValue();
        // The layout must be inflated before setToolbar, because initCommonView looks up the
        // toolbar view inside it.
        initialView();
        setToolbar();
        initialListener();
    }

    private void initialValue() {
        mActivity = this;
        mContext = this;
    }

    private void initialView() {
        setContentView(R.layout.activity_status);

        trackingNo = findViewById(R.id.trackingNo);
        pinCode = findViewById(R.id.pinCode);
        searchButton = findViewById(R.id.searchButton);
        webView = findViewById(R.id.webView);
        areaView = findViewById(R.id.areaView);
        nameView = findViewById(R.id.nameView);

        llProgress = findViewById(R.id.llProgress);
        // The progress row is hidden until a search starts and is hidden again in both branches of
        // the response listener.
        llProgress.setVisibility(View.GONE);
        headView = findViewById(R.id.headView);
        // The header with name and area appears only after the first response that contains both
        // HTML markers.
        headView.setVisibility(View.GONE);

    }

    private void setToolbar() {
        initCommonView();
        enableBackButton();
        setToolBarTitle(getString(R.string.menu_3));
    }

    private void initialListener(){
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingData();
            }
        });
    }

    private void loadingData(){
        if (!Utils.isNetworkAvailable(mContext)) {
            Utils.showToast(mContext, "" + mContext.getResources().getString(R.string.no_internet));
            return;
        }

        llProgress.setVisibility(View.VISIBLE);
        RequestApplicationStatus requestApplicationStatus = new RequestApplicationStatus(mContext);
        // Both fields are read as typed at the moment of the tap, with no trimming or empty check,
        // so empty strings are sent as they are.
        requestApplicationStatus.buildParams(trackingNo.getText().toString(), pinCode.getText().toString());

        requestApplicationStatus.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                String body = response != null ? ((StatusModel) response).getHtml() : null;
                // A page without the Status legend or the count span counts as no data.
                if(body != null && body.contains("<legend><b>Status</b></legend>")
                        && body.contains("<span id=\"ContentPlaceHolder1_lacount\">")){
                    StatusModel newStatus = (StatusModel) response;
                    // The fragment runs from the first Status legend up to, but not including, the
                    // first count span; for example "x<legend><b>Status</b></legend>Approved<span
                    // id=\"ContentPlaceHolder1_lacount\">3" yields
                    // "<legend><b>Status</b></legend>Approved".
                    String stringResult = body.substring(
                            body.indexOf("<legend><b>Status</b></legend>"),
                            body.indexOf("<span id=\"ContentPlaceHolder1_lacount\">")
                    );
                    nameView.setText(newStatus.getName());
                    areaView.setText(newStatus.getArea());
                    // The charset is given in the MIME type, and the encoding argument is left
                    // null.
                    webView.loadData(stringResult, "text/html; charset=utf-8", null);
                    llProgress.setVisibility(View.GONE);
                    headView.setVisibility(View.VISIBLE);

                } else {
                    // A null response or such a page hides progress but leaves the header and
                    // earlier results as they were.
                    Toast.makeText(mContext, "No data found!", Toast.LENGTH_SHORT).show();
                    llProgress.setVisibility(View.GONE);
                }

            }
        });

        // The request starts only after the listener is attached, so its response has a receiver.
        requestApplicationStatus.execute();
    }
}
