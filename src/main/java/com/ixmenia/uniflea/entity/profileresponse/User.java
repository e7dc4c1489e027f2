/*
 * Plain holder for every field of a stored profile, each kept as a String exactly as received.
 * Values such as dob, category or university are not parsed or checked here.
 */
package com.ixmenia.uniflea.entity.profileresponse;

/**
 * The member's stored profile, the "info" object of get_updated_profile.php.
 */
public class User {
    /**
     * There are no setters and no constructor that takes values, so the fields stay null unless
     * something outside this class fills them.
     */
    private String fname;
    private String lname;
    private String username;
    private String dob;
    private String phone;
    private String state;
    private String region;
    private String facebook;
    private String gplus;
    private String email;
    private String wechat;
    private String category;
    private String gender;
    private String university;
    /**
     * Kept apart from fname and lname; the class does not combine them.
     */
    private String name;
    private String image;
    private String cover;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getUsername() {
        return username;
    }

    public String getDob() {
        return dob;
    }

    public String getPhone() {
        return phone;
    }

    public String getState() {
        return state;
    }

    public String getRegion() {
        return region;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getGplus() {
        return gplus;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public String getCategory() {
        return category;
    }

    public String getGender() {
        return gender;
    }

    public String getUniversity() {
        return university;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCover() {
        return cover;
    }
}
