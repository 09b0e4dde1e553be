/*
 * Fetches an HTML tariff page and cuts out the part between the opening main div and a fixed
 * closing paragraph marker. It wraps that part in a div and passes the HTML string to the listener
 * on completion.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

public class RequestBillCalculator extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestBillCalculator(Context context) {
        super(context);
        setRequestUrl("https://www.desco.org.bd/bangla/tariff_rate_b.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.d("BillCalculator","Response: "+response);
        if (response!=null){
            try {
                // If either marker is absent, indexOf yields -1 and substring throws. The catch
                // then leaves object as it was, which is null on a first run, so the listener
                // receives null.
                int indexFrom = response.indexOf("<div id=\"main\">");
                int indexTo = response.indexOf("<br></span></span></p>");

                String tariffHtml = response.replace("sdgfsdgfdgfdfgdfgjhgjhg jhgjh", "");
                tariffHtml = tariffHtml.substring(indexFrom, indexTo);
                // The wrapper limits the extracted fragment to 80% of its container's width.
                String strHomePage = "<div style='width:80%'>"+tariffHtml+"</div>";

                Log.d("billWebData",""+strHomePage);
                object = strHomePage;

            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onTaskComplete() {
        if(responseListener!= null){
            responseListener.onResponse(object);
        }
    }
}
