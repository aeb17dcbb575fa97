/*
 * Sorts directories before plain files, and otherwise by name using case-sensitive
 * String.compareTo; for example, folder "b" comes before file "a", and "B" comes before "a".
 */
package com.garnovex.basic.project;

import java.io.File;
import java.util.Comparator;

class SurveyFileExportFileComparator implements Comparator<File>
{
	final SurveyFileExportActivity activity;

	SurveyFileExportFileComparator(SurveyFileExportActivity activity) {
		this.activity = activity;
	}

	public int compareFiles(File file1, File file2) {
		if (file1.isDirectory() && file2.isFile()) {
			return -1;
		} else {
			if (file1.isFile() && file2.isDirectory()) {
				return 1; 
			} else { 
				return file1.getName().compareTo(file2.getName());
			}
		}
	}

	@Override
	public int compare(File file1, File file2)
	{
		return compareFiles(file1, file2);
	}
}
