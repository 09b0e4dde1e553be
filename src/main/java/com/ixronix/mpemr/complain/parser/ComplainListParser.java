/*
 * Converts server JSON for the complaint list and for a complaint's comments into model objects.
 * getComplainList splits the "complainlist" array into per-item JSON text and hands each item to
 * getComplainDetails, which reads every field as optional. Errors are absorbed instead of thrown:
 * the list methods return whatever was collected before a failure, and getComplainDetails returns
 * null.
 */
package com.ixronix.mpemr.complain.parser;

import android.util.Log;

import com.ixronix.mpemr.complain.modeldata.CommentsModel;
import com.ixronix.mpemr.complain.modeldata.ComplainList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplainListParser {

    public ComplainListParser() {
    }

    public ArrayList<ComplainList> getComplainList(String response) {

        ArrayList<ComplainList> complainListArrayList = new ArrayList<>();

        try {

            JSONObject jsonObject = new JSONObject(response);

            // Reading the array as a string and parsing it again accepts either a real array or a
            // string that holds array JSON.
            String jsonArrayStr = jsonObject.getString("complainlist");

            JSONArray contentArr = new JSONArray(jsonArrayStr);

            for (int i = 0; i < contentArr.length(); i++) {

                // getString yields each element's JSON text, which getComplainDetails parses on
                // its own; if that returns null for an element, the null is still added to the
                // list.
                String eachContent = contentArr.getString(i);
                ComplainList complainList = getComplainDetails(eachContent);
                complainListArrayList.add(complainList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails partway, the entries added before the failure are returned; a malformed
        // top level gives an empty list.
        return complainListArrayList;
    }

    public ComplainList getComplainDetails(String complainJsonStr) {

        if (complainJsonStr != null) {
            try {

                JSONObject jsonObject = new JSONObject(complainJsonStr);

                // Every field starts null and is set only when its key is present, so a missing
                // key gives a null field instead of an exception.
                String CompId = null, RegId = null, UserName = null, Subject = null, Description = null,
                        CompType = null, Attachment_Type = null, Attachment = null, Status = null, Created = null,Modified = null, Address = null,BanglaCompType = null;

                if (jsonObject.has("CompId")) {
                    CompId = jsonObject.getString("CompId");
                }
                if (jsonObject.has("RegId")) {
                    RegId = jsonObject.getString("RegId");
                }

                if (jsonObject.has("UserName")) {
                    UserName = jsonObject.getString("UserName");
                }

                if (jsonObject.has("CompType")) {
                    CompType = jsonObject.getString("CompType");
                }

                if (jsonObject.has("Subject")) {
                    Subject = jsonObject.getString("Subject");
                }

                if (jsonObject.has("Description")) {
                    Description = jsonObject.getString("Description");
                }

                if (jsonObject.has("Status")) {
                    Status = jsonObject.getString("Status");
                }
                // These keys are lower case, unlike most others, and must match the server's
                // spelling exactly because has() is case-sensitive.
                if (jsonObject.has("attachment_type")) {
                    Attachment_Type = jsonObject.getString("attachment_type");
                }

                if (jsonObject.has("attachment")) {
                    Attachment = jsonObject.getString("attachment");
                }
                if (jsonObject.has("Created")) {
                    Created = jsonObject.getString("Created");
                }
                if (jsonObject.has("Modified")) {
                    Modified = jsonObject.getString("Modified");
                }
                if (jsonObject.has("Address")) {
                    Address = jsonObject.getString("Address");
                }
                if (jsonObject.has("Bangla_CompType")) {
                    BanglaCompType = jsonObject.getString("Bangla_CompType");
                }

                Log.e("ComplainListParser", "Type: " + CompType + ", attachment type: " +
                        Attachment_Type + ", url: " + Attachment);


                // BanglaCompType is passed right after CompType, so the argument order differs
                // from the order in which the keys are read.
                return new ComplainList(CompId, RegId, UserName, CompType, BanglaCompType, Subject, Description,
                        Status, Attachment_Type, Attachment, Created,Modified,Address);
            } catch (Exception e) {
                // Any parse failure, such as text that is not a JSON object, returns null instead
                // of throwing.
                return null;
            }
        } else {
            return null;
        }


    }

    public ArrayList<CommentsModel> getCommentsData(String response) {

        ArrayList<CommentsModel> comments = new ArrayList<>();

        // A null or empty response skips parsing and returns the empty list.
        if (response != null) {
            try {

                if (!response.isEmpty()) {

                    JSONObject jsonObject = new JSONObject(response);

                    // A missing "comments" key throws here and is caught below, which leaves the
                    // list empty.
                    JSONArray contentArr = jsonObject.getJSONArray("comments");

                    for (int i = 0; i < contentArr.length(); i++) {
                        JSONObject itemJsonObj = contentArr.getJSONObject(i);
                        if (itemJsonObj != null) {
                            // Date is never read from the JSON, so every comment gets an empty
                            // date string; CommentId and Comment stay null when their keys are
                            // absent.
                            String CommentId = null, Comment = null, Date = "";

                            if (itemJsonObj.has("CommentId")) {
                                CommentId = itemJsonObj.getString("CommentId");
                            }

                            if (itemJsonObj.has("Comment")) {
                                Comment = itemJsonObj.getString("Comment");
                            }

                            comments.add(new CommentsModel(CommentId, Comment, Date));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return comments;

    }

}
