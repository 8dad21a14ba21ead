/*
 * Unchecked exception carrying no message, cause or extra state.
 */
package com.lib.util;

public class QuitException extends RuntimeException {
	
	public QuitException() {
		super();
	}
}
