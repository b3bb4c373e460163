/*
 * Builds one Smack Message that carries two extra child elements, the app version name and the
 * current network type, and forwards body, subject, id and address calls to that message. Both
 * extensions are attached in the constructor. Their toXML reads the values again each time the
 * stanza is turned into XML, so they show the state when the message is written out, not when it
 * was built.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jxmpp.jid.Jid;

import java.util.Set;

/**
 * 客户端信息
 * <p>
 * An outgoing chat message that carries the client's version and network. Smack's Message is
 * final, so this holds the Message it builds (getMessage) and passes the message calls on to it.
 */
public class ClientInfoMessage {

    /**
     * Created with the object and shared by every forwarding method; being public and final,
     * callers can also reach it directly.
     */
    public final Message message = new Message();

    public ClientInfoMessage() {
        // Added once per object, so each message carries exactly one version element and one
        // network element.
        message.addExtension(new VersionExtension());
        message.addExtension(new NetworkExtension());
    }

    /** The Smack message to send or show. */
    public Message getMessage() {
        return message;
    }

    public void setBody(String body) {
        message.setBody(body);
    }

    public String getBody() {
        return message.getBody();
    }

    public Set<Message.Body> getBodies() {
        return message.getBodies();
    }

    public void setSubject(String subject) {
        message.setSubject(subject);
    }

    public String getSubject() {
        return message.getSubject();
    }

    public String getStanzaId() {
        return message.getStanzaId();
    }

    public void setStanzaId(String id) {
        message.setStanzaId(id);
    }

    /**
     * Another name for setStanzaId: both write the same stanza id on the wrapped message.
     */
    public void setPacketID(String id) {
        message.setStanzaId(id);
    }

    public void setTo(Jid to) {
        message.setTo(to);
    }

    /**
     * The String overloads pass the text to Smack as is; the Jid overloads take an already parsed
     * address.
     */
    public void setTo(String to) {
        message.setTo(to);
    }

    public void setFrom(Jid from) {
        message.setFrom(from);
    }

    public void setFrom(String from) {
        message.setFrom(from);
    }

    @Override
    public String toString() {
        return message.toString();
    }

    public class VersionExtension implements PacketExtension {
        @Override
        public CharSequence toXML() {
            // Writes the element by hand as version text wrapped in version tags, reading the name
            // from the application instance on every call.
            StringBuffer buffer = new StringBuffer();
            buffer.append("<").append("version").append(">");
            buffer.append(Application.getInstance().getVersionName());
            buffer.append("</").append("version").append(">");
            return buffer.toString();
        }

        @Override
        public String getElementName() {
            return "version";
        }

        @Override
        public String getNamespace() {
            // An empty namespace, matching toXML, which writes no xmlns attribute.
            return "";
        }

    }

    public class NetworkExtension implements PacketExtension {
        @Override
        public CharSequence toXML() {
            // Same layout as the version element, with the current network type read on every
            // call.
            StringBuffer buffer = new StringBuffer();
            buffer.append("<").append("network").append(">");
            buffer.append(NetWorkUtil.getCurrentNetworkType());
            buffer.append("</").append("network").append(">");
            return buffer.toString();
        }

        @Override
        public String getElementName() {
            return "network";
        }

        @Override
        public String getNamespace() {
            return "";
        }
    }
}
