/*
 * Drives the CSV command-line tools by setting their public static configuration fields and then
 * calling main. Each tool runs against files in a JUnit temporary folder, and the test reads its
 * output files back. Every output field is written quoted. Rows too short to hold the key column
 * are skipped. Because the configuration is static and shared, each test sets every field it
 * relies on before calling main.
 */
package com.lib.util.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileToolsTest {

	@TempDir
	Path dir;

	/**
	 * The tools join folder and file name by plain concatenation, so the folder must end with a
	 * separator.
	 */
	String folder() {
		return dir.toString() + File.separator;
	}

	void write(String name, String... lines) throws Exception {
		Files.write(dir.resolve(name), Arrays.asList(lines));
	}

	List<String> read(String name) throws Exception {
		return Files.readAllLines(dir.resolve(name));
	}

	@Test
	public void dupFinderWritesLaterRepeats() throws Exception {
		// Key column 1 holds a@x in rows 1, 3 and 4. The first occurrence is kept and the two
		// later ones are written. Row "5" has no second field and the header is not output.
		write("list.csv", "id,email", "1,a@x", "2,b@x", "3,a@x", "4,a@x", "5");
		FileDupFinder.folder = folder();
		FileDupFinder.filename = "list.csv";
		FileDupFinder.fieldIndex = 1;
		FileDupFinder.main(null);
		assertEquals(Arrays.asList("\"3\",\"a@x\"", "\"4\",\"a@x\""), read("dups_list.csv"));
	}

	@Test
	public void groupingCountsEachValue() throws Exception {
		// a@x is counted twice and b@x once, and the short row is ignored. The lines are compared
		// as sets, so their order is not pinned.
		write("list.csv", "id,email", "1,a@x", "2,b@x", "3,a@x", "4");
		FileGrouping.folder = folder();
		FileGrouping.filename = "list.csv";
		FileGrouping.fieldIndex = 1;
		FileGrouping.main(null);
		assertEquals(new HashSet<String>(Arrays.asList("\"a@x\",\"2\"", "\"b@x\",\"1\"")), new HashSet<String>(read("groupby_list.csv")));
	}

	@Test
	public void splitByColumnWritesOneFileAValueLedByTheHeader() throws Exception {
		// One file is made per distinct team value, named "<value> - in.csv" and starting with the
		// header. Three files in total, input included, show that nothing else is written.
		write("in.csv", "name,team", "ann,red", "bob,blue", "cy,red");
		FileSplitByColumn.folder = folder();
		FileSplitByColumn.inputFile = "in.csv";
		FileSplitByColumn.splitByColIndex = 1;
		FileSplitByColumn.main(null);
		assertEquals(Arrays.asList("\"name\",\"team\"", "\"ann\",\"red\"", "\"cy\",\"red\""), read("red - in.csv"));
		assertEquals(Arrays.asList("\"name\",\"team\"", "\"bob\",\"blue\""), read("blue - in.csv"));
		assertEquals(3, dir.toFile().list().length);
	}

	@Test
	public void splitByCountRunsInItsFolder() throws Exception {
		// main reads a Windows path from local variables: on this system it is one file name in
		// the working directory
		String prefix = "D:\\_Projects\\Salesforce\\ClientD\\AppD User Integration\\Division Realignment\\PROD\\Weekend#2\\validator-3\\";
		List<String> lines = new ArrayList<String>();
		lines.add("id");
		for (int i = 1; i <= 100; i++) {
			lines.add(String.valueOf(i));
		}
		Files.write(dir.resolve(prefix + "user_extract.csv"), lines);
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// main reads its input relative to the working directory, which can only be chosen for a
		// new process. So it runs in a child JVM with the same classpath, and its output goes to
		// out.log, which is shown if the exit code is not zero.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), FileSplitByCount.class.getName())
				.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.log").toFile()).start();
		int exit = p.waitFor();
		assertEquals(0, exit, String.join("\n", Files.readAllLines(dir.resolve("out.log"))));

		// 100 rows: 5 a file, 20 files
		List<String> all = new ArrayList<String>();
		// Each of the 20 parts holds 5 rows and no header, since the first row is "1" and the last
		// "100". No 21st file is made.
		for (int i = 1; i <= 20; i++) {
			List<String> part = read(prefix + "users" + i + ".csv");
			assertEquals(5, part.size());
			all.addAll(part);
		}
		assertFalse(dir.resolve(prefix + "users21.csv").toFile().exists());
		assertEquals("\"1\"", all.get(0));
		assertEquals("\"100\"", all.get(99));
	}

	@Test
	public void uniqueFinderWritesUniqueGroupsAndDuplicates() throws Exception {
		// The third column is compared ignoring case, so "A@x" and "a@x" collide. "short" lacks
		// the column and is skipped.
		write("people.csv", "id,name,email", "1,Ann,A@x", "2,Bob,b@x", "3,Ann2,a@x", "4,Cy,c@x", "short");
		FileUniqueFinder.folder = folder();
		FileUniqueFinder.inputFilename = "people.csv";
		FileUniqueFinder.caseSensitiveCompare = false;
		FileUniqueFinder.printDuplicateValues = true;
		FileUniqueFinder.printGroupByCount = true;
		FileUniqueFinder.main(null);
		// The unique file keeps the header and the first row of each value. The group-by file
		// counts each value in lowercase under its own header. The duplicates file holds every row
		// of a repeated value.
		assertEquals(Arrays.asList("\"id\",\"name\",\"email\"", "\"1\",\"Ann\",\"A@x\"", "\"2\",\"Bob\",\"b@x\"", "\"4\",\"Cy\",\"c@x\""),
				read("people_Unique.csv"));
		List<String> groups = read("Groupby.csv");
		assertEquals("\"Group By\",\"Count\"", groups.get(0));
		assertEquals(new HashSet<String>(Arrays.asList("\"a@x\",\"2\"", "\"b@x\",\"1\"", "\"c@x\",\"1\"")), new HashSet<String>(groups.subList(1, 4)));
		assertEquals(Arrays.asList("\"id\",\"name\",\"email\"", "\"1\",\"Ann\",\"A@x\"", "\"3\",\"Ann2\",\"a@x\""), read("people_Duplicates.csv"));
	}

	@Test
	public void filesCompareByCleanedCompanyName() throws Exception {
		// Column 0 of the first file is matched against column 1 of the second after company-name
		// cleanup. "Acme Corp, Inc." matches "ACME" and "Gamma" matches "gamma co". Beta and Delta
		// have no partner, and each of the four outputs starts with its own file's header.
		write("one.csv", "company,city", "\"Acme Corp, Inc.\",NY", "Beta LLC,LA", "Gamma,SF");
		write("two.csv", "id,name", "1,ACME", "2,Delta Ltd", "3,gamma co");
		// The result folder is created up front because the tool writes into it.
		new File(dir.toFile(), "out").mkdir();
		FilesCompare.folder1 = folder();
		FilesCompare.filename1 = "one.csv";
		FilesCompare.file1_fieldIndex = 0;
		FilesCompare.folder2 = folder();
		FilesCompare.filename2 = "two.csv";
		FilesCompare.file2_fieldIndex = 1;
		FilesCompare.result_folder = folder() + "out" + File.separator;
		FilesCompare.main(null);
		assertEquals(Arrays.asList("\"company\",\"city\"", "\"Beta LLC\",\"LA\""), read("out/file1HasButNotFile2.csv"));
		assertEquals(Arrays.asList("\"id\",\"name\"", "\"2\",\"Delta Ltd\""), read("out/file2HasButNotFile1.csv"));
		assertEquals(Arrays.asList("\"company\",\"city\"", "\"Acme Corp, Inc.\",\"NY\"", "\"Gamma\",\"SF\""), read("out/file1AndFile2Has - from file1.csv"));
		assertEquals(Arrays.asList("\"id\",\"name\"", "\"1\",\"ACME\"", "\"3\",\"gamma co\""), read("out/file1AndFile2Has - from file2.csv"));
	}

	@Test
	public void folderCompareCopiesFilesMissingFromFolder2() throws Exception {
		// a.txt exists only in f1, so it is copied. b.txt exists in both and is not copied even
		// though its content differs.
		File f1 = dir.resolve("f1").toFile(), f2 = dir.resolve("f2").toFile(), out = dir.resolve("out").toFile();
		f1.mkdir();
		f2.mkdir();
		out.mkdir();
		Files.write(new File(f1, "a.txt").toPath(), Arrays.asList("line1", "line2"));
		Files.write(new File(f1, "b.txt").toPath(), Arrays.asList("b"));
		Files.write(new File(f2, "b.txt").toPath(), Arrays.asList("other"));
		FolderCompare.folder1 = f1.getPath() + File.separator;
		FolderCompare.folder2 = f2.getPath() + File.separator;
		FolderCompare.result_folder = out.getPath() + File.separator;
		FolderCompare.main(null);
		assertEquals(Arrays.asList("a.txt"), Arrays.asList(out.list()));
		// Only the first two lines are compared, so anything written after them is not pinned.
		assertEquals(Arrays.asList("line1", "line2"), Files.readAllLines(new File(out, "a.txt").toPath()).subList(0, 2));
	}
}
