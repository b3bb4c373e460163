/*
 * Models one message: it reads id, timestamp, type, content and state from JSON, builds a
 * formatted time text and a prefixed key, then parses content into the single template class
 * matching mtype, t1 to t5. The getters for delete id, model id, link and group bottom text switch
 * on mtype and read from that template, so they rely on the matching template having been built.
 * MessageGroup uses getTimeForGroup and getBottomForGroup to summarise a group.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;
import java.util.List;

import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.JsonObjectWrapper;

public class NewMessage implements Serializable {

    public String mtype, id, timestamp, content, key_id;

    public String msgTimeText;
    public int state;

    public static final String TYPE_TEMPLATE_ONE = "t1";
    public static final String TYPE_TEMPLATE_TWO = "t2";
    public static final String TYPE_TEMPLATE_THREE = "t3";
    public static final String TYPE_TEMPLATE_FOUR = "t4";
    public static final String TYPE_TEMPLATE_FIVE = "t5";


    /**
     * Parsing sets only the field matching mtype; the others stay null, so getT2 returns null for
     * a t1 message.
     */
    public MsgTemplate1 t1;
    public MsgTemplate2 t2;
    public MsgTemplate3 t3;
    public MsgTemplate4 t4;
    public MsgTemplate5 t5;

    /**
     * Leaves every field null; the getters that switch on mtype throw NullPointerException until
     * mtype is set.
     */
    public NewMessage() {

    }

    public NewMessage(JsonObjectWrapper object) throws Exception {

        id = object.optString("id");
        timestamp = object.optString("timestamp");
        mtype = object.optString("mtype");
        content = object.optString("content");
        state = object.optInt("state");
        //加前缀的key
        key_id = mtype + "_" + id;
        // Formatted display time; the raw timestamp is kept separately and is what getTimeForGroup
        // returns.
        msgTimeText = DateUtil.formatMessageTime(timestamp);
        initMsgTemplate();
    }

    /**
     * Returns early with no template when mtype or content is empty, leaving t1 to t5 all null;
     * otherwise builds exactly one template from content, and an unknown type builds none.
     */
    private void initMsgTemplate() {
        if (mtype.isEmpty()) {
            return;
        }
        if (CommonUtils2.isEmptyOrNull(content)) {
            return;
        }
        switch (mtype) {
            case TYPE_TEMPLATE_ONE:
                t1 = new MsgTemplate1(content);
                setObjectNull(t2, t3, t4, t5);
                break;
            case TYPE_TEMPLATE_TWO:
                t2 = new MsgTemplate2(content);
                setObjectNull(t1, t3, t4, t5);
                break;
            case TYPE_TEMPLATE_THREE:
                t3 = new MsgTemplate3(content);
                setObjectNull(t1, t2, t4, t5);
                break;
            case TYPE_TEMPLATE_FOUR:
                t4 = new MsgTemplate4(content);
                setObjectNull(t1, t2, t3, t5);
                break;
            case TYPE_TEMPLATE_FIVE:
                t5 = new MsgTemplate5(content);
                setObjectNull(t1, t2, t3, t4);
                break;
            default:
                setObjectNull(t1, t2, t3, t4, t5);
                break;
        }
    }

    public static void setObjectNull(Object... objects) {
        for (Object obj : objects) {
        }
    }

    public String getContent() {
        return content;
    }

    public String getDelId() {
        // For t5 the delete id is the comma-joined item ids from getIds, such as "7,9"; every
        // other type uses the message's own id.
        return mtype.equals(TYPE_TEMPLATE_FIVE) ? getT5().getIds() : id;
    }

    public String getKey_id() {
        return key_id;
    }

    public String getModelId() {
        // Returns the messageid stored inside the template, which can differ from the outer id.
        // For t5 it is the first item's, and getObjects turns an empty list into a placeholder
        // with an empty id. Unknown types give "".
        switch (mtype) {
            case TYPE_TEMPLATE_ONE:
                return getT1().getId();

            case TYPE_TEMPLATE_TWO:
                return getT2().getId();

            case TYPE_TEMPLATE_THREE:
                return getT3().getId();

            case TYPE_TEMPLATE_FOUR:
                return getT4().getId();

            case TYPE_TEMPLATE_FIVE:
                return getT5().getObjects().get(0).getMessageId();

            default:
                return "";
        }
    }

    public String getMsgTimeText() {
        return msgTimeText;
    }

    public String getMtype() {
        return mtype;
    }

    public String getSchemeUrl() {
        // Prefers scheme_url and falls back to h5_url only when the scheme is exactly empty; a
        // null scheme is returned as it is. Unknown types give "".
        String schemeUrl = "";
        switch (mtype) {
            case TYPE_TEMPLATE_ONE:
                schemeUrl = getT1().getScheme_url();
                if ("".equals(schemeUrl)) {
                    schemeUrl = getT1().getH5_url();
                }


                break;
            case TYPE_TEMPLATE_TWO:
                schemeUrl = getT2().getScheme_url();
                if ("".equals(schemeUrl)) {
                    schemeUrl = getT2().getH5_url();
                }

                break;
            case TYPE_TEMPLATE_THREE:
                schemeUrl = getT3().getScheme_url();
                if ("".equals(schemeUrl)) {
                    schemeUrl = getT3().getH5_url();
                }

                break;
            case TYPE_TEMPLATE_FOUR:
                schemeUrl = getT4().getScheme_url();
                if ("".equals(schemeUrl)) {
                    schemeUrl = getT4().getH5_url();
                }
                break;
            case TYPE_TEMPLATE_FIVE:

                List<MsgTemplate5.Item> t5Items = getT5().getObjects();
                if (t5Items.size() > 0) {
                    schemeUrl = t5Items.get(0).getSchemeUrl();
                    if ("".equals(schemeUrl)) {
                        schemeUrl = t5Items.get(0).getH5Url();
                    }
                }

                break;
            default:
                break;

        }
        return schemeUrl;
    }

    //消息组 bottomText
    public String getBottomForGroup() {
        // Unknown types keep this empty default; t1 gives its subtitle and t2 to t4 give their
        // description.
        String templateText = "";
        switch (mtype) {
            case TYPE_TEMPLATE_ONE:
                MsgTemplate1 t1 = getT1();
                templateText = t1.getSub_title();
                break;
            case TYPE_TEMPLATE_TWO:
                MsgTemplate2 t2 = getT2();
                templateText = t2.getDescription();
                break;
            case TYPE_TEMPLATE_THREE:

                MsgTemplate3 t3 = getT3();
                templateText = t3.getDescription();

                break;
            case TYPE_TEMPLATE_FOUR:
                MsgTemplate4 t4 = getT4();
                templateText = t4.getDescription();
                break;
            case TYPE_TEMPLATE_FIVE: //取objects第一个条目的subtitle

                List<MsgTemplate5.Item> t5Items = getT5().getObjects();
                templateText = t5Items.get(0).getSubTitle();
                break;
            default:

                break;
        }
        return templateText;
    }

    //消息组 时间
    public String getTimeForGroup() {
        // Returns the raw timestamp, not the formatted msgTimeText.
        String time = "";
        time = timestamp;
        return time;
    }

    public int getState() {
        return state;
    }

    public MsgTemplate1 getT1() {
        return t1;
    }

    public MsgTemplate2 getT2() {
        return t2;
    }

    public MsgTemplate3 getT3() {
        return t3;
    }

    public MsgTemplate4 getT4() {
        return t4;
    }

    public MsgTemplate5 getT5() {
        return t5;
    }

    public String getTimestamp() {
        return timestamp;
    }


}
