/*
 * Bulk-imports alias records from an uploaded CSV file. exec validates the upload, optionally
 * removes every alias first, then reads the file line by line. Each line with exactly three
 * comma-separated fields goes to overwrite or nooverwrite, which parse it with toRecord and write
 * it through dbAlias. successcount, errorcount and firsterrorline build up during the loop and
 * feed the summary message. The uploaded file is deleted on every path once exec has it.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.lite.AryLst;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.sipadmin.alias.AliasRecord;
import com.galvetix.util.IOUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;
import com.galvetix.web.FileData;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** 別名マスタの一括取込をする
 */
public class AliasImport extends SipAdminBase
{
    public AliasImport()
    {
        setCheckScope("sipadmin");
        topic_number=TOPIC_ALIAS;
    }

    public static int ERROR_MAX = 21; // エラー最大行数
    public boolean overwrite; // 上書き処理
    public boolean initdelete; // すべて削除
    /**
     * Line number of the first failed line, counting from 1, or 0 if no line failed.
     */
    public int firsterrorline = 0; // 最初に発生したエラーの行
    public int errorcount = 0; // エラーの総数
    /**
     * Only incremented inside overwrite and nooverwrite when append succeeds.
     */
    public int successcount = 0; // 成功数
    public boolean bSuccess = false; // 成功フラグ
    private String domain;

    public static String INVALID_FILE="Import failed. The file was invalid."; // ファイルが不正です。
    public static String STR_SUCCESS="Import succeeded."; // インポート成功。
    public static String STR_UNKNOWN_ERROR="Unknown error."; // 不明なエラーが発生しました。
    public static String STR_COMMENT="Select a CSV file. <BR><BR> File format: &nbsp;&nbsp;Alias,[Group ID],Entity"; // 読み込むCSVファイルを指定してください。<BR><BR>ファイルの書式は <BR>&nbsp;&nbsp;エイリアス,[グループID],実体名<BR>です。<BR><BR>

	protected boolean exec() throws IOException
	{
        //テナント確認
        if(null!=getLoginDomain())
        {
            go("sipadmin.web.DomainEdit");
            return false;
        }
        
    	if(message.length()>0) return true;
        //DBがエラーの場合はそちらを優先表示
        if(this.strCriticalError.length()>0)
        {
            message=strCriticalError;
            return true;
        }

    	FileData uploadfile = getFileDataParam("uploadfile",null);
        overwrite = "on".equals(getParam("overwrite",null));
        initdelete = "on".equals(getParam("initdelete",null));

        File fileIn=null;
        FileInputStream fis = null;
        DataInputStream dis = null;

    	// With no upload, the import form is shown without a message.
    	if(uploadfile==null) return true;

        fileIn = uploadfile.getFile();
        domain = getLoginDomain();

    	try{
	        // A null, non-regular or empty file is rejected before any alias is removed.
	        if(fileIn==null||(!fileIn.isFile())||fileIn.length()==0)
	        {
	            message=INVALID_FILE;
	            return true;
	        }
	        // すべて削除
	        if(initdelete)
            {
				// deleteAll throws after setting message on failure. The catch below then keeps
				// that message and nothing is imported.
				deleteAll();
            }
	        //ファイル読み込み準備
	        fis = new FileInputStream( fileIn );
	        dis = new DataInputStream( fis );
	        // InputStreamReader without a charset decodes the file with the platform default
	        // encoding.
	        BufferedReader br = new BufferedReader( new InputStreamReader( dis ) );
	        String str = null;
	        int linecount = 0;
            if(dbAlias==null)
            {
        	    message=STR_ERR_DB_ERROR;
        	    return true;
            }
            if(!dbAlias.isRunning())
            {
                message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();
                return true;
            }
        	//１行ずつ処理
        	while(null != (str = br.readLine()))
        	{
        		boolean bResult = true;
                // A line must split into exactly three parts on ','. For example, "a,g,e" passes,
                // while "a,e" is counted as an error without reaching the database.
                if(StringUtil.separateToArray(str,',').length != 3 )
                {
		        	bResult =false;
                }

                if(bResult)
                {
            		if(overwrite)
            			bResult = overwrite(str); // overwriteあり
            		else 
            			bResult = nooverwrite(str); // overwriteなし
                }
    	    	// Every line is counted, failed or not, so firsterrorline is the physical line
    	    	// number. Example: if only the third line fails, firsterrorline is 3 and
    	    	// errorcount is 1.
    	    	linecount++;
	            if(!bResult)
    	        {
        	    	if(errorcount == 0)
            	    	firsterrorline = linecount;
    	        	errorcount++;
                }
    	   }
    	   // Logged once after the loop, whatever the counts.
    	   SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Alias:Imported) - "+getLogString());

            if(!dbAlias.isRunning())
            {
                message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();
                return true;
            }

            message=STR_SUCCESS+" -- updated "+successcount+"; error "+errorcount+
                (errorcount >0 ? ". First error line no. "+firsterrorline:".");
        }catch(Exception e){
            // The message is "" or null unless a more specific error was already set, in which
            // case that message is kept.
            if(this.message==null || this.message.length()==0)
            {
                Dump.out.error("", e);
            	message = STR_UNKNOWN_ERROR + ": "+e.getMessage();
            }
        }finally
        {
            // The uploaded file is removed in every case, including the early invalid-file return
            // inside the try.
            if(fileIn!=null) fileIn.delete();
            IOUtil.close(fis);
            IOUtil.close(dis);
        }
    	return true;
    }

    //すべて削除
	private void deleteAll() throws Exception
	{
        try{
            // Any exception is turned into a plain Exception carrying the database message, so
            // exec's catch leaves that message in place.
            dbAlias.removeAll();
            if(!dbAlias.isRunning())
                message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();
        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
            throw new Exception(message);
        }
	}

    /** " をのける */
    public static String escapeDquote(String strOne)
    {
        // Quotes are stripped only when the value is longer than one character and both starts and
        // ends with a double quote. Example: "\"abc\"" becomes abc, while a lone quote or inner
        // quotes are left unchanged.
        if(strOne.length()>1 && strOne.charAt(0)=='"' && strOne.charAt(strOne.length()-1)=='"')
            return strOne.substring(1,strOne.length()-1);
        else
            return strOne;
    }

    /** Record に変換する  */
    public AliasRecord toRecord(String str)
    {
        AryLst alData=new AryLst(4+2);
        StringUtilEx.separateByCommaAndEscape(alData,str);

        // A line with no tokens yields null, which overwrite and nooverwrite report as an error.
        int itokencount = alData.size();
        if(itokencount==0)
        {
            alData.clear();
            return null;
        }

        AliasRecord rec =new AliasRecord();

        // The alias is trimmed before its quotes are removed, so " \"a\" " becomes a. An empty
        // alias yields null.
        rec.alias_name=escapeDquote(((String)alData.get(0)).trim());
        rec.entity_name="";
        rec.group_id="";

        if(rec.alias_name.length()==0)
        {
            alData.clear();
            return null;
        }

        // One or two tokens give a record whose remaining fields stay empty; tokens after the
        // third are ignored.
        if(itokencount==1)
        {
            alData.clear();
            return rec;
        }

        rec.group_id=escapeDquote(((String)alData.get(1)).trim());

        if(itokencount==2)
        {
            alData.clear();
            return rec;
        }

        // Unlike the alias and group ID, the entity name is not trimmed, so any spaces around it
        // are kept.
        rec.entity_name=escapeDquote((String)alData.get(2));

        alData.clear();
        return rec;
    }


    /**
	 * CSVの一行を、既存の同じ別名を削除してから登録する
	 */
	public boolean overwrite(String str) throws Exception
	{
        if(str.length()==0)
        	return true;

    	AliasRecord rdat = toRecord(str);
        if(rdat==null)
            return false;

        // The old row with the same alias and group ID is removed first. If the append then fails,
        // the line counts as an error with the old row already gone.
        dbAlias.remove((rdat.alias_name),rdat.group_id);

		if(dbAlias.append(rdat))
		{
			successcount++;
			return true;
		}else{
			return false;
		}

    }

	/**
	 * CSVの一行を、同じ別名が無い場合だけ登録する
	 */
	public boolean nooverwrite(String str) throws Exception
	{

        if(str.length()==0)
        	return true;

        AliasRecord rdat = toRecord(str);
        if(rdat==null)
            return false;

        // An existing alias with the same group ID is skipped without counting as an error, and it
        // is also not added to successcount.
        if(dbAlias.lookup(rdat.alias_name,rdat.group_id)!=null)
        {
            //もう、いるならだめ
            return true;
        }

		if(dbAlias.append(rdat))
		{
			successcount++;
			return true;
		}else{
			return false;
		}

    }
    /**
     * Menu number 1 maps to "sip_alias"; every other number maps to "import".
     */
    public String getMenu(int number)
    {
        switch(number)
        {
        case 1:
            return "sip_alias";
        default:
            return "import";
        }
    }
}
