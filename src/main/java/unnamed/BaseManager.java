package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * A long-lived IM manager started by IMService: start registers it for events (its
 * {@code @Subscribe} method) and sets up its storage; repeated starts keep one registration.
 */
public abstract class BaseManager {
    public Context context;

    public void start(Context context) {
        this.context = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initDao();
    }

    public void initDao() {
    }

    public void onRelease() {
    }
}
