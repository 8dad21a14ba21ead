/*
 * Serializes a DOM document to text with an identity Transformer, created afresh from a new
 * TransformerFactory on each call. toString is toStringBuffer plus a conversion. Indentation is
 * the only output option set; everything else uses the transformer's defaults.
 */
package com.lib.util;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * A helper class to work with the transformer instances.
 */
public class TransformerUtils {
	
	/**
	 * Creates a new transformer instance.<p> 
	 * 
	 * @return the transformer instance.
	 */
	private synchronized static Transformer getTransformer() {
		try {
			// newTransformer with no stylesheet copies the source to the result unchanged; a
			// configuration failure is rethrown unchecked as IllegalStateException.
			return TransformerFactory.newInstance().newTransformer();
		} // try to create the transformer //
		
		catch (final TransformerConfigurationException e) {
			throw new IllegalStateException(e);
		} // if, could not create the transformer //
	}

	/**
	 * Converts the document to a string buffer.<p>
	 * 
	 * @param aDocument
	 * @param aIsIndented
	 * @return
	 * @throws TransformerException
	 */
	public synchronized static StringBuffer toStringBuffer(final Document aDocument, final boolean aIsIndented) throws TransformerException {
		final StringWriter vStringWriter = new StringWriter();
		final Transformer vTransformer = getTransformer();
		if (aIsIndented) {
			vTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
		} // if, indented mode //
		
		vTransformer.transform(new DOMSource(aDocument), new StreamResult(vStringWriter));
		// Returns the StringWriter's own buffer rather than a copy; the writer is not used after
		// this, so the buffer belongs to the caller.
		return vStringWriter.getBuffer();
	}
	
	/**
	 * Converts the document to there string representation.<p>
	 * 
	 * @param aDocument holds the data to convert.
	 * @param aIsIndented true the resulting string should be indented, otherwise false.
	 * 
	 * @return the string representation of the source document.
	 * 
	 * @throws TransformerException if the document could not be converted.
	 */
	public synchronized static String toString(final Document aDocument, final boolean aIsIndented) 
	throws TransformerException {
		return toStringBuffer(aDocument, aIsIndented).toString();
	}
}
