/*
 * Keeps the layout ids for the im_ screens, dialogs, list items and chat rows as static ints, so
 * other code can refer to them through this holder instead of R. Each field copies the R.layout
 * entry of the same name. The class has no state or behaviour of its own, so there is no call
 * order to keep. If a listed layout file is renamed or removed, its line here no longer compiles.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes8 {
    /**
     * Each value is the number the resource build generated for the layout file of the same name,
     * so it only means something within that build and should not be saved as a lasting key.
     */
    public static final int im_activity_function_suggestion = R.layout.im_activity_function_suggestion;
    public static final int im_change_seller_tip = R.layout.im_change_seller_tip;
    public static final int im_chat_activity = R.layout.im_chat_activity;
    public static final int im_chat_smart = R.layout.im_chat_smart;
    public static final int im_chatfordeal = R.layout.im_chatfordeal;
    public static final int im_dialog_evaluation = R.layout.im_dialog_evaluation;
    public static final int im_evaluation_finish = R.layout.im_evaluation_finish;
    public static final int im_fragment_dialog_server_appraise = R.layout.im_fragment_dialog_server_appraise;
    public static final int im_goevaluation = R.layout.im_goevaluation;
    public static final int im_item_coupon = R.layout.im_item_coupon;
    public static final int im_item_im_service_message_spinner = R.layout.im_item_im_service_message_spinner;
    public static final int im_item_tab = R.layout.im_item_tab;
    /**
     * Receive and send layouts come in pairs for plain, file, end-of-chat, deal and order rows;
     * the receive_im_tv entry has no send partner here.
     */
    public static final int im_layer_chat_item_receive = R.layout.im_layer_chat_item_receive;
    public static final int im_layer_chat_item_receive_file = R.layout.im_layer_chat_item_receive_file;
    public static final int im_layer_chat_item_receive_im_tv = R.layout.im_layer_chat_item_receive_im_tv;
    public static final int im_layer_chat_item_send = R.layout.im_layer_chat_item_send;
    public static final int im_layer_chat_item_send_file = R.layout.im_layer_chat_item_send_file;
    public static final int im_layer_chat_wait = R.layout.im_layer_chat_wait;
    public static final int im_layer_end_chat_item_receive = R.layout.im_layer_end_chat_item_receive;
    public static final int im_layer_end_chat_item_send = R.layout.im_layer_end_chat_item_send;
    public static final int im_layer_select_service = R.layout.im_layer_select_service;
    public static final int im_layer_service_message = R.layout.im_layer_service_message;
    public static final int im_main = R.layout.im_main;
    public static final int im_message_contact_server = R.layout.im_message_contact_server;
    public static final int im_message_hot_question = R.layout.im_message_hot_question;
    public static final int im_message_offline_tip = R.layout.im_message_offline_tip;
    public static final int im_message_personnel_title = R.layout.im_message_personnel_title;
    public static final int im_message_qa = R.layout.im_message_qa;
    public static final int im_message_shop_notice = R.layout.im_message_shop_notice;
    public static final int im_message_time = R.layout.im_message_time;
    /**
     * Deal and order messages each get their own receive and send layout, so the two directions
     * stay separate ids.
     */
    public static final int im_msg_deal_receive = R.layout.im_msg_deal_receive;
    public static final int im_msg_deal_send = R.layout.im_msg_deal_send;
    public static final int im_msg_order_receive = R.layout.im_msg_order_receive;
    public static final int im_msg_order_send = R.layout.im_msg_order_send;
    public static final int im_progresslinview = R.layout.im_progresslinview;
    public static final int im_select_service_item = R.layout.im_select_service_item;
    public static final int im_service_init = R.layout.im_service_init;
    public static final int im_switcher_of_customer_service_message = R.layout.im_switcher_of_customer_service_message;
    /**
     * To add an entry, the layout file must exist among the resources first; otherwise R.layout
     * has no such field and this class fails to compile.
     */
    public static final int im_throughconnection = R.layout.im_throughconnection;
}
