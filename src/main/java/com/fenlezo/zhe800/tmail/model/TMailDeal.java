/*
 * Serializable deal record that also reports itself to statistics through DealInfo. Its string
 * fields default to empty, and the nested Deal and GuessLike objects are created up front, so they
 * are non-null unless reassigned. Most DealInfo getters return fixed values or null, and the two
 * ID setters ignore their argument; only getId and getStaticKey depend on the record's own data.
 * The inner classes are non-static, so each instance holds a reference to its enclosing TMailDeal,
 * and serializing one also serializes that outer deal.
 */
package com.fenlezo.zhe800.tmail.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DealInfo;
import unnamed.StatisticContext;

public class TMailDeal implements Serializable, DealInfo {
    public static final long serialVersionUID = -7986010386687647332L;
    public String id = "";
    public String title = "";
    public String begin_time = "";
    public String expire_time = "";
    public String scheme_url = "";
    public String jump_3rd_url = "";
    public String image_url = "";
    public int brand_type;
    public String deal_type = "";
    public Deal mDeal = new Deal();
    public String grid_image = "";
    public GuessLike guessLike = new GuessLike();

    public String static_key = "";

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    @Override
    public String getModelName() {
        // A fixed module name, reported for every deal of this type whatever its data.
        return "deallist";
    }

    @Override
    public String getItemIndex() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    public String getSourceType() {
        return "cpc";
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getZid() {
        return null;
    }

    @Override
    public String getStaticKey() {
        // Derived from id on each call through StatisticContext.buildStaticKey, so it follows any
        // change to id; the static_key field plays no part in it.
        return StatisticContext.buildStaticKey(id);
    }

    public class Deal implements Serializable {
        public static final long serialVersionUID = 3898970963122775986L;
        /**
         * Starts as "186" rather than empty, so a deal whose data never sets it still carries that
         * value.
         */
        public String list_price = "186";
        public String price = "";
        public String coupon_price = "";
        public String bottom_left_text = "";
        @Deprecated
        public String bottom_right_text = "";

        public String home_tags = "";
        public String bottom_text = "";
        public String promotion_text = "";
    }

    public class Corner implements Serializable {
        public static final long serialVersionUID = -5969604933774489565L;
        public ImageLabel image_labels = new ImageLabel();

        public class ImageLabel implements Serializable {
            public static final long serialVersionUID = 8918519917921814467L;
            public String text = "";
            public String bg_color = "";
            /**
             * Holds a resolved color int that starts as opaque white, kept next to the bg_color
             * string.
             */
            public int tv_bg_color = Color.WHITE;
        }


    }

    public class GuessLike implements Serializable {
        public String title = "";
        public String bg_color = "";
        public String title_color = "";
        public String url = "";
        public List<String> images = new ArrayList<>();
    }

}
