// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: the result of a share (0 success, 1 cancel, 2 failure).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
