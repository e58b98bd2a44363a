package com.fenbenex.happening;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fetches and reads the trends feed. The parser is not namespace aware, so "ht:..." names match
 * as they are written in the feed.
 */
public class XMLParser {

    /** The feed text at url, or null when the call fails. */
    public String getXmlFromUrl(String url) {
        return new ServiceHandler().makeServiceCall(url, 1);
    }

    /** The feed text as a DOM Document, or null when it can't be parsed. */
    public Document getDomElement(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.e("XMLParser", "Bad feed", e);
            return null;
        }
    }

    /** The text of the first element called name inside item, "" when there is none. */
    public String getValue(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
