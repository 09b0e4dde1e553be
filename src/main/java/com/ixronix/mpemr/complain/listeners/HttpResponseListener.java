/*
 * Callback that hands a request's result over as a plain Object.
 */
package com.ixronix.mpemr.complain.listeners;

public interface HttpResponseListener {
    void onResponse(Object responseObject);
}
