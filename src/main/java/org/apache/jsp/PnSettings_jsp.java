/*
 * Renders a settings page in one pass. The head configures the Dojo loader and fills a JavaScript
 * variables and messages map from the request bean and static SipAdminBase state. Side-menu
 * categories are pushed into _SIDEMENU_CATEGORIES, a tab list is handed to the parent frame, and a
 * multipart form gets one table row per visible PropertyInfo. Bean.getBean is called repeatedly
 * and its result cast to PnSettings, SipAdminBase and SettingsBase, so the request's bean must
 * satisfy each cast. Menu sections read request attributes set just before them, and any Throwable
 * clears buffered output and goes to handlePageException.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.PnSettings;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SettingsBase;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.util.proptool.RadioPropertyInfo;
import com.galvetix.util.proptool.SectionPropertyInfo;
import com.galvetix.util.proptool.SelectPropertyInfo;
import com.galvetix.util.proptool.TextPropertyInfo;
import com.galvetix.util.proptool.TextareaPropertyInfo;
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
 * Extends HttpJspBase, which hands each request to _jspService. The only state kept on the class
 * is the static include list, so instances carry nothing from one request to the next.
 */
public class PnSettings_jsp extends HttpJspBase {

	/**
	 * Static, so one Vector is shared by every instance and every request. Its initial capacity of
	 * ten matches the number of paths the static block adds.
	 */
	static private Vector _jspx_includes = new Vector(10);

	static {

      // Paths are stored in the order of these add calls, and getIncludes hands them back in that
      // order. A path added twice occupies two separate elements, because a Vector keeps repeated
      // entries.
      _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SipRightTop.jsp");
      _jspx_includes.add("/jsp/sipadmin/web/SettingsBase.jsp");
    }

  /**
   * Returns the static Vector itself rather than a copy. Anything a caller adds to or removes from
   * the returned list therefore changes what every later call sees.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole response through the buffered JspWriter from the page context. Markup is
   * emitted in document order, so the head script, the menu scripts, the tab script and the form
   * all appear in the order they are written here.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared null before the try so the catch and finally blocks can tell which objects were
    // obtained before a failure. The finally block releases the page context only if the factory
    // was obtained.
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
      // Set before any output is written, because a servlet response ignores a charset set after
      // its writer has been obtained.
      response.setContentType("text/html;charset=UTF8");

      // The arguments ask for no error page URL, a session, an 8192-character buffer and
      // autoflush. With autoflush on, output beyond the buffer is sent to the client as the buffer
      // fills, so the catch block can only discard what is still buffered.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// The cast requires the request's bean to be a PnSettings. Any other type throws
// ClassCastException, which lands in the catch block before anything past the doctype and blank
// lines is written. props.title becomes the h1 heading near the end of the page.
PnSettings settingsBean = (PnSettings)Bean.getBean( request, response );
String title = settingsBean.props.title;

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Supplies the cookie suffix, window name, user, process domain and bean name for the head script.
// getCookieSuffix is called a second time when the _cookie_suffix script variable is written,
// rather than reusing this local.
SipAdminBase cookieSuffixBean = (SipAdminBase)Bean.getBean( request, response );
String cookieSuffix = cookieSuffixBean.getCookieSuffix();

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
      // SipAdminBase.rev_param is appended to this stylesheet URL and to the other static asset
      // URLs below, so all of them change together when that value changes.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body carries class galvetix, so this rule hides it. It stays hidden until
      // _showDocumentBody sets its display to block, after every before-display callback has
      // finished.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value becomes the JavaScript literal false. Any other value is passed
      // through HtmlUtil.escapeDq and wrapped in single quotes, so CACHE_BUST is either false or a
      // string; dojoConfig.cacheBust and the variables map both read it.
      out.print(
SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
      // parseOnLoad is false, so Dojo does not parse widgets on its own. The require block later
      // parses explicitly when PARSE_ON_LOAD is true, then calls _onReadyTop. The package list
      // maps each module prefix to a folder under common/js/dojo.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( cookieSuffixBean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      // The return value of SipAdminBase.dojoExt() is spliced between dojo and .js to form the
      // loader file name. This script must follow the dojoConfig script, because the loader reads
      // that global when it starts.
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
      // Turns off scrollOnFocus on the shared _FormWidget prototype, so every form widget on the
      // page is affected. It then declares the globals the later scripts rely on:
      // _SIDEMENU_CATEGORIES for the side menu, _CONTENT_PAGE, and the callback array that
      // addOnBeforeDisplay appends to.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

// A null window name becomes _wn = null in the script. Otherwise the value, passed through
// escapeDq, is placed in double quotes. _wn is then carried into the variables map.
String gwn = cookieSuffixBean.getWindowNameParam();
if( gwn == null ){

      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

}
else{

      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( gwn ) );
      out.write("\";\r\n\t\t\t");

}
// Follows the same null-to-literal rule as the other strings. A null user prints the bare word
// null, and any other user prints a double-quoted string after escapeDq.
String user = cookieSuffixBean.getUser();

      out.write("\r\n\t\t\tvar user = ");
      out.print(
(user == null ? "null" : "\"" + HtmlUtil.escapeDq( user ) + "\"")
);
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

String pdomain = cookieSuffixBean.getProcessDomain();	

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(
pdomain  == null ? "null" : "\"" + HtmlUtil.escapeDq( pdomain ) + "\""
);
      // Opens the variables object that _onReadyTop passes to the SipContentPage constructor.
      // Later blocks add keys to it with variables["..."] assignments, which must come before the
      // constructor call further down in the same function.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( cookieSuffixBean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Booleans and numbers are printed bare, so the script receives true, false or digits rather
      // than quoted strings.
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(
SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\""
);
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

// The cast assumes the request's bean is a SipAdminBase. The bean is only read inside the non-PBX
// block that follows.
SipAdminBase b = (SipAdminBase)Bean.getBean( request, response );

      out.write("\r\n\r\n");

// SipAdminBase.bPbx is static, so every request sees the same branch. When it is false, the SIP
// product and licence values are written into the variables map, followed by fixed English menu
// messages.
if( SipAdminBase.bPbx == false ){

	String wst = SipAdminBase.WST;
	String pn = SipAdminBase.PN;
	String pid = b.getPID();
	boolean isMsVersion = SipAdminBase.isMs();
	boolean isEvalVersion = SipAdminBase.isEvalVersion();
	String ver = SipAdminBase.VER;
	String modelName =  SipAdminBase.getModelName();
	boolean isTempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = b.hasExpireDate();             
	long daysLeft = SipAdminBase.getDaysLeft();            
	String crt = SipAdminBase.CRT; 			
	
	String processDomain = b.getProcessDomain();
	
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print(wst == null ? "null" : "\"" + HtmlUtil.escapeDq( wst ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(isMsVersion);
      // The value is printed after a JavaScript line comment marker, so the browser ignores this
      // assignment even though the Java expression is still evaluated.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print(pn == null ? "null" : "\"" + HtmlUtil.escapeDq( pn ) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print(pid == null ? "null" : "\"" + HtmlUtil.escapeDq( pid ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(isEvalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print(ver  == null ? "null" : "\"" + HtmlUtil.escapeDq( ver ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print(modelName == null ? "null" : "\"" + HtmlUtil.escapeDq( modelName ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(isTempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print(crt == null ? "null" : "\"" + HtmlUtil.escapeDq( crt ) + "\"");
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(b.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq( processDomain ) + "\"");
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // In this SIP branch the message texts are fixed English strings. The PBX block further down
      // fills its own message keys from topMenuPbxBean.getMessage instead.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

      out.write("\r\n\r\n");

	      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Looked up again because the PBX top-menu values are computed against this bean. It is passed as
// the context argument to many PbxBean calls below.
Bean settings_topmenu_bean = Bean.getBean( request, response );

PbxBean topMenuPbxBean = null;
// Resolution order: a bean that is itself a PbxBean is used directly. Otherwise a SipAdminBase
// bean with static bPbx true uses the static SipAdminBase.pbxBean. In every other case
// topMenuPbxBean stays null and the whole PBX variables block below is skipped.
if( settings_topmenu_bean instanceof PbxBean ){

	topMenuPbxBean = (PbxBean)settings_topmenu_bean;
}
else{

	boolean bPbx = false;
	SipAdminBase sipmb = null;
	if( settings_topmenu_bean instanceof SipAdminBase ){

		sipmb = (SipAdminBase)settings_topmenu_bean;
		bPbx = SipAdminBase.bPbx;
		if( bPbx == true ){
			topMenuPbxBean = SipAdminBase.pbxBean;
		}
	}
}

// Writes the PBX flags, tenant and session user, licence values and localized messages into the
// script's variables and messages maps.
if( topMenuPbxBean != null ){

      out.write("\r\n\r\n");

	String processTenant = null;
	String sessionUser = null;
	
	if( true ){
		
		// Both values are computed by the PBX bean with the request bean as context. Each is
		// printed as null or as a double-quoted escaped string.
		processTenant = topMenuPbxBean.getPbxProcessTenant( settings_topmenu_bean );
		sessionUser = topMenuPbxBean.getSessionUser( settings_topmenu_bean );
	}

	

      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print(topMenuPbxBean.isMT());
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(topMenuPbxBean.isTenantAdmin( settings_topmenu_bean ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(topMenuPbxBean.isTenant( settings_topmenu_bean ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(topMenuPbxBean.isSA( settings_topmenu_bean ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print(
 processTenant == null ? "null" : "\"" +  HtmlUtil.escapeDq( processTenant ) + "\""
);
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print(
sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq( sessionUser ) + "\""
 );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
 	
      // Each message is looked up by key with the request bean as context, then passed through
      // escapeDq before it is placed inside double quotes in the messages map.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING",  settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", settings_topmenu_bean ) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

// The locals are declared with defaults (false, 0, null) and then filled from topMenuPbxBean. When
// printed, a null string becomes JavaScript null, while numbers and booleans print bare.
String pid = topMenuPbxBean.getUserManagerPID();
boolean isEvalVersion= false;
boolean isTempLicense = false;
boolean isUnbound = false;
String maxConcurrentUsers = null;
int maxRegistrations = 0;
int maxG729 = 0;
int maxPbxAgents = 0;
boolean isSaxa = false;
boolean isMlEnabled = false;
boolean isPalEnabled = false;
boolean hasExpireDate = false;
long daysLeft = 0;
String pbxBasePN = null;
String pbxBaseVER = null;
boolean ARS_TYPE_B = false;
boolean ARS_TYPE_C = false;
boolean ARS_TYPE_D = false;
boolean JSCRIPT = false;
String pbxBaseCRT = null;
String userMgrModelName = null;
boolean showCopyRight_ = false;
boolean showWiki_ = false;
String pbxAdminBaseWST = null;
boolean WEBRTC = false;

if( true ){

	isEvalVersion = topMenuPbxBean.isUserManagerEvalVersion();
	isTempLicense = topMenuPbxBean.isUserManagerTempLicense();
	isUnbound = topMenuPbxBean.isUserManagerUnbound();
	maxConcurrentUsers = topMenuPbxBean.getUserManagerMaxConcurrentUsers();
	maxRegistrations = topMenuPbxBean.getUserManagerMaxUsers();
	maxG729 = topMenuPbxBean.getUserManagerG729Limit();
	maxPbxAgents = topMenuPbxBean.getUserManagerMaxPbxAgents();
	isSaxa = topMenuPbxBean.isUserManagerSaxa();
	isMlEnabled = topMenuPbxBean.isUserManagerEnabledMultiline();
	isPalEnabled = topMenuPbxBean.isUserManagerPALEnabled();
	hasExpireDate = topMenuPbxBean.hasUserManagerExpireDate();
	daysLeft = topMenuPbxBean.getUserManagerDaysLeft();
	pbxBasePN = topMenuPbxBean.getPbxAdminBasePN();
	pbxBaseVER = topMenuPbxBean.getPbxAdminBaseVER();
	ARS_TYPE_B = topMenuPbxBean.getUserManagerARS_TYPE_B();
	ARS_TYPE_C = topMenuPbxBean.getUserManagerARS_TYPE_C();
	ARS_TYPE_D = topMenuPbxBean.getUserManagerARS_TYPE_D();
	JSCRIPT = topMenuPbxBean.isUserManagerJSCRIPT();
	pbxBaseCRT = topMenuPbxBean.getPbxAdminBaseCRT();
	userMgrModelName = topMenuPbxBean.getUserManagerModelName();
	showCopyRight_ = topMenuPbxBean.showCopyRight( settings_topmenu_bean );
	showWiki_ = topMenuPbxBean.showWiki( settings_topmenu_bean );
	pbxAdminBaseWST = topMenuPbxBean.getPbxAdminBaseWST();
	WEBRTC = topMenuPbxBean.getUserManagerWEBRTC();
}

// Read from the session under the key ^^^SKIN and cast to SkinInfo. A missing value gives null,
// which selects the config-file path in the logo block below; a value of another type would throw
// ClassCastException.
SkinInfo si = (SkinInfo)settings_topmenu_bean.getSessionValue( "^^^SKIN" );
String logopath = null;

// A logo path is worked out only for isGalvetix builds, and only when the user is not SA or the
// option code contains "H1". The session skin's logo takes priority. Without a skin, logo.path is
// read from the current user's config.
if( topMenuPbxBean.isGalvetix( settings_topmenu_bean )
 && ( topMenuPbxBean.isSA( settings_topmenu_bean ) == false
  || topMenuPbxBean.getOptionCode().indexOf( "H1" ) >= 0
  ) ){

	if( si == null ){

		Properties confProp = topMenuPbxBean.getCurrentUserConfigProp();
		logopath = confProp.getProperty( "logo.path" );
	}
	else{

		logopath = si.logo_path;
	}
}

      // These message keys are written after the logo is resolved but still within the same script
      // block, so they land in the same messages object as LOADING and SELECT above.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", settings_topmenu_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", settings_topmenu_bean ) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", settings_topmenu_bean ) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( topMenuPbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", settings_topmenu_bean ) ) );
      // From here on the PBX product, licence and user-manager values are written under their own
      // keys, each string using the null-or-quoted rule.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( pbxBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxBasePN ) + "\"");
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( pid == null ? "null" : "\"" + HtmlUtil.escapeDq( pid ) + "\"");
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(isEvalVersion);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print(pbxBaseVER == null ? "null" : "\"" +  HtmlUtil.escapeDq( pbxBaseVER ) + "\"");
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(isTempLicense);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(isUnbound);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(maxConcurrentUsers == null ? "null" : "\"" +  HtmlUtil.escapeDq( maxConcurrentUsers ) +  "\"");
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(maxRegistrations);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(maxG729 );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(maxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(isSaxa ); 
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(isMlEnabled );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( isPalEnabled  );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( JSCRIPT  );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(daysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(WEBRTC);
      // These keys are also written by the SIP block above. If both blocks run for one request,
      // these later assignments replace the earlier values in the variables map.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print(pbxBaseCRT == null ? "null" : "\"" +  HtmlUtil.escapeDq( pbxBaseCRT ) + "\"");
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(userMgrModelName == null ? "null" : "\"" +  HtmlUtil.escapeDq( userMgrModelName ) + "\"");
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(showCopyRight_);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(showWiki_);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print(pbxAdminBaseWST == null ? "null" : "\"" +  HtmlUtil.escapeDq( pbxAdminBaseWST ) +  "\"");
      out.write(";\r\nvariables[\"logopath\"] =  ");
      // logopath stays null unless the logo condition above held, in which case it holds the
      // skin's logo_path or the config's logo.path, printed as null or a quoted string.
      out.print(logopath == null ? "null" : "\"" +  HtmlUtil.escapeDq( logopath ) +  "\"");
      // show_statusbar is forced to false, and the alternative expression after the marker is only
      // a JavaScript comment.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

}

      // _CONTENT_PAGE is built from variables before the callbacks run, so they can use it. Each
      // callback gets DojoDeferred; callbacks that return a value have it counted. With two
      // returned deferreds, remain starts at 2 and the body is shown only when the second one
      // resolves. With none, it is shown at once.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets _CONTENT_PAGE run onShowDocumentBody, and
      // only then clears the display:none from the head style. The require list loads the form
      // widget modules that the markup below declares through data-dojo-type, so Parser.parse can
      // instantiate them.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The global helpers go, go_u, submitForm, windowOpen and the parameter helpers all delegate
      // to _CONTENT_PAGE. They can only be used after _onReadyTop has created it.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // Static bPbx picks the cookie name prefix. In PBX mode with suffix s the cookie is named
      // pbx_lastbean_admin followed by s, otherwise sip_lastbean_admin followed by s. The expires
      // value of 90 is a count of days for dojo/cookie.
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

// menu comes from getMenu(1). Every side-menu item below compares it against a fixed key to decide
// its selected flag; only the item whose key equals menu gets true.
SipAdminBase menuBean = (SipAdminBase)Bean.getBean( request, response );
String menu = menuBean.getMenu(1);
String submenu = menuBean.getMenu(2);
String loginId = menuBean.getUser();

      out.write("\r\n");

if( SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

} else{

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

}

      // A falsy menuId falls back to the link. The calls on this page pass an explicit id of the
      // form link@category, which keeps items apart when the same link appears in two categories,
      // such as ProvisioningDevices under system and under domainmenu.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// In PBX mode one category with an empty items array is pushed first: a tenant category when
// isMT() is true, a user category otherwise. Categories enter _SIDEMENU_CATEGORIES in push order,
// so this one precedes the PBX, SIP SERVER, SYSTEM and MAINTENANCE categories.
if( SipAdminBase.bPbx ){
	
      out.write("\r\n\r\n\t");

	if( true ){
		
		if( SipAdminBase.pbxBean.isMT() ){
		
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", menuBean ) ) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

		}
		else{
		
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", menuBean ) ) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

		}
		
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

	}
}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

if( SipAdminBase.bPbx ){

	
	// Single-tenant path. The attributes set here are read back a few statements later;
	// _jsp_pbx_menu set to sa_single decides which menu variant is written.
	if( SipAdminBase.pbxBean.isMT() == false ){
	
      out.write("\t\t\r\n\t");

		
		// Setting _jsp_pbx_bean also matters to the SIP menu further down, which reads the same
		// attribute to decide whether to hide its tabs.
		request.setAttribute( "_jsp_topmenu", menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_single" );
		
	
      out.write( "\r\n" );
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	
	
	// Reads back the values just stored. Because _jsp_pbx_menu was set to sa_single, only the
	// first branch below runs in this block.
	String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean menu_b = Bean.getBean(request, response);

	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	// Defaulting to an empty string gives the later t_tenant.length() checks a string to work on.
	if( t_tenant == null )
		t_tenant = "";
	
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// pbx_prop holds the menu.* switches consulted below. Each item whose test uses isSA appears
	// for those callers regardless of the property.
	Properties pbx_prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
// Builds the PBX category followed by its items, each marked selected when topmenu equals that
// item's key.
if( "sa_single".equals(pbx_menu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menu_b ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      // The extension item links to a javascript: URL that calls enterExtension, and its id
      // appends @pbxmenu like the others.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
  // Shown when isSA is true or menu.prompt equals 0. The default is 1, so a non-SA caller with no
  // menu.prompt set does not get the prompts item.
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
  // menu.did defaults to 0, unlike menu.prompt and menu.ars, so a non-SA caller sees the DID item
  // unless the property is set to something other than 0.
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      // Call status and admin log are written with no role or property check, so every sa_single
      // menu includes them.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
  // menu.notes also defaults to 0, so notes is shown to non-SA callers unless the property says
  // otherwise.
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
} 
      out.write("\r\n\t\t\t\t");
  // IVR needs enabledIVR() first, and then isSA or menu.ivr equal to 0, whose default is 1.
  if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topmenu));
      out.write(" );\r\n\t\t\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\t");
}
      out.write("\t\t\t\r\n\t\t\t\t");
// The options item depends only on isSA; no property can turn it on for other callers.
if( pbx_bean.isSA( menu_b ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
} 
 } else if( "sa_mt".equals(pbx_menu) ){
      // Multi-tenant variant, not reached in this block because _jsp_pbx_menu was just set to
      // sa_single. Its items carry no menu.* property checks.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menu_b ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(topmenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // t_tenant is an empty string here, so this selected flag reduces to whether topmenu equals
      // pbx_prompt.
      out.print("pbx_prompt".equals(topmenu) && t_tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(topmenu) && t_tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topmenu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topmenu));
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n");
  }
   // Multi-tenant path. It sets the same attributes with _jsp_pbx_menu equal to sa_mt, so only the
   // sa_mt branch of the block below runs.
   if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\t\t\t\t\r\n\t\t");

		
		request.setAttribute( "_jsp_topmenu", menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );
		
	
      out.write( "\r\n" );
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	
	
	// Same read-back as the single-tenant block, now yielding sa_mt. The sa_single branch below is
	// therefore skipped.
	String pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean menu_b = Bean.getBean(request, response);

	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	if( t_tenant == null )
		t_tenant = "";
	
	PbxBean pbx_bean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	Properties pbx_prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
// Not reached in this block because pbx_menu holds sa_mt; the conditions inside match the
// single-tenant variant above.
if( "sa_single".equals(pbx_menu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menu_b ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
} 
      out.write("\r\n\t\t\t\t");
  if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
  if( pbx_bean.isSA( menu_b ) || "0".equals( pbx_prop.getProperty( "menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topmenu));
      out.write(" );\r\n\t\t\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\t");
}
      out.write("\t\t\t\r\n\t\t\t\t");
if( pbx_bean.isSA( menu_b ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topmenu));
      out.write(" );\r\n\t\t\t\t");
} 
 } else if( "sa_mt".equals(pbx_menu) ){
      // Taken in this block. It writes the tenant list, system prompts and notes with type=sa,
      // routes, optional IVR and options, without the isSA or menu.* checks used in the
      // single-tenant variant.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", menu_b ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(topmenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print("pbx_prompt".equals(topmenu) && t_tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      // The notes item, like the prompts item, is marked selected only when no tenant is set,
      // which here is always the case since _jsp_t_tenant was stored as an empty string.
      out.print("pbx_note".equals(topmenu) && t_tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if( pbx_bean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(topmenu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( pbx_bean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", menu_b ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(topmenu));
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n\t");
 } 
 
  }

// -- sip menu 
if( menuBean.isAdmin() ){
      // Admin login path. The four attributes are read back a few statements later; _jsp_sip_login
      // set to sa sends the menu builder to its server-menu half.
      request.setAttribute( "_jsp_sip_menu", menu );
	  request.setAttribute( "_jsp_sip_login", "sa" );
	  request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	  // String.valueOf turns the boolean into the text true or false, which is what the later
	  // "true".equals(advanced) test compares against.
	  request.setAttribute( "_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ) );
      	
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// _jsp_sip_domain is set only in the domain-login branch of this page, so domain is null
	// whenever this admin block runs.
	String menu_ = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");

	Bean b0 = Bean.getBean( request, response );
	// Non-null only when the PBX menu code above stored _jsp_pbx_bean earlier in this request,
	// which happens only in PBX mode.
	PbxBean pbxb = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean notShowTab = false;
	boolean notShowSystemTab = false;
	boolean notShowMaintenanceTab = false;

	// A PBX bean that reports isSA false for this request hides the SIP SERVER, SYSTEM and
	// MAINTENANCE categories together. Without a PBX bean all three flags stay false.
	if( pbxb != null ){
		if( !pbxb.isSA( b0 ) ){
			notShowTab = true;
			notShowSystemTab = true;
			notShowMaintenanceTab = true;
		}
	}

 // login is sa in this block, so this test passes and the server categories are built; the domain
 // menu further down is written only for domain logins.
 if( "domain".equals(login) == false  ){ 
 if( !notShowTab ){ 
      // SIP SERVER is pushed with toggleable false. Its first two items have no conditions, and
      // each item's selected flag compares menu_ with its own key.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(menu_));
      out.write(");\r\n\t\r\n\t\t\t");
 // The user authentication item appears only when SipAdminBase.isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(menu_));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(menu_));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases are listed for non-PBX servers, and for PBX servers only when advanced is the string
 // true.
 if( "true".equals(pbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(menu_));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(menu_));
      // The push notification item has no condition and is marked selected when menu_ equals
      // sip_pn.
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(menu_));
      out.write(" );\r\n\t\t\t");
 // Domains are listed only when pbx is not the string true.
 if( "true".equals(pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(menu_));
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(menu_));
      out.write(");\r\n\t");
 }
      out.write("\r\n\t\t\r\n\t");
 // PBX servers get PBX status, PBX auto-sync and PBX start/shutdown links, each category guarded
 // by its own hide flag.
 if( "true".equals(pbx) ){ 
 if( !notShowSystemTab ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(menu_));
      // In this PBX variant the block list item is selected by the key blocklist. The non-PBX
      // variant uses sip_blocklist, which is also the key the tab selection further down tests.
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(menu_));
      out.write(");\r\n\t\t\t\t");
 // Provisioning is listed only while Provisioning.isEnable() returns true, in this and the other
 // categories that offer it.
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu_));
      out.write("); \r\n\t\t\t    ");
 }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu_));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if( !notShowMaintenanceTab ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(menu_));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(menu_));
      // The Settings item is inside a JavaScript comment, so the browser never adds it, although
      // the selected flag is still printed after the marker.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(menu_));
      out.write(" ); \r\n\t\t\t");
 } 
} else {
      // Non-PBX servers always get both SYSTEM and MAINTENANCE here; the hide flags are not
      // consulted in this branch, and the maintenance category omits the open property.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(menu_));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(menu_));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu_));
      out.write("); \r\n\t\t\t    ");
 }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu_));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(menu_));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(menu_));
      out.write(" );\r\n\t\t");
 } 
 } else { 
      	
// Domain menu path, entered only when login is domain. The cast requires b0 to be a SipAdminBase.
String domainArg = null;
SipAdminBase b_ = (SipAdminBase)b0;
if( b_ != null ){

	domainArg = b_.getProcessDomain();
}

      	if( domainArg == null ){
      		domainArg = "";
      	}
      	else{
      		// A null process domain leaves the link suffix empty. Otherwise the suffix is
      		// &_prdomain= followed by the URL-encoded domain, so the user list link becomes
      		// sipadmin.web.SvUsersList plus that suffix.
      		domainArg = "&_prdomain=" + NetUtil.encodeURLParam( domainArg, "UTF-8" );
      	}

      // The domain category holds user authentication and domain editing, plus provisioning when
      // enabled. The menu ids omit domainArg, so they stay the same whatever the domain is.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domainArg);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(menu_));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domainArg);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(menu_));
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(menu_));
      out.write("); \r\n\t\t");
 }
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
 } else {
      // Domain login path. _jsp_sip_advanced is not set here, so advanced reads back as null; the
      // domain half of the builder never reads it.
      request.setAttribute( "_jsp_sip_menu", menu );
	  request.setAttribute( "_jsp_sip_login", "domain" );
	  request.setAttribute( "_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	  // The login domain from menuBean is stored for the builder. The domain links themselves use
	  // the bean's process domain, not this value.
	  request.setAttribute( "_jsp_sip_domain", menuBean.getLoginDomain() );
      	
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Same read-back as the admin block, now with login equal to domain.
	String menu_ = (String)request.getAttribute("_jsp_sip_menu");
	String login = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");

	Bean b0 = Bean.getBean( request, response );
	PbxBean pbxb = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean notShowTab = false;
	boolean notShowSystemTab = false;
	boolean notShowMaintenanceTab = false;

	if( pbxb != null ){
		if( !pbxb.isSA( b0 ) ){
			notShowTab = true;
			notShowSystemTab = true;
			notShowMaintenanceTab = true;
		}
	}

 // With login equal to domain this test fails, so only the domain category at the end of this
 // block is written.
 if( "domain".equals(login) == false  ){ 
 if( !notShowTab ){ 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(menu_));
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(menu_));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(menu_));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( "true".equals(pbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(menu_));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(menu_));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(menu_));
      out.write(" );\r\n\t\t\t");
 if( "true".equals(pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(menu_));
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(menu_));
      out.write(");\r\n\t");
 }
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(pbx) ){ 
 if( !notShowSystemTab ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(menu_));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(menu_));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu_));
      out.write("); \r\n\t\t\t    ");
 }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu_));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if( !notShowMaintenanceTab ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(menu_));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(menu_));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(menu_));
      out.write(" ); \r\n\t\t\t");
 } 
} else {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(menu_));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(menu_));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(menu_));
      out.write("); \r\n\t\t\t    ");
 }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(menu_));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(menu_));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(menu_));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(menu_));
      out.write(" );\r\n\t\t");
 } 
 } else { 
      	
// Runs for domain logins. A null b0 or a null process domain both leave domainArg as an empty
// string.
String domainArg = null;
SipAdminBase b_ = (SipAdminBase)b0;
if( b_ != null ){

	domainArg = b_.getProcessDomain();
}

      	if( domainArg == null ){
      		domainArg = "";
      	}
      	else{
      		// Example: a process domain d gives &_prdomain= followed by d encoded with UTF-8,
      		// appended to both the user list and domain edit links.
      		domainArg = "&_prdomain=" + NetUtil.encodeURLParam( domainArg, "UTF-8" );
      	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domainArg);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(menu_));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domainArg);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(menu_));
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(menu_));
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
      // REGISTRY starts null and is set only inside this callback. The callback returns a deferred
      // that resolves after dijit/registry loads and initialize and initPage run, so the body is
      // not shown before then. It also stores this page's bean name with setSaOpenPage.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tsetSaOpenPage( '");
      out.print(settingsBean.getBeanName());
      // gogo writes the requested operation into the form's hidden operation field and submits
      // through _CONTENT_PAGE. The Save and Back buttons call it with store and back.
      out.write("' );\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tinitialize();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction initialize(){\r\n\t\r\n}\r\n\r\n");
      out.write("</script>\r\n\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"galvetix\">\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");

// topMenu from getMenu(1) picks which tab set is written, and topMenuId from getMenu(2) is passed
// as the second argument to setTabMenu.
SipAdminBase topBean = (SipAdminBase)Bean.getBean( request, response );
String topMenu = topBean.getMenu(1);
String topMenuId = topBean.getMenu(2);

      out.write("\r\n");
      // Starts as an empty list. A topMenu that matches none of the branches below, or a branch
      // that writes nothing, hands [] to setTabMenu.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

// -------------------------------------------------------------------------
// status

if( "status".equals( topMenu ) ){

	// Non-PBX status shows SIP server and system tabs; PBX status adds PBX and media server tabs
	// in front of them.
	if( !SipAdminBase.bPbx ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else{
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }
} 
// -------------------------------------------------------------------------
// registered

else if( "sip_registered".equals( topMenu ) ){

	// Reads the current user's config. A missing config leaves manual null, and the Registered
	// Clients tabs are then not written.
	Properties confProp = SipAdminBase.getCurrentUserConfigProperties();
	
	String manual = null; 
	if( confProp != null ){
		 
		manual = confProp.getProperty( "sipadmin.reg.manual" );
	}
	// Only the exact string true enables the manual register tab set; any other value, including
	// TRUE, leaves tabMenuData empty.
	if( "true".equals( manual ) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } 
}

// -------------------------------------------------------------------------
// dial plan

else if( "sip_dialplan".equals( topMenu ) ){

	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} 

// -------------------------------------------------------------------------
// alias

else if( "sip_alias".equals( topMenu ) ){

	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}

// -------------------------------------------------------------------------
// Users

else if( "sip_users".equals( topMenu ) ){

	

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} 

// -------------------------------------------------------------------------
// config

else if( "sip_conf".equals( topMenu ) ){

	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");

		// first suppresses the comma before the first entry. With getConfCount() equal to 3 and
		// advanced enabled, the list is conf0, conf1, conf2 and conf_ex, with a comma written
		// before every entry after the first.
		boolean first = true;
			
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");

			// getConfCount() is evaluated on each iteration. Entry i takes its name from
			// Configuration.ptitle[i] and its bean from submenu=i, so ptitle needs at least
			// getConfCount() elements.
			for( int i = 0; i < Configuration.getConfCount(); i++ ){
				
				if( first == true ){
					first = false;
				}
				else{
					out.print(",");
				}
			
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      out.print( "conf"+i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n\t\t\t");

			}
			// The Advanced tab uses the same first flag, so it is written without a leading comma
			// when there are no configuration tabs.
			if( SipAdminBase.isEnabledAdvanced() ){
				if( first == true ){
					first = false;
				}
				else{
					out.print(",");
				}
			
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

			}
			
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} 

// -------------------------------------------------------------------------
// redundancy

else if( "redundancy".equals( topMenu ) ){

	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");

			// Only the auto-sync entry depends on bPbx. Mirroring and heartbeat tabs follow it in
			// both modes.
			if( SipAdminBase.bPbx ){
			
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");

			} else{
			
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");

			}
			
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 }

// -------------------------------------------------------------------------
// log

else if( "sip_log".equals( topMenu ) ){
	

      out.write("\r\n\t");
      // Logs offer session, error, blocked and push notification tabs, with no conditions.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} 

// -------------------------------------------------------------------------
// block list
else if( "sip_blocklist".equals( topMenu ) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }

// -------------------------------------------------------------------------
// provisioning
else if( "provisioning".equals( topMenu ) ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }

// --------------------------------------------------------------------
// PnMenu
else if( "sip_pn".equals( topMenu ) ){
	
       
      out.write("\r\n\t");
      // Push notification tabs: devices, applications and settings, with no conditions.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

} // if( "sip_pn".equals( topMenu ) )

// -------------------------------------------------------------------------
// email

else if( "email".equals( topMenu ) ){

	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }

// -------------------------------------------------------------------------
// openflow

else if( "openflow".equals( topMenu ) ){
	
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
}



// -------------------------------------------------------------------------
// Software maintenance

else if( "software".equals( topMenu ) ){

	// PBX software maintenance starts with backup and restore. The optional tabs after them are
	// each written with a leading comma, which keeps the list well formed whichever of them
	// appear.
	if( SipAdminBase.bPbx ){
	
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
	
		
	if( true ){

		// A report tab is added for multi-tenant PBXs, an update tab unless isPbxMultiPbx is true,
		// and a licence tab unless isSaxaSmall is true.
		if( SipAdminBase.pbxBean.isMT() ){
		
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
			}
		
		if( SipAdminBase.pbxBean.isPbxMultiPbx() == false ){
		
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
			}
		
		if( SipAdminBase.pbxBean.isSaxaSmall() == false ){
		
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
		}
		
		// A missing remote.support property becomes an empty string with length 0, so no tab is
		// added. A value of three or more characters adds the Remote Support tab.
		if( SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support", "" ).length() >= 3 ){
		
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		}
	}
	
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
 } else{
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
	
	// The SIP variant reads remote.support from the current user's config. A null config leaves
	// remote_support null, which the check below treats like a short value.
	Properties confProp = SipAdminBase.getCurrentUserConfigProperties();
	
	String remote_support = null; 
	if( confProp != null ){
		 
		remote_support = confProp.getProperty( "remote.support", "" );
	}
	if( remote_support != null && remote_support.length() >= 3 ){
				
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
 }
 }

      out.write("\r\n");
      // Runs as soon as the browser reaches this script, before the Dojo ready chain. It depends
      // on window.parent defining _FRAME_PAGE with getAdminFrame. topMenuId is the second
      // argument.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(topMenuId);
      // initPage is empty but must stay defined, because the before-display callback in the head
      // calls it after the page is parsed.
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
      out.print(title);
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");


// An empty message writes nothing. A non-empty one is escaped with HtmlUtil.escape and placed in a
// message div above the form.
if( settingsBean.message.length() != 0 ){

      out.write("<div class=\"section_indent_l\">");
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape( settingsBean.message ) );
      out.write("</div>");
      out.write("</div>");
}

      out.write("\r\n");
      out.write("<table class=\"t_content content_space_bottom\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // The multipart enctype lets file properties upload their contents. The hidden bean field
      // names this settings bean for the gate handler, and the operation field at the end of the
      // form carries the value set by gogo.
      out.write("<form name=\"f\" action=\"gate\" method=\"post\" enctype=\"multipart/form-data\" autocomplete=\"off\"  >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"");
      out.print(settingsBean.getBeanName());
      out.write("\" />\r\n");
      out.write("<table class=\"proprows t_side\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// The bean's props.pi array drives the form. Each PropertyInfo becomes at most one row, or two for
// a password with confirmation, in array order.
SettingsBase setBean2 = (SettingsBase)Bean.getBean( request, response );
PropertyInfo[] pia = setBean2.props.pi;
String strKey, comment, prop;
// Records whether a section heading has already been written, so that only the second and later
// sections get a separator row before them.
boolean hasSection = false;
PropertyInfo info;

      out.write("\r\n\r\n");

// Each property passes a chain of filters before any markup is written: canShow, then the PBX
// flags, then the memory-model flag, then the edition lists. Any filter that rejects it skips to
// the next property.
for( int i = 0, l = pia.length; i < l; i++ ){
	info = pia[i];
	strKey = info.strKey;
	
	if( SettingsBase.canShow(strKey) == false )
		continue;
		
	// The comparison ignores case, so a value of TRUE hides the row just as true does. In PBX mode
	// pbx-hidden hides a row; otherwise pbx-only does.
	if( SettingsBase.bPbx == true ){
		if( "true".equalsIgnoreCase(info.getProperty("pbx-hidden")) )
			continue;
	}
	else{
		if( "true".equalsIgnoreCase(info.getProperty("pbx-only")) )
			continue;
	}

	
	// mm-hidden must be exactly 1, and it only matters when memoryModel() returns 1.
	if( SipAdminBase.memoryModel() == 1 
		&& "1".equals(info.getProperty("mm-hidden"))	)
		continue;
	
	// The first matching edition test decides which tag is looked for. Example: edition-hidden
	// evl,std on an advanced build checks only for adv, so the row is kept. Tags are found with
	// indexOf, so any substring match counts.
	String str = info.getProperty("edition-hidden","");
	if( SettingsBase.isEvalAdvanced() ){
		if( str.indexOf("adv") >= 0 )
			continue;
	} else if( SettingsBase.isEvalVersion() ){
		if( str.indexOf("evl") >= 0 )
			continue;
	} else if( SettingsBase.isAdvanced() ){
		if( str.indexOf("adv") >= 0 )
			continue;
	} else if( SettingsBase.isAcademic() ){
		if( str.indexOf("acd") >= 0 )
			continue;
	} else if( SettingsBase.isPersonal() ){
		if( str.indexOf("pnl") >= 0 )
			continue;
	} else if( str.indexOf("std") >= 0 )
		continue;

	// The same edition chain applied to edition-disabled, yielding a flag instead of a skip. In
	// non-isGalvetix builds a true flag is then turned into a skip.
	boolean editionDisabled = false;
	str = info.getProperty("edition-disabled","");
	if( SettingsBase.isEvalAdvanced() ){
		if( str.indexOf("adv") >= 0 )
			editionDisabled = true;
	} else if( SettingsBase.isEvalVersion() ){
		if( str.indexOf("evl") >= 0 )
			editionDisabled = true;
	} else if( SettingsBase.isAdvanced() ){
		if( str.indexOf("adv") >= 0 )
			editionDisabled = true;
	} else if( SettingsBase.isAcademic() ){
		if( str.indexOf("acd") >= 0 )
			editionDisabled = true;
	} else if( SettingsBase.isPersonal() ){
		if( str.indexOf("pnl") >= 0 )
			editionDisabled = true;
	} else if( str.indexOf("std") >= 0 )
		editionDisabled = true;
	
	comment = info.getProperty("comment");		
	boolean useComment = true;
	// When isGalvetix() is true, a disabled row stays visible and may swap in the comment-disabled
	// text. In any other build, a disabled row is skipped entirely, and oem-comment-hidden can
	// remove its comment.
	if( SipAdminBase.isGalvetix() ){
		if(editionDisabled){
			str = info.getProperty("comment-disabled");
			if( str != null )
				comment = str;
		}
	}
	else{
		// This skip comes after the edition-disabled check, so in non-isGalvetix builds no disabled
		// input is ever rendered by the branches below.
		if( editionDisabled )
			continue;
			
		if( "true".equals( info.getProperty("oem-comment-hidden")) )
			comment = null;
	}
	
	// Opens the row; every type branch below writes its own cells, and the matching close is
	// written after the branches.
	out.println("<tr>");

	// Password, text and number properties share this branch. The casts to TextPropertyInfo below
	// require each of these three types to be a TextPropertyInfo.
	if( info.getType().equals(PasswordPropertyInfo.TYPE) || 
		info.getType().equals(TextPropertyInfo.TYPE) ||
		info.getType().equals(NumberPropertyInfo.TYPE) ){

	// strKey and strComment are escaped for the attributes, while strCaption is written as it is,
	// so captions can carry markup.
	out.print("<td>"+
	"<label for=\""+ HtmlUtil.escape(strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );
      	out.println(info.strCaption);
	out.print("&nbsp;</label></td><td>");	

      	SettingsBase settingsBase = setBean2;
	// A missing key gives null here. It is replaced by the property's default only on the editable
	// path.
	prop = settingsBase.prop.getProperty(strKey,null);
	
	// A key property is shown as escaped text, with a hidden input that still submits its value
	// under the same name, so it cannot be edited from this form.
	if( settingsBase.isKey(strKey) ){
		out.print(HtmlUtil.escape(prop));
		out.print(
		"<input name=\""+ HtmlUtil.escape(strKey) + "\" type=\"hidden\" value=\"");
		out.print(HtmlUtil.escape(prop));
		out.print("\" >");
	} else{
		if( info.getType().equals(PasswordPropertyInfo.TYPE) )
			out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" " );
		else
	 		out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" " );

		// maxlength is written only when the limit differs from Integer.MAX_VALUE.
		if( ((TextPropertyInfo)info).getMaxLength() != Integer.MAX_VALUE ){
			out.print("maxlength=" + ((TextPropertyInfo)info).getMaxLength() );
		}

	out.println( " id=\""+ HtmlUtil.escape(strKey)+"\" " );	
	out.println("name=\""+ HtmlUtil.escape(strKey)+"\"");

	if( prop == null )
		prop = ((TextPropertyInfo)info).getDefault();

	out.println("size=\"40\" " );
	// A disabled field shows a single space and is disabled. A password never echoes its stored
	// value: new data shows empty, otherwise the DEFAULT_PW_DISPLAY placeholder. Other fields show
	// the escaped value or default.
	if( editionDisabled )
		out.println("value=\" \" DISABLED />");
	else if( info.getType().equals(PasswordPropertyInfo.TYPE) ){
		if( setBean2.isNewData() )
			out.println("value=\"\" />");
		else
			out.println("value=\""+ SettingsBase.DEFAULT_PW_DISPLAY +"\" />");
	}
	else
		out.println("value=\""+ HtmlUtil.escape(prop) + "\" />");
	
		// The comment is appended as raw HTML after a non-breaking space, and only when it is
		// non-empty.
		if( useComment && comment != null && comment.length() > 0 )
			out.println("&nbsp;"+ comment);
			
		// When passwordConfirm is true for this key, the row is closed and a second password input
		// follows. It is reached only on the non-key path.
		if( info.getType().equals(PasswordPropertyInfo.TYPE) && 
			setBean2.passwordConfirm(strKey) ){
	out.print("</td></tr>");
	out.print("<td>"+
	"<label for=\""+ HtmlUtil.escape(strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );

      		out.println(info.strCaption);
	out.print(" (Confirm)&nbsp;</label></td><td>");	
	out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" " );
			if( ((TextPropertyInfo)info).getMaxLength() != Integer.MAX_VALUE ){
				out.print("maxlength=" + ((TextPropertyInfo)info).getMaxLength() );
			}
			// The confirmation field's id and name are the key with 2 appended: a key k gives k2.
			// Its value follows the same new-data rule as the main password field.
			out.println( " id=\""+ HtmlUtil.escape(strKey)+"2\" " );	
		
			out.println("name=\""+ HtmlUtil.escape(strKey)+"2\"");
			
			if( prop == null )
				prop = ((TextPropertyInfo)info).getDefault();
		
			out.println("size=\"40\" " );
		
			if( setBean2.isNewData() )
				out.println("value=\"\" />");
			else
				out.println("value=\""+ SettingsBase.DEFAULT_PW_DISPLAY +"\" />");
		}
		}
      	out.write("\r\n\t\t\t");
      	out.write("</td>\r\n\t\t\t");
		
	}
	else if( info.getType().equals(SelectPropertyInfo.TYPE) ){
	out.print("<td>"+
	"<label for=\""+ HtmlUtil.escape(strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );
	      	out.println(info.strCaption);
	out.print("&nbsp;</label></td><td>");	
       	// options holds the display texts and values the submitted values, indexed in parallel.
       	// values needs at least as many elements as options.
       	SelectPropertyInfo sel = (SelectPropertyInfo)info;
	String[] options = sel.getOptions();
	String[] values = sel.getValues();		
	out.print("<select data-dojo-type=\"dijit/form/Select\" " );
	out.println(" id=\""+ HtmlUtil.escape(strKey)+"\" ");	
	// A disabled select is closed in its opening tag with a self-closing slash. The option loop
	// below still writes options after it.
	if( editionDisabled ){
		out.println( "name=\""+ HtmlUtil.escape(strKey)+"\" disabled />");
	}
	else{
		out.println( "name=\""+ HtmlUtil.escape(strKey)+"\" >");		
	}
		// A missing stored value falls back to the property's default attribute, which may itself
		// be null.
		prop = setBean2.prop.getProperty(strKey);
		if( prop == null ){
			prop = info.getProperty("default");
		}
		// An option is marked selected when its value equals prop. With values 0 and 1 and prop 1,
		// the second option is selected; when none match, no option is marked.
		for( int j = 0; j < options.length; j++){
			String option_select = "";
			if( values[j].equals(prop)  ){
				option_select = " selected=\"selected\" ";
			}
			out.println("<option value='" + values[j] + "'" + option_select + " >" + options[j] + "</option>");
		}
		out.print("</select>");

		if( useComment && comment != null && comment.length() > 0 ){
			out.println("&nbsp;" + comment);
		}
	      	out.write("\r\n\t\t\t");
      	out.write("</td>\r\n\t\t\t");

	} else if( pia[i].getType().equals(RadioPropertyInfo.TYPE) ){
	out.print("<td>"+
	"<label for=\""+ HtmlUtil.escape(strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );
      	out.println(info.strCaption);
	out.print("&nbsp;</label></td><td style=\"vertical-align:middle\" >");	
       	RadioPropertyInfo radio = (RadioPropertyInfo)info;
	String[] options = radio.getOptions();
	String[] values = radio.getValues();		
	prop = setBean2.prop.getProperty(strKey);
	// A disabled radio group, whether disabled by edition or by the property itself, shows the
	// default value rather than the stored one.
	if( prop == null ||editionDisabled ||((RadioPropertyInfo)info).getDisabled()  ){
		prop = info.getProperty("default");
	}
	// The escaped key is computed once and reused. Each button gets id key followed by its index,
	// so a key k yields ids k0, k1 and so on, while all buttons share name k.
	String infoKey = HtmlUtil.escape(info.strKey);
	for( int j = 0; j < options.length; j++){
		out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" ");
				
		if( editionDisabled ||((RadioPropertyInfo)info).getDisabled() ){
		out.print("disabled=\"true\" " );
		}
		String option_check = "";
		if( values[j].equals(prop) ){
			option_check = " checked=\"checked\" ";
		}
		// The onchange attribute names a function that is called with no arguments: a value f
		// produces onchange="f();" on every button in the group.
		String onChange = info.getProperty("onchange");
		if( onChange != null && onChange.length() > 0 ){
			out.print( " onchange=\"" );
			out.print( onChange );
			out.print( "();\" " );
		}

		out.print( " id=\""+ infoKey + j +"\" " );
		out.print("name=\""+ infoKey +"\" ");
		out.print("value='" + values[j] + "'" + option_check + " />&nbsp;"+options[j]);
		out.println("&nbsp;&nbsp;" );
	}

	if( useComment && comment != null && comment.length() > 0 ){
		out.println("&nbsp;&nbsp;" + comment );
	}
	out.println( "</td>" );
	
	}
	else if( info.getType().equals(SectionPropertyInfo.TYPE) ){
		// A separator row comes before every section heading except the first. With sections A
		// then B, only B gets the separator, and the separator closes the current row and opens a
		// new one.
		if( hasSection ){
	

      	out.write("\r\n\t\t\t");

      	out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
      	out.write("</td>");
      	out.write("</tr>");
      	out.write("<tr>\r\n\t\t\t");
      	

		}
		hasSection = true;
		out.print("<td colspan=2><h3>");
		out.println(info.strCaption);
		out.print("</h3></td>");
	}else if( info.getType().equals(TextareaPropertyInfo.TYPE) ){

	// Textareas use getRows() for their height and a fixed 44 columns.
	out.print("<td>");
	out.print("<label for=\""+ HtmlUtil.escape(info.strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );
	out.println(info.strCaption);
	out.print("&nbsp;</label>");
	out.print("</td>");

	out.print("<td>");

	out.print( "<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\"" );
	out.print( ((TextareaPropertyInfo)info).getRows() );
	out.print( "\" cols=\"44\" " );
	out.println(" id=\""+ HtmlUtil.escape(info.strKey)+"\" ");
	out.println(" name=\""+ HtmlUtil.escape(info.strKey)+"\" ");
	// This branch disables on info.getDisabled() only, not on the edition flag used by the other
	// input types.
	if( info.getDisabled() == true ){
		out.print("disabled=\"true\" " );
	}
	// A missing stored value is replaced by the property's default. The text is escaped and
	// written as the element's content.
	prop = setBean2.prop.getProperty(info.strKey, null );
	if( prop == null ){
		prop = ((TextareaPropertyInfo)info).getDefault();
	}
	out.println(">" + HtmlUtil.escape(prop) + "</textarea>");
	out.print("</td>");
	}
	else if( info.getType().equals(FilePropertyInfo.TYPE) == true ){
		
	out.print("<td>"+
	"<label for=\""+ HtmlUtil.escape(strKey)+"\" TITLE=\""+
	HtmlUtil.escape(info.strComment) + 
	"\" >" );
      	out.println(info.strCaption);
	out.print("&nbsp;</label></td><td>");
	out.println("<table><tr><td style=\"width:100px;\" ><label>");	
	// A negative size is shown as No File. Zero or more is shown as the number followed by bytes,
	// so size 0 reads 0 bytes.
	long size = setBean2.getFileSize(((FilePropertyInfo)info));
	String s1 = "&nbsp;No File&nbsp;";
	if( size >= 0 ){
		String str_size = String.valueOf(size);
		s1 = str_size + "&nbsp;bytes";
	}
	out.print(s1 + "&nbsp;&nbsp;");
	
	out.print("</label></td><td><input data-dojo-type=\"dijit/form/TextBox\" type=\"file\" " );
	out.println("id=\""+ HtmlUtil.escape(info.strKey)+"\" ");

	// A disabled file input stays in the markup, but a disabled input is not submitted with the
	// form.
	if( editionDisabled ){
		out.println("disabled=\"true\" " );
	}
	
	out.println("name=\""+ HtmlUtil.escape(info.strKey)+"\" />&nbsp;");
	out.println("</td></tr></table></td>");
	
	}
	// Closes the row opened before the type branches. A type that matches none of the branches
	// still produces an empty row.
	out.println("</tr>");
}

// The last row holds the buttons. Save always appears and submits through gogo with operation
// store.
out.print( "<tr><td colspan=2><div class=\"space_a\" ></div><div class=\"space_a\" ></div>");

out.println("<label></label>");

// -- Save

out.println( "<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'store' )\" class=\"button_s\">Save</button></div>"  );

// -- back
	
if( setBean2.getBackPage() != null ){
	// Back appears only when getBackPage() is non-null, and it submits the form with operation
	// back.
	out.println( "<div class=\"nonvivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'back' )\" class=\"button_s\">Back</button></div>"  );
}

out.print("</td></tr>");

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("</table>\r\n\r\n");
      // gogo fills this field just before submitting, so the gate handler receives store or back
      // together with the form fields.
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
      out.write("</form>\r\n");
      // A second, minimal form that posts only the bean name to gate, separate from the settings
      // form named f.
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"");
      out.print(settingsBean.getBeanName());
      out.write("\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Restores the original writer and discards whatever is still buffered, then lets the page
      // context handle the exception. With autoflush on, output already sent beyond the
      // 8192-character buffer cannot be withdrawn.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context whether the page finished normally or failed. It is skipped only
      // when the factory itself was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
