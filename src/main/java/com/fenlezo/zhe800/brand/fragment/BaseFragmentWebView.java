/*
 * Serves named requests from the page shown in mWebView; each handler takes a JSON string and the
 * name of a JavaScript callback. Handlers parse the JSON with JsonObjectWrapper and act natively:
 * they close activities, show dialogs or a loading bar, open pages and show toasts. Handlers that
 * reply pass a string to nativeCallBackJs, which runs the callback in mWebView on the UI thread.
 * Dialog requests become TipDialogTask or TipDialogWithTitleTask runnables that share the one
 * mChooseDialog, and their listeners reply "0" or "1". Parse failures are caught and printed, so a
 * malformed request is dropped rather than thrown to the caller.
 */
package com.fenlezo.zhe800.brand.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.fragments.FaceBaseFragment;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ConfirmDialog;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.WebViewUtil;
import unnamed.H5InteractionUtil;
import unnamed.ListUtil;
import unnamed.JsonArrayWrapper;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.LoadingDialog3;
import unnamed.RequestParams4;

/**
 * The fragment overrides just return fixed values; the real work is in the request handlers
 * further down.
 */
public class BaseFragmentWebView extends FaceBaseFragment {

    public String mCurrentUrl;
    /**
     * One confirm dialog shared by both dialog tasks. It is created lazily on first use and then
     * reused, and its content and listener are replaced on every request.
     */
    public ConfirmDialog mChooseDialog;
    /**
     * WebView into which nativeCallBackJs loads callback scripts; it must be set before any
     * handler replies.
     */
    public CommonWebView mWebView;

    /**
     * Callback name recorded by view_didappear; a later call replaces it.
     */
    public String mDisplayCallBackMethod;
    public String addressId = "";
    public String reloadAddressUrl;
    public boolean isBackReload;
    public String backReloadUrl;

    public boolean isNeedRefresh = false;

    /**
     * Created on the first loadingbar call and reused by later show and hide commands.
     */
    public LoadingDialog3 progressDialog;


    @Override
    public void setOnTop(boolean isOnTop) {

    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null, so this fragment supplies no view of its own.
        return null;
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    /**
     * 关闭指定个数的webactivity
     *
     * @param deleteNum int 要关闭的webactivity 个数
     */
    public void clearWebViewList(int deleteNum) {
        // Has two modes. -1 finishes every activity in Tao800Application.activityStack and then
        // drops the list itself. Any other count removes entries just below the top and leaves the
        // last one in place. Any exception is printed and swallowed.
        try {
            if (deleteNum == -1) {
                if (!ListUtil.isEmpty(Tao800Application.activityStack)) {
                    for (int i = 0; i < Tao800Application.activityStack.size(); i++) {
                        if (!Tao800Application.activityStack.get(i).isFinishing()) {
                            Tao800Application.activityStack.get(i).finish();
                        }
                    }
                }
                // After this, activityStack stays null until something assigns it again.
                Tao800Application.activityStack.clear();
                Tao800Application.activityStack = null;

            } else {
                if (!ListUtil.isEmpty(Tao800Application.activityStack)) {
                    // Each pass finishes and removes the entry at size-2. Example: stack [A,B,C,D]
                    // with deleteNum 2 closes C, leaving [A,B,D], then B, leaving [A,D]. A count
                    // of 0, or any negative count other than -1, does nothing. Once fewer than two
                    // entries remain, the remaining passes have no effect.
                    for (int i = 0; i < deleteNum; i++) {
                        if (Tao800Application.activityStack.size() >= 2) {
                            // finish is skipped for an activity already finishing, but the entry
                            // is removed from the list either way.
                            if (!Tao800Application.activityStack.get(Tao800Application.activityStack.size() - 2).isFinishing()) {
                                Tao800Application.activityStack.get(Tao800Application.activityStack.size() - 2).finish();
                            }
                            Tao800Application.activityStack.remove(Tao800Application.activityStack.size() - 2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定个数的webactivity
     *
     * @param json           String  webview 页面添加 json string 只是提供activity 个数 如 {"hisnum":2} 删除上两个页面
     * @param callBackMethod String  回调函数名称
     */
    public void destroy_history(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
                // A missing hisnum gives 0, which closes nothing; a hisnum of -1 closes every
                // activity in the stack.
                int removeNum = jsonObjectWrapper.has("hisnum") ? jsonObjectWrapper.optInt("hisnum") : 0;
                clearWebViewList(removeNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTipDialog(final String message, final String firstBtn, final String secondBtn, final String callBack) {
        // A dialog needs both text and a first button; without them the request is dropped
        // silently.
        if (StringUtil.isNullString(message) || StringUtil.isNullString(firstBtn)) {
            return;
        }
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise.
        getActivity().runOnUiThread(new TipDialogTask(this, secondBtn, message, firstBtn, callBack));
    }

    private void showTipDialogWhitTitle(final String title, final String message, final String firstBtn, final String secondBtn, final String callBack) {
        if (StringUtil.isNullString(message) || StringUtil.isNullString(firstBtn)) {
            return;
        }
        // Same path as showTipDialog, except the task also carries the title.
        getActivity().runOnUiThread(new TipDialogWithTitleTask(this, secondBtn, title, message, firstBtn, callBack));
    }

    /**
     * 弹窗
     */
    public void dialog(String json, final String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
                String content = jsonObjectWrapper.optString("content");
                String firBtn = "";
                String SecBtn = "";
                // One btn_txt entry gives only a first button; two or more use the first two and
                // ignore the rest. Without btn_txt, firBtn stays empty, so showTipDialog shows
                // nothing.
                if (jsonObjectWrapper.has("btn_txt")) {
                    JsonArrayWrapper jsonArray = jsonObjectWrapper.optJSONArray("btn_txt");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        if (jsonArray.length() == 1) {
                            firBtn = jsonArray.getString(0);
                        } else {
                            firBtn = jsonArray.getString(0);
                            SecBtn = jsonArray.getString(1);
                        }
                    }
                }
                // 弹窗
                showTipDialog(content, firBtn, SecBtn, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗
     */
    public void dialogv2(String json, final String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
                String content = jsonObjectWrapper.optString("content");
                String title = jsonObjectWrapper.optString("title");
                String firBtn = "";
                String SecBtn = "";
                // Button parsing is the same as in dialog; only the added title differs.
                if (jsonObjectWrapper.has("btn_txt")) {
                    JsonArrayWrapper jsonArray = jsonObjectWrapper.optJSONArray("btn_txt");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        if (jsonArray.length() == 1) {
                            firBtn = jsonArray.getString(0);
                        } else {
                            firBtn = jsonArray.getString(0);
                            SecBtn = jsonArray.getString(1);
                        }
                    }
                }
                // 弹窗
                showTipDialogWhitTitle(title, content, firBtn, SecBtn, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取提醒过的订单列表
     */
    public void get_alarmdealdata(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                int count = 0;
                // count stays 0 unless the user check passes and num is present; the deal ids for
                // that count are sent back to the page.
                if (Tao800Application.isUserOpen() && jsonObject.has("num")) {
                    count = jsonObject.optInt("num");
                }
                nativeCallBackJs(SellTipTable.getInstance().getDealIds(count), callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the page is still answered, with an empty JSON array.
            nativeCallBackJs("[]", callBackMethod);
        }
    }


    /**
     * 获取客户端信息
     */
    public void get_nativeinfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        // Replies only when a callback name is given; json is never read.
        if (!StringUtil.isNullString(callBackMethod)) {
            nativeCallBackJs(H5InteractionUtil.getAppInfoJson(), callBackMethod);
        }
    }


    /**
     * 获取支付方式
     */
    public void get_pay_message(String json, String callBackMethod) {
        // Ignores json and replies with a fixed set of parameters: platform, product, this app's
        // version name and the supported pay types, serialized by NetworkUtils.toJson.
        RequestParams4 params = new RequestParams4();
        params.put("platform_type", "Android");
        params.put("product_type", "zhe800");
        params.put("ver", Application.getInstance().getVersionName());

        params.put("pay_type", "alipayapp,weixinapp12,unionpayacpapp");
        nativeCallBackJs(NetworkUtils.toJson(params.getParams()), callBackMethod);
    }


    /**
     * 打开手机充值
     */
    public void goto_mobilerecharge(String json, String callBackMethod) {
        // Both arguments are ignored; only the current activity is passed on.
        H5InteractionUtil.onActivityStub(getActivity());
    }


    /**
     * 打开系统设置
     */
    public void goto_systemset(String json, String callBackMethod) {
        H5InteractionUtil.openAppSettings(getActivity());
    }


    /**
     * 显示或隐藏loading bar
     */
    public void loadingbar(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        if (StringUtil.isNullString(json)) {
            return;
        }
        // The dialog is created once and kept, so a later hide command dismisses the same
        // instance.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog3(getActivity());
        }
        try {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
            String cmd = jsonObjectWrapper.optString("cmd"); // cmd参数，show：显示loading界面;hide:隐藏loading界面
            String type = jsonObjectWrapper.optString("type"); // type参数，1：全屏阻止用户点击任意位置隐藏,0：点击非loading黑色界面之外隐藏
            String text = jsonObjectWrapper.optString("text"); // 文案
            // Only the cmd "show" shows the bar; any other value, including a missing cmd, hides
            // it.
            if ("show".equals(cmd)) {
                // Nothing is shown while the activity is finishing.
                if (!getActivity().isFinishing()) {
                    progressDialog.setText(StringUtil.isNullString(text) ? "" : text);
                    // A type of "1" makes the bar non-cancelable; every other value makes it
                    // cancelable.
                    if ("1".equals(type)) {
                        progressDialog.setCancelable(false);// 全屏阻止用户点击任意位置隐藏
                    } else {
                        progressDialog.setCancelable(true);//点击非loading黑色界面之外隐藏
                    }
                    progressDialog.show();
                }
            } else {
                if (progressDialog != null) {
                    if (!getActivity().isFinishing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面跳转 打开一个新的h5界面
     */
    public void loadpage(String json, String callBackMethod, int viewKey) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        LogUtil.d("loadpage json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
                String url = "";
                String title = "";
                // A missing url or title is passed on as an empty string; viewKey goes to the new
                // page unchanged.
                if (jsonObjectWrapper.has("url")) {
                    url = jsonObjectWrapper.optString("url");
                }
                if (jsonObjectWrapper.has("title")) {
                    title = jsonObjectWrapper.optString("title");
                }
                DealCommonWebViewActivity6_w3.invoke(getActivity(), url, title, viewKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param param 参数
     *              js通知
     **/
    public void nativeCallBackJs(final String param, final String callBackMethod) {

        // The reply is dropped when the activity is finishing, or when either the callback name or
        // the payload is empty.
        if (getActivity().isFinishing()) {
            return;
        }

        if (StringUtil.isNullString(callBackMethod) || StringUtil.isNullString(param)) {
            return;
        }
        // Builds a javascript: URL that calls the page function with the escaped payload as one
        // single-quoted string argument. Example: param 1 and callback onShow give javascript:
        // onShow('1').
        String url = "javascript: " + callBackMethod + "('" + StringUtil.escapeJsString(param) + "')";
        LogUtil.d("url == " + url);
        final String u = url;
        // The load runs on the UI thread, as WebView calls must.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.loadUrl(mWebView, u);
            }
        });
    }


    /**
     * 获取网络状态 1 wifi 2 net
     */
    public void network_status(String json, String callBackMethod) {
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        // Replies only while connected. It sends "1" when Tao800Application.appState is 1 and "2"
        // for any other state; nothing is sent when offline.
        if (NetworkMonitor.isConnectedCached()) {
            if (Tao800Application.appState == 1) {
                nativeCallBackJs("1", callBackMethod);// 有网络并且是wifi下回调1
            } else {
                nativeCallBackJs("2", callBackMethod);// 有网络并且是流量下回调2
            }
        }
    }


    /**
     * 打开图片浏览器
     */
    public void open_imagewidget(String jsonObj, String callBackMethod) {
        H5InteractionUtil.showImageGallery(getActivity(), jsonObj, callBackMethod);
    }

    /**
     * 支付回调
     *
     * @param callBackMethod 不需要回调
     */
    public void pay_status(String json, String callBackMethod) {
        // Only json is used, and no reply is sent.
        H5InteractionUtil.updatePaidStatus(json);
    }

    public void refresh(String json, String callBackMethod) {
        // Only logs the request; no refresh happens here.
        LogUtil.d("json = refresh" + json + ",callBackMethod = " + callBackMethod);
    }

    /**
     * 给出提示
     *
     * @param json 文本储存在text字段中; {"text":xxx}
     */
    public void toast(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
                String text = jsonObjectWrapper.optString("text");
                // Empty text shows no toast.
                if (!StringUtil.isNullString(text)) {
                    CommonUtils2.showToast(getActivity(), text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面曝光统计
     */
    public void tracklogs(String json, String callBackMethod) {
        H5InteractionUtil.reportExposure(getActivity(), json);
    }

    /**
     * 记录页面显示时要回调的函数名.
     */
    public void view_didappear(String json, String callBackMethod) {
        LogUtil.d("json = refresh" + json + ",callBackMethod = " + callBackMethod);
        // The callback is not invoked here; the name is only kept.
        mDisplayCallBackMethod = callBackMethod;
    }

    /**
     * Both arguments are ignored and nothing happens.
     */
    public void get_pay_isok(String json, String callBackMethod) {
    }

}
