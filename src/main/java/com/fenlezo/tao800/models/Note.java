/*
 * Serializable holder for a note's uploaded images, theme, author and time, kept in public fields.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Note implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;
	
	public UploadImg[] mNoteImages;
	public String noteTheme;
	public String noteAuthor;
	public String noteTime;
	
	public Note() {
		
	}
	
	public Note(JSONObject jsonObject) throws JSONException {
		
	}
}
