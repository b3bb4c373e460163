/*
 * Turns IM chat events from ChatMessageHandler2 into ImApiClient2 requests and hands the results
 * to one of two listener types. Each request runs on the io scheduler, delivers on the Android
 * main thread, and its DisposableObserver is added to the shared disposables container; release()
 * calls destroy(). The history handlers, onGroupMessages and onChatMessages, fetch server messages
 * and pass them to mergeMessages, which drops duplicates, converts them to XMPPMessage, places
 * them into the local list by time with time-header messages, and reports the merged list and a
 * count. The constructor used decides which listener field is set; the other stays null.
 */
package unnamed;

import retrofit2.Response;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.config.IMConstant;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.resp.DealResp;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;
import com.fenlezo.zhe800.im.model.resp.ShifServerResp;
import com.fenlezo.zhe800.im.model.resp.UpdateUserSourceResp;
import com.fenlezo.zhe800.im.model.resp.XmppMessageResp;
import com.fenlezo.zhe800.im.model.resp.XmppResp;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter extends ChatMessageHandler2 {

    /**
     * Target of the chat callbacks; only the ChatMessageListener constructor sets it, so every
     * handler that calls view needs a presenter built that way.
     */
    public ChatMessageListener view;

    // 消息条数
    public int messageCount = 0;

    public ChatPresenter(ChatMessageListener view) {
        this.view = view;
    }

    /**
     * Only the ChatServiceListener constructor sets this, and connect() calls it, so connect needs
     * a presenter built with that constructor.
     */
    public ChatServiceListener serviceView;

    public ChatPresenter(ChatServiceListener serviceView) {
        this.serviceView = serviceView;
    }

    /** The IM login: its answer goes to the service listener, or a toast says there is no IM account. */
    public void connect() {
        // The requested fields go as one comma-separated string. A null body, a failed flag or
        // missing data lead to the same toast as a thrown error; onComplete does nothing.
        disposables.add(ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<XmppResp>>() {
                    @Override
                    public void onNext(Response<XmppResp> response) {
                        XmppResp resp = response.body();
                        if (resp != null && resp.isSuccess() && resp.getData() != null) {
                            serviceView.onXmppInfoReady(resp.getData());
                        } else {
                            serviceView.showNoAccountToast();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        serviceView.showNoAccountToast();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void release() {
        destroy();
    }

    @Override
    public void onMessageAck(String linkType, String orderNO) {
        // Looks up buyer order info by linkType. When the answer is missing, unsuccessful or has
        // no products, and also on error, the view gets a local text message made of the "订单号："
        // (order number) prefix and linkType instead of the order data.
        Observable<OrderInfoResp> observable = ImApiClient2.getInstance()
                .getBuyerOrderInfo(linkType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<OrderInfoResp> observer = new DisposableObserver<OrderInfoResp>() {

            @Override
            public void onNext(OrderInfoResp response) {
                if (response == null || !response.isSuccess() || response.getData() == null || response.getData().getOrderProducts() == null || response.getData().getOrderProducts().size() <= 0) {
                    view.onReceiveLocalMessage("订单号：" + linkType, orderNO);
                } else {
                    view.onOrderInfoLoaded(response.getData(), orderNO);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("IMChatPresenter", "接口调取失败 " + e.toString());
                view.onReceiveLocalMessage("订单号：" + linkType, orderNO);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeWith(observer);
        // Each handler keeps its observer in disposables next to the other pending requests.
        disposables.add((Disposable) observer);
    }

    @Override
    public void onMessageReceived(final BrandChildViews session, final XMPPMessage xmppMessage, final String messageType, final String itemId) {
        // With both messageType and itemId empty there is nothing to query, so the error callback
        // fires at once; otherwise onDealInfoEmpty is called first and the loaded or error
        // callback follows when the request ends.
        if (TextUtils.isEmpty(messageType) && TextUtils.isEmpty(itemId)) {
            view.onDealInfoError(session, xmppMessage);
        } else {
            view.onDealInfoEmpty(session, xmppMessage);
            //请求接口
            Observable<Response<DealResp>> observable = ImApiClient2.getInstance()
                    .getDeals(messageType, Application.getInstance().getClientInfo(), itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            DisposableObserver<Response<DealResp>> observer = new DisposableObserver<Response<DealResp>>() {
                @Override
                public void onNext(Response<DealResp> dealRespApiResponse) {
                    Object obj = dealRespApiResponse.body();
                    // A null body fails the instanceof test, so then neither callback runs after
                    // onDealInfoEmpty. Only the first deal of the result list is used.
                    if (obj instanceof DealResp) {
                        DealResp d = (DealResp) obj;
                        if (d != null && d.isSuccess() && d.getResult().size() > 0) {
                            view.onDealInfoLoaded(session, xmppMessage, d.getResult().get(0));
                        } else {
                            view.onDealInfoError(session, xmppMessage);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onDealInfoError(session, xmppMessage);
                }

                @Override
                public void onComplete() {
                }
            };
            observable.subscribeWith(observer);
            disposables.add((Disposable) observer);
        }
    }


    @Override
    public void onGroupMessages(final String groupIds, String resq_user, final List<XMPPMessage> messages, final HistoryCallback callback, final MessageContact messageContact) {

        // Group history query: the first flag is true, groupIds is sent and the last argument is
        // the literal "1"; onChatMessages sends false, no group ids and resq_user there. A missing
        // or failed answer just finishes the callback; otherwise mergeMessages finishes it when
        // the merge completes or fails.
        Observable<XmppMessageResp> observable = ImApiClient2.getInstance()
                .queryMessages(true, groupIds, resq_user, null, null, 10,
                        true, "4", XmppManager.getInstance().getToken(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<XmppMessageResp> observer = new DisposableObserver<XmppMessageResp>() {
            @Override
            public void onNext(XmppMessageResp xmppMessageResp) {
                if (xmppMessageResp == null || !xmppMessageResp.isSuccess() || xmppMessageResp.getData() == null || xmppMessageResp.getData().getResults() == null) {
                    callback.onFinish();
                } else {
                    mergeMessages(xmppMessageResp.getData().getResults(), messages, callback, messageContact);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFinish();
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeWith(observer);
        disposables.add((Disposable) observer);
    }


    @Override
    public void onChatMessages(String user, final List<XMPPMessage> messages, String resq_user, final HistoryCallback callback, final MessageContact messageContact) {
        // Same flow as onGroupMessages, for one user's chat instead of a group.
        Observable<XmppMessageResp> observable = ImApiClient2.getInstance()
                .queryMessages(false, null, user, null, null, 10,
                        true, "4", XmppManager.getInstance().getToken(), resq_user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<XmppMessageResp> observer = new DisposableObserver<XmppMessageResp>() {
            @Override
            public void onNext(XmppMessageResp xmppMessageResp) {
                if (xmppMessageResp == null || !xmppMessageResp.isSuccess() || xmppMessageResp.getData() == null || xmppMessageResp.getData().getResults() == null) {
                    callback.onFinish();
                } else {
                    mergeMessages(xmppMessageResp.getData().getResults(), messages, callback, messageContact);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFinish();
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeWith(observer);
        disposables.add((Disposable) observer);
    }


    @Override
    public void onNotification(String source, String linkType, String value, String sessionId, String userKey, String title, String linkContent) {
        Observable<ShifServerResp> observable = ImApiClient2.getInstance().shiftServer(source, linkType, value, sessionId, userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<ShifServerResp> observer = new DisposableObserver<ShifServerResp>() {
            @Override
            public void onNext(ShifServerResp shifServerResp) {
                // Only a "success" status produces a view callback; other statuses do nothing and
                // errors are only printed.
                if (shifServerResp != null && shifServerResp.isSuccess() && shifServerResp.getData() != null && "success".equals(shifServerResp.getData().getStatus())) {
                    //转接成功的话就 显示链接卡片
                    view.onForwardContact(sessionId, value, title, linkContent);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    @Override
    public void onSystemNotice(String source, String type, String jsonInfo, String ndCode, String userKey, String sessionId) {
        // The answer only feeds a log line; the view is told nothing either way.
        Observable<UpdateUserSourceResp> observable = ImApiClient2.getInstance().updateUserSource(source, type, jsonInfo, ndCode, userKey, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<UpdateUserSourceResp> observer = new DisposableObserver<UpdateUserSourceResp>() {
            @Override
            public void onNext(UpdateUserSourceResp updateUserSourceResp) {
                if (updateUserSourceResp != null && updateUserSourceResp.isSuccess() && updateUserSourceResp.isData()) {
                    LogUtil.e("IMChatPresenter", "updateUserSource 更新成功 ");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    public void mergeMessages(final List<XmppMessageResp.DataBean.ResultsBean> newMessages, final List<XMPPMessage> originMessages,
                              final HistoryCallback callback, final MessageContact messageContact) {
        // Reset here so the count sent to onUnreadCountChanged covers only this merge;
        // appendTimedMessage increments it.
        messageCount = 0;
        Observable<List<XMPPMessage>> observable = Observable.create(new ObservableOnSubscribe<List<XMPPMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XMPPMessage>> e) throws Exception {
                // Keeps only server results whose msgId does not already appear as a stanza id in
                // originMessages.
                List<XmppMessageResp.DataBean.ResultsBean> onewByOne = new ArrayList<>();
                for (XmppMessageResp.DataBean.ResultsBean resultsBean : newMessages) {
                    if (!hasDuplicateMessage(resultsBean, originMessages)) {
                        onewByOne.add(resultsBean);
                    }
                }
                // When every result is a duplicate, only onComplete fires: callback.onFinish runs
                // but the view gets no history and no count.
                if (onewByOne.size() > 0) {
                    List<XMPPMessage> newXmppMessages = new ArrayList<XMPPMessage>(onewByOne.size());//new list
                    List<XMPPMessage> nowMessages = new ArrayList<XMPPMessage>();//now list
                    int k = 0;
                    nowMessages.addAll(originMessages);
                    for (XmppMessageResp.DataBean.ResultsBean resultsBean : onewByOne) {
                        XMPPMessage chatMessage = new XMPPMessage(0);
                        chatMessage.setTime(DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", resultsBean.getCreatetime()));
                        // Sent when the sender jid contains the current user; received when the
                        // accepter jid does. If both match, the accepter check runs last and the
                        // message counts as received.
                        if (resultsBean.getSender().getUserjid().contains(XmppManager.getInstance().getCurrentUser())) {
                            chatMessage.isSend = true;
                            chatMessage.isReceiveSendImage = true;
                        }
                        if (resultsBean.getAccepter().getUserjid().contains(XmppManager.getInstance().getCurrentUser())) {
                            chatMessage.isSend = false;
                        }
                        String messageStr = resultsBean.getMessage();
                        String msgId = resultsBean.getMsgId();
                        chatMessage.messageType = 17;
                        // Received messages carry a smack Message as get message and sent ones a
                        // ClientInfoMessage as send message; hasDuplicateMessage and
                        // appendTimedMessage rely on this split.
                        if (!chatMessage.isSend) {
                            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                            message.setBody(messageStr);
                            message.setPacketID(msgId);
                            chatMessage.setGetMessage(message);
                        } else {
                            ClientInfoMessage message = new ClientInfoMessage();
                            message.setBody(messageStr);
                            message.setPacketID(msgId);
                            chatMessage.setSendMessage(message);
                        }
                        // Type 17 stays unless refined: 18 for one whole "[img:...]" token, 24 for
                        // any text with "[emo:", 55 when the product URL pattern matches.
                        // "[img:a.png]" gives 18; "[img:a][img:b]" does not, because substring(4)
                        // is ":a][img:b]", which still contains "[img:"; "hi [emo:x]" gives 24.
                        if (messageStr.trim().startsWith("[img:") && messageStr.trim().endsWith("]") && !messageStr.trim().contains("[emo:") && !messageStr.trim().substring(4, messageStr.trim().length()).contains("[img:")) {
                            chatMessage.messageType = 18;
                        } else if (isEmojiText(messageStr.trim())) {
                            chatMessage.messageType = 24;
                        } else if (IMConstant.sPRODUCT_URL_PATTERN.matcher(messageStr.trim()).find()) {
                            chatMessage.messageType = 55;
                        }
                        chatMessage.setMessageContact(messageContact);
                        newXmppMessages.add(chatMessage);
                    }
                    // Compares the first converted message with the newest local one; an empty
                    // originMessages makes get(-1) throw, which ends in onError and only finishes
                    // the callback.
                    long lastTime = newXmppMessages.get(0).getTime();
                    long originLastTime = originMessages.get(originMessages.size() - 1).getTime();
                    // Time of the last type 48 or 49 header message, or 0 when there is none, in
                    // which case any appended message with a time above 180000 gets a header.
                    long timeMark = findLastTimeMark(originMessages);
                    // If the first new message is not older than the newest local one, all new
                    // messages are appended in list order, with headers added by
                    // appendTimedMessage.
                    if (lastTime >= originLastTime) {
                        for (int k1 = 0; k1 < newXmppMessages.size(); k1++) {
                            long newTime = newXmppMessages.get(k1).getTime();
                            timeMark = appendTimedMessage(newXmppMessages, nowMessages, timeMark, k1, newTime);
                        }
                    } else {
                        // Otherwise each new message no newer than originLastTime goes right after
                        // the newest local message older than it, scanning from the end, and k
                        // adds the count of earlier insertions to the index. Example: local times
                        // [10, 20, 30], new [15]: k2=2 and k2=1 fail, k2=0 has 10 < 15, so it is
                        // inserted at 0+0+1=1, giving [10, 15, 20, 30]. Such inserts get no header
                        // and do not change messageCount.
                        for (int k1 = 0; k1 < newXmppMessages.size(); k1++) {
                            for (int k2 = originMessages.size() - 1; k2 >= 0; k2--) {
                                long newTime = newXmppMessages.get(k1).getTime();
                                if (newTime <= originLastTime) {
                                    if (newTime > originMessages.get(k2).getTime()) {
                                        nowMessages.add(k2 + k + 1, newXmppMessages.get(k1));
                                        k++;
                                        break;
                                    } else {
                                        // No local message is older, so it is placed at the front,
                                        // after any earlier front inserts.
                                        if (k2 == 0) {
                                            nowMessages.add(0 + k, newXmppMessages.get(k1));
                                            k++;
                                        }
                                    }
                                } else {
                                    // A new message newer than every local one is appended as in
                                    // the first branch, with a possible header.
                                    timeMark = appendTimedMessage(newXmppMessages, nowMessages, timeMark, k1, newTime);
                                    break;
                                }
                            }
                        }
                    }

                    e.onNext(nowMessages);
                    e.onComplete();
                } else {
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<List<XMPPMessage>> observer = new DisposableObserver<List<XMPPMessage>>() {
            @Override
            public void onNext(List<XMPPMessage> xmppMessages) {
                // Delivers the whole merged list, local and new messages together, with this
                // merge's count.
                view.onHistoryLoaded(xmppMessages);
                view.onUnreadCountChanged(messageCount);
            }

            @Override
            public void onComplete() {
                // Finishing happens on completion or error, including the case with no new
                // messages.
                callback.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                callback.onFinish();
            }
        };
        observable.subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * Scans from the end for the newest message of type 48 or 49 and returns its time; a null,
     * empty or header-free list gives 0.
     */
    public final long findLastTimeMark(List<XMPPMessage> messages) {
        if (messages != null && messages.size() > 0) {
            for (int j = messages.size() - 1; j >= 0; j--) {
                if (messages.get(j).messageType == 48 || messages.get(j).messageType == 49) {
                    return messages.get(j).getTime();
                }
            }
        }
        return 0;
    }

    /**
     * A result is a duplicate when its msgId equals the stanza id of a local message of the same
     * direction: results from the current user are checked only against send messages, others only
     * against get messages. Elements that are not XMPPMessage are skipped.
     */
    public final boolean hasDuplicateMessage(XmppMessageResp.DataBean.ResultsBean resultsBean, List originMessages) {
        if (originMessages != null && !originMessages.isEmpty()) {
            for (Object obj : originMessages) {
                if (obj instanceof XMPPMessage) {
                    XMPPMessage message = ((XMPPMessage) obj);
                    if (resultsBean.getSender().getUserjid().contains(XmppManager.getInstance().getCurrentUser())) {
                        if (message.getSendMessage() != null) {
                            String stanzeId = message.getSendMessage().getStanzaId();
                            if (resultsBean.getMsgId().equals(stanzeId)) {
                                return true;
                            }
                        }
                        // A result from the current user never checks this element's get message.
                        continue;
                    }
                    if (message.getGetMessage() != null) {
                        String stanzeId = message.getGetMessage().getStanzaId();
                        if (resultsBean.getMsgId().equals(stanzeId)) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * 拼装message
     */
    public final long appendTimedMessage(List<XMPPMessage> newXmppMessages, List<XMPPMessage> nowMessages, long lastTime, int k1, long newTime) {
        // A header is added when newTime is more than 180000 past lastTime: type 48 if
        // DateUtil.isToday, else 49, timed with DateUtil.normalizeTime. With lastTime 1,000,000
        // and newTime 1,200,000 the gap of 200,000 adds a header and 1,200,000 is returned; a next
        // time of 1,250,000 adds none. Callers must pass the returned value back in as lastTime.
        if (newTime - lastTime > 180000L) {
            XMPPMessage timeMessage = new XMPPMessage(0);
            if (DateUtil.isToday(newTime)) {
                timeMessage.setSendMessage(null, 48);
            } else {
                timeMessage.setSendMessage(null, 49);
            }
            timeMessage.setTime(DateUtil.normalizeTime(newTime));
            nowMessages.add(timeMessage);
            lastTime = newTime;
        }
        nowMessages.add(newXmppMessages.get(k1));
        // Only received messages, which carry a get message, raise messageCount.
        if (newXmppMessages.get(k1).getGetMessage() != null) {
            messageCount++;
        }
        return lastTime;
    }

    public final boolean isEmojiText(String text) {
        // One "[emo:" anywhere is enough, so mixed text with a single emoji token counts as emoji
        // text.
        if (text.contains("[emo:")) {
            return true;
        }
        return false;
    }
}
