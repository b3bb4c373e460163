/*
 * Handles the server reply to the add or edit post that SimpleEditAddressActivity.saveAddress
 * sends. On a 200 reply whose ret is "0", it sets the record's id, puts it in the result intent
 * and finishes the activity. On any other ret it either toasts the server's msg or, when
 * isShowDialog is true, fills the activity's shared confirm dialog. The positive button of that
 * dialog resends the same address and mode through AddressSaveDialogListener.
 */
package com.fenlezo.zhe800.address;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.JsonResponse;
import unnamed.LoadingDialog;
import unnamed.ToastUtil;
import unnamed.LoginHelper;

public class AddressSaveCallback implements NetworkWorker.ICallback {

    public final SimpleEditAddressActivity activity;
    public final LoadingDialog loadingDialog;
    public final ReceiveAddressInfo info;
    /**
     * Style passed to saveAddress (0 add, 1 or 2 edit). The dialog listener resends with this same
     * value.
     */
    public final int mode;

    public AddressSaveCallback(SimpleEditAddressActivity paramSimpleEditAddressActivity, LoadingDialog paramLoadingDialog, ReceiveAddressInfo paramReceiveAddressInfo, int paramInt) {
        this.activity = paramSimpleEditAddressActivity;
        this.loadingDialog = paramLoadingDialog;
        this.info = paramReceiveAddressInfo;
        this.mode = paramInt;
    }

    @Override
    public void onResponse(int type, String result) {
        LogUtil.d("---------------------" + result);
        // The loading dialog is dismissed only while the activity is not finishing. Every reply
        // path runs after this step, so the dialog is cleared before any toast or finish.
        if (!this.activity.isFinishing()) {
            this.loadingDialog.dismiss();
        }
        // When LoginHelper.handleResponse returns true, the reply is handled there and nothing
        // below runs.
        if (LoginHelper.handleResponse(this.activity, type, result)) {
            return;
        }
        if ((type == 200) && (!TextUtils.isEmpty(result))) {
            try {
                JsonResponse resultJson = new JsonResponse(result);
                String ret = resultJson.optString("ret");
                if ("0".equals(ret)) {
                    String style = SimpleEditAddressActivity.getRequestStyle(activity) == 0 ? "新建用户地址成功" : "更新地址成功";
                    ToastUtil.showToast(this.activity, style);
                    // A new address (style 0) takes its id from the server's "data" field. An edit
                    // keeps the id of the address the screen was launched with.
                    if (SimpleEditAddressActivity.getRequestStyle(activity) == 0) {
                        info.id = resultJson.optString("data");
                    } else {
                        info.id = SimpleEditAddressActivity.getAddressInfo(activity).id;
                    }
                    Intent localIntent = new Intent();
                    localIntent.putExtra("address", info);

                    if (SimpleEditAddressActivity.isDefaultChanged(activity)) {
                        localIntent.putExtra("isDefaultAddressChanged", SimpleEditAddressActivity.isDefaultAddressChangedNow(activity));
                    }
                    // The result code is 101010 when the caller asked for a direct close.
                    // Otherwise it is -1, which is Activity.RESULT_OK.
                    if (SimpleEditAddressActivity.isNeedDirectClose(activity)) {
                        activity.setResult(101010, localIntent);
                    } else {
                        activity.setResult(-1, localIntent);
                    }
                    activity.finish();
                } else {
                    boolean isShowDialog = resultJson.optBoolean("isShowDialog");
                    if (!isShowDialog) {
                        if (TextUtils.isEmpty(resultJson.optString("msg"))) {
                            ToastUtil.showToast(this.activity, SimpleEditAddressActivity.getRequestStyle(activity) == 0 ? "保存失败,请重试" : "保存失败,请重试");
                        } else {
                            ToastUtil.showToast(this.activity, resultJson.optString("msg"));
                        }
                    } else {
                        String msg = resultJson.optString("msg");
                        JsonResponse data = resultJson.optJSONObject("data");
                        // The dialog's message comes from msg, and its button labels come from the
                        // data object's continueTxt and cancelTxt.
                        activity.confirmDialog.setContent("", "", msg, data.optString("continueTxt"), data.optString("cancelTxt"));
                        activity.confirmDialog.setListener(new AddressSaveDialogListener(this));
                        activity.confirmDialog.show();
                        return;
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }
}
