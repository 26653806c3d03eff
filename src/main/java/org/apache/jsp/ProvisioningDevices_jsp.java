/*
 * Renders the provisioning device list page of the admin tool as a single HTML response.
 * _jspService fetches the request's bean through Bean.getBean and casts it to ProvisioningDevices,
 * SipAdminBase and, when available, PbxBean. It writes the head in this order: cache-control meta
 * tags, the Dojo loader settings, a JavaScript variables object, and side-menu categories whose
 * shape depends on the bPbx, multi-tenant and admin checks. It then writes the tab set for the
 * right pane, and the body: a filter form, action buttons, page links at 20 rows per page, and one
 * table row per map in bean.list. Request attributes whose names start with _jsp_ pass menu inputs
 * from the code that sets them to the menu-building code that reads them back. Any Throwable
 * clears the buffered output and goes to handlePageException, and the finally block always
 * releases the page context.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningDevices;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Servlet for the device list page. HttpJspBase routes each request to _jspService, and the class
 * keeps no per-request data in fields; its only field is the static include list.
 */
public class ProvisioningDevices_jsp extends HttpJspBase {

	/**
	 * Static list of include paths, built once when the class loads and shared by every instance
	 * and request. getIncludes returns this same object.
	 */
	private static Vector _jspx_includes;

	static {
		// The initial capacity of nine matches the nine add calls below. The Vector keeps
		// insertion order and stores repeated paths as separate entries, so PbxTopMenu.jsp and
		// SipTopMenu.jsp each occupy two slots.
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
	 * Returns the static Vector itself, not a copy, so a change made through the returned List is
	 * seen by every later caller.
	 */
	public List getIncludes() {
		return _jspx_includes;
	}

	/**
	 * HTML-escapes a value for element text or a double-quoted attribute. A null input yields the
	 * four-letter text null rather than an empty string or an exception, so a missing bean field
	 * appears as that word in the page.
	 */
	private static String escapeHtml(String s) {
		return s == null ? "null" : HtmlUtil.escape(s);
	}

	/**
	 * Builds the whole page in one pass and writes straight to the page writer in document order.
	 * The order of the blocks matters: later script relies on globals that earlier script blocks
	 * define, such as variables, _SIDEMENU_CATEGORIES, addOnBeforeDisplay and _CONTENT_PAGE.
	 * Several blocks also read request attributes that the block just before them sets.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// These locals start as null so that the catch and finally blocks can tell how far setup
		// got before a failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		Object session = null;
		Object application = null;
		Object config = null;
		JspWriter out = null;
		ProvisioningDevices_jsp _jspx_page_context = this;
		// Keeps the writer obtained at setup so the catch block can restore it before clearing the
		// buffer.
		JspWriter _jspx_out = null;
		try {
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before getPageContext, so the writer obtained from the page
			// context is created after the header is in place.
			response.setContentType("text/html;charset=UTF8");
			// The arguments mean: no error page URL, a session is required, an 8192-character
			// buffer, and autoflush on. The buffer is what lets the catch block discard partial
			// output with clearBuffer, as long as more than 8192 characters have not yet been
			// written and flushed.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			// The DOCTYPE is written before any bean lookup. If a cast below fails, this text is
			// still only in the buffer, and the catch block clears it.
			out.write("<!DOCTYPE html>\r\n");
			out.write("\r\n");
			// The cast requires the request's bean to be a ProvisioningDevices. Any other type
			// throws ClassCastException, which is passed to the catch block. This bean supplies
			// the message, filters, paging counters and row list used in the body.
			ProvisioningDevices bean = (ProvisioningDevices) Bean.getBean(request, response);
			// The domain names are fetched once and reused by the filter header, the filter select
			// and every table row. The same length test in all three places keeps the Domain
			// column aligned. A null array would fail at the first length check.
			String[] domains = bean.getDomains();
			String html = "";
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// Bean.getBean is called again with the same arguments, and the result is cast to
			// SipAdminBase. The page can render only if the returned object is of that type. The
			// same holds for the later lookups cast to SipAdminBase.
			SipAdminBase sip_top_bean = (SipAdminBase) Bean.getBean(request, response);
			sip_top_bean.getCookieSuffix();
			out.write("\r\n");
			out.write("<html>\r\n");
			out.write("<head>\r\n\t");
			// The declared charset matches the UTF-8 encoding set on the response.
			out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
			// Together with the two lines below, these no-cache, no-store and past Expires hints
			// ask the browser not to reuse a stored copy of this admin page.
			out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
			out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
			out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
			out.write("<title>");
			out.print(SipAdminBase.PN);
			out.write(" Administration tool");
			out.write("</title>\r\n\t");
			out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
			// rev_param is written straight after each static asset file name, so it must already
			// be a valid query fragment for the stylesheet, script and icon URLs that use it.
			out.print(SipAdminBase.rev_param);
			out.write("\"/>\r\n\t\t");
			// The body's CSS class starts hidden. _showDocumentBody later sets display to block
			// once widget parsing and every before-display callback have finished.
			out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
			out.write("</style>\t\r\n\t");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
			out.write("<!--\r\n\t\tCACHE_BUST = ");
			// Writes either the bare JavaScript literal false, when no cache-bust value is set, or
			// the escapeDq result wrapped in single quotes. dojoConfig below passes CACHE_BUST on
			// as its cacheBust setting, and the variables object repeats it.
			out.print( SipAdminBase.getCacheBust() == null ?  "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'" );
			// The loader settings must exist before dojo.js loads. Loading is asynchronous and
			// parseOnLoad is false, so widgets are parsed only when the main require callback
			// calls Parser.parse. The _cookie_suffix string literal is opened here and closed by
			// the write after the print below.
			out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
			// The cookie suffix lands inside a double-quoted JavaScript string. setSaOpenPage,
			// setDomainOpenPage and setUserOpenPage append it to their cookie names.
			out.print(sip_top_bean.getCookieSuffix() );
			out.write("\";\r\n\t//-->\r\n\t");
			out.write("</script>\r\n\t");
			out.write("<script src='common/js/dojo/dojo/dojo");
			// dojoExt supplies the text between dojo and .js in the loader's file name, so the
			// server chooses which loader file the page requests.
			out.print(SipAdminBase.dojoExt() );
			out.write(".js'>");
			out.write("</script>\r\n\r\n\t");
			out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
			out.print(SipAdminBase.rev_param);
			out.write("\" />\r\n\t");
			out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
			out.print(SipAdminBase.rev_param);
			out.write("\" />\r\n\t\r\n");
			out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
			// This inline script turns off scrollOnFocus for every form widget by changing the
			// shared prototype. It also declares the global side-menu list, the content page slot
			// and the list of before-display hooks. addOnBeforeDisplay only queues a function;
			// _onReadyTop calls the queued functions later. The body of _onReadyTop continues
			// across the writes that follow, up to the script that closes it.
			out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
			String win_name = sip_top_bean.getWindowNameParam();
			// _wn becomes the JavaScript null when there is no window-name parameter, otherwise a
			// quoted and escaped string. It is placed into the variables object below.
			if (win_name == null) {
				out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
			} else {
				out.write("\r\n\t\t\t\t_wn = \"");
				out.print(HtmlUtil.escapeDq(win_name));
				out.write("\";\r\n\t\t\t");
			}
			String user = sip_top_bean.getUser();
			out.write("\r\n\t\t\tvar user = ");
			// A null value becomes the bare JavaScript null; any other value becomes a
			// double-quoted string after escapeDq. Every string value written into variables below
			// follows this same pattern, so client code can test for null rather than for an empty
			// string.
			out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"");
			out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
			String processDomain = sip_top_bean.getProcessDomain();
			out.write("\r\n\t\t\tvar processDomain = ");
			out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"");
			// Starts the variables object that the SipContentPage constructor receives. The SIP
			// and PBX blocks that follow add more keys to it by assignment, before _onReadyTop
			// creates _CONTENT_PAGE from it.
			out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
			out.print(HtmlUtil.escapeDq(sip_top_bean.getBeanName()) );
			out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
			out.print( SipAdminBase.isGalvetix() );
			out.write(",\r\n\t\t\t\tWST : ");
			// WST is a static field, so the same value is written for every request. It uses the
			// same null-or-quoted pattern.
			out.print(SipAdminBase.WST == null ? "null" : ( "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"" ) );
			out.write("\r\n\t\t\t};\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			// variables for SipAdmin
			SipAdminBase sip_vars_bean = (SipAdminBase) Bean.getBean(request, response);
			out.write("\r\n\r\n");
			// These keys are written only when bPbx is false. pbx_bean below is set either from a
			// PbxBean request bean or, in the PBX build, from the static pbxBean, so both blocks
			// can run for one request. In that case the keys they share, such as
			// SipAdminBase.isPnEnabled() and showWiki(), end up with the PBX block's values
			// because it runs later.
			if( !SipAdminBase.bPbx ){
				String sipWST = SipAdminBase.WST;
				String sipPN = SipAdminBase.PN;
				String sipPID = sip_vars_bean.getPID();
				// The values are read into locals before this block writes anything. Static checks
				// come from SipAdminBase; PID, hasExpireDate and the process domain come from the
				// request's bean.
				boolean isMs = SipAdminBase.isMs();
				boolean isEvalVersion = SipAdminBase.isEvalVersion();
				String sipVER = SipAdminBase.VER;
				String sipModelName = SipAdminBase.getModelName();
				boolean isTempLicense = SipAdminBase.isTempLicense();
				boolean hasExpireDate = sip_vars_bean.hasExpireDate();
				long sipDaysLeft = SipAdminBase.getDaysLeft();
				String sipCRT = SipAdminBase.CRT;
				String sipProcessDomain = sip_vars_bean.getProcessDomain();
				// Each key is a literal string that names a server-side expression, for example
				// variables["SipAdminBase.WST"]. Renaming a key here changes the key the
				// JavaScript side must use to read it.
				out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
				out.print(sipWST == null ? "null" : "\"" + HtmlUtil.escapeDq(sipWST) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
				out.print(isMs);
				// This assignment is written after //, so in the page bPbx appears only inside a
				// JavaScript comment and sets no key.
				out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
				out.print(SipAdminBase.bPbx);
				out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
				out.print(sipPN == null ? "null" : "\"" + HtmlUtil.escapeDq(sipPN) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
				out.print(sipPID == null ? "null" : "\"" + HtmlUtil.escapeDq(sipPID) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
				out.print(isEvalVersion);
				out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
				out.print(sipVER == null ? "null" : "\"" + HtmlUtil.escapeDq(sipVER) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
				out.print(sipModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(sipModelName) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
				out.print(isTempLicense);
				out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
				out.print(hasExpireDate);
				out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
				// The remaining days are a long and are written as a bare number, so they need no
				// quoting or escaping.
				out.print(sipDaysLeft);
				out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
				out.print(sipCRT == null ? "null" : "\"" + HtmlUtil.escapeDq(sipCRT) + "\"");
				out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
				// isSA is called on the request's bean, so its value can differ from one request
				// to the next, unlike the static checks around it.
				out.print(sip_vars_bean.isSA());
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print(SipAdminBase.isGalvetix());
				out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
				out.print(sipProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(sipProcessDomain) + "\"");
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print(SipAdminBase.isPnEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print(SipAdminBase.isOfEnabled());
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print(SipAdminBase.isSecurityEdition());
				// show_statusbar is forced to false. These message entries are fixed English
				// strings, while the PBX block below fetches its messages through getMessage with
				// the request bean.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
			}
			out.write("\r\n\r\n");
			out.write("\r\n\t\t\t");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			// variables for PbxAdmin
			Bean requestBean = Bean.getBean(request, response);
			// pbx_bean is resolved in one of two ways: the request bean itself when it is a
			// PbxBean, or the shared static SipAdminBase.pbxBean when the request bean is a
			// SipAdminBase and bPbx is true. Otherwise it stays null, and the whole PBX block is
			// skipped.
			PbxBean pbx_bean = null;
			if (requestBean instanceof PbxBean)
			{
				pbx_bean = (PbxBean) requestBean;
			}
			else if (requestBean instanceof SipAdminBase)
			{
				SipAdminBase sa_bean = (SipAdminBase) requestBean;
				if (SipAdminBase.bPbx)
				{
					pbx_bean = SipAdminBase.pbxBean;
				}
			}
			if (null != pbx_bean)
			{
				out.write("\r\n\r\n");
				// Tenant, session user and the role checks all take requestBean as an argument.
				// They are therefore worked out per request, even when pbx_bean is the shared
				// static instance.
				String pbxProcessTenant = pbx_bean.getPbxProcessTenant(requestBean);
				String pbxSessionUser = pbx_bean.getSessionUser(requestBean);
				out.write("\r\nvariables[\"isMultiTenant\"] = ");
				// The multi-tenant, tenant-admin, tenant and SA checks are written as bare
				// booleans. The page's later menu code does not read them back from variables.
				out.print( pbx_bean.isMT() );
				out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
				out.print( pbx_bean.isTenantAdmin(requestBean) );
				out.write(";\r\nvariables[\"isTenant\"] = ");
				out.print( pbx_bean.isTenant(requestBean) );
				out.write(";\r\nvariables[\"isPbxSA\"] = ");
				out.print( pbx_bean.isSA(requestBean) );
				out.write(";\r\nvariables[\"processTenant\"] = ");
				out.print(pbxProcessTenant == null ? "null" : ( "\"" + HtmlUtil.escapeDq( pbxProcessTenant ) + "\"" ) );
				out.write(";\r\nvariables[\"sessionUser\"] = ");
				out.print(pbxSessionUser == null ? "null" : ( "\"" + HtmlUtil.escapeDq( pbxSessionUser ) + "\"" ) );
				out.write(";\r\n\r\n");
				out.write("\r\n\r\n");
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
				// Each message text is fetched through getMessage with the request bean and then
				// passed through escapeDq, because it lands inside a double-quoted JavaScript
				// string.
				out.print(HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", requestBean) ));
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
				out.print(HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", requestBean) ));
				out.write("\";\r\n");
				out.write("\r\n\r\n");
				// License and product values are read into locals here, and the long run of writes
				// further down emits them as variables keys. Each getter is called once.
				String pid = pbx_bean.getUserManagerPID();
				boolean rtn = pbx_bean.isUserManagerEvalVersion();
				boolean has_temp_license = pbx_bean.isUserManagerTempLicense();
				boolean unbound = pbx_bean.isUserManagerUnbound();
				String max_users = pbx_bean.getUserManagerMaxConcurrentUsers();
				// Max users, the G729 limit and the agent count are ints written as bare numbers.
				// Max concurrent users is a String, written quoted or as null.
				int maxUsers = pbx_bean.getUserManagerMaxUsers();
				int getG729Limit = pbx_bean.getUserManagerG729Limit();
				int getMaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
				boolean isSaxa = pbx_bean.isUserManagerSaxa();
				boolean isEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
				boolean isPALEnabled = pbx_bean.isUserManagerPALEnabled();
				boolean has_mgr_expire = pbx_bean.hasUserManagerExpireDate();
				long days_left = pbx_bean.getUserManagerDaysLeft();
				String PN = pbx_bean.getPbxAdminBasePN();
				String VER = pbx_bean.getPbxAdminBaseVER();
				boolean ARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
				boolean ARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
				boolean ARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
				boolean JSCRIPT = pbx_bean.isUserManagerJSCRIPT();
				String CRT = pbx_bean.getPbxAdminBaseCRT();
				String model_name = pbx_bean.getUserManagerModelName();
				boolean showCopyRight = pbx_bean.showCopyRight(requestBean);
				boolean showWiki = pbx_bean.showWiki(requestBean);
				String WST = pbx_bean.getPbxAdminBaseWST();
				boolean isWebRtc = pbx_bean.getUserManagerWEBRTC();
				// The skin is read from the session under a fixed key. A missing entry gives null,
				// which makes the logo path below come from the user config property logo.path
				// instead.
				SkinInfo skin = (SkinInfo) requestBean.getSessionValue("^^^SKIN");
				String path_logo = null;
				// The logo is taken from the skin if present, otherwise from the user config
				if( pbx_bean.isGalvetix(requestBean) && (false==pbx_bean.isSA(requestBean) || pbx_bean.getOptionCode().indexOf("H1")>=0) ){
					path_logo = skin==null ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
				}
				out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", requestBean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", requestBean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", requestBean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", requestBean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", requestBean)) );
				out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", requestBean)) );
				out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", requestBean)) );
				out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
				out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", requestBean)) );
				// From here the locals read above are written in a fixed order. Strings use the
				// null-or-quoted pattern; booleans and numbers are written bare.
				out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
				out.print(PN == null ? "null" : ( "\"" + HtmlUtil.escapeDq( PN ) + "\"" ) );
				out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
				out.print(pid == null ? "null" : ( "\"" + HtmlUtil.escapeDq( pid ) + "\"" ) );
				out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
				out.print( rtn );
				out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
				out.print(VER == null ? "null" : ( "\"" + HtmlUtil.escapeDq( VER ) + "\"" ) );
				out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
				out.print( has_temp_license );
				out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
				out.print( unbound );
				out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
				out.print( max_users == null ? "null" : ("\"" + HtmlUtil.escapeDq(max_users) + "\"" ) );
				out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
				out.print( maxUsers );
				out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
				out.print( getG729Limit );
				out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
				out.print( getMaxPbxAgents );
				out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
				out.print( isSaxa );
				out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
				out.print( isEnabledMultiline );
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
				out.print( ARS_TYPE_B );
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
				out.print( ARS_TYPE_C );
				out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
				out.print( ARS_TYPE_D );
				out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
				out.print( isPALEnabled );
				out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
				out.print( JSCRIPT );
				out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
				out.print( has_mgr_expire );
				out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
				out.print( days_left );
				out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
				out.print( isWebRtc );
				// These SipAdminBase keys are also written here, so in the PBX build they exist
				// even though the SIP-only block above was skipped.
				out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
				out.print( SipAdminBase.isPnEnabled() );
				out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
				out.print( SipAdminBase.isOfEnabled() );
				out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
				out.print( SipAdminBase.isSecurityEdition() );
				out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
				out.print( SipAdminBase.isAdvanced() );
				out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
				out.print( CRT == null ? "null" : ( "\"" + HtmlUtil.escapeDq( CRT ) + "\"" ) );
				out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
				out.print( model_name == null ? "null" : ( "\"" + HtmlUtil.escapeDq( model_name ) + "\"" ) );
				out.write(";\r\nvariables[\"showCopyRight()\"] = ");
				out.print( showCopyRight );
				out.write(";\r\nvariables[\"showWiki()\"] = ");
				out.print( showWiki );
				out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
				out.print( WST == null ? "null" : ( "\"" + HtmlUtil.escapeDq( WST ) + "\"" ) );
				// The logopath key carries the path worked out above, or null when the logo
				// condition did not hold or no path was found.
				out.write(";\r\nvariables[\"logopath\"] =  ");
				out.print(path_logo == null ? "null" :  "\"" + HtmlUtil.escapeDq(path_logo) + "\"");
				// show_statusbar is forced to false. The expression that combines the SA and
				// tenant-admin flags sits after //, so it has no effect.
				out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
				out.write("\r\n");
			}
			// Closes _onReadyTop. It builds _CONTENT_PAGE from variables, calls each queued
			// before-display function with DojoDeferred, and keeps only the truthy return values.
			// For example, three callbacks that return two Deferreds leave remain at 2, and the
			// body is shown when the second one resolves. When no Deferred is returned, the body
			// is shown at once.
			out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
			out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
			// _showDocumentBody waits for dojo/ready, lets the content page react, then unhides
			// the body. The main require stores the cookie module in DOJO_COOKIE. When
			// PARSE_ON_LOAD is true, it calls _onReadyTop only after Parser.parse resolves, so
			// declared widgets exist before the queued callbacks run.
			out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
			// These global helpers pass their arguments to _CONTENT_PAGE, so they work only after
			// _onReadyTop has created it. The three set...OpenPage functions store a value through
			// DOJO_COOKIE with a 90-day expiry, under a name built from the edition prefix plus
			// _cookie_suffix.
			out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
			// The cookie name prefix depends on the build. For example, in the PBX build with
			// suffix 2, setSaOpenPage writes the cookie pbx_lastbean_admin2; in the SIP build the
			// name would be sip_lastbean_admin2.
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
			// menu is the level-one menu key of the request's bean. The side-menu code below
			// compares it with fixed keys to decide which single item is marked selected.
			SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
			String menu = sipadmin_bean.getMenu(1);
			sipadmin_bean.getMenu(2);
			sipadmin_bean.getUser();
			out.write("\r\n");
			// Both branches write a stylesheet link wrapped in <!-- ... --> inside the script
			// block, so the link is never parsed as a tag. The two branches differ only in that
			// text.
			if( SipAdminBase.bPbx ){
				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
			}
			else{
				out.write("\r\n");
				out.write("<!--");
				out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
			}
			// addSidemenuCategoryItem pushes an item object onto the given array, and menuId falls
			// back to the link when it is omitted. Every call below passes link@category as the
			// id, for example sipadmin.web.DialPlan@sipservermenu, so the same link can appear in
			// two categories under different ids.
			out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
			// In the PBX build, the first category is Tenant when multi-tenant and User otherwise.
			// Its items array stays empty here; only the category object is pushed.
			if( SipAdminBase.bPbx ){
				out.write("\r\n\r\n\t");
				if( SipAdminBase.pbxBean.isMT() ){
					out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
					// The category title is looked up with sipadmin_bean as the message context,
					// then escaped for a double-quoted JavaScript string.
					out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_bean)) );
					out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
				}
				else{
					out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
					out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_bean)) );
					out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
				} // if( SipAdminBase.pbxBean.isMT() )
				// Writes only a JavaScript comment line into the page.
				out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
			} // if( SipAdminBase.bPbx )
			out.write("\r\n\r\n");
			out.write("<!-- column left -->\r\n");
			// The next two blocks test !isMT() and isMT() on the static pbxBean in turn. Each
			// block sets request attributes and reads them straight back, so the attribute values
			// act as that block's inputs. _jsp_pbx_menu selects the sa_single or the sa_mt branch
			// inside.
			if( SipAdminBase.bPbx ){
				if( !SipAdminBase.pbxBean.isMT() ){
					// These attributes remain on the request after this block. In particular,
					// _jsp_pbx_bean is read again by the admin menu code below, where a user who
					// fails its isSA check has the SIP server, system and maintenance categories
					// hidden.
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
					// The attributes are read back right after being set. _jsp_t_tenant is changed
					// from null to an empty string so that its length can be tested in the sa_mt
					// branch without a null check.
					String _jsp_menu_name = (String)request.getAttribute( "_jsp_pbx_menu" );
					Bean _jsp_bean = Bean.getBean(request, response);
					String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
					String _jsp_t_tenant = (String)request.getAttribute("_jsp_t_tenant");
					if(_jsp_t_tenant == null){
						_jsp_t_tenant = "";
					}
					// The attribute was set from SipAdminBase.pbxBean just above, so this cast
					// returns the static bean. getPbxProp then supplies the menu.* switches used
					// below.
					PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
					Properties _jsp_pbx_props = _jsp_pbx_bean.getPbxProp();
					out.write("\r\n\r\n        ");
					if( "sa_single".equals(_jsp_menu_name) ){
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)) );
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						// Each item's selected flag is a bare true or false, from comparing the
						// menu key. For example, the menu key pbx_extension marks only the
						// extension item as selected.
						out.print( "pbx_extension".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\t");
						// SA users always see Prompts. Other users see it only if menu.prompt is
						// 0, and its default of 1 hides it. menu.ars also defaults to 1, while
						// menu.did and menu.notes default to 0, so those two are shown unless the
						// property is set to some other value.
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.prompt","1")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print( "pbx_prompt".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.ars","1")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print( "pbx_ars".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.did","0")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print( "pbx_did".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						// Call status and the admin log are added without a role or property
						// check, so every user who reaches this branch sees them.
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print( "pbx_admin_log".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.notes","0")) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print( "pbx_note".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						// The IVR item needs two conditions: enabledIVR must hold, and the user
						// must pass the same SA-or-property test, using menu.ivr with a default of
						// 1.
						if( _jsp_pbx_bean.enabledIVR() ){
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.ivr","1")) ){
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)) );
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print( "pbx_ivr".equals(_jsp_topmenu) );
								out.write(" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						} // if enabledIVR
						out.write("\t\t\t\r\n\t\t\t\t");
						// Options is added for SA users only; no property can show it to others.
						if( _jsp_pbx_bean.isSA(_jsp_bean) ){
							out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print( "pbx_options".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
					} else if( "sa_mt".equals(_jsp_menu_name) ){
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)) );
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print( "pbx_tenants".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						// Prompts is marked selected only when the menu key matches and no tenant
						// is set. In this method the tenant attribute is always the empty string
						// set just above, so the menu key alone decides.
						out.print( "pbx_prompt".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print( "pbx_ars".equals(_jsp_topmenu) );
						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print( "pbx_note".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);
						out.write(");\r\n\t\t\t");
						if( _jsp_pbx_bean.enabledIVR() ){
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print( "pbx_ivr".equals(_jsp_topmenu) );
							out.write(");\r\n\t\t\t");
						} // if enabledIVR
						out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print( "pbx_options".equals(_jsp_topmenu) );
						out.write(");\r\n\t");
					}
					out.write("\r\n\r\n");
					out.write("\r\n");
				}
				// This block is the same as the one above except that it sets sa_mt. Its sa_single
				// branch is therefore not reached with the attribute value set here.
				if( SipAdminBase.pbxBean.isMT() ){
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
					// The attributes are read back in the same way as the block above, with a null
					// tenant changed to an empty string.
					String _jsp_menu_name = (String)request.getAttribute( "_jsp_pbx_menu" );
					Bean _jsp_bean = Bean.getBean(request, response);
					String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
					String _jsp_t_tenant = (String)request.getAttribute("_jsp_t_tenant");
					if(_jsp_t_tenant == null){
						_jsp_t_tenant = "";
					}
					// The cast is to the static pbxBean stored just above. getPbxProp is called
					// here too, although the sa_mt branch does not use the properties.
					PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
					Properties _jsp_pbx_props = _jsp_pbx_bean.getPbxProp();
					out.write("\r\n\r\n        ");
					if( "sa_single".equals(_jsp_menu_name) ){
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)) );
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
						out.print( "pbx_extension".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.prompt","1")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
							out.print( "pbx_prompt".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.ars","1")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
							out.print( "pbx_ars".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.did","0")) ){
							out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
							out.print( "pbx_did".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
						out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
						out.print( "pbx_admin_log".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.notes","0")) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
							out.print( "pbx_note".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
						out.write("\r\n\t\t\t\t");
						if( _jsp_pbx_bean.enabledIVR() ){
							out.write("\t\t\t\r\n\t\t\t\t\t");
							if( _jsp_pbx_bean.isSA(_jsp_bean) || "0".equals(_jsp_pbx_props.getProperty("menu.ivr","1")) ){
								out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
								out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)) );
								out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
								out.print( "pbx_ivr".equals(_jsp_topmenu) );
								out.write(" );\r\n\t\t\t\t\t");
							}
							out.write("\t\t\t\r\n\t\t\t\t");
						} // if enabledIVR
						out.write("\t\t\t\r\n\t\t\t\t");
						if( _jsp_pbx_bean.isSA(_jsp_bean) ){
							out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
							out.print( "pbx_options".equals(_jsp_topmenu) );
							out.write(" );\r\n\t\t\t\t");
						}
					} else if( "sa_mt".equals(_jsp_menu_name) ){
						out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean)) );
						out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
						out.print( "pbx_tenants".equals(_jsp_topmenu) );
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
						out.print( "pbx_prompt".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);
						out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
						out.print( "pbx_ars".equals(_jsp_topmenu) );
						out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
						out.print( "pbx_note".equals(_jsp_topmenu) && _jsp_t_tenant.length() == 0);
						out.write(");\r\n\t\t\t");
						if( _jsp_pbx_bean.enabledIVR() ){
							out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
							out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean)) );
							out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
							out.print( "pbx_ivr".equals(_jsp_topmenu) );
							out.write(");\r\n\t\t\t");
						} // if enabledIVR
						out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
						out.print( HtmlUtil.escapeDq(_jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean)) );
						out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
						out.print( "pbx_options".equals(_jsp_topmenu) );
						out.write(");\r\n\t");
					}
					out.write("\r\n\r\n");
					out.write("\r\n\t");
				}
			} // if( SipAdminBase.bPbx )
			// Admins get login type sa; other users get login type domain together with their
			// login domain. Both branches then run the same menu-building code, and only these
			// attribute values change which parts of it run.
			if ( sipadmin_bean.isAdmin() ) {
				request.setAttribute("_jsp_sip_menu", menu);
				request.setAttribute("_jsp_sip_login", "sa");
				request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
				// _jsp_sip_advanced is set only in this admin branch. In the non-admin branch it
				// reads back null, and "true".equals(null) is false.
				request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));
				out.write(" \r\n   ");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");
				// The attributes are read back. _jsp_sip_domain is not set in this branch, so
				// _jsp_login_domain reads whatever value, if any, the request already holds.
				String _jsp_menu_name = (String)request.getAttribute( "_jsp_sip_menu" );
				String _jsp_login_type = (String)request.getAttribute( "_jsp_sip_login" );
				String _jsp_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
				String _jsp_pbx_edition = (String)request.getAttribute( "_jsp_sip_pbx" );
				String _jsp_login_domain = (String)request.getAttribute( "_jsp_sip_domain" );
				Bean _jsp_bean = Bean.getBean(request, response);
				// This attribute is non-null only when the PBX block above stored it. In the SIP
				// build this method sets no such attribute, so the three hide flags stay false.
				PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

				boolean isSipServerHidden = false;
				boolean isSystemHidden = false;
				boolean isMaintenanceHidden = false;

				// One failed isSA check on the stored PBX bean hides all three admin categories at
				// once.
				if( _jsp_pbx_bean != null && !_jsp_pbx_bean.isSA(_jsp_bean) )
				{
					isSipServerHidden = true;
					isSystemHidden = true;
					isMaintenanceHidden = true;
				}

				// In this admin branch the login type was just set to sa, so only this part runs;
				// the domain menu in the else part is reached through the non-admin branch.
				if( false == "domain".equals(_jsp_login_type) )
				{
					if( !isSipServerHidden )
					{
						// The SIP SERVER category is not toggleable. Its items are added in a
						// fixed order, and some are skipped by the checks below.
						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						out.print( "sip_registered".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						out.print( "sip_sessions".equals(_jsp_menu_name) );
						out.write(");\r\n\t\r\n\t\t\t");
						// User Authentication is listed only when the server uses the auth
						// database.
						if( SipAdminBase.isUseAuthDb() ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							out.print( "sip_users".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						out.print( "sip_dialplan".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
						// Aliases appear in the SIP build, or in the PBX build only when advanced
						// mode is on. For example, a PBX edition with advanced set to false hides
						// it.
						if( !"true".equals(_jsp_pbx_edition) || "true".equals(_jsp_advanced) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							out.print( "sip_alias".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						out.print( "sip_log".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						out.print( "sip_pn".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t\t");
						// Domains is listed only in the SIP build.
						if( !"true".equals(_jsp_pbx_edition) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							out.print( "sip_domain".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						out.print( "sip_conf".equals(_jsp_menu_name) );
						out.write(");\r\n\t");
					}
					out.write("\r\n\t\t\r\n\t");
					// In the PBX build, System and Maintenance can each be hidden and use PBX bean
					// names for status, redundancy and maintenance. The SIP build always pushes
					// both categories. The selection keys differ for Block List: blocklist here,
					// sip_blocklist in the SIP branch.
					if( "true".equals(_jsp_pbx_edition) ){
						if( !isSystemHidden )
						{
							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							out.print( "status".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print( "blocklist".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\t");
							// The Provisioning item depends on Provisioning.isEnable. Its
							// selection key, provisioning, is the same key the tab block of this
							// page tests.
							if( Provisioning.isEnable() ){
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print( "provisioning".equals(_jsp_menu_name) );
								out.write("); \r\n\t\t\t    ");
							}
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print( "openflow".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							out.print( "redundancy".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print( "tools".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print( "diagnostics".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print( "sysadmin".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print( "email".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\t\r\n\t\t");
						}
						out.write("\r\n\t\t");
						if( !isMaintenanceHidden )
						{
							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							out.print( "start_shutdown".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							out.print( "software".equals(_jsp_menu_name) );
							// This Settings item is written after //, so it becomes a JavaScript
							// comment, and the boolean printed next lands inside that comment.
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							out.print( "m_settings".equals(_jsp_menu_name) );
							out.write(" ); \r\n\t\t\t");
						}
					} else {
						// In the SIP build, System uses the SIP status, block list and auto-sync
						// beans. It is always shown, because the hide flags apply only in the PBX
						// branch.
						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						out.print( "status".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						out.print( "sip_blocklist".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\t");
						if( Provisioning.isEnable() ){
							out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							out.print( "provisioning".equals(_jsp_menu_name) );
							out.write("); \r\n\t\t\t    ");
						}
						out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						out.print( "openflow".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						out.print( "redundancy".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						out.print( "tools".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						out.print( "diagnostics".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						out.print( "sysadmin".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						out.print( "email".equals(_jsp_menu_name) );
						// Maintenance in the SIP build leaves its open flag commented out, while
						// the PBX version sets open to true.
						out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						out.print( "start_shutdown".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						out.print( "software".equals(_jsp_menu_name) );
						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						out.print( "m_settings".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t");
					} // if( "true".equals(_jsp_pbx_edition) )
				}
				else // "domain".equals(_jsp_login_type)
				{
					// Links in the domain menu carry the process domain as a URL parameter. A null
					// domain gives an empty suffix; otherwise the suffix is &_prdomain= followed
					// by the UTF-8 URL-encoded value. For example, domain sales turns the link
					// into sipadmin.web.SvUsersList&_prdomain=sales.
					String qs_process_domain_for_submenu = null;
					// The request bean is cast to SipAdminBase so that its process domain can be
					// read. A null bean leaves the suffix empty.
					SipAdminBase login_bean = (SipAdminBase) _jsp_bean;
					if( null != login_bean )
					{
						qs_process_domain_for_submenu = login_bean.getProcessDomain();
					}
					if( null == qs_process_domain_for_submenu )
					{
						qs_process_domain_for_submenu = "";
					}
					else
					{
						qs_process_domain_for_submenu = "&_prdomain=" + NetUtil.encodeURLParam(qs_process_domain_for_submenu, "UTF-8");
					}
					// Only the link gets the domain suffix; the item id keeps the plain bean name,
					// as in sipadmin.web.SvUsersList@domainmenu, so the id stays the same whatever
					// the domain.
					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print( qs_process_domain_for_submenu );
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print( "sip_users".equals(_jsp_menu_name) );
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print( qs_process_domain_for_submenu );
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print( "sip_domain".equals(_jsp_menu_name) );
					out.write(");\r\n\t\t");
					// The Provisioning item in the domain menu uses the id suffix @domainmenu, so
					// it is a separate item from the one in the system category.
					if( Provisioning.isEnable() ){
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print( "provisioning".equals(_jsp_menu_name) );
						out.write("); \r\n\t\t");
					}
					out.write("\r\n\t\t");
				}
				out.write("\r\n");
				out.write("\r\n");
			} else {
				// For non-admin users the login type is domain, so the code below builds only the
				// Domain category. The pbx flag and login domain are also set, but the menu code
				// tests the login type first.
				request.setAttribute("_jsp_sip_menu", menu);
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
				String _jsp_menu_name = (String)request.getAttribute( "_jsp_sip_menu" );
				String _jsp_login_type = (String)request.getAttribute( "_jsp_sip_login" );
				// Nothing in this branch sets _jsp_sip_advanced, so it is null unless the request
				// already holds that attribute.
				String _jsp_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
				String _jsp_pbx_edition = (String)request.getAttribute( "_jsp_sip_pbx" );
				String _jsp_login_domain = (String)request.getAttribute( "_jsp_sip_domain" );
				Bean _jsp_bean = Bean.getBean(request, response);
				PbxBean _jsp_pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");

				boolean isSipServerHidden = false;
				boolean isSystemHidden = false;
				boolean isMaintenanceHidden = false;

				if( _jsp_pbx_bean != null && !_jsp_pbx_bean.isSA(_jsp_bean) )
				{
					isSipServerHidden = true;
					isSystemHidden = true;
					isMaintenanceHidden = true;
				}

				// In this branch the login type was just set to domain, so only the else part
				// below runs. This part of the code is the same as the admin copy above.
				if( false == "domain".equals(_jsp_login_type) )
				{
					if( !isSipServerHidden )
					{
						out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
						out.print( "sip_registered".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
						out.print( "sip_sessions".equals(_jsp_menu_name) );
						out.write(");\r\n\t\r\n\t\t\t");
						if( SipAdminBase.isUseAuthDb() ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
							out.print( "sip_users".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
						out.print( "sip_dialplan".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
						if( !"true".equals(_jsp_pbx_edition) || "true".equals(_jsp_advanced) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
							out.print( "sip_alias".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
						out.print( "sip_log".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
						out.print( "sip_pn".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t\t");
						if( !"true".equals(_jsp_pbx_edition) ){
							out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
							out.print( "sip_domain".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t");
						}
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
						out.print( "sip_conf".equals(_jsp_menu_name) );
						out.write(");\r\n\t");
					}
					out.write("\r\n\t\t\r\n\t");
					if( "true".equals(_jsp_pbx_edition) ){
						if( !isSystemHidden )
						{
							out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
							out.print( "status".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
							out.print( "blocklist".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\t");
							if( Provisioning.isEnable() ){
								out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
								out.print( "provisioning".equals(_jsp_menu_name) );
								out.write("); \r\n\t\t\t    ");
							}
							out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
							out.print( "openflow".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
							out.print( "redundancy".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
							out.print( "tools".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
							out.print( "diagnostics".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
							out.print( "sysadmin".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
							out.print( "email".equals(_jsp_menu_name) );
							out.write(");\r\n\t\t\t\t\r\n\t\t");
						}
						out.write("\r\n\t\t");
						if( !isMaintenanceHidden )
						{
							out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
							out.print( "start_shutdown".equals(_jsp_menu_name) );
							out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
							out.print( "software".equals(_jsp_menu_name) );
							out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
							out.print( "m_settings".equals(_jsp_menu_name) );
							out.write(" ); \r\n\t\t\t");
						}
					} else {
						out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
						out.print( "status".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
						out.print( "sip_blocklist".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\t");
						if( Provisioning.isEnable() ){
							out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
							out.print( "provisioning".equals(_jsp_menu_name) );
							out.write("); \r\n\t\t\t    ");
						}
						out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
						out.print( "openflow".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
						out.print( "redundancy".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
						out.print( "tools".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
						out.print( "diagnostics".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
						out.print( "sysadmin".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
						out.print( "email".equals(_jsp_menu_name) );
						out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
						out.print( "start_shutdown".equals(_jsp_menu_name) );
						out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
						out.print( "software".equals(_jsp_menu_name) );
						out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
						out.print( "m_settings".equals(_jsp_menu_name) );
						out.write(" );\r\n\t\t");
					} // if( "true".equals(_jsp_pbx_edition) )
				}
				else // "domain".equals(_jsp_login_type)
				{
					// The same process-domain suffix is built as in the admin copy: empty for a
					// null domain, otherwise &_prdomain= followed by the encoded value.
					String qs_process_domain_for_submenu = null;
					SipAdminBase login_bean = (SipAdminBase) _jsp_bean;
					if( null != login_bean )
					{
						qs_process_domain_for_submenu = login_bean.getProcessDomain();
					}
					if( null == qs_process_domain_for_submenu )
					{
						qs_process_domain_for_submenu = "";
					}
					else
					{
						qs_process_domain_for_submenu = "&_prdomain=" + NetUtil.encodeURLParam(qs_process_domain_for_submenu, "UTF-8");
					}
					out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
					out.print( qs_process_domain_for_submenu );
					out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
					out.print( "sip_users".equals(_jsp_menu_name) );
					out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
					out.print( qs_process_domain_for_submenu );
					out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
					out.print( "sip_domain".equals(_jsp_menu_name) );
					out.write(");\r\n\t\t");
					// The Provisioning item is listed here only when provisioning is enabled, and
					// it is selected when the menu key is provisioning.
					if( Provisioning.isEnable() ){
						out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
						out.print( "provisioning".equals(_jsp_menu_name) );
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
			// Scripts for the page's form. _submitForm stores the operation in the hidden field
			// and submits through submitForm, which calls _CONTENT_PAGE. onClickAll copies the
			// header checkbox state to every checkbox widget named item. onClickPage sets the
			// zero-based page number and submits list.
			out.write("<script type=\"text/javascript\">\r\nfunction _submitForm(operation)\r\n{\r\n\tdocument.form.operation.value = operation;\r\n\tsubmitForm( document.form );\r\n}\r\n\r\nfunction onClickAll()\r\n{\r\n\tvar wAll = REGISTRY.byId(\"all\");\r\n\tvar bChecked = wAll.get(\"checked\");\r\n\r\n\tvar skipNode = false;\r\n\tvar widgets = REGISTRY.findWidgets( document.form, skipNode );\r\n\tfor (var i=0;i");
			// onClickId and onClickNew switch the bean field to the edit page, with mode edit or
			// new. REGISTRY is filled by a before-display callback that returns a Deferred,
			// resolved once dijit/registry loads. The body therefore stays hidden until onClickAll
			// can use REGISTRY.
			out.write("< widgets.length;i++)\r\n\t{\r\n\t\tvar w = widgets[i];\r\n\t\tif ( w.type == 'checkbox' && 'item' === w.name )\r\n\t\t{\r\n\t\t\tw.set(\"checked\", bChecked );\r\n\t\t}\r\n\t}\r\n\r\n}\r\n\r\nfunction onClickPage(page)\r\n{\r\n\tdocument.form.page.value = page;\r\n\r\n\t_submitForm('list');\r\n}\r\n\r\nfunction onClickId(domain, id)\r\n{\r\n\tdocument.form.bean.value = 'sipadmin.web.ProvisioningDevicesEdit';\r\n\tdocument.form.mode.value = 'edit';\r\n\tdocument.form.domain.value = domain;\r\n\tdocument.form.id.value = id;\r\n\r\n\t_submitForm('');\r\n}\r\n\r\nfunction onClickNew()\r\n{\r\n\tdocument.form.bean.value = 'sipadmin.web.ProvisioningDevicesEdit';\r\n\tdocument.form.mode.value = 'new';\r\n\r\n\t_submitForm('');\r\n}\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction(Registry){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n");
			out.write("</script>\r\n\r\n");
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
			// tab menu of the right pane
			SipAdminBase right_top_bean = (SipAdminBase) Bean.getBean(request, response);
			// tab_menu chooses which tab set is written below. tab_submenu is passed to setTabMenu
			// to mark the active tab.
			String tab_menu = right_top_bean.getMenu(1);
			String tab_submenu = right_top_bean.getMenu(2);
			out.write("\r\n");
			// tabMenuData starts as an empty array. A menu key that matches none of the cases
			// below, or sip_registered without the manual flag, leaves an empty tab bar.
			out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
			out.write("</script>\r\n");
			// The status key gives two tabs in the SIP build and four in the PBX build, where PBX
			// and Media Server come first.
			if ("status".equals(tab_menu)) {
				if (!SipAdminBase.bPbx) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				} else {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
			} else if ("sip_registered".equals(tab_menu)) {
				// The user config can be null. manualRegister then stays null, and no Manual
				// Register tab is written.
				Properties userConfig = SipAdminBase.getCurrentUserConfigProperties();
				String manualRegister = null;
				if (userConfig != null) {
					manualRegister = userConfig.getProperty("sipadmin.reg.manual");
				}
				if ("true".equals(manualRegister)) {
					out.write("\r\n\t");
					out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
					out.write("</script>\r\n");
				}
			} else if ("sip_dialplan".equals(tab_menu)) {
				out.write("\r\n\t");
				// The Preliminary tab reuses the DialPlan bean with type=1.
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");
			} else if ("sip_alias".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("sip_users".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("sip_conf".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\t");
				// first tracks whether a comma is needed before the next entry. For example, with
				// a conf count of 3 and advanced enabled, the output is conf0, conf1, conf2 and
				// conf_ex, with commas only between entries. With a count of 0 and advanced off,
				// the array is empty.
				boolean first = true;
				out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
				for (int conf = 0; conf < Configuration.getConfCount(); conf++) {
					if (first) {
						first = false;
					} else {
						out.print(",");
					}
					out.write("\r\n\t\t\t\t{name:\"");
					// ptitle is indexed by the same counter, so it must hold at least getConfCount
					// entries.
					out.print(Configuration.ptitle[conf]);
					out.write("\",id:\"");
					out.print("conf" + conf);
					out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
					// The submenu index is the zero-based loop counter. For example, the second
					// entry has id conf1 and links to sipadmin.web.Configuration&submenu=1.
					out.print(conf);
					out.write("\"}\r\n\t\t\t");
				}
				out.write("\r\n\t\t\t");
				if (SipAdminBase.isEnabledAdvanced()) {
					if (first) {
						first = false;
					} else {
						out.print(",");
					}
					out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
				}
				out.write("\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");
			} else if ("redundancy".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
				// Only the Auto Sync tab differs between builds. Mirroring and Heartbeat use the
				// SIP beans in both.
				if (SipAdminBase.bPbx) {
					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
				} else {
					out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
				}
				out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\t");
			} else if ("sip_log".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n\r\n");
			} else if ("sip_blocklist".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("provisioning".equals(tab_menu)) {
				out.write("\r\n\t");
				// These seven provisioning tabs include Devices, whose bean name matches the
				// hidden bean field of this page's form.
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("sip_pn".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("email".equals(tab_menu)) {
				out.write("\r\n\t");
				out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
				out.write("</script>\r\n");
			} else if ("openflow".equals(tab_menu)) {
				out.write("\r\n");
				out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
				out.write("</script>\r\n");
			} else if ("software".equals(tab_menu)) {
				if (SipAdminBase.bPbx) {
					out.write("\r\n\t\t\t");
					// The PBX list always starts with Back Up and Restore. Each optional tab below
					// begins with a comma, so it can follow them in any combination.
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
					// Remote Support appears only when remote.support has at least three
					// characters; for example, an empty or two-character value hides it. The
					// default of "" keeps length() from failing when the property is absent.
					if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
						out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
					}
					out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
					out.write("</script>\r\n\t\t");
				} else {
					out.write("\r\n\t\t");
					out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
					// The SIP build reads remote.support from the user config instead. A null
					// config leaves remoteSupport null, and the tab is hidden.
					Properties userConfig = SipAdminBase.getCurrentUserConfigProperties();
					String remoteSupport = null;
					if (userConfig != null) {
						remoteSupport = userConfig.getProperty("remote.support", "");
					}
					if (remoteSupport != null && remoteSupport.length() >= 3) {
						out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
					}
					out.write("\r\n\t\t\t]];\r\n\t\t");
					out.write("</script>\r\n\t");
				}
			}
			out.write("\r\n");
			// Calls into the parent window's admin frame, so the page must be loaded inside that
			// frame. It passes over the tab data and the current submenu key.
			out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
			out.print(tab_submenu);
			out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
			out.write("</script>\r\n");
			out.write("\r\n");
			out.write("<h1 class=\"title section_indent_l\">Devices");
			out.write("</h1>\r\n");
			out.write("<div class=\"section_separator_l\">");
			out.write("</div>\r\n");
			out.write("<div class=\"section_indent_l\">\r\n");
			// The message block is written only when the message is non-empty. length() is called
			// on bean.message, so the bean must keep it non-null.
			if( 0 < bean.message.length() ){
				out.println("<div class=\"message\">" + HtmlUtil.escape(bean.message) + "</div>");
			}
			out.write("\r\n\t\t\t\t");
			out.write("<div class=\"form\">\r\n\t\t\t\t\t");
			// The form posts to gate. The hidden fields bean, operation, mode, page, domain and id
			// are the ones the script functions above fill in before submitting.
			out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\r\n\r\n");
			out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningDevices\" />\r\n");
			out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
			out.write("<input type=\"hidden\" name=\"mode\" value=\"\" />\r\n");
			// The page number starts at 0 and is zero-based; onClickPage overwrites it.
			out.write("<input type=\"hidden\" name=\"page\" value=\"0\" />\r\n");
			out.write("<input type=\"hidden\" name=\"domain\" value=\"");
			// The domain field starts as the login domain, and onClickId overwrites it with the
			// clicked row's domain.
			out.print( escapeHtml(bean.login_domain) );
			out.write("\" />\r\n");
			out.write("<input type=\"hidden\" name=\"id\" value=\"\" />\r\n\r\n");
			out.write("<fieldset class=\"filter\">\r\n\t");
			out.write("<legend>&nbsp;Filter&nbsp;");
			out.write("</legend>\r\n\t");
			out.write("<table>\r\n\t\t");
			out.write("<tr>\r\n");
			// The extra column is Tenant in the PBX build. Otherwise it is Domain, but only when
			// domains exist and the login domain is the empty string. The same three-way test
			// chooses the filter select and each row's cell, so the header, filter and rows line
			// up.
			if( ProvisioningDevices.bPbx ){
				out.println("<td>Tenant</td>");
			}
			else if( 0 < domains.length && bean.login_domain.equals("") ){
				out.println("<td>Domain</td>");
			}
			out.write("\r\n\t\t\t");
			out.write("<td>Phone ID");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>MAC");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>Model");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>IP Address");
			out.write("</td>\r\n\t\t");
			out.write("</tr>\r\n\t\t");
			out.write("<tr>\r\n");
			// The builder collects the optional filter cell here and is emptied later and reused
			// for the table rows.
			StringBuilder buf = new StringBuilder();
			if( ProvisioningDevices.bPbx ){
				buf.append( "<td>" );
				buf.append( "<select name=\"filter_tenant\" data-dojo-type=\"dijit/form/Select\" style=\"width:112px\">");
				buf.append("<option value=\"\">&nbsp;</option>");
				// The tenants come from the static pbxBean. The empty first option means no tenant
				// filter, and an option is marked selected when it equals filter_tenant.
				String tenants[] = ProvisioningDevices.pbxBean.getAllTenant();
				for(int i = 0; i < tenants.length; i++) {
					String t = tenants[i];
					buf.append("<option value=\"").append(escapeHtml(t)).append("\"");
					if (t.equals(bean.filter_tenant)) {
						buf.append(" selected=\"selected\"");
					}
					buf.append(">").append(escapeHtml(t)).append("</option>");
				}
				buf.append("</select>&nbsp;");
				buf.append("</td>");
			}
			else if( 0 < domains.length && bean.login_domain.equals("") ){
				buf.append( "<td>" );
				buf.append( "<select name=\"filter_domain\" data-dojo-type=\"dijit/form/Select\">" );
				buf.append("<option value=\"\">&nbsp;</option>");
				for(int i = 0; i < domains.length; i++) {
					String d = domains[i];
					// Domain options have no value attribute, so the browser submits each option's
					// text, which the browser decodes from the escaped form written here.
					buf.append("<option");
					if (d.equals(bean.filter_domain)) {
						buf.append(" selected=\"selected\"");
					}
					buf.append(">").append(escapeHtml(d)).append("</option>");
				}
				buf.append("</select>&nbsp;");
				buf.append("</td>");
			}
			// The builder is written even when it is empty, which leaves no extra cell in the row.
			out.println(buf.toString());
			out.write("\r\n\t\t\t");
			out.write("<td>");
			// Each filter box shows the value from the last search again, escaped for a
			// double-quoted attribute. A null field shows as the text null.
			out.write("<input type=\"text\" data-dojo-type=\"dijit/form/TextBox\" name=\"filter_id\" style=\"width:112px\" value=\"");
			out.print( escapeHtml(bean.filter_id) );
			out.write("\" />&nbsp;");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>");
			out.write("<input type=\"text\" data-dojo-type=\"dijit/form/TextBox\" name=\"filter_mac\" style=\"width:112px\" value=\"");
			out.print( escapeHtml(bean.filter_mac) );
			out.write("\" />&nbsp;");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>");
			out.write("<input type=\"text\" data-dojo-type=\"dijit/form/TextBox\" name=\"filter_model\" style=\"width:112px\" value=\"");
			out.print( escapeHtml(bean.filter_model) );
			out.write("\" />&nbsp;");
			out.write("</td>\r\n\t\t\t");
			out.write("<td>");
			out.write("<input type=\"text\" data-dojo-type=\"dijit/form/TextBox\" name=\"filter_ip\" style=\"width:112px\" value=\"");
			out.print( escapeHtml(bean.filter_ip) );
			out.write("\" />");
			out.write("</td>\r\n\t\t");
			out.write("</tr>\r\n\t");
			out.write("</table>\r\n\r\n\t");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n\t");
			// Search submits with operation filter through the same _submitForm path as the other
			// buttons.
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"_submitForm('filter');\">Search");
			out.write("</button>\r\n");
			out.write("</fieldset>\r\n\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n");
			out.write("<table>\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>\r\n\r\n\t\t\t");
			out.write("<table width=\"100%\">\r\n\t\t\t\t");
			out.write("<tr>\r\n\t\t\t\t\t");
			out.write("<td>\r\n\t\t\t\t\t\t");
			// Delete submits with operation delete. The checked boxes named item are posted with
			// the form.
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:_submitForm('delete');\">Delete");
			out.write("</button>\r\n\t\t\t\t\t\t");
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_ls\" onclick=\"javascript:_submitForm('notify');\"\r\n");
			// When is_no_model is set, the NOTIFY and New buttons are disabled, and the rows below
			// show the phone ID without an edit link.
			if (bean.is_no_model)
			{
				out.println(" disabled=\"disabled\"");
			}
			out.write("\r\n\t\t\t\t\t\t>NOTIFY to Devices");
			out.write("</button>\r\n\t\t\t\t\t\t");
			out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"javascript:onClickNew();\"\r\n");
			if (bean.is_no_model)
			{
				out.println(" disabled=\"disabled\"");
			}
			out.write("\r\n\t\t\t\t\t>New");
			out.write("</button>\r\n\t\t\t\t\t");
			out.write("</td>\r\n\t\t\t\t\t");
			out.write("<td style=\"vertical-align:bottom;text-align:right;\">\r\n\t\t\t\t\t\tResults: ");
			// count is the total number of matches, not the number of rows on this page.
			out.print( bean.count );
			out.write(" Pages:\r\n");
			// 20 entries per page; links are shown near the current page and at both ends
			int pages = bean.count / 20 + ((0 == bean.count % 20) ? 0 : 1);
			for(int i = 0; i < pages; i++)
			{
				// The current page is shown in bold. A page gets a link when it is within two of
				// the current page, among the first three or among the last three. A page exactly
				// three away prints an ellipsis, and the rest print nothing. For example, with 20
				// pages and page 10, the labels are 1-3, then ..., then 9, 10, bold 11, 12, 13,
				// then ..., then 18-20.
				if ( bean.page == i ){
					out.println("<b>" + (i+1) + "</b>");
				} else if ( (bean.page - 3) < i && (bean.page + 3) > i || pages - i < 4 || i < 3){
					// onClickPage receives the zero-based index, while the visible label is one
					// higher.
					out.println("<a href=\"#\" onclick=\"onClickPage('" + i + "')\">" + (i+1) + "</a>");
				} else if ( (bean.page - 3) == i || (bean.page + 3) == i ) {
					out.println("...");
				}
			}
			out.write("\r\n\t\t\t\t\t");
			out.write("</td>\r\n\t\t\t\t");
			out.write("</tr>\r\n\t\t\t");
			out.write("</table>\r\n\r\n");
			out.write("<div class=\"space_a\">");
			out.write("</div>\r\n\r\n\t\t");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n\t");
			out.write("<tr>\r\n\t\t");
			out.write("<td>\r\n\r\n\t\t\t");
			out.write("<table class=\"t_list\">\r\n\t\t\t\t");
			out.write("<thead>\r\n\t\t\t\t\t");
			out.write("<tr>\r\n\t\t\t\t\t\t");
			out.write("<th align=\"center\" width=\"10px\">\r\n\t\t\t\t\t\t\t");
			// The header checkbox id is all, which onClickAll looks up through REGISTRY.byId.
			out.write("<input type=\"checkbox\" id=\"all\" name=\"all\" data-dojo-type=\"dijit/form/CheckBox\" onclick=\"onClickAll();\" />\r\n\t\t\t\t\t\t");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Phone ID");
			out.write("</th>\r\n\r\n");
			if( ProvisioningDevices.bPbx ){
				out.println("<th style=\"min-width: 80px\">Tenant</th>");
			}
			else if( 0 < domains.length && bean.login_domain.equals("") ){
				out.println("<th style=\"min-width: 80px\">Domain</th>");
			}
			out.write("\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">MAC");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Model");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">IP Address");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Updated Time");
			out.write("</th>\r\n\t\t\t\t\t\t");
			out.write("<th style=\"min-width: 80px\">Registered Info");
			out.write("</th>\r\n\t\t\t\t\t");
			out.write("</tr>\r\n\t\t\t\t");
			out.write("</thead>\r\n\t\t\t\t");
			out.write("<tbody>\r\n");
			// Resets the builder so the filter cells written earlier are not repeated at the top
			// of the table body.
			buf.setLength(0);
			// Each list entry is a map of one device's fields. A missing key becomes an empty
			// string, and the String cast requires every present value to be a String.
			for (int i = 0; i < bean.list.length; i++)
			{
				// The cast requires each entry to be a HashMap, not just any Map.
				Map m = (HashMap) bean.list[i];

				// containsKey covers missing keys only. A key that is present with a null value
				// still gives null, which escapeHtml renders as the text null.
				String id = (String) (m.containsKey("id") ? m.get("id") : "");
				String tenant = (String) (m.containsKey("tenant") ? m.get("tenant") : "");
				String domain = (String) (m.containsKey("domain") ? m.get("domain") : "");
				String mac = (String) (m.containsKey("mac") ? m.get("mac") : "");
				String model = (String) (m.containsKey("model") ? m.get("model") : "");
				String ip = (String) (m.containsKey("ip") ? m.get("ip") : "");
				String update = (String) (m.containsKey("update") ? m.get("update") : "");
				String info = (String) (m.containsKey("info") ? m.get("info") : "");

				buf.append("<tr").append(" class=\"mover\"").append(">");
				// The checkbox value joins domain and id with $. For example, domain sales and id
				// 100 give sales$100, and an entry with no domain key gives $100.
				buf.append("<td><input type=\"checkbox\" name=\"item\" data-dojo-type=\"dijit/form/CheckBox\" value=\"").append(escapeHtml(domain)).append("$").append(escapeHtml(id)).append("\" /></td>");

				// Without a model, the phone ID is plain text. Otherwise it links to the edit page
				// through onClickId.
				if (bean.is_no_model)
				{
					buf.append("<td>").append(escapeHtml(id)).append("</td>");
				}
				else
				{
					// The values are first escaped for a double-quoted JavaScript string, then
					// HTML-escaped. This is because they sit inside an onclick attribute where
					// &quot; delimits the arguments.
					buf.append("<td><a href=\"javascript:void(0);\" onclick=\"onClickId(&quot;").append(escapeHtml(HtmlUtil.escapeDq(domain))).append("&quot;, &quot;").append(escapeHtml(HtmlUtil.escapeDq(id))).append("&quot;)\">").append(escapeHtml(id)).append("</a></td>");
				}

				// Uses the same three-way test as the header and filter row, so this cell appears
				// exactly when the header has a Tenant or Domain column.
				if ( ProvisioningDevices.bPbx ){
					buf.append("<td>").append(escapeHtml(tenant)).append("</td>");
				}
				else if( 0 < domains.length && bean.login_domain.equals("") ){
					buf.append("<td>").append(escapeHtml(domain)).append("</td>");
				}

				// The remaining cells are escaped for HTML text, in the same order as the header
				// columns: MAC, model, IP, update time and registration info.
				buf.append("<td>").append(escapeHtml(mac)).append("</td>");
				buf.append("<td>").append(escapeHtml(model)).append("</td>");
				buf.append("<td>").append(escapeHtml(ip)).append("</td>");
				buf.append("<td>").append(escapeHtml(update)).append("</td>");
				buf.append("<td>").append(escapeHtml(info)).append("</td>");
				buf.append("</tr>");
			}
			// All rows are written in a single println once the loop ends.
			out.println(buf.toString());
			out.write("\r\n\t\t\t\t");
			out.write("</tbody>\r\n\t\t\t");
			out.write("</table>\r\n\r\n\t\t");
			out.write("</td>\r\n\t");
			out.write("</tr>\r\n");
			out.write("</table>\r\n\r\n\r\n\t\t\t\t\t");
			out.write("</form>\r\n\t\t\t\t");
			out.write("</div>\r\n\t\t\t");
			out.write("</div>\r\n");
			out.write("</body>\r\n");
			out.write("</html>\r\n");
		} catch (Throwable t) {
			// Restores the original writer, then throws away whatever is still buffered, so a
			// partial page is not sent before the error is handled. clearBuffer runs only when the
			// writer has a buffer.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// handlePageException passes the Throwable to the page context's error handling,
			// provided getPageContext got far enough to return one.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releases the page context on every exit path, success or error. It is skipped only
			// if the factory was never obtained.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
