/*
 * Splits a CSV file into one output file per distinct value of column splitByColIndex. Each file
 * is named after that value followed by the input file name.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileSplitByColumn {
	
	static String folder = "C:\\_Projects\\Salesforce\\Part Time\\VendorB\\Campaigns - In Progress\\ClientC LDR-0781\\";
	static String inputFile = "ClientC Input LDR-0781.csv";
	static int splitByColIndex = 4;
	static boolean fileHasHeader = true;
	
	public static void main(String[] args) {
		
		List<String[]> rows = CSVUtils.readFile(folder + inputFile);
		
		String[] header = null;
		
		Map<String, List<String[]>> result = new HashMap<String, List<String[]>>();
		
		String key = null;
		String[] row = null;
		List<String[]> l = null;
		for(int i = 0;i < rows.size();i++) {
			// With fileHasHeader set, row 0 is kept as the header rather than grouped, and it is
			// later inserted at the front of every output list.
			if(fileHasHeader && i == 0) {
				header = rows.get(i);				
			} else {
				row = rows.get(i);
				// Each data row must reach the split column, because a shorter row would throw
				// here.
				key = row[splitByColIndex];
				l = result.get(key);
				if(l == null) {
					l = new ArrayList<String[]>();
					result.put(key, l);
				}
				
				l.add(row);
			}
		}
		
		for(Iterator<String> it = result.keySet().iterator();it.hasNext();) {
			key = it.next();
			l = result.get(key);
			l.add(0, header);
			String filename = folder + key + " - " + inputFile;
			CSVUtils.createFile(filename, l);
		}
		
	}

}
