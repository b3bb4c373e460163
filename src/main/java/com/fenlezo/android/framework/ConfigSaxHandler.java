package com.fenlezo.android.framework;

import java.lang.reflect.Field;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads assets/config.xml: each element's name/value pair goes into the config map and onto the Config field of that
 * name; the root element's name attribute names the config; every element is also handed to BaseService, which builds
 * its pollings from them.
 */
public class ConfigSaxHandler extends DefaultHandler {
	private final Config$IExternalSaxParser pollings = new BaseService();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String tag = localName == null || localName.isEmpty() ? qName : localName;
		String name = attributes.getValue("name");
		String value = attributes.getValue("value");
		if ("config".equalsIgnoreCase(tag) && name != null && value == null) {
			Config.configName = name;
		} else if (name != null && value != null) {
			Config.configMap.put(name, value);
			setConfigField(name, value);
		}
		pollings.handleElement(uri, tag, qName, attributes);
	}

	static void setConfigField(String name, String value) {
		try {
			Field f = Config.class.getField(name);
			if (f.getType() == String.class) {
				f.set(null, value);
			} else if (f.getType() == int.class) {
				f.setInt(null, Integer.parseInt(value));
			} else if (f.getType() == boolean.class) {
				f.setBoolean(null, Boolean.parseBoolean(value));
			}
		} catch (Exception noSuchSetting) {
			// a value with no Config field stays in the map only
		}
	}
}
