/*
 * Tests the regex helpers and the printing harness. matchGroups returns one RegexVO per match,
 * holding the whole matched text and its capture groups. match returns only the matched strings. A
 * true flag on either drops repeated matches and keeps the first occurrence in order. The harness
 * test captures standard output and compares the exact lines it prints.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.SystemOut;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class RegexUtilsTest {

	@Test
	public void matchGroupsReadsBackEachGroup() {
		// The text has three matches, and the third repeats the first. Index 1 is the second
		// address, with groups "bob" and "two".
		List<RegexVO> all = RegexUtils.matchGroups("(\\w+)@(\\w+)\\.example", "ann@one.example, bob@two.example; ann@one.example");
		assertEquals(3, all.size());
		assertEquals("bob@two.example", all.get(1).getMatchedString());
		assertEquals(Arrays.asList("bob", "two"), all.get(1).getGroups());

		// With the unique flag the repeated address collapses to one entry. A named group still
		// appears in the groups list by its position.
		List<RegexVO> unique = RegexUtils.matchGroups("(?<user>\\w+)@(\\w+)\\.example", "ann@one.example ann@one.example", true);
		assertEquals(1, unique.size());
		assertEquals(Arrays.asList("ann", "one"), unique.get(0).getGroups());
	}

	@Test
	public void matchAllOrUnique() {
		assertEquals(Arrays.asList("12", "7", "12"), RegexUtils.match("\\d+", "a12 b7 c12"));
		assertEquals(Arrays.asList("12", "7"), RegexUtils.match("\\d+", "a12 b7 c12", true));
		assertTrue(RegexUtils.match("\\d+", "none").isEmpty());
	}

	@Test
	public void harnessPrintsEachMatchWithIndexes() {
		String out = SystemOut.capture(() -> {
			// "o+" on "foo boo" finds "oo" twice, printed as 1 to 3 and 5 to 7, so the end index
			// is one past the last character. The second call finds nothing and prints "No match
			// found.".
			RegexTestHarness.match("o+", "foo boo");
			RegexTestHarness.match("x", "foo");
		});
		String nl = System.lineSeparator();
		assertEquals("I found the text oo starting at index 1 and ending at index 3" + nl
				+ "I found the text oo starting at index 5 and ending at index 7" + nl
				+ "No match found." + nl, out);
	}
}
