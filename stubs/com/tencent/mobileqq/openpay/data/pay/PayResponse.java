// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: a pay response (retCode 0 paid, -1 cancelled).
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public int retCode;
}
