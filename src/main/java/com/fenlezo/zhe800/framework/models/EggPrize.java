/*
 * Serializable prize record filled from a JSON object. Three constants name the prize kinds that
 * prizeType can hold, and toString prints every field.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class EggPrize implements Serializable {

    /**
     * These are the values compared against prizeType.
     */
    public static final int EGG_PRIZE_TYPE_JI_FEN = 0;
    public static final int EGG_PRIZE_TYPE_DAI_JIN_QUAN = 1;
    public static final int EGG_PRIZE_TYPE_SHI_WU = 2;
    private long id;
    private String prizeInfo; //奖品名字
    private String prizeMemo; //奖品简介
    private long prizeOther;
    private String prizePic; // 奖品图片
    private String prizeRule;
    //0积分 ，1返券，2实物。
    private int prizeType;
    private int status;


    public EggPrize() {
    }

    /**
     * A null inner skips every read, so numbers stay zero and strings stay null. Otherwise each
     * field comes from a snake_case key, e.g. prizeInfo from "prize_info".
     */
    public EggPrize(JsonObjectWrapper inner) {
        if (null != inner) {
            this.id = inner.getLong("id");
            this.prizeInfo = inner.getString("prize_info");
            this.prizeMemo = inner.getString("prize_memo");
            this.prizeOther = inner.getLong("prize_other");
            this.prizePic = inner.getString("prize_pic");
            this.prizeRule = inner.getString("prize_rule");
            this.prizeType = inner.getInt("prize_type");
        }
    }

    @Override
    public String toString() {
        return "EggPrize{" +
                ", id=" + id +
                ", prizeInfo='" + prizeInfo + '\'' +
                ", prizeMemo='" + prizeMemo + '\'' +
                ", prizeOther=" + prizeOther +
                ", prizePic='" + prizePic + '\'' +
                ", prizeRule='" + prizeRule + '\'' +
                ", prizeType=" + prizeType +
                ", status=" + status +
                '}';
    }
}
