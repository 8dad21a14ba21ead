/*
 * Unchecked exception that gets a fresh ID from ExceptionIDGenerator in each constructor and
 * starts unlogged; setLogged only turns the flag on, and subclasses can reach both fields
 * directly.
 */
package com.lib.util;

public class MissingFileNameException extends RuntimeException {

	protected boolean isLogged = false;
	protected String uniqueID;

	public MissingFileNameException(String message) {
		super(message);
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}

	public MissingFileNameException(Exception e) {
		super(e);
		uniqueID = ExceptionIDGenerator.getExceptionID();
	}

	/**
	 * @return Returns the isLogged.
	 */
	public boolean isLogged() {
		return isLogged;
	}

	public void setLogged() {
		this.isLogged = true;
	}

	/**
	 * @return Returns the uniqueID.
	 */
	public String getUniqueID() {
		return uniqueID;
	}
}
