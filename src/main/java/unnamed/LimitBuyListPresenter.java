/*
 * Loads limited-buy sessions and banners from ApiClient2, marks the current session, and passes
 * the results to a BrandListListener and to EventBus. loadSessions runs the request off the main
 * thread. In flatMap it computes the current session index through findCurrentIndex, which also
 * stamps each session with its formatted begin time and the server time and updates curSessionId.
 * On the main thread it then refills the shared banner and session lists in place and posts a
 * success or failure LbLoadEvent. The presenter registers on EventBus in its constructor and
 * answers LbChangeSessionEvent with listener.onCancel. The request observer is added to the
 * inherited disposables.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.model.event.LbChangeSessionEvent;
import com.fenlezo.zhe800.limitedbuy.model.event.LbLoadEvent;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbSessionResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// presenter初始化\request\分发回调到视图等
public class LimitBuyListPresenter extends EventBusBaseHolder {

    public BrandListListener listener;

    public String dealId;
    public SimpleDateFormat dateFormat;
    /**
     * The requested session; 0 means none was requested. It is overwritten when findCurrentIndex
     * finds a matching id.
     */
    public int curSessionId;
    public String source;

    /**
     * These lists keep their identity and are cleared and refilled on each load, so callers of the
     * getters hold live lists.
     */
    public List<LbBanner> topBanners = new ArrayList<>();
    public List<LbBanner> bottomBanners = new ArrayList<>();
    public List<LbSession> sessions = new ArrayList<>();


    /**
     * Registers on the default EventBus at construction, so LbChangeSessionEvent is delivered from
     * then on.
     */
    public LimitBuyListPresenter(Context mContext, BrandListListener listener, int sessionId, String dealId, String source) {
        EventBus.getDefault().register(this);
        this.listener = listener;
        this.curSessionId = sessionId;
        this.dealId = dealId;
        this.source = source;
    }

    public void loadSessions() {
        CompositeDisposable mCompositeDisposable = disposables;
        // A curSessionId of 0 is sent as null; any other value is sent as the id.
        Observable<LbSessionResp> observable = ApiClient2.getInstance().getSessions(
                curSessionId == 0 ? null : curSessionId, dealId
        ).flatMap(new Function<LbSessionResp, ObservableSource<LbSessionResp>>() {
            @Override
            public ObservableSource<LbSessionResp> apply(LbSessionResp lbSessionResp) throws Exception {
                // Runs before the switch to the main thread, so the index and the per-session
                // fields are ready before onNext reads them.
                if (lbSessionResp.getData() != null && lbSessionResp.getData().getSessions() != null) {
                    int curPosition = findCurrentIndex(lbSessionResp.getData().getSessions(), lbSessionResp.getData().getCur_session_id(), lbSessionResp.getData().getServer_time());
                    lbSessionResp.getData().setCurPosition(curPosition);
                }
                return Observable.just(lbSessionResp);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<LbSessionResp> observer = new DisposableObserver<LbSessionResp>() {
                    @Override
                    public void onNext(LbSessionResp sessionResp) {
                        // Success needs both isSuccess and non-null data. The SCCESS event is
                        // posted before the lists are refilled.
                        if (sessionResp.isSuccess() && sessionResp.getData() != null) {
                            postLoadEvent(new LbLoadEvent(LbLoadEvent.STATUS.SCCESS));
                            LbSessionResp.Result data = sessionResp.getData();

                            long serverTime = data.getServer_time();
                            // 保存服务器时间
                            if (serverTime != 0) {
                                // Stores the offset of server time from local time; a server time
                                // of 1,000,500 ms against a local time of 1,000,000 ms stores 500.
                                // A server time of 0 leaves the earlier offset in place.
                                PreferenceUtil.putLong("_limit_buy", "sp_server_time_gap", serverTime - System.currentTimeMillis());
                            }

                            // Both branches clear the top banners and call onRetry, so a response
                            // without top banners empties them.
                            if (data.getBanners() != null && data.getBanners().getTop() != null) {
                                topBanners.clear();
                                topBanners.addAll(data.getBanners().getTop());
                                listener.onRetry();
                            } else {
                                topBanners.clear();
                                listener.onRetry();
                            }

                            // Unlike the top banners, bottom banners keep the previous load's
                            // contents when the response has none.
                            if (data.getBanners() != null && data.getBanners().getBottom() != null) {
                                bottomBanners.clear();
                                bottomBanners.addAll(data.getBanners().getBottom());
                            }

                            // Sessions are replaced, and a page selected, only when the list is
                            // present; curPosition was set in flatMap under the same non-null
                            // condition.
                            List<LbSession> xSessions = data.getSessions();
                            if (xSessions != null) {
                                sessions.clear();
                                sessions.addAll(xSessions);
                                listener.onPageSelected2(data.getCurPosition());
                            }
                        } else {
                            postLoadEvent(new LbLoadEvent(LbLoadEvent.STATUS.FAIL));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is reported exactly like an unsuccessful response.
                        postLoadEvent(new LbLoadEvent(LbLoadEvent.STATUS.FAIL));
                    }

                    @Override
                    public void onComplete() {
                        // nothing to do
                    }

                };
        observable.subscribe(observer);
        // Tracked in the shared CompositeDisposable so the request can be disposed together with
        // the holder.
        mCompositeDisposable.add(observer);
    }

    public List<LbBanner> getBottomBanners() {
        return bottomBanners;
    }

    /**
     * The formatter is created lazily and fixed to GMT+8, so the output does not depend on the
     * device zone; 0 ms formats as "08:00".
     */
    public final String formatTime(long startTime) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("HH:mm");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        return dateFormat.format(new Date(startTime));
    }

    public String getSource() {
        return source;
    }

    public List<LbSession> getSessions2() {
        return sessions;
    }

    public List<LbBanner> getTopBanners() {
        return topBanners;
    }

    /**
     * Returns 0 when no id matches. With duplicate ids the last match wins. Only the matching
     * session receives dealId, while every session gets its begin-time string and the server time.
     */
    public final int findCurrentIndex(List<LbSession> sessions, int sessionId, long serverTime) {
        int tempCurrentIndex = 0;
        for (int i = 0; i < sessions.size(); i++) {
            LbSession session = sessions.get(i);
            String beginTimeStr = formatTime(session.getBegin_time());
            String statusText = session.getStatus_text();

            if (session.getId() == sessionId) {
                tempCurrentIndex = i;
                curSessionId = sessionId;
                session.setDealId(dealId);
            }
            session.setBeginTimeStr(beginTimeStr);
            session.setServerTime(serverTime);

            String text = beginTimeStr + "\n" + statusText;
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new AbsoluteSizeSpan(25, true), 0, beginTimeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(10, true), beginTimeStr.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return tempCurrentIndex;
    }

    /**
     * Delivered on the main thread, so the listener can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LbChangeSessionEvent event) {
        if (listener != null) {
            listener.onCancel();
        }
    }


    /**
     * Load status goes to the default EventBus rather than to the listener.
     */
    public final void postLoadEvent(LbLoadEvent event) {
        EventBus.getDefault().post(event);
    }
}
