/*
 * Callback taking the same arguments as a SAX startElement event.
 */
package com.fenlezo.android.framework;

import org.xml.sax.Attributes;

public interface Config$IExternalSaxParser {
		public void handleElement(String uri, String localName, String qName, Attributes attrs);
	}
