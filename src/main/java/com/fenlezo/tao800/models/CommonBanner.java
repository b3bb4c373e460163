/*
 * Holds one ad banner parsed from JSON, with its time window, image, link and display places.
 * Places come in two forms. location is a comma-separated id list that getLocationType splits on
 * demand. locationList is built from the show_location array. locationToStream and
 * locationStreamToObjs turn locationList into Base64 text of Java serialization and back, so it
 * can be stored as a string and restored onto another instance.
 */
package com.fenlezo.tao800.models;

import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonBanner implements Serializable {
    public static final int TYPE_FLOAT = 2;//浮层
    public static final int TYPE_UNLOCK = 3;//解锁
    public static final int TYPE_COMMON = 4;//通用
    public String endTime;
    public String location;
    public String url;
    public String title;
    public String beginTime;
    public int adPoint;
    public int adType;
    public String imgUrl;
    public String imgLocalUri;
    public long beginTimeMills;
    public int id;
    public String[] locationType;//接口的location结果是类型id，多个位置用逗号分隔
    private List<BannerLocation> locationList;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPointUrl() {
        return url;
    }

    public List<BannerLocation> getLocationList() {
        return locationList;
    }

    public CommonBanner() {

    }

    public int getId() {
        return id;
    }

    /**
     * Re-splits location on each call when Tao800Util.isNull(location) is false, so "3,7" yields
     * {"3","7"}. Otherwise it returns whatever locationType already holds, which is null if
     * nothing set it.
     */
    public String[] getLocationType() {
        if (!Tao800Util.isNull(location)) {
            locationType = location.split(",");
        }
        return locationType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Every key is has()-guarded, so absent keys leave null or 0 rather than "".
     */
    public CommonBanner(JSONObject jsonObject) {
        if (jsonObject.has("ad_point")) {
            adPoint = jsonObject.optInt("ad_point");
        }
        if (jsonObject.has("ad_type")) {
            adType = jsonObject.optInt("ad_type");
        }
        if (jsonObject.has("begin_time")) {
            beginTime = jsonObject.optString("begin_time");
            // This is derived only when begin_time exists; otherwise it stays 0, which makes
            // isExpire return true.
            beginTimeMills = DateUtil.getTimeMillis(beginTime);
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
            try {
                // optString returns a real array's JSON text, so both an array and a string
                // holding one are accepted. The list is created only after parsing succeeds, so
                // unparseable text is printed and leaves locationList null.
                final JSONArray locationArray = new JSONArray(jsonObject.optString("show_location"));
                locationList = new ArrayList<BannerLocation>();
                for (int i = 0; i < locationArray.length(); i++) {
                    BannerLocation bl = new BannerLocation((JSONObject) locationArray.get(i));
                    locationList.add(bl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Java-serializes locationList and Base64-encodes it; a null list round-trips as null. On
     * IOException the result is "". Because BannerLocation is an inner class, each element also
     * writes its enclosing CommonBanner into the stream.
     */
    public String locationToStream() {
        ByteArrayOutputStream bout = null;
        ObjectOutputStream oout = null;
        String value = "";
        try {
            bout = new ByteArrayOutputStream();
            oout = new ObjectOutputStream(bout);
            oout.writeObject(locationList);
            // Flushes before reading the buffer, so any object data still buffered reaches bout.
            oout.flush();
            value = Base64.encodeToString(bout.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            LogUtil.w(e);
        } finally {
            try {
                if (oout != null) {
                    oout.close();
                }
                if (bout != null) {
                    bout.close();
                }
            } catch (IOException e) {
                LogUtil.w(e);
            }
        }

        return value;
    }

    /**
     * Restores locationList from text made by locationToStream and ignores input that
     * Tao800Util.isNull rejects. Any decode, read or cast failure is logged and leaves the current
     * list untouched.
     */
    public void locationStreamToObjs(String value) {
        if (!Tao800Util.isNull(value)) {
            ByteArrayInputStream bin = null;
            ObjectInputStream oin = null;
            try {
                bin = new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT));
                oin = new ObjectInputStream(bin);
                locationList = (List<BannerLocation>) oin.readObject();
            } catch (Exception e) {
                LogUtil.w(e);
            } finally {
                try {
                    if (bin != null) {
                        bin.close();
                    }
                    if (oin != null) {
                        oin.close();
                    }
                } catch (IOException e) {
                    LogUtil.w(e);
                }
            }
        }
    }

    /**
     * 当前时间是否过期
     *
     * @return 过期true,否则false
     */
    public boolean isExpire() {
        // Returns true as soon as the current time is past beginTimeMills; endTime is not
        // consulted.
        return beginTimeMills < System.currentTimeMillis();
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to the CommonBanner that
     * created it. name and key stay null when name or show_key is absent.
     */
    public class BannerLocation implements Serializable {
        private String name;
        private String key;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BannerLocation(JSONObject jsonObject) {
            if (jsonObject.has("name")) {
                name = jsonObject.optString("name");
            }
            if (jsonObject.has("show_key")) {
                key = jsonObject.optString("show_key");
            }
        }
    }
}
