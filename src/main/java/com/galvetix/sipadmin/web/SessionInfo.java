/*
 * Shows the details of one SIP session, identified by the "kc" parameter. It optionally
 * disconnects that session first, and also carries back the list page's paging and filter values.
 * A "kill" operation runs before session(kc), so the text shown reflects the disconnect.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SessionListFilter;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.StringUtil;

import java.io.IOException;

/**
 * SessionInfo contains code for managing Session Info.
 */
public class SessionInfo extends SipAdminBase
{
    public String text = "";
    public int id = 0;
    public String kc = null;
    public int currentpage = 0;
    public SessionListFilter filter = new SessionListFilter();

    public SessionInfo() {
        setCheckScope("sipadmin");
        topic_number = TOPIC_SESSION_DETAILS;
    }

    /**
     * exec method
     */
    protected boolean exec() throws IOException
    {

        if (null != getLoginDomain()) {
            go("sipadmin.web.DomainEdit");
            return false;
        }

        if (message.length() > 0) {
            return true;
        }
        if (strCriticalError.length() > 0) {
            message = strCriticalError;
            return true;
        }

        // A missing or non-numeric id becomes -1.
        id = StringUtil.toInt(getParam("id"), -1);
        kc = getParam("kc");

        // With no "currentpage" parameter the field keeps its current value, 0 for a new instance.
        currentpage = StringUtil.toInt(getParam("currentpage", String.valueOf(currentpage)), currentpage);
        filter.fromFilter = getParam("fromfilter","");
        filter.toFilter = getParam("tofilter","");
        // Default filters span 0000 to 2400, with all statuses and the INVITE method.
        filter.startTime = getParam("starttime","0000");
        filter.endTime = getParam("endtime","2400");
        filter.statusFilter = getParam("statusfilter","All");
        filter.method = getParam("method","INVITE");
        
        if( "kill".equals(getParam("operation","")) ){
            // The disconnect is written to the system log.
            disconnect(kc);
            SystemLog.out.info(SystemLog.DISCONNECT_COMMAND + " " + getLogString());
        }

        text = session(kc);
        return true;
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i)
    {
        // Returns "sip_sessions" for every value of i.
        return "sip_sessions";
    }
}
