/*
 * Keeps a blocklist of IP addresses and user names in a JDBC database: either an external one set
 * in the properties, or an HSQLDB server on the local host. The constructor builds a connection
 * pool from the properties and creates either table that cannot be counted, throwing if it is
 * still unusable afterwards. Each public operation takes its own connection from the pool and
 * hands the SQL to the nested table classes. It then commits and closes, or rolls back and closes
 * when nothing changed or an exception was caught. Select methods add Record objects, newest
 * first, to a list the caller passes in, and return the total number of matching rows so the
 * caller can page through them.
 */
package com.galvetix.sipadmin.blocklist;

import com.galvetix.jdbc.ConnectionManager;
import com.galvetix.rdb.DbUtil;
import com.galvetix.secure.Crypt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BlocklistSqlDb extends BlocklistDb
{
  /**
   * Connection pool assigned once in the constructor before the tables are initialised; every
   * operation, including destroy, reaches the database only through it.
   */
  private ConnectionManager _Cm = null;
  
  //--------------------------------------------------------------------------------
  //  データベーステーブルクラスインスタンス
  //--------------------------------------------------------------------------------
  
  private final t_blocked_ip _BlockedIpTable = new t_blocked_ip();
  /**
   * Instances are needed only for the paged select methods; insert, isExist and delete are static
   * and are called through the class names.
   */
  private final t_blocked_user _BlockedUserTable = new t_blocked_user();
  
  //--------------------------------------------------------------------------------
  //  共通インターフェース
  //--------------------------------------------------------------------------------
  
  /**
   *  データベースをシャットダウンする
   */
  public void shutdown()
  {
    try
    {
      // Runs through the public executeUpdate, which opens and closes its own connection; any
      // failure is logged and not rethrown, so shutdown never throws.
      executeUpdate( "SHUTDOWN COMPACT" );
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
    }
  }
  
  void destroy()
  {
    // Locks on the pool while it closes every connection it holds; the constructor has set the
    // pool by then, or it threw.
    synchronized ( _Cm )
    {
      _Cm.closeAllConnection();
    }
  }
  
  /**
   *  IPアドレスをデータベースに登録する。
   *  @param ip_addr  IPアドレス
   *  @param reason   登録理由 
   *  @return         -1 error, 0 not inserted, 1 inserted
   */
  public short insertIP( final String ip_addr, final String reason )
  {
    Connection con = null;
    
    try
    {
      con = getConnectionManager().getConnection();
      // The existence check runs first so a duplicate is reported as 0 rather than as a
      // unique-index error; since nothing was written, the connection is rolled back, not
      // committed.
      if ( t_blocked_ip.isExist( ip_addr, con ) )
      {
        DbUtil.rollbackAndClose( con );
        return 0;
      }
      // insert returns false unless exactly one row was affected; that case is rolled back and
      // reported as -1.
      if ( ! t_blocked_ip.insert( con, ip_addr, reason ) )
      {
        DbUtil.rollbackAndClose( con );
        return -1;
      }
      commitAndClose( con );
      return 1;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );;
      // con is still null if getConnection threw; rollbackAndClose returns at once for null, so
      // this path never throws.
      rollbackAndClose( con );
      return -1;
    }
  }
  
  /**
   *  データベースからIPアドレスを削除する
   *  @param tableIndexes     削除するIPアドレスのリスト
   */
  public boolean deleteIP( final ArrayList tableIndexes )
  {
    Connection con = null;
    
    try
    {
      con = getConnectionManager().getConnection();
      // res is true only when the deleted row count equals the list size, but the deletes are
      // committed either way, so rows that did match stay deleted even when false is returned.
      boolean res = t_blocked_ip.delete( tableIndexes, con );
      commitAndClose( con );
      return res;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
      rollbackAndClose( con );
      return false;
    }
  }
  
  /**
   *  所定のRecordを取得する
   *  @param records          Recordsの格納先
   *  @param offset           取得開始位置
   *  @param count            最大取得数
   *  @return                 総取得数
   */
  public Integer selectIP( final ArrayList records, final int offset, final int count, final String searchIp, final String searchReason, final Long toRecordTimestamp )
  {
    Connection con = null;
    try
    {
      con = getConnectionManager().getConnection();
      
      // A null search argument means no filter on that column; totalCount counts every matching
      // row, while records receives at most count of them, starting after offset rows.
      Integer totalCount = _BlockedIpTable.select(
        records, offset, count, searchIp, searchReason, toRecordTimestamp, con );

      commitAndClose( con );
      return totalCount;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
      rollbackAndClose( con );
      // null tells the caller the query failed, as opposed to 0, which means nothing matched.
      return null;
    }
  }
  
  //--------------------------------------------------------------------------------
  //  共通インターフェース
  //--------------------------------------------------------------------------------
  
  /**
   *  指定されたユーザを登録する。
   *  @param user_addr  ユーザ
   *  @return         -1 error, 0 not inserted, 1 inserted
   */
  public short insertUser( final String user_addr )
  {
    Connection con = null;
    
    try
    {
      con = getConnectionManager().getConnection();
      // Same flow as insertIP: 0 for an existing user after a rollback, -1 when the insert does
      // not affect exactly one row, 1 after a commit.
      if ( t_blocked_user.isExist( user_addr, con ) )
      {
        DbUtil.rollbackAndClose( con );
        return 0;
      }
      if ( ! t_blocked_user.insert( con, user_addr ) )
      {
        DbUtil.rollbackAndClose( con );
        return -1;
      }
      commitAndClose( con );
      return 1;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
      rollbackAndClose( con );
      return -1;
    }
  }
  
  /**
   *  データベースからユーザを削除する
   *  @param tableIndexes     削除するユーザのリスト
   */
  public boolean deleteUser( final ArrayList tableIndexes )
  {
    Connection con = null;
    
    try
    {
      con = getConnectionManager().getConnection();
      // As in deleteIP, a count mismatch makes the result false, but whatever was deleted is still
      // committed.
      boolean res = t_blocked_user.delete( tableIndexes, con );
      commitAndClose( con );
      return res;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
      rollbackAndClose( con );
      return false;
    }
  }
  
  /**
   *  所定のRecordを取得する
   *  @param records          Recordsの格納先
   *  @param offset           取得開始位置
   *  @param count            最大取得数
   *  @return                 総取得数
   */
  public Integer selectUser( ArrayList records, int offset, int count, final String searchUserId, final Long toRecordTimestamp )
  {
    Connection con = null;
    try
    {
      con = getConnectionManager().getConnection();
      
      // null searchUserId and toRecordTimestamp disable those filters; the return value is the
      // total number of matches, not the number added to records.
      Integer totalCount = _BlockedUserTable.select(
        records, offset, count, searchUserId, toRecordTimestamp, con );

      commitAndClose( con );
      return totalCount;
    }
    catch ( Exception ex )
    {
      Dump.out.error( "", ex );
      rollbackAndClose( con );
      return null;
    }
  }
  
  //--------------------------------------------------------------------------------
  //  ユーティリティ
  //--------------------------------------------------------------------------------
  
  private ConnectionManager getConnectionManager()
  {
    return _Cm;
  }
  
  public t_blocked_ip getBlockedIpTable()
  {
    return _BlockedIpTable;
  }
  
  public t_blocked_user getBlockedUserTable()
  {
    return _BlockedUserTable;
  }
  
  /**
   *  コンストラクタ
   *  @param props 設定プロパティ
   */
  BlocklistSqlDb( final Properties props )
    throws Exception
  {
    String url;
    String driver;
    String user;
    String password;
    
    final Properties confProp = new Properties();
    
    // Only the exact value "on" selects the external database; the password is read from the
    // crypt-prefixed key and passed through Crypt.decrypt before use.
    if ( "on".equals( props.getProperty( "net.block.database.onoff" ) ) )
    {
      url = props.getProperty( "net.block.database.url" );
      driver = props.getProperty( "net.block.database.driver" );
      user = props.getProperty( "net.block.database.user" );
      password = Crypt.decrypt( props.getProperty( "crypt.net.block.database.password" ) );
    }
    else
    {
      // 組み込みHSQLDBサーバに接続する
      String port = props.getProperty( "embedded.port", "" ).trim();
      if ( port.length() > 0 )
      {
        port = ":"+port;
      }
      
      driver = "org.hsqldb.jdbcDriver";
      url = "jdbc:hsqldb:hsql://127.0.0.1" + port + "/block";
      user = "sa";
      password = "";
    }
    
    // Decides which CREATE statement createTable uses; it is true for the embedded server and for
    // an external database whose driver class starts with org.hsqldb.
    boolean hsqldb = driver.startsWith( "org.hsqldb" );
    
    confProp.setProperty( "net.block.database.driver", driver );
    confProp.setProperty( "net.block.database.url", url );
    confProp.setProperty( "net.block.database.user", user );
    confProp.setProperty( "net.block.database.password", password );
    // The pool limits are fixed here, not read from props, so they cannot be changed through
    // configuration.
    confProp.setProperty( "net.block.database.maxpooledconnection", "2" );
    confProp.setProperty( "net.block.database.maxconnection", "5" );
    // Pool debug output follows the logger's debug level as it is when the constructor runs; later
    // level changes do not reach it.
    confProp.setProperty( "net.block.database.debug", Boolean.toString( Dump.out.isDebugEnabled() ) );
    
    _Cm = new ConnectionManager( "net.block.database", confProp );
    // Throwing here means no instance is ever returned while a table is missing.
    if ( ! initTables( hsqldb ) )
    {
      throw new Exception( "Init Blocklist tables failed!!" );
    }
  }
  
  //--------------------------------------------------------------------------------
  //  DB utility
  //--------------------------------------------------------------------------------
  
  /**
   *  SQL文の更新クエリーを実行する
   */
  private static int executeUpdate( final Connection con, final String sql ) 
    throws SQLException
  {
    int result;
    Statement stmt = null;
    
    try
    {
      stmt = con.createStatement();
      
      // The statement is closed in finally even when the update throws; the SQLException itself
      // still reaches the caller.
      result = stmt.executeUpdate( sql );
      
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "executeUpdate. result=" + result + ",SQL=" + sql );
    }
    finally
    {
      if ( stmt != null )
      {
        stmt.close();
      }
    }
    
    return result;
  }
  
  /**
   *  ロールバックを行う
   *  @param con DB Connection
   */
  private static void rollback( final Connection con )
  {
    boolean autoCommit;
    
    try 
    {
      // Rollback is attempted only in manual-commit mode, because JDBC throws if rollback is
      // called while auto-commit is on; any error is logged and swallowed so close still runs.
      autoCommit = con.getAutoCommit();
      if ( ! autoCommit )
      {
        con.rollback();
      }
    }
    catch ( final Throwable t ) 
    {
      Dump.out.error( "", t );
    }
  }
  
  /**
   *  connectionをクローズする
   */
  private static void close( Connection thisObj )
  {
    try 
    {
      if ( thisObj == null )
        return;
      thisObj.close();
    }
    catch ( final Throwable t ) 
    {
      Dump.out.error( "", t );
    }
  }
  
  /**
   *  ロールバックの有無を判定し、connectionをクローズする
   */
  private static void rollbackAndClose( Connection thisObj )
  {
    if ( thisObj == null )
      return;
    // Neither step throws, so this is usable inside catch blocks without hiding the original
    // exception.
    rollback( thisObj );
    close( thisObj );
  }
  
  /**
   *  コミットの有無を判定し、connectionをクローズする
   */
  private static void commitAndClose( Connection thisObj ) throws SQLException
  {
    if ( thisObj == null )
      return;
    
    // Unlike rollbackAndClose, a commit failure propagates before close runs; the public
    // operations then catch it and call rollbackAndClose, which closes the same connection.
    if ( ! thisObj.getAutoCommit() )
    {
      thisObj.commit();
    }
    close( thisObj );
  }
  
  /**
   * Public entry for one-off statements such as the shutdown command; it opens its own connection
   * and closes it without an explicit commit.
   */
  public int executeUpdate( final String sql ) throws Exception
  {
    Connection con = null;
    
    try
    {
      con = _Cm.getConnection();
      return executeUpdate( con, sql );
    }
    finally
    {
      close( con );
    }
  }
  
  /**
   *  テーブルが存在しなければ作成する
   */
  private boolean initTables( final boolean hsqldb )
  {
    Connection con = null;
    
    try 
    {
      // One connection serves both table checks, so the creation of both tables is committed
      // together at the end.
      con = _Cm.getConnection();
      {
        {
          boolean isExist;
          try 
          {
            // The count query doubles as an existence probe: any exception, such as a missing
            // table, is caught and treated as "table absent".
            final Integer countObj = BlocklistSqlDb.t_blocked_ip.selectCount( con );
            if ( Dump.out.isDebugEnabled() )
              Dump.out.debug( "Blocklist IPCount=" + countObj );
            isExist = ( countObj != null ? true : false );
          }
          catch ( final Throwable ignored ) 
          { 
            isExist = false;
          }
          
          if ( Dump.out.isDebugEnabled() )
            Dump.out.debug( "IsExist IPCountTable=" + isExist );
          
          if ( ! isExist )
          {
            
            // Errors while creating the table are not caught here; they reach the outer catch,
            // which rolls back and returns false.
            BlocklistSqlDb.t_blocked_ip.createTable( con, hsqldb );
            
            // Counting again confirms the new table is usable; a count with no row, though
            // COUNT(*) normally returns one, makes initialisation fail.
            final Integer after_create = BlocklistSqlDb.t_blocked_ip.selectCount( con );
            if ( Dump.out.isDebugEnabled() )
              Dump.out.debug( "Blocklist IPCount=" + after_create );
            isExist = ( after_create != null ? true : false );
            
            if ( ! isExist )
            {
              rollbackAndClose( con );
              return false;
            }
          }
        }
        {
          boolean isExist;
          try 
          {
            // Same probe as for the IP table; a failure here only means the user table must be
            // created.
            final Integer countObj = BlocklistSqlDb.t_blocked_user.selectCount( con );
            if ( Dump.out.isDebugEnabled() )
              Dump.out.debug( "Blocklist UserCount=" + countObj );
            isExist = ( countObj != null ? true : false );
          }
          catch ( final Throwable ignored ) 
          { 
            isExist = false;
          }
          
          if ( Dump.out.isDebugEnabled() )
            Dump.out.debug( "IsExist UserCountTable=" + isExist );
          
          if ( ! isExist )
          {
            
            BlocklistSqlDb.t_blocked_user.createTable( con, hsqldb );
            
            final Integer after_create = BlocklistSqlDb.t_blocked_user.selectCount( con );
            if ( Dump.out.isDebugEnabled() )
              Dump.out.debug( "Blocklist UserCount=" + after_create );
            isExist = ( after_create != null ? true : false );
            
            if ( ! isExist )
            {
              rollbackAndClose( con );
              return false;
            }
          }
        }
      }
      
      // Commits the DDL when the connection is in manual-commit mode; a commit failure falls to
      // the catch below and yields false.
      commitAndClose( con );
      return true;
    }
    catch ( final Throwable t )
    {
      Dump.out.error( "", t );
      rollbackAndClose( con );
      return false;
    }
  }
  
  /**
   *  対象文字列の置換を行う。
   *  @param sb 置換を行う文字列
   *  @param src 置換対象の文字列
   *  @param sub 置換後の文字列
   */
  private static void replace( StringBuffer sb, String src, String sub )
  {
    // A null buffer is left alone; src must not be empty, or indexOf would keep matching at the
    // same position.
    if ( sb == null )
    {
      return;
    }
    for ( int nextSrc = 0; ; )
    {
      int srcPos = nextSrc;
      nextSrc = sb.indexOf( src, srcPos );
      if ( nextSrc < 0 )
      {
        return;
      }
      sb.replace( nextSrc, nextSrc + src.length(), sub );
      // Moving past the inserted text stops sub from being scanned again: replacing "'" with "''"
      // in "a'b" gives "a''b", the next search starts at index 3, finds nothing, and the loop
      // ends.
      nextSrc += sub.length();
    }
  }
  
  /**
   *  Databaseに格納する文字列を成形する。
   *  "\"は"\\"に置換し、
   *  "'"は"''"に置換する。
   */
  private final static String toDbString( String str )
  {
    // null becomes an empty string rather than a SQL null; toDbValueString handles the null case
    // itself.
    if ( str == null )
    {
      return "";
    }
    
    StringBuffer sb = new StringBuffer( str );
    // Example: "it's\x" becomes "it''s\\x"; neither replacement produces the other's target
    // character, so the order of the two calls does not change the result.
    replace( sb, "'", "''" );
    replace( sb, "\\", "\\\\" );
    
    return sb.toString();
  }
  
  /**
   *  Databaseに格納する文字列を成形する。
   *  null値の場合はnullを文字列のまま返し、値がついている場合は"'"で囲む。
   */
  private static final String toDbValueString( String str )
  {
    // The word null is returned without quotes so it reads as a SQL null; "O'Neil" becomes
    // 'O''Neil' with quotes around it.
    if ( str == null )
    {
      return "null";
    }
    return '\'' + toDbString( str ) + '\'';
  }
  
  private static ResultSet executeQuery( final Connection con, final String sql )
    throws SQLException
  {
    Statement stmt = null;
    ResultSet result;
    
    stmt = con.createStatement();
    
    // The caller closes the returned ResultSet; the statement that produced it is not kept here.
    result = stmt.executeQuery( sql );
    
    return result;
  }
  
  /**
   *  ロギング等までカプセル化したstatementのcloseメソッド。
   */
  private static void close( Statement thisObj )
  {
    try 
    {
      if ( thisObj == null )
      {
        return;
      }
      thisObj.close();
    }
    catch ( final Throwable t ) 
    {
      Dump.out.error( "", t );
    }
  }
  
  /**
   *  ロギング等までカプセル化したResultSetのcloseメソッド。
   */
  private static void close( ResultSet thisObj )
  {
    try 
    {
      if ( thisObj == null )
      {
        return;
      }
      thisObj.close();
    }
    catch ( final Throwable t ) 
    {
      Dump.out.error( "", t );
    }
  }
  
  /**
   *  パラメータをバインドしたPreparedStatementを作成する。
   */
  private static PreparedStatement prepareStatement( final Connection con, final String sql, final List params )
    throws SQLException
  {
    // Parameters bind in list order to 1-based indexes; a null element binds as a VARCHAR null. If
    // binding fails, the statement is closed before rethrowing, since the caller never receives
    // it.
    final PreparedStatement stmt = con.prepareStatement( sql );
    try
    {
      for ( int i = 0; i < params.size(); i++ )
      {
        final Object value = params.get( i );
        if ( value == null )
          stmt.setNull( i + 1, Types.VARCHAR );
        else
          stmt.setObject( i + 1, value );
      }
    }
    catch ( final SQLException ex )
    {
      close( stmt );
      throw ex;
    }
    return stmt;
  }
  
  /**
   *  パラメータ付きの更新クエリーを実行する
   */
  private static int executeUpdate( final Connection con, final String sql, final List params )
    throws SQLException
  {
    int result;
    PreparedStatement stmt = null;
    
    try
    {
      stmt = prepareStatement( con, sql, params );
      
      // Returns the affected row count; the insert and delete methods compare it against the
      // number of rows they expect.
      result = stmt.executeUpdate();
      
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "executeUpdate. result=" + result + ",SQL=" + sql );
    }
    finally
    {
      if ( stmt != null )
      {
        stmt.close();
      }
    }
    
    return result;
  }
  
  /**
   *  ResultSetから所定のRecordを取得する
   *  @return             総取得数
   */
  private static int readRecords( final Table table, final ResultSet result, final ArrayList dest,
    final int firstOffset, final int maxCount, final String sql )
    throws SQLException
  {
    // totalCount counts every row in the result: skipped, read and remaining. With 10 rows, offset
    // 3 and maxCount 4, three are skipped (total 3), four are read (total 7), and the last loop
    // adds 3 more, returning 10.
    int totalCount = 0;
    int remainCount = maxCount;
    int offset = firstOffset;
    
    //指定のオフセット分飛ばし、その件数も総件数に数える。
    while ( offset != 0 && result.next() )
    {
      offset--;
      totalCount++;
    }
    if ( offset != 0 )
    {
      // The offset passed the end of the result, for example offset 12 with 10 rows, so 0 is
      // returned even though rows exist; a negative offset also lands here after consuming every
      // row.
      return 0;
    }
    
    //指定の最大取得数分だけ取得する。
    boolean isOutOfResult = false;
    // The loop stops when remainCount reaches zero, so maxCount 0 reads nothing, while a negative
    // maxCount never reaches zero and reads until the result runs out.
    for ( ; remainCount != 0; --remainCount )
    {
      if ( ! result.next() )
      {
        isOutOfResult = true;
        break;
      }
      table.readRecord( result, dest );
      totalCount++;
    }
    //取得した件数が最大処理可能の件数に達した場合、
    //残りのレコードに対しては総件数としてのみ件数を増やす。
    while ( ! isOutOfResult && result.next() )
    {
      totalCount++;
    }
    
    // gotCount is the number of records added to dest; it is used only for the debug message.
    int gotCount = maxCount - remainCount;
    if ( Dump.out.isDebugEnabled() )
      Dump.out.debug( "Record count=" + gotCount + ",total=" + totalCount + ",maxCount=" + maxCount + ",SelectSQL=" + sql );
    
    return totalCount;
  }
  
  /**
  *  Tableの共通クラス。SQL文の操作に関するメソッド群を実装する。
  */
  private abstract static class Table 
  {
    /**
     *  ResultSetから1レコード分のデータを抜き出し、格納先コレクションに
     *  追加する。内部で各フィールドの型にあわせてスキーマ固有の処理を行う。
     *  @param result 現在レコードカーソルが指すデータ
     *  @param dest 格納先のコレクション
     */
    protected abstract void readRecord( ResultSet result, ArrayList dest )
      throws SQLException;
    
    /**
     *  所定のRecordを取得する
     *  @param con          DB Connection
     *  @param sql          select文
     *  @param dest         Recordの格納先
     *  @param firstOffset  取得開始位置
     *  @param maxCount     最大取得数
     *  @return             総取得数
     */
    public int select( 
      final Connection con, final String sql, final ArrayList dest,
      final int firstOffset, final int maxCount ) 
      throws SQLException
    {
      // Generic paging path for a plain SQL string; the table subclasses supply their own select
      // overloads that bind search parameters instead.
      ResultSet result = null;
      
      try 
      {
        // Only the ResultSet is closed in finally; readRecords does the skipping, reading and
        // total counting.
        result = executeQuery( con, sql );
        
        return readRecords( this, result, dest, firstOffset, maxCount, sql );
      }
      finally
      {
        close( result );
      }
    }
  }
  
  /**
   * Maps the t_blocked_ip table (address, reason, timestamp); its static helpers use the caller's
   * connection and never commit or close it.
   */
  public static class t_blocked_ip
    extends Table
    implements BlocklistDb.t_blocked_ip
  {
    /**
     *  コンストラクタ
     */
    public t_blocked_ip()
    {
      super();
    }
    
    /**
     *  ResultSetから1レコード分のデータを抜き出し、格納先コレクションに
     *  追加する。内部で各フィールドの型にあわせてスキーマ固有の処理を行う。
     *  @param result 現在レコードカーソルが指すデータを持つ
     *  @param dest 格納先のコレクション
     */
    protected void readRecord( ResultSet result, ArrayList dest )
      throws SQLException
    {
      // The column order matches the select list in select: address, reason, timestamp.
      String blocked_ipaddr_ = result.getString( 1 );
      String blocked_reason_ = result.getString( 2 );
      Long record_timestamp_;
      {
        // The timestamp is read as a string and parsed so that a SQL null stays null instead of
        // becoming 0.
        final String valueStr = result.getString( 3 );
        if ( valueStr == null )
          record_timestamp_ = null;
        else
          record_timestamp_ = new Long( Long.parseLong( valueStr ) );
      }
      
      Record record = new Record( 
        blocked_ipaddr_, blocked_reason_, record_timestamp_ );
      
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "record=" + record );
      
      dest.add( record );
      
      return;
    }
    
    /**
     *  IP アドレスを挿入する
     */
    public static boolean insert( 
      final Connection con,
      final String blocked_ipaddr_,
      final String blocked_reason_ )
      throws SQLException
    {
      final StringBuilder sql = new StringBuilder();
      sql.append( "INSERT INTO t_blocked_ip ( " + 
        "blocked_ip_addr" + 
        ", blocked_reason" + 
        ", record_timestamp" + 
        " ) VALUES (" );

      sql.append( "?,?,?)" );
      
      final List params = new ArrayList();
      params.add( blocked_ipaddr_ );
      params.add( blocked_reason_ );
      // The current time in milliseconds at insert drives the newest-first ordering and the
      // timestamp filter in select.
      params.add( new Long( System.currentTimeMillis() ) );
      
      final int count = executeUpdate( con, sql.toString(), params );
      // Anything other than exactly one affected row counts as failure, and insertIP turns that
      // into -1.
      return ( count == 1 );
    }
    
    /**
     *  テーブルを作成する。
     */
    private static void createTable( final Connection con, final boolean open_cached )
      throws SQLException
    {
      // When the driver is HSQLDB the table is created with the CACHED keyword; other drivers get
      // a plain CREATE TABLE.
      if ( open_cached )
      {
        executeUpdate( con,
           "CREATE CACHED TABLE t_blocked_ip ( " +
           "blocked_ip_addr" + " VARCHAR(39)" +
           ", " + "blocked_reason" + " VARCHAR(512)" +
           ", " + "record_timestamp" + " BIGINT" +
           ")" );
      }
      else
        executeUpdate( con,
           "CREATE TABLE t_blocked_ip ( " +
           "blocked_ip_addr" + " VARCHAR(39)" +
           ", " + "blocked_reason" + " VARCHAR(512)" +
           ", " + "record_timestamp" + " BIGINT" +
           ")" );
      
      // The unique index rejects a second row with the same address, which backs the isExist check
      // in insertIP.
      executeUpdate( con,
         "CREATE UNIQUE INDEX idx_blocked_ip_addr ON t_blocked_ip( " +
         "blocked_ip_addr" +
         " )" );
    }
    
    /**
     *  テーブルのレコード数を数える。
     *  @param con DB Connection
     */
    private static Integer selectCount( final Connection con )
      throws SQLException
    {
      final String sql =
        "SELECT" +
        " COUNT(*)" +
        " FROM t_blocked_ip";
      
      Integer count;
      
      ResultSet result = null;
      
      try 
      {
        
        result = executeQuery( con, sql );
        
        // A missing table throws here rather than returning null; initTables relies on that
        // exception to detect absence.
        if ( result.next() )
        {
          count = new Integer( result.getInt( 1 ) );
        }
        else
        {
          count = null;
        }
      }
      finally
      {
        close( result );
      }
      
      return count;
    }
    
    /**
     * Conditions are joined with AND in a fixed order (address, reason, timestamp), and select
     * binds parameters in the same order. Example: an address and timestamp 1000 give " WHERE
     * blocked_ip_addr LIKE ? AND record_timestamp >= 1000"; the timestamp is written as digits and
     * takes no parameter.
     */
    public static void appendWhere( final StringBuilder sql, final String searchIp, final String searchReason, final Long toRecordTimestamp )
    {
      boolean isWhereAppear = ( searchIp != null || searchReason != null || toRecordTimestamp != null );
      if ( isWhereAppear )
      {
        boolean isBefore = false;
        
        sql.append( " WHERE" );
        
        if ( searchIp != null )
        {
          isBefore = true;
          sql.append( " " +
            "blocked_ip_addr" +
            " LIKE ?" );
        }
        if ( searchReason != null )
        {
          if ( isBefore )
            sql.append( " AND" );
          else
            isBefore = true;
          sql.append( " " +
            "blocked_reason" +
            " LIKE ?" );
        }
        if ( toRecordTimestamp != null )
        {
          if ( isBefore )
            sql.append( " AND" );
          else
            isBefore = true;
          
          sql.append( " " +
            "record_timestamp" +
            " >= " ).append( toRecordTimestamp.toString() );
        }
      }
    }
    
    /**
     *  条件に合うレコードを新しい順に取得する
     */
    public Integer select( 
      final ArrayList records, 
      final int offset,
      final int maxCount,
      final String ip,
      final String reason,
      final Long toRecordTimestamp,
      
      final Connection con )
      throws SQLException
    {
      final StringBuilder sql = new StringBuilder( "SELECT" +
        " " + "blocked_ip_addr" +
        "," + "blocked_reason" +
        "," + "record_timestamp" +
        " FROM t_blocked_ip" );
      
      appendWhere( sql, ip, reason, toRecordTimestamp );
      
      // ORDER BY always follows the WHERE clause, so newest entries come first and offset paging
      // counts from the newest.
      sql.append( " ORDER BY " +
        "record_timestamp" +
        " DESC" );
      
      final List params = new ArrayList();
      if ( ip != null )
        params.add( ip + "%" );
      if ( reason != null )
        params.add( "%" + reason + "%" );
      
      final String sqlStr = sql.toString();
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = prepareStatement( con, sqlStr, params );
        result = stmt.executeQuery();
        return readRecords( this, result, records, offset, maxCount, sqlStr );
      }
      finally
      {
        close( result );
        close( stmt );
      }
    }
    
    /**
     *  IP アドレスを存在確認する
     */
    public static boolean isExist( 
      final String blocked_ipaddr_,
      final Connection con )
      throws SQLException
    {
      final List params = new ArrayList();
      params.add( blocked_ipaddr_ );
      final PreparedStatement stmt = prepareStatement( con,
        "SELECT " + "blocked_ip_addr" + 
        " FROM t_blocked_ip" + 
        " WHERE " + "blocked_ip_addr" + 
        "=?", params );
      
      try
      {
        // A null address binds as SQL NULL, and "= NULL" matches no row, so the result is false;
        // otherwise true needs the first returned address to equal the argument.
        final ResultSet result = stmt.executeQuery();
        try 
        {
          if ( ! result.next() )
            return false;
          final String resultAddr = result.getString( 1 );
          return resultAddr.equals( blocked_ipaddr_ );
        }
        finally
        {
          result.close();
        }
      }
      finally
      {
        close( stmt );
      }
    }
    
    /**
    *  レコードを削除する。
    */
    public static boolean delete( final ArrayList eraseRecords, final Connection con ) 
      throws SQLException
    {
      // An empty list deletes nothing and reports success without running a query.
      if ( eraseRecords.size() == 0 )
        return true;
      
      final StringBuilder sql = new StringBuilder( 
        "DELETE FROM t_blocked_ip" + 
        " WHERE" );
      
      // Builds one equality test per list entry, joined with OR: three entries give three
      // "blocked_ip_addr=?" tests. The list elements are bound as the parameters directly.
      for ( int i = 0, last = eraseRecords.size() - 1; i < last; i++ )
      {
        sql.append(
          " " + "blocked_ip_addr" + 
          "=?" + 
          " OR " );
      }
      {
        sql.append(
          " " + "blocked_ip_addr" + 
          "=?" );
      }
      
      final String sqlStr = sql.toString();
      final int deleteCount = executeUpdate( con, sqlStr, eraseRecords );
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "delete ips result=" + deleteCount + ",sql=" + sqlStr );
      // True only when every entry removed exactly one row; an unknown or repeated address makes
      // it false even though the other rows were deleted.
      return deleteCount == eraseRecords.size();
    }
  }
  
  /**
   * Maps the t_blocked_user table (user name and timestamp); like the IP table, its static helpers
   * never commit or close the caller's connection.
   */
  public static class t_blocked_user
    extends Table
    implements BlocklistDb.t_blocked_user
  {
    /**
     *  コンストラクタ
     */
    public t_blocked_user()
    {
      super();
    }
    
    /**
     *  ResultSetから1レコード分のデータを抜き出し、格納先コレクションに
     *  追加する。内部で各フィールドの型にあわせてスキーマ固有の処理を行う。
     *  @param result 現在レコードカーソルが指すデータを持つ
     *  @param dest 格納先のコレクション
     */
    protected void readRecord( ResultSet result, ArrayList dest )
      throws SQLException
    {
      // Column 1 is the user name and column 2 the timestamp, matching the select list below; this
      // record type has no reason field.
      String blocked_ipaddr_ = result.getString( 1 );
      Long record_timestamp_;
      {
        final String valueStr = result.getString( 2 );
        if ( valueStr == null )
          record_timestamp_ = null;
        else
          record_timestamp_ = new Long( Long.parseLong( valueStr ) );
      }
      
      Record record = new Record( 
        blocked_ipaddr_, record_timestamp_ );
      
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "record=" + record );
      
      dest.add( record );
      
      return;
    }
    
    /**
     *  指定ユーザを挿入する
     */
    public static boolean insert( 
      final Connection con,
      final String blocked_username_ )
      throws SQLException
    {
      final StringBuilder sql = new StringBuilder();
      sql.append( "INSERT INTO t_blocked_user ( " + 
        "blocked_username" + 
        ",record_timestamp" + 
        " ) VALUES (" );
      
      sql.append( "?,?)" );
      
      final List params = new ArrayList();
      params.add( blocked_username_ );
      // The current time in milliseconds orders results newest first and is compared by the
      // timestamp filter.
      params.add( new Long( System.currentTimeMillis() ) );
      
      final int count = executeUpdate( con, sql.toString(), params );
      return ( count == 1 );
    }
    
    /**
     *  テーブルを作成する。
     */
    private static void createTable( final Connection con, final boolean open_cached )
      throws SQLException
    {
      if ( open_cached )
      {
        executeUpdate( con,
           "CREATE CACHED TABLE t_blocked_user ( " +
           "blocked_username" + " VARCHAR(255)" +
           ", " + "record_timestamp" + " BIGINT" +
           ")" );
      }
      else
        executeUpdate( con,
           "CREATE TABLE t_blocked_user ( " +
           "blocked_username" + " VARCHAR(255)" +
           ", " + "record_timestamp" + " BIGINT" +
           ")" );
      
      // The unique index keeps each user name to one row, which backs the existence check in
      // insertUser.
      executeUpdate( con,
         "CREATE UNIQUE INDEX idx_blocked_username ON t_blocked_user( " +
         "blocked_username" +
         " )" );
    }
    
    /**
     *  テーブルのレコード数を数える。
     *  @param con DB Connection
     */
    private static Integer selectCount( final Connection con )
      throws SQLException
    {
      final String sql =
        "SELECT" +
        " COUNT(*)" +
        " FROM t_blocked_user";
      
      Integer count;
      
      ResultSet result = null;
      
      try 
      {
        
        result = executeQuery( con, sql );
        
        // As with the IP table, a missing table throws instead of returning null, and initTables
        // treats that as "absent".
        if ( result.next() )
        {
          count = new Integer( result.getInt( 1 ) );
        }
        else
        {
          count = null;
        }
      }
      finally
      {
        close( result );
      }
      
      return count;
    }
    
    /**
     * Example: user name "bob" and timestamp 500 give " WHERE blocked_username LIKE ? AND
     * record_timestamp >= 500"; only the name uses a placeholder.
     */
    public static void appendWhere( final StringBuilder sql, final String searchUsername, final Long toRecordTimestamp )
    {
      boolean isWhereAppear = ( searchUsername != null || toRecordTimestamp != null );
      if ( isWhereAppear )
      {
        boolean isBefore = false;
        
        sql.append( " WHERE" );
        
        if ( searchUsername != null )
        {
          isBefore = true;
          sql.append( " " +
            "blocked_username" +
            " LIKE ?" );
        }
        if ( toRecordTimestamp != null )
        {
          if ( isBefore )
            sql.append( " AND" );
          else
            isBefore = true;
          
          sql.append( " " +
            "record_timestamp" +
            " >= " ).append( toRecordTimestamp.toString() );
        }
      }
    }
    
    /**
     *  条件に合うレコードを新しい順に取得する
     */
    public Integer select( 
      final ArrayList records, 
      final int offset,
      final int maxCount,
      final String searchUsername,
      final Long toRecordTimestamp,
      
      final Connection con )
      throws SQLException
    {
      final StringBuilder sql = new StringBuilder( "SELECT" +
        " " + "blocked_username" +
        "," + "record_timestamp" +
        " FROM t_blocked_user" );
      
      appendWhere( sql, searchUsername, toRecordTimestamp );
      
      sql.append( " ORDER BY " +
        "record_timestamp" +
        " DESC" );
      
      final List params = new ArrayList();
      // The user name is matched as a prefix only: "bob" matches "bobby"; wildcards in the input
      // are not escaped.
      if ( searchUsername != null )
        params.add( searchUsername + "%" );
      
      final String sqlStr = sql.toString();
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = prepareStatement( con, sqlStr, params );
        result = stmt.executeQuery();
        return readRecords( this, result, records, offset, maxCount, sqlStr );
      }
      finally
      {
        close( result );
        close( stmt );
      }
    }
    
    /**
     *  指定ユーザを存在確認する
     */
    public static boolean isExist( 
      final String blocked_username_,
      final Connection con )
      throws SQLException
    {
      final List params = new ArrayList();
      params.add( blocked_username_ );
      final PreparedStatement stmt = prepareStatement( con,
        "SELECT " + "blocked_username" + 
        " FROM t_blocked_user" + 
        " WHERE " + "blocked_username" + 
        "=?", params );
      
      try
      {
        final ResultSet result = stmt.executeQuery();
        try 
        {
          // A null name matches no row, so false is returned; otherwise the first returned name
          // must equal the argument exactly.
          if ( ! result.next() )
            return false;
          final String resultAddr = result.getString( 1 );
          return resultAddr.equals( blocked_username_ );
        }
        finally
        {
          result.close();
        }
      }
      finally
      {
        close( stmt );
      }
    }
    
    /**
    *  レコードを削除する。
    */
    public static boolean delete( final ArrayList eraseRecords, final Connection con ) 
      throws SQLException
    {
      if ( eraseRecords.size() == 0 )
        return true;
      
      final StringBuilder sql = new StringBuilder( 
        "DELETE FROM t_blocked_user" + 
        " WHERE" );
      
      // One "blocked_username=?" test per list entry, joined with OR, each bound to the matching
      // list element.
      for ( int i = 0, last = eraseRecords.size() - 1; i < last; i++ )
      {
        sql.append(
          " " + "blocked_username" + 
          "=?" + 
          " OR " );
      }
      {
        sql.append(
          " " + "blocked_username" + 
          "=?" );
      }
      
      final String sqlStr = sql.toString();
      final int deleteCount = executeUpdate( con, sqlStr, eraseRecords );
      if ( Dump.out.isDebugEnabled() )
        Dump.out.debug( "delete users result=" + deleteCount + ",sql=" + sqlStr );
      // Unknown or repeated names lower deleteCount below the list size and give false, even
      // though the matching rows were removed.
      return deleteCount == eraseRecords.size();
    }
  }
}
