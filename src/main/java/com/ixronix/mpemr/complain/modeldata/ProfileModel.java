/*
 * Mutable profile holder with eight public string fields filled in constructor order.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * The profile UserProfileActivity shows; UserId holds the user's name.
 */
public class ProfileModel {

    public String userRegId;
    public String userName;
    public String userEmail;
    public String userPhone;
    public String userLocation;
    public String userBiography;
    public String userWebsite;
    public String userImage;

    /**
     * All eight arguments are Strings, so a swapped pair compiles and lands in the wrong field.
     */
    public ProfileModel(String userRegId, String userName, String userEmail, String userPhone, String userLocation,
                        String userBiography, String userWebsite, String userImage) {
        this.userRegId = userRegId;
        this.userName = userName;
        this.userEmail = userEmail;
        this.userPhone = userPhone;
        this.userLocation = userLocation;
        this.userBiography = userBiography;
        this.userWebsite = userWebsite;
        this.userImage = userImage;
    }
}
