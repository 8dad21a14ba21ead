/*
 * Builds an exception ID from a DateUtils timestamp, a dollar sign and a random int that may be
 * negative.
 */
package com.lib.util;

import java.util.Random;

public class ExceptionIDGenerator {
	
	public synchronized static String getExceptionID() {
		StringBuffer id = new StringBuffer();
		String today = DateUtils.getCurrentDate("MMddkkmmssSS");
		Random r = new Random();
		
		id.append(today);
		id.append("$");
		id.append(r.nextInt());
		return id.toString();
	}
}
