package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The message centre's notice groups this run has seen, with their unread counts. */
public class MsgCenterManager {
    private static final MsgCenterManager INSTANCE = new MsgCenterManager();
    private final List<MsgGroupNotice> groups = new ArrayList<MsgGroupNotice>();

    public static MsgCenterManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<MsgGroupNotice> getNoticeGroups() {
        return new ArrayList<MsgGroupNotice>(groups);
    }

    public synchronized void setUnreadCount(MsgGroupNotice notice, int count) {
        notice.unreadCount = count;
        if (!groups.contains(notice)) {
            groups.add(notice);
        }
    }

    /** No unread notices left in the group. */
    public synchronized void clearGroup(String group) {
        for (MsgGroupNotice notice : groups) {
            if (group.equals(notice.group)) {
                notice.unreadCount = 0;
            }
        }
    }
}
