/*
 * Serializable record of one gift deal: its rule text, ids, image url, title and goods type, all
 * kept as strings.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import java.io.Serializable;

/**
 * desc： 品牌赠品相关的数据。
 */

public class BrandGiftInfo implements Serializable {

    /**
     * A fixed version id keeps serialized forms readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = -839143797340495397L;
    public String rule;
    public String id;
    public String zid;
    public String imgUrl;
    public String title;
    public String goodsType;
}
