/*
 * Read-only profile holder with six strings set by the constructor; location has no getter, so it
 * is stored but never exposed.
 */
package com.ixronix.mpemr.complain.modeldata;

/**
 * The signed-in user's profile as GetProfile.php gives it; UserId holds the user's name.
 */
public class GetProfile {

    private String id;
    private String userId;
    private String email;
    private String phone;
    private String location;
    private String img;

    public GetProfile(String id, String userId, String email, String phone, String location, String img) {
        this.id = id;
        this.userId = userId;
        this.email = email;
        this.phone = phone;
        this.location = location;
        this.img = img;
    }

    /**
     * id and userId are separate constructor arguments; this returns the first one.
     */
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getImg() {
        return img;
    }
}
