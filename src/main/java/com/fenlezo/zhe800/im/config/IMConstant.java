package com.fenlezo.zhe800.im.config;

import java.util.regex.Pattern;

/**
 * IM constants: message send states (stored as ordinals), where an evaluation was opened from,
 * and the patterns for emoticon tokens ("[emo:xxxx]") and product links in message bodies.
 */
public class IMConstant {
    /** An emoticon token in a message body. */
    public static final Pattern sEMO_PATTERN = Pattern.compile("\\[emo:[^\\[\\]]+\\]");
    /** The number inside an emoticon token. */
    public static final Pattern sNUM_PATTERN = Pattern.compile("\\d+");
    /** A message that is a product page link. */
    public static final Pattern sPRODUCT_URL_PATTERN =
            Pattern.compile("^https?://[\\w.-]+/\\S*(detail|deal)\\S*$");
    /** The product id (or zid) inside a product link. */
    public static final Pattern sPRODUCT_ID_PATTERN =
            Pattern.compile("(?<=detail/|[?&]id=|[?&]zid=|[?&]dealId=)\\w+");

    /** Send state of a message; stored as the ordinal, so the order stays. */
    public enum MsgStatus {
        SENDING, SUCCESS, ERROR, ACK_SUCCESS
    }

    /** Where a seller evaluation was opened from. */
    public enum SellerEvaluateType {
        PANEL, CHAT_AUTO, TAB, ASK_COMMENT_AUTO
    }

    /** Where a customer-service evaluation was opened from. */
    public enum ServiceEvaluateType {
        EXIT, EVALUATE_CLICK, ASK_COMMENT_AUTO, PANEL, END_SERVICE
    }
}
