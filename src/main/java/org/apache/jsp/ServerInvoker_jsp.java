/*
 * Renders the SIP server Start/Shutdown administration page as one HTML response whose head
 * carries a large inline JavaScript program. _jspService fetches the request's session bean
 * through Bean.getBean several times and reads the server's run state. It then writes, in order:
 * the Dojo loader setup, a JavaScript variables map of product, license and user values, side-menu
 * categories chosen by PBX mode, tenancy and admin role, tab data picked by the bean's first menu
 * key, and the start, restart and shutdown controls with a status table. The menu blocks read
 * their inputs from request attributes such as _jsp_topmenu, _jsp_pbx_bean and _jsp_sip_login,
 * which are set just before each block, so those setAttribute calls must stay ahead of the reads.
 * In the browser the body stays hidden until every callback queued through addOnBeforeDisplay has
 * finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ServerInvoker;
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
 * Page servlet built on HttpJspBase; the container calls _jspService once per request, and the
 * class keeps no per-request data in fields, only the static path list below.
 */
public class ServerInvoker_jsp extends HttpJspBase {

  /**
   * Static list of nine page paths handed out by getIncludes. It is filled once in the static
   * initializer and shared by every instance. PbxTopMenu.jsp and SipTopMenu.jsp each appear twice,
   * because the list keeps every add, repeated entries included.
   */
  private static Vector _jspx_includes;

  static {
    // Initial capacity 9 matches the nine add calls that follow, so the Vector never has to grow
    // while it is filled.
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
   * Returns the shared static Vector itself rather than a copy, so a change made by any caller is
   * seen by every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page for one request. Every failure, Errors included, is caught as Throwable.
   * The still-buffered output is then dropped and the throwable is passed to the page context. The
   * finally block hands the page context back to the factory on every path, success or failure.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure, and skip the cleanup steps whose objects were never created.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer exist. The servlet API
      // ignores a character encoding given after the response writer has been obtained.
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // auto-flush on. With auto-flush, output beyond 8192 characters is sent to the client as the
      // buffer fills. The catch block can then clear only what is still buffered, not what has
      // already gone out.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
            // The request's bean must be a ServerInvoker. Any other bean makes this cast throw
            // ClassCastException, which the catch block hands to the page context when only the
            // doctype and blank lines have been written. server_active later decides which buttons
            // are visible, the status text, and whether the detail rows are written.
            ServerInvoker sipbean = (ServerInvoker)com.galvetix.web.Bean.getBean(request,response);
            boolean server_active = sipbean.isServerActive();
            // True only when the shared ServerInvoker.currentprop holds exactly "auto" for
            // sipadmin.startup. equals is called on the literal, so a missing property gives false
            // without an exception, and "Auto" also gives false. The flag only pre-checks the Auto
            // Start box further down.
            boolean server_auto_start = "auto".equals( ServerInvoker.currentprop.getProperty("sipadmin.startup") );
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Fetches the request's bean again, this time typed as SipAdminBase, for the head section.
      // getCookieSuffix is read here and once more when the suffix is written into the script.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
            String _suffix = sipadmin_bean.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print(com.galvetix.sipadmin.SipAdminBase.PN);
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body is hidden by this rule from the first paint. _showDocumentBody in the script
      // below sets document.body.style.display to block once every before-display step is done, so
      // this rule and that assignment have to change together.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // getCacheBust is called twice, once for the null test and once for the value. Null writes
      // the JavaScript literal false. Any other value is escaped for double quotes and wrapped in
      // single quotes, so a value of abc writes CACHE_BUST = 'abc';. The global is then used as
      // dojoConfig.cacheBust and copied into variables.cacheBust.
      out.print( com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : ( "'" + HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() ) + "'"));
      // dojoConfig is a global that the Dojo loader reads when its own script runs, so this block
      // must come before the dojo.js script tag that follows. It maps five packages under
      // common/js/dojo and turns on asynchronous loading. It also sets _cookie_suffix, which the
      // setSaOpenPage, setDomainOpenPage and setUserOpenPage functions append to their cookie
      // names.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The value of dojoExt() is placed between dojo and .js, so it decides which loader file
      // name the browser requests.
      out.print( SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print( com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Opens the main head script. It turns off scrollOnFocus for every dijit form widget through
      // their shared prototype, declares the globals _SIDEMENU_CATEGORIES, _CONTENT_PAGE and
      // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS, and starts the _onReadyTop function. The body of
      // _onReadyTop runs on through the writes below until SipContentPage is constructed, so every
      // server-side branch in between writes statements that execute inside that function.
      // addOnBeforeDisplay only queues a function; queued functions run later, from the loop near
      // the end of _onReadyTop.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      		// A null window name writes _wn = null. Any other name is escaped for double quotes
      		// and written as a string, and _wn is later copied into variables._wn.
      		String windowName = sipadmin_bean.getWindowNameParam();
		
 if( windowName == null ){ 
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 } else{ 
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq( windowName ));
      out.write("\";\r\n\t\t\t");
 } 

		// user, processDomain and the optional strings further down follow one rule: null becomes
		// the bare JavaScript null, and any other value is escaped with HtmlUtil.escapeDq and
		// wrapped in double quotes. Browser code can therefore test these values against null
		// instead of comparing them with the text "null".
		String user = sipadmin_bean.getUser();
	
      out.write("\r\n\t\t\tvar user = ");
      out.print( user == null ? "null": ( "\"" + HtmlUtil.escapeDq( user ) + "\"" ));
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      	String processDomain = sipadmin_bean.getProcessDomain();
	
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( processDomain == null ? "null": ( "\"" + HtmlUtil.escapeDq( processDomain ) + "\"" ));
      out.write(";\r\n\t\t\t\r\n");
      out.write("\r\n");
      // The variables object opened here is the one object passed to the SipContentPage
      // constructor. The mode-specific blocks below add more keys to it with variables["..."] =
      // assignments, so all of them must be written before that constructor call.
      out.write("\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // Booleans and numbers are printed bare, so they reach JavaScript as true, false or number
      // literals rather than as strings.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : ( "\"" + HtmlUtil.escapeDq( SipAdminBase.WST ) + "\"" ) );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 // A third fetch of the request's bean, used by the SIP-mode block that follows.
 com.galvetix.sipadmin.SipAdminBase sipadmin_bean2 = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response); 
      out.write("\r\n\r\n");
 // Runs only when the static SipAdminBase.bPbx flag is false, that is, in plain SIP mode. It
 // copies product, version and license values into variables under keys spelled like the server
 // calls they came from. Those keys are plain labels for the browser code, which never calls the
 // methods they name.
 if( false == SipAdminBase.bPbx ){ 
			String wst = SipAdminBase.WST;
			String pn = SipAdminBase.PN;
			String id =  sipadmin_bean2.getPID();
			boolean isms = SipAdminBase.isMs();
			boolean isevalversion = SipAdminBase.isEvalVersion();
			String ver = SipAdminBase.VER;
			String modelname = SipAdminBase.getModelName();
			boolean istemplicense = SipAdminBase.isTempLicense();
			boolean hasexpi= sipadmin_bean2.hasExpireDate();
			// The days-left count is a long printed bare. A value of 30 writes
			// variables["SipAdminBase.getDaysLeft()"] = 30;.
			long getDaysLeft=SipAdminBase.getDaysLeft();
			String crt = SipAdminBase.CRT;
			String domain = sipadmin_bean2.getProcessDomain();
			
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst == null ? "null" : ( "\"" + HtmlUtil.escapeDq( wst ) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isms );
      // This assignment is written after // and so ends up as a JavaScript comment. bPbx is still
      // evaluated on the server, and it can only print false here because the enclosing block runs
      // only when bPbx is false.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( pn == null ? "null" : ( "\"" + HtmlUtil.escapeDq( pn ) + "\"" ) );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( id == null ? "null" : ( "\"" + HtmlUtil.escapeDq( id ) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( isevalversion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( ver == null ? "null" : ( "\"" + HtmlUtil.escapeDq( ver ) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelname == null ? "null" : ( "\"" + HtmlUtil.escapeDq( modelname ) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( istemplicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasexpi );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( getDaysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( crt == null ? "null" : ( "\"" + HtmlUtil.escapeDq( crt ) + "\"" ) );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipadmin_bean2.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( domain == null ? "null" : ( "\"" + HtmlUtil.escapeDq( domain ) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // In SIP mode the About, Close, Buy, Account Settings, Wiki and Logout captions are fixed
      // English strings. The PBX block below fetches the same kinds of captions through
      // getMessage. show_statusbar is set to false by this block.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
 {
			// The surrounding braces give _bean, _pbxBean and the license locals their own scope.
			// A PbxBean for this request is chosen in two steps. If the bean itself is a PbxBean,
			// it is used. Otherwise, if the bean is a SipAdminBase and PBX mode is on, the shared
			// SipAdminBase.pbxBean is used. If neither holds, _pbxBean stays null and this block
			// writes nothing.
			com.galvetix.web.Bean _bean = com.galvetix.web.Bean.getBean(request,response);
			com.galvetix.sipadmin.PbxBean _pbxBean = null;
			// This first test does not look at bPbx, so a request whose bean is a PbxBean enters
			// this block even in SIP mode. Keys written by both blocks, such as showWiki() and
			// SipAdminBase.isPnEnabled(), then hold the values from this later block, because
			// JavaScript keeps the last assignment.
			if( _bean instanceof com.galvetix.sipadmin.PbxBean ){
				_pbxBean = (com.galvetix.sipadmin.PbxBean)_bean;
			}
			else if( _bean instanceof com.galvetix.sipadmin.SipAdminBase && SipAdminBase.bPbx ){
				_pbxBean = SipAdminBase.pbxBean;
			}

			if( _pbxBean != null ){
			
      out.write("\r\n\r\n");

			// Both values may be null and follow the null-or-quoted rule used for the other
			// strings.
			String _prtenant = _pbxBean.getPbxProcessTenant(_bean);
			String _user = _pbxBean.getSessionUser(_bean);
		
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      // isMT takes no argument, while each role check that follows is given the request's own
      // bean.
      out.print( _pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( _pbxBean.isTenantAdmin(_bean) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( _pbxBean.isTenant(_bean) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( _pbxBean.isSA(_bean) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( _prtenant == null ? "null": ( "\"" + HtmlUtil.escapeDq( _prtenant ) + "\"" ));
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( _user == null ? "null": ( "\"" + HtmlUtil.escapeDq( _user ) + "\"" ));
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Captions come from getMessage, called with the message key and the request's bean. They
      // are escaped for double quotes because they are written inside double-quoted JavaScript
      // strings.
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", _bean ) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", _bean ) ));
      out.write("\";\r\n");
      out.write("\r\n\r\n");

			// All license and product values are read into locals before any of them is written.
			// The output that follows is therefore a fixed list of assignments whose only
			// branching is the null test on each string.
			String _pbx_pid =_pbxBean.getUserManagerPID();
			boolean _pbx_isEvalVersion = _pbxBean.isUserManagerEvalVersion();
			boolean _pbx_isTempLicense = _pbxBean.isUserManagerTempLicense();
			boolean _pbx_UserManagerUnbound = _pbxBean.isUserManagerUnbound();
			String _pbx_UserManagerMaxConcurrentUsers = _pbxBean.getUserManagerMaxConcurrentUsers();
			int _pbx_UserManagerMaxUsers = _pbxBean.getUserManagerMaxUsers();
			int _pbx_UserManagerG729Limit = _pbxBean.getUserManagerG729Limit();
			int _pbx_UserManagerMaxPbxAgents = _pbxBean.getUserManagerMaxPbxAgents();
			boolean _pbx_UserManagerSaxa = _pbxBean.isUserManagerSaxa();
			boolean _pbx_UserManagerEnabledMultiline = _pbxBean.isUserManagerEnabledMultiline();
			boolean _pbx_UserManagerPalEnabled = _pbxBean.isUserManagerPALEnabled();
			boolean _pbx_hasExpireDate = _pbxBean.hasUserManagerExpireDate();
			long _pbx_UserManagerDaysLeft=_pbxBean.getUserManagerDaysLeft();
			String _pbx_PbxAdminBasePN = _pbxBean.getPbxAdminBasePN();
			String _pbx_VER = _pbxBean.getPbxAdminBaseVER();
			boolean _ARS_TYPE_B=_pbxBean.getUserManagerARS_TYPE_B();
			boolean _ARS_TYPE_C=_pbxBean.getUserManagerARS_TYPE_C();
			boolean _ARS_TYPE_D=_pbxBean.getUserManagerARS_TYPE_D();
			boolean _JSCRIPT=_pbxBean.isUserManagerJSCRIPT();
			String _pbx_CRT = _pbxBean.getPbxAdminBaseCRT();
			String _pbx_UserManagerModelName = _pbxBean.getUserManagerModelName();
			boolean _ShowCopyRight = _pbxBean.showCopyRight(_bean);
			boolean _ShowWiki = _pbxBean.showWiki(_bean);
			String _pbx_Wst = _pbxBean.getPbxAdminBaseWST();
			boolean _WebRtc=_pbxBean.getUserManagerWEBRTC();

			// The skin is read from the session under the key ^^^SKIN. A missing entry gives null,
			// which the logo rule below handles. An entry of another type makes the cast throw
			// ClassCastException.
			SkinInfo sinfo
					= (SkinInfo)_bean.getSessionValue("^^^SKIN");
			String _logo_path = null;
			// The logo path is set only for Galvetix installs, and then only for a non-super-admin,
			// or when the option code contains "H1". The skin's path in the session wins over the
			// logo.path config property. In every other case the logo path stays null.
			if( _pbxBean.isGalvetix(_bean) && ( false == _pbxBean.isSA(_bean) || _pbxBean.getOptionCode().indexOf("H1") >= 0 ) ){
				// Example: once the first test passes, a super-admin whose option code is XH1 gets
				// indexOf("H1") equal to 1, so the logo path is set. With option code X it is -1
				// and _logo_path stays null. When a skin is present, sinfo.logo_path is used even
				// if it is null, and the logo.path property is not read.
				_logo_path =
						sinfo == null ?
								_pbxBean.getCurrentUserConfigProp().getProperty("logo.path")
								:
								sinfo.logo_path;
			}
		
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _bean) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _bean) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _bean) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _bean) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _bean) ));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", _bean) ));
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", _bean) ));
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( _pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", _bean) ));
      // The keys below again use server calls only as names. For example,
      // UserManager.getMaxUsers() receives the int read earlier, printed bare as a number.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( _pbx_PbxAdminBasePN == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_PbxAdminBasePN ) + "\"" ));
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( _pbx_pid == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_pid ) + "\"" ));
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( _pbx_isEvalVersion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( _pbx_VER == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_VER ) + "\"" ));
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( _pbx_isTempLicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( _pbx_UserManagerUnbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      // The maximum-concurrent-users value is a string, so unlike the int limits beside it, it is
      // quoted, or written as null when absent.
      out.print( _pbx_UserManagerMaxConcurrentUsers == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_UserManagerMaxConcurrentUsers ) + "\"" ));
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( _pbx_UserManagerMaxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( _pbx_UserManagerG729Limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( _pbx_UserManagerMaxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( _pbx_UserManagerSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( _pbx_UserManagerEnabledMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( _ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( _ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( _ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( _pbx_UserManagerPalEnabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( _JSCRIPT );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( _pbx_hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( _pbx_UserManagerDaysLeft);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( _WebRtc);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      // These SipAdminBase flags are written by both the SIP-mode and PBX blocks, so browser code
      // finds them under the same keys in either mode.
      out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( _pbx_CRT == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_CRT ) + "\"" ));
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( _pbx_UserManagerModelName == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_UserManagerModelName ) + "\"" ));
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( _ShowCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( _ShowWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( _pbx_Wst == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _pbx_Wst ) + "\"" ));
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( _logo_path == null ? "null" : ( "\"" + HtmlUtil.escapeDq( _logo_path ) + "\"" ));
      // show_statusbar is false here too. The role-based expression after it sits inside a
      // JavaScript comment and never runs.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

		}
	}
	
      // Builds the content page from the finished variables map. It then calls every queued
      // before-display function, passing the Deferred class. Deferreds returned by those functions
      // are collected; if there are none, the body is shown at once. Otherwise a counter starts at
      // the number of deferreds, each resolution lowers it by one, and the body is shown when it
      // reaches zero. Example: three queued functions, two returning deferreds, give remain = 2,
      // and the body appears when the second of them resolves, in either order.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // Each deferred gets only a success handler, so a deferred that is rejected or never settles
      // keeps remain above zero and the body hidden. The loader callback stores dojo/cookie in
      // DOJO_COOKIE before Ready fires. With PARSE_ON_LOAD true, the parser first builds widgets
      // from the data-dojo-type markup and only then calls _onReadyTop. This is why the st, rst
      // and sp buttons already exist in the registry when the before-display callbacks and goLock
      // look them up.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the parameter helpers all pass through to _CONTENT_PAGE,
      // which stays null until _onReadyTop has run, so calling them earlier fails in the browser.
      // go_u joins the bean and user into a query string as given and opens it in the same window.
      // The three set...OpenPage functions store their argument in a cookie kept for 90 days,
      // named by mode plus _cookie_suffix.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // Example: in PBX mode with cookie suffix _a, setSaOpenPage writes the cookie
      // pbx_lastbean_admin_a. In SIP mode the same call writes sip_lastbean_admin_a.
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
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
      // A fourth fetch of the bean, for the side menu. bean_m1, the first menu key, decides which
      // side-menu item is marked as selected. It reaches the menu blocks through request
      // attributes.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean4_m1 = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response);
				String bean_m1 = sipadmin_bean4_m1.getMenu(1);
				String bean_m2 = sipadmin_bean4_m1.getMenu(2);
				sipadmin_bean4_m1.getUser();
			
      out.write("\r\n");
 // The stylesheet tag is written after <!-- inside a script element. Browsers treat that marker as
 // the start of a one-line comment there, so the tag loads nothing; only its file name differs
 // between modes.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 } else{ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
      // addSidemenuCategoryItem uses the link as the menu id when no id is given. It then pushes a
      // {menu_id, content, link, selected} object onto the array passed in, so items keep the
      // order of the calls.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a Tenant category is pushed when multi-tenant, otherwise a User category, each with
 // an empty item array. Because they are pushed first, they come ahead of the PBX and SIP
 // categories in _SIDEMENU_CATEGORIES.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipadmin_bean4_m1)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else { 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipadmin_bean4_m1)));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
// Single-tenant PBX case. The five attributes are set first because the menu block right after
// reads them back. _jsp_pbx_bean must hold a PbxBean, since that block calls getPbxProp on it with
// no null check. The empty user and tenant strings mean that no tenant is chosen.
if( SipAdminBase.bPbx ){
	if( false == SipAdminBase.pbxBean.isMT() ) {
		request.setAttribute("_jsp_topmenu",bean_m1);
		request.setAttribute("_jsp_t_user","");
		request.setAttribute("_jsp_t_tenant","");
		request.setAttribute("_jsp_pbx_menu","sa_single");
		request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
	
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


// _tenant falls back to "" when the attribute is missing, so the later length() tests never meet
// null.
String _pbxmenu = (String)request.getAttribute("_jsp_pbx_menu");
Bean _bean_m1 = Bean.getBean(request,response);
String _menu = (String)request.getAttribute("_jsp_topmenu");
String _tenant = (String)request.getAttribute("_jsp_t_tenant");
if( _tenant == null ){
	_tenant = "";
}
PbxBean _pbx_m1physical = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties _pbxprop =  _pbx_m1physical.getPbxProp();
      out.write("\r\n\r\n        ");
 // sa_single builds one PBX category. Extensions, Call Status and Admin Log are always added.
 // Prompts, Routes, DID, Notes and IVR are added for a super-admin, or otherwise when the matching
 // menu.* property equals "0". Options is added for super-admins only.
 if( "sa_single".equals(_pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_bean_m1)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // The last argument is the selected flag. It is true only when the top-menu key equals
      // pbx_extension, and it is printed bare as a JavaScript boolean.
      out.print( "pbx_extension".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 // The property defaults differ per item. menu.prompt, menu.ars and menu.ivr default to "1", so a
 // non-super-admin sees those items only when the property is set to "0". menu.did and menu.notes
 // default to "0", so they show unless the property holds something else. Example: with no such
 // properties, a non-super-admin gets DID and Notes but not Prompts or Routes.
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.prompt","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.ars","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.did","0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.notes","0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR() as well as the role-or-property test. When enabledIVR() is
 // false, the item is hidden even from a super-admin.
 if( _pbx_m1physical.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.ivr","1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_menu));
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options is the one PBX item with no property override; only a super-admin gets it.
 if( _pbx_m1physical.isSA(_bean_m1) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals(_pbxmenu) ){ 
      // sa_mt builds the multi-tenant PBX category with no role or property checks. It holds the
      // tenant list, system-level prompts and notes (type=sa), routes, IVR when enabled, and
      // options.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_bean_m1)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_menu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts and notes count as selected only when no tenant is chosen. Example: menu key
      // pbx_prompt with tenant "" gives true, while any non-empty tenant gives false even on the
      // prompts page. The attribute was set to "" just before, so here the result depends only on
      // the menu key.
      out.print( "pbx_prompt".equals(_menu) && _tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_menu) && _tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if( _pbx_m1physical.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_menu));
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
	}

 	// Multi-tenant PBX case: the same attributes are set, with _jsp_pbx_menu = sa_mt. This test is
 	// the inverse of the single-tenant one. As long as isMT() gives the same answer on both calls,
 	// exactly one of the two menu blocks writes output.
 	if( SipAdminBase.pbxBean.isMT() ){
	request.setAttribute("_jsp_topmenu",bean_m1);
	request.setAttribute("_jsp_t_user","");
	request.setAttribute("_jsp_t_tenant","");
	request.setAttribute("_jsp_pbx_menu","sa_mt");
	request.setAttribute("_jsp_pbx_bean",SipAdminBase.pbxBean);
	
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


// The same menu-building code as in the single-tenant case. It now reads sa_mt from the attribute
// just set, so its sa_mt branch is the one that writes.
String _pbxmenu = (String)request.getAttribute("_jsp_pbx_menu");
Bean _bean_m1 = Bean.getBean(request,response);
String _menu = (String)request.getAttribute("_jsp_topmenu");
String _tenant = (String)request.getAttribute("_jsp_t_tenant");
if( _tenant == null ){
	_tenant = "";
}
PbxBean _pbx_m1physical = (PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties _pbxprop =  _pbx_m1physical.getPbxProp();
      out.write("\r\n\r\n        ");
 if( "sa_single".equals(_pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_bean_m1)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.prompt","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.ars","1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.did","0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.notes","0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( _pbx_m1physical.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) || "0".equals(_pbxprop.getProperty("menu.ivr","1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_menu));
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( _pbx_m1physical.isSA(_bean_m1) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_menu));
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals(_pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_bean_m1)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(_menu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(_menu) && _tenant.length() == 0);
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(_menu) && _tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if( _pbx_m1physical.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(_pbx_m1physical.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_bean_m1)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(_menu));
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");

	}
}
	
// Both branches set the attributes the SIP menu block reads, then run that block. The admin branch
// marks the login as sa and passes the PBX and advanced flags as the strings true or false. The
// other branch marks it as domain, passes the login domain, and leaves _jsp_sip_advanced unset.
if( sipadmin_bean4_m1.isAdmin() ){//sa or domain 
	request.setAttribute("_jsp_sip_menu",bean_m1);
	request.setAttribute("_jsp_sip_login","sa");
	request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
	request.setAttribute("_jsp_sip_advanced",String.valueOf(SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Values are read back from the attributes just set. Any attribute not set on this path, such
	// as _jsp_sip_domain here, comes back null, and the "true".equals(...) tests below then simply
	// give false.
	String _sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _sip_domain = (String)request.getAttribute("_jsp_sip_domain");

      		com.galvetix.web.Bean _bean_m1 = com.galvetix.web.Bean.getBean(request,response);
	// _jsp_pbx_bean is set only by the PBX menu blocks above. In SIP mode this is null, and none
	// of the hide flags below is turned on.
	com.galvetix.sipadmin.PbxBean _sip_bean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");

	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	// A PBX user who is not a super-admin loses the SIP SERVER, SYSTEM and MAINTENANCE categories
	// together. Super-admins and SIP-mode users keep all three.
	if( _sip_bean != null && false == _sip_bean.isSA(_bean_m1) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}

	// _jsp_sip_login was set to sa just above, so this copy always takes the server-menu path. The
	// domain menu in its else branch is written only by the copy in the non-admin branch.
	if( "domain".equals(_sip_login) == false  ){ //sa login
		//SIP-SERVER item
		if( hideSipServer == false ){
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_sip_menu));
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears in the server menu only when isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_sip_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases show in SIP mode, and in PBX mode only when advanced is on. Example: _sip_pbx "true"
 // with _sip_advanced "false" hides the item, while _sip_pbx "false" shows it whatever advanced
 // holds.
 if(  false == "true".equals(_sip_pbx) || "true".equals(_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_sip_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_sip_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_sip_menu));
      out.write(" );\r\n\t\t\t");
 // Domains is an item of the server menu only in SIP mode.
 if( false == "true".equals(_sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_sip_menu));
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_sip_menu));
      out.write(");\r\n\t");
}
      out.write("\r\n\t\t\r\n\t");
 // In PBX mode, the Status, Redundancy, Start/Shutdown and Software Maintenance items point at
 // pbxadmin beans. Block List is selected by the key blocklist, whereas SIP mode uses
 // sip_blocklist.
 if( "true".equals(_sip_pbx) ){ /* pbx mode */
		//SYSTEM
		if(hideSystem == false ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t");
 // Provisioning is added only when Provisioning.isEnable() is true. The same test guards it in
 // every menu that offers it.
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if( hideMaintenance == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_sip_menu));
      // The Settings item is written inside a JavaScript comment, so it never reaches the menu;
      // its selected flag is still evaluated on the server.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t");
 } 
 }else{ /* sip mode */	
		//SYSTEM
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      // SIP mode writes SYSTEM and MAINTENANCE with no hide checks. Its MAINTENANCE category
      // leaves open unset, while the PBX version sets open to true.
      out.print( "status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_sip_menu));
      out.write(" );\r\n\t\t");
} 
 }else{
 	// The domain menu adds the process domain to two links as a URL-encoded _prdomain parameter.
 	// Example: domain example.com gives &_prdomain=example.com, so the first link becomes
 	// sipadmin.web.SvUsersList&_prdomain=example.com. A null domain leaves the links bare. The
 	// menu ids never include the parameter, so an item's id stays the same whatever the domain.
 	// The cast throws if the bean is not a SipAdminBase; the null check covers only a missing
 	// bean.
 	String domain_menu = null;
 	com.galvetix.sipadmin.SipAdminBase _sip_admin = (com.galvetix.sipadmin.SipAdminBase)_bean_m1;
 	if( _sip_admin != null ){
 		domain_menu = _sip_admin.getProcessDomain();
 	}

 	if( domain_menu == null ){
 		domain_menu = "";
 	}
 	else{
 		domain_menu = "&_prdomain=" + NetUtil.encodeURLParam(domain_menu,"UTF-8");
 	}

 	 
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domain_menu);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_sip_menu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domain_menu);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_sip_menu));
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
 } 
      out.write("\r\n");
      out.write("\r\n");
} else {//domain 
	// Non-admin login: the attributes mark the login as domain and pass the login domain.
	// _jsp_sip_advanced is not set on this path and reads back as null.
	request.setAttribute("_jsp_sip_menu",bean_m1);
	request.setAttribute("_jsp_sip_login","domain");
	request.setAttribute("_jsp_sip_pbx",SipAdminBase.bPbx ? "true" : "false");
	request.setAttribute("_jsp_sip_domain",sipadmin_bean4_m1.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");


	// Same reading of attributes as in the admin copy; here _jsp_sip_login holds domain.
	String _sip_menu = (String)request.getAttribute("_jsp_sip_menu");
	String _sip_login = (String)request.getAttribute("_jsp_sip_login");
	String _sip_advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _sip_pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _sip_domain = (String)request.getAttribute("_jsp_sip_domain");

      		com.galvetix.web.Bean _bean_m1 = com.galvetix.web.Bean.getBean(request,response);
	com.galvetix.sipadmin.PbxBean _sip_bean = (com.galvetix.sipadmin.PbxBean)request.getAttribute("_jsp_pbx_bean");

	boolean hideSipServer = false;
	boolean hideSystem = false;
	boolean hideMaintenance = false;
	// The hide flags are still computed, but with the login set to domain only the domain menu is
	// written, and that menu does not consult them.
	if( _sip_bean != null && false == _sip_bean.isSA(_bean_m1) ){
		hideSipServer = true;
		hideSystem = true;
		hideMaintenance = true;
	}

	// With _jsp_sip_login set to domain just above, this copy always skips the server, system and
	// maintenance menus and writes the domain menu in its else branch.
	if( "domain".equals(_sip_login) == false  ){ //sa login
		//SIP-SERVER item
		if( hideSipServer == false ){
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(_sip_menu));
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(_sip_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if(  false == "true".equals(_sip_pbx) || "true".equals(_sip_advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(_sip_menu));
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(_sip_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(_sip_menu));
      out.write(" );\r\n\t\t\t");
 if( false == "true".equals(_sip_pbx) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(_sip_menu));
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(_sip_menu));
      out.write(");\r\n\t");
}
      out.write("\r\n\t\t\r\n\t");
 if( "true".equals(_sip_pbx) ){ /* pbx mode */
		//SYSTEM
		if(hideSystem == false ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
      out.write("\r\n\t\t");
 if( hideMaintenance == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t");
 } 
 }else{ /* sip mode */	
		//SYSTEM
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(_sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(_sip_menu));
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_sip_menu));
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(_sip_menu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(_sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(_sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(_sip_menu));
      out.write(" );\r\n\t\t");
} 
 }else{
 	// Same _prdomain rule as in the admin copy: a null process domain gives bare links, and any
 	// other value is URL-encoded with UTF-8.
 	String domain_menu = null;
 	com.galvetix.sipadmin.SipAdminBase _sip_admin = (com.galvetix.sipadmin.SipAdminBase)_bean_m1;
 	if( _sip_admin != null ){
 		domain_menu = _sip_admin.getProcessDomain();
 	}

 	if( domain_menu == null ){
 		domain_menu = "";
 	}
 	else{
 		domain_menu = "&_prdomain=" + NetUtil.encodeURLParam(domain_menu,"UTF-8");
 	}

 	 
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(domain_menu);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(_sip_menu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(domain_menu);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(_sip_menu));
      out.write(");\r\n\t\t");
 // In the domain menu, Provisioning follows the same isEnable() test but is filed under
 // domainmenu.
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(_sip_menu));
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
      // Queues a before-display step that returns a Deferred. Once dijit/registry loads, the step
      // stores it in REGISTRY and records this page's bean name in the admin and domain last-page
      // cookies. It then calls initPage, which a later script element defines and which exists by
      // the time this runs, and resolves the Deferred. Because the body stays hidden until this
      // Deferred resolves, REGISTRY is set before any button can be clicked. goLock runs only once
      // per page: it disables the buttons, puts the operation into the form and submits it through
      // submitForm.
      out.write("<!--\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tsetSaOpenPage( '");
      out.print( sipbean.getBeanName());
      out.write("' );\r\n\t\t\t\tsetDomainOpenPage( '");
      out.print( sipbean.getBeanName());
      out.write("' );\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\t\t\r\n\t\t\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nvar bLockPage = false;\r\nfunction goLock( s  ){\r\n\tif( bLockPage !== false ){\r\n\t\treturn;\r\n\t}\r\n    bLockPage = true;\r\n\r\n    REGISTRY.byId(\"st\").set(\"disabled\", true );\r\n");
 // The Restart button is disabled during submit only when the server is inactive or the
 // sessioncount field is zero. Otherwise Restart stays enabled after the click, while Start and
 // Shutdown are disabled; bLockPage still blocks a second goLock call.
 if( !server_active || sipbean.sessioncount == 0 ){ 
      out.write("\r\n   \tREGISTRY.byId(\"rst\").set(\"disabled\", true );\r\n");
 } 
      out.write("\r\n   \tREGISTRY.byId(\"sp\").set(\"disabled\", true );\r\n\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\n//-->\r\n");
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
      // A fifth fetch of the bean, for the tab strip. menu1 picks which set of tabs is built, and
      // menu2 is passed on as the tab to select.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean4 = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request,response);
	String menu1 = sipadmin_bean4.getMenu(1);
	String menu2 = sipadmin_bean4.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts as an empty array. A menu key with no matching branch, or
      // sip_registered without manual registration, leaves it empty when it is handed to
      // setTabMenu.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");


// Status tabs: SIP mode shows the SIP Server and System tabs, and PBX mode adds PBX and Media
// Server tabs ahead of them.
if( "status".equals(menu1) ){
	if( false == SipAdminBase.bPbx ){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
  } else{ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }
} else if( "sip_registered".equals(menu1) ){

	// The manual registration tab appears only when the user's config properties hold exactly
	// "true" for sipadmin.reg.manual. Null properties, a missing key or any other value leave
	// tabMenuData empty.
	Properties prop =SipAdminBase.getCurrentUserConfigProperties();
	String _register = null;
	if(prop != null){
		_register = prop.getProperty("sipadmin.reg.manual");
	}
	if("true".equals(_register)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}
} else if( "sip_dialplan".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if( "sip_alias".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if( "sip_users".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "sip_conf".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
  // One tab is written per configuration section, in index order, with id conf plus the index and
  // submenu set to the index. firstflag puts a comma before every entry except the first. Example:
  // a count of 3 gives conf0,conf1,conf2 with two commas between them. Configuration.ptitle must
  // have at least getConfCount() entries, or the array access throws.
  int i=0;
		int firstflag=1; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // getConfCount() is called again on each pass of the loop, not once before it.
 for(i=0;i<Configuration.getConfCount();i++){
				// entries after the first are separated by a comma
				if(firstflag == 1){
					firstflag=0;
				}else{
					out.print(",");
				} 
      out.write("\r\n\t\t\t\t{name:\"");
      out.print(Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print("conf" + i);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n\t\t\t");

			}
		
      out.write("\r\n\t\t\t");
 // The Advanced tab is appended only when isEnabledAdvanced() is true. It is preceded by a comma
 // only when at least one configuration entry was written, so a count of 0 gives a list holding
 // just the Advanced tab.
 if( SipAdminBase.isEnabledAdvanced()){
				if(firstflag == 1){
					i++; 
				}else{
					out.print(",");
				} 
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

			} 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if( "redundancy".equals(menu1) ){ 
      // The Auto Sync tab points at the PBX or SIP bean according to bPbx. The Mirroring and
      // Heartbeat tabs are the same in both modes.
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 } else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 } else if( "sip_log".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
} else if( "sip_blocklist".equals(menu1) ){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if ("provisioning".equals(menu1) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "sip_pn".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "email".equals(menu1) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
} else if( "openflow".equals(menu1) ){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
} else if( "software".equals(menu1) ){ 
		// PBX software tabs: Back Up and Restore are always written. Report is added when
		// multi-tenant, Software Update unless isPbxMultiPbx(), Activate License unless
		// isSaxaSmall(), and Remote Support under the property test below. Each optional entry
		// starts with its own comma, which is valid because Restore always comes before it.
		if( true == com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
			
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx() == false){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() == false){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 // Remote Support needs the remote.support property to be at least three characters long. Example:
 // ab (length 2) hides the tab and abc shows it; a missing property defaults to an empty string
 // and also hides it.
 if(com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
} else{ 
		
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

			// SIP software tabs use the same three-character rule. Null config properties leave
			// _support null, and the null test then hides the tab.
			Properties prop =SipAdminBase.getCurrentUserConfigProperties();
			String _support = null;
			if(prop != null){
				_support = prop.getProperty("remote.support","");
			}
			if(_support != null && _support.length() >= 3){
		
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");

			}
		
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");

		}
	}
	
      out.write("\r\n");
      // Passes the tab data and menu2 to the admin frame of the parent window. The page expects to
      // be loaded in a frame whose parent defines _FRAME_PAGE. Opened on its own, window.parent is
      // the window itself and the call fails. initPage is empty here, but the before-display step
      // calls it, so it must stay defined.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( menu2 );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Start/Shutdown");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
 // The bean's message is shown only when it is non-empty, with each newline turned into a <br>
 // tag. The field must not be null, because length() is called on it.
 if( sipbean.message.length()>0){ 
      out.write("\r\n\t");
      out.write("<div class=\"message\" >");
      out.print( StringUtil.replace(sipbean.message,"\n","<br>"));
      out.write("</div>\r\n");
 } 
      out.write("\r\n\t");
      // Form f carries the operation that goLock fills in and posts to gate for the ServerInvoker
      // bean. It also sends back the current warned value through a hidden field.
      out.write("<form name=f action=\"gate\" method=POST style=\"margin:0px;padding:0px;\"  >\r\n\t");
      out.write("<input type=hidden name=operation value=\"\" >\r\n\t");
      out.write("<input type=hidden name=bean value=sipadmin.web.ServerInvoker >\r\n\t");
      out.write("<input type=hidden name=warned value=\"");
      out.print( sipbean.warned );
      out.write("\" >\r\n");
 // A non-zero warned count adds enforce=true and switches the button labels to their Force forms.
 // Example: warned 0 shows Restart and Shutdown with no enforce field, while warned 2 shows Force
 // Restart and Force Shutdown and posts enforce=true.
 if( sipbean.warned != 0 ){ 
      out.write("\r\n\t");
      out.write("<input type=hidden name=enforce value=true >\r\n");
 } 
      out.write("\r\n\t");
      // Restart and Shutdown are shown only while the server is active, and Start only while it is
      // not. They are hidden by inline style rather than left out, so all three widgets exist and
      // the REGISTRY.byId calls in goLock always find them.
      out.write("<div class=\"vivid\" ");
      out.print( server_active ? "" : "style=\"display:none;\"" );
      out.write(" >");
      // Restart and Shutdown ask for confirmation, naming the product from ServerInvoker.PN,
      // before calling goLock with restart or stop. Start calls goLock with start directly.
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_l\" type=\"button\" id=\"rst\" name=\"rst\" onclick=\"if( confirm('Are you sure you want to restart ");
      out.print( ServerInvoker.PN);
      out.write("?' )){ goLock('restart'); }\" >");
      out.print( sipbean.warned == 0 ? "Restart" : "Force Restart");
      out.write("</button>");
      out.write("</div>\r\n\t");
      out.write("<div class=\"vivid\" ");
      out.print( server_active ? "" : "style=\"display:none;\"" );
      out.write(" >");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_l\" type=\"button\" id=\"sp\" name=\"sp\" onclick=\"if( confirm('Are you sure you want to shutdown ");
      out.print( ServerInvoker.PN );
      out.write("?' )){ goLock('stop'); }\" >");
      out.print( sipbean.warned == 0 ? "Shutdown" : "Force Shutdown" );
      out.write("</button>");
      out.write("</div>\r\n\t");
      out.write("<div class=\"vivid\" ");
      out.print( server_active ? "style=\"display:none;\"" : "" );
      out.write(" >");
      out.write("<button data-dojo-type=\"dijit/form/Button\" class=\"button_l\" type=\"button\" id=\"st\" name=\"st\" onclick=\"goLock('start')\">Start");
      out.write("</button>");
      out.write("</div>\r\n\t");
      out.write("<br />");
      // The Auto Start box sits inside form f, so it is posted with whichever operation goLock
      // submits. A checked box is sent under the name startup, and an unchecked box is omitted
      // from the post.
      out.write("<input id=\"startup\" data-dojo-type=\"dijit/form/CheckBox\" type=checkbox name=\"startup\" ");
 if( server_auto_start ) { 
      out.write(" checked=\"checked\" ");
 } 
      out.write(" >&nbsp;Auto Start  \r\n\t");
      out.write("</form>\r\n\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
      out.write("<h3>Status Summary");
      out.write("</h3>\r\n");
      out.write("<table class=\"t_list\" >\r\n\t\t\t\t\t");
      out.write("<tbody>\r\n\t\t\t\t\t\t");
      out.write("<tr>");
      out.write("<th style=\"text-align:left;min-width:120px;\" >Status&nbsp;");
      out.write("</th>");
      out.write("<td  style=\"min-width:120px;text-align:left;\" >\r\n");
      // println adds a line break after the status word, which renders as plain whitespace inside
      // the cell.
      out.println(server_active ? "Active" : "Inactive" );
      out.write("\r\n\t&nbsp;");
      out.write("</td>");
      out.write("</tr>\r\n");
 // The Interface and Local Port rows are written only while the server is active. An inactive
 // server shows just the Status row.
 if( server_active ){ 
      out.write("\t\r\n\t\t\t\t\t\t");
      out.write("<tr>");
      out.write("<th style=\"text-align:left;\" >Interface");
      out.write("</th>");
      out.write("<td  style=\"text-align:left;\" >");
      out.print( sipbean.sessioninterface() );
      out.write("</td>");
      out.write("</tr>\r\n\t\t\t\t\t\t");
      out.write("<tr>");
      out.write("<th style=\"text-align:left;\" >Local Port");
      out.write("</th>");
      out.write("<td  style=\"text-align:left;\" >");
      out.print( ServerInvoker.getServerLocalPort() );
      out.write("</td>");
      out.write("</tr>\r\n\t\t\t");
 // Active Sessions and Multiple Domains are shown only to admins, and only while the server is
 // active, because this test sits inside the active-server test.
 if( sipbean.isAdmin() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t\t");
      out.write("<tr>");
      out.write("<th style=\"text-align:left;\" >Active Sessions");
      out.write("</th>");
      out.write("<td  style=\"text-align:left;\" >");
      out.print( sipbean.sessioncount() );
      out.write("</td>");
      out.write("</tr>\r\n\t\t\t\t\t\t");
      out.write("<tr>");
      out.write("<th style=\"text-align:left;\" >Multiple Domains");
      out.write("</th>");
      out.write("<td  style=\"text-align:left;\" >");
      out.print( ServerInvoker.isServerMultiDomainMode() ? "Yes" : "No" );
      out.write("</td>");
      out.write("</tr>\r\n\t\t\t");
 } 
      out.write("\r\n");
 } 
      out.write("\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n");
      out.write("<br />\r\n\r\n");
      // A second form, fpost, posts to gate with the same bean name and an empty operation field.
      out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ServerInvoker\" >\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch( java.lang.Throwable t ) {
      // Only the still-buffered part of the output is cleared, and only when the writer buffers at
      // all. Output already flushed by auto-flush stays with the client, followed by whatever
      // handlePageException produces. This page was set up with no error page URL.
      if( _jspx_out != null && _jspx_out.getBufferSize() != 0 )
        _jspx_out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Runs on success and on failure alike. It is guarded by the factory null test because
      // getDefaultFactory is the first call in the try block.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
