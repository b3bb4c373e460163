/*
 * Asks the IM server for an agent using the login name and session id held by XmppManager. The
 * call runs on the io scheduler, and its answer is handled on the main thread. The subscription is
 * kept in the handler's disposables. Any answer other than a successful allocation, including an
 * error, sends the contact to the queue path.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat-records screen's agent request: an allocated agent goes to the ChatServiceListener, none free to the
 * ChatContactListener (the queue).
 */
public class ChatPresenterImpl extends BaseImHandler implements MessageSender {
    public ChatServiceListener view;

    public ChatPresenterImpl(ChatServiceListener view) {
        this.view = view;
    }

    @Override
    public void sendMessage(String idType, String primaryKey, String groupId, final MessageContact contact) {
        disposables.add(ImApiClient2.getInstance()
                .allocateServer(idType, XmppManager.getInstance().getLoginName(), primaryKey, groupId, XmppManager.getInstance().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ServerAllocationResp>() {
                    @Override
                    public void onNext(ServerAllocationResp result) {
                        // info stays null when the answer is missing, not successful or has no
                        // data, and then the queue path is taken.
                        ServerAllocationResp.DataBean.ServedallocationInfoBean info = result != null && result.isSuccess()
                                && result.getData() != null ? result.getData().getServedallocationInfo() : null;
                        // Only the exact status "success" counts; any other status also falls to
                        // the queue path.
                        if (info != null && "success".equals(info.getStatus())) {
                            view.onServerAllocated(info, contact);
                        } else if (view instanceof ChatContactListener) {
                            ((ChatContactListener) view).onContactSelected(contact);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call is handled like no free agent; a view that is not a
                        // ChatContactListener hears nothing.
                        if (view instanceof ChatContactListener) {
                            ((ChatContactListener) view).onContactSelected(contact);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
