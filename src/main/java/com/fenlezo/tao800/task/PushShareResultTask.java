/*
 * Queries the quit-share points record once and caches its count in preferences under
 * "exit_push_share_record". execute returns at once when a positive count is stored, so after a
 * non-zero response the request is not sent again, while a zero count or a failed request leaves
 * it to be retried on the next call. The request carries the cookie stored for
 * ParamBuilder.DOMAIN, and the callback parses only a status-200 response with a non-null body.
 */
package com.fenlezo.tao800.task;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;

import org.json.JSONObject;

/**
 * 查询退出分享的积分记录，并保存记录条数
 */
public class PushShareResultTask {
    public void execute() {
        // A value above zero means a record was already found and nothing more is fetched.
        int quite_share_record = PreferencesUtils.getInteger("exit_push_share_record");
        if (quite_share_record > 0)
            return;
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(getUrl(), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                if (statusCode == 200) {
                    try {
                        LogUtil.d("积分记录--------------------> result = " + result);
                        if (!StringUtil.isNull(result)) {
                            JSONObject quiteShareObject = new JSONObject(result);
                            LogUtil.debug("share_task", "quiteShare result: " + result);
                            // optInt gives 0 when "count" is absent or not numeric, so such a
                            // response stores 0 and does not block later calls.
                            int count = quiteShareObject.optInt("count");
                            PreferencesUtils.putInteger("exit_push_share_record", count);
                        }
                    } catch (Exception e) {
                        LogUtil.w(e);
                    }
                }

            }
        }, requester);
    }

    private String getUrl() {
        String url = "";
        // Fixed query: type 0, first page, 45 per page, rule quit_share.
        url = Tao800API.getNetwork().INTEGRATION_ZKEY_HISTORY + "?type=0&page=1&per_page=45&rule=quit_share";
        LogUtil.debug("share_task", "url = " + url);
        return url;
    }
}
