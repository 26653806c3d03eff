/*
 * Renders the debug-log diagnostics page as one HTML document, choosing SIP-only or PBX content
 * from the static flag SipAdminBase.bPbx. _jspService fetches the request's bean through
 * Bean.getBean several times and reads log settings from the SIP properties, the PBX properties
 * and the "sv" log updater. It then writes a head with Dojo configuration, a `variables` object,
 * side-menu categories and tab-menu data, followed by a form that posts settings back to "gate".
 * Side-menu blocks take their inputs from request attributes named _jsp_*, which are set just
 * before the code that reads them. In the browser the body stays hidden until widgets are parsed,
 * the content page exists and every deferred returned by an addOnBeforeDisplay callback has
 * resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.DebugLog;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.Bean;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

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
 * Serves each request through _jspService, which HttpJspBase dispatches to. The only field is
 * static, so every value for a request lives in locals of that method.
 */
public class DebugLog_jsp extends HttpJspBase {

  /**
   * Shared by all instances and filled once in the static block. It lists the paths of the page
   * fragments whose content is inlined here, in page order and once per inlined copy. That is why
   * PbxTopMenu.jsp and SipTopMenu.jsp each appear twice, matching the two PBX menu copies and the
   * admin and domain SIP menu copies below.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 equals the number of add calls, so the Vector does not grow during
    // class initialization.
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
   * Returns the static Vector itself, not a copy, so a caller that modifies the returned list
   * changes it for every instance of this page.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page for one request in a single pass: it sets the content type, obtains a
   * PageContext and its writer, then emits the head, scripts and form. No path forwards or
   * redirects, so the response is either this page or whatever handlePageException produces.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Every page object starts as null so the catch and finally blocks can tell how far setup got.
    // For example, if getPageContext throws, pageContext stays null and the catch block skips
    // handlePageException.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before getPageContext obtains the writer, because the servlet API applies the charset
      // only when the content type is set before the writer is first fetched. The head repeats
      // utf-8 in a meta tag for the browser.
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, a session is required, an 8192-character buffer and
      // autoflush on. The buffer lets the catch block discard output that has not been flushed
      // yet. Once the page has written more than 8192 characters, earlier output has already gone
      // to the client and cannot be withdrawn.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer as first obtained, so the catch block can point `out` back at it before
      // clearing the buffer.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Bean.getBean returns the bean bound to this request. The cast to DebugLog throws
      // ClassCastException when that bean has another type, and the catch block then hands the
      // failure to handlePageException. debugLog supplies only two things: the bean name stored in
      // the last-page cookie and the status message shown above the form.
      DebugLog debugLog = (DebugLog)com.galvetix.web.Bean.getBean( request, response );
      
      // Read once per request. Its sipadmin.siplog.* and sipadmin.weblog.* entries decide which
      // SIP and web-server checkboxes start checked and which sizes appear near the end of the
      // form.
      Properties sipProps = SipAdminBase.readProperties();
      // Stays null in SIP-only mode. It is dereferenced only inside the later block guarded by the
      // same SipAdminBase.bPbx test, so both tests must use the same flag or the PBX checkbox code
      // throws NullPointerException.
      Properties pbxProps = null;
      if( SipAdminBase.bPbx ){
      	PbxBean bean = SipAdminBase.pbxBean;
      	pbxProps = bean.getPbxProp();
      }
      
      // Looked up on SipAdminBase.lm by the key "sv". Its getKeepDays value, not a property from
      // sipProps, fills the SIP Server "Automatically deleted after" field. A null result here
      // would make that later call throw, sending the page to handlePageException.
      LogManager.LogUpdator logUpdator =
      	SipAdminBase.lm.getLogUpdator( "sv" );
      
      
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Fetches the request bean again, this time as SipAdminBase, for the header values. Each
      // inlined block below makes its own getBean call and cast instead of reusing debugLog, so
      // the same bean must satisfy every one of those casts.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
      sipadmin_bean.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( com.galvetix.sipadmin.SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // rev_param is appended directly after each static asset path (the theme CSS here, and
      // general.css and the favicon below), so all three URLs change together when that value
      // changes.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. _showDocumentBody sets display to block only after widgets are
      // parsed and every before-display deferred has resolved, so half-built markup never shows.
      // If the script fails before that point, the page stays blank.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // Example: a null getCacheBust() writes CACHE_BUST = false; a non-null value is escaped and
      // wrapped in single quotes. dojoConfig.cacheBust and variables.cacheBust both read this one
      // global.
      out.print( com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null? "false" : "'"+ HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() )+"'" );
      // With async loading and parseOnLoad false, widgets are not parsed automatically; the
      // require callback near the end of this script calls Parser.parse itself when PARSE_ON_LOAD
      // is true. The packages list maps module prefixes such as dijit and dojox to folders under
      // common/js/. _cookie_suffix is appended to the last-page cookie names written by
      // setSaOpenPage, setDomainOpenPage and setUserOpenPage.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the text between "dojo" and ".js" in the loader file name, so the same
      // page can load different builds of the loader.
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
      // Turns off scrollOnFocus on the shared _FormWidget prototype, so no form widget on the page
      // scrolls itself into view on focus. _SIDEMENU_CATEGORIES is filled by the menu script that
      // follows and reaches SipContentPage as variables.categories. addOnBeforeDisplay collects
      // the callbacks that _onReadyTop runs; the body of _onReadyTop continues across the next
      // writes and ends after the variables object is built.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      // _wn becomes JavaScript null when getWindowNameParam returns null; otherwise it is the
      // escaped value in double quotes. It reaches SipContentPage as variables._wn.
      String wn = sipadmin_bean.getWindowNameParam();
      if( wn == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

			}else{
			
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( wn ) );
      out.write("\";\r\n\t\t\t");
 	} 

// user and processDomain follow the same pattern: a null bean value becomes the literal null in
// the script, and anything else becomes a double-quoted string passed through HtmlUtil.escapeDq.
String curUser = sipadmin_bean.getUser();

      out.write("\r\n\t\t\tvar user = ");
      out.print( curUser == null? "null" : "\""+HtmlUtil.escapeDq( curUser )+"\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

String processDomain = sipadmin_bean.getProcessDomain();

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( processDomain == null? "null" : "\""+HtmlUtil.escapeDq( processDomain )+"\"" );
      // variables is the single object passed to the SipContentPage constructor. Later blocks add
      // keys to it with bracket syntax, and all of them run before the constructor call at the end
      // of _onReadyTop.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      // WST is written either as null or as a quoted, escaped string. In SIP-only mode the same
      // value is written again below under the key "SipAdminBase.WST".
      out.print( com.galvetix.sipadmin.SipAdminBase.WST == null? "null" : "\""+HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.WST )+"\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // A third getBean call for the product-info block; its value is used only in the non-PBX
      // branch just below.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean_info = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
      out.write("\r\n\r\n");

// In SIP-only mode the product and license details come from SipAdminBase. In PBX mode this block
// is skipped and the PBX block below supplies its own set from pbxBean. Each key is the literal
// text of the server expression that produced it, so any script reading variables must use exactly
// these strings.
if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){
	String wst = com.galvetix.sipadmin.SipAdminBase.WST;
	String pn = com.galvetix.sipadmin.SipAdminBase.PN;
	String pid = sipadmin_bean_info.getPID();
	boolean ms = com.galvetix.sipadmin.SipAdminBase.isMs();
	boolean evalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
	String ver = com.galvetix.sipadmin.SipAdminBase.VER;
	String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
	boolean tempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
	boolean hasExpireDate = sipadmin_bean_info.hasExpireDate();
	long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
	String crt = com.galvetix.sipadmin.SipAdminBase.CRT;
	String infoProcessDomain = sipadmin_bean_info.getProcessDomain();

      // Strings are written as null or as escaped, double-quoted values, while booleans and
      // daysLeft are printed as bare literals. For example, daysLeft 30 yields
      // variables["SipAdminBase.getDaysLeft()"] = 30;.
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null? "null" : "\"" + HtmlUtil.escapeDq( wst ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      // The bPbx value is printed after // in the script, so it shows in the page source but no
      // key is assigned.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null?"null":"\""+HtmlUtil.escapeDq(pn)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null?"null":"\""+HtmlUtil.escapeDq(pid)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null?"null":"\""+HtmlUtil.escapeDq(ver)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName == null?"null":"\""+HtmlUtil.escapeDq(modelName)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null?"null":"\""+HtmlUtil.escapeDq(crt)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipadmin_bean_info.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( infoProcessDomain == null?"null":"\""+HtmlUtil.escapeDq(infoProcessDomain)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
      // These message texts are fixed English strings; the PBX branch instead looks each one up
      // through pbxBean.getMessage with the request bean.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Chooses the PBX bean. A request bean that is itself a PbxBean is used directly. A
      // SipAdminBase request bean falls back to the shared static SipAdminBase.pbxBean, but only
      // when bPbx is set. Any other bean leaves pbxBean null, and the whole PBX block is skipped.
      com.galvetix.web.Bean b = com.galvetix.web.Bean.getBean( request, response );
	PbxBean pbxBean = null;
	if( b instanceof PbxBean ){
		pbxBean = (PbxBean)b;
	}else if( b instanceof SipAdminBase ){
		SipAdminBase sip = (SipAdminBase)b;
		if( SipAdminBase.bPbx ){
			pbxBean = SipAdminBase.pbxBean;
		}
	}

	// Everything up to the end of this block runs only when a PBX bean was found; it adds tenant,
	// license, message and logo values to variables and messages. pbxBean methods receive the
	// request bean b, so their answers depend on the current user.
	if( pbxBean != null ){

      out.write("\r\n\r\n");

		// Either value may be null; null is written below as the literal null, anything else as a
		// quoted, escaped string.
		String processTenant = pbxBean.getPbxProcessTenant( b );
		String sessionUser = pbxBean.getSessionUser( b );
	
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( b ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( b ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA(b) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( processTenant == null? "null" : "\""+HtmlUtil.escapeDq( processTenant )+"\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser == null? "null" : "\""+HtmlUtil.escapeDq( sessionUser )+"\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT" , b) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

// getUserManagerPID's result is cast to String, so a value of any other type throws
// ClassCastException here and the page goes to handlePageException.
String pid = (String)pbxBean.getUserManagerPID();

boolean evalVersion = pbxBean.isUserManagerEvalVersion();
boolean tempLicense = pbxBean.isUserManagerTempLicense();
boolean unbound = pbxBean.isUserManagerUnbound();
String maxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
int maxUsers = pbxBean.getUserManagerMaxUsers();
int g729 = pbxBean.getUserManagerG729Limit();
int maxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
boolean saxa = pbxBean.isUserManagerSaxa();
boolean enabledMultiline = pbxBean.isUserManagerEnabledMultiline();
boolean PALEnabled = pbxBean.isUserManagerPALEnabled();
boolean hasExpireDate = pbxBean.hasUserManagerExpireDate();
long DaysLeft = pbxBean.getUserManagerDaysLeft();
String PN = pbxBean.getPbxAdminBasePN();
String VER = pbxBean.getPbxAdminBaseVER();
boolean ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
boolean ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
boolean ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
boolean JSCRIPT = pbxBean.isUserManagerJSCRIPT();
String CRT = pbxBean.getPbxAdminBaseCRT();
String modelname = pbxBean.getUserManagerModelName();

// Both flags are computed from the request bean, so different users can receive different values.
boolean showCopyRight = pbxBean.showCopyRight(b);
boolean showWiki = pbxBean.showWiki(b);
String WST = pbxBean.getPbxAdminBaseWST();
boolean WEBRTC = pbxBean.getUserManagerWEBRTC();

// A skin stored in the session under "^^^SKIN" takes precedence for the logo. With no skin stored,
// the logo.path property of the current user's config is used. The cast throws ClassCastException
// if that session value is not a SkinInfo.
SkinInfo skinInfo = (SkinInfo)b.getSessionValue( "^^^SKIN");
String logoPath = null;
// A logo path is set only for isGalvetix users who are either not SA, or whose option code contains
// "H1". In every other case logopath is emitted as null.
if( pbxBean.isGalvetix(b) && (false == pbxBean.isSA(b) || pbxBean.getOptionCode().indexOf("H1") >= 0) ){
	logoPath = null==skinInfo? pbxBean.getCurrentUserConfigProp().getProperty( "logo.path"): skinInfo.logo_path;
}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX" , b) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT" , b) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE" , b) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY" , b) ) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( PN == null?"null":"\""+HtmlUtil.escapeDq(PN)+"\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( pid == null?"null":"\""+HtmlUtil.escapeDq(pid)+"\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( VER == null?"null":"\""+HtmlUtil.escapeDq(VER)+"\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( unbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( maxConcurrentUsers == null?"null":"\""+HtmlUtil.escapeDq(maxConcurrentUsers)+"\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( maxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( g729 );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( maxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( saxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( enabledMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( PALEnabled  );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( JSCRIPT );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( DaysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( WEBRTC );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( CRT == null?"null":"\""+HtmlUtil.escapeDq(CRT)+"\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( modelname == null?"null":"\""+HtmlUtil.escapeDq(modelname)+"\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( WST == null?"null":"\""+HtmlUtil.escapeDq(WST)+"\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( logoPath == null?"null":"\"" + HtmlUtil.escapeDq( logoPath ) + "\"" );
      // show_statusbar is fixed at false in both branches; the text after // is not evaluated.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}

      // Builds _CONTENT_PAGE from variables, then runs each before-display callback with the
      // Deferred class. Only callbacks that return a truthy value are waited on. Example: with
      // three callbacks of which two return deferreds, remain starts at 2 and the body is shown
      // when the second of those resolves. When none returns a deferred, the body is shown at
      // once.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page run onShowDocumentBody, then
      // reveals the body. The main require loads the widget modules. When PARSE_ON_LOAD is true,
      // _onReadyTop runs only after Parser.parse finishes, so widgets exist before callbacks look
      // them up in the registry. DOJO_COOKIE is stored globally for the cookie helpers further
      // down.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, go_u, submitForm and the other helpers all delegate to _CONTENT_PAGE, so calling them
      // before _onReadyTop has assigned it fails. go_u joins its arguments into a bean and user
      // query and opens it in the same window. Each set...OpenPage helper stores the given bean
      // name in a cookie that expires after 90 days.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix follows the mode: in PBX mode setSaOpenPage writes
      // pbx_lastbean_admin plus _cookie_suffix, otherwise sip_lastbean_admin plus the suffix. The
      // domain and user variants below follow the same rule.
      out.print( SipAdminBase.bPbx? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx? "pbx_lastbean_user" : "sip_lastbean_user" );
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
      // Another getBean call, this one for the side menu. getMenu(1) gives the key that marks the
      // selected side-menu item; the same key reaches the inlined menu blocks through the
      // _jsp_topmenu and _jsp_sip_menu attributes.
      com.galvetix.sipadmin.SipAdminBase sipadmin_menu_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );

String top_menu = sipadmin_menu_bean.getMenu(1);
sipadmin_menu_bean.getMenu(2);
sipadmin_menu_bean.getUser();

      out.write("\r\n");

if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

}else{

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

}

      // Appends one item to the given category array. When menuId is omitted it defaults to the
      // link, and selected arrives as a JavaScript true or false printed from a server-side
      // comparison. Example: addSidemenuCategoryItem("x", "X", items) pushes {menu_id:"x",
      // content:"X", link:"x", selected:undefined}.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In PBX mode one category is pushed first: a tenant category when isMT() is true, otherwise a
// user category. Its item array is created empty here and receives no items in this script. The
// order of push calls sets the order of categories in the side menu.
if( SipAdminBase.bPbx ){

      out.write("\r\n\r\n\t");

	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){
	
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT" , sipadmin_menu_bean ) ) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

	}else{
	
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER" , sipadmin_menu_bean ) ) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

	}
	
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

// Provided isMT() returns the same value on both calls, one of the two PBX top-menu copies runs:
// this one with pbx_menu "sa_single", the later one with "sa_mt". Each copy reads its inputs back
// from request attributes, so those attributes must be set before the copy runs.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){


	if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

		// These attributes remain on the request afterwards. The SIP menu below reads
		// _jsp_pbx_bean and uses this PBX bean to hide sections from users who are not isSA.
		request.setAttribute( "_jsp_topmenu", top_menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean );

		request.setAttribute( "_jsp_pbx_menu", "sa_single" );
	
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// input parameter
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );
// Reads back the attributes set just above; t_tenant defaults to "" when absent. pbx_bean is used
// without a null check, so the _jsp_pbx_bean attribute must be set first or getPbxProp throws
// NullPointerException.
Bean bean = Bean.getBean( request, response );
String cur_top_menu = (String)request.getAttribute( "_jsp_topmenu" );
String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( t_tenant == null ){ t_tenant = ""; }
PbxBean pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
Properties pbxprop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 // Single-PBX menu. Extensions, call status and admin log are always added. The other items are
 // gated: isSA users see them all, while other users see an item only when its menu.* property
 // equals "0". The defaults differ: menu.prompt, menu.ars and menu.ivr default to "1" (hidden from
 // non-SA users), while menu.did and menu.notes default to "0" (shown). Example: with no menu.ars
 // property, a non-SA user gets no route list item.
 if( "sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX" , bean  ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each selected argument prints true only when the current top-menu key equals the item's
      // own key, here "pbx_extension". With a null key every item prints false.
      out.print( "pbx_extension".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
// The IVR item needs both enabledIVR() and the usual SA-or-menu.ivr check; the Options item is
// added only for isSA users.
if (pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals( pbx_menu ) ){ 
      // Multi-tenant menu. Tenant list, prompts, routes, notes and options are added without
      // per-property checks, while IVR still depends on enabledIVR(). The prompt and notes items
      // point at the system-level pages through "&type=sa" in both link and menu id.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX" , bean  ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Example: with the key "pbx_prompt" and t_tenant "", this prints true; with any non-empty
      // tenant it prints false, whatever the key.
      out.print( "pbx_prompt".equals( cur_top_menu ) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( cur_top_menu ) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals( cur_top_menu ) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
if (pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( cur_top_menu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( cur_top_menu ) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
	}

	// Multi-tenant counterpart of the block above. It writes the same attribute names, so the
	// second copy always reads the values set here.
	if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){

		request.setAttribute( "_jsp_topmenu", top_menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean );

		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );
	
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// input parameter
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );
// Second copy of the top-menu code; with pbx_menu "sa_mt", only its multi-tenant branch runs.
Bean bean = Bean.getBean( request, response );
String cur_top_menu = (String)request.getAttribute( "_jsp_topmenu" );
String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( t_tenant == null ){ t_tenant = ""; }
PbxBean pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
Properties pbxprop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
 if( "sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX" , bean  ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
if (pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbx_bean.isSA(bean) || "0".equals( pbxprop.getProperty( "menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( pbx_bean.isSA(bean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if( "sa_mt".equals( pbx_menu ) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX" , bean  ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals( cur_top_menu ) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // On this path _jsp_t_tenant was set to the empty string just above, so the tenant test
      // holds and only the top-menu key decides.
      out.print( "pbx_prompt".equals( cur_top_menu ) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( cur_top_menu ) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals( cur_top_menu ) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
if (pbx_bean.enabledIVR()) { 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( cur_top_menu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE" , bean  ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( cur_top_menu ) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
	}
}


// Picks the SIP menu copy. Administrators get the full SIP server, system and maintenance menu
// with login "sa"; other users get the domain menu with login "domain". p_pbx and p_advanced
// travel as the strings "true" and "false", which the menu code compares with "true".equals.
if( sipadmin_menu_bean.isAdmin() ){
	request.setAttribute( "_jsp_sip_menu", top_menu );
	request.setAttribute( "_jsp_sip_login", "sa" );
	request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_advanced", String.valueOf( com.galvetix.sipadmin.SipAdminBase.isAdvanced() ) );

      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
// input parameter
String sip_menu = (String)request.getAttribute( "_jsp_sip_menu" );
// This page does not set _jsp_sip_domain on the admin path, so p_domain reads null here.
// _jsp_pbx_bean is set only in PBX mode, so pbx_bean is null in SIP-only mode.
String sip_login = (String)request.getAttribute( "_jsp_sip_login" );
String p_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String p_pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String p_domain = (String)request.getAttribute( "_jsp_sip_domain" );
Bean bean = Bean.getBean( request, response );
PbxBean pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );

// hide or show menu
boolean hideSipServer = false;
// Sections are hidden only when a PBX bean is present and the user is not isSA. In SIP-only mode
// pbx_bean is null and all three flags stay false.
boolean hideSystem = false;
boolean hideMaintenance = false;
if( pbx_bean != null ){
	// hide ems/sip menu for tenant admin and end user
	if( !pbx_bean.isSA(bean) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}
}

 // On this path sip_login is "sa", so the SIP server and system menus below are written.
 if( "domain".equals( sip_login ) == false ){ 
//-------------------------------- sipserver menu --------------------------------
if( !hideSipServer ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // The User Authentication item appears only when isUseAuthDb() is true.
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases is shown outside PBX mode, or in PBX mode when advanced is on. Example: p_pbx "true"
 // with p_advanced "false" omits it, while p_pbx "false" includes it whatever p_advanced says.
 if( "true".equals(p_pbx) == false || "true".equals(p_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 // Domains is listed only outside PBX mode.
 if( "true".equals(p_pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu) );
      out.write(");\r\n\t");

}
//-------------------------------- sipserver menu --------------------------------

      out.write("\r\n\t\t\r\n\t");
 // In PBX mode the Status and Redundancy items point to pbxadmin beans, and both SYSTEM and
 // MAINTENANCE honour the hide flags. The Block List item is selected by the key "blocklist" here
 // but by "sip_blocklist" in the SIP-only branch.
 if( "true".equals( p_pbx ) ){
		if( !hideSystem ){

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");

		}
		
      out.write("\r\n\t\t");
 // In PBX mode MAINTENANCE opens expanded (open : true) and uses PbxInvoker and PbxManage; the
 // Settings entry sits after //, so it is never added.
 if( !hideMaintenance ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t");

		 }
	} else {

      // Outside PBX mode SYSTEM and MAINTENANCE are written with no hide checks, and MAINTENANCE
      // has no open flag. Their items use the sipadmin beans ServerStatus, SipAutoSync,
      // ServerInvoker and Manage.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" );\r\n\t\t");
}
 
}else{ //---------------------------- end sa admin   --------------------------------
	// Domain menu. Each item's link carries the bean's process domain as an encoded _prdomain
	// parameter, while the menu id keeps the plain bean name. Example: process domain sales gives
	// the link sipadmin.web.SvUsersList&_prdomain=sales and the id
	// sipadmin.web.SvUsersList@domainmenu. A null process domain leaves the links without the
	// extra parameter.
	String p_domain2 = null;
	SipAdminBase sip_bean = (SipAdminBase)bean;
	if( sip_bean != null ){
		p_domain2 = sip_bean.getProcessDomain();

	}

	String domainQuery = p_domain2==null? "":"&_prdomain="+NetUtil.encodeURLParam( p_domain2 , "UTF-8" );

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainQuery );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainQuery );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n");

}else{
	// Domain-login path. Setting sip_login to "domain" makes the copy below take its domain-menu
	// branch, so only the Domain category is written. _jsp_sip_domain carries getLoginDomain(),
	// but the menu links are built from getProcessDomain() on the bean.
	request.setAttribute( "_jsp_sip_menu", top_menu );
	request.setAttribute( "_jsp_sip_login", "domain" );
	request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute( "_jsp_sip_domain", sipadmin_menu_bean.getLoginDomain() );

      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
// input parameter
String sip_menu = (String)request.getAttribute( "_jsp_sip_menu" );
String sip_login = (String)request.getAttribute( "_jsp_sip_login" );
String p_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String p_pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String p_domain = (String)request.getAttribute( "_jsp_sip_domain" );
Bean bean = Bean.getBean( request, response );
PbxBean pbx_bean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );

// hide or show menu
boolean hideSipServer = false;
boolean hideSystem = false;
boolean hideMaintenance = false;
if( pbx_bean != null ){
	// hide ems/sip menu for tenant admin and end user
	if( !pbx_bean.isSA(bean) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}
}

 if( "domain".equals( sip_login ) == false ){ 
//-------------------------------- sipserver menu --------------------------------
if( !hideSipServer ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( "true".equals(p_pbx) == false || "true".equals(p_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
 if( "true".equals(p_pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu) );
      out.write(");\r\n\t");

}
//-------------------------------- sipserver menu --------------------------------

      out.write("\r\n\t\t\r\n\t");
 if( "true".equals( p_pbx ) ){
		if( !hideSystem ){

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");

		}
		
      out.write("\r\n\t\t");
 if( !hideMaintenance ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t");

		 }
	} else {

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" );\r\n\t\t");
}
 
}else{ //---------------------------- end sa admin   --------------------------------
	String p_domain2 = null;
	SipAdminBase sip_bean = (SipAdminBase)bean;
	if( sip_bean != null ){
		p_domain2 = sip_bean.getProcessDomain();

	}

	// Same construction as the domain menu above; on this path it is the branch that actually
	// runs.
	String domainQuery = p_domain2==null? "":"&_prdomain="+NetUtil.encodeURLParam( p_domain2 , "UTF-8" );

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainQuery );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainQuery );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n   ");
}

      // Ends the menu script. _SIDEMENU_CATEGORIES is now complete and is read when _onReadyTop
      // builds the content page.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Page script. It registers one before-display callback that returns a Deferred. That
      // callback loads the widget registry and XHR modules into the globals REGISTRY and XHR,
      // records this bean in the admin last-page cookie, resolves the deferred, then calls
      // initPage and init. _onReadyTop waits for this deferred before revealing the body, and
      // every function below relies on REGISTRY or XHR having been set by it.
      out.write("<!--\r\nvar REGISTRY = null;\r\nvar XHR = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\",\"dojo/request/xhr\"],\r\n\t\t\tfunction(Registry,Xhr){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tXHR = Xhr;\r\n\t\t\t\tsetSaOpenPage( '");
      out.print( debugLog.getBeanName() );
      // The total fields show derived sizes: the PBX log size times 2 and the stack log size times
      // 4, matching the "2 sets" and "4 sets" notes in the form. Example: 50 shows 100, and 25
      // also shows 100. A non-numeric entry shows 0 because parseInt yields NaN.
      out.write("' );\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tinit();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\nfunction onChangePbxLogSize(){\r\n\tvar w = REGISTRY.byId(\"pbxlog.file.size\");\r\n\tvar val = w.get( 'value' );\r\n\tval = parseInt( val ) * 2;\r\n\tif( isNaN( val ) ){\r\n\t\tval = '0';\r\n\t}\r\n\tvar e = document.getElementById( \"pbx_log_total\" );\r\n\te.innerHTML = val;\t\r\n} \r\n\r\nfunction onChangePbxStackFileSize(){\r\n\tvar w = REGISTRY.byId(\"pbxlog.stack.file.size\");\r\n\tvar val = w.get( 'value' );\r\n\tval = parseInt( val ) * 4;\r\n\tif( isNaN( val ) ){\r\n\t\tval = '0';\r\n\t}\r\n\tvar e = document.getElementById( \"pbx_stack_log_total\" );\r\n\te.innerHTML = val;\t\r\n}\r\n\r\n\r\nfunction init(){\r\n\t");
// Handlers are attached only in PBX mode because the two size boxes exist only then. Both handlers
// also run once straight away, so the totals are filled in before the user edits anything.
if( SipAdminBase.bPbx ){
      out.write("\r\n\t\tvar w = REGISTRY.byId(\"pbxlog.file.size\");\r\n\t\tw.onChange = onChangePbxLogSize;\r\n\t\tw = REGISTRY.byId(\"pbxlog.stack.file.size\");\r\n\t\tw.onChange = onChangePbxStackFileSize;\r\n\t\tonChangePbxLogSize();\r\n\t\tonChangePbxStackFileSize();\r\n\t");
}
      // download fills the hidden operation, file and fileidx inputs and submits fpost through the
      // content page. prepare_download disables the button, shows the wait text and hides earlier
      // messages and links. It then posts operation prepare_download, the chosen days value and
      // bean sipadmin.web.DebugLog to "gate", reading the reply as text.
      out.write("\t\r\n}\r\n\r\n\r\nfunction download( file, fileidx ){\r\n\tdocument.fpost.operation.value=\"download\";\r\n\tdocument.fpost.file.value = file;\r\n\tdocument.fpost.fileidx.value = fileidx;\r\n\tsubmitForm( document.fpost );\t\t\r\n}\r\n\r\n\r\nfunction cancel_download(){\r\n\tvar dl_link = document.getElementById( \"dl_link\" );\r\n\tvar dl_prepare = document.getElementById( \"dl_prepare\" );\r\n\tdl_link.style.display = \"none\";\r\n\tdl_prepare.style.display = \"block\";\r\n}\r\n\r\nfunction prepare_download(){\r\n\tvar w = REGISTRY.byId(\"btn_download\");\r\n\tw.set( 'disabled', true );\r\n\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\tpw.style.display = \"block\";\r\n\tw = REGISTRY.byId(\"days\");\r\n\tvar query = {\r\n\t\t\t\toperation : \"prepare_download\",\r\n\t\t\t\tdays : w.get(\"value\"),\r\n\t};\r\n\tquery.bean = \"sipadmin.web.DebugLog\";\r\n\tsetCommonParamsToMap( query );\r\n\tvar xhr = XHR(\r\n\t\t\t\"gate\",\r\n\t\t\t{\r\n\t\t\t\tquery:query,\r\n\t\t\t\tmethod: \"post\",\r\n\t\t\t\thandleAs : \"text\"\r\n\t\t\t}\r\n\t);\r\n\tvar msg = document.getElementById( \"message\" );\r\n\tmsg.style.display = \"none\";\r\n\tvar dl_link = document.getElementById( \"dl_link\" );\r\n");
      // The reply is parsed as JSON and treated as an array of file names; null or empty shows
      // "Could not find the log files." Otherwise one link is built per file with a 1-based index.
      // Example: two names give the plural sentence and links Log File 1 and Log File 2, which
      // call download(name, 1) and download(name, 2).
      out.write("\tdl_link.style.display = \"none\";\r\n\txhr.then(\r\n\t\t\tfunction( text ){\r\n\t\t\t\tvar w = REGISTRY.byId(\"btn_download\");\r\n\t\t\t\tw.set( 'disabled', false );\r\n\t\t\t\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\t\t\t\tpw.style.display = \"none\";\r\n\t\t\t\tvar o = JSON.parse( text );\r\n\t\t\t\tif( !o || o.length === 0 ){\r\n\t\t\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\t\t\tmsg.innerHTML = \"Could not find the log files.\";\r\n\t\t\t\t\tmsg.style.display = \"block\";\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\tvar dl_link = document.getElementById( \"dl_link\" );\r\n\t\t\t\tvar dl_link_list = document.getElementById( \"dl_link_list\" );\r\n\t\t\t\tvar dl_prepare = document.getElementById( \"dl_prepare\" );\r\n\t\t\t\tvar s;\r\n\t\t\t\tif( o.length > 1 ){\r\n\t\t\t\t\ts = \"The log archive files are \";\r\n\t\t\t\t}else{\r\n\t\t\t\t\ts = \"The log archive file is \"\r\n\t\t\t\t}\r\n\t\t\t\ts = s + \"ready to be downloded. <br/><br/>\";\r\n\t\t\t\tfor( var i = 0; i ");
      // On failure the button is re-enabled and the error text appears in the message div. save
      // disables the Save button before submitting, so repeated clicks do not post the form twice.
      out.write("< o.length; i++ ){\r\n\t\t\t\t\ts = s + \"<p style=\\\"padding: 5px 4px;\\\" ><a style=\\\"text-decoration:underline;\\\" href=\\\"javascript:download('\" + o[i] +\"','\" + (i+1) + \"')\\\" >Log File \" + (i + 1 ) + \"</a></p>\"; \r\n\t\t\t\t}\r\n\t\t\t\tdl_link_list.innerHTML = s;\r\n\t\t\t\tdl_link.style.display = \"block\";\r\n\t\t\t\tdl_prepare.style.display = \"none\";\r\n\t\t\t},\r\n\t\t\tfunction( err ){\r\n\t\t\t\tvar w = REGISTRY.byId(\"btn_download\");\r\n\t\t\t\tw.set( 'disabled', false );\r\n\t\t\t\tvar pw = document.getElementById( \"dl_msg_wait\" );\r\n\t\t\t\tpw.style.display = \"block\";\r\n\t\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\t\tmsg.innerHTML = \"Failed to download the log files. \" + err;\r\n\t\t\t\tmsg.style.display = \"block\";\r\n\t\t\t}\r\n\t\t);\r\n}\r\n\r\nfunction save(){\r\n\tvar w = REGISTRY.byId(\"btn_save\");\r\n\tw.set( 'disabled', true );\r\n\tdocument.fpost.operation.value=\"save\";\r\n\tsubmitForm( document.fpost );\r\n}\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("<style>\r\n\r\n.galvetix .proprows h5 {\r\npadding: 6px 0px 6px 0px;\r\nfont-weight: bold; \r\nmargin: 0px;\r\n}\r\n.galvetix .proprows .tf {\r\n\tmargin: 2px;\r\n}\r\n\r\n.galvetix .note {\r\n\tfont-style: italic;\r\n\tcolor: orange;\r\n}\r\n\r\n");
      out.write("</style>\r\n");
      out.write("</head>\r\n");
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
      // Right-top block: getMenu(1) chooses which tab set is offered, and getMenu(2) names the
      // active tab passed to setTabMenu.
      com.galvetix.sipadmin.SipAdminBase sip_bean_info_top = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );

String right_top_menu = sip_bean_info_top.getMenu(1);
String right_sub_menu = sip_bean_info_top.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts empty, and each branch below replaces it. A key with no branch, such as
      // "diagnostics", leaves it empty, so setTabMenu receives an empty list.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// Status tabs: PBX, Media Server, SIP Server and System in PBX mode; only SIP Server and System
// otherwise.
if( "status".equals(right_top_menu) ){
	
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}else{
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}
}else if( "sip_registered".equals(right_top_menu) ){
	// The Manual Register tab set is written only when the current user's config has
	// sipadmin.reg.manual equal to "true". With no config properties, or any other value,
	// tabMenuData stays empty.
	Properties sipprop = SipAdminBase.getCurrentUserConfigProperties();
	String manual = null;
	if( sipprop != null ){
		manual = sipprop.getProperty( "sipadmin.reg.manual" );
	}
	if( "true".equals(manual) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	}
}else if( "sip_dialplan".equals(right_top_menu) ){
//display tab-menu
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}else if( "sip_alias".equals(right_top_menu) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "sip_users".equals(right_top_menu) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "sip_conf".equals(right_top_menu) ){
	// Builds one tab per configuration page, using the first flag to place commas, with ids conf0,
	// conf1 and so on and submenu equal to the index. Example: getConfCount() of 2 with advanced
	// enabled gives conf0, conf1 and conf_ex. The comma before Advanced is written only when at
	// least one configuration tab came first.
	int submenu = 0;

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 boolean first = true; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // getConfCount() is re-read on every pass, and Configuration.ptitle must hold at least that many
 // entries or ptitle[i] throws ArrayIndexOutOfBoundsException.
 for( int i = 0; i < Configuration.getConfCount(); i++ ){
		 		if( first == true ){
		 			first = false;
		 		}else{
		 			out.print( "," );
		 		}
			
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      out.print( "conf"+i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
 if( SipAdminBase.isEnabledAdvanced() ){ 
               if( first == true ){
                       submenu = 0;
               }else{
                       out.print( "," );
               }
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}else if( "redundancy".equals(right_top_menu) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // The Auto Sync tab points to the PBX or SIP sync bean depending on the mode; Mirroring and
 // Heartbeat are the same in both modes.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");

}else if( "sip_log".equals(right_top_menu) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

}else if( "sip_blocklist".equals(right_top_menu) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "provisioning".equals(right_top_menu) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "sip_pn".equals(right_top_menu) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "email".equals(right_top_menu) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

}else if( "openflow".equals(right_top_menu) ){

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");

}else if( "software".equals(right_top_menu) ){

	// maintenance
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){

      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 // PBX software tabs start with Back Up and Restore. Report is added for multi-tenant, Software
 // Update unless isPbxMultiPbx(), and Activate License unless isSaxaSmall(). Each optional entry
 // begins with its own comma, so any combination stays valid JavaScript.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx() ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 // Remote Support needs a remote.support value of at least three characters. Example: "abc" shows
 // the tab, while "ab" or a missing property (default "") does not.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support", "" ).length() >= 3 ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");


	}else{

      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

	// In SIP mode remote.support comes from the current user's config. With no config, support
	// stays null and the Remote Support tab is skipped; otherwise the same three-character minimum
	// applies.
	String support = null;
	Properties userConfigProps = SipAdminBase.getCurrentUserConfigProperties();
	if( userConfigProps != null ){
		support = userConfigProps.getProperty( "remote.support", "" );
	}

 if( support != null && support.length() >= 3 ){ 
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");


	}
}
      out.write("\r\n");
      // Hands the tab data and active tab to the admin frame of the parent window, so this page
      // must be loaded inside a frame whose parent defines _FRAME_PAGE. initPage is empty, but it
      // must exist because the before-display callback calls it.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( right_sub_menu );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Debug Logs");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      // The form posts to gate. The hidden inputs at its end carry bean, operation, file and
      // fileidx, which save and download fill in before submitting.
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
      // The message div is hidden when debugLog.message is empty and otherwise shows the message
      // HTML-escaped. message must not be null, because its length() is called here.
      // prepare_download reuses this same div for its own results.
      out.print( debugLog.message.length()==0? "display:none;":""  );
      out.write("\" >");
      out.print( HtmlUtil.escape( debugLog.message ) );
      out.write("</div>\r\n");
      out.write("<h3>Download");
      out.write("</h3>\r\n");
      out.write("<div id=\"dl_prepare\" >\r\nDownload the debug log files stored: ");
      // The option values 1, 3, 7 and all are sent unchanged as the days parameter by
      // prepare_download.
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"days\" id=\"days\" > \r\n\t");
      out.write("<option value=\"1\" selected=\"selected\" >Today");
      out.write("</option>\r\n\t");
      out.write("<option value=\"3\" >Last 3 days");
      out.write("</option>\r\n\t");
      out.write("<option value=\"7\" >Last 7 days");
      out.write("</option>\r\n\t");
      out.write("<option value=\"all\" >All time");
      out.write("</option>\r\n");
      out.write("</select>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<div class=\"vivid\">");
      out.write("<table>");
      out.write("<tr>");
      out.write("<td>");
      // type "button" keeps the click from submitting fpost; the download goes through
      // prepare_download's XHR call instead.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"prepare_download()\" id=\"btn_download\" class=\"button_m\">Download");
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
      // Hidden until prepare_download succeeds; cancel_download hides it again and shows the
      // dl_prepare block.
      out.write("<div style=\"float:left;display:none;border:0x solid #dcdcd5;padding: 6px;\" id=\"dl_link\" >\r\n");
      out.write("<div id=\"dl_link_list\" >");
      out.write("</div>\r\n");
      out.write("<br />\r\n");
      out.write("<p>");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"cancel_download()\" id=\"btn_cancel_download\" class=\"button_m\">Cancel");
      out.write("</button>");
      out.write("</p>\r\n");
      out.write("</div>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");

// PBX log settings appear only in PBX mode, which is also the only mode in which pbxProps was
// loaded.
if( SipAdminBase.bPbx ){

      out.write("\r\n\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\r\n");
      out.write("<table class=\"proprows t_side\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<h3>PBX log settings");
      out.write("</h3>\r\n");
      out.write("<h5>Categories");
      out.write("</h5>\r\n");
      // A checkbox starts checked only when its property equals exactly "on"; any other value, or
      // none, leaves it unchecked. Form names drop the "pbxadmin." prefix of the property keys, so
      // field pbxlog.0 reflects pbxadmin.pbxlog.0.
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.0\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.0" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;PBX Log");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.1\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.1" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Listener");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.2\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.2" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Invite");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.3\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.3" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Subscribe");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.4\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.4" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Register");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"pbxlog.5\"  ");
      out.print( "on".equals( pbxProps.getProperty( "pbxadmin.pbxlog.5" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Others");
      out.write("<br />\r\n");
      out.write("<h5>Settings");
      out.write("</h5>\r\nPBX Log File Size (total)&nbsp;");
      // The id must stay "pbxlog.file.size" because init and onChangePbxLogSize look the widget up
      // by it, and maxlength 4 limits entry to four characters. The value shown comes from
      // StringUtil.toInt with DebugLog.DEFAULT_PBX_LOG_SIZE as its fallback argument.
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"4\"  id=\"pbxlog.file.size\" name=\"pbxlog.file.size\" value=\"");
      out.print( StringUtil.toInt( pbxProps.getProperty( "pbxadmin.pbxlog.file.size" ), DebugLog.DEFAULT_PBX_LOG_SIZE ) );
      out.write("\" >&nbsp;M bytes (There are 2 sets of files. Total size will be ");
      out.write("<span id=\"pbx_log_total\" >");
      out.write("</span> M bytes.)");
      out.write("<br />\r\nSIP Stack Log File Size (per day)&nbsp;");
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"4\"  id=\"pbxlog.stack.file.size\" name=\"pbxlog.stack.file.size\" value=\"");
      // Same pattern for the stack log: DEFAULT_PBX_STACK_LOG_SIZE is the fallback, and the id is
      // the one onChangePbxStackFileSize looks up.
      out.print( StringUtil.toInt( pbxProps.getProperty( "pbxadmin.pbxlog.stack.file.size" ), DebugLog.DEFAULT_PBX_STACK_LOG_SIZE ) );
      out.write("\" >&nbsp;M bytes (There are 4 sets of files. Total will be ");
      out.write("<span id=\"pbx_stack_log_total\" >");
      out.write("</span> M bytes per day.)");
      out.write("<br />\r\nSIP Stack Log automatically deleted after&nbsp;");
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"3\" id=\"pbxlog.stack.file.keep.days\" name=\"pbxlog.stack.file.keep.days\" value=\"");
      // 60 is passed as the fallback argument to StringUtil.toInt for the keep-days field, and
      // maxlength 3 caps entry at three characters.
      out.print( StringUtil.toInt( pbxProps.getProperty( "pbxadmin.pbxlog.stack.file.keep.days" ), 60 ) );
      out.write("\" >&nbsp;days");
      out.write("<br />\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\r\n");
      out.write("<table class=\"proprows t_side\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<h3>SIP Server log settings");
      out.write("</h3>\r\n");
      out.write("<h5>Categories");
      out.write("</h5>\r\n");
      // Each checkbox maps to its property by the number in its name, not by its position: SDN
      // (siplog.9) is listed before Others (siplog.8), and this section has no siplog.0 field.
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.1\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.1" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Listener");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.2\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.2" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Dial Plan");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.3\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.3" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;SIP Session");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.4\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.4" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Registrar");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.5\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.5" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Block List");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.6\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.6" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Push Notification");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.7\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.7" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Authentication/Radius");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.9\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.9" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;SDN");
      out.write("<br />\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"siplog.8\"  ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.siplog.8" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Others");
      out.write("<br />\r\n");
      out.write("<h5>Settings");
      out.write("</h5>\r\nFile Size (per day)&nbsp;");
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"4\"  id=\"siplog.file.size\" name=\"siplog.file.size\" value=\"");
      // The SIP log size uses DEFAULT_SIP_LOG_SIZE as the fallback argument to StringUtil.toInt.
      out.print( StringUtil.toInt( sipProps.getProperty( "sipadmin.siplog.file.size" ), DebugLog.DEFAULT_SIP_LOG_SIZE ) );
      out.write("\" >&nbsp;M bytes");
      out.write("<br />\r\nAutomatically deleted after&nbsp;");
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"3\"  id=\"siplog.file.keep.days\" name=\"siplog.file.keep.days\" value=\"");
      // Unlike the other fields, this value comes from the "sv" log updater rather than from a
      // property.
      out.print( logUpdator.getKeepDays() );
      out.write("\" >&nbsp;days");
      out.write("<br />\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td class=\"section2_separator_m\">");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>\r\n\r\n");
      out.write("<table class=\"proprows t_side\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<h3>WEB Server log settings");
      out.write("</h3>\r\n");
      out.write("<h5>Categories");
      out.write("</h5>\r\n");
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" name=\"weblog.0\" ");
      out.print( "on".equals( sipProps.getProperty( "sipadmin.weblog.0" ) ) ? "checked=\"checked\"" : "" );
      out.write(" type=checkbox />&nbsp;Web Server Log");
      out.write("<br />\r\n");
      out.write("<h5>Settings");
      out.write("</h5>\r\nFile Size (total)&nbsp;");
      out.write("<input class=\"tf\" data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"4\" maxlength=\"4\"  id=\"weblog.file.size\" name=\"weblog.file.size\" value=\"");
      // The web log size uses DEFAULT_WEB_LOG_SIZE as the fallback argument to StringUtil.toInt.
      out.print( StringUtil.toInt( sipProps.getProperty( "sipadmin.weblog.file.size" ), DebugLog.DEFAULT_WEB_LOG_SIZE ) );
      out.write("\" >&nbsp;M bytes");
      out.write("<br />\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("<table class=\"proprows t_side\" style=\"padding-bottom:12px;\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<p class=\"note\" >Note: When debug log is enabled, it may take up large amount of CPU/Disk IO load. We don't recommend enabling debug logs when the machine does not have enough resource.");
      out.write("</p> \r\n");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"save()\" id=\"btn_save\" class=\"button_m\">Save");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      // operation starts empty; save sets it to "save" and download sets it to "download" before
      // submitting. Only download fills file and fileidx.
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.DebugLog\" >\r\n");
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
    } catch( Throwable t) {
      // Restores the writer first obtained, then drops buffered output that has not been flushed,
      // so a partial page is not mixed into the error output. A buffer size of 0 means there is
      // nothing to clear.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Without a PageContext, meaning getPageContext never returned one, the error is not
      // reported through the page and the method simply returns.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs on success and on failure alike, returning the PageContext to the factory;
      // pageContext may still be null here if getPageContext failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
