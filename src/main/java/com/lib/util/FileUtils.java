/*
 * File helpers: write a string to a file, read a file back with or without line breaks, split a
 * CSV file through CSVUtils into parts beside it, and delete directory trees. Failures in create
 * and read are printed and rethrown as RuntimeException, and the writer or reader is always closed
 * in finally.
 */
package com.lib.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FileUtils {
	private static Logger logger = Logger.getLogger(FileUtils.class.getName());

	public static void main(String args[]) {
	}
	
	public synchronized static void createFile(File file, String data) {
		PrintWriter p = null;
		try {
			// PrintWriter creates the file or truncates an existing one; null data leaves it
			// empty, otherwise println ends the data with the platform line separator.
			p = new PrintWriter(file);
			logger.info("creating new file: " + file.getName());
			if (data != null)
				p.println(data);
			p.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (p != null)
					p.close();
			} catch (Exception e) {
				
			}
		}
	}

	synchronized public static String readFile(File file) {
		BufferedReader r = null;
		try {
			r = new BufferedReader(new FileReader(file));
			StringBuffer buf = new StringBuffer();
			String data = null;
			do {
				// readLine strips line terminators and nothing is added back, so lines "a" and "b"
				// read as "ab".
				data = r.readLine();
				if (data != null)
					buf.append(data);
			} while(data != null);
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	synchronized public static String readFile(File file, boolean keepNewLine) {
		BufferedReader r = null;
		try {
			r = new BufferedReader(new FileReader(file));
			StringBuffer buf = new StringBuffer();
			String data = null;
			do {
				data = r.readLine();
				if (data != null)
					buf.append(data + (keepNewLine ? "\n" : ""));
			} while(data != null);
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * split the file by specified number of parts. File is splitted base on number of rows in it.
	 * The parts are written in the input file's folder.
	 * 
	 * @param inputFile
	 * @param inputFileHasHeaderRow
	 * @param totalFiles
	 * @param outputFilePrefix
	 */
	synchronized public static void splitFile(File inputFile, Boolean inputFileHasHeaderRow, int totalFiles, String outputFilePrefix) {
		List<String[]> rows = CSVUtils.readFile(inputFile, inputFileHasHeaderRow);
		
		List<String[]> result = new ArrayList<String[]>();
		// rounded up, so that the rows fill at most totalFiles parts: 4 rows in 2 parts gives 2 each
		int i = 1, rowsInEachFile = (rows.size() + totalFiles - 1) / totalFiles;
		// A part is written each time the buffer reaches rowsInEachFile, e.g. 10 rows into 3 parts
		// gives 4 per part: prefix1, prefix2, then 2 rows for prefix3. A totalFiles of 0 throws
		// ArithmeticException, and no rows writes no file.
		for (String[] cols : rows) {
			result.add(cols);
			if (result.size() == rowsInEachFile) {
				CSVUtils.createFile(new File(inputFile.getParentFile(), outputFilePrefix + (i++) + ".csv").getPath(), result);
				result.clear();
			}
		};
		
		if (result.size() > 0)
			CSVUtils.createFile(new File(inputFile.getParentFile(), outputFilePrefix + i + ".csv").getPath(), result);
	}
	
	public static void removeDirectory(File dir) {
	  // Depth-first, because File.delete removes only empty directories; failed deletes are not
	  // reported.
	  if (dir.isDirectory()) {
	    File[] files = dir.listFiles();
	    if (files != null && files.length > 0) {
	      for (File aFile : files) {
	        removeDirectory(aFile);
	      }
	    }
	    dir.delete();
	  } else {
	    dir.delete();
	  }
	}
	
	/**
	 * remove all files and sub directories from the directory.
	 * the directory itself is kept.
	 * 
	 * @param dir
	 */
	public static void cleanDirectory(File dir) {
	  // A path that is not a directory is left untouched.
	  if (dir.isDirectory()) {
	    File[] files = dir.listFiles();
	    if (files != null && files.length > 0) {
	      for (File aFile : files) {
	        removeDirectory(aFile);
	      }
	    }
	  }
	}
	
	
}
