/*
 * Finds regex matches: match returns the matched strings, and matchGroups returns RegexVO objects
 * holding the whole match and its numbered groups. The String overloads compile the pattern on
 * every call. findUnique keeps only the first occurrence of each matched string, in order of
 * appearance.
 */
package com.lib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *	named capture group : (?<groupname>regex)
 *	Named backreference : \k<groupname>
 */

public class RegexUtils {
	
	synchronized public static List<String> match(String regex, String data) {
		return RegexUtils.match(regex, data, false);
	}
	
	synchronized public static List<String> match(String regex, String data, boolean findUnique) {
		Pattern pattern = Pattern.compile(regex);
		return match(pattern, data, findUnique);
	}
	
	synchronized public static List<String> match(Pattern pattern, String data) {
		return match(pattern, data, false);
	}
	
	/**
	 * Collects all matches of the pattern in the data; with findUnique, repeated matches are added only once.
	 * 
	 * @param pattern
	 * @param data
	 * @param findUnique
	 * @return
	 */
	synchronized public static List<String> match(Pattern pattern, String data, boolean findUnique) {
		Matcher matcher = pattern.matcher(data);
		List<String> result = new ArrayList<String>();
		
		while (matcher.find()) {
			String value = matcher.group();
			if (findUnique) {
				if (!result.contains(value)) {
					result.add(value);
				}
			} else {
				result.add(value);
			}
		}
	     return result;
	}
	
	synchronized public static List<RegexVO> matchGroups(String regex, String data) {
		return matchGroups(regex, data, false);
	}
	
	synchronized public static List<RegexVO> matchGroups(String regex, String data, boolean findUnique) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(data);
		List<RegexVO> result = new ArrayList<RegexVO>();
		List<String> uniqueMatches = new ArrayList<String>();
		
		while (matcher.find()) {
			RegexVO vo = new RegexVO();
			vo.setMatchedString(matcher.group());
			List<String> l = new ArrayList<String>();
			
			// Groups are numbered from 1, since group 0 is the whole match; a group that took no
			// part is added as null, e.g. "a(b)?" on "a" gives [null].
			for (int i=1; i<=matcher.groupCount(); i++)
				l.add(matcher.group(i));
			vo.setGroups(l);
			
			if (findUnique) {
				// Uniqueness is by the whole match only: "a(b)?" on "ab a ab" keeps "ab" and "a",
				// and later matches with the same text are dropped even when their groups differ.
				if (!uniqueMatches.contains(vo.getMatchedString())) {
					uniqueMatches.add(vo.getMatchedString());
					result.add(vo);
				}
			} else {
				result.add(vo);
			}
		}
	    return result;
	}
}
