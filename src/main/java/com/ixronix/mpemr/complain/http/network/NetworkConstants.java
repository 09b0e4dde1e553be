/*
 * Timeouts in milliseconds (10 s read, 15 s connect) and method names for requests.
 */
package com.ixronix.mpemr.complain.http.network;

public class NetworkConstants {
    public static final int READ_TIMEOUT = 10000;
    public static final int CONNECT_TIMEOUT = 15000;
    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

}
