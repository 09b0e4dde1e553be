/*
 * Submits a complaint as a multipart request. buildParams normalises and stores the form values,
 * and doInBackground sends them plus any attachment on AsyncTask's worker thread. onPostExecute
 * then hands the raw server reply to the listener on the main thread, and isSuccess reads that
 * same stored reply. Call buildParams before execute, since doInBackground reads only the fields
 * it sets.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.os.AsyncTask;

import com.ixronix.mpemr.complain.http.network.FileUploader;
import com.ixronix.mpemr.complain.listeners.FileUploadListener;

import java.io.File;
import java.util.ArrayList;

public class RequestFileUpload extends AsyncTask<Void, Void, Void> {

    private FileUploader fileUploader;
    /**
     * Raw server reply. It stays null if the upload threw, which makes isSuccess false and gives
     * the listener null.
     */
    private String response;
    /**
     * Holds at most one path per buildParams call, since only the single attachment is added;
     * calling buildParams again on the same instance appends another.
     */
    private ArrayList<String> imagePathList = new ArrayList<String>();

    private String username;
    private String email;
    private String ofcId;
    private String subOfcId;
    private String selectedDepartment;
    private String selectedDistrict;
    private String selectCType;
    private String address;
    private String phone;
    private String subject;
    private String description;
    private String referrence;
    private String nId;
    private String attachFile;
    private String latitude;
    private String longitude;
    private String attachmentID;

    /* Response Listener Object*/
    private FileUploadListener fileUploadListener;

    public RequestFileUpload(Context context) {
    }

    /*  Set Response Listener Object (Observer Pattern)
     *  This listener is triggered when the upload request is completed
	 */
    public void setFileUploadListener(FileUploadListener fileUploadListener) {
        this.fileUploadListener = fileUploadListener;
    }

    /*  This method takes all the UI related parameter values,
     *  replaces missing ones with defaults and keeps them for sending to the server
     */
    public void buildParams(String uname, String Email, String department, String districtId,
                            String complainType, String Address, String Phone, String Subject, String Description,
                            String attachmentFile, String ref, String nid, String lat, String lon,
                            String officeId, String subofficeId
    ) {
        // Optional fields fall back to empty strings, except the district, which defaults to "0".
        // Name, email, phone, subject and description are stored as given, null included.
        if (officeId == null) {
            officeId = "";
        }
        if (subofficeId == null) {
            subofficeId = "";
        }
        if (department == null) {
            department = "";
        }
        if (districtId == null) {
            districtId = "0";
        }
        if (complainType == null) {
            complainType = "";
        }
        if (Address == null) {
            Address = "";
        }
        if (ref == null) {
            ref = "";
        }
        if (nid == null) {
            nid = "";
        }
        if (attachmentFile == null) {
            attachmentFile = "";
        }
        // Longitude is cleared only together with a missing latitude. A null longitude with a
        // present latitude stays null.
        if (lat == null) {
            lat = "";
            lon = "";
        }



        username = uname;
        email = Email;
        ofcId = officeId;
        subOfcId = subofficeId;
        selectedDepartment = department;
        selectedDistrict = districtId;
        selectCType = complainType;
        address = Address;
        phone = Phone;
        subject = Subject;
        description = Description;
        referrence = ref;
        nId = nid;
        attachFile = attachmentFile;
        latitude = lat;
        longitude = lon;

        // A path of five characters or fewer counts as no attachment, so the empty default is
        // never queued.
        if( (attachFile != null) && (attachFile.length()>5)){
            imagePathList.add(attachmentFile);
        }
    }

    /*  This method returns true if the server response is success. otherwise returns false
     */
    public boolean isSuccess() {
        // Both "data_exists" and "success" count as success; any other reply, or none, does not.
        if( (response != null) && (response.equals("data_exists") || response.equals("success")))
            return true;
        else
            return false;
    }

    /*  This method implements Doinbackground method of AsyncTask
     *  Sends all parameters and the attachment to the server
     *  and stores the server response
     */
    @Override
    protected Void doInBackground(Void... arg0) {
        // Any exception from building the request, adding parts or reading the reply is caught
        // below and leaves response null.
        try {

            fileUploader = new FileUploader("https://mpemr.gov.bd/mobiapi/ComplainSubmit.php");
            fileUploader.addParam("name", username);
            fileUploader.addParam("email", email);
            fileUploader.addParam("OfficeId", ofcId);
            fileUploader.addParam("SubOfficeId", subOfcId);
            fileUploader.addParam("department", selectedDepartment);
            fileUploader.addParam("district", selectedDistrict);
            fileUploader.addParam("complaintype", selectCType);
            fileUploader.addParam("address", address);
            fileUploader.addParam("mobile", phone);
            fileUploader.addParam("subject", subject);
            fileUploader.addParam("description", description);
            fileUploader.addParam("referrence", referrence);
            fileUploader.addParam("nid", nId);
            fileUploader.addParam("regId", email);
            fileUploader.addParam("latitude", latitude);
            fileUploader.addParam("longitude", longitude);

            if (imagePathList != null && imagePathList.size() > 0) {
                File[] files = new File[imagePathList.size()];

                for (int i = 0; i < imagePathList.size(); i++) {
                    files[i] = new File(imagePathList.get(i));
                }

                // Paths whose files do not exist are skipped without error, so the rest of the
                // form is still sent.
                for (int e = 0; e < imagePathList.size(); e++) {
                    if (files[e] != null && files[e].exists()) {
                        fileUploader.addFilePart("attachment", files[e]);
                    }
                }
            }
            // Reading the response completes the request; the text is kept for onPostExecute and
            // isSuccess.
            response = fileUploader.response();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* This method called after completion of request.
     * This triggers the listener with the server response*/
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (fileUploadListener != null) {
            // Runs on the main thread, so the listener can update the UI with the reply directly.
            fileUploadListener.onResponse(response);
        }
    }
}
