/*
 * Serializable holder of public id, url name, title, position and count fields, with no logic.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

public class FragmentProperty implements Serializable {

	public String id;
    public String urlName;
    public String title;
    public int postition;
    public int count;
}
