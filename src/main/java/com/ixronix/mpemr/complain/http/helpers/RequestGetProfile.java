/*
 * Looks up a user profile by email and parses the reply into ProfileModel entries with
 * GetProfileDataParser. That list is passed to the listener on completion.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.http.parser.GetProfileDataParser;
import com.ixronix.mpemr.complain.listeners.ResponseListener;
import com.ixronix.mpemr.complain.modeldata.ProfileModel;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestGetProfile extends BaseNetwork {

    private ResponseListener responseListener;
    private ArrayList<ProfileModel> arrayList;
    /**
     * Kept as a field but rebuilt on every buildParams call.
     */
    private HashMap<String, String> params;

    public RequestGetProfile(Context context) {
        super(context);
        setRequestUrl("https://mpemr.gov.bd/mobiapi/GetProfile.php");
    }

    public void buildParams(String Email) {
        params = new HashMap<>();
        // Concatenating with an empty string turns a null email into the text "null" rather than a
        // null value.
        params.put("email", ""+Email);
        post(params);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onBackgroundTask(String response) {
        GetProfileDataParser profileDataParser = new GetProfileDataParser();
        // The new list replaces any result from an earlier run of this instance.
        arrayList = profileDataParser.getCoverData(response);
    }

    @Override
    public void onTaskComplete() {

        if(responseListener!= null){
            responseListener.onResponse(arrayList);
        }

    }
}
