/*
 * Manages the database that holds table t_pn_device and offers paged search and deletion over it.
 * open copies the caller's pn.database settings, or targets a local HSQLDB server when
 * pn.database.onoff is not "on". It then calls initTable, which creates the table and indexes, or
 * adds newer columns to an older table. select and delete build SQL text with values passed
 * through toDbString, using the connection handling inherited from AutoCommitDb.
 */
package com.galvetix.sipadmin.pn;

import com.galvetix.secure.Crypt;
import com.galvetix.util.PropertiesUtil;
import com.galvetix.util.jdbc.AutoCommitDb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

public class PnDb extends AutoCommitDb {

	public void open(Properties p) {
		Properties p2 = new Properties();
		String UP = "pn.database.";
		boolean embedded = false;
		PropertiesUtil.putPrefixEntries(p2, p, UP, false);
		if ("on".equals(p.getProperty(UP +"onoff"))) {
			// When an encrypted password is configured, it overrides the copied password; if
			// decryption fails, the error is logged and the copied value is kept.
			String edpw = p.getProperty("crypt.pn.database.password", "").trim();
			if (edpw.length() > 0)
				try {
					p2.setProperty(UP +"password", Crypt.decrypt(edpw));
				}
				catch (Exception e) {
					Dump.out.error("", e);
				}

			// For an external database, the embedded flag is true only when the driver class name
			// starts with org.hsqldb; initTable then uses the CACHED TABLE form.
			embedded = p2.getProperty(UP + "driver",  "").startsWith("org.hsqldb");
		}
		else { // embedded
			p2.setProperty(UP + "driver", "org.hsqldb.jdbcDriver");
			String port = p.getProperty("embedded.port",  "").trim();
			if (port.length() > 0) port = ":"+port;
			p2.setProperty(UP + "url", "jdbc:hsqldb:hsql://127.0.0.1"+port+"/pn");
			p2.setProperty(UP + "user", "sa");
			p2.setProperty(UP + "password", "");
			embedded = true;
		}

		// The connection must be open before initTable, because initTable runs queries against it.
		open("pn.database", p2);
		initTable(embedded);
	}

	/**
	 * If count(*) fails, the table is taken as missing and created. If count(*) works but
	 * app_plugin cannot be selected, the four newer columns are added. When one ALTER fails, the
	 * ALTERs after it are skipped and the error is logged. tmp picks the CACHED TABLE syntax.
	 */
	private void initTable(boolean tmp) {
		try {
			selectOneValue("SELECT count(*) FROM t_pn_device");
			try {
				selectOneValue("SELECT app_plugin FROM t_pn_device");
			} catch (Exception e) {
				// if column not found, then add columns
				try {
					execUpdate("ALTER TABLE t_pn_device " + "ADD COLUMN app_plugin VARCHAR(128)");
					execUpdate("ALTER TABLE t_pn_device " + "ADD COLUMN useragent VARCHAR(256)");
					execUpdate("ALTER TABLE t_pn_device " + "ADD COLUMN ip_addr VARCHAR(39)");
					execUpdate("ALTER TABLE t_pn_device " + "ADD COLUMN maxsize_payload  SMALLINT");
				} catch (Exception e2) {
					Dump.out.error("", e2);
				}
			}
		}
		catch (Exception e) {
			Dump.out.info("Table not found. try creating t_pn_device.");
			try {
				// create t_pn_device
				if (tmp )
					execUpdate("CREATE CACHED TABLE t_pn_device ( "
						+"username VARCHAR(256), "
						+"service_id TINYINT, "
						+"app_id VARCHAR(256), "
						+"device_id VARCHAR(4096), "
						+"counter SMALLINT, "
						+"sound VARCHAR(256), "
					    +"ext VARCHAR(512), "
						+"time_update BIGINT,"
						+"app_plugin VARCHAR(128), "
						+"useragent VARCHAR(256), "
						+"ip_addr VARCHAR(39), "
						+"maxsize_payload  SMALLINT)" );
				else
					execUpdate("CREATE TABLE t_pn_device ( "
						+"username VARCHAR(256), "
						+"service_id TINYINT, "
						+"app_id VARCHAR(256), "
						+"device_id VARCHAR(4096), "
						+"counter SMALLINT, "
						+"sound VARCHAR(256), "
						+"ext VARCHAR(512), "
						+"time_update BIGINT,"
						+"app_plugin VARCHAR(128), "
						+"useragent VARCHAR(256), "
						+"ip_addr VARCHAR(39), "
					    + "maxsize_payload  SMALLINT)");
				// This unique index allows a device_id only once per service_id, which is the pair
				// delete matches on.
				execUpdate("CREATE UNIQUE INDEX idx_pn_device ON t_pn_device(service_id,device_id)");
				execUpdate("CREATE INDEX idx_pn_device_username ON t_pn_device(username)");
			}
			catch (Exception e2) {
				Dump.out.error("", e2);
			}
		}
	}

	// @return total matched
	public int select(List result, String username, String app_id, String service_id, int offset, int limit) throws SQLException {
		Connection c =null;
		Statement stmt =null;
		ResultSet rs =null;
		try {
			// username, app_id and service_id must be non-null. Empty values add no filter.
			// username matches as a substring through LIKE, while app_id and service_id must match
			// exactly.
			username = username.trim();
			String wh = username.length() > 0 ? ("WHERE username like '%"+toDbString(username)+"%' ") : "";
			// Each later condition is joined with AND, so username "bob" plus app_id "x" gives
			// WHERE username like '%bob%'  AND app_id='x'.
			if (app_id.length() > 0)	wh = (wh.length() == 0 ? "WHERE " : (wh+" AND ")) + "app_id='"+toDbString(app_id)+"'";
			if (service_id.length() > 0)	wh = (wh.length() == 0 ? "WHERE " : (wh+" AND ")) + "service_id='"+toDbString(service_id)+"'";

			c = this.cm.getConnection();
			stmt =c.createStatement();
			rs =stmt.executeQuery(
					 "SELECT username, service_id, "
					+"app_id, device_id" +
					",time_update" +
					",useragent" +
					",ip_addr"+
					" FROM t_pn_device "
					+wh+"ORDER BY username");
			// get rows
			int idx=0, cnt=0;
			// Paging happens in Java over the full ordered result. For example, with 10 rows,
			// offset 3 and limit 4, rows 4 to 7 are added and 10 is returned, because idx counts
			// every matched row including the skipped ones.
			while(rs.next()) {
				if (idx<offset) idx++;
				else {
					String[] row =new String[7];
					row[0] =rs.getString(1);
					row[1] =rs.getString(2);
					row[2] =rs.getString(3);
					row[3] =rs.getString(4);
					row[4] =rs.getString(5);
					row[5] =rs.getString(6);
					row[6] =rs.getString(7);
					if (cnt<limit) {
						result.add(row);
						cnt++;
					}
					idx++;
				}
			}
			return idx;
		}
		finally {
			// The statement and result set are closed before the connection, even when the query
			// throws.
			close(stmt, rs);
			close(c);
		}
	}

	/**
	 * Removes the row matched by the (service_id, device_id) pair that the unique index keys on.
	 */
	public int delete(String service_id, String deviceid) throws SQLException {
		return execUpdate("DELETE FROM t_pn_device WHERE service_id='" + toDbString(service_id) + "' AND device_id='" + toDbString(deviceid) + "'");
	}

}
