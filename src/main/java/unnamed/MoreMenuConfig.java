/*
 * Reads a "more" menu configuration from the JSON in configJson. In it, a "menu" array maps url
 * schemes to page-name lists, "urls" gives each scheme a posType and url, and "page" maps each
 * page name to an item with a scheme. Each method catches any exception, prints it and returns an
 * empty string or false. Since isDisabled returns true, getPageForUrl and findUrlKey return an
 * empty string before parsing, so the lookups built on them return empty or false too.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.webview.WebViewMoreLayoutItem;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.util.Iterator;

public class MoreMenuConfig {
	
	public static String configJson;

	/**
	 * posType comes from the config for this scheme, or is empty when the scheme is not
	 * configured; the refer key is the current page model's staticKey.
	 */
	public static void trackClick(final String scheme){
		sendPageClick(getPosType(scheme),StatisticHelper2.getPageModel().staticKey);
	}
	
	public static void sendPageClick(final String posType,final String refer) {
		StatisticModel model = new StatisticModel();
		model.posType = posType;
		model.modelName = "titlebarmore";
		model.visitType = "page_clicks";
		model.staticKey = refer;
		PageStatistics.sendWithReferInfo(model, 3);
	}
	
	/**
	 *  获得使用此菜单的页面
	 */
	public static String getPageForUrl(String scheme){
		try{
			if(isDisabled()) return "";
			JsonObjectWrapper json = new JsonObjectWrapper(configJson);
			
			JsonArrayWrapper menu = json.optJSONArray("menu");
			// The first menu entry whose url array contains the scheme wins, and its page array is
			// returned as JSON text that callers parse again.
			int pagesize = menu.length();
			for(int i = 0; i < pagesize; i++){
				
				JsonObjectWrapper item = menu.getObjectOrEmpty(i);
				JsonArrayWrapper urls = item.optJSONArray("url");
				JsonArrayWrapper pages = item.optJSONArray("page");
				
				int size = urls.length();
				for(int u = 0; u < size; u++){
					if(urls.getStringOrEmpty(u).equals(scheme)) {
						return pages.toString(); 
					}
				}
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}
		return "";
	}
	
	public static String getPosType(String scheme){
		try{
			String values = getPageForUrl(scheme);
			
			if(CommonUtils2.isEmptyOrNull(values)){
				return "";
			}else{
				JsonObjectWrapper json = new JsonObjectWrapper(configJson);
				JsonObjectWrapper urls = json.optJSONObject("urls");
				
				// Reached only when the scheme has a page list; posType is read from urls[scheme]
				// in the same config.
				return urls.optJSONObject(scheme).optString("posType");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	

	/**
	 * 填充menu菜单
	 * @param scheme 匹配配置文件中的ur
	 * @return 返回布尔类型表示是否需要显示黄色的小点
	 */
	public static boolean populateMoreMenu(Context context, String scheme, LinearLayout v, WebViewMoreLayoutItem.ItemClickListener itemClickListener) {
		boolean showRedDot = false;
		try {
			String values = getPageForUrl(scheme);
			if(CommonUtils2.isEmptyOrNull(values)){
				return false;
			}else{
			
			String posType = new JsonObjectWrapper(configJson).optJSONObject("urls").optJSONObject(scheme).optString("posType");
			
			JsonObjectWrapper schemes = new JsonObjectWrapper(configJson).optJSONObject("page");
			
			JsonArrayWrapper page_a = new JsonArrayWrapper(values);
			
			int size = page_a.length();
			
			// Old rows are removed before rebuilding, but only once a page list is found;
			// otherwise v keeps its children.
			if(v.getChildCount() > 0)
				v.removeAllViews();
			for (int i = 0; i < size; i++) {
				JsonObjectWrapper item = schemes.optJSONObject(page_a.getString(i));
				String scheme_url = item.optString("scheme");
				if(SchemeHelper.isSupportSchemeUrl(scheme_url)){
					String page = page_a.getString(i);					
					WebViewMoreLayoutItem p = null;
					// The flag passed to each row is false only for the last index of the page
					// array and true for every earlier one.
					if (i == size-1) {
						
						 p = new WebViewMoreLayoutItem(context, item, posType, false, page);
					} else {
						
						 p = new WebViewMoreLayoutItem(context, item, posType, true, page); 
					}
					
					p.setOnMoreItemClickListener(itemClickListener);
					v.addView(p);
					
				}
				// Checked for every listed page, whether or not a row was added: a positive stored
				// message count sets the dot flag.
				if(item.optString("scheme").startsWith("shopapp://m.shopapp.example/mid/account/mcenter")){ //个人中心的小点逻辑
					
					int msgCount = PreferenceUtil.getInt("current_message_count");
				
					if(msgCount>0){
						showRedDot = true;
					}
				}
			}
			
			return showRedDot;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return showRedDot;
	}
	
	public static String findUrlKey(String url) {
		try{
			if(isDisabled()) return "";
			JsonObjectWrapper urls = new JsonObjectWrapper(configJson).optJSONObject("urls");
			
			Iterator<String> k =  urls.keys();
			while(k.hasNext()){
				String key = k.next();
				
				String myurl = urls.optJSONObject(key).optString("url");
				
				// A key matches when its url is part of the given URL. The first match with no
				// page list ends the search with an empty string, while a match whose pages have
				// no supported scheme lets later keys be tried.
				if(url.contains(myurl)){
					
				
					String values = getPageForUrl(key);
					if(CommonUtils2.isEmptyOrNull(values)){
						return ""; 
					}else{
						
						
						JsonObjectWrapper schemes = new JsonObjectWrapper(configJson).optJSONObject("page");
						
						JsonArrayWrapper page_a = new JsonArrayWrapper(values);
						
						int size = page_a.length();
						 
						for (int i = 0; i < size; i++) {
							JsonObjectWrapper item = schemes.optJSONObject(page_a.getString(i));
							String scheme_url = item.optString("scheme");
							if(SchemeHelper.isSupportSchemeUrl(scheme_url)){
								return key; 
							}
						
						}
						
						
					}
					 
				}
			}
		
			
			
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		return "";
	}
	
	public static boolean isDisabled(){
		return true;
	}
}
