/*
 * Reads a CSV file and, keyed on column fieldIndex, builds three views in one pass: the first row
 * for each distinct value, a count per value, and all rows per value. The first-row list is
 * written to a _Unique file when createResultFile is set. printUniqueValues, printGroupByCount and
 * printDuplicateValues choose whether to print the distinct values, write a Groupby.csv of counts,
 * and write a _Duplicates file of each row whose value occurs more than once.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileUniqueFinder {
	
	static String folder = "C:\\Users\\user\\Downloads\\";
	static String inputFilename = "ClientE complete list _ with headers.csv";
	
	static int fieldIndex = 2;
	static boolean headerRecordExistInFile = true;
	static boolean createResultFile = true;	
	static boolean includeAllFieldsInResultFile = true;	
	/**
	 * When false, values are lower-cased before use, so matching, counts and group keys ignore
	 * case. Full rows written out keep their original text.
	 */
	static boolean caseSensitiveCompare = true;
	
	// set only one of the below param set to true to achieve the desired result
	static boolean printUniqueValues = false;
	static boolean printDuplicateValues = false; 
	static boolean printGroupByCount = false;
	
	// header record of the file
	static String[] headerCols;	
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		
		// The header is not split off by readFile here. When headerRecordExistInFile is set, the
		// first row is taken aside as headerCols in the loop below.
		List<String[]> rows = CSVUtils.readFile(folder + inputFilename, false);
		
		Set<String> uniqueData = new HashSet<String>();
		List<String[]> result = new ArrayList<String[]>();
		Map<String, Integer> groupBy = new HashMap<String, Integer>();
		Map<String, List<String[]>> fieldMap = new HashMap<String, List<String[]>>();
		
		for(String[] cols : rows) {
			
			// headerCols is static and starts null, so only the first row is taken as the header,
			// and it also leads the unique result.
			if(headerRecordExistInFile && headerCols == null) {
				headerCols = cols;
				result.add(headerCols);
				continue;
			}
			
			if(fieldIndex >= cols.length)
				continue;
			
			String fieldValue = cols[fieldIndex];
			if(!caseSensitiveCompare)
				fieldValue = fieldValue.toLowerCase();
			
			if(!uniqueData.contains(fieldValue)) {
				uniqueData.add(fieldValue);
				
				// Either the whole first row for a value or only the value is kept; the value is
				// lower-cased when comparison ignores case.
				if(includeAllFieldsInResultFile)
					result.add(cols);
				else
					result.add(new String[] {fieldValue});
			}
			
			
			// group by calculation
			Integer cnt = groupBy.get(fieldValue);
			if(cnt == null) 
				cnt = 0;
			
			cnt++;
			groupBy.put(fieldValue, cnt);
			
			// store duplicate records for later usage
			List<String[]> innerList = fieldMap.get(fieldValue);
			if(innerList == null) {
				innerList = new ArrayList<String[]>();
				fieldMap.put(fieldValue, innerList);
			}
			
			innerList.add(cols);
		}
		
		System.out.println("total unique records found: " + result.size());
		if(printUniqueValues) {
			for(String data : uniqueData)
				System.out.println(data);
		}
		
		System.out.println("total unique records found: " + result.size());
		if(createResultFile) {
			CSVUtils.createFile(folder + inputFilename.replace(".csv", "") + "_Unique.csv", result);
		}
		
		if(printGroupByCount) {
			List<String[]> groupResult = new ArrayList<String[]>();
			groupResult.add(new String[]{"Group By","Count"});		
			System.out.println("Printing Group Values...");
			for(String value : groupBy.keySet()) {
				groupResult.add(new String[]{value, String.valueOf(groupBy.get(value))});
			}
			
			CSVUtils.createFile(folder + "Groupby.csv", groupResult);
		}
		
		if(printDuplicateValues) {
			// output of the final result to a file
			List<String[]> dupResult = new ArrayList<String[]>();
			if(headerCols != null)
				dupResult.add(headerCols);
			
			for(String value : fieldMap.keySet()) {
				List<String[]> records = fieldMap.get(value);
				// A value seen once has a one-row list. Only lists with more rows are written, and
				// all of their rows, including the first, go to the duplicates file.
				if(records.size() > 1) {
					// if the unique value is there in multiple rows, consider them as non-unique
					dupResult.addAll(records);
				}
			}
			
			CSVUtils.createFile(folder + inputFilename.replace(".csv", "") + "_Duplicates.csv", dupResult);
		}
	}
}
