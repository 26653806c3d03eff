package com.galvetix.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * A JDBC connection pool built from the entries "prefix.driver", ".url", ".user", ".password",
 * ".maxpooledconnection" (idle connections kept, default 2) and ".maxconnection" (open at most,
 * 0 or missing for no limit). Closing a connection handed out returns it to the pool.
 */
public class ConnectionManager {
	private final String url, user, password;
	private final int maxPooled, maxConn;
	private String driverError;
	/**
	 * idle holds real connections free for reuse and busy those handed out; both are guarded by
	 * this object's lock.
	 */
	private final ArrayList idle = new ArrayList();
	private final ArrayList busy = new ArrayList();

	public ConnectionManager(String prefix, Properties p) {
		String driver = p.getProperty(prefix + ".driver", "").trim();
		url = p.getProperty(prefix + ".url", "").trim();
		user = p.getProperty(prefix + ".user", "");
		password = p.getProperty(prefix + ".password", "");
		// A missing entry (null) or a number that does not parse falls back to the default, since
		// toInt catches every exception.
		maxPooled = toInt(p.getProperty(prefix + ".maxpooledconnection"), 2);
		maxConn = toInt(p.getProperty(prefix + ".maxconnection"), 0);
		if (driver.length() > 0) {
			try {
				Class.forName(driver);
			} catch (Throwable t) {
				// A missing driver is remembered, not thrown, so every getConnection then fails
				// with this message.
				driverError = "JDBC driver not found: " + driver;
			}
		}
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** A pooled connection (auto-commit on); waits while maxconnection are in use. */
	public synchronized Connection getConnection() throws SQLException {
		if (driverError != null) throw new SQLException(driverError);
		// wait() gives up the lock; release and closeAllConnection call notifyAll, and the loop
		// tests the limit again.
		while (maxConn > 0 && busy.size() >= maxConn) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new SQLException("interrupted while waiting for a connection");
			}
		}
		Connection real = null;
		// The connection returned last is reused first; ones already closed are dropped.
		while (real == null && !idle.isEmpty()) {
			real = (Connection) idle.remove(idle.size() - 1);
			if (real.isClosed()) real = null;
		}
		if (real == null) real = DriverManager.getConnection(url, user, password);
		busy.add(real);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, new Handle(real));
	}

	private synchronized void release(Connection real) {
		// A connection no longer in busy (released before, or dropped by closeAllConnection) is
		// ignored.
		if (!busy.remove(real)) return;
		boolean keep = false;
		try {
			if (!real.isClosed() && idle.size() < maxPooled) {
				// An open transaction is rolled back so the next user does not inherit it, and
				// auto-commit is restored as getConnection promises.
				if (!real.getAutoCommit()) {
					real.rollback();
					real.setAutoCommit(true);
				}
				keep = true;
			}
		} catch (SQLException e) {
		}
		// On any SQLException keep stays false and the connection is closed instead of pooled.
		if (keep) idle.add(real);
		else DbUtil.close(real);
		notifyAll();
	}

	/** Closes every connection of the pool, idle and in use. */
	public synchronized void closeAllConnection() {
		for (int i = 0; i < idle.size(); i++) DbUtil.close((Connection) idle.get(i));
		for (int i = 0; i < busy.size(); i++) DbUtil.close((Connection) busy.get(i));
		idle.clear();
		busy.clear();
		notifyAll();
	}

	/** The handle given to callers: close() gives the connection back, the rest goes through. */
	private class Handle implements InvocationHandler {
		private Connection real;

		Handle(Connection real) {
			this.real = real;
		}

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			String n = m.getName();
			if (n.equals("close")) {
				// Clearing real makes a repeated close do nothing and any later call throw
				// "connection closed".
				if (real != null) release(real);
				real = null;
				return null;
			}
			if (n.equals("isClosed")) return Boolean.valueOf(real == null || real.isClosed());
			// equals and hashCode use the proxy's identity and never reach the real connection,
			// which may later serve another handle.
			if (n.equals("equals")) return Boolean.valueOf(proxy == args[0]);
			if (n.equals("hashCode")) return Integer.valueOf(System.identityHashCode(proxy));
			if (real == null) throw new SQLException("connection closed");
			try {
				return m.invoke(real, args);
			} catch (InvocationTargetException e) {
				// Unwraps so callers get the driver's own SQLException, not the reflection
				// wrapper.
				throw e.getCause();
			}
		}
	}
}
