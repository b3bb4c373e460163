/*
 * Declares the callbacks that the chat module calls on its host. Implementations receive message
 * views with their XMPP messages, the unread count, the loaded message list, link parameters,
 * order data and local-message notices; the interface holds no state and sets no order of calls.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;

import java.util.List;

/**
 * 聊天模块外抛回调
 */

public interface ChatMessageListener {

    //发送消息时的回调
    void onDealInfoEmpty(BrandChildViews h, XMPPMessage msg);

    //接收消息时的回调
    void onDealInfoError(BrandChildViews h, XMPPMessage msg);

    //未读消息数改变时的回调
    void onUnreadCountChanged(int count);

    //消息加载时的回调
    void onHistoryLoaded(List<XMPPMessage> messages);

    //消息链接点击后的回调
    void onForwardContact(String skuId, String refer, String curPage, String curRegionId);

    //收到售前消息时的回调
    void onDealInfoLoaded(BrandChildViews h, XMPPMessage msg, SaleBeforeDealInfo info);

    /**
     * Passes the order data together with the order number string it was requested for.
     */
    void onOrderInfoLoaded(OrderInfoResp.DataBean value, String orderNum);

    void onReceiveLocalMessage(String imActivity, String userId);

}
