/*
 * Renders the HTML page for adding or editing one provisioning device. The page has four parts: a
 * head that configures the Dojo loader, a large inline script that builds the client-side
 * variables, messages and side-menu categories, a tab bar for the current top menu, and a form for
 * tenant or domain, phone ID, model, device ID and a tag editor. All of it runs inside
 * _jspService, which fetches the request's bean several times through Bean.getBean, casts it to
 * the type each section needs and writes text straight to the JspWriter. The menu sections hand
 * values to each other through request attributes that are set and then read back within the same
 * request. The browser shows the body only after Dojo has parsed the page and every deferred
 * registered through addOnBeforeDisplay has resolved, including the one that fills the model list
 * and the tag editor.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningDevicesEdit;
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

public class ProvisioningDevicesEdit_jsp extends HttpJspBase {

	/**
	 * Paths of the pages whose content this page includes, filled once in the static block when
	 * the class loads. Two of the paths are added twice, so the nine entries name seven distinct
	 * pages.
	 */
	private static Vector _jspx_includes;
	static {
		// The initial capacity of nine matches the number of add calls below, so the Vector never
		// has to grow while it is being filled.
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
	 * Returns the shared static list itself, so a caller that changes it changes it for every
	 * later request served by this class.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * Writes the whole page for one request; nothing is returned to the caller. A throwable of any
	 * kind ends in the catch block, which drops buffered output and hands the throwable to the
	 * page context. The finally block returns the page context to the factory on every path.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		// Declared before the try so the catch and finally blocks can reach them. Each one stays
		// null if the failure comes before it is assigned, and the null checks in those blocks
		// allow for that.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter _oldout = null;

		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the page context and writer exist, so the response carries this content
			// type and charset before anything is written.
			response.setContentType("text/html;charset=UTF8");
			// The arguments ask for a session, an 8192-character output buffer and automatic
			// flushing when that buffer fills. The buffer is what lets the catch block discard a
			// half-written page, but only while nothing has been flushed yet.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			// These three calls return values that are never kept or used anywhere below.
			pageContext.getServletContext();
			pageContext.getServletConfig();
			pageContext.getSession();
			JspWriter out = pageContext.getOut();
			// Kept in a variable declared outside the try, so the catch block can still clear this
			// writer's buffer after a failure.
			_oldout = out;

			// The doctype is written before any bean lookup, so even a page that fails at once has
			// this text in its buffer until the catch block clears it.
			out.write("<!DOCTYPE html>\r\n");
			out.write("\r\n");
			// The request's bean must be a ProvisioningDevicesEdit; if it is not, the cast throws
			// and control goes to the catch block. Its domain list is read here but used only when
			// the domain row of the form is built near the end.
			ProvisioningDevicesEdit deviceBean = (ProvisioningDevicesEdit) Bean.getBean(request, response);
			String[] domains = deviceBean.getDomains();
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The same lookup is cast to SipAdminBase here, while the form section relies on the
			// earlier ProvisioningDevicesEdit cast, so the request's bean has to satisfy both
			// casts for the page to render. The first getCookieSuffix result is discarded; the
			// value is read again when the script variable is written.
			SipAdminBase tb2 = (SipAdminBase) Bean.getBean(request, response);
			tb2.getCookieSuffix();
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
			// rev_param is appended directly to the end of each static asset URL: this stylesheet,
			// the general stylesheet and the icon. It must therefore already be text that is valid
			// at the end of a URL.
			out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			out.print(SipAdminBase.rev_param);
			out.write("\"/>\r\n\t\t");
			// The body starts hidden. _showDocumentBody in the script below sets it to
			// display:block only after the widgets are parsed and all before-display callbacks
			// have finished, so the raw markup is not shown before the widgets are built.
			out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
			out.write("</style>\t\r\n\t");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
			out.write("<!--\r\n\t\tCACHE_BUST = ");
			// Writes a JavaScript literal: false when there is no cache-bust value, otherwise the
			// escaped value in single quotes. For example, a value of abc becomes 'abc'.
			// dojoConfig then passes CACHE_BUST on as its cacheBust setting.
			out.print(SipAdminBase.getCacheBust() == null ? "false" : ("'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'"));
			// parseOnLoad is false because parsing is started by hand in the main require callback
			// further down, where PARSE_ON_LOAD decides whether Parser.parse runs before
			// _onReadyTop. The package list maps the module prefixes used by this page's require
			// calls to folders under common/js/.
			out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
			// This suffix is appended in the browser to the names of the three last-opened-page
			// cookies written by setSaOpenPage, setDomainOpenPage and setUserOpenPage.
			out.print(tb2.getCookieSuffix());
			out.write("\";\r\n\t//-->\r\n\t");
			out.write("</script>\r\n\t");
			out.write("<script src='common/js/dojo/dojo/dojo");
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
			// Opens the body of _onReadyTop. The Java code that follows keeps writing statements
			// into that function until the closing text after the PBX section, so every variables
			// and messages assignment below runs inside it, before SipContentPage is built.
			// Setting scrollOnFocus to false on the _FormWidget prototype changes every form
			// widget on the page at once.
			out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

			// _wn becomes the JavaScript null when there is no window-name parameter, otherwise
			// the escaped name in double quotes. Every string value written below follows the same
			// null-or-quoted pattern, so client code can tell a missing value from an empty one.
			String sipWnparam = tb2.getWindowNameParam();

			if (sipWnparam == null) {
				out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
			} else {
				out.write("\r\n\t\t\t\t_wn = \"");
				out.print(HtmlUtil.escapeDq(sipWnparam));
				out.write("\";\r\n\t\t\t");
			}
			// The user name is read again on this bean for the script; a null user reaches the
			// client as null, not as an empty string.
			final String user = tb2.getUser();
			out.write("\r\n\t\t\tvar user = ");
			out.print(user == null ? "null" : ("\"" + HtmlUtil.escapeDq(user) + "\""));
			out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
			// processDomain is written once as a plain variable and again inside the variables
			// object. The SIP-only block below adds a third copy under the key
			// sipadmin_bean.getProcessDomain().
			final String processDomain = tb2.getProcessDomain();
			out.write("\r\n\t\t\tvar processDomain = ");
			out.print(processDomain == null ? "null" : ("\"" + HtmlUtil.escapeDq(processDomain) + "\""));
			// variables is the single object handed to SipContentPage. The blocks below add keys
			// to it with bracket notation, so each key's exact spelling, including parentheses in
			// names such as SipAdminBase.isMs(), is what the client code has to read.
			out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
			out.print(HtmlUtil.escapeDq(tb2.getBeanName()));
			out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			// Booleans are printed bare, so the browser receives the literals true or false rather
			// than strings.
			out.print(SipAdminBase.isGalvetix());
			out.write(",\r\n\t\t\t\tWST : ");
			out.print(SipAdminBase.WST == null ? "null" : ("\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\""));
			out.write("\r\n\t\t\t};\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");

			out.write("\r\n\r\n");
			// A third lookup of the request's bean. It is used only by the SIP-only block that
			// follows, for the per-user values: PID, expiry flag, SA flag and process domain.
			SipAdminBase sipadmin_bean2 = (SipAdminBase) Bean.getBean(request, response);

			out.write("\r\n\r\n");

			// Runs only when the server is not in PBX mode. All values are read into locals first
			// and written afterwards, so a getter that throws stops the page before any of this
			// block's assignments are written.
			if (false == SipAdminBase.bPbx) {
				final String eval_WST = SipAdminBase.WST;
				final String eval_PN = SipAdminBase.PN;
				final String eval_sipadmin_bean_getPID = sipadmin_bean2.getPID();
				final boolean eval_SipAdminBase_isMs = SipAdminBase.isMs();
				final boolean eval_SipAdminBase_isEvalVersion = SipAdminBase.isEvalVersion();
				final String eval_SipAdminBase_VER = SipAdminBase.VER;
				final String eval_SipAdminBase_getModelName = SipAdminBase.getModelName();
				final boolean eval_SipAdminBase_isTempLicense = SipAdminBase.isTempLicense();
				final boolean eval_sipadmin_bean_hasExpireDate = sipadmin_bean2.hasExpireDate();
				final long eval_SipAdminBase_getDaysLeft = SipAdminBase.getDaysLeft();
				final String eval_SipAdminBase_CRT = SipAdminBase.CRT;
				final String eval_sipadmin_bean_getProcessDomain = sipadmin_bean2.getProcessDomain();

				out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
				out.print(eval_WST == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_WST) + "\""));
				out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
				out.print(eval_SipAdminBase_isMs);
				// This assignment is written inside a JavaScript line comment, so the printed bPbx
				// value has no effect in the browser.
				out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
				out.print(SipAdminBase.bPbx);
				out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
				out.print(eval_PN == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PN) + "\""));
				out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
				out.print(eval_sipadmin_bean_getPID == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_sipadmin_bean_getPID) + "\""));
				out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
				out.print(eval_SipAdminBase_isEvalVersion);
				out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
				out.print(eval_SipAdminBase_VER == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_SipAdminBase_VER) + "\""));
				out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
				out.print(eval_SipAdminBase_getModelName == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_SipAdminBase_getModelName) + "\""));
				out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
				out.print(eval_SipAdminBase_isTempLicense);
				out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
				out.print(eval_sipadmin_bean_hasExpireDate);
				out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
				out.print(eval_SipAdminBase_getDaysLeft);
				out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
				out.print(eval_SipAdminBase_CRT == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_SipAdminBase_CRT) + "\""));
				out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
				out.print(sipadmin_bean2.isSA());
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				// The showWiki entry takes its value from the same static check that already
				// filled the flag written into variables near the top of the script.
				out.print(SipAdminBase.isGalvetix());
				out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
				out.print(eval_sipadmin_bean_getProcessDomain == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_sipadmin_bean_getProcessDomain) + "\""));
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(SipAdminBase.isSecurityEdition());
				// show_statusbar is always false in this branch. The messages written after it are
				// fixed English text, while the PBX branch below fetches its messages through
				// getMessage.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
			}

			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// The bean is looked up once more without a cast so its type can be tested. A PbxBean
			// is used directly. A SipAdminBase leads to the shared static PbxBean, but only in PBX
			// mode. Any other type, or SIP mode with a SipAdminBase, leaves pbxBean null and skips
			// the PBX block. In SIP mode a bean that is itself a PbxBean therefore gets both the
			// SIP block above and the PBX block below.
			Bean bean = Bean.getBean(request, response);
			PbxBean pbxBean = null;
			if (bean instanceof PbxBean) {
				pbxBean = (PbxBean) bean;
			} else if (bean instanceof SipAdminBase) {
				SipAdminBase sipBean = (SipAdminBase) bean;
				if (SipAdminBase.bPbx) {
					pbxBean = SipAdminBase.pbxBean;
				}
			}
			// Everything in this block is written inside _onReadyTop, after the SIP block if that
			// block also ran. Keys written by both blocks, such as showWiki and the three
			// SipAdminBase flags, end with the value assigned last.
			if (pbxBean != null) {

				out.write("\r\n\r\n");
				// These two per-user values, like the tenant and SA checks below, take the
				// request's bean as an argument. The UserManager and PbxAdminBase getters further
				// down take no argument and read from pbxBean alone.
				final String eval_pbxBean_getPbxProcessTenant = pbxBean.getPbxProcessTenant(bean);
				final String eval_pbxBean_getSessionUser = pbxBean.getSessionUser(bean);

				out.write("\r\nvariables[\"isMultiTenant\"] = ");
				out.print(pbxBean.isMT());
				out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
				out.print(pbxBean.isTenantAdmin(bean));
				out.write(";\r\nvariables[\"isTenant\"] = ");
				out.print(pbxBean.isTenant(bean));
				out.write(";\r\nvariables[\"isPbxSA\"] = ");
				out.print(pbxBean.isSA(bean));
				out.write(";\r\nvariables[\"processTenant\"] = ");
				out.print(eval_pbxBean_getPbxProcessTenant == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_pbxBean_getPbxProcessTenant) + "\""));
				out.write(";\r\nvariables[\"sessionUser\"] = ");
				out.print(eval_pbxBean_getSessionUser == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_pbxBean_getSessionUser) + "\""));
				out.write(";\r\n\r\n");
				out.write("\r\n\r\n");
				// Message text is looked up by key through pbxBean with the user's bean, then
				// escaped for a double-quoted string. The same key is used as the messages
				// property name, so client code looks a message up by its resource key.
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean)));
				out.write("\";\r\n");
				out.write("\r\n\r\n");
				// All the license and option values are read into locals before any of them is
				// written, in the same way as the SIP branch above.
				final String eval_UserManager_getPID = pbxBean.getUserManagerPID();
				final boolean eval_UserManager_isEvalVersion = pbxBean.isUserManagerEvalVersion();
				final boolean eval_UserManager_isTempLicense = pbxBean.isUserManagerTempLicense();
				final boolean eval_UserManager_isUnbound = pbxBean.isUserManagerUnbound();
				final String eval_UserManager_getMaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
				// Counts such as the maximum users and agents are ints and are printed as bare
				// numbers, while getUserManagerMaxConcurrentUsers returns a String and is written
				// quoted or as null.
				final int eval_UserManager_getMaxUsers = pbxBean.getUserManagerMaxUsers();
				final int eval_UserManager_getG729Limit = pbxBean.getUserManagerG729Limit();
				final int eval_UserManager_getMaxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
				final boolean eval_UserManager_isSaxa = pbxBean.isUserManagerSaxa();
				final boolean eval_UserManager_isEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
				final boolean eval_UserManager_isPALEnabled = pbxBean.isUserManagerPALEnabled();
				final boolean eval_UserManager_hasExpireDate = pbxBean.hasUserManagerExpireDate();
				final long eval_UserManager_getDaysLeft = pbxBean.getUserManagerDaysLeft();
				final String eval_PbxAdminBase_PN = pbxBean.getPbxAdminBasePN();
				final String eval_PbxAdminBase_VER = pbxBean.getPbxAdminBaseVER();
				final boolean eval_UserManager_ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
				final boolean eval_UserManager_ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
				final boolean eval_UserManager_ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
				final boolean eval_UserManager_JSCRIPT = pbxBean.isUserManagerJSCRIPT();
				final String eval_PbxAdminBase_CRT = pbxBean.getPbxAdminBaseCRT();
				final String eval_PbxAdminBase_getUserManagerModelName = pbxBean.getUserManagerModelName();
				final boolean eval_showCopyRight = pbxBean.showCopyRight(bean);
				final boolean eval_showWiki = pbxBean.showWiki(bean);
				final String eval_PbxAdminBase_WST = pbxBean.getPbxAdminBaseWST();
				final boolean eval_UserManager_WEBRTC = pbxBean.getUserManagerWEBRTC();

				// The skin is read from the session under a fixed key. When no skin is stored, the
				// logo path falls back to the logo.path property of the current user's
				// configuration.
				SkinInfo skin = (SkinInfo) bean.getSessionValue("^^^SKIN");
				String logopath = null;
				// A logo path is set only for the Galvetix case, and only when the user is not SA
				// or the option code contains "H1". Otherwise the script receives null.
				if (pbxBean.isGalvetix(bean)) {
					if (false == pbxBean.isSA(bean) || 0 <= pbxBean.getOptionCode().indexOf("H1")) {
						// Example: for a user where isSA is false and a skin is present, the
						// skin's logo_path is used. With no skin and a configuration lacking
						// logo.path, logopath stays null and the script receives null.
						logopath = skin == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
					}
				}

				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean)));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean)));
				out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean)));
				out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
				out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean)));
				// These variables mirror the SIP branch but take their license values from the
				// UserManager getters on pbxBean. The three SipAdminBase flags are written here as
				// well, so both modes expose them under the same keys.
				out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
				out.print(eval_PbxAdminBase_PN == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PbxAdminBase_PN) + "\""));
				out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
				out.print(eval_UserManager_getPID == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_UserManager_getPID) + "\""));
				out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
				out.print(eval_UserManager_isEvalVersion);
				out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
				out.print(eval_PbxAdminBase_VER == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PbxAdminBase_VER) + "\""));
				out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
				out.print(eval_UserManager_isTempLicense);
				out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
				out.print(eval_UserManager_isUnbound);
				// Unlike the numeric limits around it, this value is a string and follows the
				// null-or-quoted pattern.
				out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
				out.print(eval_UserManager_getMaxConcurrentUsers == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_UserManager_getMaxConcurrentUsers) + "\""));
				out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
				out.print(eval_UserManager_getMaxUsers);
				out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
				out.print(eval_UserManager_getG729Limit);
				out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
				out.print(eval_UserManager_getMaxPbxAgents);
				out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
				out.print(eval_UserManager_isSaxa);
				out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
				out.print(eval_UserManager_isEnabledMultiline);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
				out.print(eval_UserManager_ARS_TYPE_B);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
				out.print(eval_UserManager_ARS_TYPE_C);
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
				out.print(eval_UserManager_ARS_TYPE_D);
				out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
				out.print(eval_UserManager_isPALEnabled);
				out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
				out.print(eval_UserManager_JSCRIPT);
				out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
				out.print(eval_UserManager_hasExpireDate);
				out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
				out.print(eval_UserManager_getDaysLeft);
				out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
				out.print(eval_UserManager_WEBRTC);
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(SipAdminBase.isSecurityEdition());
				out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
				out.print(SipAdminBase.isAdvanced());
				out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
				out.print(eval_PbxAdminBase_CRT == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PbxAdminBase_CRT) + "\""));
				out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
				out.print(eval_PbxAdminBase_getUserManagerModelName == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PbxAdminBase_getUserManagerModelName) + "\""));
				out.write(";\r\nvariables[\"showCopyRight()\"] = ");
				out.print(eval_showCopyRight);
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(eval_showWiki);
				out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
				out.print(eval_PbxAdminBase_WST == null ? "null" : ("\"" + HtmlUtil.escapeDq(eval_PbxAdminBase_WST) + "\""));
				// logopath uses the same null-or-quoted form, so the client sees null when no logo
				// applies to this user.
				out.write(";\r\nvariables[\"logopath\"] =  ");
				out.print(logopath == null ? "null" : ("\"" + HtmlUtil.escapeDq(logopath) + "\""));
				// show_statusbar is forced to false. The condition after it is inside a JavaScript
				// comment and is never evaluated.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");

				out.write("\r\n");
			}

			// Closes _onReadyTop. It builds the page object from variables, calls every registered
			// before-display function with the Deferred class and collects the results that are
			// not empty. With no deferreds the body is shown at once. Otherwise remain starts at
			// their count and each resolution lowers it; with two deferreds, for example, the body
			// appears only after the second one resolves. The text is split at the less-than sign
			// across two write calls, but the output is continuous.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
			out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
			// _showDocumentBody waits for dojo/ready, lets the page object react, then makes the
			// hidden body visible. The main require loads the page class and the form widget
			// modules and stores the cookie module in DOJO_COOKIE for the setters. Once ready, it
			// either parses the declarative widgets and then calls _onReadyTop, or calls
			// _onReadyTop directly when PARSE_ON_LOAD is not exactly true.
			out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			// go, go_u, submitForm, windowOpen, toGateUrl and the common-parameter helpers all
			// forward to _CONTENT_PAGE, so they only work after _onReadyTop has assigned it. go_u
			// builds a query such as bean=X&user=Y and opens it in the same window.
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			// The cookie name prefix follows the server mode: pbx_ in PBX mode, sip_ otherwise.
			// The browser then appends the cookie suffix, and each of the three setters stores its
			// value for 90 days.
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
			// Another lookup of the bean, this time for the side menu. menu holds the first-level
			// menu name that decides which item is marked selected. The getMenu(2) and getUser
			// results here are discarded.
			SipAdminBase tb = (SipAdminBase) Bean.getBean(request, response);
			String menu = tb.getMenu(1);
			tb.getMenu(2);
			tb.getUser();
			out.write("\r\n");
			// Both branches write a stylesheet link wrapped in an HTML comment inside this script
			// block, so neither one loads a stylesheet.
			if (SipAdminBase.bPbx) {
				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

			} else {
				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

			}
			// addSidemenuCategoryItem appends one item to the given array; when menuId is missing,
			// the link doubles as the id. Every category below pushes itself onto
			// _SIDEMENU_CATEGORIES, so the order of the blocks here is the order of the categories
			// in the array handed to SipContentPage.
			out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

			// In PBX mode a multi-tenant server gets a Tenant category and a single-tenant one
			// gets a User category, each titled through getMessage and each starting with an empty
			// item array.
			if (SipAdminBase.bPbx) {

				out.write("\r\n\r\n\t");

				if (SipAdminBase.pbxBean.isMT()) {

					out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
					out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", tb)));
					out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

				} else {

					out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
					out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", tb)));
					out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

				}

				out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

			}

			out.write("\r\n\r\n");
			out.write("<!-- column left -->\r\n");

			if (SipAdminBase.bPbx) {

				// PBX menu of a single-tenant PBX
				if (false == SipAdminBase.pbxBean.isMT()) {

					// Values are handed to the menu section through request attributes and read
					// straight back below. The tenant and user are stored as empty strings, so the
					// tenant-dependent selection checks treat this request as having no tenant.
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
					// pbxMenu reads back the value stored just above, sa_single, and that value
					// chooses which of the two layouts below is written.
					String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
					Bean pbxUserbean = Bean.getBean(request, response);
					String pbxTopmenu = (String) request.getAttribute("_jsp_topmenu");
					String pbxTenant = (String) request.getAttribute("_jsp_t_tenant");
					// A missing tenant attribute becomes the empty string, so the length checks in
					// the sa_mt layout cannot fail on null.
					if (pbxTenant == null) {
						pbxTenant = "";
					}
					// The PbxBean comes back from the attribute set above, which holds the shared
					// static SipAdminBase.pbxBean. pbxProp holds the menu.* switches consulted for
					// each optional item.
					PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					Properties pbxProp = menuPbxBean.getPbxProp();
					out.write("\r\n\r\n        ");
					if ("sa_single".equals(pbxMenu)) {
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pbxUserbean)));
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						// The extension item runs a client-side function instead of opening a
						// bean. Its menu id has the form link@category, the same form used by
						// every item in this layout.
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						out.print("pbx_extension".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\t");
						// Prompts appear for an SA user; for other users they appear only when
						// menu.prompt is "0", and the default "1" hides them. Example: a non-SA
						// user with no menu.prompt set gets no Prompts item, while setting
						// menu.prompt=0 shows it.
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print("pbx_prompt".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						// Routes follow the same rule with menu.ars, so they are also hidden from
						// non-SA users by default.
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						// menu.did defaults to "0", so DID routing is shown to every user unless
						// the property is set to some other value.
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print("pbx_did".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						// Call status and the admin log are added for every user, with no SA or
						// property check.
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print("pbx_admin_callstatus".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print("pbx_admin_log".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\t");
						// menu.notes also defaults to "0", so notes are shown to non-SA users
						// unless the property switches them off.
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print("pbx_note".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						// The IVR item first needs enabledIVR to be true. It then applies the
						// usual SA-or-menu.ivr check, whose default "1" hides the item from non-SA
						// users.
						if (menuPbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pbxUserbean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(pbxTopmenu));
								out.write(" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\t");
						// Options is offered to SA users only; no property can show it to anyone
						// else.
						if (menuPbxBean.isSA(pbxUserbean)) {
							out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
					} else if ("sa_mt".equals(pbxMenu)) {
						// This multi-tenant SA layout adds its items without any SA or property
						// checks. The prompts and notes items point at their type=sa variants.
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pbxUserbean)));
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print("pbx_tenants".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						// Example: with topmenu pbx_prompt and the empty tenant stored above, this
						// prints true. A non-empty tenant would print false even on the prompts
						// page.
						out.print("pbx_prompt".equals(pbxTopmenu) && pbxTenant.length() == 0);
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print("pbx_ars".equals(pbxTopmenu));
						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print("pbx_note".equals(pbxTopmenu) && pbxTenant.length() == 0);
						out.write(");\r\n\t\t\t");
						if (menuPbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print("pbx_ivr".equals(pbxTopmenu));
							out.write(");\r\n\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print("pbx_options".equals(pbxTopmenu));
						out.write(");\r\n\t");
					}
					out.write("\r\n\r\n");
					out.write("\r\n");
				}

				// PBX menu of a multi-tenant PBX
				if (SipAdminBase.pbxBean.isMT()) {

					// Runs when isMT reports a multi-tenant PBX. The hand-off matches the
					// single-tenant block except that the layout is marked sa_mt.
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
					// The menu section is written out again in full here. A change to any menu
					// item has to be made in both copies to keep single-tenant and multi-tenant
					// servers alike.
					String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
					Bean pbxUserbean = Bean.getBean(request, response);
					String pbxTopmenu = (String) request.getAttribute("_jsp_topmenu");
					String pbxTenant = (String) request.getAttribute("_jsp_t_tenant");
					if (pbxTenant == null) {
						pbxTenant = "";
					}
					PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
					Properties pbxProp = menuPbxBean.getPbxProp();
					out.write("\r\n\r\n        ");
					if ("sa_single".equals(pbxMenu)) {
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pbxUserbean)));
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						out.print("pbx_extension".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\t");
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.prompt", "1"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print("pbx_prompt".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.ars", "1"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print("pbx_ars".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.did", "0"))) {
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print("pbx_did".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print("pbx_admin_callstatus".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print("pbx_admin_log".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\t\t");
						if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.notes", "0"))) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print("pbx_note".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if (menuPbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if (menuPbxBean.isSA(pbxUserbean) || "0".equals(pbxProp.getProperty("menu.ivr", "1"))) {
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pbxUserbean)));
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print("pbx_ivr".equals(pbxTopmenu));
								out.write(" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\t");
						if (menuPbxBean.isSA(pbxUserbean)) {
							out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print("pbx_options".equals(pbxTopmenu));
							out.write(" );\r\n\t\t\t\t");
						}
					} else if ("sa_mt".equals(pbxMenu)) {
						// For the sa_mt value stored above, this is the layout written: tenant
						// list first, then system prompts, routes and notes, optional IVR, and
						// options.
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", pbxUserbean)));
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print("pbx_tenants".equals(pbxTopmenu));
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						out.print("pbx_prompt".equals(pbxTopmenu) && pbxTenant.length() == 0);
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print("pbx_ars".equals(pbxTopmenu));
						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print("pbx_note".equals(pbxTopmenu) && pbxTenant.length() == 0);
						out.write(");\r\n\t\t\t");
						if (menuPbxBean.enabledIVR()) {
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", pbxUserbean)));
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print("pbx_ivr".equals(pbxTopmenu));
							out.write(");\r\n\t\t\t");
						}
						out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print(HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", pbxUserbean)));
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print("pbx_options".equals(pbxTopmenu));
						out.write(");\r\n\t");
					}
					out.write("\r\n\r\n");
					out.write("\r\n\t");
				}
			}

			// Admins get the server-wide side menu through the attributes set here. Everyone else
			// takes the else branch, which marks the login as domain and stores the login domain.
			// _jsp_sip_pbx is the text "true" or "false" and is compared as text below.
			if (tb.isAdmin()) {

				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "sa");
				request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
				// String.valueOf turns the advanced flag into the text "true" or "false", so it
				// can be compared with equals like the other attributes.
				request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));

				out.write(" \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				String topmenu = (String) request.getAttribute("_jsp_sip_menu");
				String sipLogin = (String) request.getAttribute("_jsp_sip_login");
				String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
				Bean userbean = Bean.getBean(request, response);
				// _jsp_pbx_bean is stored only by the PBX menu blocks above, so in SIP mode this
				// is null and nothing is hidden. In PBX mode, a user whom pbxBean2 does not report
				// as SA loses the SIP server, system and maintenance categories together.
				PbxBean pbxBean2 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
				boolean hideSipServer = false;
				boolean hideSystem = false;
				boolean hideMaintenance = false;
				if (pbxBean2 != null) {
					if (!pbxBean2.isSA(userbean)) {
						hideSipServer = true;
						hideSystem = true;
						hideMaintenance = true;
					}
				}

				// The login was just stored as sa, so this branch builds the server-wide
				// categories. The domain branch further down applies only when the attribute reads
				// domain.
				if (!"domain".equals(sipLogin)) {
					if (!hideSipServer) {

						// The last argument of each item is whether topmenu matches that item's
						// key, written as true or false; it marks the current page's item as
						// selected.
						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						// Registered Clients
						out.print("sip_registered".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						// Active Sessions
						out.print("sip_sessions".equals(topmenu));
						out.write(");\r\n\t\r\n\t\t\t");
						// User Authentication is listed only while isUseAuthDb reports that the
						// authentication database is in use.
						if (SipAdminBase.isUseAuthDb()) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							// User Authentication
							out.print("sip_users".equals(topmenu));
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						// Dial Plan
						out.print("sip_dialplan".equals(topmenu));
						out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

						// Aliases: SIP server, or PBX with the advanced option
						if (!"true".equals(sipPbx) || "true".equals(sipAdvanced)) {

							// Example: in PBX mode with advanced off, sipPbx is "true" and
							// sipAdvanced is "false", so this Aliases item is left out. On a SIP
							// server it is always written.
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							// Aliases
							out.print("sip_alias".equals(topmenu));
							out.write(");\r\n\t\t\t");

						}

						// Logs and Push Notification are listed for every admin who sees this
						// category, with no mode check.
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						// Logs
						out.print("sip_log".equals(topmenu));
						out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						// Push Notification
						out.print("sip_pn".equals(topmenu));
						out.write(" );\r\n\t\t\t");

						// Domains are written only when sipPbx is not "true", that is, on a SIP
						// server.
						if (!"true".equals(sipPbx)) {

							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							// Domains
							out.print("sip_domain".equals(topmenu));
							out.write(" );\r\n\t\t\t");

						}

						// Configuration is always the last SIP server item, so it stays at the end
						// of the category.
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						// Configuration
						out.print("sip_conf".equals(topmenu));
						out.write(");\r\n\t");

					}
					out.write("\r\n\t\t\r\n\t");
					// In PBX mode the system and maintenance categories each follow their own hide
					// flag and point at PBX beans for status, redundancy and start/shutdown. In
					// SIP mode both categories are always written and use the SIP beans.
					if ("true".equals(sipPbx)) {
						if (!hideSystem) {

							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							// Status
							out.print("status".equals(topmenu));
							// Here the Block List item is marked selected for the topmenu value
							// blocklist. The SIP-mode system menu below uses sip_blocklist for the
							// same bean.
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							// Block List
							out.print("blocklist".equals(topmenu));
							out.write(");\r\n\t\t\t\t");
							// Provisioning is listed only while Provisioning.isEnable() returns
							// true, in this category and in the domain category alike.
							if (Provisioning.isEnable()) {
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								// Provisioning
								out.print("provisioning".equals(topmenu));
								out.write("); \r\n\t\t\t    ");
							}
							// The SDN entry is written for every admin who sees this category;
							// unlike Provisioning, it has no enable check.
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							// SDN
							out.print("openflow".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							// Redundancy
							out.print("redundancy".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							// Tools
							out.print("tools".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							// Diagnostics
							out.print("diagnostics".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							// System Administrators
							out.print("sysadmin".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							// Email
							out.print("email".equals(topmenu));
							out.write(");\r\n\t\t\t\t\r\n\t\t");

						}
						out.write("\r\n\t\t");
						if (!hideMaintenance) {

							// Maintenance in PBX mode opens expanded, because open is true, and
							// can be toggled.
							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							// Start/Shutdown
							out.print("start_shutdown".equals(topmenu));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							// Software Maintenance
							out.print("software".equals(topmenu));
							// The Settings item is written inside a JavaScript line comment, so it
							// is not added to the menu, and the printed flag ends up in that
							// comment too.
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							// Settings
							out.print("m_settings".equals(topmenu));
							out.write(" ); \r\n\t\t\t");

						}

					} else {

						// The SIP-mode system category uses ServerStatus and SipAutoSync where the
						// PBX version uses the PBX beans; the other items are the same.
						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						// Status
						out.print("status".equals(topmenu));
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						// Block List
						out.print("sip_blocklist".equals(topmenu));
						out.write(");\r\n\t\t\t\t");
						if (Provisioning.isEnable()) {
							out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							// Provisioning
							out.print("provisioning".equals(topmenu));
							out.write("); \r\n\t\t\t    ");
						}
						out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						// SDN
						out.print("openflow".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						// Redundancy
						out.print("redundancy".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						// Tools
						out.print("tools".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						// Diagnostics
						out.print("diagnostics".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						// System Administrators
						out.print("sysadmin".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						// Email
						out.print("email".equals(topmenu));
						// In SIP mode the maintenance category has its open setting commented out
						// in the script, unlike the PBX version, which sets open to true.
						out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						// Start/Shutdown
						out.print("start_shutdown".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						// Software Maintenance
						out.print("software".equals(topmenu));
						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						// Settings
						out.print("m_settings".equals(topmenu));
						out.write(" );\r\n\t\t");

					}

				} else {

					// Domain logins get a single Domain category whose links carry the process
					// domain. The cast requires the user bean to be a SipAdminBase. A null bean
					// leaves dmn null, and the links then get no extra parameter.
					String dmn = null;
					SipAdminBase sip = (SipAdminBase) userbean;
					if (sip != null) {
						dmn = sip.getProcessDomain();
					}

					// Example: a process domain of d1 produces &_prdomain= followed by d1 encoded
					// by NetUtil as a UTF-8 URL parameter. This is appended to the SvUsersList and
					// DomainEdit links, while their menu ids stay without it.
					String _prdomain = dmn == null ? "" : "&_prdomain="
							+ NetUtil.encodeURLParam(dmn, "UTF-8");

					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(_prdomain);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					// User Authentication
					out.print("sip_users".equals(topmenu));
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(_prdomain);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					// Domains
					out.print("sip_domain".equals(topmenu));
					out.write(");\r\n\t\t");
					// In the domain category, Provisioning is again gated by
					// Provisioning.isEnable() and uses the domainmenu id suffix.
					if (Provisioning.isEnable()) {
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						// Provisioning
						out.print("provisioning".equals(topmenu));
						out.write("); \r\n\t\t");
					}
					out.write("\r\n\t\t");

				}

				out.write("\r\n");
				out.write("\r\n");

			} else {

				// Non-admin users: the login is stored as domain together with the login domain,
				// and no advanced flag is stored for this branch.
				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "domain");
				request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
				request.setAttribute("_jsp_sip_domain", tb.getLoginDomain());

				out.write("\t\t\t   \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				// This second copy of the menu section matches the admin copy. Given the domain
				// value stored just above, the domain branch is the one that writes output here.
				String topmenu = (String) request.getAttribute("_jsp_sip_menu");
				String sipLogin = (String) request.getAttribute("_jsp_sip_login");
				String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
				String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
				String sipDomain = (String) request.getAttribute("_jsp_sip_domain");
				Bean userbean = Bean.getBean(request, response);
				PbxBean pbxBean2 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
				boolean hideSipServer = false;
				boolean hideSystem = false;
				boolean hideMaintenance = false;
				if (pbxBean2 != null) {
					if (!pbxBean2.isSA(userbean)) {
						hideSipServer = true;
						hideSystem = true;
						hideMaintenance = true;
					}
				}

				if (!"domain".equals(sipLogin)) {
					if (!hideSipServer) {

						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						out.print("sip_registered".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						out.print("sip_sessions".equals(topmenu));
						out.write(");\r\n\t\r\n\t\t\t");
						if (SipAdminBase.isUseAuthDb()) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							out.print("sip_users".equals(topmenu));
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						out.print("sip_dialplan".equals(topmenu));
						out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
						if (!"true".equals(sipPbx) || "true".equals(sipAdvanced)) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							out.print("sip_alias".equals(topmenu));
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						out.print("sip_log".equals(topmenu));
						out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						out.print("sip_pn".equals(topmenu));
						out.write(" );\r\n\t\t\t");
						if (!"true".equals(sipPbx)) {
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							out.print("sip_domain".equals(topmenu));
							out.write(" );\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						out.print("sip_conf".equals(topmenu));
						out.write(");\r\n\t");

					}
					out.write("\r\n\t\t\r\n\t");
					if ("true".equals(sipPbx)) {
						if (!hideSystem) {

							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							out.print("status".equals(topmenu));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print("blocklist".equals(topmenu));
							out.write(");\r\n\t\t\t\t");
							if (Provisioning.isEnable()) {
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print("provisioning".equals(topmenu));
								out.write("); \r\n\t\t\t    ");
							}
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print("openflow".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							out.print("redundancy".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print("tools".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print("diagnostics".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print("sysadmin".equals(topmenu));
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print("email".equals(topmenu));
							out.write(");\r\n\t\t\t\t\r\n\t\t");

						}
						out.write("\r\n\t\t");
						if (!hideMaintenance) {

							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							out.print("start_shutdown".equals(topmenu));
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							out.print("software".equals(topmenu));
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							out.print("m_settings".equals(topmenu));
							out.write(" ); \r\n\t\t\t");

						}

					} else {

						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						out.print("status".equals(topmenu));
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						out.print("sip_blocklist".equals(topmenu));
						out.write(");\r\n\t\t\t\t");
						if (Provisioning.isEnable()) {
							out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							out.print("provisioning".equals(topmenu));
							out.write("); \r\n\t\t\t    ");
						}
						out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						out.print("openflow".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						out.print("redundancy".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						out.print("tools".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						out.print("diagnostics".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						out.print("sysadmin".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						out.print("email".equals(topmenu));
						out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						out.print("start_shutdown".equals(topmenu));
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						out.print("software".equals(topmenu));
						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						out.print("m_settings".equals(topmenu));
						out.write(" );\r\n\t\t");

					}

				} else {

					// The same process-domain parameter is built here for non-admin users, so
					// their User Authentication and Domains links are scoped the same way.
					String dmn = null;
					SipAdminBase sip = (SipAdminBase) userbean;
					if (sip != null) {
						dmn = sip.getProcessDomain();
					}

					String _prdomain = dmn == null ? "" : "&_prdomain="
							+ NetUtil.encodeURLParam(dmn, "UTF-8");

					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print(_prdomain);
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print("sip_users".equals(topmenu));
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print(_prdomain);
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print("sip_domain".equals(topmenu));
					out.write(");\r\n\t\t");
					if (Provisioning.isEnable()) {
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print("provisioning".equals(topmenu));
						out.write("); \r\n\t\t");
					}
					out.write("\r\n\t\t");

				}

				out.write("\r\n");
				out.write("\r\n   ");
			}
			// Closes the side-menu script. Every category pushed above is now in
			// _SIDEMENU_CATEGORIES before _onReadyTop passes it to SipContentPage.
			out.write("\r\n\r\n//-->\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");
			// Inputs inside an element with class TagEdit_match_true are drawn black, and those
			// inside TagEdit_match_false a light red; !important lets these colours win over the
			// theme styles.
			out.write("<style type=\"text/css\">\r\n.TagEdit_match_true input{\r\n\tcolor: #000000 !important;\r\n}\r\n.TagEdit_match_false input{\r\n\tcolor: #ff8888 !important;\r\n}\r\n");
			out.write("</style>\r\n\r\n");
			// tag_settings and tag_values are printed verbatim as JavaScript expressions, so the
			// bean must hold them as valid script literals such as object notation. tag_settings
			// is keyed by model name, and each entry's local member configures the tag editor for
			// that model.
			out.write("<script type=\"text/javascript\">\r\nvar tag_settings = ");
			out.print(deviceBean.tag_settings);
			out.write(";\r\nvar tag_values = ");
			out.print(deviceBean.tag_values);
			// onClickSave does nothing while the id field is empty, for example for a new device
			// with no PHONE_ID typed. Otherwise it sets the hidden operation field to save and
			// submits through the page object. onChangeModel destroys the widgets inside the
			// tagedit container, empties it, clears the previous editor and builds a new one for
			// the selected model, always passing the tag member of tag_values.
			out.write(";\r\nvar fixededit = null;\r\nvar tagedit = null;\r\n\r\nfunction onClickSave()\r\n{\r\n\tif(!document.form.id.value)\r\n\t\treturn;\r\n\r\n\tREGISTRY.byId(\"operation\").set(\"value\", \"save\" );\r\n\r\n\tsubmitForm( document.form );\r\n}\r\n\r\nfunction onChangeModel(obj)\r\n{\r\n\tvar index = obj.get(\"value\");\r\n\r\n\tvar element = document.getElementById('tagedit');\r\n\r\n\tvar ws = REGISTRY.findWidgets( element );\r\n\tif( ws ){\r\n\t\tvar wsLen = ws.length;\r\n\t\tfor( var i = 0; i ");
			// REGISTRY and _TagEdit stay null until the before-display callback loads its modules,
			// so onChangeModel and onClickSave work only after that. The callback wires the change
			// event of the model select and fills the select with one option per key of
			// tag_settings. It then builds the first tag editor and resolves its deferred, which
			// lets _onReadyTop show the body.
			out.write("< wsLen; i++ ){\r\n\t\t\tvar w = ws[i];\r\n\t\t\tw.destroyRecursive();\r\n\t\t}\r\n\t}\r\n\twhile(element.hasChildNodes())\r\n\t\telement.removeChild(element.firstChild);\r\n\tif(tagedit)\r\n\t\ttagedit.clear();\r\n\r\n\ttagedit = new _TagEdit('tagedit', tag_settings[index]['local'], tag_values['tag'], 'tag');\r\n}\r\n\r\nREGISTRY = null;\r\n_TagEdit = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"pv/ItemList\", \"pv/TagEdit\"],\r\n\t\t\tfunction(Registry, DojoOn, TagEdit ){\r\n\t\t\t\t_TagEdit = TagEdit;\r\n\t\t\t\tREGISTRY = Registry;\r\n\r\n\t\t\t\tvar select = REGISTRY.byId(\"model\");\r\n\t\t\t\tselect.on(\"change\", function(){onChangeModel(select);} );\r\n\r\n\t\t\t\tvar options = [];\r\n\t\t\t\tfor(var model in tag_settings){\r\n\t\t\t\t\tvar opt ={\r\n\t\t\t\t\t\tlabel: model,\r\n\t\t\t\t\t\tvalue: model,\r\n\t\t\t\t\t\tdisabled:false\r\n\t\t\t\t\t}\r\n\t\t\t\t\topt.selected = \"");
			// The bean's model is compared with each key so that the matching option starts
			// selected. Example: a model of M1 selects the M1 option and leaves the others
			// unselected.
			out.print(deviceBean.model == null ? null : HtmlUtil.escapeDq(deviceBean.model));
			out.write("\" == model;\r\n\t\t\t\t\toptions.push( opt );\r\n\t\t\t\t}\r\n\t\t\t\tselect.addOption( options );\r\n\r\n\t\t\t\tonChangeModel(select);\r\n\r\n\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\r\n\t}\r\n);\r\n\r\n");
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
			// menu and submenu are read again for the tab bar. menu replaces the value used by the
			// side menu and picks which tab set is written; submenu names the tab to mark in the
			// parent frame.
			SipAdminBase tb4 = (SipAdminBase) Bean.getBean(request, response);
			menu = tb4.getMenu(1);
			final String submenu = tb4.getMenu(2);

			out.write("\r\n");
			// tabMenuData starts empty. A menu with no matching branch below, or a
			// registered-clients page without manual registration, therefore shows no tabs.
			out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
			out.write("</script>\r\n");

			if ("status".equals(menu)) {

				// Status tabs: SIP mode shows server and system status, and PBX mode adds PBX and
				// media server tabs in front of them.
				if (!SipAdminBase.bPbx) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				} else {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
			} else if ("sip_registered".equals(menu)) {

				// The manual register tab needs sipadmin.reg.manual to be exactly true in the
				// current user's configuration. A missing configuration or property counts as off.
				Properties defaultProp = SipAdminBase.getCurrentUserConfigProperties();
				String manual_registration = null;
				if (defaultProp != null) {
					manual_registration = defaultProp.getProperty("sipadmin.reg.manual");
				}
				if ("true".equals(manual_registration)) {

					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");

				}

			} else if ("sip_dialplan".equals(menu)) {

				out.write("\r\n\t");
				// Dial plan tabs are the same in both modes. The Preliminary tab reuses the
				// DialPlan bean with type=1.
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");

			} else if ("sip_alias".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("sip_users".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("sip_conf".equals(menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\t");

				// cnt puts the comma before every entry except the first. Example: with three
				// configuration pages the output is conf0, then ,conf1 and ,conf2, and Advanced
				// follows with a comma. With no pages, Advanced becomes the first entry and has no
				// comma.
				int cnt = 1;

				out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

				// getConfCount is called on every pass, and ptitle must have at least that many
				// entries, or the index goes out of bounds. Each tab opens Configuration with its
				// own submenu index.
				for (int i = 0; i < Configuration.getConfCount(); i++) {
					if (cnt == 1) {
						cnt--;
					} else {
						out.print(",");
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
				// The Advanced tab is added only when isEnabledAdvanced is true, after all
				// numbered configuration tabs.
				if (SipAdminBase.isEnabledAdvanced()) {
					if (cnt == 1) {
						cnt--;
					} else {
						out.print(",");
					}

					out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
				}

				out.write("\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");

			} else if ("redundancy".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");

				// Only the Auto Sync tab depends on the mode; the mirroring and heartbeat tabs are
				// the same in both.
				if (SipAdminBase.bPbx) {

					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");

				} else {

					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");

				}

				out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\t");

			} else if ("sip_log".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");

			} else if ("sip_blocklist".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("provisioning".equals(menu)) {

				out.write("\r\n\t");
				// The provisioning tab set covers this device area. None of its tabs is
				// conditional, so all seven always appear.
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("sip_pn".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("email".equals(menu)) {

				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");

			} else if ("openflow".equals(menu)) {

				out.write("\r\n");
				out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
				out.write("</script>\r\n");

			} else if ("software".equals(menu)) {

				// PBX software tabs: Back Up and Restore always; Report only for multi-tenant
				// servers; Software Update unless isPbxMultiPbx() is true; Activate License unless
				// isSaxaSmall() is true; Remote Support when remote.support has at least three
				// characters. Each optional entry starts with a comma because the fixed entries
				// come first.
				if (SipAdminBase.bPbx) {
					out.write("\r\n\t\t\t");
					out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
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
					// Example: remote.support set to ab, two characters, hides the tab, while abc
					// shows it. A missing property takes the empty default and hides it.
					if (3 <= SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length()) {
						out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
					}
					out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
					out.write("</script>\r\n\t\t");
				} else {
					out.write("\r\n\t\t");
					out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
					// SIP software tabs: Remote Support uses the same three-character rule but
					// reads the current user's configuration. When that configuration is absent,
					// remoteSupport stays null and the tab is left out.
					Properties defaultProp = SipAdminBase.getCurrentUserConfigProperties();
					String remoteSupport = null;
					if (defaultProp != null) {
						remoteSupport = defaultProp.getProperty("remote.support", "");
					}
					if (remoteSupport != null && 3 <= remoteSupport.length()) {
						out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
					}
					out.write("\r\n\t\t\t]];\r\n\t\t");
					out.write("</script>\r\n\t");
				}
			}

			out.write("\r\n");
			// Hands the tab set and the current submenu to the admin frame in the parent window.
			// This page therefore has to be loaded in a frame whose parent defines _FRAME_PAGE;
			// otherwise this script throws.
			out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
			out.print(submenu == null ? null : HtmlUtil.escapeDq(submenu));
			out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");

			out.write("<h1 class=\"title section_indent_l\" >\r\n");
			// mode comes from the bean and is echoed into a hidden field. In SIP mode with at
			// least one domain, the domain row also calls equals on it, so it must not be null
			// there.
			String mode = deviceBean.mode;
			// An empty id means a new device: the heading reads New Device and a PHONE_ID input is
			// added to the form. Otherwise the escaped id is the heading and is sent back in a
			// hidden field. id must not be null, since equals is called on it.
			if (deviceBean.id.equals("")) {
				out.println("New Device");
			} else {
				out.println(HtmlUtil.escape(deviceBean.id));
			}
			out.write("\r\n");
			out.write("</h1>\r\n");
			out.write("<div class=\"section_separator_l\">");
			out.write("</div>\r\n");
			out.write("<div class=\"section_indent_l\">\r\n");

			// The bean's message gets its own div only when it has text. It must not be null,
			// because its length is read.
			if (0 < deviceBean.message.length()) {
				out.println("<div class=\"message\">" + HtmlUtil.escape(deviceBean.message) + "</div>");
			}

			out.write("\r\n\t\t\t\t");
			out.write("<div class=\"form\">\r\n\t\t\t\t\t");
			// The form posts to gate. The hidden bean field carries this page's bean name, and
			// operation stays empty until onClickSave sets it to save.
			out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\r\n\r\n");
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningDevicesEdit\" />\r\n");
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" id=\"operation\" name=\"operation\" value=\"\" />\r\n");
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"mode\" value=\"");
			out.print(mode == null ? null : HtmlUtil.escape(mode));
			out.write("\" />\r\n");
			// old_mac and old_domain carry the device's MAC and domain as loaded, alongside the
			// editable mac and domain fields, so the submitted form holds both the previous and
			// the new values.
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"old_mac\" value=\"");
			out.print(deviceBean.mac == null ? null : HtmlUtil.escape(deviceBean.mac));
			out.write("\" />\r\n");
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"old_domain\" value=\"");
			out.print(deviceBean.domain == null ? null : HtmlUtil.escape(deviceBean.domain));
			out.write("\" />\r\n");
			// For an existing device the id goes back only in this hidden field. The id cannot be
			// edited on this form, while the MAC can.
			if (!deviceBean.id.equals("")) out.println("<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"id\" value=\"" + HtmlUtil.escape(deviceBean.id) + "\" />");
			out.write("\r\n\r\n");

			out.write("<!-- table class=\"t_side\" -->\r\n");
			out.write("<table>\r\n\t");
			out.write("<tr>\r\n");
			// domainname collects the cells of the first table row as HTML text, and the row is
			// written once after the branches below.
			String domainname = "";
			// PBX mode shows a tenant select with a blank first option and one option per tenant
			// from getAllTenant, preselecting the device's tenant. Tenant names are escaped both
			// in the value and in the label.
			if (ProvisioningDevicesEdit.bPbx) {
				domainname += "<td>Tenant</td>";
				domainname += "<td>&nbsp;<select data-dojo-type=\"dijit/form/Select\" name=\"tenant\" style=\"width: 112px\">";
				domainname += "<option value=\"\">&nbsp;</option>";
				String[] tenants = ProvisioningDevicesEdit.pbxBean.getAllTenant();
				for (int i = 0; i < tenants.length; i++) {
					domainname += "<option value=\"" + HtmlUtil.escape(tenants[i]) + "\"";
					if (tenants[i].equals(deviceBean.tenant))
						domainname += " selected=\"selected\"";
					domainname += ">" + HtmlUtil.escape(tenants[i]) + "</option>";
				}
				domainname += "</select></td>";

			}else{
				// SIP mode depends on the domain list and the device. With no domains the row
				// stays empty. A new device without a domain gets a select of all domains with a
				// blank first entry. A device that already has a domain shows it as text with a
				// hidden domain field, so it cannot be changed here. Example: mode edit with an
				// empty domain writes no cells.
				if (0 < domains.length) {
					if(mode.equals("new")&&deviceBean.domain.equals("")){
						domainname += "<td>Domain</td>";
						domainname += "<td><select data-dojo-type=\"dijit/form/Select\" name=\"domain\">";
						domainname += "<option value=\"\"></option>";
						for (int i = 0; i < domains.length; i++) {
							domainname += "<option";
							if (domains[i].equals(deviceBean.domain))
								domainname += " selected=\"selected\"";
							domainname += ">" + HtmlUtil.escape(domains[i]) + "</option>";
						}
						domainname += "</select></td>";
					}else if(!deviceBean.domain.equals("")){
						domainname += "<td>Domain</td>";
						domainname += "<td>";
						domainname += HtmlUtil.escape(deviceBean.domain);
						domainname += "<input data-dojo-type=\"dijit/form/TextBox\" type=\"hidden\" name=\"domain\" value=\"" + HtmlUtil.escape(deviceBean.domain) + "\" />";
						domainname += "</td>";
					}
				}
			}
			out.print(domainname);
			out.write("\r\n\t");
			out.write("</tr>\r\n");
			// Only new devices get a typed PHONE_ID field named id; existing devices send id
			// through the hidden field above. Either way the form holds exactly one field named
			// id, which onClickSave checks.
			if(deviceBean.id.equals("")){
				out.println("<tr>");
				out.println("<td>PHONE_ID</td>");
				out.println("<td>&nbsp;<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"id\" value=\"\" /></td>");
				out.println("</tr>");
			}
			out.write("\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>Model");
			out.write("</td>\r\n\t\t");
			out.write("<td>&nbsp;");
			// The model select is written empty. The before-display callback fills it from
			// tag_settings and attaches its change handler.
			out.write("<select data-dojo-type=\"dijit/form/Select\" id=\"model\" name=\"model\" style=\"width: 112px\">");
			out.write("</select>");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>Device ID");
			out.write("</td>\r\n\t\t");
			out.write("<td>&nbsp;");
			// Device ID is the editable MAC value; the value loaded from the bean is also kept in
			// old_mac for comparison on submit.
			out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" name=\"mac\" value=\"");
			out.print(deviceBean.mac == null ? null : HtmlUtil.escape(deviceBean.mac));
			out.write("\" />");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n");
			out.write("</table>\r\n\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n");
			out.write("<h3>Tags");
			out.write("</h3>\r\n");
			// onChangeModel empties this container and refills it with a new tag editor whenever
			// the selected model changes.
			out.write("<div id=\"tagedit\">");
			out.write("</div>\r\n\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n");
			out.write("<div class=\"vivid\">");
			// Save goes through onClickSave, which checks the id first, so an empty PHONE_ID on a
			// new device sends nothing.
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:onClickSave();\">Save");
			out.write("</button>");
			out.write("</div>\r\n");
			// Back calls go, which forwards to the page object to open the device list without
			// submitting the form.
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:go('sipadmin.web.ProvisioningDevices');\">Back");
			out.write("</button>\r\n\r\n\t\t");
			out.write("</form>\r\n\t");
			out.write("</div>\r\n");
			out.write("</div>\r\n");
			out.write("</body>\r\n");
			out.write("</html>\r\n");

		} catch (Throwable t) {
			// Uses the writer saved before the failure. When its buffer size is not zero, clearing
			// it drops the partial page so the error output starts from an empty buffer, provided
			// no flush has happened yet.
			JspWriter out = _oldout;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// Every throwable goes to handlePageException, including a ClassCastException from the
			// bean casts. If the page context was never created, nothing is reported and the
			// method simply returns.
			if (pageContext != null) pageContext.handlePageException(t);
			return;
		} finally {
			// Runs after success and after the catch block, returning the page context to the
			// factory whenever the factory was obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
