/*
 * Serializable record of a deleted deal that stores its id, deletion time and end time in whole
 * minutes, an overTime value and a 0/1 login flag. The three-argument constructor takes overTime
 * from SwitchConfig.stateFlag and the flag from the current login state.
 */
package com.fenlezo.zhe800.common.db;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.io.Serializable;

import unnamed.SwitchConfig;

public class DeletedDeal implements Serializable {
    private static final long serialVersionUID = -3166234077356326727L;

    private static final int ONE_MINUE = 60 * 1000;

    public String dealId;
    public long deletedTime;
    public long overTime;
    public long endTime;
    public int isLogined;

    public DeletedDeal(String dealId, long deletedTime, long endTime) {
        this(dealId, deletedTime, SwitchConfig.stateFlag, endTime, Tao800Application.isUserLoggedIn() ? 1 : 0);
    }

    public DeletedDeal(String dealId, long deletedTime, long overTime, long endTime, int isLogined) {
        this.dealId = dealId;
        // Integer division truncates, so 125000 ms becomes 2 minutes.
        this.deletedTime = deletedTime / ONE_MINUE;
        this.overTime = overTime;
        this.endTime = endTime / ONE_MINUE;
        this.isLogined = isLogined;
    }

    public DeletedDeal() {

    }
}
