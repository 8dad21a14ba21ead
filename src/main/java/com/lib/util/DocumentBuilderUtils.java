/*
 * Builds and parses W3C DOM documents. Every public method gets a new DocumentBuilder from
 * getDocumentBuilder. The String, StringBuffer and InputStream overloads of parseDocument wrap
 * their input and pass it on to the InputSource overload. loadDocument opens a URL stream and
 * hands it to that same path. A null input yields null rather than a document.
 */
package com.lib.util;

import com.lib.util.html.URLUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DocumentBuilderUtils {

	/**
	 * Each call configures a fresh factory, so callers never share a builder. If the parser does
	 * not support one of these features, setFeature throws ParserConfigurationException, which
	 * reaches the caller as IllegalStateException.
	 */
	private static synchronized DocumentBuilder getDocumentBuilder() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or load external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			throw new IllegalStateException(pce);
		}
	}

	public synchronized static Document createDocument() {
		return getDocumentBuilder().newDocument();
	}

	public synchronized static Document parseDocument(InputSource aInputSource) throws SAXException {
		Document vDocument = null;
		if (aInputSource != null) {
			try {
				// A SAXException from malformed XML propagates unchanged; only an IOException is
				// wrapped as unchecked.
				vDocument = getDocumentBuilder().parse(aInputSource);
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return vDocument;
	}

	public synchronized static Document parseDocument(String aXML) throws SAXException {
		return aXML == null ? null : parseDocument(new InputSource(new StringReader(aXML)));
	}

	public synchronized static Document parseDocument(StringBuffer aXML) throws SAXException {
		return aXML == null ? null : parseDocument(aXML.toString());
	}

	public synchronized static Document parseDocument(InputStream aInputStream) throws SAXException {
		return aInputStream == null ? null : parseDocument(new InputSource(new BufferedInputStream(aInputStream)));
	}

	public synchronized static Document loadDocument(URL aResourceURL) throws SAXException {
		try {
			InputStream vInputStream = URLUtils.getInputStream(aResourceURL);
			try {
				return parseDocument(vInputStream);
			} finally {
				// Closing in finally releases the stream whether parsing succeeds or throws.
				vInputStream.close();
			}
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
