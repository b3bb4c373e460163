// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: the pay API.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
