/*
 * Parses one HTML form out of page text by plain string search and keeps its controls so they can
 * be read, edited and sent. The constructor picks the form by name or id when one is given, takes
 * the action URL from the first form tag, then init scans input tags and then select tags. Each
 * scan stores HtmlField objects in keyValuePairs under their name. Searches run on a lowercased
 * copy and text is cut from the original at the same positions, so values keep their case. The
 * scans share the cursor field i, which init resets before each.
 */
package com.lib.util.html;

import com.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtmlForm {

	String originalFormData;
	String lowercaseFormData;
	
	/**
	 * A list per name because a radio group or repeated checkboxes share one name; fields are
	 * appended in the order scanned.
	 */
	Map<String, List<HtmlField>> keyValuePairs = new HashMap<String, List<HtmlField>>();
	int i = 0;
	static String[] tagEndChars = {">", "/>"};
	/**
	 * An unquoted attribute value ends at the first space or tag end.
	 */
	static String[] attributeDelimiters = {" ", ">", "/>"};
	private String actionURL;
	

	public HtmlForm() {
		
	}
	
	/**
	 * With a null formName the whole text is parsed as one form; when the named form is not found,
	 * the object keeps no data and an empty field map.
	 */
	public HtmlForm(String htmlData, String formName) {
		if(formName != null) {
			htmlData = fetchFormData(htmlData, formName);
		}
		if(htmlData == null) return;
		
		
		int i = 0;
		int j = 0;
		
		this.originalFormData = htmlData;
		this.lowercaseFormData = htmlData.toLowerCase();
		
		// The tag is found in the lower-cased copy, and the action value is cut from the original,
		// so "/Submit.do" keeps its case.
		i = this.lowercaseFormData.indexOf("<form", i);
		if(i != -1) {
			j = this.lowercaseFormData.indexOf(">", i);
			if(j!=-1) {
				String formTag = this.originalFormData.substring(i, j);
				this.actionURL = fetchAttributeValue(formTag, "action");
			}
		}
		
		init();
		
	}

	
	/**
	 * Walks each "<form" to the next "</form>" and returns the original-case text between them,
	 * closing tag excluded, or null when no form matches. The id attribute is checked only when
	 * the start tag has no name attribute.
	 */
	private String fetchFormData(String htmlData, String formNameOrId) {
		formNameOrId = formNameOrId.toLowerCase();
		String lowercaseHtmlData = htmlData.toLowerCase();
		
		int i = 0;
		int j = 0;
		while(true) {
			i = lowercaseHtmlData.indexOf("<form", i);
			if(i == -1) break;
			
			j = lowercaseHtmlData.indexOf("</form>", i);
			if(j == -1) break;
			
			String fdata = lowercaseHtmlData.substring(i, j);
			int k = fdata.indexOf(">");
			String formStartTag = fdata.substring(0, k);
			
			String formNameFound = fetchAttributeValue(formStartTag, "name");
			if(formNameFound != null) {
				if(formNameOrId.equalsIgnoreCase(formNameFound)) {
					return htmlData.substring(i, j);
				}
			} else {
				String formIdFound = fetchAttributeValue(formStartTag, "id");
				if(formIdFound != null) {
					if(formNameOrId.equalsIgnoreCase(formIdFound)) {
						return htmlData.substring(i, j);
					}
				}
			}
			i = j + 1;			
		}
		
		return null;
	}


	/**
	 * Inputs go first, so under a shared name any input fields precede a select.
	 */
	private void init() {
		i = 0;
		scanInputTags();
		
		i = 0;
		scanSelectTags();
	}

	/**
	 * Handles one input tag per call and recurses for the next, so call depth grows with the
	 * number of inputs. Tags lacking a type or name are skipped; a missing value becomes an empty
	 * string.
	 */
	private void scanInputTags() {
		i = this.lowercaseFormData.indexOf("<input", i);
		if(i == -1){
			return;
		}
		
		int j = StringUtils.findNextStringLoc(this.lowercaseFormData, i, tagEndChars);
		if(j == -1) return;
		
		String originalTagData = this.originalFormData.substring(i, j);
		
		String type = fetchAttributeValue(originalTagData, "type");
		String name = fetchAttributeValue(originalTagData, "name");
		String value = fetchAttributeValue(originalTagData, "value");
		
		
		if(type!=null && name!=null) {
			if(value == null) value ="";
			HtmlField field = new HtmlField();
			field.setFieldType(type);
			field.setFieldName(name);
			field.setSelectedValue(value);
			
			if(field.isCheckbox() || field.isRadioButton()) {
				// A radio or checkbox counts as checked when "checked" appears anywhere in its tag
				// text.
				String lowercaseTagData = originalTagData.toLowerCase();
				int l = lowercaseTagData.indexOf("checked");
				if(l!=-1) {
					field.setChecked(true);
				}
			}
			storeField(field);
		}
		
		i = j + 1;
		scanInputTags();
	}
	

	/**
	 * Takes the text from "<select" to "</select>", so options are parsed from that slice only;
	 * selects without a name are skipped.
	 */
	private void scanSelectTags() {
		i = this.lowercaseFormData.indexOf("<select", i);
		if(i == -1){
			return;
		}
		
		int j = this.lowercaseFormData.indexOf("</select>", i);
		if(j == -1) return;
		
		String originalTagData = this.originalFormData.substring(i, j);
		
		String name = fetchAttributeValue(originalTagData, "name");
		
		if(name!=null) {
			HtmlField field = new HtmlField();
			field.setFieldType("select");
			field.setFieldName(name);
			field.setOptions(fetchOptions(originalTagData));
			storeField(field);
		}
		
		i = j + 1;
		scanSelectTags();
	}

	private List<HtmlSelectOptionVO> fetchOptions(String originalTagData) {
		String lowercaseTagData = originalTagData.toLowerCase();
		List<HtmlSelectOptionVO> options = new ArrayList<HtmlSelectOptionVO>();
		int i = 0;
		int j = 0;
		while(true) {
			i = lowercaseTagData.indexOf("<option", i);
			if(i == -1) break;
			
			j = lowercaseTagData.indexOf("</option>", i);
			if(j == -1) break;
			
			String optionStr = originalTagData.substring(i, j);
			String value = fetchAttributeValue(optionStr, "value");
			// Options without a value attribute are skipped. As with checked, "selected" anywhere
			// in the option's own tag marks it selected; the label text after it does not count.
			if(value != null) {
			
				HtmlSelectOptionVO option = new HtmlSelectOptionVO();
				option.setValue(value);
				// For <OPTION VALUE="106" Selected>Alcohol Addiction the tag part is <OPTION
				// VALUE="106" Selected, giving a selected option with value 106.
				String optionTag = optionStr.substring(0, StringUtils.findNextStringLoc(optionStr, 0, tagEndChars));
				if(optionTag.toLowerCase().indexOf("selected") != -1) {
					option.setSelected(true);
				}
				options.add(option);
			}
			i = j + 1;
		}
		
		return options;
	}
	
	/**
	 * Looks for name=" first and reads up to the next double quote; otherwise it looks for name=
	 * and reads up to the next space, ">" or "/>". The value is cut from the original text, so
	 * NAME="Id" yields "Id". Returns null when the attribute is absent.
	 */
	private String fetchAttributeValue(String originalTagData, String lowercaseAttributeName) {
		boolean quoteExists = false;
		String lowercaseTagData = originalTagData.toLowerCase();
		
		int i = lowercaseTagData.indexOf(lowercaseAttributeName+"=\"");
		if(i==-1) {
			i = lowercaseTagData.indexOf(lowercaseAttributeName+"=");
			if(i==-1) {
				return null;
			} else {
				i = i + lowercaseAttributeName.length()+1;
			}
		} else {
			quoteExists = true;
			i = i + lowercaseAttributeName.length()+2;
		}
		
		int j = 0;
		if(quoteExists) {
			j = lowercaseTagData.indexOf("\"", i);
		} else {
			j = StringUtils.findNextStringLoc(lowercaseTagData, i, attributeDelimiters);
		}
		return originalTagData.substring(i, j);
	}
	
	/**
	 * Fields with an empty name are dropped; others are appended to their name's list, created on
	 * first use.
	 */
	private void storeField(HtmlField field) {
		if(StringUtils.isEmpty(field.getFieldName())) return;
		if(this.keyValuePairs == null) this.keyValuePairs = new HashMap<String, List<HtmlField>>();
		List<HtmlField> value = this.keyValuePairs.get(field.getFieldName());
		if(value == null) {
			value = new ArrayList<HtmlField>();
			this.keyValuePairs.put(field.getFieldName(), value);
		}
		value.add(field);
		this.keyValuePairs.put(field.getFieldName(), value);
	}
	
	/**
	 * Returns a blank HtmlField rather than null for an unknown name, and the first field stored
	 * when several share the name.
	 */
	public HtmlField getSingleField(String fieldName) {
		return keyValuePairs.get(fieldName) == null ? new HtmlField() : keyValuePairs.get(fieldName).get(0);
	}
	
	/**
	 * Returns the stored list itself, or null for an unknown name.
	 */
	public List<HtmlField> getListField(String fieldName) {
		return keyValuePairs.get(fieldName);
	}
	
	public static void main(String[] args) {
		String form = 
				"<html>" +
				"<form name=f1>test form</form>" +
				"<form name=\"f2\">" +
				"<INPUT TYPE=\"hidden\" NAME=\"Id\" VALUE=\"3114113\">" +
				"<INPUT TYPE=\"Text\" SIZE=\"35\" NAME=\"x_fname\" MAXLENGTH=\"60\" VALUE=\"\">" +
				"<INPUT TYPE=\"Checkbox\"  NAME=\"x_interest\" VALUE=\"80\">" +
				"<input type=\"radio\" name=\"sex\" value=\"male\">" +
				"<input type=\"radio\" name=\"sex\" value=\"female\">" +
				"<SELECT NAME=\"x_MedicalInterest\" MULTIPLE SIZE=\"3\">" +
				"<OPTION VALUE=\"105\">Aging and Wrinkling</OPTION>"+
				"<OPTION VALUE=\"106\" Selected>Alcohol Addiction</OPTION>"+
				"</select>" +
				"</form>";
		
		new HtmlForm(form, "f2");
	}
	
	/**
	 * Type matching ignores case; fields come out in the map's iteration order.
	 */
	public List<HtmlField> getFieldsByType(String fieldType) {
		List<HtmlField> result = new ArrayList<HtmlField>();
		Collection<List<HtmlField>> values = this.keyValuePairs.values();
		for(List<HtmlField> fields : values) {
			for(HtmlField field : fields) {
				if(fieldType.equalsIgnoreCase(field.getFieldType())) {
					result.add(field);
				}
			}
		}
		return result;
	}
	public Map<String, List<HtmlField>> getKeyValuePairs() {
		return keyValuePairs;
	}
	public void setKeyValuePairs(Map<String, List<HtmlField>> keyValuePairs) {
		this.keyValuePairs = keyValuePairs;
	}
	public String getActionURL() {
		return actionURL;
	}
	public void setActionURL(String actionURL) {
		this.actionURL = actionURL;
	}
	
	public void removeField(String paramName) {
		this.keyValuePairs.remove(paramName);
	}

	/**
	 * An absent name gets a new hidden field holding the value; a single field has its value
	 * replaced; several fields under the name, such as two radios named sex, throw.
	 */
	public void replaceFieldValue(String paramName, String paramValue) {
		List<HtmlField> fields = this.keyValuePairs.get(paramName);
		if(fields == null || fields.size() == 0) {
			HtmlField field = new HtmlField("hidden", paramName, paramValue);
			fields = new ArrayList<HtmlField>();
			fields.add(field);
			this.keyValuePairs.put(paramName, fields);
		} else {
			if(fields.size() > 1) throw new RuntimeException("More then one field found for param: "+paramName+". Check your logic!");
			HtmlField field = fields.get(0);
			field.setSelectedValue(paramValue);
		}
	}
	
	public void addField(HtmlField field) {
		List<HtmlField> fields = this.keyValuePairs.get(field.getFieldName());
		if(fields == null) {
			fields = new ArrayList<HtmlField>();
			this.keyValuePairs.put(field.getFieldName(), fields);
		}
		fields.add(field);
	}

	/**
	 * Puts every field's stored value, whether or not a radio or checkbox is checked and without
	 * reading which select options are selected.
	 */
	public Params getFieldsAsParams() {
		Params p = new Params();
		for(String key : this.keyValuePairs.keySet()) {
			List<HtmlField> values = this.keyValuePairs.get(key);
			for(HtmlField f : values) {
				p.put(f.getFieldName(), f.getSelectedValue());
			}
		}
		return p;
	}
	
	/**
	 * Only text and hidden fields, checked radios and checkboxes, and selected options are put;
	 * other types such as password or submit are left out.
	 */
	public Params getSelectedFieldsAsParams() {
		Params p = new Params();
		for(String key : this.keyValuePairs.keySet()) {
			List<HtmlField> values = this.keyValuePairs.get(key);
			for(HtmlField f : values) {
				if(f.isText() || f.isHidden()) {
					p.put(f.getFieldName(), f.getSelectedValue());
				} else if(f.isRadioButton() || f.isCheckbox()) {
					if(f.isChecked()) {
						p.put(f.getFieldName(), f.getSelectedValue());
					}
				} else if(f.isSelect()) {
					List<String> selectedValues = f.getOptionSelectedValues();
					for(String value : selectedValues) {
						p.put(f.getFieldName(), value);
					}
				}
			}
		}
		return p;
	}
	
	
	/**
	 * Sends what a browser would: radio and checkbox values only when checked, and a select's
	 * selected options. Unlike getSelectedFieldsAsParams, other types such as password are sent
	 * too. A null http is replaced by a new HttpCall.
	 */
	public String post(HttpCall http) {
		if(http == null) http = new HttpCall();
		
		Params params = new Params();
		for(String key : this.keyValuePairs.keySet()) {
			List<HtmlField> fields = this.keyValuePairs.get(key);
			for(HtmlField field : fields) {
				if(field.isSelect()) {
					for(String value : field.getOptionSelectedValues()) {
						params.put(key, value);
					}
				} else if(field.isChecked() || !(field.isRadioButton() || field.isCheckbox())) {
					params.put(key, field.getSelectedValue());
				}
			}
		}
		return http.call(this.actionURL, params, true);
	}

	public String getOriginalFormData() {
		return originalFormData;
	}

	public void setOriginalFormData(String originalFormData) {
		this.originalFormData = originalFormData;
	}
}
