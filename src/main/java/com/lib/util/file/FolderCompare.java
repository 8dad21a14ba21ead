/*
 * Copies into result_folder every entry directly inside folder1 that has no same-named entry in
 * folder2. main maps each folder's entries by name, then walks folder1's names and copies the
 * missing ones through FileUtils; files present in both folders are never compared by content.
 */
package com.lib.util.file;

import com.lib.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class FolderCompare {

	static String folder1 = "C:\\_Projects\\Salesforce\\ClientCo\\Ant\\ALMPlus\\Copy of retrieve\\retrieveUnpackaged\\objects\\";
	static String folder2 = "C:\\_Projects\\Salesforce\\ClientCo\\Ant\\ITTest\\retrieve\\retrieveUnpackaged\\objects\\";
	static String result_folder = "C:\\_Projects\\Salesforce\\ClientCo\\Test\\New Folder\\";
	
	static Logger log = Logger.getRootLogger();
	
	public static void main(String args[]) {
		
		File f1 = new File(folder1);
		Map<String, File> file1Map = new HashMap<String, File>();
		// listFiles gives null when the path is not a readable directory, so a wrong folder path
		// ends the run with a NullPointerException.
		for(File f : f1.listFiles()) {
			file1Map.put(f.getName(), f);
		}
		log.info("file1Map: "+file1Map.size());

		File f2 = new File(folder2);
		Map<String, File> file2Map = new HashMap<String, File>();
		for(File f : f2.listFiles()) {
			file2Map.put(f.getName(), f);
		}
		log.info("file2Map: "+file2Map.size());
		
		
		for(String filename : file1Map.keySet()) {
			File file1 = file1Map.get(filename);
			// Names match exactly, so names differing only in case count as different.
			if(!file2Map.containsKey(filename)) {
				String data = FileUtils.readFile(file1, true);
				FileUtils.createFile(new File(result_folder+filename), data);
			}
		}
	}
}
