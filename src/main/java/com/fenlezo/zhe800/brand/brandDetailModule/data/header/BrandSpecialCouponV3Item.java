/*
 * Holds one brand coupon entry, built either from separate values or from a JSON object, and
 * derives a local state code from its receive, oos and is_share flags. The state is computed only
 * once, in the constructors. The setters for receive, oos and is_share do not recompute it, so a
 * caller that changes those flags must also call setState(int). The two large constants are
 * failure codes that the coupon view compares against a claim response, and it also accepts them
 * in place of a state.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import unnamed.JsonObjectWrapper;

public class BrandSpecialCouponV3Item {

    /**
     * State values returned by the private setState: 1 when receive is 1, 0 when the coupon is
     * neither received nor out of stock and is_share is 0, and 2 when oos is 1.
     */
    public final static int HAS_RECEIEVED = 1;
    public final static int NOT_RECEIEVED = 0;
    public final static int RUN_OUT_OF = 2;

    /**
     * 本地自定义：品牌优惠券未领取，且无免费领条件
     */
    public final static int NOT_RECEIEVED_WITH_NO_SHARE = 3;

    /**
     * 领取数量已达上限
     */
    public final static int COUPON_HAS_GET_FROM_ZHE = 20038;

    /**
     * Failure code read from a claim response; the view shows its "run out" message for it.
     */
    public final static int COUPON_RUN_OUT_FROM_ZHE = 20039;

    /**
     * 品牌优惠券金额
     */
    public String amount;
    /**
     * 分组id
     */
    public int group;
    /**
     * 优惠券id，领取优惠券时需要此参数
     */
    public String couponId;
    /**
     * 优惠券类型
     */
    public int couponType;
    /**
     * 卖家id
     */
    public String sellerId;
    /**
     * 金额满多少给优惠券
     */
    public String quota;
    /**
     * 优惠券的使用范围
     */
    public String content = "";
    /**
     * 标题
     */
    public String title = "";
    /**
     * 是否领取优惠券！
     */
    public int receive;
    /**
     * 是否为 抢光了
     */
    public int oos;

    /**
     * 是否 可以 分享！
     */
    public int is_share;
    /***
     * 自定义的一个优惠券状态
     */
    public int state;

    /**
     * 构造方法
     *
     * @param money       优惠金额
     * @param receive     是否领取
     * @param oos         是否抢光了
     * @param title       标题信息
     * @param content     包含内容范围信息
     * @param is_share    分享后才能领取
     */
    public BrandSpecialCouponV3Item(String money, int receive, int oos, String title, String content, int is_share) {
        this.amount = money;
        this.receive = receive;
        this.oos = oos;
        this.title = title;
        this.content = content;
        this.is_share = is_share;
        // The state is fixed from the three flags passed here; changing them later through the
        // setters leaves it unchanged.
        this.state = setState(receive, oos, is_share);
    }

    public String getAmount() { return amount; }

    public String getContent() {return content; }

    public String getCouponId() {return couponId;    }

    public int getCouponType() { return couponType; }

    public int getGroup() {return group; }

    public int getIs_share() { return is_share; }

    public int getOos() {return oos; }

    public String getQuota() {  return quota; }

    public int getReceive() { return receive; }

    public String getSellerId() { return sellerId;    }

    public int getState() { return state; }

    public String getTitle() {  return title; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setContent(String content) { this.content = content; }

    public void setCouponId(String coupon_id) {this.couponId = coupon_id;    }

    public void setCouponType(int coupon_type) {  this.couponType = coupon_type; }

    public void setGroup(int group) {this.group = group;}

    public void setIs_share(int is_share) {this.is_share = is_share; }

    public void setOos(int oos) { this.oos = oos; }

    public void setQuota(String quota) { this.quota = quota;    }

    public void setReceive(int receive) {this.receive = receive; }

    public void setSellerId(String seller_id) { this.sellerId = seller_id; }

    public void setState(int state) { this.state = state; }

    public void setTitle(String title) { this.title = title;    }

    /**
     * The JSON key names, not the field names, define the mapping. For example, title comes from
     * "quota_text" and content comes from "scope". Every key is read with an opt accessor.
     */
    public BrandSpecialCouponV3Item(JsonObjectWrapper jsonObjectWrapper) {
        couponId = jsonObjectWrapper.optString("coupon_id");
        couponType = jsonObjectWrapper.optInt("coupon_type");
        sellerId = jsonObjectWrapper.optString("seller_id");
        quota = jsonObjectWrapper.optString("quota");
        amount = jsonObjectWrapper.optString("amount");
        title = jsonObjectWrapper.optString("quota_text");
        content = jsonObjectWrapper.optString("scope");
        receive = jsonObjectWrapper.optInt("receive");
        oos = jsonObjectWrapper.optInt("oos");
        is_share = jsonObjectWrapper.optInt("is_share");
        // Reads the same three keys again instead of using the fields assigned above, so the
        // values match.
        state = setState(jsonObjectWrapper.optInt("receive"), jsonObjectWrapper.optInt("oos"), jsonObjectWrapper.optInt("is_share"));
        group = jsonObjectWrapper.optInt("group");
    }



    /**
     * Checks the flags in priority order: received beats out of stock, which beats the share flag.
     * For example, receive=0, oos=1, shareble=1 gives RUN_OUT_OF (2), and receive=0, oos=0,
     * shareble=1 gives 3. Any shareble value other than 0 gives 3. Only the value 1 counts for
     * receive and oos.
     */
    private int setState(int receive, int oos, int shareble) {
        if (receive == 1) {
            return HAS_RECEIEVED;
        } else {
            if (oos == 1) {
                return RUN_OUT_OF;
            } else {
                if (shareble == 0) {
                    return NOT_RECEIEVED;
                } else {
                    return NOT_RECEIEVED_WITH_NO_SHARE;
                }
            }
        }
    }

}
