package com.galvetix.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Quiet closing and SQL literal escaping.
 */
public class DbUtil {

	/** Closes rs and then st; either may be null; errors are ignored. */
	public static void close(Statement st, ResultSet rs) {
		try {
			// The result set is closed before its statement; each close has its own try, so one
			// failure does not skip the other.
			if (rs != null) rs.close();
		} catch (Exception e) {
		}
		try {
			if (st != null) st.close();
		} catch (Exception e) {
		}
	}

	/** Closes c (or returns it to its pool); null and errors are ignored. */
	public static void close(Connection c) {
		try {
			if (c != null) c.close();
		} catch (Exception e) {
		}
	}

	/** The text for inside an SQL '...' literal: each ' doubled; null gives "". */
	public static String toDbString(String s) {
		// For example O'Hara becomes O''Hara.
		return s == null ? "" : s.replace("'", "''");
	}
}
