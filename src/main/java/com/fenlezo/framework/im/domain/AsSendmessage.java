/*
 * An XMPP Message that always carries a version element with the app's version name, with an
 * optional XMPPMessage stored next to it.
 */
package com.fenlezo.framework.im.domain;

import com.fenlezo.framework.app.Application;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 服务器获取 app 版本
 */
public class AsSendmessage extends Message {

    XMPPMessage messageXmpp;
    public AsSendmessage() {
        addExtension(new VersionExtension());
    }
    public AsSendmessage(XMPPMessage messageXmpp) {
        addExtension(new VersionExtension());
        this.messageXmpp = messageXmpp;
    }

    class VersionExtension implements PacketExtension {
        @Override
        public String getElementName() {
            return "version";
        }

        @Override
        public String getNamespace() {
            return "";
        }

        @Override
        public CharSequence toXML() {
            StringBuffer sb = new StringBuffer();
            // The version name is read from Application each time the extension is serialized, not
            // once at construction.
            sb.append("<version>").append(Application.getInstance().getVersionName()).append("</version>");
            return sb.toString();
        }

    }
}
