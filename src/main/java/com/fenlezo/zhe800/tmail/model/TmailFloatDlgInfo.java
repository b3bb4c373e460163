/*
 * Serializable record of a floating dialog's id, title, picture and URL, each defaulting to an
 * empty string.
 */
package com.fenlezo.zhe800.tmail.model;

import java.io.Serializable;

public class TmailFloatDlgInfo implements Serializable {
    public static final long serialVersionUID = 5400323416122923597L;

    public String id = "";
    public String title = "";
    public String pic = "";
    public String url = "";
}
