/*
 * Holds one ad entry: image, landing and deep-link targets, tracking URL lists and source codes,
 * plus a decoded drawable kept beside the data. String fields start as empty strings and the three
 * notice lists start as null, so code reading the lists must check for null first.
 */
package com.fenlezo.zhe800.common.dsp.model;

import android.graphics.drawable.Drawable;

import java.util.List;

public class DspInfo {
    public String imgSrc = "";
    public String jumpUrl = "";
    public String deepLink = "";
    public List<String> deepLinkNotice;
    public List<String> impNotice;
    public List<String> clkNotice;
    /**
     * Starts at 1 rather than 0, so an entry whose source leaves it unset still reads as type 1.
     */
    public int adType = 1;
    public String adTag = "";
    /**
     * 值为"click"时表明模拟点击
     */
    public String simAction = "";
    public String adSourceMark = "";
    public String adTitle = "";
    public String defPro = "";
    public String appDspCode = "";
    public String dspCode = "";
    public String dspAdTag = "";
    public String dspMaId = "";
    public int dspMaType;

    public int adt;

    public int clkTarget;

    /**
     * Marked transient so serializers that honour the keyword skip the image; it is null again
     * after such a round trip.
     */
    public transient Drawable drawable;

    /**
     * Compares with the constant first, so a null simAction yields false instead of throwing.
     */
    public boolean isSimClick() {
        return "click".equals(simAction);
    }

    @Override
    public String toString() {
        // Leaves out adSourceMark, adTitle and drawable.
        return "DspInfo{" +
                "imgSrc='" + imgSrc + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", deepLinkNotice=" + deepLinkNotice +
                ", impNotice=" + impNotice +
                ", clkNotice=" + clkNotice +
                ", adType=" + adType +
                ", adTag='" + adTag + '\'' +
                ", adt=" + adt +
                ", simAction='" + simAction + '\'' +
                ", defPro='" + defPro + '\'' +
                ", appDspCode='" + appDspCode + '\'' +
                ", dspCode='" + dspCode + '\'' +
                ", dspAdTag='" + dspAdTag + '\'' +
                ", dspMaId='" + dspMaId + '\'' +
                ", dspMaType=" + dspMaType +
                ", clkTarget=" + clkTarget +
                '}';
    }
}
