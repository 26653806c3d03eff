package com.galvetix.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Stream and whole-file text helpers.
 */
public class IOUtil {

	/** Closes c, ignoring null and errors. */
	public static void close(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignore) {
		}
	}

	/** Flushes and closes c, ignoring null and errors. */
	public static <T extends Closeable & Flushable> void flushAndClose(T c) {
		if (c == null) return;
		// A failed flush is ignored so that close still runs.
		try {
			c.flush();
		} catch (IOException ignore) {
		}
		close(c);
	}

	/** The whole file as text, or null when it does not exist. */
	public static String readStringFromFile(File file, String charset) throws IOException {
		// Also null for a directory or any other non-regular file.
		if (!file.isFile()) return null;
		return new String(Files.readAllBytes(file.toPath()), charset);
	}

	/** Writes text to the file, replacing it. */
	public static void writeStringToFile(File file, String text, String charset) throws IOException {
		// Creates the file or truncates it in place; unlike PropertiesFileSafeAccess, no rename is
		// used.
		Files.write(file.toPath(), text.getBytes(charset));
	}

	/** Reads the stream to its end as text (the stream is left open). */
	public static String readFromInputStreamUntilEOF(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		// The bytes are decoded once at the end, so a multi-byte character split across two reads
		// stays whole.
		return out.toString(charset);
	}
}
