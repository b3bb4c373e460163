package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;

/** Opens the current IM's customer-service chat, as the other customer-service screens do. */
public class ImChatNavigator {

    public static void openChat(Activity activity, String groupId, OrderInfo orderInfo) {
        IMUtils.invokeService(activity, groupId == null ? "" : groupId, orderInfo, "", "", null);
    }
}
