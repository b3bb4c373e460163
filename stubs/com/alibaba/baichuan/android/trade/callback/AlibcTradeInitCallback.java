// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan), which no registry serves: the init callback.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
