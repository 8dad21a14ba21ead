/*
 * Compares two CSV files by one key column each and writes their differences and overlaps as new
 * CSV files. main reads both files and normalizes every key the same way: optional company-name
 * cleanup, then optional lowercasing. It collects each file's keys into a list and a set; the sets
 * only feed the unique counts in the log. Four later passes test each row's normalized key against
 * the other file's key list. They write rows of file1 missing from file2, rows of file2 missing
 * from file1, and the rows of each file whose key appears in the other, each output starting with
 * that file's captured header row.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;
import com.lib.util.CompanyUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class FilesCompare {

	/**
	 * Paths are joined by plain concatenation, so each folder string must end with a separator.
	 */
	static String folder1 = "C:\\Users\\exampleuser\\Downloads\\New folder (4)\\RC UK old\\";
	static String filename1 = "RC_UK_50-500_Retail- Contacts Pull.csv";
	/**
	 * Zero-based column index of the key in file1; file2's key sits in column 1, so the two files
	 * may lay out their columns differently.
	 */
	static int file1_fieldIndex = 0;
	
	static String folder2 = "C:\\Users\\exampleuser\\Downloads\\New folder (4)\\RC UK new_updated\\";
	static String filename2 = "RC_UK_50-500_Retail - Contacts Pull Request.csv";
	static int file2_fieldIndex = 1;
	
	static String result_folder = "C:\\Users\\exampleuser\\Downloads\\New folder (4)\\Compared\\";
	
	/**
	 * When true, the first row of each file is held as its header, left out of the key lists and
	 * placed at the top of the output files.
	 */
	static boolean fileHasHeaderRow = true;
	/**
	 * Turns on CompanyUtil.cleanupCompanyName for every key on both sides before comparing.
	 */
	static boolean isItCompanyName = true;
	/**
	 * When false, keys are lowercased after cleanup, so "Acme" and "ACME" count as one key.
	 */
	static boolean caseSensitiveCompare = false;
	
	static Logger log = Logger.getRootLogger();
	
	public static void main(String args[]) {
		
		String[] file1Header = null;
		String[] file2Header = null;
				
		List<String[]> rows1 = CSVUtils.readFile(folder1+filename1, !fileHasHeaderRow);
		List<String[]> rows2 = CSVUtils.readFile(folder2+filename2, !fileHasHeaderRow);
		String fieldVal = null;

		List<String> file1Data = new ArrayList<String>();
		Set<String> file1DataUnique = new HashSet<String>();
		boolean first = true;
		for(String[] cols1 : rows1) {
			if(first && fileHasHeaderRow) {
				first = false;
				file1Header = cols1;
				continue;
			}
			
			// A row with fewer columns than the key index throws ArrayIndexOutOfBoundsException
			// and stops the run.
			fieldVal = cols1[file1_fieldIndex];
			if(isItCompanyName) fieldVal = CompanyUtil.cleanupCompanyName(fieldVal);
			if(!caseSensitiveCompare) fieldVal = fieldVal.toLowerCase(); 
			file1Data.add(fieldVal);
			file1DataUnique.add(fieldVal);
		}
		System.out.println("");
		log.info("++ file1 original rows: "+file1Data.size()+", unique rows: "+file1DataUnique.size());
		
		List<String>  file2Data = new ArrayList<String>();
		Set<String> file2DataUnique = new HashSet<String>();
		first = true;
		for(String[] cols2 : rows2) {
			if(first && fileHasHeaderRow) {
				first = false;
				file2Header = cols2;
				continue;
			}
			
			fieldVal = cols2[file2_fieldIndex];
			if(isItCompanyName) fieldVal = CompanyUtil.cleanupCompanyName(fieldVal);
			if(!caseSensitiveCompare) fieldVal = fieldVal.toLowerCase(); 
			file2Data.add(fieldVal);
			file2DataUnique.add(fieldVal);
		}
		log.info("++ file2 original rows: "+file2Data.size()+", unique rows: "+file2DataUnique.size());
		System.out.println("");
		
		// Normalization repeats the first loop's steps so the lookup compares keys built the same
		// way.
		List<String[]> file1HasButNotFile2 = new ArrayList<String[]>();
		first = true;
		file1HasButNotFile2.add(file1Header);
		for(String[] cols1 : rows1) {
			if(first && fileHasHeaderRow) {
				first = false;
				continue;
			}
			
			String file1Col = cols1[file1_fieldIndex];
			if(isItCompanyName) file1Col = CompanyUtil.cleanupCompanyName(file1Col);
			if(!caseSensitiveCompare) file1Col = file1Col.toLowerCase();
			
			// contains scans the list, so each check costs time in proportion to file2's row
			// count.
			if( !file2Data.contains(file1Col)) {
				file1HasButNotFile2.add(cols1);
			}			
		}
		if(file1HasButNotFile2.size()>0) CSVUtils.createFile(result_folder+"file1HasButNotFile2.csv", file1HasButNotFile2);

		List<String[]> file2HasButNotFile1 = new ArrayList<String[]>();
		file2HasButNotFile1.add(file2Header);
		first = true;
		for(String[] cols2 : rows2) {
			if(first && fileHasHeaderRow) {
				first = false;
				continue;
			}
			
			String file2Col = cols2[file2_fieldIndex];
			if(isItCompanyName) file2Col = CompanyUtil.cleanupCompanyName(file2Col);
			if(!caseSensitiveCompare) file2Col = file2Col.toLowerCase();
			
			if( !file1Data.contains(file2Col)) {
				file2HasButNotFile1.add(cols2);
			}			
		}
		if(file2HasButNotFile1.size()>0) CSVUtils.createFile(result_folder+"file2HasButNotFile1.csv", file2HasButNotFile1);


		
		// Rows of file1 whose key exists in file2; with file1HasButNotFile2 this splits file1's
		// rows in two.
		List<String[]> file1AndFile2Has_file1 = new ArrayList<String[]>();
		file1AndFile2Has_file1.add(file1Header);
		for(String[] cols1 : rows1) {
			String file1Col = cols1[file1_fieldIndex];
			if(isItCompanyName) file1Col = CompanyUtil.cleanupCompanyName(file1Col);
			if(!caseSensitiveCompare) file1Col = file1Col.toLowerCase();
			
			if( file2Data.contains(file1Col)) {
				file1AndFile2Has_file1.add(cols1);
			}			
		}
		if(file1AndFile2Has_file1.size()>0) CSVUtils.createFile(result_folder+"file1AndFile2Has - from file1.csv", file1AndFile2Has_file1);

		
		
		// Mirror of the pass above: file2's rows checked against file1's keys.
		List<String[]> file1AndFile2Has_file2 = new ArrayList<String[]>();
		file1AndFile2Has_file2.add(file2Header);
		for(String[] cols2 : rows2) {
			String file2Col = cols2[file2_fieldIndex];
			if(isItCompanyName) file2Col = CompanyUtil.cleanupCompanyName(file2Col);
			if(!caseSensitiveCompare) file2Col = file2Col.toLowerCase();
			
			if( file1Data.contains(file2Col)) {
				file1AndFile2Has_file2.add(cols2);
			}			
		}
		if(file1AndFile2Has_file2.size()>0) CSVUtils.createFile(result_folder+"file1AndFile2Has - from file2.csv", file1AndFile2Has_file2);

	}
}
