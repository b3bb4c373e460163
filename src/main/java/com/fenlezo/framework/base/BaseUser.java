/*
 * A serializable value holder of account fields with plain getters and setters. The string fields
 * start as "" rather than null, the flags start false and partner starts null.
 */
package com.fenlezo.framework.base;

import com.fenlezo.framework.thirdpartner.ThirdPartner;

import java.io.Serializable;

/** The legacy screens' signed-in user, as the login answer gives it and the user table stores it. */
public class BaseUser implements Serializable {

    /**
     * The "" defaults let callers read and concatenate these fields without null checks until a
     * setter stores null.
     */
    private String id = "";
    private String name = "";
    private String email = "";
    private String phoneNumber = "";
    private String password = "";
    private String accessToken = "";
    private String image = "";
    /**
     * These three flags are only stored and returned here; nothing in this class sets them besides
     * their setters.
     */
    private boolean login;
    private boolean active;
    private boolean autoLogin;
    /**
     * Serializing a user also serializes this field, so ThirdPartner must be serializable, or
     * partner null, for that to succeed.
     */
    private ThirdPartner partner;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }
    public boolean isAutoLogin() { return autoLogin; }
    public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
    public ThirdPartner getPartner() { return partner; }
    public void setPartner(ThirdPartner partner) { this.partner = partner; }
}
