package com.galvetix.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;

/**
 * Locked access to settings files shared by threads and processes. The lock of a file "x" is the
 * file "x.lock", created atomically: a caller waits for it up to waitMs, polling every intervalMs;
 * a lock file older than removeLockMs is taken as left over and removed. Files are replaced by
 * writing a temporary file beside them and renaming it, so readers never see half a file.
 */
public class PropertiesFileSafeAccess {

	private final long waitMs;
	private final long removeLockMs;
	private final int intervalMs;

	/**
	 * All three are in milliseconds. A lock older than removeLockMs is deleted, so this value must
	 * exceed the longest time a holder keeps a lock.
	 */
	public PropertiesFileSafeAccess(long waitMs, long removeLockMs, int intervalMs) {
		this.waitMs = waitMs;
		this.removeLockMs = removeLockMs;
		this.intervalMs = intervalMs;
	}

	// ---- locks

	/** Takes the lock of the file at path; throws IOException when it cannot be had in time. */
	public SimpleFileLock waitLockEx(String path) throws IOException {
		return waitFileLockEx(new File(path + ".lock"));
	}

	/** Takes the lock held by the given lock file. */
	public SimpleFileLock waitFileLockEx(File lockFile) throws IOException {
		// createNewFile throws when the folder is missing, so the folder is made first.
		File dir = lockFile.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		long deadline = System.currentTimeMillis() + waitMs;
		while (true) {
			// createNewFile is atomic: of several threads or processes trying at once, only one
			// gets true.
			if (lockFile.createNewFile()) return new SimpleFileLock(lockFile);
			long now = System.currentTimeMillis();
			// lastModified gives 0 when the lock file vanished meanwhile; that case is not treated
			// as stale.
			long lm = lockFile.lastModified();
			if (lm > 0 && now - lm > removeLockMs) {
				lockFile.delete();
				// After a stale lock is removed, the loop retries at once, without sleeping or
				// checking the deadline.
				continue;
			}
			// The deadline is checked only after a failed attempt, so a waitMs of 0 still makes
			// one try.
			if (now >= deadline) throw new IOException("Timed out waiting for the lock " + lockFile);
			try {
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
				// Restores the interrupt flag before reporting the interrupt as an IOException.
				Thread.currentThread().interrupt();
				throw new InterruptedIOException("Interrupted waiting for the lock " + lockFile);
			}
		}
	}

	/** Releases a lock; null is ignored. */
	public void unlock(SimpleFileLock lock) {
		if (lock != null) lock.lockFile.delete();
	}

	// ---- properties

	/** Locked load; null when the file does not exist. */
	public Properties loadPropertiesNullIfNotExist(String path) throws IOException {
		return loadPropertiesNullIfNotExist(new File(path));
	}

	public Properties loadPropertiesNullIfNotExist(File file) throws IOException {
		// Checked before locking, so a missing file costs no lock wait.
		if (!file.isFile()) return null;
		SimpleFileLock lock = waitLockEx(file.getPath());
		try {
			return Util.loadPropertiesNullIfNotExist(file);
		} finally {
			unlock(lock);
		}
	}

	/** Load for a caller that already holds the lock (waitLockEx). */
	public Properties loadPropertiesNullIfNotExistInLock(String path) throws IOException {
		return Util.loadPropertiesNullIfNotExist(path);
	}

	/** Load without the lock. */
	public Properties dartyReadPropertiesNullIfNotExist(File file) throws IOException {
		return Util.loadPropertiesNullIfNotExist(file);
	}

	/** Locked save, replacing the file. */
	public void saveProperties(String path, Properties p, String header) throws IOException {
		saveProperties(path, p, header, false);
	}

	/** Locked save; sorted writes the entries in key order. */
	public void saveProperties(String path, Properties p, String header, boolean sorted) throws IOException {
		SimpleFileLock lock = waitLockEx(path);
		try {
			savePropertiesInLock(path, p, header, sorted);
		} finally {
			unlock(lock);
		}
	}

	/** Save for a caller that already holds the lock (waitLockEx). */
	public void savePropertiesInLock(String path, Properties p, String header, boolean sorted) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.store(out, header);
		byte[] data = out.toByteArray();
		if (sorted) {
			// store writes comment lines first, then one line per entry
			String[] lines = new String(data, StandardCharsets.ISO_8859_1).split("\r?\n");
			int first = 0;
			while (first < lines.length && lines[first].startsWith("#")) first++;
			// Only the entry lines are sorted; the leading comment lines (header and date) keep
			// their place.
			Arrays.sort(lines, first, lines.length);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < lines.length; i++) sb.append(lines[i]).append(System.lineSeparator());
			data = sb.toString().getBytes(StandardCharsets.ISO_8859_1);
		}
		replace(new File(path), data);
	}

	/** Locked read-modify-write: puts the entries of p into the file (made when missing). */
	public void mergeProperties(String path, Properties p, String header) throws IOException {
		mergeProperties(path, p, header, false);
	}

	public void mergeProperties(String path, Properties p, String header, boolean sorted) throws IOException {
		SimpleFileLock lock = waitLockEx(path);
		try {
			Properties all = Util.loadPropertiesNullIfNotExist(path);
			if (all == null) all = new Properties();
			// Entries of p override those already in the file; none are removed.
			all.putAll(p);
			savePropertiesInLock(path, all, header, sorted);
		} finally {
			unlock(lock);
		}
	}

	/** Locked update of one entry. */
	public void saveProperty(String path, String key, String value, String header) throws IOException {
		saveProperty(path, key, value, header, false);
	}

	public void saveProperty(String path, String key, String value, String header, boolean sorted) throws IOException {
		Properties p = new Properties();
		p.setProperty(key, value);
		mergeProperties(path, p, header, sorted);
	}

	// ---- text and files

	/** Locked read of a whole text file; FileNotFoundException when it is missing. */
	public String read(String path, String charset) throws IOException {
		File f = new File(path);
		// Checked before locking, so a missing file fails without waiting.
		if (!f.isFile()) throw new FileNotFoundException(path);
		SimpleFileLock lock = waitLockEx(path);
		try {
			return new String(Files.readAllBytes(f.toPath()), charset);
		} finally {
			unlock(lock);
		}
	}

	/** Locked write of a whole text file. */
	public void write(String path, String text, String charset) throws IOException {
		write(path, text, charset, false);
	}

	/** The same; makeDirs creates the missing parent folders first. */
	public void write(String path, String text, String charset, boolean makeDirs) throws IOException {
		File f = new File(path);
		if (makeDirs && f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
		SimpleFileLock lock = waitLockEx(path);
		try {
			replace(f, text.getBytes(charset));
		} finally {
			unlock(lock);
		}
	}

	/** mtime of the file, 0 when it does not exist. */
	public long lastModified(String path) {
		return new File(path).lastModified();
	}

	public long lastModified(File f) {
		return f.lastModified();
	}

	/** Locked replace of dst by src. */
	public boolean moveTo(File src, File dst) throws IOException {
		// The lock is on dst, the file being replaced; src is not locked.
		SimpleFileLock lock = waitLockEx(dst.getPath());
		try {
			rename(src, dst);
			return true;
		} finally {
			unlock(lock);
		}
	}

	/** Locked replace of dst by src, the old dst (if any) kept as backup; false when it failed. */
	public boolean moveTo(File src, File dst, File backup) {
		// Null until the lock is taken; unlock ignores null when waiting fails.
		SimpleFileLock lock = null;
		try {
			lock = waitLockEx(dst.getPath());
			// The old dst replaces any earlier backup.
			if (dst.exists()) rename(dst, backup);
			rename(src, dst);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			unlock(lock);
		}
	}

	/** Locked copy of the settings file from to the file to. */
	public void copyFrom(File from, File to) throws IOException {
		// The lock is on from, the settings file being read; to is not locked.
		SimpleFileLock lock = waitLockEx(from.getPath());
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			unlock(lock);
		}
	}

	/** Locked delete. */
	public void delete(String path) throws IOException {
		SimpleFileLock lock = waitLockEx(path);
		try {
			Files.deleteIfExists(new File(path).toPath());
		} finally {
			unlock(lock);
		}
	}

	private static void replace(File f, byte[] data) throws IOException {
		// The temporary file sits beside the target so the rename stays within one file system,
		// where it can be atomic. Its name is fixed, so every writer must hold the lock.
		File tmp = new File(f.getPath() + ".tmp");
		Files.write(tmp.toPath(), data);
		rename(tmp, f);
	}

	private static void rename(File src, File dst) throws IOException {
		try {
			Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (AtomicMoveNotSupportedException e) {
			Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
