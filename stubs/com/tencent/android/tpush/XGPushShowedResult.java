// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: a notification shown result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
