package com.galvetix.util;

import java.io.File;

/**
 * A held lock: the lock file that PropertiesFileSafeAccess created and removes on unlock.
 */
public class SimpleFileLock {

	final File lockFile;

	/**
	 * Package-private, so locks are made only inside this package.
	 */
	SimpleFileLock(File lockFile) {
		this.lockFile = lockFile;
	}
}
