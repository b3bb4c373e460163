/*
 * Fetches banner data for the desk widget on a background thread. It builds query parameters,
 * requests the banner URL synchronously and parses the JSON array into DeskBanner objects. It then
 * hands the list to the callback, stores it through WidgetBannerUtil and records the current day
 * under the desk_image preference. A volatile isLoading flag lets only one fetch run at a time,
 * and the empty-result, success and exception paths each reset it.
 */
package com.fenlezo.framework.deskWidget;

import android.text.TextUtils;

import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class DeskBannerLoader {
	private volatile boolean isLoading;
	/**
	 * synchronized makes the check-and-set of isLoading atomic among callers, and volatile makes
	 * the worker thread's reset visible without the lock. A call made while a fetch is running
	 * returns at once, and its callback is never invoked.
	 */
	public synchronized void load(final SuCallBack callBack) {
		if (!isLoading) {
			isLoading = true;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					ParamBuilder paramBuilder = new ParamBuilder();
		            paramBuilder.append("banner_types", "17,1,10,16,99");
		            paramBuilder.append("platform", "android");
		            paramBuilder.append("channelid", AppConfig.PARTNER_ID);
		            paramBuilder.append("productkey", "tao800");
		            // Falls back to city id "1" when no city is set.
		            paramBuilder.append("cityid", Settings.city != null ? Settings.city.id : "1");
		            paramBuilder.append("url_name", "");
		            paramBuilder.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
		            paramBuilder.append("userRole", Tao800Util.getUserRole());
		            paramBuilder.append("image_model", "webp");
		            try {
		                String url = Tao800API.parseGetUrl(paramBuilder.getParamList(),
		                		Tao800API.getNetwork().BANNER_V2_URL);
		                String result = NetworkWorker.getInstance().getSync(url);
		                if(!TextUtils.isEmpty(result)){
		                	 List<DeskBanner> list = (List<DeskBanner>) ModelParser.parseAsJSONArray(
		                      result, 135);
		                	 Su.log( "load "+((list!=null)?list.size():"list null"));
		                	// The callback runs on this worker thread, before the list is stored.
		                	if(callBack!=null){
		                		callBack.callBack(list);
		                	}
			                 // The day is written only after the list has been stored, so an
			                 // exception during storage leaves the previous desk_image value in
			                 // place.
			                 String  mCurrentDay=	DateUtil.getYearConcatDay();
			                 WidgetBannerUtil.storeStreamFromList(list);
			                 PreferencesUtils.putString("desk_image", mCurrentDay);
			                 isLoading=false;
		                } else {
		                	isLoading=false;
		                }
		               
		            } catch (Exception e) {
		               LogUtil.e(e);
		               isLoading=false;
		            }
				}
			}).start();
			

		}
	}
	
}
