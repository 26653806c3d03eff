package com.galvetix.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Pattern;

/**
 * File-system helpers: file names made from arbitrary text, recursive copy, move and delete.
 */
public class FileUtil {

	/** Matches file names against a glob pattern ('*' any run, '?' one char). */
	public static class WildcardFileFilter implements FilenameFilter, FileFilter {
		private final Pattern pattern;

		public WildcardFileFilter(String glob) {
			StringBuilder re = new StringBuilder();
			for (int i = 0; i < glob.length(); i++) {
				char c = glob.charAt(i);
				// Every other character is quoted, so '.', '[' and the like match only themselves.
				if (c == '*') re.append(".*");
				else if (c == '?') re.append('.');
				else re.append(Pattern.quote(String.valueOf(c)));
			}
			// matches() needs the whole name, so "*.txt" does not accept "a.txt.bak".
			pattern = Pattern.compile(re.toString());
		}

		public boolean accept(File dir, String name) {
			return pattern.matcher(name).matches();
		}

		public boolean accept(File file) {
			// A file with no parent passes null as dir, which accept(File, String) does not use.
			return accept(file.getParentFile(), file.getName());
		}
	}

	/**
	 * Makes text safe as a file name, reversibly: URL encoding in the charset, plus '*' and a
	 * leading '.' encoded.
	 */
	public static String encodeFileName(String name, String charset) {
		try {
			// URLEncoder leaves '*' and '.' as they are; '*' is encoded here because some file
			// systems reject it. Spaces become '+', and decoding turns '+' back into spaces.
			String s = URLEncoder.encode(name, charset).replace("*", "%2A");
			// A leading '.' would give a hidden file or the names "." and ".."; "..x" becomes
			// "%2E.x".
			return s.startsWith(".") ? "%2E" + s.substring(1) : s;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(charset, e);
		}
	}

	/** The inverse of encodeFileName. */
	public static String decodeFileName(String fname, String charset) {
		try {
			return URLDecoder.decode(fname, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(charset, e);
		}
	}

	/** Creates dir when missing and removes everything inside it. */
	public static void makeEmptyDir(File dir) {
		// A missing dir lists as null and is simply made.
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) deleteDirOrFile(files[i]);
		}
		dir.mkdirs();
	}

	/** Deletes a file, or a directory with everything inside it. */
	public static void deleteDirOrFile(File f) {
		// A symbolic link to a directory is removed as a link; the target's contents are left
		// alone.
		if (f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) deleteDirOrFile(files[i]);
			}
		}
		// Failures are ignored; a directory that still holds something it could not delete stays.
		f.delete();
	}

	public static void deleteDirOrFile(String path) {
		deleteDirOrFile(new File(path));
	}

	/** Deletes the plain files in dir whose names the filter accepts. */
	public static void deleteAllFiles(File dir, FilenameFilter filter) {
		File[] files = dir.listFiles(filter);
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			// Subdirectories that match the filter are left.
			if (files[i].isFile()) files[i].delete();
		}
	}

	/** Deletes the plain files in dir last modified before time (epoch ms). */
	public static void deleteOlderFiles(File dir, long time) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() && files[i].lastModified() < time) files[i].delete();
		}
	}

	/** Copies one file, replacing to. */
	public static void copy(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Copies a file, or a directory tree into dst (merged with what is there); a missing src copies nothing. */
	public static void copyFolderOrFile(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			// dst is made even for an empty or unreadable source directory.
			dst.mkdirs();
			File[] files = src.listFiles();
			if (files == null) return;
			for (int i = 0; i < files.length; i++) {
				// Existing files in dst are replaced; files only in dst are kept.
				copyFolderOrFile(files[i], new File(dst, files[i].getName()));
			}
		} else if (src.exists()) {
			copy(src, dst);
		}
	}

	/** Copies src to dst when src is a file. */
	public static void copyIfFileExists(String src, String dst) throws IOException {
		File f = new File(src);
		if (f.isFile()) copy(f, new File(dst));
	}

	/**
	 * Moves a file (or a whole directory) to to, replacing a file there; copies when a rename is not
	 * possible. Throws UncheckedIOException when it fails.
	 */
	public static void move(File from, File to) {
		try {
			try {
				// A rename across file stores fails for a non-empty directory, which then falls
				// back to copy and delete.
				Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				copyFolderOrFile(from, to);
				// from is deleted only after the copy finished; if the copy throws, from is left.
				deleteDirOrFile(from);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("cannot move " + from + " to " + to, e);
		}
	}

	/** Moves everything inside src into the directory dst (made if missing), then removes src. */
	public static void moveDir(File src, File dst) {
		moveOverwriteFolderOrFile(src, dst);
	}

	/**
	 * Moves the contents of src into dstRoot, merging sub-directories and replacing files there,
	 * then removes src. A plain file src replaces dstRoot. Throws UncheckedIOException on failure.
	 */
	public static void moveOverwriteFolderOrFile(File src, File dstRoot) {
		// A missing src moves nothing.
		if (!src.exists()) return;
		if (!src.isDirectory()) {
			move(src, dstRoot);
			return;
		}
		dstRoot.mkdirs();
		File[] files = src.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File d = new File(dstRoot, files[i].getName());
				// When both are directories they are merged, so files only in d survive.
				if (files[i].isDirectory() && d.isDirectory()) {
					moveOverwriteFolderOrFile(files[i], d);
				} else {
					// A file cannot replace a directory, so that directory is deleted first.
					if (d.isDirectory()) deleteDirOrFile(d);
					moveOverwriteFolderOrFile(files[i], d);
				}
			}
		}
		// delete removes only an empty directory, so src stays if anything is left in it.
		src.delete();
	}
}
