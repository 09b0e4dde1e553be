/*
 * Bundles the description of one API call: a link, a POST flag, request parameter names and
 * values, a JSON array key and an array of response keys. Values are set only in the constructor
 * and read through getters, and toString renders all of them.
 */
package com.ixronix.mpemr.complain.http.params;

import java.util.Arrays;

public class ApiAgent {
    private String fullApiLink;
    private String jsonArrayIndex;
    private boolean isPostRequest;
    private String[] requestParameterArray;
    private String[] requestParameterValueArray;
    private String[] responseKeyArray;

    /**
     * The two request arrays are stored without any check that their lengths match.
     */
    public ApiAgent(String fullApiLink, boolean isPostRequest, String[] requestParameterArray, String[] requestParameterValueArray, String jsonArrayIndex, String[] responseKeyArray) {
        this.fullApiLink = fullApiLink;
        this.jsonArrayIndex = jsonArrayIndex;
        this.isPostRequest = isPostRequest;
        this.requestParameterArray = requestParameterArray;
        this.requestParameterValueArray = requestParameterValueArray;
        this.responseKeyArray = responseKeyArray;
    }

    public String getFullApiLink() {
        return fullApiLink;
    }

    public String getJsonArrayIndex() {
        return jsonArrayIndex;
    }

    public boolean isPostRequest() {
        return isPostRequest;
    }

    /**
     * Each array getter returns the stored array itself, not a copy, so changes a caller makes to
     * it alter this agent.
     */
    public String[] getRequestParameterArray() {
        return requestParameterArray;
    }

    public String[] getRequestParameterValueArray() {
        return requestParameterValueArray;
    }

    public String[] getResponseKeyArray() {
        return responseKeyArray;
    }

    @Override
    public String toString() {
        return "ApiAgent{" +
                "fullApiLink='" + fullApiLink + '\'' +
                ", jsonArrayIndex='" + jsonArrayIndex + '\'' +
                ", isPostRequest=" + isPostRequest +
                ", requestParameterArray=" + Arrays.toString(requestParameterArray) +
                ", requestParameterValueArray=" + Arrays.toString(requestParameterValueArray) +
                ", responseKeyArray=" + Arrays.toString(responseKeyArray) +
                '}';
    }
}
