/*
 * Small static helpers: a blank check handed to StringUtils.isEmpty, an email check through the
 * Commons Validator singleton, equality that tolerates null, and logged sleeps of a fixed or
 * random number of seconds.
 */
package com.lib.util;

import java.util.Random;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.log4j.Logger;

public class GenericUtils {
	private static Logger logger = Logger.getLogger(GenericUtils.class.getName());

	public synchronized static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	public synchronized static boolean isValidEmail(String email) {
		return EmailValidator.getInstance().isValid(email);
	}

	/**
	 * Null equals null.
	 */
	public synchronized static boolean areEqualValues(Object value1, Object value2) {
		return value1 == null ? value2 == null : value1.equals(value2);
	}

	/**
	 * Not synchronized, so one caller's wait does not hold up the others.
	 */
	public static void wait(int seconds, String context) {
		logger.info(context + ": waiting " + seconds + " seconds");
		try {
			// The 1000L makes the product a long, so large second counts do not overflow int.
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			// The catch clears the interrupt flag, so it is set again for callers to see; the wait
			// only ends early.
			Thread.currentThread().interrupt();
		}
	}

	public static void waitRandom(int minSeconds, int maxSeconds, String context) {
		// nextInt(max - min + 1) gives 0 to max - min inclusive, so min 2 and max 5 waits 2 to 5
		// seconds; maxSeconds must not be below minSeconds, or nextInt throws for a bound of zero
		// or less.
		wait(minSeconds + new Random().nextInt(maxSeconds - minSeconds + 1), context);
	}
}
