package com.utils;

import android.os.Environment;

import java.io.File;

/**
 * Paths on external storage. SDPATH ends with a separator, so a relative path can be appended.
 */
public class FileUtils {
	private String SDPATH;

	public FileUtils() {
		SDPATH = Environment.getExternalStorageDirectory() + File.separator;
	}

	public String getSDPATH() {
		return SDPATH;
	}

	/** Creates the directory, with any missing parents, under SDPATH. */
	public File creatSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}
}
