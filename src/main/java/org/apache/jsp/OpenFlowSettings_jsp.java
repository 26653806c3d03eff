/*
 * Renders the OpenFlow settings page of the SIP/PBX administration web tool as one HTML document
 * with embedded dojo JavaScript. _jspService writes the head, then a script that fills a
 * client-side variables object and message table, then side menu categories built by
 * writePbxTopMenu and writeSipTopMenu, then the tab menu, and finally a multipart form with one
 * table row per visible PropertyInfo and Save/Back buttons that post to "gate". The two helper
 * methods receive their inputs only as request attributes, and _jspService sets those attributes
 * immediately before each call. Every section resolves its bean through Bean.getBean(request,
 * response) and casts it to the type it needs. In the browser the body stays hidden until dojo has
 * parsed the widgets and every before-display callback has finished.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.OpenFlowSettings;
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Serves each request through _jspService. The class holds no per-request fields, and the two
 * private helpers receive the request and writer as parameters, so concurrent requests share only
 * the static include list.
 */
public class OpenFlowSettings_jsp extends HttpJspBase {

  /**
   * Lists the page paths whose content is written inline by this class, in the order they are
   * merged. A path appears once for each place it was pulled in, so the same path can be listed
   * twice.
   */
  private static Vector _jspx_includes = new Vector<>(10);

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
    _jspx_includes.add("/jsp/sipadmin/web/SettingsBase.jsp");
  }

  /**
   * Returns the static list itself rather than a copy, so any change a caller makes to it is seen
   * by every instance.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole page in document order: head and dojo setup, the variables script, side menu,
   * page script, tab menu, title and message, then the settings form. Any Throwable thrown along
   * the way is handled in the catch block below, which discards buffered output and passes the
   * error to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Sets the content type before the page context and its writer are obtained, because the
      // servlet API fixes the response character encoding once the writer exists.
      response.setContentType("text/html;charset=UTF8");
      // Requests a session, an 8192-character buffer and autoflush. The buffer is what lets the
      // catch block discard a partly written page if an exception occurs before that much output
      // has been flushed.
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
      out.write("\r\n");

		// The cast requires the bean for this request to be an OpenFlowSettings. Later sections
		// cast what getBean returns to SipAdminBase and SettingsBase as well, and a failing cast
		// raises ClassCastException, which ends up in the catch block.
		OpenFlowSettings bean = (OpenFlowSettings)Bean.getBean( request, response );
		// Read once here and printed later as the h1 title above the form.
		String title = bean.props.title;

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

      SipAdminBase sipBean = (SipAdminBase)Bean.getBean( request, response );
      sipBean.getCookieSuffix();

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
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
out.print( SipAdminBase.rev_param );
      out.write("\"/>\r\n\t\t");
      // Keeps the body invisible until _showDocumentBody sets display to block. That happens only
      // after dojo parsing and all before-display callbacks have completed, so users do not see
      // the raw markup before the widgets are built.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
// When getCacheBust() returns null, the script receives the bare literal false; otherwise the
// value is wrapped in single quotes after HtmlUtil.escapeDq. CACHE_BUST is then referenced by
// dojoConfig.cacheBust and by the variables object.
out.print( SipAdminBase.getCacheBust() == null ? "false" : "'"+HtmlUtil.escapeDq( SipAdminBase.getCacheBust() )+"'" );
      // dojoConfig has to be defined before the dojo loader script tag written just below, because
      // the loader reads it when it starts. _cookie_suffix is later appended to the last-page
      // cookie names.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
out.print( sipBean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
// dojoExt() supplies whatever goes between "dojo" and ".js" in the loader file name; an empty
// result loads common/js/dojo/dojo/dojo.js.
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
      // _SIDEMENU_CATEGORIES starts empty and is filled by the side menu script written further
      // down. addOnBeforeDisplay queues functions that _onReadyTop later calls with the Deferred
      // class, so page scripts register their setup work before the body is shown.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
 // A null window name becomes a JavaScript null; any other value is emitted as a double-quoted
 // string passed through HtmlUtil.escapeDq.
 String _tmp = sipBean.getWindowNameParam(); if( _tmp == null ){ 
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 } else{ 
      out.write("\r\n\t\t\t\t_wn = \"");
 out.print( HtmlUtil.escapeDq( _tmp )); 
      out.write("\";\r\n\t\t\t");
 } 
 String _user = sipBean.getUser(); 
      out.write("\r\n\t\t\tvar user = ");
 // Every optional string value on this page follows the same null-or-quoted rule: a null user
 // yields var user = null; and the user admin yields var user = "admin";.
 out.print( _user == null ? "null" : "\"" + HtmlUtil.escapeDq( _user )+"\"" ); 
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
 String _pd = sipBean.getProcessDomain(); 
      out.write("\r\n\t\t\tvar processDomain = ");
 out.print( _pd == null ? "null" : "\"" + HtmlUtil.escapeDq( _pd )+"\"" ); 
      // variables collects everything the client needs. It is handed to the SipContentPage
      // constructor after the server-side blocks below have added their keys.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
out.print( HtmlUtil.escapeDq( sipBean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
out.print(( SipAdminBase.WST == null ? "null" : "\"" + HtmlUtil.escapeDq( SipAdminBase.WST )+"\"" ) );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 SipAdminBase sipAdminBase = (SipAdminBase)Bean.getBean( request, response ); 
      out.write("\r\n\r\n");
 // Runs only for the SIP-only product and adds license and product keys plus fixed English
 // messages. When bPbx is true this block writes nothing, and the PBX block below supplies its own
 // keys and localized messages instead.
 if( !SipAdminBase.bPbx ){ 
 String $WST = SipAdminBase.WST;
	String $SipAdminBase_PN = SipAdminBase.PN;
	String $pid = sipAdminBase.getPID();
	boolean $isMs = SipAdminBase.isMs();
	boolean $isEval = SipAdminBase.isEvalVersion();
	String $ver = SipAdminBase.VER;
	String $model = SipAdminBase.getModelName();
	boolean $isTempLicense = SipAdminBase.isTempLicense();
	boolean $has_expire = sipAdminBase.hasExpireDate();
	long $daysLeft = SipAdminBase.getDaysLeft();
	String $crt = SipAdminBase.CRT;
	String $processDomain = sipAdminBase.getProcessDomain();
	
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
 out.print( $WST == null ? "null" : "\"" + HtmlUtil.escapeDq( $WST )+"\"" ); 
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
out.print( $isMs );
      // The line is emitted behind a JavaScript // so the browser ignores it, although the bPbx
      // value is still computed and printed.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
 out.print( $SipAdminBase_PN == null ? "null" : "\"" + HtmlUtil.escapeDq( $SipAdminBase_PN )+"\"" ); 
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
 out.print( $pid == null ? "null" : "\"" + HtmlUtil.escapeDq( $pid )+"\"" ); 
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
out.print( $isEval );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
 out.print( $ver == null ? "null" : "\"" + HtmlUtil.escapeDq( $ver )+"\"" ); 
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
 out.print( $model == null ? "null" : "\"" + HtmlUtil.escapeDq( $model )+"\"" ); 
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
out.print( $isTempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
out.print( $has_expire );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
out.print( $daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
 out.print( $crt == null ? "null" : "\"" + HtmlUtil.escapeDq( $crt )+"\"" ); 
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
// isSA() is called on the request's bean, while most neighbouring values come from static
// SipAdminBase members.
out.print( sipAdminBase.isSA() );
      // In this branch showWiki() takes the isGalvetix() value; the PBX branch takes it from
      // pbxBean.showWiki(pb) instead.
      out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
 out.print( $processDomain == null ? "null" : "\"" + HtmlUtil.escapeDq( $processDomain )+"\"" ); 
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( SipAdminBase.isSecurityEdition() );
      // show_statusbar is fixed to false, and the SipFrame messages are literal English strings
      // rather than lookups.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 }  
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

		// Chooses the PBX bean used for the rest of the head script. A request bean that is itself
		// a PbxBean is used directly. A SipAdminBase uses the static SipAdminBase.pbxBean, but
		// only when bPbx is true. Any other bean, or a SIP-only build, leaves pbxBean null, so the
		// PBX block is skipped.
		Bean pb = (Bean)Bean.getBean( request, response );
		PbxBean pbxBean = null;
		
		if( pb instanceof PbxBean ){
			pbxBean = (PbxBean)pb;
		}
		else if( pb instanceof SipAdminBase ){
			final SipAdminBase sb = (SipAdminBase) pb;
			if( SipAdminBase.bPbx  ){
				pbxBean = SipAdminBase.pbxBean;
			}
		}

 // Runs only when a PBX bean was found. It writes tenant and session details, the localized
 // PbxFrame messages, license values and the logo path into the same messages and variables
 // objects that the SIP-only branch uses.
 if( null != pbxBean ){ 
      out.write("\r\n\r\n");
 // Both values come back as Object and are cast to String; a null becomes a JavaScript null in the
 // output below.
 final String $tenantName = (String)pbxBean.getPbxProcessTenant(pb);
			final String $sessionUser = (String)pbxBean.getSessionUser(pb);
			
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
out.print( pbxBean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
out.print( pbxBean.isTenantAdmin(pb) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
out.print( pbxBean.isTenant(pb) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
out.print( pbxBean.isSA(pb) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
 out.print( $tenantName == null ? "null" : "\"" + HtmlUtil.escapeDq( $tenantName )+"\"" ); 
      out.write(";\r\nvariables[\"sessionUser\"] = ");
 out.print( $sessionUser == null ? "null" : "\"" + HtmlUtil.escapeDq( $sessionUser )+"\"" ); 
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// Messages are looked up through pbxBean.getMessage with the request bean, then passed through
// escapeDq because they are placed inside double quotes.
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", pb) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// All license and product values are read into locals before any of them is printed. A failure
	// in one getter therefore aborts the page before the message and variable lines that follow.
	final String $UserManager_PID = (String)pbxBean.getUserManagerPID();
	final boolean $isEvalVersion = pbxBean.isUserManagerEvalVersion();
	final boolean $isTempLicense = pbxBean.isUserManagerTempLicense();
	final boolean $isUnbound = pbxBean.isUserManagerUnbound();
	final String $UserManager_MaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
	final int $UserManager_MaxUsers = pbxBean.getUserManagerMaxUsers();
	final int $UserManager_G729Limit = pbxBean.getUserManagerG729Limit();
	final int $UserManager_MaxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
	final boolean $isSaxa = pbxBean.isUserManagerSaxa();
	final boolean $isEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
	final boolean $isPALEnabled = pbxBean.isUserManagerPALEnabled();
	final boolean $has_expire = pbxBean.hasUserManagerExpireDate();
	final long $daysLeft = pbxBean.getUserManagerDaysLeft();
	final String $PbxAdminBase_PN = pbxBean.getPbxAdminBasePN();
	final String $PbxAdminBase_VER = pbxBean.getPbxAdminBaseVER();
	final boolean $arsB = pbxBean.getUserManagerARS_TYPE_B();
	final boolean $arsC = pbxBean.getUserManagerARS_TYPE_C();
	final boolean $arsD = pbxBean.getUserManagerARS_TYPE_D();
	final boolean $isJscript = pbxBean.isUserManagerJSCRIPT();
	final String $PbxAdminBase_CRT = pbxBean.getPbxAdminBaseCRT();
	final String $modelName = pbxBean.getUserManagerModelName();
	final boolean $showCopyRight = pbxBean.showCopyRight(pb);
	final boolean $showWiki = pbxBean.showWiki(pb);
	final String $PbxAdminBase_WST = pbxBean.getPbxAdminBaseWST();
	final boolean $isWebRTC = pbxBean.getUserManagerWEBRTC();

	// The skin is read from the session under this key and may be null; it only matters when a
	// logo path is chosen below.
	final SkinInfo skin = (SkinInfo)pb.getSessionValue("^^^SKIN");
			String logopath = null;
			// logopath stays null, and is written to the client as null, whenever isGalvetix(pb)
			// is false or the role and option test below fails.
			if( pbxBean.isGalvetix(pb) ){
				// For a "Galvetix" build, non-SA users always get a logo path. An SA user gets one
				// only when the option code contains "H1".
				if( false == pbxBean.isSA(pb) || pbxBean.getOptionCode().indexOf( "H1" ) >= 0  ){
					// Without a skin in the session, the path falls back to the "logo.path" entry
					// of the current user's configuration properties. With a skin, its logo_path
					// field is used even if it is null.
					logopath = (null == skin) ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
				}
			}
	
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", pb) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", pb) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", pb) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print( HtmlUtil.escapeDq( pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", pb) ) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
 out.print( $PbxAdminBase_PN == null ? "null" : "\"" + HtmlUtil.escapeDq( $PbxAdminBase_PN )+"\"" ); 
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
 out.print( $UserManager_PID == null ? "null" : "\"" + HtmlUtil.escapeDq( $UserManager_PID )+"\"" ); 
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
out.print( $isEvalVersion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
 out.print( $PbxAdminBase_VER == null ? "null" : "\"" + HtmlUtil.escapeDq( $PbxAdminBase_VER )+"\"" ); 
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
out.print( $isTempLicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
out.print( $isUnbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
 out.print( $UserManager_MaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq( $UserManager_MaxConcurrentUsers )+"\"" ); 
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
out.print( $UserManager_MaxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
out.print( $UserManager_G729Limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
out.print( $UserManager_MaxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
out.print( $isSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
out.print( $isEnabledMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
out.print( $arsB );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
out.print( $arsC );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
out.print( $arsD );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
out.print( $isPALEnabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
out.print( $isJscript );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
out.print( $has_expire );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
out.print( $daysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
out.print( $isWebRTC );
      // The isPnEnabled, isOfEnabled and isSecurityEdition keys are written in both the SIP-only
      // and PBX branches, so the client sees them either way; isAdvanced is written only here.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
 out.print( $PbxAdminBase_CRT == null ? "null" : "\"" + HtmlUtil.escapeDq( $PbxAdminBase_CRT )+"\"" ); 
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
 out.print( $modelName == null ? "null" : "\"" + HtmlUtil.escapeDq( $modelName )+"\"" ); 
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
out.print( $showCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print( $showWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
 out.print( $PbxAdminBase_WST == null ? "null" : "\"" + HtmlUtil.escapeDq( $PbxAdminBase_WST )+"\"" ); 
      out.write(";\r\nvariables[\"logopath\"] =  ");
 out.print( logopath == null ? "null" : "\"" + HtmlUtil.escapeDq( logopath )+"\"" ); 
      // The status bar is turned off; the condition after // is inert text in the emitted script.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 } 
      // _onReadyTop builds _CONTENT_PAGE from variables, calls each queued before-display function
      // with the Deferred class and keeps any non-empty return value. With no deferreds the body
      // is shown at once. Otherwise a shared counter starts at their count and each resolution
      // decrements it. For example, with three callbacks of which one returns a deferred, remain
      // starts at 1 and the body appears when that one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // The main require waits for the DOM, stores the cookie module in DOJO_COOKIE and, because
      // PARSE_ON_LOAD is true, runs the dojo parser before _onReadyTop. This order means the
      // widgets exist and DOJO_COOKIE is set by the time the before-display callbacks run.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // These helpers all delegate to _CONTENT_PAGE, which is null until _onReadyTop has run, so
      // they may only be called after that point. go_u builds a query of the form bean=s&user=u
      // and opens it in the same window.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// The cookie name depends on the build: with bPbx false and a suffix of _1, the admin cookie is
// sip_lastbean_admin_1. Each of the three setters keeps its value for 90 days.
out.print( SipAdminBase.bPbx? "pbx_lastbean_admin":"sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( SipAdminBase.bPbx? "pbx_lastbean_domain":"sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( SipAdminBase.bPbx? "pbx_lastbean_user":"sip_lastbean_user");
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

	// $top_menu, the menu key at level 1, decides which side menu item is marked selected and is
	// passed to both menu helpers through request attributes.
	SipAdminBase menuBean = (SipAdminBase)Bean.getBean( request, response );
	String $top_menu = menuBean.getMenu(1);
	menuBean.getMenu(2);
	menuBean.getUser();

      out.write("\r\n");
if( SipAdminBase.bPbx ){
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
}else{ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
      // Appends one item to the given category array. When menuId is omitted the link doubles as
      // the id, so addSidemenuCategoryItem("a", "A", ar) stores menu_id "a". The side menu script
      // written below always passes explicit ids of the form link@category.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In a PBX build one empty category is pushed first: a tenant category when the PBX is
// multi-tenant, otherwise a user category. Both are titled with localized messages.
if( SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
	 if( SipAdminBase.pbxBean.isMT() ){ 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menuBean) ) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else{ 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menuBean) ) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

// writePbxTopMenu reads only request attributes, so all five are set right before each call.
// _jsp_pbx_menu selects "sa_single" for a single-tenant PBX and "sa_mt" for a multi-tenant one,
// and the two isMT() tests are complementary. _jsp_pbx_bean stays set for the rest of the request
// and is read again by writeSipTopMenu.
if( SipAdminBase.bPbx ){
	if( !SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", $top_menu);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_single");
      out.write("\t\t\r\n\t");
		writePbxTopMenu( request, response, out );
      out.write("\r\n");
	}
	if( SipAdminBase.pbxBean.isMT() ){
		request.setAttribute("_jsp_topmenu", $top_menu);
		request.setAttribute("_jsp_t_user", "");
		request.setAttribute("_jsp_t_tenant", "");
		request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
		request.setAttribute("_jsp_pbx_menu", "sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
		writePbxTopMenu( request, response, out );
      out.write("\r\n\t");
	}
}
 // Administrators get login "sa" and the advanced flag; other users get login "domain" and their
 // login domain. writeSipTopMenu reads these attributes, and for "domain" it writes only the
 // domain category. When bPbx is false this page sets no _jsp_pbx_bean attribute.
 if( menuBean.isAdmin() ){ 
	request.setAttribute("_jsp_sip_menu", $top_menu);
	request.setAttribute("_jsp_sip_login", "sa");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx? "true":"false");
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
      out.write(" \r\n   ");
	writeSipTopMenu( request, response, out );
      out.write("\r\n");
 } else { 
	request.setAttribute("_jsp_sip_menu", $top_menu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx? "true":"false");
	request.setAttribute("_jsp_sip_domain", menuBean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
	writeSipTopMenu( request, response, out );
      out.write("\r\n   ");
 } 
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      // REGISTRY stays null until the registered callback loads dijit/registry. The callback
      // records this bean as the last admin page, runs initialize() and then initPage(), and
      // resolves its deferred, which holds back the body display until all three are done.
      // initPage is defined in a later script block, which exists by the time the callback runs.
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tsetSaOpenPage( '");
out.print( bean.getBeanName() );
      // gogo stores the requested operation in the form's hidden operation field and submits form
      // f. updatemode reads the radio widget with id of.controller.server0. Because radio ids are
      // the key plus the option index, that is the first radio of a property keyed
      // of.controller.server. When it is checked, the switch address box is enabled and the listen
      // port box disabled; otherwise the reverse.
      out.write("' );\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tinitialize();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\tsubmitForm( document.f );\r\n}\r\n\r\n\r\nfunction updatemode(){\r\n\tvar w = REGISTRY.byId( \"of.controller.server0\" );\r\n\tif( w.get(\"checked\") == true ){\r\n\t\tvar s = REGISTRY.byId(\"of.switch.addr\");\r\n\t\ts.set(\"disabled\", false );\r\n\t\tvar g = REGISTRY.byId(\"of.controller.listen.port\");\r\n\t\tg.set(\"disabled\", true );\r\n\t\t//g.set( \"value\", \"\" );\r\n\t}else{\r\n\t\tvar s = REGISTRY.byId(\"of.switch.addr\");\r\n\t\ts.set(\"disabled\",true);\r\n\t\t//s.set( \"value\", \"\" );\r\n\t\tvar g = REGISTRY.byId(\"of.controller.listen.port\");\r\n\t\tg.set(\"disabled\", false );\r\n\t}\r\n\t\r\n}\r\n\r\n\r\nfunction initialize(){\r\n\tupdatemode();\r\n}\r\n\r\n");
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

	// mainMenu selects which tab set is written below, and subMenu is passed to setTabMenu to mark
	// the current tab.
	SipAdminBase topBean = (SipAdminBase)Bean.getBean( request, response );
	String mainMenu = topBean.getMenu(1);
	String subMenu = topBean.getMenu(2);

      out.write("\r\n");
      // Starts as an empty array, so a main menu with no matching branch below, or a branch whose
      // condition fails, leaves the frame with no tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

	if( "status".equals(mainMenu) ){ 
		if( SipAdminBase.bPbx == false ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
		}else{
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
		 }
	}else if( ("sip_registered").equals(mainMenu) ){ 
		// Missing configuration properties leave manual null, and any value other than the exact
		// string "true" writes no tab set.
		final Properties p = SipAdminBase.getCurrentUserConfigProperties();
		String manual = null;
		if( p != null ){
			manual =p.getProperty("sipadmin.reg.manual");
		}
		if( "true".equals(manual) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
		} 
	}else if( ("sip_dialplan").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
	}else if( ("sip_alias").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("sip_users").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("sip_conf").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 // cnf_first puts a comma before every entry except the first. With getConfCount() of 3, the list
 // holds conf0, conf1 and conf2, each linking to Configuration with its submenu index.
 boolean cnf_first = true; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for ( int i=0; i<Configuration.getConfCount(); i++ ){ 
		if( cnf_first==true ) { cnf_first = false; } else out.print(","); 
      out.write("\r\n\t\t\t\t{name:\"");
out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
out.print( "conf" + i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print( i );
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
// The Advanced tab is added when isEnabledAdvanced() is true, and it is preceded by a comma only
// when at least one configuration tab was written.
if( SipAdminBase.isEnabledAdvanced() ) { 
		if( cnf_first==true ) {  } else out.print(","); 
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
	}else if( ("redundancy").equals(mainMenu) ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
	}else if( ("sip_log").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
	}else if( ("sip_blocklist").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("provisioning").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("sip_pn").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("email").equals(mainMenu) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else if( ("openflow").equals(mainMenu) ){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
	}else if( ("software").equals(mainMenu) ){ 
 	// PBX software tabs always contain backup and restore. Report needs a multi-tenant PBX, update
 	// needs isPbxMultiPbx() false, and license activation needs isSaxaSmall() false. Remote
 	// support needs a remote.support value of at least three characters, so "abc" shows it while a
 	// missing value, read as "", hides it.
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
 // Null configuration properties leave remote_support null and the Remote Support tab out;
 // otherwise the same three-character rule applies.
 Properties sip_pro = SipAdminBase.getCurrentUserConfigProperties();
				 String remote_support = null;
				 if( sip_pro != null ){
				 	remote_support = sip_pro.getProperty("remote.support", "");
				 }
				if( remote_support != null && remote_support.length()>=3 ){ 
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
 	} 
	} 
      out.write("\r\n");
      // The page expects to run inside a frame whose parent defines _FRAME_PAGE, and the tab data
      // and current submenu are handed to that parent's admin frame. initPage is empty here but
      // must exist because the before-display callback calls it.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print( subMenu );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
out.print( title );
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
 // message must be non-null because length() is called on it. An empty message writes no div, and
 // any text is HTML-escaped.
 if( bean.message.length() != 0 ){ 
      out.write("<div class=\"section_indent_l\">");
      out.write("<div class=\"message\" id=\"message\" >");
out.print( HtmlUtil.escape( bean.message ) );
      out.write("</div>");
      out.write("</div>");
 } 
      out.write("\r\n");
      out.write("<table class=\"t_content content_space_bottom\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // Form f posts as multipart to gate. The hidden bean field names the handler, and gogo fills
      // the hidden operation field written after the table before the form is submitted.
      out.write("<form name=\"f\" action=\"gate\" method=\"post\" enctype=\"multipart/form-data\" autocomplete=\"off\"  >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"");
out.print( bean.getBeanName() );
      out.write("\" />\r\n");
      out.write("<table class=\"proprows t_side\">\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // pi holds every property definition in display order, and rows are written only for those
    // that pass the filters below.
    SettingsBase settingsBean = (SettingsBase)Bean.getBean( request, response );
    PropertyInfo[] pi = settingsBean.props.pi;

      out.write("\r\n\r\n");

    // loop props
    boolean firstSectionFlag = true;
    // Each property passes in order through canShow, the PBX visibility flags, the small-memory
    // flag and the edition-hidden list, and any of these can skip it. Its disabled state and
    // comment are then worked out, and a row is written according to its type.
    for( int i=0; i<pi.length; i++ ){
        String key = pi[i].strKey;
        if( false == SettingsBase.canShow(key) ){
            continue;
        }
        //hide pbx-hidden property
        String pbxHidden = pi[i].getProperty("pbx-hidden");
        // In a PBX build a property with pbx-hidden equal to true, in any letter case, is skipped;
        // in a SIP-only build a property with pbx-only equal to true is skipped instead.
        if( SettingsBase.bPbx 
            ? "true".equalsIgnoreCase(pbxHidden)
            : "true".equalsIgnoreCase(pi[i].getProperty("pbx-only"))){
                        continue;
        }
        // hidden in the small memory model
        if( SipAdminBase.memoryModel() == 1 
              && "1".equals(pi[i].getProperty("mm-hidden")) ){
        		  continue;
        }
        //hide edition-hidden property
        String edhidden = pi[i].getProperty("edition-hidden","");
        if( SettingsBase.isEvalAdvanced() ){
            if( edhidden.indexOf("adv") >= 0 ){
                continue;
            }
        }
        else if( SettingsBase.isEvalVersion() ){
            if( edhidden.indexOf("evl") >= 0 ){
                continue;
            }
        }
        else if( SettingsBase.isAdvanced() ){
            if( edhidden.indexOf("adv") >= 0 ){
                continue;
            }
        }
        else if( SettingsBase.isAcademic() ){
            if( edhidden.indexOf("acd") >= 0 ){
                continue;
            }
        }
        else if( SettingsBase.isPersonal() ){
            if( edhidden.indexOf("pnl") >= 0 ){
                continue;
            }
        }
        else{
            if( edhidden.indexOf("std") >= 0 ){
                continue;
            }
        }
                
        // Applies the same edition order and tokens as the hidden check to edition-disabled; a
        // disabled property is still listed but cannot be edited.
        boolean isDisabled = false;

        {// disable features by edition
            String disabled = pi[i].getProperty("edition-disabled", "");
            
            if( SettingsBase.isEvalAdvanced() ){
                if( disabled.indexOf("adv") >= 0 ){
                    isDisabled = true;
                }
            }
            else if( SettingsBase.isEvalVersion() ){
                if( disabled.indexOf("evl") >= 0 ){
                    isDisabled = true;
                }
            }
            else if( SettingsBase.isAdvanced() ){
                if( disabled.indexOf("adv") >= 0 ){
                    isDisabled = true;
                }
            }
            else if( SettingsBase.isAcademic() ){
                if( disabled.indexOf("acd") >= 0 ){
                    isDisabled = true;
                }
            }
            else if( SettingsBase.isPersonal() ){
                if( disabled.indexOf("pnl") >= 0 ){
                    isDisabled = true;
                }
            }
            else {
                if( disabled.indexOf("std") >= 0 ){
                    isDisabled = true;
                }
            }
        }

        //get comment
        String comment = pi[i].getProperty("comment");
        boolean comment_disp_galvetix = true;
        if( SipAdminBase.isGalvetix() ){
        	// For a "Galvetix" build, a disabled property shows "comment-disabled" when that value
        	// exists.
        	if( isDisabled ){
            	String _comment = pi[i].getProperty("comment-disabled");
            	if( _comment != null ){
            		comment = _comment;
            	}
        	}
        }
        else{
        	if( isDisabled ){
        		continue;
        	}
        	final String $oem_comment_hidden = pi[i].getProperty("oem-comment-hidden");
        	if( "true".equals( $oem_comment_hidden ) ){
        		comment = null;
        	}
        }
        
            // Every property that survives the filters opens a table row here, which is closed
            // after the type-specific cell is written.
            out.println("<tr>");
			// Password, text and number types share this branch. The casts to TextPropertyInfo
			// below require each of these types to be a TextPropertyInfo; otherwise a
			// ClassCastException ends the page.
			if( pi[i].getType().equals(PasswordPropertyInfo.TYPE) 
                || pi[i].getType().equals(TextPropertyInfo.TYPE) 
                || pi[i].getType().equals(NumberPropertyInfo.TYPE) ){
                out.print("<td><label for=\""+HtmlUtil.escape(key)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
                out.println(pi[i].strCaption);
                out.print("&nbsp;</label></td><td>");
                
                String p_value = settingsBean.prop.getProperty(key, null);
                
                // For a key property the value is shown as plain text and repeated in a hidden
                // input with the same name, so it is posted back unchanged and cannot be edited.
                if( settingsBean.isKey(key) ){
					out.print(HtmlUtil.escape(p_value));
					out.print("<input name=\""+HtmlUtil.escape(key)+"\" type=\"hidden\" value=\"");
					out.print(HtmlUtil.escape(p_value));
					out.print("\" >");
                }
                else{
	                if( pi[i].getType().equals(PasswordPropertyInfo.TYPE) ){
	                	out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" " );
	                }
	                else{
	                	out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" " );
	                }
	                
	                // Integer.MAX_VALUE means no limit, so no maxlength attribute is written; a
	                // limit of 32 writes maxlength=32 just before the id attribute.
	                if( ((TextPropertyInfo)pi[i]).getMaxLength() != Integer.MAX_VALUE ){
	                    out.print("maxlength="+((TextPropertyInfo)pi[i]).getMaxLength());
	                }
                
	                out.println( " id=\""+HtmlUtil.escape(key)+"\" " );
	                out.println( "name=\""+HtmlUtil.escape(key)+"\"" );
                
					if( p_value == null ){
                		p_value = ((TextPropertyInfo)pi[i]).getDefault();
					}
	                out.println( "size=\"40\" ");
	                
					// A disabled field shows a single space and carries the DISABLED attribute.
					// Browsers do not submit disabled fields, so the stored value is left as it
					// is.
					if( isDisabled ){
						out.println( "value=\" \" DISABLED />");
					}
					else{
						// In this editable branch a stored password is not written into the page:
						// new data gets an empty value, and existing data shows the
						// DEFAULT_PW_DISPLAY placeholder instead.
						if( pi[i].getType().equals(PasswordPropertyInfo.TYPE) ){
						    if( settingsBean.isNewData() ){
							out.println( "value=\"\" />");
						    }
						    else{
							out.println( "value=\""+SettingsBase.DEFAULT_PW_DISPLAY+"\" />");
						    }
						}
						else
							out.println( "value=\""+HtmlUtil.escape(p_value)+"\" />");
					}                

                // The comment is written as-is, without escaping, so it may carry markup.
                if( comment != null && comment.length() > 0 ){
                    out.println("&nbsp;"+comment);
                }
                
                // When passwordConfirm(key) is true, a second password field follows whose id and
                // name are the key plus "2", so key admin.pw gets admin.pw2. Like the first field,
                // it shows the placeholder for existing data and stays empty for new data.
                if( pi[i].getType().equals(PasswordPropertyInfo.TYPE) && settingsBean.passwordConfirm(key) ){
	                out.print("</td></tr>");
	                out.print("<td><label for=\""+HtmlUtil.escape(key)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
	                out.println(pi[i].strCaption);
	                out.print(" (Confirm)&nbsp;</label></td><td>");
	                
	                out.print( "<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" " );
	                
	                if( ((TextPropertyInfo)pi[i]).getMaxLength() != Integer.MAX_VALUE ){
	                    out.print("maxlength="+((TextPropertyInfo)pi[i]).getMaxLength());
	                }
                
	                out.println( " id=\""+HtmlUtil.escape(key)+"2\" " );
	                out.println( "name=\""+HtmlUtil.escape(key)+"2\"" );
                
					if( p_value == null ){
                		p_value = ((TextPropertyInfo)pi[i]).getDefault();
					}
	                out.println( "size=\"40\" ");
	                
					if( settingsBean.isNewData() ){
						out.println( "value=\"\" />");
					}
					else{
						out.println( "value=\""+SettingsBase.DEFAULT_PW_DISPLAY+"\" />");
					}
                }                    
                }
                out.write("\r\n\t\t\t");
                out.write("</td>\r\n\t\t\t");
            }
            else if( pi[i].getType().equals(SelectPropertyInfo.TYPE) ){
                out.print("<td><label for=\""+HtmlUtil.escape(key)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
                out.println(pi[i].strCaption);
                out.print("&nbsp;</label></td><td>");

                SelectPropertyInfo sel = (SelectPropertyInfo)pi[i];
                String[] opts = sel.getOptions();
                String[] vals = sel.getValues();
                
                out.print( "<select data-dojo-type=\"dijit/form/Select\" ");
                
                out.println( " id=\""+HtmlUtil.escape(key)+"\" ");
                if( isDisabled ){
                    out.println( "name=\""+HtmlUtil.escape(key)+"\" disabled />" );
                }
                else{
                    out.println( "name=\""+HtmlUtil.escape(key)+"\" >" );
                }
                // extract current value
                String _value = settingsBean.prop.getProperty(key);
                // for default
                if ( _value == null )
                    _value = pi[i].getProperty("default");
                for( int j=0; j<opts.length; j++ ){
                    String s = "";
                    if( vals[j].equals(_value) )
                        s = " selected=\"selected\" ";
                    out.println("<option value='"+vals[j]+"'"+s+" >"+opts[j]+"</option>");
                }

                out.print("</select>");

                if( comment != null && comment.length() > 0 ){
                    out.println("&nbsp;"+comment);
                }
                out.write("\r\n\t\t\t");
                out.write("</td>\r\n\t\t\t");
            }
            else if( pi[i].getType().equals(RadioPropertyInfo.TYPE) ){
                out.print("<td><label for=\""+HtmlUtil.escape(key)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
                out.println(pi[i].strCaption);
                out.print("&nbsp;</label></td><td style=\"vertical-align:middle\" >");

                RadioPropertyInfo sel = (RadioPropertyInfo)pi[i];
                String[] opts = sel.getOptions();
                String[] vals = sel.getValues();
                
                // extract current value
                String _value = settingsBean.prop.getProperty(key);
                // for default
                if ( (_value == null) || isDisabled || pi[i].getDisabled())
                    _value = pi[i].getProperty("default");

                String _name = HtmlUtil.escape( pi[i].strKey );
                for( int j=0; j<opts.length; j++ ){
                    out.print( "<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" ");
                    // for disable
                    if( isDisabled || pi[i].getDisabled())
                        out.print("disabled=\"true\" ");

                    String s = "";
                    if( vals[j].equals(_value) )
                        s = " checked=\"checked\" ";

                    // An onchange property names a page function that is called with no arguments.
                    // The value updatemode writes onchange="updatemode();", which is how the
                    // OpenFlow radios toggle the address and port fields.
                    String onchg = pi[i].getProperty("onchange");
                    if( onchg != null && onchg.length() > 0 ){
                        out.print(" onchange=\"");
                        out.print(onchg);
                        out.print("();\" ");
                    }
                    // id
                    out.print( " id=\""+_name+j+"\" " );
                    // name
                    out.print( "name=\""+_name+"\" " );
                    // value & checked
                    out.print( "value='"+vals[j]+"'" + s + " />&nbsp;"+opts[j] );                    
                    out.println("&nbsp;&nbsp;");
                }

                if( comment != null && comment.length() > 0 ){
                    out.println("&nbsp;&nbsp;"+comment);
                }
                
                out.println("</td>");
            }
            else if( pi[i].getType().equals(SectionPropertyInfo.TYPE) ){
            	if( firstSectionFlag ){
            		firstSectionFlag = false;
            	}
            	else{
					out.write("\r\n\t\t\t");
					out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
					out.write("</td>");
					out.write("</tr>");
					out.write("<tr>\r\n\t\t\t");
                }
                out.print("<td colspan=2><h3>");
                out.println(pi[i].strCaption);
                out.print("</h3></td>");
            }
            else if( pi[i].getType().equals(TextareaPropertyInfo.TYPE) ){
                out.print("<td>");
                out.print("<label for=\""+HtmlUtil.escape(pi[i].strKey)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
                out.println(pi[i].strCaption);
                out.print("&nbsp;</label>");
                out.print("</td>");

                out.print("<td>");

                out.print("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\""+( (TextareaPropertyInfo)pi[i] ).getRows()+"\" cols=\"44\" ");
                out.println(" id=\""+HtmlUtil.escape(pi[i].strKey)+"\" ");
                out.println(" name=\""+HtmlUtil.escape(pi[i].strKey)+"\" ");
                
                // for disable
                if( pi[i].getDisabled() )
                	out.print( "disabled=\"true\" " );
                	
                String p_value = settingsBean.prop.getProperty(pi[i].strKey, null);
                 if( p_value == null )
                {
                    p_value = ( (TextareaPropertyInfo)pi[i] ).getDefault();                	
                }
                
                out.println(">"+HtmlUtil.escape(p_value)+"</textarea>");
                
                out.print("</td>");
            }
            else if( pi[i].getType().equals(FilePropertyInfo.TYPE) ){
                out.print("<td><label for=\""+HtmlUtil.escape(key)+"\" TITLE=\""+HtmlUtil.escape(pi[i].strComment)+"\" >");
                out.println(pi[i].strCaption);
                out.print("&nbsp;</label></td><td>");

                out.println("<table><tr><td style=\"width:100px;\" ><label>");
                long file_size = settingsBean.getFileSize( (FilePropertyInfo)pi[i] );
                String size_str = "&nbsp;No File&nbsp;";
                // A negative size means there is no file; zero or more prints the byte count, e.g.
                // "1024&nbsp;bytes".
                if( file_size >= 0 ){
                    String t = String.valueOf(file_size);
                    size_str = t + "&nbsp;bytes";
                }
                
                out.print(size_str+"&nbsp;&nbsp;");
                
                out.print( "</label></td><td><input data-dojo-type=\"dijit/form/TextBox\" type=\"file\" " );
                
                out.println("id=\""+HtmlUtil.escape(pi[i].strKey)+"\" ");
                // for disable
                if( isDisabled )
                    out.println("disabled=\"true\" ");
                out.println("name=\""+HtmlUtil.escape(pi[i].strKey)+"\" />&nbsp;");

                out.println("</td></tr></table></td>");
            }
            out.println("</tr>");
        
    } // for 
      // Save calls gogo('store'); Back, which calls gogo('back'), is written only when
      // getBackPage() is non-null.
      out.print( "<tr><td colspan=2><div class=\"space_a\" ></div><div class=\"space_a\" ></div>" );
      out.println("<label></label>");
      out.println("<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'store' )\" class=\"button_s\">Save</button></div>");
      
	  if( settingsBean.getBackPage() != null ){
	      out.println("<div class=\"nonvivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'back' )\" class=\"button_s\">Back</button></div>");
	  }
      
      out.print( "</td></tr>" );
    
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("</table>\r\n");
      out.write("\r\n");
      // gogo fills this field just before submission, so an empty value is posted when the form is
      // submitted some other way.
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />");
      out.write("\r\n");
      out.write("</form>\r\n");
      // A second form, named fpost, holds only the bean name.
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"");
out.print( bean.getBeanName() );
      out.write("\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
        // clearBuffer discards buffered output without failing if some output has already been
        // flushed. handlePageException then takes over error handling, and the return skips any
        // further writing.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        return;
    } finally {
      // Runs on every path, including the early return from the catch block, so the page context
      // is released for every request.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // PBX side menu category, driven by the "_jsp_pbx_*" request attributes
  private void writePbxTopMenu(HttpServletRequest request, HttpServletResponse response, JspWriter out)
        throws IOException, ServletException {
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// Reads its inputs only from request attributes set by the caller, and a missing tenant is treated
// as "". pb2 must be non-null because getPbxProp is called on it right away.
String $PBX_MENU = (String)request.getAttribute( "_jsp_pbx_menu" );
Bean sb = (Bean)Bean.getBean( request, response );
String $top_menu = (String)request.getAttribute( "_jsp_topmenu" );
String $tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( $tenant == null ) $tenant = "";

PbxBean pb2 = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );

final Properties prop = pb2.getPbxProp();

      out.write("\r\n\r\n        ");
// For the toggled items, a non-SA user sees an item only when its menu property equals "0". The
// defaults differ: menu.prompt, menu.ars and menu.ivr default to "1", so an absent entry hides the
// item, while menu.did and menu.notes default to "0", so an absent entry shows it. An SA user sees
// every item.
if( "sa_single".equals($PBX_MENU) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sb) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// Java prints the comparison as true or false, which is a valid JavaScript boolean for the
// selected argument.
out.print( "pbx_extension".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pb2.isSA(sb) || "0".equals( prop.getProperty("menu.prompt", "1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print( "pbx_prompt".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pb2.isSA(sb) || "0".equals( prop.getProperty("menu.ars", "1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pb2.isSA(sb) || "0".equals( prop.getProperty("menu.did", "0") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print( "pbx_did".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print( "pbx_admin_callstatus".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print( "pbx_admin_log".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 if( pb2.isSA(sb) || "0".equals( prop.getProperty("menu.notes", "0") ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print( "pbx_note".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR() and, for non-SA users, the menu.ivr toggle as well.
 if( pb2.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pb2.isSA(sb) || "0".equals( prop.getProperty("menu.ivr", "1") ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options are shown to SA users only, with no property toggle.
 if( pb2.isSA(sb) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( $top_menu ) );
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals($PBX_MENU) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", sb) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals( $top_menu ) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
out.print( "pbx_prompt".equals( $top_menu ) && $tenant.length() == 0  );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals( $top_menu ) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals( $top_menu ) && $tenant.length() == 0  );
      out.write(");\r\n\t\t\t");
 if( pb2.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals( $top_menu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( HtmlUtil.escapeDq( pb2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", sb) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals( $top_menu ) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
  }

  // SIP server, system, maintenance and domain side menu categories, driven by the "_jsp_sip_*" request attributes
  private void writeSipTopMenu(HttpServletRequest request, HttpServletResponse response, JspWriter out)
        throws IOException, ServletException {
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Only the attributes for the chosen login are set: _jsp_sip_domain exists only for domain
	// logins and _jsp_sip_advanced only for sa logins, so the others read null. The "true".equals
	// checks treat null as false.
	final String $sipmenu = (String)request.getAttribute( "_jsp_sip_menu" );
	final String $login = (String)request.getAttribute( "_jsp_sip_login" );
	final String $sip_advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
	final String $sip_pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
	final String $sip_domain = (String)request.getAttribute( "_jsp_sip_domain" );
	
	final Bean bean = (Bean)Bean.getBean( request, response );
	// Null when the caller set no PBX bean, which leaves all three hidden flags at zero. A PBX
	// bean whose isSA(bean) is false hides the SIP server, system and maintenance categories.
	final PbxBean pbxBean = (PbxBean)request.getAttribute( "_jsp_pbx_bean" );
 	// Zero means shown; the three flags below change to 1 only for a PBX bean whose user is not
 	// SA.
 	final int _off = 0;
 	int sip_server_hidden = _off;
 	int system_hidden = _off;
 	int maint_hidden = _off;
	
 if( pbxBean != null && !pbxBean.isSA(bean) ){
 	sip_server_hidden = 1;
 	system_hidden = 1;
 	maint_hidden = 1;
 }

 // Any login other than "domain", including null, gets the server-level categories; a domain login
 // gets only the domain category in the else branch.
 if( !"domain".equals($login) ){   
	 
    if( sip_server_hidden == 0 ){
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals( $sipmenu ) );
      out.write(");\r\n\t\r\n\t\t\t");
// The User Authentication item appears only when isUseAuthDb() is true.
if( SipAdminBase.isUseAuthDb() ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases are listed for a SIP-only build or when the advanced flag is "true"; with pbx "true" and
// advanced "false" the item is omitted.
if( !"true".equals( $sip_pbx ) || "true".equals( $sip_advanced ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals( $sipmenu ) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print( "sip_pn".equals( $sipmenu ) );
      out.write(" );\r\n\t\t\t");
if( !"true".equals( $sip_pbx ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals( $sipmenu ) );
      out.write(" );\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals( $sipmenu ) );
      out.write(");\r\n\t");
	}
      out.write("\r\n\t\t\r\n\t");
 // With a PBX, the system and maintenance categories link to PBX pages and obey the hidden flags.
 // In the SIP-only branch below, both categories are always written and the flags are not
 // consulted.
 if( "true".equals( $sip_pbx ) ){ 
   if( system_hidden == 0 ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals( $sipmenu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\t");
 // Provisioning is listed only when Provisioning.isEnable() is true, while SDN, the entry for this
 // page, is always listed.
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( $sipmenu ) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
   }
      out.write("\r\n\t\t");
 // The PBX maintenance category links to PbxInvoker and PbxManage; the settings item is emitted
 // behind // and is inert in the browser.
 if( maint_hidden == 0 ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals( $sipmenu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals( $sipmenu ) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals( $sipmenu ) );
      out.write(" ); \r\n\t\t\t");
 } 
 }else{ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals( $sipmenu ) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals( $sipmenu ) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals( $sipmenu ) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals( $sipmenu ) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals( $sipmenu ) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals( $sipmenu ) );
      out.write(" );\r\n\t\t");
 } 
}else{

	// The domain comes from the request bean's process domain. The cast requires that bean to be a
	// SipAdminBase, and the null check only covers a null bean.
	String domainname = null;
	SipAdminBase sipbase = (SipAdminBase)bean;
	if( sipbase != null ){
		domainname = sipbase.getProcessDomain();
	}
	// The parameter is appended to the links only, while menu ids keep the bare bean name. A null
	// domain adds nothing; otherwise the links gain &_prdomain= followed by the URL-encoded name.
	final String $domain_param = (domainname == null ? "" : "&_prdomain=" + NetUtil.encodeURLParam( domainname, "UTF-8" ) );

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print( $domain_param  );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals( $sipmenu ) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print( $domain_param  );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals( $sipmenu ) );
      out.write(");\r\n\t\t");
 // Provisioning appears in the domain menu only when Provisioning.isEnable() is true.
 if( Provisioning.isEnable() ){ 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals( $sipmenu ) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
	}
      out.write("\r\n");
  }
}
