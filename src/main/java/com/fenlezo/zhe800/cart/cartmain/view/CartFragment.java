/*
 * Drives the shopping-cart screen as the view half of a presenter pair. Lifecycle callbacks and
 * taps are forwarded to CartPresenter. The presenter answers through the CartView callbacks here,
 * which push items, selection, extra info, banner, coupon and recommendations into CartAdapter and
 * repaint the bottom total bar. The static CartAdapterBase.isEditMode flag decides whether the
 * title reads 编辑 or 完成 and whether the bottom bar offers checkout or delete and move-to-favorites.
 * onCreate wires the presenter and registers with EventBus; onStart then starts the presenter,
 * refreshes the cart and loads recommendations, while onStop and onDestroy cancel the delayed
 * handler message. A quantity or SKU change is a two-step exchange: showSkuDialogNew launches a
 * picker and remembers the item, and onSkuEvent hands the picked result to the presenter.
 */
package com.fenlezo.zhe800.cart.cartmain.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.zhe800.cart.ui.CartMoneyTipLayout;
import com.fenlezo.zhe800.cart.ui.CartRecyclyerView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.SkuActivity;
import com.fenlezo.zhe800.common.sku.SkuCountActivity;
import com.fenlezo.zhe800.common.sku.Status;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import unnamed.CartAccount;
import unnamed.CartAdapter;
import unnamed.CartAdapterBase;
import unnamed.CartBanner;
import unnamed.CartExtraInfo;
import unnamed.CartItem;
import unnamed.CartLayoutManager;
import unnamed.CartPresenter;
import unnamed.CartPresenterBinder;
import unnamed.CartScrollListener;
import unnamed.CartSelection;
import unnamed.CartUtils;
import unnamed.CartView;
import unnamed.CartViewHelper;
import unnamed.ConfirmDialog;
import unnamed.BindEvent;
import unnamed.CartFinishClickListener;
import unnamed.ExpiredCheckHandler;
import unnamed.ExposeScrollListener;
import unnamed.ExposeTracker;
import unnamed.LoadingDialog;
import unnamed.LoadingDialog2;
import unnamed.ListUtils;
import unnamed.LoginEvent;
import unnamed.LoginHelper;
import unnamed.MainHost;
import unnamed.NewUserCoupon;
import unnamed.PreHeatCart;
import unnamed.PrefUtil;
import unnamed.R;
import unnamed.SkuSelection;
import unnamed.ToastUtil;

@NBSInstrumented
public class CartFragment extends CartBaseFragment implements CartView, View.OnClickListener, BaseLayout.OnLoadErrorListener {
    public static final String TAG = "CartFragment";

    public static final long serialVersionUID = 3213828384299220958L;


    /**
     * Static, so it is shared by every instance: set true when the fragment becomes visible inside
     * a main host, and false whenever it is hidden.
     */
    public static boolean isOnCart = false;

    /**
     * Created in onCreate with the activity and presenter; onStart posts a delayed message to it,
     * and onStop and onDestroy clear its queue.
     */
    public Handler expiredCheckHander;
    /**
     * 底部操作栏
     */
    public Button mBtnBottomFinish;

    public TextView mTitleEdit;
    public View editFl;
    public TextView editTextView;
    public FrameLayout mTitleEditFl;

    /**
     * 全选按钮
     */
    public CheckBox mCbAllChoose;

    public Button mAddFavorites;
    public View mFavoritesLayout;

    public boolean isCreate = false;
    /**
     * The cart item whose SKU or quantity picker is open; set by showSkuDialogNew, consumed and
     * cleared by onSkuEvent, and also cleared by clearSkuCart.
     */
    public CartItem skuingCart;

    public CartMoneyTipLayout mMoneyLayout;
    public FrameLayout mMaskView;

    public TextView mTvHejiDes;
    public TextView mTvHejiZhengshu;
    public TextView mTvBuhanyunfei;
    public ImageView mBottomRightArrow;

    /**
     * Discount rows for the money tip; fillAccount2BottomBar takes them from the account and
     * fillDefaultAccount2BottomBar resets them to an empty list, so showBottomTips never passes a
     * stale list after a reset.
     */
    public List<CartAccount.SubDiscount> mSubDiscountList;
    public View mBottomBar;


    /**
     * Same as switchEditModeEdit1N0WithOutRequest(0): leaves edit mode and repaints labels without
     * asking the presenter for anything.
     */
    private void exitEditModeEditWithOutRequest() {
        switchEditModeEdit1N0WithOutRequest(0);
    }

    private void inEditModeEditWithOutRequest() {
        switchEditModeEdit1N0WithOutRequest(1);
    }


    /**
     * Records one page-view exposure for the cart page; the model fields are set to empty strings
     * except modelIndex, which is "1".
     */
    private void trackPageView() {
        ExposeBean exposeBean = new ExposeBean();

        exposeBean.posType = "shopc";
        exposeBean.posValue = "shopc";
        exposeBean.modelname = "";
        exposeBean.modelIndex = "1";
        exposeBean.modelId = "";
        exposeBean.modelItemIndex = "";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);
    }


    /**
     * Shared by the total text, the shipping text and the arrow once the account carries
     * sub-discounts; it logs a click, then toggles the discount breakdown.
     */
    public View.OnClickListener bottomBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ExposeBean exposeBean = new ExposeBean();
            exposeBean.posType = "shopc";
            exposeBean.posValue = "shopc";
            exposeBean.modelname = "detail";
            exposeBean.modelIndex = "1";
            exposeBean.modelItemIndex = "1";
            exposeBean.visit_type = "page_clicks";
            ExposeTracker.track(exposeBean);
            // The tip is anchored to the bar's current top edge, read at tap time, so it sits
            // directly above the bar even if the layout has moved since initViews.
            int height = mBottomBar.getTop();
            mMoneyLayout.setBottomPosition(height);
            if (mMoneyLayout.isTipShown()) {
                hideBottomTips();
            } else {
                showBottomTips();
            }

            // The close button's listener is set again on every tap; it only ever hides the tip.
            mMoneyLayout.getClose().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBottomTips();
                }
            });
        }
    };

    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    public LoadingDialog loadingDialog;
    public LoadingDialog2 loadingDialogSmall;

    @Override
    public void scrollToPosition(int position) {
        LogUtil.d("scrollToPosition: " + position);
        // The second call below uses an offset of 0, so item position ends up aligned with the top
        // edge of the list rather than merely brought into view.
        mRecy.scrollToPosition(position);
        // The cast holds because initViews installs a CartLayoutManager, which is assigned to a
        // GridLayoutManager variable there.
        GridLayoutManager layoutManager = (GridLayoutManager) mRecy.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void scrollToTop() {
        mRecy.scrollToPosition(0);
        // Besides jumping to the first row, clears the "cart_user_add" preference flag in the
        // "_cart" store.
        PrefUtil.putBoolean("_cart", "cart_user_add", false);
    }

    @Override
    public void clearSkuCart() {
        skuingCart = null;
    }

    @Override
    public boolean isOnMain() {
        // True only when the host activity is a MainHost and that host reports itself as the main
        // screen; any other host, or no activity, gives false.
        return getActivity() instanceof MainHost && ((MainHost) getActivity()).isMain();
    }

    public void initAnalytics() {
        FragmentActivity activity = getActivity();
        // Page id and name are set only when the host is a FaceBaseActivity_1; other hosts get no
        // page tagging.
        if (activity instanceof FaceBaseActivity_1) {
            FaceBaseActivity_1 a = ((FaceBaseActivity_1) activity);
            a.setPageId("shopc");
            a.setPageName("shopc");
        }
    }

    @Override
    public void initViews() {
        // Every view is looked up from baseLayout, so this must run after the base fragment has
        // inflated it.
        mTitleEdit = (TextView) baseLayout.findViewById(R.id.tv_cart_title_edit);
        mBottomBar = baseLayout.findViewById(R.id.rl_bottom_bar);
        mCbAllChoose = (CheckBox) baseLayout.findViewById(R.id.cb_all_choose);
        mTitleEditFl = (FrameLayout) baseLayout.findViewById(R.id.fl_title_edit);
        mRefreshLayout = (PtrFrameLayout) baseLayout.findViewById(R.id.refresh);
        mBottomRightArrow = (ImageView) baseLayout.findViewById(R.id.tv_bottom_right_arrow);

        mRefreshLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));

        mRecy = (CartRecyclyerView) baseLayout.findViewById(R.id.cart_recy);
        mRecy.setBackgroundColor(Color.parseColor("#eeeeee"));

        editFl = baseLayout.findViewById(R.id.title_right_tv_layout);
        editTextView = (TextView) baseLayout.findViewById(R.id.title_right_tv);


        mBtnBottomFinish = (Button) baseLayout.findViewById(R.id.btn_calute_all);
        mFavoritesLayout = (View) baseLayout.findViewById(R.id.favorites_layout);
        mAddFavorites = (Button) baseLayout.findViewById(R.id.btn_favorites_all);

        mTvHejiDes = (TextView) baseLayout.findViewById(R.id.tv_heji_dex);
        mTvHejiZhengshu = (TextView) baseLayout.findViewById(R.id.tv_heji_zhengshu);
        mTvBuhanyunfei = (TextView) baseLayout.findViewById(R.id.tv_buhanyunfei_des);

        mMoneyLayout = (CartMoneyTipLayout) baseLayout.findViewById(R.id.rl_money);
        mMaskView = (FrameLayout) baseLayout.findViewById(R.id.mask);
        // mBottomBar.getTop() may still be 0 here if no layout pass has happened;
        // bottomBarClickListener re-reads it on each tap.
        mMoneyLayout.setBottomPosition(mBottomBar.getTop());

        // The adapter is built with mPresenter, so the presenter must already be set; onCreate
        // creates and initialises it before views exist.
        mCartAdapter = new CartAdapter(getActivity(), mPresenter);

        // Two-column grid; getSpanSizeLookup decides how many of the two spans each row takes.
        GridLayoutManager manager = new CartLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(getSpanSizeLookup());
        mRecy.setLayoutManager(manager);

        mRecy.setAdapter(mCartAdapter);
        mRecy.setflingScale(0.6);
        // Lets the recycled pool keep up to 15 views of view type 1002 instead of the default
        // limit.
        mRecy.getRecycledViewPool().setMaxRecycledViews(1002, 15);
        // With no item animator, notifyItemChanged and refresh rebind rows in place without the
        // default change animation.
        mRecy.setItemAnimator(null);

        initCartRefresh();


    }


    @Override
    public void setListeners() {
        mTitleEditFl.setOnClickListener(this);
        // Base-layout helper binding happens before the click listeners below are attached.
        CartViewHelper.bind(baseLayout);

        baseLayout.findViewById(R.id.fl_all_choose).setOnClickListener(this);
        baseLayout.findViewById(R.id.title_title).setOnClickListener(this);
        baseLayout.setOnLoadErrorListener(this);
        editFl.setOnClickListener(this);
        // The checkout or delete button is handled by a dedicated listener that holds the
        // activity, the presenter and this view.
        mBtnBottomFinish.setOnClickListener(
                new CartFinishClickListener(mActivity, mPresenter, this));
        mAddFavorites.setOnClickListener(this);


        RecyclerView.LayoutManager layoutManager = mRecy.getLayoutManager();
        // Three exposure configurations for the scroll listener: the first two are identical, and
        // only the third passes true as its second flag.
        ExposePageInfo youlikeInfo = new ExposePageInfo(true, false, "shopc", "shopc", "shopc", null);
        ExposePageInfo emptyLike = new ExposePageInfo(true, false, "shopc", "shopc", "shopc", null);
        ExposePageInfo recommendLikeInfo = new ExposePageInfo(true, true, "shopc", "shopc", "shopc", null);
        /**
         * 增加曝光
         */
        mRecy.addOnScrollListener(new CartScrollListener(layoutManager, mCartAdapter, youlikeInfo, emptyLike, recommendLikeInfo));
        mRecy.addOnScrollListener(new ExposeScrollListener(mRecy));

        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Mask taps end up in onClick, where R.id.mask hides the discount tip, so tapping outside
        // the tip closes it.
        mMaskView.setOnClickListener(this);
    }


    @Override
    public void setPresenter(CartPresenter presenter) {
        this.mPresenter = presenter;
    }

    public boolean isActive() {
        return false;
    }

    @Override
    public void titlerightSet() {
        if (isOnMain()) {
            // On the main screen the first argument is -1 instead of the back drawable; elsewhere
            // the back icon is shown. The right-hand text starts as 编辑.
            setTitleBar(-1, "购物车", -1, "", "编辑");
        } else {
            setTitleBar(R.drawable.cart_title_back, "购物车", -1, "", "编辑");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPresenter.init() on the next line relies on mPresenter having been assigned by the time
        // this constructor returns; setPresenter is the assignment point in this class.
        new CartPresenterBinder(this, getActivity());
        mPresenter.init();

        initAnalytics();

        // Registration is needed for the three @Subscribe methods, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        isCreate = true;
        expiredCheckHander = new ExpiredCheckHandler(getActivity(), mPresenter);
        trackPageView();
        setEnablePvOnResume(true);
    }

    @Override
    public void showProgress(String msg) {
        // The message is updated on every call, so one dialog instance serves all progress texts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();

    }

    @Override
    public void hideProgress() {
        // Dismisses only when the dialog exists and is showing, so calling this before any
        // showProgress does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSmallLoading() {
        if (loadingDialogSmall == null) {
            loadingDialogSmall = new LoadingDialog2(getContext());
            // The small loader can be cancelled by touching outside it; hideSmallLoading still
            // dismisses it whether or not it is showing.
            loadingDialogSmall.setCanceledOnTouchOutside(true);
        }
        loadingDialogSmall.show();
    }

    @Override
    public void hideSmallLoading() {
        if (loadingDialogSmall != null) {
            loadingDialogSmall.dismiss();
        }
    }


    @Override
    public void onGotBanner(CartBanner banner) {
        mCartAdapter.setBanner(banner);
        // Only adapter positions 1 and 2 are rebound, so rows elsewhere keep their current state.
        mCartAdapter.notifyItemChanged(1);
        mCartAdapter.notifyItemChanged(2);
    }

    @Override
    public void onBannerErr(String msg) {
        // On failure the banner is cleared rather than left stale, and the same two positions are
        // rebound.
        mCartAdapter.setBanner(null);
        mCartAdapter.notifyItemChanged(1);
        mCartAdapter.notifyItemChanged(2);
    }

    @Override
    public void onGotNewUserCoupon(NewUserCoupon.Coupon coupon) {
        // The coupon arrival is logged as a page-view exposure of the drawview button before
        // position 0 is rebound with it.
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "shopc";
        exposeBean.posValue = "shopc";
        exposeBean.modelname = "button";
        exposeBean.modelId = "drawview";
        exposeBean.modelItemIndex = "1";
        exposeBean.modelIndex = "1";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);
        mCartAdapter.setNewUserCoupon(coupon);
        mCartAdapter.notifyItemChanged(0);
    }

    @Override
    public void onNewUserCouponErr(String msg) {
        LogUtil.d(msg);
        // Errors clear the coupon and rebind position 0 so no old coupon stays on screen; the
        // message is only logged.
        mCartAdapter.setNewUserCoupon(null);
        mCartAdapter.notifyItemChanged(0);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Any exception from restoring saved view state is printed and swallowed, so the fragment
        // continues with default view state.
        try {
            super.onViewStateRestored(savedInstanceState);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        if (expiredCheckHander != null) {
            // Passing null removes every pending message and callback, including the delayed one
            // posted in onStart.
            expiredCheckHander.removeCallbacksAndMessages(null);
        }
        mPresenter.onHide();
        super.onStop();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // isHidden() is read after super so it reflects the new state; showing starts the
        // presenter, leaves edit mode and refreshes, while hiding tells the presenter it is
        // hidden.
        if (!isHidden()) {
            if (isOnMain()) {
                // isOnCart becomes true only inside a main host; in any other host it keeps its
                // previous value on show.
                isOnCart = true;
            }
            initAnalytics();

            mPresenter.start();
            exitEditModeEditWithOutRequest();
            mPresenter.refreshCart();

        } else {
            mPresenter.onHide();
            isOnCart = false;
            switchEditModeEdit1N0WithOutRequest(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (expiredCheckHander != null) {
            // Queues the expiry check one minute ahead (60000 ms); it can fire only while the
            // fragment is started, because onStop clears it.
            expiredCheckHander.sendEmptyMessageDelayed(1999999, 60000L);
        }

        mPresenter.start();
        // Every start resets to non-edit mode without a presenter request, before the cart and
        // recommendations are reloaded.
        switchEditModeEdit1N0WithOutRequest(0);
        if (isCreate) {
            isCreate = false;
        }
        mPresenter.refreshCart();
        mPresenter.loadRecommend();
    }

    @Override
    public void showRefreshProgress() {
        // Load state 1 on the base layout shows the refresh progress; hideRefreshProgress sets
        // state 0.
        baseLayout.setLoadStats(1);
    }

    @Override
    public void hideRefreshProgress() {
        baseLayout.setLoadStats(0);
    }

    public void onError() {
        // When the adapter holds exactly seven items the base layout gets state 9, otherwise 10;
        // either way the pull-to-refresh spinner is stopped.
        if (mRecy.getAdapter().getItemCount() - 7 == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onNoNet() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        // Same seven-item test as onError, choosing state 2 or 3 instead.
        if (mRecy.getAdapter().getItemCount() - 7 == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no EventBus event can reach the fragment while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (expiredCheckHander != null) {
            expiredCheckHander.removeCallbacksAndMessages(null);
        }
        // Nulling the handler makes the null checks in onStop and onStart skip it from now on.
        expiredCheckHander = null;
        super.onDestroy();
    }


    @Override
    public void onAgainRefresh() {
        // Retry from the load-error view just asks the presenter for a fresh cart.
        mPresenter.refreshCart();
    }

    @Override
    public void onDataCartLoaded(List<CartItem> carts, CartSelection selection, CartExtraInfo extraInfo) {

        // Each cart load is logged as a page view.
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.posType = "shopc";
        exposeBean.posValue = "shopc";
        exposeBean.visit_type = "page_view";
        ExposeTracker.track(exposeBean);

        // A one-pixel upward smooth scroll; the scroll listeners added in setListeners receive it
        // when the list is able to move.
        mRecy.smoothScrollBy(0, -1);

        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        // Order matters: updateBottomBar inspects mCartAdapter.cartList, so it runs after
        // setCartItems below. A null selection keeps whatever selection the adapter already holds.
        editTextChangedwithoutRequest();
        if (mCartAdapter != null) {
            mCartAdapter.setCartItems(carts);
            if (selection != null) {
                mCartAdapter.setSelection(selection);
            }
            // The header is refreshed before the full refresh, and mRecy.setAnimation(null) clears
            // any view animation on the list itself.
            mCartAdapter.refreshHeader();
            mRecy.setAnimation(null);
            mCartAdapter.refresh();
        }
        updateBottomBar(selection, extraInfo);
    }


    @Override
    public void onDataRecommendLoadedV2(List<SimpleDeal> deals) {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        if (mCartAdapter != null) {
            // Recommendations are stored and only the header and recommendation parts are
            // refreshed; the cart rows are left alone.
            mCartAdapter.setRecommendList(deals);
            mCartAdapter.refreshHeader();
            mCartAdapter.refreshRecommend();
        }
    }


    @Override
    public void allCheck(boolean isAllChecked) {
        mCbAllChoose.setChecked(isAllChecked);
    }

    @Override
    public void updateExtraContainer(CartExtraInfo extraInfo) {
        // Extra info replaces the adapter's current value and the whole adapter is refreshed.
        mCartAdapter.setExtraInfo(extraInfo);
        mCartAdapter.refresh();
    }

    @Override
    public void clearData() {
        mCartAdapter.clear();
    }

    @Override
    public void updateBottomBar(CartSelection selection, CartExtraInfo extraInfo) {
        try {
            // The account branch runs only when the adapter has a non-empty list with at least one
            // selected item. Example: three items, one selected, extraInfo null and a selection
            // account present, so the selection account fills the bar.
            if (mCartAdapter.cartList != null && mCartAdapter.cartList.size() != 0 && CartUtils.hasSelected(mCartAdapter.cartList)) {
                // extraInfo's account takes priority over the selection's; with neither, the bar
                // shows zero totals.
                if (extraInfo != null && extraInfo.getAccount() != null) {
                    fillAccount2BottomBar(extraInfo.getAccount());
                } else if (selection != null && selection.getAccount() != null) {
                    fillAccount2BottomBar(selection.getAccount());
                } else {
                    fillDefaultAccount2BottomBar();
                }
            } else {
                // With nothing selected the bar may still show the selection's account, and the
                // select-all box is unchecked.
                bottomNoneSelected(selection);
            }
        } catch (Exception es) {
            // Any exception while filling the bar is printed and swallowed, leaving the bar partly
            // updated.
            es.printStackTrace();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bottomNoneSelected(CartSelection selection) {
        try {
            // A null selection or a selection without an account falls back to the zero-total
            // default.
            if (null != selection && selection.getAccount() != null) {
                CartAccount account = selection.getAccount();
                fillAccount2BottomBar(account);
            } else {
                fillDefaultAccount2BottomBar();
            }
            mCbAllChoose.setChecked(false);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressLint("SetTextI18n")
    public void fillDefaultAccount2BottomBar() {

        // Zero totals: ¥0.00, checkout count 0 outside edit mode, and in edit mode the delete
        // button plus the favorites button.
        mTvHejiDes.setText("合计：");
        mTvHejiZhengshu.setText("¥0.00");
        mTvBuhanyunfei.setText("不含运费、平台券");
        mBottomRightArrow.setVisibility(View.GONE);
        if (!CartAdapterBase.isEditMode) {
            mFavoritesLayout.setVisibility(View.GONE);
            mBtnBottomFinish.setText("结算(0)");
        } else {
            mBtnBottomFinish.setText("删除");
            mFavoritesLayout.setVisibility(View.VISIBLE);
            mAddFavorites.setText("移入收藏");
        }


        // A fresh empty list plus cleared listeners means the discount tip cannot be opened from
        // the bar until an account with sub-discounts arrives.
        mSubDiscountList = new ArrayList<>();
        mBottomRightArrow.setVisibility(View.GONE);
        mTvHejiDes.setOnClickListener(null);
        mTvHejiZhengshu.setOnClickListener(null);
        mTvBuhanyunfei.setOnClickListener(null);
        mBottomRightArrow.setOnClickListener(null);
    }

    public void fillAccount2BottomBar(CartAccount account) {
        if (account == null) {
            return;
        }

        mTvHejiDes.setText("合计：");
        // totalPrice is inserted as given after the ¥ sign, with no number formatting applied
        // here.
        mTvHejiZhengshu.setText(String.format("¥%s", account.totalPrice));
        // couponText is preferred; shippingText is shown only when couponText is null or empty.
        if (TextUtils.isEmpty(account.couponText)) {
            mTvBuhanyunfei.setText(account.shippingText);
        } else {
            mTvBuhanyunfei.setText(account.couponText);
        }
        if (!CartAdapterBase.isEditMode) {
            mFavoritesLayout.setVisibility(View.GONE);
            // Locale.CHINA keeps %d in Western digits; e.g. selectedCount 3 gives "结算(3)".
            mBtnBottomFinish.setText(String.format(Locale.CHINA, "结算(%d)", account.selectedCount));
        } else {
            mBtnBottomFinish.setText("删除");
            mFavoritesLayout.setVisibility(View.VISIBLE);
            mAddFavorites.setText("移入收藏");
        }

        mSubDiscountList = account.subDiscounts;
        // With one or more sub-discounts, the arrow and all three text views become tap targets
        // that toggle the breakdown.
        if (mSubDiscountList != null && mSubDiscountList.size() > 0) {
            mBottomRightArrow.setVisibility(View.VISIBLE);

            mMoneyLayout.setDataList(mSubDiscountList);
            mTvHejiDes.setOnClickListener(bottomBarClickListener);
            mTvHejiZhengshu.setOnClickListener(bottomBarClickListener);
            mTvBuhanyunfei.setOnClickListener(bottomBarClickListener);
            mBottomRightArrow.setOnClickListener(bottomBarClickListener);
            // If the tip is already open it is reloaded with the new list so it never shows old
            // discounts; showTip(false) is the variant used for this in-place update.
            if (mMoneyLayout.isTipShown()) {
                mMoneyLayout.setDataList(mSubDiscountList);
                mMoneyLayout.showTip(false);
            }
        } else {
            // An account without sub-discounts hides the arrow and removes the tap targets,
            // exactly as the default fill does.
            mBottomRightArrow.setVisibility(View.GONE);
            mTvHejiDes.setOnClickListener(null);
            mTvHejiZhengshu.setOnClickListener(null);
            mTvBuhanyunfei.setOnClickListener(null);
            mBottomRightArrow.setOnClickListener(null);
        }
    }


    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.mask:
                hideBottomTips();
                break;
            case R.id.fl_title_edit:
                switchEditMode();
                break;
            case R.id.fl_all_choose:
                // 全选
                mCbAllChoose.setChecked(!mCbAllChoose.isChecked());
                CartAdapterBase.isAllChecked = mCbAllChoose.isChecked();
                mPresenter.selectAll(CartAdapterBase.isAllChecked);

                // Unchecking all hides any open discount tip, since its figures no longer apply.
                if (!CartAdapterBase.isAllChecked) {
                    hideBottomTips();
                }
                break;
            case R.id.btn_favorites_all: {
                // 收藏
                if (CartAdapterBase.isEditMode) {
                    int tempCount = mPresenter.getSelectedItemCount();
                    if (tempCount <= 0) {
                        ToastUtil.show(getContext(), "您还没有选择宝贝哦");
                    } else {
                        mPresenter.favoriteSelected(false);
                    }
                }
            }
            break;
            case R.id.title_right_tv_layout:
                switchEditMode();
                break;
            case R.id.title_title:
                // The title closes the screen only when it is hosted by CartActivity; inside other
                // hosts the tap is ignored.
                if (activity instanceof CartActivity) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    public void switchEditMode() {
        // Flips the shared static flag, repaints labels through the presenter-aware path, then
        // rebinds every row so the adapter redraws for the new mode.
        CartAdapterBase.isEditMode = !CartAdapterBase.isEditMode;
        editTextChanged();
        mCartAdapter.notifyDataSetChanged();
    }


    /**
     * 根据编辑与否，标题变化
     */
    public void editTextChanged() {
        // Leaving edit mode asks the presenter to update the edit state and reads its selected
        // count for the checkout label; entering edit mode logs a click and swaps the total texts
        // for delete and favorites.
        if (!CartAdapterBase.isEditMode) {
            mTitleEdit.setText("编辑");
            editTextView.setText("编辑");

            mFavoritesLayout.setVisibility(View.GONE);
            mPresenter.updateEditState();
            mBtnBottomFinish.setText(String.format(Locale.CHINA, "结算(%d)", mPresenter.getSelectedCount()));
            mTvHejiDes.setVisibility(View.VISIBLE);
            mTvHejiZhengshu.setVisibility(View.VISIBLE);
            mTvBuhanyunfei.setVisibility(View.VISIBLE);
        } else {
            ExposeBean exposeBean = new ExposeBean();
            exposeBean.posType = "shopc";
            exposeBean.posValue = "shopc";
            exposeBean.modelname = "edition";
            exposeBean.modelItemIndex = "1";
            exposeBean.modelId = "button";
            exposeBean.modelIndex = "1";
            exposeBean.visit_type = "page_clicks";
            ExposeTracker.track(exposeBean);

            mTitleEdit.setText("完成");
            editTextView.setText("完成");

            mBtnBottomFinish.setText("删除");
            mFavoritesLayout.setVisibility(View.VISIBLE);
            mAddFavorites.setText("移入收藏");
            mTvHejiDes.setVisibility(View.GONE);
            mTvHejiZhengshu.setVisibility(View.GONE);
            mTvBuhanyunfei.setVisibility(View.GONE);
        }
    }


    public void editTextChangedwithoutRequest() {
        // Same label switch as editTextChanged but with no presenter calls; outside edit mode the
        // checkout label is left as it is, for the bottom-bar fill to set.
        if (!CartAdapterBase.isEditMode) {
            mTitleEdit.setText("编辑");
            editTextView.setText("编辑");
            mFavoritesLayout.setVisibility(View.GONE);
            mTvHejiDes.setVisibility(View.VISIBLE);
            mTvHejiZhengshu.setVisibility(View.VISIBLE);
            mTvBuhanyunfei.setVisibility(View.VISIBLE);
        } else {
            mTitleEdit.setText("完成");
            editTextView.setText("完成");
            mBtnBottomFinish.setText("删除");
            mFavoritesLayout.setVisibility(View.VISIBLE);
            mAddFavorites.setText("移入收藏");
            mTvHejiDes.setVisibility(View.GONE);
            mTvHejiZhengshu.setVisibility(View.GONE);
            mTvBuhanyunfei.setVisibility(View.GONE);
        }
    }


    private void switchEditModeEdit1N0WithOutRequest(int num) {
        // Any non-zero num turns edit mode on; 0 turns it off.
        CartAdapterBase.isEditMode = num != 0;
        editTextChangedwithoutRequest();
    }


    @Override
    public void switchEditModeEdit1N0(int num) {
        // Same mapping as the WithOutRequest variant, but repaints through editTextChanged, so
        // leaving edit mode contacts the presenter.
        CartAdapterBase.isEditMode = num != 0;
        editTextChanged();
    }

    @Override
    public void getAndUpdateCartNum(int number) {
        // The count is saved even when the host is not a MainHost. -1 asks the host to fetch the
        // count itself; otherwise 150 shows "99+", 5 shows "5", and 0 or below shows an empty
        // badge.
        PrefUtil.putInt("current_shopping_cart_count", number);
        Activity activity = getActivity();
        if (activity instanceof MainHost) {
            if (number == -1) {
                ((MainHost) activity).getCartNum();
            } else {
                if (number > 99) {
                    ((MainHost) activity).setCartNum("99+");
                } else if (number > 0) {
                    ((MainHost) activity).setCartNum(number + "");
                } else {
                    ((MainHost) activity).setCartNum("");
                }
            }
        }
    }

    /**
     * Delivered on the main thread; it applies only after showSkuDialogNew has recorded
     * skuingCart, and once. The event's skuId is the product's: the new SKU is the chosen item's
     * number (a product without SKUs posts its base item, whose number is empty, or none).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuEvent(SkuSelection event) {
        //调整商品数量
        if (skuingCart == null) return;

        mPresenter.updateSku(event.getSkuItem() == null ? skuingCart.skuId : event.getSkuItem().getPropertyNum(), event.getQuantity(), skuingCart);
        skuingCart = null;

    }

    @Override
    public void showSkuDialogNew(Product.Sku sku, Status.Stock stock, CartItem cart) {

        // A null SKU or an empty item list returns early, without recording skuingCart, so a later
        // SkuSelection is ignored.
        if (sku == null || ListUtils.isEmpty(sku.getItems())) return;

        // Exactly one item opens the count-only screen with the product id, current quantity, sku
        // and stock as extras; more items open the full SKU picker seeded with the cart quantity.
        if (sku.getItems().size() == 1) {
            startActivity(new Intent(getActivity(), SkuCountActivity.class).putExtra("zid", cart.productId).putExtra("count", cart.quantity)
                    .putExtra("sku", sku).putExtra("stock", stock));
        } else {
            SkuActivity.startSku(getActivity(), 8, cart.productId, null, null, sku, stock, null, cart.quantity);
        }

        // The item is recorded only after the launch call, and isSkuEditing is reset for the
        // adapter.
        this.skuingCart = cart;
        CartAdapterBase.isSkuEditing = false;

    }

    @Override
    public void updateSkuWhenSuccess(List<CartItem> carts, CartExtraInfo extra) {
        // A null extra keeps the adapter's previous extra info; the items are always replaced.
        if (extra != null) {
            mCartAdapter.setExtraInfo(extra);
        }
        mCartAdapter.setCartItems(carts);
        mCartAdapter.refresh();
    }

    @Override
    public void showOrHideEditBtn(int show) {
        // INVISIBLE rather than GONE keeps the space taken, so the title bar layout does not
        // shift; any value other than 0 shows the button.
        if (show == 0) {//0隐藏
            mTitleEdit.setVisibility(View.INVISIBLE);
            editFl.setVisibility(View.INVISIBLE);
        } else {//显示
            mTitleEdit.setVisibility(View.VISIBLE);
            editFl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrHideBottomBar(int show) {
        if (show == 0) {
            mBottomBar.setVisibility(View.GONE);
            mMoneyLayout.setVisibility(View.GONE);
            // These are the refresh layout's own params, changed in place; reapplying them 10 ms
            // later through setLayoutParams makes the new margin take effect.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
            params.bottomMargin = 0;
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setLayoutParams(params);
                }
            }, 10);
        } else { //显示
            mBottomBar.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();
            // The 48 dp bottom margin, converted to pixels, keeps the bar from covering the list's
            // last rows.
            params.bottomMargin = Tao800Application.dip2px(getContext(), 48);
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setLayoutParams(params);
                }
            }, 10);
        }
    }

    @Override
    public void showDeleteConfirm(final CartItem item) {
        if (item == null) {
            // A null item means a batch delete of the current selection; the count is read once,
            // when the dialog is built.
            final int tempCount = mPresenter.getSelectedItemCount();
            ConfirmDialog mDownLoadDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.OnChooseListener() {
                @Override
                public void choose(int res) {
                    // Only result 1 deletes; results 0 and 2 close the dialog without action.
                    if (res == 0) {
                    } else if (2 == res) {
                    } else if (1 == res) {
                        mPresenter.deleteSelected();
                    }
                }
            });

            // Example: a count of 1 gives the singular sentence, and 3 gives "确定要删除这3个宝贝吗？".
            mDownLoadDialog.setContent("", tempCount == 1 ? "确定要删除这个宝贝吗" : "确定要删除这" + tempCount + "个宝贝吗？");
            mDownLoadDialog.setNegativeText("取消");
            mDownLoadDialog.setPositiveText("确定");
            mDownLoadDialog.setOutsideCancelable(true);
            mDownLoadDialog.show();
        } else {
            // In edit mode the single-item dialog is suppressed, so no per-item action can start
            // there.
            if (CartAdapterBase.isEditMode) {
                return;
            }
            ConfirmDialog mDownLoadDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.OnChooseListener() {
                @Override
                public void choose(int res) {
                    // Result 2 moves the item to favorites, result 1 deletes it, and 0 does
                    // nothing.
                    if (res == 0) {

                    } else if (2 == res) {
                        mPresenter.favoriteItem(false, item);
                    } else if (1 == res) {
                        mPresenter.deleteItem(item);
                    }
                }
            });

            mDownLoadDialog.setContent("", "请选择您的操作");
            mDownLoadDialog.setNegativeText("移入收藏");
            mDownLoadDialog.setPositiveText("删除");
            mDownLoadDialog.setOutsideCancelable(true);
            mDownLoadDialog.show();
        }
    }

    @Override
    public void showPreHeatDeleteConfirm(final PreHeatCart preHeatCart) {
        // Same flow as the single-item dialog but for a pre-heat entry, and likewise suppressed in
        // edit mode.
        if (CartAdapterBase.isEditMode) {
            return;
        }
        ConfirmDialog mDownLoadDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.OnChooseListener() {
            @Override
            public void choose(int res) {
                if (res == 0) {

                } else if (2 == res) {
                    mPresenter.favoritePreHeat(false, preHeatCart);
                } else if (1 == res) {
                    mPresenter.deletePreHeat(preHeatCart);
                }
            }
        });

        mDownLoadDialog.setContent("", "请选择您的操作");
        mDownLoadDialog.setNegativeText("移入收藏");
        mDownLoadDialog.setPositiveText("删除");
        mDownLoadDialog.setOutsideCancelable(true);
        mDownLoadDialog.show();
    }

    @Override
    public void deletErr(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void deleteCartableSuccess(CartSelection selection, List<CartItem> carts, CartExtraInfo extraInfo, int count) {
        // Unlike deleteSuccess, this also replaces the selection and uses the adapter's own
        // refresh rather than notifyDataSetChanged.
        mCartAdapter.setCartItems(carts);
        mCartAdapter.setExtraInfo(extraInfo);
        mCartAdapter.setSelection(selection);
        mRecy.setItemAnimator(null);
        mCartAdapter.refresh();
    }

    @Override
    public void deleteSuccess(List<CartItem> carts, CartExtraInfo extraInfo, int count) {
        mCartAdapter.setCartItems(carts);
        mCartAdapter.setExtraInfo(extraInfo);
        mRecy.setItemAnimator(null);
        mCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {

        try {
            ToastUtil.show(getContext(), msg);
        } catch (Exception e) {
            // If the app toast helper throws, the platform Toast is shown with the same message
            // and the exception is printed.
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void selectSuccess(List<CartItem> carts, CartExtraInfo extraInfo) {
        mCartAdapter.setCartItems(carts);
        mCartAdapter.setExtraInfo(extraInfo);
        mCartAdapter.refresh();
    }

    @Override
    public void submitDeny(List<CartItem> carts) {
        mCartAdapter.setCartItems(carts);
        mCartAdapter.refresh();
    }

    @Override
    public void selectErr(List<CartItem> carts, String msg) {
        // On a selection error the list is reset from the carts passed in, so rows match them.
        mCartAdapter.setCartItems(carts);
        mCartAdapter.refresh();
    }


    @Override
    public void peerRefresh(List<CartItem> carts) {
        mCartAdapter.setCartItems(carts);
        mCartAdapter.refresh();
    }


    @Override
    public void refreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onLoginException(String msg) {
        showToast(msg);
        LogUtil.d(TAG, "onLoginException: ");
        // The login state is cleared first; then the user is sent to the home tab (tab 0 in a main
        // host, or a home scheme link elsewhere), logged out and sent to the login screen.
        Tao800Application.clearLoginState();
        if (getActivity() instanceof MainHost) {
            ((MainHost) getActivity()).switchTab(0);
        } else {
            SchemeHelper.startFromAllScheme(getActivity(), "shopapp://m.shop.example/mid/home?tab=1");
        }
        LoginHelper.logout(null);
        SchemeHelper.login(getContext());
    }

    @Override
    public void onServerError(String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        // A server error always sets full-page state 9, whatever the list holds; an empty message
        // falls back to a generic network toast.
        baseLayout.setLoadStats(9);
        if (TextUtils.isEmpty(msg)) {
            showToast("请检查您的网络状况");
        } else {
            showToast(msg);
        }
    }

    public void onTimeOut() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
        // Time-outs stop the spinner and set state 8 on the base layout.
        baseLayout.setLoadStats(8);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent loginEvent) {
        try {
            // A login event only shows the refresh progress; any exception from doing so is
            // printed and swallowed.
            showRefreshProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void showBottomTips() {
        // The list is re-set on every open, so the tip reflects the latest account.
        mMoneyLayout.setDataList(mSubDiscountList);
        mMoneyLayout.showTip(true);
        mBottomRightArrow.setImageResource(R.drawable.ic_cart_confirm_down);
        // The visible mask catches taps outside the tip, and onClick routes them to
        // hideBottomTips.
        mMaskView.setVisibility(View.VISIBLE);
    }


    public void hideBottomTips() {
        mMoneyLayout.hideTip();
        mMaskView.setVisibility(View.GONE);
        // Reverses showBottomTips: the tip and mask go away and the arrow points up again.
        mBottomRightArrow.setImageResource(R.drawable.ic_cart_confirm_up);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccess(BindEvent loginEvent) {
        // Bind events are passed unchanged to the presenter on the main thread.
        mPresenter.bindSuccess(loginEvent);
    }

}
