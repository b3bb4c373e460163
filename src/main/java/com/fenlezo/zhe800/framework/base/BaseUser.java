package com.fenlezo.zhe800.framework.base;

import java.io.Serializable;

import unnamed.BannerInfo;

/**
 * The signed-in user: id, names, contact data, access token, avatar and the login/active flags.
 * userId mirrors id (request headers read it).
 */
public class BaseUser implements Serializable {

    public String id = "";
    public String userId = "";
    public String name = "";
    public String email = "";
    public String phoneNumber = "";
    public String accessToken = "";
    public String image = "";
    public boolean login;
    public boolean active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        this.userId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** The raw answer this user was parsed from. */
    public String apiResult;
    /** The third-party account the user signed in with, if any; not kept when the user is stored. */
    public transient BannerInfo partner;

    public BannerInfo getPartner() {
        return partner;
    }

    public void setPartner(BannerInfo partner) {
        this.partner = partner;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
