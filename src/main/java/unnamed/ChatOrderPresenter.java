/*
 * Looks up a buyer order by number and tells the chat view, held from the constructor, which kind
 * of message to send for it. requestOrderInfo subscribes to the order-info request on the io
 * scheduler and delivers the result on the Android main thread. The view then gets either an order
 * card or a text fallback. The observer joins the inherited disposables collection, so it is
 * disposed along with the presenter's other subscriptions.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;

public class ChatOrderPresenter extends ChatMessageHandler {

    public ChatActionListener view;

    public ChatOrderPresenter(ChatActionListener chatActionListener) {
        view = chatActionListener;
    }

    /**
     * 查询订单信息，有订单商品时发送订单卡片，否则发送订单号文字消息
     */
    @Override
    public void requestOrderInfo(String orderNo, String text, MessageContact mChatRoomModel, int sendType) {
        DisposableObserver<OrderInfoResp> observer = new DisposableObserver<OrderInfoResp>() {
            @Override
            public void onNext(OrderInfoResp resp) {
                // A card is sent only when the response is non-null and successful and lists at
                // least one order product; an empty product list falls back to text.
                if (resp != null && resp.isSuccess() && resp.getData() != null && resp.getData().getOrderProducts() != null
                        && resp.getData().getOrderProducts().size() > 0) {
                    view.onSendOrderCard(resp.getData(), text, mChatRoomModel, sendType);
                } else {
                    view.onSendMessage("订单号：" + orderNo, text, mChatRoomModel, sendType);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtil.e("IMChatPresenter", "接口调取失败 " + t.toString());
                // A failed request still sends the order-number text, so a failed lookup still
                // yields a message.
                view.onSendMessage("订单号：" + orderNo, text, mChatRoomModel, sendType);
            }

            @Override
            public void onComplete() {

            }
        };
        ImApiClient2.getInstance().getBuyerOrderInfo(orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }
}
