/*
 * Checks CollectionUtils' flattening, unique adding and value-set lookups, and StreamUtils' byte
 * copying, text reading and object serialization, all on in-memory collections and streams.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class CollectionAndStreamTest {

	@Test
	public void addFlattenedWithoutNullsAndUnique() {
		// Nothing to add and no target gives null, not an empty collection.
		assertNull(CollectionUtils.addExistentValue(null, null));
		// Nested collections are flattened and nulls dropped; with a null target a new collection
		// is made.
		Collection<?> flat = CollectionUtils.addExistentValue(null, Arrays.asList(1, Arrays.asList(2, null), null, 3));
		assertEquals(Arrays.asList(1, 2, 3), flat);

		Collection<Object> target = new ArrayList<Object>(Arrays.asList("a"));
		// The target itself is filled and returned; values already present or repeated, nested
		// ones included, are skipped.
		assertSame(target, CollectionUtils.addUniqueValues(target, Arrays.asList("a", "b", "b", Arrays.asList("c", "a"))));
		assertEquals(Arrays.asList("a", "b", "c"), target);
		assertEquals(Arrays.asList("x"), CollectionUtils.addUniqueValue(null, "x"));
	}

	@Test
	public void valueSets() {
		// For a map the value set is its values.
		assertEquals(Arrays.asList("v"), new ArrayList<Object>(CollectionUtils.getValueSet(Map.of("k", "v"))));
		assertEquals(Arrays.asList(1), CollectionUtils.findValueSet(Arrays.asList(1)));
		// findValueSet returns a collection as it is and null for anything else, where getValueSet
		// throws IllegalArgumentException.
		assertNull(CollectionUtils.findValueSet("text"));
		assertThrows(IllegalArgumentException.class, () -> CollectionUtils.getValueSet("text"));
	}

	@Test
	public void transferAndReadText() throws Exception {
		byte[] data = new byte[1300];
		for (int i = 0; i < data.length; i++) {
			// The cast wraps past 127, so all 256 byte values appear in the 1300 bytes.
			data[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.transfer(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());

		StringBuffer joined = new StringBuffer();
		// false joins lines with one space and treats \n and \r\n alike; true ends each line, the
		// last too, with the system line separator.
		StreamUtils.readText(joined, new StringReader("one\ntwo\r\nthree"), false);
		assertEquals("one two three", joined.toString());
		StringBuffer lines = new StringBuffer();
		StreamUtils.readText(lines, new StringReader("one\ntwo"), true);
		String nl = System.lineSeparator();
		assertEquals("one" + nl + "two" + nl, lines.toString());
	}

	@Test
	public void writeAndReadObjects() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.writeObject(out, new ArrayList<String>(Arrays.asList("a", "b")));
		// true requires the stream to hold exactly one object.
		assertEquals(Arrays.asList("a", "b"), StreamUtils.readObject(new ByteArrayInputStream(out.toByteArray()), true));

		ByteArrayOutputStream two = new ByteArrayOutputStream();
		StreamUtils.writeObjects(two, new Object[] { "x", 5 });
		assertEquals(Arrays.asList("x", 5), StreamUtils.readObjects(new ByteArrayInputStream(two.toByteArray())));
		assertEquals("x", StreamUtils.readObject(new ByteArrayInputStream(two.toByteArray()), false));
		// Reading with true throws IllegalStateException when more objects follow the first, while
		// false just returns the first.
		assertThrows(IllegalStateException.class, () -> StreamUtils.readObject(new ByteArrayInputStream(two.toByteArray()), true));

		ByteArrayOutputStream none = new ByteArrayOutputStream();
		StreamUtils.writeObjects(none, new Object[0]);
		// An object stream with nothing written yields null.
		assertNull(StreamUtils.readObject(new ByteArrayInputStream(none.toByteArray()), false));
	}
}
