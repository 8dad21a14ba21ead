/*
 * Exercises the parsing, formatting, arithmetic and comparison helpers of DateUtils, building
 * expected dates at local midnight from a year, a one-based month and a day, and using SystemOut
 * to capture what main prints.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.SystemOut;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

public class DateUtilsTest {

	static Date date(int year, int month, int day) {
		// GregorianCalendar months are zero-based, hence month - 1; the time is local midnight.
		return new GregorianCalendar(year, month - 1, day).getTime();
	}

	@Test
	public void mainPrintsTheSalesforceDateBack() {
		String out = SystemOut.capture(() -> DateUtils.main(null));
		// main prints one date in Salesforce form and nothing else.
		assertEquals("2016-02-19T13:44:28Z" + System.lineSeparator(), out);
	}

	@Test
	public void salesforceForms() {
		Date withMillis = DateUtils.convertStringToDateForSalesforce("2016-02-19T13:44:28.5Z");
		// Fractional seconds are parsed but dropped when the date is formatted back in GMT form.
		assertEquals("2016-02-19T13:44:28Z", DateUtils.convertDateToSalesforceGMTDate(withMillis));
		// A bare date parses as local midnight; text in no known form, or null, gives null.
		assertEquals(date(2016, 2, 19), DateUtils.convertStringToDateForSalesforce("2016-02-19"));
		assertNull(DateUtils.convertStringToDateForSalesforce("19.02.2016 x"));
		assertNull(DateUtils.convertStringToDateForSalesforce(null));
	}

	@Test
	public void baselineDateShortForms() {
		// Month and day are padded to two digits and two-digit years widened, whatever the pattern
		// says: "2-5-16" gives 02-05-2016, input is trimmed, a month-year "5-9" gives 05-2009, and
		// a year-first string comes back unchanged.
		assertEquals("02-05-2016", DateUtils.baselineDate("2-5-16", "MM-dd-yy"));
		assertEquals("12-31-1975", DateUtils.baselineDate(" 12-31-75 ", "MM-dd-yyyy"));
		assertEquals("03/2016", DateUtils.baselineDate("3/2016", "MM/yyyy"));
		assertEquals("05-2009", DateUtils.baselineDate("5-9", "MM-yy"));
		assertEquals("2016-1-2", DateUtils.baselineDate("2016-1-2", "yyyy-MM-dd"));
		// a month and year alone is no month-day-year date
		assertNull(DateUtils.convertStringToDate("12-2016", "MM-dd-yyyy"));
		// With no pattern, "2-5-16" reads as month-day-year, February 5; plain words give null.
		assertEquals(date(2016, 2, 5), DateUtils.convertStringToDate("2-5-16"));
		assertNull(DateUtils.convertStringToDate("tomorrow"));
	}

	@Test
	public void isDateStrictAndLenient() {
		// Strict checking wants two-digit month and day; lenient accepts single digits but still
		// needs dashes and a real day, so February 30 fails.
		assertTrue(DateUtils.isDate("02-17-2004", true));
		assertFalse(DateUtils.isDate("2-17-2004", true));
		assertTrue(DateUtils.isDate("2-17-2004", false));
		assertFalse(DateUtils.isDate("02/17/2004", false));
		assertFalse(DateUtils.isDate("02-30-2004", false));
		// With an explicit pattern, lenient checking allows text after the date and strict
		// checking does not.
		assertTrue(DateUtils.isDate("2004/02/17xyz", "yyyy/MM/dd", false));
		assertFalse(DateUtils.isDate("2004/02/17xyz", "yyyy/MM/dd", true));
		assertTrue(DateUtils.isDate("12-2004", "MM-yyyy", true));
		assertFalse(DateUtils.isDate(null, true));
	}

	@Test
	public void formatConvertAndSql() throws Exception {
		assertEquals("02-19-2016", DateUtils.convertDateToString(date(2016, 2, 19)));
		assertEquals("", DateUtils.convertDateToString(null, "yyyy"));
		// convert returns input it cannot parse unchanged.
		assertEquals("2016/02/19", DateUtils.convert("02-19-2016", "MM-dd-yyyy", "yyyy/MM/dd"));
		assertEquals("bad", DateUtils.convert("bad", "MM-dd-yyyy", "yyyy/MM/dd"));
		// changeDateFormat widens the two-digit year; empty input gives null.
		assertEquals("2016/02/19", DateUtils.changeDateFormat("2-19-16", "MM-dd-yy", "yyyy/MM/dd"));
		assertNull(DateUtils.changeDateFormat("", "MM-dd-yy", "yyyy"));

		// lenient: month 13 rolls into the next year
		assertEquals("2017-01-01", DateUtils.convertStringToSqlDate("13-01-2016", "MM-dd-yyyy").toString());
		assertEquals("02-19-2016", DateUtils.sqlDateToString(DateUtils.stringToSqlDate("02-19-2016")));
		assertNull(DateUtils.stringToSqlDate("x"));
		// A slash date becomes dd-MMM-yy with the month in capitals: 3/7/2016 is March 7.
		assertEquals("07-MAR-16", DateUtils.getDefaultSQLDateString("3/7/2016"));
		// Months are zero-based: 0 is Jan, and 12 is out of range and throws UnCheckedException.
		assertEquals("Jan", DateUtils.getMonthString(0));
		assertThrows(UnCheckedException.class, () -> DateUtils.getMonthString(12));

		Timestamp ts = DateUtils.convertStringToTimestamp("02-19-2016 13:44", "MM-dd-yyyy HH:mm");
		assertEquals("2016-02-19 13:44", DateUtils.convertTimestampToString(ts, "yyyy-MM-dd HH:mm"));
		// Unlike convertStringToSqlDate, February 30 here throws ParseException instead of rolling
		// over.
		assertThrows(ParseException.class, () -> DateUtils.convertStringToTimestamp("02-30-2016 13:44", "MM-dd-yyyy HH:mm"));
		// Joining separate date and time strings gives the same timestamp as parsing them
		// together; a null time gives midnight.
		assertEquals(ts, DateUtils.convertDateTimeStringToTimestamp("02-19-2016", "MM-dd-yyyy", "13:44", "HH:mm"));
		assertEquals(ts.getTime(), DateUtils.convertDateTimeStringToDate("02-19-2016", "MM-dd-yyyy", "13:44", "HH:mm").getTime());
		assertEquals(date(2016, 2, 19), DateUtils.convertDateTimeStringToDate("02-19-2016", "MM-dd-yyyy", null, "HH:mm"));
	}

	@Test
	public void differencesAndAdding() {
		Date start = date(2016, 2, 27);
		// 36 hours later: whole days truncate to 1 and the sign follows argument order; 36 hours
		// is 2160 minutes and 129600 seconds.
		Date later = new Date(start.getTime() + 36 * 3600 * 1000L);
		assertEquals(1, DateUtils.diffInDays(start, later));
		assertEquals(-1, DateUtils.diffInDays(later, start));
		assertEquals(36, DateUtils.diffInHours(start, later));
		assertEquals(2160, DateUtils.diffInMinutes(start, later));
		assertEquals(129600, DateUtils.diffInSeconds(start, later));

		// 2016 is a leap year, so two days after February 27 is February 29; unparseable input
		// gives an empty string.
		assertEquals("02-29-2016", DateUtils.addDays("02-27-2016", 2));
		assertEquals("", DateUtils.addDays("bad", 2));
		Date d = new Date(start.getTime());
		// addHours and addDays change the Date in place: +5 hours then -1 day leaves it 19 hours
		// before start.
		DateUtils.addHours(d, 5);
		assertEquals(5, DateUtils.diffInHours(start, d));
		DateUtils.addDays(d, -1);
		assertEquals(-19, DateUtils.diffInHours(start, d));
	}

	@Test
	public void comparisons() {
		Date start = date(2016, 1, 1), end = date(2016, 12, 31);
		// The last flag of isBetween includes the bounds: start itself is out when false, and end
		// is in when true.
		assertTrue(DateUtils.isBetween(date(2016, 6, 1), start, end, false));
		assertFalse(DateUtils.isBetween(start, start, end, false));
		assertTrue(DateUtils.isBetween(end, start, end, true));
		assertFalse(DateUtils.isBetween(date(2017, 1, 1), start, end, true));

		// isAfter and isBefore accept dots, slashes and dashes with two- or four-digit years;
		// equal dates are not after one another.
		assertTrue(DateUtils.isAfter("3.8.16", "3/7/2016"));
		assertFalse(DateUtils.isAfter("3-7-2016", "03/07/16"));
		assertTrue(DateUtils.isBefore("12/31/15", "1-1-2016"));
		// The one-argument forms compare against today.
		assertTrue(DateUtils.isAfter("01/01/2000"));
		assertTrue(DateUtils.isBefore("01/01/2999"));

		Date today = DateUtils.getTodayWithoutTime();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTime(today);
		tomorrow.add(Calendar.DATE, 1);
		// Today counts as both current-or-past and current-or-future but not as future; the next
		// day is future.
		assertTrue(DateUtils.currentOrPastDate(today));
		assertTrue(DateUtils.currentOrFutureDate(today));
		assertFalse(DateUtils.isFutureDate(today));
		assertTrue(DateUtils.isFutureDate(tomorrow.getTime()));
		// now, a time of today, is today: past or present, not future
		assertTrue(DateUtils.currentOrPastDate(new Date()));
		assertFalse(DateUtils.isFutureDate(new Date()));
		assertTrue(DateUtils.isSameDate(today, new Date()));
		// Exactly one of weekday and weekend holds on any day.
		assertNotEquals(DateUtils.isWeekday(), DateUtils.isWeekend());
	}
}
