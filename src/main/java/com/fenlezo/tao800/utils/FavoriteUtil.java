/*
 * Keeps the user's favorite deals and shops in step between local storage and the server. On an
 * upgrade, postForiteToServer either uploads the ids held in the local DealTable/ShopTable or, if
 * both are empty, fetches the server's id lists. Fetched ids are cached in preferences as
 * comma-terminated strings under DEAL_FAVOR_KEY and SHOP_FAVOR_KEY, which the getters read. Shop
 * ids are edited in that string directly. Deal additions and removals are handed to AlService
 * through intents.
 */
package com.fenlezo.tao800.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.beans.DealTable;
import com.fenlezo.tao800.beans.ShopTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.services.AlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteUtil {

    /**
     * 升级的时候 提交用户收藏
     *
     */
    public static void postForiteToServer() {

        // The flag is cleared before any request starts, so the upload or fetch runs once per
        // upgrade even if the requests later fail.
        if(PreferencesUtils.getBoolean("is_upgrade")){
            PreferencesUtils.putBoolean("is_upgrade",false);
            String dealIds = DealTable.getInstance().getDealIds();
            String shopUrls = ShopTable.getInstance().getShopUrls();
            // With nothing stored locally there is nothing to upload, so the server's lists are
            // fetched to seed the preference cache.
            if(StringUtil.isNull(dealIds) && StringUtil.isNull(shopUrls)){
            	getDealFavoriteIds();
            	getShopFavoriteIds();
            }else{
            	if(!StringUtil.isNull(dealIds)){
            		postDealData(dealIds);
            	}
            	
            	if(!StringUtil.isNull(shopUrls)){
            		postShopData(shopUrls);
            	}
            }
        }
    }
	
	/**
     * 初始化收藏的商品(deals)数据
     */
    public static void getDealFavoriteIds() {
        // Asks the server for ids only; the reply is expected as an object whose "deals" array
        // holds them.
        final ParamBuilder param = new ParamBuilder();
        param.append("resultMode", "ids");

        final HttpRequester mHttpRequester = new HttpRequester();
        // Sends the cookie stored for ParamBuilder.DOMAIN, so the server can tell which user's
        // favorites to return.
        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().DEAL_FAVOR_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("----------status------------" + status + " ; " + result);
                try {
                    JSONArray jsonArray = new JSONObject(result).optJSONArray("deals");

                    // An empty or missing array leaves the previously cached string untouched
                    // rather than clearing it.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        String deals = "";
                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                            // Each id is followed by a comma, so [12, 34] becomes "12,34,", the
                            // same trailing-comma format that putFavorShopId and makeFavorIds
                            // produce.
                            deals += jsonArray.opt(i);
                            deals += ",";
                        }
                        if (!TextUtils.isEmpty(deals)) {
                            PreferencesUtils.putString("DEAL_FAVOR_KEY", deals);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        }, mHttpRequester);
    }
    
    public static String getFavorDealIds() {
        return PreferencesUtils.getString("DEAL_FAVOR_KEY");
    }
    
    /**
     * Adding a deal is not done here: AlService receives the id with key 3 and does the work; any
     * exception from starting the service is only logged.
     */
    public static void putFavorDealId(Activity mActivity, String dealId){
    	try{
        	Intent in = new Intent(mActivity, AlService.class);
        	in.putExtra(AlService.Id, dealId);
        	in.putExtra("key", 3);
            mActivity.startService(in);
        }catch (Exception e) {
            LogUtil.w(e);
        }
    }
    
    /**
     * Same hand-off as putFavorDealId, but key 4 tells AlService to remove the single id.
     */
    public static void deleteDealFromfavor(Activity mActivity, String dealId){
    	try{
        	Intent in = new Intent(mActivity, AlService.class);
        	in.putExtra(AlService.Id, dealId);
        	in.putExtra("key", 4);
            mActivity.startService(in);
        }catch (Exception e) {
            LogUtil.w(e);
        }
    }
    
    /**
     * 删除多个收藏，传递收藏ids
     * @param mActivity
     * @param dealIds
     */
    public static void deleteDeals(Activity mActivity, String dealIds){
    	try{
        	Intent in = new Intent(mActivity, AlService.class);
        	in.putExtra(AlService.Ids, dealIds);
        	in.putExtra("key", 5);
            mActivity.startService(in);
            
        }catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Joins the ids with a trailing comma, e.g. ["a","b"] gives "a,b,", and an empty list gives
     * "".
     */
    public static String makeFavorIds(List<String> mFavorIds){
        StringBuilder sb = new StringBuilder();
        int n = mFavorIds.size();
        if (n == 0)
            return sb.toString();
        for (int i = 0; i < n; i++) {
            sb.append(mFavorIds.get(i));
            sb.append(",");
        }
        return sb.toString();
    }
    /**
     * 初始化收藏的商品(shops)数据
     */
    public static void getShopFavoriteIds() {
        final ParamBuilder param = new ParamBuilder();
        param.append("resultMode", "ids");

        final HttpRequester mHttpRequester = new HttpRequester();
        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        // Mirrors getDealFavoriteIds, but reads the "shops" array and caches it under
        // SHOP_FAVOR_KEY.
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().SHOP_FAVOR_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("----------status3333------------" + status + " ; " + result);
                try {
                    JSONArray jsonArray = new JSONObject(result).optJSONArray("shops");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        String shops = "";
                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                            shops += jsonArray.opt(i);
                            shops += ",";
                        }
                        if (!TextUtils.isEmpty(shops)) {
                            PreferencesUtils.putString("SHOP_FAVOR_KEY", shops);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                }
            }
        }, mHttpRequester);
    }
    
    public static String getFavorShopIds() {
        return PreferencesUtils.getString("SHOP_FAVOR_KEY");
    }
    
    /**
     * Appends to the cached string without checking for duplicates, so the same id can appear more
     * than once.
     */
    public static void putFavorShopId(String shopId){
        String shopids = PreferencesUtils.getString("SHOP_FAVOR_KEY");
        PreferencesUtils.putString("SHOP_FAVOR_KEY", shopids + shopId + ",");
    }
    
    public static void deleteShopFromfavor(String shopId){
    	String shopids = getFavorShopIds();
    	if (!TextUtils.isEmpty(shopids)) {
    		// Removes every entry equal to shopId together with the comma after it.
    		String wrapped = "," + shopids;
    		String entry = "," + shopId + ",";
    		// A single replace skips adjacent duplicates because matches share a comma: ",a,a,"
    		// becomes ",a," after one pass and "," after the second, which leaves "" once the
    		// leading comma is cut off. Removing "a" from "a,b,a," gives "b,".
    		while (wrapped.contains(entry)) {
    			wrapped = wrapped.replace(entry, ",");
    		}
    		shopids = wrapped.substring(1);
            PreferencesUtils.putString("SHOP_FAVOR_KEY", shopids);
        }
    }
    
    /**
     * 上传收藏商品（团购）数据
     * @param dealIds
     */
    private static void postDealData(final String dealIds){
        final HttpRequester mHttpRequester = new HttpRequester();

        Map<String, Object> params = new HashMap<String, Object>();
        // The whole comma-separated id string is sent as one dealId parameter.
        params.put("dealId", dealIds);

        mHttpRequester.setParams(params);
        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("postdeal----------status------------" + status + " ; " + result);
                // Both 201 and 409 count as accepted, and the local table is then cleared. Any
                // other status keeps the local rows, but the upgrade flag is already off, so they
                // are not posted again by this path.
                if (status == 201 || status == 409) {
                    //刷新本地收藏团购
                	getDealFavoriteIds();
                	DealTable.getInstance().removeAll();

                }
            }
        }, mHttpRequester);
    }
    
    /**
     * Shop counterpart of postDealData: posts shopId to SHOP_FAVOR_URL, and on 201 or 409
     * refreshes the cached shop ids and empties ShopTable.
     */
    private static void postShopData(final String shopIds){
        final HttpRequester mHttpRequester = new HttpRequester();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shopId", shopIds);
        
        mHttpRequester.setParams(params);
        mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

        NetworkWorker.getInstance().post(Tao800API.getNetwork().SHOP_FAVOR_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("postshop----------status------------" + status + " ; " + result);
                if (status == 201 || status == 409) {
                    //刷新本地收藏店铺
                	getShopFavoriteIds();
                	ShopTable.getInstance().removeAll();

                }
            }
        }, mHttpRequester);
    }
}
