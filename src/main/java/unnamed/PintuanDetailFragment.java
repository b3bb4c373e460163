/*
 * Drives a product detail screen: a RecyclerView inside a pull-to-refresh layout, fed by the host
 * activity's presenter. Setup spans three lifecycle callbacks in order. onCreateView finds the
 * list and the refresh views. onViewCreated finds the back-to-top button, the root layout and the
 * sticky tab. onActivityCreated reads the host, the presenter and the pixel heights, binds the
 * listeners and installs the adapter. While the list scrolls, the header fades and the sticky tab
 * follows the visible section; when scrolling stops, newly visible recommendations are reported
 * once. Clicks open pages, dialogs, login or coupon requests, several of them followed by
 * statistics or exposure reports.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.compat.FloatLayout;
import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailTab;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PintuanDetailFragment extends BaseFragment implements View.OnClickListener, FloatLayout.ImageClickListener, PinRecommendClickListener {

    /**
     * Pixel heights set in onActivityCreated and used as scroll offsets. Targeted rows land
     * titleBgHeight below the top, and recommendation rows also clear the sticky tab.
     */
    public int titleBgHeight;
    public int tabHeight;

    public PintuanProductActivity activity;

    public RelativeLayout rootLayout;
    public FloatLayout floatLayout;

    public PintuanProductPresenter detailPresenter;
    public MaterialRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PintuanDetailAdapter adapter;
    public PintuanDetailTab detailTab;
    public ImageView backTopView;
    /**
     * Milliseconds the offline pull-to-refresh waits before it is cancelled and the error is
     * shown.
     */
    public long loadDelay = 1000;

    /**
     * Range of recommendation rows counted from the first recommendation row, written by the
     * scroll listener and read by exposeRunnable. Both are -1 while no recommendation row is on
     * screen.
     */
    public int exposeStart = -1;
    public int exposeEnd = -1;
    /**
     * exposedItems holds the items seen at the previous idle point, which are not reported again.
     * visibleItems is rebuilt on each exposeRunnable run.
     */
    public Set<Object> exposedItems = new HashSet<>();
    public Set<Object> visibleItems = new HashSet<>();
    /**
     * Last header alpha ratio, from 0 to 1. It only changes while the first visible adapter
     * position is 0.
     */
    public float scrollRatio = 0f;

    public RedPacketDialog redPacketDialog;

    public ItemAttributeId itemAttributeId;

    /**
     * Given to the adapter in onActivityCreated. It syncs this fragment's sticky detailTab
     * selection before jumping to the chosen section.
     */
    public PintuanDetailTab.TabClickListener stickyTabListener = new PintuanDetailTab.TabClickListener() {
        @Override
        public void onLeftTabClick() {
            detailTab.selectGraphTab();
            scrollToDetail();
        }

        @Override
        public void onRightTabClick() {
            detailTab.selectSizeTab();
            scrollToRecommend();
        }
    };
    /**
     * Set on the sticky detailTab in bindListeners. It mirrors the selection into the adapter's
     * tab state before jumping.
     */
    public PintuanDetailTab.TabClickListener tabListener = new PintuanDetailTab.TabClickListener() {
        @Override
        public void onLeftTabClick() {
            adapter.resetTab();
            scrollToDetail();
        }

        @Override
        public void onRightTabClick() {
            adapter.refreshTab();
            scrollToRecommend();
        }
    };

    public PintuanDetailFragment() {

    }

    /**
     * Sets no arguments; all state is read from the host activity later.
     */
    public static PintuanDetailFragment newInstance() {
        PintuanDetailFragment detailFragment = new PintuanDetailFragment();

        return detailFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(LayoutRes.pintuan_frag_product_main, container, false);
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(ViewIdResources.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(ViewIdResources.recycler_view);

        // Only pull-to-refresh is enabled; load-more at the bottom is switched off.
        refreshLayout.setIsZheStyle(true);
        refreshLayout.setLoadMore(false);


        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onActivityCreated, whose bindListeners uses backTopView and detailTab
        // found here.
        initView(view);
        ((PintuanProductActivity) getActivity()).updateHeaderAlpha(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a PintuanProductActivity; any other host throws
        // ClassCastException here.
        activity = (PintuanProductActivity) getActivity();

        titleBgHeight = activity.getResources().getDimensionPixelSize(DimenResources.title_bg_height);
        // The tab offset is one pixel more than the dimension resource.
        tabHeight = activity.getResources().getDimensionPixelSize(DimenResources.pintuan_product_tab_height) + 1;

        // The presenter must be in place before the listeners and the adapter are used, since both
        // read it.
        detailPresenter = activity.getPresenter();

        // Binding runs before the adapter exists; the listeners only dereference adapter when they
        // fire.
        bindListeners();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Receives this fragment twice, as a listener, plus stickyTabListener, which is how
        // in-list tab clicks reach the sticky tab.
        adapter = new PintuanDetailAdapter(activity, detailPresenter, this, this, stickyTabListener);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void showProductDetail() {
        // Skipped when the view is not created yet. Otherwise the jump runs 300 ms later on the
        // list's own queue.
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToDetail();
                }
            }, 300);
        }
    }
    //去详情页
    public final void scrollToDetail() {
        // Halts any running fling before jumping, so the list does not keep moving after the jump.
        recyclerView.stopScroll();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The detail section starts at the adapter position returned by getSpanCount, placed
        // titleBgHeight pixels below the list top.
        layoutManager.scrollToPositionWithOffset(adapter.getSpanCount(), titleBgHeight);
    }
    //去推荐页
    public final void scrollToRecommend() {
        recyclerView.stopScroll();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The extra tabHeight keeps the first recommendation row below both the title bar and the
        // sticky tab.
        layoutManager.scrollToPositionWithOffset(adapter.getRecommendStart(), titleBgHeight + tabHeight);
    }



    /**
     * 当Item被点击时
     */
    @Override
    public void onGroupItemClick(GroupItem item, int position) {
        // Opens the product, then reports an exposure bean with posValue "pdetail_" plus the
        // current product zid and makes it the current bean. The statistic uses a 1-based index,
        // so position 0 is sent as 1.
        PageRouter.openProduct(activity, item.getZid(), item.getDeal_id(), item.is_normal(), item.getDetail_url());
        String posValue = "pdetail_" + detailPresenter.getStaticInfo().getProduct().getZid();
        String refer = item.getDeal_id();
        ExposeBean bean = detailPresenter.buildExposeBean("pdetail", posValue, "deallist", position, refer, "2", "page_exchange", itemAttributeId);

        ExposeManager.reportSafely(bean);
        ExposeManager.updateCurrentBean(bean);
        StatisticSender.sendStatistic("deallist", 1, position + 1, refer, CommonUtils.staticKeyToString(item.getStatic_key()), "page_exchange");
    }

    @Override
    public void openScheme(String scheme) {
        // The refer suffix begins with "&", so it joins a query string already in the scheme. It
        // holds the deal id, "|", the zid and the presenter's jump key, and is only added when the
        // activity is known.
        StringBuilder builder = new StringBuilder(scheme);
        if (activity != null) {
            builder.append("&refer=");
            builder.append(activity.getDealId());
            builder.append("|");
            builder.append(activity.getZid2());
            builder.append(detailPresenter.getJumpKeyParam());
        }
        SchemeHelper.startFromAllScheme(activity,builder.toString());
        StatisticSender.sendStatistic("attend", 3, 0, "", "", "page_exchange");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id through one if-chain. Ids that match no branch do
        // nothing.
        if (v.getId() == ViewIdResources.tv_pintuan_wanfa_new || v.getId() == ViewIdResources.tv_pintuan_wanfa_old) {//拼团开团玩法和参团玩法
            SchemeHelper.startFromAllScheme(activity, "http://pina.shop.example/intr/intr.html?pub_page_from=appclient");
        } else if (v.getId() == ViewIdResources.back_top) {
            recyclerView.scrollToPosition(0);
        } else if (v.getId() == ViewIdResources.product_shop_recommend_layout) {//同店铺推荐
            // Store actions need the store object, and each URL is opened only when it is
            // non-empty.
            if (detailPresenter.getStaticInfo().getStore() != null) {
                String goods_url = detailPresenter.getStaticInfo().getStore().getGoods_url();
                if (!TextUtils.isEmpty(goods_url)) {
                    PageRouter.openUrl(activity,goods_url);
                }
            }
        } else if (v.getId() == ViewIdResources.product_shop_container) {//店铺item
            if (detailPresenter.getStaticInfo().getStore() != null) {
                String store_url = detailPresenter.getStaticInfo().getStore().getStore_url();
                if (!TextUtils.isEmpty(store_url)) {
                    PageRouter.openUrl(activity, store_url);
                    // The seller exposure and the store click statistic are only sent when the
                    // store page actually opens.
                    String posValue = "pdetail_" + detailPresenter.getStaticInfo().getProduct().getZid();
                    String refer = String.valueOf(detailPresenter.getStaticInfo().getProduct().getSeller_id());
                    ExposeBean bean = detailPresenter.buildExposeBean("pdetail", posValue, "sellerbrand", 0, refer, "1", "page_exchange", itemAttributeId);
                    ExposeManager.reportSafely(bean);//曝光统计
                    StatisticSender.sendStatistic("store", 7, 0, refer, "", "page_exchange");//点击统计
                }
            }
        } else if (v.getId() == ViewIdResources.product_promise) {// 商品承诺
            // Every link in the static info chain is null-checked, so a missing promise shows no
            // dialog.
            if (detailPresenter.getStaticInfo() != null && detailPresenter.getStaticInfo().getProduct() != null && detailPresenter.getStaticInfo().getProduct().getPromise() != null) {
                PromiseDialog dialog = PromiseDialog.create(activity, detailPresenter.getStaticInfo().getProduct().getPromise(), detailPresenter.getStaticInfo().getProduct().getDeliver_time());
                dialog.show();
            }
        } else if (v.getId() == ViewIdResources.red_packet_tip_ll) {// 红包
            if (getActivity() instanceof PintuanProductActivity) {
                // The red packet dialog is created once and then reused; showIfNotShowing avoids
                // stacking a second copy.
                if (null == redPacketDialog) {
                    redPacketDialog = new RedPacketDialog(activity, StyleRes.pintuan_custom_dialog);
                }

                redPacketDialog.showIfNotShowing();
            }
        } else if (v.getId() == ViewIdResources.coupon_ll) {// 优惠券领取
            // Logged-in users request coupons through the presenter; everyone else is sent to
            // login first.
            if (Tao800Application.isUserLoggedIn()) {
                if (detailPresenter != null) {
                    detailPresenter.requestCoupons();
                }
            } else {
                     SchemeHelper.login(activity,3);
            }
        } else if (v.getId() == ViewIdResources.tv_todetail) {//上拉查看详情
            scrollToDetail();
            StatisticSender.sendStatistic("picdetail", 15, 0, "", "", "page_clicks");
        } else if (v.getId() == ViewIdResources.tv_pintuan_product_params) {//商品参数item
            showParameterDialog();
            StatisticSender.sendStatistic("para", 5, 0, "", "", "page_clicks");
        } else if (v.getId() == ViewIdResources.layout_sku) {//打开sku弹框
            activity.showSkuDialog();
        } else if (v.getId() == ViewIdResources.tv_sku_size) {//打开尺寸大小表
            PageRouter.openWebPage(activity, detailPresenter.getStaticInfo().getProduct().getSize_url(), getResources().getString(StringResourceIds.pintuan_product_sku_size_table), -1);
        } else if (v.getId() == ViewIdResources.root_ll) {//提问使用中心
            // The question center page gets the product zid as its productId query parameter.
            String qaUseCenterH5Url = "https://th5.shop.example/h5/questions" + "?productId=" + detailPresenter.getZid();
            SchemeHelper.startFromAllScheme(getContext(), qaUseCenterH5Url);
            StatisticSender.sendStatistic("askothers", 0, 0, "", "", "page_exchange");
        }else if (v.getId()==ViewIdResources.banner_comment_ll){//点击banner中评论
            // Opening comments from the banner also forces the header fully opaque with alpha 1.
            activity.showComment(detailPresenter.getZid(),"",true);
            StatisticSender.sendStatistic("piceval", 14, 0, "", "", "page_exchange");
            activity.updateHeaderAlpha(1);
        }
    }

    /**
     * 弹出参数列表对话框
     */
    public final void showParameterDialog() {
        // Keeps only parameters whose name and value are both non-empty and not the text "null" in
        // any letter case. For [{"color","red"},{"size","NULL"}] only color remains. No dialog
        // appears when nothing remains.
        List<ProductStaticInfo.Product.ParameterBean> parameterBeanList = detailPresenter.getStaticInfo().getProduct().getParameter();
        List<ProductStaticInfo.Product.ParameterBean> parameterBeans = new ArrayList<>();
        if (parameterBeanList != null && parameterBeanList.size() > 0) {
            for (int i = 0; i < parameterBeanList.size(); i++) {
                boolean isCondition1 = !TextUtils.isEmpty(parameterBeanList.get(i).getName()) && !parameterBeanList.get(i).getName().equalsIgnoreCase("null");
                boolean isCondition2 = !TextUtils.isEmpty(parameterBeanList.get(i).getValue()) && !parameterBeanList.get(i).getValue().equalsIgnoreCase("null");
                if (isCondition1 && isCondition2) {
                    parameterBeans.add(parameterBeanList.get(i));
                }
            }
        }
        if (parameterBeans.size() > 0) {
            ParameterDialog parameterDialog = ParameterDialog.create(activity, parameterBeans);
            parameterDialog.show();
        }
    }


    /**
     * Stores the snapped float's link and image joined into one string. updateFloatLayout compares
     * the current suspension against this same joined value.
     */
    @Override
    public void onSnapped(String link, String image) {
        // 记录当前浮层的链接和图片
        PrefsStore.putString("_pintuan", "sp_pintuan_float_image", link + image);
    }


    @Override
    public void onClicked(String scheme) {
        // Empty schemes are ignored, and then no float statistic is sent.
        if (!TextUtils.isEmpty(scheme)) {
            SchemeHelper.startFromAllScheme(activity,scheme);
            StatisticSender.sendStatistic("float", 1, 1, "", "", "page_exchange");
        }
    }

    /**
     * 将商品信息转换成推荐详情对象
     */
    public final Deal toDeal(PinRecommend recommend) {
        // Builds a Deal for exposure and navigation. region_id is appended with an empty value,
        // and the item attribute comes from this fragment, not from the recommendation.
        Deal deal = new Deal();
        deal.id = recommend.getDeal_id();
        deal.wap_url = recommend.getDetail_url() + "&region_id=";
        deal.title = recommend.getTitle();
        deal.goods_type = -1;
        deal.zid = recommend.getZid();
        deal.item_attribute_id = CommonUtils.formatItemAttributeId(itemAttributeId);
        deal.static_key_id = recommend.getStaticKeyStr();
        return deal;
    }

    /**
     * 推荐商品点击统计及跳转
     */
    @Override
    public void onRecommendClick(PinRecommend recommend, int position) {
        Deal deal = toDeal(recommend);

        // The exposure passes "page_exchange" as refer with empty clp_zids. A separate current
        // bean then records the same click with a 1-based index.
        ExposeBean bean = makeExposeBean("deallist", position, deal.zid, "", "page_exchange", itemAttributeId);

        ExposeManager.reportSafely(bean);
        ExposeBean currentBean = new ExposeBean();
        currentBean.isNeedExpose = true;
        currentBean.posType = "pdetail";
        currentBean.posValue = "pdetail_" + detailPresenter.getZid();
        currentBean.modelItemIndex = String.valueOf(position + 1);
        currentBean.modelname = "deallist";
        currentBean.item_attribute_id = CommonUtils.formatItemAttributeId(itemAttributeId);
        ExposeManager.updateCurrentBean(currentBean);

        StatisticSender.sendStatistic("deal_recommend", 2, position + 1, deal.id, recommend.getStaticKeyStr(), "page_exchange");

        // Tracking parameters carry the 1-based position and deal id before the page opens, so
        // recommendation 0 is tagged "1".
        String modifyUrl = TrackingUrlBuilder.appendTrackingParams(deal.wap_url, "deal_recommend", String.valueOf(position + 1), deal.id, "2");
        PageRouter.openUrl(activity, modifyUrl);
    }

    public final ExposeBean makeExposeBean(String modelName, int index, String zid, String clp_zids, String refer, ItemAttributeId itemAttributeId) {
        // posValue always follows the presenter's current zid. The itemAttributeId passed in is
        // used, not the field of the same name.
        String posValue = "pdetail_" + detailPresenter.getZid();
        ExposeBean bean = PinUtil.buildTrackParams("pdetail", posValue, modelName, index, zid, clp_zids, refer, itemAttributeId);
        return bean;
    }

    public float getScrollRatio() {
        return scrollRatio;
    }


    public final float computeScrollRatio(int scrollY) {
        // Ratio is scroll distance over screen width, clamped to 0 to 1, and a zero width yields 0
        // instead of dividing. With width 1080, scrollY 540 gives 0.5 and scrollY 2000 gives 1.
        float ratio = ScreenUtil.getWidth() == 0 ? 0 : scrollY * 1f / ScreenUtil.getWidth();
        if (ratio > 1)
            ratio = 1;
        if (ratio < 0)
            ratio = 0;

        return ratio;
    }

    public final void bindListeners() {
        // Needs the views from both onCreateView and initView. The right tab starts visible, and
        // refreshTabState later sets it from hasRecommend.
        backTopView.setOnClickListener(this);

        refreshLayout.setMaterialRefreshListener(refreshListener);

        recyclerView.addOnScrollListener(scrollListener);

        detailTab.setTabClickListener(tabListener);
        detailTab.setRightTabVisible(true);
    }

    /**
     * Only used to post exposeRunnable and cancel pending posts; it runs on the looper of the
     * thread that creates the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // 推荐商品曝光：只上报本次新出现在可见范围内的条目
    public Runnable exposeRunnable = new Runnable() {
        @Override
        public void run() {
            // The visible set is rebuilt from scratch on every run, while exposedItems still holds
            // the previous run's items.
            visibleItems.clear();
            if (exposeStart >= 0 && exposeEnd >= 0) {
                // Each list row shows two recommendations, so row r covers indexes 2r and 2r+1.
                // Rows 0 to 2 cover indexes 0 to 5.
                for (int i = exposeStart * 2; i <= exposeEnd * 2 + 1; i++) {
                    // Indexes past the list end are skipped, covering a half-filled last row and
                    // an end range that overshoots.
                    if (i < 0 || i >= detailPresenter.getRecommendList().size())
                        continue;

                    Object item = detailPresenter.getRecommendList().get(i);
                    if (item != null) {
                        visibleItems.add(item);
                        // Items already visible at the last idle point stay in the visible set but
                        // are not reported again.
                        if (exposedItems != null && exposedItems.contains(item)) {
                            continue;
                        }
                    }

                    Deal deal = toDeal((PinRecommend) item);

                    ExposePageInfo exposePageInfo = new ExposePageInfo(true, false, "pdetail", "pdetail_" + detailPresenter.getZid(), "", "", "deallist");
                    // The exposure event takes the 0-based index, while the statistic below sends
                    // it 1-based.
                    DealExposeEvent event = new DealExposeEvent(null, exposePageInfo, deal, i);
                    ExposureQueueThread.getInstance().enqueue(event);

                    StatisticEvent statisticEvent = new StatisticEvent();
                    statisticEvent.setId(deal.id);
                    statisticEvent.setExtra(String.valueOf(i + 1));
                    statisticEvent.setStaticKey(deal.static_key_id);
                    statisticEvent.setModelName("deal_recommend");
                    statisticEvent.report();
                }
            }

            // Replacing rather than merging means an item that scrolls away and later returns is
            // reported again.
            exposedItems.clear();
            exposedItems.addAll(visibleItems);
        }
    };

    public MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshStart(MaterialRefreshLayout view) {
            super.onRefreshStart(view);
        }

        @Override
        public void onRefresh(final MaterialRefreshLayout layout) {


            // Online refresh pauses the adapter header and loads only when the presenter has both
            // ids; reloadData later ends the spinner. Offline, the spinner is cancelled after
            // loadDelay with an error and a toast.
            if (CommonUtils.isNetworkAvailable(activity)) {
                adapter.pauseHeader();

                if (detailPresenter.hasZidAndId()) {
                    detailPresenter.loadData();
                }
            } else {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.cancelRefresh();
                        activity.showError();
                        showToast(activity.getString(StringResourceIds.pintuan_app_no_net_crabs));
                    }
                }, loadDelay);
            }
        }

        @Override
        public void onFinish() {

        }
    };


    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


            // Exposure is only computed when scrolling settles, and each settle cancels any run
            // still pending.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handler.removeCallbacksAndMessages(null);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();

                // Recommendation rows start one position after getRecommendStart, and (n+1)/2 rows
                // hold n items. With start 10 and 5 items, rows 11 to 13 hold them and
                // lastHaloIndex is 14.
                int firstHaloIndex = adapter.getRecommendStart() + 1;
                int lastHaloIndex = adapter.getRecommendStart() + 1 + (detailPresenter.getRecommendList().size() + 1) / 2;

                // The first recommendation row is on screen, so counting starts at 0. With first
                // row 11 and visible range 8 to 12, rows 0 and 1 map to items 0 to 3.
                if (start <= firstHaloIndex && end >= firstHaloIndex) {
                    exposeStart = 0;
                    exposeEnd = end - firstHaloIndex;
                    handler.postDelayed(exposeRunnable, 200);
                } else if ((start > firstHaloIndex && end < lastHaloIndex)) {
                    exposeStart = start - firstHaloIndex;
                    exposeEnd = end - firstHaloIndex;
                    handler.postDelayed(exposeRunnable, 200);
                } else if (start > firstHaloIndex && end >= lastHaloIndex) {
                    exposeStart = start - firstHaloIndex;
                    exposeEnd = lastHaloIndex - firstHaloIndex;
                    handler.postDelayed(exposeRunnable, 200);
                } else {
                    exposeStart = -1;
                    exposeEnd = -1;
                    visibleItems.clear();
                    exposedItems.clear();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstVisibleItemPosition();

            // The header fades only while position 0 is first on screen, so past it the ratio
            // keeps its last value.
            if (activity != null && position == 0) {
                int scrollY = recyclerView.computeVerticalScrollOffset();
                float ratio = computeScrollRatio(scrollY);
                activity.updateHeaderAlpha(ratio);
                scrollRatio = ratio;
            }

            if (position == 0) {
                // With position 0 on top, the in-list tab is expected as child 1. The sticky tab
                // appears once that child's top reaches titleBgHeight, and stays visible past
                // position 0.
                View throughView = recyclerView.getChildCount() > 2 && recyclerView.getChildAt(1) instanceof PintuanDetailTab ? recyclerView.getChildAt(1) : null;
                if (throughView != null && throughView.getTop() <= titleBgHeight) {
                    detailTab.setVisibility(View.VISIBLE);
                } else {
                    detailTab.setVisibility(View.GONE);
                }
            } else {
                detailTab.setVisibility(View.VISIBLE);
            }

            int sizeTabPosition = adapter.getRecommendStart();
            // The recommend tab is chosen once the first visible position reaches
            // getRecommendStart, when that is above 0. It is also chosen when the row before it is
            // first and the recommend title has reached titleBgHeight plus tabHeight. Otherwise
            // the graph tab is chosen.
            if ((sizeTabPosition > 0 && position >= sizeTabPosition) ||
                    (position == sizeTabPosition - 1 && recyclerView.getChildCount() > 1 && recyclerView.getChildAt(1) != null && recyclerView.getChildAt(1).getId() == ViewIdResources.recommend_title_layout && recyclerView.getChildAt(1).getTop() <= titleBgHeight+tabHeight)) {

                //滑到商品推荐
                detailTab.selectSizeTab();
                adapter.refreshTab();
            } else {
                detailTab.selectGraphTab();
                adapter.resetTab();
            }
        }
    };

    public final void initView(View rootView){
        backTopView = (ImageView) rootView.findViewById(ViewIdResources.back_top);
        rootLayout = (RelativeLayout) rootView.findViewById(ViewIdResources.pin_product_root);
        detailTab = (PintuanDetailTab) rootView.findViewById(ViewIdResources.detail_tab_f);
        // The graph tab is selected until scrolling decides otherwise.
        detailTab.selectGraphTab();
    }

    public void setItemAttributeId(ItemAttributeId itemAttributeId) {
        this.itemAttributeId = itemAttributeId;
    }

    public void setAdapterLoading(boolean loading) {
        adapter.setHeaderState(loading);
    }

    public void reloadData() {
        // Rebinds adapter data, redraws every row and ends the spinner that onRefresh left
        // running.
        adapter.loadData();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    public void refreshData() {
        // Same load path as pull-to-refresh, but it does nothing when offline, since no spinner
        // needs cancelling.
        if (CommonUtils.isNetworkAvailable(activity)) {
            adapter.pauseHeader();

            if (detailPresenter.hasZidAndId()) {
                detailPresenter.loadData();
            }
        }
    }

    public void refreshTabState() {
        adapter.refreshRecommends();
        adapter.notifyDataSetChanged();
        // The right tab shows only when a presenter exists and reports recommendations.
        detailTab.setRightTabVisible(detailPresenter != null && detailPresenter.hasRecommend());
    }

    public void updateFloatLayout(SuspensionMain.Suspension suspension) {
        // Only suspension types 2 and 3 with a non-empty link show a float. isShow is true when
        // the stored link plus image equals this suspension's, meaning it was snapped before.
        if (suspension != null && (suspension.getType() == 2 || suspension.getType() == 3) && !TextUtils.isEmpty(suspension.getLink())) {
            boolean isShow = PrefsStore.getString("_pintuan", "sp_pintuan_float_image").equals(suspension.getLink() + suspension.getImage());
            if (floatLayout == null) {
                // The float is created once, added to rootLayout with a top margin and reused by
                // later calls, which only update its image.
                floatLayout = new FloatLayout(activity);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = this.getResources().getDimensionPixelOffset(DimenResources.pintuan_float_img_top_margin_main);
                floatLayout.setTopMargin(params.topMargin);
                floatLayout.setLayoutParams(params);
                rootLayout.addView(floatLayout);

                floatLayout.setOnImageClickListener(this);
                floatLayout.bindData(suspension.getImage(), suspension.getLink(), true, isShow);
            } else {
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.updateImage(suspension.getImage(), suspension.getLink(), isShow);
            }
        } else if (floatLayout != null) {
            // Any other suspension hides an existing float instead of removing it.
            floatLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on the adapter created in onActivityCreated, unlike resumeAdapterHeader, which
        // checks for null.
        adapter.pauseHeader();
    }

    public void resumeAdapterHeader() {
        if (adapter != null) {
            adapter.resumeHeader();
        }
    }
}
