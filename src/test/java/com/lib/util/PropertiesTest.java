/*
 * Tests CustomProperties through a subclass that only supplies the file name, and PropertyHolder,
 * against property files on the classpath and on disk.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PropertiesTest {

	static class AppProperties extends CustomProperties {
		private final String fileName;

		AppProperties(String fileName) {
			this.fileName = fileName;
		}

		@Override
		protected String getFileName() {
			return fileName;
		}
	}

	@Test
	public void classpathFileSplitsOnItsOwnSeparator() {
		AppProperties props = new AppProperties("custom-test.properties");
		// The classpath file sets its own separator, "|", and pieces are trimmed; getString gives
		// the raw text.
		assertEquals(Arrays.asList("red", "green", "blue"), props.getList("colors"));
		assertArrayEquals(new String[] { "red", "green", "blue" }, props.getStringArray("colors"));
		assertEquals("red | green|blue", props.getString("colors"));
		// getInt parses the value and gives -1 for a non-number or a missing key.
		assertEquals(12, props.getInt("count"));
		// "1,2" is one value under "|", and not a number
		assertEquals(-1, props.getInt("pair"));
		assertEquals(-1, props.getInt("missing"));
		// An empty value and a key starting with "#" do not count as present; a missing list is
		// null.
		assertFalse(props.exists("empty"));
		assertFalse(props.exists("#skipped"));
		assertNull(props.getList("missing"));
	}

	@Test
	public void fileSystemFallbackUsesCommaAndReloadsAfterReset(@TempDir Path dir) throws Exception {
		File file = dir.resolve("app.properties").toFile();
		Files.write(file.toPath(), "hosts=a, b,c\n".getBytes());
		AppProperties props = new AppProperties(file.getAbsolutePath());
		// A name not found on the classpath is read as a file, and its lists split on commas by
		// default.
		assertEquals(Arrays.asList("a", "b", "c"), props.getList("hosts"));
		// the list handed out is the stored one
		props.getList("hosts").add("d");
		assertEquals(4, props.getList("hosts").size());

		Files.write(file.toPath(), "hosts=x\n".getBytes());
		props.reset();
		// After reset nothing is loaded until the next read, which loads the changed file again.
		assertEquals("no data", props.toString());
		assertEquals(Arrays.asList("x"), props.getList("hosts"));
	}

	@Test
	public void missingFileOrNameIsUnchecked() {
		// A file found nowhere, or a null name, throws UnCheckedException on the first read, not
		// at construction.
		assertThrows(UnCheckedException.class, () -> new AppProperties("no-such.properties").getString("x"));
		assertThrows(UnCheckedException.class, () -> new AppProperties(null).getString("x"));
	}

	@Test
	public void propertyHolderReadsClasspathFile() {
		PropertyHolder holder = new PropertyHolder("holder-test.properties");
		assertEquals("library", holder.get("name"));
		// get returns raw strings, getInteger and getDouble parse them, and a missing key gives
		// null.
		assertEquals(Integer.valueOf(3), holder.getInteger("retries"));
		assertEquals(Double.valueOf(0.25), holder.getDouble("rate"));
		assertNull(holder.get("missing"));
		holder.reset();
		// After reset the holder has no data and get throws; a missing file throws already at
		// construction.
		assertThrows(RuntimeException.class, () -> holder.get("name"));
		assertThrows(RuntimeException.class, () -> new PropertyHolder("no-such.properties"));
	}
}
