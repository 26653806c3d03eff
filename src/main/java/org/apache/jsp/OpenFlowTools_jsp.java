/*
 * Renders the OpenFlow diagnostics admin page as HTML: a head that configures the Dojo loader and
 * writes JavaScript globals describing the session, license and product state, then a side menu
 * and a tab bar chosen from the current menu keys, then a body with a Diagnostics button.
 * Server-side values come from the request's bean, fetched several times through Bean.getBean, and
 * from static state on SipAdminBase, with the PBX or SIP branch picked by SipAdminBase.bPbx. The
 * menu blocks pass their inputs to one another through _jsp_* request attributes, so each
 * setAttribute group must run before the block that reads it. In the browser the body stays hidden
 * until Dojo parsing finishes and every registered before-display callback has resolved; the
 * Diagnostics button then posts a start_diagnostics request to the gate endpoint and turns the
 * returned file name into a download link.
 */
package org.apache.jsp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Serves the page through the HttpJspBase service contract: all rendering happens in _jspService,
 * and the class itself holds only the static list of page paths it reports as its includes.
 */
public class OpenFlowTools_jsp extends HttpJspBase {
    /**
     * Shared by every instance and every request; it is filled once in the static initializer
     * below and nothing in the shown code changes it afterwards.
     */
    private static java.util.Vector _jspx_includes;

    static {
        // The initial capacity of 9 matches the nine add calls that follow, so the Vector never
        // has to grow; entries keep their insertion order.
        _jspx_includes = new java.util.Vector(9);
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
     * Hands back the static Vector itself, not a copy, so a caller that modifies the returned List
     * changes what every later call on any instance sees.
     */
    public java.util.List getIncludes() {
        return _jspx_includes;
    }

    /**
     * Writes the whole response in one pass: it obtains a PageContext, writes the head, the script
     * globals, the menus, the tab bar and the form in document order, and on any Throwable clears
     * the buffer and hands the error to the page context before the context is released in the
     * finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        // Every page-scoped object starts as null so the catch and finally blocks can tell which
        // of them were actually set before a failure happened.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Keeps the writer obtained from the page context so the catch block can restore it and
        // clear its buffer, whatever state 'out' is in at that moment.
        JspWriter _jspx_out = null;

        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before anything is written, because under the servlet API a charset given after
            // the response writer has been obtained no longer affects the encoding.
            response.setContentType("text/html;charset=UTF8");
            // The arguments mean no error page URL, a session is required, an 8192-character
            // output buffer and autoflush on; with autoflush the writer flushes when the buffer
            // fills instead of throwing, which matters for how much the catch block can still
            // discard.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("<!DOCTYPE html>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            // The request's bean viewed as OpenFlowTools; near the end its bean name is written
            // into the setSaOpenPage call and its message field fills the message box above the
            // form.
            com.galvetix.sipadmin.web.OpenFlowTools bean = (com.galvetix.sipadmin.web.OpenFlowTools) com.galvetix.web.Bean
                    .getBean(request, response);

            // prop
            com.galvetix.sipadmin.SipAdminBase.readProperties();

            // pbx check
            java.util.Properties prop = null;
            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                com.galvetix.sipadmin.PbxBean pbx_bean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
                prop = pbx_bean.getPbxProp();
            }

            // log
            com.galvetix.sipadmin.SipAdminBase.lm.getLogUpdator("sv");
            out.write("\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // The same request bean viewed as SipAdminBase; its cookie suffix, window name, user,
            // process domain and bean name feed the script globals written below.
            com.galvetix.sipadmin.SipAdminBase bean_ = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean
                    .getBean(request, response);
            bean_.getCookieSuffix();
            out.write("\r\n");
            out.write("<html>\r\n");
            out.write("<head>\r\n\t");
            // Together with the two following meta tags this asks browsers and proxies not to
            // cache the page, so the per-session values written into the scripts are fetched fresh
            // on every load.
            out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
            out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
            out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
            out.write("<title>");
            out.print( com.galvetix.sipadmin.SipAdminBase.PN );
            out.write(" Administration tool");
            out.write("</title>\r\n\t");
            // rev_param is appended straight after each asset path here and for general.css and
            // the favicon, so whatever it holds must already form a valid URL suffix on its own.
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
            out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
            out.write("\"/>\r\n\t\t");
            // The galvetix body starts hidden; only _showDocumentBody, written further down, sets
            // it to display:block, so if the startup chain in the script never completes the page
            // stays blank.
            out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
            out.write("</style>\t\r\n\t");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
            out.write("<!--\r\n\t\tCACHE_BUST = ");
            // Emits a JavaScript literal: the boolean false when getCacheBust() returns null,
            // otherwise the value passed through escapeDq and wrapped in single quotes; for
            // example a value r12 produces CACHE_BUST = 'r12'; which dojoConfig then uses as its
            // cacheBust setting.
            out.print( com.galvetix.sipadmin.SipAdminBase.getCacheBust()==null ? "false" :("'" + com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust()) + "'") );
            // parseOnLoad is false so widget parsing happens only through the explicit
            // Parser.parse call in the startup require further down; that is what lets the page
            // run its before-display callbacks after parsing and before the body is shown. async
            // true means every module below is obtained through require callbacks.
            out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
            // The cookie suffix closes the _cookie_suffix string literal; the three set...OpenPage
            // helpers written later append it to their cookie names, so each suffix gets its own
            // set of last-page cookies.
            out.print(bean_.getCookieSuffix());
            out.write("\";\r\n\t//-->\r\n\t");
            out.write("</script>\r\n\t");
            out.write("<script src='common/js/dojo/dojo/dojo");
            // The value from dojoExt() is inserted between the loader's base name and the .js
            // extension, so it decides which loader script file the browser requests.
            out.print( com.galvetix.sipadmin.SipAdminBase.dojoExt() );
            out.write(".js'>");
            out.write("</script>\r\n\r\n\t");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
            out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
            out.write("\" />\r\n\t");
            out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
            out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
            out.write("\" />\r\n\t\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Patches the dijit _FormWidget prototype so no form widget scrolls itself into view
            // on focus, declares the side-menu category array that the menu script fills, and
            // opens _onReadyTop, whose body continues across the writes below. addOnBeforeDisplay
            // only queues functions; _onReadyTop calls them later.
            out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

            // When no window name is set, _wn becomes the JavaScript null; otherwise the name is
            // passed through escapeDq and written inside double quotes.
            String windowNameParam = bean_.getWindowNameParam();
            if (windowNameParam == null) {
                out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
            } else {
                out.write("\r\n\t\t\t\t_wn = \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(windowNameParam));
                out.write("\";\r\n\t\t\t");
            }
            // Same null-or-quoted pattern used for most strings in this page: a Java null becomes
            // the bare literal null, any other value is passed through escapeDq and wrapped in
            // double quotes.
            String user = bean_.getUser();
            out.write("\r\n\t\t\tvar user = ");
            out.print( user==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(user) + "\"") );
            out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
            String processDomain = bean_.getProcessDomain();
            out.write("\r\n\t\t\tvar processDomain = ");
            out.print( processDomain==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(processDomain) + "\"") );
            // The variables object collects everything SipContentPage receives at construction;
            // the branches below add more keys to it by bracket assignment, so all of them must be
            // written before the constructor call near the end of _onReadyTop.
            out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
            out.print(com.galvetix.util.HtmlUtil.escapeDq(bean_.getBeanName()));
            out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
            out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
            out.write(",\r\n\t\t\t\tWST : ");
            out.print( com.galvetix.sipadmin.SipAdminBase.WST==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"") );
            out.write("\r\n\t\t\t};\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // A third lookup of the same request bean, again as SipAdminBase, used for the
            // per-user values in the SIP-only block that follows.
            com.galvetix.sipadmin.SipAdminBase bean__ = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean
                            .getBean(request, response);
            out.write("\r\n");
            out.write("\r\n");
            // Runs only when the server is not in PBX mode; it adds SIP-side product, license and
            // feature flags to variables and fixed English labels to messages. In PBX mode these
            // keys are not written here; the PbxBean block below writes its own set with localized
            // labels.
            if (! com.galvetix.sipadmin.SipAdminBase.bPbx){
            	String WST = com.galvetix.sipadmin.SipAdminBase.WST;
            	String PN = com.galvetix.sipadmin.SipAdminBase.PN;
            	String PID = bean__.getPID();
            	boolean isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
            	boolean isEvalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
            	String VER = com.galvetix.sipadmin.SipAdminBase.VER;
            	String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
            	boolean isTempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
            	boolean hasExpireDate = bean__.hasExpireDate();
            	// getDaysLeft returns a long that is printed as a bare number, so the script
            	// receives a numeric value rather than a string.
            	long days = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
            	String CRT = com.galvetix.sipadmin.SipAdminBase.CRT;
            	String processDomain__ = bean__.getProcessDomain();
            	
            	out.write("\r\n");
            	out.write("variables[\"SipAdminBase.WST\"] = ");
            	out.print( WST==null ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) + "\"" ));
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isMs()\"] = ");
            	out.print( isMs );
            	out.write(";\r\n");
            	out.write("//variables[\"SipAdminBase.bPbx\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.bPbx);
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.PN\"] = ");
            	out.print( PN==null ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(PN) + "\"" ));
            	out.write(";\r\n");
            	out.write("variables[\"sipadmin_bean.getPID()\"] = ");
            	out.print( PID==null ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(PID) + "\"" ));
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
            	out.print( isEvalVersion );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.VER\"] = ");
            	out.print( VER==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(VER) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.getModelName()\"] = ");
            	out.print( modelName==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
            	out.print( isTempLicense );
            	out.write(";\r\n");
            	out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
            	out.print( hasExpireDate );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
            	out.print( days );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.CRT\"] = ");
            	out.print( CRT==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(CRT) + "\"") );
            	out.write(";\r\n");
            	out.write("variables[\"sipadmin_bean.isSA()\"] = ");
            	// Booleans such as isSA() are printed directly, giving the JavaScript literals
            	// true or false with no quoting.
            	out.print( bean__.isSA() );
            	out.write(";\r\n");
            	out.write("variables[\"showWiki()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
            	out.write(";\r\n");
            	out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
            	out.print( processDomain__==null ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(processDomain__) + "\"" ));
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
            	out.write(";\r\n");
            	// The status bar flag is written as a constant false in this branch, whatever the
            	// other values are.
            	out.write("variables[\"show_statusbar\"] = false;// \r\n\r\n");
            	// These SIP-mode labels are fixed English strings, unlike the PBX branch, where
            	// each label is looked up through getMessage for the current bean.
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
            	out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
            }
            out.write("\r\n\r\n");
            out.write("\r\n\t\t\t");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // Finds the bean that supplies PBX values: the request bean itself when it is a
            // PbxBean; otherwise, when it is a SipAdminBase and the server is in PBX mode, the
            // shared SipAdminBase.pbxBean. In every other case pbx_bean stays null and the whole
            // PBX block below is skipped.
            com.galvetix.web.Bean bean___ = com.galvetix.web.Bean.getBean(request, response);
            com.galvetix.sipadmin.PbxBean pbx_bean = null;
            if (bean___ instanceof com.galvetix.sipadmin.PbxBean) {
                pbx_bean = (com.galvetix.sipadmin.PbxBean) bean___;
            } else if (bean___ instanceof com.galvetix.sipadmin.SipAdminBase) {
                com.galvetix.sipadmin.SipAdminBase bb = (com.galvetix.sipadmin.SipAdminBase) bean___;
                if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                    pbx_bean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
                }
            }
            // Writes tenant and role flags, PBX license figures and localized labels; each PbxBean
            // query that depends on the viewer receives bean___, so it is evaluated for the
            // current request's user rather than for the server as a whole.
            if (pbx_bean != null) {
                out.write("\r\n");
                out.write("\r\n");
                
            	// processTenant and sessionUser may be null and are then emitted as the JavaScript
            	// null by the pattern used below.
            	String processTenant = pbx_bean.getPbxProcessTenant(bean___);
            	String sessionUser = pbx_bean.getSessionUser(bean___);
            	
            	out.write("\r\n");
            	out.write("variables[\"isMultiTenant\"] = ");
            	out.print( pbx_bean.isMT() );
            	out.write(";\r\n");
            	out.write("variables[\"isTenantAdmin\"] = ");
            	out.print( pbx_bean.isTenantAdmin(bean___) );
            	out.write(";\r\n");
            	out.write("variables[\"isTenant\"] = ");
            	out.print( pbx_bean.isTenant(bean___) );
            	out.write(";\r\n");
            	out.write("variables[\"isPbxSA\"] = ");
            	out.print( pbx_bean.isSA(bean___) );
            	out.write(";\r\n");
            	out.write("variables[\"processTenant\"] = ");
            	out.print( processTenant==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(processTenant) + "\"") );
            	out.write(";\r\n");
            	out.write("variables[\"sessionUser\"] = ");
            	out.print( sessionUser==null ? "null" :("\"" + com.galvetix.util.HtmlUtil.escapeDq(sessionUser) + "\"") );
            	out.write(";\r\n\r\n");
            	out.write("\r\n");
            	out.write("\r\n");
            	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
            	// Each label is fetched by key through getMessage for the current bean and escaped
            	// before being placed inside a double-quoted string, so the messages map holds
            	// localized text under the same keys the script looks up.
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean___)) );
            	out.write("\";\r\n");
            	out.write("\r\n\r\n");
            	
            	// License figures are read once into locals before any of them is written. The int
            	// and long counts are printed as bare numbers, while the maximum concurrent users
            	// value is a String and goes through the null-or-quoted pattern.
            	String um_pid = pbx_bean.getUserManagerPID();
            	boolean um_isEvalVersion = pbx_bean.isUserManagerEvalVersion();
            	boolean um_isTempLicense = pbx_bean.isUserManagerTempLicense();
            	boolean um_isUnbound = pbx_bean.isUserManagerUnbound();
            	String um_MaxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
            	int um_MaxUsers = pbx_bean.getUserManagerMaxUsers();
            	int um_G729Limit = pbx_bean.getUserManagerG729Limit();
            	int um_MaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
            	boolean um_isSaxa = pbx_bean.isUserManagerSaxa();
            	boolean um_isEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
            	boolean um_isPALEnabled = pbx_bean.isUserManagerPALEnabled();
            	boolean um_hasExpireDate = pbx_bean.hasUserManagerExpireDate();
            	long um_getDaysLeft = pbx_bean.getUserManagerDaysLeft();
            	String PN = pbx_bean.getPbxAdminBasePN();
            	String VER = pbx_bean.getPbxAdminBaseVER();
            	boolean ARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
            	boolean ARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
            	boolean ARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
            	boolean JSCRIPT = pbx_bean.isUserManagerJSCRIPT();
            	String CRT = pbx_bean.getPbxAdminBaseCRT();
            	String modelName = pbx_bean.getUserManagerModelName();
            	// showCopyRight and showWiki are evaluated for the requesting bean, so their
            	// values can differ between users on the same server.
            	boolean showCopyRight = pbx_bean.showCopyRight(bean___);
            	boolean showWiki = pbx_bean.showWiki(bean___);
            	
            	String wst = pbx_bean.getPbxAdminBaseWST();
            	boolean webrtc = pbx_bean.getUserManagerWEBRTC();
            	
            	// A null result means no skin is stored in the session. When a skin is present its
            	// logo_path is used as it is, so a skin whose logo path is null yields a null
            	// logopath even if the user config holds one, and the script then receives null.
            	com.galvetix.admintool.skin.SkinInfo skinInfo = (com.galvetix.admintool.skin.SkinInfo)bean___.getSessionValue( "^^^SKIN" );
            	String logopath = null;
            	if(pbx_bean.isGalvetix(bean___)){
            		// A logo path is read only for Galvetix-branded pages, and then only for non-SA
            		// users or when the option code contains "H1"; the skin's logo path takes
            		// precedence over the user config property.
            		if( (!pbx_bean.isSA(bean___)) || (pbx_bean.getOptionCode().indexOf( "H1" )>=0) ){
            			logopath = (skinInfo==null) ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
            		}
            	}
            	
            	
            	out.write("\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean___)) );
            	out.write("\";\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean___)) );
            	out.write("\";\r\n\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean___)) );
            	out.write("\";\t\t\t\r\n");
            	out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
            	out.print(  com.galvetix.util.HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean___)) );
            	out.write("\";\t\t\t\r\n");
            	out.write("variables[\"PbxAdminBase.PN\"] = ");
            	out.print( PN==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(PN) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getPID()\"] = ");
            	out.print( um_pid==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(um_pid) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isEvalVersion()\"] = ");
            	out.print( um_isEvalVersion );
            	out.write(";\r\n");
            	out.write("variables[\"PbxAdminBase.VER\"] = ");
            	out.print( VER==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(VER) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isTempLicense()\"] = ");
            	out.print( um_isTempLicense );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isUnbound()\"] = ");
            	out.print( um_isUnbound );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
            	out.print( um_MaxConcurrentUsers==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(um_MaxConcurrentUsers) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getMaxUsers()\"] = ");
            	out.print( um_MaxUsers );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getG729Limit()\"] = ");
            	out.print( um_G729Limit );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
            	out.print( um_MaxPbxAgents );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isSaxa()\"] = ");
            	out.print( um_isSaxa );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
            	out.print( um_isEnabledMultiline );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
            	out.print( ARS_TYPE_B );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
            	out.print( ARS_TYPE_C );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
            	out.print( ARS_TYPE_D );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.isPALEnabled()\"] = ");
            	out.print( um_isPALEnabled );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.JSCRIPT\"] = ");
            	out.print( JSCRIPT );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.hasExpireDate()\"] = ");
            	out.print( um_hasExpireDate );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.getDaysLeft()\"] = ");
            	out.print( um_getDaysLeft );
            	out.write(";\r\n");
            	out.write("variables[\"UserManager.WEBRTC\"] = ");
            	out.print( webrtc );
            	out.write(";\r\n");
            	// The SIP-level feature flags are written again in this block because in PBX mode
            	// the SIP-only block above did not run and would otherwise leave these keys
            	// undefined.
            	out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
            	out.write(";\r\n");
            	out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
            	out.print( com.galvetix.sipadmin.SipAdminBase.isAdvanced() );
            	out.write(";\r\n");
            	out.write("variables[\"PbxAdminBase.CRT\"] = ");
            	out.print( CRT==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(CRT) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
            	out.print( modelName==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"showCopyRight()\"] = ");
            	out.print( showCopyRight );
            	out.write(";\r\n");
            	out.write("variables[\"showWiki()\"] = ");
            	out.print( showWiki );
            	out.write(";\r\n");
            	out.write("variables[\"PbxAdminBase.WST\"] = ");
            	out.print( wst==null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(wst) + "\"" );
            	out.write(";\r\n");
            	out.write("variables[\"logopath\"] =  ");
            	out.print( logopath==null ? "null" : ("\""+ com.galvetix.util.HtmlUtil.escapeDq(logopath)+"\"") );
            	out.write(";\r\n");
            	// As in the SIP branch, the status bar flag is a constant false here.
            	out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
            	out.write("\r\n");
            }
            // Builds the single SipContentPage from the finished variables object and keeps it in
            // _CONTENT_PAGE, which go, submitForm, windowOpen and the other helpers below all
            // delegate to; calling any of them before this point finds _CONTENT_PAGE still null.
            out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
            // Each queued before-display function is called with the Deferred class, and any
            // truthy return is treated as a promise to wait for. With none, the body is shown at
            // once; otherwise remain counts down inside each then callback. For example, two
            // callbacks that return deferreds set remain to 2, and the body appears only when the
            // second one resolves.
            out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
            // _showDocumentBody waits for dojo/ready, calls onShowDocumentBody and only then
            // unhides the body. The startup require loads the content-page module and the form
            // widgets, keeps the cookie module in DOJO_COOKIE for the set...OpenPage helpers, and
            // after ready runs Parser.parse first when PARSE_ON_LOAD is true, so _onReadyTop
            // always sees parsed widgets.
            out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
            // go_u builds the query as bean=<s>&user=<user> and always opens it in the current
            // window; the three set...OpenPage functions each store a page name in a cookie that
            // expires after 90 days.
            out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
            // Cookie base names depend on the mode: pbx_lastbean_admin in PBX mode and
            // sip_lastbean_admin otherwise, each followed by _cookie_suffix; the domain and user
            // variants below follow the same rule.
            out.print( com.galvetix.sipadmin.SipAdminBase.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin");
            out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            out.print( com.galvetix.sipadmin.SipAdminBase.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain");
            out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
            out.print( com.galvetix.sipadmin.SipAdminBase.bPbx?"pbx_lastbean_user":"sip_lastbean_user");
            out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("\r\n");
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
            // A fourth lookup of the request bean, used for the menu keys; getMenu(1) is the
            // top-level key that decides which side-menu item each call below marks as selected.
            com.galvetix.sipadmin.SipAdminBase menubean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
            java.lang.String menuparam = menubean.getMenu(1);
            menubean.getMenu(2);
            menubean.getUser();
        
            out.write("\r\n");
            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                out.write("\r\n");
                out.write("<!--");
                out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
            } else {
                out.write("\r\n");
                out.write("<!--");
                out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
            }
            // addSidemenuCategoryItem appends one item object to the given array; when menuId is
            // omitted or falsy the link doubles as the id. The selected argument is the boolean
            // the server prints for each individual call.
            out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
            // In PBX mode a tenant category for multi-tenant servers, or a user category
            // otherwise, is pushed first with an empty items array, ahead of the PBX and server
            // categories pushed below.
            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                out.write("\r\n\r\n\t");
                if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {
                    out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
                    // The category title is looked up through the shared pbxBean for menubean and
                    // escaped before it goes into the double-quoted title.
                    out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menubean)));
                    out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
                } else {
                    out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
                    out.print( com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menubean)));
                    out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
                }
                out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
            }
            out.write("\r\n\r\n");
            out.write("<!-- column left -->\r\n");
            // Chooses the PBX menu variant from the tenancy mode: single-tenant servers get the
            // 'sa_single' item set, multi-tenant ones the 'sa_mt' set. Each variant first stores
            // its inputs as _jsp_* request attributes and the block after it reads them back, so
            // the keys written and the keys read must match exactly.
            if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
                if(!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){
                								
                	// _jsp_t_user and _jsp_t_tenant are set to empty strings. _jsp_pbx_bean stays
                	// on the request after this block and is read again by the SIP menu block
                	// further down, where it limits the server menus for users who are not the PBX
                	// SA.
                	request.setAttribute( "_jsp_topmenu",  menuparam );
                	request.setAttribute( "_jsp_t_user",  ""  );
                	request.setAttribute( "_jsp_t_tenant",  "" );
                	request.setAttribute( "_jsp_pbx_bean",  com.galvetix.sipadmin.SipAdminBase.pbxBean );
                	request.setAttribute( "_jsp_pbx_menu",  "sa_single" );
                	
                	out.write("\t\t\r\n\t");
                	out.write("\r\n");
                	out.write("\r\n");
                	out.write("\r\n");
                	out.write("\r\n");
                	out.write("\r\n");
                	// Reads the inputs back from the request; a missing _jsp_t_tenant is turned
                	// into the empty string so the tenant checks below can call length() without a
                	// null test.
                	com.galvetix.web.Bean pageBean = null;
                	pageBean = com.galvetix.web.Bean.getBean(request, response);
                	java.lang.String s_pbx_menu = (java.lang.String)request.getAttribute("_jsp_pbx_menu");
                	java.lang.String menuparam__ = (java.lang.String)request.getAttribute("_jsp_topmenu");
                	
                	java.lang.String s_t_tenant = (java.lang.String)request.getAttribute("_jsp_t_tenant");
                	if(s_t_tenant == null) s_t_tenant="";
                	
                    com.galvetix.sipadmin.PbxBean pbx_bean__ = (com.galvetix.sipadmin.PbxBean) request
                            .getAttribute("_jsp_pbx_bean");
                            
                    // The PBX properties decide which items a non-SA user sees; the cast result is
                    // dereferenced immediately, so _jsp_pbx_bean must have been set before this
                    // block runs.
                    java.util.Properties prop__ = pbx_bean__.getPbxProp();

                	out.write("\r\n\r\n        ");
                // Single-tenant item set. Every item's last argument is true only when the top
                // menu key equals that item's own key, for example pbx_ars marks the route list as
                // selected and leaves the rest unselected.
                if( "sa_single".equals(s_pbx_menu) ){
                out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
                out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
                out.print( "pbx_extension".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                // Items gated this way appear for the SA always, and for other users only when the
                // named property equals "0". menu.prompt defaults to "1", so without the property
                // a non-SA user does not see the prompts item.
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.prompt","1"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
                out.print( "pbx_prompt".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                // Same rule with menu.ars, whose default "1" also hides the route list from non-SA
                // users unless the property is set to "0".
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.ars","1"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                out.print( "pbx_ars".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                // menu.did defaults to "0", so a non-SA user sees the DID item unless the property
                // is set to another value such as "1".
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.did","0"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
                out.print( "pbx_did".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                // The call status list and the admin log are added with no role or property check,
                // so every user reaching this menu sees both.
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
                out.print( "pbx_admin_callstatus".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
                out.print( "pbx_admin_log".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                // menu.notes also defaults to "0", so notes are shown to non-SA users unless the
                // property says otherwise.
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.notes","0"))){
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
                out.print( "pbx_note".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                // The IVR designer needs enabledIVR() to be true and then passes the same
                // SA-or-property check with menu.ivr, whose default "1" hides it from non-SA
                // users.
                if (pbx_bean__.enabledIVR()){
                out.write("\t\t\t\r\n\t\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.ivr","1"))){
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print( "pbx_ivr".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\t");
                // PBX options are offered only to the SA; no property can expose them to other
                // users.
                if( pbx_bean__.isSA(pageBean) ){
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                out.print( "pbx_options".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                }
                	else if( "sa_mt".equals(s_pbx_menu) ){
                // Multi-tenant item set: tenant list, system prompts, routes, notes, the optional
                // IVR designer and options, none of them gated by properties. The prompts and
                // notes entries carry &type=sa in both link and id.
                out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
                out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
                out.print( "pbx_tenants".equals(menuparam__) );
                out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
                // Selected only when the key matches and the tenant attribute is empty; since
                // _jsp_t_tenant was set to "" above, a key of pbx_prompt gives length 0 and the
                // item is marked selected.
                out.print( "pbx_prompt".equals(menuparam__) && s_t_tenant.length()==0 );
                out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                out.print( "pbx_ars".equals(menuparam__) );
                out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
                out.print( "pbx_note".equals(menuparam__) && s_t_tenant.length()==0 );
                out.write(");\r\n\t\t\t");
                if (pbx_bean__.enabledIVR()){
                out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print( "pbx_ivr".equals(menuparam__) );
                out.write(");\r\n\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                out.print( "pbx_options".equals(menuparam__) );
                out.write(");\r\n\t");
                }
                out.write("\r\n\r\n");
                out.write("\r\n");
                }
                // Multi-tenant servers store the same attributes with _jsp_pbx_menu set to
                // 'sa_mt', so of the two branches in the block below only the 'sa_mt' branch
                // writes items.
                if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){ 
                	request.setAttribute( "_jsp_topmenu",  menuparam );
                	request.setAttribute( "_jsp_t_user",  ""  );
                	request.setAttribute( "_jsp_t_tenant",  "" );
                	request.setAttribute( "_jsp_pbx_bean",  com.galvetix.sipadmin.SipAdminBase.pbxBean );
                	request.setAttribute( "_jsp_pbx_menu",  "sa_mt" );
                	
                out.write("\t\t\t\t\r\n\t\t");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                // Reads the attributes just set, exactly as the single-tenant reader above does,
                // with the same empty-string default for the tenant.
                com.galvetix.web.Bean pageBean = null;
                	pageBean = com.galvetix.web.Bean.getBean(request, response);
                	java.lang.String s_pbx_menu = (java.lang.String)request.getAttribute("_jsp_pbx_menu");
                	java.lang.String menuparam__ = (java.lang.String)request.getAttribute("_jsp_topmenu");
                	
                	java.lang.String s_t_tenant = (java.lang.String)request.getAttribute("_jsp_t_tenant");
                	if(s_t_tenant == null) s_t_tenant="";
                	
                    com.galvetix.sipadmin.PbxBean pbx_bean__ = (com.galvetix.sipadmin.PbxBean) request
                            .getAttribute("_jsp_pbx_bean");
                            
                    java.util.Properties prop__ = pbx_bean__.getPbxProp();

                	out.write("\r\n\r\n        ");
                // Single-tenant item logic identical to the earlier block; here it runs only if
                // _jsp_pbx_menu holds 'sa_single'.
                if( "sa_single".equals(s_pbx_menu) ){
                out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
                out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
                out.print( "pbx_extension".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.prompt","1"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
                out.print( "pbx_prompt".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.ars","1"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                out.print( "pbx_ars".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.did","0"))){
                out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
                out.print( "pbx_did".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
                out.print( "pbx_admin_callstatus".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
                out.print( "pbx_admin_log".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.notes","0"))){
                out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
                out.print( "pbx_note".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                out.write("\r\n\t\t\t\t");
                if (pbx_bean__.enabledIVR()){
                out.write("\t\t\t\r\n\t\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) 
				|| "0".equals(prop__.getProperty("menu.ivr","1"))){
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print( "pbx_ivr".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\t");
                if( pbx_bean__.isSA(pageBean) ){
                out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                out.print( "pbx_options".equals(menuparam__) );
                out.write(" );\r\n\t\t\t\t");
                }
                }
                	else if( "sa_mt".equals(s_pbx_menu) ){
                // Multi-tenant item set identical to the one in the first variant, including the
                // empty-tenant test on the prompts and notes items.
                out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pageBean)));
                out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
                out.print( "pbx_tenants".equals(menuparam__) );
                out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
                out.print( "pbx_prompt".equals(menuparam__) && s_t_tenant.length()==0 );
                out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
                out.print( "pbx_ars".equals(menuparam__) );
                out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
                out.print( "pbx_note".equals(menuparam__) && s_t_tenant.length()==0 );
                out.write(");\r\n\t\t\t");
                if (pbx_bean__.enabledIVR()){
                out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
                out.print( "pbx_ivr".equals(menuparam__) );
                out.write(");\r\n\t\t\t");
                }
                out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
                out.print( com.galvetix.util.HtmlUtil.escapeDq(pbx_bean__.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pageBean)));
                out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
                out.print( "pbx_options".equals(menuparam__) );
                out.write(");\r\n\t");
                }
                out.write("\r\n\r\n");
                out.write("\r\n\t");
                }
                }
               
            // Admin users get the server-wide menu under login 'sa'; other users get login
            // 'domain' together with their login domain. _jsp_sip_pbx and _jsp_sip_advanced carry
            // booleans as the strings "true" and "false", which is why the reader compares them
            // with "true".equals.
            if (menubean.isAdmin()){ 
            	request.setAttribute( "_jsp_sip_menu",  menuparam );
            	request.setAttribute( "_jsp_sip_login",  "sa" );
            	request.setAttribute( "_jsp_sip_pbx",  com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
                request.setAttribute( "_jsp_sip_advanced",  String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()) );
            	
            out.write(" \r\n   ");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // Reads the SIP menu inputs back from the request; the strings are compared by equals
            // later, so a null attribute simply fails every comparison.
            com.galvetix.web.Bean pageBean = null;
        	pageBean = com.galvetix.web.Bean.getBean(request, response);
        	java.lang.String menuparam__ = (java.lang.String)request.getAttribute("_jsp_sip_menu");
        	java.lang.String s__login = (java.lang.String)request.getAttribute("_jsp_sip_login");
        	java.lang.String s__advanced= (java.lang.String)request.getAttribute("_jsp_sip_advanced");
        	java.lang.String s__pbx= (java.lang.String)request.getAttribute("_jsp_sip_pbx");
        	java.lang.String s__domain= (java.lang.String)request.getAttribute("_jsp_sip_domain");
        	
        	// All three server menus start visible and are hidden only when a PbxBean was stored
        	// on the request and the current user is not its SA. In SIP mode no _jsp_pbx_bean is
        	// set, the attribute is null, and all three stay visible.
        	boolean menu_sip_server =true;
        	boolean menu_system =true;
        	boolean menu_maintenance =true;
        	
            com.galvetix.sipadmin.PbxBean pbx_bean__ = (com.galvetix.sipadmin.PbxBean) request.getAttribute("_jsp_pbx_bean");
        	if( pbx_bean__!=null && !pbx_bean__.isSA( pageBean ) ){
            	menu_sip_server =false;
            	menu_system =false;
            	menu_maintenance =false;
        	}

        	// A login other than 'domain' writes the server-wide categories; with 'domain' only
        	// the Domain category at the end is written.
        	if(! "domain".equals(s__login)){
        		
        		// The SIP SERVER category is not toggleable. Its items are registered clients,
        		// sessions, user authentication when isUseAuthDb() holds, dial plan, aliases,
        		// logs, push notification, domains outside PBX mode, and configuration.
        		if (menu_sip_server ){
        		out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
        		out.print( "sip_registered".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
        		out.print( "sip_sessions".equals(menuparam__) );
        		out.write(");\r\n\t\r\n\t\t\t");
        		if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
        		out.print( "sip_users".equals(menuparam__) );
        		out.write(");\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
        		out.print( "sip_dialplan".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
        		// Aliases are added outside PBX mode, or in PBX mode when advanced is on. In PBX
        		// mode with advanced off the values are "true" and "false", so !true || false is
        		// false and the item is left out.
        		if(!"true".equals(s__pbx) || "true".equals(s__advanced)){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
        		out.print( "sip_alias".equals(menuparam__) );
        		out.write(");\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
        		out.print( "sip_log".equals(menuparam__) );
        		out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
        		out.print( "sip_pn".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t");
        		// The Domains item is written only outside PBX mode.
        		if( !"true".equals(s__pbx) ){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
        		out.print( "sip_domain".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
        		out.print( "sip_conf".equals(menuparam__) );
        		out.write(");\r\n\t");
        		}
        		out.write("\r\n\t\t\r\n\t");
        		 // In PBX mode the SYSTEM category uses PbxServerStatus and PbxAutoSync and is
        		 // written only when menu_system holds; MAINTENANCE is gated separately by
        		 // menu_maintenance. Both categories are open and toggleable.
        		 if( "true".equals(s__pbx) ){
        		 	if (menu_system ){
        		out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
        		out.print( "status".equals(menuparam__)  );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
        		// In PBX mode the Block List item is selected by the key 'blocklist', while the
        		// SIP-mode variant below uses 'sip_blocklist'.
        		out.print( "blocklist".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t");
        		 // The provisioning item appears only when Provisioning.isEnable() returns true.
        		 if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t\t    ");
        		}
        		// The SDN item links to OpenFlowSettings and is selected when the key is
        		// 'openflow', the same key that picks this page's tab pair further down.
        		out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
        		out.print( "openflow".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
        		out.print( "redundancy".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
        		out.print( "tools".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
        		out.print( "diagnostics".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
        		out.print( "sysadmin".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
        		out.print( "email".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t\r\n\t\t");
        		}
        		out.write("\r\n\t\t");
        		if (menu_maintenance ){
        		out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
        		out.print( "start_shutdown".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
        		out.print( "software".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
        		out.print( "m_settings".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t");
        		}
        		}else{
        		// SIP mode writes SYSTEM and MAINTENANCE without consulting menu_system or
        		// menu_maintenance, using the SIP server status, SipAutoSync, ServerInvoker and
        		// Manage beans; its MAINTENANCE category is not marked open.
        		out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
        		out.print( "status".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
        		out.print( "sip_blocklist".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t");
        		 if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t\t    ");
        		}
        		out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
        		out.print( "openflow".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
        		out.print( "redundancy".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
        		out.print( "tools".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
        		out.print( "diagnostics".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
        		out.print( "sysadmin".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
        		out.print( "email".equals(menuparam__) );
        		out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
        		out.print( "start_shutdown".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
        		out.print( "software".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
        		out.print( "m_settings".equals(menuparam__) );
        		out.write(" );\r\n\t\t");
        		}
        		}else{
        		
        		// For a domain login the process domain is URL-encoded as UTF-8 and appended as
        		// &_prdomain=... to the user and domain links, while their menu ids stay without
        		// it, so the selected-item id is the same for any domain. A domain named sales
        		// gives the link sipadmin.web.SvUsersList&_prdomain=sales.
        		String prdomain = null;
        		// When pageBean is null, prdomain stays null and the links get no extra parameter.
        		com.galvetix.sipadmin.SipAdminBase sipBean = (com.galvetix.sipadmin.SipAdminBase) pageBean;
        		if( sipBean!=null ){
        			prdomain = sipBean.getProcessDomain();
        		}
        		String param_prdomain ;
        		if( prdomain == null ){
        			param_prdomain = "";
        		}
        		else{
        			param_prdomain = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(prdomain,"UTF-8");
        		}
        		
        		out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
        		out.print( param_prdomain );
        		out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
        		out.print( "sip_users".equals(menuparam__) );
        		out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
        		out.print( param_prdomain );
        		out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
        		out.print( "sip_domain".equals(menuparam__) );
        		out.write(");\r\n\t\t");
        		if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t");
        		}
        		out.write("\r\n\t\t");
        	}
        out.write("\r\n");
        out.write("\r\n");
        }else {
          	// Non-admin users store login 'domain' and their login domain; _jsp_sip_advanced is
          	// not set on this path, so the reader receives null for it.
          	request.setAttribute( "_jsp_sip_menu",  menuparam );
          	request.setAttribute( "_jsp_sip_login",  "domain" );
          	request.setAttribute( "_jsp_sip_pbx",  com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
          	request.setAttribute( "_jsp_sip_domain",  menubean.getLoginDomain());
        out.write("\t\t\t   \r\n   ");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        // Same reader and item logic as the admin branch; here the stored login is 'domain', which
        // picks the Domain category written at the end of this block.
        com.galvetix.web.Bean pageBean = null;
        	pageBean = com.galvetix.web.Bean.getBean(request, response);
        	java.lang.String menuparam__ = (java.lang.String)request.getAttribute("_jsp_sip_menu");
        	java.lang.String s__login2 = (java.lang.String)request.getAttribute("_jsp_sip_login");
        	java.lang.String s__advanced= (java.lang.String)request.getAttribute("_jsp_sip_advanced");
        	java.lang.String s__pbx= (java.lang.String)request.getAttribute("_jsp_sip_pbx");
        	java.lang.String s__domain= (java.lang.String)request.getAttribute("_jsp_sip_domain");
        	
        	boolean menu_sip_server =true;
        	boolean menu_system =true;
        	boolean menu_maintenance =true;
        	
            com.galvetix.sipadmin.PbxBean pbx_bean__ = (com.galvetix.sipadmin.PbxBean) request.getAttribute("_jsp_pbx_bean");
        	if( pbx_bean__!=null && !pbx_bean__.isSA( pageBean ) ){
            	menu_sip_server =false;
            	menu_system =false;
            	menu_maintenance =false;
        	}

        	// As above, any login other than 'domain' takes the server-wide categories and
        	// 'domain' takes the Domain category.
        	if(! "domain".equals(s__login2)){
        		
        		if (menu_sip_server ){
        		out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
        		out.print( "sip_registered".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
        		out.print( "sip_sessions".equals(menuparam__) );
        		out.write(");\r\n\t\r\n\t\t\t");
        		if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
        		out.print( "sip_users".equals(menuparam__) );
        		out.write(");\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
        		out.print( "sip_dialplan".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
        		if(!"true".equals(s__pbx) || "true".equals(s__advanced)){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
        		out.print( "sip_alias".equals(menuparam__) );
        		out.write(");\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
        		out.print( "sip_log".equals(menuparam__) );
        		out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
        		out.print( "sip_pn".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t");
        		if( !"true".equals(s__pbx) ){
        		out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
        		out.print( "sip_domain".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t");
        		}
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
        		out.print( "sip_conf".equals(menuparam__) );
        		out.write(");\r\n\t");
        		}
        		out.write("\r\n\t\t\r\n\t");
        		 if( "true".equals(s__pbx) ){
        		 	if (menu_system ){
        		out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
        		out.print( "status".equals(menuparam__)  );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
        		out.print( "blocklist".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t");
        		 if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t\t    ");
        		}
        		out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
        		out.print( "openflow".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
        		out.print( "redundancy".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
        		out.print( "tools".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
        		out.print( "diagnostics".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
        		out.print( "sysadmin".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
        		out.print( "email".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t\r\n\t\t");
        		}
        		out.write("\r\n\t\t");
        		if (menu_maintenance ){
        		out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
        		out.print( "start_shutdown".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
        		out.print( "software".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
        		out.print( "m_settings".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t");
        		}
        		}else{
        		out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
        		out.print( "status".equals(menuparam__) );
        		out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
        		out.print( "sip_blocklist".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\t");
        		 if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t\t    ");
        		}
        		out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
        		out.print( "openflow".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
        		out.print( "redundancy".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
        		out.print( "tools".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
        		out.print( "diagnostics".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
        		out.print( "sysadmin".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
        		out.print( "email".equals(menuparam__) );
        		out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
        		out.print( "start_shutdown".equals(menuparam__) );
        		out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
        		out.print( "software".equals(menuparam__) );
        		out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
        		out.print( "m_settings".equals(menuparam__) );
        		out.write(" );\r\n\t\t");
        		}
        		}else{
        		
        		// Same process-domain handling as the admin branch: null gives no parameter,
        		// otherwise the encoded domain follows &_prdomain=.
        		String prdomain = null;
        		com.galvetix.sipadmin.SipAdminBase sipBean = (com.galvetix.sipadmin.SipAdminBase) pageBean;
        		if( sipBean!=null ){
        			prdomain = sipBean.getProcessDomain();
        		}
        		String param_prdomain ;
        		if( prdomain == null ){
        			param_prdomain = "";
        		}
        		else{
        			param_prdomain = "&_prdomain=" + com.galvetix.util.NetUtil.encodeURLParam(prdomain,"UTF-8");
        		}
        		
        		out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
        		out.print( param_prdomain );
        		out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
        		out.print( "sip_users".equals(menuparam__) );
        		out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
        		out.print( param_prdomain );
        		out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
        		out.print( "sip_domain".equals(menuparam__) );
        		out.write(");\r\n\t\t");
        		if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {
        		out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
        		out.print( "provisioning".equals(menuparam__) );
        		out.write("); \r\n\t\t");
        		}
        		out.write("\r\n\t\t");
        	}
        out.write("\r\n");
        out.write("\r\n   ");
        }
        out.write("\r\n\r\n//-->\r\n");
        out.write("</script>\r\n");
            out.write("\r\n\r\n");
            out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
            // Registers a before-display callback: once dijit/registry and dojo/request/xhr have
            // loaded, it keeps them in REGISTRY and XHR, records this bean as the last admin page
            // through setSaOpenPage, resolves its deferred and calls initPage and init. Because it
            // returns the deferred, _onReadyTop keeps the body hidden until those modules are
            // loaded.
            out.write("<!--\r\nvar REGISTRY = null;\r\nvar XHR = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"dojo/request/xhr\"],\r\n\t\t\tfunction(Registry,Xhr){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tXHR = Xhr;\r\n\t\t\t\tsetSaOpenPage( '");
            // The page's own bean name goes inside single quotes as the value stored in the admin
            // last-page cookie.
            out.print(bean.getBeanName());
            // onChangePbxLogSize shows twice the entered size, with '0' when the value is not a
            // number; 50 shows 100. prepare_download disables the button, shows the wait text and
            // posts operation start_diagnostics for this bean, plus the common parameters, to
            // gate, reading the reply as text.
            out.write("' );\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tinit();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\nfunction onChangePbxLogSize(){\r\n\tvar w = REGISTRY.byId(\"pbxlog.file.size\");\r\n\tvar val = w.get( 'value' );\r\n\tval = parseInt( val ) * 2;\r\n\tif( isNaN( val ) ){\r\n\t\tval = '0';\r\n\t}\r\n\tvar e = document.getElementById( \"pbx_log_total\" );\r\n\te.innerHTML = val;\t\r\n} \r\n\r\nfunction init(){\r\n}\r\n\r\n\r\nfunction download( file ){\r\n\tdocument.fpost.operation.value=\"download\";\r\n\tdocument.fpost.file.value = file;\r\n\tsubmitForm( document.fpost );\t\t\r\n}\r\n\r\n\r\nfunction cancel_download(){\r\n\tvar dl_link = document.getElementById( \"dl_link\" );\r\n\tvar dl_prepare = document.getElementById( \"dl_prepare\" );\r\n\tdl_link.style.display = \"none\";\r\n\tdl_prepare.style.display = \"block\";\r\n}\r\n\r\nfunction prepare_download(){\r\n\tvar w = REGISTRY.byId(\"btn_download\");\r\n\tw.set( 'disabled', true );\r\n\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\tpw.style.display = \"block\";\r\n\tvar query = {\r\n\t\toperation : \"start_diagnostics\",\r\n\t};\r\n\tquery.bean = \"sipadmin.web.OpenFlowTools\";\r\n");
            // The reply decides the outcome: an empty reply shows a generic failure; a reply
            // starting with Error: shows what follows the six-character prefix, so Error:busy
            // shows busy; anything else is taken as the file name for the download link.
            out.write("\tsetCommonParamsToMap( query );\r\n\tvar xhr = XHR(\r\n\t\t\t\"gate\",\r\n\t\t\t{\r\n\t\t\t\tquery:query,\r\n\t\t\t\tmethod: \"post\",\r\n\t\t\t\thandleAs : \"text\"\r\n\t\t\t}\r\n\t);\r\n\tvar msg = document.getElementById( \"message\" );\r\n\tmsg.style.display = \"none\";\r\n\tvar dl_link = document.getElementById( \"dl_link\" );\r\n\tdl_link.style.display = \"none\";\r\n\txhr.then(\r\n\t\t\tfunction( text ){\r\n\t\t\t\tvar w = REGISTRY.byId(\"btn_download\");\r\n\t\t\t\tw.set( 'disabled', false );\r\n\t\t\t\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\t\t\t\tpw.style.display = \"none\";\r\n\t\t\t\tif( !text || text.length === 0 ){\r\n\t\t\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\t\t\tmsg.innerHTML = \"Failed to get information.\";\r\n\t\t\t\t\tmsg.style.display = \"block\";\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}if(text.startsWith( \"Error:\" )){\r\n\t\t\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\t\t\tmsg.innerHTML = text.substring( 6 );\r\n\t\t\t\t\tmsg.style.display = \"block\";\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\tvar dl_link = document.getElementById( \"dl_link\" );\r\n\t\t\t\tvar dl_link_list = document.getElementById( \"dl_link_list\" );\r\n\t\t\t\tvar dl_prepare = document.getElementById( \"dl_prepare\" );\r\n");
            out.write("\t\t\t\tvar s = \"The diagnostic information is ready to be downloaded. ");
            out.write("<br/>");
            out.write("<br/>\";\r\n\t\t\t\ts = s + \"");
            out.write("<p style=\\\"padding: 5px 4px;\\\" >");
            // The link calls download with the returned name, which puts "download" and the name
            // into the fpost operation and file fields and submits the form through _CONTENT_PAGE.
            out.write("<a style=\\\"text-decoration:underline;\\\" href=\\\"javascript:download('\" + text +\"')\\\" >Download");
            out.write("</a>");
            // save disables the save button before submitting with operation "save", so the same
            // form can be posted a second time only after the page reloads.
            out.write("</p>\"; \r\n\t\t\t\tdl_link_list.innerHTML = s;\r\n\t\t\t\tdl_link.style.display = \"block\";\r\n\t\t\t\tdl_prepare.style.display = \"none\";\r\n\t\t\t},\r\n\t\t\tfunction( err ){\r\n\t\t\t\tvar w = REGISTRY.byId(\"btn_download\");\r\n\t\t\t\tw.set( 'disabled', false );\r\n\t\t\t\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\t\t\t\tpw.style.display = \"block\";\r\n\t\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\t\tmsg.innerHTML = \"Failed to get information. \" + err;\r\n\t\t\t\tmsg.style.display = \"block\";\r\n\t\t\t}\r\n\t\t);\r\n}\r\n\r\nfunction save(){\r\n\tvar w = REGISTRY.byId(\"btn_save\");\r\n\tw.set( 'disabled', true );\r\n\tdocument.fpost.operation.value=\"save\";\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n//-->\r\n");
            out.write("</script>\r\n");
            out.write("<style>\r\n\r\n.galvetix .proprows h5 {\r\npadding: 6px 0px 6px 0px;\r\nfont-weight: bold; \r\nmargin: 0px;\r\n}\r\n.galvetix .proprows .tf {\r\n\tmargin: 2px;\r\n}\r\n\r\n.galvetix .note {\r\n\tfont-style: italic;\r\n\tcolor: orange;\r\n}\r\n\r\n");
            out.write("</style>\r\n");
            out.write("</head>\r\n");
            // The galvetix class ties the body to the display:none rule in the head, so it stays
            // hidden until the startup chain shows it.
            out.write("<body class=\"galvetix\" >\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("<!--");
            out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");


// A fifth lookup of the request bean: getMenu(1) picks the tab set written below and getMenu(2)
// names the tab to select in it.
com.galvetix.sipadmin.SipAdminBase rightTopBean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request,
        response);

String topmenuparam = rightTopBean.getMenu(1);
String submenuparam = rightTopBean.getMenu(2);

out.write("\r\n");
// tabMenuData starts as an empty array; the branches below replace it, and when no branch matches
// the empty array is what setTabMenu receives.
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");
// The status tabs depend on the mode: SIP server and System outside PBX mode, with PBX and Media
// Server added in front of them in PBX mode.
if ("status".equals(topmenuparam)) {

    if (!com.galvetix.sipadmin.SipAdminBase.bPbx) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
        } else {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
        }
   } else if ("sip_registered".equals(topmenuparam)) {
    // The Manual Register tab set is written only when the user config property is exactly "true";
    // null properties or any other value leave tabMenuData empty.
    java.util.Properties p = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
    String reg_manual = null;
    if (p != null) {
        reg_manual = p.getProperty("sipadmin.reg.manual");
    }
    if ("true".equals(reg_manual)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
    }
} else if ("sip_dialplan".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("sip_alias".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_users".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_conf".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");
// i is declared outside the loop so its final value, the number of configuration tabs, is still
// available to the Advanced tab check after the loop.
int i = 0;

out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
// One tab per configuration section with ids conf0, conf1 and so on. With getConfCount() returning
// 3 the loop writes three entries, commas before the second and third, and leaves i at 3.
for (i = 0; i < com.galvetix.sipadmin.web.Configuration.getConfCount(); i++) {
    // entries after the first are comma separated
    if (i != 0) {
        out.print(",");
    }
out.write("\r\n\t\t\t\t{name:\"");
// Tab names are taken from Configuration.ptitle by index, so ptitle must hold at least
// getConfCount() entries.
out.print(com.galvetix.sipadmin.web.Configuration.ptitle[i]);
out.write("\",id:\"");
out.print("conf" + i);
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print(i);
out.write("\"}\r\n\t\t\t");
}

out.write("\r\n\t\t\t");
// The Advanced tab follows the configuration tabs and needs a leading comma only when at least one
// was written; with a count of 0, i is 0 and Advanced becomes the only entry.
if (com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced()) {
    if (i != 0) {
        out.print(",");
    }
out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
}

out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("redundancy".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Only the Auto Sync tab differs by mode; the Mirroring and Heartbeat tabs are the same in both.
if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}

out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");
} else if ("sip_log".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("sip_blocklist".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("provisioning".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_pn".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("email".equals(topmenuparam)) {

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("openflow".equals(topmenuparam)) {

out.write("\r\n");
// This page's own tab pair: OpenFlow Settings and OpenFlow Diagnostics, with openflow_tools as the
// id of the tab for the bean that renders this page.
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");
} else if ("software".equals(topmenuparam)) {

	// In PBX mode Back Up and Restore are always listed, Report only for multi-tenant servers,
	// Software Update only when isPbxMultiPbx() is false and Activate License only when
	// isSaxaSmall() is false; each optional entry carries its own leading comma.
	if (com.galvetix.sipadmin.SipAdminBase.bPbx) {
out.write("\r\n\t\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
		if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {
out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
		}
out.write("\r\n\t\t\t\t\t");
		if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx()) {
out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
		}
out.write("\r\n\t\t\t\t\t");
		if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall()) {
out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
		}
out.write("\r\n\t\t\t\t\t");
		// remote.support defaults to the empty string, giving length 0 and no tab; a value of abc
		// has length 3 and adds the Remote Support tab.
		if (com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		}
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
	} else {
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
        // Outside PBX mode the four base tabs are fixed; a null config leaves remote_support null
        // and the Remote Support tab is skipped, otherwise the same three-character minimum
        // applies.
        java.util.Properties p = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
        String remote_support = null;
        if (p != null) {
            remote_support = p.getProperty("remote.support", "");
        }
        if (remote_support != null && remote_support.length() >= 3) {
out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
        }
out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");
	}
}
out.write("\r\n");
// The page must be loaded in a frame whose parent defines _FRAME_PAGE. The submenu is written
// inside double quotes either way, so a null submenu reaches setTabMenu as the string null.
// initPage is empty here but must exist because the before-display callback calls it.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print( submenuparam==null ? "null" : com.galvetix.util.HtmlUtil.escapeDq(submenuparam) );
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<h1 class=\"title section_indent_l\" >OpenFlow Diagnostics");
out.write("</h1>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
// The form posts to gate; its hidden bean, operation, file and fileidx fields are written at the
// end, and download and save fill operation, and file for downloads, before submitting.
out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" autocomplete=\"off\"  >\r\n");
out.write("<table class=\"t_content\">");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
out.write("<table class=\"proprows t_side\">");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
out.write("<div class=\"message\" id=\"message\" style=\"");
// The message box is hidden when the bean's message is empty; message must not be null because
// length() is called on it directly.
out.print( bean.message.length() == 0 ? "display:none;":"" );
out.write("\" >");
// escape rather than escapeDq, since the message lands in HTML element text instead of a
// JavaScript string.
out.print( com.galvetix.util.HtmlUtil.escape(bean.message) );
out.write("</div>\r\n");
out.write("<!-- h3>Diagnostics");
out.write("</h3 -->\r\n");
// The diagnostics controls appear only when the server is active and OpenFlow is running.
// Otherwise one line names the failed check; the server is tested first, so when both are down
// only "Server is not active." is shown.
if (com.galvetix.sipadmin.web.OpenFlowTools.isServerActive() && com.galvetix.sipadmin.web.OpenFlowTools.isOpenFlowRunning()) {
out.write("\r\n");
out.write("<div id=\"dl_prepare\" >\r\n");
out.write("<div class=\"space_a\" >");
out.write("</div>\r\n");
out.write("<div class=\"vivid\">");
out.write("<table>");
out.write("<tr>");
out.write("<td>");
out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"prepare_download()\" id=\"btn_download\" class=\"button_m\">Diagnostics");
out.write("</button>");
out.write("</td>");
out.write("<td>");
out.write("<span style=\"float:right;padding:10px; display:none;\" id=\"dl_msg_wait\" >Please wait...");
out.write("</span>");
out.write("</td>");
out.write("</tr>");
out.write("</table>");
out.write("</div>\r\n");
out.write("<div class=\"space_a\" style=\"height:16px\" >");
out.write("</div>\r\n");
out.write("</div>\r\n");
// dl_link stays hidden until a successful reply fills dl_link_list; cancel_download hides it again
// and shows dl_prepare.
out.write("<div style=\"float:left;display:none;border:0x solid #dcdcd5;padding: 6px;\" id=\"dl_link\" >\r\n");
out.write("<div id=\"dl_link_list\" >");
out.write("</div>\r\n");
out.write("<br />\r\n");
out.write("<p>");
out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"cancel_download()\" id=\"btn_cancel_download\" class=\"button_m\">Cancel");
out.write("</button>");
out.write("</p>\r\n");
out.write("</div>\r\n");
} else {
out.write("\r\n");
out.write("<p>");
if (!com.galvetix.sipadmin.web.OpenFlowTools.isServerActive()) {
out.write("Server is not active.");
} else {
out.write("OpenFlow is not active.");
}
out.write("</p>\r\n");
}
out.write("\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n\r\n");
// The bean field routes the post back to OpenFlowTools; operation and file start empty and are set
// by the script functions before each submit.
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.OpenFlowTools\" >\r\n");
out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
out.write("<input type=\"hidden\" name=\"file\" value=\"\" >\r\n");
out.write("<input type=\"hidden\" name=\"fileidx\" value=\"\" >\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</form>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
        } catch (Throwable t) {
            out = _jspx_out;
            // Discards whatever is still buffered so the error output does not follow a
            // half-written page; content already flushed, which autoflush does once 8192
            // characters are buffered, has already been sent and cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context is always returned to the
            // factory once it was obtained.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
