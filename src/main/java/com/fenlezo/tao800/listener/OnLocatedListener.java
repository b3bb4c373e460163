/*
 * Adapts location callbacks for subclasses. Every update goes to onLocated, and then the city in
 * the location's extras is passed to onGeocoded as an MAddress, but only when CityTable knows that
 * city.
 */
package com.fenlezo.tao800.listener;

import android.location.Location;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.location.MAddress;
import com.fenlezo.framework.location.MLocationListener;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.beans.CityTable;
import com.fenlezo.tao800.utils.Tao800Util;

/**
 * 对MLocationListener进行封装类
 */
public abstract class OnLocatedListener implements MLocationListener {

  @Override
  public void onLocationChanged(Location location) {
    // This runs first, even for a null location, so subclasses must handle null.
    onLocated(location);
    if (location != null && location.getExtras() != null) {
      try {
        MAddress madd = new MAddress();
        String city = location.getExtras().getString("city");
        String desc = location.getExtras().getString("desc");
        // The "city" extra is preferred; when it is empty, the city is derived from the "desc"
        // text instead.
        String citys = StringUtil.isEmpty(city) ? Tao800Util.filterTopStr(desc,
            "市") : Tao800Util.filterStr(city, "市");
        madd.locality = citys;
        madd.formattedAddress = location.getExtras().getString("desc");
        if(CityTable.getInstance().getCityByName(madd.locality) != null){
          onGeocoded(madd);
        }
      } catch (Exception e) {
        // Any failure while building the address is only logged, and onGeocoded is then not
        // called.
        LogUtil.d("AMap address resolution fails");
      }
    }
  }


  /**
   * 获取地址
   * @param result 地址结果
   */
  protected abstract void onGeocoded(MAddress result);


  /**
   * 定位结果回调
   * @param location
   */
  protected abstract void onLocated(Location location);
}
