/*
 * Holds one trade record read from a JSON object with get* calls, including two nested objects:
 * topics supplies the posted flag and both URLs, and image_url supplies three image sizes. Any
 * exception from a read propagates out of the constructor, so no partly filled instance reaches
 * the caller.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Trades implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String trade_id;
    public String deal;
    public String title;
    public int list_price;
    public String discount;
    public int price;
    public int read_status;
    public String score;
    public String create_time;
    public boolean has_posted;
    /**
     * url and create_url come from the nested topics object, not from the top level.
     */
    public String url;
    public String create_url;
    public String image_url_small;
    public String image_url_big;
    public String image_url_normal;

    public Trades(JsonObjectWrapper jsonTrades) throws Exception {
        id = jsonTrades.getString("id");
        deal = jsonTrades.getString("deal");
        title = jsonTrades.getString("title");
        list_price = jsonTrades.getInt("list_price");
        discount = jsonTrades.getString("discount");
        read_status = jsonTrades.getInt("read_status");
        title = jsonTrades.getString("title");
        price = jsonTrades.getInt("price");
        trade_id = jsonTrades.getString("trade_id");
        score = jsonTrades.getString("score");
        create_time = jsonTrades.getString("create_time");
        JsonObjectWrapper jsonTopics = jsonTrades.getJsonObject("topics");
        has_posted = jsonTopics.getBoolean("has_posted");
        url = jsonTopics.getString("url");
        create_url = jsonTopics.getString("create_url");

        JsonObjectWrapper jsonImageUrl = jsonTrades.getJsonObject("image_url");
        image_url_small = jsonImageUrl.getString("small");
        image_url_big = jsonImageUrl.getString("big");
        image_url_normal = jsonImageUrl.getString("normal");
    }
}
