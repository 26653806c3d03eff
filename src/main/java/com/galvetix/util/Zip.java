package com.galvetix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives through java.util.zip: pack a folder, add one file, unpack all.
 */
public class Zip {

	/** Adds file as an entry named by its path relative to baseDir, with '/' separators. */
	public static void addTargetFile(ZipOutputStream zout, File file, String baseDir) throws IOException {
		String name = new File(baseDir).getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString();
		ZipEntry e = new ZipEntry(name.replace(File.separatorChar, '/'));
		e.setTime(file.lastModified());
		zout.putNextEntry(e);
		Files.copy(file.toPath(), zout);
		zout.closeEntry();
	}

	/** Packs every file under srcDir into a new archive at zipPath, named relative to srcDir. */
	public static void execute(String srcDir, String zipPath) throws IOException {
		ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zipPath));
		try {
			addTree(zout, new File(srcDir), srcDir);
		} finally {
			zout.close();
		}
	}

	private static void addTree(ZipOutputStream zout, File dir, String baseDir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) addTree(zout, files[i], baseDir);
			else addTargetFile(zout, files[i], baseDir);
		}
	}

	/** Unpacks every entry of zip under destDir; an entry that would land outside destDir fails it. */
	public static void extractAll(File zip, File destDir) throws IOException {
		ZipFile zf = new ZipFile(zip);
		try {
			String root = destDir.getCanonicalPath() + File.separator;
			for (Enumeration en = zf.entries(); en.hasMoreElements();) {
				ZipEntry e = (ZipEntry) en.nextElement();
				File out = new File(destDir, e.getName());
				if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad entry: " + e.getName());
				if (e.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(e);
				try {
					Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} finally {
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
