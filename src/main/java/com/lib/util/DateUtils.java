package com.lib.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public final class DateUtils {
	public static final String STANDARD_FORMAT = "MM-dd-yyyy";
	private static Logger logger = Logger.getLogger(DateUtils.class.getName());

	/**
	 * Keys 0 to 11 follow Calendar.MONTH numbering, where 0 is January.
	 */
	private static final Map<Integer, String> MONTHS = new HashMap<Integer, String>();
	static {
		MONTHS.put(0, "Jan");
		MONTHS.put(1, "Feb");
		MONTHS.put(2, "Mar");
		MONTHS.put(3, "Apr");
		MONTHS.put(4, "May");
		MONTHS.put(5, "Jun");
		MONTHS.put(6, "Jul");
		MONTHS.put(7, "Aug");
		MONTHS.put(8, "Sep");
		MONTHS.put(9, "Oct");
		MONTHS.put(10, "Nov");
		MONTHS.put(11, "Dec");
	}

	public static String getMonthString(Integer monthInteger) {
		// A null or out-of-range key finds no entry and throws UnCheckedException.
		String monthName = MONTHS.get(monthInteger);
		if (monthName == null) {
			throw new UnCheckedException("Month not found for input: " + monthInteger);
		}
		return monthName;
	}

	public synchronized static boolean isWeekday() {
		// Uses the default time zone; only Saturday and Sunday give false.
		Calendar today = Calendar.getInstance();
		boolean weekday = today.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || today.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY
				|| today.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY || today.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY
				|| today.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
		logger.info("weekday: " + weekday);
		return weekday;

	}

	public synchronized static boolean isWeekend() {
		// isWeekday logs at info level on every call, including calls made through this method.
		return !isWeekday();

	}

	/**
	 * Truncates toward zero and is negative when endDate is before startDate: 36 hours gives 1,
	 * minus 36 hours gives -1. Null arguments throw.
	 */
	public static long diffInDays(Date startDate, Date endDate) {
		long duration = endDate.getTime() - startDate.getTime();
		return TimeUnit.MILLISECONDS.toDays(duration);
	}

	public static long diffInHours(Date startDate, Date endDate) {
		long duration = endDate.getTime() - startDate.getTime();
		return TimeUnit.MILLISECONDS.toHours(duration);
	}

	public static long diffInMinutes(Date startDate, Date endDate) {
		long duration = endDate.getTime() - startDate.getTime();
		return TimeUnit.MILLISECONDS.toMinutes(duration);
	}

	public static long diffInSeconds(Date startDate, Date endDate) {
		long duration = endDate.getTime() - startDate.getTime();
		return TimeUnit.MILLISECONDS.toSeconds(duration);
	}

	public static Boolean isSameDate(Date dt1, Date dt2) {

		// Compares calendar fields in the default time zone, so two instants on the same local day
		// match whatever their times.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(dt1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(dt2);

		if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_WEEK) == c2.get(Calendar.DAY_OF_WEEK) && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
			return true;
		else
			return false;

	}

	public synchronized static void addDays(Date inDate, long days) {
		if (inDate == null) {
			return;
		}

		// Mutates inDate in place; a null date is ignored. Whole 24-hour blocks of milliseconds
		// are added, so across a daylight-saving change the local clock time moves by an hour.
		long currentTime = inDate.getTime();
		long newTime = currentTime + getMillis(days);
		inDate.setTime(newTime);
	}

	public synchronized static void addHours(Date inDate, int hours) {
		if (inDate == null) {
			return;
		}

		long currentTime = inDate.getTime();
		long newTime = currentTime + getMillisForHours(hours);
		inDate.setTime(newTime);
	}

	public synchronized static String addDays(String inDate, long days) {
		if (inDate == null) {
			return null;
		}

		// An unparseable string leaves currentDate null, which addDays ignores and which formats
		// as "", so the result is "".
		Date currentDate = convertStringToDate(inDate);
		addDays(currentDate, days);
		return convertDateToString(currentDate);
	}

	public synchronized static long getMillis(long days) {
		// Example: 2 days is 2 × 86,400,000 = 172,800,000 ms.
		return days * 24 * 60 * 60 * 1000;
	}

	public synchronized static long getMillisForHours(long hours) {
		return hours * 60 * 60 * 1000;
	}

	public synchronized static Timestamp sysDate() {
		return new Timestamp(new Date().getTime());
	}

	public synchronized static Date getTodayWithoutTime() {
		Calendar today = Calendar.getInstance();

		// Result is midnight at the start of today in the default time zone.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		return today.getTime();
	}

	public synchronized static String getCurrentDate() {

		return getCurrentDate(STANDARD_FORMAT);
	}

	public static void main(String[] args) {

		String salesforceDate = "2016-02-19T13:44:28Z";

		Date date = DateUtils.convertStringToDateForSalesforce(salesforceDate);
		System.out.println(DateUtils.convertDateToSalesforceGMTDate(date));
	}

	public synchronized static String convertDateToSalesforceGMTDate(Date dt) {
		// Z indicates the zone is GMT.
		TimeZone tz = TimeZone.getTimeZone("GMT");
		// Both halves are formatted in GMT regardless of the default zone, so parsing the example
		// in main and formatting it again gives back "2016-02-19T13:44:28Z".
		String result = convertDateToString(dt, "yyyy-MM-dd", tz) + "T" + convertDateToString(dt, "HH:mm:ss", tz) + "Z";
		logger.info(result);
		return result;
	}

	public synchronized static Date convertStringToDateForSalesforce(String dateStr) {
		Date date = null;

		if (dateStr == null) {
			return null;
		}

		// Every "T" and "Z" in the string is replaced, not only the separator and the suffix.
		// "2016-02-19T13:44:28Z" becomes "2016-02-19 13:44:28 GMT" and is parsed with "yyyy-MM-dd
		// H:m:s z".
		dateStr = dateStr.replaceAll("T", " ");
		dateStr = dateStr.replaceAll("Z", " GMT");
		String format = "yyyy-MM-dd H:m:s.S z";
		if (!dateStr.contains(".")) {
			format = "yyyy-MM-dd H:m:s z";
		}
		// Checked after the dot test so that input with no space, a plain date, always ends up
		// with "yyyy-MM-dd".
		if (!dateStr.contains(" ")) {
			format = "yyyy-MM-dd";
		}
		try {
			// None of these formats start with MM, so baselineDate only trims here. An unparseable
			// string leaves date null.
			dateStr = baselineDate(dateStr, format);
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			date = dateFormat.parse(dateStr);
		} catch (ParseException pex) {
			// do nothing
		}

		return date;

	}

	/*
	 * @do This method returns the current date as a string in the format
	 * passed as parameter.
	 */
	public synchronized static String getCurrentDate(String format) {
		String newCurrentDate = "";

		// A null or empty format falls back to MM-dd-yyyy.
		if (format == null || "".equals(format)) {
			format = STANDARD_FORMAT;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date currentDate = new Date();
		newCurrentDate = sdf.format(currentDate);

		return newCurrentDate;
	}

	/*
	 * @do This method takes a java.util.Date and returns a java.sql.Date
	 * object.
	 */
	public synchronized static java.sql.Date convert(java.util.Date dte) {
		if (dte == null)
			return null;
		return new java.sql.Date(dte.getTime());
	}

	/*
	 * @do This method takes a string(MM-dd-yyyy format) and returns java.util.Date(SimpleDateFormat with
	 * "MM-dd-yyyy") object.
	 */
	public synchronized static java.util.Date convertStringToDate(String dateStr) {

		Date date = null;

		if (dateStr == null) {
			return null;
		}

		String format = "MM-dd-yyyy";

		try {
			// baselineDate first normalises one-digit fields and short years, so "2-5-16" parses
			// as 5 February 2016. A parse failure returns null.
			dateStr = baselineDate(dateStr, format);
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			date = dateFormat.parse(dateStr);
		}

		catch (ParseException pex) {
			// do nothing
		}

		return date;
	}

	/*
	 * @do This method takes the String and returns the java.util.Date(SimpleDateFormat with passed
	 * format) object.
	 */
	public synchronized static java.util.Date convertStringToDate(String dateStr, String format) {

		Date date = null;
		if (dateStr == null) {
			return null;
		}

		try {
			// A parse failure returns null rather than throwing.
			dateStr = baselineDate(dateStr, format);
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			date = dateFormat.parse(dateStr);
		}

		catch (ParseException pex) {
			// do nothing
		}

		return date;
	}

	/**
	 * @do This method takes the format and date and returns the date(SimpleDateFormat
	 *     with passed format)
	 *     [take a String that represents a date and make sure it's in the right format]
	 */
	public synchronized static String baselineDate(String dateStr, String format) {

		// Rewrites only when format is MM?dd?yyyy, MM?dd?yy, MM?yyyy or MM?yy, where ? is the
		// first non-digit character of the trimmed input. Any other format gets the trimmed string
		// back unchanged. With no non-digit character the separator stays a space, so only
		// space-separated formats can match. Example: "2-5-16" with "MM-dd-yy" becomes
		// "02-05-2016".
		char separator = ' ';
		int firstSeparator = 0;
		int secondSeparator = 0;
		String month = "";
		String day = "";
		String year = "";

		// take a String that represents a date and make sure it's in the
		// right format
		if (dateStr != null) {
			dateStr = dateStr.trim();
			int dateLen = dateStr.length();
			for (int x = 0; x < dateLen; x++) {
				if (Character.isDigit(dateStr.charAt(x)) == false) {
					separator = dateStr.charAt(x);
					break;
				}
			}
			firstSeparator = dateStr.indexOf(separator);
			secondSeparator = dateStr.lastIndexOf(separator);

			if (("MM" + separator + "dd" + separator + "yyyy").equals(format)
					|| ("MM" + separator + "dd" + separator + "yy").equals(format)) {
				// With fewer than two separators the string is handed on unchanged, so "12-2016"
				// against "MM-dd-yyyy" fails to parse.
				if (firstSeparator != -1 && (secondSeparator != firstSeparator)) {
					month = dateStr.substring(0, firstSeparator);
					// The day takes everything between the first and last separator, so extra
					// separators end up inside the day field.
					day = dateStr.substring(firstSeparator + 1, secondSeparator);
					year = dateStr.substring(secondSeparator + 1);
					dateStr = printFullDate(month, day, year, separator, 1);
				}
			}

			if (("MM" + separator + "yyyy").equals(format) || ("MM" + separator + "yy").equals(format)) {
				if (firstSeparator != -1) {
					month = dateStr.substring(0, firstSeparator);
					year = dateStr.substring(firstSeparator + 1);
					dateStr = printFullDate(month, "", year, separator, 2);
				}
			}

		} // end if dateStr is not null

		return dateStr;

	}

	/**
	 * 
	 * @param month
	 * @param day
	 * @param year
	 * @param separator
	 * @param flag
	 * @do this method takes month,day, year, separator and formats the strings
	 *     to the data string and returns the formatted date.
	 *     (If a flag is passed as 2 that indicates the month/year combo else
	 *     the day/month/year (flag = 1) combo is used)
	 * @return
	 */
	private synchronized static String printFullDate(String month, String day, String year, char separator, int flag) {
		// Month and day are padded to two digits. A two-digit year from 69 to 99 becomes 19xx. Any
		// other year under four digits is left-padded to three and prefixed with "2": "16" gives
		// 2016, "5" gives 2005, "75" gives 1975. Flag 2 leaves out the day and its separator.
		if (month.length() < 2) {
			month = "0" + month;
		}
		if (flag == 1) {
			if (day.length() < 2) {
				day = "0" + day;
			}
			day = separator + day;
		}
		if (year.length() == 2 && isInRange(year)) {
			year = separator + "19" + year;
		} else {
			while (year.length() < 3) {
				year = "0" + year;
			}
			if (year.length() < 4) {
				year = separator + "2" + year;
			} else {
				year = separator + year;
			}
		}

		return month + day + year;
	}

	/**
	 * 
	 * @param year
	 * @do This method takes in the string and checks to see if it is in range
	 *     and returns
	 *     true or false
	 * @return
	 */
	private synchronized static boolean isInRange(String year) {
		// Anything that is not an integer, including an empty string, counts as out of range.
		boolean isInRange = false;
		try {
			int checkYear = 0;
			checkYear = Integer.parseInt(year);
			if (checkYear >= 69 && checkYear <= 99) {
				isInRange = true;
			}

		} catch (Exception e) {
			isInRange = false;
		}
		return isInRange;
	}

	/*
	 * @do This method takes the String and returns the java.sql.Date(SimpleDateFormat with passed
	 * format) object.
	 */
	public synchronized static java.sql.Date convertStringToSqlDate(String dateStr, String format) {

		java.sql.Date date = null;

		if (dateStr == null) {
			return null;
		}

		try {

			// Unlike convertStringToDate, there is no baselineDate step, and the parser is
			// lenient, so "13-01-2016" with "MM-dd-yyyy" rolls into January of the next year.
			// Unparseable input gives null.
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return convert(dateFormat.parse(dateStr));

		} catch (ParseException e) {
			// do nothing
		}

		return date;
	}

	/*
	 * @do This method takes an java.util.Date and returns passed format string.
	 */
	public synchronized static String convertDateToString(java.util.Date date, String targetFormat) {
		// A null date gives "" rather than null.
		if (date == null) {
			return "";
		}

		String dateStr = null;

		SimpleDateFormat dateFormat = new SimpleDateFormat(targetFormat);
		dateStr = dateFormat.format(date);

		return dateStr;
	}

	/*
	 * @do This method takes an java.util.Date and returns passed format string.
	 */
	public synchronized static String convertDateToString(java.util.Date date, String targetFormat, TimeZone tz) {
		if (date == null) {
			return "";
		}

		String dateStr = null;

		SimpleDateFormat dateFormat = new SimpleDateFormat(targetFormat);
		dateFormat.setTimeZone(tz);
		dateStr = dateFormat.format(date);

		return dateStr;
	}

	/*
	 * @do This method takes an java.util.Date and returns string in the "MM-dd-yyyy" format.
	 */
	public synchronized static String convertDateToString(java.util.Date date) {
		if (date == null) {
			return "";
		}

		String targetFormat = "MM-dd-yyyy";
		String dateStr = null;

		SimpleDateFormat dateFormat = new SimpleDateFormat(targetFormat);
		dateStr = dateFormat.format(date);

		return dateStr;
	}

	/**
	 * 
	 * @param compareDate
	 * @do This method takes in a java.util.Date and returns true or false
	 *     depending on the whether the date is today or in the past
	 * @return
	 */
	public synchronized static boolean currentOrPastDate(java.util.Date compareDate) {

		// set up the current date and time
		Date currDate = new Date();
		// The round trip through MM-dd-yyyy drops the time, leaving midnight today in the default
		// zone. compareDate loses its time of day the same way, so any time today counts as
		// today. A null compareDate throws NullPointerException.
		String currDateStr = convertDateToString(currDate, "MM-dd-yyyy");
		currDate = convertStringToDate(currDateStr, "MM-dd-yyyy");
		compareDate = convertStringToDate(convertDateToString(compareDate, "MM-dd-yyyy"), "MM-dd-yyyy");

		int compareVal = compareDate.compareTo(currDate);
		if (compareVal <= 0) {// if compareDate is today or in the past
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param compareDate
	 * @do This method takes in a java.util.Date and returns true or false
	 *     depending on the whether the date is today or in the future
	 * @return
	 */
	public synchronized static boolean currentOrFutureDate(java.util.Date compareDate) {

		// set up the current date and time
		Date currDate = new Date();
		// Same midnight-today reference as in currentOrPastDate.
		String currDateStr = convertDateToString(currDate, "MM-dd-yyyy");
		currDate = convertStringToDate(currDateStr, "MM-dd-yyyy");

		int compareVal = compareDate.compareTo(currDate);
		if (compareVal >= 0) {// if compareDate is today or in the future
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param compareDate
	 * @do This method takes in a java.util.Date and returns true or false
	 *     depending on the whether the date is in the future
	 * @return
	 */
	public synchronized static boolean isFutureDate(java.util.Date compareDate) {

		// set up the current date and time
		Date currDate = new Date();
		// Same day-by-day comparison as in currentOrPastDate, so an earlier time today is not
		// in the future.
		String currDateStr = convertDateToString(currDate, "MM-dd-yyyy");
		currDate = convertStringToDate(currDateStr, "MM-dd-yyyy");
		compareDate = convertStringToDate(convertDateToString(compareDate, "MM-dd-yyyy"), "MM-dd-yyyy");

		int compareVal = compareDate.compareTo(currDate);
		if (compareVal > 0) {// if compareDate is in the future
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param date
	 * @param fromFormat
	 * @param toFormat
	 * @do This method will get the passed date in the String format(arg format
	 *     will be the starting format), convert the same to new format passed
	 *     and return the same.
	 *     In case of any errors, it will return the same date.
	 * @return
	 */
	public synchronized static String convert(String date, String fromFormat, String toFormat) {
		if (date == null) {
			return "";
		}

		// convertStringToDate returns null instead of throwing on a bad date, so that case returns
		// the input too. The catch does the same for other exceptions, such as an invalid pattern.
		try {
			/* Parse the date using the starting format. */
			java.util.Date modDate = DateUtils.convertStringToDate(date, fromFormat);
			if (modDate == null) {
				return date;
			}
			/* Get converted date from the passed format. */
			return DateUtils.convertDateToString(modDate, toFormat);
		} catch (Exception e) {
			// If any issues, return the date as such.
			return date;
		}
	}

	/**
	 * @param value
	 * @param strict
	 * @do This method will check if passed date (in String format) is matching
	 *     with the standard date format/pattern.
	 *     If passed substrict- true, then prefect length match required.
	 *     Given date and the pattern length if equals, then only considered
	 *     valid one.
	 * @example obj.isDate("02/17/2004",true) - will be invalid,
	 *          "standard pattern will be MM-dd-yyyy"
	 *          obj.isDate("02-17-2004",true) - will be valid
	 * @return true/false
	 */
	public synchronized static boolean isDate(String value, boolean strict) {
		String datePattern = STANDARD_FORMAT;
		return isDate(value, datePattern, strict);
	}

	/**
	 * 
	 * @param value
	 * @param datePattern
	 * @param strict
	 * @do This method will check if passed date (in String format) is matching
	 *     with the date pattern (of dateformat format).
	 *     Considers passed value and the datePattern also. If passed substrict-
	 *     true, then prefect length match required.
	 *     Given date and the pattern length if equals, then only considered
	 *     valid one.
	 * @example obj.isDate("02/17/2004", "mm-dd-yyyy",true) - will be invalid,
	 *          "standard pattern will be MM-dd-yyyy"
	 *          obj.isDate("02-17-2004","MM-dd-yyyy",true) - will be valid
	 *          obj.isDate("02-17-2004","MM-dd-yyyy",false) - will valid.
	 * @param value
	 *            the value validation is being performed on
	 * @param datePattern
	 *            the pattern passed into the date method
	 * @param strict
	 *            whether or not to have an exact length of datePattern
	 * @see java.text.ParsePosition
	 * @see java.text.SimpleDateFormat
	 */
	public synchronized static boolean isDate(String value, String datePattern, boolean strict) {

		boolean bValid = true;

		if ((value == null) || (datePattern == null) || (datePattern.length() <= 0)) {
			bValid = false;
		} else {
			// The regex gate applies only to the four hyphen patterns and allows one-digit fields,
			// which only strict mode then rejects by length: "2-17-2004" is 9 characters against
			// 10. Non-lenient parsing rejects out-of-range fields such as 02-30-2004.
			try {
				// Regular expression check
				if ("MM-dd-yyyy".equals(datePattern) || "MM-dd-yy".equals(datePattern)) {
					if (!matchRegExp("^\\d{1,2}-\\d{1,2}-\\d{1,4}$", value)) {
						return false;
					}
				} else if ("MM-yyyy".equals(datePattern) || "MM-yy".equals(datePattern)) {
					if (!matchRegExp("^\\d{1,2}-\\d{1,4}$", value)) {
						return false;
					}
				}
				SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
				formatter.setLenient(false);
				formatter.parse(value);
				// parse(String) stops at the end of the pattern and ignores trailing text. So
				// without strict, "2004/02/17xyz" passes for "yyyy/MM/dd", since that pattern has
				// no regex gate.
				if (strict && (datePattern.length() != value.length())) {
					bValid = false;
				}
			} catch (java.text.ParseException e) {
				bValid = false;
			}
		}

		return bValid;
	}

	public synchronized static String sqlDateToString(java.sql.Date sqlDate) {
		if (sqlDate == null) {
			return "";
		}

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		return formatter.format(sqlDate);
	}

	public synchronized static java.sql.Date stringToSqlDate(String dateStr) {
		if (dateStr == null) {
			return null;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		Date udate = null;
		try {
			// Lenient and without baselineDate. Any parse failure returns null.
			udate = formatter.parse(dateStr);
		} catch (Exception e) {
			return null;
		}
		return new java.sql.Date(udate.getTime());
	}

	public synchronized static Timestamp convertStringToTimestamp(String dt, String format) throws ParseException {
		// Unlike the other parsers, a bad string throws ParseException instead of returning null.
		SimpleDateFormat dtFormat = new SimpleDateFormat(format);
		// strict parsing: out-of-range field values are rejected instead of rolled over
		dtFormat.setLenient(false);
		Timestamp timestamp = new Timestamp(dtFormat.parse(dt).getTime());
		return timestamp;
	}

	public synchronized static String convertTimestampToString(Timestamp dt, String format) {
		SimpleDateFormat dtFormat = new SimpleDateFormat(format);
		String timestampStr = dtFormat.format(dt);
		return timestampStr;
	}

	private synchronized static Calendar getCal(String startOfWeek) {
		// An empty string means now, including the time of day, whereas a parsed date is at
		// midnight.
		if (startOfWeek.equals("")) {
			return new GregorianCalendar();
		}

		// The separator is "/", else "-", else ".", and the fields are month, day, year in that
		// order. A two-digit year is always taken as 20xx, unlike baselineDate: "3.7.16" gives 7
		// March 2016 at midnight. Input with no separator or with non-numeric fields throws a
		// runtime exception.
		int firstSlash = startOfWeek.indexOf("/");
		int lastSlash = startOfWeek.lastIndexOf("/");

		// take care if the day month
		// and year are seperated by
		// "-" or "."
		if (firstSlash < 0 || lastSlash < 0) {
			firstSlash = startOfWeek.indexOf("-");
			lastSlash = startOfWeek.lastIndexOf("-");
		}

		if (firstSlash < 0 || lastSlash < 0) {
			firstSlash = startOfWeek.indexOf(".");
			lastSlash = startOfWeek.lastIndexOf(".");
		}

		int month = Integer.parseInt(startOfWeek.substring(0, firstSlash));
		int day = Integer.parseInt(startOfWeek.substring(firstSlash + 1, lastSlash));
		String yearStr = startOfWeek.substring(lastSlash + 1);

		// take care if year is of 2 digit
		if (yearStr.length() == 2) {
			yearStr = "20" + yearStr;
		}

		int year = Integer.parseInt(yearStr);

		return new GregorianCalendar(year, month - 1, day);
	}

	public synchronized static boolean isAfter(String endDate) {
		// getOraDate gives today as MM/dd/yyyy, so both sides are at midnight and the comparison
		// is by date only. The same day returns false.
		if (getCal(getOraDate()).after(getCal(endDate))) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized static boolean isBefore(String endDate) {
		// Date-only, as in isAfter; the same day returns false.
		if (getCal(getOraDate()).before(getCal(endDate))) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized static boolean isAfter(String startDate, String endDate) {
		if (getCal(startDate).after(getCal(endDate))) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized static boolean isBefore(String startDate, String endDate) {
		if (getCal(startDate).before(getCal(endDate))) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized static String getOraDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
		return formatter.format(new java.util.Date());
	}

	public synchronized static String getDefaultSQLDateString(String dateStr) {
		String monthStr = "";
		// Expects month/day/year separated by "/": "3/7/2016" becomes "07-MAR-16". A month outside
		// 1 to 12 leaves the month name empty, giving "07--16".
		int firstIndex = dateStr.indexOf("/");
		int lastIndex = dateStr.lastIndexOf("/");
		int month = Integer.parseInt(dateStr.substring(0, firstIndex));
		if (month == 1)
			monthStr = "JAN";
		else if (month == 2)
			monthStr = "FEB";
		else if (month == 3)
			monthStr = "MAR";
		else if (month == 4)
			monthStr = "APR";
		else if (month == 5)
			monthStr = "MAY";
		else if (month == 6)
			monthStr = "JUN";
		else if (month == 7)
			monthStr = "JUL";
		else if (month == 8)
			monthStr = "AUG";
		else if (month == 9)
			monthStr = "SEP";
		else if (month == 10)
			monthStr = "OCT";
		else if (month == 11)
			monthStr = "NOV";
		else if (month == 12)
			monthStr = "DEC";

		String dayStr = dateStr.substring(firstIndex + 1, lastIndex);
		int dayInt = Integer.parseInt(dayStr);
		if (dayInt < 10 && dayStr.length() < 2)
			dayStr = "0" + dayStr;

		String yearStr = dateStr.substring(lastIndex + 1);
		int yearInt = Integer.parseInt(yearStr);
		if (yearInt < 10 && yearStr.length() < 2)
			yearStr = "0" + yearStr;

		// keep only the last two digits of the year
		if (yearStr.length() > 2)
			yearStr = yearStr.substring(yearStr.length() - 2);

		dateStr = dayStr + "-" + monthStr + "-" + yearStr;
		return dateStr;
	}

	/**
	 * 
	 * @param dtStr (date string)
	 * @param dtFormat (date format)
	 * @param timeStr (time string)
	 * @param timeFormat (time format)
	 * @return java.util.Date object 
	 * @throws Exception
	 */
	public synchronized static Date convertDateTimeStringToDate(String dtStr, String dtFormat, String timeStr, String timeFormat) throws Exception {
		Date dt = null;
		// Date and time are joined without any separator, so the two formats must describe the
		// joined text, e.g. "02-19-2016" + "13:44" with "MM-dd-yyyy" + "HH:mm". A missing time
		// parses the date alone. A missing date gives null, and so does a parse failure.
		if (!GenericUtils.isEmpty(dtStr) && !GenericUtils.isEmpty(timeStr))
			dt = convertStringToDate(dtStr + "" + timeStr, dtFormat + "" + timeFormat);
		else if (!GenericUtils.isEmpty(dtStr))
			dt = convertStringToDate(dtStr, dtFormat);
		return dt;
	}

	/**
	 * 
	 * @param dtStr (date string)
	 * @param dtFormat (date format)
	 * @param timeStr (time string)
	 * @param timeFormat (time format)
	 * @return java.sql.Timestamp object 
	 * @throws Exception
	 */
	public synchronized static Timestamp convertDateTimeStringToTimestamp(String dtStr, String dtFormat, String timeStr, String timeFormat)
			throws Exception {
		Timestamp timestamp = null;
		// Same joining rule, but parsing is non-lenient and a failure throws ParseException.
		if (!GenericUtils.isEmpty(dtStr) && !GenericUtils.isEmpty(timeStr))
			timestamp = convertStringToTimestamp(dtStr + "" + timeStr, dtFormat + "" + timeFormat);
		else if (!GenericUtils.isEmpty(dtStr))
			timestamp = convertStringToTimestamp(dtStr, dtFormat);
		return timestamp;
	}

	/**
	 * 
	 * @param dtStr (date to be formatted)
	 * @param fromFormat (format in which date is coming)
	 * @param toFormat (format in which date is to be returned)
	 * @return
	 * @throws Exception
	 */
	public synchronized static String changeDateFormat(String dtStr, String fromFormat, String toFormat) throws Exception {
		Date tmpDate = null;
		String formattedDtStr = null;
		// Any empty argument gives null; an unparseable date gives "".
		if (!GenericUtils.isEmpty(dtStr) && !GenericUtils.isEmpty(fromFormat) && !GenericUtils.isEmpty(toFormat)) {
			tmpDate = convertStringToDate(dtStr, fromFormat);
			formattedDtStr = convertDateToString(tmpDate, toFormat);
		}
		return formattedDtStr;
	}

	/**
	 * 
	 * @return java.sql.Date (current date)
	 */
	public synchronized static java.sql.Date getCurrentSqlDate() {
		return new java.sql.Date(new Date().getTime());
	}

	/**
	 * 
	 * @param regExp
	 * @param str
	 * @return true/false
	 */
	public synchronized static boolean matchRegExp(String regExp, String str) {
		return Pattern.matches(regExp, str);
	}

	/**
	 * 
	 * @param compareDt
	 * @param startDt
	 * @param endDt
	 * @param includeStartAndEnd
	 * @return true/false
	 */
	public synchronized static boolean isBetween(Date compareDt, Date startDt, Date endDt, boolean includeStartAndEnd) {
		// Dates equal to either bound count only with includeStartAndEnd, and equality is to the
		// millisecond.
		if (compareDt.after(startDt) && compareDt.before(endDt)) {
			return true;
		} else if (includeStartAndEnd && (compareDt.equals(startDt) || compareDt.equals(endDt))) {
			return true;
		}
		return false;
	}
}
