/*
 * Defines the string keys under which the IM launch helpers store Intent and Bundle extras;
 * IMUtils extends this class so its helpers can use the keys without a class prefix. Only the key
 * string reaches the started screen. Renaming a constant is therefore harmless, but changing a
 * value breaks any reader that still uses the old string. No code here runs at startup; every
 * member is a compile-time constant.
 */
package com.fenlezo.zhe800.framework.im;

public class IMExtra {

    public static final String EXTRA_HIDE_LOGOUT = "hideLogout";

    public static final String EXTRA_DEAL_ID = "dealid";
    
    public static final String EXTRA_DEAL_SALEBEFORE = "extra_deal_salebefore";

    public static final String EXTRA_IMAGE_URL_SI1 = "image_url_si1";

    public static final String EXTRA_SHORT_TITLE = "shortTitle";
    public static final String  EXTRA_FPRICE="fprice";

    public static final String EXTRA_WAP_URL = "wap_url";

    public static final String EXTRA_ZID = "zid";

    public static final String EXTRA_MAIN_JID = "mainJid";

    public static final String EXTRA_BUS_UID = "busUid";

    public static final String EXTRA_NAME = "name";

    /**
     * Distinct from EXTRA_CHATFOR further down: in IMUtils this key is written only by the
     * Contact-based invokeSeller, while the service and wait helpers write their int under
     * EXTRA_CHATFOR.
     */
    public static final String EXTRA_CHAT_FOR = "chatFor";

    public static final String EXTRA_PUSH = "push";

    public static final String EXTRA_LOST_LINE_MESSAGE_CONTACT = "lostLineMessageContact";

    public static final String EXTRA_JSON = "json";

    public static final String EXTRA_REQUEST_CODE = "requestCode";

    public static final String EXTRA_JID = "jid";

    public static final String EXTRA_USER_JID = "userJid";

    public static final String EXTRA_BUYER_NAME = "buyerName";

    public static final String EXTRA_CODE = "code";

    public static final String EXTRA_SHOP = "shop";

    public static final String EXTRA_SERVICE_MESSAGE_BUYER = "im_service_message_buyer";

    public static final String EXTRA_SELLER_BUS_UID = "seller_busUid";

    public static final String EXTRA_SELLER = "seller";

    public static final String EXTRA_DEAL = "deal";

    public static final String EXTRA_SOURCE = "source";

    public static final String EXTRA_GROUP_ID = "group_id";

    public static final String EXTRA_ORDER_INFO = "orderInfo";

    public static final String EXTRA_POS_TYPE = "posType";

    public static final String EXTRA_POS_VALUE = "posValue";

    public static final String EXTRA_IS_JUMP_SMART = "isJumpSmart";

    public static final String EXTRA_DATA = "data";

    /**
     * IMUtils also stores this string as the value under its own key, so whenever a helper sets
     * the extra it carries the key text itself rather than a boolean.
     */
    public static final String EXTRA_IS_FROM_H5_SMART = "isFromH5Smart";
    public static final String EXTRA_IS_FROM_USER_CENTER = "isFromUserCenter";

    public static final String EXTRA_CHANNEL = "im_channel";

    public static final String EXTRA_IS_FROM_THROUGH_CONNECTION = "isFromThroughConnection";

    public static final String EXTRA_IS_SERVER = "isServer";

    public static final String EXTRA_CHATFOR = "extra_chatfor";

    public static final String EXTRA_PHOTO_PATH = "photo_path";

    public static final String EXTRA_PHOTO_PATH_FROM_NET = "photo_path_from_net";

    public static final String EXTRA_LOAD_TYPE = "load_type";
    
    public static final String EXTRA_CHAT_FOR_OBJ = "ChatForObj";

    public static final String EXTRA_URL = "url";


}
