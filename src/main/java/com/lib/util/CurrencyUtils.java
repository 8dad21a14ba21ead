package com.lib.util;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class CurrencyUtils {

	
	/**
	* takes the double value and returns a String that rounds the value to the nearest hundredth.
	* @param total - must be a double that has no currency symbols
	* @return String - returns the value formatted into currency
	*/
	public synchronized static String formatCurrency(double total) {
		// There is no grouping and no trailing zeros: 1234.567 gives "1234.57" and 5.0 gives "5".
		// The decimal separator follows the default locale.
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setGroupingUsed(false);
		return df.format(total);
	}

	/**
	* takes the String value and returns a String that rounds the value to the nearest hundredth.
	* @param total - must be a String that has no currency symbols
	* @return String - returns the value formatted into currency
	*/
	public synchronized static String formatCurrency(String total) {
		// Goes through the Object overload with two digits, so an unparseable string gives "".
		return formatCurrency(total, 2);
	}

	/**
	* takes the double value and returns a String that rounds the value to the 
	* specified number of decimal places.
	* @param total - must be a double that has no currency symbols
	* @param maxFractionDigit - must be an integer specifying the number of decimal places the user wishes 
	* to round the value to.
	* @return String - returns the value formatted into currency
	*/
	public synchronized static String formatCurrency(double total, int maxFractionDigit) {
		DecimalFormat df = new DecimalFormat();

		// Zero or less does not mean no decimals. It keeps the formatter's own default maximum.
		if (maxFractionDigit > 0) {
			df.setMaximumFractionDigits(maxFractionDigit);
		} else {
			df.setMaximumFractionDigits(df.getMaximumFractionDigits());
		}
		df.setGroupingUsed(false);
		return df.format(total);
	}

	public synchronized static String formatCurrency(Double total, int maxFractionDigit) {
		return formatCurrency((Object) total, maxFractionDigit);
	}

	public synchronized static String formatCurrency(String total, int maxFractionDigit) {
		return formatCurrency((Object) total, maxFractionDigit);
	}

	public synchronized static String formatCurrency(Integer total, int maxFractionDigit) {
		return formatCurrency((Object) total, maxFractionDigit);
	}

	/**
	 * Only String, Double and Integer are formatted. Anything else, null, or an unparseable string
	 * gives "". Strings go through Double.parseDouble, so "1,234" is rejected.
	 */
	private synchronized static String formatCurrency(Object total, int maxFractionDigit) {

		if (total == null || !(total instanceof String || total instanceof Double || total instanceof Integer)) {
			return "";
		}
		try {
			if (total instanceof String) {
				double num = Double.parseDouble((String) total);
				return formatCurrency(num, maxFractionDigit);
			} else if (total instanceof Double) {
				double num = ((Double) total).doubleValue();
				return formatCurrency(num, maxFractionDigit);
			} else if (total instanceof Integer) {
				int num = ((Integer) total).intValue();
				return formatCurrency(num, maxFractionDigit);
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the String formatted with two decimal places
	 * <p>
	 * 'Corrects' a value so that it is formatted correctly to hold money! [ie 
	 * 80.2 becomes 80.20; 5 becomes 5.00; etc.]. The method will round up
	 * or down a value if the value contains more than two decimal places. A value
	 * that is not a number causes "0.00" to be returned
	 * 
	 * @param num - the value as a String that will be converted
	 * @return String - the String that has been formatted
	 */
	public synchronized static String convertStringToDoubleFormat(String num) {
		// Examples: "80.2" gives "80.20", "5.05" gives "5.05", "5" gives "5.00", ".5" gives
		// "0.50", and "abc" gives "0.00". The integer part is kept exactly as typed, unless the
		// cents carry into it.
		double dbl;
		String result = "0.00";
		String whole = "";
		String dec = "";
		try {
			dbl = Double.parseDouble(num);
			int index = num.indexOf(".");
			if (index > 0) {
				StringTokenizer data = new StringTokenizer(num, ".");
				whole = data.nextToken();
				// "5." has no second token and counts as no cents
				dec = data.hasMoreTokens() ? data.nextToken() : "0";
				double a = Double.parseDouble("." + dec);
				a = a * 100;
				long lg = Math.round(a);
				// Cents that round up to 100 carry into the integer part: "2.999" gives "3.00".
				if (lg > 99) {
					whole = new BigInteger(whole).add(BigInteger.valueOf(whole.startsWith("-") ? -1 : 1)).toString();
					lg = 0;
				}
				// A single digit means under ten cents and needs a leading zero: "5.05" yields 5,
				// which becomes ".05".
				if (Long.toString(lg).length() > 1) {
					dec = "." + lg;
				} else {
					dec = ".0" + lg;
				}
				result = whole + dec;
			} else if (index == 0) {
				double a = dbl * 100;
				long lg = Math.round(a);
				// ".999" rounds up to a whole unit
				if (lg > 99) {
					result = "1.00";
				} else if (Long.toString(lg).length() > 1) {
					result = "0." + lg;
				} else {
					result = "0.0" + lg;
				}
			} else {
				result = num + ".00";
			}
		} catch (NumberFormatException nfe) {
		}
		return result;
	}

	/**
	 * Every element must be a Long. intValue keeps only the low 32 bits, so 4294967297 becomes 1.
	 * A new list is returned and the input is left untouched.
	 */
	public synchronized static Collection convertLongToInteger(Collection c) {
		if (c == null)
			return null;
		Collection result = new ArrayList();
		Iterator it = c.iterator();
		while (it.hasNext()) {
			Long l = (Long) it.next();
			result.add(new Integer(l.intValue()));
		}
		return result;
	}

	/**
	* Converts the input display amount to DB amount.
	* For example, converts 12,345.67 to the DB equivalent of 12345.67. It also handles the case where 
	* no "," is used in the input amount. Returns 0 if the amount can't be parsed.
	*/

	public synchronized static double getDBCurrency(String money) {
		// Grouping and decimal symbols come from the default locale. Parsing stops at the first
		// character it cannot use, so "12,345.67abc" gives 12345.67. Any failure, including null,
		// returns 0, which is indistinguishable from a real zero.
		try {
			NumberFormat numF = NumberFormat.getInstance();

			if (!(numF instanceof DecimalFormat)) {
				return 0;
			}
			DecimalFormat decF = (DecimalFormat) numF;
			Number num = decF.parse(money);
			return num.doubleValue();
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Parses the same way, but null input or a failure gives null rather than 0.
	 */
	public synchronized static Double getDBCCurrency(String money) {
		if (money == null)
			return null;
		try {
			NumberFormat numF = NumberFormat.getInstance();
			if (!(numF instanceof DecimalFormat)) {
				return null;
			}
			DecimalFormat decF = (DecimalFormat) numF;
			Number num = decF.parse(money);

			return new Double(num.doubleValue());

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Converts the input DB amount to display amount. <br>
	 * For example, 9876.543 becomes 9,876.54
	 * 
	 * @param money   double value to be converted.
	 * @return String as display value in the format of 9,999,999,999,999.99.
	 */
	public synchronized static String getDisplayCurrency(double money) {
		// The pattern is applied to the default locale's formatter, so that locale's symbols are
		// printed. Returns null if that formatter is not a DecimalFormat.
		NumberFormat numF = NumberFormat.getInstance();
		String result = null;
		try {
			if (numF instanceof DecimalFormat) {
				DecimalFormat decF = (DecimalFormat) numF;
				decF.applyPattern("###,###,###,###,###,##0.00");
				result = decF.format(money);
			}
		} catch (Exception e) {
			result = String.valueOf(money);
		}
		return result;
	}

	public synchronized static String getDisplayCurrency(Double money) {
		if (money == null) {
			return "";
		}
		NumberFormat numF = NumberFormat.getInstance();
		String result = null;
		try {
			if (numF instanceof DecimalFormat) {
				DecimalFormat decF = (DecimalFormat) numF;
				decF.applyPattern("###,###,###,###,###,##0.00");
				result = decF.format(money.doubleValue());
			}
		} catch (Exception e) {
			result = String.valueOf(money.doubleValue());
		}
		return result;
	}

	/**
	 * Converts the input DB amount to display amount. <br>
	 * For example, format = ",##0.00". Then 9876.543 becomes 9,876.54
	 *
	 * @param money   double value to be converted.
	 * @param format  Format to apply.
	 * @return String as display value.
	 */
	public synchronized static String getDisplayCurrency(double money, String format) {
		NumberFormat numF = NumberFormat.getInstance();
		String result = null;
		try {
			if (numF instanceof DecimalFormat) {
				DecimalFormat decF = (DecimalFormat) numF;
				decF.applyPattern(format);
				result = decF.format(money);
			}
		} catch (Exception e) {
			result = String.valueOf(money);
		}
		return result;
	}

	/**
	 * Converts the input DB amount to display amount.
	 * <br>
	 * For example, String 987654.321 becomes 987,654.32
	 * @param money   String value to be converted.
	 * @return String as display value.
	 */
	public synchronized static String getDisplayCurrency(String money) {
		try {
			// Commas are removed before parsing. If parsing fails, the input is returned
			// unchanged.
			String converted = StringUtils.removeString(money, ",");
			return getDisplayCurrency(Double.parseDouble(converted));
		} catch (Exception e) {
			return money;
		}
	}
	
	/**
	 * The whole string must match, and the pattern is compiled on every call.
	 */
	public synchronized static boolean matchRegExp(String regExp, String str) {
		return Pattern.matches(regExp, str);
	}
	

	/**
	 * Converts the input DB amount to display amount.
	 * <br>
	 * For example, format = ",##0.00". String 987654.321 becomes 987,654.32
	 * @param money   String value to be converted.
	 * @param format  String format to apply.
	 * @return String as display value.
	 */
	public synchronized static String getDisplayCurrency(String money, String format) {
		if (money == null) {
			return "";
		}
		try {
			String converted = StringUtils.removeString(money, ",");
			return getDisplayCurrency(Double.parseDouble(converted), format);
		} catch (Exception e) {
			return money;
		}
	}


	 
	public synchronized static String formatAmountWithCommaDollar(double amount) {
		return "$" + getDisplayCurrency(amount);
	}
	  
	/**
	 * Accepts an optional minus sign, then either comma-grouped thousands or plain digits with up
	 * to two decimals, or a bare fraction of one or two digits. "1,234.5", "12." and "-.5" match;
	 * "1234,5" and "" do not.
	 */
	private static Pattern dollarAndCentsPattern = Pattern.compile("^(\\-?)((((\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{0,2})?))|(\\.\\d{1,2}))$");
	  
	public synchronized static boolean isDollarAndCentsAmount(String input){
		return dollarAndCentsPattern.matcher(input).matches();
	}
	/**
	 * 
	 * @param amount could be positive or negative amount
	 * @return properly formatted in $ format
	 */
	public synchronized static String formatAmountWithNegativeValue(double amount) {
		// -12.5 becomes "($12.50)". The sign is flipped before formatting so the parentheses take
		// the place of the minus.
		if ( amount >= 0) {
			return "$" + getDisplayCurrency(amount);
		} else {
			return "($" + getDisplayCurrency(-amount) + ")";
		}
	}

}
