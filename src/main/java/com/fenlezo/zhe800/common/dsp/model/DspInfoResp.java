/*
 * Wraps an ad response: a status code, a description and the list of DspInfo entries.
 */
package com.fenlezo.zhe800.common.dsp.model;

import java.util.List;

public class DspInfoResp {

    public int code;
    public String desc;
    public List<DspInfo> adList;

    /**
     * Success means code is exactly 100200; any other value, including the field's default of
     * zero, counts as failure.
     */
    public boolean isSuccess() {

        return this.code == 100200;
    }

    @Override
    public String toString() {
        return "DspInfoResp{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", adList=" + adList +
                '}';
    }
}
