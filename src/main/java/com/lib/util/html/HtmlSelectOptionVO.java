/*
 * Plain bean for one select-box option; value stays null and selected stays false until set.
 */
package com.lib.util.html;

/**
 * One option of a select box: its value and whether it is selected.
 */
public class HtmlSelectOptionVO {
	private String value;
	private boolean selected;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
