/*
 * Shows a shop page in a web view with forward, back, refresh, share and favorite controls, and
 * lets a logged-in user add the shop to favorites or remove it. onCreate binds the views, then
 * initExtra picks the shop and URL from the intent, initView loads that URL, and registerListener
 * sends the buttons to onClick. The favorite label comes from the login state and the local
 * favorite-id set in FavoriteUtil. The two network calls change that set and the label only when
 * the server answers with status 201 or 409. The static invoke overloads start the screen either
 * with a Shop or with a bare URL.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.webview.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Shop;
import com.fenlezo.tao800.thirdparty.ShareDialog;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺收藏Activity
 */

@InvokeLocal(method = "showTaoBaoLoginTip,showTianMaoLoginTip")
@Deprecated
public class ShopDetailWebViewActivity5_w2 extends
        BaseTaoBaoWebViewActivity4_w1 {
    private TextView mShareTv, mFavorShopTv;
    private LinearLayout mMoreLayout;
    private ImageView mMore;
    private View mMoreOutLayout;
    private int shopType = -1;
    /**
     * Set by the Shop overload of invoke and null for the URL overload. When it is null, sharing
     * is hidden and the favorite button does nothing once the login and network checks pass.
     */
    private Shop mShop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below depend on this layout already being in place.
        setView(R.layout.layer_shop_detail, false);
        isNeedTaoBaoLoginTip = true;
        // webview+按钮
        mWebView = (CommonWebView) findViewById(R.id.wv_shop);
        mForward = (ImageView) findViewById(R.id.forward);
        mBackward = (ImageView) findViewById(R.id.backward);
        mRefresh = (ImageView) findViewById(R.id.refresh);
        mShareTv = (TextView) findViewById(R.id.share);
        mFavorShopTv = (TextView) findViewById(R.id.favor_shop);
        mMore = (ImageView) findViewById(R.id.more);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_layout);
        mMoreOutLayout = findViewById(R.id.more_out);

        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The order matters: initExtra needs mShareTv and mFavorShopTv already bound, and initView
        // loads mCurrentUrl, which initExtra sets.
        initExtra();
        initView();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Loads whatever mCurrentUrl holds after initExtra, either the shop's URL or the
        // "webview_url" extra.
        reLoad(mCurrentUrl, true);
    }

    private void initExtra() {
        Intent intent = getIntent();
        // A non-null "shop" extra takes priority over "webview_url". The URL extra is only read
        // when no shop was passed.
        mShop = (Shop) intent.getSerializableExtra("shop");
        isFromSplash = intent.getBooleanExtra("from_splash", false);
        mTitle = getIntent().getStringExtra("webview_title");
        if (mShop == null) {
            mShareTv.setVisibility(View.INVISIBLE);
            mCurrentUrl = intent.getStringExtra("webview_url");
            setRightLable();
        } else {
            // An empty shop URL leaves mCurrentUrl at whatever value it held before this call.
            if (!TextUtils.isEmpty(mShop.mShopUrl)) {
                mCurrentUrl = mShop.mShopUrl;
            }
            setRightLable();
        }
    }

    /**
     * The selected icon and the cancel text appear only when a shop exists, the user is logged in,
     * and the shop's id is in the local favorite set. Every other case shows the plain add label.
     */
    private void setRightLable() {
        if (mShop == null) {
            mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_favor_deal, 0, 0, 0);
            mFavorShopTv.setText("收藏商铺");
        } else if (Session2.isLogin()) {
            if (FavoriteUtil.getFavorShopIds().contains(mShop.id)) {
                mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_favor_deal_detail_sel, 0, 0, 0);
                mFavorShopTv.setText("取消收藏");
            } else {
                mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.bg_favor_deal, 0, 0, 0);
                mFavorShopTv.setText("收藏商铺");
            }
        } else {
            mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_favor_deal, 0, 0, 0);
            mFavorShopTv.setText("收藏商铺");
        }

    }

    /**
     * Only these seven views are wired here. onClick also handles iv_close_login_tip and passes
     * any other id to the base class.
     */
    private void registerListener() {
        mForward.setOnClickListener(this);
        mBackward.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mShareTv.setOnClickListener(this);
        mFavorShopTv.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mMoreOutLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_login_tip:
                break;
            case R.id.forward:
                if (mWebView.canGoForward())
                    mWebView.goForward();
                break;
            case R.id.more:
                // The current state is read before the popup is hidden, so a visible popup ends up
                // closed and a hidden one ends up shown.
                boolean moreShown = mMoreLayout.getVisibility() == View.VISIBLE;
                setMoreVisibility(View.GONE);
                if (moreShown) {
                    setMoreVisibility(View.GONE);
                } else {
                    setMoreVisibility(View.VISIBLE);
                }
                break;
            case R.id.backward:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.refresh:
                mWebView.reload();
                break;
            case R.id.share:
                setMoreVisibility(View.GONE);
                // This runs only when the share view is visible. initExtra makes it invisible when
                // mShop is null.
                new ShareDialog(this, "分享到").shopShare(mShop);
                break;
            case R.id.more_out:
                setMoreVisibility(View.GONE);
                break;
            // The checks run in this order. A logged-out user goes to the login screen. With no
            // network, a toast is shown and the method returns. A null mShop does nothing.
            // Otherwise the local favorite set decides between cancelling and adding.
            case R.id.favor_shop:
                setMoreVisibility(View.GONE);
                setMoreVisibility(View.GONE);
                if (Session2.isLogin()) {
                    if (!SuNetEvn.getInstance().isHasNet()) {
                        Tao800Util.showToast(
                                ShopDetailWebViewActivity5_w2.this,
                                getString(R.string.label_net_error));
                        return;
                    }
                    if (mShop == null) {
                        break;
                    }
                    if (FavoriteUtil.getFavorShopIds().contains(mShop.id)) {
                        cancelFavorShop();
                    } else {
                        favorShop();
                    }
                } else {
                    UserLoginActivity.invoke(this);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The popup and the outer area that closes it on tap always change visibility together.
     */
    private void setMoreVisibility(int visibility) {
        mMoreLayout.setVisibility(visibility);
        mMoreOutLayout.setVisibility(visibility);
    }

    private void favorShop() {
        // Blocks repeat taps until the server answers. The callback turns clicking back on.
        mFavorShopTv.setClickable(false);
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        // The shop id goes as a "shopId" body parameter. The request carries the cookies stored
        // for ParamBuilder.DOMAIN.
        params.put("shopId", mShop.id);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().SHOP_FAVOR_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d("------shop favor-----------" + result);
                        // Clicking is turned back on for every response, including empty or
                        // unparseable ones, so the button cannot stay locked after a reply.
                        mFavorShopTv.setClickable(true);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject o = new JSONObject(result);
                                int favorStatus = o.optInt("status");
                                // Either 201 or 409 counts as favorited. Only then do the local id
                                // set, the label and the "fshop" analytics event ("d:" plus the
                                // shop id) change. Any other status leaves the screen as it was.
                                if (favorStatus == 201 || favorStatus == 409) {
                                    mFavorShopTv
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.ic_favor_deal_detail_sel,
                                                    0, 0, 0);
                                    FavoriteUtil.putFavorShopId(mShop.id);
                                    mFavorShopTv.setText("取消收藏");
                                    Analytics
                                            .onEvent(
                                                    Tao800Application
                                                            .getInstance(),
                                                    "fshop",
                                                    "d:" + mShop.id);
                                }
                            } catch (Exception e) {
                                // A malformed JSON body is only logged. The label stays unchanged
                                // and the button is already clickable again.
                                LogUtil.w(e);
                            }
                        }
                    }
                }, new Object[] { requester });
    }

    /**
     * Removes the shop from favorites. The shop id is the last path segment, so id 123 posts to
     * SHOP_FAVOR_URL + "/123", and no body parameters are set.
     */
    private void cancelFavorShop() {
        mFavorShopTv.setClickable(false);
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().SHOP_FAVOR_URL + "/" + mShop.id,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int status, String result) {
                        LogUtil.d("------shop cancle favor-----------" + result);
                        mFavorShopTv.setClickable(true);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject o = new JSONObject(result);
                                int favorStatus = o.optInt("status");
                                // The same 201-or-409 test as favorShop. On a match, the id leaves
                                // the local set and the label returns to the add text.
                                if (favorStatus == 201 || favorStatus == 409) {
                                    mFavorShopTv
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.bg_favor_deal,
                                                    0, 0, 0);
                                    FavoriteUtil.deleteShopFromfavor(mShop.id);
                                    mFavorShopTv.setText("收藏商铺");
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, new Object[] { requester });
    }

    @Override
    public void setWebViewBack() {
        // After the base class runs, each arrow is shown gray when the web view has no history in
        // that direction.
        super.setWebViewBack();
        if (mWebView.canGoForward()) {
            mForward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_forward));
        } else {
            mForward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_forward_gray));
        }
        if (mWebView.canGoBack()) {
            mBackward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_backward));
        } else {
            mBackward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_backward_gray));
        }

    }

    @Override
    public void onPageFinishedCallback(WebView view, String url) {
    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {
    }

    @Override
    public void handleTitleBarEvent(int event) {
        // Only event 3 closes the screen. All other events are ignored.
        switch (event) {
            case 3:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Opens the screen for a Shop. The page URL comes from the shop's mShopUrl, and sharing and
     * favoriting work.
     */
    public static void invoke(Activity context, String title, Shop shop) {
        Intent intent = new Intent(context, ShopDetailWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("shop", shop);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a bare URL with no Shop. Sharing is hidden and the favorite button
     * takes no action.
     */
    public static void invoke(Activity context, String url, String title) {
        Intent intent = new Intent(context, ShopDetailWebViewActivity5_w2.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }
}
