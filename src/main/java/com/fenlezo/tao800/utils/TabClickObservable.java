/*
 * Process-wide singleton Observable that broadcasts the latest tab click as a status and tag pair,
 * which observers read back through the getters.
 */
package com.fenlezo.tao800.utils;

import java.util.Observable;

public class TabClickObservable extends  Observable {
    protected static TabClickObservable instance = null;

    public static final long SCROLL_TIME = 250;
    private int status;
    private String tag;

    public static TabClickObservable getInstance() {
        if (instance == null) {
            instance = new TabClickObservable();
        }
        return instance;
    }


    private TabClickObservable() {

    }

    public void setData(int status, String tag) {
        this.status = status;
        this.tag = tag;
        // setChanged must come first, because Observable skips notifyObservers when the changed
        // flag is unset.
        setChanged();
        notifyObservers();
    }

    public int getStatus() {
        return status;
    }

    public String getTag(){return tag;}
}
