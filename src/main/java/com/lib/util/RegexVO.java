/*
 * Holds one regex match as a plain bean: the whole matched text and its capture groups as a list,
 * with no checks in the setters.
 */
package com.lib.util;

import java.util.List;

/**
 * One match of RegexUtils.matchGroups: the matched string and its groups.
 */
public class RegexVO {
	private String matchedString;
	/**
	 * The setter stores the list it is given, not a copy.
	 */
	private List<String> groups;

	public String getMatchedString() {
		return matchedString;
	}

	public void setMatchedString(String matchedString) {
		this.matchedString = matchedString;
	}

	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
}
