/*
 * Renders the SIP server status administration page as one HTML response: a head with loader
 * configuration, a client bootstrap script, side-menu and tab-bar data, then a body of status
 * tables. _jspService looks up the request's bean through Bean.getBean several times. It casts
 * that bean to ServerStatus or SipAdminBase, or tests it for PbxBean, and reads static switches
 * such as SipAdminBase.bPbx and SipAdminBase.pbxBean to pick branches. Request attributes named
 * _jsp_* carry menu codes and the PBX bean from a setter block to a reader block later in the same
 * method, so each setter must run before its reader. In the browser, _onReadyTop builds a
 * SipContentPage from the variables and messages objects, runs the callbacks registered with
 * addOnBeforeDisplay, and unhides the body only after all their deferreds resolve. The status
 * tables come from parsing newline-separated key:value text held in fields of the ServerStatus
 * bean.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.admintool.system.SystemInfoHtmlUtil;
import com.galvetix.sipadmin.OssProductInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ServerStatus;
import com.galvetix.siptool.haman.HaManager;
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
 * Servlet class whose per-request work is all in _jspService, which HttpJspBase's service path
 * calls. Its only field is the static include list, so instances keep no request state of their
 * own.
 */
public class ServerStatus_jsp extends HttpJspBase {


  /**
   * Shared static list of page paths exposed through getIncludes. It is filled once when the class
   * initialises and is not changed by any code here.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity matches the nine add calls below. Vector keeps insertion order and
    // duplicate entries, so repeated paths appear twice in the returned list.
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
   * Returns the static Vector itself rather than a copy, so a caller that adds or removes entries
   * changes the list for every instance of this class.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the entire page in one top-down pass with no early return, so each branch below only
   * decides which text is printed. Any exception thrown while writing lands in the catch at the
   * end, including a ClassCastException from a bean cast.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context hands out its writer, because a servlet response applies the
      // charset only when it is set before the writer is obtained.
      response.setContentType("text/html;charset=UTF8");
      // The arguments mean: no error page URL, a session is required, an 8192-character buffer,
      // and autoflush on. Output below therefore collects in the buffer and is flushed in chunks,
      // and only text still in the buffer can be discarded by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      // Copied to a variable declared outside the try so the catch block can reach the same
      // writer.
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
	// Holds the request's bean as ServerStatus. Its message, info, dbinfo, blockinfo, pninfo,
	// ofinfo, certinfo, process and java fields feed the status tables in the body. If the bean
	// has another type, the cast throws ClassCastException and normal output stops here.
	ServerStatus serverStatus = (ServerStatus) Bean.getBean(request, response);
	
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Same lookup, cast to SipAdminBase. This bean supplies the cookie suffix, window name, user
	// and process domain to the head script, so this cast must succeed as well.
	SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
	sipadmin_bean.getCookieSuffix();

out.write("\r\n");
out.write("<html>\r\n");
out.write("<head>\r\n\t");
out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
// This tag and the next two tell browsers and proxies not to cache the page, so a reload fetches
// fresh status values instead of a stored copy.
out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
out.write("<title>");
out.print( SipAdminBase.PN );
out.write(" Administration tool");
out.write("</title>\r\n\t");
// Every stylesheet and icon URL in the head ends with SipAdminBase.rev_param, so changing that one
// value changes all asset URLs together.
out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
out.print( SipAdminBase.rev_param );
out.write("\"/>\r\n\t\t");
// Hides the page body through its galvetix class until _showDocumentBody sets display to block, so
// widgets are not seen before parsing and the before-display callbacks finish.
out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
out.write("</style>\t\r\n\t");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
out.write("<!--\r\n\t\tCACHE_BUST = ");
// A null cache-bust value is written as the literal false; any other value becomes a quoted,
// escaped string. dojoConfig.cacheBust then reuses the same CACHE_BUST global.
out.print( SipAdminBase.getCacheBust()==null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'" );
// dojoConfig is declared before the loader script tag below because the Dojo loader reads this
// global when it starts. With async true, modules arrive through require calls, and each package
// entry maps a module prefix to a folder under common/js/.
out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
// The cookie suffix is printed inside double quotes into _cookie_suffix, which the cookie-setting
// functions later append to each cookie name.
out.print( sipadmin_bean.getCookieSuffix() );
out.write("\";\r\n\t//-->\r\n\t");
out.write("</script>\r\n\t");
out.write("<script src='common/js/dojo/dojo/dojo");
// dojoExt() is inserted between the file stem and .js, so it selects which loader file the browser
// requests; an empty result requests dojo.js.
out.print( SipAdminBase.dojoExt());
out.write(".js'>");
out.write("</script>\r\n\r\n\t");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
out.print( SipAdminBase.rev_param );
out.write("\" />\r\n\t");
out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
out.print( SipAdminBase.rev_param );
out.write("\" />\r\n\t\r\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
// Opens the first bootstrap script. The menu script further down the head fills
// _SIDEMENU_CATEGORIES, and addOnBeforeDisplay calls fill ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS;
// both are read only when _onReadyTop runs. The body of _onReadyTop is split across the following
// Java branches, so all text printed until its closing brace lands inside that JavaScript
// function.
out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
 String windowNameParam = sipadmin_bean.getWindowNameParam();
			// A null window name becomes a JavaScript null. Otherwise the value is escaped with
			// escapeDq and wrapped in double quotes, which is the pattern used for every string
			// value written into this script.
			if (windowNameParam == null) {
out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 } else {
out.write("\r\n\t\t\t\t_wn = \"");
out.print(HtmlUtil.escapeDq(windowNameParam) );
out.write("\";\r\n\t\t\t");
 } 
String user = sipadmin_bean.getUser();
out.write("\r\n\t\t\tvar user = ");
// Example: a null user writes var user = null; while a user admin1 writes var user = "admin1"; so
// client code can test the variable against null.
out.print( user == null ? "null" : "\""+HtmlUtil.escapeDq(user)+"\"" );
out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
String processDomain = sipadmin_bean.getProcessDomain();
out.write("\r\n\t\t\tvar processDomain = ");
out.print( processDomain == null ? "null" : "\""+HtmlUtil.escapeDq(processDomain)+"\"" );
// variables is the single options object handed to SipContentPage. The keys set here are always
// present, while the blocks below add more keys depending on product mode and bean type.
out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
out.print( HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
// Printed with print(boolean), so the script receives a bare true or false, not a string.
out.print( SipAdminBase.isGalvetix() );
out.write(",\r\n\t\t\t\tWST : ");
out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
out.write("\r\n\t\t\t};\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

	// Third lookup of the request bean. It is kept for the product-mode block below and is
	// reassigned before the menu and tab code later on.
	SipAdminBase pageBaseBean	= (SipAdminBase) Bean.getBean(request,response);

out.write("\r\n\r\n");

  // Runs only when SipAdminBase.bPbx is false. The locals are read first so the single large write
  // below can test each one for null inline. Each key is named after the server expression that
  // produced it, so client code looks values up by those literal names.
  if (false==SipAdminBase.bPbx)	{
	String pid = pageBaseBean.getPID();
	String modelName = SipAdminBase.getModelName();
	String pageProcessDomain = pageBaseBean.getProcessDomain();

// String values become JavaScript null or an escapeDq-escaped quoted string; boolean and numeric
// values are concatenated bare. Example: a null pid writes variables["sipadmin_bean.getPID()"] =
// null; while a pid A1 writes the same key with "A1". The messages entries here are fixed English
// labels.
out.write("\r\nvariables[\"SipAdminBase.WST\"] = " + ( ( SipAdminBase.WST==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"" ))  + ";\r\nvariables[\"SipAdminBase.isMs()\"] = " + ( ( SipAdminBase.isMs() ))  + ";\r\n//variables[\"SipAdminBase.bPbx\"] = " + ( ( SipAdminBase.bPbx ))  + ";\r\nvariables[\"SipAdminBase.PN\"] = " + ( ( SipAdminBase.PN==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.PN)+"\"" ))  + ";\r\nvariables[\"sipadmin_bean.getPID()\"] = " + ( ( pid==null ? "null" : "\""+HtmlUtil.escapeDq(pid)+"\"" ))  + ";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = " + ( ( SipAdminBase.isEvalVersion() ))  + ";\r\nvariables[\"SipAdminBase.VER\"] = " + ( ( SipAdminBase.VER==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.VER)+"\"" ))  + ";\r\nvariables[\"SipAdminBase.getModelName()\"] = " + ( ( modelName==null ? "null" : "\""+HtmlUtil.escapeDq(modelName)+"\"" ))  + ";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = " + ( ( SipAdminBase.isTempLicense() ))  + ";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = " + ( ( pageBaseBean.hasExpireDate() ))  + ";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = " + ( ( SipAdminBase.getDaysLeft() ))  + ";\r\nvariables[\"SipAdminBase.CRT\"] = " + ( ( SipAdminBase.CRT==null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.CRT)+"\"" ))  + ";\r\nvariables[\"sipadmin_bean.isSA()\"] = " + ( ( pageBaseBean.isSA() ))  + ";\r\nvariables[\"showWiki()\"] = " + ( ( SipAdminBase.isGalvetix() ))  + ";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = " + ( ( pageProcessDomain==null ? "null" : "\""+HtmlUtil.escapeDq(pageProcessDomain)+"\"" ))  + ";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = " + ( ( SipAdminBase.isPnEnabled() ))  + ";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = " + ( ( SipAdminBase.isOfEnabled() ))  + ";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = " + ( ( SipAdminBase.isSecurityEdition() ))  + ";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 }  
out.write("\r\n\r\n");
out.write("\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 // Chooses the PBX bean. If the request bean is a PbxBean, that bean is used. Otherwise the static
 // SipAdminBase.pbxBean is used, but only when the bean is a SipAdminBase and bPbx is true. In
 // every other case pbxBean stays null and the PBX variables block is skipped.
 Bean bean = Bean.getBean(request, response);
	PbxBean pbxBean = null;
	if (bean instanceof PbxBean) {
		pbxBean = (PbxBean) bean;
	} else if (bean instanceof SipAdminBase) {
		if (SipAdminBase.bPbx) {
			pbxBean = SipAdminBase.pbxBean;
		}
	}
	// This test is separate from the bPbx test above, so a PbxBean request bean can make both
	// blocks run. Keys written by both blocks, such as showWiki(), show_statusbar and the
	// isPnEnabled, isOfEnabled and isSecurityEdition entries, then keep the values written here,
	// because this block comes later.
	if (pbxBean != null) { 
out.write("\r\n\r\n");

	// The tenant and session user depend on the request bean, so it is passed in rather than read
	// from the PBX bean alone. Null values become JavaScript null below.
	String processTenant = pbxBean.getPbxProcessTenant(bean);
	String sessionUser = pbxBean.getSessionUser(bean);
out.write("\r\nvariables[\"isMultiTenant\"] = "+pbxBean.isMT()+";\r\nvariables[\"isTenantAdmin\"] = "+pbxBean.isTenantAdmin(bean)+";\r\nvariables[\"isTenant\"] = "+pbxBean.isTenant(bean)+";\r\nvariables[\"isPbxSA\"] = "+pbxBean.isSA(bean)+";\r\nvariables[\"processTenant\"] = "+(processTenant==null ? "null" : "\""+HtmlUtil.escapeDq(processTenant)+"\"")+";\r\nvariables[\"sessionUser\"] = "+(sessionUser==null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"")+";\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// Labels come from pbxBean.getMessage keyed by the request bean, and escapeDq keeps them valid
// inside the double-quoted script strings.
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",bean)) );
out.write("\";\r\n");
out.write("\r\n\r\n");
 // Reads all licence and capability values into locals first, then writes them out in one call.
 // Strings use the null-or-escaped-quoted pattern, while the int, long and boolean values are
 // printed bare. For example, a max user count of 50 becomes
 // variables["UserManager.getMaxUsers()"] = 50;.
 String userManagerPID = pbxBean.getUserManagerPID();
	   boolean userManagerEvalVersion = pbxBean.isUserManagerEvalVersion(); 
	   boolean userManagerTempLicense = pbxBean.isUserManagerTempLicense(); 
	   boolean userManagerUnbound = pbxBean.isUserManagerUnbound(); 
	   String userManagerMaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers(); 
	   int userManagerMaxUsers = pbxBean.getUserManagerMaxUsers(); 
	   int userManagerG729Limit = pbxBean.getUserManagerG729Limit(); 
	   int userManagerMaxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
	   boolean userManagerSaxa = pbxBean.isUserManagerSaxa();
	   boolean userManagerEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
	   boolean userManagerPALEnabled = pbxBean.isUserManagerPALEnabled();
	   boolean hasUserManagerExpireDate = pbxBean.hasUserManagerExpireDate(); 
	   long userManagerDaysLeft = pbxBean.getUserManagerDaysLeft(); 
	   String pbxAdminBasePN = pbxBean.getPbxAdminBasePN(); 
	   String pbxAdminBaseVER = pbxBean.getPbxAdminBaseVER();
	   boolean userManagerARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
	   boolean userManagerARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
	   boolean userManagerARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
	   boolean userManagerJSCRIPT = pbxBean.isUserManagerJSCRIPT();
	   String pbxAdminBaseCRT = pbxBean.getPbxAdminBaseCRT();
	   String userManagerModelName = pbxBean.getUserManagerModelName();
	   boolean showCopyRight = pbxBean.showCopyRight(bean);
	   boolean showWiki = pbxBean.showWiki(bean);
	   String pbxAdminBaseWST = pbxBean.getPbxAdminBaseWST();
	   boolean userManagerWEBRTC = pbxBean.getUserManagerWEBRTC(); 
	   // Session value stored under the key ^^^SKIN. It can be null, and that decides which source
	   // supplies the logo path below.
	   SkinInfo _si = (SkinInfo)bean.getSessionValue( "^^^SKIN" );
	   String _logopath = null;
	   // A logo path is set only for the Galvetix build. Within it, the user must either not be SA
	   // or the option code must contain "H1". The skin's path takes priority, and the per-user
	   // config property is the fallback when no skin is in the session.
	   if( pbxBean.isGalvetix(bean)) {
	   	// Because || short-circuits, getOptionCode() is called only for an SA user, and there it
	   	// must return non-null or indexOf throws. Example: a non-SA user gets a logo path without
	   	// the option code ever being read.
	   	if( (false == pbxBean.isSA(bean) || (pbxBean.getOptionCode().indexOf("H1")>=0)) ) {
	   		// When no skin is in the session and the logo.path property is absent, the result is
	   		// null and the client receives variables["logopath"] = null.
	   		_logopath = _si == null ? pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" ) : _si.logo_path;
	   	}
	  }
		
	   
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",bean)) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",bean)) );
out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",bean)) );
out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",bean)) );
// Writes the PBX variables block as one string. Each key repeats the name of its source
// expression, and show_statusbar is forced to false whatever the other flags are.
out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = "+(pbxAdminBasePN==null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBasePN)+"\"")+";\r\nvariables[\"UserManager.getPID()\"] = "+(userManagerPID==null ? "null" : "\""+HtmlUtil.escapeDq(userManagerPID)+"\"")+";\r\nvariables[\"UserManager.isEvalVersion()\"] = "+userManagerEvalVersion+";\r\nvariables[\"PbxAdminBase.VER\"] = "+(pbxAdminBaseVER==null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBaseVER)+"\"")+";\r\nvariables[\"UserManager.isTempLicense()\"] = "+userManagerTempLicense+";\r\nvariables[\"UserManager.isUnbound()\"] = "+userManagerUnbound+";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = "+(userManagerMaxConcurrentUsers==null ? "null" : "\""+HtmlUtil.escapeDq(userManagerMaxConcurrentUsers)+"\"")+";\r\nvariables[\"UserManager.getMaxUsers()\"] = "+userManagerMaxUsers+";\r\nvariables[\"UserManager.getG729Limit()\"] = "+userManagerG729Limit+";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = "+userManagerMaxPbxAgents+";\r\nvariables[\"UserManager.isSaxa()\"] = "+userManagerSaxa+";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = "+userManagerEnabledMultiline+";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = "+userManagerARS_TYPE_B+";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = "+userManagerARS_TYPE_C+";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = "+userManagerARS_TYPE_D+";\r\nvariables[\"UserManager.isPALEnabled()\"] = "+userManagerPALEnabled+";\r\nvariables[\"UserManager.JSCRIPT\"] = "+userManagerJSCRIPT+";\r\nvariables[\"UserManager.hasExpireDate()\"] = "+hasUserManagerExpireDate+";\r\nvariables[\"UserManager.getDaysLeft()\"] = "+userManagerDaysLeft+";\r\nvariables[\"UserManager.WEBRTC\"] = "+userManagerWEBRTC+";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = "+SipAdminBase.isPnEnabled()+";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = "+SipAdminBase.isOfEnabled()+";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = "+SipAdminBase.isSecurityEdition()+";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = "+SipAdminBase.isAdvanced()+";\r\nvariables[\"PbxAdminBase.CRT\"] = "+(pbxAdminBaseCRT==null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBaseCRT)+"\"")+";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = "+(userManagerModelName==null ? "null" : "\""+HtmlUtil.escapeDq(userManagerModelName)+"\"")+";\r\nvariables[\"showCopyRight()\"] = "+showCopyRight+";\r\nvariables[\"showWiki()\"] = "+showWiki+";\r\nvariables[\"PbxAdminBase.WST\"] = "+(pbxAdminBaseWST==null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBaseWST)+"\"")+";\r\nvariables[\"logopath\"] =  "+(_logopath==null ? "null" : "\""+HtmlUtil.escapeDq(_logopath)+"\"")+";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
out.write("\r\n");
 } 
// Once every variables and messages key is in place, _CONTENT_PAGE is built. Each registered
// callback then receives DojoDeferred, and only truthy return values are collected as deferreds to
// wait on.
out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
// With no deferreds the body is shown at once. Otherwise each success handler decrements remain,
// and the body is shown when remain reaches 0; for example, two returned deferreds take remain
// from 2 to 1 to 0. No rejection handler is registered, so a deferred that fails never brings
// remain to 0.
out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
// _showDocumentBody waits for dojo/ready, lets the content page run onShowDocumentBody, and only
// then removes the display:none. The main require loads the form widgets so the parser can create
// them. With PARSE_ON_LOAD true, _onReadyTop runs after Parser.parse resolves; otherwise it runs
// straight away. DOJO_COOKIE is assigned only inside that require callback, so the cookie
// functions work only after the modules have loaded.
out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
// go, submitForm, windowOpen and the other globals forward to _CONTENT_PAGE, so they may be called
// only after _onReadyTop has built it. go_u joins s and user into a bean=...&user=... query
// exactly as given.
out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// Cookie names get a pbx_ or sip_ prefix from bPbx, followed by _cookie_suffix, and each cookie
// lasts 90 days. For example, with bPbx false and a suffix _x, the admin cookie is
// sip_lastbean_admin_x.
out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin" );
out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain" );
out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user" );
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
// Re-fetches the bean and reads menu codes 1 and 2. _mcode decides which side-menu item is marked
// selected and is passed on through request attributes.
pageBaseBean	= (SipAdminBase) Bean.getBean(request,response);
	String _mcode = (String) pageBaseBean.getMenu(1);
	String _scode = (String) pageBaseBean.getMenu(2);
	String _user	=	(String) pageBaseBean.getUser();
out.write("\r\n");
 if(SipAdminBase.bPbx){ 
out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 }else{ 
out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
// Client helper shared by every menu category. A missing menuId falls back to the link, and each
// item is pushed onto its category's items array. Every call below passes a menu id of the form
// link@category, so the same link can appear in two categories with distinct ids.
out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a tenant category is pushed when isMT() is true, otherwise a user category. Both
 // start with empty item arrays, and their titles come from getMessage escaped with escapeDq.
 if (SipAdminBase.bPbx) { 
out.write("\r\n\r\n\t");
 if (SipAdminBase.pbxBean.isMT()) { 
out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",pageBaseBean)) );
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",pageBaseBean)) );
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");
	// The non-multi-tenant PBX menu works by storing values in request attributes and reading them
	// straight back. _jsp_pbx_menu is set to sa_single, so only the first branch of the reader
	// runs.
	if (SipAdminBase.bPbx) {
		if (!SipAdminBase.pbxBean.isMT()) { 
request.setAttribute( "_jsp_topmenu",_mcode );
request.setAttribute( "_jsp_t_user","" );
request.setAttribute( "_jsp_t_tenant","" );
request.setAttribute( "_jsp_pbx_bean",SipAdminBase.pbxBean );
request.setAttribute( "_jsp_pbx_menu","sa_single" );
out.write("\t\t\r\n\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
	// Reader side of the attribute handoff. A missing tenant attribute becomes an empty string,
	// and the PBX bean's property set controls which optional items are listed.
	String _jsp_pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean menubean = Bean.getBean(request, response);
	String _topmenu = 	(String) request.getAttribute("_jsp_topmenu");
	String _tenant = 	(String) request.getAttribute("_jsp_t_tenant");	
	if (_tenant == null) {	_tenant=""; }
	PbxBean _pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties pbxprop = _pbxBean.getPbxProp();
out.write("\r\n\r\n        ");
 // An optional item appears for an SA user, or when its menu.* property equals "0"; the default is
 // used when the property is missing. Example: for a non-SA user with no properties set,
 // menu.prompt, menu.ars and menu.ivr default to "1" and are left out, while menu.did and
 // menu.notes default to "0" and are listed.
 if ("sa_single".equals(_jsp_pbx_menu)) { 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menubean)) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menubean)) );
// The last argument is a Java boolean concatenated into the script, so the item is selected
// exactly when the menu code equals pbx_extension. A null menu code gives false.
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", "+("pbx_extension".equals(_topmenu))+" );\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.prompt", "1"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", "+("pbx_prompt".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.ars", "1"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", "+("pbx_ars".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.did", "0"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", "+("pbx_did".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", "+("pbx_admin_callstatus".equals(_topmenu))+" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", "+("pbx_admin_log".equals(_topmenu))+" );\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.notes", "0"))) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", "+("pbx_note".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // IVR is listed only when enabledIVR() is true, and even then it still needs an SA user or
 // menu.ivr set to "0".
 if (_pbxBean.enabledIVR()) { 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.ivr", "1"))) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", "+("pbx_ivr".equals(_topmenu))+" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 // The options item has no property switch: only an SA user sees it.
 if (_pbxBean.isSA(menubean)) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", "+("pbx_options".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
 } else if ("sa_mt".equals(_jsp_pbx_menu)) { 
// This multi-tenant branch is not reached in this copy, because the attribute was just set to
// sa_single; it runs in the second copy below, where the attribute is sa_mt.
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menubean)) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", "+("pbx_tenants".equals(_topmenu))+" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menubean)) );
// The tenant attribute was set to an empty string before the reader ran, so the length check
// passes, and selection depends only on the menu code matching pbx_prompt.
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", "+("pbx_prompt".equals(_topmenu) && _tenant.length() == 0)+" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", "+("pbx_ars".equals(_topmenu))+");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", "+("pbx_note".equals(_topmenu) && _tenant.length() == 0)+");\r\n\t\t\t");
 if (_pbxBean.enabledIVR()) { 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", "+("pbx_ivr".equals(_topmenu))+");\r\n\t\t\t");
 }
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", "+("pbx_options".equals(_topmenu))+");\r\n\t");
 } 
out.write("\r\n\r\n");
out.write("\r\n");
 }
		// Multi-tenant counterpart of the block above, using the same attribute names with sa_mt.
		// The two blocks test isMT() separately, so exactly one PBX menu category is written as
		// long as isMT() returns the same value both times.
		if (SipAdminBase.pbxBean.isMT()) { 
request.setAttribute( "_jsp_topmenu",_mcode );
request.setAttribute( "_jsp_t_user","" );
request.setAttribute( "_jsp_t_tenant","" );
request.setAttribute( "_jsp_pbx_bean",SipAdminBase.pbxBean );
request.setAttribute( "_jsp_pbx_menu","sa_mt" );
out.write("\t\t\t\t\r\n\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
	// Same reader as in the block above. It compiles because each copy sits in its own block, so
	// the local names do not clash.
	String _jsp_pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean menubean = Bean.getBean(request, response);
	String _topmenu = 	(String) request.getAttribute("_jsp_topmenu");
	String _tenant = 	(String) request.getAttribute("_jsp_t_tenant");	
	if (_tenant == null) {	_tenant=""; }
	PbxBean _pbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties pbxprop = _pbxBean.getPbxProp();
out.write("\r\n\r\n        ");
 if ("sa_single".equals(_jsp_pbx_menu)) { 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menubean)) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", "+("pbx_extension".equals(_topmenu))+" );\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.prompt", "1"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", "+("pbx_prompt".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.ars", "1"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", "+("pbx_ars".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.did", "0"))) { 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", "+("pbx_did".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", "+("pbx_admin_callstatus".equals(_topmenu))+" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", "+("pbx_admin_log".equals(_topmenu))+" );\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.notes", "0"))) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", "+("pbx_note".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if (_pbxBean.enabledIVR()) { 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if (_pbxBean.isSA(menubean) || "0".equals(pbxprop.getProperty("menu.ivr", "1"))) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", "+("pbx_ivr".equals(_topmenu))+" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 if (_pbxBean.isSA(menubean)) { 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", "+("pbx_options".equals(_topmenu))+" );\r\n\t\t\t\t");
 } 
 } else if ("sa_mt".equals(_jsp_pbx_menu)) { 
// With sa_mt the item list is fixed: tenants, system prompts, routes, notes, IVR when enabled, and
// options, with no per-user property checks.
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",menubean)) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", "+("pbx_tenants".equals(_topmenu))+" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", "+("pbx_prompt".equals(_topmenu) && _tenant.length() == 0)+" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", "+("pbx_ars".equals(_topmenu))+");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", "+("pbx_note".equals(_topmenu) && _tenant.length() == 0)+");\r\n\t\t\t");
 if (_pbxBean.enabledIVR()) { 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", "+("pbx_ivr".equals(_topmenu))+");\r\n\t\t\t");
 }
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print(HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",menubean)) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", "+("pbx_options".equals(_topmenu))+");\r\n\t");
 } 
out.write("\r\n\r\n");
out.write("\r\n\t");
 }		
	} 

	// Admin logins build the SIP server, system and maintenance categories; other logins get a
	// domain category. _jsp_sip_advanced is set only on this path, so the domain path reads it as
	// null.
	if( pageBaseBean.isAdmin() ){
		request.setAttribute( "_jsp_sip_menu", _mcode );
		request.setAttribute( "_jsp_sip_login", "sa" );
		request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute( "_jsp_sip_advanced",String.valueOf( SipAdminBase.isAdvanced()) );
		
out.write(" \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	String _jsp_sip_menu 	=	(String) request.getAttribute( "_jsp_sip_menu");
	String _jsp_sip_login 	=	(String) request.getAttribute( "_jsp_sip_login");
	String _jsp_sip_advanced=	(String) request.getAttribute( "_jsp_sip_advanced");
	String _jsp_sip_pbx = (String) request.getAttribute( "_jsp_sip_pbx");
	String _jsp_sip_domain = (String) request.getAttribute( "_jsp_sip_domain");	
		
	Bean menubean = Bean.getBean(request,response);
	// The PBX bean attribute is set only in the PBX menu blocks above. Outside PBX mode it is
	// therefore null, and all three hide flags stay false.
	PbxBean pbxbean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	
	boolean hideS = false;
	boolean hideM = false;
	boolean hideMaint = false;
	
	// With a PBX bean and a non-SA user, all three flags become true, and the SIP server, system
	// and maintenance categories are all left out.
	if (pbxbean != null) {
		if (! pbxbean.isSA(menubean))	{
			hideS = true;
			hideM = true;
			hideMaint = true;
		}
	}

	// The login attribute was set to sa just above, so this copy always takes the first branch.
	// The domain branch runs in the copy under the domain login path.
	if( false == "domain".equals(_jsp_sip_login) ){

	if (! hideS) {
out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  "+("sip_registered".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  "+("sip_sessions".equals(_jsp_sip_menu))+");\r\n\t\r\n\t\t\t");
if( SipAdminBase.isUseAuthDb()){
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  "+("sip_users".equals(_jsp_sip_menu))+");\r\n\t\t\t");
} 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  "+("sip_dialplan".equals(_jsp_sip_menu))+");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases appear outside PBX mode, and in PBX mode only when advanced is "true". Example: pbx
// "true" with advanced "false" hides the item, while pbx "false" shows it whatever advanced holds.
if (!"true".equals( _jsp_sip_pbx ) || "true".equals(_jsp_sip_advanced)) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  "+("sip_alias".equals(_jsp_sip_menu))+");\r\n\t\t\t");
}
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  "+("sip_log".equals(_jsp_sip_menu))+");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  "+("sip_pn".equals(_jsp_sip_menu))+" );\r\n\t\t\t");
// The Domains item is offered only outside PBX mode.
if (!"true".equals( _jsp_sip_pbx ))	{ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  "+("sip_domain".equals(_jsp_sip_menu))+" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  "+("sip_conf".equals(_jsp_sip_menu))+");\r\n\t");
} 
out.write("\r\n\t\t\r\n\t");
// PBX mode uses pbxadmin beans for status, redundancy and maintenance, and selects the block list
// on the code blocklist. The non-PBX branch uses sipadmin beans and the code sip_blocklist.
if( "true".equals( _jsp_sip_pbx ) ){
	if (!hideM) {

out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  "+("status".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  "+("blocklist".equals(_jsp_sip_menu))+");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", "+("openflow".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  "+("redundancy".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  "+("tools".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  "+("diagnostics".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  "+("sysadmin".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  "+("email".equals(_jsp_sip_menu))+");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if (!hideMaint) {	
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", "+("start_shutdown".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  "+("software".equals(_jsp_sip_menu))+" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  "+("m_settings".equals(_jsp_sip_menu))+" ); \r\n\t\t\t");
 }
	}else{
	
// Outside PBX mode the system and maintenance categories are always written, with no hide flags
// checked. The maintenance category here has no open key.
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  "+("status".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  "+("sip_blocklist".equals(_jsp_sip_menu))+");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", "+("openflow".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  "+("redundancy".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  "+("tools".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  "+("diagnostics".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  "+("sysadmin".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  "+("email".equals(_jsp_sip_menu))+");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  "+("start_shutdown".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  "+("software".equals(_jsp_sip_menu))+" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  "+("m_settings".equals(_jsp_sip_menu))+" );\r\n\t\t");
	} 
 } else {
		// The cast throws ClassCastException if the request bean is not a SipAdminBase. A null
		// process domain leaves the parameter empty. Otherwise the URL-encoded value is appended;
		// for an encoded domain E the link becomes sipadmin.web.SvUsersList&_prdomain=E.
		String encode_prdomain = null;
		SipAdminBase domainBean = (SipAdminBase)menubean;
		if (domainBean != null) {
			encode_prdomain = domainBean.getProcessDomain();
		}
		String prdomainparam = null;
		if (encode_prdomain == null) {
			prdomainparam = "";
		} else {
			prdomainparam = "&_prdomain="+NetUtil.encodeURLParam(encode_prdomain, "UTF-8");
		}
// Only the link carries the _prdomain parameter. The menu ids stay fixed, so selection matching
// does not depend on the domain.
out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(prdomainparam );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  "+("sip_users".equals(_jsp_sip_menu))+");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(prdomainparam );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  "+("sip_domain".equals(_jsp_sip_menu))+");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t");
 } 
out.write("\r\n\t\t");
	}
out.write("\r\n");
out.write("\r\n");
 } else {
		// Domain logins store the login type domain and the login domain, so the reader copy below
		// takes its domain branch.
		request.setAttribute( "_jsp_sip_menu", _mcode );
		request.setAttribute( "_jsp_sip_login", "domain" );
		request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute( "_jsp_sip_domain", pageBaseBean.getLoginDomain() );
		
out.write("\t\t\t   \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

	// Second copy of the menu reader. With the login attribute set to domain, only its final else
	// branch runs.
	String _jsp_sip_menu 	=	(String) request.getAttribute( "_jsp_sip_menu");
	String _jsp_sip_login 	=	(String) request.getAttribute( "_jsp_sip_login");
	String _jsp_sip_advanced=	(String) request.getAttribute( "_jsp_sip_advanced");
	String _jsp_sip_pbx = (String) request.getAttribute( "_jsp_sip_pbx");
	String _jsp_sip_domain = (String) request.getAttribute( "_jsp_sip_domain");	
		
	Bean menubean = Bean.getBean(request,response);
	PbxBean pbxbean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	
	boolean hideS = false;
	boolean hideM = false;
	boolean hideMaint = false;
	
	if (pbxbean != null) {
		if (! pbxbean.isSA(menubean))	{
			hideS = true;
			hideM = true;
			hideMaint = true;
		}
	}

	if( false == "domain".equals(_jsp_sip_login) ){

	if (! hideS) {
out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  "+("sip_registered".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  "+("sip_sessions".equals(_jsp_sip_menu))+");\r\n\t\r\n\t\t\t");
if( SipAdminBase.isUseAuthDb()){
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  "+("sip_users".equals(_jsp_sip_menu))+");\r\n\t\t\t");
} 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  "+("sip_dialplan".equals(_jsp_sip_menu))+");\r\n\t\t\t\t\t   \r\n\t\t\t");
if (!"true".equals( _jsp_sip_pbx ) || "true".equals(_jsp_sip_advanced)) {
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  "+("sip_alias".equals(_jsp_sip_menu))+");\r\n\t\t\t");
}
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  "+("sip_log".equals(_jsp_sip_menu))+");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  "+("sip_pn".equals(_jsp_sip_menu))+" );\r\n\t\t\t");
if (!"true".equals( _jsp_sip_pbx ))	{ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  "+("sip_domain".equals(_jsp_sip_menu))+" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  "+("sip_conf".equals(_jsp_sip_menu))+");\r\n\t");
} 
out.write("\r\n\t\t\r\n\t");
if( "true".equals( _jsp_sip_pbx ) ){
	if (!hideM) {

out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  "+("status".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  "+("blocklist".equals(_jsp_sip_menu))+");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", "+("openflow".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  "+("redundancy".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  "+("tools".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  "+("diagnostics".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  "+("sysadmin".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  "+("email".equals(_jsp_sip_menu))+");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if (!hideMaint) {	
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", "+("start_shutdown".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  "+("software".equals(_jsp_sip_menu))+" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  "+("m_settings".equals(_jsp_sip_menu))+" ); \r\n\t\t\t");
 }
	}else{
	
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  "+("status".equals(_jsp_sip_menu))+" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  "+("sip_blocklist".equals(_jsp_sip_menu))+");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", "+("openflow".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  "+("redundancy".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  "+("tools".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  "+("diagnostics".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  "+("sysadmin".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  "+("email".equals(_jsp_sip_menu))+");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  "+("start_shutdown".equals(_jsp_sip_menu))+");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  "+("software".equals(_jsp_sip_menu))+" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  "+("m_settings".equals(_jsp_sip_menu))+" );\r\n\t\t");
	} 
 } else {
		String encode_prdomain = null;
		SipAdminBase domainBean = (SipAdminBase)menubean;
		if (domainBean != null) {
			encode_prdomain = domainBean.getProcessDomain();
		}
		String prdomainparam = null;
		if (encode_prdomain == null) {
			prdomainparam = "";
		} else {
			prdomainparam = "&_prdomain="+NetUtil.encodeURLParam(encode_prdomain, "UTF-8");
		}
out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(prdomainparam );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  "+("sip_users".equals(_jsp_sip_menu))+");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(prdomainparam );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  "+("sip_domain".equals(_jsp_sip_menu))+");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", "+("provisioning".equals(_jsp_sip_menu))+"); \r\n\t\t");
 } 
out.write("\r\n\t\t");
	}
out.write("\r\n");
out.write("\r\n   ");
 } 
out.write("\r\n\r\n//-->\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
// Registers a callback that _onReadyTop runs before the body is shown: it stores this bean's name
// through setSaOpenPage, then calls initPage. initPage is defined in a later script, which works
// because the callback runs only after the loader and parser have finished with the whole
// document.
out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
out.print( serverStatus.getBeanName() );
out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\n//-->\r\n");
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

	// Menu code 1 picks the tab set, and code 2 names the selected tab passed to setTabMenu.
	pageBaseBean = (SipAdminBase) Bean.getBean(request, response);
	String _tabmenu = (String) pageBaseBean.getMenu(1);
	String _submenu = (String) pageBaseBean.getMenu(2);
	boolean first;

out.write("\r\n");
// Starts empty. A matching branch below replaces it, and a menu code that no branch matches leaves
// the tab bar empty.
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");
 // Status tabs: two outside PBX mode, four in PBX mode.
 if ("status".equals(_tabmenu)) {
		if (! SipAdminBase.bPbx) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
 } else { 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
 }
 } else if ("sip_registered".equals(_tabmenu)) {
	                    // The manual register tab set is written only when the current user config
	                    // property sipadmin.reg.manual equals "true" exactly. A missing property,
	                    // a null property set, or a value such as TRUE leaves tabMenuData empty.
	                    Properties currentUserConfigProperties = SipAdminBase.getCurrentUserConfigProperties();
	                    String _sip_mreg = null;
	                    if (currentUserConfigProperties != null) {
	                        _sip_mreg = currentUserConfigProperties.getProperty( "sipadmin.reg.manual" );
	                    }
			if("true".equals(_sip_mreg) ) { 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	}
} else if ("sip_dialplan".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("sip_alias".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_users".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_conf".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");
 // first marks whether a comma is needed before the next entry. Example: getConfCount() of 3
 // writes conf0, conf1 and conf2 separated by two commas, and the Advanced tab adds one more
 // comma; with a count of 0, Advanced is written without a leading comma. Configuration.ptitle
 // must have at least getConfCount() entries, or the index throws.
 first = true; 
out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for (int i = 0; i < Configuration.getConfCount(); i++) {
				if (first == true) { first = false; } else { out.print(","); }
out.write("\r\n\t\t\t\t{name:\"");
out.print( Configuration.ptitle[i] );
out.write("\",id:\"");
out.print( "conf" + i );
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print( i );
out.write("\"}\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t");
 if (SipAdminBase.isEnabledAdvanced()) {
				if (first == true) { first = false; int i=0; } else { out.print(","); }
out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("redundancy".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // The redundancy tabs always include Mirroring and Heartbeat; only the Auto Sync entry switches
 // bean and id with bPbx.
 if (SipAdminBase.bPbx) {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 } else {
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 }
out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");
} else if ("sip_log".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
} else if ("sip_blocklist".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("provisioning".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("sip_pn".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("email".equals(_tabmenu)) {
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
} else if ("openflow".equals(_tabmenu)) {
out.write("\r\n");
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");
} else if ("software".equals(_tabmenu)) {
	// The PBX software tabs start with two fixed entries, so each optional entry carries its own
	// leading comma. The Remote Support tab needs the remote.support property to be at least three
	// characters long; for example, ab is left out and abc is listed.
	if( SipAdminBase.bPbx ){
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
 if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) { 
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
 } else { 	
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
 {
	                    // The non-PBX variant reads remote.support from the current user config
	                    // properties. A null property set leaves remote_support null, and the tab
	                    // is omitted.
	                    Properties currentUserConfigProperties = SipAdminBase.getCurrentUserConfigProperties();
	                    String remote_support = null;
	                    if (currentUserConfigProperties != null) {
	                        remote_support = currentUserConfigProperties.getProperty( "remote.support", "" );
	                    }
					if (remote_support != null && remote_support.length() >= 3) { 
out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 }
				} 
out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");
 } 
} 
out.write("\r\n");
// The tab bar lives in the parent window, so this page must be loaded inside a frame whose parent
// defines _FRAME_PAGE. The selected tab is the escaped submenu code.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print(_submenu == null ? null : HtmlUtil.escapeDq(_submenu) );
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<h1 class=\"title section_indent_l\" >SIP Server Status");
out.write("</h1>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<div class=\"section_indent_l content_space\" >\r\n\t\t\t\t");
out.write("<div class=\"space_a\">");
out.write("</div>\r\n");

							// message must be non-null here, since length() is called on it. An
							// empty message writes no box, and a non-empty one is HTML-escaped.
							if (serverStatus.message.length() > 0) {

out.write("\r\n\t");
out.write("<div class=\"message\" >");
out.print( HtmlUtil.escape(serverStatus.message) );
out.write("</div>\r\n");

							}
							// Read once and reused. When false, only the INACTIVE row is written,
							// every other left-column table is skipped, and the right column is
							// not written at all.
							boolean bActive = ServerStatus.isServerActive(); 

out.write("\r\n\t\t\t\t");
out.write("<table>");
out.write("<tbody>\r\n\t\t\t\t");
out.write("<tr>\r\n\t\t\t     \t");
out.write("<td td style=\"max-width:404px;min-width:404px;vertical-align:top;margin:0x;padding:0px 20px 0px 0px;\" >\r\n\t\t\t\t\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">SIP Server Status");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t\t\t\t");
out.write("<!--form name=f action=\"gate\" method=POST  >\r\n\t\t\t\t\t\t\t\t");
out.write("<input type=hidden name=operation value=\"\" >\r\n\t\t\t\t\t\t\t\t");
out.write("<input type=hidden name=bean value=sipadmin.web.ServerStatus -->\r\n\t\t\t\t\t\t\t\t");

									if (bActive) {

out.write("\r\n\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<th width=\"172px\" >Status");
out.write("</th>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<td width=\"212px\" >");

										out.write("<strong>Active");
										out.write("</strong>");

									out.write("</td>\r\n\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t\t");

										// Each trimmed line of info is split at its first colon
										// into a label and a value, and lines with an empty label
										// are skipped. Example: uptime:5d gives the label uptime
										// and the value 5d. Math.min keeps the substring start
										// within the line, so if getLeft returns a whole line that
										// has no colon, the value comes out empty instead of
										// throwing.
										String[] aLines = StringUtil.separateToArrayWithTrim( serverStatus.info, "\n" );
										for (int i=0; i<aLines.length; i++) {
											String key = StringUtil.getLeft(aLines[i], ":");
											if (key.length() == 0) { continue; }
											String val = null;
											// Three labels get special handling. server-product
											// and server-ver ignore the line's value and print
											// values from ServerStatus.PN and OssProductInfo
											// instead. interface is HTML-escaped before its commas
											// become <br>, so the inserted line breaks are the
											// only markup. All other values go through
											// HtmlUtil.toTableString.
											if ("server-product".equals(key)) {
												val = ServerStatus.PN;
											} else if ("server-ver".equals(key)) {
												val = OssProductInfo.VERSION + "/" + OssProductInfo.REVISION;
											} else if ("interface".equals(key)) {
												String newval = StringUtil.replace(HtmlUtil.escape(aLines[i].substring(Math.min(key.length()+1, aLines[i].length()))), ",", "<br>");
												val = newval;
											} else {
												val = HtmlUtil.toTableString(aLines[i].substring(Math.min(key.length()+1, aLines[i].length())));
											}

out.write("\r\n\r\n\t\t\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >");
// The label is escaped here at print time, while val was already prepared above and is printed as
// it is.
out.print( HtmlUtil.escape(key) );
out.write("</th>\r\n\t\t\t\t\t\t\t\t\t\t\t");
out.write("<td style=\"width:212px;white-space: normal;\" >");
out.print( val );
out.write("</td>\r\n\t\t\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t\t\t");

										}
									} else {

out.write("\r\n\t\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t\t");
out.write("<th width=\"172px\" >Status");
out.write("</th>\r\n\t\t\t\t\t\t\t\t\t\t");
out.write("<td width=\"212px\" >");
out.write("<strong>INACTIVE");
out.write("</strong>");
out.write("</td>\r\n\t\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t");
out.write("</table>\r\n\t\t\t\t\t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t\t\t\t");

									// The database table needs both an active server and
									// hasDbStatus(). Each database row is written only when its
									// text field is non-null, except the alias row, which depends
									// on PBX mode.
									if( bActive && serverStatus.hasDbStatus() ) {
								
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Database Status");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t\t\t");

							int rid = 0;
							if (serverStatus.dbinfoRegistered != null) {
								
out.write("\r\n\t\t\t\t\t\t");
 // A value that starts with Status:Disconnected wraps the cell in red font. After
 // StringUtil.removeBack is applied, the text is split on semicolons, and each part's first colon
 // is widened; for example, Host:db1 prints as Host : db1, with <br> between parts.
 boolean bErr = serverStatus.dbinfoRegistered.startsWith("Status:Disconnected"); 
out.write("\r\n\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t");
out.write("<th width=\"172px\" >registered-database");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("<td width=\"212px\" >");
out.print( bErr ? "<font color=red >" : "");
out.write("\r\n\t");

									String[] aLines = StringUtil.separateToArrayWithTrim( StringUtil.removeBack(serverStatus.dbinfoRegistered, ";"), ";" );
									for (int i=0; i<aLines.length; i++) {
										if (i != 0) { out.println("<br>"); }
										String newline = StringUtil.replaceFirst(aLines[i], ":", " : ");
										out.println(HtmlUtil.escape(newline));
									}
								
out.write("\r\n\t");
out.print( bErr ? "</FONT>" : "");
out.write("\r\n\t\t\t\t\t\t\t");
out.write("</td>\r\n\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");

							}
								
out.write("\r\n\t\t\t\t\t\t");

							if (serverStatus.dbinfoUserDir != null) {
								
out.write("\r\n\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t");
out.write("<th width=\"172px\" >userdir-database");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("<td  width=\"212px\" >\r\n\t\t\t\t\t\t\t");
 boolean bErr = serverStatus.dbinfoUserDir.startsWith("Status:Disconnected"); 
out.write("\r\n\t\t\t\t\t\t\t");
out.print( bErr ? "<font color=red >" : "");
out.write("\r\n\t");

									String[] aLines = StringUtil.separateToArrayWithTrim( StringUtil.removeBack(serverStatus.dbinfoUserDir, ";"), ";" );
									for (int i=0; i<aLines.length; i++) {
										if (i != 0) { out.println("<br>"); }
										String newline = StringUtil.replaceFirst(aLines[i], ":", " : ");
										out.println(HtmlUtil.escape(newline));
									}
								
out.write("\r\n\t");
out.print( bErr ? "</FONT>" : "");
out.write("\r\n\t\t\t\t\t\t\t");
out.write("</td>\r\n\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
}
out.write("\r\n\r\n\t");
 // The alias row exists only outside PBX mode. Its red flag guards against null, but the split
 // path is taken whenever the edition is advanced, so dbinfoAlias must be non-null then. Otherwise
 // the row shows a fixed edition note.
 if (! ServerStatus.bPbx) {	
out.write("\r\n\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t");
out.write("<th width=\"172px\" >alias-database");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("<td width=\"212px\" >\r\n\t\t\t\t\t\t\t");
 boolean bErr = serverStatus.dbinfoAlias != null && serverStatus.dbinfoAlias.startsWith("Status:Disconnected"); 
out.write("\r\n\t\t\t\t\t\t\t");
out.print( bErr ? "<font color=red >" : "");
out.write("\r\n\t");

									if( ! ServerStatus.isAdvanced()){
										out.println("For Advanced Edition Only");
									}
									else{
										String[] aLines = StringUtil.separateToArrayWithTrim( StringUtil.removeBack(serverStatus.dbinfoAlias, ";"), ";" );
										for (int i=0; i<aLines.length; i++) {
											if (i != 0) { out.println("<br>"); }
											String newline = StringUtil.replaceFirst(aLines[i], ":", " : ");
											out.println(HtmlUtil.escape(newline));
										}
									}	
								
out.write("\r\n\t");
out.print( bErr ? "</FONT>" : "");
out.write("\r\n\t\t\t\t\t\t\t");
out.write("</td>\r\n\t\t\t\t\t\t");
out.write("</tr>\r\n\t");
}
out.write("\r\n\r\n\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t");
out.write("</table>\r\n\t\t\t\t\t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\r\n\t");
} 
out.write("\r\n\t\t\t");

									// Block list lines are parsed like the status info but with no
									// special labels: every value goes through toTableString, and
									// every label is escaped before printing.
									if( bActive ) { 
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\" width=\"372\" >Block List Status");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t \t");

										String[] aLines = StringUtil.separateToArrayWithTrim( serverStatus.blockinfo, "\n" );
										for (int i=0; i<aLines.length; i++) {
											String key = StringUtil.getLeft(aLines[i], ":");
											if (key.length() == 0) { continue; }
											String val = null;
											val = HtmlUtil.toTableString(aLines[i].substring(Math.min(key.length()+1, aLines[i].length())));
											key = HtmlUtil.escape(key);
											
										
out.write("\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >");
out.print( key );
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
out.write("<td style=\"width:212px;white-space: normal;\" >");
out.print( val );
out.write("</td>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t");

									}
								
out.write("\r\n\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t");
out.write("</table>\r\n\t\t\t\t \t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t\t\t");
 } 
out.write("\r\n\r\n\t\t\t\t\t");
// haman is read once. A null manager shows a single Not Running row; otherwise there is one row
// per heartbeat index from 0 to heartbeatCount() - 1, labelled with getHaID.
if( bActive && ServerStatus.isEnabledHeartbeat() ){ HaManager _haman = ServerStatus.haman; boolean active = (_haman != null); 
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\" width=\"372\" >Heartbeat Status");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t\t\t");
 if( active ){ 
 int hbc = _haman.heartbeatCount(); 
 for( int i = 0; i < hbc; i++ ){ 

						String message = null;
						int s = _haman.getStatusByIndex(i);
						// 0 is idle, 1 is running, anything else is a failure
						switch( s ){
						case 0:
							message = "Idle";
							break;
						case 1:
							message = "Running";
							break;
						default:
							message = "<strong><font color=red>Failed</font></strong>";
							break;
						}				
						
out.write("\t\t\t");
out.write("<tr>");
out.write("<th width=\"172px\" >Heartbeat ");
out.print(_haman.getHaID(i));
out.write("</th>");
out.write("<td width=\"212px\" >");
out.print(message);
out.write("</td>");
out.write("</tr>\r\n\t\t\t\t\t\t\r\n\t\t\t\t\t\t");
 } 
 // When a manager exists but the count is 0, the loop writes nothing, so this row keeps the table
 // from being empty.
 if( hbc == 0 ){ 
out.write("<tr>");
out.write("<td colspan=\"2\" >No available heartbeat settings.");
out.write("</td>");
out.write("</tr>");
 } 
 } else {
						
out.write("\r\n\t\t\t\t\t\t\t\t\t");
out.write("<tr>");
out.write("<th width=\"172px\" >Status");
out.write("</th>");
out.write("<td width=\"212px\" >");
out.write("<strong>Not Running");
out.write("</strong>");
out.write("</td>");
out.write("</tr>\r\n\t\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t");
out.write("</table>\r\n\t\t\t\t \t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t ");
} 
out.write("\r\n\t\t ");

								// Because && short-circuits, pninfo is read only when the server
								// is active and push notification is enabled, and it must then be
								// non-null. An empty string skips the table.
								if( bActive && SipAdminBase.isPnEnabled() && serverStatus.pninfo.length() > 0) { 
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Push Notification Information");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t \t");

										String[] aLines = StringUtil.separateToArrayWithTrim( serverStatus.pninfo, "\n" );
										for (int i=0; i<aLines.length; i++) {
											String key = StringUtil.getLeft(aLines[i], ":");
											if (key.length() == 0) { continue; }
											String val = null;
											val = HtmlUtil.toTableString(aLines[i].substring(Math.min(key.length()+1, aLines[i].length())));
											key = HtmlUtil.escape(key);
											
										
out.write("\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >");
out.print( key );
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
out.write("<td style=\"width:212px;white-space: normal;\" >");
out.print( val );
out.write("</td>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t");

									}
								
out.write("\r\n\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t");
out.write("</table>\r\n\t\t\t \t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t ");
 } 
out.write("\t\t\t\t\t\r\n\r\n\t\t ");

								// Same rules as the push notification table, driven by
								// isOfEnabled() and ofinfo.
								if( bActive && SipAdminBase.isOfEnabled() && serverStatus.ofinfo.length() > 0) { 
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Openflow Information");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t \t");

										String[] aLines = StringUtil.separateToArrayWithTrim( serverStatus.ofinfo, "\n" );
										for (int i=0; i<aLines.length; i++) {
											String key = StringUtil.getLeft(aLines[i], ":");
											if (key.length() == 0) { continue; }
											String val = null;
											val = HtmlUtil.toTableString(aLines[i].substring(Math.min(key.length()+1, aLines[i].length())));
											key = HtmlUtil.escape(key);
											
										
out.write("\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >");
out.print( key );
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
out.write("<td style=\"width:212px;white-space: normal;\" >");
out.print( val );
out.write("</td>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t");

									}
								
out.write("\r\n\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t");
out.write("</table>\r\n\t\t\t \t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t ");
 } 
out.write("\t\t\t\t\t\r\n\t\t\t\t\t\r\n\t\t\t\t");
out.write("</td>\r\n\t\t");

						// The right column is written only for an active server; otherwise the row
						// holds just the left cell.
						if (bActive) {
					
out.write("\t\t\t\t\t\r\n\t\t\t     \t");
out.write("<td td style=\"max-width:404px;min-width:404px;vertical-align:top;margin:0x;padding:0px 20px 0px 0px;\" >\r\n\t\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Process Information");
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t\t\t\t");
// Rows come from SystemInfoHtmlUtil.writeStatusTableContents. It receives the label style, the
// normal value style and two alternative value styles, orange and bold red, and the Java table
// uses the same four styles.
SystemInfoHtmlUtil.writeStatusTableContents( out, serverStatus.process,
				"width:172px;", "width:212px;white-space: normal;",
				"color:orange;width:212px;white-space: normal;","color:red;font-weight:bold;width:212px;white-space: normal;");
out.write("\r\n\t\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t\t");
out.write("</table>\r\n\t\t\t\t\t\t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Java Information");
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t\t\t\t");
SystemInfoHtmlUtil.writeStatusTableContents( out, serverStatus.java,
				"width:172px;", "width:212px;white-space: normal;",
				"color:orange;width:212px;white-space: normal;","color:red;font-weight:bold;width:212px;white-space: normal;");
out.write("\r\n\t\t\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t\t\t");
out.write("</table>\r\n\t\t\t     \t\t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\r\n\t\t ");

								// certinfo may be null or empty, and then the table is skipped.
								if (serverStatus.certinfo != null && serverStatus.certinfo.length() > 0) {
							
out.write("\r\n\t\t\t\t\t");
out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t\t");
out.write("<thead>\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th colspan=\"2\">Certificate Information");
out.write("</th>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t");
out.write("</thead>\r\n\t\t\t\t\t\t");
out.write("<tbody>\r\n\t\t\t\t \t");

										String[] aLines = StringUtil.separateToArrayWithTrim( serverStatus.certinfo, "\n" );
										String currentCert = "";
										int certCounter = 0;
										// Lines with fewer than two colons are skipped. The
										// trimmed text before the second colon names a
										// certificate; a new name bumps the counter and writes a
										// heading row, and the rest of the line is parsed as
										// label:value. Example: A:B:subject:x then A:B:issuer:y
										// give one heading, Certificate 1 for A:B, and two rows; a
										// following C:D:subject:z opens Certificate 2.
										for (int i=0; i<aLines.length; i++) {
											String certKey = aLines[i];
											int pos = certKey.indexOf(':');
											if (pos >= 0) {
												pos = certKey.indexOf(':', pos+1);
												if (pos >= 0) {
													certKey = certKey.substring(0,pos).trim();
													if (!certKey.equals(currentCert)) {
														currentCert = certKey;
														certCounter++;
													
out.write("\r\n\t\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >Certificate ");
out.print(certCounter );
out.write("</th>\r\n\t\t\t\t\t\t\t\t\t");
out.write("<td style=\"width:212px;white-space: normal;\" >");
out.write("<strong>");
out.print( HtmlUtil.escape(currentCert) );
out.write("</strong>");
out.write("</td>\r\n\t\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t\t\t\t");

													}
													
													String certVal = aLines[i].substring(pos+1);
													String key = StringUtil.getLeft(certVal, ":");
													// This continue runs after a heading row may already
													// have been written, so a certificate whose lines
													// all lack a label still gets its heading.
													if (key.length() == 0) { continue; }
													String val = HtmlUtil.toTableString(certVal.substring(Math.min(key.length()+1, certVal.length())));
													key = HtmlUtil.escape(key);
												
													
												
out.write("\r\n\t\t\t\t\t\t\t");
out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
out.write("<th style=\"width:172px;\" >");
out.print( key );
out.write("</th>\r\n\t\t\t\t\t\t\t\t");
// This cell uses word-break:break-all and pre-wrap, unlike the other value cells, so long unbroken
// values wrap at any character and embedded line breaks are kept.
out.write("<td style=\"width:212px;word-break:break-all; white-space:pre-wrap;\" >");
out.print( val );
out.write("</td>\r\n\t\t\t\t\t\t\t");
out.write("</tr>\r\n\t\t\t\t\t");

												}
											}
										}
									
out.write("\r\n\t\t\t\t\t");
out.write("</tbody>\r\n\t\t\t\t");
out.write("</table>\r\n\t\t\t \t");
out.write("<div class=\"space_a\" style=\"min-height:8px\" >");
out.write("</div>\r\n\t\t ");
 } 
out.write("\r\n\t\t");
out.write("</td>\r\n\t\t");
 } 
out.write("\r\n\t\t");
out.write("</tr>\r\n\t\t");
out.write("</tbody>");
out.write("</table>\r\n\r\n");
// Hidden POST form fpost targets gate, with the bean fixed to sipadmin.web.ServerStatus and an
// empty operation field.
out.write("<form name=fpost action=\"gate\" method=POST  >\r\n\t");
out.write("<input type=hidden name=operation value=\"\" >\r\n\t");
out.write("<input type=hidden name=bean value=sipadmin.web.ServerStatus >\r\n");
out.write("</form>\r\n\t\t\t");
out.write("</div>\r\n");
out.write("<!-- all_wrapper end -->\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
    } catch (Throwable t) {
      // When output is buffered, whatever is still in the buffer is discarded, so a half-written
      // page is not sent ahead of the error handling. Text already flushed by autoflush has been
      // sent and cannot be taken back.
      JspWriter out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // No error page was given to getPageContext, so handlePageException passes the failure on to
      // the container as a servlet exception.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, returning the page context to the factory whenever
      // the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
