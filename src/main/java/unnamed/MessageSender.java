package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;

/** Asks the IM API for an agent of a service group for the contact (idType, primary key, group). */
public interface MessageSender {
    void sendMessage(String idType, String primaryKey, String groupId, MessageContact contact);
}
