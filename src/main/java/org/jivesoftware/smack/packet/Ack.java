package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * The IM server's receipt for a sent chat message. A message to be acknowledged carries its ack id
 * as {@code <ack xmlns="NAMESPACE" id="..."/>}; the server answers
 * {@code <iq type="result" id="<ack id>"><ack xmlns="NAMESPACE"/></iq>}, read here as an Ack whose
 * stanza id is the acknowledged ack id. Its provider is registered by the IM client
 * (unnamed.ImInitializer).
 */
public class Ack extends IQ {
    public static final String ELEMENT_NAME = "ack";
    public static final String NAMESPACE = "http://im.shop.example/ack";

    public Ack() {
        super(ELEMENT_NAME, NAMESPACE);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.setEmptyElement();
        return xml;
    }

    /** The ack id a message carries, or null. */
    public static String getAckId(Message message) {
        StandardExtensionElement ext = message.getExtension(ELEMENT_NAME, NAMESPACE);
        return ext == null ? null : ext.getAttributeValue("id");
    }

    /** Sets the ack id the server acknowledges the message with. */
    public static void setAckId(Message message, String ackId) {
        message.removeExtension(ELEMENT_NAME, NAMESPACE);
        message.addExtension(StandardExtensionElement.builder(ELEMENT_NAME, NAMESPACE)
                .addAttribute("id", ackId).build());
    }

    public static class Provider extends IQProvider<Ack> {
        @Override
        public Ack parse(XmlPullParser parser, int initialDepth) throws Exception {
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
                // the element has no content
            }
            return new Ack();
        }
    }
}
