/*
 * Serves the registered-contacts page. exec adds one registration from the form when "urloriginal"
 * is given, then unregisters each checked row. Only after that does it read one page of the
 * registrar database, so the list reflects both changes. Paging uses PAGE_DISP_COUNT rows per
 * page, with nStartIndex kept inside the last page. Errors are reported through message, not
 * thrown.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.plugins.RegisteredMiniDB;
import com.galvetix.sipadmin.plugins.RegisteredSqlDB;
import com.galvetix.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * RegisterdList contains code for managing Registerd tab.
 */
public class RegisterdList extends SipAdminBase {
    public static String  STR_ERR_REGIST_DB_READ_ERROR =
                                            "Database read error. ";
    public static String  STR_ERR_REGIST_FAIL = "Register failed. ";
    /**
     * Rows per page; static, so every instance uses the same value.
     */
    static public int PAGE_DISP_COUNT = 10;

    public String filter = "";
    public String filterBy = "";

    /**
     * Never less than 1, even when no records match.
     */
    public int pages = 1;   // total page

    /**
     * Rows of the current page; cleared on each read.
     */
    public Vector vec = new Vector();

    public int nStartIndex = 0; // start point

    public int nTotal = 0;	// total number of records

    public RegisterdList() {
        super();
        setCheckScope("sipadmin");
        topic_number = TOPIC_REGISTERED;
    }

    public void readRegistrarDb() {
        readRegistrarDb("", "");
    }

    /**
     * reads registrar database(registers)
     */
    public void readRegistrarDb(String filter, String filterBy) {
        try {
            // Reads and count updates are serialized on the shared dbReg object.
            synchronized( dbReg) {
                vec.clear();
                if ( dbReg instanceof RegisteredSqlDB ) {
                    RegisteredSqlDB sqlDb = (RegisteredSqlDB)dbReg;
                    nTotal = sqlDb.getCount(filter, filterBy);
                    // Rounds up: 25 records give (25 + 9) / 10 = 3 pages. If nStartIndex is 40,
                    // then 40 / 10 = 4 is at least 3, so it is clamped to 20, the start of the
                    // last page.
                    pages = (nTotal + PAGE_DISP_COUNT - 1) / PAGE_DISP_COUNT;
                    if ( pages == 0 ) {
                        pages = 1;
                    }
                    if ( pages <= nStartIndex/PAGE_DISP_COUNT ) {
                        nStartIndex = (pages - 1) * PAGE_DISP_COUNT;
                    }
                    sqlDb.read(vec, nStartIndex,
                               PAGE_DISP_COUNT, filter, filterBy);
                    // For the SQL store, a database that is no longer running is reported with its
                    // error text after the read.
                    if ( sqlDb.isRunning() == false ) {
                        message = STR_ERR_DB_ERROR + " : "
                                                   + sqlDb.getError();
                    }
                    return;
                }
                else if ( dbReg instanceof RegisteredMiniDB ) {
                    RegisteredMiniDB miniDb = (RegisteredMiniDB)dbReg;
                    nTotal = miniDb.getCount(filter, filterBy);
                    pages = (nTotal + PAGE_DISP_COUNT - 1) / PAGE_DISP_COUNT;
                    if ( pages == 0 ) {
                        pages = 1;
                    }
                    if ( pages <= nStartIndex/PAGE_DISP_COUNT ) {
                        nStartIndex = (pages - 1) * PAGE_DISP_COUNT;
                    }
                    miniDb.read(vec, nStartIndex,
                               PAGE_DISP_COUNT, filter, filterBy);
                }
            }
        } catch (Exception e) {
            Dump.out.error("",e);
            message = STR_ERR_REGIST_DB_READ_ERROR + e.getMessage();
        }
    }

    // delete 'cb_uri' checked registers
    private void deleteChecked() throws IOException {
        String loginDomain = getLoginDomain();

        HashMap parameters = getParams();
        Iterator ite = parameters.keySet().iterator();
        while ( ite.hasNext() ) {
            String key = (String)ite.next();
            // Each "cb_" parameter except "cb_all" names a row. "sip:" is put in front of the
            // remainder, getLeft before ";" gives the AOR, and getRight after ";" is what is
            // passed to unregister as the contact.
            if ( key.startsWith("cb_") && key.equals("cb_all") == false ) {
                String contact = "sip:" + key.substring(3);
                String expires = StringUtil.getRight(contact, ";");
                String aor = StringUtil.getLeft(contact, ";");

                try {
                    // an AOR without domain gets the login domain, or localhost
					          if ( aor.indexOf('@') < 0 ) {
                        if ( loginDomain != null ) {
                            aor += "@" + loginDomain;
                        }
                        else {
                            aor += "@localhost";
                        }
                    }
                    unregister(aor, expires);
                }
                catch (Exception e) {
                    Dump.out.error("", e);
                    message = STR_ERR_REGIST_DB_READ_ERROR + e.getMessage();
                }
            }
        }
    }

    private void unregister(String aor, String contact) {
        // A blank contact is skipped; otherwise the contact is registered with expires "0", which
        // in SIP removes the binding.
        if (contact.trim().length() > 0) {
            register(aor, contact.trim(), "0", "0");
        }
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
        if (isServerActive() == false) {
            // server is not running
            return true;
        }

        // A leading "sip:" is removed so it is not doubled. A bare name such as "alice" becomes
        // "alice@localhost" when there is no login domain, giving the AOR "sip:alice@localhost".
        String urlalias = StringUtil.removeHead(getParam("urlalias", ""), "sip:");

        if (urlalias.indexOf('@') < 0) {
            String loginDomain = getLoginDomain();
            if (loginDomain == null) {
                urlalias += "@localhost";
            }
            else {
                urlalias += "@" + loginDomain;
            }
        }
        String aor = "sip:" + urlalias;
        String urloriginal = getParam("urloriginal", "");
        String expires = getParam("expires", "");
        String priority = getParam("priority", "");

        // A registration is sent only when a contact was entered; blank expires and priority fall
        // back in register.
        if (urloriginal.trim().length() > 0) {
            register(aor, urloriginal.trim(), expires, priority);
        }

        deleteChecked();

        filter = getParam("filter", "");
        filterBy = getParam("filterby", "");
        // A missing or non-numeric start index becomes 0; readRegistrarDb may clamp it further.
        nStartIndex = StringUtil.toInt(getParam("startindex", "0"), 0);
        readRegistrarDb(filter, filterBy);

        return true;
    }

    private void register(String aor, String contact, String expires, String priority) {
        try {
            // The fallback values 3600 (expires) and 1000 (priority) are passed to StringUtil for
            // blank or unparsable input.
            String result = sendRegister(aor, contact,
                StringUtil.toLong(expires.trim(), 3600),
                StringUtil.toInt(priority.trim(), 1000));

            if (Dump.DEBUG) { Dump.out.debug("register result:" + result); }
            // A non-null result is the failure text.
            if (result != null) {
                message = STR_ERR_REGIST_FAIL + ": " + result;
            }
        }
        catch (Exception e) {
            if (Dump.DEBUG) {Dump.out.debug("", e);}
            // An exception message is used only when no message was already set, so an earlier
            // error is kept.
            if( message == null || message.length() == 0 )
            { message = STR_ERR_REGIST_FAIL + ": " + e.getMessage(); }
        }
    }

    public static void main(String args[]) {
    }

    /**
     * set the menu name to HTML
     */
    public String getMenu(int i) {
        // 1 selects "sip_registered"; every other value selects "list".
        if(i==1){
            return "sip_registered";
        }
        return "list";
    }

}
