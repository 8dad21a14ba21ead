/*
 * Evaluates a small subset of XPath against a DOM document by walking child elements one step at a
 * time, and writes an element back out as a path in the same form. getValues starts at the
 * document element and hands one collection to loadValues. loadValues uses up one step of the
 * expression per call and recurses with the rest, adding either attribute values or matching
 * elements. toString writes conditions as " and "-joined [@name='value'] parts, which is the form
 * loadValues parses.
 */
package com.lib.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to support XPath functionality.
 */
public class XPathUtils
{
	
	public synchronized static Collection getValues(Document aDocument, String aExpression)
	{
		Collection vValues = new ArrayList();
		loadValues(aDocument.getDocumentElement(), aExpression, vValues);
		// An empty result is returned as null, so callers must check for null rather than for an
		// empty collection.
		return vValues.isEmpty() ? null : vValues;
	}

	private synchronized static void loadValues(Element aElement, String aExpression, Collection aValues)
	{
		// The search starts at index 1 to skip the leading slash. For "/a/b" the offset is 2 and
		// the step is "a"; for "/a" it is -1 and the step runs to the end.
		int vDelimiterOffset = aExpression.indexOf("/", 1);
		String vTagName = aExpression.substring(1, vDelimiterOffset >= 0 ? vDelimiterOffset : aExpression.length());
		boolean vIsAttribute = vTagName.startsWith("@");
		if (vIsAttribute)
		{
			vTagName = vTagName.substring(1);
		}
		if (vIsAttribute)
		{
			// An attribute step ends the walk and any later steps are ignored. "@*" passes all
			// attributes of the element, otherwise the named attribute's value is passed.
			CollectionUtils.addExistentValue(
					aValues,
					vTagName.equals("*") ? ElementUtils.getAttributes(aElement) : aElement.getAttribute(vTagName));
		}
		else
		{
			int vConditionDelimiterIndex = vTagName.indexOf("[");
			// The map is non-null only when the step has a [...] part, and that null check later
			// decides whether each child element is filtered at all.
			Map vConditions = (vConditionDelimiterIndex >= 0 ? new HashMap() : null);
			if (vConditions != null)
			{
				// Conditions are joined by " and ", as toString writes them. For "item[@id='7']", s
				// is "@id='7'", the name is "id" and the value is "7".
				String[] vConditionList = vTagName.substring(vConditionDelimiterIndex + 1, vTagName.length() - 1).split(" and ");
				for (String s : vConditionList)
				{
					String vAttributeName = s.substring(1, s.indexOf("="));
					String vAttributeValue = StringUtils.checkStringValue(s.substring(s.indexOf("'") + 1, s.length() - 1));
					vConditions.put(vAttributeName, vAttributeValue);
				}
				vTagName = vTagName.substring(0, vConditionDelimiterIndex);
			}
			NodeList vElements = ElementUtils.getChildElements(aElement, vTagName);
			for (int i = 0, size = vElements.getLength(); i < size; i++)
			{
				Element vElement = (Element)vElements.item(i);
				boolean vIsUseful = true;
				if (vConditions != null)
				{
					// The loop stops at the first condition whose value differs from the element's
					// attribute, so one mismatch drops the element.
					for (Iterator j = vConditions.entrySet().iterator(); vIsUseful && j.hasNext();)
					{
						Map.Entry vEntry = (Map.Entry)j.next();
						String vAttributeName = (String)vEntry.getKey();
						String vAttributeValue = (String)vEntry.getValue();
						vAttributeValue = StringUtils.checkStringValue(vAttributeValue);
						if (!GenericUtils.areEqualValues(vAttributeValue, ElementUtils.getAttribute(
								vElement,
								vAttributeName,
								false)))
						{
							vIsUseful = false;
						}
					}
				}
				if (vIsUseful)
				{
					// Element steps recurse with the rest of the path. A path ending in an element
					// step adds the matching elements themselves.
					if (vDelimiterOffset < 0)
					{
						CollectionUtils.addExistentValue(aValues, vElement);
					}
					else
					{
						loadValues(vElement, aExpression.substring(vDelimiterOffset), aValues);
					}
				}
			}
		}
	}

	/**
	 * Returns the XPath string representation of the specified element.
	 */
	public synchronized static String toString(Element aElement)
	{
		// Recursion stops at the root element, whose parent is the Document, so the root adds
		// nothing to the path. This matches getValues, which matches the first step against the
		// root's children. For root/a with id="7" the result is /a[@id='7'].
		if (aElement == null || aElement.getParentNode() instanceof Document)
		{
			return "";
		}
		else
		{
			StringBuffer vAttributes = new StringBuffer();
			NamedNodeMap vElementAttributes = aElement.getAttributes();
			for (int i = 0, size = vElementAttributes.getLength(); i < size; i++)
			{
				Node vAttribute = vElementAttributes.item(i);
				if (vAttributes.length() > 0)
				{
					vAttributes.append(" and ");
				}
				vAttributes.append("@").append(vAttribute.getNodeName()).append("='").append(vAttribute.getNodeValue()).append("'");
			}
			StringBuffer vXPath =
				new StringBuffer().append(toString((Element)aElement.getParentNode())).append("/").append(aElement.getTagName()).append(
						vAttributes.length() == 0 ? "" : "[").append(vAttributes).append(vAttributes.length() == 0 ? "" : "]");
			return vXPath.toString();
		}
	}

}
