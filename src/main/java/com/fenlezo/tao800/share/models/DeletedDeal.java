/*
 * Serializable record of a deal the user deleted, holding its id, the deletion and end times in
 * whole minutes, an overTime value and a login flag.
 */
package com.fenlezo.tao800.share.models;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.io.Serializable;

import unnamed.SwitchConfig;

public class DeletedDeal implements Serializable {

    public static final long serialVersionUID = -3166234077356326727L;
    public static final int ONE_MINUE = 60 * 1000;
    public String dealId;
    public long deletedTime;
    public long overTime;
    public long endTime;
    public int isLogined;// 是否登录时删掉的

    public DeletedDeal() {
    }

    public DeletedDeal(String dealId, long deletedTime, long overTime, long endTime, int isLogined) {
        this.dealId = dealId;
        this.deletedTime = deletedTime / ONE_MINUE;// 保存分钟数，将秒干掉
        this.overTime = overTime;
        this.endTime = endTime / ONE_MINUE;// 保存分钟数，将秒干掉
        this.isLogined = isLogined;// 是否登录时删掉的
    }

    public DeletedDeal(String dealId, long deletedTime, long endTime) {
        // Fills overTime from SwitchConfig.stateFlag and isLogined from the current login state (1
        // or 0). The times are truncated to minutes, so 125000 ms becomes 2.
        this(dealId, deletedTime, SwitchConfig.stateFlag, endTime, Tao800Application.isLogin() ? 1 : 0);
    }

}
