// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: initialisation succeeds at once (nothing to load).
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        a_2.initState.set(1);
        a_2.initState.set(2);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
