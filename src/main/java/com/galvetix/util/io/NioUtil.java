package com.galvetix.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * File-channel helpers.
 */
public class NioUtil {

	/** Forces the content of f to the disk; null or a missing file is left alone. */
	public static void sync(File f) throws IOException {
		if (f == null || !f.isFile()) return;
		FileChannel ch = FileChannel.open(f.toPath(), StandardOpenOption.WRITE);
		try {
			ch.force(true);
		} finally {
			ch.close();
		}
	}
}
