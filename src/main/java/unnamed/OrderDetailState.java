/*
 * Builds a remark state from a JSON wrapper by copying each key only when it is present, so an
 * absent key leaves its field null or at its preset array. The two placeholder keys hold JSON
 * array text inside a string and are parsed into two-slot arrays, each under its own try so a bad
 * value there does not stop the later keys; timeValues is read as a real JSON array. Any other
 * exception ends parsing and keeps whatever was set before it. The getters hand back the fields
 * themselves, arrays included.
 */
package unnamed;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.Arrays;

/**
 * 订单详情页面的备注状态
 */

public class OrderDetailState {

    public String copyWriter;
    public String copyWriterRemark;

    /**
     * Kept as the raw string from the JSON; nothing here turns it into a number.
     */
    public String countDownMinutesDelta;
    public String[] remarkPlaceholderContents = new String[]{"",""};  /** 备注内容占位符 **/
    /**
     * Two empty slots like the array above; parsed entries overwrite them by position and unfilled
     * slots stay empty.
     */
    public String[] remarkDetailPlaceholderContents = new String[]{"",""};
    public String remarkDetail;
    public String urlCopyWriter;
    public String url;
    public String limitTime;
    public String detailTemplate;
    /**
     * Starts as an empty array rather than null, and the constructor only ever replaces it with a
     * new array.
     */
    public String[] timeValues = new String[0];
    public String stateTitle;
    public String tipsText;
    public String tipsUrl;

    public OrderDetailState(JsonObjectWrapper jsonObject) {

        // With a null wrapper every field keeps its default.
        if (jsonObject != null) {
            // An exception here skips every key after the one that failed; keys read before it
            // stay set.
            try {
                if (jsonObject.has("copyWriter")) {
                    copyWriter = jsonObject.optString("copyWriter");
                }
                if (jsonObject.has("copyWriterRemark")) {
                    copyWriterRemark = jsonObject.optString("copyWriterRemark");
                }

                if (jsonObject.has("countDownMinutesDelta")) {
                    countDownMinutesDelta = jsonObject.optString("countDownMinutesDelta");
                }
                // The value must be a non-empty string whose text is itself a JSON array, such as
                // ["a","b"], which is parsed again below.
                if (jsonObject.has("remarkPlaceholderContent") && !StringUtil.isEmptyString(jsonObject.optString("remarkPlaceholderContent"))) {
                    try {
                        JsonArrayWrapper jsonArray = new JsonArrayWrapper( jsonObject.optString("remarkPlaceholderContent"));
                        for (int i=0;i<jsonArray.length();i++){
                            // Writes by position into the two-slot array, so entry 0 lands in slot
                            // 0 and entry 1 in slot 1; a third entry would index past the array
                            // and end the loop through the catch below.
                            remarkPlaceholderContents[i] = jsonArray.getStringOrEmpty(i);
                        }
                    } catch (Exception e) {
                        LogUtil.d("order_orderDetailState", "remarkPlaceholderContent ");
                        e.printStackTrace();
                    }
                }
                if (jsonObject.has("remarkDetail")) {
                    remarkDetail = jsonObject.optString("remarkDetail");
                }
                // Same form as remarkPlaceholderContent: a string holding JSON array text, copied
                // into the two slots of remarkDetailPlaceholderContents.
                if (jsonObject.has("remarkDetailPlaceholderContent") && !StringUtil.isEmptyString(jsonObject.optString("remarkDetailPlaceholderContent"))) {
                    try {
                        JsonArrayWrapper jsonArray = new JsonArrayWrapper( jsonObject.optString("remarkDetailPlaceholderContent"));
                        for (int i=0;i<new JsonArrayWrapper( jsonObject.optString("remarkDetailPlaceholderContent")).length();i++){
                            remarkDetailPlaceholderContents[i] = jsonArray.getStringOrEmpty(i);
                        }
                    } catch (Exception e) {
                        LogUtil.d("order_orderDetailState", "remarkDetailPlaceholderContent ");
                        e.printStackTrace();
                    }
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.optString("url");
                }
                if (jsonObject.has("urlCopyWriter")) {
                    urlCopyWriter = jsonObject.optString("urlCopyWriter");
                }
                if (jsonObject.has("limitTime")) {
                    limitTime = jsonObject.optString("limitTime");
                }
                if (jsonObject.has("detailTemplate")) {
                    detailTemplate = jsonObject.optString("detailTemplate");
                }
                // The values fill the {time} gaps of detailTemplate in order.
                if (jsonObject.has("timeValues")) {
                    // Unlike the placeholder keys, this value is taken as a JSON array directly;
                    // the null check covers a value that is not one.
                    JsonArrayWrapper values = jsonObject.optJSONArray("timeValues");
                    if (values != null) {
                        // Sized to the parsed array, so three entries give a three-element array,
                        // replacing the empty default.
                        timeValues = new String[values.length()];
                        for (int i = 0; i < values.length(); i++) {
                            timeValues[i] = values.getStringOrEmpty(i);
                        }
                    }
                }
                if (jsonObject.has("stateTitle")) {
                    stateTitle = jsonObject.optString("stateTitle");
                }
                if (jsonObject.has("tipsText")) {
                    tipsText = jsonObject.optString("tipsText");
                }
                if (jsonObject.has("tipsUrl")) {
                    tipsUrl = jsonObject.optString("tipsUrl");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String getCopyWriter() {
        return copyWriter;
    }

    public String getCopyWriterRemark() {
        return copyWriterRemark;
    }

    public String getCountDownMinutesDelta() {
        return countDownMinutesDelta;
    }

    /**
     * Returns the internal array itself, so writing into the result changes this state.
     */
    public String[] getRemarkPlaceholderContents() {
        return remarkPlaceholderContents;
    }


    public String getUrl() {
        return url;
    }

    public String getUrlCopyWriter() {
        return urlCopyWriter;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getDetailTemplate() {
        return detailTemplate;
    }

    public String[] getTimeValues() {
        // The internal array, never null: either the empty default or the one built from
        // timeValues.
        return timeValues;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public String getTipsText() {
        return tipsText;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }



    @Override
    public String toString() {
        return "OrderDetailState{" +
                "copyWriter='" + copyWriter + '\'' +
                ", copyWriterRemark='" + copyWriterRemark + '\'' +
                ", countDownMinutesDelta='" + countDownMinutesDelta + '\'' +
                ", remarkPlaceholderContent=" + Arrays.toString(remarkPlaceholderContents) +
                ", remarkDetailPlaceholderContent=" + Arrays.toString(remarkDetailPlaceholderContents) +
                ", remarkDetail='" + remarkDetail + '\'' +
                ", urlCopyWriter='" + urlCopyWriter + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
