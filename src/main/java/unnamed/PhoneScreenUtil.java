package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/** Reads the screen's size and density once a screen is at hand (ScreenUtil holds them). */
public class PhoneScreenUtil {
    public static void init(Context context) {
        ScreenUtil.setContextDisplay(context);
    }
}
