package com.fenlezo.zhe800.im.domain;

/**
 * A customer-service topic offered before a service chat (api/consult item, read with Gson).
 */
public class IMServiceQuestion {
    public String Title;
    public String Intro;
    public String Pic;
    public String CustomGroup;
    public int Status;
    /** 1 opens the order list, 2 starts a chat. */
    public int Point;
}
