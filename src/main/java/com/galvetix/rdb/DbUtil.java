package com.galvetix.rdb;

import java.sql.Connection;

/**
 * Connection helpers for transactional callers.
 */
public class DbUtil {

	/** Rolls back (when not in auto-commit) and closes c; null and errors are ignored. */
	public static void rollbackAndClose(Connection c) {
		if (c == null) return;
		try {
			// Rolled back first so the fate of uncommitted work does not depend on what close does
			// with it.
			if (!c.getAutoCommit()) c.rollback();
		} catch (Exception e) {
		}
		try {
			c.close();
		} catch (Exception e) {
		}
	}
}
