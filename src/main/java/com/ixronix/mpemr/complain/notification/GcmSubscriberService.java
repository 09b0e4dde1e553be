/*
 * Background service that, for every intent it handles, creates a RequestGCMToken bound to this
 * service, attaches a listener and starts the request.
 */
package com.ixronix.mpemr.complain.notification;

import android.app.IntentService;
import android.content.Intent;

import com.ixronix.mpemr.complain.http.helpers.RequestGCMToken;
import com.ixronix.mpemr.complain.listeners.ResponseListener;

public class GcmSubscriberService extends IntentService {

    public GcmSubscriberService() {
        super("GcmSubscriberService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        getDeviceId_2();
    }

    public void getDeviceId_2() {
        RequestGCMToken tokenReq = new RequestGCMToken(this);
        // The empty listener means nothing in this service reacts to the request's result.
        tokenReq.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object responseObject) {
            }
        });
        tokenReq.execute();
    }
}
