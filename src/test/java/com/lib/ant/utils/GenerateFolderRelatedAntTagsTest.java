/*
 * Drives GenerateFolderRelatedAntTags through its static fields: it writes a folder CSV that maps
 * folder ids to developer names and a report CSV that points at folder ids, then captures what
 * main prints.
 */
package com.lib.ant.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.SystemOut;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class GenerateFolderRelatedAntTagsTest {

	@Test
	public void printsMembersAndOneErrorPerUnknownFolder(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("folder.csv"), Arrays.asList("Id,DeveloperName,FolderId", "1,SalesFolder,F1", "2,OpsFolder,F2"));
		Files.write(dir.resolve("report.csv"), Arrays.asList("DeveloperName,FolderId", "Sales_Report,F1", "Lost,F9", "Ops_Report,F2", "Lost2,F9"));
		// The separator is added because the folder is set as a path prefix for the file names.
		GenerateFolderRelatedAntTags.folder = dir.toString() + File.separator;
		GenerateFolderRelatedAntTags.targetFilename = "report.csv";
		GenerateFolderRelatedAntTags.targetFileType = GenerateFolderRelatedAntTags.TYPE.Report;

		String out = SystemOut.capture(() -> GenerateFolderRelatedAntTags.main(null));
		String nl = System.lineSeparator();
		// F9 appears twice but one error is expected, and lines come in report order, so the error
		// sits between the two known members inside one types block named Report.
		assertEquals("\t<types>" + nl + "\t\t\t<members>SalesFolder/Sales_Report</members>" + nl
				+ "ERROR: foldername not found for folder id: F9" + nl + "\t\t\t<members>OpsFolder/Ops_Report</members>" + nl
				+ "\t\t<name>Report</name>" + nl + "\t</types>" + nl, out);
	}
}
