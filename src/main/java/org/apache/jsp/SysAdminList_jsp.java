/*
 * Renders the System Administrators list page as one HTML response. The head configures and loads
 * Dojo, then writes a long inline script whose _onReadyTop function builds the variables and
 * messages objects and the side-menu categories. A tab-menu script is handed to the parent frame,
 * and the body holds a form with one table row per administrator. Nearly every branch reads static
 * flags on SipAdminBase (bPbx, pbxBean) or the bean that Bean.getBean returns, so SIP and PBX
 * installs, and admin and domain logins, get different menus. The body stays hidden by CSS until
 * every before-display callback has resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Login;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SysAdminList;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.Util;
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
 * A servlet page with a single entry point, _jspService, which writes the whole response in one
 * pass. The only other state is the static include list reported through getIncludes.
 */
public class SysAdminList_jsp extends HttpJspBase {

	/**
	 * Page paths reported by getIncludes, filled once by the static initializer in insertion
	 * order. It holds nine entries; the PbxTopMenu and SipTopMenu paths are each added twice, and
	 * the initial capacity of nine means the vector never grows.
	 */
	private static Vector _jspx_includes = new Vector<>(9);

	static {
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
	 * Returns the static list itself rather than a copy, so anything a caller does to it is seen
	 * by every later call.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Writes a value for use inside a quoted JavaScript string. Every character other than an
	 * ASCII letter or digit becomes a unicode escape sequence.
	 */
	private static String jsString(final String s) {
		// Empty input gives an empty result; a null argument throws at toCharArray, so callers
		// must pass a non-null id.
		final StringBuilder sb = new StringBuilder();
		for (final char c : s.toCharArray()) {
			// Only the ASCII range passes through unchanged. Character.isLetterOrDigit alone would
			// also accept letters such as an accented e, so the c < 128 test sends those to the
			// escape branch too. Example: "ab7" is copied as is.
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			}
			else {
				// Writes a backslash, the letter u and the char code as four lower-case hex
				// digits. Example: the apostrophe in o'neil becomes backslash, u, 0027, and a
				// space becomes the same prefix followed by 0020. A character outside the Basic
				// Multilingual Plane arrives as two surrogate chars, each escaped separately,
				// which a JavaScript string literal joins back together.
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Output order is the document order, because each out.write lands exactly where it stands in
	 * the HTML and the inline scripts; moving a block moves its output. Any Throwable, including a
	 * ClassCastException from one of the bean casts, reaches the catch block. There the unflushed
	 * buffer is cleared and the exception is passed to the page context. The page context is
	 * released in finally on every path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext _jspx_page_context = null;
		JspWriter _jspx_out = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context is created so that the writer built
			// for it uses that type.
			response.setContentType("text/html;charset=UTF8");
			// The arguments request a session, an 8192-character buffer and auto-flush. Output
			// therefore goes to the client in chunks once the buffer fills, and the catch block
			// can only discard what has not been flushed yet.
			_jspx_page_context = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			// All three results are discarded. The session itself is already obtained by
			// getPageContext, because needsSession is true.
			_jspx_page_context.getServletContext();
			_jspx_page_context.getServletConfig();
			_jspx_page_context.getSession();
			final JspWriter out = _jspx_page_context.getOut();
			_jspx_out = out;

			out.write("<!DOCTYPE html>\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The request bean must be a SysAdminList. It is used at the end for the bean name
			// saved in the admin cookie, the status message and nothing else. Later blocks call
			// Bean.getBean again and cast the result to SipAdminBase, and any result that fails
			// its cast sends control to the catch block.
			final SysAdminList sysadmin_bean = (SysAdminList) Bean.getBean(request, response);
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			{
				final SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
				// The result is discarded; the suffix is fetched again where it is written into
				// the script.
				sipadmin_bean.getCookieSuffix();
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
				// rev_param is appended to each static asset URL on the page (both stylesheets and
				// the favicon), so those URLs change whenever its value changes.
				out.print(SipAdminBase.rev_param);
				out.write("\"/>\r\n\t\t");
				// The body starts invisible. Only _showDocumentBody, further down in the script,
				// sets display to block, so nothing shows before the menus and the before-display
				// callbacks are ready.
				out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
				out.write("</style>\t\r\n\t");
				out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
				out.write("<!--\r\n\t\tCACHE_BUST = ");
				// A null cache-bust value becomes the JavaScript literal false; any other value is
				// written as a quoted string. dojoConfig below passes CACHE_BUST on as its
				// cacheBust option.
				out.print(SipAdminBase.getCacheBust() == null ? "false"
						: "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
				// dojoConfig has to exist before the loader script below runs. async true and
				// parseOnLoad false mean widgets are created only by the explicit Parser.parse
				// call later in the page. The package table maps each module prefix to a folder
				// under common/js. _cookie_suffix becomes a page global used to name the last-page
				// cookies.
				out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
				out.print(sipadmin_bean.getCookieSuffix());
				out.write("\";\r\n\t//-->\r\n\t");
				out.write("</script>\r\n\t");
				out.write("<script src='common/js/dojo/dojo/dojo");
				// dojoExt supplies the part of the loader file name between dojo and .js.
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
				// Opens the JavaScript function _onReadyTop. Everything written from here until
				// the SipContentPage construction further down becomes the body of that function,
				// including the output of the next three Java blocks. Its variables and messages
				// objects are therefore local to it and must be complete before SipContentPage
				// receives them.
				out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
				final String windowNameParam = sipadmin_bean.getWindowNameParam();
				// A null window-name parameter becomes the literal null; otherwise it is written
				// as a double-quoted string escaped with escapeDq.
				if (windowNameParam == null) {
					out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
				}
				else {
					out.write("\r\n\t\t\t\t_wn = \"");
					out.print(HtmlUtil.escapeDq(windowNameParam));
					out.write("\";\r\n\t\t\t");
				}
				final String user = sipadmin_bean.getUser();
				out.write("\r\n\t\t\tvar user = ");
				// Every string value below follows the same convention: Java null becomes the
				// unquoted literal null, and anything else becomes a double-quoted,
				// escapeDq-escaped string. For a user bob the script line reads var user = "bob";
				out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
				out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
				final String processDomain = sipadmin_bean.getProcessDomain();
				out.write("\r\n\t\t\tvar processDomain = ");
				out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
				out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
				out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
				out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
				// isGalvetix prints as a bare true or false, which the script reads as a boolean.
				out.print(SipAdminBase.isGalvetix());
				out.write(",\r\n\t\t\t\tWST : ");
				out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
				out.write("\r\n\t\t\t};\r\n\t\t\t");
			}
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			{
				// Second lookup of the request bean. The entries added here extend the variables
				// object opened above, each keyed by the text of the Java expression that produced
				// its value.
				final SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
				out.write("\r\n\r\n");
				// Only non-PBX installs get these SIP-side variables; the next block supplies the
				// PBX ones. Booleans and the daysLeft long are printed bare, and strings use the
				// null-or-quoted pattern.
				if (!SipAdminBase.bPbx) {
					final String wst = SipAdminBase.WST;
					final String productName = SipAdminBase.PN;
					final String pid = sipadmin_bean.getPID();
					final boolean ms = SipAdminBase.isMs();
					final boolean evalVersion = SipAdminBase.isEvalVersion();
					final String version = SipAdminBase.VER;
					final String modelName = SipAdminBase.getModelName();
					final boolean tempLicense = SipAdminBase.isTempLicense();
					final boolean hasExpireDate = sipadmin_bean.hasExpireDate();
					final long daysLeft = SipAdminBase.getDaysLeft();
					final String crt = SipAdminBase.CRT;
					final String processDomain = sipadmin_bean.getProcessDomain();
					out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
					out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
					out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
					out.print(ms);
					// This script line begins with //, so the bPbx value printed after it sits
					// inside a JavaScript comment and sets nothing.
					out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
					out.print(SipAdminBase.bPbx);
					out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
					out.print(productName == null ? "null" : "\"" + HtmlUtil.escapeDq(productName) + "\"");
					out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
					out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"");
					out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
					out.print(evalVersion);
					out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
					out.print(version == null ? "null" : "\"" + HtmlUtil.escapeDq(version) + "\"");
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
					// Here the showWiki() key takes the isGalvetix value. If the PBX block below
					// also runs, its later assignment to the same key from showWiki(bean) replaces
					// this one.
					out.write(";\r\nvariables[\"showWiki()\"] = ");
					out.print(SipAdminBase.isGalvetix());
					out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
					out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
					out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
					out.print(SipAdminBase.isPnEnabled());
					out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
					out.print(SipAdminBase.isOfEnabled());
					out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
					out.print(SipAdminBase.isSecurityEdition());
					// show_statusbar is fixed to false, and these messages are fixed English
					// strings, unlike the PBX block, which looks its messages up through
					// getMessage.
					out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
				}
			}
			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			{
				// Finds a PbxBean in one of two ways: the request bean itself when it is one, or
				// the static SipAdminBase.pbxBean when the request bean is a SipAdminBase on a PBX
				// install. In every other case pbx_bean stays null and this whole block writes
				// nothing.
				final Bean bean = Bean.getBean(request, response);
				PbxBean pbx_bean = null;
				if (bean instanceof PbxBean) {
					pbx_bean = (PbxBean) bean;
				}
				else if (bean instanceof SipAdminBase) {
					final SipAdminBase sabase_bean = (SipAdminBase) bean;
					if (SipAdminBase.bPbx) {
						pbx_bean = SipAdminBase.pbxBean;
					}
				}
				if (pbx_bean != null) {
					out.write("\r\n\r\n");
					// Tenant and session user are resolved against the request bean, which is
					// passed in, and follow the null-or-quoted pattern when written.
					final String processTenant = pbx_bean.getPbxProcessTenant(bean);
					final String sessionUser = pbx_bean.getSessionUser(bean);
					out.write("\r\nvariables[\"isMultiTenant\"] = ");
					out.print(pbx_bean.isMT());
					out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
					out.print(pbx_bean.isTenantAdmin(bean));
					out.write(";\r\nvariables[\"isTenant\"] = ");
					out.print(pbx_bean.isTenant(bean));
					out.write(";\r\nvariables[\"isPbxSA\"] = ");
					out.print(pbx_bean.isSA(bean));
					out.write(";\r\nvariables[\"processTenant\"] = ");
					out.print(processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"");
					out.write(";\r\nvariables[\"sessionUser\"] = ");
					out.print(sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"");
					out.write(";\r\n\r\n");
					out.write("\r\n\r\n");
					out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
					// Message texts go through escapeDq because they land inside double-quoted
					// JavaScript strings.
					out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean)));
					out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
					out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean)));
					out.write("\";\r\n");
					out.write("\r\n\r\n");
					// Every license and product value is read up front, before any variables line
					// is written. The order of these reads does not depend on the order of output.
					final String _PID_ = pbx_bean.getUserManagerPID();	// PID
					final boolean _EVAL_VER_ = pbx_bean.isUserManagerEvalVersion();	// evaluation version or not
					final boolean _TEMP_LIC_ = pbx_bean.isUserManagerTempLicense();	// temporary license or not
					final boolean _UNBOUND_ =  pbx_bean.isUserManagerUnbound();		// unbound license
					final String _MAX_CONCURRENT_USERS_ = pbx_bean.getUserManagerMaxConcurrentUsers();
					final int _MAX_USERS_ = pbx_bean.getUserManagerMaxUsers();
					final int _G729_LIMIT_ = pbx_bean.getUserManagerG729Limit();
					final int _MAX_AGENTS_ = pbx_bean.getUserManagerMaxPbxAgents();
					final boolean _SAXA_ = pbx_bean.isUserManagerSaxa();
					final boolean _ENABLED_MULTILINE_ = pbx_bean.isUserManagerEnabledMultiline();
					final boolean _PAL_ENABLED_ = pbx_bean.isUserManagerPALEnabled();
					final boolean _EXPIRE_DATE_ = pbx_bean.hasUserManagerExpireDate();
					final long _DAYS_LEFT_ = pbx_bean.getUserManagerDaysLeft();
					final String _PRODUCT_NAME_ = pbx_bean.getPbxAdminBasePN();
					final String _INSTALLED_VERSION_ = pbx_bean.getPbxAdminBaseVER();
					final boolean _ARS_TYPE_B_ = pbx_bean.getUserManagerARS_TYPE_B();
					final boolean _ARS_TYPE_C_ = pbx_bean.getUserManagerARS_TYPE_C();
					final boolean _ARS_TYPE_D_ = pbx_bean.getUserManagerARS_TYPE_D();
					final boolean _JSCRIPT_ = pbx_bean.isUserManagerJSCRIPT();
					final String _CRT_ = pbx_bean.getPbxAdminBaseCRT();
					final String _MODEL_NAME_ = pbx_bean.getUserManagerModelName();
					final boolean _show_copyright_ = pbx_bean.showCopyRight(bean);
					final boolean _show_wiki_ = pbx_bean.showWiki(bean);
					final String _WST_ = pbx_bean.getPbxAdminBaseWST();
					final boolean _WEBRTC_ = pbx_bean.getUserManagerWEBRTC();
					// The skin object comes from the session. When it is absent, the logo path
					// falls back to the logo.path entry of the current user's configuration
					// properties.
					final SkinInfo skin_info = (SkinInfo) bean.getSessionValue("^^^SKIN");
					String _url_GALVETIX_ = null;
					// Logo path is only exposed for Galvetix builds to non-SA users or with option H1
					if (pbx_bean.isGalvetix(bean) && (false == pbx_bean.isSA(bean) || pbx_bean.getOptionCode().indexOf("H1") >= 0)) {
						_url_GALVETIX_ = skin_info == null ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : skin_info.logo_path;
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
					// From here the PBX values go into variables under the literal keys shown. A
					// script that reads variables must use exactly the same key strings.
					out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
					out.print(_PRODUCT_NAME_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_PRODUCT_NAME_) + "\"");
					out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
					out.print(_PID_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_PID_) + "\"");
					out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
					out.print(_EVAL_VER_);
					out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
					out.print(_INSTALLED_VERSION_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_INSTALLED_VERSION_) + "\"");
					out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
					out.print(_TEMP_LIC_);
					out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
					out.print(_UNBOUND_);
					out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
					out.print(_MAX_CONCURRENT_USERS_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_MAX_CONCURRENT_USERS_) + "\"");
					out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
					out.print(_MAX_USERS_);
					out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
					out.print(_G729_LIMIT_);
					out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
					out.print(_MAX_AGENTS_);
					out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
					out.print(_SAXA_);
					out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
					out.print(_ENABLED_MULTILINE_);
					out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
					out.print(_ARS_TYPE_B_);
					out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
					out.print(_ARS_TYPE_C_);
					out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
					out.print(_ARS_TYPE_D_);
					out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
					out.print(_PAL_ENABLED_);
					out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
					out.print(_JSCRIPT_);
					out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
					out.print(_EXPIRE_DATE_);
					out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
					out.print(_DAYS_LEFT_);
					out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
					out.print(_WEBRTC_);
					// The SIP block also writes these SipAdminBase keys; when both blocks run,
					// this later assignment replaces the earlier one.
					out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
					out.print(SipAdminBase.isPnEnabled());
					out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
					out.print(SipAdminBase.isOfEnabled());
					out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
					out.print(SipAdminBase.isSecurityEdition());
					out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
					out.print(SipAdminBase.isAdvanced());
					out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
					out.print(_CRT_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_CRT_) + "\"");
					out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
					out.print(_MODEL_NAME_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_MODEL_NAME_) + "\"");
					out.write(";\r\nvariables[\"showCopyRight()\"] = ");
					out.print(_show_copyright_);
					out.write(";\r\nvariables[\"showWiki()\"] = ");
					out.print(_show_wiki_);
					out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
					out.print(_WST_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_WST_) + "\"");
					out.write(";\r\nvariables[\"logopath\"] =  ");
					// logopath stays null in the script unless the condition above set
					// _url_GALVETIX_.
					out.print(_url_GALVETIX_ == null ? "null" : "\"" + HtmlUtil.escapeDq(_url_GALVETIX_) + "\"");
					// The status bar flag is forced to false; the text after // is a JavaScript
					// comment.
					out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
					out.write("\r\n");
				}
			}
			// Ends _onReadyTop's setup. SipContentPage is built from the filled variables object,
			// then each function registered through addOnBeforeDisplay is called with the Deferred
			// class. With no deferreds returned, the body is shown at once. Otherwise a countdown
			// that starts at the number of deferreds calls _showDocumentBody when the last one
			// resolves. Example: with two callbacks and one deferred returned, the count starts at
			// 1 and the body appears when that deferred resolves.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
			out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
			// _showDocumentBody waits for dojo/ready, calls onShowDocumentBody and only then sets
			// the body's display to block. The require below loads SipContentPage and the form
			// widgets. With PARSE_ON_LOAD true, _onReadyTop runs only after Parser.parse has
			// finished. DOJO_COOKIE is assigned in that callback, so the cookie helpers below work
			// only after it has run.
			out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			// go, submitForm, windowOpen and the other helpers forward to _CONTENT_PAGE, which
			// stays null until _onReadyTop runs, so they must not be called before then. go_u
			// builds a bean and user query from its two arguments and opens it in the same window.
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			// The cookie name depends on bPbx and has the page's _cookie_suffix appended. The
			// value b is kept for 90 days, because dojo/cookie reads a numeric expires as days.
			// Example: on a SIP install with suffix _x, setSaOpenPage writes the cookie
			// sip_lastbean_admin_x.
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
			{
				// Third lookup of the request bean. getMenu(1) supplies the key that marks the
				// selected side-menu item; the getMenu(2) and getUser results here are discarded.
				final SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
				final String ptitle = sipadmin_bean.getMenu(1);
				sipadmin_bean.getMenu(2);
				sipadmin_bean.getUser();
				out.write("\r\n");
				if (SipAdminBase.bPbx) {
					out.write("\r\n");
					// The stylesheet link is written inside an HTML comment within the script, so
					// neither branch loads a stylesheet; the branches differ only in the text of
					// that comment.
					out.write("<!--");
					out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
				}
				else {
					out.write("\r\n");
					out.write("<!--");
					out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
				}
				// addSidemenuCategoryItem pushes one object with menu_id, content, link and
				// selected onto a category's item array. When menuId is missing, it falls back to
				// the link.
				out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
				// On PBX installs the side menu starts with a Tenant category when isMT is true
				// and a User category otherwise. Both get an empty item array, and no items are
				// added to them here.
				if (SipAdminBase.bPbx) {
					out.write("\r\n\r\n\t");
					if (SipAdminBase.pbxBean.isMT()) {
						out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_bean)));
						out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
					}
					else {
						out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean)));
						out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
					}
					out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
				}
				out.write("\r\n\r\n");
				out.write("<!-- column left -->\r\n");
				// The PBX menu is built by setting request attributes and reading them straight
				// back. The two blocks differ in the menu kind: sa_single for single-tenant, sa_mt
				// for multi-tenant. The attributes remain on the request, and the SIP menu below
				// reads _jsp_pbx_bean from there.
				if (SipAdminBase.bPbx) {
					if (!SipAdminBase.pbxBean.isMT()) {
						request.setAttribute("_jsp_topmenu", ptitle);
						request.setAttribute("_jsp_t_user", "");
						request.setAttribute("_jsp_t_tenant", "");
						request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
						request.setAttribute("_jsp_pbx_menu", "sa_single");
						out.write("\t\t\r\n\t");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						// _jsp_pbx_menu was just set to sa_single, so only the first branch below
						// runs here; the sa_mt branch applies in the multi-tenant block.
						final String _jsp_pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
						final Bean _jsp_bean = Bean.getBean(request, response);
						final String _jsp_topmenu = (String) request.getAttribute("_jsp_topmenu");
						String _jsp_t_tenant = (String) request.getAttribute("_jsp_t_tenant");
						// A missing tenant attribute counts as empty. Here it was set to empty
						// anyway, so the SA-mode checks in the sa_mt branch reduce to a top-menu
						// match.
						if (_jsp_t_tenant == null) {
							_jsp_t_tenant = "";
						}
						// The cast reads back SipAdminBase.pbxBean. getPbxProp must return a
						// non-null Properties, because getProperty is called on it directly below.
						final PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
						final Properties _jsp_pbxProp = _jsp_pbx_bean.getPbxProp();
						out.write("\r\n\r\n        ");
						if ("sa_single".equals(_jsp_pbx_menu)) {
							// Starts the PBX category and pushes it onto _SIDEMENU_CATEGORIES.
							// Each following addSidemenuCategoryItem call appends to its item
							// array, with the menu id formed from the link plus @pbxmenu.
							out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)));
							out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
							// The selected flag is printed as a bare true or false from a
							// comparison with the top-menu key; a ptitle of pbx_extension marks
							// this item.
							out.print("pbx_extension".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\t");
							// Shared rule for the optional items: an SA always sees the item,
							// anyone else only when the PBX property is the string 0. Defaults
							// differ per item. menu.prompt, menu.ars and menu.ivr default to 1, so
							// they stay hidden until set to 0. menu.did and menu.notes default to
							// 0, so they show until set to something else. Example: with
							// menu.did=1, a non-SA account gets no DID item.
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.prompt", "1"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
								out.print("pbx_prompt".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.ars", "1"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
								out.print("pbx_ars".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.did", "0"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
								out.print("pbx_did".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							// The call status and admin log items have no visibility condition and
							// are added for every account.
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
							out.print("pbx_admin_callstatus".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
							out.print("pbx_admin_log".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.notes", "0"))) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
								out.print("pbx_note".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							// The IVR item needs enabledIVR and also the visibility rule; when
							// enabledIVR is false, menu.ivr is never consulted.
							if (_jsp_pbx_bean.enabledIVR()) {
								out.write("\t\t\t\r\n\t\t\t\t\t");
								if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.ivr", "1"))) {
									out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
									out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)));
									out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
									out.print("pbx_ivr".equals(_jsp_topmenu));
									out.write(" );\r\n\t\t\t\t\t");
								}
								out.write("\t\t\t\r\n\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
							// Options is the only single-tenant item limited to SA accounts, with
							// no property that can show it to others.
							if (_jsp_pbx_bean.isSA(_jsp_bean)) {
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
								out.print("pbx_options".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
						} else if ("sa_mt".equals(_jsp_pbx_menu)) {
							out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)));
							out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
							out.print("pbx_tenants".equals(_jsp_topmenu));
							// The SA-mode prompt and note links add type=sa to both the link and
							// the menu id, and are selected only while no tenant is set. With the
							// tenant empty and ptitle pbx_prompt, the print below yields true.
							out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
							out.print("pbx_prompt".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);	// SA Mode
							out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(_jsp_topmenu));
							out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
							out.print("pbx_note".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);	// SA Mode
							out.write(");\r\n\t\t\t");
							if (_jsp_pbx_bean.enabledIVR()) {
								out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(_jsp_topmenu));
								out.write(");\r\n\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(_jsp_topmenu));
							out.write(");\r\n\t");
						}
						out.write("\r\n\r\n");
						out.write("\r\n");
					}
					// Multi-tenant counterpart of the block above, with menu kind sa_mt. It runs
					// when isMT returns true, so with a stable isMT exactly one of the two blocks
					// writes a PBX category.
					if (SipAdminBase.pbxBean.isMT()) {
						request.setAttribute("_jsp_topmenu", ptitle);
						request.setAttribute("_jsp_t_user", "");
						request.setAttribute("_jsp_t_tenant", "");
						request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
						request.setAttribute("_jsp_pbx_menu", "sa_mt");
						out.write("\t\t\t\t\r\n\t\t");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						out.write("\r\n");
						// _jsp_pbx_menu was just set to sa_mt, so only the second branch below
						// runs; the sa_single branch repeats the single-tenant rules.
						final String _jsp_pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
						final Bean _jsp_bean = Bean.getBean(request, response);
						final String _jsp_topmenu = (String) request.getAttribute("_jsp_topmenu");
						String _jsp_t_tenant = (String) request.getAttribute("_jsp_t_tenant");
						if (_jsp_t_tenant == null) {
							_jsp_t_tenant = "";
						}
						final PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
						final Properties _jsp_pbxProp = _jsp_pbx_bean.getPbxProp();
						out.write("\r\n\r\n        ");
						if ("sa_single".equals(_jsp_pbx_menu)) {
							out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)));
							out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
							out.print("pbx_extension".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.prompt", "1"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
								out.print("pbx_prompt".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.ars", "1"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
								out.print("pbx_ars".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.did", "0"))) {
								out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
								out.print("pbx_did".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
							out.print("pbx_admin_callstatus".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
							out.print("pbx_admin_log".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.notes", "0"))) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
								out.print("pbx_note".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
							out.write("\r\n\t\t\t\t");
							if (_jsp_pbx_bean.enabledIVR()) {
								out.write("\t\t\t\r\n\t\t\t\t\t");
								if (_jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbxProp.getProperty("menu.ivr", "1"))) {
									out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
									out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)));
									out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
									out.print("pbx_ivr".equals(_jsp_topmenu));
									out.write(" );\r\n\t\t\t\t\t");
								}
								out.write("\t\t\t\r\n\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
							if (_jsp_pbx_bean.isSA(_jsp_bean)) {
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
								out.print("pbx_options".equals(_jsp_topmenu));
								out.write(" );\r\n\t\t\t\t");
							}
						} else if ("sa_mt".equals(_jsp_pbx_menu)) {
							// Writes, in this order: tenants, SA prompts, routes, SA notes, IVR
							// when enabled, and options.
							out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)));
							out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
							out.print("pbx_tenants".equals(_jsp_topmenu));
							out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
							out.print("pbx_prompt".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);	// SA Mode
							out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(_jsp_topmenu));
							out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
							out.print("pbx_note".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);	// SA Mode
							out.write(");\r\n\t\t\t");
							if (_jsp_pbx_bean.enabledIVR()) {
								out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(_jsp_topmenu));
								out.write(");\r\n\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(_jsp_topmenu));
							out.write(");\r\n\t");
						}
						out.write("\r\n\r\n");
						out.write("\r\n\t");
					}
				}
				// The SIP menu also passes through request attributes. An admin login sets login
				// to sa plus the advanced flag; a non-admin login sets login to domain plus the
				// login domain. _jsp_sip_pbx and _jsp_sip_advanced are stored as the text true or
				// false, and the checks below compare against those strings.
				if (sipadmin_bean.isAdmin()) {
					request.setAttribute("_jsp_sip_menu", ptitle);
					request.setAttribute("_jsp_sip_login", "sa");
					request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
					request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
					out.write(" \r\n   ");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					// Reads back the attributes just set. _jsp_pbx_bean is present only if one of
					// the PBX blocks above stored it, which happens on PBX installs.
					final String m = (String) request.getAttribute("_jsp_sip_menu");
					final String login = (String) request.getAttribute("_jsp_sip_login");
					final String advanced = (String) request.getAttribute("_jsp_sip_advanced");
					final String d_pbx = (String) request.getAttribute("_jsp_sip_pbx");
					final String domain = (String) request.getAttribute("_jsp_sip_domain");
					final Bean _jsp_bean = Bean.getBean(request, response);
					final PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					boolean hideSipServer = false;
					boolean hideSystem = false;
					boolean hideMaintenance = false;
					// When a PBX bean is present and does not report the request bean as SA, the
					// SIP SERVER, SYSTEM and MAINTENANCE categories are all hidden. On a SIP
					// install _jsp_pbx_bean is null and nothing is hidden.
					if (_jsp_pbx_bean != null && !_jsp_pbx_bean.isSA(_jsp_bean)) {
						hideSipServer = true;
						hideSystem = true;
						hideMaintenance = true;
					}
					// login was set to sa just above, so the admin path always takes this branch
					// and never reaches the domain menu further down.
					if (false == "domain".equals(login)) {
						if (!hideSipServer) {
							// SIP SERVER is not toggleable. Its items are selected by the menu
							// keys with the sip_ prefix.
							out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
							out.print("sip_registered".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
							out.print("sip_sessions".equals(m));
							out.write(");\r\n\t\r\n\t\t\t");
							// User Authentication appears only while isUseAuthDb returns true.
							if (SipAdminBase.isUseAuthDb()) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
								out.print("sip_users".equals(m));
								out.write(");\r\n\t\t\t");
							}
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
							out.print("sip_dialplan".equals(m));
							out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
							// Aliases appear on SIP installs, and on PBX installs only when
							// advanced is the string true. Domains, further down, appear on SIP
							// installs only.
							if (false == "true".equals(d_pbx) || "true".equals(advanced)) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
								out.print("sip_alias".equals(m));
								out.write(");\r\n\t\t\t");
							}
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
							out.print("sip_log".equals(m));
							out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
							out.print("sip_pn".equals(m));
							out.write(" );\r\n\t\t\t");
							if (false == "true".equals(d_pbx)) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
								out.print("sip_domain".equals(m));
								out.write(" );\r\n\t\t\t");
							}
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
							out.print("sip_conf".equals(m));
							out.write(");\r\n\t");
						}
						out.write("\r\n\t\t\r\n\t");
						// PBX installs use the PBX status, auto-sync, invoker and manage beans,
						// and select Block List with the key blocklist. SIP installs use the
						// sipadmin beans and select it with sip_blocklist, so the same ptitle
						// highlights the item in one mode and not in the other.
						if ("true".equals(d_pbx)) {
							if (!hideSystem) {
								out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
								out.print("status".equals(m));
								out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
								out.print("blocklist".equals(m));
								out.write(");\r\n\t\t\t\t");
								// Provisioning is listed only while Provisioning.isEnable returns
								// true; the same test guards it in the SIP SYSTEM category and in
								// the domain menu.
								if (Provisioning.isEnable()) {
									out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
									out.print("provisioning".equals(m));
									out.write("); \r\n\t\t\t    ");
								}
								out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
								out.print("openflow".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
								out.print("redundancy".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
								out.print("tools".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
								out.print("diagnostics".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
								out.print("sysadmin".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
								out.print("email".equals(m));
								out.write(");\r\n\t\t\t\t\r\n\t\t");
							}
							out.write("\r\n\t\t");
							if (!hideMaintenance) {
								out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
								out.print("start_shutdown".equals(m));
								out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
								out.print("software".equals(m));
								// This Settings item is written after //, so it stays a JavaScript
								// comment, although the selected value is still computed and
								// printed into that comment.
								out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
								out.print("m_settings".equals(m));
								out.write(" ); \r\n\t\t\t");
							}
						}
						else {
							// SIP mode always writes both SYSTEM and MAINTENANCE here, since
							// hiding needs a PBX bean and none is stored on SIP installs. Its
							// MAINTENANCE category has the open flag commented out.
							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
							out.print("status".equals(m));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print("sip_blocklist".equals(m));
							out.write(");\r\n\t\t\t\t");
							if (Provisioning.isEnable()) {
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print("provisioning".equals(m));
								out.write("); \r\n\t\t\t    ");
							}
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print("openflow".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
							out.print("redundancy".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print("tools".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print("diagnostics".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print("sysadmin".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print("email".equals(m));
							out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
							out.print("start_shutdown".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
							out.print("software".equals(m));
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
							out.print("m_settings".equals(m));
							out.write(" );\r\n\t\t");
						}
					}
					else {
						// Builds the domain menu. The process domain, if there is one, is
						// URL-encoded and appended to the user and domain-edit links as _prdomain.
						// Example: process domain corp gives the link
						// sipadmin.web.SvUsersList&_prdomain=corp; with no process domain the
						// links carry no parameter. The menu ids never include it.
						String _prDomain = null;
						// The cast requires the request bean to be a SipAdminBase. A null bean
						// skips the lookup and leaves the links without the parameter.
						final SipAdminBase sipBase = (SipAdminBase) _jsp_bean;
						if (sipBase != null) {
							_prDomain = sipBase.getProcessDomain();
						}
						final String domainParamStr;
						if (_prDomain == null) {
							domainParamStr = "";
						}
						else {
							domainParamStr = "&_prdomain=" + NetUtil.encodeURLParam(_prDomain, "UTF-8");
						}
						out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
						out.print(domainParamStr);
						out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
						out.print("sip_users".equals(m));
						out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
						out.print(domainParamStr);
						out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
						out.print("sip_domain".equals(m));
						out.write(");\r\n\t\t");
						if (Provisioning.isEnable()) {
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
							out.print("provisioning".equals(m));
							out.write("); \r\n\t\t");
						}
						out.write("\r\n\t\t");
					}
					out.write("\r\n");
					out.write("\r\n");
				}
				else {
					// Non-admin logins store login domain and the login domain name, and do not
					// set _jsp_sip_advanced, so advanced reads null below.
					request.setAttribute("_jsp_sip_menu", ptitle);
					request.setAttribute("_jsp_sip_login", "domain");
					request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
					request.setAttribute("_jsp_sip_domain", sipadmin_bean.getLoginDomain());
					out.write("\t\t\t   \r\n   ");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					out.write("\r\n");
					final String m = (String) request.getAttribute("_jsp_sip_menu");
					final String login = (String) request.getAttribute("_jsp_sip_login");
					final String advanced = (String) request.getAttribute("_jsp_sip_advanced");
					final String d_pbx = (String) request.getAttribute("_jsp_sip_pbx");
					final String domain = (String) request.getAttribute("_jsp_sip_domain");
					final Bean _jsp_bean = Bean.getBean(request, response);
					final PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					boolean hideSipServer = false;
					boolean hideSystem = false;
					boolean hideMaintenance = false;
					if (_jsp_pbx_bean != null && !_jsp_pbx_bean.isSA(_jsp_bean)) {
						hideSipServer = true;
						hideSystem = true;
						hideMaintenance = true;
					}
					// login was set to domain just above, so this path writes only the domain menu
					// in the else branch; the SIP SERVER and SYSTEM output in this branch is not
					// reached.
					if (false == "domain".equals(login)) {
						if (!hideSipServer) {
							out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
							out.print("sip_registered".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
							out.print("sip_sessions".equals(m));
							out.write(");\r\n\t\r\n\t\t\t");
							if (SipAdminBase.isUseAuthDb()) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
								out.print("sip_users".equals(m));
								out.write(");\r\n\t\t\t");
							}
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
							out.print("sip_dialplan".equals(m));
							out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
							if (false == "true".equals(d_pbx) || "true".equals(advanced)) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
								out.print("sip_alias".equals(m));
								out.write(");\r\n\t\t\t");
							}
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
							out.print("sip_log".equals(m));
							out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
							out.print("sip_pn".equals(m));
							out.write(" );\r\n\t\t\t");
							if (false == "true".equals(d_pbx)) {
								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
								out.print("sip_domain".equals(m));
								out.write(" );\r\n\t\t\t");
							}
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
							out.print("sip_conf".equals(m));
							out.write(");\r\n\t");
						}
						out.write("\r\n\t\t\r\n\t");
						if ("true".equals(d_pbx)) {
							if (!hideSystem) {
								out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
								out.print("status".equals(m));
								out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
								out.print("blocklist".equals(m));
								out.write(");\r\n\t\t\t\t");
								if (Provisioning.isEnable()) {
									out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
									out.print("provisioning".equals(m));
									out.write("); \r\n\t\t\t    ");
								}
								out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
								out.print("openflow".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
								out.print("redundancy".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
								out.print("tools".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
								out.print("diagnostics".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
								out.print("sysadmin".equals(m));
								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
								out.print("email".equals(m));
								out.write(");\r\n\t\t\t\t\r\n\t\t");
							}
							out.write("\r\n\t\t");
							if (!hideMaintenance) {
								out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
								out.print("start_shutdown".equals(m));
								out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
								out.print("software".equals(m));
								out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
								out.print("m_settings".equals(m));
								out.write(" ); \r\n\t\t\t");
							}
						}
						else {
							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
							out.print("status".equals(m));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print("sip_blocklist".equals(m));
							out.write(");\r\n\t\t\t\t");
							if (Provisioning.isEnable()) {
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print("provisioning".equals(m));
								out.write("); \r\n\t\t\t    ");
							}
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print("openflow".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
							out.print("redundancy".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print("tools".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print("diagnostics".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print("sysadmin".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print("email".equals(m));
							out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
							out.print("start_shutdown".equals(m));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
							out.print("software".equals(m));
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
							out.print("m_settings".equals(m));
							out.write(" );\r\n\t\t");
						}
					}
					else {
						String _prDomain = null;
						final SipAdminBase sipBase = (SipAdminBase) _jsp_bean;
						if (sipBase != null) {
							_prDomain = sipBase.getProcessDomain();
						}
						final String domainParamStr;
						if (_prDomain == null) {
							domainParamStr = "";
						}
						else {
							domainParamStr = "&_prdomain=" + NetUtil.encodeURLParam(_prDomain, "UTF-8");
						}
						out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
						out.print(domainParamStr);
						out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
						out.print("sip_users".equals(m));
						out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
						out.print(domainParamStr);
						out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
						out.print("sip_domain".equals(m));
						out.write(");\r\n\t\t");
						if (Provisioning.isEnable()) {
							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
							out.print("provisioning".equals(m));
							out.write("); \r\n\t\t");
						}
						out.write("\r\n\t\t");
					}
					out.write("\r\n");
					out.write("\r\n   ");
				}
			}
			out.write("\r\n\r\n//-->\r\n");
			out.write("</script>\r\n");
			out.write("\r\n\r\n");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			// Registers a before-display callback. It loads dijit/registry and common/HideFilter,
			// keeps the registry in REGISTRY, saves this page's bean name in the admin last-page
			// cookie, resolves its deferred and then calls initPage. Because the callback returns
			// the deferred, the body is shown only after these modules have loaded.
			out.write("<!--\r\nREGISTRY = null;\r\nHIDE_FILTER = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"common/HideFilter\"],\r\n\t\t\tfunction(Registry,HideFilter){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\t//Parser.parse();\r\n\t\t\t\tsetSaOpenPage( '");
			out.print(sysadmin_bean.getBeanName());
			// The form helpers set operation to disp, del or new, fill the user field and post
			// fpost through submitForm. del asks for confirmation first and stops if it is
			// declined; newuser clears the user.
			out.write("' );\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t\tinitPage();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction loaddata( s ) {\r\n\tdocument.fpost.operation.value= \"disp\";\r\n\tdocument.fpost.user.value = s;\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\nfunction del( s ) {\r\n\tif( false == confirm(\"Are you sure you want to delete '\" + s + \"'?'\" ) ){\r\n\t\treturn;\t\r\n\t}\t\r\n\tdocument.fpost.operation.value= \"del\";\r\n\tdocument.fpost.user.value = s;\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n\r\nfunction newuser() {\r\n\tdocument.fpost.operation.value= \"new\";\r\n\tdocument.fpost.user.value = \"\";\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n\r\n//-->\r\n");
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
			{
				// Fourth lookup of the request bean. Menu level 1 picks the tab set, and level 2
				// is passed to the parent frame as the selected tab.
				final SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
				final String tabMenu = sipadmin_bean.getMenu(1);
				final String subMenu = sipadmin_bean.getMenu(2);
				out.write("\r\n");
				// tabMenuData starts empty. A menu key with no branch below, or sip_registered
				// without manual registration, hands an empty tab list to the parent frame.
				out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
				out.write("</script>\r\n");
				if ("status".equals(tabMenu)) {
					// SIP installs get SIP Server and System status tabs; PBX installs get PBX and
					// Media Server tabs ahead of those two.
					if (!SipAdminBase.bPbx) {
						out.write("\r\n\t");
						out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
						out.write("</script>\r\n");
					}
					else {
						out.write("\r\n\t");
						out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
						out.write("</script>\r\n");
					}
				}
				else if ("sip_registered".equals(tabMenu)) {
					// Manual-registration tabs appear only when the current user's configuration
					// has sipadmin.reg.manual set to exactly true. A null properties object counts
					// as not set.
					final Properties prop = SipAdminBase.getCurrentUserConfigProperties();
					String manual = null;
					if (prop != null) {
						manual = prop.getProperty("sipadmin.reg.manual");
					}
					if ("true".equals(manual)) {
						out.write("\r\n\t");
						out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
						out.write("</script>\r\n");
					}
				}
				else if ("sip_dialplan".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n\r\n");
				}
				else if ("sip_alias".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("sip_users".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("sip_conf".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\t");
					// 1 until the first tab has been written, so later tabs get a leading comma
					int firstItem = 1;
					out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
					// getConfCount is re-evaluated on every pass, and each tab takes its title
					// from Configuration.ptitle by index, so ptitle must hold at least that many
					// entries. Example: a count of 3 writes conf0, conf1 and conf2, with bean
					// names ending in submenu=0, 1 and 2, separated by commas.
					for (int j = 0; j < Configuration.getConfCount(); j++) {
						// The first pass clears the flag instead of writing a comma, so the list
						// never starts with one.
						if (firstItem == 1) {
							firstItem = 0;
						}
						else {
							out.print(",");
						}
						out.write("\r\n\t\t\t\t{name:\"");
						out.print(Configuration.ptitle[j]);
						out.write("\",id:\"");
						out.print("conf" + j);
						out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
						out.print(j);
						out.write("\"}\r\n\t\t\t");
					}
					out.write("\r\n\t\t\t");
					// Advanced is appended after the configuration tabs when enabled. It gets a
					// leading comma only if at least one tab came before it; with a count of 0 it
					// is the only entry.
					if (SipAdminBase.isEnabledAdvanced()) {
						if (firstItem == 1) {
							final int j = 0;
						}
						else {
							out.print(",");
						}
						out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
					}
					out.write("\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n\r\n");
				}
				else if ("redundancy".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
					// The Auto Sync bean and id depend on the install type; Mirroring and
					// Heartbeat are always listed after it.
					if (SipAdminBase.bPbx) {
						out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
					}
					else {
						out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
					}
					out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n\t");
				}
				else if ("sip_log".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n\r\n");
				}
				else if ("sip_blocklist".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("provisioning".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("sip_pn".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("email".equals(tabMenu)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
				else if ("openflow".equals(tabMenu)) {
					out.write("\r\n");
					out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
					out.write("</script>\r\n");
				}
				else if ("software".equals(tabMenu)) {
					// Back Up and Restore are always the first two tabs, which is why each
					// optional tab below is written with a leading comma.
					if (SipAdminBase.bPbx) {
						out.write("\r\n\t\t\t");
						out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
						// Report is added only for multi-tenant PBX installs, Software Update only
						// when isPbxMultiPbx is false, and Activate License only when isSaxaSmall
						// is false.
						if (SipAdminBase.pbxBean.isMT()) {
							out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t\t");
						if (false == SipAdminBase.pbxBean.isPbxMultiPbx()) {
							out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t\t");
						if (false == SipAdminBase.pbxBean.isSaxaSmall()) {
							out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t\t");
						// Remote Support appears only when remote.support has at least three
						// characters; with the default empty string it is hidden. Example: a value
						// of abc shows the tab, while ab does not.
						if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
							out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
						out.write("</script>\r\n\t\t");
					}
					else {
						out.write("\r\n\t\t");
						out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
						// SIP mode reads remote.support from the current user's configuration
						// properties, which may be null. Null, or a value shorter than three
						// characters, leaves the tab out.
						final Properties prop = SipAdminBase.getCurrentUserConfigProperties();
						String remoteSupport = null;
						if (prop != null) {
							remoteSupport = prop.getProperty("remote.support", "");
						}
						if (remoteSupport != null && remoteSupport.length() >= 3) {
							out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t]];\r\n\t\t");
						out.write("</script>\r\n\t");
					}
				}
				out.write("\r\n");
				// Hands the tab list and the level-2 menu key to the parent window's _FRAME_PAGE
				// admin frame, so this page has to be loaded inside a frame whose parent defines
				// _FRAME_PAGE. A null subMenu is printed as the text null inside the quotes.
				out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
				out.print(subMenu);
				// initPage is defined empty here. It is called by the before-display callback
				// registered earlier, which runs only after the page and its modules have loaded.
				out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
				out.write("</script>\r\n");
			}
			out.write("\r\n");
			out.write("<h1 class=\"title section_indent_l\" >System Administrators");
			out.write("</h1>\r\n");
			out.write("<div class=\"section_separator_l\" >");
			out.write("</div>\r\n");
			out.write("<table class=\"t_content section_indent_l content_space\" >");
			out.write("<tbody>");
			out.write("<tr>");
			out.write("<td>\r\n");
			// The status message is shown only when it is non-empty, and is HTML-escaped. message
			// must not be null, because length is called on it directly.
			if (sysadmin_bean.message.length() > 0) {
				out.write("<div class=\"message\" >");
				out.print(HtmlUtil.escape(sysadmin_bean.message));
				out.write("</div>");
			}
			out.write("\r\n");
			// The form posts to gate with bean fixed to SysAdminList. operation and user start
			// empty and are filled by loaddata, del or newuser before submission.
			out.write("<form name=fpost action=\"gate\" method=POST >\r\n");
			out.write("<input type=hidden name=operation value=\"\" >\r\n");
			out.write("<input type=hidden name=bean value=\"sipadmin.web.SysAdminList\" >\r\n");
			out.write("<input type=hidden name=user value=\"\" >\r\n");
			out.write("<div class=\"nonvivid\">");
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_l\" name=\"new_user\" onclick=\"newuser()\">New System Administrator");
			out.write("</button>");
			out.write("</div>\r\n");
			out.write("<div>\r\n\t");
			out.write("<table class=\"t_list\">\r\n\t\t");
			out.write("<thead>\r\n\t\t\t");
			out.write("<tr>\r\n\t\t\t\t");
			// Four columns per row: user id link, name, description and a delete cell, matching
			// the header cells written here.
			out.write("<th style=\"min-width:120px;\" >User ID");
			out.write("</th>\r\n\t\t\t\t");
			out.write("<th style=\"min-width:120px;\" >Name");
			out.write("</th>\r\n\t\t\t\t");
			out.write("<th style=\"min-width:160px;\" >Description");
			out.write("</th>\r\n\t\t\t\t");
			out.write("<th style=\"min-width:30px;\" >");
			out.write("</th>\r\n\t\t\t");
			out.write("</tr>\r\n\t\t");
			out.write("</thead>\r\n\t");
			out.write("<tbody>\r\n");
			// The account named by Login.USERID is always listed first, with its settings from
			// getSysadminProperties. A missing entry is replaced by the empty properties object,
			// so name and description print as empty text. This row has no delete link.
			final String userid = Login.USERID;
			Properties prop = SipAdminBase.getSysadminProperties(userid);
			if (prop == null) {
				prop = Util.EMPRY_PROPERTIES;
			}
			// The name cell is HTML-escaped, and the description is formatted by
			// HtmlUtil.toTableString.
			out.println("<tr><td>" + "<a href=\"javascript:loaddata('" + HtmlUtil.escape(userid) + "')\" >"
				+ HtmlUtil.escape(userid)
				+ "</a>"
				+ "</td><td>" + HtmlUtil.escape(prop.getProperty("name", ""))
				+ "</td><td>" + HtmlUtil.toTableString(prop.getProperty("desc", ""), 20)
				+ "</td><td>"
				+ "</td></tr>");
			// Each other administrator gets one row, in the order getAllSysAdmins returns them;
			// the array must be non-null, since its length is read directly. Example: entries for
			// the built-in id, ops1 and one with no user property give a table of two rows, the
			// built-in account from above and ops1.
			final Properties[] ar = SipAdminBase.getAllSysAdmins();
			for (int i = 0; i < ar.length; i++) {
				prop = ar[i];
				final String id = prop.getProperty("user");
				// Skips the entry for Login.USERID, so that account is not listed twice, and skips
				// entries with no user property.
				if (false == Login.USERID.equals(id) && null != id) {
					if (prop == null) {
						prop = Util.EMPRY_PROPERTIES;
					}
					// The id first goes through jsString, which leaves only ASCII letters, digits
					// and escape sequences, and is then HTML-escaped, because it sits in a
					// single-quoted JavaScript string inside an href. Example: for o'neil the
					// apostrophe reaches loaddata as an escape sequence rather than a quote that
					// would end the string. The visible link text is the raw id, HTML-escaped
					// only.
					out.println("<tr><td>" + "<a href=\"javascript:loaddata('" + HtmlUtil.escape(jsString(id)) + "')\" >"
						+ HtmlUtil.escape(id)
						+ "</a>"
						+ "</td><td>" + HtmlUtil.escape(prop.getProperty("name", ""))
						+ "</td><td>" + HtmlUtil.toTableString(prop.getProperty("desc", ""), 20)
						+ "</td><td>"
						+ "<a href=\"javascript:del('" + HtmlUtil.escape(jsString(id)) + "')\" class=\"delete\" title=\"Delete\" ><span>Delete</span></a></td>"
						+ "</td></tr>");
				}
			}
			out.write("\t\r\n\t\t");
			out.write("</tbody>\r\n\t");
			out.write("</table>\r\n");
			out.write("</div>\r\n\r\n");
			out.write("</form>\r\n\r\n");
			out.write("</td>");
			out.write("</tr>");
			out.write("</tbody>");
			out.write("</table>\r\n");
			out.write("</body>\r\n");
			out.write("</html>\r\n");
		}
		catch (Throwable _t) {
			final JspWriter _out = _jspx_out;
			// Only output still in the buffer can be cleared; anything already sent by auto-flush
			// stays with the client. handlePageException then takes over the page's error
			// handling.
			if (_out != null && _out.getBufferSize() != 0) {
				_out.clearBuffer();
			}
			if (_jspx_page_context != null) {
				_jspx_page_context.handlePageException(_t);
			}
		}
		finally {
			if (_jspxFactory != null) {
				// Runs on both the normal and the exceptional path, returning the page context
				// obtained at the start to the factory.
				_jspxFactory.releasePageContext(_jspx_page_context);
			}
		}
	}
}
