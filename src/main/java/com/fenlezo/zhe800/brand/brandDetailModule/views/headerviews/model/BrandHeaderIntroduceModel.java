/*
 * Adds or removes a brand from the user's favorites and asks the server whether a brand is already
 * a favorite, each through one GET request on NetworkWorker. Both operations first require a
 * logged-in user, and each keeps a flag that is set while its request is in flight, so an
 * overlapping call of the same kind is dropped. Results come back through the
 * CollectCallbackOperation and QueryCallbackOperation callbacks. A successful add or remove also
 * updates CollectManager's local set for each brand id the server returns, and messages are shown
 * as toasts through the stored context.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model;

import android.content.Context;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectManager;
import unnamed.CommonUtils2;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.StringResources;
import unnamed.StringUtil;

public class BrandHeaderIntroduceModel implements IBrandHeaderIntroduceModel {
    /**
     * True from just before a collect request is sent until its response arrives.
     */
    public boolean isCollecting;
    /**
     * True from just before a query request is sent until its response arrives.
     */
    public boolean isGettingCollect = false;
    public Context mContext;

    public BrandHeaderIntroduceModel(Context context){
        this.mContext = context;
    }

    @Override
    public void doCollectOperation(final String id,String type, final boolean cancel, final CollectCallbackOperation colllectCallbackOperation) {
        if (Tao800Application.isUserLoggedIn()) {
            if (isCollecting) {
                // A second call made while a request is pending returns at once, without a toast
                // or a callback.
                return;
            }
            RequestParams4 params = new RequestParams4();
            HttpRequester request = new HttpRequester();
            // Starts with the add endpoint; cancel switches the request to the remove endpoint.
            String network = NetworkUtils.getNetwork().NEW_BRAND_SET_COLLECTED;
            params.put("ids", id);
            params.put("brand_type", type);
            if (cancel) {
                network = NetworkUtils.getNetwork().NEW_BRAND_REMOVE_COLLECTED;
            }
            isCollecting = true;
            // The ids and brand_type parameters are appended as a query string to the chosen
            // endpoint URL.
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParamsString(), network), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String results) {
                    // Cleared before any checks, so a failed or malformed response still allows
                    // the next call.
                    isCollecting = false;
                    // A non-200 status or an empty body shows the timeout message and does not
                    // invoke the callback.
                    if (status == 200 && !StringUtil.isEmptyString(results)) {
                        try {
                            JsonObjectWrapper resultJson = new JsonObjectWrapper(results);
                            String message = resultJson.optString("message");
                            int result = resultJson.optInt("result");
                            JsonArrayWrapper arrayWrapper = resultJson.optJSONArray("brandIds");
                            // The body's result field decides success, separately from the HTTP
                            // status. On 1, every id in brandIds is added to or removed from
                            // CollectManager according to cancel. The callback then receives
                            // (cancel, true) and the server message is shown.
                            if (result == 1) {
                                for (int i = 0; i < arrayWrapper.length(); i++) {
                                    String brandId = arrayWrapper.getStringOrEmpty(i);
                                    if (!cancel) {
                                        CollectManager.getInstance().addCollectedBrand(brandId);
                                    } else {
                                        CollectManager.getInstance().removeCollectedBrand(brandId);
                                    }
                                }
                                colllectCallbackOperation.dealWithDoCollectRes(cancel, true);
                                showToast(message);
                            } else {
                                // On any other result only the server message is shown; the
                                // callback is not invoked.
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // A parse error is only printed: no toast and no callback.
                            e.printStackTrace();
                        }
                    } else {
                        showToast(mContext.getResources().getString(StringResources.label_net_timeout));
                    }
                }
            }, request);
        } else {
            // Users who are not logged in are sent to the login flow instead, and no request is
            // made.
            SchemeHelper.login(mContext, 176);
        }
    }

    @Override
    public void queryCollectState(final String id, String type, final boolean isFromCollectOperation, final QueryCallbackOperation queryCallbackOperation) {
        // Without a logged-in user or with a null id, the query returns "not collected" at once
        // (see the else branch below) and sends no request.
        if (Tao800Application.isUserLoggedIn() && id != null) {
            // An overlapping query is dropped and its callback is never invoked.
            if (isGettingCollect)
                return;
            RequestParams4 params = new RequestParams4();
            String network =NetworkUtils.getNetwork().GET_BRAND_IS_COLLECTED_NEW;
            params.put("ids",id);
            params.put("brand_type", type);
            HttpRequester request = new HttpRequester();
            isGettingCollect = true;
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParamsString(), network), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String results) {
                    isGettingCollect = false;
                    if (status == 200 && !StringUtil.isEmptyString(results)) {
                        try {
                            JSONObject resultJson = new JSONObject(results);
                            // This status comes from the JSON body and is separate from the HTTP
                            // status checked above.
                            int resultStatus = resultJson.optInt("status");
                            JSONArray array = resultJson.optJSONArray("favorite_ids");
                            String brandId;
                            boolean isCollected = false;
                            if (resultStatus == 200) {
                                if (array != null) {
                                    // The brand counts as collected if any entry equals id
                                    // exactly. For example, id "12" with favorite_ids ["5","12"]
                                    // gives true; a missing array gives false.
                                    for (int i = 0; i < array.length(); i++) {
                                        brandId = array.optString(i);
                                        if (id.equals(brandId)) {
                                            isCollected = true;
                                        }
                                    }
                                }
                                // The caller's flag is passed back unchanged as the second
                                // argument, so the callback can tell whether a collect step should
                                // follow this query.
                                if (isFromCollectOperation) {
                                    queryCallbackOperation.dealWithQueryRes(isCollected, IBrandHeaderIntroduceModel.DO_NEED_COLLECT_AFTER_QUERY);
                                } else {
                                    queryCallbackOperation.dealWithQueryRes(isCollected,IBrandHeaderIntroduceModel.DON_NOT_NEED_COLLECT_AFTER_QUERY);
                                }

                            } else {
                                // A body status other than 200 is reported as not collected, with
                                // no follow-up collect.
                                queryCallbackOperation.dealWithQueryRes(false, IBrandHeaderIntroduceModel.DON_NOT_NEED_COLLECT_AFTER_QUERY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is reported as not collected, with no follow-up
                            // collect.
                            queryCallbackOperation.dealWithQueryRes(false, IBrandHeaderIntroduceModel.DON_NOT_NEED_COLLECT_AFTER_QUERY);
                        }
                    } else {
                        // An HTTP failure or an empty body is logged and reported as not
                        // collected.
                        LogUtil.d("dev-new-brand-header", "querying collect state");
                        queryCallbackOperation.dealWithQueryRes(false, IBrandHeaderIntroduceModel.DON_NOT_NEED_COLLECT_AFTER_QUERY);
                    }
                }
            }, request);
        } else {
            queryCallbackOperation.dealWithQueryRes(false, IBrandHeaderIntroduceModel.DON_NOT_NEED_COLLECT_AFTER_QUERY);
        }

    }

    private void showToast(String msg) {
        CommonUtils2.showToast(mContext, msg);
    }
}
