/*
 * Runs the group-buy product detail screen, with the data loading delegated to a presenter that
 * calls back into it through the view interface. onCreate builds an empty Deal and lets initScheme
 * fill it from the launching URI, binds views, creates the presenter from the deal and item
 * attribute id, then adds the detail fragment and wires the bottom bar before starting the load.
 * The presenter's callbacks switch the ViewAnimator between its loading, content, error and empty
 * children, and drive the coupon, loading-dialog, similar-list and suspension views. The comment
 * panel's open state lives only in its horizontal translation, and the similar panel's state lives
 * in two boolean flags.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.adapter.PinSimilarAdapter;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinSimilar;
import com.fenlezo.zhe800.pintuan.model.ProductCouponList;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailBottomBar;

import java.util.ArrayList;

import unnamed.CommentFragment;
import unnamed.CommonUtils;
import unnamed.CouponDialog;
import unnamed.DiscountCache;
import unnamed.ExposeManager;
import unnamed.LayoutRes;
import unnamed.LoadingDialog3;
import unnamed.PageRouter;
import unnamed.PintuanDetailFragment;
import unnamed.PintuanProductPresenter;
import unnamed.ShareDialog2;
import unnamed.ShareInfo2;
import unnamed.StatisticContext;
import unnamed.StatisticSender;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.ToastUtil;
import unnamed.TrackingUrlBuilder;
import unnamed.ColorResources3;
import unnamed.ViewIdResources;

public class PintuanProductActivity extends PintuanBaseActivity
        implements View.OnClickListener, PintuanProductPresenter.PintuanProductView, PinSimilarAdapter.OnItemClickListener {
    public static final String TAG = PintuanProductActivity.class.getSimpleName();
    /**
     * Starts as an empty Deal in onCreate, is replaced by initScheme for a matching URI, and is
     * then passed to the presenter, so it must be settled before the presenter is built.
     */
    public Deal deal;
    public ItemAttributeId itemAttributeId;
    public LoadingDialog3 loadingDialog;
    public PintuanProductPresenter presenter;
    public ViewAnimator viewAnimator;
    public TextView titleView;
    public RelativeLayout backLayout;
    public View shareView;
    public ImageView topBack, topShare, topBackDark, topShareDark;
    public LoadingView loadingView;
    public ImageView netErrorView, serverErrorView;
    public PintuanDetailBottomBar bottomBar;
    public ShareDialog2 shareDialog;
    public PintuanDetailFragment detailFragment;
    public View topDivider;
    public View headerView, commentView;
    public String dealId, zid;
    public View similarFloatBg, similarContent;
    public View similarLayout;
    public RecyclerView similarRecycler;
    public ImageView similarArrow;
    public LinearLayout similarTitleLayout;
    public PinSimilarAdapter similarAdapter;
    /**
     * Decides which direction the next click on the similar title or backdrop moves the panel; it
     * flips after every accepted click.
     */
    public boolean similarExpanded;
    /**
     * Set while a similar-panel animation runs so clicks during those 300 ms are ignored; each
     * panel animation clears it in its own end listener.
     */
    public boolean animating;

    public String getZid2() {
        return zid;
    }

    public String getDealId() {
        return dealId;
    }

    public PintuanProductPresenter getPresenter() {
        return presenter;
    }

    /**
     * The ViewAnimator children are used by position: 0 is loading, 1 is the product content, 2 is
     * the error page and 3 is the empty state.
     */
    @Override
    public void showLoading() {
        loadingView.setLoading(true);
        viewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showError() {
        loadingView.setLoading(false);
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showEmptyState() {
        loadingView.setLoading(false);
        viewAnimator.setDisplayedChild(3);
    }

    /**
     * Looks up the cached discount entry for this deal's zid, opens that entry's detail link
     * through the scheme helper, and closes this screen.
     */
    @Override
    public void hideDiscount() {
        SchemeHelper.startFromAllScheme(this, DiscountCache.discountItems.get(deal.zid).getDetail_url());
        finish();
    }

    @Override
    public void showOldIntr(boolean isLoading) {
        detailFragment.setAdapterLoading(isLoading);
    }

    /**
     * The adapter is built once, on the first visible call, over the presenter's similar list with
     * a horizontal layout; later calls only notify it, so the presenter must update that same list
     * in place.
     */
    @Override
    public void showRecommend(boolean visible) {
        if (visible) {
            similarLayout.setVisibility(View.VISIBLE);
            if (similarAdapter == null) {
                similarAdapter = new PinSimilarAdapter(this, presenter.getSimilarList());
                similarRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                similarRecycler.setAdapter(similarAdapter);
                similarAdapter.setListener(this);
            } else {
                similarAdapter.notifyDataSetChanged();
            }
        } else {
            // Hiding still notifies an existing adapter so the recycler matches the presenter's
            // current list when it is shown again.
            similarLayout.setVisibility(View.GONE);
            if (similarAdapter != null) {
                similarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showSuspension(SuspensionMain suspensionMain) {
        // A null argument is forwarded as null so the fragment can clear its floating layout.
        if (suspensionMain == null) {
            detailFragment.updateFloatLayout(null);
        } else {
            detailFragment.updateFloatLayout(suspensionMain.getSuspension());
        }
    }

    @Override
    public void refreshRecommend() {
        detailFragment.refreshTabState();
    }

    /**
     * The loading dialog is dismissed first in every case, so a coupon request always ends its
     * spinner whether it succeeded or not.
     */
    @Override
    public void showCoupons(ProductCouponList list, boolean success) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (success) {
            // The dialog opens when either the platform list or the store list has entries; the
            // data shown comes from the presenter, not from this argument.
            if ((list.getList() != null && !list.getList().isEmpty()) || (list.getStore() != null && !list.getStore().isEmpty())) {
                CouponDialog dialog = new CouponDialog(this, StyleRes.pintuan_custom_dialog);
                dialog.setData(presenter.getCoupons(), presenter.getStoreCoupons(), presenter.getStaticInfo().getProduct().getSeller_id());
                dialog.setListener(new CouponDialog.CouponDismissListener() {
                    // Closing the coupon dialog reloads the detail fragment so prices reflect any
                    // coupon just taken.
                    @Override
                    public void onDismiss() {
                        if (detailFragment != null) {
                            detailFragment.reloadData();
                            Log.i("pintuan_dev", "refresh detail window");
                        }
                    }
                });
                dialog.show();
                LogUtil.i(TAG, "show coupon dialog");
            } else {
                ToastUtil.showToast(getString(StringResourceIds.pintuan_coupon_get_no_coupon_tip), false);
            }
        } else {
            ToastUtil.showToast(getString(StringResourceIds.pintuan_coupon_get_fail_tip), false);
        }
    }

    @Override
    public void showCouponLoading() {
        // The dialog is created lazily and reused by both show methods. It cannot be dismissed by
        // back or by an outside touch, only through hideImLoading or showCoupons.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
    }

    /**
     * Shares the same lazily created dialog and the same settings as the coupon loading path;
     * either one can be ended by hideImLoading.
     */
    @Override
    public void showImLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setLoadingText("加载中...");
        loadingDialog.show();
    }

    @Override
    public void hideImLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void updateDiscount() {
        bottomBar.resumePendingPurchase();
    }

    /**
     * ratio is the scroll fade from 0 to 1: light icons take ratio and dark icons take 1 - ratio,
     * so they cross-fade. The title appears from 0.4 and the divider from 0.8. At 0.5, icons are
     * half faded, the title shows at alpha 0.5, the divider is hidden and the background alpha is
     * 127.
     */
    public void updateHeaderAlpha(float ratio) {
        float darkRatio = 1 - ratio;
        topBack.setAlpha(ratio);
        topBackDark.setAlpha(darkRatio);
        topShare.setAlpha(ratio);
        topShareDark.setAlpha(darkRatio);
        if (ratio < 0.4) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setAlpha(ratio);
        }
        if (ratio < 0.8) {
            topDivider.setVisibility(View.GONE);
        } else {
            topDivider.setVisibility(View.VISIBLE);
        }
        int alpha = (int) (255 * ratio);
        // Clamps to the drawable alpha range in case ratio leaves 0..1; a ratio of 1.2 gives 306,
        // which becomes 255.
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
        if (headerView.getBackground() != null) {
            // mutate gives this view its own drawable state, so the alpha change does not leak to
            // other views sharing the same background resource.
            headerView.getBackground().mutate().setAlpha(alpha);
        }
    }

    /**
     * Saves the statistics key first, then binds the bottom bar and reloads the detail fragment;
     * the switch to the content page is skipped when it is already shown, so repeated updates do
     * not reset it.
     */
    @Override
    public void showProductInfo(ProductStaticInfo.Product product, int requestType) {
        saveStaticKey(product);
        bottomBar.bindProduct(product, requestType);
        detailFragment.reloadData();
        if (viewAnimator.getDisplayedChild() != 1) {
            loadingView.setLoading(false);
            loadingView.setLoading(false);
            viewAnimator.setDisplayedChild(1);
        }
        // The share button is made visible here, once product data exists to share.
        shareView.setVisibility(View.VISIBLE);
    }

    // 静态数据保存静态标识符
    public final void saveStaticKey(ProductStaticInfo.Product product) {
        StatisticContext.setStaticKey(product.getStaticKeyStr());
    }

    public void showComment(String formString, String zid, boolean show) {
        if (show) {
            // Callers pass the product's zid first and the tag to open second. An existing comment
            // fragment is reused: it is given the tag, then reloads that product's comments.
            CommentFragment fragment = (CommentFragment) getSupportFragmentManager().findFragmentById(ViewIdResources.content_comment);
            if (fragment == null) {
                fragment = CommentFragment.newInstance(formString, zid);
                addFragment(ViewIdResources.content_comment, fragment);
            } else {
                fragment.presenter.setTagId(zid);
                fragment.setZid(formString);
            }
            commentView.setVisibility(View.VISIBLE);
            // Opening slides the panel in from the right screen edge over 300 ms; closing slides
            // it back out to that edge.
            ObjectAnimator.ofFloat(commentView, "translationX", ScreenUtil.getWidth(), 0).setDuration(300).start();
        } else {
            ObjectAnimator.ofFloat(commentView, "translationX", 0, ScreenUtil.getWidth()).setDuration(300).start();
        }
    }

    /**
     * itemAttributeId is read only when the intent carries a data URI; with no intent or no URI
     * both it and deal stay as they were.
     */
    public final void initScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Only URIs with this detail prefix (in either link form the app opens it by) replace
        // deal. Any other URI keeps the empty Deal from onCreate. Missing query parameters leave
        // id or zid null.
        if (uri.toString().startsWith("zhe800://m.zhe800.com/mid/pina/detail")
                || uri.toString().startsWith("shopapp://m.shop.example/mid/pina/detail")) {
            try {
                String dealId = uri.getQueryParameter("deal_id");
                String zid = uri.getQueryParameter("zid");
                deal = new Deal();
                deal.id = dealId;
                deal.zid = zid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read for any URI, whether or not the prefix above matched.
        itemAttributeId = (ItemAttributeId) intent.getSerializableExtra("item_attribute_id");
    }

    /**
     * Must run before setupViews and before the presenter is created, since both rely on the views
     * bound here. The animator starts on the loading child.
     */
    public final void initView() {
        ScreenUtil.setDisplay(this);
        viewAnimator = (ViewAnimator) findViewById(ViewIdResources.view_animator);
        titleView = (TextView) findViewById(ViewIdResources.data_title);
        backLayout = (RelativeLayout) findViewById(ViewIdResources.back_rl);
        shareView = findViewById(ViewIdResources.share_rl);
        topBack = (ImageView) findViewById(ViewIdResources.top_back);
        topBackDark = (ImageView) findViewById(ViewIdResources.top_back_dark);
        topShare = (ImageView) findViewById(ViewIdResources.top_share);
        topShareDark = (ImageView) findViewById(ViewIdResources.top_share_dark);
        topDivider = findViewById(ViewIdResources.top_divider);
        headerView = findViewById(ViewIdResources.header);
        loadingView = (LoadingView) findViewById(ViewIdResources.loading_view);
        bottomBar = (PintuanDetailBottomBar) findViewById(ViewIdResources.base_bottom);
        commentView = findViewById(ViewIdResources.content_comment);
        similarLayout = findViewById(ViewIdResources.similar_layout);
        similarContent = findViewById(ViewIdResources.similar_content);
        similarFloatBg = findViewById(ViewIdResources.similar_float_bg);
        similarRecycler = (RecyclerView) findViewById(ViewIdResources.similar_recycler);
        similarArrow = (ImageView) findViewById(ViewIdResources.similar_arrow);
        similarTitleLayout = (LinearLayout) findViewById(ViewIdResources.similar_title_layout);

        shareView.setOnClickListener(this);
        viewAnimator.setDisplayedChild(0);
        similarTitleLayout.setOnClickListener(this);
        similarFloatBg.setOnClickListener(this);
    }

    /**
     * Adds the detail fragment with the item attribute id set before it is attached, then hands
     * the presenter to the bottom bar and asks it for the favorite state.
     */
    public final void setupViews() {
        netErrorView = (ImageView) findViewById(ViewIdResources.net_error);
        netErrorView.setOnClickListener(this);
        serverErrorView = (ImageView) findViewById(ViewIdResources.server_error);
        serverErrorView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        loadingView.setLoading(true);

        detailFragment = PintuanDetailFragment.newInstance();
        detailFragment.setItemAttributeId(itemAttributeId);
        addFragment(ViewIdResources.content_ll, detailFragment);

        bottomBar.setupData(this, presenter);
        bottomBar.queryFavoriteState();
    }

    /**
     * Positions are 0-based, so both statistics and exposure report position + 1; the first card
     * is sent as index 1.
     */
    @Override
    public void onItemClick(PinSimilar similar, int position) {
        // Items that are not normal, or whose id is in the discount cache, open their web link
        // with tracking parameters instead of a native detail page.
        if (!similar.is_normal() || DiscountCache.discountItems.containsKey(similar.getId())) {
            Deal deal = new Deal();
            deal.goods_type = -1;
            deal.id = similar.getDealid();
            // The link gets an extra region_id parameter with an empty value.
            deal.wap_url = similar.getLink() + "&region_id=";
            deal.title = similar.getTitle();
            deal.zid = similar.getId();
            StatisticSender.sendStatistic("deal_similar", 3, position + 1, similar.getDealid(), CommonUtils.formatStaticKey(similar.getStatic_key()),
                    "page_exchange");
            PageRouter.openUrl(this, TrackingUrlBuilder.appendTrackingParams(deal.wap_url, "deal_similar", String.valueOf(position + 1), deal.id, "3"));
        } else {
            // A normal item opens the native detail screen for that similar product through the
            // scheme helper, which needs a network connection; offline, only a toast is shown.
            if (CommonUtils.isNetworkAvailable(this)) {
                SchemeHelper.startFromAllScheme(PintuanProductActivity.this, "zhe800://m.zhe800.com/mid/pina/detail?zid=" + similar.getId() + "&deal_id=" + similar.getDealid(),
                        new Intent());
                ExposeBean bean = new ExposeBean();
                bean.isNeedExpose = false;
                bean.posType = "pdetail";
                // The exposure record is keyed to the product on this screen, not to the clicked
                // one.
                bean.posValue = "pdetail_" + deal.zid;
                int index = position + 1;
                bean.modelItemIndex = String.valueOf(index);
                bean.modelname = "deallist";
                bean.item_attribute_id = CommonUtils.formatItemAttributeId(itemAttributeId);
                ExposeManager.expose(bean);
                StatisticSender.sendStatistic("deal_similar", 3, index, similar.getDealid(), CommonUtils.formatStaticKey(similar.getStatic_key()),
                        "page_exchange");
            } else {
                showToastMsg(getString(StringResourceIds.pintuan_app_no_net_crabs));
            }
        }
    }

    // 自己的分享实现
    public final void showShareDialog() {
        // Any open share dialog is closed first, and nothing is shown if the share info lists no
        // channels.
        if (isFinishing()) {
            return;
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        ProductStaticInfo.ShareInfo shareInfo = presenter.getStaticInfo().getShare_info();
        if (TextUtils.isEmpty(shareInfo.getChannel())) {
            return;
        }
        ArrayList<ShareInfo2> shareInfoList = new ArrayList<>();
        // The channel string is a comma-separated list of platform numbers; each becomes one
        // ShareInfo2 with identical content. For example, "1, 2" yields two entries with platforms
        // 1 and 2. Integer.parseInt throws on a non-numeric entry.
        String[] shareStrList = shareInfo.getChannel().split(",");
        int[] shareList = new int[shareStrList.length];
        for (int i = 0; i < shareStrList.length; i++) {
            ShareInfo2 shareInfo1 = new ShareInfo2();
            shareInfo1.title = shareInfo.getTitle();
            shareInfo1.picUrlHd = shareInfo.getImg_url();
            shareInfo1.smallImg = shareInfo.getSmall_img_url();
            // The big image falls back to the normal image when no big image URL is given.
            if (TextUtils.isEmpty(shareInfo.getBig_img_url())) {
                shareInfo1.bigImg = shareInfo.getImg_url();
            } else {
                shareInfo1.bigImg = shareInfo.getBig_img_url();
            }
            shareInfo1.source = shareInfo.getSource();
            // With no link URL the outgoing URL stays empty; otherwise the tracking parameters are
            // appended after '?', or after '&' when the link already has a query.
            StringBuilder outUrlBuilder = new StringBuilder(TextUtils.isEmpty(shareInfo.getLink_url()) ? "" : shareInfo.getLink_url());
            if (!TextUtils.isEmpty(shareInfo.getLink_url())) {
                if (shareInfo.getLink_url().contains("?")) {
                    outUrlBuilder.append("&");
                } else {
                    outUrlBuilder.append("?");
                }
                BaseUser u = Tao800Application.getCurrentUser();
                String uid;
                // A missing user or user id gives an empty refer_share_uid value instead of
                // omitting the parameter.
                if (u == null || TextUtils.isEmpty(u.getId())) {
                    uid = "";
                } else {
                    uid = u.getId();
                }
                outUrlBuilder.append("utm_source=androidclient").append("&refer_share_Type=").append("zheclient").append("&refer_share_uid=").append(uid);
            }
            shareInfo1.outUrl = outUrlBuilder.toString();
            shareInfo1.content = shareInfo.getContent();
            int sharePlatform = Integer.parseInt(shareStrList[i].trim());
            shareInfo1.sharePlatform = sharePlatform;
            // Platform 2 gets data type 1; all other platforms get 0.
            if (sharePlatform == 2) {
                shareInfo1.dataType = 1;
            } else {
                shareInfo1.dataType = 0;
            }
            String leaderFlag = "0";
            // The leader flag is 1 when this product's zid is in the discount cache, and 0
            // otherwise.
            if (DiscountCache.discountItems.containsKey(presenter.getStaticInfo().getProduct().getZid())) {
                leaderFlag = "1";
            }
            shareInfo1.gaParams = "s:pdetai,d:" + presenter.getStaticInfo().getProduct().getZid() + ",leaderflag:" + leaderFlag;
            shareList[i] = sharePlatform;
            shareInfoList.add(shareInfo1);
        }
        shareDialog = new ShareDialog2(this, shareInfoList, shareList);
        shareDialog.show();
    }

    /**
     * A product with no SKU map, or an empty one, is bought directly through the bottom bar;
     * otherwise the SKU screen opens with the presenter's data and the bottom bar's remind button
     * text, and a click is recorded.
     */
    public void showSkuDialog() {
        if (presenter.getSkuViewModel().getSkuMap() == null || presenter.getSkuViewModel().getSkuMap().size() < 1) {
            bottomBar.buyGroup();
        } else {
            PintuanSkuActivity.startPintuanSkuWithStatus(this, presenter.getSkuViewModel(), presenter.getStaticInfo(), true, presenter.getJumpKeyParam(), presenter.isPinOpen(),
                    presenter.getRealTimeInfo().getProduct().getPin_status(), bottomBar.getRemindBtnText());
            StatisticSender.sendStatistic("spec", 4, 0, "", "", "page_clicks");
        }
    }

    /**
     * Each request code acts only on RESULT_OK; the checks are separate, but a result carries one
     * code so at most one branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                bottomBar.setOrCancelRemind();
            }
        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                bottomBar.addFavorite();
            }
        }
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The presenter is checked because this result can arrive without it having been
                // created.
                if (presenter != null) {
                    presenter.requestCoupons();
                }
            }
        }
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // The detail fragment reloads first; an EXTRA_TYPE of 1 opens similar products and
                // 2 toggles the reminder. A missing extra reads as 0 and does nothing more.
                detailFragment.reloadData();
                if (data != null && (data.getExtras() != null)) {
                    switch (data.getExtras().getInt("EXTRA_TYPE")) {
                        case 1:
                            bottomBar.openSemblableProducts();
                            break;
                        case 2:
                            bottomBar.setOrCancelRemind();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the comment panel when it is open and re-applies the header fade for the
        // detail page's current scroll position; otherwise it closes the screen.
        if (isCommentShowing()) {
            showComment("", "", false);
            if (detailFragment != null) {
                updateHeaderAlpha(detailFragment.getScrollRatio());
            }
        } else {
            finish();
        }
    }

    /**
     * The panel counts as showing whenever it is left of the right screen edge, including during
     * its 300 ms slide out.
     */
    public final boolean isCommentShowing() {
        return (commentView != null) && (commentView.getTranslationX() < ScreenUtil.getWidth());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.back_rl) {
            if (isCommentShowing()) {
                showComment("", "", false);
                if (detailFragment != null) {
                    updateHeaderAlpha(detailFragment.getScrollRatio());
                }
            } else {
                finish();
            }
        } else if (v.getId() == ViewIdResources.net_error) {
            // Both error views retry only when the presenter has both a zid and a deal id; with
            // either missing, the tap does nothing.
            if (presenter.hasZidAndId()) {
                presenter.reloadData();
            }
        } else if (v.getId() == ViewIdResources.server_error) {
            if (presenter.hasZidAndId()) {
                presenter.reloadData();
            }
        } else if (v.getId() == ViewIdResources.share_rl) {
            // Sharing waits until real-time data has loaded and share info exists; before that,
            // the tap is ignored and no click is recorded.
            if (presenter != null && presenter.isRealtimeLoaded() && presenter.getStaticInfo().getShare_info() != null) {
                showShareDialog();
                StatisticSender.sendStatistic("share", 2, 0, "", "", "page_clicks");
            }
        } else if (v.getId() == ViewIdResources.similar_title_layout || v.getId() == ViewIdResources.similar_float_bg) {
            if (animating) {
                return;
            }
            // A true flag slides the content back to its resting position and fades the backdrop
            // in; a false flag slides it down and fades the backdrop out. The arrow and title
            // background change with it.
            if (similarExpanded) {
                similarArrow.setSelected(false);
                similarTitleLayout.setBackgroundResource(ColorResources3.white);
                showSimilarPanel();
            } else {
                similarArrow.setSelected(true);
                similarTitleLayout.setBackgroundResource(ColorResources3.pintuan_v_color_e5);
                hideSimilarPanel();
            }
            similarExpanded = !similarExpanded;
        }
    }

    /**
     * Only the content slide clears animating; the backdrop is made visible before its fade so the
     * alpha change can be seen.
     */
    public final void showSimilarPanel() {
        animating = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(similarContent, "translationY", 0).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animator.start();
        similarFloatBg.setVisibility(View.VISIBLE);
        similarFloatBg.animate().alpha(1).setDuration(300).start();
    }

    public final void hideSimilarPanel() {
        animating = true;
        // The content moves down by the recycler's current height, which leaves the title bar in
        // place when the layout keeps the title above the recycler.
        similarContent.animate().translationY(similarRecycler.getHeight()).setDuration(300).start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(similarFloatBg, "alpha", 0).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The backdrop goes GONE only after its fade ends, so it stops catching taps, and
                // the toggle is unblocked at the same moment.
                similarFloatBg.setVisibility(View.GONE);
                animating = false;
            }
        });
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(LayoutRes.pintuan_activity_product);
        // The empty Deal is the default that initScheme may replace, so the presenter never gets a
        // null deal.
        deal = new Deal();
        initScheme(getIntent());
        initView();
        presenter = new PintuanProductPresenter(this, this, deal, itemAttributeId);
        setupViews();
        // Loading starts only after setupViews, so results arriving later find the detail fragment
        // and bottom bar ready.
        presenter.exposeAndLoad(itemAttributeId);
        // Starts the comment panel off screen to the right, so isCommentShowing reports it as
        // closed once this slide ends.
        showComment("", "", false);
        setEnablePV(true);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, dismisses and drops the shared loading dialog, and detaches the
        // bottom bar from the event bus.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        bottomBar.unregisterEventBus();
    }
}
