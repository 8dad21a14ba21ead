/*
 * Prints to standard output every match of a regex in the data, with its start index and exclusive
 * end index, or a notice when nothing matches.
 */
package com.lib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTestHarness {
	synchronized public static void match(String regex, String data) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(data);
		
		boolean found = false;
	     while (matcher.find()) {
	       System.out.println("I found the text "
		       + matcher.group() + " starting at index "
		       + matcher.start() + " and ending at index "
		       + matcher.end());
		       found = true;
	     }
	     if(!found){
	       System.out.println("No match found.");
	     }
	}
}
