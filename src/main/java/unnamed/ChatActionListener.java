/*
 * Callbacks for sending either a text message or an order card to a contact, each carrying a phone
 * and a visit type.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;

public interface ChatActionListener {
    void onSendMessage(String message, String phone, MessageContact messageContact, int visitType);
    void onSendOrderCard(OrderInfoResp.DataBean dataBean, String phone, MessageContact messageContact, int visitType);
}
