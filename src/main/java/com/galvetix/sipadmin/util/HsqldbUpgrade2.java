/*
 * Loads CSV files back into HSQLDB, one file per table, each into a database file under a given
 * directory. The two static arrays are read by index: entry i of OLDTABLE_CSVFILES names the CSV
 * and table, and entry i of NEWDBNAME names the database. For each file, the first CSV line gives
 * the column list and every later line becomes one INSERT, committed as it runs. A CSV that does
 * not exist is skipped without error. main takes the database directory and the CSV directory.
 */
package com.galvetix.sipadmin.util;

import com.galvetix.jdbc.DbUtil;
import com.galvetix.util.CsvUtil;
import com.galvetix.util.IOUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * データベースアップグレード用
 * <p>CSVファイルを読み込んでHSQLDBに書き出す</p>
 * */
public class HsqldbUpgrade2
{
    /**
     * Must stay the same length as NEWDBNAME, because the loop runs over this array and indexes
     * the other with the same ix. Both t_blocked_ip and t_blocked_user go into the one "block"
     * database.
     */
    public static String[] OLDTABLE_CSVFILES=new String[]{
    "t_alias","t_blocked_ip","t_blocked_user","t_pn_device",
    "t_registered","t_userdir"};
    
    public static String[] NEWDBNAME=new String[]{
    "alias","block","block","pn",
    "registered","userdir"};

    /**CVSのデータをHSQDBに
     * */
    private static void csvToTable(String strPathDbDir,String dbname,String strPathCsvDir,String tablename) throws Exception
    {
		// Example: database directory /srv/db and dbname alias give
		// jdbc:hsqldb:file:/srv/db/alias, and table t_alias is read from <csvdir>/t_alias.csv.
		String urlPath="jdbc:hsqldb:file:" + strPathDbDir+"/"+dbname;
        String strPathTableCvs=strPathCsvDir+"/"+tablename+".csv";

        String table=tablename;
        java.sql.Statement stmt=null;

        FileInputStream in=null;

        BufferedReader reader=null;
        java.sql.Connection con=null;
		try{

            //オブジェクトの準備
            in=new FileInputStream(strPathTableCvs);
            // The CSV is read as UTF8, matching what HsqldbUpgrade writes.
            reader=new BufferedReader(new InputStreamReader(in,"UTF-8"));

            //まずデータベースに接続
			con = java.sql.DriverManager.getConnection(urlPath,"sa","");
			//いったんオートコミットにして書き加える
			con.setAutoCommit(true);

            // Stays empty until the first CSV line is seen, so its size doubles as the "header
            // already read" flag.
            final java.util.ArrayList alColumns=new java.util.ArrayList();

            stmt = con.createStatement();
            final java.sql.Statement stmtCsv=stmt;
            //ファイルから追加する
            CsvUtil.parse(reader,new CsvUtil.ParseInterface(){

                public void eventLine(String[] lines) throws IOException
                {
                    String sqltmp=null;
                    try{
                        if(alColumns.size()==0)
                        {
                            for(int ix=0;ix<lines.length;ix++)
                            {
                                alColumns.add(lines[ix].trim());
                            }
                        }else{

                            //行入力
                            StringBuilder sb=new StringBuilder(200);
                            // The table name is the CSV base name, so the CSV must be named after
                            // an existing table.
                            sb.append("INSERT INTO ").append(table).append(" (");
                            //カラムのキャプチャは追加したデータから
                            for(int ix=0;ix<alColumns.size();ix++)
                            {
                                if(ix!=0) sb.append(',');
                                sb.append((String) alColumns.get(ix));
                            }
                            sb.append(")VALUES(");

                            //内容を付加していく
                            for(int ix=0;ix<alColumns.size();ix++)
                            {
                                if(ix!=0) sb.append(',');
                                String able="";
                                // A row shorter than the header is padded with empty strings, and
                                // fields beyond the header are ignored. Example: header a,b,c and
                                // row x,y give VALUES('x','y','').
                                if(ix<lines.length){
                                    able=DbUtil.toDbString(lines[ix]);
                                }
                                //IDはstringであつかう
                                sb.append("'");
                                sb.append(able);
                                sb.append("'");
                            }

                            sb.append(")");

                            //INSERTを実行
                            sqltmp = sb.toString();
                            stmtCsv.executeUpdate(sqltmp);
                        }

                    }catch(Exception e){
                        // Any failure is rethrown as an IOException, the only checked exception
                        // eventLine declares, with the failing SQL in the message.
                        throw new IOException("SQL="+sqltmp+":"+e.getMessage());
                    }
                }

            });

		}catch(FileNotFoundException e){
            //CSVファイルが無ければ何もしない
        }finally{
			// Cleanup runs even when the CSV was missing, so each close helper is given a possibly
			// null object.
			DbUtil.close(stmt,null);
			DbUtil.close(con);
            IOUtil.close(in);
            IOUtil.close(reader);
		}

    }

    /** デフォルトの　TABLE.csvファイルを読み込んでDBをつくる
     *
     * */
    private static void csvToTable(String strDbDirPath,String strCsvPath) throws Exception
    {
        // The driver is loaded once before the loop so DriverManager can resolve every
        // jdbc:hsqldb:file URL built per table.
        Class.forName("org.hsqldb.jdbc.JDBCDriver");

        for(int ix=0;ix<OLDTABLE_CSVFILES.length;ix++)
        {
            csvToTable(strDbDirPath,NEWDBNAME[ix],strCsvPath,OLDTABLE_CSVFILES[ix]);
        }

    }

    /**
     * arg0:DBdir
     * arg1:Csvdir
     * */
    public static void main(String[] argx){
        try{
            csvToTable(argx[0],argx[1]);
            System.out.println("OK");
            System.exit(0);
        }catch(Throwable e){
            e.printStackTrace(System.out);
            System.out.println("Failed:"+e.getMessage());
            // As with success, the process exits with code 0; only the printed line shows the
            // outcome.
            System.exit(0);
        }
    }


}
