/*
 * Unchecked exception that, from either constructor, is marked to show only its message.
 */
package com.lib.util;

public class BusinessException extends UnCheckedException {

	public BusinessException(String errorMessage) {
		super(errorMessage);
		displayMessageOnly = true;
	}

	public BusinessException(Exception e) {
		super(e);
		displayMessageOnly = true;
	}
}
