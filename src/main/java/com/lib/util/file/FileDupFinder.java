/*
 * Reads a CSV file and writes each row whose value in column fieldIndex already appeared in an
 * earlier row to a dups_ file beside the input. The first row holding a value is kept out of the
 * result, so a value seen three times yields two rows. Rows too short to have the column are
 * skipped.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class FileDupFinder {
	
	static String folder = "C:\\_Projects\\Salesforce\\VendorA\\ClientA\\Data\\Prod\\";
	static String filename = "Sample Article URL Lists.csv";
	
	static int fieldIndex = 3;
	static boolean headerRecordExistInFile = true;
	static String header = null;
	
	static Logger log = Logger.getRootLogger();
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		
		List<String[]> rows = CSVUtils.readFile(folder + filename, headerRecordExistInFile);
		
		Set<String> uniqueRows = new HashSet<String>();
		List<String[]> result = new ArrayList<String[]>();
		
		for(String[] cols : rows) {
			if(fieldIndex >= cols.length)
				continue;
			
			String col = cols[fieldIndex];
			if(uniqueRows.contains(col))
				result.add(cols);
			else
				uniqueRows.add(col);			
		}
		
		System.out.println("total dup records found: " + result.size());
		CSVUtils.createFile(folder + "dups_" + filename, result);
	}

}
