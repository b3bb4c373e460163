// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: the account a post is made with.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
    public AccountModel(String accessToken) {
    }
}
