package com.fenlezo.framework.thirdpartner;

import java.io.Serializable;

/** A third-party account (QQ, Weibo, Taobao ...) linked to the legacy user, from the login answer's partner_login_info. */
public class ThirdPartner implements Serializable {

    private String accessToken = "";
    private String expiresTime = "";
    // "null" until the partner gives one: the legacy account page reads that as no nickname and shows the user's own
    private String nickName = "null";
    private int partnerType = -1;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getExpeiresTime() { return expiresTime; }
    public void setExpiresTime(String expiresTime) { this.expiresTime = expiresTime; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public int getPartnerType() { return partnerType; }
    public void setPartnerType(int partnerType) { this.partnerType = partnerType; }
}
