package com.fenlezo.zhe800.framework.base;

import java.io.Serializable;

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
