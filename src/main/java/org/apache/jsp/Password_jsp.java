/*
 * Serves a password-change page for the admin tool as one servlet method that writes HTML and
 * JavaScript straight to the JSP writer, top to bottom. _jspService first builds the page head:
 * the Dojo bootstrap, a client-side `variables` map filled from SipAdminBase, PbxBean and license
 * getters, and start-up code that keeps the body hidden until registered callbacks finish. It then
 * pushes side-menu categories into _SIDEMENU_CATEGORIES, chosen by PBX mode, multi-tenancy and
 * whether the user is an admin. Next it picks the tab strip for the current main menu and ends
 * with the password form that posts to gate. Most sections fetch the request's bean again with
 * Bean.getBean and cast it to the type they need, and some pass values to later sections through
 * request attributes that are set just before they are read.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Password;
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
 * Extends HttpJspBase, so the container sends each request to _jspService; the only field is the
 * static include list, and everything a request needs lives in locals of that method.
 */
public class Password_jsp extends HttpJspBase {

  /**
   * Holds the page paths that getIncludes reports; it is filled once by the static initializer
   * when the class loads and is shared by every instance and request.
   */
  private static Vector _jspx_includes;
  static {
    // The initial capacity of 9 matches the nine add calls below. Vector keeps repeated entries,
    // so PbxTopMenu.jsp and SipTopMenu.jsp each appear twice, and size() is nine even though only
    // seven distinct paths are listed.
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
   * Returns the static Vector itself rather than a copy, so a caller that changes the list changes
   * it for every later caller and every instance.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Produces the whole response in a single pass, and the browser receives text in the exact order
   * of the write and print calls. Any Throwable, including a ClassCastException from one of the
   * bean casts, goes to the catch block at the end instead of leaving the method, and the finally
   * block releases the page context either way.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try {
      // The factory is fetched before anything else so that the finally block can release the page
      // context; if the factory is null, the guard there skips the release.
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, while the response headers can still be
      // changed.
      response.setContentType("text/html;charset=UTF8");
      // The arguments after the response are: no error page URL, a session is required, an
      // 8192-character output buffer, and auto-flush on. Because output is buffered, it can still
      // be cleared until the buffer first flushes, and the catch block relies on that.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // All later output goes through this buffered JspWriter, not the raw response stream.
      out = pageContext.getOut();



      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Casts the request's bean to Password for the form section at the end, which uses its
	// message, sync token and bean name. If the bean is another type, this cast throws before any
	// real page content has been written, and the catch block hands the exception to the page
	// context.
	Password bean =(Password)Bean.getBean(request, response); 

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// The same bean viewed as SipAdminBase feeds the head section; its cookie suffix is copied
	// into the client variable _cookie_suffix, which the three open-page setters append to every
	// cookie name they write.
	SipAdminBase sipadmin_bean = (SipAdminBase)(Bean.getBean(request, response) );
	String cookieSuffix = sipadmin_bean.getCookieSuffix();

      out.write("\r\n<html>\r\n<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      // The title starts with SipAdminBase.PN followed by a fixed suffix; the same static value
      // reappears later as a client variable in the non-PBX block.
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // The theme stylesheet, general.css and the favicon URL all take the same
      // SipAdminBase.rev_param suffix, so a change to that value changes all three request URLs
      // together.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. The client script shows it only in _showDocumentBody, after every
      // before-display callback has finished, so markup is not shown before the parser turns it
      // into widgets.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // Emits a JavaScript literal: the bare word false when getCacheBust returns null, otherwise
      // the value passed through HtmlUtil.escapeDq and wrapped in single quotes. dojoConfig below
      // reads CACHE_BUST, so this assignment has to come first.
      out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
      // dojoConfig has to exist as a global before the loader script below runs, because the Dojo
      // loader reads it at start-up. The packages entries map module prefixes such as dijit to
      // folders under common/js/, which is the baseUrl.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      // The suffix is written between double quotes without passing through an escaper, unlike the
      // other string values in this head.
      out.print(cookieSuffix);
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      // The text returned by dojoExt() becomes part of the loader file name, between dojo and .js.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( SipAdminBase.rev_param );
      out.write("\" />\r\n\t\r\n");
      // Sets up globals that later script blocks depend on. _SIDEMENU_CATEGORIES is filled by the
      // menu script further down, ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS is filled by
      // addOnBeforeDisplay calls such as the one in the password script, and _onReadyTop consumes
      // both. Turning off scrollOnFocus on the _FormWidget prototype affects every form widget
      // created after the module loads.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

	// windowNameParam decides the client value of _wn: JavaScript null when the bean returns null,
	// otherwise the escaped text in double quotes.
	String windowNameParam = sipadmin_bean.getWindowNameParam();
	if( windowNameParam == null ){

      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");

	}
	else{

      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( windowNameParam ) );
      out.write("\";\r\n\t\t\t");

	}
	String user = sipadmin_bean.getUser();

      out.write("\r\n\t\t\tvar user = ");
      // This is the null-or-quoted pattern used throughout the page. A null Java string becomes
      // the JavaScript literal null, and any other value is escaped with HtmlUtil.escapeDq and
      // wrapped in double quotes, so the client can tell a missing value from an empty one.
      out.print( user == null ? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

	// The process domain is sent twice: here as processDomain, and in the non-PBX block under the
	// sipadmin_bean.getProcessDomain() key, where it is read again from the bean.
	String processDomain = sipadmin_bean.getProcessDomain();

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
      // variables is built inside _onReadyTop, so the object is created only when that function
      // runs after parsing. Its categories entry holds a reference to the same
      // _SIDEMENU_CATEGORIES array that the menu script fills in the meantime, not a copy.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // isGalvetix() prints as a bare true or false, the way JspWriter prints a boolean, and the
      // non-PBX block reuses the same value for the showWiki() key.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // A third SipAdminBase view of the same bean. It supplies the per-instance getters (PID, expire
 // date, isSA and process domain) to the non-PBX block; every other value there comes from static
 // members.
 SipAdminBase sipBean = (SipAdminBase)(Bean.getBean(request, response) ); 
      out.write("\r\n\r\n");
 
// Runs when the static bPbx flag is false. It copies license and product values into variables
// under keys spelled like the Java expressions that produced them, so the key "SipAdminBase.VER"
// gets SipAdminBase.VER, and client code has to look them up by those literal strings.
if( !SipAdminBase.bPbx ){

 String _pn = SipAdminBase.PN;
 // Reads every value into locals first and emits them afterwards. Strings use the null-or-quoted
 // pattern, booleans print as true or false, and the long from getDaysLeft prints as a bare
 // number.
 String _pid = sipBean.getPID();
 boolean _is_ms = SipAdminBase.isMs();
 boolean _is_eval_version = SipAdminBase.isEvalVersion();
 String _ver = SipAdminBase.VER;
 String _model_name = SipAdminBase.getModelName();
 boolean _is_temp_license = SipAdminBase.isTempLicense();

 boolean _has_expire_date = sipBean.hasExpireDate();
 long _days_left = SipAdminBase.getDaysLeft();
 String _crt = SipAdminBase.CRT;

 String _pd = sipBean.getProcessDomain();

String _wst = SipAdminBase.WST;

      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( _wst == null ? "null" : "\"" + HtmlUtil.escapeDq(_wst) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( _is_ms );
      // The emitted text starts with //, so the bPbx value lands inside a JavaScript line comment
      // and no variables entry is created for it.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( _pn == null ? "null" : "\"" + HtmlUtil.escapeDq(_pn) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( _pid == null ? "null" : "\"" + HtmlUtil.escapeDq(_pid) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( _is_eval_version );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( _ver == null ? "null" : "\"" + HtmlUtil.escapeDq(_ver) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( _model_name == null ? "null" : "\"" + HtmlUtil.escapeDq(_model_name) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( _is_temp_license );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( _has_expire_date );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( _days_left );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( _crt == null ? "null" : "\"" + HtmlUtil.escapeDq(_crt) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipBean.isSA() );
      // showWiki() is filled from isGalvetix() here. In the PBX block the same key comes from
      // pbxBean.showWiki with the current bean as argument.
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( _pd == null ? "null" : "\"" + HtmlUtil.escapeDq(_pd) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // The non-PBX side also sets show_statusbar to false and fills messages with fixed English
      // labels; the PBX blocks below fill their own message keys from pbxBean.getMessage instead.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 
} 
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Works out which PbxBean, if any, drives the PBX blocks. It uses the current bean itself when
	// that is a PbxBean, and the static SipAdminBase.pbxBean when the current bean is a
	// SipAdminBase and bPbx is true. In any other case pbxBean stays null, and none of the three
	// pbxBean blocks below writes anything.
	Bean currentBean = Bean.getBean(request, response);
	PbxBean pbxBean = null;
	if( currentBean instanceof PbxBean ){
		pbxBean = (PbxBean)currentBean;
	}
	else if( currentBean instanceof SipAdminBase ){
		SipAdminBase currentSipAdminBase = (SipAdminBase)currentBean;
		if( SipAdminBase.bPbx ){
			pbxBean = SipAdminBase.pbxBean;
		}
	}

// When bPbx is false but the request bean is a PbxBean, both this block and the non-PBX one run.
// Keys written by both, such as showWiki() and SipAdminBase.isPnEnabled(), then keep the value
// from the later PBX assignment.
if( pbxBean != null ){
      out.write("\r\n\r\n");
	// Tenant and session user are asked for with the current bean as argument. The values can
	// therefore differ from request to request even when pbxBean is the shared static instance.
	String _process_tenant = pbxBean.getPbxProcessTenant( currentBean );
	String _session_user = pbxBean.getSessionUser( currentBean );

      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      // The role flags print as bare booleans; client code can combine isPbxSA and isTenantAdmin,
      // as the commented-out show_statusbar expression further down does.
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( currentBean ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( currentBean ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA( currentBean ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( _process_tenant == null ? "null" : "\"" + HtmlUtil.escapeDq(_process_tenant) + "\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( _session_user == null ? "null" : "\"" + HtmlUtil.escapeDq(_session_user) + "\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
 
} 
 
if( pbxBean != null ){ 
      // Message texts are looked up through pbxBean with the current bean passed in, and are
      // escaped before being placed inside double-quoted JavaScript strings.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", currentBean)) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");
 } 


// The third PBX block reads the user-manager license figures and the PBX admin base values into
// locals, then emits them as variables entries. The int getters, such as getUserManagerMaxUsers,
// print as bare numbers, while getUserManagerMaxConcurrentUsers returns a String and is emitted
// quoted, or as null.
if( pbxBean!= null ){

 String _pid = pbxBean.getUserManagerPID();
 boolean _is_eval_version = pbxBean.isUserManagerEvalVersion();
 boolean _is_temp_license = pbxBean.isUserManagerTempLicense();
 boolean _is_unbound = pbxBean.isUserManagerUnbound();
 String _max_extensions = pbxBean.getUserManagerMaxConcurrentUsers();
 int _max_users = pbxBean.getUserManagerMaxUsers();
 int _g729_limit = pbxBean.getUserManagerG729Limit();
 int _max_pbx_agents = pbxBean.getUserManagerMaxPbxAgents();
 boolean _is_saxa = pbxBean.isUserManagerSaxa();
 boolean _show_multiline = pbxBean.isUserManagerEnabledMultiline();
 boolean _is_pal_enabled = pbxBean.isUserManagerPALEnabled();

 boolean _has_expire_date = pbxBean.hasUserManagerExpireDate();
 long _days_left = pbxBean.getUserManagerDaysLeft();
 String _pbx_admin_base_pn = pbxBean.getPbxAdminBasePN();
 String _pbx_admin_base_version = pbxBean.getPbxAdminBaseVER();
 boolean _ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
 boolean _ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
 boolean _ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
 boolean _JSCRIPT = pbxBean.isUserManagerJSCRIPT();
 String _crt = pbxBean.getPbxAdminBaseCRT();
 String _model_name = pbxBean.getUserManagerModelName();

	boolean _show_copyright = pbxBean.showCopyRight( currentBean );
	boolean _show_wiki = pbxBean.showWiki( currentBean );

String _wst = pbxBean.getPbxAdminBaseWST();
boolean _WEBRTC = pbxBean.getUserManagerWEBRTC();
// The skin is read from the session. When nothing is stored under that key, the cast yields null,
// and the logo choice below falls back to the current user configuration.
SkinInfo current_skin_info = (SkinInfo)currentBean.getSessionValue( "^^^SKIN" );


// The logo path is set only for Galvetix and only when the user is not SA or the option code
// contains "H1". Otherwise it stays null and is written as JavaScript null.
String _logopath = null;
if( pbxBean.isGalvetix( currentBean ) ){
	if( ( false == pbxBean.isSA( currentBean ) || pbxBean.getOptionCode().indexOf("H1") >= 0 ) ){
		// Example: a qualifying user with a stored skin gets that skin's logo_path. With no skin
		// stored, the user gets the logo.path property, which Properties.getProperty returns as
		// null when the key is absent, and null is then emitted as JavaScript null.
		_logopath = current_skin_info == null ? pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" ) : current_skin_info.logo_path;
	}
}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", currentBean)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", currentBean)) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", currentBean)) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", currentBean)) );
      // The product name, version and CRT come from the PBX admin base getters here, while the
      // non-PBX block writes the equivalent SipAdminBase statics under differently named keys.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( _pbx_admin_base_pn == null ? "null" : "\"" + HtmlUtil.escapeDq(_pbx_admin_base_pn) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( _pid == null ? "null" : "\"" + HtmlUtil.escapeDq(_pid) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( _is_eval_version );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( _pbx_admin_base_version == null ? "null" : "\"" + HtmlUtil.escapeDq(_pbx_admin_base_version) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( _is_temp_license );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( _is_unbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      // This value is a String, so it uses the quoted form even though it names a count; client
      // code receives text, not a number.
      out.print( _max_extensions == null ? "null" : "\"" + HtmlUtil.escapeDq(_max_extensions) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( _max_users );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( _g729_limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( _max_pbx_agents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( _is_saxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( _show_multiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( _ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( _ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( _ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( _is_pal_enabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( _JSCRIPT );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( _has_expire_date );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( _days_left );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( _WEBRTC );
      // The SipAdminBase static flags are emitted here as well, so they are present in variables
      // whichever of the two blocks ran; isAdvanced appears only in this PBX block.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( _crt == null ? "null" : "\"" + HtmlUtil.escapeDq(_crt) + "\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( _model_name == null ? "null" : "\"" + HtmlUtil.escapeDq(_model_name) + "\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( _show_copyright );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( _show_wiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( _wst == null ? "null" : "\"" + HtmlUtil.escapeDq(_wst) + "\"" );
      // The logo path uses the null-or-quoted pattern, so a user whose logo conditions fail
      // receives the key with the value null rather than no key.
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( _logopath == null ? "null" : "\"" + HtmlUtil.escapeDq( _logopath ) + "\"" );
      // The expression after // reaches the client only as a comment; show_statusbar itself is set
      // to false.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 
} 
      // _onReadyTop builds the content page from variables, then calls every registered
      // before-display function with the Deferred constructor and keeps each truthy return value
      // as a deferred. With no deferreds, the body is shown at once. Otherwise a shared counter
      // starts at the number of deferreds and the body is shown when the last then-callback brings
      // it to 0. Example: of two callbacks, one returns a deferred, so remain starts at 1 and that
      // deferred's resolution shows the body.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, calls the content page's onShowDocumentBody, and
      // only then makes the body visible. The main require loads the Dojo modules and
      // SipAdmin/SipContentPage. Once the page is ready, it runs the parser first when
      // PARSE_ON_LOAD is strictly true, so widgets exist before _onReadyTop runs, and skips
      // parsing for any other value.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, go_u, submitForm and the helpers below them all forward to _CONTENT_PAGE. They can
      // only work after _onReadyTop has assigned it, because until then it is null. go_u builds
      // the query as bean=s&user=user and opens it in _self.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix follows bPbx: pbx_lastbean_admin plus the cookie suffix in PBX
      // mode, sip_lastbean_admin otherwise. Each of the three setters stores its value for 90 days
      // through dojo/cookie.
      out.print( (SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin") );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( (SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain") );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( (SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user") );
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
 
	// The menu section reads the current main and sub menu with getMenu(1) and getMenu(2). The
	// main menu value decides which side-menu item is marked selected, and the PBX and SIP menu
	// code below receive it through request attributes.
	SipAdminBase adminBean =(SipAdminBase)Bean.getBean(request,response);
	String currentMainMenu = adminBean.getMenu(1);
	String currentSubMenu = adminBean.getMenu(2);
	String currentUser = adminBean.getUser();

      out.write("\r\n");
if( SipAdminBase.bPbx ){ 
      out.write("\r\n");
      // Both branches emit the stylesheet link wrapped in an HTML comment, so neither stylesheet
      // is requested; only the comment text differs by mode.
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
  }else{ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
      // addSidemenuCategoryItem builds one item and appends it to the array it is given; a falsy
      // menuId falls back to the link. Every call below passes an explicit id of the form
      // link@category, for example sipadmin.web.DialPlan@sipservermenu.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode, a tenant category (for a multi-tenant PBX) or a user category (otherwise) is
 // pushed first. No items are added to its array on this page, and its title comes from pbxBean
 // messages.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
  if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", adminBean)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 }else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", adminBean)));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
} 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
 // Both PBX sub-blocks pass their inputs through request attributes and read them straight back.
 // The single-tenant path sets _jsp_pbx_menu to sa_single and the multi-tenant path sets it to
 // sa_mt; because the two isMT() checks are opposites, only one block runs. The attributes stay on
 // the request, and the SIP menu code below reads _jsp_pbx_bean from there.
 if( SipAdminBase.bPbx ){ 
	if( ! SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", currentMainMenu);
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

	// The values are read back from the request attributes set just above, and the casts assume
	// the same types were stored.
	String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
	String _t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	PbxBean _pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	String _menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean _bean = Bean.getBean(request,response);

	// The tenant attribute was set to an empty string above, but this null guard keeps the later
	// length() calls from throwing if the attribute were absent.
	if ( _t_tenant == null ){
		_t_tenant = "";
	}
	// The PBX properties hold the menu.* switches read below, each with a default passed to
	// getProperty.
	Properties _prop = _pbxBean.getPbxProp();

      out.write("\r\n\r\n        ");
 // Single-tenant PBX menu. An optional item shows for a PBX SA, or for other users when its switch
 // equals "0". The defaults differ: menu.prompt, menu.ars and menu.ivr default to "1", which hides
 // them for non-SA users until set to 0, while menu.did and menu.notes default to "0", which shows
 // them unless set otherwise.
 if("sa_single".equals(_menu)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // The last argument of each item is true only when the current main menu equals that item's
      // key; for example, a main menu of pbx_ars marks the route list as selected.
      out.print( "pbx_extension".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.prompt","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.ars","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.did","0") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      // Call status and the admin log are listed for every user, with no SA or switch test.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.notes","0") ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR designer entry needs enabledIVR() to be true and also passes the SA-or-switch test. The
 // options entry below appears only for a PBX SA.
 if( _pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.ivr","1") ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( _pbxBean.isSA(_bean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
}
 } else if("sa_mt".equals(_menu)) { 
      // Multi-tenant PBX menu. No menu.* switches are read on this path: the tenant list, system
      // prompts, routes, notes and options are listed unconditionally, and IVR is listed only when
      // enabledIVR() is true.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_jsp_topmenu) ); 
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts and notes are marked selected only when the main menu matches and no tenant is
      // set. Since _t_tenant was set to an empty string before this code runs, the test reduces to
      // the menu match.
      out.print( "pbx_prompt".equals(_jsp_topmenu) && _t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_jsp_topmenu) && _t_tenant.length() == 0 ); 
      out.write(");\r\n\t\t\t");
 if( _pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
 } 
	// The multi-tenant counterpart of the block above. It repeats the same menu code with
	// _jsp_pbx_menu set to sa_mt, so within this copy only the sa_mt branch emits.
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", currentMainMenu);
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

	// The attributes are read back exactly as in the first copy; here _menu is sa_mt, so the
	// sa_single branch that follows is skipped.
	String _jsp_topmenu = (String)request.getAttribute("_jsp_topmenu");
	String _t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	PbxBean _pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	String _menu = (String)request.getAttribute("_jsp_pbx_menu");
	Bean _bean = Bean.getBean(request,response);

	if ( _t_tenant == null ){
		_t_tenant = "";
	}
	Properties _prop = _pbxBean.getPbxProp();

      out.write("\r\n\r\n        ");
 if("sa_single".equals(_menu)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.prompt","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.ars","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.did","0") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.notes","0") ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _pbxBean.isSA( _bean ) || "0".equals(_prop.getProperty("menu.ivr","1") ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( _pbxBean.isSA(_bean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_jsp_topmenu) );
      out.write(" );\r\n\t\t\t\t");
}
 } else if("sa_mt".equals(_menu)) { 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", _bean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_jsp_topmenu) ); 
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_jsp_topmenu) && _t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_jsp_topmenu) && _t_tenant.length() == 0 ); 
      out.write(");\r\n\t\t\t");
 if( _pbxBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", _bean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_jsp_topmenu) ); 
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
 
	}	// if ( SipAdminBase.pbxBean.isMT() ){
}	// if( SipAdminBase.bPbx ){


	// SA
	if( adminBean.isAdmin() ){	
	
		// Admin path. The inputs for the SIP menu code are passed as request attributes with login
		// set to sa; the non-admin branch sets login to domain and records the login domain
		// instead. The menu code chooses its categories from these values. Booleans are passed as
		// the strings true and false and are compared with equals.
		request.setAttribute("_jsp_sip_menu", currentMainMenu);
		request.setAttribute("_jsp_sip_login", "sa");
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));

      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	String _sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _sip_domain = (String)request.getAttribute("_jsp_sip_domain");

	// The bean fetched here is used again as the domain bean on the domain path, where it is cast
	// to SipAdminBase.
	Bean _bean = Bean.getBean(request,response);

	// _jsp_pbx_bean is set only by the PBX menu blocks above. Outside PBX mode it is therefore
	// null and none of the three hide flags change. In PBX mode, a user who is not a PBX SA loses
	// the SIP SERVER, SYSTEM and MAINTENANCE categories.
	PbxBean _pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hide_sipserver_menu = false;
	boolean hide_system_menu = false;
	boolean hide_maintenance_menu = false;

	if( _pbxBean!=null) {
		if(!_pbxBean.isSA(_bean)) {
			hide_sipserver_menu = true;
			hide_system_menu = true;
			hide_maintenance_menu = true;
		}
	}


 // With login sa, the server categories are built; with login domain, only the Domain category in
 // the else part is built.
 if(false == "domain".equals(_sip_login)) { 
	if(!hide_sipserver_menu) {
      // In SIP SERVER, Registered Clients, Active Sessions, Dial Plan, Logs, Push Notification and
      // Configuration are listed unconditionally. User Authentication needs isUseAuthDb(), Aliases
      // show when not in PBX mode or when advanced is true, and Domains show only outside PBX
      // mode. Example: PBX mode with advanced false lists neither Aliases nor Domains.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_sip_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if(false == "true".equals(_sip_pbx) || "true".equals(_sip_advanced)) {  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_sip_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t");
 if(false == "true".equals(_sip_pbx)) {  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t");
	}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_sip_menu) );
      out.write(");\r\n\t");
} // if(!hide_sipserver_menu) {
      out.write("\r\n\t\t\r\n\t");
 // In PBX mode, SYSTEM and MAINTENANCE use pbxadmin beans for status, redundancy and
 // start/shutdown, and each follows its own hide flag. Outside PBX mode, both categories use
 // sipadmin beans and are built with no hide check. The two modes also mark Block List as selected
 // on different keys: blocklist and sip_blocklist.
 if( "true".equals(_sip_pbx) ) {  
	if(!hide_system_menu) {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 // Provisioning appears only when Provisioning.isEnable() is true; the same test guards it in the
 // SYSTEM category of both modes and in the Domain category.
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 }  /* if(!hide_system_menu) */
      out.write("\r\n\t\t");
 // Only in PBX mode is MAINTENANCE marked open, and it is built whenever the maintenance flag is
 // not set.
 if(!hide_maintenance_menu) {  
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(_sip_menu));
      // The Settings item is emitted inside a JavaScript comment, so the client never runs it;
      // only its selected flag is still computed on the server.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t");
} /* if(!hide_maintenance_menu) */ 
 } else {  /* if( "true".equals(_sip_pbx) ) */ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu) );
      // Outside PBX mode, MAINTENANCE is pushed right after SYSTEM with its open entry commented
      // out, and it lists start/shutdown and software maintenance through sipadmin beans.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(_sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(_sip_menu));
      out.write(" );\r\n\t\t");
 } /* if( "true".equals(_sip_pbx) ) */ 
} else { /* if(false == "domain".equals(_sip_login)) */ 
	// Domain login. When the bean has a process domain, that domain is URL-encoded as UTF-8 and
	// appended as &_prdomain= to the User Authentication and Domains links; without a domain, the
	// links stay bare. The menu ids leave this parameter out, so an item's id does not depend on
	// the domain.
	String pDomain = null;
	String pDomainParam;
	SipAdminBase domainBean = (SipAdminBase)_bean;
	if(domainBean != null) {
		pDomain = domainBean.getProcessDomain();
	}
	if(pDomain == null) {
		pDomainParam = "";
	}
	else {
		pDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(pDomain, "UTF-8" );
	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(pDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(pDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(_sip_menu) );
      out.write(");\r\n\t\t");
 // Provisioning on the domain menu carries no domain parameter, unlike the two links above it.
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t");
 } /* if(false == "domain".equals(_sip_login)) */ 
      out.write("\r\n");
      out.write("\r\n");
 } else { 
	// Non-admin path. Login is set to domain and the login domain is recorded. _jsp_sip_advanced
	// is not set here, but the menu code reads it only on the sa path. The menu code that follows
	// matches the admin branch, so only its domain part emits.
	request.setAttribute("_jsp_sip_menu", currentMainMenu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
	request.setAttribute("_jsp_sip_domain", adminBean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// The attributes are read back as in the admin copy; with login set to domain, the server and
	// system categories are skipped and the Domain category is built.
	String _sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _sip_domain = (String)request.getAttribute("_jsp_sip_domain");

	Bean _bean = Bean.getBean(request,response);

	PbxBean _pbxBean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	boolean hide_sipserver_menu = false;
	boolean hide_system_menu = false;
	boolean hide_maintenance_menu = false;

	if( _pbxBean!=null) {
		if(!_pbxBean.isSA(_bean)) {
			hide_sipserver_menu = true;
			hide_system_menu = true;
			hide_maintenance_menu = true;
		}
	}


 if(false == "domain".equals(_sip_login)) { 
	if(!hide_sipserver_menu) {
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_sip_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if(false == "true".equals(_sip_pbx) || "true".equals(_sip_advanced)) {  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_sip_menu) );
      out.write(");\r\n\t\t\t");
	}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t");
 if(false == "true".equals(_sip_pbx)) {  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t");
	}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_sip_menu) );
      out.write(");\r\n\t");
} // if(!hide_sipserver_menu) {
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(_sip_pbx) ) {  
	if(!hide_system_menu) {
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 }  /* if(!hide_system_menu) */
      out.write("\r\n\t\t");
 if(!hide_maintenance_menu) {  
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t");
} /* if(!hide_maintenance_menu) */ 
 } else {  /* if( "true".equals(_sip_pbx) ) */ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(_sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(_sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(_sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(_sip_menu));
      out.write(" );\r\n\t\t");
 } /* if( "true".equals(_sip_pbx) ) */ 
} else { /* if(false == "domain".equals(_sip_login)) */ 
	String pDomain = null;
	String pDomainParam;
	SipAdminBase domainBean = (SipAdminBase)_bean;
	if(domainBean != null) {
		pDomain = domainBean.getProcessDomain();
	}
	if(pDomain == null) {
		pDomainParam = "";
	}
	else {
		pDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(pDomain, "UTF-8" );
	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(pDomainParam);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(pDomainParam);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(_sip_menu) );
      out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t");
 } /* if (Provisioning.isEnable()) */ 
      out.write("\r\n\t\t");
 } /* if(false == "domain".equals(_sip_login)) */ 
      out.write("\r\n");
      out.write("\r\n   ");
 }

      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Registers a before-display callback. It runs from _onReadyTop after parsing, by which time
      // the later script block that defines initPage has been read. The callback stores this
      // page's bean name through setSaOpenPage. confirm_pw submits the fpw form through submitForm
      // only if the user confirms; if the user cancels, nothing is sent.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      out.print(bean.getBeanName() );
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\nfunction confirm_pw()\r\n{\r\n\tif ( !confirm(\"Are you sure you want to change the password?\") ){\r\n\t\treturn;\r\n\t}\r\n\tsubmitForm( document.fpw );\r\n}\r\n\r\n//-->\r\n");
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

	// In the tab section, the main menu picks the tab set, and the sub menu is passed to
	// setTabMenu as the tab to mark.
	SipAdminBase rightTopBean = (SipAdminBase)(Bean.getBean(request, response) );
	String __currentMainMenu = rightTopBean.getMenu(1);
	String __currentSubMenu = rightTopBean.getMenu(2);

      // tabMenuData starts as an empty array; when no branch below matches the main menu,
      // setTabMenu receives that empty array.
      out.write("\r\n<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 
// Each branch replaces tabMenuData with a one-element array that holds the tab list for its main
// menu. The status tabs for the PBX and media server appear only in PBX mode.
if( "status".equals(__currentMainMenu) ){
	if( ! SipAdminBase.bPbx ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else{ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
} else if( "sip_registered".equals(__currentMainMenu) ){
	// The Manual Register tab is added only when the sipadmin.reg.manual configuration property
	// equals the text true. A null property set or a missing key leaves tabMenuData empty for this
	// menu, so no tabs are shown.
	Properties pmanual = SipAdminBase.getCurrentUserConfigProperties();
	String isManual = null;
	if(pmanual != null) {
		isManual = pmanual.getProperty("sipadmin.reg.manual");
	}
	if("true".equals(isManual)){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}
} else if( "sip_dialplan".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if( "sip_alias".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "sip_users".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "sip_conf".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
	// count starts at 1 and works as a first-entry flag: the first entry written resets it to 0
	// without a comma, and every later entry prints a comma first. Example: a getConfCount() of 3
	// writes conf0, conf1 and conf2 with commas before the second and third. If advanced is
	// enabled, Advanced follows after a comma; with zero config entries, it is written without
	// one.
	int count = 1;
      // This branch declares tabMenuData again with var inside a new script block. At the top
      // level of a browser script, that assigns the same global, so setTabMenu still sees the
      // filled array.
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
	for(int i=0;i<Configuration.getConfCount();i++) {
		if ( count==1 ) count=0; else out.print(",");
      out.write("\r\n\t\t\t\t{name:\"");
      // Configuration.ptitle is indexed from 0 to getConfCount() - 1, so the array must be at
      // least that long. The tab id is conf followed by the index, and the bean link carries the
      // index as submenu.
      out.print(Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print("conf" + i);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t");
	if( SipAdminBase.isEnabledAdvanced() ){
		if ( count==1 ) count=0; else out.print(",");
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
	}
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if( "redundancy".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
	// Only the Auto Sync tab depends on the mode; Mirroring and Heartbeat use sipadmin beans in
	// both modes.
	if (SipAdminBase.bPbx){
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
	} else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
} else if( "sip_log".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if( "sip_blocklist".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "provisioning".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "sip_pn".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "email".equals(__currentMainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "openflow".equals(__currentMainMenu) ){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
} else if( "software".equals(__currentMainMenu) ){

	// Software tabs in PBX mode. Back Up and Restore are always present, which lets each optional
	// tab start with a comma. Report needs isMT(), Software Update is dropped when isPbxMultiPbx()
	// is true, and Activate License is dropped when isSaxaSmall() is true.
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
		// Remote Support needs a remote.support property of at least 3 characters. Example: a
		// missing key gives the empty default, length 0, and no tab.
		if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
	}
	else{
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		// Outside PBX mode, the same 3-character rule is read from the current user configuration.
		// rss stays null only when that property set is null, because getProperty has an empty
		// default.
		Properties pl = SipAdminBase.getCurrentUserConfigProperties();
		String rss = null;
		if(pl != null) {
			rss = pl.getProperty("remote.support" ,"");
		}
		if(rss != null && rss.length() >= 3) {
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
	}
}
      out.write("\r\n");
      // Passes the chosen tabs and the sub-menu id to the admin frame of the parent window's
      // _FRAME_PAGE. The page therefore expects to be loaded in a frame whose parent defines
      // _FRAME_PAGE. initPage is empty here; the before-display callback calls it.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(__currentSubMenu );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Password");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
 // The message box appears only when the message is non-empty, and the text is escaped with
 // HtmlUtil.escape as HTML content.
 if(bean.message.length() > 0) { 
      out.write("\r\n\t");
      out.write("<div class=\"message\" >");
      out.print(HtmlUtil.escape(bean.message) );
      out.write("</div>\r\n");
}
      out.write("\r\n");
      // The form posts to gate with the bean name and the changepw operation as hidden fields, and
      // the token from getSyncToken goes back as sst. It is sent through confirm_pw, because the
      // Apply button has type button and does not submit the form by itself.
      out.write("<form name=\"fpw\" action=\"gate\" method=\"post\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.Password\" />\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"changepw\" />\r\n");
      out.write("<input type=\"hidden\" name=\"sst\" value=\"");
      out.print(bean.getSyncToken() );
      out.write("\" >\r\n\r\n");
      out.write("<table class=\"t_padding\">");
      out.write("<tbody>\r\n");
      out.write("<tr>\r\n");
      out.write("<td>");
      out.write("<label for=\"pw1\">New Password");
      out.write("</label>");
      out.write("</td>\r\n");
      out.write("<td>:");
      out.write("</td>\r\n");
      out.write("<td>");
      // Both fields start with Password.DEFAULT_PW_DISPLAY as their value and accept at most 200
      // characters; they become Dojo TextBox widgets when the parser runs.
      out.write("<input id=\"pw1\" data-dojo-type=\"dijit/form/TextBox\" type=\"password\" name=\"pw1\" maxlength=\"200\" value=\"");
      out.print( Password.DEFAULT_PW_DISPLAY );
      out.write("\" />");
      out.write("</td>\r\n");
      out.write("</tr>\r\n");
      out.write("<tr>\r\n\t");
      out.write("<td>");
      out.write("<label for=\"pw2\">Confirm Password");
      out.write("</label>");
      out.write("</td>\r\n\t");
      out.write("<td>:");
      out.write("</td>\r\n\t");
      out.write("<td>");
      out.write("<input id=\"pw2\" data-dojo-type=\"dijit/form/TextBox\"  type=\"password\" name=\"pw2\" maxlength=\"200\" value=\"");
      out.print( Password.DEFAULT_PW_DISPLAY );
      out.write("\" />");
      out.write("</td>\r\n");
      out.write("</tr>\r\n\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("<div>\r\n");
      out.write("<label for=\"btnApply\">&nbsp;");
      out.write("</label>\r\n");
      out.write("<div class=\"vivid\">");
      // The click runs confirm_pw, which depends on submitForm and therefore on _CONTENT_PAGE
      // having been set by _onReadyTop.
      out.write("<button data-dojo-type=\"dijit/form/Button\" id=\"btnApply\" class=\"button_s\"  type=\"button\" onclick=\"confirm_pw()\" >Apply");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</div>\r\n\r\n\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("<br/>\r\n");
      out.write("</form>\r\n");
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.Password\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>");
    } catch (Throwable t) {
      // Discards whatever is still buffered so that a partial page is not sent ahead of the error
      // handling; with a buffer size of 0 there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The Throwable reaches the page context's exception handling only when getPageContext
      // succeeded and pageContext is not null.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike and returns the page context to the factory that created
      // it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
