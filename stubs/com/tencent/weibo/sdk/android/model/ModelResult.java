// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: the result of a post.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
    private final boolean success;

    public ModelResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
