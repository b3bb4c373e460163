/*
 * Holds eight message-center key strings in one shared public array, indexed 0 to 7 in the listed
 * order.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class MessageCenterConfig {
    public static final String[] messageCenterKeys = {"msg_center_active_notice_show", "msg_center_couponexpire_notice_show", "msg_center_logistics_notice_show", "msg_center_refundcomplain_notice_show", "msg_center_is_enter_servicemessage", "msg_center_selling_notice_show", "msg_center_evaluateinvitation", "msg_center_system_notice_show"};

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
}
