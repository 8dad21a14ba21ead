/*
 * Pins the text and number helpers with worked input and output pairs. cleanupCompanyName
 * lowercases a name and strips punctuation, legal suffixes and text after certain separators.
 * CurrencyUtils formats, parses and displays amounts. For null or unparsable input it returns an
 * empty string, zero, null or the input unchanged rather than throwing.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class TextAndNumbersTest {

	@Test
	public void cleanupCompanyName() {
		// Both the "Corp" and "Inc." suffixes and the comma come off "Acme Corp, Inc.", leaving
		// "acme".
		assertEquals("acme", CompanyUtil.cleanupCompanyName("Acme Corp, Inc."));
		assertEquals("taco", CompanyUtil.cleanupCompanyName("Taco"));
		// A name made only of a suffix is not emptied: " Inc " is trimmed and kept as "inc".
		assertEquals("inc", CompanyUtil.cleanupCompanyName(" Inc "));
		// suffixes come off before the cut at "(", so "solutions" stays
		assertEquals("obrien solutions", CompanyUtil.cleanupCompanyName("O'Brien Solutions (West)"));
		// The "?" and the "Co." suffix are removed, and in the next case everything from ";"
		// onward is dropped.
		assertEquals("what", CompanyUtil.cleanupCompanyName("What? Co."));
		assertEquals("north", CompanyUtil.cleanupCompanyName("North; South"));
		assertNull(CompanyUtil.cleanupCompanyName(null));
	}

	@Test
	public void formatAndConvertAmounts() {
		// formatCurrency rounds to two places and drops trailing zeros, so 1234.567 gives
		// "1234.57" and 5.0 gives "5". A string holding a grouping comma is not parsed and gives
		// "".
		assertEquals("1234.57", CurrencyUtils.formatCurrency(1234.567));
		assertEquals("5", CurrencyUtils.formatCurrency(5.0));
		assertEquals("2.5", CurrencyUtils.formatCurrency("2.5"));
		assertEquals("", CurrencyUtils.formatCurrency("1,234"));
		// The overload with a scale rounds to that many places: 1.23456 at 3 gives "1.235". A null
		// amount still gives "".
		assertEquals("1.235", CurrencyUtils.formatCurrency(1.23456, 3));
		assertEquals("7", CurrencyUtils.formatCurrency(Integer.valueOf(7), 2));
		assertEquals("", CurrencyUtils.formatCurrency((Double) null, 2));

		// convertStringToDoubleFormat always yields exactly two decimals. "80.2" is padded, "5"
		// gains ".00", ".5" gains a leading zero and unparsable text becomes "0.00".
		assertEquals("80.20", CurrencyUtils.convertStringToDoubleFormat("80.2"));
		assertEquals("5.05", CurrencyUtils.convertStringToDoubleFormat("5.05"));
		assertEquals("5.00", CurrencyUtils.convertStringToDoubleFormat("5"));
		assertEquals("0.50", CurrencyUtils.convertStringToDoubleFormat(".5"));
		assertEquals("0.00", CurrencyUtils.convertStringToDoubleFormat("abc"));
		// cents that round up to a whole unit carry into it; a bare point means no cents
		assertEquals("3.00", CurrencyUtils.convertStringToDoubleFormat("2.999"));
		assertEquals("1.00", CurrencyUtils.convertStringToDoubleFormat(".999"));
		assertEquals("5.00", CurrencyUtils.convertStringToDoubleFormat("5."));
		// Each long is narrowed to an int. 4294967297 is 2^32 + 1, so only its low 32 bits survive
		// and it becomes 1.
		assertEquals(Arrays.asList(1, 7), new ArrayList<Object>(CurrencyUtils.convertLongToInteger(Arrays.asList(4294967297L, 7L))));
	}

	@Test
	public void parseAndDisplayAmounts() {
		// getDBCurrency drops grouping commas and trailing letters: "12,345.67abc" gives 12345.67,
		// and null gives 0. getDBCCurrency returns null for text it cannot parse.
		assertEquals(12345.67, CurrencyUtils.getDBCurrency("12,345.67abc"), 0.0001);
		assertEquals(0, CurrencyUtils.getDBCurrency(null), 0);
		assertEquals(Double.valueOf(12.5), CurrencyUtils.getDBCCurrency("12.5"));
		assertNull(CurrencyUtils.getDBCCurrency("x"));

		// getDisplayCurrency groups thousands and rounds to two places, with or without existing
		// commas. Unparsable text comes back unchanged, and a null Double gives "".
		assertEquals("9,876.54", CurrencyUtils.getDisplayCurrency(9876.543));
		assertEquals("987,654.32", CurrencyUtils.getDisplayCurrency("987654.321"));
		assertEquals("987,654.32", CurrencyUtils.getDisplayCurrency("987,654.321"));
		assertEquals("abc", CurrencyUtils.getDisplayCurrency("abc"));
		assertEquals("", CurrencyUtils.getDisplayCurrency((Double) null));
		// With the custom pattern "0.0" there is no grouping and one decimal, so "9876.543" gives
		// "9876.5".
		assertEquals("9876.5", CurrencyUtils.getDisplayCurrency("9876.543", "0.0"));
		assertEquals("$1,234.50", CurrencyUtils.formatAmountWithCommaDollar(1234.5));
		// Zero is shown as "$0.00", and a negative amount is wrapped in parentheses: -12.5 gives
		// "($12.50)".
		assertEquals("$0.00", CurrencyUtils.formatAmountWithNegativeValue(0));
		assertEquals("($12.50)", CurrencyUtils.formatAmountWithNegativeValue(-12.5));
	}

	@Test
	public void dollarAndCentsCheck() {
		// Accepted forms are commas grouping threes, a trailing point, a signed fraction, plain
		// digits and two decimals. Rejected are bad grouping, empty text, three decimals and a
		// dollar sign.
		for (String ok : new String[] { "1,234.5", "12.", "-.5", "1234", "0.99" }) {
			assertTrue(CurrencyUtils.isDollarAndCentsAmount(ok), ok);
		}
		for (String bad : new String[] { "1234,5", "", "1.234", "12,34", "$5" }) {
			assertFalse(CurrencyUtils.isDollarAndCentsAmount(bad), bad);
		}
	}
}
