/*
 * Holds one parsed form control: its type, name and value, a checked flag for radios and
 * checkboxes, and an option list for selects. The type tests compare against lowercase literals,
 * and the option accessors throw unless the type is "select".
 */
package com.lib.util.html;

import java.util.ArrayList;
import java.util.List;

public class HtmlField {

	public HtmlField() {
	}

	/**
	 * The type is stored as given, not lowercased as setFieldType does, so "Hidden" here makes
	 * isHidden false.
	 */
	public HtmlField(String fieldType, String fieldName, String selectedValue) {
		super();
		this.fieldType = fieldType;
		this.fieldName = fieldName;
		this.selectedValue = selectedValue;
	}

	private String fieldType;
	private String fieldName;
	private String selectedValue;
	/**
	 * Null until setOptions is called; HtmlForm sets it only for selects.
	 */
	List<HtmlSelectOptionVO> options;
	private boolean checked;
	

	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType.toLowerCase();
	}


	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}



	public String getSelectedValue() {
		return selectedValue;
	}
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
	
	public boolean isCheckbox() {
		return "checkbox".equals(this.fieldType);
	}

	public boolean isRadioButton() {
		return "radio".equals(this.fieldType);
	}

	public boolean isSelect() {
		return "select".equals(this.fieldType);
	}

	public boolean isHidden() {
		return "hidden".equals(this.fieldType);
	}

	public boolean isText() {
		return "text".equals(this.fieldType);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
	
	
	//used only for Select box
	public List<HtmlSelectOptionVO> getOptions() {
		return options;
	}
	public void setOptions(List<HtmlSelectOptionVO> options) {
		this.options = options;
	}
	public String getOptionValue(int index) {
		if(isSelect() == false) throw new RuntimeException("Not a select box");
		return options.get(index).getValue();
	}
	/**
	 * Returns the first selected option's value, or null when none is selected, even on a
	 * multi-select.
	 */
	public String getOptionSelectedValue() {
		if(isSelect() == false) throw new RuntimeException("Not a select box");
		for(int i=0; i<options.size(); i++) {
			HtmlSelectOptionVO vo = options.get(i);
			if(vo.isSelected()) return vo.getValue();
		}
		return null;
	}
	public List<String> getOptionSelectedValues() {
		if(isSelect() == false) throw new RuntimeException("Not a select box");
		List<String> result = new ArrayList<String>();
		for(int i=0; i<options.size(); i++) {
			HtmlSelectOptionVO vo = options.get(i);
			if(vo.isSelected()) {
				result.add(vo.getValue());
			}
		}
		return result;
	}
	@Override
	public String toString() {
		// Gives "name=value", e.g. "sex=male".
		return this.fieldName+"="+this.selectedValue;
	}
	
}
