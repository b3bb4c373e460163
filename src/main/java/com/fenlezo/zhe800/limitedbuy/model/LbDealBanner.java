/*
 * Wraps one entry of a limited-buy list that may be a deal, banner, coupon or showcase, chosen by
 * type, with the matching payload field set. The statistics methods read the type first and
 * delegate to deal or banner. They fall back to "" when the type does not match or the payload is
 * null. The position tag comes from an explicit override or from the session id and status.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import unnamed.DealInfo;
import unnamed.BannerItem;
import unnamed.Exposable;

public class LbDealBanner implements DealInfo, Exposable, BannerItem {
    public static final int TYPE_DEAL = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_COUPON = 3;
    public static final int TYPE_SHOW_CASE = 4;

    /**
     * Defaults to TYPE_DEAL, so an entry whose type is never set is treated as a deal.
     */
    public int type = 1;

    public LbDeal deal;
    public MiddleBanner banner;
    public LBCouponInfo coupon;
    public LbShowCase showcase;
    public int sessionId;
    public int sessionStatus;
    public String mPosValue;

    public MiddleBanner getBanner() {
        return banner;
    }

    public LBCouponInfo getCoupon() {
        return coupon;
    }

    public LbDeal getDeal() {
        return deal;
    }

    /**
     * Deal entries report the deal id (already "" when empty) and banner entries the banner id;
     * coupons, showcases or missing payloads give "". getId follows the same rule.
     */
    @Override
    public String getExpId() {
        if(type==TYPE_DEAL){
            if(deal!=null){
                return String.valueOf(deal.getDealId());
            }
        }
        if(type==TYPE_BANNER){
            if(banner!=null){
                return String.valueOf(banner.getId());
            }
        }
        return "";
    }

    @Override
    public String getExpZid() {
        if(type==TYPE_DEAL){
            if(deal!=null){
                return deal.getZid();
            }
        }
        return "";
    }

    @Override
    public String getId() {
        if(type==TYPE_DEAL){
            if(deal!=null){
                return String.valueOf(deal.getDealId());
            }
        }
        if(type==TYPE_BANNER){
            if(banner!=null){
                return String.valueOf(banner.getId());
            }
        }
        return "";
    }

    /**
     * A value set through setPosValue wins. Otherwise a sessionStatus of 1 or 2 (the values
     * LbSession uses for STATUS_ING and STATUS_CRAZY) gives an on-sale tag, and any other value
     * gives a foreshow tag. Example: no override, sessionStatus 3 and sessionId 7 give
     * "xsq_foreshow_7".
     */
    @Override
    public String getPosValue() {
        if(mPosValue!=null){
            return mPosValue;
        }
        return (sessionStatus!=1&&sessionStatus!=2)?"xsq_foreshow_"+sessionId:"xsq_onsale_"+sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public LbShowCase getShowcase() {
        return showcase;
    }

    /**
     * Never returns null. For a deal, LbDeal.getSourceType returns null, which TextUtils.isEmpty
     * treats as empty, so the result is "". Banners and showcases read source_type from their
     * statistic key when present.
     */
    public String getSourceType() {
        if(type==TYPE_DEAL&&deal!=null){
            return !TextUtils.isEmpty(deal.getSourceType())? deal.getSourceType():"";
        }
        if(type==TYPE_BANNER&&banner!=null&&banner.getStatic_key()!=null){
            return !TextUtils.isEmpty(banner.getStatic_key().getSource_type())? banner.getStatic_key().getSource_type():"";
        }
        if(type==TYPE_SHOW_CASE&&showcase!=null&&showcase.getStatic_key()!=null&&!TextUtils.isEmpty(showcase.getStatic_key().getSource_type())){
            return showcase.getStatic_key().getSource_type();
        }
        return "";
    }

    /**
     * Callers must tell three outcomes apart: JSON of the payload's statistic key, null when a
     * deal or banner has no key, and "" for a coupon, a showcase or a missing payload.
     */
    @Override
    public String getStaticKey() {
        if(type==TYPE_DEAL&&deal!=null){
            return deal.getStatic_key()!=null? new Gson().toJson(deal.getStatic_key()):null;
        }
        if(type==TYPE_BANNER&&banner!=null){
            return banner.getStatic_key()!=null? new Gson().toJson(banner.getStatic_key()):null;
        }
        return "";
    }

    public int getType() {
        return type;
    }

    @Override
    public String getZid() {
        if(type==TYPE_DEAL){
            if(deal!=null){
                return deal.getZid();
            }
        }
        return "";
    }

    /**
     * Only deal and banner entries are reported; coupons and showcases are skipped.
     */
    @Override
    public boolean isNeedStatistic() {
        return type==TYPE_DEAL || type==TYPE_BANNER;
    }

    @Override
    public String getModelName() {
        return "deallist";
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    @Override
    public String getPosType() {
        return "xsq";
    }
    @Override
    public String getItemIndex() {
        return null;
    }
    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    public void setBanner(MiddleBanner banner) {
        this.banner = banner;
    }

    public void setCoupon(LBCouponInfo coupon) {
        this.coupon = coupon;
    }

    public void setDeal(LbDeal deal) {
        this.deal = deal;
    }

    public void setPosValue(String posValue) {
        this.mPosValue = posValue;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setShowcase(LbShowCase showcase) {
        this.showcase = showcase;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String getDealType() {
        return null;
    }


}
