/*
 * Builds an HTML page holding a hidden form that its onload script submits at once, sending every
 * parameter to formUrl by GET or POST. createFile writes that page to the fixed path in url_file
 * and returns url, the localhost address that shares the same filename.
 */
package com.lib.util.html;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

public class HttpFormCreate {
	private Params params;
	private String formUrl;
	private boolean post;
	private final String filename = "url_simulation.html";
	private final String url_file = "D:\\Program Files\\Apache Software Foundation\\Apache2.2\\htdocs\\" + filename;
	private final String url = "http://localhost/" + filename;
	
	
	public HttpFormCreate(String formUrl, Params params, boolean post) {
		this.params = params;
		this.formUrl = formUrl;
		this.post = post;
	}
	
	public static void main(String args[]) {
	}
	
	@Override
	public String toString() {
		
		StringBuffer buf = new StringBuffer();
		
		buf.append("" +
		"<html>\n" +
		"<head>\n" +
		"<title>URL</title>" +
		"<SCRIPT language=\"JavaScript\">\n" +
		"function submitform() {document.myform.submit();} " +
		"</SCRIPT>\n" +
		"</head>\n" +
		"<body onload=\"submitform()\">\n");
		
		
		buf.append("<form name=\"myform\" method=\"");
		if (post) {
			buf.append("post");
		} else {
			buf.append("get");
		}
		buf.append("\" action=\"");
		buf.append(formUrl);
		buf.append("\">\n");
		
		// params must be non-null; an empty list gives a form that submits with no fields.
		List<ParamVO> ps = params.getParams();
		
		for (int i = 0; i < ps.size(); i++) {
			ParamVO param = ps.get(i);
			// keys and values are escaped, so that quotes and brackets stay inside the attribute
			buf.append("<input type=\"hidden\" name=\"" + HtmlHref.escapeHtml(param.getKey()) + "\" value=\"");
			buf.append(HtmlHref.escapeHtml(param.getValue()));
			buf.append("\"/>\n");
		}
		buf.append("</form>\n" +
		"</body>\n" +
		"</html>");
		
		return buf.toString();
	}
	
	public String createFile() {
		
		File outputFile = null;
		PrintWriter writer = null;
		try {
			outputFile = new File(url_file);
			// Constructing a PrintWriter on a File creates or truncates it, so each call replaces
			// the previous page.
			writer = new PrintWriter(outputFile);
			
			String data = toString();
			writer.println(data);
			writer.flush();
		} catch (Exception ex) {
			// Any failure, such as a missing directory, is printed and rethrown unchecked, and the
			// writer is closed either way.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			try { if (writer != null) writer.close();} catch (Exception e) { }
		}
		// The returned address is fixed and does not depend on this instance's form.
		return url;
	
	}

}
