/*
 * Runs the admin login step: it checks whether the client address and the license state allow a
 * login, then checks the posted user id and password against either a domain entry or the system
 * admin properties. A passed check calls login, stores a LoginInfo in the session and moves on to
 * the hub bean. A failed check logs out, records the failure and shows the login page again. When
 * the "operation" parameter starts with "~", page output is replaced by one JSON reply, and go
 * stores the target query in _go rather than redirecting.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.license.LicenseClient;
import com.galvetix.sipadmin.LoginInfo;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.EasyCryptoUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.web.WindowSession;
import com.galvetix.web.util.AccessBlock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;

/**
 * handle login process and generate login page
 */
public class Login extends SipAdminBase {

    /**
     * amount of days to remove from the "days until shut down" count
     * before the license validation warning is displayed
     */
    static public int DAYS_LICENSE_AUTO_FAIL_NO_WORKING = 1;

    /*
     * ip address specified automatically block the user who retry many times.
     */
    static public AccessBlock ab = new AccessBlock();
    /**
     * Set to true whenever the login page must show license activation instead of the login form;
     * also sent in the JSON reply.
     */
    public boolean licact = false;

    /**
     * default user id for login
     */
    static public String USERID = "sa";
    /**
     * default password for login
     */
    static public String DEFAULT_PW = "sa";

    /**
     * user id
     */
    public String userid = "";

    /**
     * password
     */
    public String passwd = "";
    /**
     * Read from the "onoff" key of the domain properties by processDomain; stays false when that
     * file does not exist.
     */
    public boolean bDomain = false;
    /**
     * Names of the enabled domains, trimmed, in the order of their index in the domain properties.
     */
    public String[] domain = new String[0];

    /**
     * Query string for the next bean, set by go only in the JSON mode; exec sends it as "go", and
     * null there means no redirect was chosen.
     */
    private String _go;

    /**
     * Parameters that paramsToQuery leaves out of the forwarded query, so the password, the old
     * bean and the operation are not carried to the next page.
     */
    private static final String[] IGNORE_QUERY_NAMES = new String[] {"passwd", "bean", "operation" };

    public Login() {
    	// USERID is static, so each construction trims the shared value, and every later
    	// comparison uses the trimmed form.
    	this.USERID = this.USERID.trim();
    }

    private void addMessageParam(String text) throws IOException {
    	// A message that is already set comes first: an existing "A" plus text "B" gives "A : B".
    	String msg = getParam("message", "");
    	if (msg.length() > 0)
    	{
    		text = msg + " : " + text;
    	}
    	setParam("message", text);
    }

    /**
     * Appends "&name=value" with both parts URL-encoded as UTF-8 for each request parameter not
     * named in ignoreNames; a null value is skipped. Example: parameters userid=sa and
     * operation=~login with the default ignore list append only "&userid=sa".
     */
    private void paramsToQuery(StringBuilder buff, String[] ignoreNames)
    {
        if (null == ignoreNames)
        {
            ignoreNames = new String[0];
        }
        int n = ignoreNames.length;
        Set<String> keys = (Set<String>) super.getParams().keySet();
        for (String name : keys)
        {
            boolean ignore = false;
            for (int i = 0; i < n; i++)
            {
                ignore = name.equals(ignoreNames[i]);
                if (ignore)
                {
                    break;
                }
            }

            if (!ignore)
            {
                String value = getParam(name, null);
                if (null == value)
                {
                    continue;
                }
                buff.append('&');
                buff.append(NetUtil.encodeURLParam(name, "UTF-8")).append('=').append(NetUtil.encodeURLParam(value, "UTF-8"));
            }
        }
    }

    private void paramsToQuery(StringBuilder buff)
    {
        this.paramsToQuery(buff, this.IGNORE_QUERY_NAMES);
    }

    // in an XHR request the target bean is opened inside the frame page
    private void goFrame(String url) throws IOException
    {
        if (this.isXhrRequest())
        {
            // Example: target sipadmin.web.ServerInvoker becomes
            // "sipadmin.web.SipFrame&go=sipadmin.web.ServerInvoker", so the frame bean gets the
            // real target as its go parameter.
            url = "sipadmin.web.SipFrame&go=" + url;
        }
        this.go(url);
    }

    // override super method
    public void go(String next) throws IOException
    {
        if (this.isXhrRequest())
        {
            // Builds "bean=<next>" plus the forwarded parameters instead of redirecting, because
            // the client reads the target from the JSON reply that exec writes.
            StringBuilder bean = new StringBuilder();
            bean.append("bean=").append(next);
            this.paramsToQuery(bean);
            this._go = bean.toString();
        }
        else
        {
            super.go(next);
        }
    }

    /**
     * Drops the "openpage" parameter before the main processing.
     */
    protected boolean execMain() throws IOException {
        removeParam("openpage");
        return super.execMain();
    }

    protected boolean exec() throws IOException {
    	// execLogin must run first, since it fills message, userid, bDomain, licact and possibly
    	// _go, which the JSON reply below reads.
    	boolean nextPage = this.execLogin();

    	if (!this.isXhrRequest())
    	{
    		return nextPage;
    	}

    	// A JSON reply is written only when the login page should be shown or a target was chosen;
    	// in both JSON cases false is returned so no page is rendered after the body is written.
    	if (nextPage || null != this._go)
    	{
            JSONObject json = new JSONObject();
            json.put("go", this._go);
            json.put("message", this.message);
            json.put("userid", this.userid);
            json.put("bDomain", new Boolean(this.bDomain));
            json.put("licact", new Boolean(this.licact));
            this.response(json.toJSONString(), new Integer(200));
    	}

        return false;
    }

    private boolean isXhrRequest()
    {
        String op = this.getParam("operation", null);
        // For example, "~login" selects the JSON mode, while "login" or a missing parameter
        // selects normal page output.
        return (null != op && op.startsWith("~"));
    }

    private void response(String text, Integer status) throws IOException
    {
    	this.response(text.getBytes("UTF-8"), status);
    }

    /**
     * Sets the status only when one is given, writes all bytes, and always closes the stream; a
     * failure on close is logged, not thrown.
     */
    private void response(byte[] data, Integer status) throws IOException
    {
    	HttpServletResponse resp = getResponse();
        if (null != status)
        {
            resp.setStatus(status.intValue());
        }

        ServletOutputStream output = null;
        try
        {
            output = resp.getOutputStream();
            output.write(data);
        }
        finally
        {
            if (null != output)
            {
                try {
                    output.close();
                }
                catch (Throwable ignore)
                {
                    Dump.out.error("", ignore);
                }
            }
        }
    }

    private void _logoutWindow(String module) {
    	// Passing false leaves the window session alone when none exists yet, so there is nothing
    	// to log out.
    	WindowSession ws = this.getWindowSession(false);
    	if (null == ws)
    	{
    		return;
    	}
    	this.logout(module, ws);
    }

    void _logoutAllWindow(String module) {
        // Logs out the module on every window session in the table, for the "logoutall" request.
        Hashtable sessionTable = this.getWindowSessionHashtable();
        if (null == sessionTable)
        {
            return;
        }

        for (Iterator i = sessionTable.values().iterator(); i.hasNext(); )
        {
            WindowSession ws = (WindowSession) i.next();
            this.logout(module, ws);
        }
    }

    /**
     * @return true to display the login page
     */
    private boolean execLogin() throws IOException {
        HttpServletRequest req = null;
        // With bPbx set, this page answers 404 and no login is tried.
        if (this.bPbx)
        {
            sendError(404); // HttpServletResponse.SC_NOT_FOUND
            return false;
        }
        else
        {
            req = getRequest();
            String ip = req.getRemoteAddr();
            // When ab.canAccess rejects the remote address, the reply is 401 before any license or
            // password check.
            if (!ab.canAccess(ip))
            {
                Dump.out.error("Blocked IP address:" + ip);
                sendError(401); // HttpServletResponse.SC_UNAUTHORIZED
                return false;
            }
        }

    	// v holds the auto-activation status; it is read again below, where 2 may add a days-left
    	// warning on the first visit.
    	short v = sw.lic.getAutoActivationStatus();
        if (v == 3)
        {
        	this.setParam("message", "Updating the license failed. SIP Server is stopped.");
        	licact = true;
            return true;
        }

    	if (!this.hasLicense()) {
            licact = true;
    		return true;
    	}

        String error = getParam("error", null);
        // This check runs before initLicenseType and ends the step with only the timeout message.
        if (error != null && "1".equals(error))
        {
        	message = "Your connection may have timed out. Please re-login.";
            return true;
        }
        message = getParam("message", "");

        this.initLicenseType();

        // A one-time message is shown once, then cleared, so the next request falls back to the
        // "message" parameter.
        if (messageOneTime != null) {
        	message = messageOneTime;
        	messageOneTime = null; // delete
            return true;
        }
        else
        {
        	message = this.getParam("message", "");
        }

        // A critical error stops the login, except the database-open error, which is shown while
        // the password check still goes on.
        if (strCriticalError.length() > 0) {
        	message = strCriticalError;
        	if (!message.equals(STR_ERROR_DATABASE_OPEN))
            {
        		return true;
            }
        }

        if ( sw.isTemporaryLicense() )
        {
        	message = "You are using a temporary license.  Days until expiration:"+ sw.getDaysLeft();
        }

        // first entry from main page (userid==null)
        this.userid = getParam("userid", null);
        // A refresh only shows the page again, and no login is tried.
        if ("refresh".equals(getParam("operation", "")))
        {
            return true;
        }
        // With no userid parameter, the request is a plain page visit; the session is logged out
        // and the form is shown.
        if (this.userid == null)
        // first entry from main page
        {
        	if ( v == 2 )
        	{
        		int d = sw.lic.getDaysUntilStopForAutoActivation();
        		// The warning needs d at least DAYS_LICENSE_AUTO_FAIL_NO_WORKING below the stop
        		// limit; with the value 1, d runs from 0 to the limit minus 2, and a negative d
        		// shows no warning.
        		if ( d >= 0 && d < (LicenseClient.DAYS_STOP_AFTER_FAILURE_ON_AUTOACTIVATE - this.DAYS_LICENSE_AUTO_FAIL_NO_WORKING) )
        		{
        			message = "The license validation failed. SIP Server will be stopped in "+d+" days.";
        		}
        	}
            boolean logoutAll = null != this.getParam("logoutall", null);
            if ( logoutAll )
            {
                this._logoutAllWindow("sipadmin");
            }
            else
            {
                this._logoutWindow("sipadmin");
            }
            this.userid = "";
            // The domain list is loaded only for the normal form; otherwise licact makes the page
            // show license activation.
            if ( this.licensetype != -1 || this.hasScope("^^^^osslicense") )
            {
                  this.processDomain();
                  return true;
            }
            else
            {
    	        licact = true;
            	return true;
            }
        }

        this.passwd = this.getParam("passwd", null);
        if (this.passwd != null)
        {
        	this.passwd = this.passwd.trim();
        }
        this.processDomain();

        String domainName = this.getParam("domain", "").trim();
        // A domain login needs domains switched on, a non-empty domain name in the enabled list,
        // the user id equal to USERID before trimming, and the password equal to that domain's
        // password; a null password never matches.
        if (this.bDomain && domainName.length() != 0
        && Util.getArrayIndexOf(this.domain, domainName) >= 0)
        {
            String domainPW = this.getDomainPassword(domainName);
            if (USERID.equals(this.userid) && domainPW.equals(this.passwd))
            // success
            {
                ab.ok(req.getRemoteAddr());

                this.login("sipadmin");
                this.setSessionValue(LoginInfo.SESSION_KEY,
                        new LoginInfo(this.userid, domainName));
                SystemLog.out.info(SystemLog.LOGIN + this.getLogString());

                // After the domain login, the domain is stored in the session, and the admin flag
                // removed below is cleared, so the hub opens in domain scope.
                this.setSessionDomain(domainName);
                this.setProcessDomainParam(domainName);

                this.initSyncToken();

                // When the server is not active and a status error is flagged, ping is called
                // before going on.
                if (!this.isServerActive())
                {
                    if ( bServerStatusError )
                    {
                        ping();
                    }
                }

                // destination :login hub page
                this.removeSessionValue("SIPSERVER^^ADMIN");
                // Goes to the bean from the bean_domain parameter if there is one, otherwise to
                // the ServerInvoker hub.
                String bean = this.getParam("bean_domain", "");
                if (bean.length() > 0) {
                	this.goFrame(bean);
                } else {
                	this.goFrame("sipadmin.web.ServerInvoker");
                }

                return false;
            }
        }

        // get from property file, may be null for an unknown user
        this.userid = this.userid.trim();
        Properties prop = this.getSysadminProperties(this.userid);

        // USERID works without a properties file by using empty properties, which leads to
        // DEFAULT_PW below; another unknown user gets null and fails.
        if (prop == null && USERID.equals(this.userid)) {
        	prop = new Properties();
        }

        // The admin check runs only when no domain was chosen, so a domain login that failed above
        // ends in the failure branch.
        if (domainName.length() == 0  && prop != null)
        {
            String pw = prop.getProperty("login.password", "");
            if (pw.length() > 0) {
                try
                {
                    // If decoding throws, pw keeps the stored text, and that text is compared as
                    // it is.
                    pw = com.galvetix.util.EasyCryptoUtil.dec(pw);
                }
                catch (Exception ignore) {
                    // nothing to do
                }
            } else {
            	if (this.userid.equals(USERID)) {
            		pw = DEFAULT_PW;
            	}
            }

            if (pw.equals(this.passwd)) {
                // success
                ab.ok(req.getRemoteAddr());

                this.login("sipadmin");
                this.setSessionValue(LoginInfo.SESSION_KEY, new LoginInfo(this.userid));
                SystemLog.out.info(SystemLog.LOGIN + this.getLogString());

                this.initSyncToken();

                if (!isServerActive())
                {
                    if ( bServerStatusError )
                    {
                        ping();
                    }
                }

                // destination :login hub page
                this.removeSessionDomain();
                this.removeProcessDomainParam();
                this.setSessionValue("SIPSERVER^^ADMIN", "true");
                String bean = this.getParam("bean_admin", "");
                if (bean.length() > 0) {
                	this.goFrame(bean);
                } else {
                	this.goFrame("sipadmin.web.ServerInvoker");
                }

                return false;
            }
        }

        // fail
        ab.ng(req.getRemoteAddr());
        // The failure clears the login and the stored LoginInfo, and blanks the password so the
        // form is not filled in again.
        this.logout("sipadmin");
        this.removeSessionValue(LoginInfo.SESSION_KEY);
        this.passwd = "";
        message = "Login failed. Please enter the correct password.";
        // The default credentials are added to the message only while isModifiedSystemAdmin
        // reports false.
        if (false == this.isModifiedSystemAdmin()) {
        	message += "  The default User is '" + USERID + "' with a password '" + DEFAULT_PW + "'. ";
        }

        String ip = this.getRequest().getRemoteAddr();
        String exp = "";
        // The log line names the domain only when domains are on, and goes to both SystemLog and
        // Dump.
        if (this.bDomain) {
        	exp = SystemLog.LOGIN_FAILED + " Domain:" + domainName + ", User:" + this.userid + ", IP Address:" + ip;
        } else {
        	exp = SystemLog.LOGIN_FAILED + " User:" + this.userid + ", IP Address:" + ip;
        }
        SystemLog.out.info(exp);
        Dump.out.error(exp);

        try
        {
            // Waits one second before the login page is returned; an interruption is ignored.
            Thread.sleep(1000);
        }
        catch (Exception ignore)
        {
            // nothing to do
        }

        return true;
    }

    protected void processDomain() throws IOException {
        // A missing domain properties file leaves bDomain and domain at their earlier values.
        Properties props = this.faccess.loadPropertiesNullIfNotExist(this.getDomainPropertiesFileName());
        if (props == null)
        {
            return;
        }

        this.bDomain = StringUtil.toBoolean(props.getProperty("onoff", "false"), false);
        String domain = null;
        String disabled = null;
        String disabledKey = null;
        String nameKey = null;
        String name = null;
        ArrayList<String> enabled = new ArrayList<String>();
        // Reads domain0, domain1 and so on, and stops at the first missing name. Example:
        // domain0.name=a, domain1.name=b with domain1.disabled=true, and no domain2, gives ["a"];
        // a domain3 after a gap is never read.
        for (int i=0; ;i++) {
        	disabledKey = "domain" + i + ".disabled";
        	nameKey = "domain" + i + ".name";
        	name = props.getProperty(nameKey);
            if (name == null)
            {
                break;
            }

            domain = name.trim();
        	disabled = props.getProperty(disabledKey);
            // Only the exact string "true" disables a domain; "TRUE" or "yes" leaves it enabled.
            boolean disabledFlag = "true".equals(disabled);

        	if (!disabledFlag)
            {
                enabled.add(domain);
            }
        }
    	this.domain = new String[enabled.size()];
    	enabled.toArray(this.domain);
    }

    protected String getDomainPassword(String name) throws IOException {
        Properties props = this.faccess.loadPropertiesNullIfNotExist(this.getDomainPropertiesFileName());
        if (props == null)
        {
            return "";
        }

        // Uses the same stop-at-first-gap scan as processDomain and returns the decoded password
        // of the first entry whose trimmed name matches.
        for (int i=0; ;i++) {
            String name2 = props.getProperty("domain" + i + ".name");
            if (name2 == null)
            {
                break;
            }

            if (name.equals(name2.trim()))
            {
                String pwd = props.getProperty("domain" + i + ".password");
                // A missing or empty stored password gives "", as do a missing file and an unknown
                // name.
                if (pwd == null || pwd.length() == 0)
                {
                    return "";
                }
                else
                {
                    return com.galvetix.util.EasyCryptoUtil.dec(pwd);
                }
            }
        }

        return "";
    }

}
