package com.lib;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs code and returns what it printed to System.out.
 */
public class SystemOut {

	public static String capture(Runnable code) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so printed text reaches the buffer at once.
		System.setOut(new PrintStream(out, true));
		try {
			code.run();
		} finally {
			// The finally block restores the original stream even when the code throws, so later
			// output still goes to the console.
			System.setOut(old);
		}
		// toString decodes the bytes with the platform default charset.
		return out.toString();
	}
}
