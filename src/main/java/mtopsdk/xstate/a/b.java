/*
 * Runnable that passes the stored Context to the held a object's a method, and logs any Throwable
 * it throws instead of letting it leave the thread.
 */
package mtopsdk.xstate.a;

import android.content.Context;

import mtopsdk.common.util.TBSdkLog;

public final class b implements Runnable {
    public a b;
    public Context a;

    public b(a networkState, Context context) {
        this.b = networkState;
        this.a = context;
    }

    @Override
    public final void run() {
        try {
            this.b.a(this.a);
        } catch (Throwable th) {
            TBSdkLog.e("mtopsdk.NetworkStateReceiver", "[onReceive] updateNetworkStatus error", th);
        }
    }
}
