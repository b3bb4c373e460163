// Stand-in for the Taobao mtop SDK (mtopsdk), which no registry serves: the network-state updater, under the name the app's code calls it by.
package mtopsdk.xstate.a;

import android.content.Context;

public interface a {
    /** Updates the network state from the context. */
    void a(Context context);
}
