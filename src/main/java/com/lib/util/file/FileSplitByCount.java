/*
 * Splits a CSV file into numbered users files of rowsInEachFile rows each. A part is written
 * whenever the buffer fills, and one final part holds any remainder.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.List;

public class FileSplitByCount {
	
	static int totalFiles = 21;
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		
		// input params
		String folder = "D:\\_Projects\\Salesforce\\ClientD\\AppD User Integration\\Division Realignment\\PROD\\Weekend#2\\validator-3\\";
		String inputFile = "user_extract.csv";
		
		List<String[]> rows = CSVUtils.readFile(folder + inputFile, true);
		List<String[]> result = new ArrayList<String[]>();
		
		int i = 1;
		// With 100 rows and 21 files this gives 100/21+1 = 5 rows per file, so 20 files are
		// written.
		int rowsInEachFile = rows.size() / totalFiles + 1;
		for(String[] cols : rows) {
			
			result.add(cols);
			
			if(result.size() == rowsInEachFile) {
				CSVUtils.createFile(folder + "users" + (i++) + ".csv", result);
				result.clear();
			}
		}
		
		if(result.size() > 0)
			CSVUtils.createFile(folder + "users" + i + ".csv", result);
	}

}
