/*
 * Unchecked exception carrying an ID and a logged flag. Most constructors generate a fresh ID
 * through ExceptionIDGenerator, while the CheckedException constructor copies that exception's ID
 * and logged state, so a wrapped error keeps its identity. toString prints either just the message
 * or a report with ID, message, cause and stack frames.
 */
package com.lib.util;

public class HttpInternalServerException extends RuntimeException {
	
	private boolean isLogged;
	private String uniqueID;
	private boolean displayMessageOnly;
	
	public HttpInternalServerException(String errorMessage) {
		super(errorMessage);
		init();
	}
	
	public HttpInternalServerException(String errorMessage, boolean displayMessageOnly) {
		super(errorMessage);
		init();
		this.displayMessageOnly = displayMessageOnly;
	}
	
	public HttpInternalServerException(Exception e) {
		super(e);
		init();
	}
	
	public HttpInternalServerException(CheckedException e) {
		// init is not called here, so no new ID is generated and displayMessageOnly stays false.
		super(e);
		this.isLogged = e.isLogged();
		this.uniqueID = e.getUniqueID();
	}
	
	public HttpInternalServerException(String errorMessage, Exception e) {
		super(errorMessage, e);
		init();
		
	}
	
	private void init() {
		this.isLogged = false;
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}
	
	public boolean isLogged() {
		return isLogged;
	}

	public void setLogged() {
		this.isLogged = true;
	}

	public String getUniqueID() {
		return uniqueID;
	}
	
	@Override
	public String toString() {
		// With displayMessageOnly set, the whole report is replaced by the bare message.
		if (displayMessageOnly)
			return getMessage();
		
		StringBuffer b = new StringBuffer();
		b.append("Exception ID: " + uniqueID);
		if(!StringUtils.isEmpty(getMessage())) {
			b.append("\n\nException Message: \n" + getMessage());
		}
		if (getCause() != null) {
			b.append("\n\nCause: \n" + getCause());
		}
		
		b.append("\n\nStack Trace: \n");
		StackTraceElement[] ele = getStackTrace();
		for (int i = 0; i < ele.length; i++)  {
			if (ele[i] == null) continue;
			b.append(ele[i].toString());
			if (i + 1 < ele.length) b.append("\n");
		}
		return b.toString();
	}

	public boolean isDisplayMessageOnly() {
		return displayMessageOnly;
	}

	public void setDisplayMessageOnly(boolean displayMessageOnly) {
		this.displayMessageOnly = displayMessageOnly;
	}
}
