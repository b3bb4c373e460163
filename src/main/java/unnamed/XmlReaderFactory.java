/*
 * Builds a SAX XMLReader with the requested validation and namespace awareness, then tries to turn
 * off external general and parameter entities. If the reader rejects a feature, the SAXException
 * is swallowed and the reader is still returned. If the first setFeature throws, the second is
 * never tried.
 */
package unnamed;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlReaderFactory {
    public static XMLReader createXmlReader(boolean validation, boolean namespaces) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(validation);
        factory.setNamespaceAware(namespaces);
        SAXParser parser = factory.newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        // Turn off external entity resolution where the reader supports it
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
        }
        return xmlReader;
    }
}
