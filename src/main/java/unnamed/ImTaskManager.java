package unnamed;

import com.fenlezo.zhe800.im.model.event.ConnectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the IM housekeeping tasks each time the chat connection comes up: refreshes the
 * notification control flags from the loaded XMPP info (at most once a day, see
 * XmppChatManager.syncMessageControl).
 */
public class ImTaskManager extends BaseManager {
    public static ImTaskManager instance = new ImTaskManager();

    public static ImTaskManager getInstance() {
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectEvent(ConnectEvent event) {
        if (event != null && event.isConnected()) {
            XmppManager.getInstance().syncMessageControl();
        }
    }
}
