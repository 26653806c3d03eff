/*
 * Web screen that creates, updates, deletes or shows one alias record, keyed by alias name plus
 * group ID. exec redirects a logged-in tenant to DomainEdit and stops early on a pending message
 * or critical database error. Otherwise it reads the list filter values and dispatches on the
 * operation parameter. Each handler rebuilds rc from the request in getFromParam, calls dbAlias,
 * and sets message and operation. operation tells the page which mode to show next, "new" or
 * "update". After dispatch rc is never null when the page renders.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.sipadmin.alias.AliasRecord;

import java.io.IOException;

/** 別名を一件ずつ追加・更新・削除する画面
 * */
public class Alias extends SipAdminBase
{
    public Alias()
    {
        setCheckScope("sipadmin");
        topic_number=TOPIC_ALIAS;
    }

	/** 画面操作部競合用
        操作後ページの区別のため */
	public String operation="";
	public boolean bMaxAuthUser =false;

    /**
     * These three are carried through the request and reset together to their defaults when no
     * filter is sent.
     */
    public String filter="";
    public String max="100";
    public String field="alias_name";

    public AliasRecord rc;

    public static String STR_EXPIRED_DATA="The record has been deleted or expired.";
    public static String STR_ERR_UPDATE_FAILED="Update failed.";
    public static String STR_SUCCESS="Update succeeded.";
    public static String INVALID_NAME="Invalid characters were entered.";
    public static String ALIAS_EXIST1="Alias '";
    public static String ALIAS_EXIST2="' and Group ID '";
    public static String ALIAS_EXIST3="' already exist.";

	protected boolean exec() throws IOException
	{
        //テナント確認
        if(null!=getLoginDomain())
        {
            go("sipadmin.web.DomainEdit");
            return false;
        }

    	// A message already set before exec, for example by the base class, is shown instead of
    	// doing any operation.
    	if(message.length()>0) return true;

        //DBがエラーの場合はそちらを優先表示
        if(this.strCriticalError.length()>0)
        {
            message=strCriticalError;
            return true;
        }

        this.filter=getParam("filter", null);
        this.max=getParam("max", "100");
        this.field=getParam("field", "alias_name");
        // When the filter parameter is absent, max and field fall back to their defaults even if
        // they were sent. The three values are treated as one set.
        if(this.filter==null)
        {
            this.filter="";
            this.max="100";
            this.field="alias_name";
        }


    	//オペレーション受け取る
        String ope=getParam("operation", "");
		if("delete".equals(ope))
		{
            delete();
		}
        else if("new".equals(ope))
        {
			newdata();
        }
        else if("update".equals(ope))
        {
			update();
		}
        else if("disp".equals(ope))
        {
            read();

        }
        else
        {
			// A missing or unknown operation opens a blank new-entry form.
			operation="new";
        }

        // rc is null after a successful delete, after a lookup that found nothing, or when no
        // operation ran. An empty record is put in its place so the form fields render as empty
        // strings.
        if(rc==null)
        {
            rc= new AliasRecord();
            initRc(rc);
        }

        return true;
    }

    /** paramから持ってくる */
    private boolean getFromParam() throws IOException
    {
        // A fresh record is built before validation, so the form shows the trimmed submitted
        // values even when validation fails. Only alias_name is required; group_id and entity_name
        // may be empty.
        rc=new AliasRecord();
        rc.alias_name=getParam("alias_name", "").trim();
        rc.group_id=getParam("group_id", "").trim();
        rc.entity_name=getParam("entity_name", "").trim();

        if(rc.alias_name.length()==0)
        {
            message=INVALID_NAME+" (Alias Name)";
            return false;
        }
        return true;
    }

    /** 新規追加 */
    private void newdata() throws IOException
    {
        if(false==getFromParam())
        {
			this.operation="new";
            return;
        }

        try{

            // Duplicates are judged on alias name and group ID together, so the same alias may
            // exist under different group IDs.
            if(dbAlias.lookup(rc.alias_name,rc.group_id)!=null)
            {
                //既にあるならエラー
                message=ALIAS_EXIST1+rc.alias_name+ALIAS_EXIST2+rc.group_id+ALIAS_EXIST3;
                operation="new";
                return;
            }else{
                //追加する
                if(false==dbAlias.append(rc))
                {
                    message=STR_ERR_UPDATE_FAILED;
                    operation="new";
                }else{
                    // The record is re-read after append so rc holds what the database stored. The
                    // form then switches to update mode for it.
                    rc = dbAlias.lookup(rc.alias_name,rc.group_id);
                    operation="update";
                    message=STR_SUCCESS;
                    SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Alias:Created) - "+getLogString());
                }
            }

            // Checked after the operation so a stopped database overrides the success message set
            // above.
            if(!dbAlias.isRunning())
                message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();

        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
        }
    }

    /** 更新する */
    private void update() throws IOException
    {
        if(false==getFromParam())
        {
			this.operation="update";
            return;
        }

        try{
            int cntUpdate=dbAlias.update(rc);
            // A count of 0 means no row was changed, which is reported as a failed update.
            if(cntUpdate==0)
            {
                //変更なし
                message=STR_ERR_UPDATE_FAILED;
                operation="update";
            }else{
                rc = dbAlias.lookup(rc.alias_name,rc.group_id);
                message=STR_SUCCESS;
                operation="update";
                SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Alias:Modified) - "+getLogString());
            }

            if(!dbAlias.isRunning())
                message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();

        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
        }
    }

    /** 消す */
    private void delete() throws IOException
    {
        if(false==getFromParam())
        {
			this.operation="new";
            return;
        }

        try{
            dbAlias.remove((rc.alias_name),rc.group_id);
            // rc is cleared so exec builds an empty record and the user gets a blank new-entry
            // form.
            rc=null;
            operation="new";
            SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Alias:Deleted) - "+getLogString());
        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
            // On failure the form stays in update mode with the submitted values, so the delete
            // can be retried.
            operation="update";
            return;
        }

        if(!dbAlias.isRunning())
            message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();

    }

    /** 一つ読む */
    private void read()  throws IOException
    {

        if(false==getFromParam())
        {
			this.operation="new";
            return;
        }

        try{
            // lookup may return null; exec then replaces rc with an empty record.
            rc = dbAlias.lookup(rc.alias_name,rc.group_id);
            operation="update";
        }catch(Exception e){
            message=STR_ERR_DB_ERROR+toAdditionalInfo(e);
            Dump.out.error("", e);
            return;
        }
        if(!dbAlias.isRunning())
            message=STR_ERR_DB_ERROR+" : "+dbAlias.getError();

    }

    /** 初期化 */
    private void initRc(AliasRecord rec)
    {
        rec.alias_name="";
        rec.group_id="";
        rec.entity_name="";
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
