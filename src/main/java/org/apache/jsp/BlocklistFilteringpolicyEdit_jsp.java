/*
 * Renders the admin page that creates or edits one IP filtering policy, writing the whole HTML
 * document, its scripts and its form through one JspWriter in _jspService. The request bean is
 * looked up through Bean.getBean several times and read as BlocklistFilteringpolicyEdit for the
 * form fields and as SipAdminBase or PbxBean for the page frame, the side menu and the tab bar.
 * Server values reach the browser as JavaScript literals in the variables and messages objects and
 * in the _SIDEMENU_CATEGORIES and tabMenuData arrays, with most strings passed through
 * HtmlUtil.escapeDq or HtmlUtil.escape. The menu sections take their inputs from request
 * attributes that are set just before the code that reads them, so each setAttribute group must
 * stay ahead of its reads. In the browser, Dojo parses the widgets, runs the registered
 * before-display callbacks, and only then reveals the body that the page CSS hides.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.BlocklistFilteringpolicyEdit;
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
 * Servlet for the filtering policy edit page. HttpJspBase supplies the servlet lifecycle and calls
 * _jspService once per request. The only field is the static list of included page paths, so
 * instances hold no per-request state and a single instance can serve concurrent requests.
 */
public class BlocklistFilteringpolicyEdit_jsp extends HttpJspBase {

  // pages included into this one
  private static Vector _jspx_includes;

  static {
    // Nine paths are added below, matching the initial capacity of 9. The PBX top menu and SIP top
    // menu paths appear twice because the code for each of those menus runs from two places in
    // _jspService: the PBX menu once for single-tenant and once for multi-tenant systems, the SIP
    // menu once for administrators and once for domain logins.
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
   * Returns the shared static Vector itself rather than a copy, so a caller that changes the list
   * changes it for every later call and for every instance of this class.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the response in document order: head and global scripts, the SIP or PBX variable block,
   * side menu categories, the tab bar, then the policy form. Any Throwable goes to the catch block
   * at the end, which hands it to the page context, and the finally block releases the page
   * context whether rendering succeeded or failed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell which setup steps had completed
    // when a failure happened; a failure inside getDefaultFactory, for example, leaves pageContext
    // null and the exception handler is then skipped.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for a session, an 8192-byte output buffer and auto flush, with no error
      // page URL. Because output is buffered, an exception thrown before the first 8192 bytes are
      // flushed can still be cleared in the catch block instead of reaching the client as a
      // half-written page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the original writer so the catch block can restore it before clearing the
      // buffer.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      

	// The request bean must be a BlocklistFilteringpolicyEdit, otherwise the cast throws
	// ClassCastException, which the catch block handles. Its fields are read directly: disabled
	// may be null, but isUpdateEdit here and message further down have length() called on them and
	// so must be non-null.
	BlocklistFilteringpolicyEdit bean = (BlocklistFilteringpolicyEdit)Bean.getBean(request, response);
	// Only the exact string "true" counts; "TRUE", "1", an empty string or null all leave the
	// Disabled checkbox unchecked and omit the hidden disabled field in the second form.
	boolean isDisabled = "true".equals(bean.disabled);
	// An empty isUpdateEdit means a new policy. Any non-empty value, for example "1", makes the
	// heading read Edit and turns the policy name field read-only.
	boolean isEdit = bean.isUpdateEdit.length() != 0;

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// The same lookup again, this time read as SipAdminBase for the frame values written into the
	// head: cookie suffix, window name, user, process domain and bean name.
	SipAdminBase b= (SipAdminBase)Bean.getBean(request, response);
	b.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // rev_param is appended to the static asset URLs written in the head, here the stylesheet,
      // general.css and the favicon.
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. _showDocumentBody in the script below sets its display to block
      // only after widget parsing and every before-display callback have finished, so the form is
      // never shown as unparsed markup or with all three address rows visible.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // Writes CACHE_BUST as the bare literal false when no value is configured, otherwise as a
      // single-quoted, escaped string; dojoConfig below passes it to the loader as cacheBust and
      // the variables object passes it on to SipContentPage.
      out.print( (SipAdminBase.getCacheBust() == null) ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'" );
      // parseOnLoad is false because the ready handler further down runs Parser.parse itself when
      // PARSE_ON_LOAD is true and calls _onReadyTop only after parsing completes. The packages
      // entries map module prefixes such as dojo, dijit, dojox and util to folders under the
      // common/js/ baseUrl, and async loading means modules are requested through require calls
      // rather than loaded up front.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // _cookie_suffix is appended to the cookie names written by setSaOpenPage, setDomainOpenPage
      // and setUserOpenPage at the end of this script block.
      out.print(b.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt supplies the text placed between dojo and .js in the loader script file name.
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Sets up the globals that later script blocks fill while the page loads:
      // _SIDEMENU_CATEGORIES receives menu categories and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS
      // receives functions registered by addOnBeforeDisplay. _onReadyTop reads both only once Dojo
      // is ready, so a function added after _onReadyTop has run is never called. Setting
      // scrollOnFocus to false on the shared form widget prototype affects every form widget on
      // the page.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      // A null window name becomes the JS literal null; any other value is written as a
      // double-quoted string escaped by escapeDq so that quotes or backslashes in it cannot end
      // the literal early.
      String wn = b.getWindowNameParam();
      if(wn==null){
	      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      }
      else{
	      out.write("\r\n\t\t\t\t_wn = \"");
      out.print(HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n\t\t\t");
}
	// Same null-or-quoted rule as _wn. The user, processDomain and _wn values all end up in the
	// variables object that is handed to SipContentPage at the end of _onReadyTop.
	String user = b.getUser();
      out.write("\r\n\t\t\tvar user = ");
      out.print( (user==null) ? "null" : ("\"" + HtmlUtil.escapeDq(user) + "\"") );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

	String prdomain = b.getProcessDomain();

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( (prdomain==null) ? "null" : ("\"" + HtmlUtil.escapeDq(prdomain) + "\"") );
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      // Unlike user and processDomain, beanname has no null case and is always written as a quoted
      // string.
      out.print(HtmlUtil.escapeDq(b.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( (SipAdminBase.WST==null) ? "null" : ("\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"") );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// Fetched again as SipAdminBase for the SIP-only variable block; getPID, hasExpireDate, isSA and
// getProcessDomain below are instance calls on this bean, while the other values are static.
SipAdminBase ba = (SipAdminBase)Bean.getBean(request, response);

      out.write("\r\n\r\n");

// Only non-PBX builds write these SIP variables. On PBX builds this block is skipped and the PBX
// block further down fills the same variables object with PbxAdminBase and UserManager keys
// instead.
if( SipAdminBase.bPbx == false ){
	String var_WST = SipAdminBase.WST;
	String var_PRODUCT_NAME = SipAdminBase.PN;
	String var_PID = ba.getPID();
	boolean var_isMs = SipAdminBase.isMs();
	boolean var_isEvalVersion = SipAdminBase.isEvalVersion();
	String var_VER = SipAdminBase.VER;
	String var_ModelName = SipAdminBase.getModelName();
	boolean var_isTempLicense = SipAdminBase.isTempLicense();
	boolean var_hasExpireDate = ba.hasExpireDate();
	long var_DaysLeft = SipAdminBase.getDaysLeft();
	String var_CRT = SipAdminBase.CRT;
	String var_processDomain = ba.getProcessDomain();

      // Keys are the Java expression texts, so browser code looks a value up by the exact string,
      // for example variables["SipAdminBase.VER"]; renaming a key here needs the same change in
      // the scripts that read it.
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( (var_WST==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_WST) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(var_isMs);
      // This line is written inside a JS comment, so bPbx is printed but never assigned in the
      // browser.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( (var_PRODUCT_NAME==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_PRODUCT_NAME) + "\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( (var_PID==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_PID) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(var_isEvalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( (var_VER==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_VER) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( (var_ModelName==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_ModelName) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(var_isTempLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(var_hasExpireDate);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      // getDaysLeft returns a long and is printed as a bare number; strings get quotes or null,
      // and booleans print as true or false, so each value keeps its JS type.
      out.print(var_DaysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( (var_CRT==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_CRT) + "\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      // Unlike the static flags around it, isSA depends on the request bean, so the same page
      // writes different values for different logged-in users.
      out.print( ba.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( (var_processDomain==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_processDomain) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // show_statusbar is fixed to false and the SipFrame messages are fixed English strings,
      // unlike the PBX block, which looks its messages up through getMessage for the current bean.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Finds a PbxBean in one of two ways: the request bean itself when it is a PbxBean, or the shared
// static SipAdminBase.pbxBean when the request bean is a SipAdminBase on a PBX build. In any other
// case pbxBean stays null and the whole PBX variable block below is skipped.
Bean jsBean = Bean.getBean(request, response);
PbxBean pbxBean = null;
if( jsBean instanceof PbxBean ){
	pbxBean = (PbxBean)jsBean;
}
else if( jsBean instanceof SipAdminBase ){
	// On a PBX build, a request bean that is a plain SipAdminBase borrows the shared static
	// pbxBean, so the PBX variables are still written for pages backed by SIP beans.
	if( SipAdminBase.bPbx ){
		pbxBean = SipAdminBase.pbxBean;
	}
}

// Everything up to the matching closing brace (tenant and role flags, PBX messages, the PBX values
// and the logo path) is written only when a PbxBean was found above.
if( pbxBean != null ){
      out.write("\r\n\r\n");
	// Both values are resolved against the request bean and may be null; the output below turns
	// null into the JS literal null rather than a quoted string.
	String var_processTenant = pbxBean.getPbxProcessTenant( jsBean );
	String var_sessionUser = pbxBean.getSessionUser( jsBean );

      // Each role flag is computed for the request bean, so isTenantAdmin, isTenant and isPbxSA
      // differ between users viewing the same page.
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( jsBean ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( jsBean ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA( jsBean ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( (var_processTenant==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_processTenant) + "\"") );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( (var_sessionUser==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_sessionUser) + "\"") );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Message texts come from getMessage for the request bean and are escaped for a
      // double-quoted JS string, so a quote inside a translated text cannot break the script.
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", jsBean)) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

// All PBX values are read into locals first and written out afterwards; the int and long values
// print as bare numbers, strings as quoted or null, and booleans as true or false.
String var_UserManager_PID = pbxBean.getUserManagerPID();
boolean var_UserManager_isEvalVersion = pbxBean.isUserManagerEvalVersion();
boolean var_UserManager_isTempLicense = pbxBean.isUserManagerTempLicense();
boolean var_UserManager_isUnbound = pbxBean.isUserManagerUnbound();
String var_UserManager_getMaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
int var_UserManager_getMaxUsers = pbxBean.getUserManagerMaxUsers();
int var_UserManager_getG729Limit = pbxBean.getUserManagerG729Limit();
int var_UserManager_getMaxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
boolean var_UserManager_isSaxa = pbxBean.isUserManagerSaxa();
boolean var_UserManager_isEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
boolean var_UserManager_isPALEnabled = pbxBean.isUserManagerPALEnabled();
boolean var_UserManager_hasExpireDate = pbxBean.hasUserManagerExpireDate();
long var_UserManager_DaysLeft = pbxBean.getUserManagerDaysLeft();
String var_PbxAdminBase_PN = pbxBean.getPbxAdminBasePN();
String var_SipAdminBase_VER = pbxBean.getPbxAdminBaseVER();
boolean var_UserManager_ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
boolean var_UserManager_ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
boolean var_UserManager_ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
boolean var_UserManager_JSCRIPT = pbxBean.isUserManagerJSCRIPT();
String var_SipAdminBase_CRT = pbxBean.getPbxAdminBaseCRT();
String var_UserManager_getModelName = pbxBean.getUserManagerModelName();
boolean var_showCopyRight = pbxBean.showCopyRight( jsBean );
boolean var_showWiki = pbxBean.showWiki( jsBean );
String var_SipAdminBase_WST = pbxBean.getPbxAdminBaseWST();
boolean var_UserManager_WEBRTC = pbxBean.getUserManagerWEBRTC();
	
// The skin comes from the session under a fixed key and may be null; it is consulted only when the
// logo path rules below apply.
SkinInfo skinInfo = (SkinInfo)jsBean.getSessionValue( "^^^SKIN" );
String var_logopath = null;
// The logo path is set only on builds where isGalvetix is true. On those it needs either a non-SA
// user or an option code that contains "H1". In all other cases the path stays null, which the
// script receives as JS null.
if( pbxBean.isGalvetix( jsBean ) ){
	if( false==pbxBean.isSA( jsBean ) || pbxBean.getOptionCode().indexOf("H1")>=0 ){
		// When a logo path applies, a session SkinInfo wins. Without one, the path comes from the
		// logo.path property of the current user configuration and stays null when that property
		// is missing.
		var_logopath = (skinInfo==null) ? 
			pbxBean.getCurrentUserConfigProp().getProperty("logo.path")
			:
			skinInfo.logo_path;
	}
}

      // These messages and variables extend the same messages and variables objects declared in
      // _onReadyTop, so they are in place before SipContentPage is created from them.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", jsBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", jsBean)) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", jsBean)) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", jsBean)) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( (var_PbxAdminBase_PN==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_PbxAdminBase_PN) + "\"") );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( (var_UserManager_PID==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_UserManager_PID) + "\"") );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(var_UserManager_isEvalVersion);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( (var_SipAdminBase_VER==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_SipAdminBase_VER) + "\"") );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(var_UserManager_isTempLicense);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(var_UserManager_isUnbound);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( (var_UserManager_getMaxConcurrentUsers==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_UserManager_getMaxConcurrentUsers) + "\"") );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(var_UserManager_getMaxUsers);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(var_UserManager_getG729Limit);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(var_UserManager_getMaxPbxAgents);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(var_UserManager_isSaxa);
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(var_UserManager_isEnabledMultiline);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(var_UserManager_ARS_TYPE_B);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(var_UserManager_ARS_TYPE_C);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(var_UserManager_ARS_TYPE_D);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(var_UserManager_isPALEnabled);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(var_UserManager_JSCRIPT);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print(var_UserManager_hasExpireDate);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(var_UserManager_DaysLeft);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(var_UserManager_WEBRTC);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( (var_SipAdminBase_CRT==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_SipAdminBase_CRT) + "\"") );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( (var_UserManager_getModelName==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_UserManager_getModelName) + "\"") );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(var_showCopyRight);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(var_showWiki);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( (var_SipAdminBase_WST==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_SipAdminBase_WST) + "\"") );
      // logopath is written as JS null whenever the rules above left it unset, so browser code has
      // to accept null here.
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( (var_logopath==null) ? "null" : ("\"" + HtmlUtil.escapeDq(var_logopath) + "\"") );
      // show_statusbar is fixed to false; the expression after the JS comment marker is not
      // evaluated.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

}

      // Creates the content page from the collected variables, then calls each registered
      // before-display function with the Deferred class. Functions that return a deferred are
      // counted: with two of them, remain goes from 2 to 1 to 0 and the body is shown on the last
      // resolution; with none, the body is shown at once. A returned deferred that never resolves
      // leaves the body hidden.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page react through
      // onShowDocumentBody and then makes the body visible. The main require loads the content
      // page module and several form widget classes; once Dojo is ready, parsing runs first when
      // PARSE_ON_LOAD is true, so the widgets already exist when _onReadyTop and the
      // before-display callbacks look them up. DOJO_COOKIE is assigned here and used by the
      // last-page setters below.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the URL helpers all delegate to _CONTENT_PAGE, so they work
      // only after _onReadyTop has created it; calling one earlier fails on the null
      // _CONTENT_PAGE. go_u builds its query by plain concatenation, so s = "x" and user = "u"
      // give "bean=x&user=u".
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on the build, pbx_ on PBX builds and sip_ otherwise, and
      // the suffix from _cookie_suffix is appended; each cookie is written with a 90-day expiry.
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

// The menu bean supplies the menu levels; topMenu, the first level, is compared against fixed ids
// to decide which side menu item is written with selected set to true.
SipAdminBase _topMenuBean = (SipAdminBase)Bean.getBean(request, response);

String topMenu = _topMenuBean.getMenu(1);
_topMenuBean.getMenu(2);
_topMenuBean.getUser();

      out.write("\r\n");

// Both branches only write a commented-out stylesheet link, differing in the CSS file name, so
// neither stylesheet is loaded.
if( SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

}else{

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

}

      // addSidemenuCategoryItem falls back to the link as menu id when none is given; every call
      // in this page passes an explicit id of the form link@category, so two items with the same
      // link in different categories keep distinct ids.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// On PBX builds the first side menu category is Tenant for a multi-tenant system and User
// otherwise; both are pushed with an empty item list and get no items in this page.
if( SipAdminBase.bPbx ){

      out.write("\r\n\r\n\t");

	if( SipAdminBase.pbxBean.isMT() ){

      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", _topMenuBean)) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

	}else{

      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", _topMenuBean)) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

	}

      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

if( SipAdminBase.bPbx ){

	// PBX side menu for a single-tenant system
	if( SipAdminBase.pbxBean.isMT()  == false ){

		// These attributes are the inputs to the PBX menu code that follows, which reads them back
		// from the request. The menu id sa_single makes only its single-tenant branch run, and the
		// empty tenant means no tenant is selected.
		request.setAttribute( "_jsp_topmenu", topMenu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute("_jsp_pbx_menu", "sa_single" );
	
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Reads the inputs set just above. A missing tenant attribute is treated as an empty string, while
// _jsp_pbx_bean must be present because getPbxProp is called on it without a null check.
String menuId =(String) request.getAttribute("_jsp_pbx_menu");
Bean menuBean = Bean.getBean(request, response);
String pbxTopMenu = (String) request.getAttribute("_jsp_topmenu");
String tenant = (String) request.getAttribute("_jsp_t_tenant");	
if( tenant == null ){
	tenant = "";
}
PbxBean pbxBean2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbxBean2.getPbxProp();

      out.write("\r\n\r\n        ");

		// The PBX category is pushed before its items are added; the category holds the
		// itemsPbxmenu array by reference, so items pushed afterwards still appear under it.
		if( "sa_single".equals(menuId) ){

      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      // The extension list item runs a JS function instead of opening a bean page, and is marked
      // selected when the top menu id is pbx_extension.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				// A system administrator always sees Prompts; anyone else sees it only when
				// menu.prompt is "0". The default is "1", so with the property unset a
				// non-administrator does not get this item.
				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.prompt", "1") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// Routes follow the same rule with menu.ars, which also defaults to "1" and so is
				// hidden from non-administrators unless set to "0".
				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.ars", "1") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// menu.did defaults to "0", so unlike Prompts and Routes the DID item is shown to
				// every user unless the property is set to some other value.
				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.did", "0") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      // Call status and the admin log have no condition and appear for every user of this menu.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				// menu.notes also defaults to "0", so Notes is shown by default and hidden from
				// non-administrators only when the property holds another value.
				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.notes", "0") )) ){

      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// The IVR item needs IVR to be enabled and then passes the same
				// administrator-or-property rule with menu.ivr, which defaults to "1", so
				// non-administrators need the property set to "0".
				if( pbxBean2.enabledIVR() ){
				
      out.write("\t\t\t\r\n\t\t\t\t\t");

						if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.ivr", "1") )) ){

      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t\t");

						}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				// Options is limited to system administrators, with no property that opens it to
				// others.
				if( pbxBean2.isSA(menuBean) ){

      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			

		}
		else if( "sa_mt".equals(menuId) ){

      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbxTopMenu) && (0==tenant.length())  );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbxTopMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbxTopMenu) && (0==tenant.length())  );
      out.write(");\r\n\t\t\t");

				if( pbxBean2.enabledIVR() ){
				
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbxTopMenu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbxTopMenu) );
      out.write(");\r\n\t");

		}

      out.write("\r\n\r\n");
      out.write("\r\n");
	}

	// PBX side menu for a multi-tenant system
	if( SipAdminBase.pbxBean.isMT() ){

		// Sets the same attributes as the single-tenant case but with menu id sa_mt, so only the
		// second branch of the code below runs. _jsp_pbx_bean stays in the request after both PBX
		// cases and is read again by the SIP menu code further down to decide what a
		// non-administrator sees.
		request.setAttribute( "_jsp_topmenu", topMenu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute("_jsp_pbx_menu", "sa_mt" );
	
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Same inputs as in the single-tenant case; a tenant attribute missing from the request again
// becomes an empty string.
String menuId =(String) request.getAttribute("_jsp_pbx_menu");
Bean menuBean = Bean.getBean(request, response);
String pbxTopMenu = (String) request.getAttribute("_jsp_topmenu");
String tenant = (String) request.getAttribute("_jsp_t_tenant");	
if( tenant == null ){
	tenant = "";
}
PbxBean pbxBean2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbxBean2.getPbxProp();

      out.write("\r\n\r\n        ");

		// Not reached from here, since the menu id is sa_mt; the single-tenant menu that users see
		// is written by the first copy above.
		if( "sa_single".equals(menuId) ){

      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.prompt", "1") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.ars", "1") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.did", "0") )) ){

      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.notes", "0") )) ){

      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if( pbxBean2.enabledIVR() ){
				
      out.write("\t\t\t\r\n\t\t\t\t\t");

						if( pbxBean2.isSA(menuBean) || ("0".equals( pbxProp.getProperty("menu.ivr", "1") )) ){

      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t\t");

						}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				if( pbxBean2.isSA(menuBean) ){

      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			

		}
		else if( "sa_mt".equals(menuId) ){

      // This is the branch that runs for multi-tenant systems; in the first copy the sa_mt branch
      // is the one not reached.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", menuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(pbxTopMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(pbxTopMenu) && (0==tenant.length())  );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(pbxTopMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(pbxTopMenu) && (0==tenant.length())  );
      out.write(");\r\n\t\t\t");

				if( pbxBean2.enabledIVR() ){
				
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(pbxTopMenu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq( pbxBean2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", menuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(pbxTopMenu) );
      out.write(");\r\n\t");

		}

      out.write("\r\n\r\n");
      out.write("\r\n\t");
	}
}

// Administrators get the full SIP menu with login sa; every other user gets the domain menu with
// login domain and their login domain. _jsp_sip_advanced is set only on the administrator path.
if( _topMenuBean.isAdmin() ){

	request.setAttribute( "_jsp_sip_menu", topMenu );
	request.setAttribute( "_jsp_sip_login", "sa" );
	request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ) );

      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
    // Reads the inputs set just above. Within this method _jsp_pbx_bean is set only in the PBX
    // branch earlier, so on a SIP build pb is null and the flags below stay false.
    String menuId = (String) request.getAttribute("_jsp_sip_menu");
    String login = (String) request.getAttribute("_jsp_sip_login");
    String advanced = (String) request.getAttribute("_jsp_sip_advanced");
    String pbx = (String) request.getAttribute("_jsp_sip_pbx");
    String domain = (String) request.getAttribute("_jsp_sip_domain");
    Bean sipMenuBean = Bean.getBean(request, response);
    PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");
  
    // only the PBX system administrator sees the SIP server, system and maintenance menus
    boolean noSipServer = false;
    boolean noSystem = false;
    boolean noMaintenance = false;
    
    if( pb != null && !pb.isSA(sipMenuBean) ){
        noSipServer = true;
        noSystem = true;
        noMaintenance = true;
    }
    
    
    // With login set to sa just above, this branch always runs in this copy; the domain menu in
    // the else branch is written by the second copy further down.
    if( "domain".equals(login) == false ){

	if( noSipServer == false ){

      // SIP SERVER is written with toggleable false, while SYSTEM and MAINTENANCE below are
      // written as open and toggleable.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menuId) );
      out.write(");\r\n\t\r\n\t\t\t");

					// User Authentication appears only when the authentication database is in use.
					if( SipAdminBase.isUseAuthDb() ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menuId) );
      out.write(");\r\n\t\t\t");

					}
				
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menuId) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

					// Aliases shows on SIP builds, and on PBX builds only when advanced is "true";
					// both flags are compared as strings because the request attributes hold them
					// as text.
					if( "true".equals(pbx)==false || "true".equals(advanced) ){
				
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menuId) );
      out.write(");\r\n\t\t\t");

					}
				
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menuId) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menuId) );
      out.write(" );\r\n\t\t\t");
 // Domains is listed in this category only on SIP builds.
 if( "true".equals(pbx)==false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menuId) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menuId) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
// PBX builds use the pbxadmin status, redundancy and maintenance beans and gate SYSTEM and
// MAINTENANCE on noSystem and noMaintenance; SIP builds in the else branch write both categories
// without checking those flags.
if( "true".equals(pbx) ){
    	if( noSystem == false ){
    	
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menuId) );
      out.write(");\r\n\t\t\t\t");

                  // Provisioning is listed only when provisioning is enabled, here and in the
                  // other categories that offer it.
                  if (Provisioning.isEnable()) {
                     
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menuId));
      out.write("); \r\n\t\t\t    ");
            }
            
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menuId) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
      if( noMaintenance == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menuId) );
      // The Settings item is written inside a JS comment, so it never appears; the selected flag
      // is still printed into that comment.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menuId) );
      out.write(" ); \r\n\t\t\t");
   } 
}else{
    
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menuId) );
      out.write(");\r\n\t\t\t\t");

            if (Provisioning.isEnable()) {
            
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menuId));
      out.write("); \r\n\t\t\t    ");
    }
    
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menuId) );
      // MAINTENANCE on SIP builds leaves open unset, unlike the PBX version above, which writes
      // open as true.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menuId) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menuId) );
      out.write(" );\r\n\t\t");

}

    }
    else{
        // Domain logins link their items with a _prdomain parameter holding the URL-encoded
        // process domain; for a domain such as example.com the link becomes
        // sipadmin.web.SvUsersList&_prdomain=example.com, and without a domain the parameter is
        // left out. The cast throws ClassCastException if the request bean is not a SipAdminBase;
        // only null is checked.
        String processDomain = null;
        SipAdminBase sa = (SipAdminBase)sipMenuBean;
        if( sa != null ){
	    	processDomain = sa.getProcessDomain();
        }
    	String _prdomain_param = (processDomain==null) ? "" : ("&_prdomain=" + NetUtil.encodeURLParam( processDomain, "UTF-8" ));
		
      // The menu ids leave out the _prdomain parameter, so an item keeps the same id whatever
      // domain is being processed.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(_prdomain_param);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menuId) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(_prdomain_param);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menuId) );
      out.write(");\r\n\t\t");

			if( Provisioning.isEnable() ){
		
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menuId) );
      out.write("); \r\n\t\t");

			}
		
      out.write("\r\n\t\t");

	}

      out.write("\r\n");
      out.write("\r\n");

} else {

	// Domain path: login domain sends the code below straight to the domain menu, and no advanced
	// attribute is set for it.
	request.setAttribute( "_jsp_sip_menu", topMenu );
	request.setAttribute( "_jsp_sip_login", "domain" );
	request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_domain", _topMenuBean.getLoginDomain() );

      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
    // Second copy of the SIP menu code, reached for non-administrators; because login is domain,
    // only its domain menu branch runs.
    String menuId = (String) request.getAttribute("_jsp_sip_menu");
    String login = (String) request.getAttribute("_jsp_sip_login");
    String advanced = (String) request.getAttribute("_jsp_sip_advanced");
    String pbx = (String) request.getAttribute("_jsp_sip_pbx");
    String domain = (String) request.getAttribute("_jsp_sip_domain");
    Bean sipMenuBean = Bean.getBean(request, response);
    PbxBean pb = (PbxBean) request.getAttribute("_jsp_pbx_bean");
  
    // only the PBX system administrator sees the SIP server, system and maintenance menus
    boolean noSipServer = false;
    boolean noSystem = false;
    boolean noMaintenance = false;
    
    if( pb != null && !pb.isSA(sipMenuBean) ){
        noSipServer = true;
        noSystem = true;
        noMaintenance = true;
    }
    
    
    // Not reached from this copy; the administrator menus are written by the first copy above.
    if( "domain".equals(login) == false ){

	if( noSipServer == false ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menuId) );
      out.write(");\r\n\t\r\n\t\t\t");

					if( SipAdminBase.isUseAuthDb() ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menuId) );
      out.write(");\r\n\t\t\t");

					}
				
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menuId) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

					if( "true".equals(pbx)==false || "true".equals(advanced) ){
				
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menuId) );
      out.write(");\r\n\t\t\t");

					}
				
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menuId) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menuId) );
      out.write(" );\r\n\t\t\t");
 if( "true".equals(pbx)==false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menuId) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menuId) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
if( "true".equals(pbx) ){
    	if( noSystem == false ){
    	
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menuId) );
      out.write(");\r\n\t\t\t\t");

                  if (Provisioning.isEnable()) {
                     
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menuId));
      out.write("); \r\n\t\t\t    ");
            }
            
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menuId) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
      if( noMaintenance == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menuId) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menuId) );
      out.write(" ); \r\n\t\t\t");
   } 
}else{
    
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menuId) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menuId) );
      out.write(");\r\n\t\t\t\t");

            if (Provisioning.isEnable()) {
            
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menuId));
      out.write("); \r\n\t\t\t    ");
    }
    
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menuId) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menuId) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menuId) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menuId) );
      out.write(" );\r\n\t\t");

}

    }
    else{
        // Same domain menu as in the first copy, but this copy is the one that runs; a change
        // meant for domain users belongs here.
        String processDomain = null;
        SipAdminBase sa = (SipAdminBase)sipMenuBean;
        if( sa != null ){
	    	processDomain = sa.getProcessDomain();
        }
    	String _prdomain_param = (processDomain==null) ? "" : ("&_prdomain=" + NetUtil.encodeURLParam( processDomain, "UTF-8" ));
		
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(_prdomain_param);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menuId) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(_prdomain_param);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menuId) );
      out.write(");\r\n\t\t");

			if( Provisioning.isEnable() ){
		
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menuId) );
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
      // submitSave sets operation to save on form f before handing the form to submitForm, so a
      // save is the only post that carries that value. refreshAddress reads the checked address
      // type radio and shows one address row: 0 shows the pattern row, 1 the range row, anything
      // else, including 2 for exact match, the exact row. When no radio is checked it falls back
      // to the value of flagtype2, so the exact row shows.
      out.write("<!--\r\nfunction submitSave(){\r\n\tdocument.f.operation.value='save';\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction refreshAddress(){\r\n\r\n\t//var eFlagType0 = document.getElementById('flagtype0');\r\n\tvar wFlagType0 = REGISTRY.byId(\"flagtype0\");\r\n\t//var eFlagType1 = document.getElementById('flagtype1');\r\n\tvar wFlagType1 = REGISTRY.byId(\"flagtype1\");\r\n\tvar wFlagType2 = REGISTRY.byId(\"flagtype2\");\r\n\r\n\tvar flagtype;\r\n\tif( wFlagType0.get(\"checked\") ){\r\n\t\tflagtype = wFlagType0.get(\"value\");\r\n\t}\r\n\telse if( wFlagType1.get(\"checked\") ){\r\n\t\tflagtype = wFlagType1.get(\"value\");\r\n\t}\r\n\telse{\r\n\t\tflagtype = wFlagType2.get(\"value\");\r\n\t}\r\n\r\n\t\r\n\tvar eAddressExact = document.getElementById('addressExact');\r\n\tvar eAddressPattern = document.getElementById('addressPattern');\r\n\tvar eAddressRange = document.getElementById('addressRange');\r\n\tvar eOther;\r\n\tif( flagtype === '");
      // The type codes are printed as constants so the script compares against the same strings as
      // the radio values written in the form further down.
      out.print("0");
      out.write("' ){\r\n\t\teAddressPattern.style.display = \"\";\r\n\t\teAddressRange.style.display = \"none\";\r\n\t\teAddressExact.style.display = \"none\";\r\n\t}\r\n\telse if( flagtype === '");
      out.print("1");
      // REGISTRY is assigned inside the before-display callback before refreshAddress and initPage
      // run, so both can use it; calling refreshAddress before that would fail on the null
      // REGISTRY. The callback returns a deferred resolved after those calls, which keeps the body
      // hidden until only one address row remains visible.
      out.write("' ){\r\n\t\teAddressRange.style.display = \"\";\r\n\t\teAddressPattern.style.display = \"none\";\r\n\t\teAddressExact.style.display = \"none\";\r\n\t}\r\n\telse{\r\n\t\teAddressExact.style.display = \"\";\r\n\t\teAddressPattern.style.display = \"none\";\r\n\t\teAddressRange.style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\nREGISTRY = null;\r\n\r\naddOnBeforeDisplay(\r\nfunction( DojoDeferred ){\r\n\tvar defe = new DojoDeferred();\r\n\trequire(\r\n\t\t[\"dijit/registry\"],\r\n\t\tfunction(Registry){\r\n\t\t\tREGISTRY = Registry;\r\n\t\t\trefreshAddress();\r\n\t\t\tinitPage();\r\n\t\t\tdefe.resolve();\r\n\t\t}\r\n\t);\r\n\t\r\n\treturn defe;\r\n}\r\n);\r\n\r\n//-->\r\n");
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


// The right-top section reads both menu levels: the first selects which tab set goes into
// tabMenuData, the second is passed along with it to setTabMenu at the end.
SipAdminBase _rightTopBean = (SipAdminBase)Bean.getBean(request, response);
String menuId = _rightTopBean.getMenu(1);
String menuId2 = _rightTopBean.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts empty, so any menu id without a branch below, or a branch whose
      // condition fails, sends an empty tab list.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// Status tabs: two on SIP builds, while PBX builds add PBX and Media Server in front of the same
// two.
if( "status".equals(menuId) ){
	if( SipAdminBase.bPbx == false ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
     } else {  
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
     } 

}else if( "sip_registered".equals(menuId) ){
	
	// The Manual Register tab set is written only when the current user configuration sets
	// sipadmin.reg.manual to "true"; a missing configuration, a missing property or any other
	// value leaves tabMenuData empty.
	Properties currentUserConfigProperties = SipAdminBase.getCurrentUserConfigProperties();
	String manual = null;
	if (currentUserConfigProperties != null) {
		manual = currentUserConfigProperties.getProperty("sipadmin.reg.manual");
	}
	
	if( "true".equals(manual) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }
} else if( "sip_dialplan".equals(menuId) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if( "sip_alias".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "sip_users".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "sip_conf".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 // first records whether a tab has been written yet, so commas go only between entries. With three
 // configuration sections and the advanced option enabled the list is conf0, conf1, conf2 and then
 // Advanced, four entries with three commas; with no sections it is Advanced alone with no leading
 // comma.
 int first = 1; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for( int idx = 0; idx < Configuration.getConfCount(); idx++ ){ 
	if(first==1){
	first=0;
	}else{
out.print(",");
   }
      out.write("\r\n\t\t\t\t{name:\"");
      // ptitle is indexed by the same idx, so it must hold at least getConfCount entries; the tab
      // id is conf followed by the index, and the bean URL passes the index as submenu.
      out.print(Configuration.ptitle[idx]);
      out.write("\",id:\"");
      out.print("conf" + idx);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(idx);
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
 if( SipAdminBase.isEnabledAdvanced() ){ 
	if(first==1){
	int idx=0;
	}else{
out.print(",");
	}
      
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if( "redundancy".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab differs between builds; Mirroring and Heartbeat use the same sipadmin
 // beans on both.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 } else if( "sip_log".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if( "sip_blocklist".equals(menuId) ){
      out.write("\r\n\t");
      // This tab set includes the Filtering Policy list, the page that the breadcrumb and Cancel
      // button of this form return to.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "provisioning".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "sip_pn".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "email".equals(menuId) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if( "openflow".equals(menuId) ){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
 } else if( "software".equals(menuId) ){
	    // After the two fixed tabs each optional tab is written with a leading comma. Report needs
	    // a multi-tenant system, Software Update needs isPbxMultiPbx to be false, Activate License
	    // needs isSaxaSmall to be false, and Remote Support needs a remote.support property of at
	    // least three characters: "abc" qualifies, "ab" or the empty default does not.
	    if( SipAdminBase.bPbx ){
       out.write("\r\n\t\t\t");
       out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
       out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
       out.write("\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isPbxMultiPbx() == false ){ 
       out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
       out.write("\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isSaxaSmall() == false ){ 
       out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
       out.write("\r\n\t\t\t\t\t");
 if ( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3){ 
       out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
       out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
       out.write("</script>\r\n\t\t");
	}else{
       out.write("\r\n\t\t");
       out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

	  	// The SIP build reads remote.support from the current user configuration instead; value
	  	// stays null when that configuration is missing, and the null check treats that like a
	  	// value that is too short.
	  	Properties currentUserConfigProperties = SipAdminBase.getCurrentUserConfigProperties();
	  	String value = null;
		if (currentUserConfigProperties != null) {
			value = currentUserConfigProperties.getProperty("remote.support", "");
		}
		if( value != null && value.length() >= 3 ){
       out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		}
       out.write("\r\n\t\t\t]];\r\n\t\t");
       out.write("</script>\r\n\t");
	}
}

      out.write("\r\n");
      // Hands the finished tab list and second menu id to the admin frame in the parent window, so
      // this page must be loaded inside that frame; without window.parent._FRAME_PAGE the call
      // throws and the rest of this script does not run. initPage is empty but must exist, because
      // the before-display callback calls it after refreshAddress.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( menuId2 );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      // Breadcrumb link back to the policy list, opened through go and so through the content
      // page.
      out.write("<div class=\"pagenavi\" >");
      out.write("<a class=\"pagenavi\" href=\"javascript:go('sipadmin.web.BlocklistFilteringpolicyList')\" >Filtering Policy");
      out.write("</a>\r\n&nbsp;&nbsp;&gt;&gt;");
      out.write("</div>\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
      // isEdit picks the heading: Edit for an existing policy, New otherwise.
      out.print( isEdit ? "Edit":"New" );
      out.write(" Policy");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n\t");
 // The message box is written only for a non-empty message, with the text HTML-escaped.
 if(bean.message.length()!=0){ 
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(bean.message) );
      out.write("</div>");
 } 
      out.write("\r\n\t");
      // Form f is the one submitSave posts. operation stays empty until submitSave fills it in,
      // and isUpdateEdit is echoed back so the next request keeps the edit or new mode.
      out.write("<form action=\"gate\" method=\"post\" name=\"f\">\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistFilteringpolicyEdit\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"isUpdateEdit\" value=\"");
      out.print( HtmlUtil.escape(bean.isUpdateEdit) );
      out.write("\" />\r\n\t\t");
      out.write("<table class=\"t_padding\">\r\n\t\t");
      out.write("<tbody>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;Policy name &nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      out.write("<input name=\"policyname\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:300px;\" maxlength=\"20\" size=\"30\" ");
      // In edit mode the name field is read-only; read-only inputs are still submitted, so a save
      // carries the name the edit started with.
      out.print( isEdit ? "readonly" : "" );
      out.write(" value=\"");
      out.print( HtmlUtil.escape(bean.policyname) );
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;Priority&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      // Priority is a plain text box limited to 8 characters and is posted as text.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:60px;\" size=\"5\" name=\"priority\" value=\"");
      out.print( HtmlUtil.escape(bean.priority) );
      out.write("\" maxlength=\"8\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      // The checkbox sends disabled=true only when checked; an unchecked box sends no disabled
      // parameter at all.
      out.write("<input name=\"disabled\" data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" ");
      out.print( isDisabled ? "checked=\"checked\"" : "" );
      out.write(" value=\"true\" />&nbsp;Disabled");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr id=\"addressAfter\">\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;Description&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      // Description allows up to 400 characters; this row carries the id addressAfter.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:460px;\" maxlength=\"400\" name=\"description\" value=\"");
      out.print( HtmlUtil.escape(bean.description) );
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;Action&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;\r\n\t\t\t\t\t");
      // Action codes: 0 is Block and 1 is Allow. If flagaction holds neither, no action radio
      // starts checked.
      out.write("<input type=\"radio\" data-dojo-type=\"dijit/form/RadioButton\" name=\"flagaction\" value=\"");
      out.print( "0" );
      out.write("\" ");
      out.print( "0".equals(bean.flagaction) ? "checked=\"checked\"" : ""  );
      out.write("/> Block\r\n\t\t\t\t\t");
      out.write("<input type=\"radio\" data-dojo-type=\"dijit/form/RadioButton\" name=\"flagaction\" value=\"");
      out.print( "1" );
      out.write("\" ");
      out.print( "1".equals(bean.flagaction) ? "checked=\"checked\"" : "" );
      out.write("/> Allow\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\" >&nbsp;IP Address Type&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;\r\n\t\t\t\t\t");
      // On screen the radios run 2, 0, 1: 2 is exact match, 0 a regular expression, 1 a range.
      // Each change reruns refreshAddress to swap the visible address row.
      out.write("<input type=\"radio\" data-dojo-type=\"dijit/form/RadioButton\" id=\"flagtype2\" name=\"flagtype\" value=\"");
      out.print( "2" );
      out.write("\" onchange=\"refreshAddress()\" ");
      out.print( "2".equals(bean.flagtype) ? "checked=\"checked\" " : "" );
      out.write("/> Exact Match&nbsp;&nbsp;\r\n\t\t\t\t\t");
      out.write("<input type=\"radio\" data-dojo-type=\"dijit/form/RadioButton\" id=\"flagtype0\" name=\"flagtype\" value=\"");
      out.print( "0" );
      out.write("\" onchange=\"refreshAddress()\" ");
      out.print( "0".equals(bean.flagtype) ? "checked=\"checked\" " : "" );
      out.write("/> Regular Expression&nbsp;&nbsp;\r\n\t\t\t\t\t");
      out.write("<input type=\"radio\" data-dojo-type=\"dijit/form/RadioButton\" id=\"flagtype1\" name=\"flagtype\" value=\"");
      out.print( "1" );
      out.write("\" onchange=\"refreshAddress()\" ");
      out.print( "1".equals(bean.flagtype) ? "checked=\"checked\" " : "" );
      out.write("/> IP Address Range\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr id=\"addressExact\">\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\">&nbsp;IP Address&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      // The exact-match field posts as address but is filled from bean.addressPattern, the same
      // value as the pattern field below; refreshAddress keeps only one of the two rows visible.
      out.write("<input name=\"address\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:460px;\" maxlength=\"400\" size=\"70\" value=\"");
      out.print( HtmlUtil.escape(bean.addressPattern) );
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr id=\"addressPattern\">\r\n\t\t\t\t");
      out.write("<td style=\"padding:2px;\">&nbsp;IP Address Pattern&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;");
      out.write("<input name=\"addressPattern\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:460px;\" maxlength=\"400\" size=\"70\" value=\"");
      out.print( HtmlUtil.escape(bean.addressPattern) );
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr id=\"addressRange\">\r\n\t\t\t\t");
      out.write("<td  style=\"padding:2px;\">&nbsp;IP Address Range&nbsp;");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>&nbsp;\r\n\t\t\t\t\tStart:");
      // Start and end are separate fields of up to 200 characters each, shown only while type 1 is
      // selected.
      out.write("<input name=\"addressStart\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" maxlength=\"200\" style=\"width:220px;\" size=\"30\" value=\"");
      out.print( HtmlUtil.escape(bean.addressStart) );
      out.write("\" />\r\n\t\t\t\t\t&nbsp;&nbsp;End:");
      out.write("<input name=\"addressEnd\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" maxlength=\"200\" style=\"width:220px;\" size=\"30\" value=\"");
      out.print( HtmlUtil.escape(bean.addressEnd) );
      out.write("\" />\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>");
      out.write("<td colspan=\"2\">\r\n\t\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t\t");
      out.write("<table align=\"center\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n\t\t\t\t");
      out.write("<div class=\"vivid\">");
      // Save goes through submitSave; Cancel navigates back to the list with go and posts nothing.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"submitSave();\" class=\"button_s\">Save");
      out.write("</button>");
      out.write("</div>\r\n\t\t\t\t");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"go('sipadmin.web.BlocklistFilteringpolicyList');\" class=\"button_s\">Cancel");
      out.write("</button>\r\n\t\t\t");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\t\t");
      out.write("</td>");
      out.write("</tr>\r\n\t\t");
      out.write("</tbody>\r\n\t\t");
      out.write("</table>\r\n\t");
      out.write("</form>\r\n\t");
      out.write("\r\n\t");
      // A second form named fpost holds the bean's current values as HTML-escaped hidden fields
      // with the same names as form f, but it has no operation field.
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\">\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistFilteringpolicyEdit\"  />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"priority\" value=\"");
      out.print( HtmlUtil.escape(bean.priority) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"policyname\" value=\"");
      out.print( HtmlUtil.escape(bean.policyname) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"description\" value=\"");
      out.print( HtmlUtil.escape(bean.description) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"flagaction\" value=\"");
      out.print( HtmlUtil.escape(bean.flagaction) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"flagtype\" value=\"");
      out.print( HtmlUtil.escape(bean.flagtype) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"addressPattern\" value=\"");
      out.print( HtmlUtil.escape(bean.addressPattern) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"addressStart\" value=\"");
      out.print( HtmlUtil.escape(bean.addressStart) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"addressEnd\" value=\"");
      out.print( HtmlUtil.escape(bean.addressEnd) );
      out.write("\" />\r\n\t\t");
      out.write("<input type=\"hidden\" name=\"isUpdateEdit\" value=\"");
      out.print( HtmlUtil.escape(bean.isUpdateEdit) );
      out.write("\" />\r\n\t\t");
 // disabled is included only when set, matching how the checkbox in form f submits.
 if(isDisabled){ 
      out.write("\r\n\t\t\t");
      out.write("<input type=\"hidden\" name=\"disabled\" value=\"true\" />\r\n\t\t");
 } 
      out.write("\r\n\t");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
        // On failure the original writer is restored and any output still in the buffer is
        // discarded, so the error output does not follow a partial page; handlePageException then
        // takes over when a page context exists.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is returned to the factory whether rendering succeeded or failed; a null
      // factory means setup failed before anything was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
