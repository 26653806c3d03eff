/*
 * Renders an HTML page that lists one day's blocked-request log. It reads the text file named by
 * the BlockedLogViewer bean, splits each line on commas, can skip lines before a chosen start
 * time, and prints up to maxcount rows under a filter form. Before the body, the head scripts
 * configure and load Dojo and build a JavaScript variables object and side-menu categories from
 * SipAdminBase and PbxBean state. Menu sections pass their inputs through request attributes that
 * one block sets and the next reads straight back, so that set-then-read order must be kept. The
 * body stays hidden until every callback registered with addOnBeforeDisplay has run and each
 * Deferred it returned has resolved; any throwable goes to the page context's handler, and the
 * page context is released on every exit.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.BlockedLogViewer;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.str.StrEscape;
import com.galvetix.util.DateUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.Bean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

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
 * Servlet page with one request handler that writes the complete response. Its only field is the
 * static list of fragment paths, so instances carry no per-request state.
 */
public class BlockedLogViewer_jsp extends HttpJspBase {

    
  /**
   * Fragment paths reported by getIncludes. The list is filled once when the class loads and
   * shared by all instances; two paths are added twice and the Vector keeps both copies.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 8 matches the eight add calls that follow, so the Vector never has
    // to grow.
    _jspx_includes = new Vector(8);
    _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
  }

  /**
   * Returns the static Vector itself, not a copy, so any change a caller makes is seen by every
   * later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page in one pass: the head and Dojo setup, the variables and side-menu
   * scripts, then the filter form and the log table read from the bean's file. All work runs
   * inside one try so that any throwable reaches the page context's handler, and the finally block
   * releases the page context whether rendering succeeded or not.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared outside the try and left null so the catch and finally blocks can test how far
    // setup got before a failure.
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
      // The content type is set before the page context and writer are created, because the
      // servlet API only applies a response charset that is set before the writer is obtained.
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, a session is required, an 8192-byte output buffer, and
      // auto-flush on. Output is therefore held back until 8192 bytes build up, which limits how
      // much the error handler can still discard.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Kept so the catch block can return to the top-level writer even if out was reassigned.
      _jspx_out = out;

      // The doctype is written before anything else; the blank lines that follow only add
      // whitespace.
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

//  sipadmin:bean
com.galvetix.sipadmin.web.BlockedLogViewer bean = (com.galvetix.sipadmin.web.BlockedLogViewer)com.galvetix.web.Bean.getBean( request, response );
// One DateUtil serves the heading date, the day and start-time filter, and the timestamp
// formatting of the first column in each row.
DateUtil dateUtil = DateUtil.getInstance();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

//  sipadmin:bean
com.galvetix.sipadmin.SipAdminBase sip_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );


      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
      out.write("\t");
      out.write("<title>");
      // The title is the value of SipAdminBase.PN followed by a fixed suffix.
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      // SipAdminBase.rev_param is appended to this stylesheet URL and to the general.css and
      // favicon URLs further down, so all three share one query suffix.
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n");
      out.write("\t\t");
      // Hides the body from the first paint. _showDocumentBody in the head script sets display to
      // block once widgets are parsed and all before-display callbacks are done.
      out.write("<style type=\"text/css\">\r\n");
      out.write("\t\t\tbody.galvetix {\r\n");
      out.write("\t\t\t\tdisplay:none;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t");
      out.write("</style>\t\r\n");
      out.write("\t");


	// CACHE_BUST becomes a JavaScript literal. With no cache-bust value it is the bare false;
	// otherwise it is the value in single quotes, so abc gives 'abc'. Dojo's cacheBust option and
	// the variables object both read it.
	String cacheBust =
	SipAdminBase.getCacheBust() == null
	? "false"
	: "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'";


	// Text inserted between dojo and .js to pick the Dojo loader file name.
	String dojoExt=SipAdminBase.dojoExt();
	// Written into _cookie_suffix, which the three set...OpenPage functions append to their cookie
	// names.
	String cookiesuffix = sip_bean.getCookieSuffix();
	// A null window name gives _wn a JavaScript null inside _onReadyTop; any other value is quoted
	// with escapeDq.
	String windowName = sip_bean.getWindowNameParam();
	// A null user becomes JavaScript null; any other value becomes a double-quoted escaped string.
	String user = sip_bean.getUser();


      // CACHE_BUST and dojoConfig must be defined before the Dojo loader script below is loaded,
      // because Dojo reads dojoConfig when it starts.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("\t<!--\r\n");
      out.write("\t\tCACHE_BUST = ");
      out.print( cacheBust );
      out.write(";\r\n");
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      // Loading is async and parseOnLoad is off. Widgets are parsed explicitly in the ready
      // handler further down, so the parse can be chained to _onReadyTop.
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      // Package map that resolves module ids such as dijit/form/Select to folders under
      // common/js/dojo.
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\tvar _cookie_suffix = \"");
      out.print( cookiesuffix);
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      // The loader script file name is dojo, then dojoExt, then .js.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( dojoExt );
      out.write(".js'>");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n");
      out.write("\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Turns off scrollOnFocus on the shared form widget prototype, so no widget on the page
      // scrolls itself into view when it gets focus.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // Global list of side-menu categories. The menu scripts later in the head push into it, and
      // it is handed to SipContentPage as variables.categories.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      // Stays null until _onReadyTop creates the SipContentPage. The go, submitForm and other
      // helper functions call through it, so calling them earlier fails.
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      // Callbacks that _onReadyTop runs before the body is shown. A callback may return a Deferred
      // to hold back the reveal until that Deferred resolves.
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // _onReadyTop receives the SipContentPage class and Dojo's Deferred from the require
      // callback. Its body continues through the server-written variables and ends with the reveal
      // logic after the PBX block.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");
 // _wn is declared in the script and then assigned one of two literal forms, depending on whether
 // a window name exists.
 if( windowName == null ){ 
      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");
 }else{ 
      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(windowName ) );
      out.write("\";\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print(user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Filled with label strings by the SIP or PBX blocks below, before the SipContentPage is
      // built.
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

			   // Process domain of the current session, written as null or as an escaped quoted
			   // string.
			   String processDomain = sip_bean.getProcessDomain();
			
      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print( (processDomain == null) ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // variables is the single object handed to new SipContentPage. Every key written into it,
      // here or in the blocks below, must be set before that call.
      out.write("\t\t\tvar variables = {\r\n");
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      out.write("\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq( sip_bean.getBeanName() ));
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      out.write("\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n");
      out.write("\t\t\t\tWST : ");
      // WST is written as null or as an escaped double-quoted string. The closing brace of
      // variables follows directly, so no trailing comma is written.
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // Fetches the request's bean again, typed as SipAdminBase, for the non-PBX values below.
  SipAdminBase bean3 = ( SipAdminBase )com.galvetix.web.Bean.getBean( request, response );


      out.write("\r\n");
      out.write("\r\n");
 // Runs only outside PBX mode. It adds license and product values to variables under keys spelled
 // like the Java expressions they come from, plus fixed English menu labels.
 if( !SipAdminBase.bPbx ){
	String wst = SipAdminBase.WST;
	String pn = SipAdminBase.PN;
	String pid = bean3.getPID();
	boolean ms = SipAdminBase.isMs();
	boolean evalVersion = SipAdminBase.isEvalVersion();
	String ver = SipAdminBase.VER;
	String modelName = SipAdminBase.getModelName();
	boolean tempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = bean3.hasExpireDate();
	// Printed as a bare number, so the script sees a numeric value.
	long daysLeft = SipAdminBase.getDaysLeft();
	String crt = SipAdminBase.CRT;
	String sipProcessDomain = bean3.getProcessDomain();

      out.write("\r\n");
      out.write("variables[\"SipAdminBase.WST\"] = ");
      out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"");
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      out.write(";\r\n");
      // This assignment is written after //, so the browser treats it as a comment; the bPbx value
      // appears in the source but sets nothing.
      out.write("//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.PN\"] = ");
      out.print(pn == null ? "null" : "\"" + HtmlUtil.escapeDq(pn) + "\"");
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null ? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : "\"" + HtmlUtil.escapeDq(ver) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(modelName) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.isSA()\"] = ");
      out.print( bean3.isSA() );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\n");
      out.write("variables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( sipProcessDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(sipProcessDomain) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      out.write("variables[\"show_statusbar\"] = false;// \r\n");
      out.write("\r\n");
      // These labels are fixed English text, whereas the PBX block below asks pbx_bean.getMessage
      // for each label.
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\n");
      out.write("messages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n");
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

  // Works out the PBX bean. It is the request bean itself if that is a PbxBean, or the pbxBean
  // held by a SipAdminBase when bPbx is set. In any other case pbx_bean stays null and the PBX
  // variables are not written.
  com.galvetix.sipadmin.PbxBean pbx_bean = null;
  com.galvetix.web.Bean B_bean = com.galvetix.web.Bean.getBean(request, response);
  
  if (B_bean instanceof com.galvetix.sipadmin.PbxBean) {
    pbx_bean = (com.galvetix.sipadmin.PbxBean)B_bean;
  } else if (B_bean instanceof SipAdminBase) {
    sip_bean = (com.galvetix.sipadmin.SipAdminBase)B_bean;
    if (sip_bean.bPbx) {
        pbx_bean = sip_bean.pbxBean;
    }
  }
  
// PBX-only values: tenant flags, session user, labels and license limits go into variables and
// messages.
if( pbx_bean != null ){

      out.write("\r\n");
      out.write("\r\n");
 // Both may be null, in which case they are written as JavaScript null.
 String pbx_processTenant = pbx_bean.getPbxProcessTenant(B_bean);
 String sesUser = pbx_bean.getSessionUser(B_bean); 
      out.write("\r\n");
      out.write("variables[\"isMultiTenant\"] = ");
      out.print( pbx_bean.isMT() );
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print( pbx_bean.isTenantAdmin(B_bean) );
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print( pbx_bean.isTenant(B_bean) );
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( pbx_bean.isSA(B_bean) );
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print( pbx_processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(pbx_processTenant) + "\"");
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print( sesUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sesUser) + "\"" );
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Each message is fetched through pbx_bean.getMessage with B_bean. It is passed through
      // escapeDq because it lands inside a double-quoted string.
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", B_bean)) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("\r\n");

// All license and limit values are read into locals first and written further down. Numeric and
// boolean ones are printed bare; string ones are printed as null or quoted.
String  userManagerPID                  = pbx_bean.getUserManagerPID();
boolean userManagerEvalVersion          = pbx_bean.isUserManagerEvalVersion();
boolean userManagerTempLicense          = pbx_bean.isUserManagerTempLicense();
boolean userManagerUnbound              = pbx_bean.isUserManagerUnbound();
String  userManagerMaxConcurrentUsers   = pbx_bean.getUserManagerMaxConcurrentUsers();
int     userManagerMaxUsers             = pbx_bean.getUserManagerMaxUsers();
int     userManagerG729Limit            = pbx_bean.getUserManagerG729Limit();
int     userManagerMaxPbxAgents         = pbx_bean.getUserManagerMaxPbxAgents();
boolean userManagerSaxa                 = pbx_bean.isUserManagerSaxa();
boolean userManagerEnabledMultiline     = pbx_bean.isUserManagerEnabledMultiline();
boolean userManagerPALEnabled           = pbx_bean.isUserManagerPALEnabled();
boolean userManagerHasExpireDate        = pbx_bean.hasUserManagerExpireDate();
long    userManagerDaysLeft             = pbx_bean.getUserManagerDaysLeft();
String  pbxAdminBasePN                  = pbx_bean.getPbxAdminBasePN();
String  pbxAdminBaseVER                 = pbx_bean.getPbxAdminBaseVER();
boolean userManagerARS_TYPE_B           = pbx_bean.getUserManagerARS_TYPE_B();
boolean userManagerARS_TYPE_C           = pbx_bean.getUserManagerARS_TYPE_C();
boolean userManagerARS_TYPE_D           = pbx_bean.getUserManagerARS_TYPE_D();
boolean userManagerJSCRIPT              = pbx_bean.isUserManagerJSCRIPT();


String pbxAdminBaseCRT                  = pbx_bean.getPbxAdminBaseCRT();
String userManagerModelName             = pbx_bean.getUserManagerModelName();
boolean showCopyRight                   = pbx_bean.showCopyRight(B_bean);
boolean showWiki                        = pbx_bean.showWiki(B_bean);
String pbxWST                           = pbx_bean.getPbxAdminBaseWST();
boolean userManagerWEBRTC               = pbx_bean.getUserManagerWEBRTC();

// logopath stays null unless the first pbx_bean check passes and the session is either not SA or
// has an option code containing H1. In that case it comes from the SkinInfo stored in the session
// under ^^^SKIN, or, if there is none, from the logo.path property of the current user's config.
String logopath = null;
SkinInfo skinInfo = (SkinInfo)B_bean.getSessionValue("^^^SKIN");
if( pbx_bean.isGalvetix(B_bean) ){
	if( !pbx_bean.isSA(B_bean) || pbx_bean.getOptionCode().indexOf("H1") >= 0 ){
		logopath = (skinInfo == null) ? pbx_bean.getCurrentUserConfigProp().getProperty("logo.path") : skinInfo.logo_path;
	}
}


      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", B_bean)) );
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", B_bean)) );
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", B_bean)) );
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", B_bean)) );
      out.write("\";\t\t\t\r\n");
      // PN, PID, VER and the other string values follow the same rule: null becomes a JavaScript
      // null, anything else an escaped double-quoted string.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print( pbxAdminBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBasePN) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print( userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerPID) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print( userManagerEvalVersion );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print( pbxAdminBaseVER == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseVER) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print( userManagerTempLicense );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print( userManagerUnbound );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( userManagerMaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerMaxConcurrentUsers) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print( userManagerMaxUsers );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print( userManagerG729Limit );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( userManagerMaxPbxAgents );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print( userManagerSaxa );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( userManagerEnabledMultiline );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( userManagerARS_TYPE_B );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( userManagerARS_TYPE_C );
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( userManagerARS_TYPE_D );
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print( userManagerPALEnabled );
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print( userManagerJSCRIPT );
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print( userManagerHasExpireDate );
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print( userManagerDaysLeft );
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print( userManagerWEBRTC );
      out.write(";\r\n");
      // These four flags come from SipAdminBase statics even in the PBX branch.
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print( pbxAdminBaseCRT == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxAdminBaseCRT) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( userManagerModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(userManagerModelName) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print( pbxWST == null ? "null" : "\"" + HtmlUtil.escapeDq(pbxWST) + "\"" );
      out.write(";\r\n");
      out.write("variables[\"logopath\"] =  ");
      out.print( logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );
      out.write(";\r\n");
      // The status bar is forced off; the role-based alternative after // is never evaluated.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

}

      out.write("\r\n");
      out.write("\r\n");
      // Second half of _onReadyTop. It builds the SipContentPage from variables, calls each
      // before-display callback with Deferred, and collects whichever results are truthy. With
      // none collected, the body is shown at once. Otherwise a shared counter starts at the number
      // collected and each resolution decrements it; the reveal runs when it reaches zero. For
      // example, two deferreds give 2, then 1, then 0 and a single reveal.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page react, then sets the body to
      // display:block, undoing the CSS that hid it. The main require loads the parser and the form
      // widget modules used by data-dojo-type markup. With PARSE_ON_LOAD true, _onReadyTop runs
      // only after Parser.parse has finished.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The global helpers forward to _CONTENT_PAGE; go_u joins bean and user into a query string
      // as given. The three set...OpenPage functions store a value in a 90-day cookie through
      // DOJO_COOKIE, which is only assigned once the main require callback has run.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix is decided on the server. With bPbx true the admin cookie is
      // pbx_lastbean_admin plus _cookie_suffix; otherwise it is sip_lastbean_admin plus the
      // suffix.
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
      out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n");
      out.write("//-->\r\n");
      out.write("");
      out.write("</script>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Second script: it defines addSidemenuCategoryItem and fills _SIDEMENU_CATEGORIES. This
      // runs while the page loads, before _onReadyTop reads variables.categories at ready time.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");



// bean4 supplies the current menu key and the admin check that picks which SIP menu to build.
com.galvetix.sipadmin.SipAdminBase bean4 = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
// curMenu reaches both menu sections through request attributes and decides which item is marked
// selected.
String curMenu = bean4.getMenu(1);
bean4.getMenu(2);
bean4.getUser();


      out.write("\r\n");

// The menu stylesheet link is written inside an HTML comment, so neither PbxMenu.css nor
// SipMenu.css is loaded.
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

      out.write("\r\n");
      out.write("\r\n");
      // Builds one menu item and appends it to ar. When menuId is empty the link doubles as the
      // id, so ('x', 'X', items) yields menu_id 'x'. Callers here pass ids of the form
      // link@category.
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

// PBX mode first adds one category with empty items: a tenant category when multi-tenant,
// otherwise a user category.
if(SipAdminBase.bPbx){

      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");

	// Reads the static SipAdminBase.pbxBean, not the pbx_bean resolved for the variables block.
	boolean is_mt = SipAdminBase.pbxBean.isMT();
	if(is_mt){

      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", bean4) ));
      out.write("\",\r\n");
      out.write("\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\titems : itemsTenant\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
      out.write("\r\n");
      out.write("\t");
	}else{

      out.write("\r\n");
      out.write("\t//showUsers\r\n");
      out.write("\t\tvar itemsUser = [];\r\n");
      out.write("\t\tvar mUser = {\r\n");
      out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", bean4)) );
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
      out.write("");
      out.write("<!-- column left -->\r\n");

// PBX side menu: single tenant or multi tenant
if( SipAdminBase.bPbx ){
	// Single-tenant case. It stores the menu inputs as request attributes that the code right
	// after reads back; user and tenant are set to empty strings and the menu kind to sa_single.
	if( !SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", curMenu);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_single");

      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Reads back the attributes just set. A missing _jsp_t_tenant is treated as an empty string, so
// the length checks below never meet null.
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
Bean B_bean3 = Bean.getBean( request, response );
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if( t_tenant == null ){
	t_tenant = "";
}
// Must be a PbxBean; its per-PBX properties decide which items non-SA users see.
PbxBean pbx_bean_top = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbx_bean_top.getPbxProp();

      out.write("\r\n\r\n        ");
// Single-tenant menu. Users, call status and admin log are always added. Prompts, routes, DIDs,
// notes and IVR are added for SA sessions or when their menu.* property is 0. Options are added
// only for SA sessions.
if( "sa_single".equals(pbx_menu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", B_bean3)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // The last argument marks the item as selected; here it is true when the current menu key is
      // pbx_extension.
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	// menu.prompt defaults to 1, so for a non-SA session this item shows only if the property is
	// set to 0. menu.did and menu.notes below default to 0, so they show unless set to something
	// else.
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.prompt", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.ars", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.did", "0")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.notes", "0")) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	// The IVR item first needs enabledIVR, then the same SA-or-property rule, with menu.ivr
	// defaulting to 1.
	if( pbx_bean_top.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\t\t");
		if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.ivr", "1")) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t\t");
		}
      out.write("\t\t\t\r\n\t\t\t\t");
	}
      out.write("\t\t\t\r\n\t\t\t\t");
	// Options appear only for SA sessions; no property can reveal them.
	if( pbx_bean_top.isSA(B_bean3) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
}else if( "sa_mt".equals(pbx_menu) ){
      // Multi-tenant menu: tenants, system-wide prompts and notes, routes, optional IVR and
      // options, with no SA or property checks. Prompts and notes are marked selected only when no
      // tenant is set. t_tenant is empty on every path in this page, so only the menu key decides.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", B_bean3)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
	if( pbx_bean_top.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n\t");
}
      out.write("\r\n\r\n");
      out.write("\r\n");
	}
	// isMT is asked again. The branch that runs sets the menu kind to sa_mt, so only the sa_mt
	// part of the menu code below takes effect.
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", curMenu);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_mt");

      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Same read-back as in the single-tenant block, now seeing sa_mt.
String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
Bean B_bean3 = Bean.getBean( request, response );
String top_menu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
if( t_tenant == null ){
	t_tenant = "";
}
PbxBean pbx_bean_top = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbx_bean_top.getPbxProp();

      out.write("\r\n\r\n        ");
// Never taken here, because the menu kind was just set to sa_mt.
if( "sa_single".equals(pbx_menu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", B_bean3)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.prompt", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.ars", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.did", "0")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(top_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.notes", "0")) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
      out.write("\r\n\t\t\t\t");
	if( pbx_bean_top.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\t\t");
		if( pbx_bean_top.isSA(B_bean3) || "0".equals(pbxProp.getProperty("menu.ivr", "1")) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t\t");
		}
      out.write("\t\t\t\r\n\t\t\t\t");
	}
      out.write("\t\t\t\r\n\t\t\t\t");
	if( pbx_bean_top.isSA(B_bean3) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(" );\r\n\t\t\t\t");
	}
}else if( "sa_mt".equals(pbx_menu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", B_bean3)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(top_menu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(top_menu) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(top_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(top_menu) && t_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
	if( pbx_bean_top.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(top_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean_top.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", B_bean3)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(top_menu) );
      out.write(");\r\n\t");
}
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\t");
	}
}

// Admin sessions build the full menu in mode sa, with the PBX and advanced flags stored as
// strings. Other sessions fall through to the domain menu.
if (bean4.isAdmin()) {
	request.setAttribute("_jsp_sip_menu", curMenu);
	request.setAttribute("_jsp_sip_login", "sa");
	request.setAttribute("_jsp_sip_pbx", (SipAdminBase.bPbx ? "true" : "false"));
	// Stored as the text true or false and compared as text below.
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));

      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

String menu_sip = (String)request.getAttribute("_jsp_sip_menu");
String menu_mode = (String)request.getAttribute("_jsp_sip_login");
String _menu_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String _menu_pbx = (String)request.getAttribute("_jsp_sip_pbx");
String _menu_domain = (String)request.getAttribute("_jsp_sip_domain");
Bean B_bean2 = Bean.getBean( request, response );
// Set only by the PBX menu blocks above. In SIP mode it is null, which leaves all three hidden
// flags false.
PbxBean pbx_bean_req = (PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hiddensip = false;
boolean hiddensystem = false;
boolean hiddenmaintenance = false;
// A PBX session that is not SA hides the SIP server, system and maintenance categories.
if(null != pbx_bean_req && !pbx_bean_req.isSA(B_bean2) ){
	hiddensip = true;
	hiddensystem = true;
	hiddenmaintenance = true;
}
// Mode sa builds the server, system and maintenance categories; mode domain builds only the domain
// category.
if( false == "domain".equals(menu_mode)){

	if(hiddensip == false){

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
      // Each entry's selected flag compares menu_sip with a fixed key such as sip_registered.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print(  "sip_registered".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print(  "sip_sessions".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // User Authentication shows only when SipAdminBase.isUseAuthDb is true.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print(  "sip_users".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print(  "sip_dialplan".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 // Aliases show outside PBX mode or when the advanced flag is set. With _menu_pbx true and
 // _menu_advanced false they are hidden; with _menu_pbx false they show whatever the advanced flag
 // says.
 if( false == "true".equals(_menu_pbx) || "true".equals(_menu_advanced) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print(  "sip_alias".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print(  "sip_log".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu_sip) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 // Domains show only outside PBX mode.
 if( false == "true".equals(_menu_pbx) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu_sip) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu_sip) );
      out.write(");\r\n");
      out.write("\t");
}
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
// PBX mode links the system and maintenance entries to pbxadmin pages and lets them be hidden. SIP
// mode shows both categories on every request, linked to sipadmin pages.
if( "true".equals(_menu_pbx)){
		if(hiddensystem == false){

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
      out.print(  "status".equals(menu_sip)  );
      out.write(" );\r\n");
      // The selected key here is blocklist, while the SIP-mode entry uses sip_blocklist.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print(  "blocklist".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 // The Provisioning entry appears only when Provisioning.isEnable is true.
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print(  "provisioning".equals(menu_sip)  );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print(  "openflow".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print(  "redundancy".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print(  "tools".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print(  "diagnostics".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print(  "sysadmin".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print(  "email".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");

			}

      out.write("\r\n");
      out.write("\t\t");
// Maintenance is hidden for non-SA PBX sessions, the same as the system category.
if(hiddenmaintenance == false){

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
      out.print(  "start_shutdown".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print(  "software".equals(menu_sip)  );
      out.write(" ); \r\n");
      // The Settings entry is written after //, so only its selected flag is printed and no item
      // is added.
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print(  "m_settings".equals(menu_sip)  );
      out.write(" ); \r\n");
      out.write("\t\t\t");
}

		}
	else{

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
      out.print(  "status".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print(  "sip_blocklist".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print(  "provisioning".equals(menu_sip)  );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print(  "openflow".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print(  "redundancy".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print(  "tools".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print(  "diagnostics".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print(  "sysadmin".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print(  "email".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      // open is commented out here, unlike the PBX maintenance category, which starts open.
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print(  "start_shutdown".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print(  "software".equals(menu_sip)  );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print(  "m_settings".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t");
}
  }else{

  		// Domain mode: the request bean must be a SipAdminBase, or this cast throws. A null bean
  		// leaves domainKey null.
  		String domainKey = null;
		SipAdminBase tmp = (SipAdminBase)B_bean2;
		if( tmp != null ){
			domainKey = tmp.getProcessDomain();
		}

		String domainParam;
		// Without a domain, the links carry no extra parameter. Otherwise _prdomain is URL-encoded
		// as UTF-8 and appended to the SvUsersList and DomainEdit links, but not to their menu
		// ids, so the ids stay the same for every domain.
		if( domainKey == null ){
			domainParam = "";
		}
		else{
			domainParam = "&_prdomain=" + NetUtil.encodeURLParam( domainKey, "UTF-8" );
		}
 

      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print(  "sip_users".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu_sip) );
      out.write(");\r\n");
      out.write("\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print(  "provisioning".equals(menu_sip)  );
      out.write("); \r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t");

	}	

      out.write("\r\n");
      out.write("\r\n");
} else {
	// Non-admin sessions: the mode is fixed to domain and the login domain is stored; this branch
	// does not set the advanced flag.
	request.setAttribute("_jsp_sip_menu", curMenu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", (SipAdminBase.bPbx ? "true" : "false"));
	request.setAttribute("_jsp_sip_domain", bean4.getLoginDomain());

      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Reads back the attributes. Because menu_mode was just set to domain, only the domain part of the
// menu code below runs.
String menu_sip = (String)request.getAttribute("_jsp_sip_menu");
String menu_mode = (String)request.getAttribute("_jsp_sip_login");
String _menu_advanced = (String)request.getAttribute("_jsp_sip_advanced");
String _menu_pbx = (String)request.getAttribute("_jsp_sip_pbx");
String _menu_domain = (String)request.getAttribute("_jsp_sip_domain");
Bean B_bean2 = Bean.getBean( request, response );
PbxBean pbx_bean_req = (PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hiddensip = false;
boolean hiddensystem = false;
boolean hiddenmaintenance = false;
if(null != pbx_bean_req && !pbx_bean_req.isSA(B_bean2) ){
	hiddensip = true;
	hiddensystem = true;
	hiddenmaintenance = true;
}
// Always false here, because _jsp_sip_login was set to domain just above.
if( false == "domain".equals(menu_mode)){

	if(hiddensip == false){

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
      out.print(  "sip_registered".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print(  "sip_sessions".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print(  "sip_users".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print(  "sip_dialplan".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 if( false == "true".equals(_menu_pbx) || "true".equals(_menu_advanced) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print(  "sip_alias".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print(  "sip_log".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu_sip) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 if( false == "true".equals(_menu_pbx) ){ 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu_sip) );
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu_sip) );
      out.write(");\r\n");
      out.write("\t");
}
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
// Same PBX and SIP split as in the admin branch; not reached here, because the mode is domain.
if( "true".equals(_menu_pbx)){
		if(hiddensystem == false){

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
      out.print(  "status".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print(  "blocklist".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print(  "provisioning".equals(menu_sip)  );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print(  "openflow".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print(  "redundancy".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print(  "tools".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print(  "diagnostics".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print(  "sysadmin".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print(  "email".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");

			}

      out.write("\r\n");
      out.write("\t\t");
if(hiddenmaintenance == false){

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
      out.print(  "start_shutdown".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print(  "software".equals(menu_sip)  );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print(  "m_settings".equals(menu_sip)  );
      out.write(" ); \r\n");
      out.write("\t\t\t");
}

		}
	else{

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
      out.print(  "status".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print(  "sip_blocklist".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print(  "provisioning".equals(menu_sip)  );
      out.write("); \r\n");
      out.write("\t\t\t    ");
 } 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print(  "openflow".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print(  "redundancy".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print(  "tools".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print(  "diagnostics".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print(  "sysadmin".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print(  "email".equals(menu_sip)  );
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
      out.print(  "start_shutdown".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print(  "software".equals(menu_sip)  );
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print(  "m_settings".equals(menu_sip)  );
      out.write(" );\r\n");
      out.write("\t\t");
}
  }else{

  		// Same domain menu as in the admin branch: a URL-encoded _prdomain is added to the links
  		// when a process domain exists.
  		String domainKey = null;
		SipAdminBase tmp = (SipAdminBase)B_bean2;
		if( tmp != null ){
			domainKey = tmp.getProcessDomain();
		}

		String domainParam;
		if( domainKey == null ){
			domainParam = "";
		}
		else{
			domainParam = "&_prdomain=" + NetUtil.encodeURLParam( domainKey, "UTF-8" );
		}
 

      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print(  "sip_users".equals(menu_sip)  );
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu_sip) );
      out.write(");\r\n");
      out.write("\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print(  "provisioning".equals(menu_sip)  );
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

      out.write("\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("");
      out.write("</script>\r\n");
      out.write("");
      out.write("\r\n");
      out.write("");
      // Registers a before-display callback that loads HideFilter, binds it to the two toggle
      // divs, and then resolves its Deferred. The body therefore stays hidden until HIDE_FILTER
      // exists, so the Show and Hide links never call a null object.
      out.write("<script type=\"text/javascript\">\r\n");
      out.write("<!--\r\n");
      out.write("HIDE_FILTER = null;\r\n");
      out.write("addOnBeforeDisplay(\r\n");
      out.write("function( DojoDeferred ){\r\n");
      out.write("\tvar defe = new DojoDeferred();\r\n");
      out.write("\trequire([\"common/HideFilter\"],\r\n");
      out.write("\t\tfunction(HideFilter){\r\n");
      out.write("\t\t\tHIDE_FILTER = new HideFilter( \"hideFilter\", document.getElementById('hideFilter_show'), document.getElementById('hideFilter_hide') );\r\n");
      out.write("\t\t\t//initPage();\r\n");
      out.write("\t\t\tdefe.resolve();\r\n");
      out.write("\t\t}\r\n");
      out.write("\t);\r\n");
      out.write("\t\r\n");
      out.write("\treturn defe;\r\n");
      out.write("\r\n");
      out.write("}\r\n");
      out.write(");\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("");
      out.write("</head>\r\n");
      out.write("");
      // The body's class matches the head style rule that keeps it hidden until _showDocumentBody
      // runs.
      out.write("<body class=\"galvetix\" style=\"padding: 8px\">\r\n");
      out.write("");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td colspan=\"2\" >\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n");
      out.write("<tr>");
      out.write("<td style=\"width:100%;padding-right:8px;\" >\r\n");
      out.write("<div>\r\n");
      out.write("\r\n");
      out.write("<h4 class=\"sub_title\" >Blocked Logs ( ");
      // The heading shows bean.ymd, in the YYYYMMDD form that the conversion and the day
      // extraction below expect, reformatted with dashes.
      out.print( dateUtil.YYYYMMDDtoYYYY_MM_DD( bean.ymd ) );
      out.write(" )");
      out.write("</h4>\r\n");
      out.write("<div class=\"content_space\">\r\n");

// The message block appears only for a non-empty message; bean.message must not be null.
if( bean.message.length() > 0 ){ 

      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape(bean.message) );
      out.write("</div>");

 } 

      out.write("\r\n");
      out.write("<!-- filter form begins -->\r\n");
      out.write("\r\n");
      out.write("");
      out.write("<div>\r\n");
      out.write("");
      // Search posts back to gate with the same bean and ymd, so the new start time and row cap
      // apply to the same day's file.
      out.write("<form name=fsearch method=post action=gate >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.BlockedLogViewer\">\r\n");
      out.write("<input type=hidden name=ymd value=\"");
      out.print( HtmlUtil.escape(bean.ymd) );
      out.write("\">\r\n");
      out.write("<div>\r\n");
      out.write("\t");
      // Both toggle divs start hidden; HideFilter decides which one to display once it is created.
      out.write("<div id=\"hideFilter_hide\" style=\"display:none;\">\r\n");
      out.write("\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(true);\">Show Filter");
      out.write("</a>\r\n");
      out.write("\t");
      out.write("</div>\r\n");
      out.write("\t");
      out.write("<div id=\"hideFilter_show\" style=\"display:none;\">\r\n");
      out.write("\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(false);\">Hide Filter");
      out.write("</a>");
      out.write("<br />\r\n");
      out.write("\t\t");
      out.write("<fieldset class=\"filter\">\r\n");
      out.write("\t\t\t");
      out.write("<legend>&nbsp;Filter&nbsp;");
      out.write("</legend>\r\n");
      out.write("\t\t\t");
      out.write("<table>\r\n");
      out.write("\t\t\t");
      out.write("<tbody>\r\n");
      out.write("\t\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>\r\n");
      out.write("\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Start Time");
      out.write("</label>\r\n");
      out.write("\t\t\t\t");
      out.write("</td>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>\r\n");
      out.write("\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"startTime\" class=\"select_c5\">\r\n");
      out.write("\t\t\t\t\t\t");
      // Options run from 00:00 to 23:30 in 30-minute steps, 48 in all, each zero-padded; hour 9
      // with min 30 gives 09:30. The 00:00 option is labelled All, and the option equal to
      // bean.startTime is marked selected.
      String time;
					for(int hour = 0; hour < 24; hour++){
						for(int min = 0; min < 60; min+=30){
							time = ((hour < 10) ? "0" + hour : "" + hour)
							+ ":" + ((min < 10) ? "0" + min : "" + min);
      out.write("\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print( time );
      out.write("\" ");
      out.print( bean.startTime.equals(time) ? "selected=\"selected\"" : "" );
      out.write(" >");
      out.print( ((hour == 0) && (min == 0)) ? "All" : time );
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
 
							}
						}
							
      out.write("\r\n");
      out.write("\t\t\t\t\t");
      out.write("</select>\r\n");
      out.write("\t\t\t\t");
      out.write("</td>\r\n");
      out.write("\t\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>\r\n");
      out.write("\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Max Rows");
      out.write("</label>\r\n");
      out.write("\t\t\t\t");
      out.write("</td>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>\r\n");
      out.write("\t\t\t\t\t");
 			// maxcount is turned into text so it can be matched against each option value. A value
 			// outside the seven listed leaves no option marked.
 			String maxcount = String.valueOf(bean.maxcount); 
      out.write("\r\n");
      out.write("\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"maxcount\" class=\"select_c5\">\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"10\" ");
      out.print( maxcount.equals("10") ? "selected=\"selected\"" : "" );
      out.write(" >10");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"50\" ");
      out.print( maxcount.equals("50") ? "selected=\"selected\"" : "" );
      out.write(" >50");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"100\" ");
      out.print( maxcount.equals("100") ? "selected=\"selected\"" : "" );
      out.write(" >100");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"500\" ");
      out.print( maxcount.equals("500") ? "selected=\"selected\"" : "" );
      out.write(" >500");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"1000\" ");
      out.print( maxcount.equals("1000") ? "selected=\"selected\"" : "" );
      out.write(" >1000");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"5000\" ");
      out.print( maxcount.equals("5000") ? "selected=\"selected\"" : "" );
      out.write(" >5000");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t\t");
      out.write("<option value=\"10000\" ");
      out.print( maxcount.equals("10000") ? "selected=\"selected\"" : "" );
      out.write(" >10000");
      out.write("</option>\r\n");
      out.write("\t\t\t\t\t");
      out.write("</select>\r\n");
      out.write("\t\t\t\t");
      out.write("</td>\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<label for=\"\">&nbsp;");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("\t\t\t\t");
      out.write("<td>");
      out.write("<div class=\"vivid\">");
      // The search goes through submitForm, so _CONTENT_PAGE handles the post.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.fsearch );\" class=\"button_s\">Search");
      out.write("</button>");
      out.write("</div>");
      out.write("</td>\r\n");
      out.write("\t\t\t");
      out.write("</tr>\r\n");
      out.write("\t\t\t");
      out.write("</tbody>\r\n");
      out.write("\t\t\t");
      out.write("</table>\r\n");
      out.write("\t\t");
      out.write("</fieldset>\r\n");
      out.write("\t");
      out.write("</div>\r\n");
      out.write("");
      out.write("</div>\r\n");
      out.write("");
      out.write("</form>\r\n");
      out.write("");
      out.write("</div>\r\n");
      out.write("<!-- filter form ends -->\r\n");
      out.write("");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("");
      // The header has four columns, but each row prints every comma-separated field, so a line
      // with more than four fields produces extra cells.
      out.write("<table class=\"t_list\" width=\"100%\">\r\n");
      out.write("\t");
      out.write("<thead>\r\n");
      out.write("\t\t");
      out.write("<tr>\r\n");
      out.write("\t\t\t");
      out.write("<th> Time");
      out.write("</th>\r\n");
      out.write("\t\t\t");
      out.write("<th> IP Address");
      out.write("</th>\r\n");
      out.write("\t\t\t");
      out.write("<th> Transport");
      out.write("</th>\r\n");
      out.write("\t\t\t");
      out.write("<th> Method");
      out.write("</th>\r\n");
      out.write("\t\t");
      out.write("</tr>\r\n");
      out.write("\t");
      out.write("</thead>\r\n");
      out.write("\t");
      out.write("<tbody>\r\n");
      out.write("\r\n");
      out.write("");


	// i counts printed rows against bean.maxcount. bMoreRows records that lines were left over
	// when the cap was reached.
	int i=0;
	boolean bMoreRows = false;
	FileInputStream fin = null;
	BufferedReader in = null;
	try{

		// Day of month, taken from ymd characters 6 and 7. A ymd shorter than 8 characters throws
		// here, outside the per-line catch, so the whole page goes to the error handler.
		String day = bean.ymd.substring(6, 8);
		Pattern p = Pattern.compile(".*([0123][0123456789]) ([0123456789]{2,2}):([0123456789]{2,2}):[0123456789]{2,2}.*");
		// A missing file ends in the empty FileNotFoundException catch. The page then shows an
		// empty table and no more-rows message.
		fin = new FileInputStream( bean.file );
		in = new BufferedReader( new InputStreamReader( fin )); 
		String str;
		String[] ar;
		String s;
		// bFilter true means no time check, so with start time 00:00 (All) every line passes.
		// Otherwise it stays false until the first line on the chosen day whose HH:MM is at or
		// after the start; from then on it stays true and later lines print unchecked. This relies
		// on the file being in time order. For example, start 09:30 with lines at 09:10, 09:45 and
		// 09:20 prints the last two.
		boolean bFilter = "00:00".equals( bean.startTime );

		// a failing line is logged and reading goes on with the next one
		while( true ){
		// The inner for reads until end of file or the row cap, then reaches the break below,
		// which leaves the while. An exception on a line jumps to the catch, and the while
		// re-enters the for, which resumes at the reader's next line.
		try{
		for(; (str=in.readLine()) != null; ){
			// The cap is checked as soon as a line is read, before the line is tested. After
			// maxcount rows, any further line sets bMoreRows, even a blank or comment line. So
			// maxcount 10 with exactly ten printable lines followed by a blank line still reports
			// more rows.
			if( i >= bean.maxcount ){
				bMoreRows = true;
				break;
			}
			// Blank lines are skipped and do not count toward the cap.
			if( str.length() == 0 ){
				continue;
			}
			// Lines with fewer than four fields are skipped, and a first field beginning with #
			// marks a comment line that is skipped too.
			ar = StrEscape.split( str, ',');
			if( ar.length >= 4 ){
				// If the first field is empty after trimming, charAt throws and the per-line catch
				// logs it, so that line is skipped.
				if( ar[0].trim().charAt(0) != '#' ){
					if( bFilter == false ){
						// The first field holds epoch milliseconds. toLong falls back to 0 for
						// text it cannot parse, and that value is then filtered like any other
						// time.
						Date d = new Date( StringUtil.toLong( ar[0].trim(), 0L ) );
						int dom = dateUtil.getDayOfMonth( d );
						// Zero-pads to two digits, so 5 becomes 05 and can be compared with the
						// two-character day from ymd.
						String dom_s = (dom < 10 ? "0" + String.valueOf(dom) : String.valueOf(dom) );
						// Both times are zero-padded HH:MM, so string comparison matches time
						// order; 09:45 compared with 09:30 is positive and passes.
						if( day.equals(dom_s) && dateUtil.toHH_MM(d).compareTo(bean.startTime) >= 0 ){
							bFilter = true;
						}
						else{
							continue;
						}
					}

					// i grows once per printed row, however many fields that row has.
					i++;
					out.print( "<tr class=\"mover\" >" );
					// Every field is written in order. Only the first is converted from epoch
					// milliseconds to a full timestamp with milliseconds; an empty first field is
					// printed as it is.
					for( int j=0; j<ar.length; j++ ){
						s = ar[j].trim();
						if( s.length() != 0 && j == 0 ){
							s = dateUtil.toYYYY_MM_DD_HH_MM_SS_SSS( new Date( StringUtil.parseLong(s) ) );
						}
						// The value is escaped first and then passed to spaceIfEmpty, so whatever
						// spaceIfEmpty puts in an empty cell is not escaped again.
						out.print( "<td class=\"font_s\" >" + HtmlUtil.spaceIfEmpty(HtmlUtil.escape(s)) + "</td>" );
					}
					out.println( "</tr>" );
				}
			}
		}
		break;
		}catch( Exception e ){
		// The failing line is logged at debug level with an empty message and the stack trace.
		BlockedLogViewer.out.debug( "", e );
		}
		}
	}
	catch( FileNotFoundException fne ){
	}
	finally{
		// Both the stream and the reader are closed whether reading stopped at end of file, at the
		// cap, or because of an exception.
		IOUtil.close( fin );
		IOUtil.close( in );
	}

      out.write("\r\n");
      out.write("");
      out.write("</tbody>\r\n");
      out.write("");
      out.write("</table>\r\n");
      out.write("");
      out.write("<br>\r\n");
      out.write("");

// The message shows only when the cap stopped the read; otherwise a line break keeps the spacing.
if( bMoreRows ){

      out.write("\r\n");
      out.write("\t");
      out.write("<div class=\"message\" >There are more than ");
      out.print( bean.maxcount );
      out.write(" rows found.");
      out.write("</div>\r\n");
      out.write("");

}
else{

      out.write("\r\n");
      out.write("\t");
      out.write("<br>\r\n");
      out.write("");

}

      out.write("\r\n");
      out.write("");
      out.write("<form>\r\n");
      out.write("");
      out.write("<table align=center>");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // The Close button closes the browser window the page is shown in.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"window.close()\" class=\"button_s\">Close");
      out.write("</button>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>");
      out.write("</form>\r\n");
      out.write("");
      out.write("</div>\r\n");
      out.write("");
      out.write("</body>\r\n");
      out.write("");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Returns to the top-level writer before touching the buffer.
      out = _jspx_out;
      // Discards buffered output that has not yet been sent, so the error response does not start
      // with half a page; an unbuffered writer has size 0 and is skipped. JspWriter.clearBuffer
      // throws an IOException once part of the buffer has been flushed, which auto-flush does
      // after 8192 bytes.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the throwable to the page context. Since no error page was set up, it is passed on
      // to the container.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every exit, including after an error.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
