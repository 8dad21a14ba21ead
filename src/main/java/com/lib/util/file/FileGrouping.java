/*
 * Counts how many rows of a CSV file share each value in column fieldIndex and writes one
 * value,count row per distinct value to a groupby_ file beside the input. Rows without that column
 * are skipped. The output has no header row and follows HashMap key order, not input order.
 */
package com.lib.util.file;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileGrouping {
	
	static String folder = "C:\\_Projects\\Salesforce\\VendorB\\On-Demand Work\\ClientB bounces\\"; 
	static String filename = "all emails as of 2014-07-18.csv";
	
	static int fieldIndex = 6;
	static boolean headerRecordExistInFile = true;
	static String header = null;
		
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		
		List<String[]> rows = CSVUtils.readFile(folder + filename, headerRecordExistInFile);
		
		Map<String, Integer> group = new HashMap<String, Integer>();
		
		for(String[] cols : rows) {
			if(fieldIndex >= cols.length)
				continue;
			
			String col = cols[fieldIndex];
			Integer cnt = group.get(col);
			if(cnt == null) 
				cnt = 0;
			
			cnt++;
			group.put(col, cnt);
		}
		
		List<String[]> result = new ArrayList<String[]>();		
		for(String col : group.keySet()) {
			result.add(new String[] {col, String.valueOf(group.get(col))});
		}
		
		CSVUtils.createFile(folder + "groupby_" + filename, result);
	}

}
