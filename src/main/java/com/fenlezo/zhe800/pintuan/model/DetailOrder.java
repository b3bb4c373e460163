/*
 * Builds a URL query string for an order. Each field stores an already-encoded fragment such as
 * "&sku_num=2", produced by encode, and toString joins them in a fixed order. Only id gets a "?"
 * prefix, so it must stay first in toString for the result to read as a query.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.net.URLEncoder;

public class DetailOrder {
    public String id = encode("id", "");
    public String zid = encode("zid", "");//zid
    public String tno = encode("tno", "");
    public String sku_num = encode("sku_num", "");//商品数量
    public String sku_name = encode("sku_name", "");//商品名称
    public String cur_price = encode("cur_price", "");//商品价格
    /**
     * Unlike the other fields, pub_page_from starts with a value, so toString includes
     * "&pub_page_from=zheclient" until it is set.
     */
    public String pub_page_from = encode("pub_page_from", "zheclient");//来源
    public String tuan_flag = encode("tuan_flag", "");
    public String buy_count = encode("buy_count", "");

    /**
     * URL-encodes the value as UTF-8 and prefixes the key; for example, encode("sku_name", "a b")
     * gives "&sku_name=a+b". A null value makes URLEncoder throw, the catch returns "", and that
     * field then adds nothing to toString.
     */
    private String encode(String key, String value) {
        String data;
        try {
            data = URLEncoder.encode(value, "UTF-8");//对数据进行一次编码
            if (key.equals("id")) {
                //这是第一个字段，需要添加?
                return "?" + key + "=" + data;
            } else {
                return "&" + key + "=" + data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getCur_price() {
        return cur_price;
    }

    public String getId() {
        return id;
    }

    public String getPub_page_from() {
        return pub_page_from;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_num() {
        return sku_num;
    }

    public String getTno() {
        return tno;
    }

    public String getTuan_flag() {
        return tuan_flag;
    }

    public String getZid() {
        return zid;
    }

    /**
     * Each setter re-encodes its input, so the getters return the whole fragment, not the raw
     * value passed in.
     */
    public void setBuy_count(String buy_count) {
        this.buy_count = encode("buy_count", buy_count);
    }

    public void setCur_price(String cur_price) {
        this.cur_price = encode("cur_price", cur_price);
    }

    public void setId(String id) {
        this.id = encode("id", id);
    }

    public void setPub_page_from(String pub_page_from) {
        this.pub_page_from = encode("pub_page_from", pub_page_from);
    }

    public void setSku_name(String sku_name) {
        this.sku_name = encode("sku_name", sku_name);
    }

    public void setSku_num(String sku_num) {
        this.sku_num = encode("sku_num", sku_num);
    }

    public void setTno(String tno) {
        this.tno = encode("tno", tno);
    }

    public void setTuan_flag(String tuan_flag) {
        this.tuan_flag = encode("tuan_flag", tuan_flag);
    }

    public void setZid(String zid) {
        this.zid = encode("zid", zid);
    }

    @Override
    public String toString() {
        // With no setters called, the output is "?id=&zid=&tno=" and so on, with empty values for
        // every field except pub_page_from.
        return getId() + getZid() + getTno() + getSku_num() + getSku_name() + getCur_price() + getPub_page_from() + getTuan_flag() + getBuy_count();
    }
}
