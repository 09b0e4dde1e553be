/*
 * Fetches the details of one complaint for the registered user and parses the same response twice
 * with ComplainListParser: once for the complaint itself and once for its comments. The result
 * does not go through the listener. onTaskComplete sends null, and callers read getComplainList
 * and getComments instead.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.data.preferences.AppPreference;
import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.CommentsModel;
import com.ixronix.mpemr.complain.modeldata.ComplainList;
import com.ixronix.mpemr.complain.parser.ComplainListParser;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestComplainDetails extends BaseNetwork {

    private ResponseListener responseListener;
    private ComplainList complainList;
    private ArrayList<CommentsModel> arrayList;
    private String regId;

    public RequestComplainDetails(Context context){
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/CompDetail.php");
        // The registration id is read from preferences once, at construction, so a later change is
        // not seen by this instance.
        regId = AppPreference.getInstance(context).getString("regId");
    }

    public void buildParams(String compId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("RegId", regId);
        params.put("CompId", compId);
        post(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }



    @Override
    public void onBackgroundTask(String response) {
        Log.e("--complain", "Complain" + response);
        ComplainListParser complainListParser = new ComplainListParser();
        complainList = complainListParser.getComplainDetails(response);
        arrayList = complainListParser.getCommentsData(response);
    }

    public ComplainList getComplainList(){
        return complainList;
    }

    public ArrayList<CommentsModel> getComments(){
        return arrayList;
    }

    @Override
    public void onTaskComplete() {
        if(responseListener!= null){
            // Null is only a completion signal; by this point both getters return what
            // onBackgroundTask parsed.
            responseListener.onResponse(null);
        }
    }
}
