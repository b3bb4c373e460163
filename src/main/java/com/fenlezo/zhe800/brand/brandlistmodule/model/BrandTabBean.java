/*
 * Describes one tab entry and reports it as a StatisticItem under the model name "tab", identified
 * by id and keyed by its own static_key text.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model;

import unnamed.StatisticItem;

public class BrandTabBean implements StatisticItem{
    public String title = "";
    public String url_name = "";
    public String imageUrl = "";
    public String tagId = "";
    public String static_key = "";//统计key
    /**
     * Unlike the other fields it has no default, so getId returns the text "null" until a value is
     * set.
     */
    public String id;

    @Override
    public String getId() {
        return ""+id;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getItemIndex() {
        return null;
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
        return "tab";
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getStaticKey() {
        // Returned as stored, unlike the brand and deal beans, which build their key from an id.
        return static_key;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }
}
