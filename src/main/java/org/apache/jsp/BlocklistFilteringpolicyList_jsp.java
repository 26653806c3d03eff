/*
 * Builds the filtering-policy list page of the SIP/PBX admin tool as one HTML response written
 * through the page context's JspWriter. _jspService writes the head and turns SipAdminBase and
 * PbxBean state into JavaScript variables and messages. It then calls writePbxTopMenu and
 * writeSipTopMenu, which read their inputs from request attributes set just before each call and
 * emit side-menu script. After that it writes the browser-side table logic and the body. Policy
 * rows are not written on the server: the browser fetches them as JSON from gate and inserts them
 * into an empty table body.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.blocklist.FilteringPolicy;
import com.galvetix.sipadmin.web.BlocklistFilteringpolicyList;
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
 * Servlet page class built on Jasper's HttpJspBase, so the container routes each request to
 * _jspService. The two private helpers only append script text to the writer they are given and
 * keep no state of their own.
 */
public class BlocklistFilteringpolicyList_jsp extends HttpJspBase {

  /**
   * Paths of the included page fragments, filled once in the static block and returned by
   * getIncludes. Every caller receives this same Vector instance, so a change made through one
   * caller is seen by all later callers.
   */
  private static Vector _jspx_includes;

  static {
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
   * Returns the shared include list built in the static initializer as is, without copying it.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page in one pass, and the order matters. The head script must define
   * addOnBeforeDisplay, _SIDEMENU_CATEGORIES and addSidemenuCategoryItem before later script
   * blocks call them. The body elements with ids checkhide, applypoliciesbuttonwrap, messageParent
   * and dndPolicies must exist before the browser runs the before-display callback that looks them
   * up. Output is buffered, so an exception before the first flush lets the catch block discard
   * the partial HTML.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=UTF-8");
      // Standard JspFactory arguments: no error page URL, a session is required, an 8192-byte
      // buffer, and autoflush on. With autoflush the buffer is sent to the client whenever it
      // fills, instead of raising an overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Kept aside so the catch block can restore the original writer even if out was reassigned.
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

// Bean.getBean resolves the bean for this request. This cast and the SipAdminBase casts further
// down must all succeed for the objects returned; otherwise a ClassCastException goes to the catch
// block. This bean supplies message, bHideDisabled and the bean name printed into the page script.
BlocklistFilteringpolicyList policyListBean = (BlocklistFilteringpolicyList) Bean.getBean(request, response);

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

SipAdminBase sipadmin_bean = (SipAdminBase) Bean.getBean(request, response);
sipadmin_bean.getCookieSuffix();

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      // These three headers ask clients and proxies not to cache the page. The Expires date lies
      // in the past, so the page counts as already expired when it arrives.
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // SipAdminBase.rev_param is appended verbatim after the path of each static asset in the
      // head: this stylesheet, general.css and the favicon. Changing it therefore changes every
      // one of those URLs at once.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // The body starts hidden by this rule. Only _showDocumentBody sets display to block, after
      // every before-display callback has finished, so the page stays blank until then.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // Emitted as JavaScript. A null cache-bust value becomes the literal false; anything else
      // becomes a single-quoted string passed through HtmlUtil.escapeDq. The resulting CACHE_BUST
      // global is read by dojoConfig.cacheBust and again by the variables object.
      out.print( SipAdminBase.getCacheBust() == null ? "false"
              : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'" );
      // The loader config must exist before the dojo loader script below is loaded. async true
      // means modules arrive through require callbacks. parseOnLoad false leaves widget parsing to
      // the explicit Parser.parse() call in the startup script. The cookie suffix printed next
      // becomes _cookie_suffix, which setSaOpenPage, setDomainOpenPage and setUserOpenPage append
      // to their cookie names.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the text between "dojo" and ".js" in the loader file name, so it
      // decides which dojo script file the browser requests.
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
      // Sets up the before-display queue: addOnBeforeDisplay pushes callbacks that _onReadyTop
      // later calls in push order. The text ends in the middle of _onReadyTop. Its body continues
      // through the Java-controlled writes that follow and closes in the startup script text, so
      // everything printed in between lands inside that function.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

// A missing window name becomes JavaScript null rather than an empty string, so the client can
// tell the two cases apart.
String windowName = sipadmin_bean.getWindowNameParam();
if( windowName == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
}
else{
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( windowName ) );
      out.write("\";\r\n\t\t\t");
}

String _user = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // This null-or-quoted pattern is used for every string variable in the head. A null Java
      // value prints the bare word null; otherwise the value goes through escapeDq and is wrapped
      // in double quotes. For example, a null user yields var user = null; and a set user yields a
      // quoted string literal.
      out.print( _user == null ? "null" : "\"" + HtmlUtil.escapeDq( _user ) + "\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

String _prdomain = sipadmin_bean.getProcessDomain();

      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( _prdomain == null ? "null" : "\"" + HtmlUtil.escapeDq( _prdomain ) + "\"" );
      // The variables object begun here is the single argument passed to new SipContentPage in the
      // startup script. Every variables[...] assignment printed below adds a key to it before that
      // constructor runs.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

SipAdminBase jsVarsBean = (SipAdminBase) Bean.getBean(request, response);

      out.write("\r\n\r\n");

// Written only in SIP mode, when bPbx is false. Each key is the text of the Java expression that
// produced the value, so client code looks values up by strings such as "SipAdminBase.VER".
// Strings use the null-or-quoted pattern, while booleans and the long daysLeft print as bare
// JavaScript literals. For example, a daysLeft of 30 prints
// variables["SipAdminBase.getDaysLeft()"] = 30;.
if( !SipAdminBase.bPbx ){
	String wst = SipAdminBase.WST;
	String pn = SipAdminBase.PN;
	String pid = jsVarsBean.getPID();
	boolean ms = SipAdminBase.isMs();
	boolean evalVersion = SipAdminBase.isEvalVersion();
	String ver = SipAdminBase.VER;
	String modelName = SipAdminBase.getModelName();
	boolean tempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = jsVarsBean.hasExpireDate();
	long daysLeft = SipAdminBase.getDaysLeft();
	String crt = SipAdminBase.CRT;
	String processDomain = jsVarsBean.getProcessDomain();

      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null ? "null" : "\"" + HtmlUtil.escapeDq( wst ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( ms );
      // This assignment is written after //, so the browser treats it as a comment. Inside this
      // branch bPbx is always false, so the printed value is false anyway.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null ? "null" : "\"" + HtmlUtil.escapeDq( pn ) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid == null ? "null" : "\"" + HtmlUtil.escapeDq( pid ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( evalVersion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : "\"" + HtmlUtil.escapeDq( ver ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName == null ? "null" : "\"" + HtmlUtil.escapeDq( modelName ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( tempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : "\"" + HtmlUtil.escapeDq( crt ) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( jsVarsBean.isSA() );
      // The key showWiki() reuses isGalvetix() in SIP mode. In PBX mode the same key is later
      // filled from pbxBean.showWiki.
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq( processDomain ) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // In SIP mode the status bar flag is fixed to false and the frame messages are fixed English
      // strings. PBX mode, below, fetches its messages from pbxBean.getMessage instead.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Decides which PbxBean, if any, supplies the PBX variables. A PbxBean request bean is used
// directly; a SipAdminBase bean uses the static SipAdminBase.pbxBean only when bPbx holds; any
// other case leaves it null and skips the block. With a SipAdminBase bean and bPbx false only the
// SIP block runs. If both blocks do write, keys they share, such as showWiki() and
// SipAdminBase.isPnEnabled(), keep the value written later.
Bean _jsp_bean = Bean.getBean(request, response);
PbxBean pbxBean = null;
if( _jsp_bean instanceof PbxBean ){
	pbxBean = (PbxBean)_jsp_bean;
}
else if( _jsp_bean instanceof SipAdminBase ){
	if( SipAdminBase.bPbx ){
		pbxBean = SipAdminBase.pbxBean;
	}
}

if( pbxBean != null ){

      out.write("\r\n\r\n");

	// Both calls take the request bean as an argument, as do isTenantAdmin, isTenant, isSA and
	// getMessage below. The PbxBean itself may be the shared static SipAdminBase.pbxBean, so facts
	// about the current request come from that argument.
	String processTenant = pbxBean.getPbxProcessTenant( _jsp_bean );
	String sessionUser = pbxBean.getSessionUser( _jsp_bean );

      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxBean.isTenantAdmin( _jsp_bean ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxBean.isTenant( _jsp_bean ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxBean.isSA( _jsp_bean ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq( processTenant ) + "\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq( sessionUser ) + "\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Message texts come from pbxBean.getMessage with the request bean. They then pass through
      // escapeDq before being placed inside a double-quoted JavaScript string.
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", _jsp_bean) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", _jsp_bean) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// All licence and product values are read into locals first and written afterwards, so every
	// getter call happens in one group before the long output sequence starts.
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
	boolean showCopyRight = pbxBean.showCopyRight( _jsp_bean );
	boolean showWiki = pbxBean.showWiki( _jsp_bean );
	String pbxAdminBaseWST = pbxBean.getPbxAdminBaseWST();
	boolean userManagerWEBRTC = pbxBean.getUserManagerWEBRTC();

	// The skin comes from the session value stored under this key. When nothing is stored, the
	// cast yields null and the logo falls back to the user configuration.
	SkinInfo _jspSkinInfo = (SkinInfo)_jsp_bean.getSessionValue("^^^SKIN");
	String logoPath = null;
	// A logo path is set only when isGalvetix holds and either the user is not SA or the option
	// code contains "H1". Otherwise logopath is emitted as null.
	if( pbxBean.isGalvetix( _jsp_bean ) && ( false == pbxBean.isSA( _jsp_bean ) || pbxBean.getOptionCode().indexOf("H1") >= 0 ) ){
		// A session skin wins over the configuration: its logo_path is used as is; otherwise the
		// logo.path property of the current user configuration is used. Either source may give
		// null, which prints variables["logopath"] = null.
		logoPath = _jspSkinInfo == null ? pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" )
				: _jspSkinInfo.logo_path;
	}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _jsp_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _jsp_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _jsp_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _jsp_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _jsp_bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", _jsp_bean ) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", _jsp_bean ) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", _jsp_bean ) ) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( pbxAdminBasePN == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxAdminBasePN ) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( userManagerPID == null ? "null" : "\"" + HtmlUtil.escapeDq( userManagerPID ) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( userManagerEvalVersion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( pbxAdminBaseVER == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxAdminBaseVER ) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( userManagerTempLicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( userManagerUnbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      // The maximum concurrent users value is a String and reaches JavaScript as a quoted string.
      // maxUsers, the G729 limit and maxPbxAgents are ints and print as bare numbers, so client
      // code comparing them must allow for the different types.
      out.print( userManagerMaxConcurrentUsers == null ? "null"
              : "\"" + HtmlUtil.escapeDq( userManagerMaxConcurrentUsers ) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( userManagerMaxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( userManagerG729Limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( userManagerMaxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( userManagerSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( userManagerEnabledMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( userManagerARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( userManagerARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( userManagerARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( userManagerPALEnabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( userManagerJSCRIPT );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasUserManagerExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( userManagerDaysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( userManagerWEBRTC );
      // These four SipAdminBase flags reuse keys the SIP block also writes. Both blocks write into
      // the same variables object, so whichever runs later decides the value when both run.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( pbxAdminBaseCRT == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxAdminBaseCRT ) + "\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( userManagerModelName == null ? "null" : "\"" + HtmlUtil.escapeDq( userManagerModelName ) + "\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( pbxAdminBaseWST == null ? "null" : "\"" + HtmlUtil.escapeDq( pbxAdminBaseWST ) + "\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( logoPath == null ? "null" : "\"" + HtmlUtil.escapeDq( logoPath ) + "\"" );
      // The status bar stays off in PBX mode too; the expression after // is never evaluated by
      // the browser.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
}

      // Client startup. SipContentPage receives the assembled variables, then each queued
      // before-display callback is called with the Deferred class. Callbacks that return a truthy
      // value are counted, and the body is shown once that many then-handlers have fired. For
      // example, three callbacks of which two return deferreds give remain = 2, so the body
      // appears after the second one resolves. With no deferreds, the body appears at once.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // Startup entry point. Once the listed modules are loaded and the DOM is ready,
      // PARSE_ON_LOAD being true makes Parser.parse() build the dijit widgets before _onReadyTop
      // is called. That way widgets such as the checkhide checkbox are registered before any
      // before-display callback reads them. DOJO_COOKIE is stored here for the open-page helpers.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on bPbx and is joined with _cookie_suffix in the browser.
      // For example, bPbx false and a suffix of "_2" store the value under sip_lastbean_admin_2.
      // The expires value of 90 counts days under dojo/cookie.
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

// getMenu(1) returns the key that marks which side-menu item is selected; both menu helpers
// receive it through request attributes.
SipAdminBase menuBean = (SipAdminBase) Bean.getBean(request, response);
String menu1 = menuBean.getMenu( 1 );
menuBean.getMenu( 2 );
menuBean.getUser();

      out.write("\r\n");

// In either mode the stylesheet link is printed inside the script block behind comment markers, so
// no menu stylesheet is requested.
if( SipAdminBase.bPbx ){
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
}else{
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}

      // Defines the helper that every menu entry below calls. When menuId is missing it falls back
      // to the link. Each call appends one {menu_id, content, link, selected} object to the array
      // it is given, so entries appear in call order. For example, the extension entry passes a
      // javascript: link with the id "javascript:enterExtension()@pbxmenu".
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// In PBX mode the first category pushed onto _SIDEMENU_CATEGORIES is tenants on multi-tenant
// systems and users otherwise. Both start with empty item arrays, and categories pushed later by
// the menu helpers follow this one in order.
if ( SipAdminBase.bPbx ) {
      out.write("\r\n\r\n\t");
	if ( SipAdminBase.pbxBean.isMT() ) {
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menuBean)) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
	}else{
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menuBean)) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
	}
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

// PBX menus
if ( SipAdminBase.bPbx ) {
	// The two branches differ only in the _jsp_pbx_menu value, sa_single or sa_mt, which selects
	// the layout inside writePbxTopMenu. All attributes must be set before the call, because the
	// helper reads them back from the request.
	if ( !SipAdminBase.pbxBean.isMT() ) {
		request.setAttribute("_jsp_topmenu", menu1);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_single");
      out.write("\t\t\r\n\t");
      writePbxTopMenu(request, response, out);
      out.write("\r\n");
	}
	if ( SipAdminBase.pbxBean.isMT() ) {
		request.setAttribute("_jsp_topmenu", menu1);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      writePbxTopMenu(request, response, out);
      out.write("\r\n\t");
	}
}

// SIP menus
if( menuBean.isAdmin() ){
	// Admin logins get the server-wide SIP menu with login "sa"; all other logins get the domain
	// menu. _jsp_sip_advanced is set only on this path, which is the only one where
	// writeSipTopMenu uses it. _jsp_pbx_bean is set only in PBX mode above, so in SIP mode
	// writeSipTopMenu reads null there and hides nothing.
	request.setAttribute("_jsp_sip_menu", menu1);
	request.setAttribute("_jsp_sip_login", "sa");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
	request.setAttribute("_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ));
      out.write(" \r\n   ");
      writeSipTopMenu(request, response, out);
      out.write("\r\n");
} else {
	request.setAttribute("_jsp_sip_menu", menu1);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false");
	request.setAttribute("_jsp_sip_domain", menuBean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      writeSipTopMenu(request, response, out);
      out.write("\r\n   ");
}

      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Form actions for the policy list. del and copy fill the hidden operation, policyname and
      // newname fields of form f, then submit through _CONTENT_PAGE. copy returns without
      // submitting when the prompt is cancelled (null) or left empty. updateedit navigates instead
      // of submitting, and passes the policy name through encodeURIComponent so names containing &
      // or spaces survive the query string.
      out.write("<!--\r\n\r\nfunction del( n ){\r\n\tif( confirm( 'Do you really want to delete \"' + n +'\" ?' ) ){\r\n\t\tdocument.f.operation.value=\"delete\";\r\n\t\tdocument.f.policyname.value=n;\r\n\t\tsubmitForm( document.f );\r\n\t}\r\n}\r\n\r\nfunction copy( n ){\r\n\tvar s = prompt( \"Enter a new policy name\",  n );\r\n\tif( s == null ){\r\n\t\treturn;\r\n\t}\r\n\tif( s == \"\" ){\r\n\t\treturn;\r\n\t}\r\n\tdocument.f.operation.value=\"copy\";\r\n\tdocument.f.newname.value = s;\r\n\tdocument.f.policyname.value=n;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction updateedit( policyname ){\r\n\tvar url = \"bean=sipadmin.web.BlocklistFilteringpolicyEdit&policyname=\" + encodeURIComponent( policyname ) + \"&isUpdateEdit=true\";\r\n\tgo(url);\r\n}\r\n\r\nfunction updatenow(){\r\n\tdocument.f.operation.value=\"updatenow\";\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction togglehide(){\r\n\tdocument.f.operation.value=\"togglehide\";\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n//-->\r\n");
      out.write("</script>\r\n\r\n");
      out.write("<link rel=\"stylesheet\" href=\"common/css/dnd.css\">\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Wraps a dojo/dnd Source around the dndPolicies table body. Dragging starts disabled
      // (isSource false), and doList enables it only after rows arrive. copyState always returns
      // false, so a drop moves a row and never copies it. The overridden onDrop first lets the
      // base Source reorder the DOM, then calls onDndDrop, which reads the new order. onMouseDown
      // and onSelectStart reach the base handlers only when isDndDisabled returns false.
      out.write("<!--\r\n\r\n    var BlocklistPolicyListDnd = function( dojoSource,  dojoDomConstruct ){\r\n        this._DojoDomConstruct = dojoDomConstruct;\r\n\t\tthis._DndRootElement = document.getElementById('dndPolicies');\r\n\r\n        var eDndPolicies = this._DndRootElement;\r\n        this._DndSource = new dojoSource( eDndPolicies,\r\n            {\r\n                creator : this.dndCreator,\r\n                generateText : false,\r\n                withHandles : true,\r\n                singular : true,\r\n                isSource : false    //disable dnd\r\n            }\r\n        );\r\n\r\n        //disable copy\r\n        this._DndSource.copyState = function( keyPressed, self ){\r\n            return false;\r\n        };\r\n\r\n        var ths = this;\r\n\t\t\r\n        //drop event\r\n        var baseOnDropFunc = this._DndSource.onDrop;\r\n        this._DndSource.onDrop = function( source, nodes, copy, targetSource ){\r\n            baseOnDropFunc.call(ths._DndSource, source, nodes, copy, targetSource );\r\n            ths.onDndDrop( source, nodes, copy, targetSource );\r\n");
      // isDndDisabled walks up from the event target through parentNode. Reaching the table body
      // root first returns false. An element carrying a dndDisabled attribute before the root
      // returns true. Running out of ancestors returns false. For example, a click on a button
      // inside a cell marked dndDisabled returns true, so no drag starts and the button keeps its
      // click.
      out.write("        };\r\n\r\n\t\t\t\t\r\n\t\tvar baseOnMouseDownFunc = this._DndSource.onMouseDown;\r\n\t\t this._DndSource.onMouseDown = function(e){\r\n\t\t\tif( BlocklistPolicyListDnd.isDndDisabled(e, ths._DndRootElement) === false ){\r\n\t\t\t\tbaseOnMouseDownFunc.call( ths._DndSource, e );\r\n\t\t\t}\r\n\t\t };\r\n\t\tvar baseOnSelectStartFunc = this._DndSource.onSelectStart;\r\n\t\t this._DndSource.onSelectStart = function(e){\r\n\t\t\tif( BlocklistPolicyListDnd.isDndDisabled(e,ths._DndRootElement) === false ){\r\n\t\t\t\tbaseOnSelectStartFunc.call( ths._DndSource, e );\r\n\t\t\t}\r\n\t\t};\r\n\r\n\r\n    };\r\n\tBlocklistPolicyListDnd.isDndDisabled = function(evnt , dndRootElement ){\r\n\t\tvar e = evnt.target;\r\n\t\t\r\n\t\twhile( e !== undefined && e !== null){\r\n\t\r\n\t\t\tif( e.nodeType == 1 ){\r\n\t\t\t\tif( e === dndRootElement ){\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\r\n\t\t\t\tvar disa = e.getAttribute('dndDisabled');\r\n\t\t\t\tif( disa !== undefined && disa !== null ){\r\n\t\t\t\t\treturn true;\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t}\r\n\t\r\n\t\t\te = e.parentNode;\r\n\t\t}\r\n\t\t\r\n\t\treturn false;\r\n\t};\r\n\t\t\r\n    BlocklistPolicyListDnd.POLICY_ID_SUFFIX = '@policies';\r\n");
      // Row ids end with the nine-character suffix '@policies', so the policy name is the id minus
      // its last nine characters; a row id of "block-all@policies" gives "block-all". dndCreator
      // builds a span holding the name for the drag avatar. Otherwise it turns the row's html
      // string into a table row node.
      out.write("    BlocklistPolicyListDnd.POLICY_ID_SUFFIX_LENGTH = BlocklistPolicyListDnd.POLICY_ID_SUFFIX.length;\r\n    BlocklistPolicyListDnd.getPolicynameByRowElement = function( eRow ){\r\n        var id = eRow.id;\r\n        var policyname = id.substring( 0, id.length - BlocklistPolicyListDnd.POLICY_ID_SUFFIX_LENGTH );\r\n        return policyname;\r\n    };\r\n\r\n    BlocklistPolicyListDnd.prototype = {\r\n\r\n        _LoadingElement : null,\r\n\r\n\r\n        //private\r\n        dndCreator : function( oRow, hint ){\r\n\r\n            var node;\r\n            if( hint === 'avatar'){\r\n                node = document.createElement('span');\r\n                node.innerHTML = oRow['name'];\r\n            }\r\n            else{\r\n                //create row(");
      // onDndDrop runs after the DOM has been reordered and finds the dragged row's new position.
      // If a row follows it, the query names that row under the key after; otherwise it names the
      // preceding row under before. If the dragged row is the only row, nothing is sent. Example:
      // rows A, B, C, with C dropped between A and B, give index 1 and the query
      // {operation:"~move", policyname:"C", after:"B"}.
      out.write("<TR>) element\r\n                var sHtml = oRow['html'];\r\n\t\t\t\t\r\n\t\t\t\trequire([\"dojo/dom-construct\"], function(domConstruct){\r\n\t\t\t\t\tnode = domConstruct.toDom( sHtml );\r\n\t\t\t\t});\r\n            }\r\n            return {node: node, data: oRow, type:[\"text\"]};\r\n\r\n        },\r\n\r\n\t\t\r\n        onDndDrop : function( source, nodes, copy, targetSource ){\r\n            var allNodes = source.getAllNodes();\r\n\r\n            var dragNode = nodes[0];\r\n            var dropIndex = getIndexOfArray( allNodes, dragNode );\r\n\t\t\t\r\n\t\t\t\r\n\t\t\t\tvar dropType;\r\n\t\t\t\tvar dropPolicyname;\r\n\t\t\t\r\n\t\t\t\tvar dropAfterIndex = dropIndex + 1;\r\n\t\t\t\tif( dropAfterIndex >= allNodes.length ){\r\n\t\t\t\t\tdropPolicyname = null;\r\n\t\t\t\t}\r\n\t\t\t\telse{\r\n\t\t\t\t\tvar dropAfterNode = allNodes[ dropAfterIndex ];\r\n\t\t\t\t\tdropPolicyname = BlocklistPolicyListDnd.getPolicynameByRowElement( dropAfterNode );\r\n\t\t\t\t\tdropType = 'after';\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tif( dropPolicyname === null ){\r\n\t\t\t\t\tvar dropBeforeIndex = dropIndex - 1;\r\n\t\t\t\t\tif( dropBeforeIndex >= 0 ){\r\n\t\t\t\t\t\tvar dropBeforeNode = allNodes[ dropBeforeIndex ];\r\n");
      // Creates the Loading... span once, directly after the table with id table@policies, and
      // keeps the reference. Hiding removes the span and clears the reference, so the next show
      // creates a new one.
      out.write("\t\t\t\t\t\tdropPolicyname = BlocklistPolicyListDnd.getPolicynameByRowElement( dropBeforeNode );\r\n\t\t\t\t\t\tdropType = 'before';\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse{\r\n\t\t\t\t\t\tdropPolicyname = null;\r\n\t\t\t\t\t\tdropType = null;\r\n\t\t\t\t\t}\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\tif( dropPolicyname === null ){\r\n\t\t\t\t\treturn;\r\n\t\t\t\t}\r\n\t\t\t\t\r\n\t\t\t\r\n\r\n\t\t\tvar dragPolicyname = BlocklistPolicyListDnd.getPolicynameByRowElement( dragNode );\r\n\r\n\t\t\tvar baseQuery ={\r\n\t\t\t\toperation : \"~move\",\r\n\t\t\t\tpolicyname : dragPolicyname\r\n\t\t\t};\r\n\t\t\tbaseQuery[ dropType ] = dropPolicyname;\r\n\t\t\t\r\n\t\t\tthis.doList(baseQuery);\r\n        },\r\n\r\n        setVisibleLoading: function( visible ){\r\n            if( visible === true ){\r\n                if( this._LoadingElement === null ){\r\n                    this._LoadingElement = document.createElement('span');\r\n                    this._LoadingElement.innerHTML = 'Loading...';\r\n\r\n                    var ePolicyTable = document.getElementById('table@policies');\r\n                    insertAfter( ePolicyTable, this._LoadingElement );\r\n                }\r\n            }\r\n");
      // Every list request goes through here. Dragging is switched off first. The query then gets
      // the bean name, the current state of the hide checkbox and the common parameters, and is
      // sent to gate with the reply read as text. The reply must parse as JSON: a message field is
      // shown through setMessage, and a data array replaces all current rows.
      out.write("            else{\r\n                if(this._LoadingElement !== null ){\r\n                    removeElement( this._LoadingElement);\r\n                    this._LoadingElement = null;\r\n                }\r\n            }\r\n        },\r\n\r\n\t\tdoGetPolicies : function(){\r\n\t\t\tvar baseQuery = {\r\n\t\t\t\toperation : \"~list\"\r\n\t\t\t};\r\n\t\t\tthis.doList(baseQuery);\r\n\t\t},\r\n\r\n\t\tdoList : function( query ){\r\n         this._DndSource.isSource = false;   //disable dnd\r\n\r\n\t\t\tquery.bean = \"sipadmin.web.BlocklistFilteringpolicyList\";\r\n\t\t\tvar bHide = REGISTRY.byId('checkhide').get(\"checked\");\r\n\t\t\tquery.hide = bHide;\r\n\t\t\tsetCommonParamsToMap( query );\r\n\r\n\t\t\tvar xhr = XHR(\r\n\t\t\t\t\"gate\",\r\n\t\t\t\t{\r\n\t\t\t\t\tquery:query,\r\n\t\t\t\t\thandleAs : \"text\"\r\n\t\t\t\t}\r\n\t\t\t);\r\n\r\n\t\t\tvar ths = this;\r\n\t\t\txhr.then(\r\n\t\t\t\tfunction( text ){\r\n\t\t\t\t\tDND.setVisibleLoading(false);\r\n\t\t\t\t\r\n\t\t\t\t\tvar oJson = JSON.parse( text );\r\n\t\t\t\t\tvar msg = oJson['message'];\r\n\t\t\t\t\tvar arData = oJson['data'];\r\n\t\t\t\t\t\r\n\t\t\t\t\tif( msg ){\r\n\t\t\t\t\t\t\tsetMessage( msg);\r\n\t\t\t\t\t}\r\n\t\t\t\t\tif( arData ){\r\n\t\t\t\t\t\t//reset route list\r\n");
      // An empty data array leaves a single placeholder row spanning the five header columns.
      // Dragging is switched back on only when data is present; a reply without data scrolls to
      // the message and leaves dragging off. The apply button is shown only when the reply's
      // default-changed and server-active fields both compare equal to true. A transport error
      // shows "Server Error: " followed by the error.
      out.write("\t\t\t\t\t\tths._DndSource.selectAll().deleteSelectedNodes();\r\n\t\t\t\t\t\tif( arData.length !== 0 ){\r\n\t\t\t\t\t\t\tths._DndSource.insertNodes(false, arData );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\tvar eEmptyTr = ths._DojoDomConstruct.toDom('");
      out.write("<tr>");
      out.write("<td style=\"text-align:center;\" colspan=\"5\" >The policy list is empty.");
      out.write("</td>");
      // These globals are filled by the before-display callback below. That callback returns its
      // Deferred to _onReadyTop and resolves it once the modules are loaded and the list request
      // has been sent, not when the reply arrives. The body can therefore appear while the table
      // still shows Loading....
      out.write("</tr>');\r\n\t\t\t\t\t\t\tths._DndRootElement.appendChild(eEmptyTr);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\tths._DndSource.isSource = true;\r\n\t\t\t\t\t}\r\n\t\t\t\t\telse{\t//error\r\n\t\t\t\t\t\t\tscrollToMessage();\r\n\t\t\t\t\t}\r\n\r\n\t\t\t\t\tvar bChanged = oJson[\"FilteringPolicy.getDefaultChanged()\"];\r\n\t\t\t\t\tvar isServerActive = oJson[\"isServerActive()\"];\r\n\t\t\t\t\tvar bApplyPoliciesButtonVisible = bChanged == true && isServerActive == true;\r\n\r\n\t\t\t\t\tsetApplyPoliciesButtonDisplay( bApplyPoliciesButtonVisible );\r\n\r\n\t\t\t\t\r\n\t\t\t\t},\r\n\t\t\t\tfunction( err ){\r\n\t\t\t\t\tDND.setVisibleLoading(false);\r\n\r\n\t\t\t\t\t//err\r\n\t\t\t\t\tvar msg = 'Server Error: ' + err;\r\n\t\t\t\t\tsetMessage( msg );\r\n\t\t\t\t\tscrollToMessage();\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t\t\r\n\t\t}\r\n\t\t\t\t\r\n \r\n    };\r\n    DND = null;\r\n\r\n\tREGISTRY = null;\r\n\tDOM_CONSTRUCT = null;\r\n\tDND_SOURCE = null;\r\n\tXHR = null;\r\n\r\n\r\n\taddOnBeforeDisplay(\r\n\t\tfunction( DojoDeferred ){\r\n\t\t\tvar defe = new DojoDeferred();\r\n\t\t\trequire(['dojo/dnd/Source','dojo/dom-construct','dijit/registry',\"dojo/request/xhr\"],\r\n\t\t\t\tfunction(dojoSource, dojoDomConstruct, Registry, Xhr ){\r\n\t\t\t\t\tDND_SOURCE = dojoSource;\r\n");
      out.write("\t\t\t\t\tDOM_CONSTRUCT = dojoDomConstruct;\r\n\t\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\t\tXHR = Xhr;\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\tsetSaOpenPage( '");
      // The page bean's name is stored through setSaOpenPage in the admin open-page cookie.
      out.print( policyListBean.getBeanName() );
      // initApplyPoliciesButtonDisplay must run before any call to setApplyPoliciesButtonDisplay,
      // because the latter writes to _APPLYPOLICIESBUTTONWRAP. The list reply is handled only
      // after this callback has finished, so the wrap has been captured by then. setMessage
      // inserts msgHtml as the innerHTML of messageParent's first child, so reply messages are
      // treated as markup. The server-side message, by contrast, is escaped.
      out.write("' );\r\n\r\n\t\t\t\t\tDND = new BlocklistPolicyListDnd( DND_SOURCE, DOM_CONSTRUCT );\r\n\t\t\t\t\tDND.setVisibleLoading(true);\r\n\t\t\t\t\tDND.doGetPolicies();\r\n\r\n\t\t\t\t\tinitApplyPoliciesButtonDisplay();\r\n\t\t\t\t\tinitPage();\r\n\t\t\t\t\tdefe.resolve();\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t\r\n\t\t\t\r\n\t\t\treturn defe;\r\n\t\t}\r\n\t);\r\n\r\n    function setMessage( msgHtml){\r\n        require([\"dojo/dom\",\"dojo/dom-style\"],\r\n            function(dom, style){\r\n                // fetch a node by id=\"someNode\"\r\n                var mp = dom.byId(\"messageParent\");\r\n                //mp.setAttribute('class','display;block');\r\n                style.set( mp, \"display\",\"\");\r\n\r\n                var m = mp.children[0];\r\n                m.innerHTML = msgHtml;\r\n            }\r\n        );\r\n\r\n    }\r\n\t\r\n\tfunction scrollToMessage(){\r\n        require([\"dojo/dom\",\"dojox/fx/scroll\"],\r\n            function(dom, Scroll){\r\n\t\t\t\tvar mp = dom.byId(\"messageParent\");\r\n\t\t\t\tvar scr = new Scroll({duration:800,win:window,node:mp});\r\n\t\t\t\tscr.play();\r\n            }\r\n        );\r\n\r\n    }\r\n\r\n    _APPLYPOLICIESBUTTONWRAP = null;\r\n");
      // The wrap's inline display value, inline-block from the page markup, is recorded as the
      // "on" state before the first call can set it to none. Showing the button later restores
      // exactly that value.
      out.write("    _APPLYPOLICIESBUTTON_DISPLAY_ON = null;\r\n    function initApplyPoliciesButtonDisplay(){\r\n    \t_APPLYPOLICIESBUTTONWRAP = document.getElementById(\"applypoliciesbuttonwrap\");\r\n    \t_APPLYPOLICIESBUTTON_DISPLAY_ON = _APPLYPOLICIESBUTTONWRAP.style.display;\r\n\t\tsetApplyPoliciesButtonDisplay( ");
      // The initial visibility is computed on the server and printed as a bare boolean. It is true
      // only when isServerActive() and FilteringPolicy.getDefaultChanged() both return true. Each
      // list reply later recomputes the same condition from its JSON fields.
      out.print( BlocklistFilteringpolicyList.isServerActive() && FilteringPolicy.getDefaultChanged() );
      // removeElement also works on detached nodes: a node with no parent is first appended to the
      // document element, so removeChild has a parent to act on. insertAfter appends when the
      // target is the last child. getIndexOfArray compares with === and returns -1 when the item
      // is absent.
      out.write(" );\r\n    }\r\n\r\n\tfunction setApplyPoliciesButtonDisplay( bDisplay ){\r\n\t\tvar sDisplay;\r\n\t\tif( bDisplay == true ){\r\n\t\t\tsDisplay = _APPLYPOLICIESBUTTON_DISPLAY_ON;\r\n\t\t}\r\n\t\telse{\r\n\t\t\tsDisplay = \"none\";\r\n\t\t}\r\n\t\t_APPLYPOLICIESBUTTONWRAP.style.display = sDisplay;\r\n\t}\r\n\r\n    //\r\n    //Util~\r\n    //\r\n    function removeElement( e ){\r\n        var eParent = e.parentNode;\r\n        if( !eParent ){\r\n            eParent = document.documentElement;\r\n            eParent.appendChild(e);\r\n        }\r\n        eParent.removeChild(e);\r\n    }\r\n\r\n    function insertAfter( eTarget, eItem ){\r\n        var eTargetParent = eTarget.parentNode;\r\n\r\n        var eNext = eTarget.nextSibling;\r\n        if( eNext ){\r\n            eTargetParent.insertBefore( eItem, eNext );\r\n        }\r\n        else{\r\n            eTargetParent.appendChild( eItem );\r\n        }\r\n    }\r\n\r\n    //private\r\n    function getIndexOfArray( ar, item ){\r\n        for( var i = 0; i ");
      out.write("< ar.length; i++ ){\r\n            if( ar[ i ] === item ){\r\n                return i;\r\n            }\r\n        }\r\n        return -1;\r\n    }\r\n    //\r\n    //~Util\r\n    //\r\n\r\n\r\n    //-->\r\n");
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

// getMenu(1) picks the tab set written below, and getMenu(2) is the selected tab id passed to
// setTabMenu.
SipAdminBase rightTopBean = (SipAdminBase) Bean.getBean(request, response);
String tabmenu1 = rightTopBean.getMenu( 1 );
String tabmenu2 = rightTopBean.getMenu( 2 );

      out.write("\r\n");
      // tabMenuData starts as an empty array and each branch below reassigns it. A menu key that
      // matches no branch leaves it empty, so setTabMenu receives no tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
// The status tabs depend on bPbx. SIP mode lists server and system status; PBX mode adds PBX and
// media-server status in front of those two.
if( "status".equals(tabmenu1) ){
	if( !SipAdminBase.bPbx ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else{
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}
}else if( "sip_registered".equals(tabmenu1) ){
	// Registered-client tabs appear only when the current user configuration exists and its
	// sipadmin.reg.manual property is exactly "true". Otherwise no script is written and
	// tabMenuData stays empty.
	Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String manual_reg = null;
	if( prop != null )	manual_reg = prop.getProperty("sipadmin.reg.manual");
	if( "true".equals(manual_reg) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}
}else if( "sip_dialplan".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if( "sip_alias".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "sip_users".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "sip_conf".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
	boolean isSkip = true;
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
	// the first entry gets no leading comma
	for( int i = 0; i < Configuration.getConfCount(); i++ ){
		if( isSkip ) isSkip = false;
		else out.print(",");
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      // Example: with getConfCount() returning 2 and advanced enabled, the entries are conf0 with
      // submenu=0 and conf1 with submenu=1, then Advanced with a leading comma. With a count of 0,
      // Advanced is the first entry and gets no comma, so the array literal stays valid.
      out.print( "conf" + i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t");
	if( SipAdminBase.isEnabledAdvanced() ){
		if( isSkip ) isSkip = false;
		else out.print(",");
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
	}
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if( "redundancy".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
	// Only the Auto Sync entry depends on bPbx. It always ends with a comma because Mirroring and
	// Heartbeat follow it.
	if( SipAdminBase.bPbx ){
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
	}else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
	}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
}else if( "sip_log".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if( "sip_blocklist".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "provisioning".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "sip_pn".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "email".equals(tabmenu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "openflow".equals(tabmenu1) ){
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
}else if( "software".equals(tabmenu1) ){
	// PBX software tabs. Back Up and Restore are fixed, so each optional entry is written with a
	// leading comma. Report needs isMT(); Software Update needs isPbxMultiPbx() to be false;
	// Activate License needs isSaxaSmall() to be false. Remote Support needs the remote.support
	// property to be at least three characters long, so an absent property, which defaults to "",
	// is skipped, and so is "ab".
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
		if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
	}else{
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		String r_support = null;
		// In SIP mode, a missing user configuration leaves r_support null and Remote Support is
		// skipped. Otherwise the same three-character rule applies.
		if( prop != null )	r_support = prop.getProperty("remote.support","");
		if( r_support != null && r_support.length() >= 3 ){
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
	}
}

      out.write("\r\n");
      // Requires the parent window to expose _FRAME_PAGE. The selected tab id is printed
      // unescaped, and JspWriter prints a null String as the text null, so a missing getMenu(2)
      // value reaches setTabMenu as the string "null".
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( tabmenu2 );
      // initPage is empty, but it must stay defined because the before-display callback calls it.
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Filtering Policy");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n\t");

	// policyListBean.message must be non-null, because length() is called on it. An empty message
	// keeps messageParent hidden; setMessage later reveals it by clearing its display style.
	boolean bFlag = policyListBean.message.length() != 0;

      out.write("\r\n\t");
      out.write("<div id=\"messageParent\"");
      out.print( bFlag ? "" : " style=\"display:none\"" );
      out.write(">\r\n\t\t");
      out.write("<div class=\"message\">");
      out.print( HtmlUtil.escape(policyListBean.message) );
      out.write("</div>\r\n\t");
      out.write("</div>\r\n");
      out.write("<form name=f action=gate method=post >\r\n");
      // The checkbox needs both data-dojo-type and the id checkhide, because doList reads its
      // state through the dijit registry rather than the DOM. Its initial state follows
      // bHideDisabled, and clicking it submits form f with operation togglehide.
      out.write("<input data-dojo-type=\"dijit/form/CheckBox\" id=\"checkhide\" type=checkbox name=checkhide onclick=\"togglehide()\" value=\"true\" ");
      if( policyListBean.bHideDisabled ){
        out.write(" checked=\"checked\" ");
      }
      out.write(" >&nbsp;Hide Disabled Policies\r\n");
      out.write("<br />\r\n");
      // These hidden fields start empty; del, copy, updatenow and togglehide fill them just before
      // submitting. The bean field names the server-side handler that receives the form.
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistFilteringpolicyList\">\r\n");
      out.write("<input type=\"hidden\" name=\"policyname\" value=\"\" >\r\n");
      out.write("<input type=\"hidden\" name=\"newname\" value=\"\" >\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t\t\t\t");
      out.write("<div id=\"applypoliciesbuttonwrap\" style=\"display:inline-block;\">");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:updatenow()\" class=\"button_m\">Apply Policies");
      out.write("</button>");
      out.write("</div>&nbsp;");
      out.write("</div>\r\n\t\t\t\t\t");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:go('sipadmin.web.BlocklistFilteringpolicyEdit')\" class=\"button_s\">New Policy");
      out.write("</button>\r\n");
      out.write("</form>\r\n\t\t\t\t\t");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n\t\t\t\t\t");
      // setVisibleLoading looks up the table id and the dnd wrapper looks up the tbody id. The
      // tbody is written empty and receives rows only from doList, whose placeholder row spans the
      // five header columns defined here.
      out.write("<table id=\"table@policies\" class=\"t_list t_dnd\">\r\n\t\t\t\t\t\t");
      out.write("<thead>\r\n\t\t\t\t\t\t\t");
      out.write("<tr>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"width:10px;\">Pri");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"min-width:120px;\">Name");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"min-width:80px;\">Action");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"min-width:160px;\">Address");
      out.write("</th>\r\n\t\t\t\t\t\t\t\t");
      out.write("<th style=\"width:10px;\">&nbsp;");
      out.write("</th>\r\n\t\t\t\t\t\t\t");
      out.write("</tr>\r\n\t\t\t\t\t\t");
      out.write("</thead>\r\n\t\t\t\t\t\t");
      out.write("<tbody id=\"dndPolicies\">\r\n\t\t\t\t\t\t");
      out.write("</tbody>\r\n\t\t\t\t\t");
      out.write("</table>\r\n\r\n\r\n");
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.BlocklistFilteringpolicyList\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // On any Throwable the page falls back to the saved writer, drops whatever is still buffered
      // so error output does not follow half a page, and passes the Throwable to the page context.
      // Output already flushed by autoflush has reached the client and stays there.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, so the page context obtained from the factory is
      // always released back to it.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Inlined PbxTopMenu.jsp: reads the _jsp_* request attributes set by the caller.
  private void writePbxTopMenu(HttpServletRequest request, HttpServletResponse response, JspWriter out)
          throws IOException, ServletException {
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // _jsp_pbx_bean must be set, because getPbxProp() is called on it unconditionally; both call
    // sites in _jspService set it. A missing tenant attribute is treated as an empty string, which
    // counts as no tenant in the sa_mt selection checks. A _jsp_pbx_menu value other than
    // sa_single or sa_mt writes only whitespace.
    String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
    Bean topMenuBean = Bean.getBean(request, response);
    String topMenu = (String) request.getAttribute("_jsp_topmenu");
    String tenant = (String) request.getAttribute("_jsp_t_tenant");
    if( tenant == null ){
      tenant = "";
    }
    PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
    Properties pbxProp = menuPbxBean.getPbxProp();

      out.write("\r\n\r\n        ");
    // In the single-system layout the extension entry is always written. Prompts, routes, DIDs,
    // notes and IVR appear for system administrators, or when their menu.* property equals "0".
    // The defaults differ: "1" for prompt, ars and ivr, but "0" for did and notes. So a non-SA
    // user with none of these properties set sees DIDs and notes, but not prompts, routes or IVR.
    // IVR also needs enabledIVR(), and Options is shown only to system administrators.
    if( "sa_single".equals(pbxMenu) ){
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each selected argument prints as a bare true or false, found by comparing the top-menu key
      // with that entry's key, for example "pbx_extension".
      out.print( "pbx_extension".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      if( menuPbxBean.isSA(topMenuBean) || "0".equals(pbxProp.getProperty("menu.prompt", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t");
      if( menuPbxBean.isSA(topMenuBean) || "0".equals(pbxProp.getProperty("menu.ars", "1")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t");
      if( menuPbxBean.isSA(topMenuBean) || "0".equals(pbxProp.getProperty("menu.did", "0")) ){
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      if( menuPbxBean.isSA(topMenuBean) || "0".equals(pbxProp.getProperty("menu.notes", "0")) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      }
      out.write("\r\n\t\t\t\t");
      if( menuPbxBean.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\t\t");
        if( menuPbxBean.isSA(topMenuBean) || "0".equals(pbxProp.getProperty("menu.ivr", "1")) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t\t");
        }
      out.write("\t\t\t\r\n\t\t\t\t");
      }
      out.write("\t\t\t\r\n\t\t\t\t");
      if( menuPbxBean.isSA(topMenuBean) ){
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(" );\r\n\t\t\t\t");
      }
    } else if( "sa_mt".equals(pbxMenu) ){
      // The multi-tenant layout makes no property checks: tenants, system prompts, routes, notes
      // and options are always listed, and IVR only when enabled. The prompt and note entries add
      // type=sa to their links and are marked selected only when the tenant is empty. For example,
      // topMenu "pbx_prompt" with tenant "" prints true.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topMenu) && tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(topMenu) && tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
      if( menuPbxBean.enabledIVR() ){
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topMenu) );
      out.write(");\r\n\t\t\t");
      }
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(menuPbxBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topMenu) );
      out.write(");\r\n\t");
    }
      out.write("\r\n\r\n");
  }

  // Inlined SipTopMenu.jsp: reads the _jsp_* request attributes set by the caller.
  private void writeSipTopMenu(HttpServletRequest request, HttpServletResponse response, JspWriter out)
          throws IOException, ServletException {
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // The helper reads all its inputs from request attributes. A PbxBean is present only in PBX
    // mode. When it is present and the request bean is not a system administrator for it, the SIP
    // server, system and maintenance categories are all suppressed.
    String sipMenu = (String) request.getAttribute("_jsp_sip_menu");
    String sipLogin = (String) request.getAttribute("_jsp_sip_login");
    String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
    String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
    Bean sipMenuBean = Bean.getBean(request, response);
    PbxBean sipPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
    boolean hideSipServer = false;
    boolean hideSystem = false;
    boolean hideMaintenance = false;
    if( sipPbxBean != null && !sipPbxBean.isSA(sipMenuBean) ){
      hideSipServer = true;
      hideSystem = true;
      hideMaintenance = true;
    }

    // Any login value other than "domain", null included, takes the server-wide branch.
    if( false == "domain".equals(sipLogin) ){
      if( !hideSipServer ){
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sipMenu) );
      out.write(");\r\n\t\r\n\t\t\t");
        // User Authentication is listed only when isUseAuthDb() is true. Registered Clients,
        // Active Sessions, Dial Plan, Logs, Push Notification and Configuration are always listed
        // in this category.
        if( SipAdminBase.isUseAuthDb() ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
        }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
        // Aliases appear unless the system is in PBX mode without advanced features. For example,
        // _jsp_sip_pbx "true" with _jsp_sip_advanced "false" omits them, while SIP mode always
        // lists them. Domains appear only outside PBX mode.
        if( false == "true".equals(sipPbx) || "true".equals(sipAdvanced) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sipMenu) );
      out.write(");\r\n\t\t\t");
        }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sipMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
        if( false == "true".equals(sipPbx) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(" );\r\n\t\t\t");
        }
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sipMenu) );
      out.write(");\r\n\t");
      }
      out.write("\r\n\t\t\r\n\t");
      // PBX mode points Status, Redundancy and the maintenance entries at pbxadmin beans and marks
      // Block List selected for the key "blocklist". SIP mode uses sipadmin beans and the key
      // "sip_blocklist". Both system menus include Provisioning only when Provisioning.isEnable()
      // is true.
      if( "true".equals(sipPbx) ){
        if( !hideSystem ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
          if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
          }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
        }
      out.write("\r\n\t\t");
        if( !hideMaintenance ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      // The Settings entry is printed after //, so the browser ignores it, even though its
      // selected flag is still computed and printed.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t");
        }
      } else {
      // In SIP mode both categories are always written, because the hide flags can only be set
      // when a PbxBean is present. Unlike the PBX branch, which sets open : true, the maintenance
      // category here has its open flag commented out.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sipMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sipMenu) );
      out.write(");\r\n\t\t\t\t");
        if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t\t    ");
        }
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sipMenu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sipMenu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sipMenu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sipMenu) );
      out.write(" );\r\n\t\t");
      }
    } else {
      // Domain branch. The request bean is cast to SipAdminBase, so a bean of another type raises
      // ClassCastException; only a null bean is checked for. A process domain is URL-encoded as
      // UTF-8 and appended as &_prdomain=. For example, the domain "sales" yields the link
      // sipadmin.web.SvUsersList&_prdomain=sales, while the menu ids stay without the parameter.
      String processDomain = null;
      SipAdminBase domainBean = (SipAdminBase) sipMenuBean;
      if( domainBean != null ){
        processDomain = domainBean.getProcessDomain();
      }
      String domainQuery;
      if( processDomain == null ){
        domainQuery = "";
      } else {
        domainQuery = "&_prdomain=" + NetUtil.encodeURLParam(processDomain, "UTF-8");
      }
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( domainQuery );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sipMenu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( domainQuery );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sipMenu) );
      out.write(");\r\n\t\t");
      // Provisioning is the only conditional entry in the domain menu; User Authentication and
      // Domains are always written.
      if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sipMenu) );
      out.write("); \r\n\t\t");
      }
      out.write("\r\n\t\t");
    }
      out.write("\r\n");
  }
}
