/*
 * Holds one favorited shop built from a JSON object: seller details, ratings, the count of new
 * deals and an optional list of deals. The fields are public and the getters return them directly.
 * It also carries list-screen state: whether the shop is selected and its real position. It
 * implements DealInfo for statistics: it always asks to be counted, names its model "shoplist" and
 * passes its static key and position. Its other id getters return null, and the matching setters
 * store nothing.
 */
package com.fenlezo.tao800.user.modles;

import com.fenlezo.zhe800.common.models.SimpleDeal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DealInfo;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class ShopFavorite implements Serializable, DealInfo {
    public int seller_id;
    public String name;
    public String shop_url;
    public String new_shop_url;
    public int new_deals_count;
    public int seller_type;
    public String staticKey;
    public int credit_score;
    public int star_type;
    public int stars_count;
    public List<SimpleDeal> deals;
    /**
     * Selection flag for list screens; it is not read from JSON.
     */
    public boolean isSelected = false;
    /**
     * Position in the list, set by callers and reported through getItemIndex.
     */
    public int realPosition;

    public int getCredit_score() {
        return credit_score;
    }

    /**
     * Lazily stores an empty list when deals is null, so callers never get null and items they add
     * stay on this object.
     */
    public List<SimpleDeal> getDeals() {
        if (deals == null) {
            deals = new ArrayList<>();
        }
        return deals;
    }

    /**
     * Returns new_deals_count; there is no separate total-count field.
     */
    public int getDeals_count() {
        return new_deals_count;
    }

    public String getName() {
        return name;
    }

    public String getNew_shop_url() {
        return new_shop_url;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public int getSeller_type() {
        return seller_type;
    }

    public String getShop_url() {
        return shop_url;
    }

    public int getStar_type() {
        return star_type;
    }

    public int getStars_count() {
        return stars_count;
    }

    public ShopFavorite() {
    }

    /**
     * Reads each field by key through the opt readers; the JSON key "static_key" goes into
     * staticKey. The declared Exception covers failures while reading the deals array.
     */
    public ShopFavorite(JsonObjectWrapper res) throws Exception {
        seller_id = res.optInt("seller_id");
        name = res.optString("name");
        shop_url = res.optString("shop_url");
        new_shop_url = res.optString("new_shop_url");
        new_deals_count = res.optInt("new_deals_count");
        seller_type = res.optInt("seller_type");
        staticKey = res.optString("static_key");
        credit_score = res.optInt("credit_score");
        star_type = res.optInt("star_type");
        stars_count = res.optInt("stars_count");
        // deals is built only when the key is present; otherwise it stays null until getDeals
        // creates an empty list.
        if (res.has("deals")) {
            deals = new ArrayList<SimpleDeal>();
            JsonArrayWrapper arrayWrapper = res.getJSONArray("deals");
            JsonObjectWrapper object = null;
            // Each array element becomes a SimpleDeal in array order, so deals keeps the server
            // order.
            for (int i = 0; i < arrayWrapper.length(); i++) {
                object = arrayWrapper.getObject(i);
                SimpleDeal item = new SimpleDeal(object);
                deals.add(item);
            }
        }
    }


    public void setDeals(List<SimpleDeal> deals) {
        this.deals = deals;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getModelName() {
        return "shoplist";
    }

    public String getSourceType() {
        return null;
    }

    @Override
    public String getZid() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public void setSkid(String skid) {

    }

    public void setIaid(String iaid) {

    }

    @Override
    public String getItemIndex() {
        // Reports the position as text; for example, realPosition 3 gives "3".
        return realPosition + "";
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getStaticKey() {
        return staticKey;
    }
}
