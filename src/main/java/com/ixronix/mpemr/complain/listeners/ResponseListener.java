package com.ixronix.mpemr.complain.listeners;

/**
 * Receives a request's parsed result on the main thread. Callers cast it to the type their request
 * returns.
 */
public interface ResponseListener {
    void onResponse(Object responseObject);
}
