/*
 * Sends chat-related requests through ImApiClient2 and reports the results to an
 * OfflineMessageListener. Each overridden method builds a DisposableObserver, runs the request on
 * the io scheduler, and receives results on the Android main thread. Each observer is added to the
 * inherited disposables. detach runs the parent's detach and then drops the listener.
 */
package unnamed;



import io.reactivex.observers.DisposableObserver;
import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.JsonObject;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.resp.OfflineMsgCountResp;
import com.fenlezo.zhe800.im.model.resp.ShifServerResp;
import com.fenlezo.zhe800.im.model.resp.XmppResp;

public class OfflineMsgPresenter extends ChatActionHandler {
    /**
     * Set by the constructor and cleared to null by detach.
     */
    public OfflineMessageListener listener;


    public OfflineMsgPresenter(OfflineMessageListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void detach() {
        super.detach();
        listener = null;
    }

    @Override
    public void sendTextMessage(final String msg) {
        DisposableObserver<OfflineMsgCountResp> observer = new DisposableObserver<OfflineMsgCountResp>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(final Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onNext(final OfflineMsgCountResp offlineMsgCountResp) {
                if (offlineMsgCountResp == null || !offlineMsgCountResp.isSuccess() || offlineMsgCountResp.getData() == null) {
                    return;
                }
                listener.onOfflineMsgCount(offlineMsgCountResp.getData());
            }
        };
        ImApiClient2.getInstance().getOfflineMessageCount(msg).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Adds the observer to the inherited disposables, which hold every request made through
        // this presenter.
        disposables.add(observer);
    }

    @Override
    public void sendMessage(final ImMessageStatus imMessageStatus) {
        DisposableObserver<Response<XmppResp>> observer = new DisposableObserver<Response<XmppResp>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(final Throwable t) {
                // A network or parsing error is reported as a failure, the same as a bad response.
                listener.onXmppInfoFailed(imMessageStatus);
                t.printStackTrace();
            }

            @Override
            public void onNext(final Response<XmppResp> apiResponse) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and that case fails
                // the instanceof check.
                final Object body = apiResponse.body();
                // A body of any other type, including a missing one, is reported as a failure.
                if (body instanceof XmppResp) {
                    final XmppResp xmppResp = (XmppResp) body;
                    // Success also needs non-null data with login info inside it.
                    if (xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null || xmppResp.getData().getLoginInfo() == null) {
                        listener.onXmppInfoFailed(imMessageStatus);
                        return;
                    }
                    listener.onXmppInfoLoaded(xmppResp.getData(), imMessageStatus);
                } else {
                    listener.onXmppInfoFailed(imMessageStatus);
                }
            }
        };
        // The argument is one comma-separated string naming the requested fields.
        ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void sendOrderInfoMessage(final String s, final String s2, final String s3, final String ext, final String ext2, final String s4, final MessageContact messageContact) {
        DisposableObserver<ShifServerResp> observer = new DisposableObserver<ShifServerResp>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(final Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onNext(final ShifServerResp shifServerResp) {
                // The listener hears only about a response whose data status is exactly "success".
                // Every other outcome is silent.
                if (shifServerResp != null && shifServerResp.isSuccess() && shifServerResp.getData() != null && "success".equals(shifServerResp.getData().getStatus())) {
                    listener.onShiftServerSuccess(ext, s3, s4, messageContact);
                }
            }
        };
        ImApiClient2.getInstance().shiftServer(s, s2, s3, ext, ext2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void sendOrderNotice(String buyerId, String imuid, String orderId) {
        DisposableObserver<JsonObject> observer = new DisposableObserver<JsonObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(JsonObject value) {

            }
        };
        ImApiClient2.getInstance().logEvent(buyerId, imuid, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }
}
