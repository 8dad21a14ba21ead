/*
 * Renders a link as HTML markup text, built from an application root, a path, optional query
 * parameters, a visible label and an optional CSS class. Both toString and toExtUrlString build
 * the href the same way. They write the path, then "?" or "&" depending on whether the path
 * already holds a query, then the parameters joined as key=value pairs with URL-encoded values.
 * toExtUrlString differs in leaving out the application root and the styled span. When
 * openNewWindow is set, the link is written by a script that opens a popup window, followed by a
 * noscript copy of the plain link with target _blank.
 */
package com.lib.util.html;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

public class HtmlHref {
	/**
	 * Query parameters appended after the url; keys are cast to String, so they must be Strings,
	 * and null values are written as empty values.
	 */
	private Map params;
	/**
	 * Prefix joined to url with "/" by toString only; setAppURI keeps it free of one trailing
	 * slash or backslash.
	 */
	private String applicationURI;
	private String url;
	private String viewableText;
	private String styleClass;
	/**
	 * Chooses between the script popup markup and a plain anchor in both render methods.
	 */
	private boolean openNewWindow;

	/**
	 * The three constructors differ only in whether a style class or the popup flag is also set;
	 * the app URI always passes through setAppURI.
	 */
	public HtmlHref(String appURI, String viewableText, String url, Map params) {
		this.setAppURI(appURI);
		this.viewableText = viewableText;
		this.url = url;
		this.params = params;
	}

	public HtmlHref(String appURI, String viewableText, String url,
			Map params, String styleClass) {
		this.setAppURI(appURI);
		this.viewableText = viewableText;
		this.url = url;
		this.params = params;
		this.styleClass = styleClass;
	}

	public HtmlHref(String appURI, String viewableText, String url,
			Map params, boolean openNewWindow) {
		this.setAppURI(appURI);
		this.viewableText = viewableText;
		this.url = url;
		this.params = params;
		this.openNewWindow = openNewWindow;
	}

	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getViewableText() {
		return this.viewableText;
	}

	public void setViewableText(String viewableText) {
		this.viewableText = viewableText;
	}

	/**
	 * Example without popup: appURI "ctx/", url "job.do?a=1" and params {b="x y"} give <a
	 * href="ctx/job.do?a=1&b=x+y">. The root loses its slash, the url already has "?", and
	 * URLEncoder turns the space into "+"; the label sits inside a fixed-font span.
	 */
	public String toString() {
		String displayText = "<span style=\"font-family: Arial,Helvetica,sans-serif; font-size: 13px;\">"
				+ this.viewableText + "</span>";
		StringBuffer buf = new StringBuffer();
		if (this.openNewWindow) {
			buf.append("<script language=\"javascript\"> ");
			// The anchor is emitted inside a double-quoted document.write string, so its own
			// attribute quotes appear as \" in the script text.
			buf.append("document.write(\"<a href=\\\"javascript:void(0)\\\"");
			buf.append(" onclick=\\\"javascript:window.open('");
			// URL parts here go through escapeScriptUrl rather than escapeHtml, because they land
			// inside a script string and not straight in an HTML attribute.
			buf.append(escapeScriptUrl(this.applicationURI));
			buf.append("/");
			buf.append(escapeScriptUrl(this.url == null ? "" : this.url));
			if ((this.params != null) && (this.params.size() > 0)) {
				// A url that already carries a query gets "&" so the parameters extend it;
				// otherwise "?" starts a new query.
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}
				Iterator it = this.params.keySet().iterator();

				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null) {
						value = valTemp.toString();
					} else {
						value = "";
					}

					// Each pair gets a leading "&" and the first one is removed afterwards, so
					// {a=1, b=2} yields "a=1&b=2" in the map's key order; only the value is
					// URL-encoded.
					query.append("&");
					query.append(key);
					query.append("=");
					query.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				buf.append(escapeScriptUrl(query.toString()));
			}

			// The popup window features are fixed; the span's quotes become \" so they do not end
			// the document.write string.
			buf.append(
					"', null,'resizable=yes, toolbar=no, scrollbars=yes, width=900, height=500')\\\"")
					.append(
							(this.styleClass == null)
									|| (this.styleClass.trim().length() <= 0)
									? ""
									: " class=\\\"" + this.styleClass + "\\\"").append(
							">").append(displayText.replace("\"", "\\\"")).append("</a>\")").append(
							"</script>").append("<noscript>").append("<a href=\"")
					.append(escapeHtml(this.applicationURI)).append("/").append(
							escapeHtml(this.url == null ? "" : this.url));
			// The noscript copy repeats the same query building but escapes with escapeHtml, since
			// here the URL sits directly in an href attribute.
			if ((this.params != null) && (this.params.size() > 0)) {
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}
				Iterator it = this.params.keySet().iterator();
				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null) {
						value = valTemp.toString();
					} else {
						value = "";
					}

					query.append("&").append(key).append("=").append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				buf.append(escapeHtml(query.toString()));
			}

			buf.append("\"").append(" target=\"_blank\"")
					.append(
							(this.styleClass == null)
									|| (this.styleClass.trim().length() <= 0)
									? ""
									: " class=\"" + this.styleClass + "\"").append(
							">").append(displayText).append("</a>").append(
							"</noscript>");
		} else {
			// Without the popup flag, only the plain anchor is written.
			buf.append("<a href=\"").append(escapeHtml(this.applicationURI)).append("/")
					.append(escapeHtml(this.url == null ? "" : this.url));
			if ((this.params != null) && (this.params.size() > 0)) {
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}

				Iterator it = this.params.keySet().iterator();
				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null)
						value = valTemp.toString();
					else {
						value = "";
					}

					query.append("&");
					query.append(key);
					query.append("=");
					query.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				// escapeHtml turns the separators inside the joined query into "&amp;", e.g.
				// "a=1&b=2" becomes "a=1&amp;b=2"; the single separator appended before the query
				// stays a bare "&".
				buf.append(escapeHtml(query.toString()));
			}

			// The class attribute is added only when styleClass holds at least one non-whitespace
			// character.
			buf.append("\"").append(
					(this.styleClass == null)
							|| (this.styleClass.trim().length() <= 0) ? ""
							: " class=\"" + this.styleClass + "\"")
					.append(">").append(displayText).append("</a>");
		}

		return buf.toString();
	}

	/**
	 * Same markup as toString, but applicationURI is never prepended, so url is used as the whole
	 * address; the label is written without the span.
	 */
	public String toExtUrlString() {
		StringBuffer buf = new StringBuffer();
		if (this.openNewWindow) {
			buf.append("<script language=\"javascript\"> ");
			buf.append("document.write(\"<a href=\\\"javascript:void(0)\\\"");
			buf.append(" onclick=\\\"javascript:window.open('");
			buf.append(escapeScriptUrl(this.url == null ? "" : this.url));
			if ((this.params != null) && (this.params.size() > 0)) {
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}
				Iterator it = this.params.keySet().iterator();

				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null) {
						value = valTemp.toString();
					} else {
						value = "";
					}

					query.append("&");
					query.append(key);
					query.append("=");
					query.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				buf.append(escapeScriptUrl(query.toString()));
			}

			buf.append(
					"', null,'resizable=yes, toolbar=no, scrollbars=yes, width=900, height=500')\\\"")
					.append(
							(this.styleClass == null)
									|| (this.styleClass.trim().length() <= 0)
									? ""
									: " class=\\\"" + this.styleClass + "\\\"").append(
							">").append(this.viewableText).append("</a>\")")
					.append("</script>").append("<noscript>").append("<a href=\"")
					.append(escapeHtml(this.url == null ? "" : this.url));
			if ((this.params != null) && (this.params.size() > 0)) {
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}
				Iterator it = this.params.keySet().iterator();
				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null) {
						value = valTemp.toString();
					} else {
						value = "";
					}

					query.append("&").append(key).append("=").append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				buf.append(escapeHtml(query.toString()));
			}

			buf.append("\"").append(" target=\"_blank\"")
					.append(
							(this.styleClass == null)
									|| (this.styleClass.trim().length() <= 0)
									? ""
									: " class=\"" + this.styleClass + "\"").append(
							">").append(this.viewableText).append("</a>")
					.append("</noscript>");
		} else {
			buf.append("<a href=\"").append(
					escapeHtml(this.url == null ? "" : this.url));
			if ((this.params != null) && (this.params.size() > 0)) {
				if ((this.url != null) && (this.url.indexOf("?") != -1))
					buf.append("&");
				else {
					buf.append("?");
				}

				Iterator it = this.params.keySet().iterator();
				String key = null;
				String value = null;
				StringBuffer query = new StringBuffer();
				while (it.hasNext()) {
					key = (String) it.next();
					Object valTemp = this.params.get(key);
					if (valTemp != null) {
						value = valTemp.toString();
					} else {
						value = "";
					}

					query.append("&");
					query.append(key);
					query.append("=");
					query.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
				}
				if (query.length() > 0) {
					query.deleteCharAt(0);
				}
				buf.append(escapeHtml(query.toString()));
			}

			buf.append("\"").append(
					(this.styleClass == null)
							|| (this.styleClass.trim().length() <= 0) ? ""
							: " class=\"" + this.styleClass + "\"")
					.append(">").append(this.viewableText).append("</a>");
		}

		return buf.toString();
	}

	/**
	 * The url already contains "?" and params is null, so neither method adds "?" or "&"; with
	 * appURI "" the toString href begins with "/".
	 */
	public static void main(String[] args) {
		HtmlHref href = new HtmlHref("",
				"Resume",
				"quartzJob.do?action=resume&jobName=", null);
		System.out.println(href.toExtUrlString());
		System.out.println(href.toString());
	}

	public boolean isOpenNewWindow() {
		return this.openNewWindow;
	}

	public void setOpenNewWindow(boolean openNewWindow) {
		this.openNewWindow = openNewWindow;
	}

	public String getStyleClass() {
		return this.styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * Drops one trailing '/' or '\\' so the "/" added before url is not doubled; "ctx//" loses
	 * only the last slash and gives "ctx/". A null uri is stored as null.
	 */
	private void setAppURI(String uri) {
		if ((uri != null) && ((uri.endsWith("/")) || (uri.endsWith("\\")))) {
			StringBuffer builder = new StringBuffer(uri);
			builder.deleteCharAt(uri.length() - 1);
			this.applicationURI = builder.toString();
		} else {
			this.applicationURI = uri;
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, so a<"b becomes a&lt;&quot;b&quot;;
	 * null in gives null out.
	 */
	static String escapeHtml(String text) {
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

	// encodes a URL for a single-quoted script string inside an onclick
	// attribute that is itself written through document.write("...")
	private static String escapeScriptUrl(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Letters, digits, '%' from URL-encoding and common URL punctuation are kept as they
			// are.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')
					|| "/.:?=-_~%+,#;@".indexOf(c) != -1) {
				out.append(c);
			} else {
				out.append("\\\\").append("u").append(
						String.format("%04x", (int) c));
			}
		}
		return out.toString();
	}
}
