/*
 * Saves the province and city of a location fix as the preferred receive address. Each name is
 * looked up in ReceiveAddressTable, and the matched entry's name and id are stored under the
 * address_provance and address_city keys. A null location, an empty name or a failed lookup writes
 * nothing for that part, so earlier saved values stay.
 */
package com.fenlezo.tao800.utils;

import com.amap.api.location.AMapLocation;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.beans.ReceiveAddressTable;
import com.fenlezo.tao800.models.ReceiveAddress;

public class SetAddressUtil {

	public static void setProvance(AMapLocation location){
		if(location != null){
			String provinceName = location.getProvince();
			String cityName = location.getCity();
			if(!Tao800Util.isNull(provinceName)){
				ReceiveAddress ra = ReceiveAddressTable.getInstance().getProvanceReceiveAddressByProvanceName(provinceName);
				if(ra != null){
					PreferencesUtils.putString("address_provance", ra.name);
					PreferencesUtils.putString("address_provance_code", ra.id);
				}
				if(!Tao800Util.isNull(cityName)){
					ra = ReceiveAddressTable.getInstance().getCityReceiveAddressByProvinceName(cityName);
					if(ra != null){
						PreferencesUtils.putString("address_city", ra.name);
						PreferencesUtils.putString("address_city_code", ra.id);
					}
				}
			}else{//如果省没有 就拿城市判断一下省和城市  
				if(!Tao800Util.isNull(cityName)){
					// The same city name is looked up in the province table as well as in the city
					// table.
					ReceiveAddress ra = ReceiveAddressTable.getInstance().getProvanceReceiveAddressByProvanceName(cityName);
					if(ra != null){
						PreferencesUtils.putString("address_provance", ra.name);
						PreferencesUtils.putString("address_provance_code", ra.id);
					}
					ra = ReceiveAddressTable.getInstance().getCityReceiveAddressByProvinceName(cityName);
					if(ra != null){
						PreferencesUtils.putString("address_city", ra.name);
						PreferencesUtils.putString("address_city_code", ra.id);
					}
				}
			}
		}
	}
}
