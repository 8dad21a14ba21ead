/*
 * Static string helpers built around isEmpty, which treats null and whitespace-only text as empty;
 * the others turn blanks into null or "", split on literal separators into trimmed lists or
 * arrays, join arrays and lists, and find the nearest of several markers. Every method is
 * synchronized on the class, so calls from different threads run one at a time.
 */
package com.lib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Null, empty and white space only count as empty.
	 */
	public synchronized static boolean isEmpty(String s) {
		// trim strips all characters up to U+0020, so tabs and newlines count as blank too.
		return s == null || s.trim().length() == 0;
	}

	public synchronized static boolean isNonEmpty(String s) {
		return !isEmpty(s);
	}

	public synchronized static String removeNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Returns the trimmed value, or null when it is null or blank.
	 */
	public synchronized static String checkStringValue(String s) {
		return isEmpty(s) ? null : s.trim();
	}

	public synchronized static String removeString(String data, String toRemove) {
		// Removes every occurrence, matched literally; data must not be null.
		return data.replace(toRemove, "");
	}

	/**
	 * Splits on the separator taken literally, each piece trimmed. The list is an ArrayList, so
	 * callers may add to it.
	 */
	public synchronized static List<String> getList(String data, String separator) {
		List<String> result = new ArrayList<String>();
		// Pattern.quote keeps a separator such as "|" or "." from acting as a regex; split drops
		// trailing empty pieces, so "a,b,," gives [a, b], while "a,,b" keeps an empty middle
		// piece.
		for (String s : data.split(Pattern.quote(separator))) {
			result.add(s.trim());
		}
		return result;
	}

	public synchronized static String[] getStringArrayFromString(String data, String separator) {
		return getList(data, separator).toArray(new String[0]);
	}

	/**
	 * The elements of first, then those of second.
	 */
	public synchronized static String[] concatenate(String[] first, String[] second) {
		String[] result = new String[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	public synchronized static String getCommaSeparatedString(List<String> values) {
		// Joins with no spaces or quoting, so a value that holds a comma cannot be told apart
		// afterwards.
		return String.join(",", values);
	}

	/**
	 * The nearest index at or after from of any of the strings. Where none occurs, the length of
	 * the data, so that a value read up to it runs to the end.
	 */
	public synchronized static int findNextStringLoc(String data, int from, String[] strings) {
		// Starting at the length means any hit is smaller; for "a=1;b=2" from 0 with markers ";"
		// and "=", indexOf gives 3 and 1, so 1 is returned.
		int result = data.length();
		for (String s : strings) {
			int i = data.indexOf(s, from);
			if (i != -1 && i < result) {
				result = i;
			}
		}
		return result;
	}
}
