/*
 * Builds the home-page grid of eight promotion tiles and sends every tile's click to one shared
 * listener that picks the action by view id. notifyList takes the server's BottomCategory entries,
 * and setData matches each entry to a tile by homeKey. setData stores the entry as that tile's
 * view tag and fills its text and icon through PromoteCategoryItemLayout. On click, the listener
 * reads the tag back and logs an event through analytic. It then opens a web page when the entry
 * has a URL and point is 1, or a native screen otherwise. Until notifyList has supplied an entry,
 * a tile's tag is null and most tiles fall back to a default native screen.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.BoutiqueNoticeActivity;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.tao800.activities.TodayDealsActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.models.BottomCategory;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * 首页8个Tab入口
 */
public class PromoteCategoryGridLayout extends LinearLayout {
    private static final String TAG = PromoteCategoryGridLayout.class.getSimpleName();

    /**
     * Several click branches cast this to Activity, so those tiles need the grid to be built with
     * an Activity context, or the cast throws ClassCastException.
     */
    private Context mContext;
    private PromoteCategoryItemLayout mQianDaoItem;//签到
    private PromoteCategoryItemLayout mJinRiGengXinItem;//今日更新
    private PromoteCategoryItemLayout mMeiRiShiJianItem;//每日十件
    private PromoteCategoryItemLayout mLingYuanChouJiangItem;//0元抽奖
    private PromoteCategoryItemLayout mBaoYouItem;//包邮
    private PromoteCategoryItemLayout mJingXuanYuGaoItem;//精选预告
    private PromoteCategoryItemLayout mShouJiZhouBianItem;//手机周边
    private PromoteCategoryItemLayout mZhiDeGuangItem;//值得逛

    /**
     * Keeps the most recent non-empty list; a null or empty list passed to notifyList leaves both
     * this field and the tiles unchanged.
     */
    private List<BottomCategory> mBottomCategoryList;

    public PromoteCategoryGridLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PromoteCategoryGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // The two-argument inflate with a non-null root attaches the inflated children to this
        // view, which is what lets findViews locate the tiles by id.
        LayoutInflater.from(mContext).inflate(R.layout.layout_promote_bottom_category_grid, this);
        findViews();
    }

    /**
     * mOnClickListener is a field initializer, so it has already run after super() and before
     * init() is called from the constructor; the listener is therefore non-null when it is
     * attached here.
     */
    private void findViews() {
        mQianDaoItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_qiandao);//赚积分
        mQianDaoItem.setOnClickListener(mOnClickListener);
        mJinRiGengXinItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_jinrigengxin);//今日更新
        mJinRiGengXinItem.setOnClickListener(mOnClickListener);
        mMeiRiShiJianItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_meirishijian);//每日十件
        mMeiRiShiJianItem.setOnClickListener(mOnClickListener);
        mLingYuanChouJiangItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_lingyuanchoujiang);//0元抽奖
        mLingYuanChouJiangItem.setOnClickListener(mOnClickListener);
        mBaoYouItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_baoyou);//包邮
        mBaoYouItem.setOnClickListener(mOnClickListener);
        mJingXuanYuGaoItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_jingxuanyugao);//精选预告
        mJingXuanYuGaoItem.setOnClickListener(mOnClickListener);
        mShouJiZhouBianItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_shoujizhoubian);//手机周边
        mShouJiZhouBianItem.setOnClickListener(mOnClickListener);
        mZhiDeGuangItem = (PromoteCategoryItemLayout) findViewById(R.id.promote_item_zhideguang);//值得逛
        mZhiDeGuangItem.setOnClickListener(mOnClickListener);
    }

    /**
     * Entries are applied in list order, so if two entries share a homeKey, the later one decides
     * that tile's tag and display.
     */
    public void notifyList(List<BottomCategory> list) {
        if (list == null || list.size() == 0) {//如果是空数据直接返回
            return;
        }
        mBottomCategoryList = list;
        for (BottomCategory b : mBottomCategoryList) {//给item赋值
            setData(b);
        }
    }

    /**
     * The try block removes newlines and carriage returns from content and also absorbs the
     * NullPointerException thrown when content is null. Because of that, an entry without content
     * still reaches the homeKey mapping below.
     */
    private void setData(BottomCategory bottomCategory) {
        try {
            bottomCategory.content = bottomCategory.content.replace("\n", "");
            bottomCategory.content = bottomCategory.content.replace("\r", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置回显数据  对应关系按照homeKey来定
        if (bottomCategory.homeKey == 1) {//为今日更新
            mJinRiGengXinItem.setTag(bottomCategory);
            mJinRiGengXinItem.initView(bottomCategory.title, bottomCategory.picUrl, "今日更新", R.drawable.icon_promote_gengxin);
        } else if (bottomCategory.homeKey == 3) {//为精选预告
            mJingXuanYuGaoItem.setTag(bottomCategory);
            mJingXuanYuGaoItem.initView(bottomCategory.title, bottomCategory.picUrl, "精选预告", R.drawable.icon_promote_yugao);
        } else if (bottomCategory.homeKey == 2) {//为每日十件
            mMeiRiShiJianItem.setTag(bottomCategory);
            mMeiRiShiJianItem.initView(bottomCategory.title, bottomCategory.picUrl, "每日十件", R.drawable.icon_promote_meiri);
        } else if (bottomCategory.homeKey == 4) {//为手机周边
            mShouJiZhouBianItem.setTag(bottomCategory);
            mShouJiZhouBianItem.initView(bottomCategory.title, bottomCategory.picUrl, "安卓周边", R.drawable.icon_promote_shouji);
        } else if (bottomCategory.homeKey == 5) {//为包邮
            mBaoYouItem.setTag(bottomCategory);
            mBaoYouItem.initView(bottomCategory.title, bottomCategory.picUrl, "8块8包邮", R.drawable.icon_promote_baoyou);
        } else if (bottomCategory.homeKey == 6) {//为值得逛
            mZhiDeGuangItem.setTag(bottomCategory);
            mZhiDeGuangItem.initView(bottomCategory.title, bottomCategory.picUrl, "值得逛", R.drawable.icon_promote_zhideguang);
        } else if (bottomCategory.homeKey == 7) {//为0元抽奖
            mLingYuanChouJiangItem.setTag(bottomCategory);
            mLingYuanChouJiangItem.initView(bottomCategory.title, bottomCategory.picUrl, "0元抽奖", R.drawable.icon_promote_choujiang);
        } else if (bottomCategory.homeKey == 8) {//为签到赚积分
            mQianDaoItem.setTag(bottomCategory);
            // The sign-in tile never shows the server title. On a refresh after the first one it
            // keeps the description it already shows, such as text set by setQiandao. On the first
            // fill it shows the default label and clears and hides the counter.
            if (mQianDaoItem.isInitQiandao()) {//已初始化签到赚积分
                mQianDaoItem.initQiandaoView(mQianDaoItem.getDes(), bottomCategory.picUrl, "签到赚积分", R.drawable.icon_promote_qiandao);
            } else {
                mQianDaoItem.initQiandaoView("签到赚积分", bottomCategory.picUrl, "签到赚积分", R.drawable.icon_promote_qiandao);
                mQianDaoItem.setQiandao("签到赚积分", "");
            }
        }
    }

    /**
     * 首页Tab打点格式
     */
    private void analytic(String loc, String id) {
        // Builds the event string "d:<d>,s:<loc>,u:<old>_<role>_<student>,t:11". For example, loc
        // "3" from an old user who is not a student gives "d:,s:3,u:1_<role>_0,t:11", with the
        // value from Tao800Util.getUserRole() in the role slot.
        String d = "";
        String s = loc;
        String u = "";
        if (Tao800Util.isOldUesr()) {
            // Adding an int to a String appends the digit, so u becomes "1" or "0" here, not a
            // number.
            u += 1;
        } else {
            u += 0;
        }
        u = u + "_" + Tao800Util.getUserRole() + "_";
        if (PreferencesUtils.getBoolean("isstudent")) {
            u += 1;
        } else {
            u += 0;
        }
        String t = "11";

        Analytics.onEvent(mContext, "b", "d:" + d + ",s:" + s + ",u:" + u + ",t:" + t);
        LogUtil.d("dbg 打点 8个grid + d:" + d + ",s:" + s + ",u:" + u + ",t:" + t);
    }

    /**
     * Each case sets position to the tile's slot, "1" to "7", and passes it as the s field of the
     * event. The worth-browsing case logs nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String position = "0";
            BottomCategory bottomCategory;
            switch (v.getId()) {
                case R.id.promote_item_qiandao:
                    position = "1";
                    bottomCategory = (BottomCategory) mQianDaoItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    NewSignActivity.invoke((Activity) mContext);
                    break;
                case R.id.promote_item_jinrigengxin:
                    position = "2";
                    bottomCategory = (BottomCategory) mJinRiGengXinItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    if (bottomCategory == null) {//没有数据的话默认给个跳转
                        // The native screen opened here is the same one as in the no-URL branch
                        // below, so a missing entry behaves like an entry without a web link.
                        CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
                    } else {
                        // The web page needs both a non-empty wapUrl and point == 1; a wapUrl with
                        // any other point value still opens the native screen.
                        if (!Tao800Util.isNull(bottomCategory.wapUrl) && bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.wapUrl));
                        } else {//原生跳转
                            //今日更新的跳转
                            CategoryDealActivityV2.invoke(mContext, "publishTime", 7);
                        }
                    }

                    break;
                case R.id.promote_item_meirishijian:
                    position = "3";
                    bottomCategory = (BottomCategory) mMeiRiShiJianItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }

                    if (bottomCategory == null) {//没有数据的话默认给个跳转
                        TodayDealsActivity.invoke((Activity) mContext);
                    } else {
                        if (!Tao800Util.isNull(bottomCategory.wapUrl) && bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.wapUrl));
                        } else {//原生跳转
                            //每日十件的跳转
                            TodayDealsActivity.invoke((Activity) mContext);
                        }
                    }
                    break;
                case R.id.promote_item_lingyuanchoujiang:
                    position = "4";
                    bottomCategory = (BottomCategory) mLingYuanChouJiangItem.getTag();
                    // Unlike the other tiles, a lottery tile without an entry neither logs an
                    // event nor navigates.
                    if (bottomCategory == null) {//没有数据不打点也不做跳转
                        break;
                    }
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    String lotteryUrl = "";
                    if (!Tao800Util.isNull(bottomCategory.value)) {
                        lotteryUrl = bottomCategory.value;
                    }
                    // The lottery uses value rather than wapUrl as its link. An empty value
                    // returns after the event has already been logged, so nothing opens, even when
                    // point would select the native screen.
                    if (Tao800Util.isNull(bottomCategory.value)) {//没有数据不做跳转
                        return;
                    } else {
                        if (bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.value));
                        } else {//原生跳转
                            //0元抽奖的跳转
                            ZeroLotteryActivity.invoke((Activity) mContext);
                        }
                    }
                    break;
                case R.id.promote_item_baoyou:
                    position = "5";
                    // The category is looked up before the tag is checked because both the default
                    // branch and the native branch below pass it to the free-shipping screen.
                    Category category = CategoryTable.getInstance().getCategoryByUrlNameV2("baoyou");
                    bottomCategory = (BottomCategory) mBaoYouItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    if (bottomCategory == null) {//没有数据的话默认给个跳转
                        // "jutag" is written as "home" just before each native free-shipping
                        // launch, in the no-data path as well as in the native fallback path.
                        PreferencesUtils.putString("jutag", "home");
                        CategoryDealActivityV2.invoke(mContext, Category.toCommon(category), CategoryActivityType.BAOYOU);
                    } else {
                        if (!Tao800Util.isNull(bottomCategory.wapUrl) && bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.wapUrl));
                        } else {//原生跳转
                            //包邮的跳转
                            PreferencesUtils.putString("jutag", "home");
                            CategoryDealActivityV2.invoke(mContext, Category.toCommon(category), CategoryActivityType.BAOYOU);
                        }
                    }
                    break;
                case R.id.promote_item_jingxuanyugao:
                    position = "6";
                    bottomCategory = (BottomCategory) mJingXuanYuGaoItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    if (bottomCategory == null) {//如果数据为空给个默认的跳转
                        BoutiqueNoticeActivity.invoke((Activity) mContext);
                    } else {
                        if (!Tao800Util.isNull(bottomCategory.wapUrl) && bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.wapUrl));
                        } else {//原生跳转
                            //精选预告的跳转
                            BoutiqueNoticeActivity.invoke((Activity) mContext);
                        }
                    }
                    break;
                case R.id.promote_item_shoujizhoubian:
                    position = "7";
                    bottomCategory = (BottomCategory) mShouJiZhouBianItem.getTag();
                    if (bottomCategory != null) {//不为空再传递id
                        analytic(position, String.valueOf(bottomCategory.id));
                    } else {
                        analytic(position, "");
                    }
                    if (bottomCategory == null) {//没有数据给个默认的手机周边跳转
                        // With no entry the screen gets a null title; in the native fallback below
                        // it gets the tile's title.
                        PhoneNearActivityV2.invoke((Activity) mContext, null);
                    } else {
                        if (!Tao800Util.isNull(bottomCategory.wapUrl) && bottomCategory.point == 1) {//webview跳转
                            CommonWebViewActivity5_W2.invoke(mContext, bottomCategory.title, Tao800Util.getStandardUrlForAction(bottomCategory.wapUrl));
                        } else {//原生跳转
                            //手机周边的跳转
                            PhoneNearActivityV2.invoke((Activity) mContext, bottomCategory.title);
                        }
                    }
                    break;
                case R.id.promote_item_zhideguang://值得逛只有跳转  没有数据和id
                    // This tile ignores its tag and always starts MainActivity with an explicit
                    // Intent, with no event logged.
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    break;
            }
        }
    };

    /**
     * Exposes the sign-in tile so that its setQiandao and isInitQiandao state can be reached from
     * outside this grid.
     */
    public PromoteCategoryItemLayout getQiandaoItem() {
        return mQianDaoItem;
    }
}
