/*
 * Renders the System Status admin page as one HTML document. The head loads Dojo, writes
 * server-side bean values into JavaScript variables and messages, and builds the side-menu
 * category arrays; the body prints OS, disk, web-server process and Java tables. _jspService does
 * everything in one top-to-bottom pass on a JspWriter from the PageContext, calling Bean.getBean
 * again for each section and casting the result to the type that section needs. Sections pass
 * values to one another through request attributes that are set just before the section that reads
 * them back. The static SipAdminBase.bPbx flag, pbxBean.isMT() and isAdmin() choose between
 * SIP-only, single-tenant PBX, multi-tenant PBX, administrator and domain-login output. The
 * emitted script waits for Dojo, builds a SipContentPage from the variables object and only then
 * reveals the body, which a CSS rule keeps hidden until then.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.admintool.system.SystemInfoHtmlUtil;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SystemStatus;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.system.DiskInfo;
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
 * Extends Jasper's HttpJspBase, whose service entry point hands each request to _jspService. The
 * class has no instance fields: all per-request state lives in the locals of that method, and the
 * only static state is the include list.
 */
public class SystemStatus_jsp extends HttpJspBase {

    /**
     * Holds the JSP fragment paths reported by getIncludes, in insertion order, as a raw Vector. A
     * Vector keeps repeated paths as separate entries.
     */
    private static Vector					_jspx_includes;

    static {
	// Filled once when the class is loaded. The initial capacity of 9 matches the nine add calls,
	// so the Vector never has to grow.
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
     * Returns the shared static Vector itself rather than a copy. A caller that changes the
     * returned list therefore changes what every later call sees.
     */
    public List getIncludes() {
	return _jspx_includes;
    }

    /**
     * Writes the whole response in one pass: setup, head scripts and menu data, then the status
     * tables and the closing form. Any Throwable from a bean call or a write reaches the catch at
     * the end. There the buffered output is dropped where possible and the PageContext handles the
     * exception, and the finally block returns the context to the factory.
     */
    public void _jspService(HttpServletRequest request,
	    HttpServletResponse response) throws IOException,
	    ServletException {

	// These locals are declared before the try and start as null. The catch and finally blocks can
	// then tell how far setup got before they clean up.
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	Object page = null;
	Object config = null;
	Object session = null;
	Object application = null;
	SystemStatus_jsp _jsp_this = this;
	JspWriter out = null;
	try {

	    _jspxFactory = JspFactory.getDefaultFactory();

	    // setup
	    response.setContentType("text/html;charset=UTF8");
	    // The arguments are this servlet, the request and response, no error page URL, session
	    // required, an 8192-character buffer and autoflush on. Because a session is required, the
	    // container creates one if the request has none. The buffer is what lets the catch block
	    // discard partial output.
	    pageContext = _jspxFactory.getPageContext(SystemStatus_jsp.this,
		    request, response, null, true, 8192, true);

	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    // All output below goes through this writer. It collects in the 8192-character buffer and
	    // is flushed automatically whenever the buffer fills.
	    out = pageContext.getOut();

	    // work
	    out
		    .write("<!DOCTYPE html>\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

	    /* create bean */
	    SystemStatus sipadmin_bean = (SystemStatus) Bean.getBean(request,
		    response);

	    out.write("\r\n\r\n");
	    /* END create bean */

	    out
		    .write("\r\n\r\n\r\n\r\n");

	    // The request's bean is fetched several times in this method, and each time it is cast to
	    // the type that section needs. If the cast fails, the ClassCastException reaches the outer
	    // catch and becomes a page exception. This reference supplies the head: title, asset
	    // suffix, cache-bust value, cookie suffix, window name, user and domain.
	    SipAdminBase sipadmin_jsp_bean = (SipAdminBase) Bean.getBean(
		    request, response);
	    sipadmin_jsp_bean.getCookieSuffix();

	    // The no-cache meta tags and an Expires date in the past tell the browser to fetch the
	    // page again rather than reuse a stored copy.
	    out
		    .write("\r\n<html>\r\n<head>\r\n\t");
	    out
		    .write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
	    out
		    .write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
	    out
		    .write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
	    out
		    .write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
	    out.write("<title>");
	    out.print(sipadmin_jsp_bean.PN);
	    out.write(" Administration tool");
	    out.write("</title>\r\n\t");
	    out
		    .write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
	    // rev_param is appended directly after each static asset path: the theme CSS here, and
	    // general.css and the favicon below. Changing its value gives every asset a new URL.
	    out.print(sipadmin_jsp_bean.rev_param);
	    out.write("\"/>\r\n\t\t");
	    // This rule hides the body. The body tag carries the same class, and it stays hidden until
	    // _showDocumentBody sets document.body.style.display to block after Dojo has parsed the
	    // page.
	    out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
	    out
		    .write("</style>\t\r\n\t");
	    out
		    .write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
	    out
		    .write("<!--\r\n\t\tCACHE_BUST = ");
	    // CACHE_BUST becomes the bare literal false when getCacheBust() is null. Otherwise it is
	    // the escaped value in single quotes, and dojoConfig below passes it to Dojo as its
	    // cacheBust option.
	    out
		    .print(sipadmin_jsp_bean.getCacheBust() == null ? "false"
			    : "'" + HtmlUtil.escapeDq(sipadmin_jsp_bean.getCacheBust()) + "'");
	    // dojoConfig has to exist before dojo.js loads, which is why this script comes first. It
	    // maps the Dojo packages under common/js/dojo and sets parseOnLoad to false, so parsing
	    // waits for the explicit Parser.parse call later in the head.
	    out
		    .write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
	    // The cookie suffix stored in _cookie_suffix is appended to the cookie names written by
	    // setSaOpenPage, setDomainOpenPage and setUserOpenPage.
	    out.print(sipadmin_jsp_bean.getCookieSuffix());
	    out.write("\";\r\n\t//-->\r\n\t");
	    out.write("</script>\r\n\t");
	    out
		    .write("<script src='common/js/dojo/dojo/dojo");
	    // Whatever dojoExt() returns is spliced between dojo/dojo/dojo and .js, which chooses the
	    // Dojo loader file the browser fetches.
	    out.print(sipadmin_jsp_bean.dojoExt());
	    out.write(".js'>");
	    out.write("</script>\r\n\r\n\t");
	    out
		    .write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
	    out.print(sipadmin_jsp_bean.rev_param);
	    out.write("\" />\r\n\t");
	    out
		    .write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
	    out.print(sipadmin_jsp_bean.rev_param);
	    out.write("\" />\r\n\t\r\n");
	    out
		    .write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	    // Declares the page-wide globals that later script blocks fill in: _SIDEMENU_CATEGORIES
	    // for menu categories, ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS for callbacks added through
	    // addOnBeforeDisplay, and _CONTENT_PAGE. _CONTENT_PAGE stays null until _onReadyTop runs.
	    // The require call at the top sets scrollOnFocus to false on the form widget prototype, so
	    // every form widget inherits that setting.
	    out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

	    // From here on, the Java code writes the body of _onReadyTop. _wn is the literal null when
	    // there is no window name parameter; otherwise it is the escaped value in double quotes.
	    String _wnp = sipadmin_jsp_bean.getWindowNameParam();
	    if (_wnp == null) {
		out
			.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
	    } else {
		out.write("\r\n\t\t\t\t_wn = \"");
		out.print(HtmlUtil.escapeDq(_wnp));
		out.write("\";\r\n\t\t\t");
	    }

	    // Nullable strings follow one pattern from here on. A null prints as the JavaScript
	    // keyword null, for example var user = null;. Any other value goes through
	    // HtmlUtil.escapeDq and is wrapped in double quotes, so the script gets a string.
	    String user = sipadmin_jsp_bean.getUser();

	    out.write("\r\n\t\t\tvar user = ");
	    out.print(user == null ? "null" : "\""
		    + HtmlUtil.escapeDq(user) + "\"");
	    out
		    .write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

	    String processDomain = sipadmin_jsp_bean.getProcessDomain();

	    out.write("\r\n\t\t\tvar processDomain = ");
	    out.print(processDomain == null ? "null" : "\""
		    + HtmlUtil.escapeDq(processDomain) + "\"");
	    // variables is the single object later passed to new SipContentPage. Its categories entry
	    // is the _SIDEMENU_CATEGORIES array itself, not a copy, so categories pushed by later
	    // script blocks are visible through it.
	    out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
	    out.print(HtmlUtil.escapeDq(sipadmin_jsp_bean.getBeanName()));
	    out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
	    out.print(SipAdminBase.isGalvetix());
	    out.write(",\r\n\t\t\t\tWST : ");
	    out.print(sipadmin_jsp_bean.WST == null ? "null"
		    : "\""
			    + HtmlUtil.escapeDq(sipadmin_jsp_bean.WST)
			    + "\"");
	    // Closes the variables literal. The sections below add more keys with variables[...]
	    // assignments, which still run inside _onReadyTop and before SipContentPage is
	    // constructed.
	    out.write("\r\n\t\t\t};\r\n\t\t\t");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");

	    /* create bean */
	    SipAdminBase sipadmin_bean2 = (SipAdminBase) Bean.getBean(request,
		    response);

	    out.write("\r\n\r\n");
	    /* END create bean */

	    if (false == sipadmin_jsp_bean.bPbx) {
		// Runs only when bPbx is false. Elsewhere it is read as SipAdminBase.bPbx, so it is a
		// static field, and every instance access in this method sees the same value. Values are
		// first read into locals from two bean references and then written as variables entries.
		String sipadmin_jsp_WST = sipadmin_jsp_bean.WST;
		String sipadmin_jsp_PN = sipadmin_jsp_bean.PN;
		String sipadmin_jsp_PID = sipadmin_bean2.getPID();
		boolean sipadmin_jsp_isMs = sipadmin_jsp_bean.isMs();
		boolean sipadmin_jsp_isEvalVersion = sipadmin_jsp_bean.isEvalVersion();
		String sipadmin_jsp_VER = sipadmin_jsp_bean.VER;
		String sipadmin_jsp_modelName = sipadmin_jsp_bean.getModelName();
		boolean sipadmin_jsp_isTempLicense = sipadmin_jsp_bean.isTempLicense();
		boolean sipadmin_jsp_hasExpireDate = sipadmin_bean2.hasExpireDate();
		long sipadmin_jsp_daysLeft = sipadmin_jsp_bean.getDaysLeft();
		String sipadmin_jsp_CRT = sipadmin_jsp_bean.CRT;
		String sipadmin_jsp_processDomain = sipadmin_bean2.getProcessDomain();

		// Each entry is keyed by the Java expression that produced it, for example
		// SipAdminBase.WST, so script code finds a value by that exact text.
		out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
		out.print(sipadmin_jsp_WST == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_WST) + "\"");
		out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
		out.print(sipadmin_jsp_isMs);
		// This entry is written after // and so becomes a JavaScript comment. Inside this block
		// the printed value can only be false.
		out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
		out.print(sipadmin_jsp_bean.bPbx);
		out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
		out.print(sipadmin_jsp_PN == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PN) + "\"");
		out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
		out.print(sipadmin_jsp_PID == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PID) + "\"");
		out
			.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
		out.print(sipadmin_jsp_isEvalVersion);
		out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
		out.print(sipadmin_jsp_VER == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_VER) + "\"");
		out
			.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
		out.print(sipadmin_jsp_modelName == null ? "null"
			: "\""
				+ HtmlUtil.escapeDq(sipadmin_jsp_modelName) + "\"");
		out
			.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
		out.print(sipadmin_jsp_isTempLicense);
		out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
		out.print(sipadmin_jsp_hasExpireDate);
		out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
		out.print(sipadmin_jsp_daysLeft);
		out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
		out.print(sipadmin_jsp_CRT == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_CRT) + "\"");
		out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
		out.print(sipadmin_bean2.isSA());
		// In non-PBX mode showWiki() takes the same static flag that already went into the
		// variables literal. If the PBX section below also runs, it overwrites this key with
		// PbxBean.showWiki.
		out.write(";\r\nvariables[\"showWiki()\"] = ");
		out.print(SipAdminBase.isGalvetix());
		out
			.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
		out.print(sipadmin_jsp_processDomain == null ? "null"
			: "\""
				+ HtmlUtil.escapeDq(sipadmin_jsp_processDomain) + "\"");
		out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
		out.print(sipadmin_jsp_bean.isPnEnabled());
		out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
		out.print(sipadmin_jsp_bean.isOfEnabled());
		out
			.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
		out.print(sipadmin_jsp_bean.isSecurityEdition());
		// Non-PBX mode uses fixed English strings for the frame messages, while the PBX section
		// fetches its texts through PbxBean.getMessage. Both set show_statusbar to false.
		out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

	    } // END if bPbx = false

	    out.write("\r\n\r\n");
	    out.write("\r\n\t\t\t");
	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n");

	    /* create bean */
	    Bean _gb = Bean.getBean(request, response);

	    String sipadmin_jsp_pbx_tenant;
	    // The PBX bean is found in one of two ways: the request bean is itself a PbxBean, or it is
	    // a SipAdminBase in PBX mode and its pbxBean field is used. Any other bean, including null
	    // (instanceof is false for null), leaves _pb null and skips every PBX variable.
	    PbxBean _pb = null;

	    if (_gb instanceof PbxBean) {
		_pb = (PbxBean) _gb;

	    } else if (_gb instanceof SipAdminBase) {
		SipAdminBase s = (SipAdminBase) _gb;

		if (s.bPbx) {
		    _pb = s.pbxBean;

		}
	    }

	    if (_pb != null) {
		// The tenant and the session user are obtained from the PBX bean, with the request bean
		// _gb passed as context. Both are printed with the null-or-quoted pattern.
		sipadmin_jsp_pbx_tenant = _pb
			.getPbxProcessTenant(_gb);

		// _pUser is the PBX session user. It is separate from the user value written earlier from
		// SipAdminBase.getUser().
		String _pUser = _pb.getSessionUser(_gb);

		out.write("\r\n\r\n");
		// isMT, isTenantAdmin, isTenant and isSA are printed unquoted, as JavaScript booleans.
		out.write("\r\nvariables[\"isMultiTenant\"] = ");
		out.print(_pb.isMT());
		out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
		out.print(_pb.isTenantAdmin(_gb));
		out.write(";\r\nvariables[\"isTenant\"] = ");
		out.print(_pb.isTenant(_gb));
		out.write(";\r\nvariables[\"isPbxSA\"] = ");
		out.print(_pb.isSA(_gb));
		out.write(";\r\nvariables[\"processTenant\"] = ");
		out.print(sipadmin_jsp_pbx_tenant == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_pbx_tenant) + "\"");
		out.write(";\r\nvariables[\"sessionUser\"] = ");
		out.print(_pUser == null ? "null" : "\""
			+ HtmlUtil.escapeDq(_pUser) + "\"");
		out.write(";\r\n\r\n");
		out.write("\r\n\r\n");
		// pbx messages
		out
			.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
		// Each message is looked up by key with _gb as context, escaped, and placed in double
		// quotes under the same key in messages.
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.LOADING", _gb)));
		out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.SELECT", _gb)));
		out.write("\";\r\n");
		out.write("\r\n\r\n");
		// The license and product values are gathered into locals first, with each getter called
		// once in the order shown, and only then printed.
		String sipadmin_jsp_UserManager_getPID;
		boolean sipadmin_jsp_UserManager_isEvalVersion;
		boolean sipadmin_jsp_UserManager_isTempLicense;
		boolean sipadmin_jsp_UserManager_isUnbound;
		String sipadmin_jsp_UserManager_getMaxConcurrentUsers;
		int sipadmin_jsp_UserManager_getMaxUsers;
		int sipadmin_jsp_UserManager_getG729Limit;
		int sipadmin_jsp_UserManager_getMaxPbxAgents;
		boolean sipadmin_jsp_UserManager_isSaxa;
		boolean sipadmin_jsp_UserManager_isEnabledMultiline;
		boolean sipadmin_jsp_UserManager_isPALEnabled;
		boolean sipadmin_jsp_UserManager_hasExpireDate;
		long sipadmin_jsp_UserManager_getDaysLeft;
		// PbxAdminBase
		String sipadmin_jsp_PbxAdminBase_getPN;
		String sipadmin_jsp_PbxAdminBase_VER;
		boolean sipadmin_jsp_UserManager_ARS_TYPE_B;
		boolean sipadmin_jsp_UserManager_ARS_TYPE_C;
		boolean sipadmin_jsp_UserManager_ARS_TYPE_D;
		boolean sipadmin_jsp_UserManager_isJSCRIPT;
		String sipadmin_jsp_PbxAdminBase_CRT;
		String sipadmin_jsp_PbxAdminBase_getUserManagerModelName;
		boolean sipadmin_jsp_PbxAdminBase_showCopyRight;
		boolean sipadmin_jsp_PbxAdminBase_showWiki;
		String sipadmin_jsp_PbxAdminBase_WST;
		boolean sipadmin_jsp_UserManager_WEBRTC;

		sipadmin_jsp_UserManager_getPID = _pb
			.getUserManagerPID();
		sipadmin_jsp_UserManager_isEvalVersion = _pb
			.isUserManagerEvalVersion();
		sipadmin_jsp_UserManager_isTempLicense = _pb
			.isUserManagerTempLicense();
		sipadmin_jsp_UserManager_isUnbound = _pb
			.isUserManagerUnbound();
		sipadmin_jsp_UserManager_getMaxConcurrentUsers = _pb
			.getUserManagerMaxConcurrentUsers();
		sipadmin_jsp_UserManager_getMaxUsers = _pb
			.getUserManagerMaxUsers();
		sipadmin_jsp_UserManager_getG729Limit = _pb
			.getUserManagerG729Limit();
		sipadmin_jsp_UserManager_getMaxPbxAgents = _pb
			.getUserManagerMaxPbxAgents();
		sipadmin_jsp_UserManager_isSaxa = _pb
			.isUserManagerSaxa();
		sipadmin_jsp_UserManager_isEnabledMultiline = _pb
			.isUserManagerEnabledMultiline();
		sipadmin_jsp_UserManager_isPALEnabled = _pb
			.isUserManagerPALEnabled();
		sipadmin_jsp_UserManager_hasExpireDate = _pb
			.hasUserManagerExpireDate();
		sipadmin_jsp_UserManager_getDaysLeft = _pb
			.getUserManagerDaysLeft();
		// PbxAdminBase
		sipadmin_jsp_PbxAdminBase_getPN = _pb
			.getPbxAdminBasePN();
		// VER, CRT and WST here come from the getPbxAdminBase getters. They are printed under
		// PbxAdminBase.* keys, so they sit alongside, rather than replace, the SipAdminBase.*
		// entries of the non-PBX block.
		sipadmin_jsp_PbxAdminBase_VER = _pb
			.getPbxAdminBaseVER();
		sipadmin_jsp_UserManager_ARS_TYPE_B = _pb
			.getUserManagerARS_TYPE_B();
		sipadmin_jsp_UserManager_ARS_TYPE_C = _pb
			.getUserManagerARS_TYPE_C();
		sipadmin_jsp_UserManager_ARS_TYPE_D = _pb
			.getUserManagerARS_TYPE_D();
		sipadmin_jsp_UserManager_isJSCRIPT = _pb
			.isUserManagerJSCRIPT();
		sipadmin_jsp_PbxAdminBase_CRT = _pb
			.getPbxAdminBaseCRT();
		sipadmin_jsp_PbxAdminBase_getUserManagerModelName = _pb
			.getUserManagerModelName();
		sipadmin_jsp_PbxAdminBase_showCopyRight = _pb
			.showCopyRight(_gb);
		sipadmin_jsp_PbxAdminBase_showWiki = _pb
			.showWiki(_gb);
		sipadmin_jsp_PbxAdminBase_WST = _pb
			.getPbxAdminBaseWST();
		sipadmin_jsp_UserManager_WEBRTC = _pb
			.getUserManagerWEBRTC();

		// logo
		SkinInfo _info = (SkinInfo) _gb.getSessionValue("^^^SKIN");

		// logopath stays null unless the rule described below passes. In that case
		// variables["logopath"] is printed as the keyword null.
		String logopath = null;
		// A logo path is only produced on a Galvetix build, and only for a non-SA user or when the
		// option code contains "H1". A skin stored in the session under "^^^SKIN" takes priority
		// over the logo.path config property.
		if (_pb.isGalvetix(_gb)) {
		    // Example: for a system administrator whose option code is X1H1, indexOf("H1") returns
		    // 2, so a logo path is chosen. With option code X1 it returns -1 and logopath stays
		    // null.
		    if (false == _pb.isSA(_gb)
			    || _pb.getOptionCode().indexOf(
				    "H1") >= 0) {
			// When a skin is stored in the session, its logo_path is used even if that value is
			// null. logo.path is read from getCurrentUserConfigProp() only when no SkinInfo is
			// stored.
			logopath = _info == null ? _pb
				.getCurrentUserConfigProp().getProperty(
					"logo.path") : _info.logo_path;
		    }
		}

		// The frame menu texts (account settings, website, wiki, about prefix and suffix, logout,
		// close, buy) are fetched one by one under jsp.pbxadmin keys. The non-PBX block fills the
		// matching jsp.sipadmin keys with fixed text.
		out
			.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _gb)));
		out
			.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _gb)));
		out
			.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _gb)));
		out
			.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _gb)));
		out
			.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _gb)));
		out
			.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.LOGOUT", _gb)));
		out.write("\";\r\n\r\n");
		out
			.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.CLOSE", _gb)));
		out.write("\";\t\t\t\r\n");
		out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
		out.print(HtmlUtil.escapeDq(_pb.getMessage(
			"jsp.pbxadmin.web.PbxFrame.BUY", _gb)));
		out.write("\";\t\t\t\r\n");
		out
			.write("variables[\"PbxAdminBase.PN\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_getPN == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PbxAdminBase_getPN) + "\"");
		out
			.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
		out.print(sipadmin_jsp_UserManager_getPID == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_UserManager_getPID) + "\"");
		out
			.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
		out.print(sipadmin_jsp_UserManager_isEvalVersion);
		out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_VER == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PbxAdminBase_VER) + "\"");
		out
			.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
		out.print(sipadmin_jsp_UserManager_isTempLicense);
		out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
		out.print(sipadmin_jsp_UserManager_isUnbound);
		out
			.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
		// MaxConcurrentUsers is a String, so it uses the quoted form. MaxUsers, G729Limit and
		// MaxPbxAgents are ints and print as bare numbers.
		out.print(sipadmin_jsp_UserManager_getMaxConcurrentUsers == null ? "null"
			: "\""
				+ HtmlUtil
					.escapeDq(sipadmin_jsp_UserManager_getMaxConcurrentUsers)
				+ "\"");
		out
			.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
		out.print(sipadmin_jsp_UserManager_getMaxUsers);
		out
			.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
		out.print(sipadmin_jsp_UserManager_getG729Limit);
		out
			.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
		out.print(sipadmin_jsp_UserManager_getMaxPbxAgents);
		out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
		out.print(sipadmin_jsp_UserManager_isSaxa);
		out
			.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
		out.print(sipadmin_jsp_UserManager_isEnabledMultiline);
		out
			.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
		out.print(sipadmin_jsp_UserManager_ARS_TYPE_B);
		out
			.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
		out.print(sipadmin_jsp_UserManager_ARS_TYPE_C);
		out
			.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
		out.print(sipadmin_jsp_UserManager_ARS_TYPE_D);
		out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
		out.print(sipadmin_jsp_UserManager_isPALEnabled);
		out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
		out.print(sipadmin_jsp_UserManager_isJSCRIPT);
		out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
		out.print(sipadmin_jsp_UserManager_hasExpireDate);
		out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
		out.print(sipadmin_jsp_UserManager_getDaysLeft);
		out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
		out.print(sipadmin_jsp_UserManager_WEBRTC);
		// These methods are called statically on SipAdminBase, the same methods the non-PBX block
		// reaches through an instance. Both blocks therefore print the same values for these keys.
		out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
		out.print(SipAdminBase.isPnEnabled());
		out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
		out.print(SipAdminBase.isOfEnabled());
		out
			.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
		out.print(SipAdminBase.isSecurityEdition());
		out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
		out.print(SipAdminBase.isAdvanced());
		out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_CRT == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PbxAdminBase_CRT) + "\"");
		out
			.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_getUserManagerModelName == null ? "null"
			: "\""
				+ HtmlUtil
					.escapeDq(sipadmin_jsp_PbxAdminBase_getUserManagerModelName)
				+ "\"");
		out
			.write(";\r\nvariables[\"showCopyRight()\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_showCopyRight);
		out.write(";\r\nvariables[\"showWiki()\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_showWiki);
		out
			.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
		out.print(sipadmin_jsp_PbxAdminBase_WST == null ? "null" : "\""
			+ HtmlUtil.escapeDq(sipadmin_jsp_PbxAdminBase_WST) + "\"");
		// Prints the logopath chosen by the skin and config rule above, or null when that rule did
		// not apply.
		out.write(";\r\nvariables[\"logopath\"] =  ");
		out.print(logopath == null ? "null" : "\""
			+ HtmlUtil.escapeDq(logopath) + "\"");
		// show_statusbar is again set to false. The expression after // is only a comment in the
		// output.
		out
			.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
		out.write("\r\n");

	    } // end if pbxbean

	    // This is the last part of _onReadyTop. It builds _CONTENT_PAGE from variables, calls each
	    // registered before-display callback with the Deferred constructor, and collects every
	    // truthy return value. The loop condition is split across this write and the next; the
	    // output reads i < funclen.
	    out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
	    // With no deferreds the body is shown at once; otherwise remain counts down as each one
	    // resolves. Example: three callbacks, two of which return deferreds, give remain = 2, and
	    // the body appears when the second of those resolves. A rejected deferred never runs the
	    // then callback, so remain never reaches 0.
	    out
		    .write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
	    // _showDocumentBody waits for dojo/ready, lets _CONTENT_PAGE react through
	    // onShowDocumentBody, and then sets display to block, undoing the CSS rule that hid the
	    // body. The main require loads the parser, SipContentPage and the form widgets. Because
	    // PARSE_ON_LOAD is true, it parses the page first and calls _onReadyTop only once parsing
	    // has resolved.
	    out
		    .write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
	    // The helper functions that follow (go, go_u, submitForm, windowOpen, toGateUrl and the
	    // common-parameter helpers) all forward to _CONTENT_PAGE. Called before _onReadyTop has
	    // run, they would find _CONTENT_PAGE still null.
	    out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
	    // Cookie names depend on the mode: with bPbx true, setSaOpenPage writes pbx_lastbean_admin
	    // plus the cookie suffix, otherwise sip_lastbean_admin. The domain and user setters below
	    // follow the same scheme, and {expires:90} keeps each cookie for 90 days.
	    out
		    .print(sipadmin_jsp_bean.bPbx ? "pbx_lastbean_admin"
			    : "sip_lastbean_admin");
	    out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	    out
		    .print(sipadmin_jsp_bean.bPbx ? "pbx_lastbean_domain"
			    : "sip_lastbean_domain");
	    out
		    .write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	    out
		    .print(sipadmin_jsp_bean.bPbx ? "pbx_lastbean_user"
			    : "sip_lastbean_user");
	    out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n");
	    out.write("</script>\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out
		    .write("\r\n\r\n\r\n\r\n\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out
		    .write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	    out.write("<!--\r\n");

	    /* create bean */
	    SipAdminBase sipadmin_bean3 = (SipAdminBase) Bean.getBean(request,
		    response);
	    /* END create bean */

	    String sipadmin_jsp_topmenu = sipadmin_bean3.getMenu(1);
	    sipadmin_bean3.getMenu(2);

	    sipadmin_bean3.getUser();

	    out.write("\r\n");
	    if (SipAdminBase.bPbx) {
		out
			.write("\r\n");
		out.write("<!--");
		out
			.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
	    } else {
		out
			.write("\r\n");
		out.write("<!--");
		out
			.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
	    }
	    // addSidemenuCategoryItem appends one {menu_id, content, link, selected} object to the
	    // given array, using link as menu_id when menuId is missing or empty. The calls below pass
	    // a menu id of the form link@category and a selected flag that Java prints as true or
	    // false.
	    out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

	    // PBX
	    if (sipadmin_bean3.bPbx) {
		out.write("\r\n\r\n\t");
		// In PBX mode the first category depends on tenancy: multi-tenant gets a tenantmenu
		// category and single-tenant a usermenu category. Each is titled from a PbxBean message
		// and starts with an empty items array.
		if (sipadmin_bean3.pbxBean.isMT()) {
		    out
			    .write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
		    out.print(HtmlUtil.escapeDq(sipadmin_bean3.pbxBean
			    .getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",
				    sipadmin_bean3)));
		    out
			    .write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
		} else {
		    out
			    .write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
		    out.print(HtmlUtil.escapeDq(sipadmin_bean3.pbxBean
			    .getMessage("jsp.pbxadmin.web.PbxFrame.USER",
				    sipadmin_bean3)));
		    out
			    .write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
		}
		out
			.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
	    }

	    out.write("\r\n\r\n");
	    // Builds the side menu in order: PBX categories first, then either the administrator
	    // categories or the domain categories.
	    out
		    .write("<!-- column left -->\r\n");

	    if (sipadmin_bean3.bPbx) {
		// Single-tenant case. Values are stored as request attributes and read straight back, so
		// the menu section below works only from these attributes and a freshly fetched bean.
		if (sipadmin_bean3.pbxBean.isMT() == false) // singletenant
		{
		    request.setAttribute("_jsp_topmenu", sipadmin_jsp_topmenu);
		    request.setAttribute("_jsp_t_user", "");
		    request.setAttribute("_jsp_t_tenant", "");
		    request.setAttribute("_jsp_pbx_bean",
			    sipadmin_bean3.pbxBean);
		    // sa_single selects the first branch of the menu section below; the multi-tenant block
		    // stores sa_mt instead.
		    request.setAttribute("_jsp_pbx_menu", "sa_single");

		    out.write("\t\t\r\n\t");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");

		    Bean _b = Bean.getBean(request, response);
		    // Both values come back as the Strings stored a few lines up, so the casts to String
		    // hold.
		    String _jsp_pbx_menu = (String) request
			    .getAttribute("_jsp_pbx_menu");
		    String sipadmin_jsp_menu = (String) request
			    .getAttribute("_jsp_topmenu");

		    // A missing tenant attribute becomes the empty string, so the length() == 0 tests in
		    // the multi-tenant branch never see null.
		    String sipadmin_jsp_t_tenant = (String) request
			    .getAttribute("_jsp_t_tenant");
		    if (sipadmin_jsp_t_tenant == null) {
			sipadmin_jsp_t_tenant = "";
		    }
		    // The PBX bean comes back out of the attribute set above. Its getPbxProp() supplies
		    // the menu.* properties that hide individual items.
		    PbxBean sipadmin_jsp_pbx_bean = (PbxBean) request
			    .getAttribute("_jsp_pbx_bean");
		    Properties prop = sipadmin_jsp_pbx_bean.getPbxProp();

		    out
			    .write("\r\n\r\n        ");

		    // The menu kind chooses the branch: sa_single writes the per-PBX list guarded by
		    // menu.* properties, and sa_mt writes the tenant-administration list.
		    if ("sa_single".equals(_jsp_pbx_menu)) {
			// The pbxmenu category is pushed before its items are added. Because the category
			// holds a reference to itemsPbxmenu, items added afterwards still appear in it.
			out
				.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _b)));
			out
				.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			// The extension list item links to the enterExtension() script call instead of a bean
			// name. Its menu id still follows the link@category form.
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxUserList.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			// An item's selected flag is true only when the top menu value equals that item's key,
			// here pbx_extension. A null menu makes every equals call false, so nothing is
			// selected.
			out
				.print("pbx_extension".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			// Items gated this way show for a system administrator, and for other users only when
			// the property is exactly "0". The default decides the missing case: menu.prompt,
			// menu.ars and menu.ivr default to "1" and hide the item, while menu.did and
			// menu.notes default to "0" and show it. Example: a non-SA user with menu.ars=0 sees
			// Routes; with menu.ars missing or set to 1, they do not.
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.prompt", "1"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxPrompts.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
			    out
				    .print("pbx_prompt"
					    .equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.ars", "1"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxRoute.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			    out
				    .print("pbx_ars".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.did", "0"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxRouteDid.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
			    out
				    .print("pbx_did".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			// Call status and admin log are added for every user of this menu, with no property
			// check.
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxCallStatus.TITLE",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out
				.print("pbx_admin_callstatus"
					.equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxAdminLog.TITLE",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out
				.print("pbx_admin_log".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.notes", "0"))) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
			    out
				    .print("pbx_note".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			// The IVR designer item first needs enabledIVR() to be true, then passes the same
			// SA-or-"0" test on menu.ivr.
			if (sipadmin_jsp_pbx_bean.enabledIVR()) {
			    out
				    .write("\t\t\t\r\n\t\t\t\t\t");
			    if (sipadmin_jsp_pbx_bean.isSA(_b)
				    || "0".equals(prop.getProperty(
					    "menu.ivr", "1"))) {
				out
					.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
				out
					.print(HtmlUtil
						.escapeDq(sipadmin_jsp_pbx_bean
							.getMessage(
								"jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",
								_b)));
				out
					.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
				out
					.print("pbx_ivr"
						.equals(sipadmin_jsp_menu));
				out.write(" );\r\n\t\t\t\t\t");
			    }
			    out.write("\t\t\t\r\n\t\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\t");
			// The options page is offered only to system administrators; no property can override
			// this.
			if (sipadmin_jsp_pbx_bean.isSA(_b)) {
			    out
				    .write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			    out
				    .print("pbx_options"
					    .equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
		    } else if ("sa_mt".equals(_jsp_pbx_menu)) // sa multi
		    {
			// if login sa & mt
			// and menu == sa_multi
			out
				.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			// The multi-tenant administration list holds the tenant list, system prompts and notes
			// (both with type=sa), routes, an optional IVR designer and options. None of these
			// items is gated by a menu.* property.
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _b)));
			out
				.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxTenantList.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",
					_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			// Prompts and notes count as selected only when the menu key matches and the tenant
			// attribute is empty. Example: menu pbx_prompt with tenant "" gives true, while any
			// non-empty tenant gives false.
			out
				.print("pbx_prompt".equals(sipadmin_jsp_menu)
					&& sipadmin_jsp_t_tenant.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out
				.print("pbx_note".equals(sipadmin_jsp_menu)
					&& sipadmin_jsp_t_tenant.length() == 0);
			out.write(");\r\n\t\t\t");
			if (sipadmin_jsp_pbx_bean.enabledIVR()) {
			    out
				    .write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			    out
				    .print("pbx_ivr".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxOption.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out
				.print("pbx_options".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t");
		    }
		    out.write("\r\n\r\n");
		    out.write("\r\n");
		} // end singletenant
		// Multi-tenant case. It stores the same attributes as the single-tenant case except for
		// sa_mt, which selects the second branch of the repeated menu section.
		if (sipadmin_bean3.pbxBean.isMT()) { // sa-mt
		    request.setAttribute("_jsp_topmenu", sipadmin_jsp_topmenu);
		    request.setAttribute("_jsp_t_user", "");
		    request.setAttribute("_jsp_t_tenant", "");
		    request.setAttribute("_jsp_pbx_bean",
			    sipadmin_bean3.pbxBean);
		    request.setAttribute("_jsp_pbx_menu", "sa_mt");

		    out.write("\t\t\t\t\r\n\t\t");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");
		    out.write("\r\n");

		    // _b is fetched again here, and the menu, tenant and PBX bean inputs come from the
		    // attributes just stored, as in the single-tenant section.
		    Bean _b = Bean.getBean(request, response);
		    String _jsp_pbx_menu = (String) request
			    .getAttribute("_jsp_pbx_menu");
		    String sipadmin_jsp_menu = (String) request
			    .getAttribute("_jsp_topmenu");

		    String sipadmin_jsp_t_tenant = (String) request
			    .getAttribute("_jsp_t_tenant");
		    if (sipadmin_jsp_t_tenant == null) {
			sipadmin_jsp_t_tenant = "";
		    }
		    PbxBean sipadmin_jsp_pbx_bean = (PbxBean) request
			    .getAttribute("_jsp_pbx_bean");
		    Properties prop = sipadmin_jsp_pbx_bean.getPbxProp();

		    out
			    .write("\r\n\r\n        ");

		    // The same branch test as in the single-tenant section. With the attribute as stored
		    // above, the tenant-administration list is the one written.
		    if ("sa_single".equals(_jsp_pbx_menu)) {
			out
				.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _b)));
			out
				.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxUserList.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
			out
				.print("pbx_extension".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.prompt", "1"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxPrompts.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
			    out
				    .print("pbx_prompt"
					    .equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.ars", "1"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxRoute.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			    out
				    .print("pbx_ars".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.did", "0"))) {
			    out
				    .write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxRouteDid.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
			    out
				    .print("pbx_did".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxCallStatus.TITLE",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
			out
				.print("pbx_admin_callstatus"
					.equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxAdminLog.TITLE",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
			out
				.print("pbx_admin_log".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)
				|| "0".equals(prop.getProperty("menu.notes", "0"))) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
			    out
				    .print("pbx_note".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
			out.write("\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.enabledIVR()) {
			    out
				    .write("\t\t\t\r\n\t\t\t\t\t");
			    if (sipadmin_jsp_pbx_bean.isSA(_b)
				    || "0".equals(prop.getProperty(
					    "menu.ivr", "1"))) {
				out
					.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
				out
					.print(HtmlUtil
						.escapeDq(sipadmin_jsp_pbx_bean
							.getMessage(
								"jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",
								_b)));
				out
					.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
				out
					.print("pbx_ivr"
						.equals(sipadmin_jsp_menu));
				out.write(" );\r\n\t\t\t\t\t");
			    }
			    out.write("\t\t\t\r\n\t\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\t");
			if (sipadmin_jsp_pbx_bean.isSA(_b)) {
			    out
				    .write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.TITLE",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			    out
				    .print("pbx_options"
					    .equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\t");
			}
		    } else if ("sa_mt".equals(_jsp_pbx_menu)) // sa multi
		    {
			// if login sa & mt
			// and menu == sa_multi
			out
				.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _b)));
			out
				.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxTenantList.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
			out.print("pbx_tenants".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",
					_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
			out
				.print("pbx_prompt".equals(sipadmin_jsp_menu)
					&& sipadmin_jsp_t_tenant.length() == 0);
			out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
			out.print("pbx_ars".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
			out
				.print(HtmlUtil
					.escapeDq(sipadmin_jsp_pbx_bean
						.getMessage(
							"jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",
							_b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
			out
				.print("pbx_note".equals(sipadmin_jsp_menu)
					&& sipadmin_jsp_t_tenant.length() == 0);
			out.write(");\r\n\t\t\t");
			if (sipadmin_jsp_pbx_bean.enabledIVR()) {
			    out
				    .write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
			    out
				    .print(HtmlUtil
					    .escapeDq(sipadmin_jsp_pbx_bean
						    .getMessage(
							    "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",
							    _b)));
			    out
				    .write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
			    out
				    .print("pbx_ivr".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}
			out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
			out.print(HtmlUtil.escapeDq(sipadmin_jsp_pbx_bean
				.getMessage(
					"jsp.pbxadmin.web.PbxOption.TITLE", _b)));
			out
				.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
			out
				.print("pbx_options".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t");
		    }
		    out.write("\r\n\r\n");
		    out.write("\r\n\t");
		} // end sa-mt
	    } // end if bPbx = true

	    ///// IF SA
	    if (sipadmin_bean3.isAdmin()) {

		// The administrator menu section reads its inputs from request attributes. The pbx and
		// advanced flags are stored as the strings "true" or "false" and compared with
		// "true".equals below.
		request.setAttribute("_jsp_sip_menu", sipadmin_jsp_topmenu);
		request.setAttribute("_jsp_sip_login", "sa");
		// bPbx and isAdvanced() are converted to text because the section reads them back as
		// String and compares them by content.
		request.setAttribute("_jsp_sip_pbx",
			SipAdminBase.bPbx ? "true" : "false");
		request.setAttribute("_jsp_sip_advanced", String
			.valueOf(SipAdminBase.isAdvanced()));
		out
			.write(" \r\n   ");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");

		// A fresh bean for this section. It is also what the domain branch casts to SipAdminBase
		// to read the process domain.
		Bean _b = Bean.getBean(request, response);
		String sipadmin_jsp_menu = (String) request
			.getAttribute("_jsp_sip_menu");
		String sipadmin_jsp_login = (String) request
			.getAttribute("_jsp_sip_login");
		String sipadmin_jsp_advanced = (String) request
			.getAttribute("_jsp_sip_advanced");
		String sipadmin_jsp_pbx = (String) request
			.getAttribute("_jsp_sip_pbx");
		String sipadmin_jsp_domain = (String) request
			.getAttribute("_jsp_sip_domain");

		// _jsp_pbx_bean is stored only by the PBX sections above. On a SIP-only request it is null
		// unless something else stored it, and the hide flags then stay false.
		PbxBean sipadmin_jsp_pbx_bean = (PbxBean) request
			.getAttribute("_jsp_pbx_bean");
		boolean bHideSipServer = false;
		boolean bHideSystem = false;
		boolean bHideMaintenance = false;
		// PBX users who are not SA get none of these menus
		if (sipadmin_jsp_pbx_bean != null
			&& sipadmin_jsp_pbx_bean.isSA(_b) == false) {
		    bHideSipServer = true;
		    bHideSystem = true;
		    bHideMaintenance = true;
		}

		// if not only domain
		if ("domain".equals(sipadmin_jsp_login) == false) {
		    // bHideSipServer removes the whole SIP SERVER category, not single items.
		    if (bHideSipServer == false) {
			// Registered clients, sessions, dial plan, logs, push notification and configuration
			// are always listed. User Authentication appears only when isUseAuthDb() is true, and
			// Aliases and Domains depend on the mode checks below.
			out
				.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out
				.print("sip_registered".equals(sipadmin_jsp_menu));
			out.write(");");
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\r\n\t\t\t");
			if (SipAdminBase.isUseAuthDb()) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
			    out
				    .print("sip_users".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			// Aliases appear whenever the pbx flag is not "true". When it is "true", they appear
			// only if the advanced flag is also "true". Examples: pbx "false" shows them whatever
			// advanced says; pbx "true" with advanced "false" hides them.
			if (false == "true".equals(sipadmin_jsp_pbx)||"true".equals(sipadmin_jsp_advanced)) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
			    out
				    .print("sip_alias".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}

			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t");

			// Domains is added to this category only in SIP-only mode; PBX mode leaves it out.
			if (false == "true".equals(sipadmin_jsp_pbx)) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
			    out
				    .print("sip_domain".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t");
			}
			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t");

		    } // end SESSION-SIPSERVER  ! bHideSipServer
		    out
			    .write("\r\n\t\t\r\n\t");
		    // In PBX mode, SYSTEM and MAINTENANCE point at pbxadmin beans for status, redundancy
		    // and start/shutdown, and each category can be hidden by its flag. The SIP-only branch
		    // always writes both categories with sipadmin beans.
		    if ("true".equals(sipadmin_jsp_pbx)) {
			// SYSTEM

			if (bHideSystem == false) {

			    out
				    .write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
			    out
				    .print("status".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			    out
				    .print("blocklist".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\t");

			    // Provisioning is listed only while Provisioning.isEnable() is true.
			    if (Provisioning.isEnable()) {
				out
					.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
				out
					.print("provisioning"
						.equals(sipadmin_jsp_menu));
				out.write("); \r\n\t\t\t    ");
			    } // end Provisioning

			    // SDN
			    out
				    .write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			    out.print("openflow".equals(sipadmin_jsp_menu));
			    // In PBX mode Redundancy links to pbxadmin.web.PbxAutoSync. The SIP-only branch
			    // links to sipadmin.web.SipAutoSync under the same menu key, redundancy.
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
			    out
				    .print("redundancy".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			    out
				    .print("tools".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			    out
				    .print("diagnostics".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			    out
				    .print("sysadmin".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			    out.print("email".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\t\r\n\t\t");
			} // end system
			out.write("\r\n\t\t");
			// MAINTENANCE
			if (bHideMaintenance == false) {
			    // MAINTENANCE is hidden by its own flag. In this code all three hide flags are set
			    // together, so SYSTEM and MAINTENANCE are shown or hidden as a pair.
			    out
				    .write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
			    out
				    .print("start_shutdown".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
			    out.print("software".equals(sipadmin_jsp_menu));
			    out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
			    out
				    .print("m_settings".equals(sipadmin_jsp_menu));
			    out.write(" ); \r\n\t\t\t");
			} // end maintenance
			// end-bPbx=true

		    } else // bPbx = false
		    {
			// ---- bPbx=false (Not pbx )----
			out
				.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
			// The SIP-only SYSTEM and MAINTENANCE categories have no hide flag; this branch always
			// writes both.
			out.print("status".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out
				.print("sip_blocklist".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\t");
			// Provisioning
			if (Provisioning.isEnable()) {
			    out
				    .write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
			    out
				    .print("provisioning".equals(sipadmin_jsp_menu));
			    out.write("); \r\n\t\t\t    ");
			} // end Provisioning
			// SDN
			out
				.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			out.print("openflow".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
			out
				.print("redundancy".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			out.print("tools".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			out.print("diagnostics".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			out.print("sysadmin".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			out.print("email".equals(sipadmin_jsp_menu));
			out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
			out.print("start_shutdown".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
			out.print("software".equals(sipadmin_jsp_menu));
			out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
			out
				.print("m_settings".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t");

		    } // END-bPbx=false

		} // END CHECKED domain
		else {

		    // The domain menu carries the bean's process domain in its item links. A _b that is
		    // not a SipAdminBase makes this cast throw, and a null _b leaves carry_str null.
		    java.lang.String carry_str = null;
		    {
			SipAdminBase sb = (SipAdminBase) _b;
			if (sb != null) {
			    carry_str = sb.getProcessDomain();
			}

		    }

		    String  	_pdomain;
		    // Without a process domain the links get no extra parameter. With one, &_prdomain= and
		    // the domain URL-encoded as UTF-8 are appended to the bean name. For example,
		    // sip.example.org yields sipadmin.web.SvUsersList&_prdomain= followed by the encoded
		    // domain.
		    if ( carry_str == null) {
			_pdomain = "";
		    } else {
			_pdomain = "&_prdomain="+NetUtil.encodeURLParam( carry_str, "UTF-8");
		    }
		    // The menu ids use the bare bean names without _prdomain, so an item's id is the same
		    // whichever domain is being processed.
		    out
			    .write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
		    out.print(_pdomain);
		    out
			    .write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
		    out.print("sip_users".equals(sipadmin_jsp_menu));
		    out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
		    out.print(_pdomain);
		    out
			    .write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
		    out.print("sip_domain".equals(sipadmin_jsp_menu));
		    out.write(");\r\n\t\t");

		    // Provisioning is the only optional item in the domain category.
		    if (Provisioning.isEnable()) {
			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(sipadmin_jsp_menu));
			out.write("); \r\n\t\t");
		    }
		    out.write("\r\n\t\t");
		}
		out.write("\r\n");
		out.write("\r\n");
	    } // END IF SA
	    else {
		// domain login
		request.setAttribute("_jsp_sip_menu", sipadmin_jsp_topmenu);
		// Domain login stores the same attributes with the login value domain and the user's login
		// domain. _jsp_sip_advanced is not stored here, so unless it is set elsewhere the section
		// reads null, and "true".equals(null) is false.
		request.setAttribute("_jsp_sip_login", "domain");
		request.setAttribute("_jsp_sip_pbx",
			SipAdminBase.bPbx ? "true" : "false");
		// getLoginDomain() is stored for the section, while the domain links below are built from
		// getProcessDomain().
		request.setAttribute("_jsp_sip_domain", sipadmin_bean3
			.getLoginDomain());
		out
			.write("\t\t\t   \r\n   ");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");

		// This section repeats the administrator menu code; the login attribute stored just above
		// decides which of its branches writes output.
		Bean _b = Bean.getBean(request, response);
		String sipadmin_jsp_menu = (String) request
			.getAttribute("_jsp_sip_menu");
		String sipadmin_jsp_login = (String) request
			.getAttribute("_jsp_sip_login");
		String sipadmin_jsp_advanced = (String) request
			.getAttribute("_jsp_sip_advanced");
		String sipadmin_jsp_pbx = (String) request
			.getAttribute("_jsp_sip_pbx");
		String sipadmin_jsp_domain = (String) request
			.getAttribute("_jsp_sip_domain");

		// On this path too, the hide flags depend only on whether a PBX bean was stored and
		// whether its user is SA.
		PbxBean sipadmin_jsp_pbx_bean = (PbxBean) request
			.getAttribute("_jsp_pbx_bean");
		boolean bHideSipServer = false;
		boolean bHideSystem = false;
		boolean bHideMaintenance = false;
		// PBX users who are not SA get none of these menus
		if (sipadmin_jsp_pbx_bean != null
			&& sipadmin_jsp_pbx_bean.isSA(_b) == false) {
		    bHideSipServer = true;
		    bHideSystem = true;
		    bHideMaintenance = true;
		}

		// if not only domain
		if ("domain".equals(sipadmin_jsp_login) == false) {
		    if (bHideSipServer == false) {
			out
				.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
			out
				.print("sip_registered".equals(sipadmin_jsp_menu));
			out.write(");");
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
			out.print("sip_sessions".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\r\n\t\t\t");
			if (SipAdminBase.isUseAuthDb()) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
			    out
				    .print("sip_users".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}
			out
				.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
			out.print("sip_dialplan".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if (false == "true".equals(sipadmin_jsp_pbx)||"true".equals(sipadmin_jsp_advanced)) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
			    out
				    .print("sip_alias".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t");
			}

			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
			out.print("sip_log".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
			out.print("sip_pn".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t");

			if (false == "true".equals(sipadmin_jsp_pbx)) {
			    out
				    .write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
			    out
				    .print("sip_domain".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t");
			}
			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
			out.print("sip_conf".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t");

		    } // end SESSION-SIPSERVER  ! bHideSipServer
		    out
			    .write("\r\n\t\t\r\n\t");
		    if ("true".equals(sipadmin_jsp_pbx)) {
			// SYSTEM

			if (bHideSystem == false) {

			    out
				    .write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
			    out
				    .print("status".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			    out
				    .print("blocklist".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\t");

			    if (Provisioning.isEnable()) {
				out
					.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
				out
					.print("provisioning"
						.equals(sipadmin_jsp_menu));
				out.write("); \r\n\t\t\t    ");
			    } // end Provisioning

			    // SDN
			    out
				    .write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			    out.print("openflow".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
			    out
				    .print("redundancy".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			    out
				    .print("tools".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			    out
				    .print("diagnostics".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			    out
				    .print("sysadmin".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			    out.print("email".equals(sipadmin_jsp_menu));
			    out.write(");\r\n\t\t\t\t\r\n\t\t");
			} // end system
			out.write("\r\n\t\t");
			// MAINTENANCE
			if (bHideMaintenance == false) {
			    out
				    .write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
			    out
				    .print("start_shutdown".equals(sipadmin_jsp_menu));
			    out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
			    out.print("software".equals(sipadmin_jsp_menu));
			    out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
			    out
				    .print("m_settings".equals(sipadmin_jsp_menu));
			    out.write(" ); \r\n\t\t\t");
			} // end maintenance
			// end-bPbx=true

		    } else // bPbx = false
		    {
			// ---- bPbx=false (Not pbx )----
			out
				.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
			out.print("status".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
			out
				.print("sip_blocklist".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\t");
			// Provisioning
			if (Provisioning.isEnable()) {
			    out
				    .write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
			    out
				    .print("provisioning".equals(sipadmin_jsp_menu));
			    out.write("); \r\n\t\t\t    ");
			} // end Provisioning
			// SDN
			out
				.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
			out.print("openflow".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
			out
				.print("redundancy".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
			out.print("tools".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
			out.print("diagnostics".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
			out.print("sysadmin".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
			out.print("email".equals(sipadmin_jsp_menu));
			out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
			out.print("start_shutdown".equals(sipadmin_jsp_menu));
			out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
			out.print("software".equals(sipadmin_jsp_menu));
			out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
			out
				.print("m_settings".equals(sipadmin_jsp_menu));
			out.write(" );\r\n\t\t");

		    } // END-bPbx=false

		} // END CHECKED domain
		else {

		    // Builds the domain menu the same way as in the administrator section. This is the
		    // branch a domain login reaches with the attributes as stored above.
		    java.lang.String carry_str = null;
		    {
			SipAdminBase sb = (SipAdminBase) _b;
			if (sb != null) {
			    carry_str = sb.getProcessDomain();
			}

		    }

		    String  	_pdomain;
		    if ( carry_str == null) {
			_pdomain = "";
		    } else {
			_pdomain = "&_prdomain="+NetUtil.encodeURLParam( carry_str, "UTF-8");
		    }
		    out
			    .write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
		    out.print(_pdomain);
		    out
			    .write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
		    out.print("sip_users".equals(sipadmin_jsp_menu));
		    out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
		    out.print(_pdomain);
		    out
			    .write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
		    out.print("sip_domain".equals(sipadmin_jsp_menu));
		    out.write(");\r\n\t\t");

		    if (Provisioning.isEnable()) {
			out
				.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
			out.print("provisioning".equals(sipadmin_jsp_menu));
			out.write("); \r\n\t\t");
		    }
		    out.write("\r\n\t\t");
		}
		out.write("\r\n");
		out.write("\r\n   ");
	    } // END domain login

	    // Closes the menu script. By now every category is in _SIDEMENU_CATEGORIES, before
	    // _onReadyTop hands variables to SipContentPage.
	    out.write("\r\n\r\n//-->\r\n");
	    out.write("</script>\r\n");
	    out.write("\r\n");

	    out
		    .write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
	    // Registers a before-display callback that runs initPage and stores this page's bean name
	    // in the last-opened-page cookie through setSaOpenPage. It returns nothing, so _onReadyTop
	    // counts no deferred for it. initPage is declared in a later script block but exists by
	    // the time the callback runs, after the document is ready.
	    out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tinitPage();\r\n\t\tsetSaOpenPage( '");
	    out.print(sipadmin_bean.getBeanName());
	    out.write("' );\r\n\t}\r\n);\r\n\r\n//-->\r\n");
	    out.write("</script>\r\n");
	    out.write("</head>\r\n");
	    // The body's class matches the display:none rule in the head, so everything from here on
	    // stays hidden until _showDocumentBody runs.
	    out.write("<body class=\"galvetix\">\r\n");
	    out.write("\r\n");
	    out.write("\r\n");

	    out.write("\r\n\r\n\r\n");
	    out.write("\r\n");
	    out.write("\r\n");
	    out
		    .write("<!--");
	    out
		    .write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");

	    // ----common----
	    SipAdminBase sipadmin_jsp_bean1 = (SipAdminBase) Bean.getBean(request,
		    response);

	    // The top menu and submenu are read again from a fresh bean. The top menu picks the tab
	    // set below, and the submenu is passed to setTabMenu.
	    String sipadmin_jsp_menu = sipadmin_jsp_bean1.getMenu(1);
	    String sipadmin_jsp_submenu = sipadmin_jsp_bean1.getMenu(2);

	    out.write("\r\n");
	    // tabMenuData starts as an empty array. A top menu with no matching branch below, or
	    // sip_registered without manual registration, leaves the admin frame with no tabs.
	    out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
	    out.write("</script>\r\n");
	    // Status tabs: SIP-only mode gets SIP Server and System, while PBX mode puts PBX and Media
	    // Server in front, for four tabs in all.
	    if ("status".equals(sipadmin_jsp_menu)) {
		if (!SipAdminBase.bPbx) // only SIP
		{
		    out.write("\r\n\t");
		    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
		    out.write("</script>\r\n");
		} else // PBX true
		{
		    out.write("\r\n\t");
		    // The Media Server tab reuses the PBX status bean with page=ms.
		    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
		    out.write("</script>\r\n");
		}
	    } else if ("sip_registered".equals(sipadmin_jsp_menu)) {
		// registered
		// check manual register
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		// sipadmin.reg.manual must be exactly the string true. A null property set or a missing
		// key leaves manualreg null, and no tabs are written.
		String manualreg = null;
		if (prop != null) {
		    manualreg = prop.getProperty("sipadmin.reg.manual");
		}
		if ("true".equals(manualreg)) {
		    out.write("\r\n\t");
		    out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
		    out.write("</script>\r\n");
		}

	    } else if ("sip_dialplan".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		// Dial plan tabs are rules, preliminary rules (the DialPlan bean with type=1), history and
		// import/export.
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n\r\n");
	    } else if ("sip_alias".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	    } else if ("sip_users".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	    } else if ("sip_conf".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\t");

		// first records whether an entry has been written yet, so commas go only between entries.
		boolean first = true;

		out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

		// Example: if getConfCount() returns 3, the loop writes conf0, conf1 and conf2 entries,
		// with a comma before the second and third, and their bean values end in submenu=0, 1 and
		// 2. Titles come from Configuration.ptitle[i], so ptitle needs at least getConfCount()
		// entries.
		for (int i = 0; i < Configuration.getConfCount(); i++) {
		    if (first) {
			first = false;
		    } else {
			out.print(",");
		    }
		    out.write("\r\n\t\t\t\t{name:\"");
		    out.print(Configuration.ptitle[i]);
		    out.write("\",id:\"");
		    out.print("conf" + i);
		    out
			    .write("\",bean:\"sipadmin.web.Configuration&submenu=");
		    // print(int) writes the index as decimal digits, for example submenu=0 for the first
		    // tab.
		    out.print(i);
		    out.write("\"}\r\n\t\t\t");
		}

		out.write("\r\n\t\t\t");

		// The Advanced tab is added when isEnabledAdvanced() is true, with a leading comma only if
		// a configuration tab was written. With getConfCount() of 0, it becomes the only entry and
		// needs no comma.
		if (SipAdminBase.isEnabledAdvanced()) {
		    String comma;
		    if (!first) {
			comma = ",";
		    } else {
			comma = "";
		    }
		    out.print(comma);
		    out
			    .write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
		}

		// Because commas are written only between entries, zero configuration tabs with Advanced
		// off give an empty tab group.
		out.write("\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n\r\n");
	    } else if ("redundancy".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");

		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");

		// Auto Sync points at the PBX or SIP auto-sync bean depending on bPbx. It always ends with
		// a comma because Mirroring and Heartbeat always follow.
		if (SipAdminBase.bPbx) {
		    out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");

		} else {
		    out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
		}

		out
			.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n\t");

	    } // sip log menu
	    else if ("sip_log".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		// The tab lists for logs, block list, provisioning, push notification, email and SDN are
		// fixed and depend on no bean state.
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n\r\n");
	    }

	    else if ("sip_blocklist".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");
		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
		out.write("</script>\r\n");
	    }else if ("provisioning".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");

		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");

		out.write("</script>\r\n");
	    }else if ("sip_pn".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");

		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");

		out.write("</script>\r\n");
	    }else if ("email".equals(sipadmin_jsp_menu)) {
		out.write("\r\n\t");

		out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");

		out.write("</script>\r\n");
	    }else if ("openflow".equals(sipadmin_jsp_menu)) {
		out.write("\r\n");

		out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");

		out.write("</script>\r\n");
	    }else if ("software".equals(sipadmin_jsp_menu)) {
		// In PBX mode the software tabs start with Back Up and Restore, and each optional tab
		// carries a leading comma so the list stays valid whatever combination is on. Report needs
		// isMT(), and Software Update needs isPbxMultiPbx() to be false. For example, multi-tenant
		// and not multi-PBX adds both, before the license and support checks.
		if (SipAdminBase.bPbx) // ---- PBX=true ----
		{
		    out
			    .write("\r\n\t\t\t");
		    out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");

		    // pbxBean is read statically here, so it is the same field that sipadmin_bean3.pbxBean
		    // refers to in the menu section.
		    if (SipAdminBase.pbxBean.isMT()) {
			out
				.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
		    }

		    out.write("\r\n\t\t\t\t\t");

		    if (SipAdminBase.pbxBean.isPbxMultiPbx() == false) {
			out
				.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
		    }

		    out.write("\r\n\t\t\t\t\t");

		    if (SipAdminBase.pbxBean.isSaxaSmall() == false) {
			out
				.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
		    }
		    out.write("\r\n\t\t\t\t\t");

		    // Remote Support needs remote.support to be at least three characters long. The
		    // default "" for a missing key has length 0, so the tab is left out; a value of abc
		    // would add it, but ab would not.
		    if (SipAdminBase.pbxBean.getPbxProp().getProperty(
			    "remote.support", "").length() >= 3) {
			out
				.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		    }
		    out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
		    out.write("</script>\r\n\t\t");
		} else {
		    out.write("\r\n\t\t");
		    // SIP-only software tabs always list backup, restore, update and license activation;
		    // only Remote Support is optional.
		    out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		    // The property set can be null here, which leaves s1 null, and the s1 != null check
		    // then keeps the Remote Support tab out.
		    Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		    String s1 = null;
		    if (prop != null) {
			s1 = prop.getProperty("remote.support", "");
		    }

		    if (s1 != null && s1.length() >= 3) {
			out
				.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		    }
		    out.write("\r\n\t\t\t]];\r\n\t\t");
		    out.write("</script>\r\n\t");
		}
	    }
	    out.write("\r\n");
	    out.write("<script type=\"text/javascript\">\r\n");
	    // ----common----

	    out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
	    // Hands the tab list to the admin frame of the parent window, so the page only works
	    // inside a frame whose parent defines _FRAME_PAGE. A null submenu prints as the text null,
	    // because JspWriter.print writes a null String that way.
	    out.print(sipadmin_jsp_submenu);
	    // initPage is empty, but the before-display callback registered in the head calls it.
	    // Removing it would make that callback throw a ReferenceError when the page is shown.
	    out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
	    out.write("</script>\r\n");
	    out.write("\r\n");
	    out.write("<h1 class=\"title section_indent_l\" >System Status");
	    out.write("</h1>\r\n");
	    out
		    .write("<div class=\"section_separator_l\">");
	    out.write("</div>\r\n");
	    out
		    .write("<div class=\"section_indent_l content_space\" >\r\n\t\t\t\t");
	    out
		    .write("<div class=\"space_a\">");
	    out.write("</div>\r\n");

	    // The SystemStatus bean's message is shown only when it is non-empty. It is escaped with
	    // HtmlUtil.escape, since it goes into HTML text rather than a JavaScript string.
	    if (sipadmin_bean.message.length() > 0) {
		out
			.write("\r\n\t");
		out
			.write("<div class=\"message\" >");
		out.print(HtmlUtil.escape(sipadmin_bean.message));
		out.write("</div>\r\n");
	    }

	    out
		    .write("\r\n\t\t\t\t");
	    // The status area is an outer table with one row and two cells.
	    out.write("<table>");

	    out.write("<tbody>\r\n\t\t\t\t");
	    out.write("<tr>");
	    // The two cells are fixed at 404px each: OS and disk tables on the left, web server
	    // process and Java tables on the right.
	    out.write("<td style=\"max-width:");
	    out
		    .write("404px;min-width:404px;vertical-align:top;margin:0x;padding:0px;\" >\r\n\t\t\t\t\t");
	    out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
	    out.write("<thead>\r\n\t\t\t\t\t\t\t");
	    out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
	    out.write("<th colspan=\"2\">OS information");
	    out.write("</th>\r\n\t\t\t\t\t\t\t");
	    out.write("</tr>\r\n\t\t\t\t\t\t");
	    out.write("</thead>\r\n\t\t\t\t\t\t");
	    out.write("<tbody>\r\n\t\t\t\t\t\t\t\t");

	    // writeStatusTableContents fills the tbody opened above from one info string. It receives
	    // four CSS strings: a 172px label cell, a 212px value cell, and orange and bold red
	    // versions of the value cell. SystemStatus.sysinfo is a static field, so every request
	    // reads the same system-info object.
	    SystemInfoHtmlUtil
		    .writeStatusTableContents(
			    out,
			    SystemStatus.sysinfo.getOsInfo().getInfoString(),
			    "width:172px;",
			    "width:212px;white-space: normal;",
			    "color:orange;width:212px;white-space: normal;",
			    "color:red;font-weight:bold;width:212px;white-space: normal;");
	    out.write("\r\n\t\t\t\t\t\t");
	    out.write("</tbody>\r\n\t\t\t\t\t");
	    out.write("</table>\r\n\t\t\t\t\t");
	    out.write("<div class=\"space_a\" style=\"min-height:");
	    out.write("8px\" >");
	    out.write("</div>\r\n\t\t\t\t\t\t\t\t");

	    // Writes one table per DiskInfo, with headings counted from 1, so two disks give Disk 1
	    // Status and Disk 2 Status. An empty array writes no disk tables.
	    DiskInfo[] dinfo = SystemStatus.sysinfo
		    .getDiskInfo();

	    for (int i = 0; i < dinfo.length; i++) {
		out
			.write("\r\n\t\t\t\t\t\t");
		out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t\t");
		out.write("<thead>\r\n\t\t\t\t\t\t\t\t");
		out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
		out.write("<th colspan=\"2\">Disk ");
		out.print(i + 1);
		out.write(" Status");
		out.write("</th>\r\n\t\t\t\t\t\t\t\t");
		out.write("</tr>\r\n\t\t\t\t\t\t\t");
		out.write("</thead>\r\n\t\t\t\t\t\t\t");
		out.write("<tbody>\r\n\t\t\t\t\t\t\t");

		SystemInfoHtmlUtil
			.writeStatusTableContents(
				out,
				dinfo[i].getInfoString(),
				"width:172px;",
				"width:212px;white-space: normal;",
				"color:orange;width:212px;white-space: normal;",
				"color:red;font-weight:bold;width:212px;white-space: normal;");
		out.write("\r\n\t\t\t\t\t\t\t");
		out.write("</tbody>\r\n\t\t\t\t\t\t");
		out.write("</table>\r\n\t\t\t\t\t \t");
		out.write("<div class=\"space_a\" style=\"min-height:");
		out.write("8px\" >");
		out.write("</div>\r\n\t\t\t\t ");

	    }

	    out.write("\r\n\t\t\t\t\t");
	    out.write("</td>\r\n\t\t\t\t\t");
	    out
		    .write("<td style=\"max-width:404px;min-width:404px;text-align:left;vertical-align:top;margin:0x;padding: 0px 0px 0px 20px;\" >\r\n\t\t\t\t\t\t");
	    out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t\t");
	    out.write("<thead>\r\n\t\t\t\t\t\t\t\t");
	    out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
	    out.write("<th colspan=\"2\">Web Server Process information");
	    out.write("</th>\r\n\t\t\t\t\t\t\t\t");
	    out.write("</tr>\r\n\t\t\t\t\t\t\t");
	    out.write("</thead>\r\n\t\t\t\t\t\t\t");
	    out.write("<tbody>\r\n\t\t\t\t\t\t\t\t\t");

	    // The right column's process and Java tables use the same helper and the same four styles
	    // as the left column.
	    SystemInfoHtmlUtil
		    .writeStatusTableContents(
			    out,
			    SystemStatus.sysinfo.getProcessInfo().getInfoString(),
			    "width:172px;",
			    "width:212px;white-space: normal;",
			    "color:orange;width:212px;white-space: normal;",
			    "color:red;font-weight:bold;width:212px;white-space: normal;");
	    out.write("\r\n\t\t\t\t\t\t\t");
	    out.write("</tbody>\r\n\t\t\t\t\t\t");
	    out.write("</table>\r\n\t\t\t\t\t\t");
	    out.write("<div class=\"space_a\" style=\"min-height:");
	    out.write("8px\" >");
	    out.write("</div>\r\n\t\t\t\t\t\t");
	    out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t\t");
	    out.write("<thead>\r\n\t\t\t\t\t\t\t\t");
	    out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
	    out.write("<th colspan=\"2\">Web Server Java information");
	    out.write("</th>\r\n\t\t\t\t\t\t\t\t");
	    out.write("</tr>\r\n\t\t\t\t\t\t\t");
	    out.write("</thead>\r\n\t\t\t\t\t\t\t");
	    out.write("<tbody>\r\n\t\t\t\t\t\t\t\t\t");

	    SystemInfoHtmlUtil
		    .writeStatusTableContents(
			    out,
			    SystemStatus.sysinfo.getJavaInfo().getInfoString(),
			    "width:172px;",
			    "width:212px;white-space: normal;",
			    "color:orange;width:212px;white-space: normal;",
			    "color:red;font-weight:bold;width:212px;white-space: normal;");
	    out.write("\r\n\t\t\t\t\t\t\t");
	    out.write("</tbody>\r\n\t\t\t\t\t\t");
	    out.write("</table>\r\n\t\t\t\t\t\t");
	    out.write("<div class=\"space_a\" style=\"min-height:");
	    out.write("8px\" >");
	    out.write("</div>\r\n\t\t\t\t\t");
	    out.write("</td>");
	    out.write("</tr>\r\n\t\t");
	    out.write("</tbody>");
	    out.write("</table>\r\n\r\n");

	    // fpost posts back to gate with bean set to sipadmin.web.SystemStatus and an empty
	    // operation field.
	    out
		    .write("<form name=fpost action=\"gate\" method=POST  >\r\n\t");
	    out
		    .write("<input type=hidden name=operation value=\"\" >\r\n\t");
	    out.write("<input type=hidden name=bean value=sipadmin.web.SystemStatus >\r\n");
	    out.write("</form>\r\n\t\t\t");
	    out.write("</div>\r\n");
	    out.write("<!-- all_wrapper end -->\r\n");
	    out.write("</body>\r\n");
	    out.write("</html>\r\n");

	} catch (Throwable t) {
	    // On any failure, the output still in the buffer is discarded when a buffer exists, so
	    // error handling does not start after a half-written page. Output already flushed to the
	    // client cannot be taken back.
	    JspWriter out1 = out;
	    if (out1 != null && out1.getBufferSize() != 0)
		out1.clearBuffer();
	    // handlePageException is called only when a PageContext exists. A failure before
	    // getPageContext returned goes no further than this catch.
	    if (pageContext != null)
		pageContext.handlePageException(t);
	} finally {
	    // Runs on success and failure alike and returns the context obtained at the start to the
	    // factory. The null check covers a failure in getDefaultFactory itself.
	    if (_jspxFactory != null)
		_jspxFactory.releasePageContext(pageContext);
	}
    }
}
