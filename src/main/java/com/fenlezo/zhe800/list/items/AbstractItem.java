/*
 * Base RelativeLayout for one deal cell in a list or grid, to be subclassed with a concrete
 * layout. A subclass calls initViews, which inflates the layout into this item, looks up the
 * shared child views and then passes the root to onInflated. Callers set the deal, the exposure
 * info, the module name, the source type and the flags through the setters, then call setView.
 * setView either inflates the hot-category stub or lets the deal's ConfigInfo fill the three text
 * lines, the icons and the image. setClickListeners routes taps to onItemClick, which builds the
 * module tag, reports through ExposeTracker2 and opens a scheme URL chosen from the deal's point
 * config, deal_type2 or deal_type. The static sharedDeleteView is visible to every item, so one
 * item can hide the delete view showing on another.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.zhe800.common.components.CostPerformanceFireView;
import com.fenlezo.zhe800.common.models.ConfigInfo;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.HotCategoryDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.components.DeleteAndFavorView;
import com.fenlezo.zhe800.list.components.HotCategoryView;

import java.net.URLEncoder;

import unnamed.CommonUtils2;
import unnamed.DealManager;
import unnamed.DealSelectListener;
import unnamed.DomainRuleManager;
import unnamed.ExposeTracker2;
import unnamed.PreferenceUtil;
import unnamed.StringResourceIds5;
import unnamed.StringUtil;
import unnamed.ViewIds11;

/**
 * Item抽象类
 * <p>
 * 这并不是DealList的Item，而仅仅是一个Item视图,必须重写该类才可以真正的使用
 */
public abstract class AbstractItem extends RelativeLayout {
    public Context context;
    /**
     * Zero-based index of this cell; exposure reports send it plus one, and it goes to the taobao
     * page as "out_position".
     */
    public int position;
    public TextView firstActivityView;
    public View viewStubView;
    /**
     * Rebuilt by initModuleTag and saved under the "module_name" preference before a deal page is
     * opened.
     */
    public String moduleTag = "";
    public boolean isGrid = true;
    public String moduleName = "";
    /**
     * Compared as text against "0", "7" and "11" by initModuleTag and openDeal, and passed on as
     * "big_source_type".
     */
    public String mSourceType = "";
    public String mSourceTypeId = "";
    /**
     * Prefix that onItemClick joins to the deal id with "_" when it adds exposure parameters to a
     * point URL.
     */
    public String pRefer = "";
    /**
     * onItemClick throws unless this is 0, so subclasses with other page types must handle their
     * own clicks.
     */
    public int pageType = 0;
    /**
     * Width given to the hot-category view the first time it is inflated; its height is derived
     * from this value.
     */
    public int itemWidth = 0;

    public CostPerformanceFireView performanceFireView;
    public ImageView topTabView; // 左上角的图标
    public TextView brandNumView; // 品牌数量文案
    public TextView rmbSymbolView; // ￥
    /**
     * Static, so it is one slot for the whole process; dismissDeleteView hides it when it belongs
     * to a different item.
     */
    public static DeleteAndFavorView sharedDeleteView;
    public DeleteAndFavorView deleteFavorView;
    /**
     * When true, a tap first hides any delete view that is open on another item.
     */
    public boolean isDeleteDeal;
    public boolean isShowDealStatus = true;
    public Deal deal;
    /**
     * Set by setView and setClickListeners from deal.getHotCategoryDeal(); when non-null, the item
     * shows the hot-category layout instead of the normal deal layout.
     */
    public HotCategoryDeal hotCategoryDeal;
    public HotCategoryView hotCategoryView;

    public ImageView dealImage;
    public ImageView superBrandView;
    public RelativeLayout leftPicLayout;
    public LinearLayout rightTextLayout;
    public TextView dealStatusView;

    public TextView firstLineView; // 第一行整体TextView
    public TextView firstRightView;


    public TextView secondLineView; // 第二行整体TextView
    public TextView secondLeftView;
    public TextView secondRightView;
    public TextView secondDealSourceView;//来源
    public TextView lingquanView; // 领券
    public TextView baoyouView; // 包邮标签

    public TextView thirdLeftView;
    public TextView thirdRightView;
    public TextView thirdLineView;

    /**
     * 曝光相关信息
     */
    public ExposePageInfo mExposePageInfo;

    /**
     * Each constructor only keeps the context, which is used for inflation, toasts and scheme
     * launches; no child view exists until initViews runs.
     */
    public AbstractItem(Context context) {
        super(context);
        this.context = context;
    }

    public AbstractItem(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public AbstractItem(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
    }

    /**
     * Called last in initViews with the inflated root, after every base view field has been looked
     * up, so an override can read those fields.
     */
    public abstract void onInflated(View view);

    /**
     * initModuleTag must run first because reportExposure sends moduleTag; it also counts a
     * pending entry for source types 0 and 7.
     */
    public void prepareTracking(){
        initModuleTag();
        reportClick();
    }

    /**
     * Requires mExposePageInfo to be set. pPos is "1" only for posType "chome" or "cjutag", and
     * the position is sent one-based, so pos 0 goes out as "1".
     */
    public void reportExposure(Deal dealTmp, int pos, String pPosition) {
        String pPos = "";
        if ("chome".equals(mExposePageInfo.posType) || "cjutag".equals(mExposePageInfo.posType))
            pPos = "1";

        ExposeTracker2.trackDeal(mExposePageInfo, moduleTag, "" + (pos + 1),
                dealTmp.id, pPos, pPosition);
    }


    /**
     * 隐藏其他item上的删除视图
     */
    public void dismissDeleteView() {
        // equals guards against hiding this item's own delete view, so only another item's open
        // view is closed.
        if (sharedDeleteView != null
                && !sharedDeleteView.equals(deleteFavorView)) {
            sharedDeleteView.hide();
        }
    }

    /**
     * 是否配置了point且pointValue有效
     *
     * @return boolean
     */
    public boolean hasPoint() {
        // True only when point is non-zero and pointValue is non-empty; for example point 3 with
        // an empty pointValue gives false, so onItemClick falls through to the deal_type2
        // branches.
        ConfigInfo configInfo = this.deal.configInfo;
        if (configInfo.point == 0
                || StringUtil.isEmptyString(configInfo.pointValue)) {
            return false;
        } else
            return true;
    }
    /**
     * For moduleName "search" and dealSource "2" the tag becomes "search|2"; "deallist" keeps the
     * bare module name.
     */
    public final void initModuleTag() {
        if (!moduleName.equals("deallist")) {
            moduleTag = "";
            moduleTag = moduleName + "|" + deal.dealSource;
        } else {
            moduleTag = moduleName;
        }

        // Each call with source type "0" or "7" adds one to the global pendingCount, and both
        // prepareTracking and onItemClick call this method.
        if (mSourceType.equals(String.valueOf(0))
                || mSourceType.equals(String.valueOf(7))
        ) {
            Tao800Application.pendingCount++;
        }

    }

    /**
     * 传递曝光相关参数
     */
    public final void copyStaticKeys() {
        // Only non-empty values are copied, so a value already held in mExposePageInfo is kept
        // when this deal has none.
        if (!CommonUtils2.isEmptyOrNull(deal.static_key_id))
            mExposePageInfo.static_key_id = deal.static_key_id;

        if (!CommonUtils2.isEmptyOrNull(deal.item_attribute_id))
            mExposePageInfo.item_attribute_id = deal.item_attribute_id;

    }

    /**
     * footerType为0并且是品牌时隐藏footer
     *
     */
    public void hideFooterForBrand() {
        // Changes the Deal's own ConfigInfo, so the footer stays hidden wherever that Deal object
        // is rendered again.
        if (deal.configInfo.footerType == 0
                && deal.isBrand()) {
            deal.configInfo.isShowFooter = false;
        }
    }

    /**
     * Passing this as the root attaches the layout to the item and returns the item itself, so
     * every lookup searches the whole cell. An id that the layout lacks leaves its field null.
     */
    public void initViews(int viewRes){
        View parent = LayoutInflater.from(context).inflate(viewRes, this);

        dealImage = (ImageView) parent.findViewById(ViewIds11.image);
        dealStatusView = (TextView) parent.findViewById(ViewIds11.iv_deal_status_will_start);
        topTabView = (ImageView) parent.findViewById(ViewIds11.iv_top_tab);
        brandNumView = (TextView) parent.findViewById(ViewIds11.tv_brand_num);
        leftPicLayout = (RelativeLayout) parent.findViewById(ViewIds11.left_pic);
        rightTextLayout = (LinearLayout) parent.findViewById(ViewIds11.rl_right_text);
        superBrandView = (ImageView) parent.findViewById(ViewIds11.iv_super_brand);
        //第一行
        RelativeLayout firstLineLayout = (RelativeLayout) parent.findViewById(ViewIds11.rl_first_line);
        firstLineView = (TextView) parent.findViewById(ViewIds11.tv_first_line);
        firstActivityView = (TextView) parent.findViewById(ViewIds11.tv_first_activity);
        firstRightView = (TextView) parent.findViewById(ViewIds11.tv_first_right);
        //第二行
        RelativeLayout secondLineLayout = (RelativeLayout) parent.findViewById(ViewIds11.rl_second_line);
        secondLineView = (TextView) parent.findViewById(ViewIds11.tv_second_line);
        secondLeftView = (TextView) parent.findViewById(ViewIds11.tv_second_left);
        secondRightView = (TextView) parent.findViewById(ViewIds11.tv_second_right);
        secondDealSourceView = (TextView) parent.findViewById(ViewIds11.tv_second_deal_source);
        rmbSymbolView = (TextView) parent.findViewById(ViewIds11.tv_rmb_symbol);
        baoyouView = (TextView) parent.findViewById(ViewIds11.tv_baoyou);
        lingquanView = (TextView) parent.findViewById(ViewIds11.tv_lingquan);
        //第三行
        RelativeLayout thirdLineLayout = (RelativeLayout) parent.findViewById(ViewIds11.rl_third_line);
        thirdLeftView = (TextView) parent.findViewById(ViewIds11.tv_third_left);
        thirdRightView = (TextView) parent.findViewById(ViewIds11.tv_third_right);
        thirdLineView = (TextView) parent.findViewById(ViewIds11.tv_third_line);
        performanceFireView = (CostPerformanceFireView) parent.findViewById(ViewIds11.price_performance);

        onInflated(
                parent
        );
    }

    /**
     * For posType "chome" the fixed "d00" is sent; otherwise the code is "d" plus deal_type plus
     * getDealType2() plus "|" plus dealSource, for example "1", "0" and "3" give "d10|3".
     */
    public void reportClick() {
            if ("chome".equals(mExposePageInfo.posType)) {
                reportExposure(deal, position, "d00");
            } else {
                reportExposure(deal, position, "d" + deal.deal_type
                        + deal.getDealType2() + "|" + deal.dealSource);
            }
    }

    /**
     * Only deal_type "1" opens the native detail scheme; "2" shows a toast; any other type opens
     * the web deal page.
     */
    public void openDeal(){
        if(deal == null){
            return;
        }
        copyStaticKeys();
        if ("1".equals(deal.deal_type)) {
            reportClick();
            PreferenceUtil.putString("module_name", moduleTag);
            // Only for source type "11" the exposure info is marked with model index "0" and this
            // deal's id before the page opens.
            if (mSourceType.equals(String
                    .valueOf(11))) {
                mExposePageInfo.modelIndex = "0";
                mExposePageInfo.modelId = deal != null ? deal.id : "";
            }
            String dealUrl = "zhe800://m.zhe800.com/mid/zdetail?zid=" + deal.zid + "&dealid=" + deal.id;
            SchemeHelper.startFromAllScheme(context, dealUrl);

        } else if ("2".equals(deal.deal_type)) { // 积分商城
            Toast.makeText(context, "客户端积分商城已经移除", Toast.LENGTH_SHORT).show();
        } else { // 淘宝商品
            // Debug builds open nativeDealUrl directly, with no click report and no preference
            // write.
            if (Tao800Application.isDebug) {
                Intent intent = new Intent();
                intent.putExtra("webview_url", deal.nativeDealUrl);
                SchemeHelper.startFromAllScheme(context, deal.nativeDealUrl, intent);
            } else { // 跳转到内置webview
                // The release path reports and stores the tag before launching, so the detail page
                // can read them; request code 113 marks the launch.
                reportClick();
                PreferenceUtil.putString("module_name", moduleTag);
                Intent taobao = new Intent();
                taobao.putExtra("webview_title", context.getString(StringResourceIds5.webview_tittle));
                taobao.putExtra("deal", deal);
                taobao.putExtra("big_source_type", mSourceType);
                taobao.putExtra("taobaocookie", DomainRuleManager.getInstance().getCookie());
                taobao.putExtra("little_source_type", mSourceTypeId);
                taobao.putExtra("is_favorite", DealManager.getInstance().getFavoriteIds().contains(deal.id));
                taobao.putExtra("out_position", position);
                taobao.putExtra("expose_page_info_flag", mExposePageInfo);
                SchemeHelper.startFromAllScheme(context, "zhe800://m.zhe800.com/deal/taobao", taobao, 113);

            }
        }
    }

    /**
     * The order of the branches sets precedence: a valid point config wins over deal_type2, and
     * deal_type2 values other than 1 and 2 fall through to openDeal.
     */
    public void onItemClick() {

        if (pageType != 0) {
            throw new RuntimeException("错误的pageType:" + pageType);
        }
        // Rebuilt on every tap so the tag matches the current deal before any report or preference
        // write below.
        initModuleTag();

        if (isDeleteDeal)
            dismissDeleteView();

        if (hasPoint()) {
            copyStaticKeys();
            // 设置Prefrence
            PreferenceUtil.putString(
                    "module_name", moduleTag);

            // The point value and source form the report code, for example point 5 and dealSource
            // "2" give "5|2".
            reportExposure(deal, position, deal.configInfo.point + "|" + deal.dealSource);
            String pointUrl = deal.configInfo.pointValue;
            // The refer passed here is pRefer, "_" and the deal id, for example "home" and deal
            // "123" give "home_123".
            pointUrl = CommonUtils2.appendExposeParams(pointUrl, pRefer
                            + "_" + deal.id, mExposePageInfo.exposeVersion,
                    mExposePageInfo.refer, "" + position, deal.static_key_id, deal.item_attribute_id);

            // appendImageUrl changes only the two detail schemes, so other point URLs open as
            // configured.
            SchemeHelper.startFromAllScheme(context, appendImageUrl(pointUrl));
        } else if (deal.deal_type2 == 1) { // 品牌团，跳转到品牌专场
            reportClick();
            String brandDetailUrl = "zhe800://m.zhe800.com/deal/brand/detail" +
                    "?brand_id=" + deal.id + "&source=" +
                    (mExposePageInfo != null ? mExposePageInfo.getIntoBrandRefer() : "");

            SchemeHelper.startFromAllScheme(context, brandDetailUrl);
        } else if (deal.deal_type2 == 2) { // 专场团
            reportClick();
            // The refer is added first and the static keys after it, both on the deal's wap_url.
            String dealUrl = CommonUtils2.appendRefer(
                    deal.wap_url, mExposePageInfo != null ? mExposePageInfo.getIntoThemeRefer2() : "");

            dealUrl = CommonUtils2.appendStaticKeys(
                    dealUrl,
                    deal.static_key_id, deal.item_attribute_id);
            SchemeHelper.startFromAllScheme(context, dealUrl);
        } else { // 普通单品团
           openDeal();
        }
    }


    public void setClickListeners() {
        // The assignment inside the condition also refreshes hotCategoryDeal; hot-category deals
        // get no listener here, and one listener is shared by the three tappable areas.
        if (deal != null && (hotCategoryDeal = deal.getHotCategoryDeal()) == null) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            };
            superBrandView.setOnClickListener(onClickListener);
            leftPicLayout.setOnClickListener(onClickListener);
            rightTextLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns url unchanged when the url or the deal image is empty, or when the url does not
     * start with one of the two detail schemes. The separator follows the query: "…detail?id=1"
     * becomes "…detail?id=1&list_image_to_native_detail_android=<encoded image>", a url ending in
     * "?" gets no separator, and one with no "?" gets "?".
     */
    public final String appendImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String imageUrl = deal.getImageUrl();
        if(TextUtils.isEmpty(imageUrl)){
            return url;
        }
        if(!url.startsWith("zhe800://m.zhe800.com/mid/zdetail")
                && !url.startsWith("zhe800://m.zhe800.com/deal/detail")
                ){
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if(url.indexOf("?") > -1){
            if(!url.endsWith("?")){
                builder.append("&");
            }
        }else{
            builder.append("?");
        }
        try {
            builder.append("list_image_to_native_detail_android").append("=")
                    .append(URLEncoder.encode(imageUrl, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        return builder.toString();
    }

    public void setCustomDealView(int position) {
        // Items are reused, so a delete view or a hot-category view left over from an earlier deal
        // is hidden before binding.
        if (deleteFavorView != null && deleteFavorView.getVisibility() == View.VISIBLE) {
            deleteFavorView.setVisibility(View.GONE);
        }
        if (hotCategoryView != null) {
            hotCategoryView.setVisibility(View.GONE);
        }
        deal.configInfo.setIsGrid(isGrid);
        // A banner deal shows only superBrandView; the text and picture areas are bound only when
        // no banner is shown.
        if (!deal.configInfo.isShowBanner) {
            rightTextLayout.setVisibility(View.VISIBLE);
            leftPicLayout.setVisibility(View.VISIBLE);
            superBrandView.setVisibility(View.GONE);
            deal.configInfo.setImgLeftIcon(topTabView);
            deal.configInfo.setImgFooterText(brandNumView);
            deal.configInfo.setFirstLine(firstActivityView, firstRightView, firstLineView);
            deal.configInfo.setSecondLine(secondLeftView, secondRightView, secondDealSourceView,
                    rmbSymbolView, baoyouView, secondLineView, lingquanView);
            deal.configInfo.setThirdLine(thirdLeftView, thirdRightView, performanceFireView, thirdLineView);
            // The status label is bound only when enabled, so it keeps whatever it last showed
            // when disabled.
            if (isShowDealStatus) {
                deal.configInfo.setDealStatus(dealStatusView);
            }
        } else {
            superBrandView.setVisibility(View.VISIBLE);
            rightTextLayout.setVisibility(View.GONE);
            leftPicLayout.setVisibility(View.GONE);
        }
        // Runs in both branches, so the image is bound whether or not a banner is shown.
        deal.configInfo.setItemImage(dealImage, superBrandView);
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    /**
     * 热分类模块的布局
     */
    public void setHotCategoryView() {
        // A ViewStub leaves the hierarchy once inflated, so the stub is looked up and inflated
        // only while hotCategoryView is still null.
        if (hotCategoryView == null) {
            ViewStub viewStub = (ViewStub) findViewById(ViewIds11.viewstub_hot_category_view);
            viewStubView = viewStub.inflate();
            hotCategoryView = (HotCategoryView) viewStubView.findViewById(ViewIds11.hot_category);
            hotCategoryView.getLayoutParams().width = itemWidth;
            // The height scales with the width by 428/316 using integer division, for example
            // itemWidth 316 gives 428 and 158 gives 214; a later change to itemWidth does not
            // resize the view.
            hotCategoryView.getLayoutParams().height = itemWidth * 428 / 316;
        }
    }

    /**
     * Read by onItemClick to decide whether to close another item's delete view.
     */
    public void setIsDeleteDeal(boolean isDeleteDeal) {
        this.isDeleteDeal = isDeleteDeal;
    }

    public void setOnClickDeletedViewListener(final DealSelectListener listener) {

    }


    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setIsShowDealStatus(boolean isShowDealStatus) {
        this.isShowDealStatus = isShowDealStatus;
    }


    /**
     * 设置当前item在哪个模块
     *
     * @param name 模块名
     */
    public void setModuleName(String name) {
        this.moduleName = name;
    }

    /**
     * 设置pRefer
     *
     * @param pRefer 跳转参数的前缀
     */
    public void setPRefer(String pRefer) {
        this.pRefer = pRefer;
    }

    /**
     * 设置pagetype
     *
     * @param pageType 页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * deal must be set before this call; the hot-category check decides which of the two layouts
     * is used.
     */
    public void setView(int position) {
        this.position = position;
        hotCategoryDeal = deal.getHotCategoryDeal();
        if (hotCategoryDeal != null) {
            setHotCategoryView();
        } else {
            setCustomDealView(position);
        }

    }

    /**
     * Required by the tracking and click paths, several of which read it without a null check.
     */
    public void setmExposePageInfo(ExposePageInfo mExposePageInfo) {
        this.mExposePageInfo = mExposePageInfo;
    }

    /**
     * 设置来源类型
     *
     * @param mSourceType 来源类型
     */
    public void setmSourceType(String mSourceType) {
        this.mSourceType = mSourceType;
    }

    /**
     * 设置来源类型id
     *
     * @param mSourceTypeId 来源类型id
     */
    public void setmSourceTypeId(String mSourceTypeId) {
        this.mSourceTypeId = mSourceTypeId;
    }

}
