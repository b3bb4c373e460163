/*
 * Describes one brand in the list and reports it as a statistics parent node whose children are
 * its deals. The getters map brand fields onto the statistic item contract. brandId gives both the
 * id and the static key, exposePos gives the position, and the super-brand flag picks the deal
 * type.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParentNode;
import unnamed.StatisticContext;
import unnamed.StatisticItem;

/**
 * 品牌信息
 */

public class BrandV2 implements ParentNode{

    public String brandId = "";//品牌ID
    public String major_brand_id = "";//主品牌ID
    public String name = "";//品牌名
    public String begin_time = "";//开始时间
    public String end_time = "";//结束时间
    public String brand_image_url = "";//品牌大图
    public String brand_url = "";//品牌页网址
    public String discount = "";//折扣
    public String tip_value = "";//角标值
    public String exposePos = "";//位置
    public boolean isSuperBrand =false;//是否是超级品牌
    public String banner_discount_rule="";//折扣规则
    public String min_discount="";//最低折扣
    public int today;
    public int coupon;//是否有优惠卷
    public int brand_type;
    public int tip_type;//角标类型
    public int coupon_amount;//代金券的额度
    /**
     * Typed as Object, so it may hold entries that are not statistic items; getChild leaves those
     * slots empty.
     */
    public List<Object> deals=new ArrayList<>();
    public String logo = "";
    public String promotion_id = "";

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getId() {
        return brandId;
    }

    @Override
    public String getItemIndex() {
        return exposePos;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    public String getSourceType() {
        return null;
    }

    @Override
    public String getZid() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    @Override
    public String getModelName() {
        return "brandlist";
    }

    @Override
    public String getDealType() {
        // A super brand reports "5" and any other brand reports "3".
        return isSuperBrand ? "5" : "3";
    }

    @Override
    public String getStaticKey() {
        return StatisticContext.buildStaticKey(brandId);
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public StatisticItem[] getChild() {
        // The array is sized to the whole list and filled by index, so a non-StatisticItem entry
        // leaves a null at its position. For example, deals of [deal bean, plain string] give a
        // length-2 array whose second slot is null. A null list gives an empty array.
        StatisticItem[] temp = new StatisticItem[deals==null? 0 : deals.size()];

        if(deals!=null){
            for(int i=0; i<deals.size(); i++){
                if(deals.get(i) instanceof StatisticItem){
                    temp[i] = (StatisticItem) deals.get(i);
                }
            }
        }
        return temp;
    }
}
