/*
 * Holds one welfare raffle or auction deal built from server JSON. It can be built from a full
 * deal object, or from a response string that carries a "deal" object and a "last_bider" object.
 * The full constructor copies scalar fields, image URLs, postage, winners and plain sku items. It
 * then turns "stock_sku" into two linked views of a two-level sku. parsePropMap1 groups each
 * first-level choice with its second-level options and collects the distinct values of each level.
 * parsePropMap2 reads that result, inverts the grouping and totals stock per value, so it must run
 * after parsePropMap1.
 */
package com.fenlezo.tao800.sign.integral.beans;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ClickableItem;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.PageState;
import unnamed.StringUtil;

/**
 * 福利网站抽奖活动商品
 */
public class WelfareRaffleDeals implements Serializable,ClickableItem {

    private static final long serialVersionUID = -3166225077376326722L;
    public static final String ORDER_SOURCE_SHOP = "9";// 福利商店
    public String id;
    public static final String key = "|";
    public static final String head = "zbb";
    public int join_count;
    public int status;
    public int price;
    public String url_name;
    public String image_url_small;
    public String image_url_normal;
    public String image_url_big;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String image_url_si4;
    public String title;
    public String end_time;
    public String begin_time;
    public int required_integral;//展示给用户的
    public int required_real_jifen;//真实用户用的积分
    public int required_user_rank;
    public int total_count;
    public String props;//sku item 原始数据
    public String description;
    public List<PropsItem> propsItems;//是后台返回的所有item数据
    public List<WinnerUser> winnerUsers;
    public String memo;// 备注类型
    public int memo_must;// 备注是否必填
    public int no_addr; // 是否收集地址 1表示不收集
    public String enjoy_title;//活动独有标识
    /**
     * Source type and id default to empty strings rather than null and change only through
     * setCTypeAndCId; in the shown code only toString reads them.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";
    public int deal_type;// 抽奖商品类型
    public String seller_id;
    public String desc;
    /**
     * Filled from keys "0" to "5" of request_jifen_list only when that object is present;
     * otherwise all six stay null.
     */
    public String zid_0;//用户请求用积分类型集合记录
    public String zid_1;
    public String zid_2;
    public String zid_3;
    public String zid_4;
    public String zid_5;
    /**
     * Stays 0 when cur_price is absent, just as maxCount stays 0 without max_buy_limit.
     */
    public int deal_cur_price; //实际要用的积分
    public int maxCount; //最大购买数量
    public String z_id;
    
    public SkuPropsItem mSkuProp1;
    public SkuPropsItem mSkuProp2;
    
    public PostInfo mPostInfo;
    
    /**
     * First-level sku items that parsePropMap1 takes from each prop_1 with a non-empty vId; no
     * duplicate check is made, so two stock_sku members with equal prop_1 values both appear here.
     */
    public ArrayList<SkuPropsItem> propsItems1 = new ArrayList<SkuPropsItem>();
    /**
     * Distinct second-level sku items in first-seen order; parsePropMap1 adds a prop_2 item only
     * if its vId is non-empty and no stored item has the same vId, so every element here has a
     * non-empty vId.
     */
    public ArrayList<SkuPropsItem> propsItems2 = new ArrayList<SkuPropsItem>();

    /**
     * Each stock_sku member's prop_1 item mapped to all of its prop_2 items; null when stock_sku
     * is absent or null. SkuPropsItem does not override equals or hashCode, so keys match by
     * identity and entries sharing a vId stay separate.
     */
    public HashMap<SkuPropsItem, ArrayList<SkuPropsItem>> skuProosMap1;
    /**
     * Inverse view built by parsePropMap2: each propsItems2 element mapped to the prop_1 keys
     * whose lists hold an item with the same vId.
     */
    public HashMap<SkuPropsItem, ArrayList<SkuPropsItem>> skuProosMap2;

    /**
     * prop_1 vId to the sum of scort_count over that entry's prop_2 list; a later entry with the
     * same vId overwrites an earlier one.
     */
    public HashMap<String, Integer> mStoreCountMap1;
    /**
     * prop_2 vId to the sum of its scort_count over every stock_sku member that offers it.
     */
    public HashMap<String, Integer> mStoreCountMap2;

    /**
     * One sku value. For prop_2 items the count and prices come from their "property" object; a
     * prop_1 item gets them only when they are copied from a prop_2 item that has no vId.
     */
    public static class SkuPropsItem implements Serializable {
        public String p_id;
        public String p_name;
        public String v_id;
        public String v_name;
        public String v_picture;
        public int scort_count;
        public String p_cur_price;
        public String p_org_price;
        
    }

    /**
     * Postage data from the "post" object; postType holds post_type, the constants below label its
     * values 0 and 1, and the price fields keep the strings as received.
     */
    public static class PostInfo implements Serializable{
        public static final int FREE_TYPE = 0; // 免邮
        public static final int NO_FREE_TYPE = 1; // 不免邮
        public int postType;
        public String noFree;// 免邮的策略
        public String firstPostPrice;
        public String addPostPrice;

    }
    
    public String auction_end_time;//拍卖活动结束时间
    public int auctionScore; // 当前燃烧积分数
    public int auctionStatus;
    public int minAddIntegral; //最小加价积分
    public String userId;
    
    public WelfareRaffleDeals() {
    }

    /**
     * Overwrites both source fields together; passing null replaces the empty-string defaults with
     * null.
     */
    public void setCTypeAndCId(String cType, String cId) {
        mSourceType = cType;
        mSourceTypeId = cId;
    }

    /**
     * One entry of sku.items, built by parsePropsItems; oos and stock are stored as given and
     * never checked against each other.
     */
    public static class PropsItem implements Serializable {
        public String id;
        public String name;
        public boolean oos;// 该规格是否已售完，true为完了，false为有货
        public int stock;// 当前库存

    }

    public static class IntegralList implements Serializable {
    }

    /**
     * One entry of the users array, built by parseWinnerUsers.
     */
    public static class WinnerUser implements Serializable {
        public String id;// 中奖id
        public String user_name;// 中奖用户名
    }

    /**
     * Fills the deal from a full deal object. Keys guarded by has() leave their field at 0 or null
     * when absent. The other keys are read with no check, so what a missing one yields depends on
     * JsonObjectWrapper.
     */
    public WelfareRaffleDeals(JsonObjectWrapper jsonObject) throws Exception {
        id = jsonObject.getString("id");
        status = jsonObject.getInt("status");
        title = jsonObject.getString("title");
        price = jsonObject.getInt("price");
        url_name = jsonObject.getString("url_name");
        if (jsonObject.has("image_url")) {
            JsonObjectWrapper obj = jsonObject.getObject("image_url");
            if (obj != null) {
                image_url_small = obj.getString("small");
                image_url_big = obj.getString("big");
                image_url_normal = obj.getString("normal");
                image_url_si1 = obj.getString("si1");
                image_url_si2 = obj.getString("si2");
                image_url_si3 = obj.getString("si3");
                image_url_si4 = obj.getString("si4");
            }
        }
        end_time = jsonObject.getString("ended_at");
        begin_time = jsonObject.getString("begun_at");
        description = jsonObject.getString("description");
        required_user_rank = jsonObject.getInt("required_user_rank");
        required_integral = jsonObject.getInt("required_jifen");
        // Stays 0 when the key is absent, so a zero cost and a missing value look the same to
        // callers.
        if(jsonObject.has("required_real_jifen")){
        	required_real_jifen = jsonObject.getInt("required_real_jifen");
        }
        total_count = jsonObject.getInt("total_count");
        join_count = jsonObject.getInt("join_count");

        if (jsonObject.has("sku")) {
            JsonObjectWrapper skuObj = jsonObject.getObject("sku");
            if (skuObj != null) {
                props = skuObj.getString("props");
                // A null items array gives an empty list, not null.
                propsItems = parsePropsItems(skuObj.getArray("items"));
            }
        }
        if (jsonObject.has("request_jifen_list")) {
            JsonObjectWrapper requestObj = jsonObject.getObject("request_jifen_list");
            if (requestObj != null) {
                zid_0 = requestObj.getString("0");
                zid_1 = requestObj.getString("1");
                zid_2 = requestObj.getString("2");
                zid_3 = requestObj.getString("3");
                zid_4 = requestObj.getString("4");
                zid_5 = requestObj.getString("5");
            }
        }
        memo = jsonObject.getString("memo");
        if (jsonObject.has("enjoy_title")) {
            enjoy_title = jsonObject.getString("enjoy_title");
        }
        memo_must = jsonObject.getInt("must_memo");
        no_addr = jsonObject.getInt("no_addr");

        // stock_sku
        parsePropMap1(jsonObject);
        // Reads skuProosMap1 and propsItems2 as left by the previous call; with no stock_sku it
        // returns at once and all three derived maps stay null.
        parsePropMap2();

        // 实际消耗集分宝数
        if (jsonObject.has("cur_price")) {
            deal_cur_price = jsonObject.getInt("cur_price");
        }
        // 最大购买数量
        if (jsonObject.has("max_buy_limit")) {
            maxCount = jsonObject.getInt("max_buy_limit");
        }
        if (jsonObject.has("zid")) {
            z_id = jsonObject.getString("zid");
        }
        
        // 邮费商品信息
        if(jsonObject.has("post")){
            JsonObjectWrapper obj = jsonObject.getObject("post");
            if(obj != null ){
                mPostInfo = new PostInfo();
                mPostInfo.postType = obj.getInt("post_type");
                mPostInfo.noFree = obj.getString("no_free");
                mPostInfo.firstPostPrice = obj.getString("first_post_price");
                mPostInfo.addPostPrice = obj.getString("add_post_price");
            }
        }
        
        // 中奖用户
        if (jsonObject.has("users")) {
            // A null users array gives an empty list, while an absent key leaves winnerUsers null.
            winnerUsers = parseWinnerUsers(jsonObject.getArray("users"));
        }
        
        auction_end_time = jsonObject.getString("auction_end_time");
        auctionScore = jsonObject.getInt("max_consume_jifen");
        minAddIntegral = jsonObject.getInt("min_added_jifen");

        if (jsonObject.has("deal_type")) {
            deal_type = jsonObject.getInt("deal_type");
        }
        // seller_info
        if (jsonObject.has("seller_info")) {
            JsonObjectWrapper sellObj = jsonObject.getObject("seller_info");
            // seller_id is set only when seller_info is a non-null object that has the key.
            if (sellObj != null && sellObj.has("seller_id")) {
                seller_id = sellObj.getString("seller_id");
            }
        }
        if (jsonObject.has("desc")) {
            desc = jsonObject.getString("desc");
        }
    }
    
    /**
     * Builds a partial deal from a raw JSON string. It reads only the basic and auction fields
     * under "deal", plus auctionUserId from last_bider.user_id. Sku, postage, winner and stock
     * data stay unset, though propsItems1 and propsItems2 exist as empty lists from their
     * initializers. Without a "deal" key every deal field keeps its default.
     */
    public WelfareRaffleDeals(String jsondata) throws Exception {
        JsonObjectWrapper mJsonResultCode = new JsonObjectWrapper(jsondata);
        if (mJsonResultCode.has("deal")) {
            JsonObjectWrapper paramsJson = mJsonResultCode.getObject("deal");
            id = paramsJson.getString("id");
            status = paramsJson.getInt("status");
            title = paramsJson.getString("title");
            price = paramsJson.getInt("price");
            url_name = paramsJson.getString("url_name");
            description = paramsJson.getString("description");
            if (paramsJson.has("image_url")) {
                JsonObjectWrapper obj = paramsJson.getObject("image_url");
                if (obj != null) {
                    image_url_small = obj.getString("small");
                    image_url_big = obj.getString("big");
                    image_url_normal = obj.getString("normal");
                    image_url_si1 = obj.getString("si1");
                    image_url_si2 = obj.getString("si2");
                    image_url_si3 = obj.getString("si3");
                    image_url_si4 = obj.getString("si4");
                }
            }
            end_time = paramsJson.getString("ended_at");
            begin_time = paramsJson.getString("begun_at");
            required_user_rank = paramsJson.getInt("required_user_rank");
            if (paramsJson.has("enjoy_title")) {
                enjoy_title = paramsJson.getString("enjoy_title");
            }
            required_integral = paramsJson.getInt("required_jifen");
            total_count = paramsJson.getInt("total_count");
            join_count = paramsJson.getInt("join_count");
            
            //拍卖相关
            auction_end_time = paramsJson.getString("auction_end_time");
            auctionScore = paramsJson.getInt("max_consume_jifen");
            minAddIntegral = paramsJson.getInt("min_added_jifen");
        }

        if (mJsonResultCode.has("last_bider")) {
            JsonObjectWrapper user = mJsonResultCode.getObject("last_bider");
            if (user != null) {
                if (user.has("user_id")) {
                    auctionUserId = user.getString("user_id");
                }
            }
        }
    }
    
    /**
     * Id of the last bidder, set only by the string constructor and only when last_bider has a
     * user_id.
     */
    public String auctionUserId;
    
    /**
     * Walks every member of stock_sku; each member is an object with an optional prop_1 object and
     * an optional prop_2 array. Each member becomes one map entry, and the walk also appends to
     * propsItems1 and propsItems2.
     */
    private void parsePropMap1(JsonObjectWrapper jsonObject) {
        if (jsonObject.has("stock_sku")) {
            JsonObjectWrapper obj = jsonObject.getObject("stock_sku");
            // A missing or null stock_sku object ends parsing here, leaving skuProosMap1 null,
            // which parsePropMap2 treats as nothing to do.
            JsonObject json = obj == null ? null : obj.job;
            if (json == null) {
                return;
            }
            Set<Map.Entry<String, JsonElement>> keys = json.entrySet();
            skuProosMap1 = new HashMap<WelfareRaffleDeals.SkuPropsItem, ArrayList<SkuPropsItem>>();

            for (Map.Entry<String, JsonElement> entry : keys) {
                String key = entry.getKey();
                // Gson's getAsJsonObject casts the member value, so every stock_sku value must be
                // a JSON object.
                JsonObjectWrapper wrapper =
                        new JsonObjectWrapper(json.getAsJsonObject(key));
                // A fresh pp1 is made per member even without prop_1, so such a member still gets
                // a map entry keyed by an item with empty fields.
                SkuPropsItem pp1 = new SkuPropsItem();
                ArrayList<SkuPropsItem> pp2s = new ArrayList<SkuPropsItem>();
                if (wrapper != null) {
                    if (wrapper.has("prop_1")) {
                        JsonObjectWrapper wrapper1 = wrapper.getObject("prop_1");
                        if (wrapper1 != null) {
                            pp1.p_id = wrapper1.getString("pId");
                            pp1.p_name = wrapper1.getString("pName");
                            pp1.v_id = wrapper1.getString("vId");
                            pp1.v_name = wrapper1.getString("vName");
                            pp1.v_picture = wrapper1.getString("vPicture");
                        }
                        // Only prop_1 items with a vId become listed first-level values.
                        if (!StringUtil.isEmpty(pp1.v_id)) {
                            propsItems1.add(pp1);
                        }

                    }
                    if (wrapper.has("prop_2")) {
                        JsonArrayWrapper wrapper2 = wrapper.getArray("prop_2");
                        if (wrapper2 != null && wrapper2.length() > 0) {
                            int size = wrapper2.length();
                            for (int i = 0; i < size; i++) {
                                SkuPropsItem pp2 = new SkuPropsItem();
                                JsonObjectWrapper wrapper3 = wrapper2.getObject(i);
                                if (wrapper3 != null) {
                                    pp2.p_id = wrapper3.getString("pId");
                                    pp2.p_name = wrapper3.getString("pName");
                                    pp2.v_id = wrapper3.getString("vId");
                                    pp2.v_name = wrapper3.getString("vName");
                                    pp2.v_picture = wrapper3.getString("vPicture");
                                    if (wrapper3.has("property")) {
                                        JsonObjectWrapper wrapper4 =
                                                wrapper3.getObject("property");
                                        if (wrapper4 != null) {
                                            pp2.scort_count =
                                                    wrapper4.getInt("activeProductCount");
                                            pp2.p_cur_price = wrapper4.getString("curPrice");
                                            pp2.p_org_price = wrapper4.getString("orgPrice");
                                        }
                                    }
                                }
                                // Every prop_2 element goes into this member's list, even one
                                // without a vId; only propsItems2 is filtered.
                                pp2s.add(pp2);
                                if (propsItems2 != null) {
                                    // First prop_2 item seen overall: keep it if it has a vId.
                                    // Otherwise the member has no real second level, and a
                                    // non-zero count or any price on the empty item is copied onto
                                    // pp1. The single first-level choice then carries its own
                                    // stock and price.
                                    if (propsItems2.size() == 0) {
                                        if (!StringUtil.isEmpty(pp2.v_id)) {
                                            propsItems2.add(pp2);
                                        } else {
                                            if (pp2.scort_count > 0
                                                    || !StringUtil.isEmpty(pp2.p_cur_price)
                                                    || !StringUtil.isEmpty(pp2.p_org_price)) {
                                                pp1.scort_count = pp2.scort_count;
                                                pp1.p_cur_price = pp2.p_cur_price;
                                                pp1.p_org_price = pp2.p_org_price;
                                            }
                                        }
                                    } else {
                                        // Linear search by vId; a match breaks because the value
                                        // is already known. Reaching the last index with no match
                                        // applies the same add-or-copy rule as above. Example:
                                        // list [red], pp2 blue: j=0 misses and is last, so blue is
                                        // added; j=1 then compares blue with itself and breaks.
                                        for (int j = 0; j < propsItems2.size(); j++) {
                                            // Stored vIds are never empty, so an item without a
                                            // vId never matches and always reaches the last-index
                                            // branch.
                                            if (propsItems2.get(j).v_id.equals(pp2.v_id)) {
                                                break;
                                            } else if (j == propsItems2.size() - 1) {
                                                if (!StringUtil.isEmpty(pp2.v_id)) {
                                                    propsItems2.add(pp2);
                                                } else {
                                                    if (pp2.scort_count > 0
                                                            || !StringUtil.isEmpty(pp2.p_cur_price)
                                                            || !StringUtil.isEmpty(pp2.p_org_price)) {
                                                        pp1.scort_count = pp2.scort_count;
                                                        pp1.p_cur_price = pp2.p_cur_price;
                                                        pp1.p_org_price = pp2.p_org_price;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                skuProosMap1.put(pp1, pp2s);
                LogUtil.d("------------key = " + key);
            }
        }
    }
    
    /**
     * Inverts skuProosMap1 and totals stock. For each distinct prop_2 value it scans all entries,
     * collects the prop_1 key of every list item with that vId, and sums their scort_count.
     * Example: A to [X(3), Y(2)] and B to [X(4)] give skuProosMap2 X to [A, B] and Y to [A]. They
     * give mStoreCountMap2 X to 7 and Y to 2, and mStoreCountMap1 A to 5 and B to 4.
     */
    public void parsePropMap2() {
        // Without stock_sku data the three derived maps keep their current value, which is null
        // right after construction.
        if (skuProosMap1 == null || skuProosMap1.isEmpty()) {
            return;
        }
        // Each call replaces the three maps with new ones, so repeated calls never add to old
        // totals.
        skuProosMap2 = new HashMap<WelfareRaffleDeals.SkuPropsItem, ArrayList<SkuPropsItem>>();
        mStoreCountMap1 = new HashMap<String, Integer>();
        mStoreCountMap2 = new HashMap<String, Integer>();
        // A single-level sku, with no prop_2 value carrying a vId, leaves all three maps empty;
        // mStoreCountMap1 is filled only when a second level exists.
        if (!ListUtil.isEmpty(propsItems2)) {
            for (int i = 0, count = propsItems2.size(); i < count; i++) {
                ArrayList<SkuPropsItem> props = new ArrayList<WelfareRaffleDeals.SkuPropsItem>();
                int totalStock = 0;
                for (Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>> entry : skuProosMap1.entrySet()) {
                    SkuPropsItem mKey = entry.getKey();
                    ArrayList<SkuPropsItem> mVal = entry.getValue();
                    if (!ListUtil.isEmpty(mVal)) {
                        // Total of all prop_2 counts in this entry; it is recomputed for every
                        // prop_2 value with the same result, and the put below rewrites the same
                        // number.
                        int totalStockId=0;
                        for (int j = 0; j < mVal.size(); j++) {
                            totalStockId=totalStockId+mVal.get(j).scort_count;
                            // propsItems2 elements always have a vId, so equals is called on a
                            // non-null value; list items with a null vId never match. A list
                            // holding the same vId twice adds its key twice.
                            if (propsItems2.get(i).v_id.equals(mVal.get(j).v_id)) {
                                totalStock= totalStock+mVal.get(j).scort_count;
                                props.add(mKey);
                            }
                        }
                        // Keyed by vId, so two entries sharing a prop_1 vId keep only the total of
                        // the one visited last in HashMap order.
                        mStoreCountMap1.put(mKey.v_id, totalStockId);
                    }
                }
                // The total is stored even when it is 0, so a value whose items all have count 0
                // is still present in the map.
                mStoreCountMap2.put(propsItems2.get(i).v_id, totalStock);
                skuProosMap2.put(propsItems2.get(i), props);
            }
        }
    }

    /**
     * A null array gives an empty list; each element is read as an object with id and user_name.
     */
    private List<WinnerUser> parseWinnerUsers(JsonArrayWrapper jsonArrayWrapper) {
        List<WinnerUser> winnerUsers = new ArrayList<WelfareRaffleDeals.WinnerUser>();
        if (jsonArrayWrapper == null) {
            return winnerUsers;
        }
        for (int i = 0; i < jsonArrayWrapper.length(); i++) {
            JsonObjectWrapper winnerJsonObject = jsonArrayWrapper.getObject(i);
            WinnerUser winnerUser = new WinnerUser();
            winnerUser.id = winnerJsonObject.getString("id");
            winnerUser.user_name = winnerJsonObject.getString("user_name");
            winnerUsers.add(winnerUser);
        }
        return winnerUsers;
    }

    /**
     * A null array gives an empty list; each element supplies id, name, oos and stock, and oos is
     * logged at debug level.
     */
    private List<PropsItem> parsePropsItems(JsonArrayWrapper jsonArrayWrapper) {
        List<PropsItem> propsItems = new ArrayList<WelfareRaffleDeals.PropsItem>();
        if (jsonArrayWrapper == null) {
            return propsItems;
        }
        for (int i = 0; i < jsonArrayWrapper.length(); i++) {
            JsonObjectWrapper itemJsonObject = jsonArrayWrapper.getObject(i);
            PropsItem propsItem = new PropsItem();
            propsItem.id = itemJsonObject.getString("id");
            propsItem.name = itemJsonObject.getString("name");
            propsItem.oos = itemJsonObject.getBoolean("oos");
            propsItem.stock = itemJsonObject.getInt("stock");
            LogUtil.d("----------oos---------" + propsItem.oos);
            propsItems.add(propsItem);
        }
        return propsItems;
    }
    
    @Override
    public void analysis_A(int age_infant, PageState fromPageType, Object[] extraObject) {
    }

    /**
     * Lists most fields, the derived sku maps included, but leaves out required_real_jifen,
     * enjoy_title and the zid fields. Nested SkuPropsItem, PostInfo, PropsItem and WinnerUser
     * values print in Object's default form, since none of them overrides toString.
     */
    @Override
    public String toString() {
        return "WelfareRaffleDeals{" +
                "id='" + id + '\'' +
                ", join_count=" + join_count +
                ", status=" + status +
                ", price=" + price +
                ", url_name='" + url_name + '\'' +
                ", image_url_small='" + image_url_small + '\'' +
                ", image_url_normal='" + image_url_normal + '\'' +
                ", image_url_big='" + image_url_big + '\'' +
                ", image_url_si1='" + image_url_si1 + '\'' +
                ", image_url_si2='" + image_url_si2 + '\'' +
                ", image_url_si3='" + image_url_si3 + '\'' +
                ", image_url_si4='" + image_url_si4 + '\'' +
                ", title='" + title + '\'' +
                ", end_time='" + end_time + '\'' +
                ", begin_time='" + begin_time + '\'' +
                ", required_integral=" + required_integral +
                ", required_user_rank=" + required_user_rank +
                ", total_count=" + total_count +
                ", props='" + props + '\'' +
                ", description='" + description + '\'' +
                ", propsItems=" + propsItems +
                ", winnerUsers=" + winnerUsers +
                ", memo='" + memo + '\'' +
                ", memo_must=" + memo_must +
                ", no_addr=" + no_addr +
                ", deal_type=" + deal_type +
                ", seller_id='" + seller_id + '\'' +
                ", desc='" + desc + '\'' +
                ", deal_cur_price=" + deal_cur_price +
                ", maxCount=" + maxCount +
                ", z_id='" + z_id + '\'' +
                ", mSkuProp1=" + mSkuProp1 +
                ", mSkuProp2=" + mSkuProp2 +
                ", mPostInfo=" + mPostInfo +
                ", propsItems1=" + propsItems1 +
                ", propsItems2=" + propsItems2 +
                ", skuProosMap1=" + skuProosMap1 +
                ", skuProosMap2=" + skuProosMap2 +
                ", mStoreCountMap1=" + mStoreCountMap1 +
                ", mStoreCountMap2=" + mStoreCountMap2 +
                ", auction_end_time='" + auction_end_time + '\'' +
                ", auctionScore=" + auctionScore +
                ", auctionStatus=" + auctionStatus +
                ", minAddIntegral=" + minAddIntegral +
                ", userId='" + userId + '\'' +
                ", auctionUserId='" + auctionUserId + '\'' +
                ", mSourceType='" + mSourceType + '\'' +
                ", mSourceTypeId='" + mSourceTypeId + '\'' +
                '}';
    }
}
