/*
 * Continues MessageListLoader's work once XMPP login info arrives. On a "_200" response with data,
 * it parses XmppInfo with Gson, applies it, and copies the jid, token and IM token into the
 * activity. It then saves the raw response through the IM content provider and runs the shop and
 * service loads on the loader's list. Other codes and parse failures show error type 0.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.net.Uri;

import com.google.gson.Gson;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.model.XmppInfo;

import java.util.List;

import unnamed.JsonObjectWrapper;
import unnamed.LoadCallback;
import unnamed.XmppChatManager;

public class XmppLoginCallback implements LoadCallback {
    final MessageListLoader loader;
    private final List items;

    public XmppLoginCallback(MessageListLoader loader, List items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public boolean onCallBackData(int arg0, Object extraData, Object responseData, unnamed.JsonObject2 header, long arg4) {
        // A null response does nothing and is still reported as handled (true).
        if (responseData != null) {
            try {
                final JsonObjectWrapper json = new JsonObjectWrapper(responseData.toString());
                if (json.has("data") && "_200".equals(json.getString("responsecode"))) {
                    Gson gson = new Gson();
                    XmppInfo xmppInfo = gson.fromJson(json.getString("data"), XmppInfo.class);

                    XmppChatManager.applyXmppInfo(xmppInfo);
                    XmppInfo.LoginInfoBean mLoginInfo = xmppInfo.getLoginInfo();
                    loader.activity.userJid = mLoginInfo.getUserjid();
                    loader.activity.userToken = mLoginInfo.getToken();
                    loader.activity.imToken = mLoginInfo.getIm_token();

                    Application.getInstance().getContentResolver()
                            .call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_set_user_info", responseData.toString(), null);

                    // 重新加载操作
                    loader.loadRecentContacts(items);
                    // These loads append to the same list object that doInBackground returns.
                    loader.loadServerMessages(items);
                } else {
                    loader.activity.showLoadError(0);
                }
            } catch (Exception e) {
                loader.activity.showLoadError(0);
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean onCallBackErr(int arg0, Object arg1) {
        // Request errors show error type 0 and return false.
        loader.activity.showLoadError(0);
        return false;
    }
}
