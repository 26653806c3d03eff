/*
 * Renders the push-notification log selection page of the admin tool as one HTML document.
 * _jspService gets the request's bean from Bean.getBean several times, casting it to whatever type
 * each section needs. The head scripts configure the Dojo loader and fill a JavaScript `variables`
 * map and `messages` map from license and session state. They then build side-menu categories and
 * tab data, which depend on the static SipAdminBase.bPbx flag, multi-tenant mode and admin rights.
 * The body shows a calendar grid of per-day log counts, whose cells open a viewer, and a form for
 * the retention settings. Request attributes carry menu parameters from the code that writes them
 * to code further down in the same method, so each setAttribute group must run before the
 * getAttribute group that reads it.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * A servlet class running on the JSP runtime base class; the container calls _jspService once per
 * request, and this class holds no per-request state in fields.
 */
public class PnLogSelect_jsp extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static list of the page paths this page includes, built once when the class loads and kept
	 * in include order, so a page included twice appears twice.
	 */
	private static java.util.Vector _jspx_includes;
	static {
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
	 * Returns the shared static vector itself rather than a copy, so every caller sees, and could
	 * change, the same list.
	 */
	public java.util.List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Writes the whole page in one pass to the page writer, wrapped in a single try. Any Throwable
	 * is handed to the page context's exception handling, and the finally block always releases
	 * the page context, even when the page fails partway.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			ServletException {

		// These start as null and are filled inside the try, so the catch and finally blocks can
		// tell how far setup got before a failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type and charset are set before the page context and its writer are
			// created, because a response's character encoding has to be fixed before anything is
			// written.
			response.setContentType("text/html;charset=UTF8");
			// The arguments are: no error page URL, the page joins the session, an 8192-byte
			// output buffer and auto-flush on. Once the buffer fills it is flushed to the client,
			// and output already flushed cannot be cleared by the catch block.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			// The blank lines after the doctype are whitespace left over from directives and have
			// no effect in the browser.
			out.write("<!DOCTYPE html>\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

			//Bean Create
			com.galvetix.sipadmin.web.PnLogSelect bean = (com.galvetix.sipadmin.web.PnLogSelect) Bean
					.getBean(request, response);

			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Casts the same getBean result to SipAdminBase, so the request's bean must be
			// castable both to the PnLogSelect type used above and to SipAdminBase. Otherwise a
			// ClassCastException is raised here and goes to handlePageException.
			com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase) Bean
					.getBean(request, response);
			sipadmin_bean.getCookieSuffix();

			out.write("\r\n");
			out.write("<html>\r\n");
			out.write("<head>\r\n");
			out.write("\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
			out.write("\t<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
			out.write("\t<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
			out.write("\t<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
			out.write("\t<title>");
			out.print(com.galvetix.sipadmin.SipAdminBase.PN);
			out.write(" Administration tool");
			out.write("</title>\r\n");
			out.write("\t<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			// The same rev_param suffix is appended to every stylesheet and icon URL in the head,
			// so all asset URLs change together whenever that value changes.
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\"/>\r\n");
			// The page body starts hidden by this rule and is made visible only by
			// _showDocumentBody, once the widgets are parsed and every before-display callback has
			// finished, so users never see unstyled markup.
			out.write("\t\t<style type=\"text/css\">\r\n");
			out.write("\t\t\tbody.galvetix {\r\n");
			out.write("\t\t\t\tdisplay:none;\r\n");
			out.write("\t\t\t}\r\n");
			out.write("\t\t");
			out.write("</style>\t\r\n");
			out.write("\t");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("\t<!--\r\n\t\tCACHE_BUST = ");
			// A null getCacheBust() becomes the bare JavaScript literal false, for example
			// "CACHE_BUST = false;", and any other value becomes a single-quoted string.
			// dojoConfig below reads CACHE_BUST, so this assignment has to come first.
			out.print(com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false"
					: "'" + HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.getCacheBust()) + "'");
			out.write(";\r\n");
			// dojoConfig is a global that the Dojo loader reads when its script runs, so it must
			// be defined before the dojo.js script tag below. parseOnLoad is false because the
			// page runs the parser itself inside the require callback.
			out.write("\t\tdojoConfig = {\r\n");
			out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
			out.write("\t\t\tasync: true,\r\n");
			out.write("\t\t\tisDebug: false,\r\n");
			out.write("\t\t\tparseOnLoad: false,\r\n");
			out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
			out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
			// Package locations are resolved against baseUrl; for example, the module
			// "dijit/form/Form" loads from common/js/dojo/dijit/form/Form.js.
			out.write("\t\t\tpackages:[\r\n");
			out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
			out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
			out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
			out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
			out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
			out.write("\t\t\t]\r\n");
			out.write("\t\t\t};\r\n");
			// _cookie_suffix is appended to the cookie names that setSaOpenPage, setDomainOpenPage
			// and setUserOpenPage write, so those cookies get names that include this suffix.
			out.write("\t\tvar _cookie_suffix = \"");
			out.print(sipadmin_bean.getCookieSuffix());
			out.write("\";\r\n");
			out.write("\t//-->\r\n");
			out.write("\t");
			out.write("</script>\r\n");
			out.write("\t");
			out.write("<script src='common/js/dojo/dojo/dojo");
			// The dojoExt() result is inserted between "dojo" and ".js", so it picks which loader
			// file name is requested.
			out.print(com.galvetix.sipadmin.SipAdminBase.dojoExt());
			out.write(".js'>");
			out.write("</script>\r\n");
			out.write("\r\n");
			out.write("\t");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\" />\r\n");
			out.write("\t");
			out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
			out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
			out.write("\" />\r\n");
			out.write("\t\r\n");

			// Declares the page-wide JavaScript globals. The menu script fills
			// _SIDEMENU_CATEGORIES, _onReadyTop assigns _CONTENT_PAGE, and addOnBeforeDisplay
			// fills the callback list that _onReadyTop runs.
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("<!--\r\n");
			out.write("\t\trequire(\r\n");
			out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
			// Turning off scrollOnFocus on the shared form-widget prototype applies to every form
			// widget on the page, including those created before this module callback runs.
			out.write("\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n");
			out.write("\t\t);\r\n");
			out.write("\r\n");
			out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
			out.write("\t\t\r\n");
			out.write("\t\t_CONTENT_PAGE = null;\r\n");
			out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
			// Callbacks registered here are not run right away. _onReadyTop calls each one, in
			// registration order, after the content page exists and passes it the Deferred
			// constructor.
			out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
			out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
			out.write("\t\t}\r\n");
			out.write("\r\n");
			// Everything the Java code writes from here down to the closing brace of this
			// function, including the SIP and PBX variable blocks, becomes part of the body of
			// _onReadyTop. Any write that ends up between these points runs in the browser only
			// when _onReadyTop is called.
			out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
			out.write("\t\t\tvar _wn;\r\n");
			out.write("\t\t\t");
			// A null window-name parameter is written as the literal null; any other value is
			// escaped for double quotes and written as a quoted string.
			String wn = sipadmin_bean.getWindowNameParam();
			if (wn == null) {
				out.write("\r\n");
				out.write("\t\t\t\t_wn = null;\r\n");
				out.write("\t\t\t");
			} else {
				out.write("\r\n");
				out.write("\t\t\t\t_wn = \"");
				out.print(HtmlUtil.escapeDq(wn));
				out.write("\";\r\n");
				out.write("\t\t\t");
			}

			// Uses the same null-or-quoted pattern: a null user gives "var user = null;", and a
			// user "ab" gives var user = "ab";.
			String user = sipadmin_bean.getUser();
			out.write("\r\n");
			out.write("\t\t\tvar user = ");
			out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
			out.write(";\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\t\t\tvar messages = {};\r\n");
			out.write("\t\t\t\r\n");
			out.write("\t\t\t");

			// The process domain follows the same pattern and is also passed to the content page
			// through the variables object below.
			String processDomain = sipadmin_bean.getProcessDomain();
			out.write("\r\n");
			out.write("\t\t\tvar processDomain = ");
			out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
			out.write(";\r\n");
			out.write("\t\t\t\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The object literal holds the common keys. Later blocks add more entries with bracket
			// assignments before the object is handed to SipContentPage, so a key written by two
			// blocks ends up with the later value.
			out.write("\t\t\tvar variables = {\r\n");
			out.write("\t\t\t\twindow__ : window,\r\n");
			out.write("\t\t\t\t_wn : _wn,\r\n");
			out.write("\t\t\t\tbeanname : \"");
			out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
			out.write("\",\r\n");
			out.write("\t\t\t\tuser : user,\r\n");
			out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
			out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
			out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			// The boolean is printed bare, so it reaches the browser as the literal true or false
			// rather than a string.
			out.print(com.galvetix.sipadmin.SipAdminBase.isGalvetix());
			out.write(",\r\n");
			out.write("\t\t\t\tWST : ");
			// The same null-or-quoted rule is used for WST here as for the other string values.
			out.print(com.galvetix.sipadmin.SipAdminBase.WST == null ? "null"
					: "\"" + HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"");
			out.write("\r\n");
			out.write("\t\t\t};\r\n");
			out.write("\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Another getBean lookup for this section, with the same SipAdminBase cast rule as
			// above.
			com.galvetix.sipadmin.SipAdminBase sipadmin_bean_check = (com.galvetix.sipadmin.SipAdminBase) Bean
					.getBean(request, response);

			out.write("\r\n");
			out.write("\r\n");
			// Runs only when bPbx is false. It copies static SipAdminBase state into variables
			// under keys spelled like the Java expressions, for example "SipAdminBase.VER".
			// Booleans and the long day count are printed bare, and strings are printed as null or
			// a double-quoted, escaped value.
			if (!com.galvetix.sipadmin.SipAdminBase.bPbx) {
				//SIP

				String WST = com.galvetix.sipadmin.SipAdminBase.WST;
				String PN = com.galvetix.sipadmin.SipAdminBase.PN;
				String PID = sipadmin_bean_check.getPID();
				boolean isMS = com.galvetix.sipadmin.SipAdminBase.isMs();
				boolean isEvaluation = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
				String VER = com.galvetix.sipadmin.SipAdminBase.VER;
				String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();

				boolean isTempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();

				boolean hasExpireDate = sipadmin_bean_check.hasExpireDate();

				long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
				String CRT = com.galvetix.sipadmin.SipAdminBase.CRT;

				String processdomain = sipadmin_bean_check.getProcessDomain();

				out.write("\r\n");
				out.write("variables[\"SipAdminBase.WST\"] = "
						+ (WST == null ? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"") + ";");
				out.write("\r\n");
				// isMS holds the value of isMs() read above, so the key and the value always come
				// from the same call.
				out.write("variables[\"SipAdminBase.isMs()\"] = " + isMS + ";");
				out.write("\r\n");
				// Written behind a JavaScript line comment, so the browser does not run this
				// assignment.
				out.write("//variables[\"SipAdminBase.bPbx\"] = " + com.galvetix.sipadmin.SipAdminBase.bPbx + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.PN\"] = "
						+ (PN == null ? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"sipadmin_bean.getPID()\"] = "
						+ (PID == null ? "null" : "\"" + HtmlUtil.escapeDq(PID) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.isEvalVersion()\"] = " + isEvaluation + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.VER\"] = "
						+ (VER == null ? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.getModelName()\"] = "
						+ (modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.isTempLicense()\"] = " + isTempLicense + ";");
				out.write("\r\n");
				out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = " + hasExpireDate + ";");
				out.write("\r\n");
				// daysLeft is a long printed as a bare number, so the browser receives a numeric
				// value, not a string.
				out.write("variables[\"SipAdminBase.getDaysLeft()\"] = " + daysLeft + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.CRT\"] = "
						+ (CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"") + ";");
				out.write("\r\n");
				// The isSA flag comes from the request's bean instance, unlike most keys in this
				// block, which come from static methods.
				out.write("variables[\"sipadmin_bean.isSA()\"] = " + sipadmin_bean_check.isSA() + ";");
				out.write("\r\n");
				out.write("variables[\"showWiki()\"] = " + com.galvetix.sipadmin.SipAdminBase.isGalvetix() + ";");
				out.write("\r\n");
				out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = "
						+ (processdomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processdomain) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.isPnEnabled()\"] = "
						+ com.galvetix.sipadmin.SipAdminBase.isPnEnabled() + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.isOfEnabled()\"] = "
						+ com.galvetix.sipadmin.SipAdminBase.isOfEnabled() + ";");
				out.write("\r\n");
				out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = "
						+ com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() + ";");
				out.write("\r\n");
				// show_statusbar is always false in this branch; the text after the semicolon is a
				// JavaScript comment.
				out.write("variables[\"show_statusbar\"] = false;// \r\n\r\n");

				// The non-PBX branch writes fixed English strings. The PBX branch below writes the
				// same labels under pbxadmin keys, looked up through getMessage.
				out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
				out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

			}
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Resolves a PbxBean in one of two ways: the request's bean itself when it is a
			// PbxBean, or the static pbxBean when the bean is a SipAdminBase and bPbx is true. In
			// every other case pb2 stays null and the whole PBX block is skipped.
			Bean currentBean = Bean.getBean(request, response);
			com.galvetix.sipadmin.PbxBean pb2 = null;
			if (currentBean instanceof com.galvetix.sipadmin.PbxBean) {
				pb2 = (com.galvetix.sipadmin.PbxBean) currentBean;
			} else if (currentBean instanceof com.galvetix.sipadmin.SipAdminBase) {
				com.galvetix.sipadmin.SipAdminBase sipAdmin = (com.galvetix.sipadmin.SipAdminBase) currentBean;
				if (com.galvetix.sipadmin.SipAdminBase.bPbx)
					pb2 = com.galvetix.sipadmin.SipAdminBase.pbxBean;
			}

			// Every value in this block is computed for currentBean, so tenant, SA and message
			// lookups follow the requesting session.
			if (pb2 != null) {

				out.write("\r\n");
				out.write("\r\n");

				// Both values can be null. They are written below as the JavaScript literal null
				// or as escaped quoted strings.
				String processTenant = pb2.getPbxProcessTenant(currentBean);
				String sessionUser = pb2.getSessionUser(currentBean);

				out.write("\r\n");
				// These booleans are printed bare. isMultiTenant depends only on pb2, while the
				// other three depend on the current bean.
				out.write("variables[\"isMultiTenant\"] = " + pb2.isMT() + ";");
				out.write("\r\n");
				out.write("variables[\"isTenantAdmin\"] = " + pb2.isTenantAdmin(currentBean) + ";");
				out.write("\r\n");
				out.write("variables[\"isTenant\"] = " + pb2.isTenant(currentBean) + ";");
				out.write("\r\n");
				out.write("variables[\"isPbxSA\"] = " + pb2.isSA(currentBean) + ";");
				out.write("\r\n");
				out.write("variables[\"processTenant\"] = "
						+ (processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"") + ";");
				out.write("\r\n");
				out.write("variables[\"sessionUser\"] = "
						+ (sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"") + ";");
				out.write("\r\n");

				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				{

					// Message text comes from getMessage for the current bean and is escaped for
					// double quotes before being written inside the quoted JavaScript string.
					out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", currentBean)));
					out.write("\";\r\n");

					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", currentBean)));
					out.write("\";\r\n");

				}

				out.write("\r\n");
				out.write("\r\n");
				{

					// License and limit values from pb2 are all read into locals first, then
					// written into variables below. Strings use the null-or-quoted rule, and ints,
					// longs and booleans are printed bare.
					String PID = pb2.getUserManagerPID();
					boolean isEvaluation = pb2.isUserManagerEvalVersion();
					boolean isTempLicense = pb2.isUserManagerTempLicense();
					boolean isUnbound = pb2.isUserManagerUnbound();
					String maxUser = pb2.getUserManagerMaxConcurrentUsers();
					int maxUsers = pb2.getUserManagerMaxUsers();
					int g729Limit = pb2.getUserManagerG729Limit();
					int pbxagent = pb2.getUserManagerMaxPbxAgents();
					boolean saxa = pb2.isUserManagerSaxa();
					boolean enableMultiline = pb2.isUserManagerEnabledMultiline();
					boolean isPALEnabled = pb2.isUserManagerPALEnabled();
					boolean hasExpireDate = pb2.hasUserManagerExpireDate();
					long daysLeft = pb2.getUserManagerDaysLeft();
					String PN = pb2.getPbxAdminBasePN();
					String VER = pb2.getPbxAdminBaseVER();
					boolean ars = pb2.getUserManagerARS_TYPE_B();
					boolean ars2 = pb2.getUserManagerARS_TYPE_C();
					boolean ars3 = pb2.getUserManagerARS_TYPE_D();
					boolean JSCRIPT = pb2.isUserManagerJSCRIPT();
					String CRT = pb2.getPbxAdminBaseCRT();
					String modelName = pb2.getUserManagerModelName();
					boolean showCopyRight = pb2.showCopyRight(currentBean);
					boolean showWiki = pb2.showWiki(currentBean);
					String WST = pb2.getPbxAdminBaseWST();
					boolean WEBRTC = pb2.getUserManagerWEBRTC();

					// The session value stored under this key is cast to SkinInfo. A null value
					// means no skin is set, and the logo path then falls back to the user
					// configuration.
					SkinInfo skin = (SkinInfo) currentBean.getSessionValue("^^^SKIN");
					String logopath = null;
					// logo only for Galvetix: non-SA users, or SA with option H1
					if (pb2.isGalvetix(currentBean)
							&& (!pb2.isSA(currentBean) || pb2.getOptionCode().indexOf("H1") >= 0)) {
						// When a skin is present its logo_path is used; otherwise the "logo.path"
						// property is read. If the condition above is false, logopath stays null
						// and reaches the browser as variables["logopath"] = null.
						logopath = skin == null ? pb2.getCurrentUserConfigProp().getProperty("logo.path")
								: skin.logo_path;
					}

					out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", currentBean)));
					out.write("\";\r\n");

					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", currentBean)));
					out.write("\";\r\n");

					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", currentBean)));
					out.write("\";\r\n");

					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", currentBean)));
					out.write("\";\r\n");
					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", currentBean)));
					out.write("\";\r\n");
					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", currentBean)));
					out.write("\";\r\n");

					out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", currentBean)));
					out.write("\";\t\t\t\r\n");

					out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
					out.print(HtmlUtil.escapeDq(pb2.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", currentBean)));
					out.write("\";\t\t\t\r\n");

					// From here on, PBX-side values use keys that name their source, such as
					// "UserManager.getMaxUsers()", so they do not collide with the SipAdminBase
					// keys in the other branch.
					out.write("variables[\"PbxAdminBase.PN\"] = "
							+ (PN == null ? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"") + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.getPID()\"] = "
							+ (PID == null ? "null" : "\"" + HtmlUtil.escapeDq(PID) + "\"") + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isEvalVersion()\"] = " + isEvaluation + ";");
					out.write("\r\n");
					out.write("variables[\"PbxAdminBase.VER\"] = "
							+ (VER == null ? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"") + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isTempLicense()\"] = " + isTempLicense + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isUnbound()\"] = " + isUnbound + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = "
							+ (maxUser == null ? "null" : "\"" + HtmlUtil.escapeDq(maxUser) + "\"") + ";");
					out.write("\r\n");
					// maxUsers, g729Limit and pbxagent are ints and are printed as bare numbers.
					// maxUser, the concurrent-user value, is a String and is printed quoted.
					out.write("variables[\"UserManager.getMaxUsers()\"] = " + maxUsers + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.getG729Limit()\"] = " + g729Limit + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.getMaxPbxAgents()\"] = " + pbxagent + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isSaxa()\"] = " + saxa + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isEnabledMultiline()\"] = " + enableMultiline + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.ARS_TYPE_B\"] = " + ars + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.ARS_TYPE_C\"] = " + ars2 + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.ARS_TYPE_D\"] = " + ars3 + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.isPALEnabled()\"] = " + isPALEnabled + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.JSCRIPT\"] = " + JSCRIPT + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.hasExpireDate()\"] = " + hasExpireDate + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.getDaysLeft()\"] = " + daysLeft + ";");
					out.write("\r\n");
					out.write("variables[\"UserManager.WEBRTC\"] = " + WEBRTC + ";");
					out.write("\r\n");
					// These three SipAdminBase keys are also written in the non-PBX branch. If
					// both branches run, the writes here come later and overwrite them with the
					// results of the same static calls.
					out.write("variables[\"SipAdminBase.isPnEnabled()\"] = "
							+ com.galvetix.sipadmin.SipAdminBase.isPnEnabled() + ";");
					out.write("\r\n");
					out.write("variables[\"SipAdminBase.isOfEnabled()\"] = "
							+ com.galvetix.sipadmin.SipAdminBase.isOfEnabled() + ";");
					out.write("\r\n");
					out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = "
							+ com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() + ";");
					out.write("\r\n");
					out.write("variables[\"SipAdminBase.isAdvanced()\"] = "
							+ com.galvetix.sipadmin.SipAdminBase.isAdvanced() + ";");
					out.write("\r\n");
					out.write("variables[\"PbxAdminBase.CRT\"] = "
							+ (CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"") + ";");
					out.write("\r\n");
					out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = "
							+ (modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"") + ";");
					out.write("\r\n");
					out.write("variables[\"showCopyRight()\"] = " + showCopyRight + ";");
					out.write("\r\n");
					out.write("variables[\"showWiki()\"] = " + showWiki + ";");
					out.write("\r\n");
					out.write("variables[\"PbxAdminBase.WST\"] = "
							+ (WST == null ? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"") + ";");
					out.write("\r\n");
					// logopath is written using the null-or-quoted rule, so a logo only appears
					// when the condition above selected one.
					out.write("variables[\"logopath\"] =  "
							+ (logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"") + ";");
					out.write("\r\n");
					// Here too show_statusbar is set to false, and the rest of the line is a
					// JavaScript comment.
					out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];");
					out.write("\r\n");
				}

				out.write("\r\n");
			}
			out.write("\r\n");
			out.write("\r\n");
			// The content page is created only after variables is complete, so every key written
			// above is present when SipContentPage receives the object.
			out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
			out.write("\t\r\n");
			out.write("\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n");
			out.write("\t\t\tvar deferreds = [];\r\n");
			// The less-than sign is split into a separate write call, but the two strings join
			// into one ordinary for loop in the output.
			out.write("\t\t\tfor( var i = 0; i ");
			out.write("< funclen; i++ ){\r\n");
			out.write("\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n");
			out.write("\t\t\t\tvar deferred = func(DojoDeferred);\r\n");
			out.write("\t\t\t\tif( deferred ){\r\n");
			out.write("\t\t\t\t\tdeferreds.push( deferred );\r\n");
			out.write("\t\t\t\t}\r\n");
			out.write("\t\t\t}\r\n");
			// For example, with three callbacks of which two return a Deferred, remain starts at 2
			// and the body is shown when the second one resolves. With no Deferreds returned, the
			// body is shown at once. Only a success handler is passed to then, so remain counts
			// down only when a Deferred resolves.
			out.write("\t\t\tvar deferredCount = deferreds.length;\r\n");
			out.write("\t\t\tif( deferredCount == 0 ){\r\n");
			out.write("\t\t\t\t_showDocumentBody();\r\n");
			out.write("\t\t\t}\r\n");
			out.write("\t\t\telse{\r\n");
			out.write("\t\t\t\tvar remain = deferredCount;\r\n");
			out.write("\t\t\t\tfor( var i = 0; i ");
			out.write("< deferredCount; i++ ){\r\n");
			out.write("\t\t\t\t\tdeferreds[i].then(\r\n");
			out.write("\t\t\t\t\t\tfunction( _ ){\r\n");
			out.write("\t\t\t\t\t\t\tremain--;\r\n");
			out.write("\t\t\t\t\t\t\tif( remain === 0 ){\r\n");
			out.write("\t\t\t\t\t\t\t\t_showDocumentBody();\r\n");
			out.write("\t\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t);\r\n");
			out.write("\t\t\t\t}\r\n");
			out.write("\t\t\t}\r\n");
			out.write("\t\t}\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Waits for dojo/ready, lets the content page run onShowDocumentBody, and then makes
			// the body visible again, undoing the display:none rule in the head.
			out.write("\t\tfunction _showDocumentBody(){\r\n");
			out.write("\t\t\trequire( [\"dojo/ready\"],\r\n");
			out.write("\t\t\t\tfunction( Ready ){\r\n");
			out.write("\t\t\t\t\tReady(\r\n");
			out.write("\t\t\t\t\t\tfunction(){\r\n");
			out.write("\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n");
			out.write("\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n");
			out.write("\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t);\r\n");
			out.write("\t\t\t\t}\r\n");
			out.write("\t\t\t);\r\n");
			out.write("\t\t}\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\t\t\r\n");
			// Because PARSE_ON_LOAD is true, the ready handler runs Parser.parse first and calls
			// _onReadyTop only after parsing finishes, so declarative widgets in the body exist
			// before the content page is built.
			out.write("\t\tPARSE_ON_LOAD =true;\r\n");
			out.write("\t\tDOJO_COOKIE = null;\r\n");
			// The first six modules map by position to the callback's parameters. The widget
			// modules after them are loaded only so the parser can create the data-dojo-type
			// elements in the body.
			out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
			out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
			// DOJO_COOKIE is assigned inside the require callback, so the set*OpenPage functions
			// only work once this callback has run.
			out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n");
			// These global helpers pass the call on to _CONTENT_PAGE, so they work only after
			// _onReadyTop has assigned it. go_u builds its query by plain concatenation; for
			// example, go_u("x", "y") navigates with "bean=x&user=y".
			out.write("\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			// The cookie name prefix depends on bPbx: in PBX mode the name is "pbx_lastbean_admin"
			// followed by _cookie_suffix. The expires value of 90 is a number of days for
			// dojo/cookie.
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
			out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
			out.write("\t}\r\n");
			out.write("\t\r\n");
			out.write("\tfunction setDomainOpenPage( b ){\r\n");
			out.write("\t\tDOJO_COOKIE( \"");
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
			out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("\tfunction setUserOpenPage( b ){\r\n");
			out.write("\t\tDOJO_COOKIE( \"");
			out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
			out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("//-->\r\n");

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

			// The menu script reads menu level 1 once. It is used both for the selected flags and
			// as the _jsp_topmenu and _jsp_sip_menu attributes below.
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("<!--\r\n");
			com.galvetix.sipadmin.SipAdminBase sipadmin_bean_menu = (com.galvetix.sipadmin.SipAdminBase) Bean
					.getBean(request, response);
			String menu = sipadmin_bean_menu.getMenu(1);
			sipadmin_bean_menu.getMenu(2);
			sipadmin_bean_menu.getUser();

			out.write("\r\n");
			if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

				out.write("\r\n");
				// The stylesheet link is written inside comment markers, so no menu stylesheet is
				// loaded by this line.
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

			} else {

				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

			}

			out.write("\r\n");
			out.write("\r\n");
			// Adds one item to a category's items array. When menuId is falsy it falls back to
			// link; for example, addSidemenuCategoryItem("a", "A", ar) stores menu_id "a". Every
			// call in this page passes a menuId of the form link@category_id.
			out.write("function addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n");
			out.write("\tif( !menuId ){\r\n");
			out.write("\t\tmenuId = link;\r\n");
			out.write("\t}\r\n");
			out.write("\tvar item ={\r\n");
			out.write("\t\tmenu_id : menuId,\r\n");
			out.write("\t\tcontent : content,\r\n");
			out.write("\t\tlink : link,\r\n");
			out.write("\t\tselected : selected\r\n");
			out.write("\t};\r\n");
			out.write("\tar.push( item );\r\n");
			out.write("}\r\n");
			out.write("\r\n");

			// In PBX mode the first category depends on isMT(): a tenant category in multi-tenant
			// mode, a user category otherwise. Its items array is pushed empty.
			if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

				out.write("\r\n");
				out.write("\r\n");
				out.write("\t");

				if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {

					out.write("\r\n");
					out.write("\t\t//showTenants\t\t\r\n");
					out.write("\t\tvar itemsTenant = [];\r\n");
					out.write("\t\tvar mTenant = {\r\n");
					out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
					out.write("\t\t\ttitle : \"");
					out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean
							.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_bean_menu)));
					out.write("\",\r\n");
					out.write("\t\t\t//toggleable : true,\r\n");
					out.write("\t\t\titems : itemsTenant\r\n");
					out.write("\t\t};\r\n");
					out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

				} else {

					out.write("\r\n");
					out.write("\t//showUsers\r\n");
					out.write("\t\tvar itemsUser = [];\r\n");
					out.write("\t\tvar mUser = {\r\n");
					out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
					out.write("\t\t\ttitle : \"");
					out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean
							.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean_menu)));
					out.write("\",\r\n");
					out.write("\t\t\titems : itemsUser\r\n");
					out.write("\t\t};\r\n");
					out.write("\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

				}

				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("//hideDropdown tenant & user\r\n");
				out.write("\r\n");
				out.write("\r\n");

			}

			out.write("\r\n");
			out.write("\r\n");
			out.write("<!-- column left -->\r\n");

			// In PBX mode exactly one of the two blocks below runs, chosen by isMT(). Each block
			// stores its parameters as request attributes and then reads them straight back, so
			// pbx_menu is "sa_single" in the first block and "sa_mt" in the second.
			if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

				//sa
				if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {
					//for sa user(mt off)

					// deliver parameters
					request.setAttribute("_jsp_topmenu", menu);
					// The tenant attribute is set to the empty string, so tenant.length() == 0 is
					// true when the selected flags are computed below.
					request.setAttribute("_jsp_t_user", "");
					request.setAttribute("_jsp_t_tenant", "");
					// Storing the PBX bean here also affects the admin menu section further down.
					// There a non-null _jsp_pbx_bean makes isSA depend on pbxBean.isSA, while in
					// non-PBX mode the attribute is never set and isSA stays true.
					request.setAttribute("_jsp_pbx_bean",
							com.galvetix.sipadmin.SipAdminBase.pbxBean);
					request.setAttribute("_jsp_pbx_menu", "sa_single");

					out.write("\t\t\r\n");
					out.write("\t");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");

					Bean bn = Bean.getBean(request, response);
					String topmenu = (String) request.getAttribute("_jsp_topmenu");

					String tenant = (String) request.getAttribute("_jsp_t_tenant");

					// Guards against the attribute being absent, so that tenant.length() cannot
					// throw.
					if (tenant == null)
						tenant = "";

					com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean) request
							.getAttribute("_jsp_pbx_bean");

					// Keys named menu.* control item visibility for non-SA users: an item is shown
					// when the value is exactly "0". The defaults differ by key; for example, with
					// no menu.prompt entry the default "1" hides prompts, while a missing menu.did
					// defaults to "0" and shows DID routes.
					java.util.Properties prop = pbxBean.getPbxProp();

					out.write("\r\n");
					out.write("\r\n");
					out.write("        ");

					// pbx_menu was stored as "sa_single" just above, so this branch builds the
					// single-tenant PBX category.
					if ("sa_single".equals(pbx_menu)) {

						out.write("\r\n");
						out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
						out.write("\t\t\tvar mPbxmenu = {\r\n");
						out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
						out.write("\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bn)));
						out.write("\",\r\n");
						out.write("\t\t\t\t//toggleable : true,\r\n");
						out.write("\t\t\t\titems : itemsPbxmenu\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
						out.write("\t\t\t\r\n");
						out.write("\t\t\t");

						out.write("\r\n");
						// This item's link is a javascript: URL rather than a bean name, and its
						// menu_id gets the same @pbxmenu suffix as the bean items.
						out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						out.print("pbx_extension".equals(topmenu));
						out.write(" );\r\n");
						out.write("\t\t\t\t");

						// SA users always see this item. Others see it only when menu.prompt is
						// exactly "0", so a value such as "false" still hides it.
						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.prompt", "1"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print("pbx_prompt".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.ars", "1"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.did", "0"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print("pbx_did".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						// Call status and the admin log are added with no SA or property check, so
						// every user who reaches this branch sees both.
						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print("pbx_admin_callstatus".equals(topmenu));
						out.write(" );\r\n");

						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print("pbx_admin_log".equals(topmenu));
						out.write(" );\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.notes", "0"))) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print("pbx_note".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						// The IVR item needs two things: enabledIVR() must be true, and the
						// SA-or-"0" rule on menu.ivr must pass. An SA user on a server without IVR
						// still gets no IVR item.
						if (pbxBean.enabledIVR()) {

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\t\t");

							if (pbxBean.isSA(bn)
									|| "0".equals(prop.getProperty("menu.ivr", "1"))) {

								out.write(" \r\n");
								out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bn)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(topmenu));
								out.write(" );\r\n");
								out.write("\t\t\t\t\t");

							}

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\t\t\t\r\n");
						out.write("\t\t\t\t");

						// Options is the only item that depends on SA alone, with no property that
						// could show it to other users.
						if (pbxBean.isSA(bn)) {

							out.write(" \r\n");
							out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

					} else if ("sa_mt".equals(pbx_menu)) {

						// The multi-tenant branch adds its items without SA or property checks.
						// The prompt and note links carry "&type=sa" both in the link and in the
						// menu_id.
						out.write("\r\n");
						out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
						out.write("\t\t\tvar mPbxmenu = {\r\n");
						out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
						out.write("\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bn)));
						out.write("\",\r\n");
						out.write("\t\t\t\t//toggleable : true,\r\n");
						out.write("\t\t\t\titems : itemsPbxmenu\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print("pbx_tenants".equals(topmenu));
						out.write(" );\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						// Selected only when the top menu matches and no tenant is set; for
						// example, topmenu "pbx_prompt" with tenant "" gives true.
						out.print("pbx_prompt".equals(topmenu)
								&& tenant.length() == 0);
						out.write(" );\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print("pbx_ars".equals(topmenu));
						out.write(");\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print("pbx_note".equals(topmenu)
								&& tenant.length() == 0);
						out.write(");\r\n");

						out.write("\t\t\t");

						if (pbxBean.enabledIVR()) {

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print("pbx_ivr".equals(topmenu));
							out.write(");\r\n");

							out.write("\t\t\t");

						}

						out.write("\t\t\t\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print("pbx_options".equals(topmenu));
						out.write(");\r\n");
						out.write("\t");

					}

					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
				}

				// In multi-tenant mode this block stores "sa_mt", so when it reads the attribute
				// back the second branch below builds the tenant-list category.
				if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {
					//mt

					// deliver parameters
					request.setAttribute("_jsp_topmenu", menu);
					request.setAttribute("_jsp_t_user", "");
					request.setAttribute("_jsp_t_tenant", "");
					request.setAttribute("_jsp_pbx_bean",
							com.galvetix.sipadmin.SipAdminBase.pbxBean);
					request.setAttribute("_jsp_pbx_menu", "sa_mt");

					out.write("\t\t\t\t\r\n");
					out.write("\t\t");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");

					Bean bn = Bean.getBean(request, response);
					String topmenu = (String) request.getAttribute("_jsp_topmenu");

					String tenant = (String) request.getAttribute("_jsp_t_tenant");

					if (tenant == null)
						tenant = "";

					com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean) request
							.getAttribute("_jsp_pbx_bean");

					java.util.Properties prop = pbxBean.getPbxProp();

					out.write("\r\n");
					out.write("\r\n");
					out.write("        ");

					// The same selection chain as in the single-tenant block. Here pbx_menu was
					// just stored as "sa_mt".
					if ("sa_single".equals(pbx_menu)) {

						out.write("\r\n");
						out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
						out.write("\t\t\tvar mPbxmenu = {\r\n");
						out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
						out.write("\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bn)));
						out.write("\",\r\n");
						out.write("\t\t\t\t//toggleable : true,\r\n");
						out.write("\t\t\t\titems : itemsPbxmenu\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
						out.write("\t\t\t\r\n");
						out.write("\t\t\t");

						out.write("\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						out.print("pbx_extension".equals(topmenu));
						out.write(" );\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.prompt", "1"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print("pbx_prompt".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.ars", "1"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.did", "0"))) {

							out.write(" \r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print("pbx_did".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print("pbx_admin_callstatus".equals(topmenu));
						out.write(" );\r\n");

						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print("pbx_admin_log".equals(topmenu));
						out.write(" );\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)
								|| "0".equals(prop.getProperty("menu.notes", "0"))) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print("pbx_note".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.enabledIVR()) {

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\t\t");

							if (pbxBean.isSA(bn)
									|| "0".equals(prop.getProperty("menu.ivr", "1"))) {

								out.write(" \r\n");
								out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bn)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(topmenu));
								out.write(" );\r\n");
								out.write("\t\t\t\t\t");

							}

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\t");

						}

						out.write("\t\t\t\r\n");
						out.write("\t\t\t\t");

						if (pbxBean.isSA(bn)) {

							out.write(" \r\n");
							out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(topmenu));
							out.write(" );\r\n");
							out.write("\t\t\t\t");

						}

					} else if ("sa_mt".equals(pbx_menu)) {

						// Builds the multi-tenant PBX category: tenant list, system prompts,
						// routes, notes, IVR when enabled, and options.
						out.write("\r\n");
						out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
						out.write("\t\t\tvar mPbxmenu = {\r\n");
						out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
						out.write("\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bn)));
						out.write("\",\r\n");
						out.write("\t\t\t\t//toggleable : true,\r\n");
						out.write("\t\t\t\titems : itemsPbxmenu\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print("pbx_tenants".equals(topmenu));
						out.write(" );\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						out.print("pbx_prompt".equals(topmenu)
								&& tenant.length() == 0);
						out.write(" );\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print("pbx_ars".equals(topmenu));
						out.write(");\r\n");

						out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print("pbx_note".equals(topmenu)
								&& tenant.length() == 0);
						out.write(");\r\n");

						out.write("\t\t\t");

						if (pbxBean.enabledIVR()) {

							out.write("\t\t\t\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bn)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print("pbx_ivr".equals(topmenu));
							out.write(");\r\n");

							out.write("\t\t\t");

						}

						out.write("\t\t\t\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bn)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print("pbx_options".equals(topmenu));
						out.write(");\r\n");
						out.write("\t");

					}

					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n\t");
				}

			}

			// Admins get sip_login "sa" and the _jsp_sip_advanced flag. Other users get sip_login
			// "domain" and their login domain in the else branch, so the values read back below
			// decide which categories appear.
			if (sipadmin_bean_menu.isAdmin()) {

				// deliver parameters
				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "sa");
				request.setAttribute("_jsp_sip_pbx",
						com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false");
				request.setAttribute("_jsp_sip_advanced",
						String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));

				out.write(" \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				// The values are read back from request attributes. Any attribute that was never
				// set in this request reads as null, and the string comparisons below then treat
				// it as not matching.
				String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
				String sip_login = (String) request.getAttribute("_jsp_sip_login");
				String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sip_pbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sip_domain = (String) request.getAttribute("_jsp_sip_domain");

				Bean bn = Bean.getBean(request, response);
				com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean) request
						.getAttribute("_jsp_pbx_bean");

				//SA権限でない場合
				boolean isSA = true;
				// With no PBX bean attribute, as in non-PBX mode, all three flags stay false and
				// every SIP category is built. A non-SA PBX user gets all three set to true, which
				// hides SIP SERVER, SYSTEM and MAINTENANCE.
				boolean isSip = false;
				boolean isSystem = false;
				boolean isMaintenance = false;
				if (pbxBean != null) {
					isSA = pbxBean.isSA(bn);
					if (!isSA) {
						isSip = true;
						isSystem = true;
						isMaintenance = true;
					}
				}

				// In this admin branch sip_login is "sa", so the server categories are built here.
				// The domain category in the else branch is built only in the non-admin copy of
				// this code.
				if (!"domain".equals(sip_login)) {
					if (isSip == false) {

						out.write("\r\n");
						out.write("\t\t\tvar itemsSipserver = [];\r\n");
						out.write("\t\t\tvar mSipServer = {\r\n");
						out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
						out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
						out.write("\t\t\t\ttoggleable : false,\r\n");
						out.write("\t\t\t\titems : itemsSipserver\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
						out.write("\t\t\t\t\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						out.print("sip_registered".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						out.print("sip_sessions".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\r\n");
						out.write("\t\t\t");

						// The User Authentication item appears only when isUseAuthDb() is true.
						if (com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							out.print("sip_users".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						out.print("sip_dialplan".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\t\t   \r\n");
						out.write("\t\t\t");

						// Aliases are shown on non-PBX servers, or on PBX servers when the
						// advanced flag string is exactly "true". For example, sip_pbx "true" with
						// sip_advanced "false" hides the item.
						if (!"true".equals(sip_pbx) || "true".equals(sip_advanced)) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							out.print("sip_alias".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						out.print("sip_log".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						out.print("sip_pn".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t\t");

						// The Domains item is added only on non-PBX servers.
						if (!"true".equals(sip_pbx)) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							out.print("sip_domain".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						out.print("sip_conf".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t");

					}

					out.write("\r\n");
					out.write("\t\t\r\n");
					out.write("\t");

					// In PBX mode the SYSTEM and MAINTENANCE categories are each gated by their
					// own flag and point at pbxadmin beans for status, redundancy and start or
					// shutdown. The non-PBX branch uses sipadmin beans instead, and its block-list
					// item is selected by "sip_blocklist" rather than "blocklist".
					if ("true".equals(sip_pbx)) {
						if (isSystem == false) {

							out.write("\r\n");
							out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
							out.write("\t\t\t\tvar mSystemmenu = {\r\n");
							out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
							out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
							out.write("\t\t\t\t\topen : true,\r\n");
							out.write("\t\t\t\t\ttoggleable : true,\r\n");
							out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
							out.write("\t\t\t\t};\r\n");
							out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							out.print("status".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print("blocklist".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\t");

							// Provisioning appears in the system category only when
							// Provisioning.isEnable() returns true.
							if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

								out.write("\r\n");
								out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print("provisioning".equals(sip_menu));
								out.write("); \r\n");
								out.write("\t\t\t    ");

							}

							out.write("\r\n");
							out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print("openflow".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							out.print("redundancy".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print("tools".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print("diagnostics".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print("sysadmin".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print("email".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\t\r\n");
							out.write("\t\t");

						}

						out.write("\r\n");
						out.write("\t\t");

						if (isMaintenance == false) {

							out.write("\t\t\t\t\t\r\n");
							out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
							out.write("\t\t\t\tvar mMaintemenu = {\r\n");
							out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
							out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
							out.write("\t\t\t\t\topen : true,\r\n");
							out.write("\t\t\t\t\ttoggleable : true,\r\n");
							out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
							out.write("\t\t\t\t};\r\n");
							out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							out.print("start_shutdown".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							out.print("software".equals(sip_menu));
							out.write(" ); \r\n");
							// The settings item is written behind a JavaScript line comment. The
							// selected flag is still printed after it but has no effect.
							out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							out.print("m_settings".equals(sip_menu));
							out.write(" ); \r\n");
							out.write("\t\t\t");

						}
					} else {

						// In the non-PBX branch both SYSTEM and MAINTENANCE are always built,
						// because the isSystem and isMaintenance flags are only checked on the PBX
						// path.
						out.write("\r\n");
						out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
						out.write("\t\t\t\tvar mSystemmenu = {\r\n");
						out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
						out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
						out.write("\t\t\t\t\topen : true,\r\n");
						out.write("\t\t\t\t\ttoggleable : true,\r\n");
						out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
						out.write("\t\t\t\t};\r\n");
						out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						out.print("status".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						out.print("sip_blocklist".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\t");

						if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

							out.write("\r\n");
							out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							out.print("provisioning".equals(sip_menu));
							out.write("); \r\n");
							out.write("\t\t\t    ");

						}

						out.write("\r\n");
						out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						out.print("openflow".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						out.print("redundancy".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						out.print("tools".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						out.print("diagnostics".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						out.print("sysadmin".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						out.print("email".equals(sip_menu));
						out.write(");\r\n");
						out.write("\r\n");
						out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
						out.write("\t\t\t\tvar mMaintemenu = {\r\n");
						out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
						out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
						out.write("\t\t\t\t\t//open : false,\r\n");
						out.write("\t\t\t\t\ttoggleable : true,\r\n");
						out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
						out.write("\t\t\t\t};\r\n");
						out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						out.print("start_shutdown".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						out.print("software".equals(sip_menu));
						out.write(" ); \r\n");
						out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						out.print("m_settings".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t");

					}

				} else {
					//Domain

					//ドメイン取得
					String prdomain_param = null;
					// The request's bean is cast to SipAdminBase to read the process domain. A
					// null domain adds nothing to the links; otherwise the links get "&_prdomain="
					// followed by the URL-encoded domain.
					SipAdminBase _bean = ((SipAdminBase) bn);
					if (_bean != null)
						prdomain_param = _bean.getProcessDomain();

					//パラメータ付加
					String prdomain_param_and = "";
					if (prdomain_param == null)
						prdomain_param_and = "";
					else
						prdomain_param_and = "&_prdomain="
								+ NetUtil.encodeURLParam(prdomain_param, "UTF-8");

					out.write("\r\n");
					out.write("\t\tvar itemsDomain = [];\r\n");
					out.write("\t\tvar mDomain = {\r\n");
					// The link strings below carry the domain parameter, but the menu_id values do
					// not. Item ids therefore stay the same across domains, for example
					// "sipadmin.web.SvUsersList@domainmenu".
					out.write("\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n");
					out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
					out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(prdomain_param_and);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print("sip_users".equals(sip_menu));
					out.write(");\r\n");
					out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(prdomain_param_and);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print("sip_domain".equals(sip_menu));
					out.write(");\r\n");
					out.write("\t\t");

					// Provisioning is added to the domain category under the same isEnable() check
					// as in the system categories.
					if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print("provisioning".equals(sip_menu));
						out.write("); \r\n");
						out.write("\t\t");

					}

					out.write("\r\n");
					out.write("\t\t");

				}

				out.write("\r\n");
				out.write("\r\n");

			} else {

				// deliver parameters
				request.setAttribute("_jsp_sip_menu", menu);
				// In this non-admin branch sip_login is "domain" and the login domain is stored.
				// _jsp_sip_advanced is not set here.
				request.setAttribute("_jsp_sip_login", "domain");
				request.setAttribute("_jsp_sip_pbx",
						com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false");
				request.setAttribute("_jsp_sip_domain", sipadmin_bean_menu.getLoginDomain());

				out.write("\t\t\t   \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
				String sip_login = (String) request.getAttribute("_jsp_sip_login");
				String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sip_pbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sip_domain = (String) request.getAttribute("_jsp_sip_domain");

				Bean bn = Bean.getBean(request, response);
				com.galvetix.sipadmin.PbxBean pbxBean = (com.galvetix.sipadmin.PbxBean) request
						.getAttribute("_jsp_pbx_bean");

				//SA権限でない場合
				boolean isSA = true;
				boolean isSip = false;
				boolean isSystem = false;
				boolean isMaintenance = false;
				if (pbxBean != null) {
					isSA = pbxBean.isSA(bn);
					if (!isSA) {
						isSip = true;
						isSystem = true;
						isMaintenance = true;
					}
				}

				// Here sip_login is "domain", so the check is false and only the domain category
				// in the else branch below is built.
				if (!"domain".equals(sip_login)) {
					if (isSip == false) {

						out.write("\r\n");
						out.write("\t\t\tvar itemsSipserver = [];\r\n");
						out.write("\t\t\tvar mSipServer = {\r\n");
						out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
						out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
						out.write("\t\t\t\ttoggleable : false,\r\n");
						out.write("\t\t\t\titems : itemsSipserver\r\n");
						out.write("\t\t\t};\r\n");
						out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
						out.write("\t\t\t\t\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						out.print("sip_registered".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						out.print("sip_sessions".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\r\n");
						out.write("\t\t\t");

						if (com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							out.print("sip_users".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						out.print("sip_dialplan".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\t\t   \r\n");
						out.write("\t\t\t");

						if (!"true".equals(sip_pbx) || "true".equals(sip_advanced)) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							out.print("sip_alias".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						out.print("sip_log".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						out.print("sip_pn".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t\t");

						if (!"true".equals(sip_pbx)) {

							out.write("\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							out.print("sip_domain".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t");

						}

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						out.print("sip_conf".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t");

					}

					out.write("\r\n");
					out.write("\t\t\r\n");
					out.write("\t");

					if ("true".equals(sip_pbx)) {
						if (isSystem == false) {

							out.write("\r\n");
							out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
							out.write("\t\t\t\tvar mSystemmenu = {\r\n");
							out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
							out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
							out.write("\t\t\t\t\topen : true,\r\n");
							out.write("\t\t\t\t\ttoggleable : true,\r\n");
							out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
							out.write("\t\t\t\t};\r\n");
							out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							out.print("status".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print("blocklist".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\t");

							if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

								out.write("\r\n");
								out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print("provisioning".equals(sip_menu));
								out.write("); \r\n");
								out.write("\t\t\t    ");

							}

							out.write("\r\n");
							out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print("openflow".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							out.print("redundancy".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print("tools".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print("diagnostics".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print("sysadmin".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print("email".equals(sip_menu));
							out.write(");\r\n");
							out.write("\t\t\t\t\r\n");
							out.write("\t\t");

						}

						out.write("\r\n");
						out.write("\t\t");

						if (isMaintenance == false) {

							out.write("\t\t\t\t\t\r\n");
							out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
							out.write("\t\t\t\tvar mMaintemenu = {\r\n");
							out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
							out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
							out.write("\t\t\t\t\topen : true,\r\n");
							out.write("\t\t\t\t\ttoggleable : true,\r\n");
							out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
							out.write("\t\t\t\t};\r\n");
							out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							out.print("start_shutdown".equals(sip_menu));
							out.write(" );\r\n");
							out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							out.print("software".equals(sip_menu));
							out.write(" ); \r\n");
							out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							out.print("m_settings".equals(sip_menu));
							out.write(" ); \r\n");
							out.write("\t\t\t");

						}
					} else {

						out.write("\r\n");
						out.write("\t\t\t\tvar itemsSystemmenu = [];\r\n");
						out.write("\t\t\t\tvar mSystemmenu = {\r\n");
						out.write("\t\t\t\t\tcategory_id : \"system\",\r\n");
						out.write("\t\t\t\t\ttitle : \"SYSTEM\",\r\n");
						out.write("\t\t\t\t\topen : true,\r\n");
						out.write("\t\t\t\t\ttoggleable : true,\r\n");
						out.write("\t\t\t\t\titems : itemsSystemmenu\r\n");
						out.write("\t\t\t\t};\r\n");
						out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						out.print("status".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						out.print("sip_blocklist".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\t");

						if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

							out.write("\r\n");
							out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							out.print("provisioning".equals(sip_menu));
							out.write("); \r\n");
							out.write("\t\t\t    ");

						}

						out.write("\r\n");
						out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						out.print("openflow".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						out.print("redundancy".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						out.print("tools".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						out.print("diagnostics".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						out.print("sysadmin".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						out.print("email".equals(sip_menu));
						out.write(");\r\n");
						out.write("\r\n");
						out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
						out.write("\t\t\t\tvar mMaintemenu = {\r\n");
						out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
						out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
						out.write("\t\t\t\t\t//open : false,\r\n");
						out.write("\t\t\t\t\ttoggleable : true,\r\n");
						out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
						out.write("\t\t\t\t};\r\n");
						out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						out.print("start_shutdown".equals(sip_menu));
						out.write(");\r\n");
						out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						out.print("software".equals(sip_menu));
						out.write(" ); \r\n");
						out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						out.print("m_settings".equals(sip_menu));
						out.write(" );\r\n");
						out.write("\t\t");

					}

				} else {
					//Domain

					//ドメイン取得
					String prdomain_param = null;
					// Uses the same process-domain lookup and "&_prdomain=" suffix rule as the
					// admin copy above.
					SipAdminBase _bean = ((SipAdminBase) bn);
					if (_bean != null)
						prdomain_param = _bean.getProcessDomain();

					//パラメータ付加
					String prdomain_param_and = "";
					if (prdomain_param == null)
						prdomain_param_and = "";
					else
						prdomain_param_and = "&_prdomain="
								+ NetUtil.encodeURLParam(prdomain_param, "UTF-8");

					out.write("\r\n");
					out.write("\t\tvar itemsDomain = [];\r\n");
					out.write("\t\tvar mDomain = {\r\n");
					out.write("\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n");
					out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
					out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(prdomain_param_and);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print("sip_users".equals(sip_menu));
					out.write(");\r\n");
					out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(prdomain_param_and);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print("sip_domain".equals(sip_menu));
					out.write(");\r\n");
					out.write("\t\t");

					if (com.galvetix.sipadmin.web.Provisioning.isEnable()) {

						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print("provisioning".equals(sip_menu));
						out.write("); \r\n");
						out.write("\t\t");

					}

					out.write("\r\n");
					out.write("\t\t");

				}

				out.write("\r\n");
				out.write("\r\n   ");

			}

			out.write("\r\n");
			out.write("\r\n");
			// Ends the menu script. _SIDEMENU_CATEGORIES is now filled and is passed to
			// SipContentPage as variables.categories when _onReadyTop runs.
			out.write("//-->\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("<!--\r\n");
			// Registers this page's before-display callback. Once the content page exists, it
			// saves this bean's name in the admin last-page cookie and then calls initPage.
			out.write("addOnBeforeDisplay(\r\n");
			out.write("\tfunction(){\r\n");
			out.write("\t\tsetSaOpenPage( '");
			out.print(bean.getBeanName());
			out.write("' );\r\n");
			out.write("\t\tinitPage();\r\n");
			out.write("\t}\r\n");
			out.write(");\r\n");
			out.write("\r\n");
			// view reads the second rdo radio of form f2, the CSV choice. When it is checked, the
			// log for that day opens as CSV. Otherwise an HTML viewer opens in a window named
			// "PnLogSelect_" plus the frame window's name, so repeated clicks from the same frame
			// reuse one window. The window is sized from the screen width minus 48.
			out.write("//window.name=\"PnLogSelect\";\r\n\r\nfunction view( ymd ){\r\n\tif( document.f2.rdo[1].checked  ){\r\n\t\twindowOpen( \"bean=sipadmin.web.PnLogViewer&operation=csv&ymd=\" + ymd  , null, \"\" );\r\n\t}else{\r\n\t\tvar frameWindowName = _CONTENT_PAGE.getFramePage().getWindow().name;\r\n\t   windowOpen( \"bean=sipadmin.web.PnLogViewer&operation=html&ymd=\" + ymd  , \"PnLogSelect_\" + frameWindowName, \"left=24,top=0,width=\" + ( screen.width - 48  ) + \",hight=\" + ( screen.hight - 96 ) + \",toolbar=0,location=0,directories=0,status=0,menubar=1,scrollbars=3,resizable=1\" );\r\n\t }\r\n}\r\n\r\n//-->\r\n");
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
			// The tab section reads menu levels 1 and 2. TopMenu selects the tab set and SubMenu
			// marks the active tab.
			com.galvetix.sipadmin.SipAdminBase sipadmin_bean_tabs = (com.galvetix.sipadmin.SipAdminBase) Bean
					.getBean(request, response);
			String TopMenu = sipadmin_bean_tabs.getMenu(1);
			String SubMenu = sipadmin_bean_tabs.getMenu(2);

			out.write("\r\n");
			// tabMenuData starts empty. The branches below replace it with a one-row array, and a
			// TopMenu that matches no branch leaves the tab bar empty.
			out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
			out.write("</script>\r\n");

			// The status tabs depend on bPbx: PBX servers add PBX and Media Server tabs before the
			// SIP Server and System tabs.
			if ("status".equals(TopMenu)) {

				if (!com.galvetix.sipadmin.SipAdminBase.bPbx) {

					out.write("\r\n");
					out.write("\t");
					out.write("<script type=\"text/javascript\">\r\n");
					out.write("\t\ttabMenuData = [[\r\n");
					out.write("\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
					out.write("        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
					out.write("\t\t]];\r\n");
					out.write("\t");
					out.write("</script>\r\n");

				} else {

					out.write("\r\n");
					out.write("\t");
					out.write("<script type=\"text/javascript\">\r\n");
					out.write("\t\ttabMenuData = [[\r\n");
					out.write("            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n");
					out.write("            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n");
					out.write("            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n");
					out.write("            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n");
					out.write("\t\t]];\r\n");
					out.write("\t");
					out.write("</script>\r\n");

				}

			} else if ("sip_registered".equals(TopMenu)) {

				String manual_register; //手動登録有効化フラグ
				java.util.Properties _prop = com.galvetix.sipadmin.SipAdminBase
						.getCurrentUserConfigProperties();

				// Manual registration is enabled only when the property is exactly "true". Missing
				// properties, a missing key, or values such as "TRUE" leave tabMenuData empty for
				// this menu.
				if (_prop != null) {
					manual_register = _prop.getProperty("sipadmin.reg.manual"); //プロパティファイルより取得
				} else {

					manual_register = null;
				}

				//プロパティファイルにsipadmin.reg.manualがtrueの場合のみ有効化
				if ("true".equals(manual_register)) {

					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");

				}

			} else if ("sip_dialplan".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n");
				out.write("\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n");
				out.write("\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n");
				out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n\r\n");

			} else if ("sip_alias".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n");
				out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("sip_users".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n");
				out.write("\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("sip_conf".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\t");
				// i marks whether the next entry is the first, so that commas go only between
				// entries. For example, a count of 2 with advanced enabled prints conf0, conf1 and
				// Advanced separated by two commas, while a count of 0 prints Advanced alone with
				// no leading comma.
				int i = 1;
				out.write("\r\n");
				// The var keyword redeclares the global declared earlier; in JavaScript this
				// simply reassigns it.
				out.write("\t\tvar tabMenuData = [[\r\n");
				out.write("\t\t\t");

				for (int j = 0; j < com.galvetix.sipadmin.web.Configuration.getConfCount(); j++) {
					if (i == 1) {
						i = 0;
					} else {
						out.print(",");
					}

					out.write("\r\n");
					out.write("\t\t\t\t{name:\"");
					// ptitle must have at least getConfCount() entries. The title is printed
					// without escaping, and each tab id is "conf" followed by its index.
					out.print(com.galvetix.sipadmin.web.Configuration.ptitle[j]);
					out.write("\",id:\"");
					out.print("conf" + j);
					out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
					out.print(j);
					out.write("\"}\r\n");
					out.write("\t\t\t");

				}

				out.write("\r\n");
				out.write("\t\t\t");

				// The Advanced tab uses the same comma rule, so it is appended after any
				// configuration tabs.
				if (com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced()) {
					if (i == 1) {
						i = 0;
					} else {
						out.print(",");
					}

					out.write("\r\n");
					out.write("\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n");
					out.write("\t\t\t");

				}

				out.write("\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");
				out.write("\r\n");

			} else if ("redundancy".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("   \t\t\t");

				// The Auto Sync tab points at the PBX or SIP bean depending on bPbx. Mirroring and
				// Heartbeat are shown in both modes.
				if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

					out.write("\r\n");
					out.write("\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n");
					out.write("\t\t\t");

				} else {

					out.write("\r\n");
					out.write("\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n");
					out.write("\t\t\t");

				}

				out.write("\r\n");
				out.write("\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n");
				out.write("\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");
				out.write("\t");

			} else if ("sip_log".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n");
				out.write("\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n");
				out.write("\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n");
				// The log tab set includes this page's own bean, so the Push Notification logs tab
				// points back to this page.
				out.write("\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");
				out.write("\r\n");

			} else if ("sip_blocklist".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n");
				out.write("\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n");
				out.write("\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n");
				out.write("\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("provisioning".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n");
				out.write("\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n");
				out.write("\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n");
				out.write("\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n");
				out.write("\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n");
				out.write("\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n");
				out.write("\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("sip_pn".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("   \t\t\t");
				out.write("{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n");
				out.write("\t\t\t");
				out.write("{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n");
				out.write("\t\t\t");
				out.write("{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("email".equals(TopMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\t\ttabMenuData = [[\r\n");
				out.write("   \t\t\t");
				out.write("{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n");
				out.write("\t\t\t");
				out.write("{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n");
				out.write("\t\t\t");
				out.write("{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n");
				out.write("\t\t]];\r\n");
				out.write("\t");
				out.write("</script>\r\n");

			} else if ("openflow".equals(TopMenu)) {

				out.write("\r\n");
				out.write("<script type=\"text/javascript\">\r\n");
				out.write("\ttabMenuData = [[\r\n");
				out.write("       \t\t");
				out.write("{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n");
				out.write("       \t\t");
				out.write("{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n");
				out.write("\t]];\r\n");
				out.write("</script>\r\n");

			} else if ("software".equals(TopMenu)) {

				// In PBX mode Back Up and Restore are always listed. Each optional tab after them
				// begins with its own comma, so it can be appended or left out without breaking
				// the array.
				if (com.galvetix.sipadmin.SipAdminBase.bPbx) {

					out.write("\r\n\t\t\t");
					out.write("<script type=\"text/javascript\">\r\n");
					out.write("\t\t\t\ttabMenuData = [[\r\n");
					out.write("\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n");
					out.write("\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n");
					out.write("\t\t\t\t\t");

					if (com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()) {

						out.write("\r\n");
						out.write("\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n");
						out.write("\t\t\t\t\t");

					}

					out.write("\r\n");
					out.write("\t\t\t\t\t");

					if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx()) {

						out.write("\r\n");
						out.write("\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n");
						out.write("\t\t\t\t\t");

					}

					out.write("\r\n");
					out.write("\t\t\t\t\t");

					if (!com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall()) {

						out.write("\r\n");
						out.write("\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n");
						out.write("\t\t\t\t\t");

					}

					out.write("\r\n");
					out.write("\t\t\t\t\t");

					// Remote Support appears when the remote.support property has at least three
					// characters. A missing key becomes "", whose length is 0, so the tab is
					// hidden.
					if (com.galvetix.sipadmin.SipAdminBase.pbxBean
							.getPbxProp().getProperty("remote.support", "")
							.length() >= 3) {

						out.write("\r\n");
						out.write("\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n");
						out.write("\t\t\t\t\t");

					}

					out.write("\r\n");
					out.write("\t\t\t\t]];\r\n");
					out.write("\t\t\t");
					out.write("</script>\r\n");
					out.write("\t\t");

				} else {

					out.write("\r\n\t\t");
					out.write("<script type=\"text/javascript\">\r\n");
					out.write("\t\t\ttabMenuData = [[\r\n");
					out.write("\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n");
					out.write("\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n");
					out.write("\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n");
					out.write("\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n");
					out.write("\t\t\t\t");

					// In the non-PBX branch, null configuration properties give a null
					// remote_support, which also hides the Remote Support tab.
					java.util.Properties _prop = com.galvetix.sipadmin.SipAdminBase
							.getCurrentUserConfigProperties();

					String remote_support;
					if (_prop != null) {
						remote_support = _prop.getProperty("remote.support", "");
					} else {
						remote_support = null;
					}

					if (remote_support != null
							&& remote_support.length() >= 3) {

						out.write("\r\n");
						out.write("\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n");
						out.write("\t\t\t\t");

					}

					out.write("\r\n");
					out.write("\t\t\t]];\r\n");
					out.write("\t\t");
					out.write("</script>\r\n");
					out.write("\t");

				}

			}

			out.write("\r\n");
			out.write("<script type=\"text/javascript\">\r\n");
			// Runs while the page is parsed and needs a parent window that provides _FRAME_PAGE.
			// SubMenu is printed as is; a null String prints as "null".
			out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
			out.print(SubMenu);
			out.write("\" );\r\n\r\n");
			// initPage has an empty body. It is called from the before-display callback registered
			// above.
			out.write("function initPage(){\r\n\r\n");
			out.write("}\r\n\r\n");
			out.write("</script>\r\n");

			out.write("\r\n");
			out.write("<h1 class=\"title section_indent_l\" >Push Notification Logs");
			out.write("</h1>\r\n");

			out.write("<div class=\"section_separator_l\">");
			out.write("</div>\r\n");

			out.write("<table class=\"t_content section_indent_l content_space\" >");
			out.write("<tbody>");
			out.write("<tr>");
			out.write("<td>\r\n");

			// The bean's message is HTML-escaped and shown only when it is non-empty.
			if (bean.message.length() > 0) {
				out.write("<div class=\"message\" >");
				out.print(HtmlUtil.escape(bean.message));
				out.write("</div>");
			}

			out.write("\r\n");

			//出力選択
			out.write("<div>\r\n");
			// view() reads form f2. Its first rdo radio (HTML) is checked by default, and the
			// second (CSV) switches view to the CSV output.
			out.write("<form name=f2 >\r\n");
			out.write("<div>\r\n");
			out.write("\t");
			out.write("<label for=\"rdo\">Select Output Format:");
			out.write("</label>\r\n");
			out.write("\t");
			out.write("<input data-dojo-type=\"dijit/form/RadioButton\" checked=\"checked\" name=\"rdo\" type=\"radio\"  > HTML\r\n\t");
			out.write("<input data-dojo-type=\"dijit/form/RadioButton\" name=\"rdo\" type=\"radio\" >CSV\r\n");
			out.write("</div>\r\n");
			out.write("</form>\r\n");
			out.write("</div>\r\n");

			//閲覧

			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<table class=\"logv3\" >\r\n");
			out.write("<tbody>\r\n");

			com.galvetix.util.DateUtil du = com.galvetix.util.DateUtil
					.getInstance();

			// lastYear starts at 0, so the first month row with data always prints a year header.
			// A new header row is printed each time the year changes between consecutive non-empty
			// month rows.
			int lastYear = 0;

			// Each bean.lcd entry is one month row indexed by day minus one. The inner loop reads
			// entries 0 through 30, so every row needs at least 31 entries.
			for (int i = 0; i < bean.lcd.length; i++) {
				LogManager.LogCountData[] lcds = bean.lcd[i];
				// The first non-null day in the row supplies the month's date. A row with no data
				// is skipped entirely, with no header and no row printed.
				LogManager.LogCountData data = getFirstData(lcds);
				if (data != null) {
					int year = du.getYear(data.date);
					if (lastYear != year) {
						lastYear = year;
						// Starts the year header row. The year cell is followed by the 31
						// day-number cells built just below.
						out.print("<tr><td class=lhd ><b>" + lastYear
								+ "</b></td>");
						// The header has exactly 31 day columns, to match the 31 cells each month
						// row prints. Single-digit days get two extra non-breaking spaces so the
						// columns line up, e.g. 5 prints as "&nbsp;&nbsp;&nbsp;5&nbsp;".
						for (int j = 1; j <= 31; j++)
							out.print("<td style=\"text-align:center;\" class=lhd  >&nbsp;"
									+ ((j < 10 ? "&nbsp;&nbsp;" : "")
											+ j + "&nbsp;") + "</td>");
						out.print("</tr>");
					}

					// The code adds 1 to the month for display, so a getMonth result of 0 is shown
					// as 1.
					int month = du.getMonth(data.date);

					out.print("<tr><td class=lhd style=\"text-align:right;\" >"
							+ (month + 1) + "</td>");

					for (int j = 1; j <= 31; j++) {
						data = lcds[j - 1];
						// Each cell shows "-----" when there is no data, "today" when the count is
						// negative, and the count otherwise. Only cells with data get an onclick
						// that calls view with the day formatted by toYYYYMMDD.
						String logsize = "-----";
						String log_onclick = "";
						if (data != null) {
							if (data.count < 0) {
								logsize = "today";
							} else {
								logsize = "" + data.count;
							}
							String yyyymmdd = du.toYYYYMMDD(data.date);
							log_onclick = "onclick=\"view('" + yyyymmdd
									+ "')\" ";
						}
						String cls;
						// The cell class alternates with the month's parity, and " lgd" is added
						// when the day has data. For example, month 2 with data gives class="lg
						// lgd", and month 3 without data gives class="lg2".
						if (month % 2 == 0) {
							cls = "class=\"lg"
									+ (data == null ? "" : " lgd") + "\" ";
						} else {
							cls = "class=\"lg2"
									+ (data == null ? "" : " lgd") + "\" ";
						}
						out.print("<td " + log_onclick + cls + " >" + logsize
								+ "</td>");
					}
					out.print("</tr>");
				}
			}

			out.write("\r\n");
			out.write("</tbody>\r\n");
			out.write("</table>\r\n");

			//自動消去の日数指定
			out.write("<div>\r\n");
			// Posts to gate with the bean name and the keepDays operation. The Save button below
			// calls submitForm, which passes the form to _CONTENT_PAGE.
			out.write("<form action=\"gate\" method=\"post\" name=\"f\" >\r\n");
			out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.PnLogSelect\" >\r\n");
			out.write("<input type=\"hidden\" name=\"operation\" value=\"keepDays\">\r\n");

			//On Off

			out.write("<div class=\"space_a\" >");
			out.write("</div>\r\n");
			out.write("<hr />\r\n");
			out.write("<div>\r\n");
			out.write("<table>");
			out.write("<tbody>\r\n\t\t");
			out.write("<tr>\r\n\t\t\t");
			out.write("<td width=\"100px\" >");
			out.write("<label class=row_title  >On/Off ");
			out.write("</label>");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>");
			out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"on\" ");
			// Exactly one of the two enable radios is printed as checked, depending on
			// bean.enable.
			out.print(bean.enable ? "checked=\"checked\"" : "");
			out.write(" /> on ");
			out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"off\" ");
			out.print(bean.enable ? "" : "checked=\"checked\"");
			out.write(" /> off");
			out.write("</td>\r\n\t\t");
			out.write("</tr>\r\n\t\t");
			out.write("<tr>");
			out.write("<td colspan=\"2\" >Old logs are automatically deleted after\r\n");
			// The current keepDays value is printed as the field's unquoted value. maxlength 3
			// limits typed input to three characters.
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"5\" maxlength=\"3\"  name=\"keepDays\" value=");
			out.print(bean.keepDays);
			out.write(" >\r\n");
			out.write("days. ");
			out.write("</td>");
			out.write("</tr>\r\n");
			out.write("</tbody>");
			out.write("</table>\r\n");

			//SAVEボタン

			out.write("<div class=\"space_a\" >");
			out.write("</div>");
			out.write("<div class=\"vivid\">");
			// The button has type "button", so clicking it does not submit the form directly; the
			// post goes through submitForm.
			out.write("<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" onclick=\"javascript:submitForm( document.f );\" class=\"button_ss\">Save");
			out.write("</button>");
			out.write("</div>\r\n");
			out.write("</div>\r\n");
			out.write("</form>\r\n");
			out.write("</div>\r\n");

			// A second posting form that carries only the bean name.
			out.write("<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n");
			out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.PnLogSelect\"  >\r\n");
			out.write("</form>\r\n");
			out.write("</td>");
			out.write("</tr>");
			out.write("</tbody>");
			out.write("</table>\r\n");
			out.write("\r\n");
			out.write("</body>\r\n");
			out.write("</html>\r\n");
		} catch (Throwable t) {
			// If a failure happens, output still held in the buffer is discarded before the page
			// context handles the exception. Anything already flushed because the 8192-byte buffer
			// filled stays with the client.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
				_jspx_out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Releasing the page context in finally returns it to the factory whether the page
			// completed or failed.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}

	/**
	 * Scans the day entries in order and returns the first non-null one. An empty array or a row
	 * that is all null returns null, which tells the caller to skip that month.
	 */
	private static LogManager.LogCountData getFirstData(LogManager.LogCountData[] data) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null)
				return data[i];
		}
		return null;
	}

}
