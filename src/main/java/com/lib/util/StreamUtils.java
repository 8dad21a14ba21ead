/*
 * Moves data between streams: a raw byte copy, reading a Reader's lines into a StringBuffer, and
 * Java serialization of objects. writeObjects puts one serialization header and then the objects
 * onto the output, and readObjects reads objects after one header until end of stream, so the two
 * pair up. readObject and writeObject are single-object wrappers over them.
 */
package com.lib.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A helper class to work with the streams.
 */
public class StreamUtils {
	
	private static int STREAM_BUFFER_SIZE = 512;
	
	/**
	 * Transfer a data from the input stream to the output stream.
	 * 
	 * @param aInputStream stores the source input stream.
	 * @param aOutputStream uses this output stream to write the context to.
	 *  
	 * @throws IOException throws if cannot write the context to the stream.
	 */
	public static void transfer(final InputStream aInputStream, final OutputStream aOutputStream)  
	throws IOException {
		// Copies in 512-byte chunks until read returns -1; neither stream is flushed or closed
		// here.
		byte[] vBuffer = new byte[STREAM_BUFFER_SIZE];
		int vSize = 0;

		while ((vSize = aInputStream.read(vBuffer)) != -1) {
			aOutputStream.write(vBuffer, 0, vSize);
		} // loop, transfer the data //
	}

	/**
	 * Read the text data from the reader into the string buffer.<p>
	 * 
	 * @param aBuffer is the string buffer with the data.
	 * @param aReader used to read the context.
	 * @param aIsLineSeparated 
	 *              the optional argument to add a new line to the target buffer.<br>
	 *              Trues <b>adds</b> a new line separator, false juts <b>appends</b> text without a new line char.
	 * 
	 * @throws IOException
	 */
	public static void readText(final StringBuffer aBuffer, final Reader aReader, 
		final boolean aIsLineSeparated)
	throws IOException {
		final String vLineSeparator = aIsLineSeparated ? System.getProperty("line.separator") : null;
		final BufferedReader vReader = new BufferedReader(aReader);
		try {
			String s = null;
			while ((s = vReader.readLine()) != null) {
				// Without line separation, lines are joined by one space, and a space also
				// precedes the first line when the caller's buffer already holds text; e.g. an
				// empty buffer and lines "a", "b" give "a b".
				if (!aIsLineSeparated && aBuffer.length() != 0) {
					aBuffer.append(" ");
				} // if, append an empty char //
				
				aBuffer.append(s);
				if (aIsLineSeparated) {
					aBuffer.append(vLineSeparator);
				} // if, append a line separated //
			} // loop, read all the source text //
		} // read the source text from the reader //
		
		finally {
			// Closing the BufferedReader also closes the caller's Reader.
			vReader.close();
		} // ensure the reader will be closed //
	}
	
	/**
	 * Read an object from the input stream.<p>
	 * 
	 * @param aInputStream the object input stream.
	 * @param aIsSingleChecked true the object should be single, otherwise false.
	 * 
	 * @return the object read from the stream.
	 * 
	 * @throws IOException the exception depends on the stream.
	 * @throws IllegalStateException the exception appears if aIsSingleChecked true and the stream has no or several objects.
	 */
	public static Object readObject(final InputStream aInputStream, final boolean aIsSingleChecked)
	throws IOException {
		final Collection vObjects = readObjects(aInputStream);
		// readObjects returns null rather than an empty collection, so with the check on, an empty
		// stream fails with "0 object(s)", as do two or more objects; exactly one passes.
		if (aIsSingleChecked && (vObjects == null || vObjects.size() > 1)) {
			throw new IllegalStateException(MessageFormat.format("{0} object(s) has/have been loaded", 
				new Integer(vObjects == null ? 0 : vObjects.size())
				));
		} // if, check only one element //
		// Unchecked, the first object is returned and any others are dropped.
		return vObjects == null ? null : vObjects.iterator().next(); 
	}
	
	/**
	 * Read all objects from the stream.<p>
	 * 
	 * @param aInputStream the object input stream.
	 * 
	 * @return the collection of objects loaded from the stream, or null if no objects has been loaded.
	 * 
	 * @throws IOException depends on cases but operation with an object stream. 
	 */
	public static Collection readObjects(final InputStream aInputStream)
	throws IOException {
		Collection vObjects = null;
		// The ObjectInputStream constructor reads the stream header at once, so an empty stream
		// throws EOFException here, outside the handler below.
		final ObjectInputStream vObjectInputStream = new ObjectInputStream(new BufferedInputStream(aInputStream));
		
		try {
			while (true) {
				Object vObject = null;
				try {
					vObject = vObjectInputStream.readObject();
				} // read an object from the stream //
				catch (final ClassNotFoundException e) {
					throw new IllegalStateException(e);
				} // if, required class was not found //
				
				if (vObject != null) {
					if (vObjects == null) {
						vObjects = new ArrayList();
					} // if, we got an object in the stream and the destination collection is not initialized //
					
					vObjects.add(vObject);
				} // if, add the object to the collection //
			} // loop, read all the file //
		} // try reading all objects and operate with them //
		
		catch (final EOFException e) {
			// nothing to do here
		} // end of stream //
		// Only end of stream, signalled by EOFException, ends the loop normally; any other
		// IOException propagates and the objects read so far are lost.
		return vObjects;
	}
	
	/**
	 * Write an object to the output stream.<p>
	 * 
	 * @param aOutputStream the operation target.
	 * @param aObject the object to write to the stream.
	 * 
	 * @throws IOException cannot write the object to the stream.
	 */
	public static void writeObject(final OutputStream aOutputStream, final Object aObject)
	throws IOException {
		if (aObject != null) {
			// A single object is wrapped in a one-element list to get the same header-plus-objects
			// layout.
			final Collection c = new ArrayList(); c.add(aObject); 
			writeObjects(aOutputStream, c);
		} // if, single object //
	}
	
	/**
	 * Write the objects to the output stream.<p>
	 * 
	 * @param aOutputStream writes the objects to this stream.
	 * @param aObjects the object to write to the stream.
	 * 
	 * @throws IOException cannot write the object to the stream
	 */
	public static void writeObjects(final OutputStream aOutputStream, final Object[] aObjects) 
	throws IOException {
		writeObjects(aOutputStream, aObjects == null ? null : Arrays.asList(aObjects));
	}
	
	public static void writeObjects(final OutputStream aOutputStream, final Collection aObjects)
	throws IOException {
		if (aObjects != null) {
			// Each call writes a new header, so objects meant to be read back together by
			// readObjects should go through one call; a null collection writes nothing, while an
			// empty one writes only the header, which readObjects returns as null.
			final ObjectOutputStream vObjectOutputStream = new ObjectOutputStream(new BufferedOutputStream(aOutputStream));
			final Iterator i = aObjects.iterator();
			while (i.hasNext()) {
				vObjectOutputStream.writeObject(i.next());
			} // loop, write the objects one-by-one //
			// Flushing pushes the buffered bytes on to aOutputStream, which stays open for the
			// caller.
			vObjectOutputStream.flush();
		} // if, has objects to write to // 
	}
}
