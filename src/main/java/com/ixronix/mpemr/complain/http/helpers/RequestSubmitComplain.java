/*
 * Submits a complaint as a multipart POST made of the form fields and one attachment, then passes
 * the server's raw reply string to the listener. buildParams both stores the params through post
 * and registers the file through addFiles, so BaseNetwork writes each field as a part and follows
 * them with the file part. The reply is not parsed, and the listener gets null when offline or
 * when sending failed.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.util.Log;

import com.ixronix.mpemr.complain.http.network.BaseNetwork;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

import java.io.File;
import java.util.HashMap;

public class RequestSubmitComplain extends BaseNetwork {

    private ResponseListener responseListener;
    private Object object;

    public RequestSubmitComplain(Context context) {
        super(context);
        setRequestUrl("https://portal.example/mobiapi/ComplainSubmit.php");
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Every field goes into the multipart body as a part of its own. The attachment is always
     * registered as a file part, and it must not be null, since new File(null) throws.
     */
    public void buildParams(String userName, String eMail, String userId, String department, String district,
                            String type, String address, String mobile, String subject,
                            String desc, String attachment, String referrence, String nid) {
        // A null value is written into its part as the text "null", because Writer.append writes
        // that text for null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", userName);
        params.put("email", eMail);
        params.put("department", department);
        params.put("district", district);
        params.put("complaintype", type);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("subject", subject);
        params.put("description", desc);
        params.put("referrence", referrence);
        params.put("nid", nid);
        params.put("regId", userId);
        // post only records the map, so the file registered below still goes into the same
        // request. Nothing is sent until the task is executed.
        post(params);

        File[] rFiles = new File[1];

        // The file is opened only when the request is sent, so the path must still point to a
        // readable file at that time. If it does not, opening it throws, and the whole request
        // returns null.
        rFiles[0] = new File(attachment);
        addFiles("attachment", rFiles);
    }

    @Override
    public void onBackgroundTask(String result) {
        // The reply is kept as is, with no parsing.
        object = result;
        Log.e("Submit", "Response: " + result);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);
    }
}
