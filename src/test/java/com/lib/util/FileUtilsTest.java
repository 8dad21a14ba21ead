/*
 * Checks FileUtils writing, reading, splitting and directory removal on temporary directories, and
 * the batches handed out by ListIterator.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileUtilsTest {

	@Test
	public void writeAndReadWithOrWithoutNewLines(@TempDir Path dir) {
		File file = dir.resolve("notes.txt").toFile();
		FileUtils.createFile(file, "one\ntwo");
		// readFile drops line breaks unless the flag is true, which ends every line, the last too,
		// with "\n"; null content writes an empty file.
		assertEquals("onetwo", FileUtils.readFile(file));
		assertEquals("one\ntwo\n", FileUtils.readFile(file, true));
		FileUtils.createFile(file, null);
		assertEquals("", FileUtils.readFile(file, true));
		// A missing file throws rather than reading as empty.
		assertThrows(RuntimeException.class, () -> FileUtils.readFile(new File(dir.toFile(), "none.txt")));
	}

	@Test
	public void splitFileWritesPartsBesideTheInput(@TempDir Path dir) throws Exception {
		File input = dir.resolve("in.csv").toFile();
		Files.write(input.toPath(), "id,name\n1,a\n2,b\n3,c\n4,d\n5,e\n".getBytes());
		// With the header flag the header row stays out of the parts; each part is named prefix,
		// one-based number and ".csv", written quoted beside the input.
		FileUtils.splitFile(input, true, 2, "part");
		// five rows in two parts: three, then two
		assertEquals(Arrays.asList("\"1\",\"a\"", "\"2\",\"b\"", "\"3\",\"c\""), Files.readAllLines(dir.resolve("part1.csv")));
		assertEquals(Arrays.asList("\"4\",\"d\"", "\"5\",\"e\""), Files.readAllLines(dir.resolve("part2.csv")));
		// The directory then holds only the input and the two parts.
		assertEquals(3, dir.toFile().list().length);

		// six rows in three parts: two each
		Files.write(input.toPath(), "id\n1\n2\n3\n4\n5\n6\n".getBytes());
		FileUtils.splitFile(input, true, 3, "even");
		// The last part gets the last rows.
		assertEquals(Arrays.asList("\"5\"", "\"6\""), Files.readAllLines(dir.resolve("even3.csv")));
	}

	@Test
	public void removeAndCleanDirectories(@TempDir Path dir) throws Exception {
		File top = dir.resolve("top").toFile();
		new File(top, "a/b").mkdirs();
		Files.write(new File(top, "a/b/f.txt").toPath(), "x".getBytes());
		Files.write(new File(top, "g.txt").toPath(), "y".getBytes());
		// cleanDirectory empties nested content but keeps the directory; removeDirectory deletes
		// it with what is left inside.
		FileUtils.cleanDirectory(top);
		assertTrue(top.isDirectory());
		assertEquals(0, top.list().length);
		new File(top, "c").mkdirs();
		FileUtils.removeDirectory(top);
		assertFalse(top.exists());
	}

	@Test
	public void listIteratorHandsOutBatches() {
		// Batches of the given size come in order, the last one short; next after the end gives an
		// empty list instead of throwing.
		ListIterator it = new ListIterator(Arrays.asList("a", "b", "c", "d", "e"), 2);
		List<List<String>> batches = new ArrayList<List<String>>();
		while (it.hasNext()) {
			batches.add(it.next());
		}
		assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d"), Arrays.asList("e")), batches);
		assertTrue(it.next().isEmpty());

		List<String> many = new ArrayList<String>();
		for (int i = 0; i < 450; i++) {
			many.add("v" + i);
		}
		// Without a size, batches hold 200: 450 values give 200, 200, then 50.
		ListIterator byDefault = new ListIterator(many);
		assertEquals(200, byDefault.next().size());
		List<String> second = byDefault.next();
		assertEquals("v200", second.get(0));
		assertEquals(50, byDefault.next().size());
		assertFalse(byDefault.hasNext());
	}
}
