package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 客户端信息
 */
public class ClientInfoMessage extends Message {

    /**
     * Every instance carries a version element and then a network element, in that order.
     */
    public ClientInfoMessage() {
        addExtension(new VersionExtension());
        addExtension(new NetworkExtension());
    }

    /**
     * This is an inner class, so an instance needs an enclosing message.
     */
    public class VersionExtension implements PacketExtension {
        @Override
        public CharSequence toXML() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<").append("version").append(">");
            // The value is read each time toXML runs, not when the message is created.
            buffer.append(Application.w().A());
            buffer.append("</").append("version").append(">");
            return buffer.toString();
        }

        @Override
        public String getElementName() {
            return "version";
        }

        @Override
        public String getNamespace() {
            // The namespace is empty, and toXML writes no xmlns attribute either.
            return "";
        }

    }

    public class NetworkExtension implements PacketExtension {
        @Override
        public CharSequence toXML() {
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
