/*
 * An abstract base that adds to BaseImHandler the message-sending operations of a chat screen,
 * from plain text up to order cards tied to a contact. Subclasses supply all the sending logic,
 * and this class adds no state of its own.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;

public abstract class ChatActionHandler extends BaseImHandler {

    /**
     * 发送消息
     */
    public abstract void sendMessage(ImMessageStatus messageEntity);

    /**
     * 发送文字消息
     */
    public abstract void sendTextMessage(String content);

    /**
     * 发送订单详情消息
     */
    public abstract void sendOrderInfoMessage(String orderNo, String title, String price, String image, String orderTitle,
                                              String orderContent, final MessageContact mChatRoomModel);

    /**
     * 发送订单消息
     */
    public abstract void sendOrderNotice(String order, String title, String relateUrl);

}
