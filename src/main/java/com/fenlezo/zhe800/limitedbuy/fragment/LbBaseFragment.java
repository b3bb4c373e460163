/*
 * Shared base for the limited-buy fragments that keeps the host activity, wires a share button,
 * and reloads share content on every resume, first from a cache and then from the network. Loaded
 * content replaces shareInfo and updates the money icon. showShareDialog builds a fallback
 * shareInfo when none was loaded and fills any blank fields with fixed defaults before opening the
 * dialog. initViews must run before the first onResume, because the cached path updates moneyIcon
 * straight away.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.fenlezo.zhe800.common.statistic.FragmentStatistic;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.LbFragmentListener;
import unnamed.LimitedBuyResources;
import unnamed.NetworkStatus;
import unnamed.ShareDialog;
import unnamed.ShareInfo;
import unnamed.StringUtils;

@NBSInstrumented
public class LbBaseFragment extends FragmentStatistic {
    /**
     * Static, so a value assigned through any subclass applies to every instance; onResume and the
     * share dialog both read it.
     */
    protected static int shareType = 31;
    protected AppCompatActivity activity;
    /** The same host as activity, under the name the encore page reads it by. */
    protected AppCompatActivity hostActivity;
    /** The same host again, under the name the hot-ranking page reads it by. */
    protected AppCompatActivity mActivity;
    protected LbFragmentListener listener;
    protected RelativeLayout shareLayout;
    protected ImageView shareIcon;
    protected ImageView moneyIcon;
    /**
     * Null until content loads or the share dialog builds a fallback. A failed parse leaves the
     * previous value in place, because the constructor throws before the assignment.
     */
    protected ShareInfo shareInfo;

    /**
     * One toast is reused for every message, so a new message replaces the text instead of
     * creating another toast.
     */
    private Toast toast;

    @Override
    public void onResume() {
        super.onResume();
        loadShareContent(shareType);
    }

    protected void initViews(View contentView) {
        shareLayout = (RelativeLayout) contentView.findViewById(LimitedBuyResources.id.share_layout);
        shareIcon = (ImageView) contentView.findViewById(LimitedBuyResources.id.title_right_share_iv);
        moneyIcon = (ImageView) contentView.findViewById(LimitedBuyResources.id.icon_money);

        shareLayout.setClickable(true);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                showShareDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    protected void showShareDialog() {
        if (shareInfo == null) {
            // Fallback used when nothing has loaded yet; fillShareDefaults fills in its remaining
            // fields.
            shareInfo = new ShareInfo();
            shareInfo.shareType = 31;
            shareInfo.shareMethod = "1,2,3,4,5,6";
        }

        fillShareDefaults();

        // The dialog gets the static shareType rather than the type stored in shareInfo, along
        // with the activity saved in onAttach.
        ShareDialog shareDialog = new ShareDialog(activity, null, shareInfo, shareType, shareInfo.shareMethodIds());
        shareDialog.show();
    }

    private void fillShareDefaults() {
        // Each field is checked on its own, so loaded values are kept and only blank fields take
        // the fixed defaults.
        if (CommonUtils.isEmpty(shareInfo.outUrl))
            shareInfo.outUrl = "http://www.shop.example/xianshiqiang/index";
        if (CommonUtils.isEmpty(shareInfo.title))
            shareInfo.title = "限时秒杀";
        if (CommonUtils.isEmpty(shareInfo.shareTitle()))
            shareInfo.shareText = "爆款低价，每日限时疯抢，好物商城帮你精明消费";
        if (CommonUtils.isEmpty(shareInfo.getSmallPic()))
            shareInfo.smallPic = "http://img1.shop-cdn.example/ms/h5/dist/img/seller/share.jpg";
        if (CommonUtils.isEmpty(shareInfo.bigPic))
            shareInfo.bigPic = "http://img2.shop-cdn.example/imagev2/wxyy/600x600.b901f844ea0dc6b7cfc1106b0cf19a9d.jpg";
    }

    public void showToast(String message) {
        // Created lazily with the current activity; null or empty messages are ignored.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        }
        if (!TextUtils.isEmpty(message)) {
            toast.setText(message);
            toast.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AppCompatActivity; all three fields then hold that
        // same reference.
        activity = (AppCompatActivity) context;
        hostActivity = activity;
        mActivity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setListener(LbFragmentListener listener) {
        this.listener = listener;
    }

    protected void loadShareContent(final int shareType) {
        // use the cached share content first, else fetch it when the network is available
        String body = CommonUtils.getCachedShareContent(shareType);
        if (!TextUtils.isEmpty(body)) {
            try {
                shareInfo = new ShareInfo(NBSJSONObjectInstrumentation.init(body));
                refreshMoneyIcon();

                if (shareInfo != null)
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no network and no usable cache, shareInfo keeps whatever value it already had.
        if (NetworkStatus.isAvailable() == false) {
            return;
        }

        ApiConfig params = new ApiConfig();
        params.put("share_type", shareType);
        // The callback uses the shareType parameter, which shadows the static field, so the
        // response is cached under the type that was requested.
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(params.toQueryString(), ApiUrls.getUrls().GET_SOCIAL_SHARE_CONTENT), new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int code, String response) {
                        // Only a 200 response with a non-empty body is parsed; the raw response is
                        // then cached so the next resume can skip the request.
                        if (code == 200 && !StringUtils.isEmpty(response)) {
                            try {
                                shareInfo = new ShareInfo(NBSJSONObjectInstrumentation.init(response));
                                if (shareInfo != null) {
                                    CommonUtils.cacheShareContent(response, shareType);
                                    refreshMoneyIcon();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void refreshMoneyIcon() {
        // The icon is shown only while the bonus is enabled and the user is logged in, and hidden
        // otherwise.
        if (shareInfo != null && shareInfo.isInviteEnabled() && Tao800Application.isLoggedIn()) {
            moneyIcon.setVisibility(View.VISIBLE);
        } else {
            moneyIcon.setVisibility(View.GONE);
        }
    }

}
