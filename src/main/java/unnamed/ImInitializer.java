package unnamed;

import org.jivesoftware.smack.packet.Ack;
import org.jivesoftware.smack.packet.NoticeIQ;
import org.jivesoftware.smack.provider.NoticeIQProvider;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Registers the IM server's own stanzas with Smack before the first connection: the server's
 * notices and its receipts for sent messages.
 */
public class ImInitializer {

    public static void init() {
        ProviderManager.addIQProvider(NoticeIQ.ELEMENT_NAME, NoticeIQ.NAMESPACE, new NoticeIQProvider());
        ProviderManager.addIQProvider(Ack.ELEMENT_NAME, Ack.NAMESPACE, new Ack.Provider());
    }
}
