/*
 * Shows a title bar above a horizontally scrolling strip of deal cards on a group-buy detail page,
 * and switches that strip between open and closed states. Callers hand a ViewStatus to
 * setViewStatus, either directly or through setAlreadyEndStatus and setWillSellStatus. It sets the
 * visibility of the strip, arrow, icon and title, records statusType and expanded, and then either
 * redraws the stored skuList or requests recommendations for a product id. showDeals rebuilds the
 * cards inside viewPager from whatever list arrives. Taps on the right arrow read statusType,
 * endStatusType and expanded, and apply the opposite of the current state from lazily cached
 * ViewStatus objects.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.pintuan.model.RecommendDeal;
import com.fenlezo.zhe800.pintuan.model.ShopSplitDeal;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResources3;
import unnamed.DrawableResources4;
import unnamed.ExposeTracker2;
import unnamed.LayoutRes;
import unnamed.ModelParser;
import unnamed.PageRouter;
import unnamed.NetworkUtils;
import unnamed.PicItemClickListener;
import unnamed.PreferenceUtil;
import unnamed.ViewIdResources;
import unnamed.StringUtil;
import unnamed.CommonUtils2;
import unnamed.ImageLoadHelper;
import unnamed.RequestParams4;
import unnamed.StyleableResources;
import unnamed.DimenResources;

/**
 * 猜你喜欢模块的横向滚动view
 */
@SuppressLint("Recycle")
public class DetailV2RecommendHorizontalScrollView extends LinearLayout implements View.OnClickListener {
    public View bottomLine;
    public TextView titleView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LinearLayout titleLayout;
    /**
     * Scroll container that receives itemsContainer; showDeals and setImageList both clear it and
     * re-add the container on every build.
     */
    public BrandScrollView viewPager;
    public LinearLayout itemsContainer;
    /**
     * Recomputed by every showDeals and setImageList call from the list passed in.
     */
    public int itemCount;
    public int itemWidth;
    /**
     * Shown only when a type-1 status opens the strip, via refreshDeals. Until setSkuList is
     * called it stays null, and showDeals then does nothing.
     */
    public List<RecommendDeal> skuList;
    /**
     * Mirrors whether the strip is open: setViewStatus sets it from showList, and onClick reads it
     * to choose the opposite cached status.
     */
    public boolean expanded = true;
    public int endStatusType = -1;//结束状态的下拉后，显示的文案类型
    /**
     * Selects the onClick branch. setViewStatus stores 1 for an opened SKU list, 2 for opened
     * recommendations and 3 for a closed status of type 3. While it is still -1, arrow taps change
     * nothing.
     */
    public int statusType = -1;

    public ViewStatus grabbedExpanded;//已结束－－已经抢光展开状态
    public ViewStatus grabbedCollapsed;//已结束－－已经抢光关闭状态
    public ViewStatus soldOutExpanded;//已结束－－已经结束展开状态
    public ViewStatus soldOutCollapsed;//已结束－－已经结束关闭状态
    public ViewStatus moreExtended;//更多展开
    public ViewStatus moreCollapsed;//更多收起

    public int textColor;//拼团详情页已售罄状态标题栏字体颜色，xml配置
    public int whiteColor;
    public int blackColor;
    public Context context;
    public boolean showTitle = true;//是否显示title，默认显示
    public boolean showBottomLine = true;//是否显示底部灰线
    public int padding = 20;//计算item宽度时从屏幕宽度中扣除的dp值
    public int col = 3;//每屏显示的item数

    /**
     * A single spacer, itemGap wide, appended after the last card in showDeals and reused on every
     * rebuild.
     */
    public View view;
    /**
     * Horizontal gap in pixels, subtracted once from the screen width in showDeals and used as the
     * spacer width.
     */
    public int itemGap;

    public DetailV2RecommendHorizontalScrollView(Context context) {
        this(context, null, 0);
    }

    public DetailV2RecommendHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailV2RecommendHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before initView because initView uses showTitle and showBottomLine
        // to hide the title bar and bottom line. Both default to true when the attribute is
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableResources.DetailV2RecommendHorizontalScrollView);
        showTitle = typedArray.getBoolean(StyleableResources.DetailV2RecommendHorizontalScrollView_isShowTitle, true);
        showBottomLine = typedArray.getBoolean(StyleableResources.DetailV2RecommendHorizontalScrollView_isShowBottomLine, true);
        typedArray.recycle();

        initView(context);

    }

    /**
     * Lets the anonymous click listeners in showDeals reach the context stored by initView when
     * they open a deal page.
     */
    public static Context getHostContext(DetailV2RecommendHorizontalScrollView view) {
        return view.context;
    }

    /**
     * Requests deals related to productId from the recommend-list endpoint and, on a 200 response,
     * hands the parsed list to showDeals. An empty id sends no request.
     */
    public final void loadRecommendDeals(String productId) {

        if (StringUtil.isEmptyString(productId)) {
            return;
        }

        RequestParams4 params = new RequestParams4();
        params.put("productId", productId);

        // The productId query string is appended onto the endpoint taken from NetworkUtils, then
        // fetched with GET.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(),
                NetworkUtils.getNetwork().DETAIL_DETAIL_RECOMMEND_LIST), new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String response) {
                // Empty bodies and any non-200 status leave the current cards untouched.
                if (StringUtil.isEmptyString(response) || status != 200) {
                    return;
                }
                // Parses the array under the key deals into RecommendDeal objects; showDeals
                // ignores a null or empty result.
                ArrayList<RecommendDeal> list = ModelParser.parseListForKey(response, RecommendDeal.class, "deals");
                showDeals(list);

            }
        });
    }

    /**
     * Redraws from skuList; setViewStatus calls it when a type-1 status opens the list.
     */
    public final void refreshDeals() {
        showDeals(skuList);
    }

    /**
     * Caches the colours used by the title-bar states, inflates the layout into this view, looks
     * up its children, and builds the spacer and the horizontal itemsContainer. The strip stays
     * empty until showDeals or setImageList fills it.
     */
    public final void initView(Context context) {
        this.context = context;
        whiteColor = getResources().getColor(android.R.color.white);
        blackColor = getResources().getColor(android.R.color.black);
        textColor = getResources().getColor(ColorResources3.pintuan_detail_bottom_bar_down_title);

        setOrientation(LinearLayout.VERTICAL);
        // Passing this as root attaches the inflated children directly, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(LayoutRes.pintuan_recomend_horizontal_scroll_view, this);
        titleView = (TextView) findViewById(ViewIdResources.tv_title);
        leftIcon = (ImageView) findViewById(ViewIdResources.iv_left_icon);
        rightIcon = (ImageView) findViewById(ViewIdResources.iv_right);
        titleLayout = (LinearLayout) findViewById(ViewIdResources.rl_title);
        viewPager = (BrandScrollView) findViewById(ViewIdResources.view_pager);
        bottomLine = findViewById(ViewIdResources.bottom_line);
        itemGap = getResources().getDimensionPixelSize(DimenResources.pintuan_brand_sale_item_gap_horizontal);
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(itemGap, ViewGroup.LayoutParams.MATCH_PARENT));

        selloutText = findViewById(ViewIdResources.detail_recommend_sellout_textview);
        selloutLayer = (LinearLayout) findViewById(ViewIdResources.detail_recommend_sellout_layer);

        // Only the right arrow is wired to onClick; its taps toggle between the open and closed
        // states.
        rightIcon.setOnClickListener(this);
        if (!showTitle) {
            titleLayout.setVisibility(View.GONE);
        }

        if (showBottomLine) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }

        // Created once and re-parented into viewPager on every rebuild, so it is not added to any
        // parent here.
        itemsContainer = new LinearLayout(context);
        itemsContainer.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsContainer.setOrientation(LinearLayout.HORIZONTAL);

    }

    /**
     * Fills the strip with square image thumbnails instead of deal cards, and reports each tap
     * with its index and URL. It sets padding to 0 and col to 4 permanently, so any later
     * showDeals on this view divides by 4.
     */
    public void setImageList(final List<String> imageUrls, final PicItemClickListener listener) {
        padding = 0;
        col = 4;
        itemsContainer.removeAllViews();
        viewPager.removeAllViews();

        itemCount = imageUrls.size();
        // Four thumbnails per screen width after 50 dp is removed. For example, if dip2px gives
        // 150 on a 1080-px screen, each side is (1080 - 150) / 4 = 232 px.
        itemWidth = (getResources().getDisplayMetrics().widthPixels - ScreenUtil.dip2px(getContext(), 50)) / col;

        for (int i = 0; i < itemCount; i++) {
            LinearLayout linearLayout = (LinearLayout) View.inflate(context, LayoutRes.pintuan_comment_list_item_image, null);
            ImageView imageView = (ImageView) linearLayout.findViewById(ViewIdResources.iv_common_pic);
            // A default background gives the slot a placeholder while the rounded image loads.
            imageView.setBackground(getContext().getResources().getDrawable(DrawableResources4.default_icon));
            itemsContainer.addView(linearLayout);

            imageView.getLayoutParams().height = itemWidth;
            imageView.getLayoutParams().width = itemWidth;

            ImageLoadHelper.setRoundedImage(imageView, Uri.parse(imageUrls.get(i)), 5);
            // Copies the loop index into a final variable so the listener reports the position it
            // was created for.
            final int finalIp = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPicItemClick(finalIp, imageUrls.get(finalIp));
                }
            });
        }
        viewPager.addView(itemsContainer);
    }

    /**
     * Rebuilds every card from data, which may mix ShopSplitDeal.ShopDeal and RecommendDeal items.
     * An element of any other type still gets a card, but nothing is bound to it. A null or empty
     * list returns before clearing, so the previous cards stay on screen.
     */
    public void showDeals(final List data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        // Both removals are needed because the spacer and itemsContainer are reused, and a View
        // that still has a parent cannot be added again.
        itemsContainer.removeAllViews();
        viewPager.removeAllViews();

        itemCount = data.size();
        // Integer width of one card: the screen width, less padding in pixels and one itemGap,
        // shared among col cards. For example, a 1080-px screen with dip2px(20) = 60 and itemGap =
        // 24 gives (1080 - 60 - 24) / 3 = 332.
        itemWidth = (getResources().getDisplayMetrics().widthPixels - ScreenUtil.dip2px(getContext(), padding) - itemGap) / col;

        for (int i = 0; i < itemCount; i++) {

            final DetailV2RecommendItem linearLayout = new DetailV2RecommendItem(context);
            // Must come before bindData, which sizes the image from this width.
            linearLayout.setContainerSize(itemWidth);

            // Shop deals show their price, converted from cents, behind a yuan sign in the
            // shop-recommend colour, with a rounded image.
            if (data.get(i) instanceof ShopSplitDeal.ShopDeal) {
                ShopSplitDeal.ShopDeal shopDeal = (ShopSplitDeal.ShopDeal) data.get(i);
                linearLayout.bindData("￥" + CommonUtils2.centsToString(shopDeal.price)
                        , shopDeal.square_image
                        , context.getResources().getColor(ColorResources3.pintuan_detail_shop_recommend_deal_text)
                        , true);
            }

            if (data.get(i) instanceof RecommendDeal) {
                RecommendDeal curDeal = (RecommendDeal) data.get(i);
                // A non-empty colour replaces the price label and is drawn in black; otherwise the
                // current price is shown in the shop-recommend colour. Recommend images are never
                // rounded.
                if (!StringUtil.isEmptyString(curDeal.color)) {
                    linearLayout.bindData(curDeal.color
                            , curDeal.getImage()
                            , context.getResources().getColor(android.R.color.black)
                            , false);
                } else {
                    linearLayout.bindData("￥" + curDeal.getCurPrice()
                            , curDeal.getImage()
                            , context.getResources().getColor(ColorResources3.pintuan_detail_shop_recommend_deal_text)
                            , false);
                }
            }

            itemsContainer.addView(linearLayout);

            final int finalIp = i;
            // Each tap logs the 1-based position and the deal id, stores the module name in
            // preferences, then opens a page.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String trackAction = "";

                    if (data.get(finalIp) instanceof ShopSplitDeal.ShopDeal) {
                        ExposeTracker2.trackModuleClick("deal_shopcorrelation", (finalIp + 1) + "", (((ShopSplitDeal.ShopDeal) data.get(finalIp)).id) + "");
                        PreferenceUtil.putString("module_name","deal_shopcorrelation");
                        trackAction = (((ShopSplitDeal.ShopDeal) data.get(finalIp)).id) + "";
                        String url = ((ShopSplitDeal.ShopDeal) data.get(finalIp)).deal_url;
                        // A shop deal opens its deal_url when one is present, and otherwise opens
                        // the deal page by id.
                        if (TextUtils.isEmpty(url)) {
                            PageRouter.openDealById(getHostContext(DetailV2RecommendHorizontalScrollView.this),
                                    trackAction);
                        } else {
                            PageRouter.openUrl(getHostContext(DetailV2RecommendHorizontalScrollView.this),
                                    url);
                        }
                    }

                    if (data.get(finalIp) instanceof RecommendDeal) {

                        ExposeTracker2.trackClick("detai",
                                "detai_" + trackAction + "_abnormal",
                                "deal_correlation", (finalIp + 1) + "", (((RecommendDeal) data.get(finalIp)).getDealId()) + "");

                        PreferenceUtil.putString("module_name","deal_correlation");
                        RecommendDeal recommendDeal = (RecommendDeal) data.get(finalIp);
                        Deal deal = recommendDeal.deal;

                        // With an embedded Deal, the card's colour number, colour value and image
                        // are copied onto it before that Deal is opened. Without one, the URL is
                        // preferred over the id, as for shop deals.
                        if (deal != null) {
                            deal.skuColorPropertyNum = recommendDeal.colorNum;
                            deal.skuColorValue = recommendDeal.color;
                            deal.detailFirstImg = recommendDeal.getImage();
                            PageRouter.openDeal(getHostContext(DetailV2RecommendHorizontalScrollView.this),
                                    recommendDeal.deal);
                        } else {
                            String dealId = recommendDeal.getDealId() + "";
                            String url = recommendDeal.getUrl();
                            if (TextUtils.isEmpty(url)) {
                                PageRouter.openDealById(getHostContext(DetailV2RecommendHorizontalScrollView.this),
                                        dealId);
                            } else {
                                PageRouter.openUrl(getHostContext(DetailV2RecommendHorizontalScrollView.this),
                                        url);
                            }

                        }
                    }


                }
            });
        }
        // Adds the spacer after the last card, then puts the whole row into the scroll container.
        itemsContainer.addView(view);
        viewPager.addView(itemsContainer);
    }

    /**
     * Arrow taps flip between a closed and an open variant for the current statusType. Each
     * variant is built on first use and then reused, so it keeps the title from that first build.
     * In case 2, endStatusType picks the title. endStatusType 2 never reaches case 2, because
     * setAlreadyEndStatus gives it a type-1 status, which sets statusType 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.iv_right) {
            //根据商品状态显示下拉按钮
            switch (statusType) {
                // Closed variants use the xml-configured colour as background with white text;
                // open variants use a white background with black text.
                case 3:
                    if (expanded) {
                        expanded = false;
                        if (moreCollapsed == null)
                            moreCollapsed = new ViewStatus(false, true, "更多相似热抢宝贝，戳这里~", textColor, whiteColor);
                        setViewStatus(moreCollapsed);
                    } else {
                        if (moreExtended == null)
                            moreExtended = new ViewStatus(true, true, "更多相似热抢宝贝，戳这里~", whiteColor, blackColor);
                        setViewStatus(moreExtended);
                        expanded = true;
                    }

                    break;
                case 2:
                    switch (endStatusType) {
                        case 0:
                            if (expanded) {
                                expanded = false;
                                if (soldOutCollapsed == null)
                                    soldOutCollapsed = new ViewStatus(false, true, "好可惜！商品已抢光～你也许会喜欢这些哦～", textColor, whiteColor);
                                setViewStatus(soldOutCollapsed);
                            } else {
                                expanded = true;
                                if (soldOutExpanded == null)
                                    soldOutExpanded = new ViewStatus(true, true, "好可惜！商品已抢光～你也许会喜欢这些哦～", whiteColor, blackColor);
                                setViewStatus(soldOutExpanded);
                            }
                            break;
                        case 1:
                            if (expanded) {
                                expanded = false;
                                if (soldOutCollapsed == null)
                                    soldOutCollapsed = new ViewStatus(false, true, "好可惜！商品已经下架了～快来瞧瞧这些～", textColor, whiteColor);
                                setViewStatus(soldOutCollapsed);
                            } else {
                                expanded = true;
                                if (soldOutExpanded == null)
                                    soldOutExpanded = new ViewStatus(true, true, "好可惜！商品已经下架了～快来瞧瞧这些～", whiteColor, blackColor);
                                setViewStatus(soldOutExpanded);
                            }
                            break;
                        case 5:
                            if (expanded) {
                                expanded = false;
                                if (soldOutCollapsed == null)
                                    soldOutCollapsed = new ViewStatus(false, true, "好可惜！商品已结束～你也许会喜欢这些哦～", textColor, whiteColor);
                                setViewStatus(soldOutCollapsed);
                            } else {
                                expanded = true;
                                if (soldOutExpanded == null)
                                    soldOutExpanded = new ViewStatus(true, true, "好可惜！商品已结束～你也许会喜欢这些哦～", whiteColor, blackColor);
                                setViewStatus(soldOutExpanded);
                            }

                            break;
                    }
                    break;
                // Reached after a nickname-based end status. The title embeds nickname as it was
                // when the variant was first built.
                case 1:
                    if (expanded) {
                        expanded = false;
                        if (grabbedCollapsed == null)
                            grabbedCollapsed = new ViewStatus(false, true, "好可惜!" + nickname + "已经抢光了，下面这些也不错哦~", textColor, whiteColor);
                        setViewStatus(grabbedCollapsed);
                    } else {
                        expanded = true;
                        if (grabbedExpanded == null)
                            grabbedExpanded = new ViewStatus(true, true, "好可惜!" + nickname + "已经抢光了，下面这些也不错哦~", whiteColor, blackColor);
                        setViewStatus(grabbedExpanded);
                    }
                    break;
            }

        }

    }

    /**
     * Set by setAlreadyEndStatus and embedded in the grabbed titles that onClick builds.
     */
    public String nickname = "";

    public LinearLayout selloutLayer;
    public TextView selloutText;

    /**
     * 设置已经结束的view
     */
    public void setAlreadyEndStatus(String nickname, String productId, int status) {
        // Maps status to endStatusType and a title. Status 0 gives 0, or 2 when nickname is
        // non-empty; 1 and 5 map to themselves. endStatusType 2 opens the SKU list through a
        // type-1 status, and the others open fetched recommendations through type 2. For example,
        // status 0 with nickname A gives 2 and shows skuList. Any other status keeps the previous
        // endStatusType with an empty title; if that is still -1, the default status hides the
        // list, arrow and title text.
        this.nickname = nickname;
        ViewStatus viewStatus = new ViewStatus(false, false);
        String text = "";
        switch (status) {
            case 0:
                if (StringUtil.isEmptyString(nickname)) {
                    endStatusType = 0;
                    text = "好可惜！商品已抢光～你也许会喜欢这些哦～";
                } else {
                    text = "好可惜!" + nickname + "已经抢光了，下面这些也不错哦~";
                    endStatusType = 2;
                }
                break;
            case 1:
                endStatusType = 1;
                text = "好可惜！商品已经下架了～快来瞧瞧这些～";
                break;
            case 5:
                endStatusType = 5;
                text = "好可惜！商品已结束～你也许会喜欢这些哦～";
                break;
        }

        if (endStatusType == 2) {
            viewStatus = new ViewStatus(text, 1, true, true, whiteColor, productId, true, blackColor);
        } else if (endStatusType == 1 || endStatusType == 0 || endStatusType == 5) {
            viewStatus = new ViewStatus(text, 2, true, true, whiteColor, productId, true, blackColor);
        }
        setViewStatus(viewStatus);
    }

    /**
     * 拼团详情页面，提示还有购买用户未付款
     */
    public void setSellOutStatus(int remainOrderCount) {
        // Shows the overlay with the count of orders still unpaid; nothing in this class hides it
        // again.
        selloutLayer.setVisibility(View.VISIBLE);
        selloutText.setText("该商品有" + remainOrderCount + "个尚未付款的订单，您还有机会~");
    }

    /**
     * 设置即将售卖view
     */
    public void setWillSellStatus(String productId) {
        // A status with neither title nor list: the strip, arrow and title text are hidden and no
        // request is made.
        ViewStatus viewStatus = new ViewStatus(false, false);
        setViewStatus(viewStatus);
    }

    /**
     * Must be called before a type-1 status is applied, since refreshDeals draws from this list.
     */
    public void setSkuList(List<RecommendDeal> skuList) {
        this.skuList = skuList;
    }

    /**
     * Applies a status in two parts. The list block sets expanded, viewPager visibility, the arrow
     * image and statusType, and triggers loading. The title block then sets text, colours and
     * icons. A null status is ignored.
     */
    public void setViewStatus(ViewStatus viewStatus) {

        if (viewStatus == null)
            return;
        //是否展开列表
        if (viewStatus.showList) {
            expanded = true;
            viewPager.setVisibility(View.VISIBLE);
            //显示下拉箭头
            if (viewStatus.showArrow) {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(DrawableResources4.pintuan_detail_recommend_down);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            //显示展开的列表是sku列表
            if (viewStatus.type == 1) {//sku列表展开
                // Type 1 redraws the stored skuList at once, without a request.
                statusType = 1;
                refreshDeals();
            } else {
                // Every other type fetches recommendations for productId, and type 2 also records
                // statusType 2.
                loadRecommendDeals(viewStatus.productId);
                //已经买完商品，下拉箭头点击之后的view
                if (viewStatus.type == 2) {
                    statusType = 2;
                }
            }
        } else {//收起列表
            // In the closed state the arrow shows the up image. Recommendations are still fetched
            // into the hidden strip when a title is shown, and only type 3 records a statusType.
            if (viewStatus.showArrow) {
                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setImageResource(DrawableResources4.pintuan_detail_recommend_up);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
            //加载猜你喜欢的数据
            if (viewStatus.showTitle)
                loadRecommendDeals(viewStatus.productId);
            if (viewStatus.type == 3) {
                statusType = 3;
            }
            expanded = false;
            viewPager.setVisibility(View.GONE);
        }

        //是否显示titlelayout
        if (viewStatus.showTitle) {
            // Sets arrow visibility again here, along with the text and colours.
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(viewStatus.titleText);
            titleLayout.setBackgroundColor(viewStatus.backgroundColor);
            titleView.setTextColor(viewStatus.textColor);

            if (viewStatus.showIcon) {
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftIcon.setVisibility(View.GONE);
            }

            if (viewStatus.showArrow) {
                rightIcon.setVisibility(View.VISIBLE);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        } else {
            // Without a title only titleView is hidden; titleLayout keeps its previous visibility.
            titleView.setVisibility(GONE);
        }
    }

    /**
     * 标题栏与列表的显示状态
     */
    public static class ViewStatus {
        public String titleText;
        public int backgroundColor = -1;
        public boolean showArrow;
        /**
         * 1 opens the SKU list, 2 opens fetched recommendations after an end status, and 3 marks a
         * closed state for onClick case 3. Other values only fetch when open.
         */
        public int type;
        public boolean showTitle;
        public String productId = "";
        public int textColor = -1;
        public boolean showList;
        public boolean showIcon;

        /**
         * 根据不同type 组合
         *
         * @param Type      type  1sku列表View展开  2已经卖出View展开
         * @param showList  是否显示列表 直接显示列表，
         * @param showIcon  显示文字左侧icon
         * @param textColor 文字颜色配置
         */
        public ViewStatus(String titleText, int Type, boolean showList, boolean showIcon,
                          int backgroundColor, String productId, boolean showArrow, int textColor) {
            // showArrow and showTitle are always true here; the showArrow argument is not read.
            this.showArrow = true;
            this.showTitle = true;
            this.titleText = titleText;
            this.type = Type;
            this.showIcon = showIcon;
            this.showList = showList;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.productId = productId;
        }

        /**
         * Used by onClick for the toggle variants. type stays 0 and productId keeps its default.
         */
        public ViewStatus(boolean showList, boolean showIcon, String titleText, int backgroundColor, int textColor) {
            this.showTitle = true;
            this.showIcon = showIcon;
            this.titleText = titleText;
            this.showArrow = true;
            this.showList = showList;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        /**
         * Title, arrow and icon stay off; setAlreadyEndStatus and setWillSellStatus start from
         * this for hidden states.
         */
        public ViewStatus(boolean showTitle, boolean showList) {
            this.showTitle = showTitle;
            this.showList = showList;
        }

    }

}
