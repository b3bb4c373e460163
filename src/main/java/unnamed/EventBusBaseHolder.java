/*
 * Base for holders that subscribe to the default EventBus and own a CompositeDisposable of RxJava
 * subscriptions; registerEvents starts delivery, and release unregisters and disposes those
 * subscriptions together.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBusBaseHolder {

    public CompositeDisposable disposables = new CompositeDisposable();


    public void release() {
        EventBus.getDefault().unregister(this);
        disposables.dispose();
    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }
}
