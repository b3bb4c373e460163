/*
 * Builds an order from JSON that may arrive in several shapes. Flat order fields are gated on a
 * "score" key, followed by optional "topics", "deal", "other_order" and "addr" objects, and a
 * nested "order" object that repeats the order fields. Sections are read independently in that
 * sequence, so the nested "order" block, read last, overwrites values set by earlier sections.
 * Reads inside each section use get*, so one unreadable key stops the whole constructor with its
 * declared Exception.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class GiftOrders implements Serializable {
    /**
     * Order state codes offered to callers; this class stores the raw ints and never compares
     * against them.
     */
    public static final int WAIT_POST = 0;
    public static final int HAS_POST = 1;
    public static final int BUSINESS_SUCCESS = 3;
    public static final int BUSINESS_CANCEL = 4;
    public static final int BUSINESS_CLOSE = 5;
    public static final int ORDER_CONFIRM = 6;
    public static final int WAIT_PAY = -1;
    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public int memo;
    public String no;
    public int oversold;
    public String score;
    public int shipped_status;
    public int showed_status;
    public String updated_at;
    public String created_at;
    public String user_id;
    public String user_name;
    public String courier_name;
    public String courier_no;
    public String courier_name_no;
    public String shipped_at;
    public String sku_attr;
    public String tao_jifen_deal_id;
    //topics字段
    public String topics_url;
    public String topics_create_url;
    //deal字段
    public String url_name;
    public String title;
    public int price;
    public int cate_id;
    public int originPrice;
    public int raffle_status;
    public int join_count;
    public String required_jifen;
    public String join_time;
    public String result_time;
    public String image_url_small;
    public String image_url_big;
    public String image_url_normal;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String image_url_si4;
    //other_order
    public String name;
    public String phone_number;
    //其他
    public boolean isCashOrder;
    public String image;
    /**
     * Stays null unless the JSON has "addr" or "order"; either one replaces it with a new Address.
     */
    public Address address;

    public GiftOrders() {
    }

    public GiftOrders(JsonObjectWrapper object) throws Exception {
        // A top-level "score" key marks the flat shape. Once it is present, all eighteen keys read
        // below must be readable, including "cash_order" as a boolean.
        if (object.has("score")) {
            id = object.getString("id");
            memo = object.getInt("memo");
            no = object.getString("no");
            oversold = object.getInt("oversold");
            shipped_status = object.getInt("shipped_status");
            showed_status = object.getInt("showed_status");
            score = object.getString("score");
            updated_at = object.getString("updated_at");
            created_at = object.getString("created_at");
            user_id = object.getString("user_id");
            user_name = object.getString("user_name");
            courier_no = object.getString("courier_no");
            courier_name = object.getString("courier_name");
            courier_name_no = object.getString("courier_name_no");
            shipped_at = object.getString("shipped_at");
            isCashOrder = object.getBoolean("cash_order");
            sku_attr = object.getString("sku_attr");
            tao_jifen_deal_id = object.getString("tao_jifen_deal_id");
        }
        // Top-level topics supplies the two post URLs; a nested "order" read later overrides them.
        if (object.has("topics")) {
            JsonObjectWrapper jsonTopics = object.getJsonObject("topics");
            topics_url = jsonTopics.getString("url");
            topics_create_url = jsonTopics.getString("create_url");
        }
        if (object.has("deal")) {
            JsonObjectWrapper jsonDeal = object.getJsonObject("deal");
            url_name = jsonDeal.getString("url_name");
            title = jsonDeal.getString("title");
            price = jsonDeal.getInt("price");
            cate_id = jsonDeal.getInt("cate_id");

            // The original price comes from "list_price", while price holds the key "price".
            originPrice = jsonDeal.getInt("list_price");
            raffle_status = jsonDeal.getInt("raffle_status");
            join_count = jsonDeal.getInt("join_count");
            required_jifen = jsonDeal.getString("required_jifen");
            join_time = jsonDeal.getString("join_time");
            result_time = jsonDeal.getString("result_time");

            // Within a deal the image_url object is required and must hold all seven sizes.
            JsonObjectWrapper image_url = jsonDeal.getJsonObject("image_url");
            image_url_small = image_url.getString("small");
            image_url_big = image_url.getString("big");
            image_url_normal = image_url.getString("normal");
            image_url_si1 = image_url.getString("si1");
            image_url_si2 = image_url.getString("si2");
            image_url_si3 = image_url.getString("si3");
            image_url_si4 = image_url.getString("si4");
        }
        // other_order carries only a contact name and phone number.
        if (object.has("other_order")) {
            JsonObjectWrapper jsonOtherOrder = object.getJsonObject("other_order");
            name = jsonOtherOrder.getString("name");
            phone_number = jsonOtherOrder.getString("phone_number");
        }
        // A top-level "addr" fills a new Address; if "order" is also present, its own addr
        // replaces this one.
        if (object.has("addr")) {
            JsonObjectWrapper jsonAddress = object.getJsonObject("addr");
            address = new Address();
            address.consignee_name = jsonAddress.getString("consignee_name");
            address.info = jsonAddress.getString("info");
            address.phone_number = jsonAddress.getString("phone_number");
            address.telephone = jsonAddress.getString("telephone");
        }
        // Read last, so for JSON carrying both "addr" and "order" the final address, topics and
        // order fields come from inside "order". Here addr and topics are required, not optional
        // as they are at the top level.
        if (object.has("order")) {
            //订单
            JsonObjectWrapper jsonObjectWrapper = object.getJsonObject("order");
            //地址
            JsonObjectWrapper jsonAddress = jsonObjectWrapper.getJsonObject("addr");
            address = new Address();
            address.consignee_name = jsonAddress.getString("consignee_name");
            address.info = jsonAddress.getString("info");
            address.phone_number = jsonAddress.getString("phone_number");
            address.telephone = jsonAddress.getString("telephone");
            //订单中的Topics
            JsonObjectWrapper jsonTopics = jsonObjectWrapper.getJsonObject("topics");
            topics_url = jsonTopics.getString("url");
            topics_create_url = jsonTopics.getString("create_url");
            // This branch sets neither updated_at nor tao_jifen_deal_id, so those keep any value
            // from the flat branch or stay null.
            isCashOrder = jsonObjectWrapper.getBoolean("cash_order");
            id = jsonObjectWrapper.getString("id");
            created_at = jsonObjectWrapper.getString("created_at");
            memo = jsonObjectWrapper.getInt("memo");
            no = jsonObjectWrapper.getString("no");
            oversold = jsonObjectWrapper.getInt("oversold");
            score = jsonObjectWrapper.getString("score");
            shipped_status = jsonObjectWrapper.getInt("shipped_status");
            showed_status = jsonObjectWrapper.getInt("showed_status");
            sku_attr = jsonObjectWrapper.getString("sku_attr");
            user_id = jsonObjectWrapper.getString("user_id");
            user_name = jsonObjectWrapper.getString("user_name");
            courier_no = jsonObjectWrapper.getString("courier_no");
            courier_name = jsonObjectWrapper.getString("courier_name");
            shipped_at = jsonObjectWrapper.getString("shipped_at");
            courier_name_no = jsonObjectWrapper.getString("courier_name_no");
        }
    }

    /**
     * Plain holder for a shipping address, filled only by the enclosing constructor from either
     * "addr" object.
     */
    public static class Address implements Serializable {
        public String consignee_name;
        public String info;
        public String phone_number;
        public String telephone;
    }
}
