/*
 * Reads and merges DOM elements: it fetches attributes with an optional required check, gathers
 * non-empty attributes into a map, and finds direct child elements by tag name. Every child lookup
 * goes through prepareChildElements, which copies the matching element children into a list that
 * ElementList exposes as a NodeList, so results are snapshots that do not follow later DOM
 * changes. updateChildElement builds on these: for a same-named child in the master it either
 * imports the new element, or merges attributes with updateAttributes and recurses into the
 * children, or refuses when the name is ambiguous. All methods are static synchronized, so they
 * share one lock on the class.
 */
package com.lib.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Util class for work with DOM elements.
 */
public class ElementUtils {
	
	/**
	 * Updates the attributes of the current element with the new element attributes.<p>
	 * 
	 * @param aCurrentElement updates this element.
	 * @param aNewElement provides the attributes values.
	 */
	public static synchronized void updateAttributes(final Element aCurrentElement, final Element aNewElement) {
		// Copies every attribute of the new element onto the current one, overwriting same-named
		// values; attributes found only on the current element are kept, e.g. current x="1" z="3"
		// with new x="2" ends as x="2" z="3".
		final NamedNodeMap vNewAttributes = aNewElement.getAttributes();
		int size = vNewAttributes.getLength();
		
		for (int i = 0; i < size; i++) {
			final Node vNewAttribute = vNewAttributes.item(i);
			aCurrentElement.setAttribute(vNewAttribute.getNodeName(), vNewAttribute.getNodeValue());
		}
	}

	/**
	 * Gets the attribute value for the specified element name. This method always trims empty values.<p>
	 * 
	 * @param aElement collects the attribute value for this element.
	 * @param aAttributeName use this attribute name to retrieve the specified attribute more.
	 * @param aIsRequired false is the attribute value is optional, otherwise true.
	 * 
	 * @return the attribute value, or null is the attribute was not found or is empty.
	 */
	public static synchronized String getAttribute(final Element aElement, final String aAttributeName, final boolean aIsRequired) {
		// DOM getAttribute returns an empty string for a missing attribute, so a null from
		// StringUtils.checkStringValue stands for both missing and empty.
		final String vAttributeValue = StringUtils.checkStringValue(aElement.getAttribute(aAttributeName));
		if (aIsRequired && vAttributeValue == null) {
			throw new IllegalArgumentException(MessageFormat.format(
				"Undefined attribute ''{0}'' for the element ''{1}''", aAttributeName, XPathUtils.toString(aElement)));
		} // if, throw exception //
		return vAttributeValue;
	}
	
	/**
	 * Collect all element attributes and create a map between the attribute name and the attribute value.<p>
	 * 
	 * @param aElement collects attributes from this element
	 * 
	 * @return a map of (AttrbuteName, AttributeValue), or null if no element attributes was found.
	 */
	public static synchronized Map getAttributes(final Element aElement) {
		// The map is created lazily on the first non-empty value, so an element with no
		// attributes, or only empty ones, yields null rather than an empty map.
		Map vAttributes = null;
		final NamedNodeMap vElementAttributes = aElement.getAttributes();
		int size = vElementAttributes.getLength();
		for (int i = 0; i < size; i++) {
			final Node vNode = vElementAttributes.item(i);
			final String vNodeValue = StringUtils.checkStringValue(vNode.getNodeValue());
			if (vNodeValue != null) {
				if (vAttributes == null) {
					vAttributes = new HashMap();
				}
				vAttributes.put(vNode.getNodeName(), vNodeValue);
			} // ignore, empty node value //
		} // for, let's try to find the attributes //
		return vAttributes;
	}
	
	/**
	 * Replace the specified child element, if it exists, or add as a new child.<p>
	 * 
	 * @param aMasterElement updates this element.
	 * @param aChildElement collects this element to update the master element child elements.
	 */
	public static synchronized void updateChildElement(final Element aMasterElement, final Element aChildElement) {
		// Only direct children with the same tag name count, and the outcome depends on how many
		// there are: none, one, or several.
		final NodeList vChildElements = getChildElements(aMasterElement, aChildElement.getTagName());
		if (vChildElements.getLength() == 0) {
			// importNode makes a deep copy owned by the master's document, which appendChild needs
			// when the child comes from another document; the passed element itself is not moved.
			aMasterElement.appendChild(aMasterElement.getOwnerDocument().importNode(aChildElement, true));
		} else if (vChildElements.getLength() == 1) {
			final Element vChildElement = (Element) vChildElements.item(0);
			// Merge case: attributes go first, then each element child of the new element is
			// merged into the existing child by the same rule, e.g. existing <b x="1"/> and new <b
			// y="2"><c/></b> become <b x="1" y="2"><c/></b>; text nodes of the new element are not
			// carried over.
			updateAttributes(vChildElement, aChildElement);
			
			final NodeList vElements = getChildElements(aChildElement);
			int size = vElements.getLength();
			for (int i = 0; i < size; i++) {
				final Element vElement = (Element) vElements.item(i);
				updateChildElement(vChildElement, vElement);
			} // for, child element updater //
		} else {
			// Two or more same-named children leave the target ambiguous, so nothing is merged at
			// this level; outer levels of the recursion may already have been changed by then.
			throw new UnsupportedOperationException("Could not update SEVERAL elements");
		}
	}

	/**
	 * Gets the child element for the specified tag name.<p>
	 * 
	 * @param aElement the master element to look in for the specified tag name.
	 * @param aTagName the child element tag name.
	 * @param aIsRequired false the element is optional, otherwise true.
	 * 
	 * @return the found child element, or null if it is optional and was not found.
	 */
	public static synchronized Element getChildElement(final Element aElement, final String aTagName, final boolean aIsRequired) {
		// A null tag name matches any element child, so getChildElement(e, null, true) demands
		// exactly one element child of any name.
		final NodeList vChildElements = getChildElements(aElement, aTagName);
		if (vChildElements.getLength() == 0) {
			if (aIsRequired) {
				throw new IllegalArgumentException(MessageFormat.format(
					"Could not find {0} element inside ''{1}'' element", (aTagName == null ? "a child" : "'" + aTagName + "'"), aElement.getTagName()
					));
			} // if, throw exception //
		} else if (vChildElements.getLength() > 1) {
			throw new IllegalArgumentException(MessageFormat.format(
				"Found several {0} elements inside ''{1}'' element", (aTagName == null ? "" : "'" + aTagName + "' "), aElement.getTagName()
				));
		} // if, several elements has been found //
		return vChildElements.getLength() == 0 ? null : (Element) vChildElements.item(0);
	}
	
	/**
	 * Gets all element child elements.<p>
	 * 
	 * @param aElement holds the child elements.
	 * 
	 * @return DOM list of child elements.
	 */
	public static synchronized NodeList getChildElements(final Element aElement) {
		return getChildElements(aElement, null);
	}
	
	/**
	 * Gets the element child elements for the specified child element tag name.<p>
	 * 
	 * @param aElement holds the child element for the specified tag name.
	 * @param aTagName use this tag name to retrieve the child element.
	 * 
	 * @return DOM list of the child elements with the specified tag name, possibly empty.
	 */
	public static synchronized NodeList getChildElements(final Element aElement, final String aTagName) {
		return new ElementList(prepareChildElements(aElement, aTagName));
	}

	/**
	 * A helper method to collect all child elements for the specified element.<p>
	 * 
	 * @param aElement collect child elements from this element.
	 * @param aTagName a tag name to collect only child elements according to the tag name.
	 * 
	 * @return a list of xml nodes that represents child elements.
	 */
	protected static synchronized List prepareChildElements(final Element aElement, final String aTagName) {
		// Scans only direct children, not deeper descendants, and skips text, comment and other
		// non-element nodes; the tag is compared with getNodeName, which includes any namespace
		// prefix.
		List vElements = new ArrayList();
		final NodeList vNodes = aElement.getChildNodes();

		int size = vNodes.getLength();
		for (int i = 0; i < size; i++) {
			final Node vNode = vNodes.item(i);
			if (vNode.getNodeType() == Node.ELEMENT_NODE && (aTagName == null || aTagName.equals(vNode.getNodeName()))) {
				vElements.add(vNode);
			}
		} // for, parse the list of children //

		return vElements;
	}
	
	/**
	 * Fixed-content NodeList over a list of nodes; item delegates to List.get, so an index outside
	 * 0 to getLength()-1 throws IndexOutOfBoundsException.
	 */
	private static class ElementList implements NodeList {

		private List fElements;
		
		public ElementList(final List aElements) {
			fElements = aElements;
		}

		/* (non-Javadoc)
		 * @see org.w3c.dom.NodeList#getLength()
		 */
		@Override
		public int getLength() {
			return fElements.size();
		}

		/* (non-Javadoc)
		 * @see org.w3c.dom.NodeList#item(int)
		 */
		@Override
		public Node item(final int index) {
			return (Node) fElements.get(index);
		}
		
	}
}
