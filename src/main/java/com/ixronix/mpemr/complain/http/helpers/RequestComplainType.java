/*
 * Loads the available complaint types and converts the reply into ComplainTypeModel entries with
 * ComplainTypeDataParser. The list is passed to the listener when the task completes.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.ComplainTypeDataParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.ComplainTypeModel;

import java.util.ArrayList;

public class RequestComplainType extends BaseNetwork {

    /**
     * Kept because the parser needs a Context in addition to the response text.
     */
    private Context mContext;
    private ResponseListener responseListener;
    private ArrayList<ComplainTypeModel> arrayList;

    public RequestComplainType(Context context) {
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/ComplainType.php");
        mContext = context;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        ComplainTypeDataParser complainTypeDataParser = new ComplainTypeDataParser();
        arrayList = complainTypeDataParser.getCoverData(mContext,response);
        Log.d("--complain", "ComplainList" + response);
    }

    @Override
    public void onTaskComplete() {
        if(responseListener!= null){
            // Delivers the list built in onBackgroundTask; it is null if that callback never ran.
            responseListener.onResponse(arrayList);
        }
    }
}
