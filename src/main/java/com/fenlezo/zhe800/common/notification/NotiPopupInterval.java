/*
 * Plain holder for popup interval settings: allow_popup_firsttime, timegap and position.
 */
package com.fenlezo.zhe800.common.notification;

public class NotiPopupInterval {
    public int allow_popup_firsttime;
    public int timegap;
    public String position;

}
