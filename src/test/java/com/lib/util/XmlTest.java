/*
 * Exercises the XML helpers on a small config document. DocumentBuilderUtils parses strings,
 * streams and URLs, and XPathUtils evaluates paths written below the root and can build such a
 * path back from an element. ElementUtils reads, checks and merges attributes and child elements,
 * and TransformerUtils serialises a document. XMLUtils works on raw markup text by tag matching
 * instead of a parsed tree.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlTest {

	/**
	 * Two items share id 7 so a condition can match several elements. The second item's type is a
	 * single space, which the helpers treat as a missing attribute.
	 */
	static final String XML = "<config><item id=\"7\" type=\"x\"><name lang=\"en\">seven</name></item>"
			+ "<item id=\"8\" type=\" \"/><item id=\"7\" type=\"y\"/></config>";

	@Test
	public void xpathGetValuesWithCondition() throws Exception {
		Document doc = DocumentBuilderUtils.parseDocument(XML);
		// Paths start below the root element, so there is no "config" step. Values come back in
		// document order, and a path with no match gives null rather than an empty collection.
		assertEquals(Arrays.asList("x", "y"), new ArrayList<Object>(XPathUtils.getValues(doc, "/item[@id='7']/@type")));
		assertEquals(Arrays.asList("en"), new ArrayList<Object>(XPathUtils.getValues(doc, "/item[@id='7']/name/@lang")));
		assertNull(XPathUtils.getValues(doc, "/item[@id='9']/@type"));
		// a path ending in an element gives the elements
		assertEquals(Arrays.asList(doc.getElementsByTagName("item").item(1)), new ArrayList<Object>(XPathUtils.getValues(doc, "/item[@id='8']")));
		// "@*" returns one map of attributes per matching element. The blank type attribute is
		// left out of the map.
		Collection<?> all = XPathUtils.getValues(doc, "/item[@id='8']/@*");
		assertEquals(Arrays.asList(Map.of("id", "8")), new ArrayList<Object>(all));
	}

	@Test
	public void loadDocumentFromFileUrlAndBackToText(@TempDir Path dir) throws Exception {
		File file = dir.resolve("doc.xml").toFile();
		Files.write(file.toPath(), "<a><b c=\"1\">text</b></a>".getBytes());
		Document doc = DocumentBuilderUtils.loadDocument(file.toURI().toURL());
		assertEquals("text", doc.getDocumentElement().getFirstChild().getTextContent());
		// With false the output is compact, and only its end is checked because a declaration may
		// come first. With true the output is indented and so contains newlines.
		String out = TransformerUtils.toString(doc, false);
		assertTrue(out.endsWith("<a><b c=\"1\">text</b></a>"), out);
		assertTrue(TransformerUtils.toString(doc, true).contains("\n"));

		// A null string gives null. A missing file surfaces as IllegalStateException, while
		// unclosed markup lets the SAXException through.
		assertNull(DocumentBuilderUtils.parseDocument((String) null));
		assertEquals("a", DocumentBuilderUtils.parseDocument(new ByteArrayInputStream("<a/>".getBytes())).getDocumentElement().getTagName());
		assertThrows(IllegalStateException.class, () -> DocumentBuilderUtils.loadDocument(new File(dir.toFile(), "none.xml").toURI().toURL()));
		assertThrows(org.xml.sax.SAXException.class, () -> DocumentBuilderUtils.parseDocument("<a>"));
	}

	@Test
	public void elementUtilsAndXPathToString() throws Exception {
		Document doc = DocumentBuilderUtils.parseDocument(XML);
		Element root = doc.getDocumentElement();
		assertEquals(3, ElementUtils.getChildElements(root, "item").getLength());
		Element first = (Element) ElementUtils.getChildElements(root).item(0);
		// The flag says whether a missing child is an error: false gives null when the child is
		// absent. More than one matching child throws IllegalArgumentException even when the flag
		// is false.
		Element name = ElementUtils.getChildElement(first, "name", true);
		// Each step carries every attribute of its element as an "and" condition. The root itself
		// gives an empty path.
		assertEquals("/item[@id='7' and @type='x']/name[@lang='en']", XPathUtils.toString(name));
		assertEquals("", XPathUtils.toString(root));

		Element second = (Element) root.getElementsByTagName("item").item(1);
		// The blank type counts as absent: null when not required, IllegalArgumentException when
		// required, and left out by getAttributes.
		assertNull(ElementUtils.getAttribute(second, "type", false));
		assertThrows(IllegalArgumentException.class, () -> ElementUtils.getAttribute(second, "type", true));
		assertEquals(Map.of("id", "8"), ElementUtils.getAttributes(second));
		assertNull(ElementUtils.getChildElement(second, "name", false));
		assertThrows(IllegalArgumentException.class, () -> ElementUtils.getChildElement(root, "item", false));

		// update: attributes merged, a missing child added, an existing one updated in place
		Element update = DocumentBuilderUtils.parseDocument("<item id=\"7\" type=\"z\"><name lang=\"fr\"/><note/></item>").getDocumentElement();
		// Attributes of the update element are copied onto first, overwriting type with "z".
		ElementUtils.updateAttributes(first, update);
		assertEquals("z", first.getAttribute("type"));
		// The existing name child is changed in place, so the earlier reference now shows lang
		// "fr". The note child is new and is appended, giving two children. Updating root, which
		// holds several item children, is unsupported.
		ElementUtils.updateChildElement(first, ElementUtils.getChildElement(update, "name", true));
		ElementUtils.updateChildElement(first, ElementUtils.getChildElement(update, "note", true));
		assertEquals("fr", name.getAttribute("lang"));
		assertEquals(2, ElementUtils.getChildElements(first).getLength());
		assertThrows(UnsupportedOperationException.class, () -> ElementUtils.updateChildElement(root, first));
	}

	@Test
	public void xmlUtilsTagsValuesAndRemoval() {
		String data = "<tr><td>1</td><td class=\"col\">2</td><td id=\"name\" class=\"disp\">4</td></tr><ok>TRUE</ok>";
		// With false, fetchTags returns the inner text of each tag. With true it returns the whole
		// tag including its attributes.
		assertEquals(Arrays.asList("1", "2", "4"), XMLUtils.fetchTags(data, "td", false));
		assertEquals("<td class=\"col\">2</td>", XMLUtils.fetchTags(data, "td", true).get(1));
		assertEquals("1", XMLUtils.fetchTagValue(data, "td"));
		// Looking up by id "name" with true returns the whole matching tag, and with false this
		// data gives null.
		assertEquals("<td id=\"name\" class=\"disp\">4</td>", XMLUtils.fetchTagValue(data, "td", "name", true));
		assertNull(XMLUtils.fetchTagValue(data, "td", "name", false));
		assertEquals("disp", XMLUtils.fetchTagAttributeValue("<td id=\"name\" class=\"disp\">4</td>", "class"));
		assertNull(XMLUtils.fetchTagAttributeValue("<td>4</td>", "class"));
		// The text "TRUE" reads as true, and a missing tag reads as false. An opening tag with no
		// close yields no match.
		assertTrue(XMLUtils.fetchTagValueBoolean(data, "ok"));
		assertFalse(XMLUtils.fetchTagValueBoolean(data, "missing"));
		assertTrue(XMLUtils.fetchTags("<td>open", "td", false).isEmpty());

		// removeTag removes every td in the text. removeTagByAttribute removes only the td whose
		// class equals "col".
		assertEquals("<tr></tr><ok>TRUE</ok>", XMLUtils.removeTag(data, "td"));
		assertEquals("<tr><td>1</td><td id=\"name\" class=\"disp\">4</td></tr><ok>TRUE</ok>",
				XMLUtils.removeTagByAttribute(data, "td", "class", "col"));
	}
}
