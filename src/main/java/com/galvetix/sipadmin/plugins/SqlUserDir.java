/*
 * Stores user records in one SQL table, t_userdir, over JDBC and serves them through a user
 * directory interface: exact lookups, pattern searches with paging, CSV export, inserts, updates
 * and deletes. Setup runs through init or the Properties constructor. Both initialize Crypt and
 * then call open, which builds the JDBC connection from prefixed configuration keys and, for
 * HSQLDB server URLs, creates the table when a count query fails. Most data methods lock on env,
 * open a connection lazily, retry a failed statement once on a fresh connection, and on a second
 * failure drop the connection, record strError and countError, and then rethrow or return a
 * default. After a failed connect, a background thread keeps retrying and hands its connection
 * over through conOnError.
 */
package com.galvetix.sipadmin.plugins;

import com.galvetix.common.Envrnmt;
import com.galvetix.common.LogLevel;
import com.galvetix.common.Logging;
import com.galvetix.net.sip.sv.management.plugins.dbinfo;
import com.galvetix.net.usrdir.UserDirException;
import com.galvetix.net.usrdir.UserRecord;
import com.galvetix.secure.Crypt;
import com.galvetix.util.CsvUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class SqlUserDir implements dbinfo.UserDir2
{
	/**
	 * Holds the configuration until initConnection replaces it with the JDBC-only Properties; from
	 * then on it is both the property set given to DriverManager and the lock most data methods
	 * synchronize on.
	 */
	private Properties env = null;
	Logging log = null;
	LogLevel loglevel = null;

	/**
	 * Current connection; null makes the next data method call getConnection first, and close sets
	 * it back to null after any failure.
	 */
	private Connection con = null;

	/**
	 * Set once initTable has run, or set early by initConnection for any URL not starting with
	 * jdbc:hsqldb:hsql:, so the table probe and creation happen only for HSQLDB server URLs.
	 */
	private boolean bTable = false;
	/**
	 * Recomputed by initConnection; when false, crypt and decrypt pass passwords through
	 * unchanged.
	 */
	private boolean cryptpw = true;

	private String driver = "";
	private String url = "";

	/**
	 * Last error text, returned by getError; no success path clears it.
	 */
	private String strError = "";
	/**
	 * Running failure count for getErrorCount; it is only ever incremented.
	 */
	private int countError = 0;

	/**
	 * Connection made by ConnectionThread and waiting to be picked up; getConnection returns it
	 * once and clears it, both under the dex lock.
	 */
	private Connection conOnError = null;
	//  Shared exception thrown while reconnecting; also used as the reconnect lock.
	private UserDirException dex = new UserDirException( "No connection." );

	/**
	 * Non-null only while a retry thread is running; read and written only under the dex lock.
	 */
	private ConnectionThread conThread = null;
	/**
	 * Milliseconds between reconnect attempts; it is static, so a change affects every instance.
	 */
	public static int INTERVAL_RETRY = 15000;

	/**
	 * Set when the driver class name contains oracle in any case; it makes the SQL quote the uid
	 * column as "uid". Nothing in this class sets it back to false.
	 */
	private boolean q_uid = false;

//***********************************************************************************
	public SqlUserDir()
		throws Exception
	{
	}

	/**
	 * The given Properties object is assigned, not copied, and only read; initConnection then
	 * points env at a new JDBC property set. log stays null here, so every logging call below is
	 * skipped by its null check.
	 */
	public SqlUserDir( Properties envToCopy )
		throws Exception
	{
		env = envToCopy;
		Crypt.init();
		open();
	}

//***********************************************************************************
	public void init( Envrnmt env, Logging log )
		throws Exception
	{
		// Takes the raw Properties from the environment. Console and file log levels come from
		// net.userdir.loglevel.console (default 0) and net.userdir.loglevel.file (default 8); this
		// class logs at level 1 and 8.
		this.env = env.pr;
		this.log = log;
		loglevel = new LogLevel(
			env.getInt( "net.userdir.loglevel.console", 0 ),
			env.getInt( "net.userdir.loglevel.file", 8 ) );
		log.println( "sqlud: start", loglevel, 1 );
		Crypt.init();
		open();
	}

	/**
	 * Closes the connection and discards any error, so it can be called at any time, even with no
	 * connection open.
	 */
	public void finallize()
		throws Throwable
	{
		try
		{
			close();
		}
		catch( Throwable ignore )
		{
		}
	}

//***********************************************************************************
	private synchronized void open()
		throws Exception
	{
		// Synchronized on the instance rather than env. It returns at once when a connection
		// exists, so a second call neither reconnects nor re-probes the table.
		if( con != null )
			return;
		con = initConnection( "userdir" );
		initTable();
	}

	/**
	 * Because every Throwable from con.close is caught and con is cleared in finally, close
	 * returns normally with con null. The catch blocks that call it therefore always reach their
	 * own logging and rethrow.
	 */
	@Override
	public void close()
		throws Exception
	{
		if( con == null )
			return;
		try
		{
			con.close();
		}
		catch( Throwable e )
		{
			return;
		}
		finally
		{
			con = null;
		}
	}

	/**
	 * Probes t_userdir with a count query. If the probe still fails after one reconnect, the table
	 * is taken to be missing and is created with a unique index on uid and plain indexes on
	 * username and timeexpire. bTable is set before the probe, so the check runs once even when
	 * creation fails.
	 */
	private void initTable()
	{
		if( bTable || con == null )
			return;
		bTable = true;
		String strSql = "SELECT count(*) FROM t_userdir";
		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				st = con.createStatement();
				try
				{
					rs = st.executeQuery( strSql );
				}
				catch( SQLException e )
				{
					// On the first probe failure a new connection is tried. If getConnection
					// throws, con keeps its old value and the retry below runs on it.
					try
					{
						con = getConnection();
					}
					catch( Throwable e2 )
					{
						if( log != null )
							log.println( "failed to re-establish db connection " +
								e2.getMessage() + "\n" + getStackString( e2 ), loglevel, 8 );
					}
					st = con.createStatement();
					rs = st.executeQuery( strSql );
				}
			}  // ********  First access *********
			catch( SQLException e )
			{
				// Any SQLException from the probe path arrives here and is treated as a missing
				// table. Errors from creating the table or its indexes, such as ones that already
				// exist, are only logged.
				try
				{
					// CACHED is the HSQLDB table type whose rows live on disk with part of them
					// cached in memory.
					strSql = "CREATE cached TABLE t_userdir("
						+ "	uid BIGINT,"
						+ "	username VARCHAR,"
						+ "	longname VARCHAR,"
						+ "	password VARCHAR,"
						+ "	email VARCHAR,"
						+ "	description VARCHAR,"
						+ "	gid BIGINT,"
						+ "	timeexpire BIGINT,"
						+ "	timemake BIGINT);";
					st.execute( strSql );
					st.execute( "CREATE UNIQUE INDEX idx_userdir_uid "
						+ "ON t_userdir( uid )" );
					st.execute( "CREATE INDEX idx_userdir_username "
						+ "ON t_userdir( username )" );
					st.execute( "CREATE INDEX idx_userdir_timeexpire "
						+ "ON t_userdir( timeexpire )" );
				}
				catch( Exception e2 )
				{
					if( log != null )
						log.println( e2, loglevel, 8 );
				}
			}
			finally
			{
				closeStAndRs( st, rs );
			}
		}
	}

//***********************************************************************************
	private Connection initConnection( String dbName )
		throws UserDirException
	{
		// Copies each property whose key starts with dbName plus a dot into envJdbc, with the
		// prefix removed and the value trimmed. For example, with dbName userdir (prefix length
		// 8), userdir.user=admin becomes user=admin.
		Properties envJdbc = new Properties();
		Properties envLocal = env;
		// Encryption stays on unless net.userdir.cryptpw is false or off, compared without case; a
		// missing key leaves it on.
		String wCrypt = env.getProperty( "net.userdir.cryptpw" );
		cryptpw = !( "false".equalsIgnoreCase( wCrypt ) ||
			"off".equalsIgnoreCase( wCrypt ) );

		//   Pick up Properties;
		Iterator it = envLocal.entrySet().iterator();
		String wdName = dbName + '.';
		int nDName = wdName.length();
		Map.Entry e;
		String keyName;
		while( it.hasNext() )
		{
			e = (Map.Entry)it.next();
			keyName = (String)e.getKey();
			if( keyName.startsWith( wdName ) )
				envJdbc.setProperty(
					keyName.substring( nDName ),
					((String)e.getValue()).trim() );
		}
		//  Convert password to decode
		if( envJdbc.getProperty( "password" ) == null )
		{
			String cryptPass = envLocal.getProperty(
				"crypt." + dbName + ".password" );
			if( cryptPass != null )
				try
				{
					envJdbc.setProperty( "password", Crypt.decrypt( cryptPass ) );
				}
				catch( Exception e2 )
				{
					throw new UserDirException( "Password error ." );
				}
		}
		//  Decode driver and url
		boolean bEnabled =
			envLocal.getProperty( dbName + ".enabled", "on" ).equalsIgnoreCase( "on" );
		// When userdir.enabled is anything other than on (default on), the configured driver and
		// url are dropped. The embedded HSQLDB defaults below are used instead, with user sa and
		// an empty password.
		if( bEnabled )
		{
			driver = envLocal.getProperty( dbName + ".driver", "" );
			url = envLocal.getProperty( dbName + ".url", "" );
		}
		else
		{
			driver = url = "";
		}
		if( url != null && url.length() != 0 )
			url = url.trim();
		else
		{
			String eport = envLocal.getProperty( "embedded.port", "" ).trim();
			if( eport.length() > 0 )
				eport = ":" + eport;
			String ehost = envLocal.getProperty( "embedded.host", "" ).trim();
			if( ehost.length() > 0 )
				url = "jdbc:hsqldb:hsql://" + ehost + eport + "/userdir";
			else
			{
				url = "jdbc:hsqldb:hsql://127.0.0.1" + eport + "/userdir";
			}
		}
		//   For remote db
		if( !url.startsWith( "jdbc:hsqldb:hsql:" ) )
			bTable = true;
		// An empty or missing driver falls back to the HSQLDB driver class.
		if( driver != null && driver.length() != 0 )
			driver = driver.trim();
		else
			driver = "org.hsqldb.jdbcDriver";
		// A missing or empty user becomes sa and a missing or empty password becomes empty. When
		// disabled, both are forced to these values even if set.
		if( !bEnabled || null == envJdbc.getProperty( "user" ) || envJdbc.getProperty( "user" ).length() == 0 )
			envJdbc.setProperty( "user", "sa" );
		if( !bEnabled || null == envJdbc.getProperty( "password" ) || envJdbc.getProperty( "password" ).length() == 0 )
			envJdbc.setProperty( "password", "" );
		if( driver.toLowerCase().indexOf( "oracle" ) >= 0 )
			q_uid = true;
		// From here env holds only the prefix-stripped JDBC properties. newConnection passes it to
		// DriverManager, whose standard user and password keys come from this set.
		env = envJdbc;

		return newConnection();
	}

	/**
	 * Loads the driver class (class names starting with interbase are also instantiated) and opens
	 * a connection. A load failure only records and counts the error. A connect failure also
	 * starts the background retry through connectionError.
	 */
	private Connection newConnection()
		throws UserDirException
	{
		try
		{
				//  Load Class
			if(driver.startsWith("interbase"))
				Class.forName(driver).newInstance();
			else
				Class.forName(driver);
		}
		catch( Throwable e )
		{
			strError = "JDBC Driver load error.:" + driver;
			countError ++;
			throw new UserDirException( "JDBC Driver load error.:" + driver );
		}
		try
		{
			Connection result = DriverManager.getConnection( url, env );
			// Auto commit On
			result.setAutoCommit( true );
			return result;
		}
		catch( Throwable e )
		{
			strError = "Connection error " + url;
			countError ++;
			connectionError();
			throw new UserDirException( "Connection error " + url );
		}
	}

	/**
	 * While a retry thread runs, this throws the shared dex instance at once instead of attempting
	 * a connect. The catch blocks recognize it with e != dex and skip logging and strError for it,
	 * though they still count it. A connection left by a finished retry thread is returned exactly
	 * once; otherwise a direct connect is tried.
	 */
	private Connection getConnection()
		throws UserDirException
	{
		Connection result;
		synchronized( dex )
		{
			if( conThread != null )
				throw dex;
			if( conOnError != null )           // Reuse the connection made by the retry thread.
			{
				result = conOnError;
				conOnError = null;
				return result;
			}
		}
		// The direct attempt runs outside the dex lock, so a slow connect does not block the retry
		// thread's handoff or other callers' fast-fail check.
		return newConnection();
	}

	/**
	 * Starts at most one retry thread at a time; the check and the assignment happen under dex, so
	 * concurrent failures cannot start two.
	 */
	private void connectionError()
	{
		synchronized( dex )
		{
			if( conThread == null )
				conThread = new ConnectionThread();
		}
	}

	/**
	 * The constructor starts the thread. A failed attempt inside run calls connectionError again,
	 * but that call waits on the dex lock held by the creating connectionError until conThread is
	 * assigned, so it finds conThread set and starts nothing more.
	 */
	private class ConnectionThread extends Thread
	{
		public ConnectionThread()
		{
			start();
		}

		@Override
		public void run()
		{
			Connection result = null;
			// Retries without limit, pausing INTERVAL_RETRY between attempts, until a connection
			// succeeds or the sleep is interrupted.
			while( true )
			{
				try
				{
					result = newConnection();
					break;
				}
				catch( Exception e )
				{
				}
				try
				{
					sleep( INTERVAL_RETRY );
				}
				catch( Exception e )
				{
					// An interrupt ends the thread without a connection. conThread is cleared so
					// getConnection tries directly again instead of throwing dex.
					synchronized( dex )
					{
						conThread = null;
					}
					return;           // kill-ed.
				}
			}

			// Publishes the connection and clears conThread in one locked step, so getConnection
			// never sees the thread finished without the connection being available.
			synchronized( dex )
			{
				conOnError = result;
				conThread = null;
			}
		}
	}

//***********************************************************************************
	private final static void closeStAndRs( Statement st, ResultSet rs )
	{
		// Closes the result set before the statement, each in its own try so that a failure on one
		// still closes the other; null arguments are skipped.
		try
		{
			if( rs != null )
				rs.close();
		}
		catch( Throwable e )
		{
		}
		try
		{
			if( st != null )
				st.close();
		}
		catch( Throwable e )
		{
		}
	}

	/**
	 * Prepares text for a single-quoted SQL literal by doubling quotes and then backslashes. For
	 * example, O'Brien\x becomes O''Brien\\x. Null becomes the empty string, so null fields are
	 * stored as ''.
	 */
	public final static String toDbString( String str )
	{
		if( str == null )
			return "";
		StringBuffer sb = new StringBuffer( str );
		replace( sb, "'", "''" );
		replace( sb, "\\", "\\\\" );
		return sb.toString();
	}

	/**
	 * Replaces every occurrence from left to right, moving past each inserted text so it is not
	 * scanned again. For example, a'b with ' replaced by '' finds index 1, becomes a''b, resumes
	 * at 3 and stops. A null buffer is ignored.
	 */
	public static void replace( StringBuffer sb, String search, String replace )
	{
		if( sb == null )
			return;
		int wIndex = 0;
		int nSearch = search.length();
		int nReplace = replace.length();
		while( true )
			if( ( wIndex = sb.indexOf( search, wIndex ) ) < 0 )
				return;
			else
			{
				sb.replace( wIndex, wIndex + nSearch, replace );
				wIndex += nReplace;
			}
	}

	/**
	 * Maps a caller-supplied name, trimmed and matched without case, to one of the nine column
	 * names. For example, " Email " gives email. Null or any other name throws SQLException, so
	 * only these nine names reach the SQL text.
	 */
	private static String toColumnName( String name )
		throws SQLException
	{
		String[] columns = { "uid", "username", "longname", "password", "email",
			"description", "gid", "timeexpire", "timemake" };
		if( name != null )
		{
			String wName = name.trim();
			for( int i = 0; i < columns.length; i++ )
				if( columns[i].equalsIgnoreCase( wName ) )
					return columns[i];
		}
		throw new SQLException( "Unknown column: " + name );
	}

	/**
	 * Renders the full stack trace for log messages; null gives [null].
	 */
	public static String getStackString( Throwable e )
	{
		if( e == null )
			return "[null]";
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		e.printStackTrace( pw );
		return sw.toString();
	}

//***********************************************************************************
	@Override
	public UserRecord lookup( String username, String realm, String uriOfReq, String method )
		throws Throwable
	{
		// Matches the username exactly. When q_uid is set, uid is written as a quoted identifier
		// for drivers that need it.
		StringBuffer sql = new StringBuffer( 130 );
		if( q_uid )
			sql.append( "SELECT \"uid\",username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE " );
		else
			sql.append( "SELECT uid,username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE " );
		sql.append( "username='" );
		sql.append( toDbString( username ) );
		sql.append( "'" );

		UserRecord urec = null;
		Statement st = null;
		ResultSet rs = null;
		// Locking on env serializes all of these methods over the single shared connection field.
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				// The first SQLException is treated as a dead connection. The statement is closed,
				// the connection dropped, and the query retried once on a new one; a second
				// failure falls to the outer catch.
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				// Only the first matching row is read. Only uid has a unique index, so several
				// rows can share a username.
				if( rs.next() )
				{
					urec = new UserRecord();
					urec.uid = rs.getLong( 1 );
					urec.username = rs.getString( 2 );
					urec.longname = rs.getString( 3 );
					// A stored password that fails to decrypt comes back as the ##########
					// placeholder rather than an error.
					urec.password = decrypt( rs.getString( 4 ) );
					urec.email = rs.getString( 5 );
					urec.desc = rs.getString( 6 );
					urec.gid = rs.getLong( 7 );
					urec.timeexpire = rs.getLong( 8 );
					urec.timemake = rs.getLong( 9 );
				}
				closeStAndRs( st, rs );
			}
			catch( Throwable e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.lookup failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.lookup failed.";
				}
				countError ++;
				throw e;
			}
		}
		if( urec == null ) // record not found
			return null;
		// timeexpire 0 means the record never expires; otherwise it is compared with the current
		// epoch milliseconds. An expired record is deleted through remove, which takes the env
		// lock again, and the lookup returns null.
		if( urec.timeexpire != 0 && urec.timeexpire < System.currentTimeMillis() )
		{   // 期限切れは即消す
			remove( urec.username );
			return null;
		}
		return urec;
	}

	public int export( PrintWriter writer )
		throws Exception
	{
		// A null domain exports every unexpired user.
		return export( writer, null );
	}

	@Override
	public int export( PrintWriter writer, String domain )
		throws Exception
	{
		String sql = "SELECT username,password,longname, email,description FROM t_userdir WHERE ( timeexpire=0 or timeexpire >= " + System.currentTimeMillis() + " )";
		if( domain != null )
			sql += " AND username like '%@" + toDbString( domain ) + "'";
		int count = 0;
		String[] strings = new String[5];
		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql );
				}

				while( rs.next() )
				{
					count++;
					String username = rs.getString( 1 );
					if( domain != null )
						username = username.substring( 0, username.length() - ( domain.length() + 1 ) );
					strings[0] = username;
					strings[1] = decrypt( rs.getString( 2 ) );
					strings[2] = rs.getString( 3 );
					strings[3] = rs.getString( 4 );
					strings[4] = rs.getString( 5 );
					CsvUtil.writeLine( writer, strings );
				}
				closeStAndRs( st, rs );
			}
			catch( Exception e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.lookup failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.lookup failed.";
				}
				countError++;
				throw e;
			}
			finally
			{
				// The writer is flushed on both success and failure, so lines already written are
				// not held back.
				writer.flush();
			}
		}
		return count;
	}

	/**
	 * username is a LIKE pattern, so the caller supplies any % or _ wildcards. Unexpired matches
	 * are appended in username order to response, which is not cleared first. At most max rows are
	 * added, and none when max is 0 or less.
	 */
	public void readByUserLike( ArrayList response, String username, int max )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 130 );
		if( q_uid )
			sql.append( "SELECT \"uid\",username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		else
			sql.append( "SELECT uid,username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		sql.append( System.currentTimeMillis() );
		sql.append( ") AND username like '" );
		sql.append( toDbString( username ) );
		sql.append( "' ORDER BY username" );

		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}

				// i < max is checked before rs.next, so the cursor never advances past the last
				// row that is used.
				for( int i = 0; i < max && rs.next(); i++ )
				{
					UserRecord urec = new UserRecord();
					urec.uid = rs.getLong( 1 );
					urec.username = rs.getString( 2 );
					urec.longname = rs.getString( 3 );
					urec.password = decrypt( rs.getString( 4 ) );
					urec.email = rs.getString( 5 );
					urec.desc = rs.getString( 6 );
					urec.gid = rs.getLong( 7 );
					urec.timeexpire = rs.getLong( 8 );
					urec.timemake = rs.getLong( 9 );
					response.add( urec );
				}
				closeStAndRs( st, rs );
			}
			catch( Exception e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.readByUserLike failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.readByUserLike failed.";
				}
				countError ++;
				throw e;
			}
		}
	}

	/**
	 * Same as readByUserLike, but mode picks the column the pattern is matched against. An unknown
	 * mode throws SQLException from toColumnName before any lock or connection use, and is neither
	 * counted nor logged.
	 */
	public void readByUserLike2( ArrayList response, String username, String mode, int max )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 130 );
		if( q_uid )
			sql.append( "SELECT \"uid\",username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		else
			sql.append( "SELECT uid,username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		sql.append( System.currentTimeMillis() );
		sql.append( ") AND " );
		sql.append( toColumnName( mode ) );
		sql.append( " like '" );
		sql.append( toDbString( username ) );
		sql.append( "' ORDER BY username" );

		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}

				for( int i = 0; i < max && rs.next(); i++ )
				{
					UserRecord urec = new UserRecord();
					urec.uid = rs.getLong( 1 );
					urec.username = rs.getString( 2 );
					urec.longname = rs.getString( 3 );
					urec.password = decrypt( rs.getString( 4 ) );
					urec.email = rs.getString( 5 );
					urec.desc = rs.getString( 6 );
					urec.gid = rs.getLong( 7 );
					urec.timeexpire = rs.getLong( 8 );
					urec.timemake = rs.getLong( 9 );
					response.add( urec );
				}
				closeStAndRs( st, rs );
			}
			catch( Exception e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.readByUserLike failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.readByUserLike failed.";
				}
				countError ++;
				throw e;
			}
		}
	}

	// domain もパターンで指定する
	@Override
	public int readByUserLike3( ArrayList response, String pattern, String sortby, String domain, int skip, int max )
		throws Exception
	{
		// sortby names the column the pattern filters; sorting is always by username. A non-null
		// domain also requires usernames ending in @domain. It returns the total number of
		// matches, skipped ones and those past max included, so a caller can page: 25 matches with
		// skip 10 and max 10 add rows 11 to 20 and return 25.
		StringBuffer sql = new StringBuffer( 130 );
		if( q_uid )
			sql.append( "SELECT \"uid\",username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		else
			sql.append( "SELECT uid,username,longname, password,email,description,gid,timeexpire,timemake FROM t_userdir WHERE (timeexpire=0 OR timeexpire>=" );
		sql.append( System.currentTimeMillis() );
		sql.append( ") AND " );
		sql.append( toColumnName( sortby ) );
		sql.append( " like '" );
		sql.append( toDbString( pattern ) );
		sql.append( "'" );
		if( domain != null )
		{
			sql.append( " AND username like '%@" );
			sql.append( toDbString( domain ) );
			sql.append( "'" );
		}
		sql.append( " ORDER BY username" );

		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				int count = 0;
				int pos = 0;
				while( rs.next() )
				{
					// The loop keeps reading after max rows are added, only to count the rest into
					// pos.
					if( ++pos > skip )
					{
						if( ++count > max )
							continue;
						UserRecord urec = new UserRecord();
						urec.uid = rs.getLong( 1 );
						urec.username = rs.getString( 2 );
						urec.longname = rs.getString( 3 );
						urec.password = decrypt( rs.getString( 4 ) );
						urec.email = rs.getString( 5 );
						urec.desc = rs.getString( 6 );
						urec.gid = rs.getLong( 7 );
						urec.timeexpire = rs.getLong( 8 );
						urec.timemake = rs.getLong( 9 );
						response.add( urec );
					}
				}
				closeStAndRs( st, rs );
				return pos;
			}
			catch( Exception e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.readByUserLike failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.readByUserLike failed.";
				}
				countError ++;
				throw e;
			}
		}
	}

	/**
	 * Inserts one row, with the password encrypted when cryptpw is on, and returns true when a row
	 * was inserted. Unlike the query methods, failures are logged and counted but not rethrown;
	 * the method returns false. A duplicate uid breaks the unique index, so the
	 * reconnect-and-retry path also fails and the result is false.
	 */
	@Override
	public boolean append( UserRecord urec )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 220 );
		if( q_uid )
			sql.append( "INSERT INTO t_userdir( \"uid\",username,longname,password,email,description,gid,timeexpire,timemake)VALUES(" );
		else
			sql.append( "INSERT INTO t_userdir( uid,username,longname,password,email,description,gid,timeexpire,timemake)VALUES(" );
		// Numeric fields go into the SQL unquoted. String fields pass through toDbString, so null
		// strings are stored as empty.
		sql.append( urec.uid ).append( ",'" );
		sql.append( toDbString( urec.username ) ).append( "','" );
		sql.append( toDbString( urec.longname ) ).append( "','" );
		sql.append( toDbString( crypt( urec.password ) ) ).append( "','" );
		sql.append( toDbString( urec.email ) ).append( "','" );
		sql.append( toDbString( urec.desc ) ).append( "'," );
		sql.append( urec.gid ).append( ',' );
		sql.append( urec.timeexpire ).append( ',' );
		sql.append( urec.timemake ).append( ')' );
		Statement st = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				int result = 0;
				try
				{
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, null );
					close();
					con = getConnection();
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				closeStAndRs( st, null );
				return result > 0;
			}
			catch( Exception e )
			{
				closeStAndRs( st, null );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.append failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.append failed.";
				}
				countError ++;
			}
		}
		return false;
	}

	/**
	 * Deletes every row and returns true when at least one was deleted. An empty table and a
	 * failure both give false.
	 */
	@Override
	public boolean removeAll( )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 60 );
		sql.append( "DELETE FROM t_userdir" );
		Statement st = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				int result = 0;
				try
				{
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, null );
					close();
					con = getConnection();
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				closeStAndRs( st, null );
				return result > 0;
			}
			catch( Exception e )
			{
				closeStAndRs( st, null );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.removeAll failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.removeAll failed.";
				}
				countError ++;
			}
		}
		return false;
	}

	@Override
	public boolean removeAll( String domain )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 60 );
		sql.append( "DELETE FROM t_userdir WHERE username like '%@" + toDbString( domain ) + "'" );
		Statement st = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				int result = 0;
				try
				{
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, null );
					close();
					con = getConnection();
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				closeStAndRs( st, null );
				return result > 0;
			}
			catch( Exception e )
			{
				closeStAndRs( st, null );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.removeAll failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.removeAll failed.";
				}
				countError ++;
			}
		}
		return false;
	}

	/**
	 * Deletes by username only; the record's uid is not used.
	 */
	public boolean remove( UserRecord urec )
		throws Exception
	{
		return remove( urec.username );
	}

	/**
	 * Deletes every row with exactly this username, duplicates included. It returns true when at
	 * least one row went; a failure is logged and counted and gives false.
	 */
	@Override
	public boolean remove( String username )
		throws Exception
	{
		StringBuffer sql = new StringBuffer( 60 );
		sql.append( "DELETE FROM t_userdir WHERE " );
		sql.append( "username='" );
		sql.append( toDbString( username ) );
		sql.append( "'" );
		Statement st = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				int result = 0;
				try
				{
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, null );
					close();
					con = getConnection();
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				closeStAndRs( st, null );
				return result > 0;
			}
			catch( Exception e )
			{
				closeStAndRs( st, null );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.remove failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.remove failed.";
				}
				countError ++;
			}
		}
		return false;
	}

	public String crypt( String password )
		throws Exception
	{
		// With encryption off, the password is stored as given.
		if( cryptpw )
			return Crypt.crypt( password );
		return password;
	}

	public String decrypt( String password )
		throws Exception
	{
		// A decryption failure is turned into a fixed placeholder, so reads of a bad stored value
		// still succeed.
		if( cryptpw )
			try
			{
				return Crypt.decrypt( password );
			}
			catch( Exception e )
			{
				return "##########";
			}
		return password;
	}

	@Override
	public int update( UserRecord urec, boolean bPassword )
		throws Exception
	{
		// Rewrites longname, email, description, gid and timeexpire, and the password only when
		// bPassword is true; timemake is left unchanged. The row must match both uid and username.
		// It returns the number of rows changed, or 0 on any failure without rethrowing.
		StringBuffer sql = new StringBuffer( 220 );
		sql.append( "UPDATE t_userdir SET " );
		sql.append( "longname='" );
		sql.append( toDbString( urec.longname ) );
		// When bPassword is false, the quote that starts the email part closes the longname
		// literal instead.
		if( bPassword )
		{
			sql.append( "',password='" );
			sql.append( toDbString( crypt( urec.password ) ) );
		}
		sql.append( "',email='" );
		sql.append( toDbString( urec.email ) );
		sql.append( "',description='" );
		sql.append( toDbString( urec.desc ) );
		sql.append( "',gid=" );
		sql.append( urec.gid );
		sql.append( ",timeexpire=" );
		sql.append( urec.timeexpire );
		if( q_uid )
			sql.append( " WHERE \"uid\"=" );
		else
			sql.append( " WHERE uid=" );
		sql.append( urec.uid );
		sql.append( " AND " );
		sql.append( "username='" );
		sql.append( toDbString( urec.username ) );
		sql.append( "'" );
		Statement st = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				int result = 0;
				try
				{
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, null );
					close();
					con = getConnection();
					st = con.createStatement();
					result = st.executeUpdate( sql.toString() );
				}
				closeStAndRs( st, null );
				return result;
			}
			catch( Throwable e )
			{
				closeStAndRs( st, null );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.update failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.update failed.";
				}
				countError ++;
				return 0;
			}
		}
	}

	@Override
	public int getCount()
		throws Exception
	{
		// Counts only unexpired rows. It returns 0 on failure as well as for an empty table, so
		// callers cannot tell the two apart.
		int result = 0;
		StringBuffer sql = new StringBuffer( 60 );
		sql.append( "SELECT count(*) FROM t_userdir " );
		sql.append( "WHERE timeexpire=0 or timeexpire>=" ).append( System.currentTimeMillis() );
		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql.toString() );
				}
				if( rs.next() )
					result = rs.getInt( 1 );
				closeStAndRs( st, rs );
				return result;
			}
			catch( Throwable e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.getCount failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.getCount failed.";
				}
				countError ++;
				return 0;
			}
		}
	}

	public long getMaxUid()
		throws Exception
	{
		// Takes the highest uid over all rows, expired ones included. On an empty table max gives
		// SQL NULL, which getLong reads as 0; a failure also gives 0.
		long result = 0;
		String sql = "select max(uid) from t_userdir";
		Statement st = null;
		ResultSet rs = null;
		synchronized( env )
		{
			try
			{
				if( con == null )
					con = getConnection();
				try
				{
					st = con.createStatement();
					rs = st.executeQuery( sql );
				}
				catch( SQLException e )
				{
					closeStAndRs( st, rs );
					close();
					con = getConnection();
					st = con.createStatement();
					rs = st.executeQuery( sql );
				}
				if( rs.next() )
					result = rs.getLong( 1 );
				closeStAndRs( st, rs );
				return result;
			}
			catch( Throwable e )
			{
				closeStAndRs( st, rs );
				close();
				if( e != dex )
				{
					if( log != null )
						log.println( "SqlUserDir.getMaxUid failed " + e.getMessage() + "\n" +
							getStackString( e ), loglevel, 8 );
					strError = "SqlUserDir.getMaxUid failed.";
				}
				countError ++;
				return 0;
			}
		}
	}

	/**
	 * Runs the caller's SQL text unchanged and without the env lock the other data methods take.
	 * It returns the update count, or 0 after logging a failure.
	 */
	public int execUpdate( String sql )
		throws Exception
	{
		Statement st = null;
		try
		{
			if( con == null )
				con = getConnection();
			int result = 0;
			try
			{
				st = con.createStatement();
				result = st.executeUpdate( sql );
			}
			catch( SQLException e )
			{
				closeStAndRs( st, null );
				close();
				con = getConnection();
				st = con.createStatement();
				result = st.executeUpdate( sql );
			}
			closeStAndRs( st, null );
			return result;
		}
		catch( Throwable e )
		{
			closeStAndRs( st, null );
			close();
			if( e != dex )
			{
				if( log != null )
					log.println( "SqlUserDir.execUpdate failed " + e.getMessage() + "\n" +
						getStackString( e ), loglevel, 8 );
				strError = "SqlUserDir.execUpdate failed.";
			}
			countError ++;
			return 0;
		}
	}

	@Override
	public String getError()
	{
		// Returns the last recorded error text, which may come from an earlier failure already
		// recovered from.
		return strError;
	}

	public int getErrorCount()
	{
		return countError;
	}

	/**
	 * Returns true when a connection exists or can be obtained now, and keeps any new connection
	 * in con. While a retry thread runs, getConnection throws dex, so this returns false.
	 */
	@Override
	public boolean isRunning()
	{
		synchronized( env )
		{
			if( con != null )
				return true;
			try
			{
				con = getConnection();
				if( con != null )
					return true;
				else
					return false;
			}
			catch( Exception e )
			{
				return false;
			}
		}
	}

	/**
	 * Sends the HSQLDB CHECKPOINT DEFRAG command, which compacts the database files, without the
	 * env lock. Unlike the other catch blocks, this one logs even the dex fast-fail, and it
	 * swallows every error.
	 */
	public void defragHsql()
		throws Exception
	{
		Statement st = null;
		try
		{
			if( con == null )
				con = getConnection();
			try
			{
				st = con.createStatement();
				st.executeUpdate( "CHECKPOINT DEFRAG" );
			}
			catch( SQLException e )
			{
				closeStAndRs( st, null );
				close();
				con = getConnection();
				st = con.createStatement();
				st.executeUpdate( "CHECKPOINT DEFRAG" );
			}
			closeStAndRs( st, null );
		}
		catch( Throwable e )
		{
			closeStAndRs( st, null );
			close();
			if( log != null )
				log.println( "SqlUserDir.defragHsql failed " + e.getMessage() + '\n' +
					getStackString( e ), loglevel, 8 );
			strError = "SqlUserDir.defragHsql failed.";
			countError ++;
		}
	}

	public String getDriver()
	{
		// Returns the resolved driver class name, defaults included, as set by initConnection.
		return driver;
	}

	public String getURL()
	{
		return url;
	}

	@Override
	public boolean isOutprocess()
	{
		// Always reports that the directory runs out of process.
		return true;
	}
}
