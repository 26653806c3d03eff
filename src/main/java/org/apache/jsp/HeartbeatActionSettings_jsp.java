/*
 * Renders the heartbeat action settings page of the admin web tool as one buffered HTML response.
 * The page first fetches the request's bean objects through Bean.getBean. It then writes a head
 * that configures the Dojo loader and fills a JavaScript `variables` map from SipAdminBase and,
 * when a PbxBean can be found, from PBX license and tenant values. Next it builds the side-menu
 * categories and the tab menu for the parent frame, and finally the settings form driven by
 * HeartbeatActionSettings.propHaTmpl and the bean's PropertyInfo list. Script helpers written
 * early in the head must precede the later blocks that call them. On any Throwable the buffered
 * output is cleared and handed to the page context, which is released in the finally block.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.HeartbeatActionSettings;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropertyInfo;
import com.galvetix.util.proptool.SectionPropertyInfo;
import com.galvetix.util.proptool.SelectPropertyInfo;
import com.galvetix.util.proptool.TextPropertyInfo;
import com.galvetix.util.proptool.TextareaPropertyInfo;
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
 * Servlet page whose whole output comes from _jspService. The class keeps only one static field;
 * all other data comes from the request's beans, request attributes and static SipAdminBase state
 * read during each call.
 */
public class HeartbeatActionSettings_jsp extends HttpJspBase {

  /**
   * Static list of page paths the rendered page depends on, reported through getIncludes. It is
   * filled once by the static initializer and shared by every instance.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow. A Vector accepts repeated
    // entries, so a path added twice stays listed twice, and adding more paths only grows the
    // vector.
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
   * Returns the shared static Vector itself rather than a new list, so any change a caller makes
   * to it is seen by every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the full page in one pass in a fixed order: head and loader setup, then the JavaScript
   * variables inside _onReadyTop, then side-menu categories, tab menu data, and last the form.
   * Many JavaScript pieces open in one write call and close in a later one, so reordering or
   * removing a Java branch can leave the emitted script unbalanced.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The factory is kept in a local variable so the finally block can release the page context
      // even when a later step throws.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer exist, because a charset
      // set after the writer is obtained no longer applies to it.
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for no error page URL, a session, an 8192-character buffer and
      // auto-flush. Once more than 8192 characters are written, earlier output is flushed to the
      // client and can no longer be cleared by the catch block.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true,8192, true);
      // The results of these three accessors are not used. Only the writer from getOut is kept for
      // the rest of the method.
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // A second reference to the original writer, which the catch block uses to clear the buffer
      // of the writer obtained here.
      _jspx_out = out;


out.write("<!DOCTYPE html>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// The page's main bean. The form at the end reads its message, hid, aid, clz, clzindex, disabled,
// apos, prop and piEdit fields. Bean.getBean is called several more times with the same request
// and response, and each result is cast to another type. A result that does not match the cast
// throws ClassCastException, which ends up in the catch block.
HeartbeatActionSettings bean = (HeartbeatActionSettings) Bean.getBean( request, response );
Configuration.getConfCount();
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean( request, response );
sipadmin_bean.getCookieSuffix();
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
// SipAdminBase.rev_param is appended to the theme stylesheet, the general stylesheet and the
// favicon URLs alike, so changing it changes every asset URL at once.
out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
out.print( SipAdminBase.rev_param );
out.write("\"/>\r\n\t\t");
// The body starts hidden with display:none. _showDocumentBody sets it to block only after widgets
// are parsed and all before-display callbacks have finished, which keeps half-built widgets from
// showing.
out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
out.write("</style>\t\r\n\t");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
out.write("<!--\r\n\t\tCACHE_BUST = ");
// CACHE_BUST becomes the JavaScript literal false when getCacheBust returns null, and otherwise
// the escaped value in single quotes. For example, a null result writes "CACHE_BUST = false;". The
// same value is passed to dojoConfig and later into `variables`.
out.print( SipAdminBase.getCacheBust() == null ? "false" : ( "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" ) );
// parseOnLoad is false because widget parsing is started by hand in the ready callback further
// down, where PARSE_ON_LOAD decides whether to parse. The packages entries map module prefixes to
// folders under common/js/, and the module paths required later depend on them.
out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
out.print(sipadmin_bean.getCookieSuffix());
out.write("\";\r\n\t//-->\r\n\t");
out.write("</script>\r\n\t");
// SipAdminBase.dojoExt() supplies the text between "dojo/dojo" and ".js", so it selects which
// loader file is fetched.
out.write("<script src='common/js/dojo/dojo/dojo");
out.print( SipAdminBase.dojoExt() );
out.write(".js'>");
out.write("</script>\r\n\r\n\t");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
out.print( SipAdminBase.rev_param );
out.write("\" />\r\n\t");
out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
out.print( SipAdminBase.rev_param );
out.write("\" />\r\n\t\r\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
// Sets up the page's script globals. _SIDEMENU_CATEGORIES is filled by the side-menu blocks
// written later, and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects functions registered through
// addOnBeforeDisplay. The body of _onReadyTop opens here and stays open until the write that
// constructs SipContentPage, so every `variables` and `messages` assignment written in between
// runs inside that function.
out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

// A null window name becomes the JavaScript null. Any other value is written as a double-quoted
// string after escapeDq, so _wn is always a valid literal.
String _jsp_window_name = sipadmin_bean.getWindowNameParam();
			if ( _jsp_window_name == null ){

out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
}
			else{

out.write("\r\n\t\t\t\t_wn = \"");
out.print(HtmlUtil.escapeDq(_jsp_window_name));
out.write("\";\r\n\t\t\t");
 }

// The same null-or-quoted pattern used throughout the head: null prints the bare word null,
// anything else is escaped with escapeDq and wrapped in double quotes.
String _jsp_t_user_id = sipadmin_bean.getUser();

out.write("\r\n\t\t\tvar user = ");
out.print( _jsp_t_user_id == null ? "null" : ("\"" + HtmlUtil.escapeDq(_jsp_t_user_id) + "\"") );
out.write(";\r\n\r\n");
out.write("\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

// The process domain is exported both as a local script variable and, a few lines later, as a
// field of the `variables` object.
String processDomain = sipadmin_bean.getProcessDomain();

out.write("\r\n\t\t\tvar processDomain = ");
out.print( processDomain == null ? "null" : ( "\"" + HtmlUtil.escapeDq( processDomain ) + "\"" ) );
out.write(";\r\n\t\t\t\r\n");
out.write("\r\n");
out.write("\r\n");
// The `variables` object literal is the single value passed to the SipContentPage constructor.
// Everything written later as variables["..."] adds keys to this same object before that
// constructor runs.
out.write("\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
out.print( SipAdminBase.isGalvetix() );
out.write(",\r\n\t\t\t\tWST : ");
// Uses the same null-or-quoted rule as the other string values, applied to a static field.
out.print ( SipAdminBase.WST  == null ?
				 "null" : ( "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"" )
				);
out.write("\r\n\t\t\t};\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

// A further lookup of the request bean, cast to SipAdminBase and used only inside the non-PBX
// block that follows.
SipAdminBase sipadmin_js_bean = (SipAdminBase) Bean.getBean( request, response );

out.write("\r\n\r\n");


// Runs only when the static bPbx flag is false. It exports product and license values under keys
// spelled like the Java expressions that produced them, so script code looks them up by those
// exact strings. All values are read first and then written, with strings escaped and quoted or
// written as null.
if ( ! SipAdminBase.bPbx ){

	String _jsp_WST = SipAdminBase.WST;
	String _jsp_PN = SipAdminBase.PN;
	String _jsp_PID = sipadmin_js_bean.getPID();
	boolean _jsp_isMs= SipAdminBase.isMs();
	boolean _jsp_isEvalVersion = SipAdminBase.isEvalVersion();
	String  _jsp_VER = SipAdminBase.VER;
	String _jsp_modelName = SipAdminBase.getModelName();

	boolean _jsp_isTempLicense = SipAdminBase.isTempLicense();
	boolean _jsp_hasExpireDate = sipadmin_js_bean.hasExpireDate();
	// A long count printed as a plain JavaScript number. Booleans in this block print as the
	// literals true and false.
	long _jsp_daysLeft =  SipAdminBase.getDaysLeft();

	String _jsp_CRT = SipAdminBase.CRT;
	String _jsp_processDomain = sipadmin_js_bean.getProcessDomain();


out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
out.print (_jsp_WST  == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _jsp_WST ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
out.print(_jsp_isMs);
// This assignment is written behind a JavaScript line comment, so the browser ignores it, but the
// flag's value still appears in the page source.
out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
out.print(SipAdminBase.bPbx);
out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
out.print(_jsp_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_PN) + "\"");
out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
out.print(_jsp_PID == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_PID) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
out.print(_jsp_isEvalVersion);
out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
out.print(_jsp_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_VER) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
out.print(_jsp_modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_modelName) + "\"");
out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
out.print(_jsp_isTempLicense);
out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
out.print(_jsp_hasExpireDate);
out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
out.print(_jsp_daysLeft);
out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
out.print(_jsp_CRT  == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _jsp_CRT ) + "\"" ) );
out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
out.print(sipadmin_js_bean.isSA());
// The "showWiki()" key gets the same static flag that fills the earlier boolean field of the
// `variables` object. The PBX block sets this key from pbxBean.showWiki instead.
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print(SipAdminBase.isGalvetix());
out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
out.print( _jsp_processDomain == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _jsp_processDomain ) + "\"" ) );
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print(SipAdminBase.isPnEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print(SipAdminBase.isOfEnabled());
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print(SipAdminBase.isSecurityEdition());
// show_statusbar is fixed to false. The messages entries here are constant English texts, while
// the PBX block below fetches its texts through getMessage.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

out.write("\r\n\r\n");
out.write("\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");


// Finds a PbxBean in two ways. If the request bean is itself a PbxBean it is used directly. If it
// is a SipAdminBase and the static bPbx flag is set, the static SipAdminBase.pbxBean is used. In
// every other case pbxBean stays null and no PBX variables or messages are written.
Bean bean2 = Bean.getBean( request, response );
PbxBean pbxBean = null;
if( bean2 instanceof PbxBean ){
	pbxBean = (PbxBean) bean2;
}
else if( bean2 instanceof com.galvetix.sipadmin.SipAdminBase ){
	SipAdminBase base =(SipAdminBase) bean2;
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
		pbxBean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
	}
}

// The whole PBX section depends on pbxBean being non-null. Each PbxBean call that takes bean2
// evaluates its answer for the current request's bean rather than for a fixed user.
if( pbxBean != null ){

out.write("\r\n\r\n");


// Tenant and session user are resolved against bean2 and exported with the null-or-quoted rule.
String PbxProcessTenant = pbxBean.getPbxProcessTenant( bean2 );
String SessionUser = pbxBean.getSessionUser( bean2 );

out.write("\r\nvariables[\"isMultiTenant\"] = ");
// Boolean results print as the JavaScript literals true and false.
out.print( pbxBean.isMT() );
out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
out.print( pbxBean.isTenantAdmin(bean2) );
out.write(";\r\nvariables[\"isTenant\"] = ");
out.print( pbxBean.isTenant(bean2) );
out.write(";\r\nvariables[\"isPbxSA\"] = ");
out.print( pbxBean.isSA(bean2) );
out.write(";\r\nvariables[\"processTenant\"] = ");
out.print( PbxProcessTenant == null ? "null" : ( "\"" + HtmlUtil.escapeDq( PbxProcessTenant ) + "\"" ) );
out.write(";\r\nvariables[\"sessionUser\"] = ");
out.print( SessionUser == null ? "null" : ( "\"" + HtmlUtil.escapeDq( SessionUser ) + "\"" ) );
out.write(";\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// Message texts come from pbxBean.getMessage for bean2 and are written inside double-quoted
// JavaScript strings, so escapeDq must run on each one.
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", bean2 ) ) );
out.write("\";\r\n");
out.write("\r\n\r\n");

// All license values are read into locals first and written later, interleaved with the message
// lines. The String values are quoted, while the int and long values print as bare numbers.
String _jsp_adb_pid = pbxBean.getUserManagerPID();
boolean _jsp_adb_isEvalVersion = pbxBean.isUserManagerEvalVersion();
boolean _jsp_adb_isTempLicense = pbxBean.isUserManagerTempLicense();
boolean _jsp_isUnbound = pbxBean.isUserManagerUnbound();
String _jsp_adb_maxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
// Max users, the G729 limit and max PBX agents are ints and print unquoted. Max concurrent users
// is a String and goes through the null-or-quoted rule.
int _jsp_adb_maxUsers = pbxBean.getUserManagerMaxUsers();
int _jsp_adb_g729Limit = pbxBean.getUserManagerG729Limit();
int _jsp_adb_maxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
boolean _jsp_adb_isSaxa = pbxBean.isUserManagerSaxa();
boolean _jsp_adb_isEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
boolean _jsp_adb_isPALEnabled = pbxBean.isUserManagerPALEnabled();
boolean _jsp_adb_hasExpireDate = pbxBean.hasUserManagerExpireDate();
long _jsp_adb_daysLeft = pbxBean.getUserManagerDaysLeft();
String _jsp_pbxadmin_base_PN = pbxBean.getPbxAdminBasePN();
String _jsp_pbxadmin_base_VER = pbxBean.getPbxAdminBaseVER();

boolean _jsp_adb_isARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
boolean _jsp_adb_isARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
boolean _jsp_adb_isARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
boolean _jsp_adb_isJSCRIPT = pbxBean.isUserManagerJSCRIPT();

String _jsp_pbxadmin_base_crt = pbxBean.getPbxAdminBaseCRT();
String _jsp_adb_modelName = pbxBean.getUserManagerModelName();
boolean _jsp_showCopyRight = pbxBean.showCopyRight(bean2);
boolean _jsp_showWiki = pbxBean.showWiki(bean2);

String _jsp_pbxadmin_base_WST = pbxBean.getPbxAdminBaseWST();
boolean _jsp_isWebRTC = pbxBean.getUserManagerWEBRTC();
// Reads the skin stored in the session under "^^^SKIN". The value is null when nothing is stored,
// and the cast throws if a different type was stored there.
SkinInfo _jsp_skin = (SkinInfo) bean2.getSessionValue( "^^^SKIN" );
String _jsp_logopath = null;
// A logo path is exported only for the Galvetix skin, and only for a non-SA user or when the option
// code contains "H1". A skin found in the session takes priority over the configured logo.path.
if( pbxBean.isGalvetix(bean2) ){
	// Example: for an SA user whose option code contains "H1" at index 1, indexOf returns 1, which
	// passes the check; a code without "H1" gives -1 and leaves the logo path null for an SA user.
	if( !pbxBean.isSA(bean2) || pbxBean.getOptionCode().indexOf( "H1" ) >= 0 ){
		// With no skin in the session, the path comes from the current user's "logo.path"
		// property. It can still be null, which the script receives as null.
		_jsp_logopath = ( _jsp_skin == null ) ?
			pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" ) : _jsp_skin.logo_path;
	}
}

out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", bean2 ) ) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", bean2 ) ) );
out.write("\";\r\n");

// Close and Buy messages follow the same escape-and-quote pattern. The writes after them switch
// back to `variables` keys for PBX admin and user manager values.
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", bean2 ) ) );
out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", bean2 ) ) );
out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
out.print( _jsp_pbxadmin_base_PN == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_pbxadmin_base_PN) + "\"");
out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
out.print( _jsp_adb_pid == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_adb_pid) + "\"");
out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
out.print(_jsp_adb_isEvalVersion);
out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
out.print( _jsp_pbxadmin_base_VER == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_pbxadmin_base_VER) + "\"");
out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
out.print(_jsp_adb_isTempLicense);
out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
out.print(_jsp_isUnbound);
out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
out.print( _jsp_adb_maxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_adb_maxConcurrentUsers) + "\"");
out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
out.print(_jsp_adb_maxUsers);
out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
out.print(_jsp_adb_g729Limit);
out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
out.print(_jsp_adb_maxPbxAgents);
out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
out.print(_jsp_adb_isSaxa);
out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
out.print(_jsp_adb_isEnabledMultiline);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
out.print(_jsp_adb_isARS_TYPE_B);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
out.print(_jsp_adb_isARS_TYPE_C);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
out.print(_jsp_adb_isARS_TYPE_D);
out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
out.print(_jsp_adb_isPALEnabled);
out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
out.print(_jsp_adb_isJSCRIPT);
out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
out.print(_jsp_adb_hasExpireDate);
out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
out.print(_jsp_adb_daysLeft);
out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
out.print(_jsp_isWebRTC);
// These three static flags are also written by the non-PBX block. When both blocks run, which
// happens when the request bean is itself a PbxBean while bPbx is false, the later assignment here
// replaces the earlier one.
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( SipAdminBase.isPnEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( SipAdminBase.isOfEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( SipAdminBase.isSecurityEdition() );
out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
out.print( SipAdminBase.isAdvanced() );
out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
out.print( _jsp_pbxadmin_base_crt == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_pbxadmin_base_crt) + "\"");
out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
out.print( _jsp_adb_modelName == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_adb_modelName) + "\"");
out.write(";\r\nvariables[\"showCopyRight()\"] = ");
out.print(_jsp_showCopyRight);
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print(_jsp_showWiki);
out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
out.print( _jsp_pbxadmin_base_WST == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_pbxadmin_base_WST) + "\"");
out.write(";\r\nvariables[\"logopath\"] =  ");
// Exports the logo path worked out above. It is null unless the skin check and the SA or "H1"
// option-code check both passed.
out.print( _jsp_logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(_jsp_logopath) + "\"");
// As in the non-PBX block, show_statusbar is fixed to false. The alternative expression follows
// only inside a JavaScript comment.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
out.write("\r\n");

} //if( pbxBean != null )

// Closes _onReadyTop. It builds _CONTENT_PAGE from `variables`, then calls each registered
// before-display function with the DojoDeferred constructor and keeps every truthy return value.
// With no deferreds the body is shown at once. Otherwise a countdown `remain` shows it when the
// last deferred resolves. Example: three callbacks, of which one returns a deferred, give
// deferredCount 1, and the body appears when that one resolves.
out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
// _showDocumentBody waits for dojo/ready, calls onShowDocumentBody and only then unhides the body.
// The main require loads the cookie, parser, ready and SipContentPage modules plus the form widget
// classes. It stores the cookie module in DOJO_COOKIE and, once ready, parses widgets before
// calling _onReadyTop when PARSE_ON_LOAD is true, which it is set to just above.
out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
// go, go_u, submitForm, windowOpen and the parameter helpers all forward to _CONTENT_PAGE. They
// only work after _onReadyTop has assigned it, because it is null until then. go_u builds a
// "bean=...&user=..." query from its two arguments as given.
out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// The cookie name prefix depends on bPbx. _cookie_suffix is appended in the browser, and each of
// the three last-page cookies is set with a 90-day expiry.
out.print((SipAdminBase.bPbx? "pbx_lastbean_admin": "sip_lastbean_admin"));
out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print((SipAdminBase.bPbx? "pbx_lastbean_domain": "sip_lastbean_domain"));
out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print((SipAdminBase.bPbx? "pbx_lastbean_user": "sip_lastbean_user"));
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
// Another lookup of the request bean. _jsp_menu holds the level-1 menu key and is compared with
// fixed keys in every side-menu block to mark one item as selected.
SipAdminBase sipadmin_base_bean = (SipAdminBase) Bean.getBean( request, response );
String _jsp_menu = sipadmin_base_bean.getMenu(1);
sipadmin_base_bean.getMenu(2);
sipadmin_base_bean.getUser();

out.write("\r\n");
// The stylesheet link is written inside a script element after "<!--", which browsers treat as a
// line comment in script code, so neither branch loads a stylesheet.
if ( SipAdminBase.bPbx ){

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

}else{

out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}

// Defines addSidemenuCategoryItem, which every later menu block calls, so it must be written
// first. When no menuId is given the link is used as the id. Each call pushes one item object onto
// the array it receives.
out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");


// For PBX installs, adds either a tenant category when isMT returns true or a user category
// otherwise. Both start with empty item arrays and take their titles from getMessage.
if ( SipAdminBase.bPbx ){

out.write("\r\n\r\n\t");
if( SipAdminBase.pbxBean.isMT() ){
out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sipadmin_base_bean ) ) );
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sipadmin_base_bean ) ) );
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}
out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");

// Values are handed to the PBX menu code through request attributes and read back at once. The
// single-tenant path sets "_jsp_pbx_menu" to "sa_single" and the multi-tenant path to "sa_mt", and
// that string picks which of the two branches inside runs.
if ( SipAdminBase.bPbx  ){
	
	if( !SipAdminBase.pbxBean.isMT() ){ // single

		// Request attributes last for the rest of the request. "_jsp_pbx_bean", set only on these
		// PBX paths, is read again by the SIP menu code further down to decide whether to hide its
		// categories.
		request.setAttribute( "_jsp_topmenu", _jsp_menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_single" );

out.write("\t\t\r\n\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

String _jsp_pbx_menu = (String) request.getAttribute( "_jsp_pbx_menu" );
Bean _jsp_bean = Bean.getBean( request, response );

String _jsp_topmenu = (String) request.getAttribute( "_jsp_topmenu" );
String _jsp_t_tenant = (String) request.getAttribute( "_jsp_t_tenant" );
// A missing tenant becomes the empty string, so the length() checks in the multi-tenant branch
// never see null.
if( _jsp_t_tenant == null ){
	_jsp_t_tenant ="";
}
PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
// The PBX properties supply the menu.* flags that decide which items a non-SA user sees.
Properties pbx_prop = _jsp_pbx_bean.getPbxProp();

out.write("\r\n\r\n        ");
if( "sa_single".equals( _jsp_pbx_menu ) ){

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// Each item's selected flag is true only when the level-1 menu key equals that item's fixed key,
// and it prints as a JavaScript boolean.
out.print( "pbx_extension".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 // Items such as prompts are listed for SA users, or when the named property equals "0". With
 // menu.prompt and menu.ars defaulting to "1", a non-SA user sees them only if the property is set
 // to "0". menu.did and menu.notes default to "0", so a missing property shows those items.
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.prompt","1" ) )  ){
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.ars","1") ) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.did","0") ) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }
// Call status and admin log are listed in this branch with no role or property check.
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals(pbx_prop.getProperty("menu.notes", "0") ) ){
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR to be true and then either the SA check or menu.ivr set to "0",
 // whose default of "1" hides it.
 if ( _jsp_pbx_bean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.ivr", "1" ) ) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t\t");
 }

out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 // The options item is written only for SA users.
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

 }else if( "sa_mt".equals( _jsp_pbx_menu ) ){ 
// The multi-tenant branch lists a fixed set of items with no menu.* property checks. The prompt
// and note links carry "&type=sa" and count as selected only when the tenant string is empty.
// Since the tenant attribute is set to "" just before, those checks come down to the menu key
// alone.
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// Example: menu key "pbx_prompt" with tenant "" prints true; with a tenant "t1" it would print
// false.
out.print( "pbx_prompt".equals( _jsp_topmenu ) && _jsp_t_tenant.length() == 0 );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( _jsp_topmenu ) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals( _jsp_topmenu ) && _jsp_t_tenant.length() == 0 );
out.write(");\r\n\t\t\t");
 if ( _jsp_pbx_bean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( _jsp_topmenu ) );
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( _jsp_topmenu ) );
out.write(");\r\n\t");
 }
out.write("\r\n\r\n");
out.write("\r\n");

	} // single
// Multi-tenant counterpart of the block above. The same attribute hand-off runs with "sa_mt", so
// only the second branch inside the reading code emits items.
if ( SipAdminBase.pbxBean.isMT() ){

		request.setAttribute( "_jsp_topmenu", _jsp_menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );

out.write("\t\t\t\t\r\n\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// Reads back the attributes set just above. The code from here to the end of this block has the
// same logic as the single-tenant block.
String _jsp_pbx_menu = (String) request.getAttribute( "_jsp_pbx_menu" );
Bean _jsp_bean = Bean.getBean( request, response );

String _jsp_topmenu = (String) request.getAttribute( "_jsp_topmenu" );
String _jsp_t_tenant = (String) request.getAttribute( "_jsp_t_tenant" );
if( _jsp_t_tenant == null ){
	_jsp_t_tenant ="";
}
PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
Properties pbx_prop = _jsp_pbx_bean.getPbxProp();

out.write("\r\n\r\n        ");
if( "sa_single".equals( _jsp_pbx_menu ) ){

out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
out.print( "pbx_extension".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 // Same prompt rule as in the single-tenant path: SA users, or menu.prompt set to "0".
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.prompt","1" ) )  ){
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.ars","1") ) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.did","0") ) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals(pbx_prop.getProperty("menu.notes", "0") ) ){
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

out.write("\r\n\t\t\t\t");
 // The IVR item again needs enabledIVR plus the SA check or menu.ivr "0".
 if ( _jsp_pbx_bean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) || "0".equals( pbx_prop.getProperty("menu.ivr", "1" ) ) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t\t");
 }

out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 if ( _jsp_pbx_bean.isSA( _jsp_bean ) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\t\t");
 }

 }else if( "sa_mt".equals( _jsp_pbx_menu ) ){ 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _jsp_bean ) ) );
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals( _jsp_topmenu ) );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// Tenant is "" here, so only the menu key decides selection.
out.print( "pbx_prompt".equals( _jsp_topmenu ) && _jsp_t_tenant.length() == 0 );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( _jsp_topmenu ) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals( _jsp_topmenu ) && _jsp_t_tenant.length() == 0 );
out.write(");\r\n\t\t\t");
 if ( _jsp_pbx_bean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( _jsp_topmenu ) );
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( _jsp_pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _jsp_bean ) ) );
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( _jsp_topmenu ) );
out.write(");\r\n\t");
 }
out.write("\r\n\r\n");
out.write("\r\n\t");
 
}

}

	// Admins get the SIP menu with login "sa". Everyone else goes to the domain-login path, which
	// also passes the login domain. Only the admin path sets "_jsp_sip_advanced", so the
	// domain-login reading code sees null for it.
	if( sipadmin_base_bean.isAdmin() ){

		request.setAttribute( "_jsp_sip_menu", _jsp_menu );
		request.setAttribute( "_jsp_sip_login", "sa" );
		request.setAttribute( "_jsp_sip_pbx", (SipAdminBase.bPbx?"true":"false") );
		request.setAttribute( "_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

out.write(" \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

String _jsp_sip_menu = (String) request.getAttribute( "_jsp_sip_menu" );
String _jsp_login = (String) request.getAttribute( "_jsp_sip_login" );
String _jsp_advanced = (String) request.getAttribute( "_jsp_sip_advanced" );
String _jsp_pbx = (String) request.getAttribute( "_jsp_sip_pbx" );
String _jsp_domain = (String) request.getAttribute( "_jsp_sip_domain" );

Bean _jsp_bean = Bean.getBean( request, response );
PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );


// All three hide flags start false. They turn true together only when a PbxBean was stored in the
// request attribute by the PBX menu code and its isSA check fails, so a non-PBX install never
// hides these categories.
boolean _jsp_hideSipServer= false;
boolean _jsp_hideSystem = false;
boolean _jsp_hideMaintenance = false;

if( _jsp_pbx_bean != null ){
	if( ! _jsp_pbx_bean.isSA( _jsp_bean ) ){
		_jsp_hideSipServer= true;
		_jsp_hideSystem = true;
		_jsp_hideMaintenance = true;
	}
}


// Any login value other than "domain" builds the server, system and maintenance categories.
// "domain" builds only the domain category.
if( ! "domain".equals( _jsp_login ) ){

if( !_jsp_hideSipServer ){

// The SIP SERVER category is created with toggleable set to false. Its items are always listed in
// the same order, with optional entries added only where their conditions hold.
out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(_jsp_sip_menu) );
out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication is listed only when SipAdminBase.isUseAuthDb returns true.
 if (SipAdminBase.isUseAuthDb()) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear on non-PBX installs, or on PBX installs with the advanced flag. For example, pbx
 // "true" with advanced "false" hides the entry.
 if( ! "true".equals( _jsp_pbx ) || "true".equals( _jsp_advanced ) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print( "sip_pn".equals(_jsp_sip_menu) );
out.write(" );\r\n\t\t\t");
 // The server-wide Domains entry is written only on non-PBX installs.
 if( ! "true".equals( _jsp_pbx ) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(_jsp_sip_menu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(_jsp_sip_menu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\t\t\r\n\t");
 // On PBX installs, System and Maintenance are each written only when their hide flag is false,
 // and they use the pbxadmin status, sync and manage pages. The Block List item is selected by the
 // key "blocklist" here but by "sip_blocklist" in the non-PBX branch.
 if ( "true".equals( _jsp_pbx) ){ 
 if( !_jsp_hideSystem ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( _jsp_sip_menu ) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if( !_jsp_hideMaintenance ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals( _jsp_sip_menu) );
// The Settings item is emitted behind a JavaScript comment, so it is never added, although its
// selected check is still evaluated on the server.
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals( _jsp_sip_menu) );
out.write(" ); \r\n\t\t\t");
 } 
 } else { 
// Non-PBX installs always get both System and Maintenance. Their Maintenance category has the open
// field only inside a JavaScript comment.
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( _jsp_sip_menu ) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( _jsp_sip_menu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals( _jsp_sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t");
 } 

} else { 

// Builds the domain menu. When a process domain exists, "&_prdomain=" plus the URL-encoded domain
// is appended to the User Authentication and Domains links. For example, domain "abc" gives
// "sipadmin.web.SvUsersList&_prdomain=abc". A null domain adds nothing.
String _jsp_domainName=null;
// The cast requires the request bean to be a SipAdminBase. The null test covers a null result from
// Bean.getBean.
SipAdminBase sipBean = (SipAdminBase) _jsp_bean;
if( sipBean != null ){
	_jsp_domainName = sipBean.getProcessDomain();
}
String _jsp_urlParams;
if( _jsp_domainName == null ){
	_jsp_urlParams = "";
}
else{
	_jsp_urlParams = "&_prdomain=" + NetUtil.encodeURLParam( _jsp_domainName, "UTF-8" );
}


out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(_jsp_urlParams);
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(_jsp_sip_menu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(_jsp_urlParams);
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t");
 } 
out.write("\r\n\t\t");

} // /sip domain login
out.write("\r\n");
out.write("\r\n");
	}else{  // domain login

		// Domain login: the login value "domain" sends the reading code below straight to its
		// domain-menu branch, and the login domain is stored as "_jsp_sip_domain".
		request.setAttribute( "_jsp_sip_menu", _jsp_menu );
		request.setAttribute( "_jsp_sip_login", "domain" );
		request.setAttribute( "_jsp_sip_pbx", (SipAdminBase.bPbx?"true":"false") );
		request.setAttribute( "_jsp_sip_domain", sipadmin_base_bean.getLoginDomain() );

out.write("\t\t\t   \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

String _jsp_sip_menu = (String) request.getAttribute( "_jsp_sip_menu" );
String _jsp_login = (String) request.getAttribute( "_jsp_sip_login" );
String _jsp_advanced = (String) request.getAttribute( "_jsp_sip_advanced" );
String _jsp_pbx = (String) request.getAttribute( "_jsp_sip_pbx" );
String _jsp_domain = (String) request.getAttribute( "_jsp_sip_domain" );

// The PbxBean attribute read here is the one stored earlier by the PBX menu code, and it is null
// on non-PBX installs.
Bean _jsp_bean = Bean.getBean( request, response );
PbxBean _jsp_pbx_bean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );


boolean _jsp_hideSipServer= false;
boolean _jsp_hideSystem = false;
boolean _jsp_hideMaintenance = false;

// Same rule as in the admin path: the categories are hidden only for a PbxBean whose isSA check
// fails.
if( _jsp_pbx_bean != null ){
	if( ! _jsp_pbx_bean.isSA( _jsp_bean ) ){
		_jsp_hideSipServer= true;
		_jsp_hideSystem = true;
		_jsp_hideMaintenance = true;
	}
}


// On this path the login attribute is "domain", so this test fails and only the domain category is
// built.
if( ! "domain".equals( _jsp_login ) ){

if( !_jsp_hideSipServer ){

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(_jsp_sip_menu) );
out.write(");\r\n\t\r\n\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // The advanced attribute is never set on the domain-login path, so it reads as null here and only
 // the non-PBX part of the test can pass.
 if( ! "true".equals( _jsp_pbx ) || "true".equals( _jsp_advanced ) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print( "sip_pn".equals(_jsp_sip_menu) );
out.write(" );\r\n\t\t\t");
 if( ! "true".equals( _jsp_pbx ) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(_jsp_sip_menu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(_jsp_sip_menu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\t\t\r\n\t");
 if ( "true".equals( _jsp_pbx) ){ 
 if( !_jsp_hideSystem ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( _jsp_sip_menu ) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
 if( !_jsp_hideMaintenance ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals( _jsp_sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals( _jsp_sip_menu) );
out.write(" ); \r\n\t\t\t");
 } 
 } else { 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( _jsp_sip_menu ) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( _jsp_sip_menu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals( _jsp_sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals( _jsp_sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals( _jsp_sip_menu) );
out.write(" );\r\n\t\t");
 } 

} else { 

// Same link-parameter rule as in the admin copy: "&_prdomain=" with the URL-encoded process
// domain, or nothing when the domain is null.
String _jsp_domainName=null;
SipAdminBase sipBean = (SipAdminBase) _jsp_bean;
if( sipBean != null ){
	_jsp_domainName = sipBean.getProcessDomain();
}
String _jsp_urlParams;
if( _jsp_domainName == null ){
	_jsp_urlParams = "";
}
else{
	_jsp_urlParams = "&_prdomain=" + NetUtil.encodeURLParam( _jsp_domainName, "UTF-8" );
}


out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(_jsp_urlParams);
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(_jsp_sip_menu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(_jsp_urlParams);
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(_jsp_sip_menu) );
out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals( _jsp_sip_menu ) );
out.write("); \r\n\t\t");
 } 
out.write("\r\n\t\t");

} // /sip domain login
out.write("\r\n");
out.write("\r\n   ");
	}


out.write("\r\n\r\n//-->\r\n");
out.write("</script>\r\n");
out.write("\r\n\r\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
// Registers a callback that calls initPage. initPage is defined in a later script element, but the
// callback runs only from _onReadyTop at ready time, by which point it exists. It returns nothing,
// so it adds no deferred and does not delay showing the body.
out.write("<!--\r\n\r\n//function listPrimarySelected(){\r\n////\tdocument.f[ \"net.sip.mirroring.pair\" ].disabled = ( \"false\" == document.f[ \"net.sip.mirroring.primary\" ].value );\r\n////\tif( document.f[ \"net.sip.mirroring.pair\" ].disabled == true ){\r\n////\t\tdocument.f[ \"net.sip.mirroring.pair\" ].value = \"\";\r\n////\t}\r\n//}\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction(){\r\n\t\t\tinitPage();\r\n\t\t}\r\n);\r\n\r\n//-->\r\n");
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




// The tab bar data depends on the level-1 menu key. The level-2 key names the tab to mark as
// current when the data is handed to the parent frame.
SipAdminBase sipadmin_right_bean = (SipAdminBase) Bean.getBean( request, response );
String _jsp_tab_menu = sipadmin_right_bean.getMenu(1);
String _jsp_subMenu = sipadmin_right_bean.getMenu(2);

out.write("\r\n");
// tabMenuData starts as an empty array. Any key without a branch below, or a branch whose
// condition fails, passes that empty array on.
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");
// Status tabs: SIP installs get two entries, and PBX installs get PBX and media server entries
// before those same two.
if ( "status".equals( _jsp_tab_menu) ){
		if( ! SipAdminBase.bPbx ){  // SIP 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		}
		else{ // PBX 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
		}
	}
	else if (  "sip_registered".equals( _jsp_tab_menu) ){ 

		// Registered-clients tabs appear only when the current user's config property
		// sipadmin.reg.manual is exactly "true". Null properties, a missing key or any other value
		// leave tabMenuData empty.
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		String manualReg = null;
		if( prop != null ){
			manualReg = prop.getProperty( "sipadmin.reg.manual" );
		}
		if( "true".equals( manualReg ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");	
		}
	}
	else if (  "sip_dialplan".equals( _jsp_tab_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
	}
	else if (  "sip_alias".equals( _jsp_tab_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");	
	}
	else if (  "sip_users".equals( _jsp_tab_menu) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");	
	}
	else if (  "sip_conf".equals( _jsp_tab_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");
 // index counts the entries written so far and decides whether a comma comes first, with 1 meaning
 // none yet. Example: getConfCount() of 3 writes conf0 to conf2 and leaves index at 4, so the
 // Advanced entry gets a leading comma. A count of 0 writes Advanced without one. The var
 // redeclaration is allowed in JavaScript and replaces the empty array.
 int index=1; 
out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
// getConfCount() is called on every pass, and Configuration.ptitle needs at least that many
// elements, or an index exception ends in the catch block.
for (int i=0; i < Configuration.getConfCount(); i++){ 
out.print( (index==1?"":",") );
out.write("\r\n\t\t\t\t{name:\"");
out.print(Configuration.ptitle[i]);
out.write("\",id:\"");
out.print("conf"+i);
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print(i);
out.write("\"}\r\n\t\t\t");
 index++; }
out.write("\r\n\t\t\t");
 if( SipAdminBase.isEnabledAdvanced() ){ 
out.print( (index==1?"":",") );
out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
	}
	else if ( "redundancy".equals( _jsp_tab_menu) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync entry differs between PBX and SIP installs. Mirroring and Heartbeat are the
 // same on both.
 if( SipAdminBase.bPbx ){ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}else{ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");

	} else if ( "sip_log".equals( _jsp_tab_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");

	} else if ( "sip_blocklist".equals( _jsp_tab_menu) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	}
	else if ( "provisioning".equals( _jsp_tab_menu) ){ 	
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	}
	else if ( "sip_pn".equals(_jsp_tab_menu) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	}
	else if ( "email".equals(_jsp_tab_menu) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	}
	else if ( "openflow".equals(_jsp_tab_menu) ){ 
out.write("\r\n");
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");
	}else if ( "software".equals( _jsp_tab_menu) ){ 
// PBX software tabs start with Back Up and Restore. Each optional tab carries its own leading
// comma: Report when isMT returns true, Software Update unless isPbxMultiPbx, Activate License
// unless isSaxaSmall, and Remote Support when remote.support has at least 3 characters. For
// example, a value of "ab" has length 2 and adds no tab.
if( SipAdminBase.bPbx ){ 
out.write("\r\n\t\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isPbxMultiPbx() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 if( !SipAdminBase.pbxBean.isSaxaSmall() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
}else{  // sip 
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

				// Null user config properties leave r null. Otherwise a missing key gives "",
				// which fails the length test, so Remote Support is added only for a value of 3 or
				// more characters.
				Properties prop = SipAdminBase.getCurrentUserConfigProperties();
				String r = null;
				if( prop != null ){
					r = prop.getProperty( "remote.support", "" );
				}
				if( r != null && r.length() >= 3  ){ 
out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");
 } // sip
	}
out.write("\r\n");
// Hands the tab data to the parent window's _FRAME_PAGE admin frame as the page is parsed, so the
// page must be loaded inside such a frame. A null submenu key is written inside quotes, so the
// script receives the string "null" rather than the null literal.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print( _jsp_subMenu == null ? "null" : HtmlUtil.escapeDq( _jsp_subMenu ) );
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<div class=\"pagenavi\" >");
out.write("<a class=\"pagenavi\" href=\"javascript:go('sipadmin.web.Heartbeat')\" >Heartbeat");
out.write("</a>&nbsp;&nbsp;&nbsp;&gt;&gt;");
out.write("</div>\r\n");
out.write("<h2 class=\"title section_indent_l\" >Heartbeat Settings");
out.write("</h2>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<table class=\"t_content section_indent_l content_space\" >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
// The status message box is written only for a non-empty bean.message, and its text is
// HTML-escaped.
if ( bean.message.length() > 0 ){
out.write("\r\n\t");
out.write("<div class=\"message\" >\r\n\t\t");
out.print( HtmlUtil.escape(bean.message) );
out.write("\r\n\t");
out.write("</div>\r\n");
}
out.write("\r\n");
out.write("<div>\r\n");
// Form f posts to "gate" with the bean name, hid, aid and, at its end, an operation field that
// starts empty. The type select, Save and Cancel each set operation before calling submitForm, so
// the server can tell the actions apart.
out.write("<form name=\"f\" action=\"gate\" method=\"post\"  >\r\n");
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.HeartbeatActionSettings\" />\r\n");
out.write("<input type=\"hidden\" name=\"hid\" value=\"");
out.print( HtmlUtil.escape( String.valueOf( bean.hid ) ) );
out.write("\" />\r\n");
out.write("<input type=\"hidden\" name=\"aid\" value=\"");
out.print( HtmlUtil.escape( String.valueOf( bean.aid ) ) );
out.write("\" />\r\n");
out.write("<table class=\"t_padding\">");
out.write("<tbody>\r\n\t\t\t");
out.write("<tr>");
out.write("<td>\t\t\r\n");
// An empty aid marks a new action, which gets a type select. For an existing action the class
// travels as a hidden clz field and only the type name is shown.
if( bean.aid.length() == 0  ){	
out.write("\r\n\t\t");
out.write("<label for=\"type\" title=\"\" >&nbsp;Type&nbsp;");
out.write("</label>");
out.write("</td>");
out.write("<td>\r\n\t\t");
// Changing the type sets operation to "ha_switch_type" and submits at once, so the page comes back
// with the fields for the chosen class.
out.write("<select data-dojo-type=\"dijit/form/Select\" name=clz onchange=\"document.f.operation.value='ha_switch_type';submitForm( document.f );\" style=\"width:220px;\" >\r\n\t\t");

// Reads template entries hatmpl.action1, hatmpl.action2 and so on until the first missing name.
// The numbers must be contiguous from 1: with entries 1, 2 and 4 only two options appear. An
// option is preselected when bean.clzindex equals its number. A missing class prints as "null",
// since JspWriter prints null strings that way.
int count = 1;
for(;;){
	String name = ( String ) HeartbeatActionSettings.propHaTmpl.getProperty( "hatmpl.action" + count + ".name");
	String clz = ( String ) HeartbeatActionSettings.propHaTmpl.getProperty( "hatmpl.action" + count + ".class");
	if( name == null ) break;
	
out.write("\r\n\t\t\t");
out.write("<option value=\"");
out.print(clz);
out.write("\" ");
out.print( bean.clzindex == count ? "selected=\"selected\"": "" );
out.write(" >");
out.print(name);
out.write("</option>\r\n\t\t");

	count++;
}

out.write("\r\n\t\t");
out.write("</select>\r\n\t\t");
out.write("</td>");
out.write("</tr>\r\n");
}else{
	// The type name is looked up by bean.clzindex. If that template number has no name, the writer
	// prints "null" in the label cell.
	String name = ( String ) HeartbeatActionSettings.propHaTmpl.getProperty( "hatmpl.action" + bean.clzindex + ".name");

out.write("\r\n\t\t");
out.write("<input type=\"hidden\" name=\"clz\" value=\"");
out.print( HtmlUtil.escape( String.valueOf( bean.clz ) ) );
out.write("\" />\r\n\t\t");
out.write("<label for=\"type\" title=\"\" >&nbsp;Type&nbsp;");
out.write("</label>\r\n\t\t");
out.write("</td>");
out.write("<td>\r\n\t\t");
out.print(name);
out.write("\r\n\t\t");
out.write("</td>");
out.write("</tr>\r\n");
}
out.write("\r\n\t\t");
out.write("<tr>\r\n\t\t\t");
out.write("<td>");
out.write("</td>\r\n\t\t\t");
out.write("<td>");
// The checkbox is prechecked from bean.disabled. An unchecked checkbox is left out of the form
// submission, as HTML specifies.
out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"disabled\" ");
out.print( bean.disabled ? "checked=\"checked\"" : "" );
out.write(" /> Disabled");
out.write("</td>\r\n\t\t");
out.write("</tr>\r\n");

			// The position field apos is limited to 4 characters in the browser and is prefilled
			// with the escaped bean.apos.
			out.print( "<tr><td>" );
			out.print( "<label for=\"index\" title=\"\" >&nbsp;Position&nbsp;</label></td>" );
			out.print( "<td><input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"40\" class=\"input_ls\" " );
			out.print( "MAXLENGTH=4" );
			out.println( " id=\"apos\" " );
			out.println( "name=\"apos\"" );
			out.println( "value=\"" + HtmlUtil.escape( String.valueOf( bean.apos ) ) + "\" /></td></tr>" );

// One table row is written per PropertyInfo in bean.piEdit, in array order. On PBX installs,
// entries whose "pbx-hidden" property equals "true" in any letter case are skipped entirely, with
// no row written.
PropertyInfo[] edit = bean.piEdit;
for( int index = 0; index < edit.length; index ++ ){
	if ( !HeartbeatActionSettings.bPbx || !"true".equalsIgnoreCase( edit[index].getProperty("pbx-hidden") ) ) {

out.println( "<tr><td>" );
	// Password, text and number entries share one TextBox layout, and only the input type differs
	// for passwords. The casts below require all three kinds to be TextPropertyInfo instances.
	if( edit[index].getType().equals( PasswordPropertyInfo.TYPE ) ||
		edit[index].getType().equals( TextPropertyInfo.TYPE ) ||
		edit[index].getType().equals( NumberPropertyInfo.TYPE )){
		out.print( "<label for=\"" + HtmlUtil.escape( edit[index].strKey ) + 
						  "\" title=\"" + HtmlUtil.escape( edit[index].strComment ) + "\" >&nbsp;" );
		out.println( edit[index].strCaption );
		out.print( "&nbsp;</label></td><td>" );
		if (edit[index].getType().equals( PasswordPropertyInfo.TYPE )) {
			out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" size=\"40\" class=\"input_ls\" ");
		} else {
			out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" size=\"40\" class=\"input_ls\" " );
		}
		// Integer.MAX_VALUE means no limit, so maxlength is written only for a smaller configured
		// length.
		if (((TextPropertyInfo)edit[index]).getMaxLength() != Integer.MAX_VALUE) {
			out.print("maxlength=" + ((TextPropertyInfo)edit[index]).getMaxLength());
		}
			out.println( " id=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" ");
			out.println( "name=\"" + HtmlUtil.escape( edit[index].strKey ) + "\"" );
			// The field value comes from bean.prop under the entry's key, and falls back to the
			// entry's own default when the key is missing.
			String dflt = bean.prop.getProperty( edit[index].strKey, null );
			if( dflt == null ) dflt = ((TextPropertyInfo)edit[index]).getDefault();
		String comment = edit[index].getProperty("comment");
		// An entry commented "*Advanced Edition Only" on a non-advanced install gets a
		// single-space value and is disabled. Browsers leave disabled fields out of the
		// submission, and the comment text is still printed after the field.
		if ("*Advanced Edition Only".equals(comment) && !HeartbeatActionSettings.isAdvanced()) {
			out.println("value=\" \" disabled />");
		} else {
			out.println( "value=\"" + HtmlUtil.escape( dflt ) + "\" />" );
			}
			if( comment != null && comment.length() > 0 ){
				out.println( "&nbsp;" + comment );
		}
	}
	else if( edit[index].getType().equals( TextareaPropertyInfo.TYPE ) ){
		out.print( "<label for=\"" + HtmlUtil.escape( edit[index].strKey ) + 
						  "\" title=\"" + HtmlUtil.escape( edit[index].strComment ) + "\" >&nbsp;" );
		out.println( edit[index].strCaption );
		out.print( "&nbsp;</label></td><td>" );
		// Textarea rows come from the entry and the width is fixed at 48 columns. The entry's
		// disabled flag adds the disabled attribute, and the text is the stored value or the
		// default, HTML-escaped.
		out.print( "<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\"" + ((TextareaPropertyInfo)edit[index]).getRows() + "\" " +
									"cols=\"48\" " );
		out.println( " id=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" " );
		out.println( " name=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" "); 
		if( edit[index].getDisabled() == true )
			out.print( "disabled=\"disabled\" " );
		String dflt = bean.prop.getProperty( edit[index].strKey, null ); 
		if( dflt == null ) dflt = ((TextareaPropertyInfo)edit[index]).getDefault();
		out.println( ">" + HtmlUtil.escape( dflt ) + "</textarea>" );
	}
	else if( edit[index].getType().equals( SelectPropertyInfo.TYPE ) ){ 
		out.print( "<label for=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" TITLE=\"" + HtmlUtil.escape( edit[index].strComment ) + "\" >&nbsp;" );
		out.println( edit[index].strCaption );
		out.print( "&nbsp;</label></td><td>" );
		// options holds the visible labels and values the submitted values, paired by index, so
		// values must be at least as long as options.
		SelectPropertyInfo info = (SelectPropertyInfo) edit[index];
		String[] options = info.getOptions();
		String[] values  = info.getValues();
		out.print("<select data-dojo-type=\"dijit/form/Select\" " );
		out.println( " id=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" ");
		String comment = edit[index].getProperty("comment");
		if ("*Advanced Edition Only".equals(comment) && !HeartbeatActionSettings.isAdvanced()) {
			out.println("name=\"" + HtmlUtil.escape(edit[index].strKey)+"\" DISABLED />");
		} else {
			out.println( "name=\"" + HtmlUtil.escape( edit[index].strKey ) + "\" >");
			}
		// The preselected value is the stored property, falling back to the entry's "default"
		// property. When both are null no option matches and nothing is marked selected.
		String dflt_select = bean.prop.getProperty( edit[index].strKey );
		if( dflt_select == null ) dflt_select = edit[index].getProperty( "default" );
		for( int option_index=0; option_index < options.length; option_index++ ){ 
			String selected = "";
			if( values[option_index].equals( dflt_select ) )
				selected = " selected=\"selected\" ";
			out.println 
			( "<option value='" + values[option_index] + "'" + selected + " >" + 
				options[option_index] + "</option>" );
		}
		out.print( "</select>" );
		if( comment != null && comment.length() > 0 )
			out.println( "&nbsp;" + comment );
	}
	else if (HeartbeatActionSettings.bPbx && !HeartbeatActionSettings.isPbxAdvancedOption() && 
			 edit[index].getType().equals( SectionPropertyInfo.TYPE ) && 
			 edit[index].strCaption.equals( "Thirdparty Alias Database" ) ) {
		// skip the entries of this section up to the next section
		index++;
		// Example: sections at indexes 5 and 9. Starting at 5, index becomes 6, and the loop stops
		// at 9. The decrement sets it to 8, the closing row for the section is printed, and the
		// outer loop's increment resumes at 9, so entries 6 to 8 are never written. If no later
		// section exists, index ends past the array and the outer loop stops.
		for (; index < edit.length; index++) {
			if (edit[index].getType().equals( SectionPropertyInfo.TYPE )) {
				break;
			}
		}
		index--;
	}
	else {
		// Entries of any other type, including sections that are not skipped, print only their
		// caption as a heading row.
		out.println( edit[index].strCaption );
	}
out.println( "</td></tr>" );
	}
} // for end

out.print( "</tbody></table>" );
	out.print( "<div>" );
	out.println( "<label>&nbsp;</label><br>" );
	// Save and Cancel set operation to "save" and "back" and submit form f through submitForm,
	// which forwards to _CONTENT_PAGE.
	out.println( "<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"document.f.operation.value='save';submitForm( document.f );\">Save</button></div>" );
	out.println( "<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_s\" onclick=\"document.f.operation.value='back';submitForm( document.f );\">Cancel</button>" );
	out.print( "</div>" );
out.write("\r\n");
out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
out.write("</form>\r\n\r\n");
// A second form, fpost, repeats the bean, hid and aid hidden fields with its own empty operation
// field but none of the editable fields.
out.write("<form name=\"fpost\" action=\"gate\" method=\"post\"  >\r\n");
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.HeartbeatActionSettings\" />\r\n");
out.write("<input type=\"hidden\" name=\"hid\" value=\"");
out.print( HtmlUtil.escape( String.valueOf( bean.hid ) ) );
out.write("\" />\r\n");
out.write("<input type=\"hidden\" name=\"aid\" value=\"");
out.print( HtmlUtil.escape( String.valueOf( bean.aid ) ) );
out.write("\" />\r\n");
out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
out.write("</form>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n\r\n");
     } catch (Throwable t) {
       // Clears only output still held in the buffer. Anything already flushed once the
       // 8192-character buffer filled has reached the client, and the exception is then passed to
       // the page context.
       out = _jspx_out;
       if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
       if (pageContext != null) pageContext.handlePageException(t);
     } finally {
       // Runs on success and failure alike whenever a factory was obtained, returning the page
       // context to the factory.
       if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
     }
  }
}
