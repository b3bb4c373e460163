package com.fenlezo.android.framework;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads assets/partner.xml: the partner element's name and url set Config.partner and Config.partnerUrl (and the
 * partner name); each other name/value element goes into the partner map.
 */
public class PartnerSaxHandler extends DefaultHandler {
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String tag = localName == null || localName.isEmpty() ? qName : localName;
		String name = attributes.getValue("name");
		if ("partner".equalsIgnoreCase(tag)) {
			if (name != null) {
				Config.partner = name;
				Config.partnerName = name;
			}
			if (attributes.getValue("url") != null) {
				Config.partnerUrl = attributes.getValue("url");
			}
		} else if (name != null && attributes.getValue("value") != null) {
			Config.partnerMap.put(name, attributes.getValue("value"));
		}
	}
}
