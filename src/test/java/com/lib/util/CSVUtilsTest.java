/*
 * Checks CSVUtils reading and writing on temporary files: whole files with and without the header
 * row, one column with and without repeats, rows grouped by a column, splitting of quoted fields,
 * and the fully quoted output of createFile, convertToByteArray and join.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CSVUtilsTest {

	@Test
	public void readRowsColumnsAndGroups(@TempDir Path dir) throws Exception {
		File file = dir.resolve("people.csv").toFile();
		Files.write(file.toPath(), "name,city\nann,\"Paris, FR\"\nbob,Rome\ncy,\"Paris, FR\"\n".getBytes());
		String path = file.getPath();

		List<String[]> all = CSVUtils.readFile(path);
		// Four rows counting the header; the quoted "Paris, FR" stays one field despite its comma.
		assertEquals(4, all.size());
		assertArrayEquals(new String[] { "name", "city" }, all.get(0));
		// true leaves the header row out.
		List<String[]> data = CSVUtils.readFile(path, true);
		assertArrayEquals(new String[] { "ann", "Paris, FR" }, data.get(0));

		assertEquals(Arrays.asList("Paris, FR", "Rome", "Paris, FR"), CSVUtils.readFileColumn(path, true, 1, false));
		// true drops repeated values and keeps the order in which values were first seen.
		assertEquals(Arrays.asList("Paris, FR", "Rome"), CSVUtils.readFileColumn(path, true, 1, true));

		Map<String, List<String[]>> groups = CSVUtils.readFileByGrouping(path, true, 1);
		assertEquals(2, groups.size());
		// Within a group rows keep file order, so cy is the second row under "Paris, FR".
		assertEquals("cy", groups.get("Paris, FR").get(1)[0]);

		// a file that cannot be read is an error, not an empty file
		assertThrows(RuntimeException.class, () -> CSVUtils.readFile(new File(dir.toFile(), "none.csv"), false));
	}

	@Test
	public void splitARecordSpanningLines() {
		// A quoted field may hold a newline, and a doubled quote inside quotes reads as one quote.
		assertArrayEquals(new String[] { "1", "two\nlines", "say \"hi\"" }, CSVUtils.split("1,\"two\nlines\",\"say \"\"hi\"\"\""));
	}

	@Test
	public void writeQuotesEveryFieldAndDoublesQuotes(@TempDir Path dir) throws Exception {
		List<String[]> rows = Arrays.asList(new String[] { "id", "note" }, new String[] { "1", "He said \"hi\"" }, new String[] { "2", null });
		File file = dir.resolve("out.csv").toFile();
		CSVUtils.createFile(file.getPath(), rows);
		// Every field is quoted, numbers too, and a null field is written as an empty quoted one.
		assertEquals(Arrays.asList("\"id\",\"note\"", "\"1\",\"He said \"\"hi\"\"\"", "\"2\",\"\""), Files.readAllLines(file.toPath()));
		// what is written reads back as it was, but null as ""
		assertEquals("He said \"hi\"", CSVUtils.readFile(file, true).get(0)[1]);

		// Here each row ends with "\n", the last one too.
		assertEquals("\"id\",\"note\"\n\"1\",\"He said \"\"hi\"\"\"\n\"2\",\"\"\n", new String(CSVUtils.convertToByteArray(rows)));
		assertEquals("\"a\",\"\",\"say \"\"hi\"\"\"", CSVUtils.join(Arrays.asList("a", null, "say \"hi\"")));
		assertEquals("", CSVUtils.join((List<String>) null));
		// This createFile takes its arguments in the other order; a parent directory that does not
		// exist gives UnCheckedException.
		assertThrows(UnCheckedException.class, () -> CSVUtils.createFile(Arrays.asList("x"), dir.resolve("no/dir.csv").toString()));
	}
}
