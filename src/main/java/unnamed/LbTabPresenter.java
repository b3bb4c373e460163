/*
 * Loads the bottom tab list and drives the screen's content and error states through a
 * LimitedBuyView. loadTabs fetches the tabs on an io thread, gives each tab of type 3 with data an
 * icon bitmap, and hands the response to the main thread, where tabs with data go to the view. An
 * icon that arrives through the image callback is also posted on EventBus as an LbTabIconEvent
 * with its tab index. The presenter registers on EventBus when built and must be released to
 * unregister; LbLoadEvent switches the view between content and error. The remaining fields are
 * plain state that the opening screen sets and reads.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenlezo.zhe800.limitedbuy.model.event.LbLoadEvent;
import com.fenlezo.zhe800.limitedbuy.model.event.LbTabIconEvent;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbTabResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LbTabPresenter extends EventBusBaseHolder {
    /**
     * Receives every state change this presenter makes: content, error views and bottom tabs.
     */
    public LimitedBuyView view;
    public String tabLink;

    public String tabName;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int selectedIndex;

    public int position;

    public Context context;

    /**
     * Set only by a failed LbLoadEvent; nothing in this class resets it.
     */
    public boolean loadFailed;

    public LbTabPresenter(Context context, LimitedBuyView view) {
        this.context = context;
        this.view = view;
        // From here on EventBus holds this object and delivers LbLoadEvent to it until release()
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        super.release();
        // Runs after super.release(), so no LbLoadEvent reaches a released presenter.
        EventBus.getDefault().unregister(this);
    }

    public void loadTabs() {
        // A single dummy item starts the chain, so getTabs is called inside it and runs on the io
        // scheduler chosen by subscribeOn.
        Observable observable2 = Observable.just(new Object())
                .flatMap(new Function<Object, ObservableSource<LbTabResp>>() {
                    @Override
                    public ObservableSource<LbTabResp> apply(Object user) throws Exception {
                        return ApiClient2.getInstance().getTabs();
                    }

                })
                .flatMap(new Function<LbTabResp, ObservableSource<LbTabResp>>() {
                    @Override
                    public ObservableSource<LbTabResp> apply(final LbTabResp response) throws Exception {
                        if (response.getTabs() != null && response.getTabs().size() > 0) {
                            for (int i = 0; i < response.getTabs().size(); i++) {
                                // Only tabs of type 3 whose data is present with a non-zero id get
                                // an icon.
                                if (response.getTabs().get(i).getType() == 3 && response.getTabs().get(i).getData() != null && response.getTabs().get(i).getData().getId() != 0) {
                                    if (!TextUtils.isEmpty(response.getTabs().get(i).getData().getDefault_imag_url())) {
                                        // A final copy of i is kept because the anonymous callback
                                        // needs an effectively final value.
                                        final int index = i;
                                        // If this callback runs after the response has been
                                        // delivered, the icon reaches the screen only through the
                                        // posted event carrying the tab index.
                                        ImageLoader2.fetchBitmap(context, response.getTabs().get(i).getData().getDefault_imag_url(), new ImageLoader2.ImageLoadCallback() {


                                            @Override
                                            public void onLoadFailed(Throwable cause) {
                                                // The bundled default icon is used only when
                                                // jump_type is 0; for other jump types a failed load
                                                // leaves the tab without an icon.
                                                if (response.getTabs().get(index).getData().getJump_type() == 0) {
                                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), com.fenlezo.zhe800.limitedbuy.R.drawable.lb_tab_dynamiac_default_normal);
                                                    response.getTabs().get(index).getData().setIcon(bitmap);
                                                    EventBus.getDefault().post(new LbTabIconEvent(index, bitmap));
                                                }

                                            }

                                            @Override
                                            public void onLoadSuccess(Bitmap bitmap) {
                                                response.getTabs().get(index).getData().setIcon(bitmap);
                                                EventBus.getDefault().post(new LbTabIconEvent(index, bitmap));
                                            }
                                        });
                                    } else {
                                        // With no image URL the default icon is set directly and
                                        // no event is posted, because this runs before the
                                        // response is emitted.
                                        if (response.getTabs().get(i).getData().getJump_type() == 0) {
                                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), com.fenlezo.zhe800.limitedbuy.R.drawable.lb_tab_dynamiac_default_normal);
                                            response.getTabs().get(i).getData().setIcon(bitmap);
                                        }
                                    }

                                }
                            }
                        }
                        // The same response object is emitted, now with the icons set so far.
                        return Observable.just(response);
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver ob = new DisposableObserver<LbTabResp>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // The cached connection state chooses between the data error view and the network
                // error view.
                if(NetworkMonitor.isConnectedCached()){
                    view.showErrorDataView();
                }else{
                    view.showErrorNetView();
                }

            }

            @Override
            public void onNext(LbTabResp response) {
                // A response that is not successful shows the data error view and leaves tabLoaded
                // false.
                if (response.isSuccess()) {
                    tabLoaded = true;
                    view.processNext();
                    if (response.getTabs() != null && response.getTabs().size() > 0) {
                        List<LbTabResp.TabsBean> listBeanWithData = new ArrayList<>();
                        for (LbTabResp.TabsBean tabsBean:response.getTabs()){
                            // Tabs without data or with id 0 are dropped, so a position in this
                            // list can differ from the LbTabIconEvent index, which counts the full
                            // list: with tabs [no data, dynamic], the dynamic tab is event index 1
                            // but position 0 here.
                            if(tabsBean.getData()!=null && tabsBean.getData().getId()!=0){
                                listBeanWithData.add(tabsBean);
                            }
                        }
                        if(listBeanWithData.size()>0){
                            view.addShowBottomTab(listBeanWithData);
                        }else{
                            view.hideBottomTab();
                        }
                    }else{
                        view.hideBottomTab();
                    }

                } else {
                    view.showErrorDataView();
                }
            }
        };
        observable2.subscribe(ob);
        // Kept in the inherited disposables collection alongside the other subscriptions.
        disposables.add(ob);

    }

    /**
     * Delivered on the main thread; any status other than SCCESS marks the load as failed and
     * shows the data error view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoad(LbLoadEvent event) {
        if (event.getStatus() == LbLoadEvent.STATUS.SCCESS) {
            this.view.showContentView();
        } else {
            loadFailed = true;
            this.view.showErrorDataView();
        }

    }

    public String getTabName() {
        return tabName;
    }

    public String getTabLink() {
        return tabLink;
    }


    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabLink(String tabLink) {
        this.tabLink = tabLink;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    // ---- what the opening link or push asked for (set before the tabs are built) ----
    /** Tab to open: 1 home, 2 back, 3 custom, 5 nine. */
    public int targetPage = 1;
    public int sessionId;
    public String dealId = "";
    /** The push event the screen was opened from; it is the push id passed to the home tab. */
    public String pollPushEvent;
    /** True once the bottom tabs have been loaded. */
    public boolean tabLoaded;

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setPollPushEvent(String pollPushEvent) {
        this.pollPushEvent = pollPushEvent;
    }

    public String getPushId() {
        return pollPushEvent;
    }

    public boolean isTabLoaded() {
        return tabLoaded;
    }
}
