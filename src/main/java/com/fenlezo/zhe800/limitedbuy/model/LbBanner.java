package com.fenlezo.zhe800.limitedbuy.model;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import java.io.Serializable;

/**
 * A flash-sale banner: its image and where a tap leads (jump_type 0 = a web / scheme url).
 */
public class LbBanner implements Serializable {

    public static final long serialVersionUID = 1L;

    public String image_url;

    public int jump_type;

    public String jump_url;

    public LbStatisticKey static_key;

    public String getImage_url() {
        return image_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public LbStatisticKey getStatic_key() {
        return static_key;
    }
}
