/*
 * Opens a product detail page for a deal id, choosing between a native detail screen and two web
 * view pages. The entry point first checks the optional scheme URI for a native launch. Otherwise
 * it queries the simple-deal endpoint, converts the first result into a Deal and routes on its
 * type. Any failure on that path falls back to the sell-deal endpoint, and if that also yields
 * nothing the user sees a toast. Both lookups open pages from NetworkWorker callbacks rather than
 * from the calling method.
 */
package com.fenlezo.tao800.share.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.List;

import unnamed.JsonParser;
import unnamed.NativeDealDetailLauncher;
import unnamed.ParamBuilder;
import unnamed.CommonUtil;
import unnamed.UrlConfig;
import unnamed.SourceTracker;
import unnamed.CollectionUtil;

/**
 * 通过id 调用商品详情
 */
public class InvokeToDealDetailByIdUtil {
    /**
     * 非常尴尬的simpleDeal 转换为 真实的deal
     */
    public static Deal toDeal(SimpleDeal deal) {
        // Delegates entirely to convertToDeal, so the same non-null preconditions on deal and
        // deal.deal apply.
        Deal real = convertToDeal(deal);
        return real;
    }


    /**
     * 通过 SimpleDeal 的id 跳转到详情
     */
    public static void openDetailFromSimpleDealList(final Activity act, final String jumpToUrl, final Uri schemeUri) {
        ParamBuilder httpParams = new ParamBuilder();
        httpParams.put("image_type", CommonUtil.getImageType());
        // jumpToUrl is sent unchanged as the ids query value.
        httpParams.put("ids", jumpToUrl);
        String url = UrlConfig.buildUrl(httpParams.build(), UrlConfig.getApiUrls().SYNC_SIMPLE_DEAL_LIST);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                // Only an HTTP 200 with a non-empty body is parsed; anything else goes straight to
                // the sell-deal lookup.
                if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
                    List<SimpleDeal> dealList = null;
                    try {
                        // A parse exception is printed and swallowed, leaving dealList null.
                        dealList = JsonParser.parseList(result, SimpleDeal.class, "objects");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!CollectionUtil.isEmpty(dealList)) {
                        // Only the first returned object is used, even when several ids were sent.
                        SimpleDeal deal = dealList.get(0);

                        // Both checks guard convertToDeal, which reads deal.deal for most of the
                        // fields it copies.
                        if (deal != null && deal.deal != null) {
                            Deal realDeal = InvokeToDealDetailByIdUtil.toDeal(deal);

                            // Routing uses the raw type rather than the converted deal_type. Type
                            // 1 opens the deal-detail web view, and every other value, including
                            // 3, opens the TaoBao web view with the shared title string and the
                            // current tracking source.
                            if (deal.deal.type == 1) {
                                DealDetailWebViewActivity6_w3.invokeFromSchemeMidPage(act, realDeal,schemeUri);
                            } else {
                                DealTaoBaoWebViewActivity5_w2.invokeFromSchemeMidPage(act, act.getResources().getString(R.string.webview_tittle),
                                        realDeal, SourceTracker.getInstance().getSource(),schemeUri);
                            }
                            // Returning here skips the fallback. Every failure path ends at the
                            // Deal lookup below.
                            return;
                        }
                    }
                }

                openDetailFromSellDealList(act, jumpToUrl, schemeUri);
            }
        });
    }

    /**
     * 新版查询接口，调商品详情
     */
    public static void openDetailFromSellDealList(final Activity act, String jumpToUrl, final Uri schemeUri) {
        ParamBuilder httpParams = new ParamBuilder();
        httpParams.put("image_type", CommonUtil.getImageType());
        httpParams.put("ids", jumpToUrl);
        // Besides image_type and ids, this request adds image_model and show_offline, which the
        // simple-deal request does not send.
        httpParams.put("image_model", "webp");
        httpParams.put("show_offline", "true");
        String url = UrlConfig.buildUrl(httpParams.build(), UrlConfig.getApiUrls().SYNC_SELL_DEAL);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
                    // The response maps straight to Deal objects, so no conversion step is needed
                    // on this path.
                    List<Deal> dealList = JsonParser.parseList(result, Deal.class, "objects");
                    if (!CollectionUtil.isEmpty(dealList)) {
                        Deal deal = dealList.get(0);

                        // deal_type "1" selects the deal-detail web view; any other value,
                        // including null, selects the TaoBao web view.
                        if ("1".equals(deal.deal_type)) {
                            // Without a scheme URI the plain invoke entry is used; with one, the
                            // scheme mid-page entry also receives the URI.
                            if (schemeUri == null) {
                                DealDetailWebViewActivity6_w3.invoke(act, deal);
                            } else {
                                // A goods_type from the scheme overrides the server value. A
                                // non-numeric value such as "abc" makes Integer.valueOf throw,
                                // which is printed and leaves the server value in place.
                                String goodType = schemeUri.getQueryParameter("goods_type");
                                if (!CommonUtil.isEmpty(goodType)) {
                                    try {
                                        deal.goods_type = Integer.valueOf(goodType);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                DealDetailWebViewActivity6_w3.invokeFromSchemeMidPage(act, deal, schemeUri);
                            }
                        } else {
                            if (schemeUri == null) {
                                DealTaoBaoWebViewActivity5_w2.invoke(act, act.getResources().getString(R.string.webview_tittle),
                                        deal, SourceTracker.getInstance().getSource());
                            } else {
                                DealTaoBaoWebViewActivity5_w2.invokeFromSchemeMidPage(act, act.getResources().getString(R.string.webview_tittle),
                                        deal, SourceTracker.getInstance().getSource(), schemeUri);
                            }
                        }
                        // The no-info toast below shows only when the response failed or held no
                        // deals.
                        return;
                    }
                }

                CommonUtil.showToast(act, "暂无该商品信息");
            }
            });
        }


    /**
     * Copies selected fields from a SimpleDeal and its nested deal into a new Deal. Both deal and
     * deal.deal must be non-null, or a NullPointerException follows.
     */
    public static Deal convertToDeal(SimpleDeal deal) {
        Deal deal1 = new Deal();
        deal1.id = deal.id;
        deal1.zid = deal.deal.zid;
        deal1.goods_type = deal.deal.goods_type;
        // title fills both shortTitle and title, and image_url below fills both image fields.
        deal1.shortTitle = deal.title;
        deal1.title = deal.title;
        deal1.image_url_si3 = deal.image_url;
        deal1.image_url = deal.image_url;
        // Only type 3 maps to "0". Types 1 and 2, or any other value, map to "1".
        deal1.deal_type = deal.deal.type == 3 ? "0" : "1";
        deal1.wap_url = deal.deal.out_url;
        deal1.price = deal.deal.price;
        deal1.list_price = deal.deal.list_price;
        // Only baoyou equal to 1 sets isBaoYou; 0 or any other value leaves it false.
        deal1.isBaoYou = deal.deal.baoyou == 1 ? true : false;
        deal1.begin_time = deal.begin_time;
        deal1.expire_time = deal.expire_time;
        deal1.oos = deal.status;
        return deal1;
    }

    /**
     * Passes a null scheme URI, so the native launch check is skipped and only the id lookups run.
     */
    public static void initDealInfo(Activity activity, String jumpToUrl) {
        initDealInfoAddSchemeUri(activity, jumpToUrl, null);
    }

    /**
     * @param schemeUri scheme 地址，可为 null
     */
    public static void initDealInfoAddSchemeUri(Activity activity, String jumpToUrl, Uri schemeUri) {
        if (schemeUri != null) {
            String zid = schemeUri.getQueryParameter("zid");
            String sourceType = schemeUri.getQueryParameter("source_type");
            String goodType = schemeUri.getQueryParameter("goods_type");
            String impart=schemeUri.getQueryParameter("list_image_to_native_detail_android");
            try {
                String impartDecode= URLDecoder.decode(impart,"UTF-8");
            }catch(Exception e){
                e.printStackTrace();
            }
            // The native screen opens only when the app-wide flag is on, zid is non-empty,
            // source_type is "1" and checkGoodsType accepts goods_type. Failing any of these falls
            // through to the id lookups.
            if(Tao800Application.nativeDetailEnabled&&!CommonUtil.isEmpty(zid) && "1".equals(sourceType) && CommonUtil.checkGoodsType(goodType)) {
                NativeDealDetailLauncher.INSTANCE.launch(activity,zid);
                // Returning here skips both network lookups.
                return;
            }
        }
        if (!CommonUtil.isEmpty(jumpToUrl)) {
            //先按 SimpleDeal->Deal 方式获取，出错时直接使用 Deal 方式获取详情
            try {
                // Exceptions raised while the URL is built or the request is issued land in the
                // catch below.
                openDetailFromSimpleDealList(activity, jumpToUrl, schemeUri);
            } catch (Exception e) {
                LogUtil.d("scheme新的查询跳转进异常了~赶紧看看");
                e.printStackTrace();
                // This fallback runs only when the call above throws. A non-200 or empty response
                // is handled inside the callback, which falls back to the same Deal lookup.
                openDetailFromSellDealList(activity, jumpToUrl, schemeUri);
            }
        } else {
            // An empty jumpToUrl shows the no-info toast without any network request, including
            // when a scheme URI failed the native checks.
            CommonUtil.showToast(activity, "暂无该商品信息");
        }
    }

}
