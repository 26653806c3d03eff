/*
 * Renders the alias add/edit page of the SIP administration tool as one HTML document. The head
 * configures the Dojo loader and copies server-side state into a JavaScript `variables` map, then
 * builds the side menu and tab menu from the session bean. The body holds a form that posts the
 * alias record back to the gate endpoint. _jspService writes everything in page order to the page
 * context's writer, fetching the request's bean from Bean.getBean several times and casting it to
 * Alias or SipAdminBase as each section needs. Several menu sections talk to each other only
 * through request attributes that one block sets and the next reads, so those set-then-read pairs
 * must keep their order.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Alias;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Page class whose response is produced entirely by _jspService; getIncludes reports the menu and
 * header paths listed in the static block.
 */
public class Alias_jsp extends HttpJspBase{


    /**
     * Shared by every instance of the page. It is filled once in the static initializer and not
     * changed by this class afterwards.
     */
    private static Vector _jspx_includes;

    static
    {
        // Capacity 9 matches the nine add calls. PbxTopMenu and SipTopMenu appear twice each
        // because each is written out at two places in _jspService: the single-tenant and
        // multi-tenant PBX branches, and the admin and domain-login SIP branches.
        _jspx_includes = new Vector(9);
        _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
        _jspx_includes.add("/jsp/sipadmin/web/SipRightTop.jsp");
    }

    /**
     * Returns the static list itself rather than a copy, so a caller that modifies it changes what
     * every instance of the page reports.
     */
    public List getIncludes(){
        return _jspx_includes;
    }

    /**
     * Writes the page in one pass: markup goes through out.write and server values through
     * out.print. Values inside double-quoted JavaScript strings are mostly passed through
     * HtmlUtil.escapeDq, and values in HTML text or attributes through HtmlUtil.escape. Nullable
     * strings in the variables map are written as the bare literal null instead of a quoted
     * string. A Throwable raised anywhere, including a ClassCastException from a bean of an
     * unexpected type, ends in the catch block below.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException{
        // These start as null so the catch and finally blocks can tell whether the failure
        // happened before the factory, page context or writer was obtained.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        try{
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=UTF8");
            // Arguments follow the JspFactory contract: no error page URL, a session is required,
            // an 8192-character buffer, and autoflush on. Output written before the buffer first
            // fills can still be discarded by the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            // Kept separately so the catch block can clear the buffer it belongs to.
            _jspx_out = out;
            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

    // The request's bean viewed as Alias. Its operation, message, filter, field, max and rc record
    // drive the title, the message box and both forms near the end of the page. Fetching it before
    // any body markup is written means a bean of another type fails while the output is still
    // buffered.
    Alias alias = (Alias)Bean.getBean(request, response);

            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	// The same request bean viewed as SipAdminBase. The cookie suffix is written into
	// _cookie_suffix and appended to the three last-opened-page cookie names at the end of the
	// head script, so different suffixes keep separate cookies.
	SipAdminBase sipAdmin = (SipAdminBase)Bean.getBean(request, response);
    String cookieSuffix = sipAdmin.getCookieSuffix();

            out.write("\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n\t");
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
            out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
            out.write("<title>");
            out.print(SipAdminBase.PN);
            out.write(" Administration tool");
            out.write("</title>\r\n\t");
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
            out.print(SipAdminBase.rev_param);
            out.write("\"/>\r\n\t\t");
            // Hides the body until _showDocumentBody sets display to block. Widgets therefore do
            // not appear before the parser has turned the declarative markup into dijits.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // A null cache-bust value becomes the JavaScript literal false; otherwise it becomes a
            // quoted string, for example 'r5'. dojoConfig.cacheBust reads CACHE_BUST, and the
            // variables map passes the same value to the content page.
            out.print(SipAdminBase.getCacheBust()==null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
            // async loading with parseOnLoad false means no widget is parsed automatically. The
            // ready handler at the end of this head script runs the parser itself when
            // PARSE_ON_LOAD is true. The package list maps module prefixes to folders under
            // common/js/.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
            out.print(cookieSuffix);
            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");
            out.write("<script src='common/js/dojo/dojo/dojo");
            // The dojoExt() value is inserted between dojo and .js, so it selects which loader
            // file the browser fetches.
            out.print(SipAdminBase.dojoExt());
            out.write(".js'>");
            out.write("</script>\r\n\r\n\t");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
            out.print(SipAdminBase.rev_param);
            out.write("\" />\r\n\t");
            out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
            out.print(SipAdminBase.rev_param);
            out.write("\" />\r\n\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Turns off scroll-on-focus for form widgets. It then declares the globals later
            // blocks fill: _SIDEMENU_CATEGORIES, which the menu script pushes categories onto, and
            // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS, which addOnBeforeDisplay appends to. The body
            // of _onReadyTop starts here and continues through the server-written variables below.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

							// The window name parameter becomes the JavaScript literal null when
							// absent, or an escaped double-quoted string otherwise.
							String s = sipAdmin.getWindowNameParam();
						if( s == null){
			
            out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

						}else{
			
            out.write("\r\n\t\t\t\t_wn = \"");
            out.print(HtmlUtil.escapeDq(s));
            out.write("\";\r\n\t\t\t");

						}
			
            out.write("\r\n\t\t\tvar user = ");
            // s is reused: the assignment inside the test fetches the user once, and the same
            // value is then escaped. A null user is written as the literal null rather than as an
            // empty string.
            out.print(((s = sipAdmin.getUser())==null) ? "null" : "\"" + HtmlUtil.escapeDq(s) + "\"");
            out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\tvar processDomain = ");
            // Same pattern for the process domain; null becomes the literal null and reaches the
            // content page as variables.processDomain.
            out.print(((s = sipAdmin.getProcessDomain())==null)? "null" : "\"" + HtmlUtil.escapeDq(s) + "\"");
            out.write(";\r\n\t\t\t");
            out.write("\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            // variables is the single object passed to new SipContentPage. Every key added by the
            // stand-alone and PBX blocks below must therefore be written before the constructor
            // call that closes _onReadyTop.
            out.print(HtmlUtil.escapeDq(sipAdmin.getBeanName()));
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            out.print(SipAdminBase.isGalvetix());
            out.write(",\r\n\t\t\t\tWST : ");
            out.print(SipAdminBase.WST==null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	// Fetched once more as SipAdminBase for the licence values; it is the same request bean as
	// sipAdmin above.
	SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean( request, response );

            out.write("\r\n\r\n");

// Stand-alone SIP server case (bPbx false). It adds the server's licence and edition values to
// variables, under keys spelled as the Java expression that produced each value, plus fixed
// English labels in messages. In PBX mode this block is skipped and the PBX block below supplies
// its own values.
if( !SipAdminBase.bPbx ){
	// All values are read into locals first. Strings are written as the literal null or as escaped
	// quoted strings. Booleans and daysLeft are written as bare JavaScript literals; a daysLeft of
	// 30, for example, produces `= 30;`.
	String wst = SipAdminBase.WST;
	String pn = SipAdminBase.PN;
	String pid = sipadmin_bean.getPID();
	boolean ms = SipAdminBase.isMs();
	boolean evalVersion = SipAdminBase.isEvalVersion();
	String ver = SipAdminBase.VER;
	String modelName = SipAdminBase.getModelName();
	boolean tempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = sipadmin_bean.hasExpireDate();
	long daysLeft = SipAdminBase.getDaysLeft();
	String crt = SipAdminBase.CRT;
	String prDomain = sipadmin_bean.getProcessDomain();

            out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
            out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
            out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
            out.print(ms);
            // This assignment is emitted inside a JavaScript line comment, so the browser ignores
            // it.
            out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
            out.print(SipAdminBase.bPbx);
            out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
            out.print(pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pn) + "\"");
            out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
            out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
            out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
            out.print(evalVersion);
            out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
            out.print(ver == null ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"");
            out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
            out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"");
            out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
            out.print(tempLicense);
            out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
            out.print(hasExpireDate);
            out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
            out.print(daysLeft);
            out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
            out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"");
            out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
            out.print(sipadmin_bean.isSA());
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            out.print(SipAdminBase.isGalvetix());
            out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
            out.print(prDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(prDomain) + "\"");
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print(SipAdminBase.isPnEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print(SipAdminBase.isOfEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print(SipAdminBase.isSecurityEdition());
            // The labels here are fixed English text, while the PBX block takes its labels from
            // pbx_bean.getMessage. The status bar flag is written as false.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}

            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	// the current bean is either the PBX bean itself or a SIP admin bean running inside the PBX
	Bean bean = Bean.getBean(request, response);
	// pbx_bean stays null when the bean is a SipAdminBase and bPbx is false, or when the bean is
	// of neither type; in those cases the PBX variables block is skipped.
	PbxBean pbx_bean = null;
	if(  bean instanceof PbxBean ){
		pbx_bean = (PbxBean)bean;
    }
    else if( bean instanceof SipAdminBase ){
    	if( SipAdminBase.bPbx ){
    		// A SipAdminBase in PBX mode gets the static SipAdminBase.pbxBean, the same object the
    		// menu code further down reads directly.
    		pbx_bean = SipAdminBase.pbxBean;
    	}
    }

    if( pbx_bean != null ){

            out.write("\r\n\r\n");

	// Both lookups receive the current bean rather than pbx_bean, so the answer depends on who is
	// viewing. A null result is written as the literal null.
	String pbxProcessTenant = pbx_bean.getPbxProcessTenant(bean);
	String sessionUser = pbx_bean.getSessionUser(bean);

            out.write("\r\nvariables[\"isMultiTenant\"] = ");
            // isMT and the role checks print as bare true or false, so client code can test them
            // without string comparison.
            out.print(pbx_bean.isMT());
            out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
            out.print(pbx_bean.isTenantAdmin(bean));
            out.write(";\r\nvariables[\"isTenant\"] = ");
            out.print(pbx_bean.isTenant(bean));
            out.write(";\r\nvariables[\"isPbxSA\"] = ");
            out.print(pbx_bean.isSA(bean));
            out.write(";\r\nvariables[\"processTenant\"] = ");
            out.print(pbxProcessTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxProcessTenant) + "\"");
            out.write(";\r\nvariables[\"sessionUser\"] = ");
            out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
            out.write(";\r\n\r\n");
            out.write("\r\n\r\n");
            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
            // Labels for the PBX frame come from getMessage with the current bean. They are
            // escaped for the double-quoted JavaScript strings they land in.
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean)));
            out.write("\";\r\n");
            out.write("\r\n\r\n");

	// All PBX licence values are read into locals before any of them is written. Strings later
	// become quoted literals or null, while ints, longs and booleans are written bare; a max-users
	// value of 50, for example, becomes `= 50;`.
	String userManagerPID = pbx_bean.getUserManagerPID();
	boolean userManagerEvalVersion = pbx_bean.isUserManagerEvalVersion();
	boolean userManagerTempLicense = pbx_bean.isUserManagerTempLicense();
	boolean userManagerUnbound = pbx_bean.isUserManagerUnbound();
	String userManagerMaxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
	int userManagerMaxUsers = pbx_bean.getUserManagerMaxUsers();
	int userManagerG729Limit = pbx_bean.getUserManagerG729Limit();
	int userManagerMaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
	boolean userManagerSaxa = pbx_bean.isUserManagerSaxa();
	boolean userManagerEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
	boolean userManagerPALEnabled = pbx_bean.isUserManagerPALEnabled();
	boolean hasUserManagerExpireDate = pbx_bean.hasUserManagerExpireDate();
	long userManagerDaysLeft = pbx_bean.getUserManagerDaysLeft();
	String pbxAdminBasePN = pbx_bean.getPbxAdminBasePN();
	String pbxAdminBaseVER = pbx_bean.getPbxAdminBaseVER();
	boolean userManagerARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
	boolean userManagerARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
	boolean userManagerARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
	boolean userManagerJSCRIPT = pbx_bean.isUserManagerJSCRIPT();
	String pbxAdminBaseCRT = pbx_bean.getPbxAdminBaseCRT();
	String userManagerModelName = pbx_bean.getUserManagerModelName();
	boolean showCopyRight = pbx_bean.showCopyRight(bean);
	boolean showWiki = pbx_bean.showWiki(bean);
	String pbxAdminBaseWST = pbx_bean.getPbxAdminBaseWST();
	boolean userManagerWEBRTC = pbx_bean.getUserManagerWEBRTC();
	// The session value is cast without a type check, so an object of another type under ^^^SKIN
	// throws into the catch block. A missing value stays null.
	SkinInfo skin = (SkinInfo)bean.getSessionValue("^^^SKIN");
	// the logo is taken from the session skin, or from the user config when no skin is set
	String logoPath = null;
	// A logo path is only looked up for a Galvetix page, and only for users who are not SA or whose
	// option code contains H1. Otherwise logoPath stays null and the variable is written as null.
	if( pbx_bean.isGalvetix(bean) && (!pbx_bean.isSA(bean) || pbx_bean.getOptionCode().indexOf("H1") >= 0) ){
		// Example: with no skin and logo.path=img/logo.png in the user config, logoPath becomes
		// img/logo.png and is written as a quoted string. Without that property, getProperty
		// returns null and the variable is written as null.
		logoPath = skin == null ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
	}

            out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean)));
            out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean)));
            out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean)));
            out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
            out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean)));
            // PbxAdminBase and UserManager keys mirror the locals read above. The SipAdminBase
            // edition flags are written again here because the stand-alone block that also writes
            // them is skipped in PBX mode.
            out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
            out.print(pbxAdminBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBasePN) + "\"");
            out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
            out.print(userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerPID) + "\"");
            out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
            out.print(userManagerEvalVersion);
            out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
            out.print(pbxAdminBaseVER == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseVER) + "\"");
            out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
            out.print(userManagerTempLicense);
            out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
            out.print(userManagerUnbound);
            out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
            out.print(userManagerMaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerMaxConcurrentUsers) + "\"");
            out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
            out.print(userManagerMaxUsers);
            out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
            out.print(userManagerG729Limit);
            out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
            out.print(userManagerMaxPbxAgents);
            out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
            out.print(userManagerSaxa);
            out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
            out.print(userManagerEnabledMultiline);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
            out.print(userManagerARS_TYPE_B);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
            out.print(userManagerARS_TYPE_C);
            out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
            out.print(userManagerARS_TYPE_D);
            out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
            out.print(userManagerPALEnabled);
            out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
            out.print(userManagerJSCRIPT);
            out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
            out.print(hasUserManagerExpireDate);
            out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
            out.print(userManagerDaysLeft);
            out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
            out.print(userManagerWEBRTC);
            out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
            out.print(SipAdminBase.isPnEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
            out.print(SipAdminBase.isOfEnabled());
            out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
            out.print(SipAdminBase.isSecurityEdition());
            out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
            out.print(SipAdminBase.isAdvanced());
            out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
            out.print(pbxAdminBaseCRT == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseCRT) + "\"");
            out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
            out.print(userManagerModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerModelName) + "\"");
            out.write(";\r\nvariables[\"showCopyRight()\"] = ");
            out.print(showCopyRight);
            out.write(";\r\nvariables[\"showWiki()\"] = ");
            out.print(showWiki);
            out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
            out.print(pbxAdminBaseWST == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseWST) + "\"");
            out.write(";\r\nvariables[\"logopath\"] =  ");
            out.print(logoPath == null ? "null" : "\"" + HtmlUtil.escapeDq(logoPath) + "\"");
            // The status bar flag is fixed to false; the expression following // in the output is
            // inert JavaScript.
            out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
            out.write("\r\n");
    }

            // Ends _onReadyTop. It creates the content page from variables, then calls every
            // queued before-display callback with the Deferred class. With no returned deferreds
            // the body shows at once; otherwise remain counts down in each then handler and the
            // body appears when it reaches 0. Example: three callbacks, two of which return
            // deferreds, give remain = 2, and the body shows after the second of those resolves.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, lets the content page run
            // onShowDocumentBody, and then unhides the body. The main require stores dojo/cookie
            // in DOJO_COOKIE. On ready it either parses the declarative widgets first and calls
            // _onReadyTop once parsing has finished, or calls _onReadyTop directly, so callbacks
            // that look up dijits find them created.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // These global helpers forward to _CONTENT_PAGE, so they work only after _onReadyTop
            // has assigned it; before that, the property access on null throws. go_u builds its
            // query by plain concatenation; for example, go_u("x","bob") opens "bean=x&user=bob"
            // in the same window.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
            // bPbx picks the cookie prefix. Example: in PBX mode with the suffix _1, setSaOpenPage
            // stores cookie pbx_lastbean_admin_1, which expires after 90 days.
            out.print(SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
            out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            out.print(SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
            out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            out.print(SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
            out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            out.write("<!--\r\n");

	SipAdminBase sipAdminMenu = (SipAdminBase)Bean.getBean( request, response );
	// menu is the first-level menu key. It is handed to the menu code below through the
	// _jsp_topmenu and _jsp_sip_menu request attributes and compared with each item's key to mark
	// the selected entry.
	String menu = sipAdminMenu.getMenu(1);
	sipAdminMenu.getMenu(2);
	sipAdminMenu.getUser();

            out.write("\r\n");
 if( SipAdminBase.bPbx ){ 
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 } else { 
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
            // Client helper shared by every menu block below. menuId defaults to link when
            // omitted, and the item is appended to the array passed in. Callers pass ids of the
            // form link@category so the same bean page can appear in two categories under distinct
            // ids; for example, "sipadmin.web.AliasList@sipservermenu".
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode the first side category is a tenant list when isMT() is true and a user list
 // otherwise. Its item array is pushed empty, and its title comes from getMessage.
 if( SipAdminBase.bPbx ){ 
            out.write("\r\n\r\n\t");
	if( SipAdminBase.pbxBean.isMT() ){ 
            out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipAdminMenu)));
            out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
	} else { 
            out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipAdminMenu)));
            out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
	} 
            out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");

// The PBX top menu is produced by one of two blocks chosen by isMT(). Each block stores its inputs
// in request attributes and then reads them back in the code that follows, so the attribute names
// set here must match the getAttribute calls. User and tenant are passed as empty strings.
if( SipAdminBase.bPbx ){
	if( !SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", menu );
		request.setAttribute("_jsp_t_user", "" );
		request.setAttribute("_jsp_t_tenant", "" );
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute("_jsp_pbx_menu", "sa_single" );

            out.write("\t\t\r\n\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// Reads back the attributes set just above. t_tenant falls back to the empty string so the
// length() tests in the multi-tenant layout cannot meet null. pbxProp supplies the menu.*
// visibility switches.
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
Bean menuBean = Bean.getBean(request, response );
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if( t_tenant == null )
	t_tenant = "";

PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = _pbx_bean.getPbxProp();

            out.write("\r\n\r\n        ");
// pbx_menu chooses the layout. A value other than sa_single or sa_mt writes no PBX category at
// all.
if ("sa_single".equals(pbx_menu)){
    // PBX menu for a single-tenant system

            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            // The selected flag is the boolean literal from comparing top_menu with the item's
            // key; for example, top_menu pbx_extension prints true here. This entry's link is a
            // JavaScript call rather than a bean name.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 // Users for whom isSA is true always see this item; others see it only when menu.prompt is 0. The
 // default of 1 hides it from them when the property is missing.
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.prompt", "1") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print("pbx_prompt".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 // menu.ars follows the same rule with a default of 1, so the routes item is hidden from those
 // users unless menu.ars=0 is set.
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ars", "1") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t");
 // menu.did defaults to 0, so the DID item is shown to every user unless the property holds
 // another value; menu.did=1, for example, hides it from users for whom isSA is false.
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.did", "0") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print("pbx_did".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 } 
            // The call status and admin log items carry no visibility condition in this layout.
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
// menu.notes also defaults to 0, so notes behave like DID: visible unless the property is set to
// something other than 0.
if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.notes", "0") ))) {
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print("pbx_note".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t");
	// The IVR item needs enabledIVR() first. After that the usual test applies, with menu.ivr
	// defaulting to 1.
	if( _pbx_bean.enabledIVR() ){
			
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ivr", "1") ))) {
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
	}
			
            out.write("\t\t\t\r\n\t\t\t\t");
// The options item is reserved for users for whom isSA(menuBean) is true; no property can reveal
// it to others.
if( _pbx_bean.isSA( menuBean ) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
}
} else if ("sa_mt".equals(pbx_menu)) {
    // PBX menu for a multi-tenant system

            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            // Multi-tenant layout: tenant list first, then system prompts and notes through
            // &type=sa links, whose menu ids carry the same suffix. Options and IVR need no isSA
            // test here.
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals( top_menu ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // Example: top_menu pbx_prompt with an empty t_tenant prints true. A non-empty tenant
            // prints false even for the prompt page, so the system-wide entry is not highlighted
            // for tenant pages.
            out.print("pbx_prompt".equals( top_menu ) && t_tenant.length() == 0 );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals( top_menu ) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals( top_menu ) && t_tenant.length() == 0 );
            out.write(");\r\n\t\t\t");
	if( _pbx_bean.enabledIVR() ){
			
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals( top_menu ) );
            out.write(");\r\n\t\t\t");
}
			
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals( top_menu ));
            out.write(");\r\n\t");

}

            out.write("\r\n\r\n");
            out.write("\r\n");
	}
	// Multi-tenant case: same attribute hand-off, with the menu set to sa_mt. The code below
	// repeats the block above, so a change to one must be made in the other to keep both layouts
	// in step.
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", menu );
		request.setAttribute("_jsp_t_user", "" );
		request.setAttribute("_jsp_t_tenant", "" );
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute("_jsp_pbx_menu", "sa_mt" );

            out.write("\t\t\t\t\r\n\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// These declarations sit in their own block, separate from the ones above, so the same local names
// can be reused.
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
Bean menuBean = Bean.getBean(request, response );
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if( t_tenant == null )
	t_tenant = "";

PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = _pbx_bean.getPbxProp();

            out.write("\r\n\r\n        ");
// Reached only with sa_single, which this branch never sets; the live path here is the sa_mt
// branch further down.
if ("sa_single".equals(pbx_menu)){
    // PBX menu for a single-tenant system

            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
            out.print("pbx_extension".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 // Same SA-or-property rule as in the single-tenant block above, with menu.prompt defaulting to 1.
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.prompt", "1") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
            out.print("pbx_prompt".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t");
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ars", "1") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t");
 // As above, menu.did defaults to 0 and is visible unless overridden.
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.did", "0") ))){
			
            out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
            out.print("pbx_did".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
            out.print("pbx_admin_callstatus".equals( top_menu ) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
            out.print("pbx_admin_log".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.notes", "0") ))) {
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
            out.print("pbx_note".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t");
	// IVR again requires enabledIVR() and then the SA-or-menu.ivr test.
	if( _pbx_bean.enabledIVR() ){
			
            out.write("\t\t\t\r\n\t\t\t\t\t");
 if( (_pbx_bean.isSA( menuBean ) || "0".equals( pbxProp.getProperty("menu.ivr", "1") ))) {
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t\t");
} 
            out.write("\t\t\t\r\n\t\t\t\t");
	}
			
            out.write("\t\t\t\r\n\t\t\t\t");
if( _pbx_bean.isSA( menuBean ) ){
            out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals( top_menu ));
            out.write(" );\r\n\t\t\t\t");
}
} else if ("sa_mt".equals(pbx_menu)) {
    // PBX menu for a multi-tenant system

            out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
            // The multi-tenant category starts with the tenant list and puts the options item last
            // without an SA check.
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)));
            out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
            out.print("pbx_tenants".equals( top_menu ) );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
            // t_tenant was set to the empty string for this branch, so the prompt flag here
            // reduces to the top_menu comparison.
            out.print("pbx_prompt".equals( top_menu ) && t_tenant.length() == 0 );
            out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
            out.print("pbx_ars".equals( top_menu ) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
            out.print("pbx_note".equals( top_menu ) && t_tenant.length() == 0 );
            out.write(");\r\n\t\t\t");
	// In this layout, enabledIVR() alone decides whether the IVR designer item appears.
	if( _pbx_bean.enabledIVR() ){
			
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
            out.print("pbx_ivr".equals( top_menu ) );
            out.write(");\r\n\t\t\t");
}
			
            out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
            out.print(HtmlUtil.escapeDq(_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)));
            out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
            out.print("pbx_options".equals(top_menu));
            out.write(");\r\n\t");

}

            out.write("\r\n\r\n");
            out.write("\r\n\t");
	}
}

	// isAdmin() decides the SIP menu mode. Admins get login sa and the advanced flag; other users
	// get login domain plus their login domain. Flags are passed as the strings true or false,
	// which the menu code compares with equals.
	if( sipAdminMenu.isAdmin() ){
		request.setAttribute("_jsp_sip_menu", menu );
		request.setAttribute("_jsp_sip_login", "sa" );
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

            out.write(" \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

// sip_domain is null on this admin path, because only the domain-login hand-off sets it.
String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
String sip_login = (String)request.getAttribute("_jsp_sip_login");
String sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
String sip_domain = (String)request.getAttribute("_jsp_sip_domain");

Bean menuBean = Bean.getBean(request, response );

// _jsp_pbx_bean is set only in PBX mode above. When it is null the three hide flags stay 0. A PBX
// viewer for whom isSA(menuBean) is false gets all three set to 1, hiding the SIP server, system
// and maintenance categories.
PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
int _hide_sipserver = 0;
int _hide_system = 0;
int _hide_maint = 0;

if( _pbx_bean != null ){
	if( !_pbx_bean.isSA(menuBean) ){
		_hide_sipserver = 1; 
		_hide_system = 1;
		_hide_maint = 1;
	}
}

// Any login value other than domain builds the administrator categories; the domain login gets the
// single Domain category in the else branch.
if( !"domain".equals(sip_login) ){

	if( _hide_sipserver == 0){
	
            // The SIP server category is not toggleable. Each item's selected flag compares
            // sip_menu with its key; for example, sip_menu sip_sessions marks Active Sessions.
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sip_menu) );
            out.write(");\r\n\t\r\n\t\t\t");
 // User authentication appears only when isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print("sip_users".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases is shown outside PBX mode, or in PBX mode when the advanced flag is true. Example:
// sip_pbx true and sip_advanced false hide it; sip_pbx false shows it regardless of the advanced
// flag.
if( "true".equals(sip_pbx)==false || "true".equals(sip_advanced) ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print("sip_alias".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sip_menu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
// The Domains list is offered only when not in PBX mode.
if( "true".equals(sip_pbx)==false ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print("sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sip_menu) );
            out.write(");\r\n\t");
} 
            out.write("\r\n\t\t\r\n\t");
// In PBX mode the system category uses the PBX status and auto-sync pages. Here Block List is
// selected by the key blocklist, while the non-PBX branch below uses sip_blocklist, so the key
// passed as the menu must match the mode.
if( "true".equals(sip_pbx) ){ 
	if( _hide_system == 0 ){
				
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print("status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 // Provisioning appears only when Provisioning.isEnable() is true, in this and the other two
 // categories that offer it.
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
 } 
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
            out.write("\r\n\t\t");
// Maintenance in PBX mode is subject to its own hide flag and opens expanded.
if( _hide_maint == 0 ){ 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print("start_shutdown".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print("software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t");
 } 
} else {
            // Outside PBX mode the system and maintenance categories are written without
            // consulting the hide flags. No PBX bean attribute is set in that mode, so the flags
            // would be 0 anyway.
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
 } 
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu) );
            // The non-PBX maintenance category is toggleable with its open setting left out of the
            // output, and it uses the SIP server's start/shutdown and manage pages.
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu) );
            out.write(" );\r\n\t\t");
}
} else {
	// Domain login: the current bean's process domain is appended to two links. A null bean or a
	// null domain leaves prdomain_s empty, so the links stay bare.
	String sip_prdomain = null;
	SipAdminBase sipadminbase = (SipAdminBase)menuBean;
	if( sipadminbase != null ){
		sip_prdomain = sipadminbase.getProcessDomain();
	}
	String prdomain_s;
	if( sip_prdomain == null ){
		prdomain_s = "";
	}
	else{
		// Example: for a process domain d1 that needs no escaping, prdomain_s is &_prdomain=d1 and
		// the link becomes sipadmin.web.SvUsersList&_prdomain=d1. The menu id keeps the plain bean
		// name, so selection matching is unaffected.
		prdomain_s = "&_prdomain=" + NetUtil.encodeURLParam(sip_prdomain, "UTF-8");
	}

            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print( prdomain_s );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print("sip_users".equals(sip_menu) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print( prdomain_s );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print("sip_domain".equals(sip_menu) );
            out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t");
 } 
            out.write("\r\n\t\t");
}

            out.write("\r\n");
            out.write("\r\n");
	}
	else{
		// Domain-login hand-off. _jsp_sip_advanced is not set on this path and reads back as null,
		// which the domain branch does not use.
		request.setAttribute("_jsp_sip_menu", menu );
		request.setAttribute("_jsp_sip_login", "domain" );
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute("_jsp_sip_domain", sipAdminMenu.getLoginDomain() );

            out.write("\t\t\t   \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

String sip_menu = (String)request.getAttribute("_jsp_sip_menu");
String sip_login = (String)request.getAttribute("_jsp_sip_login");
String sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
String sip_domain = (String)request.getAttribute("_jsp_sip_domain");

Bean menuBean = Bean.getBean(request, response );

// As in the admin copy, a null _jsp_pbx_bean leaves every hide flag at 0.
PbxBean _pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
int _hide_sipserver = 0;
int _hide_system = 0;
int _hide_maint = 0;

if( _pbx_bean != null ){
	if( !_pbx_bean.isSA(menuBean) ){
		_hide_sipserver = 1; 
		_hide_system = 1;
		_hide_maint = 1;
	}
}

// sip_login was set to domain just above, so this copy takes the Domain branch further down.
if( !"domain".equals(sip_login) ){

	if( _hide_sipserver == 0){
	
            out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
            out.print("sip_registered".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
            out.print("sip_sessions".equals(sip_menu) );
            out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
            out.print("sip_users".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
            out.print("sip_dialplan".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Same Aliases rule as in the admin copy: shown outside PBX mode or when the advanced flag is
// true.
if( "true".equals(sip_pbx)==false || "true".equals(sip_advanced) ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
            out.print("sip_alias".equals(sip_menu) );
            out.write(");\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
            out.print("sip_log".equals(sip_menu) );
            out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
            out.print("sip_pn".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
if( "true".equals(sip_pbx)==false ){ 
            out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
            out.print("sip_domain".equals(sip_menu) );
            out.write(" );\r\n\t\t\t");
 } 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
            out.print("sip_conf".equals(sip_menu) );
            out.write(");\r\n\t");
} 
            out.write("\r\n\t\t\r\n\t");
// Mirrors the PBX system and maintenance categories of the admin copy; edits to menu entries must
// be made in both copies.
if( "true".equals(sip_pbx) ){ 
	if( _hide_system == 0 ){
				
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
            out.print("status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
 } 
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
            out.write("\r\n\t\t");
if( _hide_maint == 0 ){ 
            out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
            out.print("start_shutdown".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
            out.print("software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t");
 } 
} else {
            out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
            out.print("status".equals(sip_menu) );
            out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
            out.print("sip_blocklist".equals(sip_menu) );
            out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t\t    ");
 } 
            out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
            out.print("openflow".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
            out.print("redundancy".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
            out.print("tools".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
            out.print("diagnostics".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
            out.print("sysadmin".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
            out.print("email".equals(sip_menu) );
            out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
            out.print("start_shutdown".equals(sip_menu) );
            out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
            out.print("software".equals(sip_menu) );
            out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
            out.print("m_settings".equals(sip_menu) );
            out.write(" );\r\n\t\t");
}
} else {
	// Same process-domain handling as in the admin copy: a null bean or domain yields empty link
	// parameters.
	String sip_prdomain = null;
	SipAdminBase sipadminbase = (SipAdminBase)menuBean;
	if( sipadminbase != null ){
		sip_prdomain = sipadminbase.getProcessDomain();
	}
	String prdomain_s;
	if( sip_prdomain == null ){
		prdomain_s = "";
	}
	else{
		// NetUtil.encodeURLParam receives UTF-8 as its charset argument before the value is placed
		// in the query string of both domain links.
		prdomain_s = "&_prdomain=" + NetUtil.encodeURLParam(sip_prdomain, "UTF-8");
	}

            out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
            out.print( prdomain_s );
            out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
            out.print("sip_users".equals(sip_menu) );
            out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
            out.print( prdomain_s );
            out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
            out.print("sip_domain".equals(sip_menu) );
            out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
            out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
            out.print("provisioning".equals(sip_menu) );
            out.write("); \r\n\t\t");
 } 
            out.write("\r\n\t\t");
}

            out.write("\r\n");
            out.write("\r\n   ");
	}

            out.write("\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            out.write("<script src='common/js/galvetix/galvetix.js'>");
            out.write("</script>\t\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Page-specific script. Its before-display callback loads dijit/registry, stores it in
            // REGISTRY, runs initPage and then resolves, so _onReadyTop keeps the body hidden
            // until that has happened. validatedata1 requires alias and entity to be non-blank
            // after trimming, alerting and focusing the first empty one; for example, an alias of
            // two spaces is rejected. Only then does it submit fedit through submitForm.
            out.write("<!--\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\t\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\t\r\n\r\nfunction validatedata1(){\r\n\tvar wAlias = REGISTRY.byId(\"alias_name\");\r\n\r\n\tvar t = new String(\"\" + wAlias.get(\"value\"));\r\n\tif( t.trim() == \"\" ){\r\n\t\t\talert(\"'Alias' is a required field.\");\r\n\t\t\twAlias.focus();\r\n\t\t\treturn;\r\n\t}\r\n\r\n\tvar wEntity = REGISTRY.byId(\"entity_name\");\r\n\r\n\tt = wEntity.get(\"value\");\r\n\tif( t.trim() == \"\" ){\r\n\t\talert(\"'Entity' is a required field.\");\r\n\t\twEntity.focus();\r\n\t\treturn;\r\n\t}\r\n\tsubmitForm( document.fedit );\r\n\r\n}\r\n\r\n\r\n//function loaddata( s ){\r\n//\tdocument.fedit.operation.value= \"disp\";\r\n//\tdocument.fedit.uid.value = s;\r\n//\tdocument.fedit.submit();\r\n//}\r\n\r\n//function newdata(){\r\n//\tdocument.fedit.operation.value= \"\";\r\n//\tdocument.fedit.submit();\r\n//}\r\n\r\nfunction deletedata( ){\r\n\tvar wAlias = REGISTRY.byId(\"alias_name\");\r\n");
            // deletedata asks for confirmation, then switches fedit's operation to delete and
            // submits it. gotolist reuses fpost by clearing its operation and pointing its bean at
            // the alias list, so filter, field and max are sent along with the request.
            out.write("\tif( confirm( \"Are your sure you want to delete '\" + wAlias.get(\"value\") + \"'\" ) ){\r\n\t\tdocument.fedit.operation.value= \"delete\";\r\n\t\tsubmitForm(document.fedit);\r\n\t}\r\n}\r\n\r\nfunction gotolist(){\r\n\tdocument.fpost.operation.value = \"\";\r\n\tdocument.fpost.bean.value = \"sipadmin.web.AliasList\";\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("</head>\r\n");
            out.write("<body class=\"galvetix\">\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");


	// Tab menu section: the first- and second-level menu names choose which tabs are offered and
	// which tab is marked current.
	SipAdminBase sipAdminTop = (SipAdminBase)Bean.getBean( request, response );

String topMenuName = sipAdminTop.getMenu(1);
String subMenuName = sipAdminTop.getMenu(2);

            out.write("\r\n");
            // tabMenuData starts as an empty array in its own script element, so a top menu with
            // no matching branch still passes [] to setTabMenu.
            out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
            out.write("</script>\r\n");
 // The status tabs depend on mode: two tabs for the stand-alone SIP server, four in PBX mode,
 // where the PBX and media server tabs come first.
 if( "status".equals(topMenuName) ){ 
						if( SipAdminBase.bPbx==false ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
						} else {
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
						}
			
} else if( "sip_registered".equals(topMenuName) ){ 
						// The user config may be absent, in which case propManualRegister stays
						// null and no tabs are written.
						Properties properties =SipAdminBase.getCurrentUserConfigProperties();
						String propManualRegister = null;
						if( properties != null ){
							propManualRegister = properties.getProperty("sipadmin.reg.manual");
						}
						// Only the exact value true adds the list and manual-register tabs; TRUE
						// or yes, for example, leave tabMenuData empty.
						if( "true".equals(propManualRegister) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
						}
			
} else if( "sip_dialplan".equals(topMenuName) ){ 
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
 } else if( "sip_alias".equals(topMenuName) ){ 
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
 } else if( "sip_users".equals(topMenuName) ){ 
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
 } else if( "sip_conf".equals(topMenuName) ){ 
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t");

			// _bFirst decides whether a comma goes before the next tab object. Example: with
			// getConfCount() = 3 the output is conf0, conf1, conf2 separated by two commas, and
			// the Advanced tab then adds a third comma.
			boolean _bFirst = true;

            out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
  for( int i=0; i<Configuration.getConfCount(); i++ ){	
							if( _bFirst ){
								_bFirst = false;
							}
							else{
			
            out.print(",");
							}
							
							String prefix = "conf";
							// Tab ids are prefix plus index, for example conf2, and each tab opens
							// the Configuration page with submenu set to the same index.
							String name = Configuration.ptitle[i];
			
            out.write("\r\n\t\t\t\t{name:\"");
            out.print( name );
            out.write("\",id:\"");
            out.print( prefix+i );
            out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
            out.print( i );
            out.write("\"}\r\n\t\t\t");
	
						} 
			
            out.write("\r\n\t\t\t");
 // Advanced is appended after the configuration tabs when isEnabledAdvanced() is true. If
 // getConfCount() is 0, _bFirst is still true and no leading comma is written.
 if( SipAdminBase.isEnabledAdvanced()){ 
							if( _bFirst ){
								_bFirst = false;
							}
							else{
			
            out.print(",");
							}
			
            out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
} 
            out.write("\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
 } else if( "redundancy".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // The auto-sync tab uses the PBX or the SIP page depending on mode; mirroring and heartbeat are
 // common to both.
 if( SipAdminBase.bPbx ){
			
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{
			
            out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 }
			
            out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\t");
} else if( "sip_log".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n\r\n");
} else if( "sip_blocklist".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
} else if( "provisioning".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else if( "sip_pn".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
}else if( "email".equals(topMenuName) ){
			
            out.write("\r\n\t");
            out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
            out.write("</script>\r\n");
} else if( "openflow".equals(topMenuName) ){
			
            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
            out.write("</script>\r\n");
 } else if( "software".equals(topMenuName) ){
						// PBX software tabs always start with backup and restore. Each optional
						// tab is written with a leading comma because at least those two precede
						// it.
						if( SipAdminBase.bPbx ){
			
            out.write("\r\n\t\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
if( SipAdminBase.pbxBean.isMT() ){
			
            out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
            out.write("\r\n\t\t\t\t\t");
if( SipAdminBase.pbxBean.isPbxMultiPbx()==false ){
			
            out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t\t");
if( SipAdminBase.pbxBean.isSaxaSmall()==false ){
			
            out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t\t");
// Remote Support needs a remote.support value of at least three characters; for example, abc shows
// the tab, while ab or a missing property (default empty) hides it.
if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length()>=3 ){
			
            out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
} 
            out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
            out.write("</script>\r\n\t\t");
}else {
			
            out.write("\r\n\t\t");
            out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
 
					// Non-PBX: with no user config, propRemoteSupport stays null and the null
					// check skips the tab.
					Properties properties =SipAdminBase.getCurrentUserConfigProperties();
					String propRemoteSupport = null;
					if( properties != null ){
						propRemoteSupport = properties.getProperty("remote.support","");
					}
					if( propRemoteSupport != null && propRemoteSupport.length()>=3 ){
			
            out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
            out.write("\r\n\t\t\t]];\r\n\t\t");
            out.write("</script>\r\n\t");
}
			 } 
            out.write("\r\n");
            out.write("<script type=\"text/javascript\">\r\n");
            // Runs as soon as this script element is parsed, not on ready. It reaches
            // window.parent._FRAME_PAGE, so the page expects to be loaded inside a parent frame
            // that defines it.
            out.print( "window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"" + (subMenuName == null ? null : HtmlUtil.escapeDq(subMenuName)) + "\" );" );
            // initPage is empty here; it is called from the registry callback registered above.
            out.write("\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
            out.write("<div class=\"pagenavi\" >");
            out.write("<a class=\"pagenavi\" href=\"javascript:gotolist();\" >Aliases");
            out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
            out.write("</div>\r\n");
            out.write("<h2 class=\"title section_indent_l\" >");
            // alias.operation update gives Edit Alias, and any other value, including the empty
            // string, gives New Alias. operation must be non-null because equals is called on it.
            out.print(alias.operation.equals("update") ? "Edit Alias" : "New Alias");
            out.write("</h2>\r\n");
            out.write("<div class=\"section_separator_l\">");
            out.write("</div>\r\n");
            out.write("<table class=\"t_content section_indent_l content_space\" >");
            out.write("<tbody>");
            out.write("<tr>");
            out.write("<td>\r\n");
// The message box is written only for a non-empty message, HTML-escaped; message must be non-null
// for length() to succeed.
if (alias.message.length()>0){
            out.write("<div class=\"message\" >");
            out.print(HtmlUtil.escape(alias.message));
            out.write("</div>");
}
            out.write("\r\n");
// When the database settings have changed and the server is not active, a notice between two
// spacer tables replaces the edit form. fpost is still written after this branch, so gotolist
// keeps working.
if( Alias.bChangedDb && !Alias.isServerActive() ){
            out.write("\r\n\t\t");
            out.write("<div>\r\n\t\t");
            out.write("<table>\r\n\t\t");
            out.write("<tbody>\r\n\t\t");
            out.write("<tr>");
            out.write("<td style=\"height:90px;\">&nbsp;");
            out.write("</td>");
            out.write("</tr>\r\n\t\t");
            out.write("</tbody>\r\n\t\t");
            out.write("</table>\r\n\t\t");
            out.write("</div>\r\n\t\t");
            out.write("<div style=\"text-align:center;\">\r\n\t\t\tDatabase settings have changed. Please start the SIP Server before continuing.\r\n\t\t");
            out.write("</div>\r\n\t\t");
            out.write("<div>\r\n\t\t");
            out.write("<table>");
            out.write("<tbody>\r\n\t\t");
            out.write("<tr>");
            out.write("<td style=\"height:90px;\">&nbsp;");
            out.write("</td>");
            out.write("</tr>\r\n\t\t");
            out.write("</tbody>");
            out.write("</table>\r\n\t\t");
            out.write("</div>\r\n\t\t\r\n");
}else{
            out.write("\t\t\t\t\t\r\n");
            // onsubmit returns false, so pressing Enter does not post the form directly;
            // submission goes through validatedata1 or deletedata and then submitForm. The hidden
            // operation carries the bean's current operation back with the post.
            out.write("<form name=fedit method=post action=gate onsubmit=\"return false;\" >\r\n");
            out.write("<input type=hidden name=bean value=sipadmin.web.Alias >\r\n");
            out.write("<input type=hidden name=operation value=\"");
            out.print(HtmlUtil.escape(alias.operation));
            out.write("\" >\r\n");
            out.write("<input type=\"hidden\" name=\"filter\" value=\"");
            out.print(HtmlUtil.escape(alias.filter));
            out.write("\"  >\r\n");
            out.write("<input type=\"hidden\" name=\"field\" value=\"");
            out.print(HtmlUtil.escape(String.valueOf(alias.field)));
            out.write("\" >\r\n");
            out.write("<input type=\"hidden\" name=\"max\" value=\"");
            out.print(HtmlUtil.escape(String.valueOf(alias.max)));
            out.write("\" >\r\n\r\n\r\n");
            out.write("<table class=\"t_padding\">");
            out.write("<tbody>\r\n\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td>");
            out.write("<label for=\"alias_name\">Alias");
            out.write("</label>");
            out.write("</td>\r\n\t\t");
            out.write("<td>:");
            out.write("</td>\r\n\t\t");
            out.write("<td>\r\n\t\t\t");

						// When updating, the alias name is shown as text and kept in a hidden
						// TextBox with id alias_name. validatedata1 and deletedata can still read
						// it through REGISTRY while the user cannot change the key. A new alias
						// gets an editable box limited to 100 characters.
						if( alias.operation.equals("update") ){
			
            out.write("\r\n\t\t\t\t");
            out.print(HtmlUtil.escape(alias.rc.alias_name));
            out.write("\r\n\t\t\t\t");
            out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"alias_name\" id=\"alias_name\" value=\"");
            out.print(HtmlUtil.escape(alias.rc.alias_name));
            out.write("\" >\r\n\t\t\t\t");

						}else{
			
            out.write("\r\n\t\t\t\t");
            out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" class=\"textbox\" maxlength=\"100\" name=\"alias_name\" id=\"alias_name\" value=\"");
            out.print(HtmlUtil.escape(alias.rc.alias_name));
            out.write("\" >\r\n\t\t\t");

						}
			
            out.write("\r\n\t\t");
            out.write("</td>\r\n\t");
            out.write("</tr>\r\n\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td>");
            out.write("<label for=\"group_id\">Group ID");
            out.write("</label>");
            out.write("</td>\r\n\t\t");
            out.write("<td>:");
            out.write("</td>\r\n\t\t");
            out.write("<td>\r\n\t\t");

						// The group id is read-only on update, carried in a plain hidden input
						// that validatedata1 does not check.
						if( alias.operation.equals("update") ){
			
            out.write("\r\n\t\t\t");
            out.print(HtmlUtil.escape(alias.rc.group_id));
            out.write("\r\n\t\t\t");
            out.write("<input type=\"hidden\" name=group_id value=\"");
            out.print(HtmlUtil.escape(alias.rc.group_id));
            out.write("\"  >\r\n\t\t");

						}else{
			
            out.write("\r\n\t\t\t");
            out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text class=\"textbox\" name=group_id maxlength=100 value=\"");
            out.print(HtmlUtil.escape(alias.rc.group_id));
            out.write("\"  >\r\n\t\t");

						}
			
            out.write("\r\n\t\t");
            out.write("</td>\r\n\t");
            out.write("<tr>\r\n\t\t");
            out.write("<td>");
            out.write("<label for=\"entity_name\">Entity");
            out.write("</label>");
            out.write("</td>\r\n\t\t");
            out.write("<td>:");
            out.write("</td>\r\n\t\t");
            out.write("<td>");
            // The entity is editable in both modes and must be non-blank for validatedata1 to
            // submit.
            out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text class=\"textbox\" name=entity_name id=\"entity_name\" maxlength=100 value=\"");
            out.print(HtmlUtil.escape(alias.rc.entity_name));
            out.write("\"  >");
            out.write("</td>\r\n\t");
            out.write("</tr>\r\n");
            out.write("</tbody>");
            out.write("</table>\r\n\r\n");
            out.write("<div>\r\n");
            out.write("<label for=\"\">&nbsp;");
            out.write("</label>\r\n");

							// Without the advanced edition, the button only shows an alert. The
							// button label is Modify when updating and Add otherwise. The delete
							// button sits inside an HTML comment, so its computed disabled
							// attribute has no effect on the page.
							if( Alias.isAdvanced() ){
			
            out.write("\r\n");
            out.write("<div class=\"vivid\">");
            out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"validatedata1();\" >");
            out.print( alias.operation.equals("update") ? " Modify" : "Add" );
            out.write("</button>");
            out.write("</div>&nbsp;\r\n");
            out.write("<!-- input type=button class=img_button_s value=\"Delete\" ");
            out.print( alias.operation.equals("update") ? " " : "disabled=true");
            out.write(" onclick=\"deletedata();\" -->&nbsp;\r\n");
							}else{
			
            out.write("\r\n");
            out.write("<div class=\"vivid\">");
            out.write("<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" class=\"button_s\" onclick=\"alert('This feature is only available in Advanced Edition.');\" >");
            out.print( alias.operation.equals("update") ? " Modify" : "Add" );
            out.write("</button>");
            out.write("</div>&nbsp;\r\n");
            out.write("<!--input type=button class=img_button_s value=\"Delete\" ");
            out.print( alias.operation.equals("update") ? " " : "disabled=true");
            out.write(" onclick=\"alert('This feature is only available in Advanced Edition.');\" -->&nbsp;\r\n");
							}
			
            out.write("\r\n");
            out.write("</div>\r\n");
            out.write("</form>\r\n");
            out.write("</div>\r\n\r\n");
}
            out.write("\r\n\r\n");
            // fpost posts the displayed record's key fields with operation disp. gotolist
            // overwrites operation and bean before submitting it, while filter, field and max
            // travel unchanged.
            out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
            out.write("<input type=hidden name=operation value=\"disp\" >\r\n");
            out.write("<input type=hidden name=bean value=\"sipadmin.web.Alias\" >\r\n");
            out.write("<input type=\"hidden\" name=\"alias_name\" value=\"");
            out.print(HtmlUtil.escape(alias.rc.alias_name));
            out.write("\"  >\r\n");
            out.write("<input type=\"hidden\" name=\"group_id\" value=\"");
            out.print(HtmlUtil.escape(alias.rc.group_id));
            out.write("\"  >\r\n");
            out.write("<input type=\"hidden\" name=\"entity_name\" value=\"");
            out.print(HtmlUtil.escape(alias.rc.entity_name));
            out.write("\"  >\r\n");
            out.write("<input type=\"hidden\" name=\"filter\" value=\"");
            out.print(HtmlUtil.escape(alias.filter));
            out.write("\"  >\r\n");
            out.write("<input type=\"hidden\" name=\"field\" value=\"");
            out.print(HtmlUtil.escape(String.valueOf(alias.field)));
            out.write("\" >\r\n");
            out.write("<input type=\"hidden\" name=\"max\" value=\"");
            out.print(HtmlUtil.escape(String.valueOf(alias.max)));
            out.write("\" >\r\n");
            out.write("</form>\r\n");
            out.write("</td>");
            out.write("</tr>");
            out.write("</tbody>");
            out.write("</table>\r\n");
            out.write("</body>\r\n");
            out.write("</html>\r\n");
        } catch( Throwable t ){
            // A buffer size of 0 means unbuffered output with nothing to clear. Otherwise the
            // partial page still in the buffer is discarded before handlePageException produces
            // the error response; output already flushed cannot be recalled.
            if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
                _jspx_out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and failure alike, returning the page context to the factory; a null
            // factory means setup failed before a context was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
