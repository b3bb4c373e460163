/*
 * Serializable note record holding a theme, author, time string and an array of UploadImg images
 * in public fields.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Note implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String noteTheme;
    public String noteAuthor;
    public String noteTime;
    public UploadImg[] mNoteImages;
    
    public Note() {
    }
    
    public Note(JsonObjectWrapper inner) {
    }
}
