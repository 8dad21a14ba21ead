/*
 * Pulls email addresses out of a text body: a regex finds candidates, each is lowercased, and only
 * those passing the extra filters and GenericUtils.isValidEmail are returned, in the order found
 * and with duplicates kept.
 */
package com.lib.util.html;

import com.lib.util.GenericUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlEmailCollector {

	public static final String emailRegEx = "[A-Za-z0-9_\\-\\.]+@[A-Za-z0-9_\\-\\.]+[\\.]+[A-Za-z0-9_\\-\\.]+";
	public static final Pattern emailPattern = Pattern.compile(emailRegEx);
	
	private String body;
	
	public HtmlEmailCollector(String body) {
		this.body = body;
	}
	
	public List<String> collectEmails() {
		List<String> emails = new ArrayList<String>();
		Matcher m = emailPattern.matcher(body);
		String em = null;
		while(m.find()) {
			em = m.group();
			em = em.toLowerCase();
			if( !em.endsWith(".") && 
				!em.endsWith(".jpg") &&
				!em.startsWith(".") && 
				GenericUtils.isValidEmail(em) ) {
				
				emails.add(em);
			}
		}
		return emails;
	}
	
	public static void main(String[] args) {

	}

}
