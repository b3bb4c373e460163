/*
 * Holds one deal parsed from server JSON, with flat public fields for basic data, auction points,
 * SKU stock, postage, winners and seller. Two constructors fill these fields. The String
 * constructor reads a wrapper holding a nested deal object and the last bidder. The JSONObject
 * constructor reads a flat deal, including SKU stock, postage, winners, seller and type. For SKU
 * data it calls parsePropMap1 first, which fills skuProosMap1, propsItems1 and propsItems2, and
 * then parsePropMap2, which reads those to build the reverse map and the per-value stock totals.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  福利抽奖deal 相关信息
 * @filename WelfareRaffleDeals
 */
public class WelfareRaffleDeals implements Serializable,ItemAnalysisable{

	private static final long serialVersionUID = -3166225077376326722L;

    public String id;
    public int status;
    public String title;
    public int price;
    public String url_name;
    public String image_url_small;
    public String image_url_big;
    public String image_url_normal;
    /**
     * end_time and begin_time keep the raw ended_at and begun_at strings without parsing.
     */
    public String end_time;
    public String begin_time;
    public String description;
    
    public String auction_end_time;
    public int auctionScore; //竞拍积分
    public int minAddIntegral;
    /**
     * auctionUserId is filled only by the String constructor, from last_bider.user_id.
     */
    public String auctionUserId;
    public String userId;
	public int auctionStatus;
  
    public int required_integral; //提积分范围
    public int required_user_rank; //等级
    public int total_count; 
    public int join_count;
    /**
     * props keeps sku.props as raw text, while propsItems is built from sku.items by
     * parsePropsItems.
     */
    public String props;
    public List<PropsItem> propsItems;
    public String memo;

  	public static final String ORDER_SOURCE_SHOP="9";
  

    public int memo_must;
    public int no_addr;
    /**
     * These lists are created here so parsePropMap1 can add to them. propsItems1 gets one prop_1
     * value per stock_sku key that has a vId, with no de-duplication. propsItems2 gets the
     * distinct prop_2 values in first-seen order.
     */
    public ArrayList<SkuPropsItem> propsItems1 = new ArrayList<SkuPropsItem>();
  	public ArrayList<SkuPropsItem> propsItems2 = new ArrayList<SkuPropsItem>();
  	/**
  	 * skuProosMap1 maps each stock_sku key's prop_1 item to all of its prop_2 items, and
  	 * skuProosMap2 maps each prop_2 value to the prop_1 items that offer it. SkuPropsItem does not
  	 * override equals or hashCode, so keys match by identity and two equal-looking items stay
  	 * separate entries.
  	 */
  	public HashMap<SkuPropsItem, ArrayList<SkuPropsItem>> skuProosMap1; // 属性，属性下的库存hashmap
  	public HashMap<SkuPropsItem, ArrayList<SkuPropsItem>> skuProosMap2; // 属性，属性下的库存hashmap
  	public SkuPropsItem mSkuProp1=null;
    public SkuPropsItem mSkuProp2=null;
    /**
     * mStoreCountMap1 maps a prop_1 vId to the total stock of its prop_2 items, and
     * mStoreCountMap2 maps a prop_2 vId to its total stock across all prop_1 items. Both stay null
     * until parsePropMap2 runs with a non-empty skuProosMap1.
     */
    public HashMap<String, Integer> mStoreCountMap1;
    public HashMap<String, Integer> mStoreCountMap2;

    /**
     * deal_cur_price, maxCount, z_id, deal_type, seller_id and desc are each read only behind a
     * has() check, so they keep 0 or null when their key is absent.
     */
    public int deal_cur_price;
    public int maxCount;
    public String z_id;
    
    public PostInfo mPostInfo;
    public List<WinnerUser> winnerUsers;
    
    
    public final static String key="|";
    public final static String head="zbb";
    
    public int deal_type;
    public String seller_id;
    public String desc;
    
    public WelfareRaffleDeals(){
    }

	/**
	 * The "deal" object supplies the basic and auction fields, and "last_bider" supplies
	 * auctionUserId; SKU, postage and winner fields stay unset here. Malformed text makes new
	 * JSONObject throw JSONException.
	 */
	public WelfareRaffleDeals(String json) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);

		if (jsonObj.has("deal")) {
			JSONObject object = jsonObj.optJSONObject("deal");
			id = object.optString("id");
			status = object.optInt("status");

			title = object.optString("title");
			price = object.optInt("price");
			url_name = object.optString("url_name");

			description = object.optString("description");
			// optString returns "" and optInt returns 0 for missing keys, so absent values read as
			// empty or zero. The image URLs stay null only when image_url is missing or is not an
			// object.
			if (object.has("image_url")) {
				JSONObject object_img = object.optJSONObject("image_url");
				if (object_img != null) {
					image_url_small = object_img.optString("small");
					image_url_big = object_img.optString("big");
					image_url_normal = object_img.optString("normal");
				}

			}
			end_time = object.optString("ended_at");
			begin_time = object.optString("begun_at");

			required_user_rank = object.optInt("required_user_rank");
			required_integral = object.optInt("required_jifen");
			total_count = object.optInt("total_count");
			join_count = object.optInt("join_count");

			auction_end_time = object.optString("auction_end_time");
			auctionScore = object.optInt("max_consume_jifen");
			minAddIntegral = object.optInt("min_added_jifen");
		}
		
		// auctionUserId stays null when last_bider is missing, is not an object, or lacks user_id.
		if (jsonObj.has("last_bider")) {

			JSONObject object = jsonObj.optJSONObject("last_bider");
			if(object!= null){
				if (object.has("user_id")) {
					auctionUserId = object.optString("user_id");
				}
			}
		}
		
		
	
	}
	
	
    /**
     * Reads a flat deal object, including SKU, postage, winner and seller data that the String
     * constructor does not handle.
     */
    public WelfareRaffleDeals(JSONObject object) throws JSONException{
        id = object.optString("id");
        status = object.optInt("status");

        title=object.optString("title");
        price=object.optInt("price");
        url_name=object.optString("url_name");
        
        if (object.has("image_url")) {
			JSONObject object_img = object.optJSONObject("image_url");
			if (object_img != null) {
				image_url_small = object_img.optString("small");
				image_url_big = object_img.optString("big");
				image_url_normal = object_img.optString("normal");
			}

		}
        
        end_time=object.optString("ended_at");
        begin_time=object.optString("begun_at");
        
        description = object.optString("description");
        
        required_user_rank = object.optInt("required_user_rank");
		required_integral = object.optInt("required_jifen");
		total_count = object.optInt("total_count");
		join_count = object.optInt("join_count");
		
		if(object.has("sku")){
			JSONObject sku_object = object.optJSONObject("sku");
			if(sku_object != null){
				props = sku_object.optString("props");
				propsItems = parsePropsItems(sku_object.optJSONArray("items"));
			}
		}
		
		memo = object.optString("memo");
		 memo_must=object.optInt("must_memo");
	     no_addr=object.optInt("no_addr");
	     
	     // parsePropMap1 must run first: parsePropMap2 returns at once unless skuProosMap1 is
	     // non-empty, and it iterates over propsItems2, which parsePropMap1 fills.
	     parsePropMap1(object);
	     parsePropMap2();
	     
	     
	     if(object.has("cur_price")){
	    	 deal_cur_price = object.optInt("cur_price");
	     }
	     
	     if(object.has("max_buy_limit")){
	    	 maxCount = object.optInt("max_buy_limit");
	     }
	     
	     
	     
	     if(object.has("zid")){
	    	 z_id = object.optString("zid");
	     }
	     
	     if(object.has("post")){
	    	 
	    	  JSONObject postObj = object.optJSONObject("post");
	    	  if(postObj != null){
	    		  // mPostInfo is created only when post is an object, and its price fields stay
	    		  // strings.
	    		  mPostInfo = new PostInfo();
	    		  mPostInfo.postType = postObj.optInt("post_type");
	    		  mPostInfo.noFree = postObj.optString("no_free");
	    		  mPostInfo.firstPostPrice = postObj.optString("first_post_price");
	    		  mPostInfo.addPostPrice = postObj.optString("add_post_price");
	    		  
	    	  }
	     }
	     
	     
	     // winnerUsers stays null when users is absent, but becomes an empty list when users is
	     // present and is not an array.
	     if(object.has("users")){
	    	 winnerUsers = parseWinnerUsers(object.optJSONArray("users"));
	     }
	     
	     auction_end_time = object.optString("auction_end_time");
	     auctionScore = object.optInt("max_consume_jifen");
	     minAddIntegral = object.optInt("min_added_jifen");
	     
	     if (object.has("deal_type")) {
				deal_type = object.optInt("deal_type");
	     }
	     
	     if (object.has("seller_info")) {
				// getJSONObject throws JSONException when seller_info is not an object, which ends
				// the constructor.
				JSONObject obj = object.getJSONObject("seller_info");
				if (obj != null) {
					if(obj.has("seller_id")){
					seller_id = obj.optString("seller_id");
				}
				}
	      }
	      
	      if (object.has("desc")) {
				desc = object.optString("desc");
	      }
	   
    }
    
    /**
     * Walks each key of stock_sku, whose value holds one prop_1 object and a prop_2 array, and
     * maps the prop_1 item to the list of all its prop_2 items. The map is created only when
     * stock_sku has at least one key, so a missing or empty stock_sku leaves it null.
     */
    private void parsePropMap1(JSONObject object){
		if(object.has("stock_sku")){
			JSONObject stock_sku_object = object.optJSONObject("stock_sku");
			
			if(stock_sku_object != null ){
				Iterator<String> keys = stock_sku_object.keys();
				if(keys.hasNext()){
					skuProosMap1 = new HashMap<SkuPropsItem, ArrayList<SkuPropsItem>>();
				}
				while(keys.hasNext()){
					String key =  keys.next();
					// Keys that StringUtil.isNull rejects are skipped entirely and add nothing to
					// any list or map.
					if(!StringUtil.isNull(key)){
						JSONObject proObject =  stock_sku_object.optJSONObject(key);
						SkuPropsItem skuPropsItem1 = new SkuPropsItem();
						ArrayList<SkuPropsItem> skuPropsItemList = new ArrayList<SkuPropsItem>();
						// A prop_1 item is created even when prop_1 is missing, so the key still
						// maps its prop_2 list. Only an item with a vId enters propsItems1.
						if(proObject != null && proObject.has("prop_1")){
							JSONObject pro1_Object = proObject.optJSONObject("prop_1");
							if(pro1_Object != null){
								skuPropsItem1.p_id = pro1_Object.optString("pId");
								skuPropsItem1.p_name = pro1_Object.optString("pName");
								skuPropsItem1.v_id = pro1_Object.optString("vId");
								skuPropsItem1.v_name = pro1_Object.optString("vName");
								skuPropsItem1.v_picture = pro1_Object.optString("vPicture");
							}
							if(!StringUtil.isNull(skuPropsItem1.v_id)){
								propsItems1.add(skuPropsItem1);
							}
						}

						if(proObject != null && proObject.has("prop_2")){
							JSONArray pro2_ObjectArray = proObject.optJSONArray("prop_2");
							if(pro2_ObjectArray != null && pro2_ObjectArray.length() > 0){
								
								int length = pro2_ObjectArray.length();
								for(int i = 0; i < length; i++){
									SkuPropsItem item = new SkuPropsItem();
									JSONObject pro2_Object = pro2_ObjectArray.optJSONObject(i);
									
									if(pro2_Object != null){
										item.p_id = pro2_Object.optString("pId");
										item.p_name = pro2_Object.optString("pName");
										item.v_id = pro2_Object.optString("vId");
										item.v_name = pro2_Object.optString("vName");
										item.v_picture = pro2_Object.optString("vPicture");
										
										if(pro2_Object.has("property")){
											JSONObject  property_object = pro2_Object.optJSONObject("property");
											if(property_object != null){

												item.scort_count = property_object.optInt("activeProductCount");
												item.p_cur_price = property_object.optString("curPrice");
												item.p_org_price = property_object.optString("orgPrice");
											}
										}
									}
									
									// Every prop_2 entry goes into this key's list, even one with
									// no data, so its stock still counts later in parsePropMap2.
									skuPropsItemList.add(item);
									
									// An item enters propsItems2 only if its vId is non-empty and
									// not already present. The loop breaks on the first match and
									// reaches the last index only when nothing matched. A prop_2
									// entry without a vId copies its stock and prices onto the
									// prop_1 item when it has any of them. For example, keys {Red:
									// [S, M]} and {Blue: [S]} give propsItems2 [S, M].
									if(propsItems2 != null ){
										if(propsItems2.size() == 0){
											if(!StringUtil.isNull(item.v_id)){
												propsItems2.add(item);
											}else{
												if(!(item.scort_count > 0 || !StringUtil.isNull(item.p_cur_price) || !StringUtil.isNull(item.p_org_price))){
												}else{
													skuPropsItem1.scort_count = item.scort_count;
													skuPropsItem1.p_cur_price = item.p_cur_price;
													skuPropsItem1.p_org_price = item.p_org_price;
												}
	
											}
										}else{
											
											for(int index = 0; index < propsItems2.size(); index++){
												if(!propsItems2.get(index).v_id.equals(item.v_id)){
													if(index == propsItems2.size() - 1){
														if(!StringUtil.isNull(item.v_id)){
															propsItems2.add(item);
														}else{
															if(!(item.scort_count > 0 || !StringUtil.isNull(item.p_cur_price) || !StringUtil.isNull(item.p_org_price))){
															}else{
																skuPropsItem1.scort_count = item.scort_count;
																skuPropsItem1.p_cur_price = item.p_cur_price;
																skuPropsItem1.p_org_price = item.p_org_price;
															}
			
														}
													}
												}else{
													break;
												}
											}
										}
									}
								}
							}
							
						}
						skuProosMap1.put(skuPropsItem1, skuPropsItemList);
					}
					// Logs every key, including the empty ones skipped above.
					LogUtil.d("------------key = " + key);	
				}
				
			}
		}
		
	}
	
	/**
	 * 按第二属性建立对应的第一属性列表，并统计两种属性的库存数量
	 */
	public void parsePropMap2()
	{
		// Does nothing when parsePropMap1 produced no entries, which leaves skuProosMap2 and both
		// count maps null.
		if((skuProosMap1) == null || skuProosMap1.isEmpty()){
			return;
		}
		skuProosMap2 = new HashMap<SkuPropsItem, ArrayList<SkuPropsItem>>();
		mStoreCountMap1 =  new HashMap<String, Integer>();
		mStoreCountMap2 = new HashMap<String, Integer>();
		// For each prop_2 value, every skuProosMap1 entry is scanned. num1 totals that entry's
		// whole list under the prop_1 vId and is recomputed the same way on each pass. num2 adds
		// only the matching prop_2 stock, and the matching prop_1 key joins itemList. Example:
		// Red→[S:3, M:2] and Blue→[S:1] with propsItems2 [S, M] give Red=5, Blue=1, S=4, M=2, and
		// skuProosMap2 S→[Red, Blue], M→[Red].
		if (!Tao800Util.isEmpty(propsItems2)) {
			int length = propsItems2.size();
			for (int i = 0; i < length; i++) {
				int num1 = 0;
				int num2 = 0;
				ArrayList<SkuPropsItem> itemList = new ArrayList<SkuPropsItem>();
				Iterator<Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>>> iterator = skuProosMap1.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<SkuPropsItem, ArrayList<SkuPropsItem>> entry1 = iterator.next();

					num1=0;
					SkuPropsItem item = entry1.getKey();
					ArrayList<SkuPropsItem> itemArrayList = entry1.getValue();
					// An entry with an empty prop_2 list adds nothing and gets no mStoreCountMap1
					// entry.
					if (!Tao800Util.isEmpty(itemArrayList)) {
						for (int j = 0; j < itemArrayList.size(); j++) {
							num1 = num1 + itemArrayList.get(j).scort_count;
							if (propsItems2.get(i).v_id
									.equals(itemArrayList.get(j).v_id)) {
								num2 = num2 + itemArrayList.get(j).scort_count;

								itemList.add(item);
							}
						}

						mStoreCountMap1.put(item.v_id, num1);
					}
				}
				mStoreCountMap2.put(propsItems2.get(i).v_id, num2);
				if (!Tao800Util.isEmpty(itemList)) {
					skuProosMap2.put(propsItems2.get(i), itemList);
				} else {
					skuProosMap2.put(propsItems2.get(i), itemList);

				}

			}
		}

	}
    
    /**
     * Returns an empty list for a null array. Otherwise it returns one WinnerUser per element in
     * array order, with missing fields read as "".
     */
    private List<WinnerUser> parseWinnerUsers(JSONArray users){
    	List<WinnerUser> list = new ArrayList<WinnerUser>();
    	if(users == null){
    		return list;
    	}
    	for(int i = 0; i < users.length(); i++){
    		JSONObject obj = users.optJSONObject(i);
    		WinnerUser item = new WinnerUser();
    		item.id = obj.optString("id");
    		item.user_name = obj.optString("user_name");
    		list.add(item);
    	}
    	return list;
    }

    /**
     * Maps each element of sku.items to a PropsItem in order, with oos defaulting to false and
     * stock to 0. A null array gives an empty list.
     */
    private List<PropsItem> parsePropsItems(JSONArray items){
    	List<PropsItem> list = new ArrayList<PropsItem>();
    	if(items == null){
    		return list;
    	}
    	for(int i = 0; i < items.length(); i++){
    		JSONObject obj = items.optJSONObject(i);
    		PropsItem item = new PropsItem();
    		item.id = obj.optString("id");
    		item.name = obj.optString("name");
    		item.oos = obj.optBoolean("oos");
    		item.stock = obj.optInt("stock");
    		
    		LogUtil.d("----------oos---------" + item.oos);
    		list.add(item);
    	}
    	return list;
    }
    
    public static class WinnerUser implements Serializable{
    	
    	public String id;
    	public String user_name;
    	
    }
    
    public static class PropsItem implements Serializable{
    	public String id;
    	public String name;
    	public boolean oos;
    	public int stock;
    }
    
    public static class PostInfo implements Serializable{
    	
    	/**
    	 * Named values for postType, which holds whatever integer post_type carried.
    	 */
    	public final static int FREE_TYPE = 0;
    	public final static int NO_FREE_TYPE = 1;
    	
    	public int postType;
    	public String noFree;
    	public String firstPostPrice;
    	public String addPostPrice;
    	
    }
    
    /**
     * One attribute value. scort_count and the two prices come from a prop_2 entry's property
     * object, or are copied onto a prop_1 item from a prop_2 entry without a vId.
     */
    public static class SkuPropsItem implements Serializable{
		public String p_id; //属性id
		public String p_name;//属性名
		public String v_id; //属性id对应的值id
		public String v_name; //对应属性值
		public String v_picture ;
		public int scort_count; // 对应库存数量
		public String p_cur_price;
		public String p_org_price;
		
	}
    
    private String mSourceType = "";
	private String mSourceTypeId = "";
	
	public void setCTypeAndCId(String type, String cid){
		mSourceType = type;
		mSourceTypeId = cid;
	}

	@Override
	public void analysis_A(int index, Object[] t) {

	}

}
