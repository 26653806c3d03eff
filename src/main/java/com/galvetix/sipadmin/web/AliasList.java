/*
 * Alias list screen. After the tenant, message, database-error and Advanced Edition checks, exec
 * handles the operation parameter. disp redirects to the single-alias screen, delete removes one
 * alias, deleteChecked removes each checked row, and export writes all aliases to a CSV on the
 * server and sends it as a download. The listing is skipped when the database settings changed and
 * the server is not active. Otherwise aliasrec is filled with aliases whose chosen field matches
 * the filter, capped at max rows.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.Dirs;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.sipadmin.alias.AliasRecord;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.StringUtilEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Set;

/** 別名マスタの一覧
 * */
public class AliasList extends SipAdminBase
{
    public AliasList()
    {
        setCheckScope("sipadmin");
        topic_number=TOPIC_ALIAS;
    }

    public String filter="";
    public AliasRecord[]	aliasrec;
    public String max="100";
    public String field="alias_name";

    public static String STR_ERR_UPDATE_FAILED="Update failed."; // 更新に失敗しました

    /** ファイル名を得る
     */
    public static String getAliasFileName()
    {
        // The path is the directory returned by StringUtilEx.getOne for the setting root and
        // server work path, followed by /etc/alias.csv.
        return StringUtilEx.getOne(Dirs.SIPSV_SETTING_ROOT,getServerWorkPath())+"/etc/alias.csv";
    }

    /** バックアップファイル名を得る
     */
    public static String getAliasBackupFileName()
    {
        // Example: <root>/etc/alias.csv gives <root>/etc/alias.csv_back.
        return getAliasFileName()+"_back";
    }

    /** 別名ファイルを作成する
        DBの内容を書き出す */
	private int createAliasFile(String path) throws IOException
    {
		// Returns the count from dbAlias.export. It returns 0 when the database is not running, in
		// which case the file is still created but nothing is exported. On an exception it also
		// returns 0 and sets message, which exec checks after the call.
		int cnt=0;
        FileOutputStream fo = null;
        PrintStream ps = null;
        try{
            fo = new FileOutputStream(path);
            ps = new PrintStream(fo);
            if(dbAlias.isRunning())
                cnt = dbAlias.export(ps);
		}catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);

        }finally{
            if(ps!=null) ps.close();
            if(fo!=null) fo.close();
        }
		return cnt;
        
    }

	protected boolean exec() throws IOException
	{
        //テナント確認
        if(null!=getLoginDomain())
        {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        //通知メッセージが有るは有ればそれを表示して終わる
        if(this.message.length()>0) return true;
        //DBがエラーの場合はそちらを優先表示
        if(this.strCriticalError.length()>0)
        {
            this.message=this.strCriticalError;
            return true;
        }

        if(!isAdvanced()){
        	message = "This feature is only available in Advanced Edition.";
            return true;
        }

        //操作の受け付け
        String ope=this.getParam("operation","");
    	if("disp".equals(ope))
        {
			go("sipadmin.web.Alias");
			return false;
        }
        else if ("delete".equals(ope))
        {
            delete();
        }
        else if ("deleteChecked".equals(ope))
        {
            deleteChecked();
        }
        else if ("export".equals(ope))
        {
        	// Export is refused when the database settings changed and the SIP server is not
        	// active.
        	if(this.bChangedDb && ! (isServerActive()))
            {
            	message="Database settings have changed. Please start the SIP Server before continuing.";
                return true;
            }

            //ファイルを作成してしまって
            String filepath=getAliasFileName();
			//ファイル作成
			this.createAliasFile(filepath);
			// message was empty on entry to exec, so any text here came from createAliasFile and
			// stops the download.
			if(this.message.length()>0) return true;

			//ダウンロードフレームに指定
			File fileDown=new File(filepath);
            HttpUtil.downloaded(getResponse(),fileDown,fileDown.getName(),"application/csv");

            // Returns false, the same value used after go redirects, here after the response
            // already carries the file.
            return false;   
        }

        else if ("export".equals(ope))
        {
        	if(!isAdvanced()){
        		message = "This feature is only available in Advanced Edition.";
            	return true;
            }
        }

        //DBの場所がコンフィグ画面で設定が変更されていたら動作させない
        if(this.bChangedDb && ! (isServerActive()))
        {
            return true;
        }

        this.filter=getParam("filter", null);
        this.max=getParam("max", "100");
        this.field=getParam("field", "alias_name");
        // Same defaulting as the single-alias screen: with no filter, max and field are reset too.
        if(this.filter==null)
        {
            this.filter="";
            this.max="100";
            this.field="alias_name";
        }

        ArrayList alRet=new ArrayList();
        if(isAdvanced())
        {
            try
            {
                int iMax=StringUtil.toInt(this.max, 100);
                // Example: filter abc gives the pattern %abc%, and an empty filter gives %% to
                // match every row up to iMax. 100 is the fallback passed to StringUtil.toInt.
                dbAlias.readByAliasLike(alRet,"%" + filter + "%",field,iMax);
                if(dbAlias.isRunning())
                {
                    // aliasrec is only assigned while the database runs; otherwise it keeps its
                    // previous value and the error message is shown.
                    aliasrec=new AliasRecord[alRet.size()];
    			    alRet.toArray(aliasrec);
                }else{
        	        message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();
                }
            }catch(Exception e){
                message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
                Dump.out.error("", e);
            }
        }else{
            message = "This feature is only available in Advanced Edition.";
            return true;
        }
        return true;
    }

    /** 消す */
    private void delete() throws IOException
    {
        try{
            String strAlias=getParam("alias_name","");
            String strGroupId=getParam("group_id","");
            // Deletes by the alias_name and group_id request parameters.
            dbAlias.remove(strAlias,strGroupId);
            // Unlike deleteChecked, this writes a settings-changed log line.
            SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Alias:Deleted) - "+getLogString());
        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
            return;
        }

        if(!dbAlias.isRunning())
            message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();

    }


    /** チェックした別名を消す */
    private void deleteChecked() throws IOException
    {
        final String HDR_CB="cb_";

        // Each checkbox cb_N pairs with hidden values a_N and g_N. For example, cb_7 deletes the
        // alias in a_7 with the group ID in g_7. cb_all, the select-all box, is skipped.
        for(String strKey : (Set<String>)getParams().keySet())
        {
            if(!strKey.startsWith(HDR_CB))continue;
            if(strKey.equals("cb_all"))continue;
            String strNumber=strKey.substring(HDR_CB.length());//番号だけ取り出す

            String strAlias=getParam("a_"+strNumber,"");
            String strGroupId=getParam("g_"+strNumber,"");

            try{
                // A row without an alias name is skipped.
                if(strAlias.length()>0)
                {
                    //別名削除
                    dbAlias.remove(strAlias,strGroupId);
                }
            }catch(Exception e){
                // A failed row does not stop the loop; message keeps the error from the last row
                // that failed.
                message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            }
        }

        if(!dbAlias.isRunning())
            message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();
    }

    /**
     * Menu number 1 maps to "sip_alias"; every other number maps to "alias".
     */
    public String getMenu(int number)
    {
        switch(number)
        {
        case 1:
            return "sip_alias";
        default:
            return "alias";
        }
    }
}
