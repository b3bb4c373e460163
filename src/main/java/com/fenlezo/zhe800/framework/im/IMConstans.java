/*
 * Collects the IM module's shared constants: default XMPP host, service name, ping interval and
 * API version, a broadcast action, chat-kind and ask codes, group, channel and entry codes,
 * request parameter names, and the action and result keys and URI used with a content provider.
 * Nothing is computed here; Contact, for one, takes ChatForHis as its default chat kind.
 */
package com.fenlezo.zhe800.framework.im;

public class IMConstans {

    /**
     * As a static final primitive constant it is inlined into classes that read it, so changing it
     * needs those classes rebuilt too.
     */
    public static final boolean IsIMTest = true;
    public static final String DefaultXmppHost = "tg.im.shop.example";
    public static final String DefaultXmppServiceName = "im.shop.example";
    public static final int DefaultPingInterval = 30;
    public static final String apiVersion = "4";

    /*
     * BroadCast filter...
     */
    public static final String CHANGE_MESSAGE = "tuan800.im.back.changeMessage";
    /*
     * CHAT_FOR Contants
     */
    public static final int ChatForHis = 0;
    /**
     * Chat kinds run from 0 (ChatForHis) to 6 with no gaps; a new kind needs an unused number so
     * it can't collide with the default held in Contact.chatFor.
     */
    public static final int ChatForDeal = 1;
    public static final int ChatForOrder = 2;
    public static final int ChatForAfterSellService = 3;
    public static final int ChatForService = 4;
    public static final int ChatForServiceNoWait = 5;
    public static final int ChatForUserCenter = 6;

    /**
     * Ask categories and ask types both use 0 and 1, so a bare number does not say which of the
     * two it is.
     */
    public static final int ASK_CATEGORY_NORMAL = 0;
    public static final int ASK_CATEGORY_PINTUAN = 1;

    public static final int ASK_TYPE_SALEBEFORE = 0;
    public static final int ASK_TYPE_SALEAFTER = 1;

    /*
     * 拼团列表的groupId
     */
    public static final String SERVICE_GROUPID_PINTUAN = "35";

    /*
     * 拼团频道id
     */
    public static final String CHANNEL_WIRELESS_PINTUAN_LIST = "wireless_pintuan_list";
    public static final String CHANNEL_WIRELESS_PINTUAN_PRODUCT = "wireless_pintuan_product";
    public static final String CHANNEL_OFFLINE_NO_PRODUCT = "offline_noproduct";
    public static final String CHANNEL_OFFLINE_PRODUCT = "offline_product";

    /*
     * Code码
     */
    public static final String CODE_ZHE800_APP_ORDER_DELIVERY = "zhe800_app_order_delivery";
    /**
     * Values are lowercase with underscores except the after-sales code, which contains a hyphen,
     * and the SellerIM code, which is mixed case.
     */
    public static final String CODE_ZHE800_APP_WALLET = "zhe800_app_wallet";
    public static final String CODE_ZHE800_APP_PIN_ITEM = "zhe800_app_pin_item";
    public static final String CODE_ZHE800_APP_ITEM = "zhe800_app_item";
    public static final String CODE_ZHE800_APP_ORDER_SUCCESS = "zhe800_app_order_success";
    public static final String CODE_ZHE800_APP_AFTER_SALES = "zhe800_app_after-sales";
    public static final String CODE_ZHE800_APP_HELP = "zhe800_app_help";
    public static final String CODE_ZHE800_APP_ORDER_OTHER = "zhe800_app_order_other";
    public static final String CODE_ZHE800_APP_ORDER_CLOSE = "zhe800_app_order_close";
    public static final String CODE_ZHE800_APP_SELLERIM = "zhe800_app_SellerIM";


    /**
     * The API version parameter name uses a hyphen, unlike the underscore in im_token.
     */
    public static final String IM_PARAM_IM_TOKEN = "im_token";
    public static final String IM_PARAM_IM_API_VERSION = "api-version";

    /*
     * Provider Action
     */
    public static final String PROVIDER_ACTION_USER_INFO = "action_user_info";
    public static final String PROVIDER_ACTION_SET_USER_INFO = "action_set_user_info";

    public static final String PROVIDER_ACTION_SET_UNREAD = "action_set_unread";
    public static final String PROVIDER_ACTION_UNREAD_COUNT = "action_unread_count";
    /**
     * Each action value is the constant name lowercased with PROVIDER_ dropped, except this one,
     * which keeps httpUnreadSeller in camel case.
     */
    public static final String PROVIDER_ACTION_SET_HTTP_UNREAD_SELLER = "action_set_httpUnreadSeller";
    public static final String PROVIDER_ACTION_REMOVE_SERVER_UNREAD = "action_remove_server_unread";
    public static final String PROVIDER_ACTION_SERVER_MESSAGE = "action_server_message";
    public static final String PROVIDER_ACTION_SERVER_UNREAD_COUNT = "action_server_unread_count";
    public static final String PROVIDER_ACTION_GET_CONTACT = "action_get_contact";
    public static final String PROVIDER_ACTION_UPDATE_CONTACT = "action_update_contact";
    /*
     * Provider Result
     */
    public static final String PROVIDER_RESULT_USER_JID = "result_user_jid";
    /**
     * Result keys follow the same rule: the constant name lowercased with PROVIDER_ removed.
     */
    public static final String PROVIDER_RESULT_USER_IMTOKEN = "result_user_imtoken";
    public static final String PROVIDER_RESULT_USER_JTOKEN = "result_user_jtoken";
    public static final String PROVIDER_RESULT_UNREAD_COUNT = "result_unread_count";
    public static final String PROVIDER_RESULT_SERVER_UNREAD_COUNT = "result_server_unread_count";
    public static final String PROVIDER_RESULT_UNREAD_MAP = "result_unread_map";
    public static final String PROVIDER_RESULT_SERVER_MESSAGE = "result_server_message";
    public static final String PROVIDER_RESULT_GET_CONTACT = "result_get_contact";

    /**
     * Content URI whose authority is com.fenlezo.zhe800.im.info and whose path is call.
     */
    public static final String PROVIDER_URI = "content://com.fenlezo.zhe800.im.info/call";
}
