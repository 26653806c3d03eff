/*
 * Exports every user table of an HSQLDB database into its own UTF-8 CSV file in a given directory.
 * It first reads the table names from INFORMATION_SCHEMA.SYSTEM_TABLES, then prepares the output
 * directory. For each table it writes a header line of column names, then one line per row with
 * every value read as a string. A null value becomes "" in a VARCHAR column and "0" in any other
 * column. main takes the database path and the output directory.
 */
package com.galvetix.sipadmin.util;

import com.galvetix.util.CsvUtil;
import com.galvetix.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * データベースアップグレード用
 * <p>HSQLDBから全テーブル分CSVファイルに出力する</p>
 * <p>作成ディレクトリが前もってあると削除する。
*/
public class HsqldbUpgrade
{
    public static void dumpTable(String strFromDbPath,String strToCsvDir) throws Throwable
    {
		// Declared outside the try so the catch can print the statement last assigned here. Only
		// the table-list query is stored; the per-table SELECTs are not.
		String sql="";
		java.sql.Connection dbcon=null;
		try{

			Class.forName("org.hsqldb.jdbcDriver");

			dbcon = java.sql.DriverManager.getConnection("jdbc:hsqldb:" + strFromDbPath,"sa","");

			sql = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.SYSTEM_TABLES where table_type = 'TABLE'";
			java.sql.Statement stmT= dbcon.createStatement();
			java.sql.ResultSet rsT = stmT.executeQuery(sql);

            //テーブル名を取り出す
            ArrayList aryAll = new ArrayList();
            // All names are collected first so this result set and statement can be closed before
            // any per-table query opens.
            while(rsT.next())
            	aryAll.add(rsT.getString(1));
            rsT.close();
            stmT.close();

			//準備
            String strDirCsv=strToCsvDir;
            File dirCsv=new File(strDirCsv);
            // Done once, before the first CSV is opened, because every table file is written into
            // this directory.
            FileUtil.makeEmptyDir(dirCsv);

    		//テーブル単位に
    		for(int ix=0;ix<aryAll.size();ix++)
            {
                String captionT=(String)aryAll.get(ix);
                // The lowercased name is used for both the file name and the SELECT, e.g. T_ALIAS
                // gives t_alias.csv. These lowercase names are the ones HsqldbUpgrade2 looks for.
                captionT=captionT.toLowerCase();
                System.out.println("table:"+captionT);

                String strPathCsv=strDirCsv+"/"+captionT+".csv";
                FileOutputStream fisWrt=new FileOutputStream(strPathCsv);
                OutputStreamWriter ouWrt=new OutputStreamWriter(fisWrt,"UTF8");

				java.sql.Statement stmt = dbcon.createStatement();
				java.sql.ResultSet rs = stmt.executeQuery("SELECT * FROM "+captionT);

                //カラム名の準備と内容も可能なら
    			java.sql.ResultSetMetaData rmd = rs.getMetaData();
                int attno=rmd.getColumnCount();
                // Names and types are kept in parallel arrays indexed from 0, while JDBC columns
                // count from 1, hence ix2+1 below.
                String[] lines_column=new String[attno];
                //内容の種別も
                int[] lines_typeno=new int[attno];

                for(int ix2=0;ix2<attno;ix2++)
                {
                    String capx=rmd.getColumnName(ix2+1);
                    lines_column[ix2]=capx;
                    int objtype=rmd.getColumnType(ix2+1);
                    lines_typeno[ix2]=objtype;
                }
                // The header is written before any data, so a reader can take the first CSV line
                // as the column list, as HsqldbUpgrade2 does.
                CsvUtil.writeLine(ouWrt,lines_column);

                //内容の準備
    			while(rs.next())
                {
                    String[] lines=new String[attno];
                    for(int ix2=0;ix2<attno;ix2++)
                    {
                        //getStringで一律に
                        lines[ix2]=rs.getString(ix2+1);

                        if(lines[ix2]==null)
                        {
                            // Only the type code is checked. A null in a VARCHAR column is written
                            // as an empty field, and a null in an INTEGER, DATE or any other
                            // column is written as 0.
                            if(java.sql.Types.VARCHAR == lines_typeno[ix2])
                                lines[ix2]="";
                            else
                                lines[ix2]="0";
                        }
                    }

                    CsvUtil.writeLine(ouWrt,lines);
                }

                //閉じる
                ouWrt.flush();fisWrt.flush();
                ouWrt.close();fisWrt.close();
			}

		}catch(Throwable e){
			// The statement is printed and the same Throwable is rethrown, so main still reports
			// the failure.
			if(sql!=null && sql.length()>0)
				System.out.println("SQL:"+sql);
			throw e;
		}finally{
            // Errors from close are swallowed so they cannot replace the exception already being
            // thrown.
            if(dbcon!=null){try{dbcon.close();}catch(Exception e){}}
        }
	}

    /**
     * arg0:fromdb
     * arg1:pathout
     * */
    public static void main(String[] argx){
        try{
            // argx[0] is appended directly after "jdbc:hsqldb:", so it must hold the rest of an
            // HSQLDB URL.
            dumpTable(argx[0],argx[1]);
            System.out.println("OK");
            // The exit code is 0 on both paths; only the printed "OK" or "Failed:" line tells them
            // apart.
            System.exit(0);
        }catch(Throwable e){
            e.printStackTrace(System.out);
            System.out.println("Failed:"+e.getMessage());
            System.exit(0);
        }
    }

}
