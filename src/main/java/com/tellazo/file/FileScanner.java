/*
 * Static helpers that list directory contents on disk. Each method returns an empty list rather
 * than null when listFiles gives null, which covers a missing or unreadable folder.
 * listMessageFiles returns File objects from the ZViewMessage folder under external storage.
 * listImagePaths and list264Paths return path strings filtered by extension through isImageFile
 * and is264File.
 */
package com.tellazo.file;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner {
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List listMessageFiles() {
		List flist = new ArrayList();

		String msgFolderPath = Environment.getExternalStorageDirectory().getPath() + "/ZViewMessage" + "/";

		File[] files = new File(msgFolderPath).listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				flist.add(files[i]);

			}

			return flist;

		} else {
			return flist;
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List listImagePaths(String path) {
		List flist = new ArrayList();
		// A trailing slash is appended here, while list264Paths uses its folder path as given.
		path = path + "/";

		File[] files = new File(path).listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File picfile = files[i];
				if (isImageFile(files[i].getName())) {
					Log.i("FileScan", "****************picpath = " + picfile.getPath());
					flist.add(picfile.getPath());
				}

			}

			return flist;

		} else {
			return flist;
		}
	}

	/**
	 * Takes the text after the last dot and compares it in lower case, so "snap.JPG" passes. A
	 * name with no dot is compared whole, because lastIndexOf gives -1 and the substring starts at
	 * 0.
	 */
	public static boolean isImageFile(String filename) {
		String end = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
		return end.equals("png") || end.equals("jpg");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List list264Paths(String folderpath) {
		List flist = new ArrayList();

		File[] files = new File(folderpath).listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File video_file = files[i];
				if (is264File(files[i].getName())) {

					flist.add(video_file.getPath());
				}

			}

			return flist;

		} else {
			return flist;
		}
	}

	/**
	 * Same extension rule as isImageFile, e.g. "clip.264" matches and "clip.mp4" does not.
	 */
	public static boolean is264File(String filename) {

		String end = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
		return end.equals("264");
	}
}
