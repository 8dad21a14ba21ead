package com.lib.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XMLUtils {

	/**
	 * find all xml tags with tag name. The inner content can be fetched if includeTagName param is set to false.
	 * 
	 * @param data the xml string
	 * @param tagName xml tag whose values has to be fetched
	 * @param includeTagName true if tag name needs to be included in the response
	 * @return set of xml tags with tag name matching tagName param
	 */
	public static List<String> fetchTags(String data, String tagName, boolean includeTagName) {

		List<String> tags = new ArrayList<>();

		int i = 0;
		int j = 0;

		int indexOpenTag = 0;
		int indexOpenTagWithAttributes = 0;
		// Each pass takes the earliest opening tag at or after i and pairs it with the first
		// closing tag after that opening tag.
		while(true) {
			indexOpenTag = data.indexOf("<" + tagName + ">", i);
			indexOpenTagWithAttributes = data.indexOf("<" + tagName + " ", i); // find tags that contain attributes also, for example, <field xsi:type="lab:string">
			if(indexOpenTag == -1 && indexOpenTagWithAttributes == -1)
				break;

			// clever way to get the minimum of the two
			if(indexOpenTag != -1 && indexOpenTagWithAttributes != -1)
				i = (indexOpenTag < indexOpenTagWithAttributes ? indexOpenTag : indexOpenTagWithAttributes);
			else if(indexOpenTag != -1)
				i = indexOpenTag;
			else
				i = indexOpenTagWithAttributes;

			String endTagName = "</" + tagName + ">";
			j = data.indexOf(endTagName, i);

			// An opening tag with no closing tag ends the scan, so later tags are not returned
			// either.
			if(j == -1)
				break;


			String tag = null;
			if(includeTagName)
				tag = data.substring(i, j + endTagName.length());
			else {
				// The first '>' after the tag start is taken as the end of the opening tag,
				// attributes included.
				i = data.indexOf(">", i);
				tag = data.substring(i + 1, j);
			}

			tags.add(tag);

			// The next search starts at the closing tag. Its "</" prefix cannot match an opening
			// tag.
			i = j;
		}
		// Returns an empty list, never null, when nothing matches.
		return tags; 
	}



	/**
	 * remove xml tags with the given tagName from the data.
	 * 
	 * @param data the response xml string to apply the xml tag removal operation on
	 * @param tagName the tag name whose xml nodes need to be removed
	 * @return the response xml string after removing xml tags with name tagName
	 */
	public static String removeTag(String data, String tagName) {

		// Each pass takes the first complete element, opening and closing tag included. The loop
		// stops once none is found or no closing tag follows.
		while(true) {
			String tagValue = fetchTagValue(data, tagName, true);
			if(tagValue == null)
				break;

			// String.replace removes every identical copy of the element, not only the one found.
			data = data.replace(tagValue, "");
		}

		return data;
	}

	
	/**
	 * remove xml tags with the given tagName and matching attribute value conditions from the data.
	 * 
	 * @param data the response xml string to apply the xml tag removal operation on
	 * @param tagName the tag name whose xml nodes need to be removed
	 * @param attributeName name of the attribute for which the given value needs to be checked
	 * @param attributeValue value of the attribute to be checked against
	 * @return the response xml string after removing xml tags with name tagName and matching attributes
	 */
	public static String removeTagByAttribute(String data, String tagName, String attributeName, String attributeValue) {

			// Tags are collected once from the input. Replacing one removes all identical copies,
			// so a later identical entry simply finds nothing left to replace.
			List<String> tags = fetchTags(data, tagName, true);
			for(String tagValue : tags) {
				
				String attributeValueFound = fetchTagAttributeValue(tagValue, attributeName);
				if(attributeValueFound != null && attributeValueFound.equals(attributeValue))
					data = data.replace(tagValue, "");
			}

		return data;
	}


	/**
	 * for the given tagBlock e.g. <tr class="September">, method will return the attribute value of the provided attributeName e.g. class  
	 * 
	 * @param tagBlock input tag for which corresponding attribute value needs to be fetched
	 * @param attributeName name of the attribute for which value needs to be fetched
	 * @return the attribute value of the provided attributeName 
	 */
	public static String fetchTagAttributeValue(String tagBlock, String attributeName) {

		// Only the text before the first '>' is searched, that is, the opening tag.
		int j = tagBlock.indexOf(">");
		if(j == -1)
			return null;

		String line = tagBlock.substring(0, j);
		// The name is found by plain substring search. The value is the first double-quoted text
		// after it.
		int i = line.indexOf(attributeName);
		if(i == -1)
			return null;

		i = line.indexOf("\"", i);
		if(i == -1)
			return null;

		// For <td class="disp">, i is at the opening quote and j at the closing one, giving
		// "disp". Only double-quoted values are read.
		j = line.indexOf("\"", i+1);
		if(j == -1)
			return null;

		return line.substring(i+1, j).trim();
	}




	/**
	 * fetches the value of the first tag with the given tag name.
	 * 
	 * @param data the response xml string to apply the tag value operation on 
	 * @param tagName the tag name whose xml node value needs to be fetched
	 * @return the value of the first tag with the given tag name
	 */
	public static String fetchTagValue(String data, String tagName) {
		// Returns the inner content of the first match, or null if there is none.
		List<String> tags = fetchTags(data, tagName, false);
		if(tags.size() > 0)
			return tags.get(0);
		else
			return null;
	}


	/**
	 * for the given tagName, fetches the values of all tags matching the tagName and returns the first tag that contains tagPartContent
	 * 
	 * @param data response to apply the tag value operation on
	 * @param tagName the tag name whose xml node value needs to be fetched
	 * @param tagPartContent the section of the tag to match
	 * @return the value of the first tag with the given tag name
	 */
	public static String fetchTagValue(String data, String tagName, String tagPartContent, boolean includeInputTag) {
		// When includeInputTag is true, tagPartContent can also match attributes in the opening
		// tag. When it is false, only inner content is searched.
		List<String> tags = fetchTags(data, tagName, includeInputTag);
		Iterator<String> iterator = tags.iterator();
		while(iterator.hasNext()) {
			String tag = iterator.next();
			if(tag.contains(tagPartContent))
				return tag;
		}
			
		return null;
	}



	/**
	 * fetches the value of the first tag with the given tag name
	 * 
	 * @param data response to apply the tag value operation on
	 * @param tagName the tag name whose xml node value needs to be fetched
	 * @param includeInputTag true if tag name needs to be included in the response value. how the results are determined is based on the fetchTags method.
	 * @return the value of the first tagName with the given tag name
	 */
	public static String fetchTagValue(String data, String tagName, boolean includeInputTag) {
		List<String> tags = fetchTags(data, tagName, includeInputTag);
		if(tags.size() > 0)
			return tags.get(0);
		else
			return null;
	}


	/**
	 * based on the tag content, the method figures out whether the value represents a true or false.
	 * if value matched "true" ignore the case then true value is returned
	 * 
	 * @param data response to apply the tag value operation on
	 * @param tagName the tag name whose xml node value needs to be fetched
	 * @return true, if the value equals to the string "true" ignoring the case, else the return value is false
	 */
	public static boolean fetchTagValueBoolean(String data, String tagName) {
		// A missing tag gives false, the same as any value other than "true".
		String strValue = fetchTagValue(data, tagName);

		if(strValue == null)
			return false;
		else 
			return strValue.equalsIgnoreCase("true");
	}	

	
	public static void main(String[] args) {
		String data = "<tr><td>1</td><td class=col>2</td><td>3</td><td id=\"name\" class=\"disp\">4</td></tr>" +
				  "<availableFields>\n<field>Contact__c</field>" +
				  "</availableFields>";
		
		removeTag(data, "availableFields");
	}

}
