/*
 * Checked exception that carries an integer error code, an ID from ExceptionIDGenerator and a flag
 * recording whether it has been logged. Constructors that take no code use -99, which toString
 * treats as no code and leaves out.
 */
package com.lib.util;

public class CheckedException extends Exception {
	private int errorCode;
	protected boolean isLogged;
	protected String uniqueID;

	public CheckedException(int errorCode, String errorMessage) {
		super(errorMessage);
		init(errorCode);
	}

	public CheckedException(String errorMessage) {
		super(errorMessage);
		init(-99);
	}

	public CheckedException(Exception e) {
		super(e);
		init(-99);
	}

	public CheckedException(String errorMessage, Exception e) {
		super(errorMessage, e);
		init(-99);
	}

	/**
	 * Every constructor calls this, so each instance gets its own ID and starts out not logged.
	 */
	private void init(int errorCode) {
		this.errorCode = errorCode;
		isLogged = false;
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}

	public boolean isLogged() {
		return isLogged;
	}

	/**
	 * The flag only ever goes from false to true, and nothing in this class clears it.
	 */
	public void setLogged() {
		this.isLogged = true;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		// Code 5 with message "bad" gives "ExceptionID: <id>, ErrorCode: 5, Error Message: bad".
		// An empty message or a null cause adds nothing.
		StringBuffer b = new StringBuffer();
		b.append("ExceptionID: " + uniqueID);
		if (getErrorCode() != -99) {
			b.append(", ErrorCode: " + getErrorCode());
		}
		if (!StringUtils.isEmpty(getMessage())) {
			b.append(", Error Message: " + getMessage());
		}
		if (getCause() != null) {
			b.append(", Cause: " + getCause());
		}
		return b.toString();
	}
}
