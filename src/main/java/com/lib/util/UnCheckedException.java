/*
 * Unchecked exception that carries a generated ID and a logged flag, so a handler can mark it once
 * logged and refer to it by ID. toString either returns only the message or builds a report of ID,
 * message, cause and stack trace.
 */
package com.lib.util;

public class UnCheckedException extends RuntimeException {
	
	private boolean isLogged;
	
	private String uniqueID;
	
	protected boolean displayMessageOnly;
	
	public UnCheckedException(String errorMessage) {
		super(errorMessage);
		init();
	}
	
	public UnCheckedException(String errorMessage, boolean displayMessageOnly) {
		super(errorMessage);
		init();
		this.displayMessageOnly = displayMessageOnly;
	}

	public UnCheckedException(Exception e) {
		super(e);
		init();
	} 
	
	/**
	 * Takes the logged flag and ID from the wrapped CheckedException instead of calling init, so
	 * both exceptions share one ID and an already-logged state carries over.
	 */
	public UnCheckedException(CheckedException e) {
		super(e);
		isLogged = e.isLogged();
		uniqueID = e.getUniqueID();
	} 
	
	public UnCheckedException(String errorMessage, Exception e) {
		super(errorMessage,e);
		init();
	} 
	
	private void init() {
		isLogged = false;
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}
	
	public boolean isLogged() {
		return isLogged;
	}
	
	public void setLogged() {
		isLogged = true;
	}
	
	public String getUniqueID() {
		return uniqueID;
	}
	
	/**
	 * With displayMessageOnly set, only the message is returned. Otherwise the report leaves out
	 * an empty message, a null cause and null stack frames, and puts no newline after the last
	 * frame.
	 */
	public String toString() {
		if(displayMessageOnly)
			return getMessage();
		
		StringBuffer b = new StringBuffer();
		b.append("Exception ID: " + uniqueID);
		if(!StringUtils.isEmpty(getMessage()))
			b.append("\n\nException Message: \n" + getMessage());
		
		if(getCause() != null)
			b.append("\n\nCause: \n" + getCause());
		
		b.append("\n\nStack Trace: \n");
		StackTraceElement[] ele = getStackTrace();
		for(int i = 0;i < ele.length;i++) {
			if(ele[i] != null) {
				b.append(ele[i].toString());
				if(i+1 < ele.length)
					b.append("\n");
			}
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
