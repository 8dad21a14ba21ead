/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.lib.util;

public class Test {

	public static void main(String[] args) throws Exception {
	}
}
