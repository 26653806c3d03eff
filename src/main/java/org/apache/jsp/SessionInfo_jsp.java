/*
 * Renders the session-details admin page as a single servlet response. The head configures Dojo
 * and fills a JavaScript `variables` and `messages` map from static SipAdminBase state, and from a
 * PbxBean when one applies. It then builds side-menu categories and tab-menu data for the current
 * mode and shows one session's fields with Disconnect and Back actions. Data flows one way, from
 * beans fetched with Bean.getBean and from request attributes into text on the JspWriter. Each
 * menu section first sets request attributes, and the code right after reads them back. The mode
 * comes from SipAdminBase.bPbx, from isMT() on the PBX bean and from isAdmin() on the SIP bean. In
 * the browser the body stays hidden until Dojo parsing, SipContentPage creation and every
 * registered before-display callback have finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SessionInfo;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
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
 * Extends HttpJspBase, so the container calls _jspService once per request. The only state held
 * across requests is the static include list. Everything else is local to the service call, so
 * concurrent requests share no page data.
 */
@SuppressWarnings("serial")
public class SessionInfo_jsp extends HttpJspBase {

  /**
   * Shared by every instance and every request. The capacity of 9 matches the nine add calls in
   * the static block, so the Vector does not need to grow while the class loads.
   */
  private static Vector _jspx_includes = new Vector(9);
  static {
    _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    // Two paths are each added twice, so the list holds nine entries but only seven distinct
    // paths. Code that counts or de-duplicates entries from getIncludes sees both copies.
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipRightTop.jsp");
  }

  /**
   * Returns the static Vector itself rather than a copy. Anything a caller adds to or removes from
   * it is seen by every later caller, across all requests.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Runs the whole page in a fixed order. It creates the page context and writer, then writes the
   * head, the Dojo setup and the variables script. After that it writes the side-menu script, the
   * session-specific script, the tab menu, and finally the session body and hidden form. Any
   * Throwable in these steps ends in the catch block, and the page context is released in finally
   * whether or not rendering succeeded.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These four locals start as null so that the catch and finally blocks can tell how far setup
    // got. For example, if getDefaultFactory fails, both pageContext and _jspxFactory are still
    // null and neither cleanup call runs.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer exist, so the charset given
      // here applies to the writer that the page later obtains.
      response.setContentType("text/html;charset=UTF8");
      // By JspFactory's contract the arguments mean: no error page URL, a session is required, an
      // 8192-byte buffer, and autoflush on. Once more than one buffer of output has been written,
      // that part has already gone to the client, and the catch block can no longer clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      // The return values of these three calls are not kept. The page uses only pageContext and
      // the writer below.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps a second reference to the top-level writer so that the catch block can restore it
      // into out before clearing the buffer.
      _jspx_out = out;

out.write("<!DOCTYPE html>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// The session bean whose message, id, text, kc, currentpage and filter fields fill the body at
	// the end of the page. The same Bean.getBean call is later cast to SipAdminBase and to
	// PbxBean. Each cast throws ClassCastException into the catch block if the returned object is
	// of another type.
	SessionInfo bean = (SessionInfo)Bean.getBean(request,response);

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// This is the SIP admin view of the request's bean. It supplies the cookie suffix, window
	// name, user, process domain and bean name that are written into the head script.
	SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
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
// The same rev_param suffix is appended to the theme stylesheet, to general.css and to the favicon
// URL, so all three head resources carry the same query text.
out.print(SipAdminBase.rev_param);
out.write("\"/>\r\n\t\t");
// The body starts hidden through this class rule. Only _showDocumentBody, written further down,
// sets display to block, so nothing is visible until every before-display step has finished.
out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
out.write("</style>\t\r\n\t");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
out.write("<!--\r\n\t\tCACHE_BUST = ");
// A null cache-bust value becomes the JavaScript literal false. Any other value is run through
// HtmlUtil.escapeDq and wrapped in single quotes. dojoConfig then reuses CACHE_BUST as its
// cacheBust setting.
out.print(SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'");
// parseOnLoad is false, so Dojo does not parse widgets by itself. The require callback written
// later calls Parser.parse() explicitly, so that the parse finishes before _onReadyTop runs. The
// packages list maps each module prefix to a folder under common/js/.
out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
// The suffix is written into a double-quoted JavaScript string without escaping. The three
// set*OpenPage helpers append it to every cookie name they write.
out.print(sipadmin_bean.getCookieSuffix());
out.write("\";\r\n\t//-->\r\n\t");
out.write("</script>\r\n\t");
out.write("<script src='common/js/dojo/dojo/dojo");
// The loader file name is built on the server as dojo plus dojoExt() plus .js, so the script that
// loads is chosen by SipAdminBase.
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
// Turns off scrollOnFocus for every form widget. It also declares the globals that the later
// scripts fill: the side-menu list, the content page and the before-display callback list. It
// opens _onReadyTop, whose body continues through every piece of JavaScript written by the Java
// blocks that follow, so `variables` and `messages` are locals of that function.
out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

	String windowNameParam = sipadmin_bean.getWindowNameParam();
	// A missing window-name parameter becomes the literal null. Otherwise the value is escaped and
	// quoted, so _wn is either null or a string.
	if (windowNameParam == null) {
out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
	} else {
out.write("\r\n\t\t\t\t_wn = \"");
out.print(HtmlUtil.escapeDq(windowNameParam));
out.write("\";\r\n\t\t\t");
	}

	String loginUserParam = sipadmin_bean.getUser();

out.write("\r\n\t\t\tvar user = ");
// Uses the same null-or-quoted pattern as _wn. A null user becomes JavaScript null, and any other
// value is escaped with escapeDq and placed inside double quotes.
out.print(loginUserParam == null ? "null" : "\"" + HtmlUtil.escapeDq(loginUserParam) + "\"");
out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

	String prdomainParam = sipadmin_bean.getProcessDomain();

out.write("\r\n\t\t\tvar processDomain = ");
// A null process domain becomes JavaScript null. The same value is stored under the processDomain
// key of `variables`.
out.print(prdomainParam == null ? "null" : "\"" + HtmlUtil.escapeDq(prdomainParam) + "\"");
out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
// Unlike the neighbouring values, the bean name is passed to escapeDq with no null check and
// always becomes a quoted string.
out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
// A boolean printed with out.print becomes an unquoted true or false, so this key holds a
// JavaScript boolean, not a string.
out.print(SipAdminBase.isGalvetix());
out.write(",\r\n\t\t\t\tWST : ");
// WST goes through the null-or-quoted pattern, so variables.WST is either null or a string.
out.print(SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"");
out.write("\r\n\t\t\t};\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

	// Fetches the bean again, cast to SipAdminBase. The SIP-mode block below reads its PID, expiry
	// flag, process domain and isSA from this reference.
	SipAdminBase sipadmin_bean2 = (SipAdminBase) Bean.getBean(request, response);

out.write("\r\n\r\n");

	// Runs only when bPbx is false. Each key in `variables` is the literal text of the Java
	// expression that produced its value, such as SipAdminBase.VER, so the JavaScript side must
	// look values up by those exact strings.
	if (!SipAdminBase.bPbx) {
			String SA_WST = SipAdminBase.WST;
			String SA_PN = SipAdminBase.PN;
			String SA_PID = sipadmin_bean2.getPID();
			// All twelve values are read into locals first and written afterwards. String locals
			// go through the null-or-quoted pattern, and booleans and the long are printed as bare
			// literals.
			boolean SA_isMS = SipAdminBase.isMs();
			boolean SA_isEvalVersion = SipAdminBase.isEvalVersion();
			String SA_VER = SipAdminBase.VER;
			String SA_ModelName = SipAdminBase.getModelName();
			boolean SA_isTempLicense = SipAdminBase.isTempLicense();
			boolean SA_hasExpireDate = sipadmin_bean2.hasExpireDate();
			// The long is printed unquoted, so variables["SipAdminBase.getDaysLeft()"] is a
			// JavaScript number. For example, a value of 30 becomes the number 30.
			long SA_getDaysLeft = SipAdminBase.getDaysLeft();
			String SA_CRT = SipAdminBase.CRT;
			String SA_processDomain = sipadmin_bean2.getProcessDomain();

out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
out.print(SA_WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_WST) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
out.print(SA_isMS);
// The bPbx value is written after a JavaScript line comment, so it appears in the page source but
// is never assigned. Because this block runs only when bPbx is false, it would print false anyway.
out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
out.print(SipAdminBase.bPbx);
out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
out.print(SA_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_PN) + "\"");
out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
out.print(SA_PID == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_PID) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
out.print(SA_isEvalVersion);
out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
out.print(SA_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_VER) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
out.print(SA_ModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_ModelName) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
out.print(SA_isTempLicense);
out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
out.print(SA_hasExpireDate);
out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
out.print(SA_getDaysLeft);
out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
out.print(SA_CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_CRT) + "\"");
out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
// sipadmin_bean2.isSA() is printed as a bare boolean literal, the same way as the static flags
// before it.
out.print(sipadmin_bean2.isSA());
// In SIP mode, showWiki() simply mirrors isGalvetix().
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print(SipAdminBase.isGalvetix());
out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
out.print(SA_processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(SA_processDomain) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
// These three static flags are set again by the PBX block further down. When both blocks run, the
// later PBX values win, because they are assigned to the same keys.
out.print(SipAdminBase.isPnEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print(SipAdminBase.isOfEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print(SipAdminBase.isSecurityEdition());
// In SIP mode the frame messages are fixed English strings and are not looked up through
// getMessage. show_statusbar is always false from this block.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
	}

out.write("\r\n\r\n");
out.write("\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Resolves a PbxBean in one of three ways. If the bean is already a PbxBean, it is used
	// directly. If it is a SipAdminBase and bPbx is true, the static SipAdminBase.pbxBean is used.
	// In every other case pbx_bean stays null and the whole PBX block is skipped.
	Bean base_bean = Bean.getBean(request, response);
	PbxBean pbx_bean = null;
	if (base_bean instanceof PbxBean) {
		pbx_bean = (PbxBean) base_bean;
	} else if (base_bean instanceof SipAdminBase) {
		SipAdminBase base = (SipAdminBase) base_bean;
		if (SipAdminBase.bPbx) {
			pbx_bean = SipAdminBase.pbxBean;
		}
	}

	// The PBX block writes its keys into the same `variables` and `messages` objects as the SIP
	// block. Many keys differ, but the PbxAdminBase-style entries and the SipAdminBase flags can
	// overlap.
	if (pbx_bean != null) {

out.write("\r\n\r\n");

		// Both strings depend on the current base bean, not just on the PBX bean. Each one goes
		// through the null-or-quoted pattern when written.
		String pp = pbx_bean.getPbxProcessTenant(base_bean);
		String pu = pbx_bean.getSessionUser(base_bean);

out.write("\r\nvariables[\"isMultiTenant\"] = ");
// isMT() is published to the page under the key isMultiTenant. The three calls after it take
// base_bean, so their results depend on the session bean.
out.print(pbx_bean.isMT());
out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
out.print(pbx_bean.isTenantAdmin(base_bean));
out.write(";\r\nvariables[\"isTenant\"] = ");
out.print(pbx_bean.isTenant(base_bean));
out.write(";\r\nvariables[\"isPbxSA\"] = ");
out.print(pbx_bean.isSA(base_bean));
out.write(";\r\nvariables[\"processTenant\"] = ");
out.print(pp == null ? "null" : "\"" + HtmlUtil.escapeDq(pp) + "\"");
out.write(";\r\nvariables[\"sessionUser\"] = ");
out.print(pu == null ? "null" : "\"" + HtmlUtil.escapeDq(pu) + "\"");
out.write(";\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// PBX messages are looked up through getMessage with base_bean, so their text depends on the
// session. Each result is escaped before it goes inside the double-quoted string.
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", base_bean)));
out.write("\";\r\n");
out.write("\r\n\r\n");

	// Every license and UserManager value is read into a local before any of it is written. This
	// keeps the long run of output lines below simple prints.
	String USER_PID = pbx_bean.getUserManagerPID();
	boolean USER_isEvalVersion = pbx_bean.isUserManagerEvalVersion();
	boolean USER_isTempLicense = pbx_bean.isUserManagerTempLicense();
	boolean USER_isUnbound = pbx_bean.isUserManagerUnbound();
	String USER_getMaxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
	int USER_getMaxUsers = pbx_bean.getUserManagerMaxUsers();
	int USER_getG729Limit = pbx_bean.getUserManagerG729Limit();
	int USER_getMaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
	boolean USER_isSaxa = pbx_bean.isUserManagerSaxa();
	boolean USER_isEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
	boolean USER_isPALEnabled = pbx_bean.isUserManagerPALEnabled();
	boolean USER_hasExpireDate = pbx_bean.hasUserManagerExpireDate();
	long USER_getDaysLeft = pbx_bean.getUserManagerDaysLeft();
	String PBX_PN = pbx_bean.getPbxAdminBasePN();
	String PBX_VER = pbx_bean.getPbxAdminBaseVER();
	boolean ARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
	boolean ARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
	boolean ARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
	boolean USER_isJSCRIPT = pbx_bean.isUserManagerJSCRIPT();
	String PBX_CRT = pbx_bean.getPbxAdminBaseCRT();
	String PBX_ModelName = pbx_bean.getUserManagerModelName();
	boolean bShowCopyRight = pbx_bean.showCopyRight(base_bean);
	boolean bShowWiki = pbx_bean.showWiki(base_bean);
	String PBX_WST = pbx_bean.getPbxAdminBaseWST();
	boolean webRTC = pbx_bean.getUserManagerWEBRTC();

	// The skin is read from the session under a fixed key. It may be null, which the logo-path
	// choice below handles by falling back to configuration.
	SkinInfo sb = (SkinInfo) base_bean.getSessionValue("^^^SKIN");
	String logopath = null;
	// The logo path is resolved only for Galvetix installs, and then only when the user is not SA
	// or the option code contains "H1". In every other case logopath stays null and is emitted as
	// JS null. getOptionCode must not return null here, or indexOf throws.
	if (pbx_bean.isGalvetix(base_bean) && (false == pbx_bean.isSA(base_bean) || pbx_bean.getOptionCode().indexOf("H1") >= 0)) {
		// With a skin present its logo_path is used. Otherwise the value comes from the current
		// user's configuration property logo.path. Either source can still give null, which is
		// written as JavaScript null.
		logopath = (sb == null) ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : sb.logo_path;
	}

out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", base_bean)));
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", base_bean)));
out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", base_bean)));
out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print(HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", base_bean)));
out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
// In PBX mode the product name, version, CRT and WST come from the PBX bean's getters, not from
// SipAdminBase statics. They are stored under PbxAdminBase-prefixed keys.
out.print(PBX_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(PBX_PN) + "\"");
out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
out.print(USER_PID == null ? "null" : "\"" + HtmlUtil.escapeDq(USER_PID) + "\"");
out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
out.print(USER_isEvalVersion);
out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
out.print(PBX_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(PBX_VER) + "\"");
out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
out.print(USER_isTempLicense);
out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
out.print(USER_isUnbound);
out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
// The maximum concurrent users is a String here, so it is quoted. The counts after it are ints and
// are written as bare numbers. For example, 0 becomes the number 0.
out.print(USER_getMaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(USER_getMaxConcurrentUsers) + "\"");
out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
out.print(USER_getMaxUsers);
out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
out.print(USER_getG729Limit);
out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
out.print(USER_getMaxPbxAgents);
out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
out.print(USER_isSaxa);
out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
out.print(USER_isEnabledMultiline);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
out.print(ARS_TYPE_B);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
out.print(ARS_TYPE_C);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
out.print(ARS_TYPE_D);
out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
out.print(USER_isPALEnabled);
out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
out.print(USER_isJSCRIPT);
out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
out.print(USER_hasExpireDate);
out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
out.print(USER_getDaysLeft);
out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
out.print(webRTC);
// Consider two cases. If bPbx is true, the SIP block was skipped and these keys are set only here.
// If bPbx is false but the base bean is itself a PbxBean, both blocks run, and these later
// assignments overwrite the same keys with the same static values.
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print(SipAdminBase.isPnEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print(SipAdminBase.isOfEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print(SipAdminBase.isSecurityEdition());
out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
out.print(SipAdminBase.isAdvanced());
out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
out.print(PBX_CRT == null ? "null" : "\"" + HtmlUtil.escapeDq(PBX_CRT) + "\"");
out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
out.print(PBX_ModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(PBX_ModelName) + "\"");
out.write(";\r\nvariables[\"showCopyRight()\"] = ");
out.print(bShowCopyRight);
// The showWiki() key is also set in the SIP block. When both blocks run, this value from
// pbx_bean.showWiki(base_bean) replaces the earlier one.
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print(bShowWiki);
out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
out.print(PBX_WST == null ? "null" : "\"" + HtmlUtil.escapeDq(PBX_WST) + "\"");
out.write(";\r\nvariables[\"logopath\"] =  ");
// logopath is null unless the condition above chose a source, and a null becomes the JavaScript
// literal null.
out.print(logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"");
out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
out.write("\r\n");

	}

// The SipContentPage is built only after all `variables` and `messages` entries above have been
// assigned, so its constructor sees the full set. Each registered callback is then called with the
// Deferred class, and any truthy return value is collected as something to wait for.
out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
// With three collected deferreds, remain counts 3, 2, 1, 0, and only the last resolution calls
// _showDocumentBody. With none, the body is shown at once. A deferred that never resolves keeps
// the body hidden. _showDocumentBody waits for dojo/ready, calls onShowDocumentBody, and only then
// unhides the body.
out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",");
out.write("\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",");
out.write("\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"]");
// DOJO_COOKIE stays null until this callback runs, so the set*OpenPage helpers depend on it. With
// PARSE_ON_LOAD set to true just above, widgets are parsed first and _onReadyTop runs after the
// parse promise resolves.
out.write(",\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
// go, submitForm, windowOpen and the other helpers forward to _CONTENT_PAGE, which is null until
// _onReadyTop has run. For example, go_u("a", "u1") navigates in the same window to
// "bean=a&user=u1", with neither part encoded.
out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// The cookie prefix follows the mode. With bPbx true, setSaOpenPage writes pbx_lastbean_admin plus
// the suffix. Otherwise it writes sip_lastbean_admin plus the suffix. All three helpers set a
// 90-day expiry.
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
// A second script block that only fills _SIDEMENU_CATEGORIES. It must come after the head script,
// which declares that array, and it runs while the page loads, before _onReadyTop passes the array
// to SipContentPage.
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
out.write("<!--\r\n");

	SipAdminBase sipBean = (SipAdminBase) Bean.getBean(request, response);
	// Level 1 of the menu decides which side-menu item is marked selected and which tab set is
	// built. Level 2 is read here and again further down.
	String menu = sipBean.getMenu(1);
	String menuLevel2 = sipBean.getMenu(2);
	String user = sipBean.getUser();

out.write("\r\n");

	// Both branches write the stylesheet link inside <!-- -->, so neither stylesheet is loaded
	// from here. The two branches differ only in the file name.
	if (SipAdminBase.bPbx) {

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

	} else {

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

	}

// When menuId is falsy, the link is used as the id. For example, addSidemenuCategoryItem("x", "X",
// ar) pushes {menu_id: "x", content: "X", link: "x", selected: undefined} onto ar.
out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In PBX mode a tenant category (when isMT() is true) or a user category is pushed first, each
// with an empty items array. This places it ahead of the PBX and SIP categories added below.
if (SipAdminBase.bPbx) {
out.write("\r\n\r\n\t");
if (SipAdminBase.pbxBean.isMT()) {
out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipBean)));
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
} else {
out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipBean)));
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}
out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");

		// Each PBX menu section first stores the level-1 menu, empty tenant and user values, the
		// static PBX bean and a menu type in request attributes. The code that follows reads them
		// straight back. If isMT() returns the same value both times, exactly one of the two
		// sections runs.
		if (SipAdminBase.bPbx) {
			if (!SipAdminBase.pbxBean.isMT()) {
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

	String PBX_MENU_TYPE = (String) request.getAttribute("_jsp_pbx_menu");
	Bean bean1 = Bean.getBean(request, response);
	String topmenu = (String) request.getAttribute("_jsp_topmenu");
	String topmenu_tenant = (String) request.getAttribute("_jsp_t_tenant");
	if (topmenu_tenant == null) {
		topmenu_tenant = "";
	}
	// This attribute was set to SipAdminBase.pbxBean just above, so the cast and the getPbxProp
	// call rely on that static being non-null in PBX mode.
	PbxBean pbx_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties pbx_prop = pbx_bean1.getPbxProp();

out.write("\r\n\r\n        ");
// The attribute was just set to sa_single, so this first branch is the one that runs in the non-MT
// section.
if ("sa_single".equals(PBX_MENU_TYPE)) {
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean1)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// Each item's selected flag is true only when the level-1 menu equals that item's key. For
// example, a menu of pbx_ars marks only the route-list entry.
out.print("pbx_extension".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
// An item is shown when isSA(bean1) is true or when its menu property equals "0". The defaults
// differ by item. With the property missing, a non-SA user does not see prompts (default "1") but
// does see DID routes (default "0").
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.prompt", "1"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print("pbx_prompt".equals( topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.ars", "1"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print("pbx_ars".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.did", "0"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print("pbx_did".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
// Call status and the admin log are added without any condition, so every user who reaches this
// menu sees them.
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print("pbx_admin_callstatus".equals(topmenu));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print("pbx_admin_log".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.notes", "0"))) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print("pbx_note".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.enabledIVR()) {
out.write("\t\t\t\r\n\t\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.ivr", "1"))) {
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print("pbx_ivr".equals(topmenu));
out.write(" );\r\n\t\t\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\t");
// Options is added only for isSA(bean1). No property can make it visible to other users.
if (pbx_bean1.isSA(bean1)) {
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print("pbx_options".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
} else if ("sa_mt".equals(PBX_MENU_TYPE)) {
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean1)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print("pbx_tenants".equals(topmenu));
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// The prompt item is selected only when the level-1 menu is pbx_prompt and the tenant attribute is
// empty. The attribute was just set to "", so in practice only the menu match decides.
out.print("pbx_prompt".equals( topmenu) && topmenu_tenant.length()==0);
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print("pbx_ars".equals( topmenu));
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print("pbx_note".equals( topmenu) && topmenu_tenant.length()==0);
out.write(");\r\n\t\t\t");
if (pbx_bean1.enabledIVR()) {
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print("pbx_ivr".equals( topmenu));
out.write(");\r\n\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print("pbx_options".equals( topmenu));
out.write(");\r\n\t");
}
out.write("\r\n\r\n");
out.write("\r\n");

			}
			// This is the multi-tenant counterpart. It sets the same attributes with menu type
			// sa_mt, and the copy that follows reads them back.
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

	// This copy reads back the attributes that were just reset, so PBX_MENU_TYPE is sa_mt here and
	// the second branch below handles it.
	String PBX_MENU_TYPE = (String) request.getAttribute("_jsp_pbx_menu");
	Bean bean1 = Bean.getBean(request, response);
	String topmenu = (String) request.getAttribute("_jsp_topmenu");
	String topmenu_tenant = (String) request.getAttribute("_jsp_t_tenant");
	if (topmenu_tenant == null) {
		topmenu_tenant = "";
	}
	PbxBean pbx_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties pbx_prop = pbx_bean1.getPbxProp();

out.write("\r\n\r\n        ");
if ("sa_single".equals(PBX_MENU_TYPE)) {
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean1)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
out.print("pbx_extension".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.prompt", "1"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print("pbx_prompt".equals( topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.ars", "1"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print("pbx_ars".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.did", "0"))) {
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print("pbx_did".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print("pbx_admin_callstatus".equals(topmenu));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print("pbx_admin_log".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.notes", "0"))) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print("pbx_note".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
out.write("\r\n\t\t\t\t");
if (pbx_bean1.enabledIVR()) {
out.write("\t\t\t\r\n\t\t\t\t\t");
if (pbx_bean1.isSA(bean1) || "0".equals(pbx_prop.getProperty("menu.ivr", "1"))) {
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print("pbx_ivr".equals(topmenu));
out.write(" );\r\n\t\t\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\t");
if (pbx_bean1.isSA(bean1)) {
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print("pbx_options".equals(topmenu));
out.write(" );\r\n\t\t\t\t");
}
} else if ("sa_mt".equals(PBX_MENU_TYPE)) {
// The sa_mt branch lists tenants first and adds the prompt and notes links with &type=sa. Its
// entries have no SA or property checks; only IVR depends on enabledIVR().
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean1)));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print("pbx_tenants".equals(topmenu));
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
out.print("pbx_prompt".equals( topmenu) && topmenu_tenant.length()==0);
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print("pbx_ars".equals( topmenu));
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print("pbx_note".equals( topmenu) && topmenu_tenant.length()==0);
out.write(");\r\n\t\t\t");
if (pbx_bean1.enabledIVR()) {
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print("pbx_ivr".equals( topmenu));
out.write(");\r\n\t\t\t");
}
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(pbx_bean1.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean1)));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print("pbx_options".equals( topmenu));
out.write(");\r\n\t");
}
out.write("\r\n\r\n");
out.write("\r\n\t");

			}
		}

	// Admin users get login type sa. The pbx and advanced flags are stored as the strings "true"
	// or "false", because the code that follows compares them with "true".equals.
	if (sipBean.isAdmin()) {
			request.setAttribute("_jsp_sip_menu", menu);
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

	// These are read back straight away. SIP_LOGIN_DOMAIN is null on this path, because only the
	// non-admin branch sets _jsp_sip_domain.
	String SIP_MENU_TYPE = (String) request.getAttribute("_jsp_sip_menu");
	String SIP_LOGIN_TYPE = (String) request.getAttribute("_jsp_sip_login");
	String SIP_OPTION_ADVANCED = (String) request.getAttribute("_jsp_sip_advanced");
	String SIP_OPTION_PBX = (String) request.getAttribute("_jsp_sip_pbx");
	String SIP_LOGIN_DOMAIN = (String) request.getAttribute("_jsp_sip_domain");
	Bean bean1 = Bean.getBean(request, response);
	// This attribute was set only in the PBX sections, so in SIP mode it is null and all three
	// hide flags stay false.
	PbxBean pbx_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	boolean hide_menu_1 = false;
	boolean hide_menu_2 = false;
	boolean hide_menu_3 = false;
	// A PBX user who is not isSA(bean1) loses the SIP SERVER category and the PBX SYSTEM and
	// MAINTENANCE categories together, because all three flags are set at once.
	if (pbx_bean1 != null && !pbx_bean1.isSA(bean1)) {
		hide_menu_1 = true;
		hide_menu_2 = true;
		hide_menu_3 = true;
	}
	
	if ("domain".equals(SIP_LOGIN_TYPE) == false) {
		if (hide_menu_1 == false) {

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print("sip_registered".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print("sip_sessions".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\r\n\t\t\t");
// User Authentication appears under SIP SERVER only when isUseAuthDb() is true.
if (SipAdminBase.isUseAuthDb()) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print("sip_users".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t");
}
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print("sip_dialplan".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases shows in SIP mode, or in PBX mode when advanced is "true". For example, pbx "true" with
// advanced "false" hides it.
if ("true".equals(SIP_OPTION_PBX) == false || "true".equals(SIP_OPTION_ADVANCED)) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print("sip_alias".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t");
}
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print("sip_log".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print("sip_pn".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t");
// Domains appears under SIP SERVER only when the pbx flag is not "true".
if ("true".equals(SIP_OPTION_PBX) == false) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print("sip_domain".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t");
} 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print("sip_conf".equals(SIP_MENU_TYPE));
out.write(");\r\n\t");
}
out.write("\r\n\t\t\r\n\t");
// In PBX mode, SYSTEM and MAINTENANCE use PBX status, sync and invoker entries and respect the
// hide flags. In SIP mode the else branch adds both categories with SIP entries and no hide check.
if ("true".equals(SIP_OPTION_PBX)) {
		if (hide_menu_2 == false) {
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print("status".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print("blocklist".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
// Provisioning is added only when Provisioning.isEnable() is true. The same check guards it in
// every category that can contain it.
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
out.write("); \r\n\t\t\t    ");
}
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print("openflow".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print("redundancy".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print("tools".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print("diagnostics".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print("sysadmin".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print("email".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
out.write("\r\n\t\t");
}
out.write("\r\n\t\t");
if (hide_menu_3 == false) {
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print("start_shutdown".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print("software".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print("m_settings".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t");

		}
	}else{
	

out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print("status".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
// The SIP-mode block-list item is selected by the menu key sip_blocklist, while the PBX branch
// above uses blocklist. The tab-menu section at the end also responds only to sip_blocklist.
out.print("sip_blocklist".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
out.write("); \r\n\t\t\t    ");
}
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print("openflow".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print("redundancy".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print("tools".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print("diagnostics".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print("sysadmin".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print("email".equals(SIP_MENU_TYPE));
// In SIP mode the MAINTENANCE category leaves open unset, while the PBX version sets open to true.
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print("start_shutdown".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print("software".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print("m_settings".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t");

	}
	} else {

		String dom = null;
		SipAdminBase sipAdminBase = (SipAdminBase) bean1;
		if (sipAdminBase != null) {
			dom = sipAdminBase.getProcessDomain();
		}
		String prparam = (dom == null) ? "" : "&_prdomain=" + NetUtil.encodeURLParam(dom, "UTF-8");
	

out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(prparam);
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print("sip_users".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(prparam);
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print("sip_domain".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t");
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
out.write("); \r\n\t\t");
}
out.write("\r\n\t\t");

	}

out.write("\r\n");
out.write("\r\n");

	} else {
			// Non-admin users get login type domain plus their login domain. _jsp_sip_advanced is
			// not set here, so it reads back as null, and "true".equals(null) is false.
			request.setAttribute("_jsp_sip_menu", menu);
			request.setAttribute("_jsp_sip_login", "domain");
			request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
			request.setAttribute("_jsp_sip_domain", sipBean.getLoginDomain());
	

out.write("\t\t\t   \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// SIP_LOGIN_TYPE is domain on this path, so the domain-menu branch at the end of this copy
	// runs instead of the server menus.
	String SIP_MENU_TYPE = (String) request.getAttribute("_jsp_sip_menu");
	String SIP_LOGIN_TYPE = (String) request.getAttribute("_jsp_sip_login");
	String SIP_OPTION_ADVANCED = (String) request.getAttribute("_jsp_sip_advanced");
	String SIP_OPTION_PBX = (String) request.getAttribute("_jsp_sip_pbx");
	String SIP_LOGIN_DOMAIN = (String) request.getAttribute("_jsp_sip_domain");
	Bean bean1 = Bean.getBean(request, response);
	PbxBean pbx_bean1 = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	boolean hide_menu_1 = false;
	boolean hide_menu_2 = false;
	boolean hide_menu_3 = false;
	if (pbx_bean1 != null && !pbx_bean1.isSA(bean1)) {
		hide_menu_1 = true;
		hide_menu_2 = true;
		hide_menu_3 = true;
	}
	
	if ("domain".equals(SIP_LOGIN_TYPE) == false) {
		if (hide_menu_1 == false) {

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print("sip_registered".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print("sip_sessions".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\r\n\t\t\t");
if (SipAdminBase.isUseAuthDb()) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print("sip_users".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t");
}
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print("sip_dialplan".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
if ("true".equals(SIP_OPTION_PBX) == false || "true".equals(SIP_OPTION_ADVANCED)) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print("sip_alias".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t");
}
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print("sip_log".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print("sip_pn".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t");
if ("true".equals(SIP_OPTION_PBX) == false) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print("sip_domain".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t");
} 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print("sip_conf".equals(SIP_MENU_TYPE));
out.write(");\r\n\t");
}
out.write("\r\n\t\t\r\n\t");
if ("true".equals(SIP_OPTION_PBX)) {
		if (hide_menu_2 == false) {
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print("status".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print("blocklist".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
out.write("); \r\n\t\t\t    ");
}
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print("openflow".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print("redundancy".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print("tools".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print("diagnostics".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print("sysadmin".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print("email".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
out.write("\r\n\t\t");
}
out.write("\r\n\t\t");
if (hide_menu_3 == false) {
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print("start_shutdown".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print("software".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print("m_settings".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t");

		}
	}else{
	

out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print("status".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print("sip_blocklist".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\t");
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
out.write("); \r\n\t\t\t    ");
}
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print("openflow".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print("redundancy".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print("tools".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print("diagnostics".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print("sysadmin".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print("email".equals(SIP_MENU_TYPE));
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print("start_shutdown".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print("software".equals(SIP_MENU_TYPE));
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print("m_settings".equals(SIP_MENU_TYPE));
out.write(" );\r\n\t\t");

	}
	} else {

		// If the bean is null, or its process domain is null, no domain parameter is added and the
		// menu links stay bare.
		String dom = null;
		SipAdminBase sipAdminBase = (SipAdminBase) bean1;
		if (sipAdminBase != null) {
			dom = sipAdminBase.getProcessDomain();
		}
		// A non-null domain is URL-encoded as UTF-8 and appended as &_prdomain=, so the domain
		// travels with the User Authentication and Domains links.
		String prparam = (dom == null) ? "" : "&_prdomain=" + NetUtil.encodeURLParam(dom, "UTF-8");
	

// The links carry prparam, but the menu ids do not. This keeps each item's id the same whatever
// domain is being shown.
out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(prparam);
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print("sip_users".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(prparam);
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print("sip_domain".equals(SIP_MENU_TYPE));
out.write(");\r\n\t\t");
if (Provisioning.isEnable()) {
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print("provisioning".equals(SIP_MENU_TYPE));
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
// gotolist and disconnect each change a field of the fpost form, submit it, then restore the old
// value, so a later submit sends the original bean or operation. The registered callback runs
// initPage, which is defined further down, and returns an already-resolved deferred. As a result
// it never delays showing the body.
out.write("<!--\r\n\r\nfunction gotolist(){\r\n\tvar prevBean = document.fpost.bean.value;\r\n \tdocument.fpost.bean.value = 'sipadmin.web.SessionList';\r\n \tsubmitForm( document.fpost );\r\n \tdocument.fpost.bean.value = prevBean;\r\n}\r\n\r\nfunction disconnect(){\r\n\tif( confirm('Are you sure you want to disconnect this session?') ){\r\n\t\tvar prevOperation = document.fpost.operation.value;\r\n\t\tdocument.fpost.operation.value='kill';\r\n\t\tsubmitForm( document.fpost );\r\n\t\tdocument.fpost.operation.value = prevOperation;\r\n\t}\t\r\n}\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\tinitPage();\t\r\n\t\t\tdefe.resolve();\r\n\t\t\treturn defe;\r\n\t\t}\r\n);\r\n//-->\r\n");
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

	// Reassigns the earlier local to a fresh getBean result. The menu levels read here choose the
	// tab set and the selected tab.
	sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
	String menu11 = sipadmin_bean.getMenu(1);
	String menu22 = sipadmin_bean.getMenu(2);
	
// tabMenuData starts as an empty array. Any level-1 menu that matches no branch below sends that
// empty array to setTabMenu.
out.write("\r\n<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");

	// The status tabs depend on the mode. SIP mode lists two tabs, and PBX mode adds PBX and
	// media-server status ahead of them.
	if ("status".equals(menu11)) {
		if(!SipAdminBase.bPbx){
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

		} else {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

		}
	} else if ("sip_registered".equals(menu11)) {
			// The tabs are written only when the current user's configuration has
			// sipadmin.reg.manual equal to "true". A null property set, or any other value, leaves
			// tabMenuData empty.
			Properties prop = SipAdminBase.getCurrentUserConfigProperties();
			String reg_manual_on = null;
			if(prop != null){
				reg_manual_on = prop.getProperty("sipadmin.reg.manual");
			}
			if("true".equals(reg_manual_on)){
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

			}
	} else if ("sip_dialplan".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");

	} else if ("sip_alias".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("sip_users".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("sip_conf".equals(menu11)) {
		

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");
// i starts at 1 and acts as a first-entry flag. Every entry after the first is preceded by a
// comma.
int i = 1;
out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
// With getConfCount() of 3 and advanced enabled, the output is conf0, conf1 and conf2, then
// Advanced, with three commas between them. With a count of 0 and advanced disabled, the inner
// array is empty.
for (int j = 0; j < Configuration.getConfCount(); j++) {
				if (i == 1) {
					i = 0;
				} else {
					out.print(",");
				}
			
out.write("\r\n\t\t\t\t{name:\"");
// Titles are taken from Configuration.ptitle by index and written into the double-quoted name
// without escaping. Ids are conf followed by the index.
out.print(Configuration.ptitle[j]);
out.write("\",id:\"");
out.print("conf" + j);
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print(j);
out.write("\"}\r\n\t\t\t");

			}
		
out.write("\r\n\t\t\t");
// If no configuration entries were written, i is still 1, so Advanced becomes the first entry with
// no leading comma.
if (SipAdminBase.isEnabledAdvanced()) {
				if (i == 1) {
					i = 0;
				} else {
					out.print(",");
				}
			
out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 
			} 
		
out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");

	} else if ("redundancy".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
// Only the first redundancy tab depends on the mode. Mirroring and Heartbeat use the same SIP
// beans in both modes.
if (SipAdminBase.bPbx) {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");

	} else if("sip_log".equals(menu11)){ 
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");

	} else if ("sip_blocklist".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("provisioning".equals(menu11)) {
	

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("sip_pn".equals(menu11)) {
		

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("email".equals(menu11)) {
		

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

	} else if ("openflow".equals(menu11)) {
	

out.write("\r\n");
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");

	} else if ("software".equals(menu11)) {
			if (SipAdminBase.bPbx) {
			

out.write("\r\n\t\t\t");
// Back Up and Restore are always the first two PBX tabs, which is why each optional tab that
// follows can start with a comma.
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
// Remote Support appears only when the remote.support property has at least three characters. The
// property defaults to "", so a missing property hides it.
if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
}
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
} else {
	
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
// If the SIP-side property set is null, remote_support stays null and the tab is omitted.
// Otherwise the same three-character rule applies as in PBX mode.
Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String remote_support = null;
	if(prop != null){
		remote_support = prop.getProperty("remote.support", "");
	}
	if(remote_support != null && remote_support.length() >= 3){
	

out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
}out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");

		}
	}
	
out.write("\r\n");
// The page must be loaded inside a parent window that exposes _FRAME_PAGE, and this call runs as
// soon as the script is parsed. The level-2 menu is printed unescaped into a double-quoted string
// and passed as the tab to select.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print(menu22);
// initPage is empty, but the before-display callback above calls it, so the function must exist by
// the time _onReadyTop runs.
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<div class=\"pagenavi\" >");
out.write("<a class=\"pagenavi\" href=\"javascript:gotolist()\" >Active Sessions");
out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
out.write("</div>\r\n");
out.write("<h2 class=\"title section_indent_l\" >Session Details");
out.write("</h2>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<table class=\"t_content section_indent_l content_space\" >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");

	// A status message, if any, is shown above the session fields and is HTML-escaped through
	// HtmlUtil.escape.
	if (bean.message.length() > 0) {
	

out.write("\r\n\t");
out.write("<div class=\"message\" >\r\n\t\t");
out.print(HtmlUtil.escape(bean.message));
out.write("\r\n\t");
out.write("</div>\r\n");

	}

out.write("\r\n");
out.write("<p>Session ID : ");
// The id goes through String.valueOf before escaping, so a non-string id is shown as its text
// form.
out.print(HtmlUtil.escape(String.valueOf(bean.id)));
out.write("</p>\r\n");

	// CRLF is first converted to LF so that each line ends in a single separator. toTableString is
	// expected to turn every newline into "&#10;", which is the separator used for the split. Each
	// part is then trimmed.
	String[] ss = StringUtil.separateToArrayWithTrim(HtmlUtil.toTableString(StringUtil.replace(bean.text, "\r\n", "\n")), "&#10;");

out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n");
// Starts at index 1, so the first element of the split text is never shown as a row.
for (int i=1; i<ss.length; i++){
	String key = StringUtil.getLeft(ss[i], ":");
	// Rows are skipped when the key is empty or is exactly the word key, so such lines never
	// produce a table row.
	if ( key.length() == 0 || key.equals("key") ) continue;
	// The value starts one character past the key. Suppose getLeft yields Status for "Status:200".
	// Then the value is substring(7), which is "200". Math.min caps the index at the line length,
	// so a line with nothing after the key gives an empty value instead of an exception.
	String value = ss[i].substring( Math.min( key.length()+1, ss[i].length() ) );

out.write("\r\n\t");
out.write("<tr>\r\n\t\t");
out.write("<th style=\"text-align:left;width:142px;\">&nbsp;");
out.print(key);
out.write("&nbsp;");
out.write("</th>\r\n\t\t");
out.write("<td style=\"text-align:left;width:382px;\">&nbsp;");
out.print(HtmlUtil.spaceIfEmpty(value));
out.write("&nbsp;");
out.write("</td>\r\n\t");
out.write("</tr>\r\n");
}
out.write("\r\n\t");
out.write("</tbody>\r\n");
out.write("</table>\r\n");
out.write("<form action=\"gate\" method=post name=fdc >\r\n");
out.write("<table >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
out.write("<div class=\"space_a\">");
out.write("</div>\r\n");

	// Disconnect is left out for SUBSCRIBE sessions. The check is written as
	// "SUBSCRIBE".equals(...), so a null method does not throw, and the button is shown.
	if (!"SUBSCRIBE".equals(bean.filter.method)) {

out.write("\r\n");
out.write("<div class=\"vivid\">");
out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_s\" type=\"button\" onclick=\"disconnect()\">Disconnect");
out.write("</button>");
out.write("</div>\r\n");

	}
	

out.write("\r\n");
out.write("<div class=\"nonvivid\">");
// Back runs the same gotolist as the breadcrumb link, so both submit fpost to the session list
// with the current filters.
out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"gotolist()\">Back");
out.write("</button>");
out.write("</div>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</form>\r\n");
// fpost is the only form the scripts submit. The hidden fields carry the session id, kc, page
// number and list filters back, so the next request can find this session or rebuild the filtered
// list.
out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n");
// The default bean targets this page. gotolist switches it to the session list only for the
// duration of its submit.
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.SessionInfo\" >\r\n");
// Empty by default, so a plain submit performs no operation. disconnect sets it to kill just for
// its submit.
out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
out.write("<input type=\"hidden\" name=\"id\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.id)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"kc\" value=\"");
// kc is sent back unchanged, escaped like the other fields.
out.print(HtmlUtil.escape(String.valueOf(bean.kc)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"currentpage\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.currentpage)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"fromfilter\" value=\"");
// Each filter value is converted with String.valueOf before escaping, so a null String field is
// sent as the text null.
out.print(HtmlUtil.escape(String.valueOf(bean.filter.fromFilter)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"tofilter\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.filter.toFilter)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"starttime\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.filter.startTime)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"endtime\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.filter.endTime)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"statusfilter\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.filter.statusFilter)));
out.write("\" >\r\n");
out.write("<input type=\"hidden\" name=\"method\" value=\"");
out.print(HtmlUtil.escape(String.valueOf(bean.filter.method)));
out.write("\" >\r\n");
out.write("</form>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
} catch (Throwable t) {
        // Restores the top-level writer, then discards whatever output is still buffered so the
        // error page does not start after half a page. Output already flushed by autoflush stays
        // with the client.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException forwards the Throwable to the page context's error handling. If
        // creating the page context failed, this is skipped and the exception is swallowed here.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released even after an exception. The factory check covers the case
      // where getDefaultFactory itself failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
