/*
 * Carries a shift group id and a serve type as a Smack packet extension, so both values travel
 * inside an XMPP stanza. toXML writes them as child elements of one extension element.
 * getElementName and getNamespace return the same two constants that toXML uses, so what is
 * written and what is reported as its name and namespace always match.
 */
package com.fenlezo.zhe800.im.model;

import org.jivesoftware.smack.packet.PacketExtension;

public class ShiftExtension implements PacketExtension{

    public static final String ELEMENT_NAME = "extension";
    public static final String NAMESPACE = "http://im.shop.example";

    public String shiftgroupid;

    public String serveType;

    public String getServeType() {
        return serveType;
    }

    public String getShiftgroupid() {
        return shiftgroupid;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public void setShiftgroupid(String shiftgroupid) {
        this.shiftgroupid = shiftgroupid;
    }

    @Override
    public String toString() {
        return "ShiftExtension{" +
                "shiftgroupid='" + shiftgroupid + '\'' +
                ", serveType='" + serveType + '\'' +
                '}';
    }

    @Override
    public CharSequence toXML() {
        // Both fields are concatenated as they are, so a null one is written as the text null,
        // e.g. an unset shiftgroupid gives <shiftgroupid>null</shiftgroupid>.
        return "<" + ELEMENT_NAME + " xmlns=\"" + NAMESPACE + "\"><shiftgroupid>"+shiftgroupid+"</shiftgroupid><serveType>"+serveType+"</serveType></" + ELEMENT_NAME + ">";
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }
}
