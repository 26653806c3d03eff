package com.galvetix.util.jdbc;

import com.galvetix.jdbc.ConnectionManager;
import com.galvetix.jdbc.DbUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Base of a database used in auto-commit mode: one pool from "prefix.*" entries and helpers that
 * run one statement each on a pooled connection.
 */
public class AutoCommitDb {
	protected ConnectionManager cm;

	/** Opens the pool from the "prefix.driver/url/user/password" entries of p. */
	public void open(String prefix, Properties p) {
		cm = new ConnectionManager(prefix, p);
	}

	/** Runs one update or DDL statement; returns the update count. */
	public int execUpdate(String sql) throws SQLException {
		Connection c = cm.getConnection();
		Statement st = null;
		try {
			st = c.createStatement();
			return st.executeUpdate(sql);
		} finally {
			close(st, null);
			close(c);
		}
	}

	/** The first column of the first row, or null when there is no row. */
	public Object selectOneValue(String sql) throws SQLException {
		Connection c = cm.getConnection();
		Statement st = null;
		ResultSet rs = null;
		try {
			st = c.createStatement();
			rs = st.executeQuery(sql);
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			close(st, rs);
			close(c);
		}
	}

	/** The text for inside an SQL '...' literal. */
	public static String toDbString(String s) {
		return DbUtil.toDbString(s);
	}

	public static void close(Statement st, ResultSet rs) {
		DbUtil.close(st, rs);
	}

	/** Gives c back to the pool. */
	public static void close(Connection c) {
		DbUtil.close(c);
	}

	/** Closes the pool. */
	public void close() {
		if (cm != null) cm.closeAllConnection();
	}
}
