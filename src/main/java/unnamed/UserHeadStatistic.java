package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Reports, after a login, whether the user has an avatar.
 */
public class UserHeadStatistic {
    public static void upload() {
        String head = PreferenceUtil.getString("user_head_view");
        Analytics.onEvent(Application.getInstance(), "user_head", TextUtils.isEmpty(head) ? "0" : "1");
    }
}
