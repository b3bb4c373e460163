/*
 * Builds the scrolling list page for the baby-and-parent channel, either a brand list (key 0) or a
 * deal list (key 1), and hands its root view to the base class as mainView. The constructor stores
 * its arguments and then calls initView. initView picks the data model, builds the PageState,
 * fills the query parameters with setBirthdayInParam and then builds the request URL with
 * setUrlnetParam, so those two must run in that order. The URL depends on whether a birthday is
 * set and on the tab position. Only the brand list at position 0 gets a banner header, which is
 * fetched on a background thread and applied through the activity's handler. setBirthday rebuilds
 * the parameters and URL when the birthday changes.
 */
package com.fenlezo.tao800.components;

import com.fenlezo.tao800.home.components.AdvertisementView;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import unnamed.PageState;
import unnamed.RequestParams3;
import com.fenlezo.tao800.dataFaceLoadView.faceEcxeption.DevException;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import unnamed.FaceViewHelper;
import unnamed.ListItemCallback;
import unnamed.AutoLoadDataView;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.viewInterfaces.IsOnTop;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import unnamed.JsonListParser;
import com.fenlezo.tao800.brand.domain.FaceOneBrandGoods;
import com.fenlezo.tao800.models.facedomain.MuYingBrand;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.brand.views.StaticProxyNullView;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * 父母派界面
 */
public class MuYingLoadView2 extends GetMainViewImp implements IsOnTop {
    /**
     * 品牌的接口
     */
    public static final String[] BrandUrlKeys = {
            "v1/muying/brand/today/default", "v1/muying/brand/last/default",
            "v1/muying/brand/default"};
    /**
     * 特卖的接口
     */
    public static final String[] DealUrlKeys = {
            "v1/muying/wbrand/deal/today/default",
            "v1/muying/wbrand/deal/last/default",
            "v1/muying/wbrand/deal/default"};
    /**
     * 宝宝生日版本 品牌接口
     */
    public static final String[] BirBrandUrlKeys = {
            "muying/brand/today/custom/v2", "muying/brand/last/custom/v2",
            "muying/brand/custom/v2"};
    /**
     * 宝宝生日版本的特卖接口
     */
    public static final String[] BirDealUrlKeys = {
            "muying/wbrand/deal/today/custom/v2",
            "muying/wbrand/deal/last/custom/v2",
            "muying/wbrand/deal/custom/v2"};
    /**
     * Paging and request settings shared by setUrlnetParam, which stores the URL here, and the
     * AutoLoadDataView, which loads from it.
     */
    private PageState mLoadCursorSetting;
    private String urlKey;
    private List<BannerV1> mBannerList;
    AutoLoadDataView mFaceAutoLoadDataView_LinearLay;
    /**
     * Query parameters kept across setBirthday calls, so keys such as year, month, sex and
     * url_name stay until they are overwritten or removed.
     */
    private FaceHttpParamBuilder param;
    //获取Banner广告数据
    volatile boolean idDataLoaded = false, idDataLoding = false;
    /**
     * Returned by isOnTop only when no list container exists.
     */
    boolean isTop = false;
    private int viewkey;
    // 品牌 和 特卖的标志,0：品牌 1 特卖
    private int key;
    /**
     * Null and empty mean different things here: setBirthdayInParam acts only when this is
     * non-null, while setUrlnetParam treats null or empty alike and picks the default endpoints.
     */
    private String oldbirthday;
    private FaceCommCallBack mFaceCommCallBack;
    /**
     * 单个界面位置 子分类的时候
     */
    private int position;
    private TextView mBackTopView;
    private AdvertisementView mAdvertiseLLayout;
    /**
     * Registered on the container through addTopCallback. It logs the "returnttp" event tagged
     * "s:muyingpp" for brands or "s:muyingdp" for deals, and returns false.
     */
    ListItemCallback mFaceCommCallBackForTop=new ListItemCallback() {
        @Override
        public boolean onCallback(Object... t) {
            if(key ==0){
                Analytics.onEvent(getContext(), "returnttp", "s:muyingpp");
            }else {
                Analytics.onEvent(getContext(), "returnttp", "s:muyingdp");
            }
            return false;
        }
    };

    /**
     * initView reads key, viewkey, position, urlKey and oldbirthday, so every field must be
     * assigned before it is called.
     */
    public MuYingLoadView2(Context context, int key, int viewkey, int position,
                           String oldbirthday, String urlKey, FaceCommCallBack faceCommCallBack) {
        super(context);
        this.key = key;
        this.viewkey = viewkey;
        this.position = position;
        this.oldbirthday = oldbirthday;
        this.urlKey = urlKey;
        this.mFaceCommCallBack = faceCommCallBack;
        initView();
    }

    @Override
    protected void initView() {
        // The same model instance is given to the PageState and to both static proxies.
        BasePreLoad_3 mMuYingBrand = null;
        boolean isMustAnalysis;
        switch (key) {
            case 0:
                isMustAnalysis = true;
                mMuYingBrand = new MuYingBrand(viewkey);
                // Sub-category tabs (position 2 and up) also set url_name2; url_nameForTrue is set
                // for every brand tab.
                if (position >= 2) {
                    ((MuYingBrand) mMuYingBrand).url_name2 = urlKey;
                }
                ((MuYingBrand) mMuYingBrand).url_nameForTrue = this.urlKey;
                break;
            case 1:
                isMustAnalysis = true;
                mMuYingBrand = new FaceOneBrandGoods(viewkey);
                break;
            default:
                // Any key other than 0 or 1 throws here, so the later key checks only ever see 0
                // or 1.
                throw new DevException("开发错误，2014111316");

        }
        param = new FaceHttpParamBuilder();
        param.put("counts", 3);
        // Must come before setUrlnetParam, which turns param into the URL.
        setBirthdayInParam(true);
        mLoadCursorSetting = new PageState(
                1, 1, 20, true, true, false,
                isMustAnalysis, null, mMuYingBrand,
                (RequestParams3) null);
        mLoadCursorSetting.setParams(new String[]{"accurate"},
                new String[]{"0"}, new String[]{"1"},
                new StaticProxyAccurateFlag(mMuYingBrand),
                new StaticProxyNullView(mMuYingBrand));
        // 必须给分析一个标示，不然分析合并的时候会都合并
        switch (key) {
            case 0:
                // For example, a brand tab with urlKey "x" gets the tag "mypp_x", and a deal tab
                // gets "muyin_x".
                mLoadCursorSetting.setExtras(new Object[]{"mypp_" + urlKey});
                break;
            case 1:
                mLoadCursorSetting.setExtras(new Object[]{"muyin_" + urlKey});
                break;

            default:
                throw new DevException("开发错误，2014111316");
        }
        // Runs after the PageState exists, because setUrlnetParam stores the URL on it.
        setUrlnetParam(key);

        // 品牌才有广告头

        if (key == 0) {
            mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(

                    10,
                    new FaceViewHelper((FaceBaseActivity_1) getContext()),
                    mLoadCursorSetting, true, false, position);
            // The header is created once, the banner fetch is started, and the header is attached.
            // The fetch result later shows or hides it.
            if (position == 0) {
                if (mAdvertiseLLayout == null) {
                    mAdvertiseLLayout = new AdvertisementView(getContext());
                }
                initBannerData();
                mFaceAutoLoadDataView_LinearLay
                        .addHeaderView(mAdvertiseLLayout);
            }

        }

        if (key == 1) {
            mFaceAutoLoadDataView_LinearLay = new AutoLoadDataView(

                    11,
                    new FaceViewHelper((FaceBaseActivity_1) getContext()),
                    mLoadCursorSetting, true, false, position);
        }
        // The container is never null at this point, because a key other than 0 or 1 has already
        // thrown.
        // The empty list's action tells the channel that its tab was clicked.
        mFaceAutoLoadDataView_LinearLay.setOnActionClickListener(new ListItemCallback() {
            @Override
            public boolean onCallback(Object... item) {
                // When no channel callback was given, this reports false.
                return mFaceCommCallBack != null && mFaceCommCallBack.callBack(true);
            }
        });
        mFaceAutoLoadDataView_LinearLay.addTopCallback(mFaceCommCallBackForTop);
        // mainView is the base-class field through which this page's view is shown.
        mainView = this.mFaceAutoLoadDataView_LinearLay.getView();

    }

    // 入参数配置，宝宝生日和性别
    private void setBirthdayInParam(boolean Isaccurate) {
        // Birthday and sex are read from preferences only when a birthday string was given. A
        // stored value split into exactly three comma parts supplies year and month, e.g.
        // "2015,6,1" gives year 2015 and month 6. sex is added whenever the stored value is
        // non-empty, even if the split does not give three parts.
        if (this.oldbirthday != null) {
            String babyInfo = PreferencesUtils
                    .getString("baby_birthday");
            String sex = PreferencesUtils.getString("baby_sex");
            if (!StringUtil.isEmpty(babyInfo)) {
                String[] birthdays = babyInfo.split(",");
                if (birthdays.length == 3) {
                    param.put("year", birthdays[0]);
                    param.put("month", birthdays[1]);
                }
                param.put("sex", sex);
            } else {
                this.param.remove("year");
                this.param.remove("month");
                this.param.remove("sex");
            }
        }

    }

    // 设置请求的URL
    private void setUrlnetParam(int key) {
        String url = null;
        String BaseApi;
        // A null or empty birthday uses BASE_API with the default key arrays; otherwise BASE_Z_API
        // with the birthday arrays. Position 0 picks index 0, position 1 picks index 1, and any
        // other position picks index 2 and adds url_name. For example, key 1 at position 3 with no
        // birthday gives BASE_API + "v1/muying/wbrand/deal/default" with url_name=urlKey.
        if (StringUtil.isEmpty(this.oldbirthday)) {
            BaseApi = Tao800API.getNetwork().BASE_API;
            if (key == 0) {
                switch (position) {
                    case 0:
                        url = BaseApi + BrandUrlKeys[0];
                        break;
                    case 1:
                        url = BaseApi + BrandUrlKeys[1];
                        break;
                    default:// 子分类
                        url = BaseApi + BrandUrlKeys[2];
                        param.put("url_name", this.urlKey);
                        break;
                }

            } else if (key == 1) {
                switch (position) {
                    case 0:
                        url = BaseApi + DealUrlKeys[0];
                        break;
                    case 1:
                        url = BaseApi + DealUrlKeys[1];
                        break;

                    default:
                        url = BaseApi + DealUrlKeys[2];
                        param.put("url_name", this.urlKey);
                        break;
                }

            } else {
                throw new DevException("开发错误，2014111315");
            }

        } else {
            BaseApi = Tao800API.getNetwork().BASE_Z_API;
            if (key == 0) {
                switch (position) {
                    case 0:
                        url = BaseApi + BirBrandUrlKeys[0];
                        break;
                    case 1:
                        url = BaseApi + BirBrandUrlKeys[1];
                        break;

                    default:// 子分类
                        url = BaseApi + BirBrandUrlKeys[2];
                        param.put("url_name", this.urlKey);
                        break;
                }

            } else if (key == 1) {
                switch (position) {
                    case 0:
                        url = BaseApi + BirDealUrlKeys[0];
                        break;
                    case 1:
                        url = BaseApi + BirDealUrlKeys[1];
                        break;
                    default:// 子分类
                        url = BaseApi + BirDealUrlKeys[2];
                        param.put("url_name", this.urlKey);
                        break;
                }

            } else {
                throw new DevException("开发错误，2014111315");
            }

        }
        if (url == null) {
            throw new DevException("没有设置URL，2014111317");
        }
        param.setUserInfoBoolean();
        // The full GET URL with its query string replaces whatever URL the PageState held before.
        mLoadCursorSetting.setUrl(param.parseGetUrl(url));
    }

    /**
     * A null or unchanged birthday skips the rebuild. A new birthday refreshes the parameters and
     * URL, then marks the list as refreshable so it can load again with them.
     */
    public void setBirthday(String birthday) {
        if (birthday != null) {
            if (!birthday.equals(oldbirthday)) {
                oldbirthday = birthday;
                setBirthdayInParam(true);
                setUrlnetParam(key);
                if (mFaceAutoLoadDataView_LinearLay != null) {
                    mFaceAutoLoadDataView_LinearLay
                            .setRefreshable(true);
                } else {
                    Su.log("no load");
                }

            }
        }
        // Runs in every case, including a null or unchanged birthday.
        mFaceAutoLoadDataView_LinearLay.setOnTop(true);
    }

    public void onFragmentResume() {

    }

    private void showAdvertisement() {
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement).setVisibility(View.VISIBLE);
        }
    }

    private void hideAdvertisement() {
        if (mAdvertiseLLayout != null) {
            mAdvertiseLLayout.findViewById(R.id.rlayout_total_advertisement).setVisibility(View.GONE);
        }
    }

    /**
     * Entering while a fetch is running or after one has succeeded does nothing.
     */
    private void initBannerData() {
        if (idDataLoding || idDataLoaded) {
            return;
        }
        idDataLoding = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                ParamBuilder pb;
                //获取banner
                pb = new ParamBuilder();
                // City id falls back to "1" when no city is set, userType is 1 for old users, and
                // the student flag is sent only when the student code is "1".
                pb.append("banner_types", "17,1,10,16,99");
                pb.append("url_name", "muying");
                pb.append("platform", "android");
                pb.append("channelid", AppConfig.PARTNER_ID);
                pb.append("productkey", "tao800");
                pb.append("cityid", Settings.city != null ? Settings.city.id : "1");
                pb.append("userType", Tao800Util.isOldUesr() ? 1 : 0);
                pb.append("userRole", Tao800Util.getUserRole());
                pb.append("image_model", "webp");
                if ("1".equals(Tao800Util.getStudentCode())) {
                    pb.append("student", "1");
                }
                try {
                    // Blocking GET, which is why it runs on its own thread rather than the UI
                    // thread.
                    String result = NetworkWorker
                            .getInstance()
                            .getSync(
                                    Tao800API
                                            .parseGetUrl(
                                                    pb.getParamList(),
                                                    Tao800API.getNetwork().BANNER_V2_URL));
                    // An empty reply hides the header and clears only the loading flag, so a later
                    // call may try again.
                    if (TextUtils.isEmpty(result)) {
                        ((FaceBaseActivity_1) getContext())
                                .getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                hideAdvertisement();
                            }
                        });
                        idDataLoding = false;
                        return;
                    }
                    mBannerList = JsonListParser.parseList(result, BannerV1.class);
                    ((FaceBaseActivity_1) getContext())
                            .getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty list fills and reloads the banners and shows the header;
                            // an empty or null list hides it.
                            if (!Tao800Util.isEmpty(mBannerList)) {
                                mAdvertiseLLayout
                                        .setDataList(mBannerList, null);
                                mAdvertiseLLayout.reloadBanners();
                                showAdvertisement();
                            } else {
                                hideAdvertisement();
                            }
                        }
                    });
                    idDataLoding = false;
                    idDataLoaded = true;
                } catch (final Exception e) {
                    LogUtil.w(e);
                    idDataLoding = false;
                }
            }
        });
        t.start();

    }


    /**
     * Delegates to the container when one exists.
     */
    @Override
    public boolean isOnTop() {
        return mFaceAutoLoadDataView_LinearLay != null ? mFaceAutoLoadDataView_LinearLay
                .isOnTop() : isTop;
    }

    /**
     * Does nothing when there is no container.
     */
    @Override
    public void setOnTop(boolean isOnTop) {
        // 改变滚动状态
        if (mFaceAutoLoadDataView_LinearLay != null) {
            mFaceAutoLoadDataView_LinearLay
                    .setOnTop(isOnTop);
        }
    }

}
