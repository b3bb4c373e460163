// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: the base of the responses.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
}
