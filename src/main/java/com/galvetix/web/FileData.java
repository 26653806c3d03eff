package com.galvetix.web;

import java.io.File;

/**
 * One uploaded file of a multipart request, stored as a temporary file under the folder
 * that ParamUtil.setTempFileDir names.
 */
public class FileData {
	private final File file;
	private final String fileName;

	public FileData(File file, String fileName) {
		this.file = file;
		this.fileName = fileName;
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		return fileName;
	}

	public String toString() {
		return fileName;
	}
}
