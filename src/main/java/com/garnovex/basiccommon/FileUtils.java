/*
 * Static helpers for copying, deleting, renaming and listing files on local storage, and for
 * copying files out of an app's assets. The copy methods never overwrite: copyFile and
 * writeStreamToFile return false when the target already exists, and they delete a partly written
 * target if an exception occurs during the copy. copyAssetDirectory and copyFileByPath work
 * through these two methods, and clearDirectoryContents relies on the recursive delete. The
 * listing methods match a suffix without regard to case, and they return an empty array when the
 * path cannot be listed or the suffix is empty.
 */
package com.garnovex.basiccommon;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
	/**
	 * Copies each entry directly under fromAssetPath into targetPath under the same name. An entry
	 * whose target already exists is skipped, because writeStreamToFile returns false for it. The
	 * first IOException ends the loop, so the entries after it are not copied.
	 */
	public static void copyAssetDirectory(AssetManager assetManager, String fromAssetPath, String targetPath)
	{
		try {
			String[] files = assetManager.list(fromAssetPath);
			for (int i = 0; i < files.length; i++) {
				InputStream is = assetManager.open(fromAssetPath + "/" + files[i]);
				FileUtils.writeStreamToFile(is, targetPath +"/" + files[i]);
				is.close();
			}
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the directory and any missing parents; an existing directory is left as it is.
	 */
	public static boolean createDirectory(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Deletes a file. A directory has its contents deleted depth first before the directory
	 * itself, because File.delete removes only empty directories. A path that is neither a file
	 * nor a directory is left alone.
	 */
	public static void deleteRecursively(File file) {

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i += 1) {
					deleteRecursively(files[i]);
				}
			}

			file.delete();
		}
	}	
	
	/**
	 * Empties the directory but keeps the directory itself. A missing path or a plain file is
	 * ignored.
	 */
	public static void clearDirectoryContents(String targetFilePath ) 
	{
		File file = new File(targetFilePath);
		if( file.isDirectory() ) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i += 1) {
					deleteRecursively(files[i]);
				}
			}
		}
	}	
	
	public static boolean copyFile(File sourceFile, File targetFile)
	{
		// Refuses to overwrite: an existing target, or a source that is missing or not a regular
		// file, returns false with nothing written.
		if( !sourceFile.exists() || !sourceFile.isFile() || targetFile.exists())
		{
			return false;
		}
		
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(sourceFile);
			out = new FileOutputStream(targetFile);
			
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
			
			return true;
		}
		catch(Exception e)
		{
			closeQuietly(in);
			closeQuietly(out);
			// Removes the partial target so that a failed copy leaves no file behind; otherwise
			// the exists check above would reject a retry.
			targetFile.delete();
		}
		
		return false;
	}
	
	public static boolean writeStreamToFile(InputStream inputStream, String filePath)
	{
		File targetFile = new File(filePath);
		if( inputStream == null || targetFile.exists()) {
			return false;
		}

		OutputStream out = null;
		try{
			out = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			return true;
		}catch(Exception e)
		{
			closeQuietly(out);
			targetFile.delete();
		}
		return false;
	}

	/**
	 * Closes the stream and ignores any IOException, so the cleanup in the catch blocks cannot
	 * throw.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	public static boolean copyFileByPath(String sourcePath, String targetPath)
	{
		return copyFile(new File(sourcePath), new File(targetPath));
	}
	
	public static boolean renameFile(String oldName, String newName)
	{
		File oldFile = new  File(oldName);
		File newFile = new  File(newName);
		
		return oldFile.renameTo(newFile);
	}
	
	public static File[] listFilesWithSuffix(String currentPath, String suffix) {
		List<File> files = new ArrayList<File>();
		File fileList[] = new File(currentPath).listFiles();
		if (fileList != null && suffix.length() != 0) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile() == false)
					continue;
				String fileName = fileList[i].getName();
				// Compares the end of the name. For suffix ".txt" and name "a.TXT" the offset is
				// 1, and ".TXT" matches ignoring case. A name shorter than the suffix is clamped
				// to offset 0 and compared whole, so it cannot match.
				int offset = fileName.length() - suffix.length();
				if (offset <= 0)
					offset = 0;

				if (fileName.substring(offset).compareToIgnoreCase(suffix) == 0) {
					files.add(fileList[i]);
				}
			}
		}

		File[] results = new File[files.size()];
		for (int i = 0; i < files.size(); i += 1) {
			results[i] = files.get(i);
		}

		return results;
	}

	public static String[] listFileNamesWithSuffix(String currentPath, String suffix) {
		List<String> filesStr = new ArrayList<String>();
		File fileList[] = new File(currentPath).listFiles();
		if (fileList != null && suffix.length() != 0) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile()) {
					String fileName = fileList[i].getName();
					String nameEnd = "";
					// A name shorter than the suffix keeps nameEnd empty, and an empty string
					// never equals the non-empty suffix.
					if (fileName.length() - suffix.length() >= 0) {
						nameEnd = fileName.substring(fileName.length() - suffix.length());
					}

					if (nameEnd.compareToIgnoreCase(suffix) == 0) {
						filesStr.add(fileName);
					}
				} else {
					// Directories are searched one level deep, names are returned relative to currentPath
					File[] subFiles = listFilesWithSuffix(currentPath + "/" + fileList[i].getName(), suffix);
					for (int index = 0; index < subFiles.length; index += 1) {
						filesStr.add(fileList[i].getName() + "/" + subFiles[index].getName());
					}
				}
			}
		}

		String resultsStr[] = new String[filesStr.size()];
		for (int i = 0; i < filesStr.size(); i += 1) {
			resultsStr[i] = filesStr.get(i);
		}
		return resultsStr;
	}
	
	
}
