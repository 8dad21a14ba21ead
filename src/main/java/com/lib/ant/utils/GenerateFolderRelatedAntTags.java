/*
 * Prints an XML <types> block with one <members> entry, written as folderName/recordName, for each
 * row of a target CSV. folder.csv is read first into a map from folder id to folder developer
 * name. Then each row of the target file has its folder id looked up in that map. Rows whose id is
 * not in the map are skipped, and the id is reported once. The closing <name> element is chosen
 * from targetFileType.
 */
package com.lib.ant.utils;

import com.lib.util.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenerateFolderRelatedAntTags {

	enum TYPE {
		Dashboard, EmailTemplate, Report
	};

	/**
	 * Both file names are appended straight onto this path, so it must end with a separator.
	 */
	static String folder = "C:\\_Projects\\Salesforce\\ExampleCorp\\ExampleClient\\Data\\Sand\\";

	static String folderFilename = "folder.csv";
	/**
	 * Column positions are zero-based, so each folder.csv row maps its column 2 (the id) to its
	 * column 1 (the name).
	 */
	static int folderIdIndex = 2;
	static int folderDeveloperNameIndex = 1;

	static TYPE targetFileType = TYPE.Dashboard;
	static String targetFilename = "dashboard.csv";
	static int targetFileFolderIdIndex = 1;
	static int targetFileDeveloperNameIndex = 0;

	public static void main(String[] args) {
		Map<String, String> folderMap = new HashMap<String, String>();

		// read folder.csv
		List<String[]> rows = CSVUtils.readFile(folder + folderFilename, true);
		for (String[] cols : rows) {
			// If a folder id appears twice, the name from its later row wins.
			folderMap.put(cols[folderIdIndex], cols[folderDeveloperNameIndex]);
		}

		List<String> missingFolders = new ArrayList<String>();

		rows = CSVUtils.readFile(folder + targetFilename, true);
		System.out.println("	<types>");
		for (String[] cols : rows) {
			String folderId = cols[targetFileFolderIdIndex];
			String folderDeveloperName = folderMap.get(folderId);
			if (folderDeveloperName == null) {
				// missingFolders keeps the error to one line per unknown id, so three dashboards
				// in the same unmapped folder print a single ERROR line.
				if (!missingFolders.contains(folderId)) {
					System.out.println("ERROR: foldername not found for folder id: " + folderId);
					missingFolders.add(folderId);
				}
				continue;
			}
			cols[targetFileFolderIdIndex] = folderDeveloperName;
			String targetDeveloperName = cols[targetFileDeveloperNameIndex];
			// Error lines go to the same standard output as the XML, between the <members> lines.
			System.out.println("			<members>" + folderDeveloperName + "/" + targetDeveloperName + "</members>");
		}

		if (targetFileType == TYPE.EmailTemplate) {
			System.out.println("		<name>EmailTemplate</name>");
		} else if (targetFileType == TYPE.Report) {
			System.out.println("		<name>Report</name>");
		} else if (targetFileType == TYPE.Dashboard) {
			System.out.println("		<name>Dashboard</name>");
		}
		System.out.println("	</types>");
	}

}
