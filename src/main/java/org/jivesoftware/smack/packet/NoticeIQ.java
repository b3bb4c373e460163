/*
 * IQ packet for the notice element in its namespace, carrying a notice type, a data string and an
 * optional acknowledgement id. The setters fill the three fields, and getIQChildElementBuilder
 * writes them out as XML. NoticeIQProvider builds instances from incoming XML but reads only the
 * type and the data.
 */
package org.jivesoftware.smack.packet;

import android.text.TextUtils;

public class NoticeIQ extends IQ {
    /**
     * Values of the notice's type element.
     */
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_CLEAR_NOTICE = "message-unread-clear";
    public static final String TYPE_BLACK_LIST_CHANGE = "blacklist-change";
    public static final String TYPE_STAR_MARK_CHANGE = "starmark-change";
    public static final String TYPE_MESSAGE_SYNC = "message-sync";
    public static final String TYPE_ZS_NEW_NOTICE = "zs-new-notice";
    public static final String TYPE_ZS_READ_NOTICE = "zs-read-notice";
    public static final String ELEMENT_NAME = "notice";
    public static final String NAMESPACE = "http://im.shop.example/notice";


    public String data;
    public String ackId;
    public String noticeType;

    public NoticeIQ() {
        super(ELEMENT_NAME, NAMESPACE);
    }

    public String getAckId() {
        return ackId;
    }

    public String getData() {
        return data;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Builds the child element by hand as a notice element holding type and data; a null
        // noticeType or data is appended by StringBuilder as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        sb.append("<type>").append(noticeType).append("</type>");
        sb.append("<data>").append(data).append("</data>");
        sb.append("</").append(ELEMENT_NAME).append(">");

        // The req element is added only when ackId is neither null nor empty. It lands after the
        // closing notice tag, so it sits beside notice rather than inside it; for example, ackId
        // 42 gives ...</notice><req id="42"></req>.
        if (!TextUtils.isEmpty(getAckId())) {
            sb.append("<req id=\"" + getAckId() + "\"></req>");
        }
        xml.append(sb.toString());
        return xml;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
