/*
 * Removes and adds favorites through the network and reports each outcome with a toast and an
 * optional callback. Cancelling runs a blocking post on an RxJava io thread, turns the outcome
 * into a code, and hands that code to an observer on the main thread. Adding uses the network
 * worker's asynchronous post with an inline callback. On success both update the local favorite
 * set in DealManager and post a CacheKey2 event carrying config.type, except when config.selected
 * is set during a cancel.
 */
package unnamed;





import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FavorManager {

    /**
     * config.title supplies the ids with a trailing comma dropped, so "a,b," becomes "a,b";
     * config.subtitle supplies the begin time and config.url the good type used in the sell-tip
     * key.
     */
    public static void cancelFavor(ConfigBean config, ResultCallback5 callback) {
        String ids;
        if (config.title.contains(",") && config.title.endsWith(",")) {
            ids = config.title.substring(0, config.title.lastIndexOf(","));
        } else {
            ids = config.title;
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Integer> e) throws Exception {
                HttpRequester params = new HttpRequester();
                Map<String, Object> map = new HashMap<>();
                map.put("ids", ids);
                params.setParams(map);
                String response = NetworkWorker.getInstance().postSync(NetworkUtils.getNetwork().DEAL_FAVOR_DELETED, params);
                if (TextUtils.isEmpty(response)) {
                    e.onNext(Integer.valueOf(0));
                } else {
                    try {
                        if (new JsonObjectWrapper(response).optInt("result") != 1) {
                            e.onNext(Integer.valueOf(0));
                        } else if (config.selected) {
                            e.onNext(Integer.valueOf(1));
                        } else {
                            String key;
                            // The sell-tip key is the title alone when url is empty or "0",
                            // otherwise title_url; title "123" and url "5" give "123_5".
                            if (TextUtils.isEmpty(config.url) || config.url.equals("0")) {
                                key = config.title;
                            } else {
                                key = config.title + "_" + config.url;
                            }
                            // A begin time that has already passed only has its stored sell-tip
                            // row dropped by key; SellTipHelper is not called.
                            if (DateUtil.isTimePassed(config.subtitle)) {
                                SellTipTable.getInstance().removeById(key);
                                e.onNext(Integer.valueOf(1));
                                DealManager.getInstance().removeFavor(ids);
                                EventBus.getDefault().post(new CacheKey2("status_cancel_favor", config.type));
                            } else if (SellTipHelper2.isBeginTimeChanged(key, config.subtitle)) {
                                e.onNext(Integer.valueOf(1));
                                DealManager.getInstance().removeFavor(ids);
                                EventBus.getDefault().post(new CacheKey2("status_cancel_favor", config.type));
                            } else {
                                // Otherwise a SellTipData built from the same fields, marked as a
                                // deal with isShowToast false, goes to
                                // SellTipHelper.cancelSellTip, and code 2 follows.
                                SellTipData mTip = new SellTipData();
                                mTip.id = config.title;
                                mTip.begin_time = config.subtitle;
                                mTip.isDeal = true;
                                mTip.isShowToast = false;
                                mTip.goodType = config.url;
                                SellTipHelper.cancelSellTip(null, mTip);
                                e.onNext(Integer.valueOf(2));
                                DealManager.getInstance().removeFavor(ids);
                                EventBus.getDefault().post(new CacheKey2("status_cancel_favor", config.type));
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        e.onNext(Integer.valueOf(0));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                // Code 0 fails the callback before toasting; codes 1 and 2 toast first and pass
                // config.title to success. Any other value does nothing.
                if (integer.intValue() == 0) {
                    if (callback != null) {
                        callback.failed();
                    }
                    ToastUtil.show("取消收藏失败，请重试", false, config.enabled);
                } else if (1 == integer.intValue()) {
                    ToastUtil.show("取消收藏", false, config.enabled);
                    if (callback != null) {
                        callback.success(config.title);
                    }
                } else if (2 == integer.intValue()) {
                    ToastUtil.show("已取消收藏和开卖提醒", false, config.enabled);
                    if (callback != null) {
                        callback.success(config.title);
                    }
                }
            }

            // Errors are reported the same way as code 0: the callback fails and a toast shows.
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.failed();
                }
                ToastUtil.show("取消收藏失败，请重试", false, config.enabled);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The id sent is title plus "_0", with "_" and url added when url is neither empty nor "0":
     * title "123" and url "5" give "123_0_5", while url "0" gives "123_0".
     */
    public static void addFavor(ConfigBean config, ResultCallback5 callback) {
        String ids;
        HttpRequester params = new HttpRequester();
        Map<String, Object> map = new HashMap();
        if (TextUtils.isEmpty(config.url) || config.url.equals("0")) {
            ids = config.title + "_0";
        } else {
            ids = (config.title + "_0") + "_" + config.url;
        }
        map.put("ids", ids);
        params.setParams(map);
        NetworkWorker.getInstance().post(NetworkUtils.getNetwork().DEAL_FAVOR_ADD, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                // A non-200 status or an empty body fails without parsing.
                if (TextUtils.isEmpty(result) || statusCode != 200) {
                    if (callback != null) {
                        callback.failed();
                    }
                    ToastUtil.show("收藏失败，请重试!", false, config.enabled);
                    return;
                }
                try {
                    JsonObjectWrapper jo = new JsonObjectWrapper(result);
                    // Only result equal to 1 counts as success; a body lacking result, another
                    // result, or a parse exception each fail the callback and show the failure
                    // toast.
                    if (jo.has("result")) {
                        if (jo.optInt("result") == 1) {
                            // The local favorite set gets config.title, not the suffixed id that
                            // was posted.
                            DealManager.getInstance().addFavor(config.title);
                            EventBus.getDefault().post(new CacheKey2("status_add_favor", config.type));
                            ToastUtil.show("收藏成功", false, config.enabled);
                            if (callback != null) {
                                callback.success(config.title);
                                return;
                            }
                            return;
                        } else {
                            if (callback != null) {
                                callback.failed();
                            }
                            ToastUtil.show("收藏失败，请重试!", false, config.enabled);
                            return;
                        }
                    }
                    if (callback != null) {
                        callback.failed();
                    }
                    ToastUtil.show("收藏失败，请重试!", false, config.enabled);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("收藏失败，请重试!", false, config.enabled);
                    if (callback != null) {
                        callback.failed();
                    }
                }
            }
        }, params);
    }
}
