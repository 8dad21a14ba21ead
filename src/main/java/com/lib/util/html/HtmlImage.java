/*
 * Renders an img tag whose src is the application root joined to the image path with "/", adding
 * alt, width and height only when they are set and always adding border="0".
 */
package com.lib.util.html;

import org.apache.commons.validator.GenericValidator;

public class HtmlImage {
	private String applicationURI;
	private String src;
	private String alt;
	private int width;
	private int height;

	public HtmlImage(String appURI, String src, String alt, int width, int height) {
		this.setAppURI(appURI);
		this.src = src;
		this.alt = alt;
		this.width = width;
		this.height = height;
	}

	/**
	 * Example: appURI "img/", src "x.png", blank alt, width 16 and height 0 give <img
	 * src="img/x.png" width="16" border="0">. alt is skipped when GenericValidator finds it null
	 * or whitespace only.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<img src=\"");
		buf.append(escapeHtml(this.applicationURI));
		buf.append("/");
		buf.append(escapeHtml(this.src));
		buf.append("\"");
		if (!(GenericValidator.isBlankOrNull(this.alt))) {
			buf.append(" alt=\"");
			buf.append(escapeHtml(this.alt));
			buf.append("\"");
		}
		if (width > 0) {
			buf.append(" width=\"");
			buf.append(this.width);
			buf.append("\"");
		}
		if (height > 0) {
			buf.append(" height=\"");
			buf.append(this.height);
			buf.append("\"");
		}
		buf.append(" border=\"0\"");
		buf.append(">");
		return buf.toString();
	}

	private void setAppURI(String uri) {
		// Drops one trailing '/' or '\\'; uri is used without a null check, so it must not be
		// null.
		if ((uri.endsWith("/")) || (uri.endsWith("\\"))) {
			StringBuffer builder = new StringBuffer(uri);
			builder.deleteCharAt(uri.length() - 1);
			this.applicationURI = builder.toString();
		} else {
			this.applicationURI = uri;
		}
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
