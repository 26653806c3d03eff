/*
 * Renders the error-log selection page of the SIP/PBX admin tool as one HTML response written
 * through the page's JspWriter. _jspService first writes a head with Dojo configuration and a
 * JavaScript bootstrap. The bootstrap's variables and messages objects are filled from
 * SipAdminBase or PbxBean, depending on SipAdminBase.bPbx. Side-menu categories and tab-menu data
 * are then chosen from the beans' menu keys, with values handed between steps through request
 * attributes that are set just before they are read back. The body shows a year/month/day calendar
 * of log counts from the ErrorLogSelect bean, where each populated day calls view(ymd), and a form
 * that posts the on/off, INVITE-only and keep-days settings. The body stays hidden by CSS until
 * the client-side callbacks registered through addOnBeforeDisplay have finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.ErrorLogSelect;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.DateUtil;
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

public class ErrorLogSelect_jsp extends HttpJspBase {

	/**
	 * Page paths registered once by the static initializer below. getIncludes hands out this same
	 * Vector object rather than a copy, so anything added to or removed from it is seen by every
	 * caller.
	 */
	private static Vector _jspx_includes = new Vector(9);
	static {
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
	 * Scans from index 0 and returns the first non-null entry. For example, [null, null, d3, d4]
	 * gives d3. An empty array, or one holding only nulls, gives null, and the calendar loop then
	 * skips that month. A null array fails with NullPointerException on lcd.length.
	 */
	static private LogManager.LogCountData getFirstData( LogManager.LogCountData[] lcd ){
		for( int i = 0; i <	lcd.length; i++ ){
			if( lcd[i] != null ) return lcd[i];
		}
		return null;
	}

  /**
   * Returns the shared static list filled in the static initializer.
   */
  public List getIncludes(){
    return _jspx_includes;
  }

  /**
   * Writes the whole response in one pass. Any Throwable raised part way through goes to
   * handlePageException in the catch, and the page context is released in finally whether or not
   * rendering finished.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals are declared outside the try so that the catch and finally blocks can still
    // reach whatever was obtained before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      // The factory is fetched first. If this call itself fails, _jspxFactory stays null and the
      // finally block skips the release.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the writer is obtained from the page context, so the
      // charset applies to everything written afterwards.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are: no error-page URL, a session is required, an 8192-character buffer, and
      // autoflush on. The buffer matters to the catch block, because clearBuffer there can discard
      // output that has not yet been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Kept separately so the catch block can restore and clear the original writer.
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
      // This bean supplies the message, the per-month day counts (lcd), the enable, inviteonly and
      // keepDays settings and the bean name used further down. If the request's bean is not an
      // ErrorLogSelect, the cast throws ClassCastException and the whole page goes to the
      // exception handler.
      ErrorLogSelect errorLogBean = (ErrorLogSelect) Bean.getBean(request,response);
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	
	// Supplies the cookie suffix, window name, user, process domain and bean name that are written
	// into the JavaScript bootstrap below.
	SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request,response);
	sipadmin_bean.getCookieSuffix();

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
      // SipAdminBase.rev_param is appended to each static resource URL, here and for general.css
      // and the favicon, so a change in its value changes the URL the browser requests.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // Hides the body until _showDocumentBody sets display to block. That happens after Dojo has
      // parsed the widgets and every deferred returned by the before-display callbacks has
      // resolved.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // A null cache-bust value becomes the JavaScript literal false. Any other value is written
      // as a single-quoted string after escapeDq, and dojoConfig then passes it on as cacheBust.
      out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq( SipAdminBase.getCacheBust() ) + "'" );
      // parseOnLoad is false because parsing is started explicitly in the ready callback near the
      // end of the script. _cookie_suffix is appended to the last-page cookie names written by
      // setSaOpenPage, setDomainOpenPage and setUserOpenPage.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The value of dojoExt() is inserted between "dojo" and ".js" and so selects which loader
      // file the browser fetches.
      out.print( SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Declares the globals that later scripts fill. _SIDEMENU_CATEGORIES receives the menu
      // categories, and ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects the functions passed to
      // addOnBeforeDisplay. The body of _onReadyTop opens here and is completed by the server-side
      // blocks that follow, up to the point where the page object is created.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
			String wn = sipadmin_bean.getWindowNameParam();
				// A missing window name becomes the JavaScript value null rather than an empty
				// string, so client code can tell the two cases apart.
				if( wn == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
				} else {
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n\t\t\t");
				}
			String u = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // The same pattern is used for every optional string in this bootstrap: null is written as
      // the bare literal null, and anything else as a double-quoted string escaped with escapeDq.
      // For example, a user ab becomes "ab".
      out.print( u == null ? "null" : "\"" + HtmlUtil.escapeDq(u) + "\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
				String prdomain_js = sipadmin_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( prdomain_js == null ? "null" : "\"" + HtmlUtil.escapeDq( prdomain_js ) + "\"" );
      // The variables object is passed to the SipContentPage constructor. The later blocks add
      // entries by string key, using keys that spell out the server-side getter each value came
      // from.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
	// A separate lookup of the request bean. The SIP-mode block below reads the PID, expire-date
	// state, SA flag and process domain from this reference.
	SipAdminBase sipAdmin_bean = (SipAdminBase) Bean.getBean(request,response);
      out.write("\r\n\r\n");
	// Only the SIP-only mode (bPbx false) writes these product and license keys. In PBX mode the
	// equivalent values come from the PbxBean block further down.
	if( SipAdminBase.bPbx == false ) { 
		String v_wst = SipAdminBase.WST;
		String v_pn = SipAdminBase.PN;
		String v_pid = sipAdmin_bean.getPID();
		boolean isMs = SipAdminBase.isMs();
		boolean isEvalVersion = SipAdminBase.isEvalVersion();
		String v_ver = SipAdminBase.VER;
		String v_model = SipAdminBase.getModelName();
		boolean isTempLicense = SipAdminBase.isTempLicense();
		boolean hasExpireDate = sipAdmin_bean.hasExpireDate();
		// The days-left value is a long and is written as a bare JavaScript number.
		long getDaysLeft = SipAdminBase.getDaysLeft();
		String v_crt = SipAdminBase.CRT;
		String domain_v = sipAdmin_bean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( v_wst == null ? "null" : "\"" + HtmlUtil.escapeDq(v_wst) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isMs );
      // This statement is emitted after a // marker, so the browser treats it as a comment and
      // ignores the printed value.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( v_pn == null ? "null" : "\"" + HtmlUtil.escapeDq(v_pn) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( v_pid == null ? "null" : "\"" + HtmlUtil.escapeDq(v_pid) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( isEvalVersion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( v_ver == null ? "null" : "\"" + HtmlUtil.escapeDq(v_ver) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( v_model == null ? "null" : "\"" + HtmlUtil.escapeDq(v_model) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( getDaysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( v_crt == null ? "null" : "\"" + HtmlUtil.escapeDq(v_crt) + "\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipAdmin_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( domain_v == null ? "null" : "\"" + HtmlUtil.escapeDq(domain_v) + "\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // In SIP mode the status bar flag is fixed at false and the frame messages are fixed English
      // strings. The PBX block instead fetches localized text through getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
	} 
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// Chooses where PBX data comes from. A PbxBean request bean is used directly. A SipAdminBase
	// request bean uses the static SipAdminBase.pbxBean, but only when bPbx is set. In every other
	// case pbxadmin_bean stays null and the whole PBX block is skipped.
	Bean bean = Bean.getBean(request, response);
	PbxBean pbxadmin_bean = null;
	if (bean instanceof PbxBean) {
		pbxadmin_bean = (PbxBean)bean;
	} else if (bean instanceof SipAdminBase) {
		if (SipAdminBase.bPbx) {
			pbxadmin_bean = SipAdminBase.pbxBean;
		}
	}

	if( pbxadmin_bean != null ){ 
      out.write("\r\n\r\n");
	// Both values are resolved against the current request bean, and a null result is written as
	// JavaScript null.
	String processTenant = pbxadmin_bean.getPbxProcessTenant(bean); 
	String sessionUser = pbxadmin_bean.getSessionUser( bean ); 
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxadmin_bean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( pbxadmin_bean.isTenantAdmin(bean) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( pbxadmin_bean.isTenant(bean) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxadmin_bean.isSA(bean) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( processTenant == null ? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each message is looked up by key for the current bean and escaped, because it is placed
      // inside a double-quoted JavaScript string.
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT",bean ) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");
	// The license and edition values are collected into locals here and written out after the
	// message block. Each boolean or number is emitted as a bare JavaScript literal.
	String v_value = pbxadmin_bean.getUserManagerPID(); 
	boolean b_v = pbxadmin_bean.isUserManagerEvalVersion(); 
	boolean b_v2 = pbxadmin_bean.isUserManagerTempLicense(); 
	boolean b_v3 = pbxadmin_bean.isUserManagerUnbound(); 
	String v_value2 = pbxadmin_bean.getUserManagerMaxConcurrentUsers(); 
	int i_v = pbxadmin_bean.getUserManagerMaxUsers();
	int i_v1 = pbxadmin_bean.getUserManagerG729Limit();
	int i_v2 = pbxadmin_bean.getUserManagerMaxPbxAgents();
	boolean b_v4 = pbxadmin_bean.isUserManagerSaxa(); 
	boolean b_v5 = pbxadmin_bean.isUserManagerEnabledMultiline(); 
	boolean b_v6 = pbxadmin_bean.isUserManagerPALEnabled(); 
	boolean b_v7 = pbxadmin_bean.hasUserManagerExpireDate(); 
	long l_v = pbxadmin_bean.getUserManagerDaysLeft(); 
	String v_value3 = pbxadmin_bean.getPbxAdminBasePN(); 
	String v_value4 = pbxadmin_bean.getPbxAdminBaseVER(); 
	boolean b_v8 = pbxadmin_bean.getUserManagerARS_TYPE_B(); 
	boolean b_v9 = pbxadmin_bean.getUserManagerARS_TYPE_C(); 
	boolean b_v10= pbxadmin_bean.getUserManagerARS_TYPE_D(); 
	boolean b_v11= pbxadmin_bean.isUserManagerJSCRIPT(); 
	String v_value5 = pbxadmin_bean.getPbxAdminBaseCRT(); 
	String v_value6 = pbxadmin_bean.getUserManagerModelName();
	boolean b_v12 = pbxadmin_bean.showCopyRight(bean);
	boolean b_v13 = pbxadmin_bean.showWiki(bean);
	String v_value7 = pbxadmin_bean.getPbxAdminBaseWST(); 
	boolean b_v14 = pbxadmin_bean.getUserManagerWEBRTC();
	// The skin stored in the session under this key. It is null when none is set, and the logo
	// path then falls back to the user configuration property.
	SkinInfo skinInfo = ( SkinInfo )bean.getSessionValue( "^^^SKIN" );
	
	// Stays null unless the condition below assigns it, and is then written as JavaScript null
	// under the logopath key.
	String logopath = null;
	if( pbxadmin_bean.isGalvetix(bean) ){
		// A logo path is set only in the isGalvetix case, and then only for a non-SA user or when
		// the option code contains "H1". Session skin info takes precedence over the logo.path
		// property.
		if( false == pbxadmin_bean.isSA(bean) 
			|| pbxadmin_bean.getOptionCode().indexOf("H1") >= 0 
		) {
			logopath = skinInfo == null ? 
			pbxadmin_bean.getCurrentUserConfigProp().getProperty("logo.path") :
			skinInfo.logo_path;
		}
	}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",bean ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT",bean ) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE",bean ) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY",bean ) ) );
      // These keys are literal strings that mirror the server getter names. Renaming one changes
      // the name the browser sees.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( v_value3 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value3) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( v_value == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( b_v );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( v_value4 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value4) + "\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( b_v2 );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( b_v3 );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( v_value2 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value2) + "\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( i_v );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( i_v1 );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( i_v2 );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( b_v4 );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( b_v5 );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( b_v8 );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( b_v9 );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( b_v10 );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( b_v6 );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( b_v11 );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( b_v7 );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( l_v );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( b_v14 );
      // These static SipAdminBase flags are emitted in PBX mode as well, so the keys exist in both
      // modes.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( v_value5 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value5) + "\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( v_value6 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value6) + "\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( b_v12 );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( b_v13 );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( v_value7 == null ? "null" : "\"" + HtmlUtil.escapeDq(v_value7) + "\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( logopath == null ? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );
      // The status bar is fixed at false; the expression after the // is emitted as a JavaScript
      // comment and has no effect.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
	}

      // Completes _onReadyTop. It creates the page object, calls each registered callback with the
      // Deferred class, and counts the deferreds that come back. With none, the body is shown at
      // once. With, say, two, remain counts down from 2, and the body appears when the second one
      // resolves. A deferred that never resolves leaves the body hidden.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // Loads the Dojo modules. DOJO_COOKIE is assigned before Ready fires, so the cookie helpers
      // work once loading completes. Because PARSE_ON_LOAD is true, the widgets are parsed first
      // and _onReadyTop runs after parsing resolves.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // These global wrappers delegate to _CONTENT_PAGE, so they only work after _onReadyTop has
      // created it. go_u joins its two arguments into a bean=…&user=… query and opens it in the
      // same window.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on the mode and is followed by _cookie_suffix. For example,
      // in PBX mode with a suffix _x the name is pbx_lastbean_admin_x. Each of these cookies
      // expires after 90 days.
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
	// Yet another lookup of the request bean. getMenu(1) gives the side-menu key that later
	// decides which item is marked as selected.
	SipAdminBase sipmenu_bean = (SipAdminBase)Bean.getBean(request,response);
	String f_value = sipmenu_bean.getMenu(1);
	sipmenu_bean.getMenu(2);
	sipmenu_bean.getUser();
      out.write("\r\n");
 if( SipAdminBase.bPbx ) { 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 }else{ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 }
      // Emits the client helper that appends a menu item to a category's items array. If no menuId
      // is passed, the link itself is used as the id. The calls below pass ids of the form
      // link@category.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode the first side-menu category is Tenants when multi-tenant is on and Users
 // otherwise. Its items array is created empty here.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
	if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipmenu_bean) ) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
	}else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipmenu_bean) ) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
	} 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
  // The PBX menu blocks pass their inputs through request attributes set just before they are read
  // back. The single-tenant block marks the menu kind as sa_single, and the multi-tenant block
  // below uses sa_mt.
  if( SipAdminBase.bPbx ){ 
	if( SipAdminBase.pbxBean.isMT() == false ){ 
			request.setAttribute( "_jsp_topmenu", f_value );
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
	// Reads back the attributes set just above. A missing _jsp_pbx_bean would leave topmenu_pbx
	// null, and getPbxProp would then throw.
	String pbxmenu = (String) request.getAttribute( "_jsp_pbx_menu" );
	Bean topmenu_base = Bean.getBean(request, response);
	String topmenu = (String) request.getAttribute( "_jsp_topmenu" );
	String menu_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
	// A null tenant is normalised to an empty string so the length() checks in the sa_mt branch
	// cannot throw.
	if( menu_tenant == null ) menu_tenant = "";
	PbxBean topmenu_pbx = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	// The PBX properties whose menu.* entries let users without SA rights see an item. A value of
	// "0" enables the item, and the default passed to getProperty applies when the key is absent.
	Properties p = topmenu_pbx.getPbxProp();
      out.write("\r\n\r\n        ");
 if( "sa_single".equals(pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",topmenu_base) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",topmenu_base) ) );
      // The last argument is true only when the current top-menu key matches, which marks that
      // item as selected. For example, topmenu pbx_extension selects the extension entry.
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 // SA users always get Prompts. Other users get it only when menu.prompt is "0". When the key is
 // absent the default "1" applies, so the item is hidden for them.
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // Unlike prompt and ars, menu.did defaults to "0". With the key absent, a user without SA rights
 // therefore does see the DID item.
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      // Call status and admin log are added without any rights or property check.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 // menu.notes also defaults to "0", so notes are shown unless the property is set to something
 // else.
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // IVR needs two checks. The feature has to be enabled, and then either SA rights or menu.ivr set
 // to "0", whose default of "1" hides it.
 if( topmenu_pbx.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options are offered only to SA users, with no property override.
 if( topmenu_pbx.isSA(topmenu_base) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals(pbxmenu) ){ 
      // The multi-tenant menu lists tenants first. Its prompt and notes links carry type=sa, and
      // their selected flag also requires an empty tenant. For example, topmenu pbx_prompt with
      // tenant "" gives true, while with tenant t1 it gives false.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",topmenu_base) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topmenu) && menu_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topmenu)  );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(topmenu) && menu_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 // Here IVR depends only on enabledIVR; no rights or property check is made.
 if( topmenu_pbx.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topmenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
	} 
	
	// This is the complement of the non-multi-tenant check above, so for a given isMT() result
	// exactly one of the two blocks writes its attributes and menu.
	if( SipAdminBase.pbxBean.isMT() ){ 
			request.setAttribute( "_jsp_topmenu", f_value );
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
	// Reads back the attributes just written, now with the menu kind set to sa_mt.
	String pbxmenu = (String) request.getAttribute( "_jsp_pbx_menu" );
	Bean topmenu_base = Bean.getBean(request, response);
	String topmenu = (String) request.getAttribute( "_jsp_topmenu" );
	String menu_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
	if( menu_tenant == null ) menu_tenant = "";
	PbxBean topmenu_pbx = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	Properties p = topmenu_pbx.getPbxProp();
      out.write("\r\n\r\n        ");
 // The same branching on the menu kind as in the block above: sa_single builds the per-PBX items
 // and sa_mt builds the tenant-level items.
 if( "sa_single".equals(pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",topmenu_base) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 // Same rule as before: SA rights, or menu.prompt set to "0", with a default of "1".
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.prompt", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.ars", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // menu.did defaults to "0" here too, so it is visible unless overridden.
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.did", "0" ) ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(topmenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.notes", "0" ) ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( topmenu_pbx.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) || "0".equals( p.getProperty("menu.ivr", "1" ) ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( topmenu_pbx.isSA(topmenu_base) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topmenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals(pbxmenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",topmenu_base) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(topmenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // The prompt item is selected only when the top-menu key is pbx_prompt and no tenant is set.
      out.print( "pbx_prompt".equals(topmenu) && menu_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(topmenu)  );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(topmenu) && menu_tenant.length() == 0 );
      out.write(");\r\n\t\t\t");
 if( topmenu_pbx.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(topmenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq( topmenu_pbx.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",topmenu_base) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(topmenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
	} 
  } 

  // Admins get the SA login type along with the PBX and advanced flags, both as "true"/"false"
  // strings. Everyone else gets the domain login type and their login domain, and the advanced
  // attribute is not set for them.
  if( sipmenu_bean.isAdmin() ){ 
			request.setAttribute( "_jsp_sip_menu", f_value );
			request.setAttribute( "_jsp_sip_login", "sa" );
			request.setAttribute( "_jsp_sip_pbx", (SipAdminBase.bPbx ? "true" : "false") );
			request.setAttribute( "_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ) );
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	String menu = (String) request.getAttribute( "_jsp_sip_menu" );
	String type = (String) request.getAttribute( "_jsp_sip_login" );
	String advanced = (String) request.getAttribute( "_jsp_sip_advanced" );
	String pbx = (String) request.getAttribute( "_jsp_sip_pbx" );
	String domain_name = (String) request.getAttribute( "_jsp_sip_domain" );
	Bean sipmenu_base = Bean.getBean(request, response);
	// _jsp_pbx_bean is set only by the PBX blocks above. In SIP-only mode it is null, so the three
	// suppression flags below stay false.
	PbxBean sipmenu_pbx = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	boolean sa_menu_sip_server = false;
	boolean sa_menu_system = false;
	boolean sa_menu_maintemenu = false;
	// a PBX user who is not a system administrator gets none of the SA menus
	if( sipmenu_pbx != null && ! sipmenu_pbx.isSA(sipmenu_base) ){
		sa_menu_sip_server = true;
		sa_menu_system = true;
		sa_menu_maintemenu = true;
	}
	// Any login type other than "domain" builds the SIP server, system and maintenance categories.
	// "domain" builds only the Domain category.
	if( "domain".equals(type) == false ) { 
		if( sa_menu_sip_server == false ) { 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication is listed only when the authentication database is in use.
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases appear when this is not a PBX or when advanced is "true". For example, pbx "true" with
 // advanced "false" hides the item.
 if( "true".equals(pbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu) );
      out.write(" );\r\n\t\t\t");
 // Domains are listed under SIP SERVER only outside PBX mode.
 if( "true".equals(pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu) );
      out.write(");\r\n\t");
		} 
      out.write("\r\n\t\t\r\n\t");
		// In PBX mode the system and maintenance categories can each be suppressed by their flag.
		// They use the PBX status and invoker beans, and the block list is selected by the menu
		// key blocklist.
		if( "true".equals(pbx) ){ 
			if( sa_menu_system == false ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menu) );
      out.write(");\r\n\t\t\t\t");
				// Provisioning appears only when Provisioning.isEnable() is true.
				if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t\t    ");
				} 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
			} 
      out.write("\r\n\t\t");
			if( sa_menu_maintemenu == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu) );
      // This item is emitted after a // marker, so the browser ignores it, but the server still
      // evaluates the printed comparison.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu) );
      out.write(" ); \r\n\t\t\t");
			} 
		}else{ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menu) );
      out.write(");\r\n\t\t\t\t");
			if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t\t    ");
			} 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu) );
      out.write(" );\r\n\t\t");
		} 
	}else{
		// Builds the process-domain query suffix. The cast throws ClassCastException if the
		// request bean is not a SipAdminBase. A null domain gives an empty suffix. A domain made
		// only of letters, such as abc, which URL encoding leaves unchanged, gives &_prdomain=abc.
		String prdomain = null;
		SipAdminBase sipadmin_bean2 = (SipAdminBase) sipmenu_base;
		if( sipadmin_bean2 != null ){
			prdomain = sipadmin_bean2.getProcessDomain();
		}
		String prdomain_param;
		if( prdomain == null ){
			prdomain_param = "";
		}else{
			prdomain_param = "&_prdomain=" + NetUtil.encodeURLParam(prdomain,"UTF-8");
		}
      // The suffix is added to the links but not to the menu ids, so the id used for selection
      // stays the same for every domain.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( prdomain_param );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prdomain_param );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu) );
      out.write(");\r\n\t\t");
		if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t");
		} 
      out.write("\r\n\t\t");
	}
      out.write("\r\n");
      out.write("\r\n");
  } else { 
			// The non-admin path sets the login type to "domain" and records the login domain.
			// Because _jsp_sip_advanced is not set here, advanced reads as null below.
			request.setAttribute( "_jsp_sip_menu", f_value );
			request.setAttribute( "_jsp_sip_login", "domain" );
			request.setAttribute( "_jsp_sip_pbx", (SipAdminBase.bPbx ? "true" : "false") );
			request.setAttribute( "_jsp_sip_domain", sipmenu_bean.getLoginDomain() );
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// The same attribute-driven menu logic as the admin block, reading the values set just above.
	String menu = (String) request.getAttribute( "_jsp_sip_menu" );
	String type = (String) request.getAttribute( "_jsp_sip_login" );
	String advanced = (String) request.getAttribute( "_jsp_sip_advanced" );
	String pbx = (String) request.getAttribute( "_jsp_sip_pbx" );
	String domain_name = (String) request.getAttribute( "_jsp_sip_domain" );
	Bean sipmenu_base = Bean.getBean(request, response);
	PbxBean sipmenu_pbx = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	boolean sa_menu_sip_server = false;
	boolean sa_menu_system = false;
	boolean sa_menu_maintemenu = false;
	// a PBX user who is not a system administrator gets none of the SA menus
	if( sipmenu_pbx != null && ! sipmenu_pbx.isSA(sipmenu_base) ){
		sa_menu_sip_server = true;
		sa_menu_system = true;
		sa_menu_maintemenu = true;
	}
	// With type "domain" set above, the choice here falls to the domain menu branch.
	if( "domain".equals(type) == false ) { 
		if( sa_menu_sip_server == false ) { 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // A null advanced makes "true".equals(advanced) false, so only the PBX flag decides this item.
 if( "true".equals(pbx) == false || "true".equals(advanced) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu) );
      out.write(" );\r\n\t\t\t");
 if( "true".equals(pbx) == false ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu) );
      out.write(");\r\n\t");
		} 
      out.write("\r\n\t\t\r\n\t");
		if( "true".equals(pbx) ){ 
			if( sa_menu_system == false ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menu) );
      out.write(");\r\n\t\t\t\t");
				if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t\t    ");
				} 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
			} 
      out.write("\r\n\t\t");
			if( sa_menu_maintemenu == false ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu) );
      out.write(" ); \r\n\t\t\t");
			} 
		}else{ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menu) );
      out.write(");\r\n\t\t\t\t");
			if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t\t    ");
			} 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu) );
      out.write(" );\r\n\t\t");
		} 
	}else{
		// Same process-domain suffix as in the admin block: empty for a null domain, otherwise
		// &_prdomain= followed by the URL-encoded domain.
		String prdomain = null;
		SipAdminBase sipadmin_bean2 = (SipAdminBase) sipmenu_base;
		if( sipadmin_bean2 != null ){
			prdomain = sipadmin_bean2.getProcessDomain();
		}
		String prdomain_param;
		if( prdomain == null ){
			prdomain_param = "";
		}else{
			prdomain_param = "&_prdomain=" + NetUtil.encodeURLParam(prdomain,"UTF-8");
		}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( prdomain_param );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prdomain_param );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu) );
      out.write(");\r\n\t\t");
		if( Provisioning.isEnable() ) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menu) );
      out.write("); \r\n\t\t");
		} 
      out.write("\r\n\t\t");
	}
      out.write("\r\n");
      out.write("\r\n   ");
  } 

      // Closes the script that filled _SIDEMENU_CATEGORIES.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Registers a before-display callback that stores this page's bean name in the last-page
      // cookie and then calls initPage. In view(ymd), rdo[1] is the CSV radio button. The HTML
      // view opens in a window named ErrorLogSelect_ plus the frame's window name, so repeated
      // views reuse that window. Its width is screen.width minus 48, for example 1872 on a
      // 1920-pixel screen.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      // The bean name is placed inside single quotes in the emitted JavaScript.
      out.print( errorLogBean.getBeanName() );
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\n//window.name=\"ErrorLogSelect\";\r\n\r\nfunction view( ymd ){\r\n\tif( document.f2.rdo[1].checked  ){\r\n\t\twindowOpen( \"bean=sipadmin.web.ErrorLogViewer&operation=csv&ymd=\" + ymd  , null, \"\" );\r\n\t}else{\r\n\t\tvar frameWindowName = _CONTENT_PAGE.getFramePage().getWindow().name;\r\n\t   windowOpen( \"bean=sipadmin.web.ErrorLogViewer&operation=html&ymd=\" + ymd  , \"ErrorLogSelect_\" + frameWindowName, \"left=24,top=0,width=\" + ( screen.width - 48  ) + \",hight=\" + ( screen.hight - 96 ) + \",toolbar=0,location=0,directories=0,status=0,menubar=1,scrollbars=3,resizable=1\" );\r\n\t }\r\n}\r\n\r\n//-->\r\n");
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
	// getMenu(1) chooses which tab set is emitted, and getMenu(2) is passed to setTabMenu as the
	// selected tab.
	SipAdminBase sipadmin_box_bean = (SipAdminBase)Bean.getBean(request,response);
	String rt_menu = sipadmin_box_bean.getMenu(1);
	String s_value = sipadmin_box_bean.getMenu(2);
      out.write("\r\n");
      // Starts as an empty list. Any menu key not matched below, and the sip_registered case
      // without manual registration, leave it empty.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 // The status tabs are SIP Server and System in SIP-only mode. PBX mode adds PBX and Media Server
 // in front of them.
 if( "status".equals(rt_menu) ) { 
	if( SipAdminBase.bPbx == false) { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	} else { 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	} 
 }else if( "sip_registered".equals(rt_menu) ){ 
	// The configuration may be null. manual then stays null and the Manual Register tab is not
	// emitted.
	Properties sipProp = SipAdminBase.getCurrentUserConfigProperties();
	String manual = null;
	if( sipProp != null ){
		manual = sipProp.getProperty("sipadmin.reg.manual");
	}
	if( "true".equals(manual) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	} 
 }else if( "sip_dialplan".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "sip_alias".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_users".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_conf".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
		// firstItem puts a comma before every entry except the first. For example, two
		// configuration pages plus advanced give conf0, conf1 and Advanced separated by commas.
		// With zero pages and advanced enabled, Advanced is written with no leading comma.
		boolean firstItem = true;
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
		for( int i = 0; i < Configuration.getConfCount(); i++ ) { 
			if( firstItem ) firstItem = false; else { 
      out.print(",");
			}
      out.write("\r\n\t\t\t\t{name:\"");
      // Configuration.ptitle must hold at least getConfCount() entries, otherwise indexing throws.
      // Each tab id is conf followed by its index.
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      out.print( "conf" + i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n\t\t\t");
		} 
      out.write("\r\n\t\t\t");
		if( SipAdminBase.isEnabledAdvanced() ) { 
			if( firstItem ) firstItem = false; else { 
      out.print(",");
			}
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
		} 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "redundancy".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
	// Only the Auto Sync tab differs between modes. Mirroring and Heartbeat are the same for both.
	if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
	}else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
	} 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 }else if( "sip_log".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 }else if( "sip_blocklist".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "provisioning".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_pn".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "email".equals(rt_menu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "openflow".equals(rt_menu) ){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
 }else if( "software".equals(rt_menu) ){ 
	// The PBX software tabs start with Back Up and Restore. Each optional tab is written with a
	// leading comma, which is correct because the list is never empty at that point.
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
		// getProperty defaults to "", so the value is never null here. The tab needs at least
		// three characters: "ab" hides it and "abc" shows it.
		if( 3 <= SipAdminBase.pbxBean.getPbxProp().getProperty( "remote.support", "" ).length() ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		} 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
	}else{ 
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
		// Unlike the PBX branch, the configuration itself may be null. support then stays null and
		// the Remote Support tab is skipped.
		Properties p = SipAdminBase.getCurrentUserConfigProperties();
		String support = null;
		if( p != null ){
			support = p.getProperty( "remote.support", "" );
		}
		if( support != null && 3 <= support.length() ){ 
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
		}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
	}
 } 
      out.write("\r\n");
      // Passes the chosen tabs to the admin frame of the parent window. The page therefore has to
      // run inside a frame whose parent defines _FRAME_PAGE, or the script fails at this call.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(s_value);
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Error Logs");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
	// message must not be null, or length() throws. A non-empty message is HTML-escaped before it
	// is written.
	if( errorLogBean.message.length() > 0 ) { 
      out.write("<div class=\"message\" >");
      out.print( HtmlUtil.escape( errorLogBean.message ) );
      out.write("</div>");
	} 
      out.write("\r\n");
      out.write("<div>\r\n");
      // The HTML radio button comes first and is checked by default. view() tests rdo[1], the CSV
      // button, to pick the format.
      out.write("<form name=f2 >\r\n");
      out.write("<div>\r\n\t");
      out.write("<label for=\"rdo\">Select Output Format:");
      out.write("</label>\r\n\t");
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" checked=\"checked\" name=\"rdo\" type=\"radio\"  > HTML\r\n\t");
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" name=\"rdo\" type=\"radio\" >CSV\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
      out.write("<table class=\"logv3\" >\r\n");
      out.write("<tbody>\r\n");
	DateUtil du = DateUtil.getInstance();
	
	// one row per month, one cell per day; a day header row precedes each new year
	int currentYear = 0;
	// currentYear starts at 0, so the first non-empty month writes a year header, assuming getYear
	// is never 0. After that a header is written each time the year differs from the previous
	// row's.
	for( int i = 0; i < errorLogBean.lcd.length; i++ ){
		LogManager.LogCountData[] lcd = errorLogBean.lcd[i];
		LogManager.LogCountData lcd_first = getFirstData(lcd);
		// Months with no non-null day produce no row and do not change currentYear.
		if( lcd_first == null ) continue;
		int year = du.getYear( lcd_first.date );
		if( currentYear != year ) {
			currentYear = year;
			out.print( "<tr><td class=lhd ><b>" + currentYear );
			out.print( "</b></td>" );
			// Writes header cells for days 1 to 31. Single-digit days get two extra non-breaking
			// spaces so they line up with two-digit days; day 5, for instance, is written as three
			// spaces, 5, then one space.
			for( int j =1; j <= 31; j++ ){
				out.print( "<td style=\"text-align:center;\" class=lhd  >&nbsp;" );
				if( j < 10 ) out.print( "&nbsp;&nbsp;" );
				out.print( j + "&nbsp;</td>" );
			}
			out.print( "</tr>" );
		}
		int month = du.getMonth( lcd_first.date );
		// Prints getMonth plus one, so a getMonth of 0 is shown as 1.
		out.print( "<tr><td class=lhd style=\"text-align:right;\" >" + (month + 1) );
		out.print( "</td>" );
		// Reads 31 slots for every month, so each lcd array must have at least 31 entries. A null
		// slot, such as a day past the end of a short month, shows ----- and has no click handler.
		for( int j = 1; j <= 31; j++ ){
			LogManager.LogCountData l = lcd[ j - 1 ];
			String value = "-----";
			String link_onclick = "";
			if( l != null ){
				// A negative count marks the current day and is shown as "today". Zero and
				// positive counts are shown as numbers, so 12 prints as 12.
				if( l.count < 0 ){
					value = "today";
				}else{
					value = String.valueOf( l.count );
				}
				// The day's date is formatted as YYYYMMDD and passed to view(), which puts it into
				// the viewer URL as ymd.
				String ymd = du.toYYYYMMDD( l.date );
				link_onclick = "onclick=\"view('" + ymd + "')\" ";
			}
			// Row colours alternate with the month's parity: months 4 and 5 get lg and lg2. Days
			// that have data also get the lgd class.
			String color = ( month % 2 == 0 ) ? "lg" : "lg2";
			String link = "class=" + "\"" + color + ( l==null ? "" : " lgd" ) + "\" ";
			out.print( "<td " + link_onclick + link + " >" );
			out.print( value );
			out.print( "</td>" );
		}
		out.print( "</tr>" );
	}

      out.write("\r\n");
      out.write("</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("<div>\r\n");
      // Form f posts the settings to gate with the operation keepDays. The Save button sends it
      // through submitForm, which goes via _CONTENT_PAGE.
      out.write("<form action=\"gate\" method=\"post\" name=\"f\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ErrorLogSelect\" >\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"keepDays\">\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<hr />\r\n");
      out.write("<div>\r\n");
      out.write("<table>");
      out.write("<tbody>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      out.write("<td width=\"100px\" >");
      out.write("<label class=row_title  >On/Off ");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t");
      out.write("<td>");
      // Exactly one of the on/off buttons is pre-checked, according to errorLogBean.enable.
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"on\" ");
      out.print( errorLogBean.enable ? "checked=\"checked\"" : "" );
      out.write(" /> on ");
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"enable\" value=\"off\" ");
      out.print( errorLogBean.enable ? "" : "checked=\"checked\"" );
      out.write(" /> off");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>");
      out.write("<td width=\"100px\" >");
      out.write("<label class=row_title  >INVITE Only");
      out.write("</label>");
      out.write("</td>\r\n\t\t");
      out.write("<td>");
      // The same pre-check rule, driven by errorLogBean.inviteonly.
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"inviteonly\" value=\"on\" ");
      out.print( errorLogBean.inviteonly ? "checked=\"checked\"" : "" );
      out.write(" /> on ");
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" name=\"inviteonly\" value=\"off\" ");
      out.print( errorLogBean.inviteonly ? "" : "checked=\"checked\"" );
      out.write(" /> off");
      out.write("</td>\r\n\t\t");
      out.write("</tr>\r\n\t\t");
      out.write("<tr>");
      out.write("<td colspan=\"2\" >Old logs are automatically deleted after\r\n");
      // maxlength 3 limits the entry to three characters in the browser, for example 999.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"5\" maxlength=\"3\"  name=\"keepDays\" value=");
      out.print(errorLogBean.keepDays);
      out.write(" >\r\ndays. ");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\"  type=\"button\" onclick=\"javascript:submitForm( document.f );\" class=\"button_ss\">Save");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      // A second form, carrying only the bean field, that client code can post to reload this
      // page.
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ErrorLogSelect\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Restores the original writer, then discards any unflushed buffered output so the error
      // output is not mixed with a partial page. Output already flushed cannot be taken back.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the failure to the container's page error handling, if a page context was ever
      // obtained.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context whether or not rendering succeeded.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
