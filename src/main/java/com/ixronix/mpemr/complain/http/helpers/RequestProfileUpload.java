/*
 * Uploads profile fields and an optional photo as a multipart form on a background thread, then
 * reports the server's reply string. buildParams must run before execute, because doInBackground
 * reads the fields it sets. FileUploader gets each field as a form param and each collected image
 * path as a "photo" file part, and the result of its response() call is stored. onPostExecute
 * hands that string to the FileUploadListener, and isSuccess reads the same stored value.
 */
package com.ixronix.mpemr.complain.http.helpers;

import android.content.Context;
import android.os.AsyncTask;

import com.ixronix.mpemr.complain.http.network.FileUploader;
import com.ixronix.mpemr.complain.listeners.FileUploadListener;

import java.io.File;
import java.util.ArrayList;

public class RequestProfileUpload extends AsyncTask<Void, Void, Void> {

    private FileUploadListener fileUploadListener;
    private FileUploader fileUploader;
    private ArrayList<String> imagePathList;
    private String attachFile;

    private String id, username, email, phone, location, biography, webUrl, password, response;

    private String nId, referrence, subject, description, address, attachmentID;

    public RequestProfileUpload(Context context) {
        super();
        imagePathList = new ArrayList<>();
    }

    public void setFileUploadListener(FileUploadListener fileUploadListener) {
        this.fileUploadListener = fileUploadListener;
    }

    public void buildParams(String regId, String userName, String mail, String mobile,
                            String localy, String bio, String web, String passwd, String profileImg) {
        this.id = regId;
        this.username = userName;
        this.email = mail;
        this.location = localy;
        this.biography = bio;
        this.webUrl = web;
        this.phone = mobile;
        this.password = passwd;

        this.attachFile = profileImg;

        // A path is kept only when it is longer than five characters, so a null, empty or very
        // short value uploads no photo. Each call appends to the list, so calling buildParams
        // twice queues two photos.
        if (this.attachFile != null && this.attachFile.length() > 5)
            imagePathList.add(profileImg);

    }

    /**
     * Both "data_exists" and "success" count as success. A null response, which is what remains
     * when the upload threw, reads as failure.
     */
    public boolean isSuccess() {
        return (response != null && (response.equals("data_exists") || response.equals("success")));
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            fileUploader = new FileUploader("https://portal.example/mobiapi/UpdateProfile.php");
            fileUploader.addParam("RegId", id);
            fileUploader.addParam("name", username);
            fileUploader.addParam("email", email);
            fileUploader.addParam("phone", phone);
            fileUploader.addParam("location", location);
            fileUploader.addParam("biography", biography);
            fileUploader.addParam("website", webUrl);
            // A password is sent only when one was typed, so an empty field keeps the old one.
            if (password != null && password.length() > 0)
                fileUploader.addParam("password", password);

            // All File objects are built first, and then each is added under the same "photo" key,
            // so several paths give repeated photo parts in one form.
            if (imagePathList != null && imagePathList.size() > 0) {
                File[] files = new File[imagePathList.size()];
                for (int i = 0; i < imagePathList.size(); i++)
                    files[i] = new File(imagePathList.get(i));

                for (int i = 0; i < imagePathList.size(); i++)
                    fileUploader.addFilePart("photo", files[i]);
            }

            response = fileUploader.response();
        } catch (Exception e) {
            // Any failure leaves response unchanged, so it is null on a first run, and the
            // listener then receives that value.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The listener gets the raw reply text, which may be null.
        if (fileUploadListener != null)
            fileUploadListener.onResponse(response);
    }
}
