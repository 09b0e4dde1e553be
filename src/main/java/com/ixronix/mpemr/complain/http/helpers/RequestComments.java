/*
 * Requests the comments for one complaint id and turns the reply into a list of CommentsModel with
 * CommentsDataParser. That list is delivered to the listener once the task completes. The list
 * field carries the parsed result from onBackgroundTask to onTaskComplete.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.CommentsDataParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.CommentsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestComments extends BaseNetwork {

    private ResponseListener responseListener;
    private ArrayList<CommentsModel> arrayList;

    public RequestComments(Context context) {
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/Comments.php");
    }

    /**
     * Posts the complaint id unchanged under the key CompId.
     */
    public void buildParams(String CompId){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("CompId", CompId);
        post(params);

    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

  @Override
    public void onBackgroundTask(String response) {
        CommentsDataParser commentsDataParser = new CommentsDataParser();
        arrayList = commentsDataParser.getCoverData(response);
        // Logs the raw response together with the number of parsed entries.
        Log.d("test", response +  " " +arrayList.size() );
    }

    @Override
    public void onTaskComplete() {

        if(responseListener!= null){
            responseListener.onResponse(arrayList);
        }

    }
}
