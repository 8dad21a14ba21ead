/*
 * Reads CSV files into lists of string arrays through opencsv, and writes rows back as
 * comma-joined lines with every field quoted. readFile(File, boolean) does the reading, and the
 * String overloads, readFileColumn and readFileByGrouping wrap it and reshape its rows. Writing
 * first turns each row into one line with join, then one of the createFile variants writes the
 * lines with "\n" endings using the platform default charset. Every method is static synchronized,
 * so calls from different threads run one at a time on the class lock.
 */
package com.lib.util;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CSVUtils {
	private static Logger logger = Logger.getLogger(CSVUtils.class.getName());

	/**
	 * The parser uses ',' as separator, '"' as quote and '\\' as escape, with strict quotes off
	 * and leading whitespace ignored, and a new parser is built on each call. Any parse failure
	 * returns null instead of throwing.
	 */
	public static synchronized String[] split(String record) {
		try {
			CSVParser parser = new CSVParser(',', '\"', '\\', false, true);
			return parser.parseLineMulti(record);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This overload keeps the first record, so a header row comes back as data.
	 */
	public static synchronized List<String[]> readFile(String fileNameWithFullPath) {
		return readFile(new File(fileNameWithFullPath), false);
	}

	public static synchronized List<String[]> readFile(String fileNameWithFullPath, boolean skipFirstRecord) {
		return readFile(new File(fileNameWithFullPath), skipFirstRecord);
	}

	/**
	 * With findUniqueData, column values a, b, a give [a, b], keeping first-seen order. The list
	 * contains check makes this quadratic in the row count. A row with no column at columnIndex
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static synchronized List<String> readFileColumn(String fileNameWithFullPath, boolean skipFirstRecord, int columnIndex, boolean findUniqueData) {
		List<String[]> rows = readFile(new File(fileNameWithFullPath), skipFirstRecord);
		List<String> result = new ArrayList<String>();
		for (String[] cols : rows) {
			String data = cols[columnIndex];
			if (findUniqueData) {
				if (!result.contains(data)) {
					result.add(data);
				}
			} else {
				result.add(data);
			}
		}
		return result;
	}

	/**
	 * Rows sharing a value in groupColumnIndex are collected in file order. Grouping on column 0,
	 * the rows (x,1), (y,2), (x,3) give x → [(x,1), (x,3)] and y → [(y,2)]. The order of keys in
	 * the HashMap is undefined.
	 */
	public static synchronized Map<String, List<String[]>> readFileByGrouping(String fileNameWithFullPath, boolean skipFirstRecord, int groupColumnIndex) {
		List<String[]> rows = readFile(new File(fileNameWithFullPath), skipFirstRecord);
		Map<String, List<String[]>> result = new HashMap<String, List<String[]>>();
		for (String[] cols : rows) {
			String data = cols[groupColumnIndex];
			List<String[]> innerList = result.get(data);
			if (innerList == null) {
				innerList = new ArrayList<String[]>();
				result.put(data, innerList);
			}
			innerList.add(cols);
		}
		return result;
	}

	/**
	 * Uses opencsv defaults: comma separator, double-quote quoting. On a read error, the error is
	 * logged and thrown as a RuntimeException. The reader is closed either way.
	 */
	public static synchronized List<String[]> readFile(File inputFile, boolean skipFirstRecord) {
		String fileName = inputFile.getName();
		logger.info("reading file... '" + fileName + "'");
		List<String[]> rows = new ArrayList<String[]>();
		boolean tabDelimiterFound = false;
		try (CSVReader csvr = new CSVReader(new FileReader(inputFile))) {
			String[] cols = null;
			boolean first = true;
			while ((cols = csvr.readNext()) != null) {
				// first is cleared only on the skip, so with skipFirstRecord exactly one record is
				// dropped.
				if (skipFirstRecord && first) {
					first = false;
					continue;
				}
				rows.add(cols);
			}
		} catch (Exception e) {
			logger.error(e);
			throw new RuntimeException(e);
		}
		if (tabDelimiterFound) {
			return readFileUsingTabHelper(inputFile, skipFirstRecord);
		}
		logger.info("total records read from '" + fileName + "' is " + rows.size() + " (excluding header row)");
		return rows;
	}

	/**
	 * Runs the same loop as readFile with opencsv set to a tab separator, throwing a
	 * RuntimeException on any read error.
	 */
	private static synchronized List<String[]> readFileUsingTabHelper(File inputFile, boolean skipFirstRecord) {
		logger.info("reading file... '" + inputFile.getName() + "'");
		List<String[]> rows = new ArrayList<String[]>();
		try (CSVReader csvr = new CSVReader(new FileReader(inputFile), '\t')) {
			String[] cols = null;
			boolean first = true;
			while ((cols = csvr.readNext()) != null) {
				if (skipFirstRecord && first) {
					first = false;
					continue;
				}
				rows.add(cols);
			}
		} catch (Exception e) {
			logger.error(e);
			throw new RuntimeException(e);
		}
		logger.info("total records read from '" + inputFile.getName() + "' is " + rows.size() + " (excluding header row)");
		return rows;
	}

	/**
	 * If the path has any backslash, backslash is the separator. So "C:\\a\\b.csv" gives "b.csv",
	 * "dir/x.csv" gives "x.csv", and a path with no separator is returned whole.
	 */
	private static synchronized String extractFileName(String fileNameWithFullPath) {
		String separator = "/";
		if (fileNameWithFullPath.contains("\\")) {
			separator = "\\";
		}
		int i = fileNameWithFullPath.lastIndexOf(separator);
		if (i != -1) {
			return fileNameWithFullPath.substring(i + 1);
		}
		return fileNameWithFullPath;
	}

	/**
	 * Returns the text before the last separator, e.g. "dir/x.csv" gives "dir". A path with no
	 * separator is returned whole.
	 */
	private static synchronized String extractFilePath(String fileNameWithFullPath) {
		String separator = "/";
		if (fileNameWithFullPath.contains("\\")) {
			separator = "\\";
		}
		int i = fileNameWithFullPath.lastIndexOf(separator);
		if (i != -1) {
			return fileNameWithFullPath.substring(0, i);
		}
		return fileNameWithFullPath;
	}

	/**
	 * Rows are written in the set's iteration order, so the header comes first only if the set's
	 * iterator gives it first.
	 */
	public static synchronized void createFile(String fileNameWithFullPath, Set<String[]> rowsWithHeader) {
		List<String> rowsModified = new ArrayList<String>();
		for (String[] cols : rowsWithHeader) {
			rowsModified.add(join(cols));
		}
		createFile(rowsModified, fileNameWithFullPath);
	}

	/**
	 * Builds the same bytes that createFile would write, but in memory. Each row is joined, ends
	 * with "\n" and is encoded in the platform default charset.
	 */
	public static synchronized byte[] convertToByteArray(List<String[]> rowsWithHeader) {
		List<String> rowsModified = new ArrayList<String>();
		for (String[] cols : rowsWithHeader) {
			rowsModified.add(join(cols));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String row : rowsModified) {
			byte[] buffer = (row + "\n").getBytes();
			out.write(buffer, 0, buffer.length);
		}
		return out.toByteArray();
	}

	public static synchronized void createFile(String fileNameWithFullPath, List<String[]> rowsWithHeader) {
		List<String> rowsModified = new ArrayList<String>();
		for (String[] cols : rowsWithHeader) {
			rowsModified.add(join(cols));
		}
		createFile(rowsModified, fileNameWithFullPath);
	}

	/**
	 * Creates or overwrites the file. On a write failure the error is logged and rethrown as an
	 * UnCheckedException that carries only the message, and an error while closing the stream is
	 * ignored.
	 */
	public static synchronized void createFile(List<String> rowsWithHeader, String fileNameWithFullPath) {
		String fileName = extractFileName(fileNameWithFullPath);
		logger.info("creating file... '" + fileName + "'");
		File f = new File(fileNameWithFullPath);
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(f));
			for (String row : rowsWithHeader) {
				byte[] buffer = (row + "\n").getBytes();
				out.write(buffer, 0, buffer.length);
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception: " + e);
			throw new UnCheckedException(e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		String path = extractFilePath(fileNameWithFullPath);
		logger.info("file '" + fileName + " ' created with " + rowsWithHeader.size() + " records (including header row) in " + path);
	}

	/**
	 * Writes the same way as the List variant, with lines in the set's iteration order.
	 */
	public static synchronized void createFile(Set<String> rowsWithHeader, String fileNameWithFullPath) {
		String fileName = extractFileName(fileNameWithFullPath);
		logger.info("creating file... '" + fileName + "'");
		File f = new File(fileNameWithFullPath);
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(f));
			for (String row : rowsWithHeader) {
				byte[] buffer = (row + "\n").getBytes();
				out.write(buffer, 0, buffer.length);
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception: " + e);
			throw new UnCheckedException(e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		String path = extractFilePath(fileNameWithFullPath);
		logger.info("file '" + fileName + " ' created with " + rowsWithHeader.size() + " records (including header row) in " + path);
	}

	/**
	 * Every field is wrapped in quotes and embedded quotes are doubled, e.g. [a, b] gives "a","b".
	 * A null list gives an empty string.
	 */
	public static synchronized String join(List<String> cols) {
		if (cols == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (String col : cols) {
			// A comma goes before every field and the first one is removed at the end, so [a, b]
			// builds ,"a","b" and returns "a","b". An empty list leaves the buffer empty and gives
			// "".
			buf.append(",");
			String data = StringUtils.removeNull(col);
			data = data.replaceAll("\"", "\"\"");
			buf.append("\"").append(data).append("\"");
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(0);
		}
		return buf.toString();
	}

	/**
	 * Produces the same line format as the List version, e.g. the field say "hi" becomes "say
	 * ""hi""".
	 */
	public static synchronized String join(String[] cols) {
		if (cols == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer();
		for (String col : cols) {
			buf.append(",");
			// escape embedded quotes by doubling them
			String data = StringUtils.removeNull(col);
			data = data.replaceAll("\"", "\"\"");
			buf.append("\"").append(data).append("\"");
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(0);
		}
		return buf.toString();
	}

	/**
	 * Prints the column count of each row, then parses the whole file text as one record in two
	 * ways to compare the results.
	 */
	public static void main(String[] args) throws Exception {
		String folder = "C:\\Documents and Settings\\user\\Desktop\\Downloads\\New Folder\\";
		List<String[]> rows = readFile(folder + "data.csv");
		for (String[] cols : rows) {
			System.out.println(cols.length);
		}
		String data = FileUtils.readFile(new File(folder + "data.csv"));
		CSVParser parser = new CSVParser(',', '\"', '\\', false, true);
		String[] r = parser.parseLineMulti(data);
		System.out.println(r.length);
		r = CSVUtils.split(data);
		System.out.println(r.length);
	}
}
