/*
 * Models a banner read from a JSON feed, with its image, target URL, time window, display counters
 * and the locations where it may show. parseToList turns a JSON array string into banners,
 * building each one through the JSON constructor, which reads only the keys that are present.
 * locationToStream and locationStreamToObjs convert locationList to Base64 text and back with Java
 * serialization, so the list can be stored as a string.
 */
package com.fenlezo.zhe800.framework.share;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.StringUtil;

public class CommonBanner implements Serializable {
	
	/**
	 * Splits location on commas at each call, e.g. "a,b" gives ["a","b"]; when
	 * StringUtil.isNullString rejects location, the last split, possibly null, is returned.
	 */
	public String[] getLocationType() {
		if (!StringUtil.isNullString(location)) {
			locationType = location.split(",");
		}
		return locationType;
	}

	//悬浮类型
	public static final int TYPE_FLOAT = 2;
	public static final int TYPE_UNLOCK = 3;
	//通用类型
	public static final int TYPE_COMMON = 4;
	public int id;
	public String imgUrl;
	public String url;
	public String beginTime;
	/**
	 * Set from begin_time via DateUtil.parseToMillis; 0 when the key is absent.
	 */
	public long beginTimeMills;
	public String endTime;
	public int circularShow;
	public int daily_show;
	public String title;
	public String imgLocalUri;
	public String location;
	public String[] locationType;
	public int adPoint;
	public int adType;
	public List<BannerLocation> locationList;
	public String static_key;
	public boolean isNeedClicked = false;
	
	public CommonBanner() {
		
	}
	
	/**
	 * An error stops only the remaining reads, so a banner may come back partly filled;
	 * circular_show and daily_show are read without a has check.
	 */
	public CommonBanner(JsonObject2 jsonObject) {
		try {
			circularShow = jsonObject.optInt("circular_show");
			daily_show = jsonObject.optInt("daily_show");
			if (jsonObject.has("ad_point")) {
				adPoint = jsonObject.optInt("ad_point");
			}

			if (jsonObject.has("ad_type")) {
				adType = jsonObject.optInt("ad_type");
			}

			if (jsonObject.has("begin_time")) {
				beginTime = jsonObject.optString("begin_time");
				beginTimeMills = DateUtil.parseToMillis(beginTime);
			}

			if (jsonObject.has("end_time")) {
				endTime = jsonObject.optString("end_time");
			}

			if (jsonObject.has("id")) {
				id = jsonObject.optInt("id");
			}
			if (jsonObject.has("image")) {
				imgUrl = jsonObject.optString("image");
			}
			if (jsonObject.has("location")) {
				location = jsonObject.optString("location");
			}
			if (jsonObject.has("title")) {
				title = jsonObject.optString("title");
			}
			if (jsonObject.has("url")) {
				url = jsonObject.optString("url");
			}
			if (jsonObject.has("show_location")) {
				// This inner try keeps a bad entry from skipping the later keys; entries parsed
				// before the bad one stay in locationList.
				try {
					JsonArrayWrapper jsonArray = jsonObject.getJSONArray("show_location");
					locationList = new ArrayList<BannerLocation>();
					for (int i = 0; i < jsonArray.length(); i++) {
						BannerLocation bl = new BannerLocation(jsonArray.getObject(i));
						locationList.add(bl);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (jsonObject.has("static_key")) {
				try {
					static_key = jsonObject.optString("static_key");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            if (jsonObject.has("need_user_click")) {
                // Only the value 1 sets the flag; any other number leaves it false.
                isNeedClicked = jsonObject.optInt("need_user_click") == 1;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getBeginTime() {
		return beginTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public int getId() {
		return id;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public List<BannerLocation> getLocationList() {
		return locationList;
	}
	
	public String getPointUrl() {
		return url;
	}
	
	/**
	 * Returns true once the current time has passed beginTimeMills, which is also the case when no
	 * begin_time was given, since the value is then 0.
	 */
	public boolean isExpire() {
		return beginTimeMills < System.currentTimeMillis();
	}
	
	/**
	 * Never returns null: malformed input yields an empty or partial list, and an element that
	 * fails is skipped while the rest are still added.
	 */
	public static List<CommonBanner> parseToList(final String jsonStr) {
		List<CommonBanner> commonBanners = new ArrayList();
		
		try {
			JsonArrayWrapper jsonArray = new JsonArrayWrapper(jsonStr);
			if (jsonArray.length() == 0) {
				return commonBanners;
			}
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					JsonObject2 jsonObject = jsonArray.getObject(i);
                    commonBanners.add(new CommonBanner(jsonObject));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonBanners;
	}
		
	/**
	 * Reverses locationToStream; on empty input or any decode failure, locationList keeps its
	 * previous value.
	 */
	public void locationStreamToObjs(String commonBannersStr) {
		if (StringUtil.isNullString(commonBannersStr)) {
			return;
		}
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			bais = new ByteArrayInputStream(Base64.decode(commonBannersStr, Base64.DEFAULT));
			ois = new ObjectInputStream(bais);
			locationList = (List<BannerLocation>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bais != null) {
					bais.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String locationToStream() {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(locationList);
			// The flush pushes buffered object data into baos before its bytes are read; without
			// it the Base64 text could be cut short.
			oos.flush();
			return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (null != baos) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, so an empty string stands for a failed write.
		return "";
	}
	
	/**
	 * As a non-static inner class, each BannerLocation holds a reference to its enclosing
	 * CommonBanner, so serializing locationList also writes that banner.
	 */
	public class BannerLocation implements Serializable {
		public String name;
		public String key;
		
		public BannerLocation(JsonObject2 jsonObject) {
			try {
				if (jsonObject.has("name")) {
					name = jsonObject.optString("name");
				}
				if (jsonObject.has("show_key")) {
					key = jsonObject.optString("show_key");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public String getKey() {
			return key;
		}
		
		public String getName() {
			return name;
		}
		
		public void setKey(String key) {
			this.key = key;
		}
		
		public void setName(String name) {
			this.name = name;
		}
	}

    public boolean isNeedClicked() {
        return isNeedClicked;
    }

    public void setNeedClicked(boolean isNeedClicked) {
        this.isNeedClicked = isNeedClicked;
    }
}
