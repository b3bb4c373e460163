/*
 * Serializable holder of a fragment's id, url name, title, postition and a count starting at zero.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

public class FragmentProperty implements Serializable {
    public String id;
    public String urlName;
    public String title;
    public int count = 0;
    public int postition;
}
