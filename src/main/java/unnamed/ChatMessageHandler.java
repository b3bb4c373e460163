package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;

/**
 * Handles a received "订单号：<id>" message: looks the order up and sends back what the chat shows.
 */
public abstract class ChatMessageHandler extends BaseImHandler {

    public abstract void requestOrderInfo(String orderNo, String text, MessageContact mChatRoomModel, int sendType);
}
