/*
 * Fetches promotion banners of one ad type in the background, saves them to CommonBannerTable,
 * then treats two types specially. For type 4, an MD5 of the response body kept in preferences
 * skips all work when the body is unchanged; otherwise the old type-4 files and rows are removed,
 * the new list is saved, and each banner image is downloaded into a cache directory under the MD5
 * of its URL. For type 3, expired banners are dropped, an alarm is set for each remaining start
 * time, and the list is returned so onPostExecute can preload the images. Other types are only
 * saved.
 */
package com.fenlezo.tao800.task;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.CommonBannerTable;
import com.fenlezo.tao800.bll.lockscreen.LockScreenService;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.CommonBanner;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.util.List;

/**
 * 促销活动相关的，目前包括常规banner和时间红包
 */
public class PromotionTask extends LowerAsyncTask<String, Void, List<CommonBanner>> {

    /**
     * Preference key for the directory the banner images were downloaded to; aboutCommonBanner and
     * cleanCommonBanner both read it, so deletion looks where the downloads went.
     */
    public final static String COMMONBANNER_PIC_DIR = "commonbanner_pic_dir";
    /**
     * 预加载banner图片的监听，加载完成后回收bitmap
     */
    ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };
    /**
     * Preference key for the MD5 of the last type-4 response body that was handled without an
     * exception.
     */
    public static final String DETAIL_PAGE_BANNER_INFO_MD5 = "detail_page_banner_info_md5";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<CommonBanner> doInBackground(String... params) {
        // With no ad type there is nothing to request; the null result also makes onPostExecute
        // skip preloading.
        if (Tao800Util.isEmpty(params)) return null;
        String ad_type = params[0];
        ParamBuilder pb = new ParamBuilder();
        pb.append("ad_type", ad_type);
        pb.append("image_model", "webp");
        List<CommonBanner> commonBannerList = null;
        // Filled only for a non-empty type-4 response, and written back only on the type-4 success
        // path.
        String md5="";
        // Cleared when the request or the parse throws, which stops the type-4 MD5 from being
        // stored and the images from being downloaded.
        boolean bNetSuc = true;
        try {
            String json = NetworkWorker.getInstance().getSync(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().COMMON_BANNER_URL));
            if (!TextUtils.isEmpty(json) && String.valueOf(4).equals(ad_type)){
                md5 = MD5Util.getMD5(json);
                // Old rows and files are removed only once the body is known to differ, and before
                // the new list is saved, so removeBannerByType(4) cannot delete the fresh rows.
                if (md5.equals(PreferencesUtils.getString(DETAIL_PAGE_BANNER_INFO_MD5))) {
                    return null;//跟之前的md值一样，就直接不解析不保存了
                }else{
                    cleanCommonBanner();
                }
            }
            // Parsing runs for every ad type; an exception here or in the request leaves the list
            // null.
            commonBannerList = (List<CommonBanner>) ModelParser.parseAsJSONArray(json, 145);

        } catch (Exception e) {
            e.printStackTrace();
            bNetSuc = false;
        }
        // Saved before the type branches because aboutlockScreen and aboutCommonBanner both read
        // their banners back from the table rather than from commonBannerList.
        CommonBannerTable.getInstance().saveList(commonBannerList);

        // Type 3 is handled whatever bNetSuc is, so lock-screen banners already in the table still
        // get alarms after a failed request.
        if (String.valueOf(3).equals(ad_type)) {
            return aboutlockScreen();
        } else {
            if (String.valueOf(4).equals(ad_type) && bNetSuc) {
                // Stored before the downloads start; a later run with the same body returns at the
                // MD5 check and does not call aboutCommonBanner again.
                PreferencesUtils.putString(DETAIL_PAGE_BANNER_INFO_MD5, md5);
                aboutCommonBanner();
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(List<CommonBanner> commonBannerList) {
        super.onPostExecute(commonBannerList);

        //预加载返回的banner图片
        if (!Tao800Util.isEmpty(commonBannerList)) {
            for (CommonBanner commonBanner : commonBannerList) {
                Image13lLoader.getInstance().loadImage(commonBanner.imgUrl, mImageLoadingListener);
            }
        }
    }

    /**
     * 关于常规banner的操作
     */
    private void aboutCommonBanner() {
        List<CommonBanner> list = CommonBannerTable.getInstance().getBannerListByType(4);
        if (Tao800Util.isEmpty(list)) return;
        // The file for a banner is the directory plus the MD5 of its URL, with ".gif" appended for
        // GIFs; the stored directory wins, else the disk cache directory is used.
        String path = PreferencesUtils.getString(COMMONBANNER_PIC_DIR);
        if (TextUtils.isEmpty(path)) {
            //如果path空，那么就设置一个
            path = FileHelper.getDiskCacheDir(Tao800Application.getInstance()).getPath();
        }
        for (CommonBanner commonBanner : list) {
            String url = commonBanner.getImgUrl();
            if (Tao800Util.isEmpty(url)) continue;
            String filepath = path + "/" + MD5Util.getMD5(url);
            //如果在分定路径的w位置已经存在了该文件，或者已经有了gif后缀的同名文件，就跳过，不再下载
            if (new File(filepath).exists() || new File(filepath + ".gif").exists()) continue;

            if (Tao800Util.downloadFile(url, filepath)) {
                // The GIF check runs on the downloaded file, and the renamed name is the second
                // name the existence check above looks for.
                if (Tao800Util.isGifFile(filepath)) {
                    //如果是gif文件，则添加后缀
                    new File(filepath).renameTo(new File(filepath + ".gif"));
                }
                // The directory is recorded only after a successful download, so cleanCommonBanner
                // later looks in the same place.
                PreferencesUtils.putString(COMMONBANNER_PIC_DIR, path);
            }
        }
    }

    /**
     * 清除常规banner
     */
    private void cleanCommonBanner() {
        // Uses the same directory choice and naming rule as aboutCommonBanner; both the plain and
        // the ".gif" name are deleted because either one may exist.
        List<CommonBanner> list = CommonBannerTable.getInstance().getBannerListByType(4);
        if (Tao800Util.isEmpty(list)) return;
        String path = PreferencesUtils.getString(COMMONBANNER_PIC_DIR);
        if (TextUtils.isEmpty(path)) {
            path = FileHelper.getDiskCacheDir(Tao800Application.getInstance()).getPath();
        }
        for (CommonBanner commonBanner : list) {
            String url = commonBanner.getImgUrl();
            if (Tao800Util.isEmpty(url)) continue;
            String filePath = path + "/" + MD5Util.getMD5(url);
            File file = new File(filePath);
            file.delete();
            file = new File(filePath + ".gif");
            file.delete();
        }
        // Rows are removed only after the files, since the file names are derived from the rows'
        // URLs.
        CommonBannerTable.getInstance().removeBannerByType(4);
    }

    /**
     * 关于锁屏红包的操作
     */
    private List<CommonBanner> aboutlockScreen() {
        // Filters the list in place; i-- after a removal keeps the index on the element that
        // shifted into slot i. Example: with three items and item 0 expired, it is removed, i goes
        // to -1 and then 0, and the former item 1 is checked next.
        List<CommonBanner> commonBannerList = CommonBannerTable.getInstance().getBannerListByType(3);
        //要对数据进行筛选
        if (!Tao800Util.isEmpty(commonBannerList)) {
            for (int i = 0; i < commonBannerList.size(); i++) {
                CommonBanner commonBanner = commonBannerList.get(i);
                if (commonBanner.isExpire()) {
                    commonBannerList.remove(i--);
                } else {
                    setAlarm(commonBanner.beginTimeMills);
                }
            }
        }
        return commonBannerList;
    }

    /**
     * Sets a one-shot alarm that starts LockScreenService at startTime in milliseconds, one per
     * unexpired banner.
     */
    private void setAlarm(long startTime) {
        AlarmSign alarmSign = new AlarmSign(Tao800Application.getInstance());
        alarmSign.setAlarmTimeForServiceOnce(LockScreenService.class, startTime);
    }

    String data = "[" +
            "{\"ad_point\": 1," +
            "\"begin_time\": \"2015-10-14 16:17:00\"," +
            "\"end_time\": \"2015-10-20 14:54:08\"," +
            "\"id\": 1," +
            "\"image\": \"http://pic2.52pk.com/files/150902/1283568_105200_1_lit.jpg\"," +
            "\"ad_type\": \"3\"," +
            "\"location\": 3,   " +
            "\"show_location\":[{\"name\":\"商品详情页\",\"show_key\":\"detailpage\"},{\"name\": \"精选预告\",\"show_key\":\"forecast\"}]," +
            "\"title\": \"测试1\"," +
            "\"url\": \"www.baidu.com\"" +
            "}," +
            "{\"ad_point\": 1," +
            "\"begin_time\": \"2015-10-14 16:18:22\"," +
            "\"end_time\": \"2015-10-20 14:54:08\"," +
            "\"id\": 2," +
            "\"image\": \"http://content.52pk.com/files/allimg/080808/1648090.jpg\"," +
            "\"title\": \"测试2\"," +
            "\"location\": 3," +
            "\"show_location\":[{\"name\":\"商品详情页\",\"show_key\":\"detailpage\"},{\"name\": \"精选预告\",\"show_key\":\"forecast\"}]," +
            "\"ad_type\": \"3\"," +
            "\"url\": \"www.baidu.com\"" +
            "}," +
            "{\"ad_point\": 1," +
            "\"begin_time\": \"2015-10-08 15:34:00\"," +
            "\"end_time\": \"2015-10-20 14:54:08\"," +
            "\"id\": 3," +
            "\"image\": \"http://img.newyx.net/news_img/201306/20/1371714170_1812223777.gif\"," +
            "\"ad_type\": \"4\"," +
            "\"location\": 3,   " +
            "\"show_location\":[{\"name\":\"商品详情页\",\"show_key\":\"detailpage\"},{\"name\": \"精选预告\",\"show_key\":\"forecast\"}]," +
            "\"title\": \"测试1\"," +
            "\"url\": \"http://www.baidu.com\"" +
            "}" +
            "]";

    private String testDate() {
        return data;
    }
}
