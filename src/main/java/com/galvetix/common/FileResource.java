package com.galvetix.common;

import java.io.File;

/**
 * A resource loaded from the file fname; updateInfo() notes the file's time stamp when it is read
 * or written.
 */
public class FileResource {
	protected String fname;
	protected long lastModified;

	public void updateInfo() {
		File f = new File(fname);
		// 0 when the file is missing or cannot be read.
		lastModified = f.lastModified();
	}
}
