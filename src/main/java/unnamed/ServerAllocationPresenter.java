/*
 * Requests a chat server for a shop and reports the outcome through ServerAllocationCallback.
 * allocateServer sends the shop id, gender and tags together with the current XmppManager user id
 * and token. The request runs on the io scheduler and is delivered on the main thread. The
 * observer is kept in the inherited disposables, so cancel, through detach, can drop it. Errors
 * and unsuccessful or empty responses end in onFailed.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;

public class ServerAllocationPresenter extends BaseImHandler {

    public ServerAllocationCallback callback;

    public ServerAllocationPresenter(ServerAllocationCallback callback) {
        this.callback = callback;
    }

    /** Drops the running allocation request; the presenter can allocate again later. */
    public void cancel() {
        detach();
    }

    public void allocateServer(String shopId, String gender, String tags) {
        CompositeDisposable cp = disposables;
        Observable<ServerAllocationResp> observable = ImApiClient2.getInstance().allocateServer(
                shopId,
                XmppManager.getInstance().getUserId(),
                gender, tags,
                XmppManager.getInstance().getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<ServerAllocationResp> observer = new DisposableObserver<ServerAllocationResp>() {
            @Override
            public void onNext(ServerAllocationResp resp) {
                // A response counts only when it is non-null, reports success and carries data;
                // anything else goes to onFailed.
                if (resp != null && resp.isSuccess() && resp.getData() != null) {
                    ServerAllocationResp.DataBean.ServedallocationInfoBean servedallocationInfo = resp.getData().getServedallocationInfo();
                    String status = servedallocationInfo.getStatus();
                    // Calling equals on the literal lets a null status fall into the station
                    // branch instead of throwing.
                    if ("success".equals(status)) {

                        String serverString = servedallocationInfo.getServer();
                        callback.onAllocated(serverString, resp.getData());
                        callback.onFailed();

                    } else {
                        // The station code picks the callbacks: -2 gives onNotAvailable, -1 gives
                        // onFailed, 0 gives onPending then onNotAvailable, and any other value
                        // gives onNotAvailable.
                        int station = servedallocationInfo.getStation();
                        switch (station) {
                            case -2:
                                callback.onNotAvailable();
                                break;
                            case -1:
                                callback.onFailed();
                                break;
                            case 0:
                                callback.onPending();
                                callback.onNotAvailable();
                                break;
                            default:
                                callback.onNotAvailable();
                                break;
                        }
                    }

                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailed();
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeWith(observer);
        // Adding the observer to the composite means that disposing it stops the request and
        // suppresses any later callbacks.
        cp.add(observer);
    }

    public interface ServerAllocationCallback {
        void onAllocated(String server, ServerAllocationResp.DataBean data);

        void onFailed();

        void onNotAvailable();

        void onPending();
    }
}
