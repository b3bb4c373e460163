package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Whether the device can pay through one of the wallet apps the checkout pages hand off to.
 */
public class PayUtil {
    private static final String[] WALLET_PACKAGES = {"com.eg.android.AlipayGphone", "com.tencent.mm"};

    public static boolean isPayAvailable(Activity activity) {
        if (activity == null) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        for (String pkg : WALLET_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed; try the next wallet
            }
        }
        return false;
    }
}
