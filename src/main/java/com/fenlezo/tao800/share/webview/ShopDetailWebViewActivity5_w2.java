/*
 * Shows a shop's web page with forward, back and refresh controls plus a pop-up "more" panel
 * offering share and favorite actions. onCreate binds the views, then initExtra reads the shop or
 * URL from the intent, initView loads that URL, and registerListener routes every click to
 * onClick. Favoriting needs a login and a network connection. favorShop and cancelFavorShop call
 * the favorite-shop endpoint and, on status 201 or 409, update both the FavoriteDealStore id set
 * and the button, which setRightLable also reads when the screen starts. setWebViewBack grays out
 * the navigation icons when there is no history in that direction.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Shop;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonObjectWrapper;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.LoginNavigator;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.ShareDialog;
import unnamed.FavoriteDealStore;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

@InvokeLocal(method = "showTaoBaoLoginTip,showTianMaoLoginTip")
@Deprecated
public class ShopDetailWebViewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {
    private ImageView mMore;
    /**
     * Null when the screen is started through the URL-only invoke; in that case share is hidden
     * and favorite clicks do nothing.
     */
    private Shop mShop;
    private LinearLayout mMoreLayout;

    /**
     * Overlay that is shown and hidden together with mMoreLayout; tapping it closes the panel.
     */
    private View mMoreOutLayout;
    private TextView mFavorShopTv;
    private TextView mShareTv;
    private int shopType = -1;

    /**
     * Starts the screen for a shop object; the page URL then comes from the shop's mShopUrl rather
     * than from a URL extra.
     */
    public static void invoke(Activity from, String title, Shop shop) {
        Intent intent = new Intent(from, ShopDetailWebViewActivity5_w2.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("shop", shop);
        from.startActivity(intent);
    }

    /**
     * Starts the screen for a plain URL with no shop, so the share button is hidden and favoriting
     * has no target.
     */
    public static void invoke(Activity from, String url, String title) {
        Intent intent = new Intent(from, ShopDetailWebViewActivity5_w2.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_shop_detail, false);
        isNeedTaoBaoLoginTip = true;
        // The views must be found before initExtra and registerListener run, because those methods
        // set visibility, text and listeners on them.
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
        // initExtra must run before initView, because it sets the mCurrentUrl that initView loads.
        initExtra();
        initView();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPageFinishedCallback(WebView view, String url) {
    }

    @Override
    protected void handleNewTitleReceived(WebView view, String title) {
    }

    private void initView() {
        // Loads the URL that initExtra chose, from either the shop or the intent.
        reLoad(mCurrentUrl, true);
    }

    private void initExtra() {
        Intent intent = getIntent();
        mShop = (Shop) intent.getSerializableExtra("shop");
        isFromSplash = intent.getBooleanExtra("from_splash", false);
        mTitle = getIntent().getStringExtra("webview_title");

        if (mShop == null) {
            mShareTv.setVisibility(View.INVISIBLE);
            mCurrentUrl = intent.getStringExtra("webview_url");
            setRightLable();
        } else {
            // An empty mShopUrl leaves mCurrentUrl as it was.
            if (!TextUtils.isEmpty(mShop.mShopUrl)) {
                mCurrentUrl = mShop.mShopUrl;
            }
            setRightLable();
        }


    }

    // 判断右上角文字 是否取消收藏
    private void setRightLable() {
        // Without a shop, or when logged out, the button always offers to favorite; the cancel
        // label appears only for a logged-in user whose stored favorite ids contain this shop's
        // id.
        if (mShop == null) {
            mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_favor_deal, 0, 0, 0);
            mFavorShopTv.setText("收藏商铺");
        } else {
            if (UserSession.isLogin()) {
                if (FavoriteDealStore.getFavoriteIds().contains(mShop.id)) {
                    mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favor_deal_detail_sel, 0, 0, 0);
                    mFavorShopTv.setText("取消收藏");
                } else {
                    mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_favor_deal, 0, 0, 0);
                    mFavorShopTv.setText("收藏商铺");
                }

            } else {
                mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_favor_deal, 0, 0, 0);
                mFavorShopTv.setText("收藏商铺");
            }
        }
    }


    /**
     * All listed views report to this activity's onClick; any ids it does not handle fall through
     * to the base class.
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
            case R.id.more:
                // Visibility is read before the panel is hidden, so each tap toggles it: an open
                // panel stays closed and a closed one opens.
                boolean moreShown = mMoreLayout.getVisibility() == View.VISIBLE;
                setMoreVisibility(View.GONE);
                if (moreShown)
                    setMoreVisibility(View.GONE);
                else
                    setMoreVisibility(View.VISIBLE);
                break;
            case R.id.refresh:
                mWebView.reload();
                break;
            // This id is consumed here with no action, so the base class never receives it.
            case R.id.iv_close_login_tip:
                break;
            case R.id.forward:
                if (mWebView.canGoForward())
                    mWebView.goForward();
                break;
            case R.id.backward:
                if (mWebView.canGoBack())
                    mWebView.goBack();
                break;
            case R.id.share:
                setMoreVisibility(View.GONE);
                // initExtra hides the share button when there is no shop, so this branch runs only
                // for shop-based starts.
                ShareDialog share = new ShareDialog(this, "分享到");
                share.share(mShop);
                break;
            case R.id.more_out:
                setMoreVisibility(View.GONE);
                break;
            case R.id.favor_shop:
                setMoreVisibility(View.GONE);
                setMoreVisibility(View.GONE);
                // A logged-out user is sent to the login screen. A logged-in user toggles the
                // favorite based on the local id set, without querying the server first.
                if (UserSession.isLogin()) {
                    if (mShop == null) {
                        break;
                    }
                    // The network state is refreshed before the check; when offline, a toast is
                    // shown and no request is sent.
                    NetworkUtil.updateState();
                    if (!NetworkUtil.isAvailable()) {
                        ToastUtil.show(this, getString(R.string.label_net_error));
                        return;
                    }
                    if (FavoriteDealStore.getFavoriteIds().contains(mShop.id)) {
                        cancelFavorShop();
                    } else {
                        favorShop();
                    }
                } else {
                    LoginNavigator.open(ShopDetailWebViewActivity5_w2.this, "com.tao800.tuan800.account", "account_login");
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The panel and its outer overlay always change visibility together.
     */
    private void setMoreVisibility(int visibility) {
        mMoreLayout.setVisibility(visibility);
        mMoreOutLayout.setVisibility(visibility);
    }

    /**
     * The button stays unclickable until the response arrives, so repeated taps cannot start
     * parallel requests; it is re-enabled on every response, including an empty one.
     */
    private void favorShop() {
        mFavorShopTv.setClickable(false);
        RequestParams params = new RequestParams();
        Map<String, Object> param = new HashMap<>();
        param.put("shopId", mShop.id);
        params.setParams(param);
        params.setExtra(AppSettings.getInstance().getValue(RequestParams2.DEFAULT_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().favoriteShopUrl, new HttpClient.ResponseCallback() {

            @Override
            public void onResponse(int statusCode, String content) {
                LogUtil.d("------shop favor-----------" + content);
                mFavorShopTv.setClickable(true);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JsonObjectWrapper w = new JsonObjectWrapper(content);
                        int status = w.getInt("status");
                        // Both 201 and 409 count as favorited; for example, a reply with status
                        // 409 still stores the id, switches the button and logs the event. Any
                        // other status changes nothing, and a parse error is only printed.
                        if (status == 201 || status == 409) {
                            mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favor_deal_detail_sel, 0, 0, 0);
                            FavoriteDealStore.addFavorite(mShop.id);
                            mFavorShopTv.setText("取消收藏");
                            Analytics.onEvent(Tao800Application.getInstance(), "fshop", "d:" + mShop.id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Object[]{params});
    }

    /**
     * Removes the favorite by appending "/" and the shop id to the favorite URL; unlike favorShop,
     * no parameter map is set.
     */
    private void cancelFavorShop() {
        mFavorShopTv.setClickable(false);
        RequestParams params = new RequestParams();
        params.setExtra(AppSettings.getInstance().getValue(RequestParams2.DEFAULT_KEY));
        HttpClient.getInstance().request(ApiUrls.getInstance().favoriteShopUrl + "/" + mShop.id, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                LogUtil.d("------shop cancle favor-----------" + content);
                mFavorShopTv.setClickable(true);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JsonObjectWrapper w = new JsonObjectWrapper(content);
                        int status = w.getInt("status");
                        // Uses the same 201/409 success rule as favorShop, but here it removes the
                        // id and restores the favorite label; no analytics event is sent.
                        if (status == 201 || status == 409) {
                            mFavorShopTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_favor_deal, 0, 0, 0);
                            FavoriteDealStore.removeFavorite(mShop.id);
                            mFavorShopTv.setText("收藏商铺");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Object[]{params});
    }

    /**
     * After the base handling, each icon turns gray when there is no history in that direction; on
     * the first page, for example, back is gray.
     */
    @Override
    protected void setWebViewBack() {
        super.setWebViewBack();
        if (mWebView.canGoForward())
            mForward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_forward));
        else
            mForward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_forward_gray));

        if (mWebView.canGoBack())
            mBackward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_backward));
        else
            mBackward.setImageDrawable(getResources().getDrawable(
                    R.drawable.web_backward_gray));
    }

    @Override
    protected void handleTitleBarEvent(int eventCode) {
        // Only event code 3 closes the screen; all other codes are ignored.
        switch (eventCode) {
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


}
