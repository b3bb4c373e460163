/*
 * Requests IM server configuration and server allocation through ImApiClient2 and reports the
 * outcome to a ServerConnectionCallback. Each request runs on the io scheduler and delivers on the
 * main thread. Its observer is added to the inherited disposables so it can be disposed with the
 * handler. The view gets onLoading first, then onConnecting just before the single outcome
 * callback.
 */
package unnamed;



import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;

public class ServerRequestPresenter extends BaseImHandler {
    public ServerConnectionCallback view;
    /**
     * Retries left for allocation requests of server type "2". The count is shared across calls
     * and is reset only by requestAllocationWithRetry.
     */
    public int retryCount = 2;

    public ServerRequestPresenter(ServerConnectionCallback view) {
        this.view = view;
    }

    public void requestConfig(final String server_type) {
        this.view.onLoading();

        DisposableObserver<ServerResp> serverConfigSubscriber = new DisposableObserver<ServerResp>() {
            @Override
            public void onNext(ServerResp result) {
                view.onConnecting();
                // A null result, a failed result or missing data all count as a disconnect.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    view.onServerConnected(result.getData());
                } else {
                    view.onDisconnected();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onConnecting();
                view.onDisconnected();
            }

            @Override
            public void onComplete() {

            }
        };

        ImApiClient2.getInstance().getServerInfo(server_type, XmppManager.getInstance().getLoginName(), XmppManager.getInstance().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverConfigSubscriber);

        disposables.add(serverConfigSubscriber);
    }

    /**
     * The update flag picks the callback pair: onServerUpdated or onRetry when true,
     * onServerAllocated or onClose when false.
     */
    public void requestAllocation(final String server_type, final String primary_key, final String queue_info, final boolean update) {
        this.view.onLoading();

        DisposableObserver<ServerAllocationResp> serverAllocationSubscriber = new DisposableObserver<ServerAllocationResp>() {
            @Override
            public void onNext(ServerAllocationResp result) {
                view.onConnecting();

                if (result != null && result.isSuccess() && result.getData() != null) {
                    if (update) {
                        view.onServerUpdated(result.getData());
                    } else {
                        view.onServerAllocated(result.getData());
                    }
                } else {
                    if (update) {
                        view.onRetry();
                    } else {
                        view.onClose();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only server type "2" retries on error. With retryCount 2 there are up to three
                // attempts; each retry calls onLoading again and registers a new observer, and
                // only the last failure reaches the view.
                if (TextUtils.equals(server_type, String.valueOf(2)) && retryCount > 0) {
                    retryCount--;
                    requestAllocation(server_type, primary_key, queue_info, update);
                } else {
                    view.onConnecting();

                    if (update) {
                        view.onRetry();
                    } else {
                        view.onClose();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };

        ImApiClient2.getInstance().allocateServer(server_type, XmppManager.getInstance().getLoginName(), primary_key, queue_info, XmppManager.getInstance().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(serverAllocationSubscriber);

        disposables.add(serverAllocationSubscriber);
    }

    public void requestAllocationWithRetry(final String server_type, final String primary_key, final String queue_info, final boolean update, final int retryCount) {
        // Overwrites the shared counter, so a later plain requestAllocation uses whatever is left
        // of it.
        this.retryCount = retryCount;

        requestAllocation(server_type, primary_key, queue_info, update);
    }
}
