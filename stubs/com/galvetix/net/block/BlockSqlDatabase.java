package com.galvetix.net.block;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.Logging;
import com.galvetix.secure.Crypt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Stand-in for the SIP server's library (not the maker's code): the built-in block database used when
 * net.block.database.plugin names none. It keeps blocked addresses in t_blocked_ip and reads blocked users
 * from t_blocked_user, on net.block.database.url (driver, user, crypt.password) or else the embedded HSQLDB
 * server at 127.0.0.1[:embedded.port]/block; the tool creates the tables and writes the users itself.
 */
public class BlockSqlDatabase implements BlockDatabaseInterface {
	String url, user, password;
	Logging log;

	public void init(Envrnmt env, Logging log) throws Throwable {
		this.log = log;
		url = env.getStrTrim("net.block.database.url");
		if (url == null || url.length() == 0) {
			String port = env.getStr("embedded.port", "").trim();
			url = "jdbc:hsqldb:hsql://127.0.0.1" + (port.length() > 0 ? ":" + port : "") + "/block";
			user = "sa";
			password = "";
			Class.forName("org.hsqldb.jdbcDriver");
		} else {
			user = env.getStr("net.block.database.user", "");
			password = Crypt.decrypt(env.getStr("net.block.database.crypt.password", ""));
			Class.forName(env.getStrTrim("net.block.database.driver"));
		}
	}

	public void start() {
	}

	public void toDie() {
	}

	/** Runs sql with the parameters; the count of rows changed, or for a query the first column of its first row. */
	long sql(String sql, Object... params) {
		try (Connection con = DriverManager.getConnection(url, user, password);
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
			if (!ps.execute()) return ps.getUpdateCount();
			try (ResultSet rs = ps.getResultSet()) {
				return rs.next() ? rs.getLong(1) : 0;
			}
		} catch (Exception e) {
			log.println(e);
			return -1;
		}
	}

	public void addIPaddr(String ip, String reason) {
		if (!isBlockedIPaddr(ip)) {
			sql("INSERT INTO t_blocked_ip (blocked_ip_addr, blocked_reason, record_timestamp) VALUES (?, ?, ?)", ip, reason,
					System.currentTimeMillis());
		}
	}

	/** Users are written by the tool; the lookups read the table, so there is no cache to fill. */
	public void addUser(String user) {
	}

	public void removeIPaddr(String ip) {
		sql("DELETE FROM t_blocked_ip WHERE blocked_ip_addr = ?", ip);
	}

	public void removeUser(String user) {
	}

	public boolean isBlockedIPaddr(String ip) {
		return sql("SELECT COUNT(*) FROM t_blocked_ip WHERE blocked_ip_addr = ?", ip) > 0;
	}

	public boolean isBlockedUser(String user) {
		return sql("SELECT COUNT(*) FROM t_blocked_user WHERE blocked_username = ?", user) > 0;
	}

	public int getCount() {
		return (int) sql("SELECT COUNT(*) FROM t_blocked_ip");
	}

	public int getCountDayAgo(int day) {
		return (int) sql("SELECT COUNT(*) FROM t_blocked_ip WHERE record_timestamp >= ?",
				System.currentTimeMillis() - day * 86400000L);
	}
}
