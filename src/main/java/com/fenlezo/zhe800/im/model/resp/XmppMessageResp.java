/*
 * Maps the answer to a history query through data.results, one row per stored message. Each row
 * keeps its time as text in the stated pattern, the message body, the stanza id, and the sender
 * and accepter. Sender and accepter are beans that carry only a jid, so who sent a row is known
 * only by comparing jids.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

/**
 * Answer of im/chatMessage/queryMessage and queryGroupMessage: history rows with their time
 * ("yyyy-MM-dd HH:mm:ss"), body, stanza id and the sender's and accepter's jids.
 */
public class XmppMessageResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            public String createtime;
            public String message;
            public String msgId;
            public UserBean sender;
            public UserBean accepter;

            public String getCreatetime() {
                return createtime;
            }

            public String getMessage() {
                return message;
            }

            public String getMsgId() {
                return msgId;
            }

            public UserBean getSender() {
                return sender;
            }

            public UserBean getAccepter() {
                return accepter;
            }

            public static class UserBean {
                /**
                 * A row with no sender or accepter leaves that field null, so check it before
                 * reading userjid.
                 */
                public String userjid;

                public String getUserjid() {
                    return userjid;
                }
            }
        }
    }
}
