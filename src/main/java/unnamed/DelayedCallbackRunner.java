/*
 * Lazily created singleton that runs a Callback2 later through Application.postDelayed; a null
 * callback makes the posted task do nothing.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;

public class DelayedCallbackRunner {
    /**
     * Marked volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    public static volatile DelayedCallbackRunner instance;

    public static DelayedCallbackRunner getInstance() {
        if (instance == null) {
            synchronized (DelayedCallbackRunner.class){
                if (instance == null) {
                    instance = new DelayedCallbackRunner();
                }
            }
        }
        return instance;
    }

    public void postCallback(final Callback2 callback, int delayTime) {
        Application.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callBack();
                }
            }
        }, delayTime);
    }

    public interface Callback2 {
        void callBack();
    }
}
