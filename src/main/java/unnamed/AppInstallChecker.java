package unnamed;

import android.content.Context;

/** Whether the QQ app (needed for QQ Wallet pay) is installed. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isQqInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.tencent.mobileqq");
    }
}
