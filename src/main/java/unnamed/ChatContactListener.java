package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;

/** Hears that a contact (a service group) was chosen and has to wait for an agent. */
public interface ChatContactListener {
    void onContactSelected(MessageContact contact);
}
