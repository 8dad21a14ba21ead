/*
 * Pins down the toString forms, unique IDs and logged flags of the library's exceptions, and how
 * ExceptionUtils walks cause chains to find roots, application and SQL exceptions and to render
 * traces.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

public class ExceptionsTest {

	@Test
	public void checkedExceptionToString() {
		CheckedException withCode = new CheckedException(42, "bad input");
		// The ID is twelve or more digits, a "$" and a possibly negative number; the error code
		// appears only when one was given.
		assertTrue(withCode.toString().matches("ExceptionID: \\d{12,}\\$-?\\d+, ErrorCode: 42, Error Message: bad input"), withCode.toString());

		CheckedException noMessage = new CheckedException(new IOException());
		String s = noMessage.toString();
		assertFalse(s.contains("ErrorCode"));
		// the message of a wrapped exception is its cause's toString
		assertTrue(s.endsWith(", Error Message: java.io.IOException, Cause: java.io.IOException"), s);
		// Each exception gets its own ID.
		assertNotEquals(withCode.getUniqueID(), noMessage.getUniqueID());
	}

	@Test
	public void unCheckedExceptionToString() {
		UnCheckedException e = new UnCheckedException("disk full");
		String s = e.toString();
		// ID, message and stack trace each get a heading with blank lines between them, and the
		// text ends without a newline.
		assertTrue(s.startsWith("Exception ID: " + e.getUniqueID() + "\n\nException Message: \ndisk full\n\nStack Trace: \n"), s);
		assertFalse(s.endsWith("\n"));

		UnCheckedException blank = new UnCheckedException(" ");
		// A blank message leaves out the message section.
		assertFalse(blank.toString().contains("Exception Message"));

		CheckedException checked = new CheckedException("inner");
		checked.setLogged();
		// Wrapping a CheckedException takes over its ID and logged flag and puts its toString
		// under Cause.
		UnCheckedException wrapped = new UnCheckedException(checked);
		assertEquals(checked.getUniqueID(), wrapped.getUniqueID());
		assertTrue(wrapped.isLogged());
		assertTrue(wrapped.toString().contains("\n\nCause: \nExceptionID: "));

		// The true flag makes toString the bare message.
		assertEquals("only this", new UnCheckedException("only this", true).toString());
		assertEquals("shown", new BusinessException("shown").toString());
		// BusinessException shows only its message, or for a wrapped exception that exception's
		// toString.
		assertEquals("java.io.IOException: io", new BusinessException(new IOException("io")).toString());
	}

	@Test
	public void otherExceptions() {
		HttpInternalServerException http = new HttpInternalServerException("HTTP/1.1 500");
		assertTrue(http.toString().contains("Exception Message: \nHTTP/1.1 500"));
		assertEquals("HTTP/1.1 500", new HttpInternalServerException("HTTP/1.1 500", true).toString());
		CheckedException checked = new CheckedException("c");
		// Like UnCheckedException, it takes over the ID of a wrapped CheckedException.
		assertEquals(checked.getUniqueID(), new HttpInternalServerException(checked).getUniqueID());

		MissingFileNameException missing = new MissingFileNameException("no name");
		assertNotNull(missing.getUniqueID());
		// A new exception has an ID but is not yet logged.
		assertFalse(missing.isLogged());
	}

	@Test
	public void exceptionUtilsWalksTheCauses() {
		SQLException sql = new SQLException("locked");
		CheckedException app = new CheckedException("app", sql);
		RuntimeException top = new RuntimeException("top", app);

		// getRootCause follows getCause to the last link; the find methods return the first
		// CheckedException or SQLException along the chain, else null.
		assertSame(sql, ExceptionUtils.getRootCause(top));
		assertSame(app, ExceptionUtils.findApplicationException(top));
		assertSame(sql, ExceptionUtils.findSQLException(top));
		assertNull(ExceptionUtils.findApplicationException(new RuntimeException(new IOException())));
		assertNull(ExceptionUtils.findSQLException(new RuntimeException("none")));

		assertEquals("app", ExceptionUtils.getFriendlyExceptionString(app));
		// The friendly form names the class, the file and line it was thrown at, and its message
		// in parentheses, except for a CheckedException, which gives only its message.
		assertTrue(ExceptionUtils.getFriendlyExceptionString(top).matches("java.lang.RuntimeException at ExceptionsTest.java:\\d+\\(top\\)"));
		assertSame(sql, ExceptionUtils.getSQLException(sql));
		// An SQLException comes back as it is; anything else gives one carrying the same message.
		assertEquals("app", ExceptionUtils.getSQLException(app).getMessage());

		String trace = ExceptionUtils.getStackTrace(top);
		// Trace sections are joined with "\n<br>": the message, the cause, the exception, then the
		// stack; null gives "".
		assertTrue(trace.startsWith("top\n<br>" + app + "\n<br>java.lang.RuntimeException: top\n<br>Stack Trace:\n<br>"), trace);
		assertEquals("", ExceptionUtils.getStackTrace(null));
	}
}
