/*
 * Represents one message-center reminder parsed from JSON. The constructor reads the raw fields,
 * then initMessage unpacks title and message from content when content is itself a JSON object,
 * and then it builds key_id and the formatted time text. initMessage needs content to be set
 * first, so that order must hold.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpireRemindMessage {
    public String group;
    public String message;
    public String title;

    public String id;
    public String timestamp;
    public String content;
    public String mtype;
    public String key_id;
    public int state;
    private String msgTimeText;//对时间格式化后的时间

    public ExpireRemindMessage() {
    }

    public ExpireRemindMessage(JSONObject messageJson) throws JSONException {

        id = messageJson.optString("id");
        timestamp = messageJson.optString("timestamp");
        mtype = messageJson.optString("mtype");
        content = messageJson.optString("content");
        state = messageJson.optInt("state");
        initMessage();
        // Joins type and id, e.g. mtype "3" and id "15" give "3_15".
        key_id = mtype + "_" + id;
        msgTimeText = DateUtil.handleMsgCenterDate(timestamp);
    }

    /**
     * Strips at most one quote from each end, then parses only text wrapped in braces; e.g.
     * "{"title":"A"}" becomes {"title":"A"} and sets title to A. A parse failure is logged and
     * leaves title and message null.
     */
    private void initMessage() {
        try {
            if (!Tao800Util.isNull(content)) {
                String cotentCopy = content;
                if (cotentCopy.startsWith("\"")) {
                    cotentCopy = cotentCopy.substring(1, cotentCopy.length());
                }
                if (cotentCopy.endsWith("\"")) {
                    cotentCopy = cotentCopy.substring(0, cotentCopy.length() - 1);
                }
                if (cotentCopy.startsWith("{") && cotentCopy.endsWith("}")) {
                    JSONObject obj = new JSONObject(cotentCopy);
                    this.title = obj.optString("title");
                    this.message = obj.optString("message");
                }
            }
        } catch (JSONException e) {
            LogUtil.w(e);
        }

    }

    public String getMsgTimeText() {
        return msgTimeText;
    }
}
