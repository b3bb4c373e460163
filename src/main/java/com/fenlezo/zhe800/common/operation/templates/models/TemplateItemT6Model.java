/*
 * Turns one JSON object into a keyed list of module records. The outer constructor reads "key" and
 * walks the "modules" array, building one ModulesBean per element from its fields. A module that
 * throws while being built is printed and skipped, so the list keeps every other module in its
 * original order. ModulesBean copies each field with opt reads and keeps a sentinel publish status
 * when that field is absent. It leaves t6DealType for callers to set after parsing.
 */
package com.fenlezo.zhe800.common.operation.templates.models;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TemplateItemT6Model {
     public String key;
     /**
      * After construction this is always a list, possibly empty when the array is missing or
      * empty; only setModules can make it null.
      */
     public List<ModulesBean> modules;

     public TemplateItemT6Model(JsonObjectWrapper jsonObjectWrapper) {
        this.key = jsonObjectWrapper.getString("key");
        this.modules = new ArrayList<ModulesBean>();
        JsonArrayWrapper modulesList = jsonObjectWrapper.getJSONArray("modules");
        // Both a null array and a zero length leave the list empty without entering the loop.
        if (modulesList != null && modulesList.length() > 0) {
            for (int i = 0; i < modulesList.length(); i++) {
                // The try sits inside the loop so one bad element drops only itself; with three
                // elements where the second throws, the list ends with the first and third.
                try {
                    ModulesBean item = new ModulesBean(modulesList.getObject(i));
                    this.modules.add(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

     public String getKey() {
          return this.key;
     }

     public List<ModulesBean> getModules() {
          return this.modules;
     }

     public void setKey(String key) {
          this.key = key;
     }

     public void setModules(List<ModulesBean> modules) {
          this.modules = modules;
     }

     public static class ModulesBean {
          public int id;
          public int deal_id = 0;
          public String zid;
          public int point;
          public String value;
          public String title = "";
          public String begin_time;
          public String expire_time;
          public int oos = 0;
          public String image_url;
          public int list_price;
          public int price;
          /**
           * -11 stays only when the JSON has no publish_status key; the has check below keeps
           * optInt from replacing it.
           */
          public int publish_status = -11;
          /**
           * Not read from the JSON; stays 0 unless setT6DealType is called.
           */
          public int t6DealType = 0;
          public int shop_type;
          public int goods_type;
          public String static_key;


          /**
           * Each field is copied from the key of the same name, except t6DealType; missing keys
           * get whatever the wrapper's opt methods return.
           */
          public ModulesBean(JsonObjectWrapper modules) {
              this.id = modules.optInt("id");
              this.deal_id = modules.optInt("deal_id");
              this.zid = modules.optString("zid");
              this.point = modules.optInt("point");
              this.value = modules.optString("value");
              this.title = modules.optString("title");
              this.begin_time = modules.optString("begin_time");
              this.expire_time = modules.optString("expire_time");
              this.oos = modules.optInt("oos");
              this.image_url = modules.optString("image_url");
              this.list_price = modules.optInt("list_price");
              this.price = modules.optInt("price");
              // With the key present its value is used even if it is 0, so a module sent with
              // publish_status 0 reports 0, not -11.
              if (modules.has("publish_status")){
                  this.publish_status = modules.optInt("publish_status");
              }
              this.shop_type = modules.optInt("shop_type");
              this.goods_type = modules.optInt("goods_type");
              this.static_key = modules.optString("static_key");
          }

          public String getBegin_time() {
               return this.begin_time;
          }

          public int getDeal_id() {
               return this.deal_id;
          }

          public String getExpire_time() {
               return this.expire_time;
          }

          public int getGoods_type() {
               return this.goods_type;
          }

          public int getId() {
               return this.id;
          }

          public String getImage_url() {
               return this.image_url;
          }

          public int getList_price() {
               return this.list_price;
          }

          public int getOos() {
               return this.oos;
          }

          public int getPoint() {
               return this.point;
          }

          public int getPrice() {
               return this.price;
          }

          public int getPublish_status() {
               return this.publish_status;
          }

          public int getShop_type() {
               return this.shop_type;
          }

          public String getStatic_key() {
               // Turns a missing static key into an empty string, so callers get "" instead of
               // null; toString on a String returns the same string.
               return static_key != null ? static_key.toString() : "";
          }

          public int getT6DealType() {
               return t6DealType;
          }

          public String getTitle() {
               return this.title;
          }

          public String getValue() {
               return this.value;
          }

          public String getZid() {
               return this.zid;
          }

          public void setBegin_time(String begin_time) {
               this.begin_time = begin_time;
          }

          public void setDeal_id(int deal_id) {
               this.deal_id = deal_id;
          }

          public void setExpire_time(String expire_time) {
               this.expire_time = expire_time;
          }

          public void setGoods_type(int goods_type) {
               this.goods_type = goods_type;
          }

          public void setId(int id) {
               this.id = id;
          }

          public void setImage_url(String image_url) {
               this.image_url = image_url;
          }

          public void setList_price(int list_price) {
               this.list_price = list_price;
          }

          public void setOos(int oos) {
               this.oos = oos;
          }

          public void setPoint(int point) {
               this.point = point;
          }

          public void setPrice(int price) {
               this.price = price;
          }

          public void setPublish_status(int publish_status) {
               this.publish_status = publish_status;
          }

          public void setShop_type(int shop_type) {
               this.shop_type = shop_type;
          }

          public void setStatic_key(String static_key) {
               this.static_key = static_key;
          }

          public void setT6DealType(int t6DealType) {
               this.t6DealType = t6DealType;
          }

          public void setTitle(String title) {
               this.title = title;
          }

          public void setValue(String value) {
               this.value = value;
          }

          public void setZid(String zid) {
               this.zid = zid;
          }
     }
}
