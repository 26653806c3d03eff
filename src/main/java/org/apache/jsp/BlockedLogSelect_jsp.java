/*
 * Renders the blocked-log selection page of the SIP admin tool as one HTML response. The page has
 * four parts: a head script that configures Dojo and copies server state into a JavaScript
 * `variables` object, a side menu built from the request bean's menu keys, a tab bar chosen by the
 * top-menu key, and a body with a year-by-month grid of daily log counts plus a form for the
 * on/off and retention settings. _jspService writes everything in one pass in document order,
 * fetching the request's bean again through Bean.getBean and casting it for each part. Request
 * attributes prefixed _jsp_ carry values from one menu part to the next. getFirstData gives each
 * month row a date to label it by.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.BlockedLogSelect;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.DateUtil;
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
 * JSP page servlet for the blocked-log page; the container calls _jspService once per request, and
 * the only state kept between requests is the static path list.
 */
public class BlockedLogSelect_jsp extends HttpJspBase {
	/**
	 * Static list of page paths built once when the class loads; getIncludes hands out this same
	 * Vector, so a change made through the returned list is seen by every later caller.
	 */
	private static Vector _jspx_includes;

	static {
		// Capacity 9 matches the nine add calls below; Vector keeps duplicates, so the PbxTopMenu
		// and SipTopMenu paths each appear twice and size() is 9.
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
	 * Returns the shared static Vector itself, typed as a raw List, without copying it.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Builds the whole page into the page context's writer. Order matters because the emitted
	 * scripts depend on each other: the head defines variables, _SIDEMENU_CATEGORIES,
	 * addOnBeforeDisplay and windowOpen, and later script blocks call them. The page's own part
	 * uses the BlockedLogSelect bean for message, lcd, enable and keepDays. Any Throwable is
	 * caught, the unflushed output is cleared and the error goes to handlePageException; the
	 * finally block always releases the page context.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			// The default JspFactory supplies the PageContext that holds the writer and scoped
			// objects for this request.
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type must be set before the writer is obtained on the next lines,
			// because under the servlet rules the character encoding is fixed once the response
			// writer exists.
			response.setContentType("text/html;charset=UTF8");
			// Arguments are: this servlet, the request and response, no error page URL, session
			// required, an 8192-character buffer and autoflush on. With autoflush, output past the
			// buffer size is sent to the client, so the catch block can only discard what has not
			// been flushed yet.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			out = pageContext.getOut();
			// A second reference to the original writer, kept so the catch block can clear the
			// right buffer even if out was reassigned.
			_jspx_out = out;


			// The doctype is written first so that it precedes every other byte of the document.
			out.write("<!DOCTYPE html>\r\n");


			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");



			// b must be a BlockedLogSelect, or the cast throws ClassCastException into the catch
			// block. It is used much later: its bean name goes into the admin open-page cookie,
			// and message, lcd, enable and keepDays feed the visible body.
			BlockedLogSelect b = (BlockedLogSelect) Bean.getBean(request, response);


			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");


			// The bean is fetched again and cast to SipAdminBase for the head script: cookie
			// suffix, window-name parameter, user, process domain and bean name. The object
			// returned must satisfy this cast as well as the BlockedLogSelect cast above.
			SipAdminBase bean = (SipAdminBase) Bean.getBean(request, response);



			bean.getCookieSuffix();


			out.write("\r\n");
			out.write("<html>\r\n");
			out.write("<head>\r\n\t");
			out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
			out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
			out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
			out.write(
					"<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t<title>");
			// The title is the static PN value followed by the fixed text " Administration tool".
			out.print((SipAdminBase.PN));
			out.write(" Administration tool");
			out.write("</title>\r\n\t");
			out.write(
					"<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			// rev_param is appended directly after the stylesheet file name. The general
			// stylesheet and the favicon below get the same value, so changing it changes all
			// three URLs.
			out.print((SipAdminBase.rev_param));
			out.write("\"/>\r\n\t\t");
			// The body is hidden by this rule until _showDocumentBody sets display to block. That
			// happens only after every before-display callback has finished, so the user never
			// sees widgets before they are parsed.
			out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
			out.write("</style>\t\r\n\t");
			out.write(
					"<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
			out.write("<!--\r\n\t\tCACHE_BUST = ");
			// A null cache-bust value becomes the JavaScript literal false, which turns off Dojo's
			// cacheBust option. Any other value is emitted as a quoted string and passed through
			// dojoConfig.cacheBust to module URLs.
			out.print(SipAdminBase.getCacheBust() == null ? "false"
					: "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
			// dojoConfig must exist before dojo.js loads on the following lines, because the
			// loader reads it at startup. async true selects the AMD loader. The packages map each
			// module prefix to a folder under common/js/. _cookie_suffix is declared here so the
			// set*OpenPage helpers can use it for cookie names.
			out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
			out.print(bean.getCookieSuffix());
			out.write("\";\r\n\t//-->\r\n\t");
			out.write("</script>\r\n\t");
			out.write("<script src='common/js/dojo/dojo/dojo");
			// dojoExt supplies whatever text goes between "dojo" and ".js" in the loader's file
			// name.
			out.print(SipAdminBase.dojoExt());
			out.write(".js'>");
			out.write("</script>\r\n\r\n\t");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
			out.print((SipAdminBase.rev_param));
			out.write("\" />\r\n\t");
			out.write(
					"<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
			out.print((SipAdminBase.rev_param));
			out.write("\" />\r\n\t\r\n");
			out.write(
					"<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			// Opens a script that turns off scroll-on-focus for every dijit form widget by
			// patching the prototype. It also declares the globals filled in later:
			// _SIDEMENU_CATEGORIES by the menu script, _CONTENT_PAGE by _onReadyTop, and the
			// callback array behind addOnBeforeDisplay. _onReadyTop is opened here, and its body
			// continues across the writes below until the callback loop closes it.
			out.write(
					"<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

			// With no window-name parameter the script declares `_wn = null`; otherwise it gets a
			// double-quoted string passed through escapeDq. The same null-to-literal rule is used
			// for every nullable string emitted below.
			String wnParam = bean.getWindowNameParam();
			if (wnParam == null) {

				out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

			} else {

				out.write("\r\n\t\t\t\t_wn = \"");
				out.print(HtmlUtil.escapeDq(wnParam));
				out.write("\";\r\n\t\t\t");

			}

			// The user becomes a JavaScript literal: null when absent, otherwise a double-quoted
			// string escaped by escapeDq.
			String userVal = bean.getUser();

			out.write("\r\n\t\t\tvar user = ");

			out.print(userVal == null ? "null" : "\"" + HtmlUtil.escapeDq(userVal) + "\"");

			out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			// The process domain is emitted the same way as the user and later placed in
			// variables.processDomain.
			String processDomvar = bean.getProcessDomain();

			out.write("\r\n\t\t\tvar processDomain = ");

			out.print(processDomvar == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomvar) + "\"");

			// Opens the variables object that is handed to the SipContentPage constructor. Its
			// fixed keys are set here, and the mode-specific blocks below add more keys by bracket
			// assignment before the constructor runs.
			out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
			out.print(HtmlUtil.escapeDq(bean.getBeanName()));
			out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			// Emitted as a bare JavaScript boolean literal.
			out.print((SipAdminBase.isGalvetix()));
			out.write(",\r\n\t\t\t\tWST : ");
			// WST follows the same null-or-quoted rule, so the client can tell an unset value from
			// an empty string.
			out.print((SipAdminBase.WST) == null ? "null"
					: "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
			out.write("\r\n\t\t\t};\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");


			// Another fetch of the request bean, used by the non-PBX block for PID, expire-date
			// flag, SA flag and process domain.
			SipAdminBase bean2 = (SipAdminBase) Bean.getBean(request, response);


			out.write("\r\n\r\n");

			// In SIP-only mode, license and product values plus fixed English message strings are
			// added to variables and messages. In PBX mode this block is skipped, and the PBX
			// variables block below supplies its own values and localized messages.
			if (!SipAdminBase.bPbx) {


				String wstvar = SipAdminBase.WST;
				String PNvar = SipAdminBase.PN;
				String PIDvar = bean2.getPID();

				boolean ismsvar = SipAdminBase.isMs();
				boolean isEvalvar = SipAdminBase.isEvalVersion();
				String VERvar = SipAdminBase.VER;

				String ModelNamevar = SipAdminBase.getModelName();
				boolean istemvar = SipAdminBase.isTempLicense();
				boolean hasvar = bean2.hasExpireDate();
				// getDaysLeft returns a long and is printed as a bare number.
				long daysvar = SipAdminBase.getDaysLeft();
				String CRTvar = SipAdminBase.CRT;
				String ProsDomainvar = bean2.getProcessDomain();


				out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
				out.print(wstvar == null ? "null" : "\"" + HtmlUtil.escapeDq(wstvar) + "\"");
				out.write(
						";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
				out.print(ismsvar);
				// The bPbx entry is written after `//`, so in the browser it is only a JavaScript
				// comment. Inside this branch bPbx is false, so the comment always reads false.
				out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
				out.print(SipAdminBase.bPbx);
				out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
				out.print(PNvar == null ? "null" : "\"" + HtmlUtil.escapeDq(PNvar) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
				out.print(PIDvar == null ? "null" : "\"" + HtmlUtil.escapeDq(PIDvar) + "\"");
				out.write(
						";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
				out.print(isEvalvar);
				out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
				out.print(VERvar == null ? "null" : "\"" + HtmlUtil.escapeDq(VERvar) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
				out.print(ModelNamevar == null ? "null" : "\"" + HtmlUtil.escapeDq(ModelNamevar) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
				out.print(istemvar);
				out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
				out.print(hasvar);
				out.write(
						";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
				out.print(daysvar);
				out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
				out.print(CRTvar == null ? "null" : "\"" + HtmlUtil.escapeDq(CRTvar) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
				// isSA on the bean is printed as a bare boolean.
				out.print(bean2.isSA());
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(SipAdminBase.isGalvetix());
				out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
				out.print(ProsDomainvar == null ? "null"
						: "\"" + HtmlUtil.escapeDq(ProsDomainvar) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(SipAdminBase.isSecurityEdition());
				// show_statusbar is always false in this mode. The messages map gets fixed English
				// strings, not localized lookups.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");


			}


			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");



			// Decides which PbxBean supplies the PBX variables. If the request bean is itself a
			// PbxBean it is used. If it is a SipAdminBase and the server runs in PBX mode, the
			// static SipAdminBase.pbxBean is used. In any other case pbxVarsBean stays null and
			// the whole PBX block is skipped.
			Bean bipvar = Bean.getBean(request, response);

			PbxBean pbxVarsBean = null;

			if (bipvar instanceof PbxBean) {
				pbxVarsBean = (PbxBean) bipvar;
			} else if (bipvar instanceof SipAdminBase) {
				SipAdminBase sipAdminBase = (SipAdminBase) bipvar;
				if (SipAdminBase.bPbx) {
					pbxVarsBean = SipAdminBase.pbxBean;
				}
			}
			if (pbxVarsBean != null) {


				out.write("\r\n\r\n");

				// The tenant and session-user values take the request bean as context, so they
				// depend on the logged-in user rather than only on the PBX.
				String tnt = pbxVarsBean.getPbxProcessTenant(bipvar);
				String sessTnt = pbxVarsBean.getSessionUser(bipvar);

				out.write("\r\nvariables[\"isMultiTenant\"] = ");
				// The multi-tenant, tenant-admin, tenant and SA flags are printed as bare booleans
				// for the client code to branch on.
				out.print(pbxVarsBean.isMT());
				out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
				out.print(pbxVarsBean.isTenantAdmin(bipvar));
				out.write(";\r\nvariables[\"isTenant\"] = ");
				out.print(pbxVarsBean.isTenant(bipvar));
				out.write(";\r\nvariables[\"isPbxSA\"] = ");
				out.print(pbxVarsBean.isSA(bipvar));
				out.write(";\r\nvariables[\"processTenant\"] = ");
				out.print(tnt == null ? "null" : "\"" + HtmlUtil.escapeDq(tnt) + "\"");
				out.write(";\r\nvariables[\"sessionUser\"] = ");
				out.print(sessTnt == null ? "null" : "\"" + HtmlUtil.escapeDq(sessTnt) + "\"");
				out.write(";\r\n\r\n");


				out.write("\r\n\r\n");
				// Localized strings come from getMessage with the request bean as context and are
				// escaped with escapeDq, because each one is placed inside a double-quoted
				// JavaScript string.
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bipvar)));
				out.write("\";\r\n");
				out.write("\r\n\r\n");


				// License and feature values are all read first and then written together in the
				// large block below. Strings use the null-or-quoted rule, and ints, longs and
				// booleans are printed bare.
				String UserManagerPIDvar = pbxVarsBean.getUserManagerPID();
				boolean isEvalvar = pbxVarsBean.isUserManagerEvalVersion();
				boolean istemvar = pbxVarsBean.isUserManagerTempLicense();
				boolean isUnboundvar = pbxVarsBean.isUserManagerUnbound();
				String MaxConcurrentUsersvar = pbxVarsBean.getUserManagerMaxConcurrentUsers();
				int MaxUsersvar = pbxVarsBean.getUserManagerMaxUsers();
				int G729Limitvar = pbxVarsBean.getUserManagerG729Limit();
				int MaxPbxAgentsvar = pbxVarsBean.getUserManagerMaxPbxAgents();
				boolean istsaxvar = pbxVarsBean.isUserManagerSaxa();
				boolean hasvar = pbxVarsBean.isUserManagerEnabledMultiline();
				boolean hasPALvar = pbxVarsBean.isUserManagerPALEnabled();

				boolean hasExpirevar = pbxVarsBean.hasUserManagerExpireDate();
				long DaysLeftvar = pbxVarsBean.getUserManagerDaysLeft();


				String PNvar = pbxVarsBean.getPbxAdminBasePN();
				String VERvar = pbxVarsBean.getPbxAdminBaseVER();

				boolean ARS_TYPE_Bvar = pbxVarsBean.getUserManagerARS_TYPE_B();
				boolean ARS_TYPE_Cvar = pbxVarsBean.getUserManagerARS_TYPE_C();
				boolean ARS_TYPE_Dvar = pbxVarsBean.getUserManagerARS_TYPE_D();
				boolean isJscriptvar = pbxVarsBean.isUserManagerJSCRIPT();

				String CRTvar = pbxVarsBean.getPbxAdminBaseCRT();
				String ModelNamevar = pbxVarsBean.getUserManagerModelName();

				boolean showCopyRightvar = pbxVarsBean.showCopyRight(bipvar);

				boolean showWikivar = pbxVarsBean.showWiki(bipvar);


				String wstvar = pbxVarsBean.getPbxAdminBaseWST();

				boolean isWEBRTCvar = pbxVarsBean.getUserManagerWEBRTC();

				// Skin information is read from the session key "^^^SKIN" and may be absent.
				SkinInfo skinInfo = (SkinInfo) bipvar.getSessionValue("^^^SKIN");
				String logopath = null;
				// logopath is filled only when this bean-level check passes and then the inner
				// condition holds; otherwise it stays null and is emitted as JavaScript null.
				if (pbxVarsBean.isGalvetix(bipvar)) {
					// `false == isSA(...)` is the same as not SA. The logo path is therefore
					// chosen for non-SA users, or for SA users whose option code contains "H1".
					if (false == pbxVarsBean.isSA(bipvar) || (pbxVarsBean.getOptionCode().indexOf("H1") >= 0)) {
						// A session skin takes precedence: its logo_path is used when a SkinInfo
						// exists. Otherwise the "logo.path" property from the current user's
						// configuration is used.
						logopath = (skinInfo == null) ? pbxVarsBean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
					}
				}


				// PBX-mode counterparts of the fixed SIP messages, localized per user through
				// getMessage and escaped for double-quoted JavaScript strings.
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bipvar)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bipvar)));
				out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bipvar)));
				out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxVarsBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bipvar)));
				out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
				out.print(PNvar == null ? "null" : "\"" + HtmlUtil.escapeDq(PNvar) + "\"");
				out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
				out.print(UserManagerPIDvar == null ? "null"
						: "\"" + HtmlUtil.escapeDq(UserManagerPIDvar) + "\"");
				out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
				out.print(isEvalvar);
				out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
				out.print(VERvar == null ? "null" : "\"" + HtmlUtil.escapeDq(VERvar) + "\"");
				out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
				out.print(istemvar);
				out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
				out.print(isUnboundvar);
				out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
				out.print(MaxConcurrentUsersvar == null ? "null"
						: "\"" + HtmlUtil.escapeDq(MaxConcurrentUsersvar) + "\"");
				out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
				out.print(MaxUsersvar);
				out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
				out.print(G729Limitvar);
				out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
				out.print(MaxPbxAgentsvar);
				out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
				out.print(istsaxvar);
				out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
				out.print(hasvar);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
				out.print(ARS_TYPE_Bvar);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
				out.print(ARS_TYPE_Cvar);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
				out.print(ARS_TYPE_Dvar);
				out.write(
						";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
				out.print(hasPALvar);
				out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
				out.print(isJscriptvar);
				out.write(
						";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
				out.print(hasExpirevar);
				out.write(
						";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
				out.print(DaysLeftvar);
				out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
				out.print(isWEBRTCvar);
				// These SIP-side flags are static on SipAdminBase and are written in PBX mode too,
				// so client code can read them in either mode.
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(SipAdminBase.isSecurityEdition());
				out.write(
						";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
				out.print(SipAdminBase.isAdvanced());
				out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
				out.print(CRTvar == null ? "null" : "\"" + HtmlUtil.escapeDq(CRTvar) + "\"");
				out.write(
						";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
				out.print(ModelNamevar == null ? "null"
						: "\"" + HtmlUtil.escapeDq(ModelNamevar) + "\"");
				out.write(";\r\nvariables[\"showCopyRight()\"] = ");
				out.print(showCopyRightvar);
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(showWikivar);
				out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
				out.print(wstvar == null ? "null" : "\"" + HtmlUtil.escapeDq(wstvar) + "\"");
				// logopath ends up as a quoted path or null, following the rules worked out above.
				out.write(";\r\nvariables[\"logopath\"] =  ");
				out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
				// show_statusbar is fixed at false; the alternative expression is present only as
				// a JavaScript comment.
				out.write(
						";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
				out.write("\r\n");


			}


			// Closes _onReadyTop. It builds _CONTENT_PAGE from the finished variables object, then
			// calls every registered before-display callback with the Deferred class and collects
			// the deferreds they return. The loop's "<" falls at the join between two write calls,
			// but the client sees one continuous statement.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
			// Waiting logic: with no deferreds the body is shown at once. Otherwise `remain`
			// counts down on each resolution and the body is shown when it reaches zero. Example:
			// three callbacks, two of which return deferreds, give remain = 2, and the body
			// appears when the second one resolves. A deferred that never resolves keeps the body
			// hidden.
			out.write(
					"< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
			// _showDocumentBody waits for dojo/ready, then lets the content page react and reveals
			// the body hidden by the CSS rule. The main require loads the parser, cookie module,
			// SipContentPage and the form widget modules used by data-dojo-type markup. Once
			// ready, it parses the widgets first when PARSE_ON_LOAD is true and only then runs
			// _onReadyTop, so widgets exist before the callbacks run. DOJO_COOKIE is assigned
			// here, so the set*OpenPage helpers work only after this point.
			out.write(
					"< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			out.write("\t\t\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t\t\t);\r\n");
			out.write("\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t\telse{\r\n");
			out.write("\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n");
			out.write("\t\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t\t}\r\n");
			out.write("\t\t\t\t);\r\n");
			out.write("\r\n");
			out.write("\t});\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The global helpers below only forward to _CONTENT_PAGE. They work only after
			// _onReadyTop has created it; called earlier they hit a null object.
			out.write("\tfunction go( s, openTarget  ){\r\n");
			out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			// go_u builds a query of the form "bean=<s>&user=<user>" by plain string joining and
			// opens it in the current window.
			out.write("\tfunction go_u( s, user ){\r\n");
			out.write("\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n");
			out.write("\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("\tfunction submitForm(f){\r\n");
			out.write("\t\t_CONTENT_PAGE.submitForm(f);\r\n");
			out.write("\t}\r\n");
			out.write("\t\r\n");
			out.write("\tfunction windowOpen( url, name, features ){\r\n");
			out.write("\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("\tfunction toGateUrl( queryOrGateUrl ){\r\n");
			out.write("\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("\tfunction addCommonParamsToString( s ){\r\n");
			out.write("\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n");
			out.write("\t}\r\n");
			out.write("\t\r\n");
			out.write("\tfunction setCommonParamsToMap( oMap ){\r\n");
			out.write("\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n");
			out.write("\t}\r\n");
			out.write("\t\r\n");
			// Stores the given bean name in a 90-day Dojo cookie, since dojo/cookie reads a
			// numeric expires as days. The name depends on mode: in SIP mode with suffix "_1" the
			// cookie is "sip_lastbean_admin_1". The domain and user variants below follow the same
			// pattern with their own names.
			out.write("\tfunction setSaOpenPage( b ){\r\n");
			out.write("\t\tDOJO_COOKIE(\"");
			out.print((SipAdminBase.bPbx) ? "pbx_lastbean_admin" : "sip_lastbean_admin");
			out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
			out.write("\t}\r\n");
			out.write("\t\r\n");
			out.write("\tfunction setDomainOpenPage( b ){\r\n");
			out.write("\t\tDOJO_COOKIE( \"");
			out.print((SipAdminBase.bPbx) ? "pbx_lastbean_domain" : "sip_lastbean_domain");
			out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
			out.write("\t}\r\n");
			out.write("\r\n");
			out.write("\tfunction setUserOpenPage( b ){\r\n");
			out.write("\t\tDOJO_COOKIE( \"");
			out.print((SipAdminBase.bPbx) ? "pbx_lastbean_user" : "sip_lastbean_user");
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
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("<!--\r\n");


			// A fresh fetch of the bean for the side menu. Level-1 menu key `menu` drives item
			// selection both in the PBX menus and in the SIP menus below.
			SipAdminBase sipMenuBean = (SipAdminBase) Bean.getBean(request, response);

			String menu = sipMenuBean.getMenu(1);
			sipMenuBean.getMenu(2);

			sipMenuBean.getUser();


			out.write("\r\n");


			// Both branches write the stylesheet link only inside a comment marker within the
			// script, so neither adds a stylesheet to the page.
			if (SipAdminBase.bPbx) {


				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");


			} else {


				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

			}

			// Defines addSidemenuCategoryItem: when menuId is falsy it falls back to the link,
			// then an item object is pushed onto the given category array. Example:
			// addSidemenuCategoryItem("x", "X", arr) pushes {menu_id:"x", content:"X", link:"x",
			// selected:undefined}.
			out.write(
					"\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
			// In PBX mode the first category is Tenant on a multi-tenant PBX and User otherwise.
			// Both are pushed with empty item arrays and localized titles.
			if (SipAdminBase.bPbx) {

				out.write("\r\n\r\n\t");
				if (SipAdminBase.pbxBean.isMT()) {


					out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");


					out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage(
							"jsp.pbxadmin.web.PbxFrame.TENANT", sipMenuBean)));


					out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");


				} else {


					out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");


					out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage(
							"jsp.pbxadmin.web.PbxFrame.USER", sipMenuBean)));


					out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");


				}


				out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");


			}


			out.write("\r\n\r\n");
			out.write("<!-- column left -->\r\n");
			// Left column in PBX mode. A single-tenant PBX gets the "sa_single" menu and a
			// multi-tenant PBX gets "sa_mt". Each branch sets request attributes and reads them
			// straight back, so the menu-building code works only from those attributes.
			// _jsp_pbx_bean stays set for the rest of the request and is read again by the SIP
			// menu code.
			if (SipAdminBase.bPbx) {



				if (!SipAdminBase.pbxBean.isMT()) {


					// These attributes stay on the request after this point. The user and tenant
					// entries are set to empty strings, so the tenant-dependent selection tests
					// below see "".
					request.setAttribute("_jsp_topmenu", menu);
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


					// Reads back the values stored just above. pbxMenu decides which of the two
					// menu layouts is built.
					String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
					Bean bip = Bean.getBean(request, response);
					String topMenu = (String) request.getAttribute("_jsp_topmenu");
					String processTenant = (String) request.getAttribute("_jsp_t_tenant");
					// Guards against a missing tenant attribute by treating it as "", so the
					// length() calls below cannot fail on null.
					if (processTenant == null) {
						processTenant = "";
					}
					PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					// pbxProp holds the menu.* switches that decide which items non-SA users see.
					Properties pbxProp = pbxBean.getPbxProp();


					out.write("\r\n\r\n        ");
					// Single-PBX layout. Every item's last argument is a bare true or false
					// telling whether topMenu equals that item's key, which marks the current page
					// as selected. The Extensions item is always present and links to a JavaScript
					// function rather than a bean.
					if ("sa_single".equals(pbxMenu)) {


						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bip)));


						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						out.write(
								"\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");


						out.print("pbx_extension".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\t");
						// Visibility rule used for most items below: an SA always sees the item,
						// and anyone else sees it only when its property equals "0". Defaults
						// differ: menu.prompt, menu.ars and menu.ivr default to "1" (hidden),
						// while menu.did and menu.notes default to "0" (shown). Example: a non-SA
						// with menu.prompt unset gets "1" and no Prompts item.
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.prompt", "1")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");


							out.print("pbx_prompt".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");

						// Routes item, gated by menu.ars, which defaults to hidden for non-SA
						// users.
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.ars", "1")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");


							out.print("pbx_ars".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");

						// DID routes item; since menu.did defaults to "0", non-SA users see it
						// unless the property is set to something else.
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.did", "0")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");


							out.print("pbx_did".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						// Call Status and Admin Log are added for every user, with no property
						// check.
						out.write(
								"\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");


						out.print("pbx_admin_callstatus".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");


						out.print("pbx_admin_log".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\t");
						// Notes item, shown to non-SA users by default because menu.notes defaults
						// to "0".
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.notes", "0")))) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");


							out.print("pbx_note".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						// The IVR designer needs IVR enabled on the PBX and also the usual
						// SA-or-property gate, with menu.ivr defaulting to hidden.
						if (pbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.ivr", "1")))) {
								out.write(
										" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");


								out.print(HtmlUtil.escapeDq(
										pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bip)));


								out.write(
										"\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");


								out.print("pbx_ivr".equals(topMenu));


								out.write(
										" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\t");
						// The PBX Options item is shown only to an SA, with no property override.
						if (pbxBean.isSA(bip)) {
							out.write(
									" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");


							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");


							out.print("pbx_options".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}


					} else if ("sa_mt".equals(pbxMenu)) {


						// Multi-tenant layout: tenants, system prompts and notes (type=sa),
						// routes, IVR when enabled, and options. None of these items checks SA
						// status or menu.* properties.
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bip)));


						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");


						out.print("pbx_tenants".equals(topMenu));


						out.write(
								" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");


						// Prompts and notes are marked selected only when the key matches and no
						// tenant is being processed. With processTenant "" as stored above,
						// "pbx_prompt" alone is enough to select.
						out.print("pbx_prompt".equals(topMenu) && (processTenant.length() == 0));


						out.write(
								" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");


						out.print("pbx_ars".equals(topMenu));


						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");


						out.print("pbx_note".equals(topMenu) && (processTenant.length() == 0));


						out.write(
								");\r\n\t\t\t");
						if (pbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");


							out.print("pbx_ivr".equals(topMenu));


							out.write(
									");\r\n\t\t\t");
						}
						out.write(
								"\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");


						out.print("pbx_options".equals(topMenu));


						out.write(");\r\n\t");
					}


					out.write("\r\n\r\n");
					out.write("\r\n");


				}
				// Multi-tenant branch. It stores "sa_mt", so the sa_mt layout runs here; the
				// sa_single text in this branch has the same rules as the one described above.
				if (SipAdminBase.pbxBean.isMT()) {


					request.setAttribute("_jsp_topmenu", menu);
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


					String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
					Bean bip = Bean.getBean(request, response);
					String topMenu = (String) request.getAttribute("_jsp_topmenu");
					String processTenant = (String) request.getAttribute("_jsp_t_tenant");
					if (processTenant == null) {
						processTenant = "";
					}
					// Same PbxBean as stored in _jsp_pbx_bean just above, namely the static
					// SipAdminBase.pbxBean.
					PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					Properties pbxProp = pbxBean.getPbxProp();


					out.write("\r\n\r\n        ");
					if ("sa_single".equals(pbxMenu)) {


						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bip)));


						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						out.write(
								"\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");


						out.print("pbx_extension".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\t");
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.prompt", "1")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");


							out.print("pbx_prompt".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");

						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.ars", "1")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");


							out.print("pbx_ars".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");

						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.did", "0")))) {
							out.write(
									" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");


							out.print("pbx_did".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write(
								"\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");


						out.print("pbx_admin_callstatus".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bip)));


						out.write(
								"\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");


						out.print("pbx_admin_log".equals(topMenu));


						out.write(
								" );\r\n\t\t\t\t");
						if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.notes", "0")))) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");


							out.print("pbx_note".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if (pbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if (pbxBean.isSA(bip) || ("0".equals(pbxProp.getProperty("menu.ivr", "1")))) {
								out.write(
										" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");


								out.print(HtmlUtil.escapeDq(
										pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bip)));


								out.write(
										"\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");


								out.print("pbx_ivr".equals(topMenu));


								out.write(
										" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\t");
						if (pbxBean.isSA(bip)) {
							out.write(
									" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");


							out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");


							out.print("pbx_options".equals(topMenu));


							out.write(
									" );\r\n\t\t\t\t");
						}


					} else if ("sa_mt".equals(pbxMenu)) {


						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bip)));


						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");


						out.print("pbx_tenants".equals(topMenu));


						out.write(
								" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");


						out.print("pbx_prompt".equals(topMenu) && (processTenant.length() == 0));


						out.write(
								" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");


						out.print("pbx_ars".equals(topMenu));


						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");


						out.print(HtmlUtil.escapeDq(
								pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");


						out.print("pbx_note".equals(topMenu) && (processTenant.length() == 0));


						out.write(
								");\r\n\t\t\t");
						if (pbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");


							out.print(HtmlUtil.escapeDq(
									pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bip)));


							out.write(
									"\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");


							out.print("pbx_ivr".equals(topMenu));


							out.write(
									");\r\n\t\t\t");
						}
						out.write(
								"\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");


						out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bip)));


						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");


						out.print("pbx_options".equals(topMenu));


						out.write(");\r\n\t");
					}


					out.write("\r\n\r\n");
					out.write("\r\n\t");
				}


			}

			// Chooses the SIP menu login type. Administrators get "sa" with the advanced flag set;
			// others get "domain" with their login domain. The attributes each branch does not set
			// are read back as whatever the request already holds, which is null when nothing else
			// set them.
			if (sipMenuBean.isAdmin()) {

				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "sa");
				// PBX mode and advanced mode are passed on as the strings "true" or "false", and
				// the code below compares them with equals.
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

				String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
				String sipLogin = (String) request.getAttribute("_jsp_sip_login");
				String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
				Bean bip = Bean.getBean(request, response);
				// _jsp_pbx_bean is set by this method only in the PBX branches above. When it is
				// present and the user is not an SA, the SIP SERVER, SYSTEM and MAINTENANCE
				// categories are all hidden.
				PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

				boolean bHideSipServer = false;
				boolean bHideSystem = false;
				boolean bHideMaintenance = false;
				if (pbxBean != null) {
					if (!pbxBean.isSA(bip)) {
						bHideSipServer = true;
						bHideSystem = true;
						bHideMaintenance = true;
					}
				}


				if (!"domain".equals(sipLogin)) {
					if (!bHideSipServer) {


						// SIP SERVER category. Registered clients, sessions, dial plan, logs, push
						// notification and configuration are always listed. User Authentication
						// appears only with the auth database, Aliases only outside PBX mode or in
						// advanced mode, and Domains only outside PBX mode.
						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");


						out.print("sip_registered".equals(sipMenu));


						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");


						out.print("sip_sessions".equals(sipMenu));


						out.write(");\r\n\t\r\n\t\t\t");

							if (SipAdminBase.isUseAuthDb()) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");


								out.print("sip_users".equals(sipMenu));


								out.write(");\r\n\t\t\t");

							}


							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");


							out.print("sip_dialplan".equals(sipMenu));


							out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

							// Example: PBX mode with advanced off gives sipPbx "true" and
							// sipAdvanced "false", so Aliases is hidden; outside PBX mode it is
							// shown whatever the advanced flag is.
							if (!"true".equals(sipPbx) || "true".equals(sipAdvanced)) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");


								out.print("sip_alias".equals(sipMenu));


								out.write(");\r\n\t\t\t");

							}


							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");


							out.print("sip_log".equals(sipMenu));


							out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");


							out.print("sip_pn".equals(sipMenu));


							out.write(" );\r\n\t\t\t");

							if (!"true".equals(sipPbx)) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");


								out.print("sip_domain".equals(sipMenu));


								out.write(" );\r\n\t\t\t");

							}


							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");


							out.print("sip_conf".equals(sipMenu));


							out.write(");\r\n\t");

					}


					out.write("\r\n\t\t\r\n\t");
					// In PBX mode SYSTEM and MAINTENANCE are gated separately by the hide flags
					// and use the pbxadmin status, redundancy and maintenance beans. Here the
					// Block List item is selected by the key "blocklist", while the SIP-only
					// branch uses "sip_blocklist".
					if ("true".equals(sipPbx)) {
						if (!bHideSystem) {


							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");


							out.print("status".equals(sipMenu));


							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");


							out.print("blocklist".equals(sipMenu));


							out.write(");\r\n\t\t\t\t");

								// Provisioning appears only while the Provisioning feature reports
								// itself enabled.
								if (Provisioning.isEnable()) {


									out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");


									out.print("provisioning".equals(sipMenu));


									out.write("); \r\n\t\t\t    ");

								}


								out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");


								out.print("openflow".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");


								out.print("redundancy".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");


								out.print("tools".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");


								out.print("diagnostics".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");


								out.print("sysadmin".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");


								out.print("email".equals(sipMenu));


								out.write(");\r\n\t\t\t\t\r\n\t\t");

						}


						out.write("\r\n\t\t");
						if (!bHideMaintenance) {


							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");


							out.print("start_shutdown".equals(sipMenu));


							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");


							out.print("software".equals(sipMenu));


							// The Settings item is emitted after `//`, so it is a JavaScript
							// comment and adds no item, even though its selection flag is printed
							// into it.
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");


							out.print("m_settings".equals(sipMenu));


							out.write(" ); \r\n\t\t\t");

						}


					} else {


						// Outside PBX mode SYSTEM and MAINTENANCE are always written. The hide
						// flags only matter when a PBX bean is present.
						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");


						out.print("status".equals(sipMenu));


						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");


						out.print("sip_blocklist".equals(sipMenu));


						out.write(");\r\n\t\t\t\t");

							if (Provisioning.isEnable()) {


								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");


								out.print("provisioning".equals(sipMenu));


								out.write("); \r\n\t\t\t    ");

							}


							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");


							out.print("openflow".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");


							out.print("redundancy".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");


							out.print("tools".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");


							out.print("diagnostics".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");


							out.print("sysadmin".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");


							out.print("email".equals(sipMenu));


							// MAINTENANCE here has no `open` key, while the PBX version sets open
							// to true.
							out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");


						out.print("start_shutdown".equals(sipMenu));


						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");


						out.print("software".equals(sipMenu));


						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");


						out.print("m_settings".equals(sipMenu));


						out.write(" );\r\n\t\t");

					}


				} else {
					// Domain-login menu: the request bean is cast to SipAdminBase to read the
					// process domain.
					String prdomainparam = null;

					SipAdminBase sipBean = (SipAdminBase) bip;
					if (sipBean != null) {
						prdomainparam = sipBean.getProcessDomain();
					}
					if (prdomainparam == null) {
						prdomainparam = "";
					} else {
						prdomainparam = "&_prdomain=" + NetUtil.encodeURLParam(prdomainparam, "UTF-8");
					}

					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(prdomainparam);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print("sip_users".equals(sipMenu));
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(prdomainparam);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print("sip_domain".equals(sipMenu));
					out.write(");\r\n\t\t");
					if (Provisioning.isEnable()) {
						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print("provisioning".equals(sipMenu));
						out.write("); \r\n");
						out.write("\t\t");
					}
					out.write("\r\n");
					out.write("\t\t");
				}


				out.write("\r\n");
				out.write("\r\n");


			} else {

				// Non-administrators get login type "domain" and their login domain.
				// _jsp_sip_advanced is not set by this branch.
				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "domain");
				request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
				request.setAttribute("_jsp_sip_domain", sipMenuBean.getLoginDomain());

				out.write("\t\t\t   \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
				String sipLogin = (String) request.getAttribute("_jsp_sip_login");
				String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
				Bean bip = Bean.getBean(request, response);
				PbxBean pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

				boolean bHideSipServer = false;
				boolean bHideSystem = false;
				boolean bHideMaintenance = false;
				if (pbxBean != null) {
					if (!pbxBean.isSA(bip)) {
						bHideSipServer = true;
						bHideSystem = true;
						bHideMaintenance = true;
					}
				}


				// The login type read back here is the "domain" value stored just above.
				if (!"domain".equals(sipLogin)) {
					if (!bHideSipServer) {


						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");


						out.print("sip_registered".equals(sipMenu));


						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");


						out.print("sip_sessions".equals(sipMenu));


						out.write(");\r\n\t\r\n\t\t\t");

							if (SipAdminBase.isUseAuthDb()) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");


								out.print("sip_users".equals(sipMenu));


								out.write(");\r\n\t\t\t");

							}


							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");


							out.print("sip_dialplan".equals(sipMenu));


							out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

							if (!"true".equals(sipPbx) || "true".equals(sipAdvanced)) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");


								out.print("sip_alias".equals(sipMenu));


								out.write(");\r\n\t\t\t");

							}


							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");


							out.print("sip_log".equals(sipMenu));


							out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");


							out.print("sip_pn".equals(sipMenu));


							out.write(" );\r\n\t\t\t");

							if (!"true".equals(sipPbx)) {


								out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");


								out.print("sip_domain".equals(sipMenu));


								out.write(" );\r\n\t\t\t");

							}


							out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");


							out.print("sip_conf".equals(sipMenu));


							out.write(");\r\n\t");

					}


					out.write("\r\n\t\t\r\n\t");
					if ("true".equals(sipPbx)) {
						if (!bHideSystem) {


							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");


							out.print("status".equals(sipMenu));


							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");


							out.print("blocklist".equals(sipMenu));


							out.write(");\r\n\t\t\t\t");

								if (Provisioning.isEnable()) {


									out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");


									out.print("provisioning".equals(sipMenu));


									out.write("); \r\n\t\t\t    ");

								}


								out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");


								out.print("openflow".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");


								out.print("redundancy".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");


								out.print("tools".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");


								out.print("diagnostics".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");


								out.print("sysadmin".equals(sipMenu));


								out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");


								out.print("email".equals(sipMenu));


								out.write(");\r\n\t\t\t\t\r\n\t\t");

						}


						out.write("\r\n\t\t");
						if (!bHideMaintenance) {


							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");


							out.print("start_shutdown".equals(sipMenu));


							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");


							out.print("software".equals(sipMenu));


							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");


							out.print("m_settings".equals(sipMenu));


							out.write(" ); \r\n\t\t\t");

						}


					} else {


						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");


						out.print("status".equals(sipMenu));


						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");


						out.print("sip_blocklist".equals(sipMenu));


						out.write(");\r\n\t\t\t\t");

							if (Provisioning.isEnable()) {


								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");


								out.print("provisioning".equals(sipMenu));


								out.write("); \r\n\t\t\t    ");

							}


							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");


							out.print("openflow".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");


							out.print("redundancy".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");


							out.print("tools".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");


							out.print("diagnostics".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");


							out.print("sysadmin".equals(sipMenu));


							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");


							out.print("email".equals(sipMenu));


							out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");


						out.print("start_shutdown".equals(sipMenu));


						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");


						out.print("software".equals(sipMenu));


						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");


						out.print("m_settings".equals(sipMenu));


						out.write(" );\r\n\t\t");

					}


				} else {
					String prdomainparam = null;

					// A null bean leaves prdomainparam null, and the check below then turns it
					// into "".
					SipAdminBase sipBean = (SipAdminBase) bip;
					if (sipBean != null) {
						prdomainparam = sipBean.getProcessDomain();
					}
					// With no process domain, links carry no extra parameter. With domain d,
					// "&_prdomain=" followed by d URL-encoded as UTF-8 is appended to the
					// SvUsersList and DomainEdit links, while their menu ids stay plain so
					// selection still matches.
					if (prdomainparam == null) {
						prdomainparam = "";
					} else {
						prdomainparam = "&_prdomain=" + NetUtil.encodeURLParam(prdomainparam, "UTF-8");
					}

					// Domain category: User Authentication and Domains, both scoped by the domain
					// parameter, plus Provisioning when that feature is enabled.
					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(prdomainparam);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print("sip_users".equals(sipMenu));
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(prdomainparam);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print("sip_domain".equals(sipMenu));
					out.write(");\r\n\t\t");
					if (Provisioning.isEnable()) {
						out.write("\r\n");
						out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print("provisioning".equals(sipMenu));
						out.write("); \r\n");
						out.write("\t\t");
					}
					out.write("\r\n");
					out.write("\t\t");
				}


				out.write("\r\n");
				out.write("\r\n");
				out.write("   ");
			}


			// Closes the side-menu script. _SIDEMENU_CATEGORIES now holds every category pushed
			// above, ready for SipContentPage through variables.categories.
			out.write("\r\n\r\n//-->\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");


			out.write("\r\n");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			out.write("<!--\r\n");
			// Registers a before-display callback that saves this page's bean name in the admin
			// open-page cookie and calls initPage. It returns nothing, so it adds no deferred and
			// does not delay showing the body. initPage is declared in a later script block, which
			// has run before Dojo fires this callback.
			out.write("addOnBeforeDisplay(\r\n");
			out.write("\tfunction(){\r\n");
			out.write("\t\tsetSaOpenPage( '");
			out.print((b.getBeanName()));
			out.write("' );\r\n");
			out.write("\t\tinitPage();\r\n");
			out.write("\t}\r\n");
			out.write(");\r\n");
			out.write("\r\n");
			// view(ymd) opens the viewer for one day. When the second rdo radio in form f2 (CSV)
			// is checked, it opens the csv operation with no window name. Otherwise the html
			// operation opens in a window named "BlockedLogSelect_" plus the frame window's name,
			// so repeated clicks reuse one window. The window is 48 pixels narrower and 96 shorter
			// than the screen: a 1920x1080 screen gives 1872x984. Reordering the radios changes
			// which one rdo[1] means.
			out.write("function view( ymd ){\r\n");
			out.write("\tif( document.f2.rdo[1].checked  ){\r\n");
			out.write(
					"\t\tvar url = \"bean=sipadmin.web.BlockedLogViewer&operation=csv&ymd=\" + ymd;\r\n");
			out.write("\t\t\r\n");
			out.write("\t\twindowOpen( url  , null, \"\" );\r\n");
			out.write("\t}else{\r\n");
			out.write(
					"\t\tvar url = \"bean=sipadmin.web.BlockedLogViewer&operation=html&ymd=\" + ymd;\r\n");
			out.write("\t\tvar frameWindowName = _CONTENT_PAGE.getFramePage().getWindow().name;\r\n");
			out.write(
					"\t   windowOpen( url , \"BlockedLogSelect_\" + frameWindowName, \"left=24,top=0,width=\" + ( screen.width - 48  ) + \",height=\" + ( screen.height - 96 ) + \",toolbar=0,location=0,directories=0,status=0,menubar=1,scrollbars=3,resizable=1\" );\r\n");
			out.write("\t }\r\n");
			out.write("}\r\n");
			out.write("\r\n");
			out.write("//-->\r\n");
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



			// The bean is fetched again for the tab bar: level 1 chooses which tab set is shown,
			// and level 2 chooses the selected tab.
			SipAdminBase bipvar2 = (SipAdminBase) Bean.getBean(request, response);

			String topMenu = bipvar2.getMenu(1);
			String subMenu = bipvar2.getMenu(2);


			out.write("\r\n");
			// tabMenuData starts as an empty nested array, so a top-menu key matched by none of
			// the branches below sends an empty tab list to setTabMenu.
			out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
			out.write("</script>\r\n");

			// Status tabs: SIP mode shows SIP Server and System; PBX mode also shows PBX and Media
			// Server first.
			if ("status".equals(topMenu)) {
				if (!SipAdminBase.bPbx) {

					out.write("\r\n\t");
					out.write(
							"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");


				} else {

					out.write("\r\n\t");
					out.write(
							"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");

				}
			} else if ("sip_registered".equals(topMenu)) {

				// Registered-client tabs are written only when the current user's configuration
				// sets sipadmin.reg.manual to exactly "true". A missing configuration or any other
				// value leaves tabMenuData empty.
				Properties p = SipAdminBase.getCurrentUserConfigProperties();

				String manual_register_visible = null;
				if (p != null) {
					manual_register_visible = p.getProperty("sipadmin.reg.manual");
				}


				if ("true".equals(manual_register_visible)) {



					out.write("\r\n\t");
					out.write(
							"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");


				}

			} else if ("sip_dialplan".equals(topMenu)) {

				out.write("\r\n\t");
				out.write(
						"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");


			} else if ("sip_alias".equals(topMenu)) {

				out.write("\r\n\t");
				out.write(
						"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("sip_users".equals(topMenu)) {

				out.write("\r\n\t");
				out.write(
						"<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("sip_conf".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\t");


				// first controls comma placement in the tab array: a comma goes before every entry
				// except the first.
				boolean first = true;


				out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
				// One tab per configuration section. With a count of 3 the tabs have ids conf0,
				// conf1 and conf2, and their beans use submenu=0, 1 and 2.
				for (int i = 0; i < Configuration.getConfCount(); i++) {
					if (first == true) {
						first = false;
					} else {
						out.print(',');
					}

					out.write("\r\n\t\t\t\t{name:\"");
					out.print(Configuration.ptitle[i]);
					out.write("\",id:\"");
					out.print("conf" + i);
					out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
					out.print(i);
					out.write("\"}\r\n\t\t\t");

				}


				out.write("\r\n\t\t\t");

				// The Advanced tab is appended when enabled; it gets a leading comma only if a
				// section tab came before it, so with zero sections it becomes the only entry.
				if (SipAdminBase.isEnabledAdvanced()) {
					if (!first) {
						out.print(',');
					}

					out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

				}


				out.write("\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");


			} else if ("redundancy".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
				// Redundancy tabs: the Auto Sync bean and id depend on mode, and Mirroring and
				// Heartbeat follow in both modes.
				if (SipAdminBase.bPbx) {
					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
				} else {
					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
				}
				out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\t");


			} else if ("sip_log".equals(topMenu)) {

				out.write("\r\n\t");
				// Log tabs; "sip_blockedlogselect" is the tab for this page.
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");


			} else if ("sip_blocklist".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("provisioning".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("sip_pn".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("email".equals(topMenu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");


			} else if ("openflow".equals(topMenu)) {

				out.write("\r\n");
				out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
				out.write("</script>\r\n");


			} else if ("software".equals(topMenu)) {
				// PBX software tabs: Back Up and Restore are always first, so each optional tab
				// below carries its own leading comma. Report needs a multi-tenant PBX, Software
				// Update needs isPbxMultiPbx to be false, and Activate License needs isSaxaSmall
				// to be false.
				if (SipAdminBase.bPbx) {

					out.write("\r\n\t\t\t");
					out.write(
							"<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");

					if (SipAdminBase.pbxBean.isMT()) {

						out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");

					}


					out.write("\r\n\t\t\t\t\t");

					if (!SipAdminBase.pbxBean.isPbxMultiPbx()) {

						out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");

					}


					out.write("\r\n\t\t\t\t\t");

					if (!SipAdminBase.pbxBean.isSaxaSmall()) {

						out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");

					}


					out.write("\r\n\t\t\t\t\t");

					// Remote Support appears only when remote.support in the PBX properties is at
					// least three characters; an unset property defaults to "" and hides it.
					if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {

						out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");

					}


					out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
					out.write("</script>\r\n\t\t");


				} else {

					out.write("\r\n\t\t");
					out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");


					// SIP software tabs: the same three-character rule, read from the current
					// user's configuration; a missing configuration leaves remote_support null and
					// hides the tab.
					Properties p = SipAdminBase.getCurrentUserConfigProperties();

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
			out.write("<script type=\"text/javascript\">\r\n");
			// Passes the tab list and selected sub-menu key to the admin frame in the parent
			// window. It runs as soon as the browser parses this script, without waiting for Dojo,
			// so the page must be loaded in a frame whose parent defines _FRAME_PAGE.
			out.write("window.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
			out.print(subMenu);
			out.write("\" );\r\n");
			out.write("\r\n");
			// initPage has no body on this page; it exists because the before-display callback
			// calls it.
			out.write("function initPage(){\r\n");
			out.write("\r\n");
			out.write("}\r\n");
			out.write("\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");


			out.write("<h1 class=\"title section_indent_l\" >Blocked Logs");
			out.write("</h1>\r\n");
			out.write("<div class=\"section_separator_l\">");
			out.write("</div>\r\n");

			out.write("<table class=\"t_content section_indent_l content_space\" >");
			out.write("<tbody>");
			out.write("<tr>");
			out.write("<td>\r\n");

			// The message box appears only for a non-empty message, and the text is HTML-escaped
			// before output.
			if (b.message.length() > 0) {
				out.write(
						"<div class=\"message\" >");
				out.print((HtmlUtil.escape(b.message)));
				out.write("</div>");
			}

			out.write("\r\n");





			// Form f2 only holds the output-format choice. view() reads it and it is never
			// submitted. HTML is listed first and checked by default, which view() relies on when
			// it tests rdo[1] for CSV.
			out.write("<div>\r\n");out.write("<form name=f2 >\r\n");
			out.write("<div>\r\n");

			out.write("\t");
			out.write("<label for=\"rdo\">Select Output Format:");
			out.write("</label>\r\n");



			out.write("\t");
			out.write(
					"<input data-dojo-type=\"dijit/form/RadioButton\" checked=\"checked\" name=rdo type=radio  > HTML\r\n");
			out.write("\t");
			out.write(
					"<input data-dojo-type=\"dijit/form/RadioButton\" name=rdo type=radio >CSV\r\n");


			out.write("</div>\r\n");


			out.write("</form>\r\n");out.write("</div>\r\n");out.write("<div class=\"space_a\" >");
			out.write("</div>\r\n");


			out.write("<table class=\"logv3\" >\r\n");out.write("<tbody>\r\n");

			// Builds the count grid with one row per month in b.lcd. Each month array is indexed
			// by day minus one, and days 1 to 31 are read, so every array needs at least 31 slots.
			// Months with no data are skipped. A year header row with day numbers 1 to 31 is
			// written whenever a row's year differs from the previous row's; since y starts at 0,
			// the first month shown always gets a header.
			DateUtil du = DateUtil.getInstance();

			int y = 0;
			for (int i = 0; i < b.lcd.length; i++) {
				LogManager.LogCountData[] lds = b.lcd[i];
				// The first non-null day of the month supplies the date used for the year and
				// month labels, so the month's leading empty days do not matter.
				LogManager.LogCountData ld = getFirstData(lds);
				if (ld == null) {
					continue;
				}

				int y2 = du.getYear(ld.date);
				if (y != y2) {
					y = y2;
					out.print("<tr><td class=lhd ><b>" + y);out.print("</b></td>");
					for (int j = 1; j <= 31; j++) {
						out.print(
								"<td style=\"text-align:center;\" class=\"lhd\" >&nbsp;");


						// Days 1 to 9 get two extra non-breaking spaces so single-digit headers
						// are about as wide as two-digit ones.
						if (j < 10)
							out.print("&nbsp;&nbsp;");


						out.print((j) + "&nbsp;</td>");
					}

					out.print("</tr>");
				}

				// The row label adds one to getMonth: a value of 0 prints 1. The parity test below
				// uses the unadjusted value.
				int m = du.getMonth(ld.date);



				out.print("<tr><td class=\"lhd\" style=\"text-align:right;\">" + (m + 1));out.print("</td>");

				for (int j = 1; j <= 31; j++) {
					LogManager.LogCountData d = lds[j - 1];

					// Cell rules: an empty day shows "-----" and has no click handler. A negative
					// count shows "today", and any other count is shown as a number. A day with
					// data gets an onclick that calls view with its date in YYYYMMDD form.
					String cellText = "-----";
					String js = "";
					if (d != null) {
						if (d.count < 0)
							cellText = "today";
						else
							cellText = String.valueOf(d.count);

						js = "onclick=\"view('" + du.toYYYYMMDD(d.date) + "')\" ";
					}

					// Rows alternate between classes lg and lg2 by month parity, and lgd is added
					// to cells with data. Example: m = 4 (label 5) with data gives class="lg lgd",
					// and m = 5 without data gives class="lg2".
					String even = (m % 2 == 0) ? "class=\"lg" + ((d == null) ? "" : " lgd") + "\" " : "class=\"lg2" + ((d == null) ? "" : " lgd") + "\" ";

					out.print("<td ");
					out.print(js);
					out.print(even);
					out.print(" >");
					out.print(cellText);
					out.print("</td>");
				}
				out.print("</tr>");
			}

			out.write("\r\n");
			out.write("</tbody>\r\n");
			out.write("</table>\r\n");

			// Settings form f posts to gate with bean BlockedLogSelect and operation keepDays. It
			// carries the enable radios and the keepDays text box, and the Save button sends it
			// through submitForm, so the content page performs the submit.
			out.write("<div class=\"form\">\r\n");out.write("<form action=\"gate\" method=\"post\" name=\"f\">\r\n");

			out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlockedLogSelect\" >\r\n");
			out.write("<input type=\"hidden\" name=\"operation\" value=\"keepDays\">\r\n");
			out.write("<div class=\"space_a\" >");
			out.write("</div>\r\n");out.write("<hr />\r\n");
			out.write("<div>\r\n");
			out.write("<table>\r\n");out.write("<tbody>\r\n");

			out.write("\t\t");
			out.write("<tr>");
			out.write("<td width=\"100px\" >");
			out.write("<label class=row_title  >On/Off ");
			out.write("</label>\r\n");


			out.write("\t\t\t");
			out.write("</td>");
			out.write("<td>");
			out.write(
					"<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"on\" ");
			// enable is a boolean, so exactly one of the on and off radios is marked checked.
			out.print((b.enable) ? "checked=\"checked\"" : "");
			out.write(" /> on ");
			out.write(
					"<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"off\" ");
			out.print((!b.enable) ? "checked=\"checked\"" : "");
			out.write(" /> off");
			out.write("</td>\r\n");
			out.write("\t\t");out.write("</tr>\r\n");
			out.write("\t\t");out.write("<tr>");
			out.write(
					"<td colspan=\"2\" >Old logs are automatically deleted after\r\n");
			// maxlength 3 lets the browser accept at most three characters, so at most 999 days
			// can be typed.
			out.write(
					"<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"5\" style=\"width:40px;\" maxlength=\"3\"  name=\"keepDays\" value=");
			out.print((b.keepDays));
			out.write(" />\r\ndays. \r\n");
			out.write("</td>");
			out.write("</tr>\r\n");


			out.write("</tbody>\r\n");
			out.write("</table>\r\n");

			out.write("<div class=\"space_a\" >");
			out.write("</div>\r\n");


			out.write("<div class=\"vivid\">");
			out.write(
					"<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" class=\"button_ss\" onclick=\"javascript:submitForm( document.f );\" >Save");
			out.write("</button>");
			out.write("</div>\r\n");

			out.write("</div>\r\n");out.write("</form>\r\n");
			out.write("</div>\r\n");

			out.write(
					"<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n");
			out.write(
					"<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlockedLogSelect\"  >\r\n");
			out.write("</form>\r\n");

			out.write("</td>");
			out.write("</tr>");
			out.write("</tbody>");
			out.write("</table>\r\n");



			out.write("</body>\r\n");
			out.write("</html>\r\n");
		} catch (Throwable t) {
			// On any Throwable the original writer is restored and its unflushed buffer cleared,
			// so partial markup still in the buffer is not sent. handlePageException then takes
			// over error handling, but only if the page context was created.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0) {
				out.clearBuffer();
			}
			if (pageContext != null) {
				pageContext.handlePageException(t);
			}
		} finally {
			// The page context is released on every path, success or failure, as long as a factory
			// was obtained.
			if (_jspxFactory != null) {
				_jspxFactory.releasePageContext(pageContext);
			}
		}
	}

	/**
	 * Scans the month array from day one and returns the first non-null entry. An empty array, or
	 * one whose entries are all null, gives null, and the caller then skips that month. The array
	 * itself must not be null.
	 */
	private static LogManager.LogCountData getFirstData(
			LogManager.LogCountData[] lds) {
		for (int i = 0; i < lds.length; i++) {
			if (lds[i] != null)
				return lds[i];
		}
		return null;
	}
}
