package com.fenlezo.zhe800.im.model.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of im/chatMessage/v3/offlineMessageCount: the retry limit ("2") and retry count ("3")
 * the client applies before refreshing its contacts.
 */
public class OfflineMsgCountResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("2")
        public int _$2;
        @SerializedName("3")
        public int _$3;

        public int get_$2() {
            return _$2;
        }

        public int get_$3() {
            return _$3;
        }
    }
}
