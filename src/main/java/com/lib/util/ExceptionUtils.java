/*
 * Turns exceptions into text and walks their cause chains. getStackTrace renders the message, the
 * cause, the exception itself and its frames, joined by "\n<br>". getFriendlyExceptionString gives
 * a CheckedException its own message and any other exception a class, file and line summary, which
 * getSQLException uses as the message of a new SQLException. The find methods recurse through
 * getCause until they reach the wanted type or a cause that is not an Exception.
 */
package com.lib.util;

import java.sql.SQLException;

public class ExceptionUtils {
	public synchronized static String getStackTrace(Throwable exception) {
		// A null exception gives an empty string rather than throwing.
		if (exception == null)
			return "";
		StringBuffer buf = new StringBuffer();
		
		if (!GenericUtils.isEmpty(exception.getMessage())) {
			buf.append(exception.getMessage());
			buf.append("\n<br>");
		}
		
		if (exception.getCause() != null) {
			buf.append(exception.getCause().toString());
			buf.append("\n<br>");
		}
		
		if (exception.toString() != null) {
			buf.append(exception.toString());
			buf.append("\n<br>");
		}
		
		buf.append("Stack Trace:\n<br>");
		StackTraceElement[] ele = exception.getStackTrace();
		for (int i = 0; i < ele.length; i++)  {
			if (ele[i] == null) continue;
			buf.append(ele[i].toString());
			// The separator goes only between frames, so the text ends with the last frame and no
			// trailing break.
			if (i + 1 < ele.length) buf.append("\n<br>");
		}
		return buf.toString();
	}
	
	public synchronized static String getFriendlyExceptionString(Exception e) {
		if (e instanceof CheckedException) {
		    return ((CheckedException)e).getMessage();
		} 
		// Built from the top stack frame, e.g. "java.lang.IllegalStateException at Foo.java:42(bad
		// state)".
		return e.getClass().getName() + " at " + e.getStackTrace()[0].getFileName() + ':'
		    + e.getStackTrace()[0].getLineNumber() + '(' + e.getMessage() + ')';
	}
	
	/**
	 * Convert a possibly arbitrary Exception to an SQLException.<BR>
	 * <BR>
	 * NOTE: The original exception is not kept as the cause of the new SQLException.
	 * 
	 * @param e
	 * 
	 * @return SQLException 
	 */
	public synchronized static SQLException getSQLException(Exception e) {
		if (e instanceof SQLException) 
		    return (SQLException)e;
		return new SQLException(getFriendlyExceptionString(e));
	} 
	
	public synchronized static Exception getRootCause(Exception e) {
		// Recursion stops at the deepest cause that is an Exception; a cause that is an Error ends
		// the walk, and the exception holding it is returned.
		if (e.getCause() != null && e.getCause() instanceof Exception) {
			return getRootCause((Exception)e.getCause());
		} else {
			return e;
		}
	}
	
	/**
	 * Find anywhere in the Causal hierarchy of this exception, an exception which is an instance of CheckedException.
	 * 
	 * @param e
	 * 
	 * @return null if one could not be found, CheckedException if it is found/
	 */
	public synchronized static CheckedException findApplicationException(Exception e) {
		if (!(e instanceof Exception))
			return null;
		
		if (e instanceof CheckedException) {
			return (CheckedException)e;
		}
		
		if (e.getCause() != null && e.getCause() instanceof Exception) {
			return findApplicationException((Exception)e.getCause());
		} else {
			return null;
		}
	}
	
	/**
	 * Find anywhere in the Causal hierarchy of this exception, an exception which is an instance of SQLException.
	 * 
	 * @param e
	 * 
	 * @return null if one could not be found, SQLException if it is found/
	 */
	public synchronized static SQLException findSQLException(Exception e) {
		if (!(e instanceof Exception))
			return null;
		
		if (e instanceof SQLException) {
			return (SQLException)e;
		}
		
		if (e.getCause() != null && e.getCause() instanceof Exception) {
			return findSQLException((Exception)e.getCause());
		} else {
			return null;
		}
	}
}
