/*
 * Renders the administration tool's top page for one request: an HTML head with the Dojo loader
 * configuration, then two inline scripts, while the body stays hidden until client code reveals
 * it. Values from the request's SipAdminBase bean, and from a PbxBean when one is reachable, are
 * written as JavaScript literals into the variables and messages objects. Menu categories are then
 * pushed into _SIDEMENU_CATEGORIES according to SipAdminBase.bPbx, pbxBean.isMT() and
 * _adminBean.isAdmin(). Each menu block stores its inputs as "_jsp_"-prefixed request attributes
 * and reads them straight back, so the writes must precede the reads. In the browser, Dojo's ready
 * callback builds SipContentPage from variables, waits on registered callbacks, then shows the
 * body.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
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
 * HttpJspBase routes each request into _jspService, so all per-request work happens there; the
 * only state shared between requests is the static include list below.
 */
public class SipTop_jsp extends HttpJspBase
   
{

  /**
   * Static and shared by every request; it is filled once in the static initializer and then only
   * read through getIncludes.
   */
  private static Vector _jspx_includes;

  static {
    // The capacity of 7 matches the seven add calls, so the Vector never has to grow; Vector.add
    // does not de-duplicate, so a path added twice is stored twice and the list size stays seven.
    _jspx_includes = new Vector(7);
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
  }

  /**
   * Returns the static Vector itself rather than a copy, so any caller that modifies the list
   * changes what every later call and every other request sees.
   */
  public List getIncludes() {
    return _jspx_includes;
  }
  
  /**
   * Writes the whole response in one pass into the page context's buffered JspWriter. Any
   * Throwable is caught at the end and passed to pageContext.handlePageException instead of
   * propagating. This includes a ClassCastException from the bean casts.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These are declared null outside the try so the catch and finally blocks can test which of
    // them were obtained before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    

    try {
      // The default factory supplies the page context and writer; the finally block returns the
      // page context to this same factory.
      _jspxFactory = JspFactory.getDefaultFactory();
      // This is called before getPageContext obtains the writer. The servlet API ignores a charset
      // set after the writer exists, so moving this line below getOut would change how the
      // response is encoded.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments are: no error page URL, a session is required (so getSession below returns
      // one), an 8192-byte buffer, and autoFlush true. With autoFlush on, output larger than the
      // buffer is flushed to the client instead of raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 
	// Bean.getBean's result is cast to SipAdminBase. Any other bean type throws a
	// ClassCastException here. The catch block then clears the few blank lines already buffered
	// and reports the failure through the page context.
	SipAdminBase _bean = (SipAdminBase)Bean.getBean( request, response );
	String cookie_suffix = _bean.getCookieSuffix();

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n");
      out.write("\t");
      // These three meta tags tell browsers and proxies not to cache the page. The Expires date
      // lies in the past, so any cached copy is already stale.
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n");
      out.write("\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n");
      out.write("\t");
      out.write("<title>");
      out.print(SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n");
      out.write("\t");
      // SipAdminBase.rev_param is appended to this stylesheet URL and to general.css and the
      // favicon below. A new value therefore produces new URLs, and browsers fetch those files
      // again instead of using cached copies.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n");
      out.write("\t\t");
      // This rule hides the body while it carries the galvetix class. _showDocumentBody later sets
      // document.body.style.display to block, and that inline style overrides this stylesheet
      // rule.
      out.write("<style type=\"text/css\">\r\n");
      out.write("\t\t\tbody.galvetix {\r\n");
      out.write("\t\t\t\tdisplay:none;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t");
      out.write("</style>\t\r\n");
      out.write("\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("\t");
      out.write("<!--\r\n");
      // CACHE_BUST becomes the bare literal false when getCacheBust() returns null; otherwise it
      // becomes a single-quoted string passed through escapeDq. The same global feeds both
      // dojoConfig.cacheBust and variables.cacheBust.
      out.write("\t\tCACHE_BUST = ");
      out.print( SipAdminBase.getCacheBust()==null ? "false" : "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
      out.write(";\r\n");
      // Dojo reads the global dojoConfig when dojo.js loads, which is why this script comes before
      // the loader tag. async true selects the AMD loader. parseOnLoad false leaves widget parsing
      // to the explicit Parser.parse() call further down. Each package maps a module prefix to a
      // folder under baseUrl; for example, a module id starting with galvetix/ resolves under
      // common/js/dojo/galvetix.
      out.write("\t\tdojoConfig = {\r\n");
      out.write("\t\t\tbaseUrl:\"common/js/\",\r\n");
      out.write("\t\t\tasync: true,\r\n");
      out.write("\t\t\tisDebug: false,\r\n");
      out.write("\t\t\tparseOnLoad: false,\r\n");
      out.write("\t\t\ttlmSiblingOfDojo:false,\r\n");
      out.write("\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n");
      out.write("\t\t\tpackages:[\r\n");
      out.write("\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n");
      out.write("\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n");
      out.write("\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n");
      out.write("\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n");
      out.write("\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n");
      out.write("\t\t\t]\r\n");
      out.write("\t\t\t};\r\n");
      // _cookie_suffix is appended to the names of the three last-page cookies written by
      // setSaOpenPage, setDomainOpenPage and setUserOpenPage.
      out.write("\t\tvar _cookie_suffix = \"");
      out.print( _bean.getCookieSuffix() );
      out.write("\";\r\n");
      out.write("\t//-->\r\n");
      out.write("\t");
      out.write("</script>\r\n");
      out.write("\t");
      // The value of SipAdminBase.dojoExt() is inserted between "dojo" and ".js", so it decides
      // which loader file the browser requests.
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( SipAdminBase.dojoExt() );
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
      out.write("");
      // The first script defines globals and functions; only _onReadyTop's body depends on the
      // request, and that body runs later, from the ready callback.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("");
      out.write("<!--\r\n");
      // This module loads asynchronously. Once _FormWidget is available, scrollOnFocus is set to
      // false on its prototype. Form widgets that do not set their own value then inherit false.
      out.write("\t\trequire(\r\n");
      out.write("\t\t\t[\"dijit/form/_FormWidget\"],\r\n");
      out.write("\t\t\tfunction( _FormWidget ){\r\n");
      out.write("\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t);\r\n");
      out.write("\r\n");
      // The later menu script fills this array with category objects. variables.categories refers
      // to this same array, not a copy, so the pushes made while the page is parsed are visible to
      // SipContentPage.
      out.write("\t\t_SIDEMENU_CATEGORIES = [];\r\n");
      out.write("\t\t\r\n");
      // _CONTENT_PAGE stays null until _onReadyTop runs. The wrapper functions such as go and
      // submitForm dereference it, so they only work after that point.
      out.write("\t\t_CONTENT_PAGE = null;\r\n");
      // Functions registered through addOnBeforeDisplay before _onReadyTop runs are each called
      // once with the Dojo Deferred constructor. Each may return a deferred that delays showing
      // the body.
      out.write("\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n");
      out.write("\t\tfunction addOnBeforeDisplay( func ){\r\n");
      out.write("\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      // Everything written from here to the closing brace before _showDocumentBody is this
      // function's body. That includes the server-side values and the variables[...] assignments,
      // so variables and messages are locals that exist only during this call.
      out.write("\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n");
      out.write("\t\t\tvar _wn;\r\n");
      out.write("\t\t\t");

	// With no window name parameter the client gets _wn = null. Otherwise the name goes through
	// escapeDq and is wrapped in double quotes, forming a JavaScript string literal.
	String windowName = _bean.getWindowNameParam();
	if( null == windowName ){


      out.write("\r\n");
      out.write("\t\t\t\t_wn = null;\r\n");
      out.write("\t\t\t");

	}else{


      out.write("\r\n");
      out.write("\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( windowName ) );
      out.write("\";\r\n");
      out.write("\t\t\t");

	}

	// A null login id becomes the bare literal null. Any other value becomes a quoted string after
	// escapeDq, for example var user = "admin"; for the id admin.
	String loginId = _bean.getUser();

      out.write("\r\n");
      out.write("\t\t\tvar user = ");
      out.print(null==loginId ? "null" : "\"" + HtmlUtil.escapeDq(loginId) + "\"" );;
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // messages starts empty here. The SIP or PBX block below fills it with display texts keyed
      // by message id before SipContentPage receives it.
      out.write("\t\t\tvar messages = {};\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");

	// A null process domain reaches the client as null, using the same null-or-quoted pattern as
	// user.
	String processDomain = _bean.getProcessDomain();

      out.write("\r\n");
      out.write("\t\t\tvar processDomain = ");
      out.print(null==processDomain ? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );;
      out.write(";\r\n");
      out.write("\t\t\t\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // This is the base object handed to SipContentPage. The later variables["..."] lines add
      // more keys to it. Those key strings are plain labels written as text, not expressions the
      // client evaluates.
      out.write("\t\t\tvar variables = {\r\n");
      // window__ holds a reference to the global window object itself, and _wn carries the value
      // chosen above.
      out.write("\t\t\t\twindow__ : window,\r\n");
      out.write("\t\t\t\t_wn : _wn,\r\n");
      // The bean name is written without a null check, so it is always emitted as a quoted string.
      out.write("\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( _bean.getBeanName() ) );
      out.write("\",\r\n");
      out.write("\t\t\t\tuser : user,\r\n");
      out.write("\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n");
      out.write("\t\t\t\tprocessDomain: processDomain,\r\n");
      out.write("\t\t\t\tcacheBust : CACHE_BUST,\r\n");
      out.write("\t\t\t\tmessages : messages,\r\n");
      // isGalvetix() is printed as a bare boolean, so the client receives true or false rather
      // than a string.
      out.write("\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix() );
      out.write(",\r\n");
      // SipAdminBase.WST uses the null-or-quoted pattern, so the client can test it against null.
      out.write("\t\t\t\tWST : ");
      out.print(null==SipAdminBase.WST ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );;
      out.write("\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  // The bean is looked up again. _sipBean supplies the per-user values in the next block (getPID,
  // hasExpireDate, isSA, getProcessDomain), while the class-level values come from static
  // SipAdminBase members.
  SipAdminBase _sipBean=(SipAdminBase)Bean.getBean( request, response );

      out.write("\r\n\r\n");

// This block runs only when SipAdminBase.bPbx is false. The PBX block that follows adds its own
// keys whenever a PbxBean is reachable, so the keys the client receives depend on this flag and on
// the bean's type.
if (!SipAdminBase.bPbx) {
	// Each getter is read once into a local. The booleans and the long from getDaysLeft() print as
	// bare JavaScript literals, and the strings use the null-or-quoted pattern; for example, a
	// null CRT writes variables["SipAdminBase.CRT"] = null;.
	String sip_wst = SipAdminBase.WST;
	String sip_pn = SipAdminBase.PN;
	String sip_pid = _sipBean.getPID();
	boolean sip_ms = SipAdminBase.isMs();
	boolean sip_evalVersion = SipAdminBase.isEvalVersion();
	String sip_ver = SipAdminBase.VER;
	String sip_modelName = SipAdminBase.getModelName();
	boolean sip_tempLicense = SipAdminBase.isTempLicense();
	boolean sip_hasExpireDate = _sipBean.hasExpireDate();
	long sip_daysLeft = SipAdminBase.getDaysLeft();
	String sip_crt = SipAdminBase.CRT;
	String sip_processDomain = _sipBean.getProcessDomain();

      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print(null==sip_wst ? "null" : "\"" + HtmlUtil.escapeDq(sip_wst) + "\"" );;
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(sip_ms);
      // This value is written inside a JavaScript line comment, so the client ignores it. Inside
      // this block bPbx is false, so the printed text is false.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print(null==sip_pn ? "null" : "\"" + HtmlUtil.escapeDq(sip_pn) + "\"" );;
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print(null==sip_pid ? "null" : "\"" + HtmlUtil.escapeDq(sip_pid) + "\"" );;
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(sip_evalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print(null==sip_ver ? "null" : "\"" + HtmlUtil.escapeDq(sip_ver) + "\"" );;
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print(null==sip_modelName ? "null" : "\"" + HtmlUtil.escapeDq(sip_modelName) + "\"" );;
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(sip_tempLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(sip_hasExpireDate);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(sip_daysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print(null==sip_crt ? "null" : "\"" + HtmlUtil.escapeDq(sip_crt) + "\"" );;
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(_sipBean.isSA());
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(null==sip_processDomain ? "null" : "\"" + HtmlUtil.escapeDq(sip_processDomain) + "\"" );;
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // In this branch the frame texts are fixed English strings and show_statusbar is fixed to
      // false. The PBX branch instead looks up its texts through um.getMessage for the request
      // bean.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// um becomes non-null in two cases. Either the request's bean is itself a PbxBean, or it is a
	// SipAdminBase while SipAdminBase.bPbx is true, in which case the static SipAdminBase.pbxBean
	// is used. Any other bean leaves um null, and the whole PBX block is skipped.
	PbxBean um = null;
	// _pbnbean is passed to every um call below as the context for the current request.
	Bean _pbnbean = Bean.getBean( request, response);
	
	if( _pbnbean instanceof PbxBean ){
		um = (PbxBean)_pbnbean;
	}else if( _pbnbean instanceof SipAdminBase ){
		SipAdminBase sb = (SipAdminBase)_pbnbean;
		if( SipAdminBase.bPbx ){
			um = SipAdminBase.pbxBean;
		}
	}
	// If um is null, nothing between here and the matching close is written, so the client's
	// variables lack every PBX key and messages lacks every PbxFrame text.
	if( null != um ){

      out.write("\r\n\r\n");

	// t_user_s holds the result of getPbxProcessTenant and is written under the key processTenant.
	// t_tenant_s holds the result of getSessionUser and is written under sessionUser.
	String t_user_s = um.getPbxProcessTenant( _pbnbean );
	String t_tenant_s = um.getSessionUser( _pbnbean);
	

      out.write("\r\n");
      out.write("variables[\"isMultiTenant\"] = ");
      // um.isMT() is sent under the key isMultiTenant. The three role checks that follow each take
      // the request bean and print bare booleans.
      out.print(um.isMT());
      out.write(";\r\n");
      out.write("variables[\"isTenantAdmin\"] = ");
      out.print(um.isTenantAdmin(_pbnbean));
      out.write(";\r\n");
      out.write("variables[\"isTenant\"] = ");
      out.print(um.isTenant(_pbnbean));
      out.write(";\r\n");
      out.write("variables[\"isPbxSA\"] = ");
      out.print( um.isSA(_pbnbean));
      out.write(";\r\n");
      out.write("variables[\"processTenant\"] = ");
      out.print(null==t_user_s ? "null" : "\"" + HtmlUtil.escapeDq(t_user_s) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"sessionUser\"] = ");
      out.print(null==t_tenant_s ? "null" : "\"" + HtmlUtil.escapeDq(t_tenant_s) + "\"" );;
      out.write(";\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      // Each PBX text comes from um.getMessage with the request bean. It then passes through
      // escapeDq because it is placed inside a double-quoted JavaScript string.
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", _pbnbean)));
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// All license values are read from um before anything is written. Strings later use the
	// null-or-quoted pattern, while int, long and boolean values print bare; for example,
	// getUserManagerMaxUsers() returning 0 writes variables["UserManager.getMaxUsers()"] = 0;.
	String um_pid = um.getUserManagerPID();
	
	boolean um_evalVersion = um.isUserManagerEvalVersion();
	boolean um_tempLicense = um.isUserManagerTempLicense();
	boolean um_unbound = um.isUserManagerUnbound();
	// Unlike the int limits next to it, this value is a String, so the client receives it quoted
	// (for example "10") or as null.
	String um_maxConcurrentUsers = um.getUserManagerMaxConcurrentUsers();
	int um_maxUsers = um.getUserManagerMaxUsers();
	int um_g729Limit = um.getUserManagerG729Limit();
	int um_maxPbxAgents = um.getUserManagerMaxPbxAgents();
	
	boolean um_saxa = um.isUserManagerSaxa();
	boolean um_multiline = um.isUserManagerEnabledMultiline();
	boolean um_palEnabled = um.isUserManagerPALEnabled();
	
	boolean um_hasExpireDate = um.hasUserManagerExpireDate();
	long um_daysLeft = um.getUserManagerDaysLeft();

	// These four values are the ones written under PbxAdminBase.* keys.
	String pbx_pn = um.getPbxAdminBasePN();
	String pbx_ver = um.getPbxAdminBaseVER();
	boolean um_ars_b = um.getUserManagerARS_TYPE_B();
	boolean um_ars_c = um.getUserManagerARS_TYPE_C();
	boolean um_ars_d = um.getUserManagerARS_TYPE_D();
	boolean um_jscript = um.isUserManagerJSCRIPT();
	String crt = um.getPbxAdminBaseCRT();
	String modelname = um.getUserManagerModelName();
	// Both flags depend on the request bean and feed the showCopyRight() and showWiki() keys.
	boolean showCopyright = um.showCopyRight( _pbnbean );
	boolean showwiki = um.showWiki( _pbnbean );
	String wst = um.getPbxAdminBaseWST();
	boolean webrtc = um.getUserManagerWEBRTC();
	
// The session value under "^^^SKIN" is cast to SkinInfo; when nothing is stored there, skin is
// null.
SkinInfo skin = (SkinInfo)_pbnbean.getSessionValue("^^^SKIN");

	 
// logopath stays null unless the check below assigns it, and a null reaches the client as the
// literal null.
String logopath = null;

// The logo path is set only when `isGalvetix` is true and either the caller is not SA or the option
// code contains "H1". The `||` short-circuits, so `getOptionCode()` is called only for SA callers.
// In every other case `logopath` stays null and the client receives `null`.
if (um.isGalvetix( _pbnbean )) {
	
	// Logo Setting
	 if ((false == um.isSA( _pbnbean)) || (um.getOptionCode().indexOf("H1") >= 0)) {
	 	// With a skin present, its logo_path field is used. Without one, the logo.path property of
	 	// the current user config is used instead; getProperty returns null when that key is
	 	// absent, and the client then also receives null.
	 	logopath = (skin==null? um.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path);
	 }
}

      out.write("\r\n");
      // These frame texts fill the same messages object that the SIP branch fills with fixed
      // strings, using parallel PbxFrame ids.
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _pbnbean)));
      out.write("\";\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", _pbnbean)));
      out.write("\";\r\n");
      out.write("\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", _pbnbean)));
      out.write("\";\t\t\t\r\n");
      out.write("messages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(um.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", _pbnbean)));
      out.write("\";\t\t\t\r\n");
      // The PbxAdminBase.* and UserManager.* keys are only labels; every value comes from the um
      // getters read above.
      out.write("variables[\"PbxAdminBase.PN\"] = ");
      out.print(null==pbx_pn ? "null" : "\"" + HtmlUtil.escapeDq(pbx_pn) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"UserManager.getPID()\"] = ");
      out.print(null==um_pid ? "null" : "\"" + HtmlUtil.escapeDq(um_pid) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEvalVersion()\"] = ");
      out.print(um_evalVersion);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.VER\"] = ");
      out.print(null==pbx_ver ? "null" : "\"" + HtmlUtil.escapeDq(pbx_ver) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"UserManager.isTempLicense()\"] = ");
      out.print(um_tempLicense);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isUnbound()\"] = ");
      out.print(um_unbound);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(null==um_maxConcurrentUsers ? "null" : "\"" + HtmlUtil.escapeDq(um_maxConcurrentUsers) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxUsers()\"] = ");
      out.print(um_maxUsers);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getG729Limit()\"] = ");
      out.print(um_g729Limit);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(um_maxPbxAgents);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isSaxa()\"] = ");
      out.print(um_saxa);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(um_multiline);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(um_ars_b);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(um_ars_c);
      out.write(";\r\n");
      out.write("variables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(um_ars_d);
      out.write(";\r\n");
      out.write("variables[\"UserManager.isPALEnabled()\"] = ");
      out.print(um_palEnabled);
      out.write(";\r\n");
      out.write("variables[\"UserManager.JSCRIPT\"] = ");
      out.print(um_jscript);
      out.write(";\r\n");
      out.write("variables[\"UserManager.hasExpireDate()\"] = ");
      out.print(um_hasExpireDate);
      out.write(";\r\n");
      out.write("variables[\"UserManager.getDaysLeft()\"] = ");
      out.print(um_daysLeft);
      out.write(";\r\n");
      out.write("variables[\"UserManager.WEBRTC\"] = ");
      out.print(webrtc);
      out.write(";\r\n");
      // These three SipAdminBase flags are also written by the SIP block. When both blocks run,
      // the later assignments here replace the earlier ones. isAdvanced() is sent only from this
      // block.
      out.write("variables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\n");
      out.write("variables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.CRT\"] = ");
      out.print(null==crt ? "null" : "\"" + HtmlUtil.escapeDq(crt) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(null==modelname ? "null" : "\"" + HtmlUtil.escapeDq(modelname) + "\"" );;
      out.write(";\r\n");
      out.write("variables[\"showCopyRight()\"] = ");
      out.print(showCopyright);
      out.write(";\r\n");
      out.write("variables[\"showWiki()\"] = ");
      out.print(showwiki);
      out.write(";\r\n");
      out.write("variables[\"PbxAdminBase.WST\"] = ");
      out.print(null==wst ? "null" : "\"" + HtmlUtil.escapeDq(wst) + "\"" );;
      out.write(";\r\n");
      // logopath comes from the existing check above and uses the null-or-quoted pattern, so
      // non-logo cases arrive as null.
      out.write("variables[\"logopath\"] =  ");
      out.print(null==logopath ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );;
      out.write(";\r\n");
      // The trailing text is a JavaScript comment, so the client sees show_statusbar as false
      // regardless of isPbxSA or isTenantAdmin.
      out.write("variables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}

      out.write("\r\n\r\n");
      // SipContentPage is constructed only after every variables and messages assignment above has
      // run, so it receives the completed objects. _CONTENT_PAGE is then the target of every
      // wrapper function below.
      out.write("\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n");
      out.write("\t\r\n");
      // The callback count is read once. Functions registered while this loop runs lie beyond
      // funclen and are not called.
      out.write("\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n");
      out.write("\t\t\tvar deferreds = [];\r\n");
      out.write("\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n");
      out.write("\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n");
      // Each callback receives the Deferred constructor. Only truthy return values are kept, so a
      // callback that returns nothing adds nothing to wait for.
      out.write("\t\t\t\tvar deferred = func(DojoDeferred);\r\n");
      out.write("\t\t\t\tif( deferred ){\r\n");
      out.write("\t\t\t\t\tdeferreds.push( deferred );\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      // For example, three callbacks of which two return deferreds give deferredCount 2. The body
      // is shown at once only when the count is 0.
      out.write("\t\t\tvar deferredCount = deferreds.length;\r\n");
      out.write("\t\t\tif( deferredCount == 0 ){\r\n");
      out.write("\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t\telse{\r\n");
      // remain counts down once per resolved deferred and the body is shown when it reaches 0.
      // With two deferreds it goes 2, 1, 0 in whatever order they resolve.
      out.write("\t\t\t\tvar remain = deferredCount;\r\n");
      out.write("\t\t\t\tfor( var i = 0; i ");
      out.write("< deferredCount; i++ ){\r\n");
      out.write("\t\t\t\t\tdeferreds[i].then(\r\n");
      out.write("\t\t\t\t\t\tfunction( _ ){\r\n");
      out.write("\t\t\t\t\t\t\tremain--;\r\n");
      out.write("\t\t\t\t\t\t\tif( remain === 0 ){\r\n");
      out.write("\t\t\t\t\t\t\t\t_showDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t}\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // _showDocumentBody waits for dojo/ready before calling onShowDocumentBody. It then sets
      // display to block, which overrides the display:none rule from the head.
      out.write("\t\tfunction _showDocumentBody(){\r\n");
      out.write("\t\t\trequire( [\"dojo/ready\"],\r\n");
      out.write("\t\t\t\tfunction( Ready ){\r\n");
      out.write("\t\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n");
      out.write("\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t}\r\n");
      out.write("\t\t\t);\r\n");
      out.write("\t\t}\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\t\t\r\n");
      // PARSE_ON_LOAD is true here, so Parser.parse() runs first and _onReadyTop waits for its
      // promise. With any other value, _onReadyTop would run directly in the ready callback.
      out.write("\t\tPARSE_ON_LOAD =true;\r\n");
      // DOJO_COOKIE stays null until the require callback below assigns the dojo/cookie module.
      // The three cookie helper functions depend on that assignment.
      out.write("\t\tDOJO_COOKIE = null;\r\n");
      // Only the first six modules are bound to parameters. domReady! delays the callback until
      // the DOM has loaded. The form widget modules are loaded so Parser.parse() can create those
      // widgets from markup.
      out.write("  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n");
      out.write("\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n");
      out.write("\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n");
      out.write("\t\t\t\tReady(\r\n");
      out.write("\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n");
      out.write("\t\t\t\t\t\t\tParser.parse().then( \r\n");
      out.write("\t\t\t\t\t\t\t\tfunction(){\r\n");
      out.write("\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      out.write("\t\t\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\t\t);\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t\telse{\r\n");
      out.write("\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n");
      out.write("\t\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t\t}\r\n");
      out.write("\t\t\t\t);\r\n");
      out.write("\r\n");
      out.write("\t});\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // These wrappers forward to _CONTENT_PAGE, so calling any of them before _onReadyTop has run
      // dereferences null.
      out.write("\tfunction go( s, openTarget  ){\r\n");
      out.write("\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // go_u joins its arguments into a query string; for example, go_u("X", "u1") calls go with
      // "bean=X&user=u1" and target "_self".
      out.write("\tfunction go_u( s, user ){\r\n");
      out.write("\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n");
      out.write("\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction submitForm(f){\r\n");
      out.write("\t\t_CONTENT_PAGE.submitForm(f);\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction windowOpen( url, name, features ){\r\n");
      out.write("\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      // toGateUrl and addCommonParamsToString return SipContentPage's result; the other wrappers
      // return nothing.
      out.write("\tfunction toGateUrl( queryOrGateUrl ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction addCommonParamsToString( s ){\r\n");
      out.write("\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      out.write("\tfunction setCommonParamsToMap( oMap ){\r\n");
      out.write("\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // The cookie name prefix is chosen on the server by SipAdminBase.bPbx, then suffixed with
      // _cookie_suffix. For example, bPbx false with suffix "_1" gives sip_lastbean_admin_1. With
      // dojo/cookie, expires:90 means 90 days.
      out.write("\tfunction setSaOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE(\"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\t\r\n");
      // This follows the same naming rule with the lastbean_domain prefix, and the next function
      // uses lastbean_user, so the three cookies never share a name.
      out.write("\tfunction setDomainOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("\tfunction setUserOpenPage( b ){\r\n");
      out.write("\t\tDOJO_COOKIE( \"");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
      out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n");
      out.write("\t}\r\n");
      out.write("\r\n");
      out.write("//-->\r\n");
      out.write("");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // This second script runs while the page is parsed, before dojo/ready fires. The categories
      // it pushes into _SIDEMENU_CATEGORIES are therefore in place when _onReadyTop passes the
      // array to SipContentPage.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");

	// This is a third bean lookup. From it, menu (the value of getMenu(1)) is what every menu
	// block below stores as its topmenu or sip_menu attribute, and it decides which item gets the
	// selected flag true.
	SipAdminBase _adminBean = (SipAdminBase)Bean.getBean( request, response );

	String menu = _adminBean.getMenu(1);
	String submenu = _adminBean.getMenu(2);
	String menubean = _adminBean.getUser();
	

      out.write("\r\n");

	// Each branch writes only a line wrapped in <!-- -->, so neither branch links a stylesheet;
	// only the file name differs by bPbx.
	if (SipAdminBase.bPbx) {

      out.write("\r\n");
      out.write("");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
      out.write("");
 } else { 
      out.write("\r\n");
      out.write("");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
      out.write("");
 } 
      out.write("\r\n");
      out.write("\r\n");
      // menuId falls back to link when it is missing or empty. Every call in this page passes
      // "link@category_id" explicitly, for example "sipadmin.web.DialPlan@sipservermenu". Items
      // are appended to ar, so their order on screen follows the call order.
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
      out.write("");
	// This runs only when bPbx is true. It pushes one category before the PBX and SIP menus:
	// tenantmenu when pbxBean.isMT() is true, otherwise usermenu.
	if (SipAdminBase.bPbx) {

      out.write("\r\n");
      out.write("\r\n");
      out.write("\t");
	if (SipAdminBase.pbxBean.isMT()) {

      out.write("\r\n");
      out.write("\t\t//showTenants\t\t\r\n");
      // itemsTenant, like itemsUser in the other branch, starts empty, and no call in this page
      // adds items to it.
      out.write("\t\tvar itemsTenant = [];\r\n");
      out.write("\t\tvar mTenant = {\r\n");
      out.write("\t\t\tcategory_id : \"tenantmenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", _adminBean)));
      out.write("\",\r\n");
      out.write("\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\titems : itemsTenant\r\n");
      out.write("\t\t};\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n");
      out.write("\r\n");
      out.write("\t");
} else {

      out.write("\r\n");
      out.write("\t//showUsers\r\n");
      out.write("\t\tvar itemsUser = [];\r\n");
      out.write("\t\tvar mUser = {\r\n");
      out.write("\t\t\tcategory_id : \"usermenu\",\r\n");
      out.write("\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", _adminBean)));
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
      out.write("<!-- column left -->\r\n");

  // With bPbx true, the next two blocks are chosen by pbxBean.isMT(). The non-MT block stores the
  // menu mode "sa_single" and the MT block stores "sa_mt".
  if (SipAdminBase.bPbx) {
	   if (!SipAdminBase.pbxBean.isMT()) {

	  // The PBX menu inputs are stored as request attributes under "_jsp_" keys and then read back
	  // just below. t_user and t_tenant are set to empty strings and pbx_bean to the static
	  // pbxBean. These attributes stay on the request, so the SIP menu section later finds
	  // _jsp_pbx_bean set.
	  String _jsp_prefix = "_jsp_";
	  String key_topmenu = _jsp_prefix + "topmenu";
	  String key_t_user = _jsp_prefix + "t_user";
	  String key_t_tenant = _jsp_prefix + "t_tenant";
	  String key_pbx_bean = _jsp_prefix + "pbx_bean";
	  String key_pbx_menu = _jsp_prefix + "pbx_menu";

	  // request attribute
	  request.setAttribute(key_topmenu, menu );
	  request.setAttribute(key_t_user,"");
	  request.setAttribute(key_t_tenant,"");
	  request.setAttribute(key_pbx_bean, SipAdminBase.pbxBean);
	  request.setAttribute(key_pbx_menu, "sa_single");

      out.write("\t\t\r\n");
      out.write("\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// PBX left menu
	String pbxmenu = (String)request.getAttribute(key_pbx_menu);
	// The bean looked up here is passed as the context argument to every getMessage and isSA call
	// in the PBX menu.
	Bean beanBase = (Bean)Bean.getBean( request, response);
	String pbx_topmenu = (String)request.getAttribute(key_topmenu);
	String tenant = (String)request.getAttribute(key_t_tenant);
	// tenant is forced to "" when the attribute is absent. Either way it ends up empty here,
	// because the block above stored "".
	if (tenant==null) tenant = "";
        // levNavBean is the pbxBean stored above. getPbxProp() supplies the menu.* switches tested
        // below, each read with its own default.
        PbxBean levNavBean = (PbxBean)request.getAttribute(key_pbx_bean);
        Properties proper = levNavBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
// pbxmenu was stored as "sa_single" in this block, so this branch runs and the sa_mt branch below
// does not.
if ("sa_single".equals(pbxmenu)) {

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", beanBase)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      // The extension item links to the client function enterExtension() rather than to a bean
      // page. Its selected flag is true only when pbx_topmenu equals pbx_extension.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // This item is shown to SA users, or to other users when menu.prompt is "0". The default is "1",
 // so a property set without menu.prompt shows the item only to SA.
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.prompt", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 // menu.ars also defaults to "1", so non-SA users see the route list only when that property is
 // explicitly "0".
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.ars", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 // menu.did defaults to "0". Unlike the prompt and route items, this one appears for every user
 // unless the property is set to some other value.
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.did", "0") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      // The call status and admin log items have no condition and appear in every sa_single menu.
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 // menu.notes defaults to "0", so the notes item shows for everyone unless the property holds
 // another value.
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.notes", "0") )) {
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 // The IVR item needs enabledIVR() and, for non-SA users, menu.ivr set to "0", whose default is
 // "1".
 if (levNavBean.enabledIVR()) {
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.ivr", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
} 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 // The options item is reserved for SA users; no property can expose it to others.
 if (levNavBean.isSA( beanBase )) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
} else if ("sa_mt".equals(pbxmenu)) {
      // The sa_mt branch applies no per-user property checks. Every item is added, IVR only when
      // enabledIVR(), and the prompt and note links carry &type=sa in both link and menu id.
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", beanBase)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // This item is selected only when pbx_topmenu is pbx_prompt and tenant is empty; the notes
      // item below uses the same rule.
      out.print("pbx_prompt".equals(pbx_topmenu) && tenant.length()==0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(pbx_topmenu) && tenant.length()==0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if (levNavBean.enabledIVR()) {
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
} 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t");
}
      out.write("\r\n");
      out.write("\r\n");
      out.write("");
      out.write("\r\n");
      out.write("");
   }

// This block matches the one above but stores the menu mode "sa_mt". The dispatch below therefore
// adds the tenant list, system prompts, routes, notes, optional IVR and options.
if (SipAdminBase.pbxBean.isMT()) {

	  String _jsp_prefix = "_jsp_";
	  String key_topmenu = _jsp_prefix + "topmenu";
	  String key_t_user = _jsp_prefix + "t_user";
	  String key_t_tenant = _jsp_prefix + "t_tenant";
	  String key_pbx_bean = _jsp_prefix + "pbx_bean";
	  String key_pbx_menu = _jsp_prefix + "pbx_menu";

	  // request attribute
	  request.setAttribute(key_topmenu, menu );
	  request.setAttribute(key_t_user,"");
	  request.setAttribute(key_t_tenant,"");
	  request.setAttribute(key_pbx_bean, SipAdminBase.pbxBean);
	  // Storing "sa_mt" here is what sends the shared dispatch below to its second branch.
	  request.setAttribute(key_pbx_menu, "sa_mt");

      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// PBX left menu
	String pbxmenu = (String)request.getAttribute(key_pbx_menu);
	Bean beanBase = (Bean)Bean.getBean( request, response);
	String pbx_topmenu = (String)request.getAttribute(key_topmenu);
	String tenant = (String)request.getAttribute(key_t_tenant);
	// tenant was stored as "" above, so the tenant.length()==0 tests in the sa_mt branch hold;
	// selection depends only on pbx_topmenu.
	if (tenant==null) tenant = "";
        PbxBean levNavBean = (PbxBean)request.getAttribute(key_pbx_bean);
        Properties proper = levNavBean.getPbxProp();

      out.write("\r\n");
      out.write("\r\n");
      out.write("        ");
// This branch is not taken in this block, because pbxmenu was stored as "sa_mt".
if ("sa_single".equals(pbxmenu)) {

      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", beanBase)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\t\t\t\r\n");
      out.write("\t\t\t");
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.prompt", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.ars", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.did", "0") )) {
      out.write(" \r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 }
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.notes", "0") )) {
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.enabledIVR()) {
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t\t");
 if (levNavBean.isSA( beanBase ) || "0".equals( proper.getProperty("menu.ivr", "1") )) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
} 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\t");
 if (levNavBean.isSA( beanBase )) {
      out.write(" \r\n");
      out.write("\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\t");
 } 
} else if ("sa_mt".equals(pbxmenu)) {
      // This is the branch that runs in the MT block. Its categories follow the usermenu-free
      // layout, because the tenantmenu category was pushed earlier.
      out.write("\r\n");
      out.write("\t\t\tvar itemsPbxmenu = [];\r\n");
      out.write("\t\t\tvar mPbxmenu = {\r\n");
      out.write("\t\t\t\tcategory_id : \"pbxmenu\",\r\n");
      out.write("\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", beanBase)));
      out.write("\",\r\n");
      out.write("\t\t\t\t//toggleable : true,\r\n");
      out.write("\t\t\t\titems : itemsPbxmenu\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n");
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(pbx_topmenu));
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print("pbx_prompt".equals(pbx_topmenu) && tenant.length()==0);
      out.write(" );\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(pbx_topmenu) && tenant.length()==0);
      out.write(");\r\n");
      out.write("\t\t\t");
 if (levNavBean.enabledIVR()) {
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
} 
      out.write("\t\t\t\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(levNavBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", beanBase)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(pbx_topmenu));
      out.write(");\r\n");
      out.write("\t");
}
      out.write("\r\n");
      out.write("\r\n");
      out.write("");
      out.write("\r\n");
      out.write("\t");
}
	 }

 // Administrators get the server menus, with sip_login stored as "sa". Any other user takes the
 // else branch, which stores "domain" and therefore builds only the Domain category.
 if (_adminBean.isAdmin()) { 

	  // This block stores no value under _jsp_pbx_bean. Reading that key below returns whatever
	  // the PBX block stored, and the PBX block stores it only when bPbx is true.
	  String _jsp_prefix = "_jsp_";
	  String key_topmenu = _jsp_prefix + "sip_menu";
	  String key_login = _jsp_prefix + "sip_login";
	  String key_advanced = _jsp_prefix + "sip_advanced";
	  String key_pbx = _jsp_prefix + "sip_pbx";
	  String key_pbx_domain = _jsp_prefix + "sip_domain";
	  String key_pbx_bean = _jsp_prefix + "pbx_bean";

	  // request attribute
	  request.setAttribute(key_topmenu, menu );
	  request.setAttribute(key_login, "sa");
	  // The flags are stored as the strings "true" and "false", which is why the checks below
	  // compare with "true".equals rather than using booleans.
	  request.setAttribute(key_pbx, SipAdminBase.bPbx ? "true" : "false");
	  request.setAttribute(key_advanced, String.valueOf(SipAdminBase.isAdvanced()));

      out.write(" \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// SIP left menu
	String sipmenu = (String)request.getAttribute(key_topmenu);
	// Each attribute is read back under the key just written. _jsp_sip_domain is not set in this
	// branch, so sip_domain is null here.
	String sip_login = (String)request.getAttribute(key_login);
	String sip_advanced = (String)request.getAttribute(key_advanced);
	String sip_pbx = (String)request.getAttribute(key_pbx);
	String sip_domain = (String)request.getAttribute(key_pbx_domain);
	Bean bean_l = (Bean)Bean.getBean( request, response);
        PbxBean pbx_l = (PbxBean)request.getAttribute(key_pbx_bean);
	// The three flags start at 0, meaning show. They become 1 only when a PbxBean was stored and
	// the user is not SA for it, which removes SIP SERVER, the PBX-mode SYSTEM category and
	// MAINTENANCE.
	int notupdatemenu = 0;
	int notupdatesys = 0;
	int notupdatemaint = 0;

	// pbx_l is non-null only when the PBX block stored SipAdminBase.pbxBean on this request.
	if (pbx_l != null) {	// tenant login
		if (!pbx_l.isSA( bean_l ) ) {
			notupdatemenu = 1;
			notupdatesys = 1;
			notupdatemaint = 1;
		}
	}

// sip_login was just stored as "sa", so this branch runs; the domain branch at the end is reached
// only through the non-admin path.
if ("domain".equals(sip_login) == false) {
	if (notupdatemenu == 0) {


      out.write("\r\n");
      // The SIP SERVER category is pushed first with toggleable false, and its items follow in
      // call order.
      out.write("\t\t\tvar itemsSipserver = [];\r\n");
      out.write("\t\t\tvar mSipServer = {\r\n");
      out.write("\t\t\t\tcategory_id : \"sipservermenu\",\r\n");
      out.write("\t\t\t\ttitle : \"SIP SERVER\",\r\n");
      out.write("\t\t\t\ttoggleable : false,\r\n");
      out.write("\t\t\t\titems : itemsSipserver\r\n");
      out.write("\t\t\t};\r\n");
      out.write("\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n");
      out.write("\t\t\t\t\r\n");
      // Each selected flag compares the stored menu with one fixed name. For example, menu
      // "sip_sessions" marks only Active Sessions as selected.
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 // User Authentication is listed here only when SipAdminBase.isUseAuthDb() is true. The domain
 // menu lists it unconditionally.
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
} 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 // Aliases are hidden only when sip_pbx is "true" and sip_advanced is not "true". If sip_pbx is
 // "false", the item shows regardless of sip_advanced.
 if ("true".equals(sip_pbx)!=true || "true".equals(sip_advanced)) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
 // The server-wide Domains item appears only when sip_pbx is not "true".
 if ("true".equals(sip_pbx)!=true) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 // In PBX mode, SYSTEM uses pbxadmin pages for status and redundancy and is gated by notupdatesys.
 // The SIP-mode branch below uses sipadmin pages and ignores the notupdate flags.
 if ("true".equals(sip_pbx)) { 
	if (notupdatesys == 0) {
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
      out.print("status".equals(sipmenu));
      out.write(" );\r\n");
      // Here Block List is selected by the menu value "blocklist", while the SIP-mode branch
      // expects "sip_blocklist".
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 // Provisioning is added to SYSTEM only when Provisioning.isEnable() is true; the domain menu
 // applies the same test.
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t\t    ");
} 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
} 
      out.write("\r\n");
      out.write("\t\t");
 // MAINTENANCE is gated separately by notupdatemaint, although all three flags change together
 // above.
 if (notupdatemaint == 0) { 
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
      out.print("start_shutdown".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipmenu));
      out.write(" ); \r\n");
      // This item sits inside a JavaScript line comment, so it never reaches the menu; the printed
      // boolean lands inside the same comment.
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipmenu));
      out.write(" ); \r\n");
      out.write("\t\t\t");
 } 
} else { 
      // The SIP-mode SYSTEM and MAINTENANCE categories are always both pushed here, because no
      // notupdate flag is consulted in this branch.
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
      out.print("status".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      // Block List selection in this branch keys on "sip_blocklist".
      out.print("sip_blocklist".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t\t    ");
} 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipmenu));
      out.write(");\r\n");
      out.write("\r\n");
      out.write("\t\t\t\tvar itemsMaintemenu = [];\r\n");
      out.write("\t\t\t\tvar mMaintemenu = {\r\n");
      out.write("\t\t\t\t\tcategory_id : \"maintenance\",\r\n");
      out.write("\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n");
      // open is commented out here, while the PBX-mode MAINTENANCE category sets open : true.
      out.write("\t\t\t\t\t//open : false,\r\n");
      out.write("\t\t\t\t\ttoggleable : true,\r\n");
      out.write("\t\t\t\t\titems : itemsMaintemenu\r\n");
      out.write("\t\t\t\t};\r\n");
      out.write("\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipmenu));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t");
}
} else {

	  // The domain branch appends the bean's process domain to the item links.
	  String domainquery = null;
	  // bean_l is cast to SipAdminBase before the null check, so a non-SipAdminBase bean would
	  // throw here; a null bean leaves domainquery null.
	  SipAdminBase bb2 = (SipAdminBase)bean_l;
	  if( null != bb2 ){
		  domainquery = bb2.getProcessDomain();
	  }
	  // A null domain gives an empty suffix. Otherwise "&_prdomain=" plus the value from
	  // NetUtil.encodeURLParam is appended to the links but not to the menu ids, so the ids stay
	  // fixed for every domain.
	  String dq = domainquery==null? "" : "&_prdomain=" + NetUtil.encodeURLParam( domainquery, "UTF-8" );

      out.write("\r\n");
      // The Domain category's keys are written partly quoted ("items"), which JavaScript treats
      // the same as the unquoted keys elsewhere.
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(dq);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(dq);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t");
 // The provisioning link in the domain menu carries no domain suffix, unlike the two items above.
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t");
} 
      out.write("\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
 } else { 

	  // On the non-admin path, sip_login is "domain", which sends the shared logic below to its
	  // final branch. The login domain is stored under _jsp_sip_domain. _jsp_sip_advanced is not
	  // set, so sip_advanced reads back null.
	  String _jsp_prefix = "_jsp_";
	  String key_topmenu = _jsp_prefix + "sip_menu";
	  String key_login = _jsp_prefix + "sip_login";
	  String key_advanced = _jsp_prefix + "sip_advanced";
	  String key_pbx = _jsp_prefix + "sip_pbx";
	  String key_pbx_domain = _jsp_prefix + "sip_domain";
	  String key_pbx_bean = _jsp_prefix + "pbx_bean";

	  // request attribute
	  request.setAttribute(key_topmenu, menu );
	  request.setAttribute(key_login, "domain");
	  request.setAttribute(key_pbx, SipAdminBase.bPbx ? "true" : "false");
	  request.setAttribute(key_pbx_domain, _adminBean.getLoginDomain());

      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// SIP left menu
	String sipmenu = (String)request.getAttribute(key_topmenu);
	// The values read back here are the ones just stored: sip_login "domain" and sip_pbx from
	// bPbx.
	String sip_login = (String)request.getAttribute(key_login);
	String sip_advanced = (String)request.getAttribute(key_advanced);
	String sip_pbx = (String)request.getAttribute(key_pbx);
	String sip_domain = (String)request.getAttribute(key_pbx_domain);
	Bean bean_l = (Bean)Bean.getBean( request, response);
        PbxBean pbx_l = (PbxBean)request.getAttribute(key_pbx_bean);
	int notupdatemenu = 0;
	int notupdatesys = 0;
	int notupdatemaint = 0;

	// The same check applies on this path: a stored PbxBean with a non-SA user sets all three
	// flags, but the domain branch below does not consult them.
	if (pbx_l != null) {	// tenant login
		if (!pbx_l.isSA( bean_l ) ) {
			notupdatemenu = 1;
			notupdatesys = 1;
			notupdatemaint = 1;
		}
	}

// sip_login is "domain" here, so this test is false and only the final else branch produces
// output. The server menus in between emit nothing on this path.
if ("domain".equals(sip_login) == false) {
	if (notupdatemenu == 0) {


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
      out.print("sip_registered".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\r\n");
      out.write("\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
} 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\t   \r\n");
      out.write("\t\t\t");
 if ("true".equals(sip_pbx)!=true || "true".equals(sip_advanced)) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
 if ("true".equals(sip_pbx)!=true) { 
      out.write("\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t");
 } 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t");
 } 
      out.write("\r\n");
      out.write("\t\t\r\n");
      out.write("\t");
 // This branch is not reached on the non-admin path, because the enclosing test already failed.
 if ("true".equals(sip_pbx)) { 
	if (notupdatesys == 0) {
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
      out.print("status".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t\t    ");
} 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t\r\n");
      out.write("\t\t");
} 
      out.write("\r\n");
      out.write("\t\t");
 // This branch is likewise skipped on this path.
 if (notupdatemaint == 0) { 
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
      out.print("start_shutdown".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipmenu));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipmenu));
      out.write(" ); \r\n");
      out.write("\t\t\t");
 } 
} else { 
      // This branch is also skipped on the non-admin path.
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
      out.print("status".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t\t    ");
} 
      out.write("\r\n");
      out.write("\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipmenu));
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
      out.print("start_shutdown".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipmenu));
      out.write(" ); \r\n");
      out.write("\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipmenu));
      out.write(" );\r\n");
      out.write("\t\t");
}
} else {

	  // This is the branch that actually runs for non-admin users, building the Domain category
	  // from the bean's process domain.
	  String domainquery = null;
	  SipAdminBase bb2 = (SipAdminBase)bean_l;
	  if( null != bb2 ){
		  domainquery = bb2.getProcessDomain();
	  }
	  // As in the admin path, the link suffix is empty for a null domain and "&_prdomain=" plus
	  // the encoded value otherwise.
	  String dq = domainquery==null? "" : "&_prdomain=" + NetUtil.encodeURLParam( domainquery, "UTF-8" );

      out.write("\r\n");
      out.write("\t\tvar itemsDomain = [];\r\n");
      out.write("\t\tvar mDomain = {\r\n");
      out.write("\t\t\tcategory_id : \"domainmenu\",\r\n");
      out.write("\t\t\ttitle : \"Domain\",\r\n");
      out.write("\t\t\t//\"toggleable\" : true,\r\n");
      out.write("\t\t\t\"items\" : itemsDomain\r\n");
      out.write("\t\t}\r\n");
      // The Domain category is the only category this path pushes, apart from those added by the
      // PBX blocks when bPbx is true.
      out.write("\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(dq);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(dq);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipmenu));
      out.write(");\r\n");
      out.write("\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n");
      out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipmenu));
      out.write("); \r\n");
      out.write("\t\t");
} 
      out.write("\r\n");
      out.write("\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n   ");
 } 
      out.write("\r\n");
      out.write("\r\n");
      // This closes the second script. All its pushes into _SIDEMENU_CATEGORIES have run by the
      // time dojo/ready calls _onReadyTop.
      out.write("//-->\r\n");
      out.write("</script>\r\n");
    } catch( Throwable t ){
      // Buffered output that has not yet been flushed is discarded, so a failure does not leave a
      // half-written page ahead of the error output. Bytes already flushed by autoFlush cannot be
      // withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // If the failure happened before the page context existed, nothing is reported and the
      // Throwable is dropped.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on success and failure alike and returns the page context to the factory. When
      // getDefaultFactory was never reached, the null check skips the release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
