// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the base of the requests sent through IWXAPI.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
