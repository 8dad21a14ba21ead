/*
 * Renders a select element with one option per key, showing the option map's value as its label.
 * The order list, when given, fixes which keys appear and in what sequence; otherwise the map's
 * own key order is used.
 */
package com.lib.util.html;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HtmlSelect {
	private String selected;
	/**
	 * Written as a size attribute only when above 1, so the default 1 emits nothing.
	 */
	private int size = 1;
	private boolean allowMultipleSelection;
	private Map options;
	private String styleClass;
	private String variableName;
	private List order;

	public HtmlSelect(String variableName, List order, Map options, String selected) {
		this.variableName = variableName;
		this.order = order;
		this.options = options;
		this.selected = selected;
	}

	public HtmlSelect(String variableName, List order, Map options, String selected, String styleClass) {
		this(variableName, order, options, selected);
		this.styleClass = styleClass;
	}

	public HtmlSelect(String variableName, List order, Map options, String selected, String styleClass, int size, boolean allowMultipleSelection) {
		this(variableName, order, options, selected);
		this.styleClass = styleClass;
		this.size = size;
		this.allowMultipleSelection = allowMultipleSelection;
	}

	/**
	 * Example: order ["b","a"], options {a="A", b="B"} and selected "a" give option b, then option
	 * a marked selected. Every key taken from order must map to a non-null value, since toString
	 * is called on it.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<select name=\"");
		buf.append(escapeHtml(this.variableName));
		buf.append("\"");
		// The class value is escaped here and is written even when it is blank.
		if (this.styleClass != null) {
			buf.append(" class=\"");
			buf.append(escapeHtml(this.styleClass));
			buf.append("\"");
		}
		if (this.size > 1) {
			buf.append(" size=\"");
			buf.append(this.size);
			buf.append("\"");
		}
		if (this.allowMultipleSelection) {
			buf.append(" multiple=\"true\"");
		}
		buf.append(">\n");
		Iterator it = null;
		if (this.order == null)
			it = this.options.keySet().iterator();
		else {
			it = this.order.iterator();
		}
		while (it.hasNext()) {
			Object keyObj = it.next();
			String key = keyObj.toString();
			String value = this.options.get(keyObj).toString();
			buf.append("<option value=\"");
			buf.append(escapeHtml(key));
			buf.append("\"");
			if ((this.selected != null) && (this.selected.equals(key))) {
				buf.append(" selected");
			}
			buf.append(">");
			buf.append(escapeHtml(value));
			buf.append("</option>\n");
		}
		buf.append("</select>");
		return buf.toString();
	}

	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				out.append("&amp;");
				break;
			case '<':
				out.append("&lt;");
				break;
			case '>':
				out.append("&gt;");
				break;
			case '"':
				out.append("&quot;");
				break;
			case '\'':
				out.append("&#39;");
				break;
			default:
				out.append(c);
			}
		}
		return out.toString();
	}
}
