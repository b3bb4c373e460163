/*
 * Builds the header of a group-buy product detail page as a vertical LinearLayout and fills it
 * from a PintuanProductPresenter. The constructor has to run its steps in order: it inflates the
 * layout into this view, looks up the child views, routes their clicks to this.onClick, and
 * creates the image-pager and group-list adapters. bindProduct then reads the presenter's static
 * info, real-time info and SKU view model, and sets each section's text and visibility. The image
 * carousel lets the user drag past the last image; lastIndex, edgeReached and the
 * canExpand/canCollapse pair track that drag to animate an arrow and open the product detail. SKU
 * labels read selection indexes held in static fields of DiscountCache.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.components.pageIndicatorView.PageIndicatorView;
import com.fenlezo.zhe800.common.components.pageIndicatorView.animation.type.AnimationType;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.adapter.PinStorDealAdapter;
import com.fenlezo.zhe800.pintuan.model.AskEveryoneItem;
import com.fenlezo.zhe800.pintuan.model.AskEveryoneResp;
import com.fenlezo.zhe800.pintuan.model.PinStore;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SkuImg;
import com.fenlezo.zhe800.pintuan.model.SkuSize;
import com.fenlezo.zhe800.pintuan.model.SkuViewModel;
import com.fenlezo.zhe800.pintuan.statistic.PinBaseRecyclerView;
import com.fenlezo.zhe800.pintuan.view.viewpagerIndicator.AutoScrollProductViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIdResources;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;
import unnamed.PinRecommendClickListener;
import unnamed.PintuanProductPresenter;
import unnamed.AskEveryoneAdapter;
import unnamed.DensityUtil2;
import unnamed.ProductImagePagerAdapter;
import unnamed.StatisticSender;
import unnamed.TagBackgroundSpan;
import unnamed.DiscountCache;
import unnamed.ProductGroupAdapter;
import unnamed.DurationScroller;
import unnamed.ColorResources3;
import unnamed.DrawableResources4;
import unnamed.ProductImagePreviewDialog;

/**
 * description: 商详头部
 */

public class PintuanDetailHeader extends LinearLayout implements View.OnClickListener, ProductImagePreviewDialog.OnPreviewListener, PintuanDetailColorHouse.OnColorSelectListener {

    // 拼团数据提供类，由外部传入
    public PintuanProductPresenter dataProvider;

    /**
     * Context given to the constructor; used to format strings, convert dp to px and create
     * adapters and the coupon TextViews.
     */
    public Context context;

    // 服务保障布局
    public RelativeLayout promiseLayout;

    /**
     * 商详回调事件监听接口
     */
    public PinRecommendClickListener actionListener;

    /**
     * 商详回调事件监听接口
     */
    public View.OnClickListener clickListener;

    /**
     * 拼团玩法文案（普通、老带新两种）
     */
    public TextView wanfaNew, wanfaOld;

    /**
     * 服务保障标签
     */
    public TextView proDeliver, proCheck, proReturn, proSubsidy, proPicc;

    /**
     * 拼购价，原价等属性
     */
    public TextView pinPrice, curPrice, ecoInfo, shippingTag, productTitle, productDesc, imgState, saleNum;
    /**
     * shopRecommendLayout only gets the shared click listener; paramsLayout is shown only when at
     * least one product parameter has a usable name and value.
     */
    public LinearLayout shopRecommendLayout, paramsLayout;

    // 拼团列表
    public LinearLayout tuanLayout;
    // 轮播图指示器
    public PageIndicatorView indicator;
    /**
     * Parent of the store section; bindStore hides it when the presenter has no store.
     */
    public LinearLayout shopContainer;
    public TextView shopName, shopTotal, shopRecommend;
    public TextView shopDescription1, shopDescription2, shopDescription3;
    public RecyclerView shopRecycler;
    public LinearLayout couponLayout;
    public LinearLayout couponContent;
    public PinBaseRecyclerView questionList;
    public LinearLayout redPacketTip;
    /**
     * bindProduct sets this to the same title string in every branch of the red-packet check.
     */
    public TextView nearbyTuanTip;
    /**
     * Row that shows the SKU choice; hideSku replaces it with emptyParams.
     */
    public FrameLayout skuLayout;
    /**
     * Given a square size equal to the screen width in findViews; its private scroller is replaced
     * by reflection in setupAdapters.
     */
    public AutoScrollProductViewPager pager;
    public TextView skuText;
    public TextView skuSizeText;
    // 颜色选择列表
    public PintuanDetailColorHouse colorHouse;
    public TextView toDetail;
    /**
     * Placeholder made visible by hideSku whenever the SKU row is hidden.
     */
    public View emptyParams;
    // 轮播图上的热门评论
    public LinearLayout bannerComment;
    public RecyclerView tuanList;
    public TextView productParams;
    /**
     * bindImages shrinks this to 0×0 when there are no images and restores MATCH_PARENT ×
     * WRAP_CONTENT when there are.
     */
    public RelativeLayout pagerLayout;
    public View divider;
    // 评论模块
    public ProductDetailCommentView commentView;
    // 有问必答
    public LinearLayout rootLayout;
    public LinearLayout noAnswerLayout;
    public TextView lookMore;
    // 轮播图上的热门评论文案
    public TextView bannerCommentText;

    /**
     * Reflected handle to ViewPager's private "mScroller" field; setupAdapters sets it and then
     * keeps it.
     */
    public Field scrollerField;
    // 轮播图当前注册的页面切换监听
    private ViewPager.OnPageChangeListener pageChangeListener;
    // 图片轮播控件的adapter
    public ProductImagePagerAdapter pagerAdapter;

    // 轮播图上面的评论
    public String hotComment;
    /**
     * Index of the last image in the list most recently passed to bindImages; the touch and page
     * listeners compare against it. With 4 images it is 3.
     */
    public int lastIndex;
    // 是否到了底部
    public boolean edgeReached;

    /**
     * Preview dialog opened most recently; showPicDialog dismisses it if it is still showing
     * before creating a new one.
     */
    public ProductImagePreviewDialog dialog;

    /**
     * 有问必答列表控件
     */
    public AskEveryoneAdapter questionAdapter;
    // 拼购团列表热文模块(团的相关信息)
    public ProductGroupAdapter tuanAdapter;
    // 店家的推荐热卖商品
    public PinStorDealAdapter dealAdapter;

    /**
     * canExpand and canCollapse gate the arrow animations so each direction runs once per drag.
     * They start true/false, so the first animation must be the expand. Each flag is cleared when
     * its animation starts, and the opposite flag is set when that animation ends.
     */
    public boolean canExpand = true;
    public boolean canCollapse = false;

    /**
     * The steps depend on each other: findViews needs the inflated children, setListeners needs
     * the found views, and setupAdapters needs pager and tuanList. setupAdapters also reads
     * getStaticInfo() and getRealTimeInfo(), so the presenter must hold data before this header is
     * built.
     */
    public PintuanDetailHeader(Context context, PintuanProductPresenter dataProvider,
                               PinRecommendClickListener listener, View.OnClickListener clickListener) {
        super(context);
        this.context = context;

        this.dataProvider = dataProvider;
        this.actionListener = listener;
        this.clickListener = clickListener;

        // view初始化
        initLayout();

        // 控件查找
        findViews(this);

        // 事件监听
        setListeners();

        // 图片轮播、拼团列表
        setupAdapters();
    }

    /**
     * Fills every section from the presenter. Each call sets visibilities again in both
     * directions, clears and rebuilds the coupon tags, and reuses existing adapters, so calling it
     * again redraws the header from the current data. Several later blocks override earlier ones;
     * for example the pin_status checks change saleNum and can hide the SKU row again.
     */
    public void bindProduct() {
        ProductStaticInfo.Product product = this.dataProvider.getStaticInfo().getProduct();
        // 图片轮播
        bindImages(product.getShop_images());
        SkuViewModel skuViewModel = this.dataProvider.getSkuViewModel();
        // 颜色选择列表填充
        if (skuViewModel != null && !TextUtils.isEmpty(skuViewModel.getImg_name())
                && skuViewModel.getImg_name().contains("颜色")
                && skuViewModel.getImgList().size() >= 2) {
            List<String> smallImg = new ArrayList<>();
            for (SkuImg skuImg : skuViewModel.getImgList()) {
                smallImg.add(skuImg.getVPicture());
            }
            colorHouse.setVisibility(VISIBLE);
            colorHouse.setColorSelectListener(this);
            colorHouse.bindData(product.getShop_images().get(0), smallImg, skuViewModel.getImgBigList());
        } else {
            colorHouse.setVisibility(GONE);
        }

        // 拼购价，原价带有删除线的样式
        this.pinPrice.setText(product.getPin_price());
        // The original price goes into a template and a strikethrough span covers the whole
        // result. The anonymous subclass also forces a fixed paint color, so the price is struck
        // through in that color rather than the TextView's own.
        SpannableString origin = new SpannableString(String.format(context.getString(StringResourceIds.pintuan_product_price), product.getCur_price()));
        StrikethroughSpan colorSpan = new StrikethroughSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff878686);
                ds.setStrikeThruText(true);
            }
        };
        origin.setSpan(colorSpan, 0, origin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.curPrice.setText(origin);
        shippingTag.setVisibility(product.is_free_shipping() ? VISIBLE : GONE);

        // isAppPlat picks which of two templates to use; both are formatted with dis_price.
        if (product.isAppPlat()) {
            ecoInfo.setText(String.format(context.getString(StringResourceIds.pintuan_product_price_info_app), product.getDis_price()));
        } else {
            ecoInfo.setText(String.format(context.getString(StringResourceIds.pintuan_product_price_info), product.getDis_price()));
        }

        // 商品标题
        productTitle.setText(String.valueOf(product.getTitle()));
        // 折扣活动标签
        bindCoupons();
        // 商品的推荐理由
        if (product.getDesc() != null && !TextUtils.isEmpty(product.getDesc().trim())) {
            productDesc.setVisibility(VISIBLE);
            Spannable wordtoSpan = new SpannableString(String.format(context.getString(StringResourceIds.pintuan_product_recommend_reason_title), product.getDesc()));
            wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorResources3.pintuan_primary_red)),
                    0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productDesc.setText(wordtoSpan);
        } else {
            productDesc.setVisibility(GONE);
        }

        // 销售数量
        // 本活动售出xx件
        if (product.getActivity_type() == 1) {
            saleNum.setVisibility(GONE);
        } else {
            saleNum.setVisibility(VISIBLE);
            saleNum.setText(String.format(context.getString(StringResourceIds.pintuan_product_sale_num),
                    String.valueOf(this.dataProvider.getRealTimeInfo().getProduct().getShop_sales())));
        }

        // 服务保障
        promiseLayout.setVisibility(VISIBLE);
        if (product.getPromise().is_deliver()) {
            proDeliver.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(product.getDeliver_time())) {
                proDeliver.setText(product.getDeliver_time());
            }
        } else {
            proDeliver.setVisibility(GONE);
        }

        if (product.getPromise().is_check()) {
            proCheck.setVisibility(VISIBLE);
        } else {
            proCheck.setVisibility(GONE);
        }

        Drawable drawable;
        if (product.getPromise().is_return()) {
            proReturn.setText(StringResourceIds.pintuan_product_promise_return);
            drawable = getResources().getDrawable(DrawableResources4.pintuan_promise_left);
            proSubsidy.setVisibility(VISIBLE);
        } else {
            proReturn.setText(StringResourceIds.pintuan_product_promise_return_notspport);
            drawable = getResources().getDrawable(DrawableResources4.pintuan_promise_left_notsupport);
            proSubsidy.setVisibility(GONE);
        }

        // setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
        // variant. Without these bounds the icon would be drawn with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        proReturn.setCompoundDrawables(drawable, null, null, null);
        proPicc.setVisibility(GONE);

        // 拼团玩法的文案
        if (product.getPeople() - 1 >= 0) {
            wanfaNew.setText(String.format(this.context.getString(StringResourceIds.pintuan_wanfa_normal), product.getPeople() - 1));
            wanfaOld.setText(String.format(this.context.getString(StringResourceIds.pintuan_wanfa_normal), product.getPeople() - 1));
        }

        // 库存sku是否存在，决定了是否显示
        if (!this.dataProvider.getSkuViewModel().getSkuMap().isEmpty()) {
            skuLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(this.dataProvider.getStaticInfo().getProduct().getSize_url())) {
                skuSizeText.setVisibility(VISIBLE);
            } else {
                skuSizeText.setVisibility(GONE);
            }
            emptyParams.setVisibility(GONE);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(product.getSku().getImg_name())) {
                sb.append(product.getSku().getImg_name());
                if (!TextUtils.isEmpty(product.getSku().getSize_name()))
                    sb.append("、").append(product.getSku().getSize_name());
            } else if (!TextUtils.isEmpty(product.getSku().getSize_name())) {
                sb.append(product.getSku().getSize_name());
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                skuText.setText(String.format(context.getString(StringResourceIds.pintuan_product_choose_sku), sb.toString()));
            } else {
                hideSku();
            }
            // sku设置默认选择
            if (this.dataProvider.getSkuViewModel().getSkuMap() != null && this.dataProvider.getSkuViewModel().getSkuMap().size() >= 1) {
                if (this.dataProvider.getSkuViewModel().getImgList().size() == 1)
                    DiscountCache.tabIndex = 0;
                if (this.dataProvider.getSkuViewModel().getSizeList().size() == 1)
                    DiscountCache.lastIndex = 0;
                updateSkuText();
            }

        } else {
            hideSku();
        }

        // pin_status 3 hides the SKU row whatever the SKU map holds.
        if (this.dataProvider.getRealTimeInfo().getProduct().getPin_status() == 3) {
            hideSku();
        }
        // 商品参数数据
        List<ProductStaticInfo.Product.ParameterBean> paraList = this.dataProvider.getStaticInfo().getProduct().getParameter();

        // Keeps only entries whose name and value are both non-empty and not the text "null" in
        // any case; an entry named "NULL" is dropped. Only the size of the result is used, to
        // toggle paramsLayout and its divider.
        List<ProductStaticInfo.Product.ParameterBean> parameter_list = new ArrayList<>();
        if (paraList != null && paraList.size() > 0) {
            for (int t = 0; t < paraList.size(); t++) {
                boolean isName = !TextUtils.isEmpty(paraList.get(t)
                        .getName()) && !paraList.get(t).getName()
                        .equalsIgnoreCase("null");
                boolean isValue = !TextUtils.isEmpty(paraList.get(t)
                        .getValue()) && !paraList.get(t).getValue()
                        .equalsIgnoreCase("null");
                if (isName && isValue) {
                    parameter_list.add(paraList.get(t));
                }
            }
        }

        // 商品参数的显示与隐藏
        if (parameter_list.size() > 0) {
            paramsLayout.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
        } else {
            paramsLayout.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

        // Sets the state badge and the sales count. Status 1 shows sale_start_cn on the badge when
        // it is set and hides the count. Status 2 shows the count without a badge. Status 3 shows
        // a badge reading "已抢光" and the count. Any other status shows the count without a badge.
        // This overrides the activity_type choice made earlier.
        if (this.dataProvider.getRealTimeInfo().getProduct().getPin_status() == 1) {
            if (TextUtils.isEmpty(this.dataProvider.getRealTimeInfo().getProduct().getSale_start_cn())) {
                imgState.setVisibility(GONE);
            } else {
                imgState.setVisibility(VISIBLE);
                imgState.setBackgroundResource(DrawableResources4.pintuan_state_0);
                imgState.setText(this.dataProvider.getRealTimeInfo().getProduct().getSale_start_cn());
            }

            saleNum.setVisibility(GONE);

        } else if (this.dataProvider.getRealTimeInfo().getProduct().getPin_status() == 2) {
            imgState.setVisibility(GONE);
            saleNum.setVisibility(VISIBLE);

        } else if (this.dataProvider.getRealTimeInfo().getProduct().getPin_status() == 3) {
            imgState.setVisibility(VISIBLE);
            imgState.setBackgroundResource(DrawableResources4.pintuan_state_0);
            imgState.setText("已抢光");
            saleNum.setVisibility(VISIBLE);
        } else {
            imgState.setVisibility(GONE);
            saleNum.setVisibility(VISIBLE);
        }

        // 红包提示及拼团标题
        if (product.getHbfriends() != null) {
            if (product.getHbfriends().is_buy_show()) {
                redPacketTip.setVisibility(VISIBLE);
                nearbyTuanTip.setText(StringResourceIds.pintuan_product_tuan_title);
            } else {
                redPacketTip.setVisibility(GONE);
                nearbyTuanTip.setText(StringResourceIds.pintuan_product_tuan_title);
            }
        } else {
            redPacketTip.setVisibility(GONE);
            nearbyTuanTip.setText(StringResourceIds.pintuan_product_tuan_title);
        }

        // 拼团的团的信息利用RecyclerView进行填充
        if (dataProvider.getRealTimeInfo().getGrouping() == null
                || dataProvider.getRealTimeInfo().getGrouping().isEmpty()) {
            tuanLayout.setVisibility(GONE);
        } else {
            tuanLayout.setVisibility(VISIBLE);
            tuanAdapter.setGroups(dataProvider.getRealTimeInfo().getGrouping());
        }

        // 评论区的绑定
        commentView.bindCommentInfo(this.dataProvider.getStaticInfo().getComment(), dataProvider.getZid());

        // 商家的绑定
        bindStore();

        // 底部有问必答模块的绑定
        bindAskEveryone();

    }

    /**
     * 有问必答模块的绑定
     */
    public final void bindAskEveryone() {
        AskEveryoneResp info = dataProvider.getAskEveryoneResp();
        if (info == null
                || info.getResult() == null
                || info.getResult().getCode() != 0
                || !info.isSeller_state()) {
            rootLayout.setVisibility(GONE);
        } else {
            // 问答整个模块的点击
            rootLayout.setOnClickListener(clickListener);
            // 底部的问答条数是否大于0
            if (info.getTotal() > 0) {
                List<AskEveryoneItem> list = new ArrayList<>();
                for (AskEveryoneResp.Question question : info.getQuestions()) {
                    AskEveryoneItem item = new AskEveryoneItem();
                    item.setQuestion(question.getContent());
                    if (question.getAnswer_total() > 0) {
                        item.setAnswer(getResources().getString(StringResourceIds.pintuan_ask_everyone_answer_number, question.getAnswer_total()));
                    } else {
                        item.setAnswer(getResources().getString(StringResourceIds.pintuan_ask_everyone_noanswer));
                    }
                    list.add(item);
                }
                // 表示问答列表是存在的
                questionList.setVisibility(VISIBLE);
                lookMore.setVisibility(VISIBLE);
                noAnswerLayout.setVisibility(GONE);
                // The list height is set from the number of built items rather than from
                // getTotal(), at 30dp per row, so every row fits. For example, 3 questions give
                // 90dp and an empty questions array gives 0.
                LinearLayout.LayoutParams params = (LayoutParams) questionList.getLayoutParams();
                // 每条问题占30dp
                params.height = ScreenUtil.dip2px(context, 30) * list.size();
                questionList.setLayoutParams(params);
                // The adapter and layout manager are created only on the first call; later calls
                // only swap the items. Tapping a row is reported as a tap on rootLayout, so the
                // consumer handles it like a tap on the whole block.
                if (questionAdapter == null) {
                    questionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    questionAdapter = new AskEveryoneAdapter(list);
                    questionAdapter.setOnItemClickListener(new AskEveryoneAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            // 底部的问答列表的点击
                            clickListener.onClick(rootLayout);
                        }
                    });
                    questionList.setAdapter(questionAdapter);
                } else {
                    questionAdapter.setItems(list);
                }
            } else {
                // 隐藏来对应的控件
                questionList.setVisibility(GONE);
                lookMore.setVisibility(GONE);
                noAnswerLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 轮播图片的加载
     *
     * @param imgList
     */
    public final void bindImages(final ArrayList<String> imgList) {
        if (imgList == null || imgList.isEmpty()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            pagerLayout.setLayoutParams(params);
            this.pager.setCycle(false);
            return;
        }
        // adapter数据填充
        pagerAdapter.setImages(imgList);
        // 点击图片后展示大图
        pagerAdapter.setOnImageClickListener(index -> showPicDialog(index, imgList));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerLayout.setLayoutParams(params);
        // Each bind starts at the first page. Auto-cycling is enabled only for two or more images;
        // a single image stays still.
        pager.setCurrentItem(0);
        if (imgList.size() == 1) {
            // 仅有一张图片的时候，是不能自动播放的
            this.pager.setCycle(false);
            pagerAdapter.notifyDataSetChanged();
        } else {
            this.pager.setCycle(true);
            pagerAdapter.notifyDataSetChanged();
        }

        // 轮播图上面展示评论
        hotComment = null;
        if (dataProvider.getStaticInfo().getComment() != null)
            hotComment = dataProvider.getStaticInfo().getComment().getHot_comment();

        if (TextUtils.isEmpty(hotComment))
            bannerComment.setVisibility(GONE);
        else {
            bannerComment.setVisibility(VISIBLE);
            bannerCommentText.setText(hotComment);
        }

        // 轮播图选中显示
        indicator.setCount(imgList.size());
        // 最后一张图片的下标
        lastIndex = imgList.size() - 1;
        // 滑过最后一张松手后进入详情
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && edgeReached) {
                    edgeReached = false;
                    pager.setCurrentItem(lastIndex);
                    resetArrowRotation();
                    if (actionListener != null)
                        actionListener.showProductDetail();
                }
                return false;
            }
        });
        // ViewPager keeps a list of page listeners, so the previous one is removed first. Without
        // this, every rebind (such as a color selection) would add another listener, and the
        // detail trigger and animations would fire several times.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == lastIndex) {
                    if (positionOffset > 0.15F && !edgeReached) {
                        edgeReached = true;
                    }
                    if (positionOffset > 0.15F) {
                        animateExpand();
                    } else if (positionOffset <= 0.15F && positionOffset > 0) {
                        if (edgeReached)
                            edgeReached = false;
                        animateCollapse();
                    }
                } else if (edgeReached) {
                    edgeReached = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                //限制滑动边界
                if (position > lastIndex) {
                    pager.setCurrentItem(lastIndex);
                } else {
                    indicator.setSelection(position);
                    // 仅在第一张图片时显示评论
                    if (position == 0 && !TextUtils.isEmpty(hotComment)) {
                        bannerComment.setVisibility(VISIBLE);
                    } else {
                        bannerComment.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 对应的产品优惠信息绑定
     */
    public final void bindCoupons() {
        List<ProductStaticInfo.Coupon> couponList = dataProvider.getStaticInfo().getCoupon_list();
        if (couponList == null || couponList.isEmpty()) {
            couponLayout.setVisibility(View.GONE);
        } else {
            int margin = 50;
            int top = ScreenUtil.dip2px(context, margin + 20);
            int maxWidth = ScreenUtil.getWidth() - top;//最大显示的宽度
            int currentWidth = 0;//已经显示的宽度
            couponLayout.setVisibility(VISIBLE);
            // Removing the old children first lets bindProduct run again without duplicating tags.
            couponContent.removeAllViews();
            for (ProductStaticInfo.Coupon coupon : couponList) {
                TextView textView = new TextView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtil2.dip2px(context, 10f);
                textView.setLayoutParams(params);
                textView.setText(coupon.getText());
                // A state of "0" gets the alternate background; every other state gets the default
                // one.
                if (coupon.getState().equals("0")) {
                    textView.setBackgroundResource(DrawableResources4.pintuan_coupon_enter_itemback2);
                } else {
                    textView.setBackgroundResource(DrawableResources4.pintuan_coupon_enter_itemback);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(0xFFFFFFFF);
                textView.setPadding(DensityUtil2.dip2px(context, 2f), 0, DensityUtil2.dip2px(context, 8f), 0);
                textView.setSingleLine();

                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                textView.measure(widthMeasureSpec, heightMeasureSpec);
                int width = textView.getMeasuredWidth();
                int totalWidth = width + DensityUtil2.dip2px(context, 10f);

                // Example: a remaining width of 870px and tags costing 330px each. Two tags fit,
                // using 660px; the third needs 330px but only 210px is left, so the loop stops.
                if (maxWidth - currentWidth > totalWidth) {
                    couponContent.addView(textView);
                    currentWidth += totalWidth;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 商家信息的绑定
     */
    public final void bindStore() {
        PinStore store = this.dataProvider.getStaticInfo().getStore();
        if (store != null) {
            // 存在商家信息的时候， 显示商家的父View
            shopContainer.setVisibility(VISIBLE);
            shopName.setText(store.getName());
            shopTotal.setText(store.getTotal());
            shopRecommend.setText(store.getGoods_tote());
            shopDescription1.setText(formatGrade(store.getGrade_1(), context.getString(StringResourceIds.pintuan_product_shop_desp1)));
            shopDescription2.setText(formatGrade(store.getGrade_2(), context.getString(StringResourceIds.pintuan_product_shop_desp2)));
            shopDescription3.setText(formatGrade(store.getGrade_3(), context.getString(StringResourceIds.pintuan_product_shop_desp3)));
            if (store.getDeals() != null) {
                if (dealAdapter == null) {
                    dealAdapter = new PinStorDealAdapter(context, store.getDeals());
                    shopRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    shopRecycler.setAdapter(dealAdapter);
                    dealAdapter.setListener(actionListener);
                } else {
                    dealAdapter.setItems(store.getDeals());
                }
            }
        } else {
            shopContainer.setVisibility(GONE);
        }
    }

    /**
     * 大图预览切换时同步轮播位置
     *
     * @param position
     */
    @Override
    public void onImageChanged(int position) {
        pager.setCurrentItem(position);
    }

    @Override
    public void onDetailRequested() {
        if (actionListener != null) {
            actionListener.showProductDetail();
        }
    }

    @Override
    public void onColorSelected(String imageUrl, int position) {
        if (position == 0) {
            bindImages(dataProvider.getStaticInfo().getProduct().getShop_images());
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(imageUrl);
            bindImages(list);
        }

        if (position == 0) {
            position = 1;
        }

        StatisticSender.StatisticBuilder builder = new StatisticSender.StatisticBuilder();
        builder.setModelName("piccolor");
        builder.setModelId("");
        builder.setIndex(16);
        builder.setItemIndex(position);
        builder.setStaticKey("");
        builder.sendExchange();
    }

    /**
     * 商家信息拼接字符串头格式
     *
     * @param grade
     * @param percent
     * @return
     */
    public final CharSequence formatGrade(PinStore.Grade grade, String percent) {
        if (grade != null) {
            SpannableString spannable;
            TagBackgroundSpan span;
            if (1 == grade.getGrade()) {
                span = new TagBackgroundSpan(context.getResources().getDrawable(DrawableResources4.pintuan_bg_stroke_red),
                        context.getResources().getColor(ColorResources3.pintuan_primary_red), ScreenUtil.dip2px(context, 10));
            } else if (grade.getGrade() == 0) {
                span = new TagBackgroundSpan(context.getResources().getDrawable(DrawableResources4.pintuan_bg_stroke_orange),
                        context.getResources().getColor(ColorResources3.pintuan_orange), ScreenUtil.dip2px(context, 10));
            } else if (-1 == grade.getGrade()) {
                span = new TagBackgroundSpan(context.getResources().getDrawable(DrawableResources4.pintuan_bg_stroke_grey),
                        context.getResources().getColor(ColorResources3.pintuan_light_gray), ScreenUtil.dip2px(context, 10));
            } else {
                return percent + "  " + grade.getScore() + "  " + grade.getGrade_cn();
            }
            String content = percent + "  " + grade.getScore() + grade.getGrade_cn();
            spannable = new SpannableString(content);
            int len = grade.getGrade_cn().length();
            spannable.setSpan(span, content.length() - len, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return percent + "  --  --";
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Only stops the group adapter's timer when the adapter exists; it does not rebind the list.
     */
    public void refreshTuanList() {
        if (tuanAdapter != null) {
            tuanAdapter.stopTimer();
        }
    }

    /**
     * Clearing canExpand at once means repeated onPageScrolled calls above the threshold start one
     * animation. After the 300 ms rotation from 0 to 180 degrees, the hint switches to the release
     * text and canCollapse allows the reverse animation.
     */
    public final void animateExpand() {
        if (canExpand) {
            canExpand = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(pagerAdapter.getArrowView(), "rotation", 0, 180);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (pagerAdapter.getHintView() != null) {
                        pagerAdapter.getHintView().setText(StringResourceIds.pintuan_product_release);
                    }
                    canCollapse = true;
                }
            });
            animator.setDuration(300).start();
        }
    }

    /**
     * Mirror of animateExpand: rotates the arrow from 180 to 360 degrees, sets the hint back to
     * the scroll text and re-enables the expand animation only when the rotation ends.
     */
    public final void animateCollapse() {
        if (canCollapse) {
            canCollapse = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(pagerAdapter.getArrowView(), "rotation", 180, 360);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (pagerAdapter.getHintView() != null) {
                        pagerAdapter.getHintView().setText(StringResourceIds.pintuan_product_scroll);
                    }
                    canExpand = true;
                }
            });
            animator.setDuration(300).start();
        }
    }

    /**
     * Builds the SKU label from DiscountCache.tabIndex (image option) and DiscountCache.lastIndex
     * (size option), where -1 means nothing chosen. If both dimension names are empty, no text is
     * set. Any exception, for example an index outside its list, is printed and leaves the current
     * text unchanged.
     */
    public void updateSkuText() {
        String title = "";
        try {
            ProductStaticInfo.Product product = dataProvider.getStaticInfo().getProduct();
            if (TextUtils.isEmpty(product.getSku().getImg_name())) {
                if (!TextUtils.isEmpty(product.getSku().getSize_name())) {
                    if (DiscountCache.lastIndex != -1)
                        title = dataProvider.getSkuViewModel().getSizeList().get(DiscountCache.lastIndex).getVName();
                    if (!TextUtils.isEmpty(title))
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku_done_one, title));
                    else
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku, product.getSku().getSize_name()));
                }
            } else {
                // With an image dimension: both options chosen gives done_two. A size chosen with
                // no image name gives a prompt for img_name. An image chosen with no size gives a
                // prompt for size_name. Nothing chosen gives choose_two with both names. Without a
                // size dimension, the image choice alone decides between done_one and a prompt.
                String imgTitle = "";
                if (DiscountCache.tabIndex != -1)
                    imgTitle = dataProvider.getSkuViewModel().getImgList().get(DiscountCache.tabIndex).getVName();
                if (!TextUtils.isEmpty(product.getSku().getSize_name())) {
                    if (DiscountCache.lastIndex != -1) {
                        title = dataProvider.getSkuViewModel().getSizeList().get(DiscountCache.lastIndex).getVName();
                        if (!TextUtils.isEmpty(imgTitle))
                            setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku_done_two, imgTitle, title));
                        else
                            setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku, product.getSku().getImg_name()));
                    } else if (!TextUtils.isEmpty(imgTitle))
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku, product.getSku().getSize_name()));
                    else
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku_two,
                                product.getSku().getImg_name(), product.getSku().getSize_name()));
                } else {
                    if (!TextUtils.isEmpty(imgTitle))
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku_done_one, imgTitle));
                    else
                        setSkuChooseText(context.getString(StringResourceIds.pintuan_product_choose_sku, product.getSku().getImg_name()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listener here is this header, so clicks reach onClick and are forwarded. This must run
     * after findViews, or the fields would still be null.
     */
    public void setListeners() {
        promiseLayout.setOnClickListener(this);
        shopRecommendLayout.setOnClickListener(this);
        shopContainer.setOnClickListener(this);
        wanfaNew.setOnClickListener(this);
        wanfaOld.setOnClickListener(this);
        productParams.setOnClickListener(this);
        toDetail.setOnClickListener(this);
        redPacketTip.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        skuLayout.setOnClickListener(this);
        skuSizeText.setOnClickListener(this);

        bannerComment.setOnClickListener(this);
    }

    /**
     * The single place that writes the SKU label, used by updateSkuText.
     */
    public void setSkuChooseText(String title) {
        skuText.setText(title);
    }

    /**
     * 改view的控件查找
     *
     * @param view
     */
    public final void findViews(View view) {

        pager = (AutoScrollProductViewPager) view.findViewById(ViewIdResources.pager);
        colorHouse = (PintuanDetailColorHouse) view.findViewById(ViewIdResources.pin_color_house);
        toDetail = (TextView) view.findViewById(ViewIdResources.tv_todetail);
        indicator = (PageIndicatorView) view.findViewById(ViewIdResources.indicator);
        // 轮播图指示器的样式
        indicator.setAnimationType(AnimationType.SLIDE);
        //属性
        skuLayout = (FrameLayout) view.findViewById(ViewIdResources.layout_sku);
        skuText = (TextView) view.findViewById(ViewIdResources.tv_sku);
        skuSizeText = (TextView) view.findViewById(ViewIdResources.tv_sku_size);

        // 商品参数的分割线
        divider = view.findViewById(ViewIdResources.view_divider);

        // 商家信息
        shopContainer = (LinearLayout) view.findViewById(ViewIdResources.product_shop_container);
        shopRecommendLayout = (LinearLayout) view.findViewById(ViewIdResources.product_shop_recommend_layout);
        shopName = (TextView) view.findViewById(ViewIdResources.product_shop_name);
        shopTotal = (TextView) view.findViewById(ViewIdResources.product_shop_total);
        shopRecommend = (TextView) view.findViewById(ViewIdResources.product_shop_recommend);
        shopDescription1 = (TextView) view.findViewById(ViewIdResources.product_shop_descrp1);
        shopDescription2 = (TextView) view.findViewById(ViewIdResources.product_shop_descrp2);
        shopDescription3 = (TextView) view.findViewById(ViewIdResources.product_shop_descrp3);
        shopRecycler = (RecyclerView) view.findViewById(ViewIdResources.shop_recyclerview);

        // 服务保障
        promiseLayout = (RelativeLayout) view.findViewById(ViewIdResources.product_promise);
        // 两种形式的拼团玩法
        wanfaNew = (TextView) view.findViewById(ViewIdResources.tv_pintuan_wanfa_new);
        wanfaOld = (TextView) view.findViewById(ViewIdResources.tv_pintuan_wanfa_old);
        // 商品参数的展示与跳转
        paramsLayout = (LinearLayout) view.findViewById(ViewIdResources.ll_product_params);
        productParams = (TextView) view.findViewById(ViewIdResources.tv_pintuan_product_params);
        emptyParams = view.findViewById(ViewIdResources.view_empty_product_params);
        // 服务保障标签
        proDeliver = (TextView) view.findViewById(ViewIdResources.pro_deliver);
        proCheck = (TextView) view.findViewById(ViewIdResources.pro_check);
        proReturn = (TextView) view.findViewById(ViewIdResources.pro_return);
        proSubsidy = (TextView) view.findViewById(ViewIdResources.pro_subsidy);
        proPicc = (TextView) view.findViewById(ViewIdResources.pro_picc);
        imgState = (TextView) view.findViewById(ViewIdResources.img_state);
        setWanfaMode(false);

        // 拼购产品价格
        pinPrice = (TextView) view.findViewById(ViewIdResources.pin_price);
        curPrice = (TextView) view.findViewById(ViewIdResources.cur_price);
        ecoInfo = (TextView) view.findViewById(ViewIdResources.price_eco_info);
        shippingTag = (TextView) view.findViewById(ViewIdResources.tag_baoyou);
        productTitle = (TextView) view.findViewById(ViewIdResources.product_title);
        productDesc = (TextView) view.findViewById(ViewIdResources.product_des);
        saleNum = (TextView) view.findViewById(ViewIdResources.sale_num);

        // 拼购买产品的团的相关信息是否展示
        tuanLayout = (LinearLayout) view.findViewById(ViewIdResources.tuan_layout);
        tuanList = (RecyclerView) view.findViewById(ViewIdResources.tuan_list);

        // 图片轮播查找确定高度
        pagerLayout = (RelativeLayout) view.findViewById(ViewIdResources.pager_layout);
        // The carousel is made square, one screen width on each side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getWidth(), ScreenUtil.getWidth());
        pager.setLayoutParams(params);

        // 评论view
        commentView = (ProductDetailCommentView) view.findViewById(ViewIdResources.comment_view);

        // 红包提示及拼团标题
        redPacketTip = (LinearLayout) view.findViewById(ViewIdResources.red_packet_tip_ll);
        nearbyTuanTip = (TextView) view.findViewById(ViewIdResources.nearby_tuan_tip_tv);

        // 产品的优惠信息
        couponLayout = (LinearLayout) view.findViewById(ViewIdResources.coupon_ll);
        couponContent = (LinearLayout) view.findViewById(ViewIdResources.coupon_content_ll);

        // 有问必答模块
        rootLayout = (LinearLayout) view.findViewById(ViewIdResources.root_ll);
        noAnswerLayout = (LinearLayout) view.findViewById(ViewIdResources.no_answer_ll);
        questionList = (PinBaseRecyclerView) view.findViewById(ViewIdResources.recycler_view);
        lookMore = (TextView) view.findViewById(ViewIdResources.look_tv);

        // 轮播图上面的评论
        bannerComment = (LinearLayout) view.findViewById(ViewIdResources.banner_comment_ll);
        bannerCommentText = (TextView) view.findViewById(ViewIdResources.banner_comment_tv);

    }

    /**
     * Inflates the header layout with this view as the parent and attaches it. The header itself
     * is full width, wraps its height and has a 10dp bottom margin.
     */
    public final void initLayout() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(LayoutRes.pintuan_detail_header, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtil.dip2px(getContext(), 10);
        setLayoutParams(params);
    }

    /**
     * 当没有库存的时候隐藏sku
     */
    public final void hideSku() {
        skuLayout.setVisibility(View.GONE);
        emptyParams.setVisibility(View.VISIBLE);
    }

    /**
     * 是否是老带新的模式
     *
     * @param isOldMode
     */
    public void setWanfaMode(boolean isOldMode) {
        if (isOldMode) {    //老带新
            wanfaOld.setVisibility(View.VISIBLE);
            wanfaNew.setVisibility(View.GONE);
        } else {
            wanfaOld.setVisibility(GONE);
            wanfaNew.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears any view animation, then runs a zero-length rotation from 360 to 0 degrees so the
     * arrow snaps back; the hint then returns to the scroll text. It is skipped when the adapter
     * has no arrow view.
     */
    public final void resetArrowRotation() {
        if (pagerAdapter.getArrowView() != null) {
            pagerAdapter.getArrowView().clearAnimation();
            ObjectAnimator animator = ObjectAnimator.ofFloat(pagerAdapter.getArrowView(), "rotation", 360, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (pagerAdapter.getHintView() != null) {
                        pagerAdapter.getHintView().setText(StringResourceIds.pintuan_product_scroll);
                    }
                }
            });
            animator.setDuration(0).start();
        }
    }

    /**
     * 启动图片滑动的适配器
     */
    public final void setupAdapters() {
        pagerAdapter = new ProductImagePagerAdapter(context, dataProvider.getStaticInfo().getProduct().getShop_images());
        pager.setAdapter(pagerAdapter);
        try {
            DurationScroller scroller = new DurationScroller(pager.getContext(), null, 1100);
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            // 设置滚动速度失败时沿用默认速度
        }
        // The group adapter starts with the current grouping list and shares actionListener.
        // Nested scrolling is turned off so the list scrolls with the surrounding container rather
        // than by itself.
        tuanAdapter = new ProductGroupAdapter(context, dataProvider.getRealTimeInfo().getGrouping());
        tuanAdapter.setListener(actionListener);
        tuanList.setLayoutManager(new LinearLayoutManager(context));
        tuanList.setAdapter(tuanAdapter);
        tuanList.setNestedScrollingEnabled(false);

    }

    /**
     * 展示图片
     *
     * @param position
     * @param pdfIds
     */
    public final void showPicDialog(int position, ArrayList<String> pdfIds) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new ProductImagePreviewDialog(getContext(), pdfIds, position);
        dialog.setPreviewListener(this);
        dialog.show();
    }
}
