/*
 * Favors deals and brands on the server, then stores a local sale reminder for them. A favor
 * request (requestFavorDeal or requestFavorBrand, reached directly or through favorWithDialog)
 * answers asynchronously. On result 1 it calls notifyFavorSuccess, which runs scheduleSellTip; on
 * any other outcome it calls showFavorFailure. Reminders are kept through SellTipHelper2 under a
 * key built from the tip: the id, id_goodType when goodType is set and not "0", or "brand" plus
 * the id for brands. cancelSellTip and toggleRemind use the same key, and RemindEvent 500 or 501
 * is posted on EventBus after a set or a cancel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SellTipHelper {
    /**
     * Records the id among the reminded ids, kept as ",id1,id2" under "sell_tip_ids"; an id
     * already recorded is not added again.
     */
    public static void saveTipId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String ids = PreferenceUtil.getString("sell_tip_ids");
        // A missing preference starts the list empty, so the first id is stored as ",id".
        if (ids == null) {
            ids = "";
        }
        // Appending a comma lets the last id match too: with ids ",7,12", id "12" finds ",12," in
        // ",7,12," and is skipped, while id "1" finds no ",1," and is added.
        if (!(ids + ",").contains("," + id + ",")) {
            PreferenceUtil.putString("sell_tip_ids", ids + "," + id);
        }
    }

    /** Stores a sale reminder for the deal; true when it was saved. */
    public static boolean addTip(com.fenlezo.tao800.share.models.Deal deal) {
        // A null deal returns false without reaching SellTipHelper2; otherwise the deal is
        // converted to the common Deal model first.
        return deal != null && SellTipHelper2.addSellTip(deal.toCommonDeal());
    }

    /** Removes the deal's sale reminder; true when one was removed. */
    public static boolean removeTip(com.fenlezo.tao800.share.models.Deal deal) {
        return deal != null && SellTipHelper2.removeDeal(deal.toCommonDeal());
    }

    public static void favorDeal(Context context, SellTipData tipInfo, SellTipCallback callback) {
        requestFavorDeal(context, tipInfo, callback);
    }

    public static void favorBrand(Context context, SellTipData tipInfo, SellTipCallback callback) {
        requestFavorBrand(context, tipInfo, callback);
    }

    public static void notifyFavorFailure(Context context, SellTipData tipInfo, SellTipCallback callback) {
        showFavorFailure(context, tipInfo, callback);
    }

    public static void notifyFavorSuccess(Context context, SellTipData tipInfo, SellTipCallback callback) {
        // 收藏成功后设置开抢提醒
        scheduleSellTip(context, tipInfo, callback);
    }

    public static boolean isFavorLocal(String id, String begin_time) {
        // While isUserOpen is false this returns true without checking storage; otherwise it
        // passes on isBeginTimeChanged for the plain id, the same test scheduleSellTip uses to
        // decide whether to store a new reminder.
        if (!Tao800Application.isUserOpen())
            return true;
        return SellTipHelper2.isBeginTimeChanged(id, begin_time);
    }

    /**
     * 带有后缀的提醒判断，id_good_type
     */
    public static boolean isFavorLocalWithSuffix(String id, String good_type, String begin_time) {
        if (!Tao800Application.isUserOpen())
            return true;
        String key = id;
        // Any non-empty good_type is appended, "0" included: id "5" with "0" checks the key "5_0".
        if (!TextUtils.isEmpty(good_type))
            key = key + "_" + good_type;
        return SellTipHelper2.isBeginTimeChanged(key, begin_time);
    }

    public static void favorWithDialog(final Activity activity, final SellTipData tipInfo, final SellTipCallback callback) {
        // When notifications are off, the favor waits for the user's choice in ChoiceDialog2, and
        // nothing is requested unless onChoice runs.
        if (PushDialogUtil.isNotificationDisabled(activity, false)) {
            ChoiceDialog2 remindDialog = new ChoiceDialog2(activity);
            remindDialog.setChoiceListener(new ChoiceDialog2.ChoiceListener() {
                @Override
                public void onChoice() {
                    if (tipInfo.isDeal) {
                        // The application context is passed on, so the asynchronous response and
                        // its toasts do not use the activity.
                        favorDeal(activity.getApplicationContext(), tipInfo, callback);
                    } else {
                        favorBrand(activity.getApplicationContext(), tipInfo, callback);
                    }
                }
            });
            remindDialog.show();
        } else {
            if (tipInfo.isDeal) {
                requestFavorDeal(activity.getApplicationContext(), tipInfo, callback);
            } else {
                requestFavorBrand(activity.getApplicationContext(), tipInfo, callback);
            }
        }
    }


    /**
     * 取消提醒
     */
    public static boolean cancelSellTip(Activity activity, SellTipData tipInfo) {
        // Builds the same storage key scheduleSellTip used so the stored reminder is found: id "9"
        // with goodType "3" becomes "9_3", and a brand id "9" becomes "brand9".
        Deal deal = new Deal();
        deal.begin_time = tipInfo.begin_time;
        if (tipInfo.isDeal) {
            if (!TextUtils.isEmpty(tipInfo.goodType) && !tipInfo.goodType.equals("0")) {
                deal.id = tipInfo.id + "_" + tipInfo.goodType;
            } else {
                deal.id = tipInfo.id;
            }
        } else {
            deal.id = "brand" + tipInfo.id;
        }
        boolean result = SellTipHelper2.removeDeal(deal);
        // Event 501 is posted whether or not removeDeal found a reminder; the boolean tells
        // listeners deal versus brand.
        if (tipInfo.isDeal) {
            EventBus.getDefault().post(new RemindEvent(501, tipInfo.id, true));
        } else {
            EventBus.getDefault().post(new RemindEvent(501, tipInfo.id, false));
        }
        // With a null activity the reminder is still removed, but no toast is shown.
        if (activity != null && tipInfo.isShowToast) {
            Toast.makeText(activity.getApplicationContext(), "已取消提醒", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    public static void requestFavorBrand(final Context context, final SellTipData tipInfo, final SellTipCallback callback) {
        HttpRequester networkRequester = new HttpRequester();
        RequestParams params = new RequestParams();
        // Sent as query parameters on a GET, unlike requestFavorDeal, which posts its ids.
        params.append("ids", tipInfo.id);
        params.append("brand_type", tipInfo.brandType);
        networkRequester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().NEW_BRAND_SET_COLLECTED), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                // An empty body, a non-200 code, a parse error or a result other than 1 all end in
                // notifyFavorFailure.
                if (!TextUtils.isEmpty(response) && code == 200) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        int collect = jsonObject.optInt("result");
                        JsonArrayWrapper brandArray = jsonObject.optJSONArray("brandIds");
                        if (collect == 1) {
                            // favorSuccess fires before the reminder is scheduled, so the callback
                            // then receives SellTipSuccess or SellTipFailed from scheduleSellTip.
                            if (callback != null)
                                callback.favorSuccess(tipInfo.id);
                            SellTipHelper.notifyFavorSuccess(context, tipInfo, callback);

                            // Each brand id returned in brandIds is recorded in CollectManager; a
                            // missing array adds nothing.
                            if (brandArray != null)
                                for (int i = 0; i < brandArray.length(); i++) {
                                    String id = brandArray.optString(i);
                                    CollectManager.getInstance().add(id);
                                }
                        } else {
                            SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                    }

                } else {
                    SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                }

            }
        }, networkRequester);

    }

    public static void requestFavorDeal(final Context context, final SellTipData tipInfo, final SellTipCallback callback) {
        HttpRequester networkRequester = new HttpRequester();
        Map<String, Object> map = new HashMap<String, Object>();
        networkRequester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        // The favored id gets "_1", plus a further suffix when goodType is neither empty nor "0":
        // id "123" with goodType "2" is sent as "123_1_2", and with "0" as "123_1".
        String id = tipInfo.id + "_1";
        if (!TextUtils.isEmpty(tipInfo.goodType) && !tipInfo.goodType.equals("0")) {
            id = id + "_" + tipInfo.goodType;
        }
        map.put("ids", id);
        networkRequester.setParams(map);
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().DEAL_FAVOR_ADD, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (!TextUtils.isEmpty(response) && code == 200) {
                    try {
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
                        boolean result = false;
                        // A response without a result field, or with any value but 1, counts as
                        // failure.
                        if (jsonObject.has("result")) {
                            if (jsonObject.optInt("result") == 1) {
                                result = true;
                            }
                        }
                        if (result) {
                            // 发送收藏成功的消息
                            CacheKey2 requestCache = new CacheKey2("status_add_favor", 1);
                            EventBus.getDefault().post(requestCache);
                            if (callback != null) {
                                callback.favorSuccess(tipInfo.id);
                            }
                            SellTipHelper.notifyFavorSuccess(context, tipInfo, callback);
                            // The local favor record is updated only after scheduleSellTip has
                            // finished, including when storing the reminder failed.
                            DealManager.getInstance().addFavorDeal(tipInfo.id);
                        } else {
                            SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                    }
                } else {
                    SellTipHelper.notifyFavorFailure(context, tipInfo, callback);
                }

            }
        }, networkRequester);
    }

    public static void scheduleSellTip(Context context, SellTipData tipInfo, SellTipCallback callback) {
        Deal deal = new Deal();

        // The unbraced outer if takes the whole inner if-else as its deal branch; the last else
        // belongs to the outer if and builds the brand key.
        if (tipInfo.isDeal)
            if (!TextUtils.isEmpty(tipInfo.goodType) && !tipInfo.goodType.equals("0")) {
                deal.id = tipInfo.id + "_" + tipInfo.goodType;
            } else {
                deal.id = tipInfo.id;
            }
        else {
            deal.id = "brand" + tipInfo.id;
        }
        deal.begin_time = tipInfo.begin_time;
        // When isBeginTimeChanged is false, the reminder is taken as already set for this begin
        // time, so success is reported without storing anything again.
        if (!SellTipHelper2.isBeginTimeChanged(deal.id, tipInfo.begin_time)) {
            if (callback != null) {
                callback.SellTipSuccess(tipInfo.id);
            }
            if (tipInfo.isDeal) {
                EventBus.getDefault().post(new RemindEvent(500, tipInfo.id, true));
            } else {
                EventBus.getDefault().post(new RemindEvent(500, tipInfo.id, false));
            }
            if (tipInfo.isShowToast) {
                Toast.makeText(context, "已加入收藏，开抢前5分钟提醒你", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only a newly stored reminder carries the expire time and titles.
            deal.expire_time = tipInfo.expire_time;
            deal.title = tipInfo.title;
            deal.shortTitle = tipInfo.shortTitle;
            if (SellTipHelper2.addSellTip(deal)) {
                // notifySellTipChanged runs only after a successful store.
                SellTipHelper2.notifySellTipChanged(tipInfo.id);
                if (callback != null) {
                    callback.SellTipSuccess(tipInfo.id);
                }
                if (tipInfo.isDeal) {
                    EventBus.getDefault().post(new RemindEvent(500, tipInfo.id, true));
                } else {
                    EventBus.getDefault().post(new RemindEvent(500, tipInfo.id, false));
                }
                if (tipInfo.isShowToast) {
                    Toast.makeText(context, "已加入收藏，开抢前5分钟提醒你", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The server favor already succeeded at this point, so the toast reports a saved
                // favor with a failed reminder.
                if (callback != null) {
                    callback.SellTipFailed();
                }
                if (tipInfo.isShowToast) {
                    Toast.makeText(context, "已加入收藏，设置提醒失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** Favors the deal or brand and sets its sale reminder, asking first when notifications are off. */
    public static void setSellTip(final Activity activity, final SellTipData tipInfo, final SellTipCallback callback) {
        favorWithDialog(activity, tipInfo, callback);
    }

    public static void favorOnActivity(final Activity activity, final SellTipData tipInfo, final SellTipCallback callback) {
        favorWithDialog(activity, tipInfo, callback);
    }

    public static void showFavorFailure(Context context, SellTipData tipInfo, SellTipCallback callback) {
        // Every failure path of both favor requests ends here; the toast appears only when
        // isShowToast is set.
        if (callback != null) {
            callback.favorFailed();
        }
        if (tipInfo.isShowToast) {
            Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
        }
    }
    /** The reminder button's text: "取消提醒" while a reminder is set for this start, else "提醒我". */
    public static String remindText(String dealId, String beginTime) {
        return SellTipHelper2.checkAlarm(dealId, beginTime) ? "取消提醒" : "提醒我";
    }

    /** The buy button's text before the sale starts; the same reminder wording. */
    public static String getBuyText(String dealId, String beginTime) {
        return remindText(dealId, beginTime);
    }

    /** The key a detail deal's reminder is stored under: its id, or id_goodsType when goodsType is not 0. */
    public static String remindKey(com.fenlezo.zhe800.detail.bean.deal.DetailDeal deal) {
        // Matches the key scheduleSellTip builds from String.valueOf(goodsType), so toggleRemind
        // finds the reminders it set.
        return deal.getGoodsType() == 0 ? deal.getDealId() : deal.getDealId() + "_" + deal.getGoodsType();
    }

    /** The buy button before the sale: toggles the deal's reminder. */
    public static void showSellTip(Activity activity, android.widget.TextView button,
                                   com.fenlezo.zhe800.detail.bean.deal.DetailDeal deal, int type) {
        toggleRemind(activity, button, deal, type);
    }

    /**
     * Cancels the reminder when one is set for the deal's start time, else sets one; the button
     * then shows the new state. type names the entry: 0 = buy button, 1 = price banner.
     */
    public static void toggleRemind(Activity activity, final android.widget.TextView button,
                                    com.fenlezo.zhe800.detail.bean.deal.DetailDeal deal, int type) {
        // With a null activity or deal nothing happens and the button keeps its text.
        if (activity == null || deal == null) {
            return;
        }
        final SellTipData tipInfo = new SellTipData();
        tipInfo.id = deal.getDealId();
        tipInfo.begin_time = deal.getBegin_time();
        tipInfo.expire_time = deal.getExpire_time();
        // A null title is stored as empty, and shortTitle reuses the title.
        tipInfo.title = deal.getTitle() == null ? "" : deal.getTitle();
        tipInfo.shortTitle = tipInfo.title;
        tipInfo.goodType = String.valueOf(deal.getGoodsType());
        tipInfo.isDeal = true;
        final String key = remindKey(deal);
        // Cancelling finishes at once, so the button is updated right away; setting is
        // asynchronous, and the button changes only when SellTipSuccess arrives.
        if (SellTipHelper2.checkAlarm(key, tipInfo.begin_time)) {
            cancelSellTip(activity, tipInfo);
            if (button != null) {
                button.setText(remindText(key, tipInfo.begin_time));
            }
            return;
        }
        // If the favor or the reminder fails, the button keeps its old text.
        setSellTip(activity, tipInfo, new SellTipCallback() {
            @Override
            public void SellTipSuccess(String p0) {
                if (button != null) {
                    button.setText(remindText(key, tipInfo.begin_time));
                }
            }
        });
    }
}
