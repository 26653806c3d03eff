/*
 * Renders the provisioning Start/Stop admin page: _jspService writes an HTML head, a JavaScript
 * bootstrap for the Dojo loader, side-menu and tab-bar data, and a form with one start/stop button
 * and an automatic-start checkbox. Server values come from the request's bean through
 * Bean.getBean, cast to ProvisioningStartStop for message, is_active and is_auto and to
 * SipAdminBase for user, domain and menu keys, while static SipAdminBase flags such as bPbx choose
 * between PBX and SIP layouts. Menu blocks get their parameters through request attributes that
 * are set just before each block and read back at once. In the browser the body stays hidden until
 * Dojo parses widgets, SipContentPage is built and every before-display deferred resolves.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.ProvisioningStartStop;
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

public class ProvisioningStartStop_jsp extends HttpJspBase {
  /**
   * Holds the paths of the page fragments whose output _jspService writes inline, in the order
   * they were added. The capacity of nine matches the nine add calls below; Vector keeps a path
   * that is added twice as two entries, so the list has nine entries covering seven distinct
   * paths.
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
   * Returns the static Vector itself rather than a copy, so every caller shares one list and sees
   * the entries in insertion order.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Renders the whole page for one request. Output goes through a buffered JspWriter, and any
   * Throwable raised while writing, including a ClassCastException from the bean casts, lands in
   * the catch block, which discards unflushed output and passes the throwable to the page context.
   * The finally block releases the page context on every path, after success and after failure
   * alike.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      // The factory is obtained first because the finally block releases the page context through
      // it; if this call is what fails, the factory stays null and the release is skipped.
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer exist, because a response
      // header can no longer change once output has been committed to the client.
      response.setContentType("text/html;charset=UTF8");
      // The arguments ask for no error page URL, a session, an 8192-character buffer and
      // auto-flush. With this buffer nothing is committed until 8192 characters accumulate or the
      // page ends, which is what lets the catch block still clear partial output when an error
      // happens early in the page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // _jspx_out keeps the writer obtained here, so the catch block can reset out to it before
      // clearing, whatever out held at the moment the exception was thrown.
      _jspx_out = out;
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");

  // The request's bean is cast to the page's own type; its message, is_active and is_auto fields
  // drive the status line and form at the end of the page. If getBean returns an object of another
  // type the cast throws and control goes straight to the catch block.
  ProvisioningStartStop b = ( ProvisioningStartStop ) com.galvetix.web.Bean.getBean( request, response );
  String tmpBusy = "" ;

      out.write("\r\n\r\n\r\n\r\n\r\n");

   // The same lookup cast to SipAdminBase feeds the head section with cookie suffix, user, process
   // domain, window name and bean name. Both this cast and the one above succeed only when the
   // returned object is of both types.
   com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)
   com.galvetix.web.Bean.getBean( request, response );
   sipadmin_bean.getCookieSuffix();

     out.write("\r\n<html>\r\n<head>\r\n\t");
     out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
     // The no-cache, no-store and expired Expires meta tags tell the browser not to reuse a stored
     // copy, so each visit requests the page again and shows the current is_active and is_auto
     // state.
     out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
     out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
     out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
     out.write("<title>");
     	out.print(  com.galvetix.sipadmin.SipAdminBase.PN  );
     	out.write(" Administration tool");
     out.write("</title>\r\n\t");
     // rev_param is appended to every static asset URL in the head (theme CSS, general CSS and
     // favicon), so changing its value changes the URLs the browser requests for those files.
     out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
     out.print(  com.galvetix.sipadmin.SipAdminBase.rev_param  );
     out.write("\"/>\r\n\t\t");
     // body.galvetix starts hidden, and _showDocumentBody sets display to block only once the
     // widgets are parsed and the before-display callbacks are done. This keeps unstyled markup
     // from flashing on screen.
     out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
     out.write("</style>\t\r\n\t");
     out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
     out.write("<!--\r\n\t\tCACHE_BUST = ");
     // Writes the JavaScript value of CACHE_BUST: the literal false when getCacheBust returns
     // null, otherwise the value passed through escapeDq inside quotes. dojoConfig.cacheBust reads
     // this global, so it has to be declared before the config object and before the loader script
     // that reads dojoConfig.
     out.print(  com.galvetix.sipadmin.SipAdminBase.getCacheBust() == null ? "false" : "\'" + com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() )+"\'"  );
     // parseOnLoad is false because parsing is started by hand in the main require callback near
     // the end of the head, where PARSE_ON_LOAD decides whether Parser.parse runs before
     // _onReadyTop. With async true, require loads modules asynchronously, which is why all page
     // setup sits inside require callbacks instead of running inline.
     out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
     // _cookie_suffix is declared here and read later by setSaOpenPage, setDomainOpenPage and
     // setUserOpenPage when they build cookie names, so this script must run before any of those
     // setters is called.
     out.print( sipadmin_bean.getCookieSuffix() );
     out.write("\";\r\n\t//-->\r\n\t");
     out.write("</script>\r\n\t");
     // The loader file name is dojo, then whatever dojoExt() returns, then .js. This tag must come
     // after the dojoConfig script, since the loader reads that object when it starts.
     out.write("<script src='common/js/dojo/dojo/dojo");
     out.print(  com.galvetix.sipadmin.SipAdminBase.dojoExt()  );
     out.write(".js'>");
     out.write("</script>\r\n\r\n\t");
     out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
     out.print(  com.galvetix.sipadmin.SipAdminBase.rev_param  );
     out.write("\" />\r\n\t");
     out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
     out.print(  com.galvetix.sipadmin.SipAdminBase.rev_param  );
     out.write("\" />\r\n\t");
     out.write("\r\n");
     out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
     // Setting scrollOnFocus on the _FormWidget prototype changes the default for every form
     // widget created afterwards, so widgets parsed from the body do not scroll the page when
     // focused. ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects callbacks registered through
     // addOnBeforeDisplay, and _onReadyTop calls all of them once SipContentPage exists. Only the
     // opening of _onReadyTop is written here; its body continues through the Java blocks that
     // follow.
     out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

			// The Java code from here on runs on the server and fills in the body of the
			// JavaScript _onReadyTop function. A null window name becomes _wn = null; any other
			// value is escaped with escapeDq and wrapped in double quotes.
			String wn = sipadmin_bean.getWindowNameParam();
			if( wn == null ){
			
     out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 	}
	else{
			
     out.write("\r\n\t\t\t\t_wn = \"");
     out.print( com.galvetix.util.HtmlUtil.escapeDq(wn)  );
     out.write("\";\r\n\t\t\t");
 	}
			
			// Every server string passed to JavaScript in this method follows one rule: null
			// becomes the literal null, anything else is escaped with escapeDq and wrapped in
			// double quotes. For a user admin1 the output is var user = "admin1"; and with no user
			// it is var user = null;.
			String user = sipadmin_bean.getUser();
			
     out.write("\r\n\t\t\tvar user = ");
     out.print( user == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(user) +"\""  );
     out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
 		// The process domain goes through the same null-or-quoted rule and is also copied into
 		// variables.processDomain a few lines later.
 		String processDomain = sipadmin_bean.getProcessDomain();
 			
     out.write("\r\n\t\t\tvar processDomain = ");
     out.print( processDomain == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(processDomain) +"\""  );
     // variables is the single object handed to the SipContentPage constructor at the end of
     // _onReadyTop. categories is a reference to _SIDEMENU_CATEGORIES, which the side-menu script
     // further down fills while the page loads, before _onReadyTop runs on Dojo ready, so the
     // content page sees the full menu.
     out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
     // beanname is always written as a quoted string; unlike the neighbouring values it has no
     // null branch.
     out.print( com.galvetix.util.HtmlUtil.escapeDq(sipadmin_bean.getBeanName())  );
     out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
     // Booleans are printed directly, so JavaScript receives the literals true or false; no
     // quoting or escaping is involved.
     out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix()  );
     out.write(",\r\n\t\t\t\tWST : ");
     out.print( com.galvetix.sipadmin.SipAdminBase.WST==null? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.WST ) + "\""  );
     out.write("\r\n\t\t\t};\r\n\t\t\t");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n\r\n");

			// A further lookup of the request bean, cast to SipAdminBase, supplies the
			// session-level values used in the SIP branch: PID, expire flag, SA flag and process
			// domain.
			com.galvetix.sipadmin.SipAdminBase bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
			
     out.write("\r\n\r\n");
 // Runs only when the static bPbx flag is false, that is, in SIP-server mode. It copies license
 // and product values into variables under keys that spell out the Java expression each came from,
 // and fills messages with fixed English strings. In PBX mode none of these keys are written and
 // the block that tests pbxbean_common writes its own set.
 if( false == com.galvetix.sipadmin.SipAdminBase.bPbx ){ 

				String wn2 = com.galvetix.sipadmin.SipAdminBase.WST;
				String pn = com.galvetix.sipadmin.SipAdminBase.PN;
				String pid = bean.getPID();
				boolean isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
				boolean evalVer = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
				String ver = com.galvetix.sipadmin.SipAdminBase.VER;
				String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
				boolean tempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
				boolean hasExpireDate = bean.hasExpireDate();
				// daysLeft is a long and goes out as a bare JavaScript number, as do the booleans
				// in this block; only strings get the null-or-quoted treatment.
				long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
				String crt = com.galvetix.sipadmin.SipAdminBase.CRT;
				String loginDomain = bean.getProcessDomain();
				
     out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
     out.print( wn2 == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(wn2) +"\""  );
     out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
     out.print( isMs  );
     out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.bPbx  );
     out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
     out.print( pn == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(pn) +"\""  );
     out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
     out.print( pid == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(pid) +"\""  );
     out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
     out.print( evalVer  );
     out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
     out.print( ver == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(ver) +"\""  );
     out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
     out.print( modelName == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) +"\""  );
     out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
     out.print( tempLicense  );
     out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
     out.print( hasExpireDate  );
     out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
     out.print( daysLeft  );
     out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
     out.print( crt == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(crt) +"\""  );
     out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
     // isSA is asked of the request bean rather than of a static flag, so the value follows the
     // logged-in session.
     out.print( bean.isSA()  );
     out.write(";\r\nvariables[\"showWiki()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix()  );
     out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
     out.print( loginDomain == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(loginDomain) +"\""  );
     out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled()  );
     out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled()  );
     out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition()  );
     // show_statusbar is forced to false here, and the messages are fixed English text, unlike the
     // PBX block below, which fetches each message by key through getMessage.
     out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
 } 
     out.write("\r\n\r\n");
     out.write("\r\n\t\t\t");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");


	// pbxbean_common is chosen in order: the bean itself when it is a PbxBean; the static
	// SipAdminBase.pbxBean when the bean is a SipAdminBase and bPbx is set; otherwise it stays
	// null and the whole PBX block is skipped. For a SipAdminBase bean in SIP mode it is therefore
	// null.
	com.galvetix.web.Bean bean_common = com.galvetix.web.Bean.getBean( request, response );
	com.galvetix.sipadmin.PbxBean pbxbean_common = null;
	
	if( bean_common instanceof com.galvetix.sipadmin.PbxBean )
		pbxbean_common = (com.galvetix.sipadmin.PbxBean)bean_common;
	else if( bean_common instanceof com.galvetix.sipadmin.SipAdminBase ){
		if( com.galvetix.sipadmin.SipAdminBase.bPbx )
			pbxbean_common = com.galvetix.sipadmin.SipAdminBase.pbxBean;
	}
	
  // Everything up to the matching close writes PBX-specific entries into variables and messages;
  // each role getter takes bean_common so the PBX bean can answer for the current session.
  if( null != pbxbean_common ){ 
     out.write("\r\n\r\n");

	// Tenant and session user are read once into locals so that the null check and the printed
	// value below come from the same call result.
	String processTenant = pbxbean_common.getPbxProcessTenant( bean_common );
	String sessionUser = pbxbean_common.getSessionUser(bean_common);
	
     out.write("\r\nvariables[\"isMultiTenant\"] = ");
     out.print( pbxbean_common.isMT()  );
     out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
     out.print( pbxbean_common.isTenantAdmin(bean_common)  );
     out.write(";\r\nvariables[\"isTenant\"] = ");
     out.print( pbxbean_common.isTenant( bean_common )  );
     out.write(";\r\nvariables[\"isPbxSA\"] = ");
     out.print( pbxbean_common.isSA(bean_common)  );
     out.write(";\r\nvariables[\"processTenant\"] = ");
     out.print( processTenant == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(processTenant) +"\""  );
     out.write(";\r\nvariables[\"sessionUser\"] = ");
     out.print( sessionUser == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(sessionUser) +"\""  );
     out.write(";\r\n\r\n");
     out.write("\r\n\r\n");
     out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
     // Message texts are fetched by key for the current bean and escaped with escapeDq because
     // they land inside double-quoted JavaScript strings, where an unescaped double quote in a
     // translation would end the string early.
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",bean_common)) );
     out.write("\";\r\n");
     out.write("\r\n\r\n");

	// License and product values are read into locals here and written out after the skin and logo
	// logic, in the order of the keys below; each key in variables mirrors the Java expression its
	// value came from.
	String pid = pbxbean_common.getUserManagerPID();
	boolean evalVer = pbxbean_common.isUserManagerEvalVersion();
	boolean tempLicense = pbxbean_common.isUserManagerTempLicense();
	boolean unbound = pbxbean_common.isUserManagerUnbound();
	String MaxConcurrentUsers = pbxbean_common.getUserManagerMaxConcurrentUsers();
	int MaxUsers = pbxbean_common.getUserManagerMaxUsers();
	int G729Limit = pbxbean_common.getUserManagerG729Limit();
	int MaxPbxAgents = pbxbean_common.getUserManagerMaxPbxAgents();
	boolean saxa = pbxbean_common.isUserManagerSaxa();
	boolean EnabledMultiline = pbxbean_common.isUserManagerEnabledMultiline();
	boolean PALEnabled = pbxbean_common.isUserManagerPALEnabled();
	boolean hasExpireDate = pbxbean_common.hasUserManagerExpireDate();
	long daysLeft = pbxbean_common.getUserManagerDaysLeft();
	String PbxAdminBase_PN = pbxbean_common.getPbxAdminBasePN();
	String PbxAdminBase_VER = pbxbean_common.getPbxAdminBaseVER();
	boolean ARS_TYPE_B = pbxbean_common.getUserManagerARS_TYPE_B();
	boolean ARS_TYPE_C = pbxbean_common.getUserManagerARS_TYPE_C();
	boolean ARS_TYPE_D = pbxbean_common.getUserManagerARS_TYPE_D();
	boolean jscript = pbxbean_common.isUserManagerJSCRIPT();
	String crt = pbxbean_common.getPbxAdminBaseCRT();
	String modelName = pbxbean_common.getUserManagerModelName();
	boolean showCopyRight = pbxbean_common.showCopyRight(bean_common);
	boolean showWiki = pbxbean_common.showWiki(bean_common);
	String WST = pbxbean_common.getPbxAdminBaseWST();
	
	boolean WEBRTC = pbxbean_common.getUserManagerWEBRTC();

	// Skin information lives in the session under the key ^^^SKIN and is null when none has been
	// stored; the logo choice below falls back to the user configuration in that case.
	SkinInfo session_skininfo = ( SkinInfo )bean_common.getSessionValue( "^^^SKIN" );
	String logoPath = null;
	// A logo path is set only when isGalvetix holds and either the user is not SA or the option
	// code contains "H1". In every other case logoPath stays null and JavaScript gets null.
	if( pbxbean_common.isGalvetix( bean_common ) ){
	// The SA test and the option-code test are joined by OR, so a non-SA user passes regardless of
	// the option code, while an SA user passes only when getOptionCode contains H1 somewhere in
	// it.
	if( false == pbxbean_common.isSA(bean_common) || pbxbean_common.getOptionCode().indexOf( "H1" ) >= 0 ){
	// With a skin in the session its logo_path is used, even if that field is null; without one
	// the logo.path property of the current user configuration is used, which is null when unset.
	// For example, no session skin and logo.path set to img/a.png give variables["logopath"] =
	// "img/a.png".
	logoPath = session_skininfo == null ? pbxbean_common.getCurrentUserConfigProp().getProperty( "logo.path" ) : session_skininfo.logo_path;
	 }
	 }
	
     out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",bean_common)) );
     out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",bean_common)) );
     out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",bean_common)) );
     out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
     out.print( HtmlUtil.escapeDq(pbxbean_common.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",bean_common)) );
     out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
     out.print( PbxAdminBase_PN == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(PbxAdminBase_PN) +"\""  );
     out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
     out.print( pid == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(pid) +"\""  );
     out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
     out.print( evalVer  );
     out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
     out.print( PbxAdminBase_VER == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(PbxAdminBase_VER) +"\""  );
     out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
     out.print( tempLicense  );
     out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
     out.print( unbound  );
     out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
     out.print( MaxConcurrentUsers == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(MaxConcurrentUsers) +"\""  );
     out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
     out.print( MaxUsers  );
     out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
     out.print( G729Limit  );
     out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
     out.print( MaxPbxAgents  );
     out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
     out.print( saxa  );
     out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
     out.print( EnabledMultiline  );
     out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
     out.print( ARS_TYPE_B  );
     out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
     out.print( ARS_TYPE_C  );
     out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
     out.print( ARS_TYPE_D  );
     out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
     out.print( PALEnabled  );
     out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
     out.print( jscript  );
     out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
     out.print( hasExpireDate  );
     out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
     out.print( daysLeft  );
     out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
     out.print( WEBRTC  );
     out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled()  );
     out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled()  );
     out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition()  );
     out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
     out.print( com.galvetix.sipadmin.SipAdminBase.isAdvanced()  );
     out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
     out.print( crt == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(crt) +"\""  );
     out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
     out.print( modelName == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) +"\""  );
     out.write(";\r\nvariables[\"showCopyRight()\"] = ");
     out.print( showCopyRight  );
     out.write(";\r\nvariables[\"showWiki()\"] = ");
     out.print( showWiki  );
     out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
     out.print( WST == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) +"\""  );
     out.write(";\r\nvariables[\"logopath\"] =  ");
     out.print( logoPath == null ? "null" : "\"" + com.galvetix.util.HtmlUtil.escapeDq( logoPath ) +"\""  );
     // show_statusbar is again false; the expression after // is a JavaScript comment, so it does
     // not influence the value.
     out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
     out.write("\r\n");
 } 
     // Closes _onReadyTop: the content page is built from variables, then every before-display
     // callback is called with the Deferred class. Callbacks returning something truthy count as
     // pending, the rest as done at once. With nothing pending the body is shown immediately;
     // otherwise remain counts down in each success handler and the body is shown when it reaches
     // zero. For example, three callbacks of which two return deferreds give remain = 2, and the
     // body appears after the second of those resolves.
     out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
     // Only a success handler is attached to each deferred, so a deferred that is rejected or
     // never settles leaves remain above zero and the body stays hidden by the display:none rule
     // from the head.
     out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
     // _showDocumentBody waits for dojo/ready, calls onShowDocumentBody on the content page and
     // only then sets display to block, overriding the rule that hid the body. The main require
     // loads the parser, cookie module, SipContentPage and form widgets; DOJO_COOKIE is assigned
     // before Ready so the cookie helpers work once modules are loaded. With PARSE_ON_LOAD true,
     // _onReadyTop waits for Parser.parse to finish, so widgets exist before any callback runs.
     out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
     // go, go_u, submitForm, windowOpen, toGateUrl and the common-params helpers all forward to
     // _CONTENT_PAGE, which is null until _onReadyTop runs, so they work only after Dojo is ready
     // and parsing has finished. go_u builds the query bean=s&user=user from its two arguments and
     // opens it in _self.
     out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
     // The cookie name prefix depends on bPbx: pbx_lastbean_admin in PBX mode, sip_lastbean_admin
     // otherwise, followed by _cookie_suffix. With bPbx true and a suffix of _7, setSaOpenPage(b)
     // stores b in the cookie pbx_lastbean_admin_7 for 90 days.
     out.print(  com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_admin" : "sip_lastbean_admin"  );
     out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
     // Same pattern for the domain-level last page: the prefix switches on bPbx, the suffix is
     // appended and the cookie lasts 90 days.
     out.print(  com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_domain" : "sip_lastbean_domain"  );
     out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
     // And for the user-level last page; since all three setters append the same suffix, values
     // stored under different suffixes are kept in separate cookies.
     out.print(  com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_user" : "sip_lastbean_user"  );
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

	// The side-menu script opens here. menu holds the key of the current first-level menu from
	// getMenu(1); it is compared with each item's key below to set that item's selected flag and
	// is passed to the menu blocks through request attributes.
	com.galvetix.sipadmin.SipAdminBase sip = (com.galvetix.sipadmin.SipAdminBase)
	com.galvetix.web.Bean.getBean( request, response );
    String menu = sip.getMenu(1);
    sip.getMenu(2);
	sip.getUser();
	
     out.write("\r\n");
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
     out.write("\r\n");
     out.write("<!--");
     out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 }else{ 
     out.write("\r\n");
     out.write("<!--");
     out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
     // addSidemenuCategoryItem builds one item object and pushes it onto the given category array.
     // A falsy menuId falls back to link, so an item added with only link, content and array gets
     // menu_id equal to its link; every call in this page passes an explicit id of the form
     // link@category.
     out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a first category is pushed ahead of all others: a tenant category when the PBX bean
 // is multi-tenant, otherwise a user category. Each starts with an empty items array, and its
 // title comes from getMessage against the sip bean.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
     out.write("\r\n\r\n\t");
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
     out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sip)) );
     out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 }else{ 
     out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sip)) );
     out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
     out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
     out.write("\r\n\r\n");
     out.write("<!-- column left -->\r\n");
 // For a single-tenant PBX, the parameters of the PBX menu block are stored as request attributes
 // and read back immediately below; _jsp_pbx_menu set to sa_single selects the first of the
 // block's two branches.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
 	if( false == com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
		request.setAttribute( "_jsp_topmenu", menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_single" );
     out.write("\t\t\r\n\t");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");

	// Reads back the attributes just set. The PBX bean comes from the _jsp_pbx_bean attribute, so
	// getPbxProp a few lines down depends on that attribute having been stored earlier in this
	// request, as it is just above.
	final String _jsp_t_menu = (String)request.getAttribute( "_jsp_pbx_menu" );
	final com.galvetix.web.Bean _jsp__bean = com.galvetix.web.Bean.getBean( request, response );
	final String _jsp_pbx_topmenu = (String)request.getAttribute( "_jsp_topmenu"  );
	String _jsp_pbx_t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
	// A missing tenant becomes the empty string so the length()==0 checks in the multi-tenant
	// branch can run without a null check; with the empty value stored above those checks are
	// true.
	if( _jsp_pbx_t_tenant == null ) 	_jsp_pbx_t_tenant = "";
	final PbxBean _jsp__pbxbean = (PbxBean)
	request.getAttribute( "_jsp_pbx_bean" );
	// getPbxProp supplies the menu.* switches. An optional item is shown when the user is SA or
	// its property equals "0"; the second argument of getProperty is the value used when the key
	// is absent.
	final Properties _jsppbxProp = _jsp__pbxbean.getPbxProp();
	
     out.write("\r\n\r\n        ");
 // sa_single branch: one PBX category whose first item, the extension list, is always present and
 // opens through the JavaScript link enterExtension().
 if( "sa_single".equals( _jsp_t_menu )  ){ 
     out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_jsp__bean)) );
     out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
     // The selected flag is printed as true or false by comparing the current menu key with this
     // item's key; a current key of pbx_extension writes true for this item and false for the
     // others.
     out.print( "pbx_extension".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 // Prompts default to hidden for non-SA users: an absent menu.prompt reads as "1", which is not
 // "0". Setting menu.prompt=0 makes the item visible to them.
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.prompt", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
     out.print( "pbx_prompt".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 // Routes follow the same rule with default "1", so non-SA users need menu.ars=0 to see the route
 // list.
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.ars", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
     out.print( "pbx_ars".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 // DID routing defaults to "0", so unlike prompts and routes it is shown to non-SA users unless
 // menu.did holds something other than "0".
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.did", "0" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
     out.print( "pbx_did".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     // Call status and the admin log have no switch and are added for every user who reaches this
     // branch.
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
     out.print( "pbx_admin_callstatus".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
     out.print( "pbx_admin_log".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 // Notes also default to "0" and are therefore visible to non-SA users unless menu.notes is set
 // otherwise.
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.notes", "0" ) ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
     out.print( "pbx_note".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 // The IVR designer needs both enabledIVR() and the SA-or-menu.ivr rule; menu.ivr defaults to "1",
 // so a non-SA user sees it only when IVR is enabled and menu.ivr=0.
 if( _jsp__pbxbean.enabledIVR() ){ 
     out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.ivr", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
     out.print( "pbx_ivr".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\t");
 // PBX options have no property switch and appear only for SA users.
 if( _jsp__pbxbean.isSA(_jsp__bean) ){ 
     out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
     out.print( "pbx_options".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
 	}else if( "sa_mt".equals( _jsp_t_menu ) ){ 
     // sa_mt branch: the multi-tenant layout with tenants, system-wide prompts and notes
     // (type=sa), routes, an optional IVR designer and options, with no per-item property
     // switches.
     out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_jsp__bean)) );
     out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
     out.print( "pbx_tenants".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
     // In this branch prompts and notes count as selected only when the menu key matches and no
     // tenant is set; with _jsp_t_tenant empty the key comparison alone decides.
     out.print( "pbx_prompt".equals(_jsp_pbx_topmenu) && _jsp_pbx_t_tenant.length()==0);
     out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
     out.print( "pbx_ars".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
     out.print( "pbx_note".equals(_jsp_pbx_topmenu) && _jsp_pbx_t_tenant.length()==0 );
     out.write(");\r\n\t\t\t");
 if( _jsp__pbxbean.enabledIVR() ){ 
     out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
     out.print( "pbx_ivr".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
     out.print( "pbx_options".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t");
 } 
     out.write("\r\n\r\n");
     out.write("\r\n");
 }
  // For a multi-tenant PBX the same parameters are stored with _jsp_pbx_menu = sa_mt, so the menu
  // block that follows takes its sa_mt branch. The block's locals are declared inside this
  // if-block's own scope, which is why their names do not clash with the single-tenant block
  // above.
  if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
		request.setAttribute( "_jsp_topmenu", menu );
		request.setAttribute( "_jsp_t_user", "" );
		request.setAttribute( "_jsp_t_tenant", "" );
		request.setAttribute( "_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean );
		request.setAttribute( "_jsp_pbx_menu", "sa_mt" );
     out.write("\t\t\t\t\r\n\t\t");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");

	// Reads the attributes back as in the single-tenant case; _jsp_pbx_menu now holds sa_mt and
	// _jsp_t_tenant the empty string.
	final String _jsp_t_menu = (String)request.getAttribute( "_jsp_pbx_menu" );
	final com.galvetix.web.Bean _jsp__bean = com.galvetix.web.Bean.getBean( request, response );
	final String _jsp_pbx_topmenu = (String)request.getAttribute( "_jsp_topmenu"  );
	String _jsp_pbx_t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
	if( _jsp_pbx_t_tenant == null ) 	_jsp_pbx_t_tenant = "";
	final PbxBean _jsp__pbxbean = (PbxBean)
	request.getAttribute( "_jsp_pbx_bean" );
	final Properties _jsppbxProp = _jsp__pbxbean.getPbxProp();
	
     out.write("\r\n\r\n        ");
 if( "sa_single".equals( _jsp_t_menu )  ){ 
     out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_jsp__bean)) );
     out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
     out.print( "pbx_extension".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.prompt", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
     out.print( "pbx_prompt".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.ars", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
     out.print( "pbx_ars".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.did", "0" ) ) ){ 
     out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
     out.print( "pbx_did".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
     out.print( "pbx_admin_callstatus".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
     out.print( "pbx_admin_log".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.notes", "0" ) ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
     out.print( "pbx_note".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t");
 if( _jsp__pbxbean.enabledIVR() ){ 
     out.write("\t\t\t\r\n\t\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) || "0".equals( _jsppbxProp.getProperty( "menu.ivr", "1" ) ) ){ 
     out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
     out.print( "pbx_ivr".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\t");
 if( _jsp__pbxbean.isSA(_jsp__bean) ){ 
     out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
     out.print( "pbx_options".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\t\t");
 } 
 	}else if( "sa_mt".equals( _jsp_t_menu ) ){ 
     // Builds the multi-tenant PBX category; every item here is added regardless of role, except
     // the IVR designer, which still needs enabledIVR().
     out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",_jsp__bean)) );
     out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
     out.print( "pbx_tenants".equals(_jsp_pbx_topmenu));
     out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
     // Selected only for the system-wide prompt page: the key must be pbx_prompt and the tenant
     // attribute empty, which holds because it was set to the empty string above.
     out.print( "pbx_prompt".equals(_jsp_pbx_topmenu) && _jsp_pbx_t_tenant.length()==0);
     out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
     out.print( "pbx_ars".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
     out.print( "pbx_note".equals(_jsp_pbx_topmenu) && _jsp_pbx_t_tenant.length()==0 );
     out.write(");\r\n\t\t\t");
 if( _jsp__pbxbean.enabledIVR() ){ 
     out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
     out.print( "pbx_ivr".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t\t\t");
 } 
     out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
     out.print( HtmlUtil.escapeDq(_jsp__pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",_jsp__bean)) );
     out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
     out.print( "pbx_options".equals(_jsp_pbx_topmenu));
     out.write(");\r\n\t");
 } 
     out.write("\r\n\r\n");
     out.write("\r\n\t");
 }//isMt
  }//pbx common 

	// SIP menu parameters depend on the login type. An admin login stores _jsp_sip_login = sa with
	// the PBX and advanced flags as the strings true or false; the else branch marks a domain
	// login and passes the login domain instead.
	if( sip.isAdmin() ){
		request.setAttribute( "_jsp_sip_menu", menu );
		request.setAttribute( "_jsp_sip_login", "sa" );
		request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute( "_jsp_sip_advanced", String.valueOf( SipAdminBase.isAdvanced() ) );
	
     out.write(" \r\n   ");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");

	// Reads the SIP menu parameters back. In this page _jsp_pbx_bean is stored only by the PBX
	// menu blocks above, so it is non-null only in PBX mode.
	final String _jsp_sip_menu = (String)request.getAttribute( "_jsp_sip_menu"  );
	final String _jsp_sip_login = (String)request.getAttribute( "_jsp_sip_login"  );
	final String _jsp_sip_advanced = (String)request.getAttribute( "_jsp_sip_advanced"  );
	final String _jsp_sip_pbx = (String)request.getAttribute( "_jsp_sip_pbx"  );
	final String _jsp_sip_domain = (String)request.getAttribute( "_jsp_sip_domain"  );
	final Bean _jsp__bean = Bean.getBean( request, response );
	final PbxBean _jsp__pbxbean = (PbxBean)
	request.getAttribute( "_jsp_pbx_bean" );
	
	// The three hide flags go true together when a PBX bean is present and the user is not SA,
	// removing the SIP server, system and maintenance categories; in SIP mode _jsp__pbxbean is
	// null and nothing is hidden.
	boolean hideSipServerMenu = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	if( _jsp__pbxbean != null && false == _jsp__pbxbean.isSA(_jsp__bean) ){
		hideSipServerMenu = true;
		hideSystemMenu = true;
		hideMaintenanceMenu =true;
	}
	
  	// Any login value other than domain, including null, builds the admin layout; with sa stored
  	// above, this path is taken.
  	if( false ==  "domain".equals( _jsp_sip_login ) ){
  		if( false == hideSipServerMenu ){
    
     out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
     out.print("sip_registered".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
     out.print("sip_sessions".equals(_jsp_sip_menu));
     out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears in the SIP server category only when isUseAuthDb() returns true.
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
     out.print("sip_users".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t");
}
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
     out.print("sip_dialplan".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases show in SIP mode, or in PBX mode only when the advanced flag is the string true; for
 // example PBX mode with isAdvanced false leaves them out.
 if( false == "true".equals( _jsp_sip_pbx ) || "true".equals( _jsp_sip_advanced ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
     out.print("sip_alias".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t");
 } 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
     out.print("sip_log".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
     out.print("sip_pn".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t");
 // Domains are listed only in SIP mode; in PBX mode the item is absent from the SIP server
 // category.
 if( false == "true".equals( _jsp_sip_pbx ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
     out.print("sip_domain".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t");
} 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
     out.print("sip_conf".equals(_jsp_sip_menu));
     out.write(");\r\n\t");
 }//hide sip server 
     out.write("\r\n\t\t\r\n\t");
 // The system and maintenance categories differ by mode: in PBX mode they point at PBX status,
 // auto-sync and invoker pages and each can be hidden, while in SIP mode both are always written
 // and the maintenance category carries no open flag.
 if( "true".equals( _jsp_sip_pbx ) ){ 
 if( false == hideSystemMenu ){ 
     out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
     out.print("status".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
     // The selected key for Block List is blocklist in PBX mode but sip_blocklist in SIP mode.
     out.print("blocklist".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t");
 // Provisioning is added only when Provisioning.isEnable() returns true; the same check guards
 // this item in every layout of the menu.
 if( Provisioning.isEnable() ){ 
     out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t\t    ");
 }
     out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
     out.print("openflow".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
     out.print("redundancy".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
     out.print("tools".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
     out.print("diagnostics".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
     out.print("sysadmin".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
     out.print("email".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t\r\n\t\t");
 }//hidesystem
     out.write("\r\n\t\t");
    // PBX maintenance holds Start/Shutdown and Software Maintenance and is skipped entirely when
    // hideMaintenanceMenu is set.
    if( false == hideMaintenanceMenu){
     out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
     out.print("start_shutdown".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
     out.print("software".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
     out.print("m_settings".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t");
     }
		}else{
     // SIP mode writes the system category and then the maintenance category without consulting
     // the hide flags, which are only set when a PBX bean is present.
     out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
     out.print("status".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
     out.print("sip_blocklist".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable()  ){ 
     out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t\t    ");
 }
     out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
     out.print("openflow".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
     out.print("redundancy".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
     out.print("tools".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
     out.print("diagnostics".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
     out.print("sysadmin".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
     out.print("email".equals(_jsp_sip_menu));
     out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
     out.print("start_shutdown".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
     out.print("software".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
     out.print("m_settings".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t");
 }//pbx; 
	}else{
		// domain login: the menu links carry the processed domain as a parameter
		String prDomain = null;
		// The cast to SipAdminBase throws if the request bean is of another type; a null bean
		// leaves prDomain null and the links get no domain parameter.
		SipAdminBase sipbean = (SipAdminBase)_jsp__bean;
		if( sipbean != null ){
			prDomain = sipbean.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		}else{
			// The domain goes through encodeURLParam with UTF-8 before it is appended after
			// &_prdomain=; with no process domain the parameter is empty and the links are the
			// plain bean names.
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam( prDomain, "UTF-8" );
		}
     // The domain category lists User Authentication and Domains, each carrying the domain
     // parameter in its link but not in its menu id, so the id is the same whatever domain is
     // processed.
     out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
     out.print( prDomainParam );
     out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
     out.print("sip_users".equals(_jsp_sip_menu));
     out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
     out.print( prDomainParam );
     out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
     out.print("sip_domain".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t");
 // Provisioning is the one domain-level item gated by Provisioning.isEnable().
 if( Provisioning.isEnable() ){ 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t");
 }
     out.write("\r\n\t\t");
	}
     out.write("\r\n");
     out.write("\r\n");
  //is admin
	}else{
		// Domain login: the attributes mark the login as domain and pass the login domain.
		// _jsp_sip_advanced is not stored in this branch, and the domain path of the block below
		// does not read it.
		request.setAttribute( "_jsp_sip_menu", menu );
		request.setAttribute( "_jsp_sip_login", "domain" );
		request.setAttribute( "_jsp_sip_pbx", com.galvetix.sipadmin.SipAdminBase.bPbx ? "true" : "false" );
		request.setAttribute( "_jsp_sip_domain", sip.getLoginDomain() );
	
     out.write("\t\t\t   \r\n   ");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");
     out.write("\r\n");

	// Reads the attributes stored for the domain login; getAttribute returns null for
	// _jsp_sip_advanced, which this path never stores.
	final String _jsp_sip_menu = (String)request.getAttribute( "_jsp_sip_menu"  );
	final String _jsp_sip_login = (String)request.getAttribute( "_jsp_sip_login"  );
	final String _jsp_sip_advanced = (String)request.getAttribute( "_jsp_sip_advanced"  );
	final String _jsp_sip_pbx = (String)request.getAttribute( "_jsp_sip_pbx"  );
	final String _jsp_sip_domain = (String)request.getAttribute( "_jsp_sip_domain"  );
	final Bean _jsp__bean = Bean.getBean( request, response );
	final PbxBean _jsp__pbxbean = (PbxBean)
	request.getAttribute( "_jsp_pbx_bean" );
	
	boolean hideSipServerMenu = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	// The hide flags follow the same rule as for the admin login: set only when a PBX bean
	// attribute is present and the user is not SA.
	if( _jsp__pbxbean != null && false == _jsp__pbxbean.isSA(_jsp__bean) ){
		hideSipServerMenu = true;
		hideSystemMenu = true;
		hideMaintenanceMenu =true;
	}
	
  	// With _jsp_sip_login set to domain above, control goes to the else branch, which builds the
  	// domain category.
  	if( false ==  "domain".equals( _jsp_sip_login ) ){
  		if( false == hideSipServerMenu ){
    
     out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
     out.print("sip_registered".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
     out.print("sip_sessions".equals(_jsp_sip_menu));
     out.write(");\r\n\t\r\n\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
     out.print("sip_users".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t");
}
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
     out.print("sip_dialplan".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if( false == "true".equals( _jsp_sip_pbx ) || "true".equals( _jsp_sip_advanced ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
     out.print("sip_alias".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t");
 } 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
     out.print("sip_log".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
     out.print("sip_pn".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t");
 if( false == "true".equals( _jsp_sip_pbx ) ){ 
     out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
     out.print("sip_domain".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t");
} 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
     out.print("sip_conf".equals(_jsp_sip_menu));
     out.write(");\r\n\t");
 }//hide sip server 
     out.write("\r\n\t\t\r\n\t");
 if( "true".equals( _jsp_sip_pbx ) ){ 
 if( false == hideSystemMenu ){ 
     out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
     out.print("status".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
     out.print("blocklist".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){ 
     out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t\t    ");
 }
     out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
     out.print("openflow".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
     out.print("redundancy".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
     out.print("tools".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
     out.print("diagnostics".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
     out.print("sysadmin".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
     out.print("email".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t\r\n\t\t");
 }//hidesystem
     out.write("\r\n\t\t");
    if( false == hideMaintenanceMenu){
     out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
     out.print("start_shutdown".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
     out.print("software".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
     out.print("m_settings".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t");
     }
		}else{
     out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
     out.print("status".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
     out.print("sip_blocklist".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable()  ){ 
     out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t\t    ");
 }
     out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
     out.print("openflow".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
     out.print("redundancy".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
     out.print("tools".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
     out.print("diagnostics".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
     out.print("sysadmin".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
     out.print("email".equals(_jsp_sip_menu));
     out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
     out.print("start_shutdown".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
     out.print("software".equals(_jsp_sip_menu));
     out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
     out.print("m_settings".equals(_jsp_sip_menu));
     out.write(" );\r\n\t\t");
 }//pbx; 
	}else{
		// domain login: the menu links carry the processed domain as a parameter
		String prDomain = null;
		// As in the admin path, a bean that is not a SipAdminBase makes this cast throw, and a
		// null bean leaves the domain parameter empty.
		SipAdminBase sipbean = (SipAdminBase)_jsp__bean;
		if( sipbean != null ){
			prDomain = sipbean.getProcessDomain();
		}
		String prDomainParam;
		if( prDomain == null ){
			prDomainParam = "";
		}else{
			// For a process domain d the links become sipadmin.web.SvUsersList&_prdomain= and
			// sipadmin.web.DomainEdit&_prdomain=, each followed by d as encodeURLParam returns it.
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam( prDomain, "UTF-8" );
		}
     out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
     out.print( prDomainParam );
     out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
     out.print("sip_users".equals(_jsp_sip_menu));
     out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
     out.print( prDomainParam );
     out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
     out.print("sip_domain".equals(_jsp_sip_menu));
     out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){ 
     out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
     out.print("provisioning".equals(_jsp_sip_menu));
     out.write("); \r\n\t\t");
 }
     out.write("\r\n\t\t");
	}
     out.write("\r\n");
     out.write("\r\n   ");
  //domain
	} 
     out.write("\r\n\r\n//-->\r\n");
     out.write("</script>\r\n");
     out.write("\r\n\r\n");
     // _submitForm stores the operation name in the form's hidden operation field and passes the
     // form to submitForm, which needs _CONTENT_PAGE, so the button works only after _onReadyTop
     // has run. The before-display callback returns a Deferred that resolves once dijit/registry
     // is loaded, so the body is not shown before REGISTRY is set.
     out.write("<script type=\"text/javascript\">\r\nfunction _submitForm(operation)\r\n{\r\n\tdocument.form.operation.value = operation;\r\n\tsubmitForm(document.form);\r\n}\r\n\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction(DojoDeferred){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction(Registry){\r\n\t\t\t\tREGISTRY = Registry;\r\n\r\n\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n");
     out.write("</script>\r\n\r\n");
     out.write("</head>\r\n");
     // The body carries the class hidden by the head stylesheet and becomes visible only through
     // _showDocumentBody.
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

	// menu1 and menu2 are the first- and second-level menu keys of the request bean; menu1 picks
	// the tab set below and menu2 is passed to setTabMenu as the tab to mark.
	SipAdminBase sip3 = (SipAdminBase)com.galvetix.web.Bean.getBean( request, response );
	final String menu1 = sip3.getMenu(1);
	final String menu2 = sip3.getMenu(2);

     out.write("\r\n");
     // tabMenuData starts as an empty array, so a menu1 that matches none of the cases below, or a
     // case whose condition fails, leaves the tab bar empty.
     out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
     out.write("</script>\r\n");
 // Status tabs: SIP mode shows SIP server and system status; PBX mode adds PBX and media-server
 // status ahead of those two.
 if( "status".equals( menu1 ) ){ 
 	if( false ==  com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else{ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }
 }else if( "sip_registered".equals( menu1 ) ){ 

 		// The Manual Register tab set is written only when the current user configuration has
 		// sipadmin.reg.manual equal to exactly true; a null configuration or any other value
 		// leaves tabMenuData empty for this menu.
 		final Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
 		String regenabled = null;
		if( prop != null ){
			regenabled = prop.getProperty( "sipadmin.reg.manual" );
		}
 		if( "true".equals( regenabled ) ){
 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 	}
 	}else if( "sip_dialplan".equals( menu1 ) ){ 
     // Dial plan, alias and user tabs are fixed lists chosen by menu1 alone, with no mode or
     // property checks.
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n\r\n");
 }else if( "sip_alias".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "sip_users".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "sip_conf".equals( menu1 ) ){
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\t");
 // first tracks whether an entry has been written, so a comma goes before every entry except the
 // first. With getConfCount() returning 2 and advanced enabled the output is
 // {conf0},{conf1},{Advanced}; with 0 and advanced disabled the inner array is empty.
 // Configuration.ptitle needs at least getConfCount() entries.
 int first = 1;
     // Redeclaring tabMenuData with var in a top-level script assigns to the same global the
     // earlier script created, so setTabMenu below reads this value.
     out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 	int i ;
 	for( i = 0 ; i < Configuration.getConfCount() ; i++ ){ 
 		if( first == 1 ){ 
 			first = 0;
 		}else{ 
     out.print(",");
  } 
     out.write("\r\n\t\t\t\t{name:\"");
     // Each configuration tab takes its title from Configuration.ptitle[i], its id from conf plus
     // the index and its link from submenu set to the index; for i = 1 the id is conf1 and the
     // link ends in submenu=1.
     out.print( Configuration.ptitle[i]  );
     out.write("\",id:\"");
     out.print( "conf" + i );
     out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
     out.print( i );
     out.write("\"}\r\n\t\t\t");
 } 
     out.write("\r\n\t\t\t");
 // The Advanced tab comes after the numbered tabs and shares the first flag, so it gets a leading
 // comma only when at least one numbered tab was written.
 if( com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced() ){ 
 		if( first == 1 ){ 
			first = 0;
		}else{ 
     out.print(",");
 } 
     out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
     out.write("\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n\r\n");
 }else if( "redundancy".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab depends on the mode, pointing at the PBX or SIP bean with different ids;
 // Mirroring and Heartbeat are identical in both modes.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
     out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
     out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
     out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n\t");
 }else if( "sip_log".equals( menu1 ) ){ 
     // Logs, block list, provisioning, push notification, email and SDN tabs are fixed lists
     // selected by menu1 alone.
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n\r\n");
 }else if( "sip_blocklist".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "provisioning".equals( menu1 ) ){ 
     out.write("\r\n\t");
     // The Start/Stop tab with id startstop links to sipadmin.web.ProvisioningStartStop, the same
     // bean name the form on this page carries in its hidden bean field.
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "sip_pn".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "email".equals( menu1 ) ){ 
     out.write("\r\n\t");
     out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
     out.write("</script>\r\n");
 }else if( "openflow".equals( menu1 ) ){ 
     out.write("\r\n");
     out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
     out.write("</script>\r\n");
 }else if( "software".equals( menu1 ) ){ 
 	// In PBX mode Back Up and Restore are always listed; each optional tab starts with its own
 	// leading comma, which is valid because those two entries always precede it.
 	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
     out.write("\r\n\t\t\t");
     out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 // Report is added for a multi-tenant PBX, Software Update when isPbxMultiPbx() is false, and
 // Activate License when isSaxaSmall() is false.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
     out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t\t");
 if( !  com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx()  ){ 
     out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t\t");
 if( ! com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() ){ 
     out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
     out.write("\r\n\t\t\t\t\t");

					// Remote Support needs a remote.support value of at least three characters; an
					// absent key reads as the default given to getProperty, whose length is 0, and
					// the tab is left out.
					if(  com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){
					
     out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 }
     out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
     out.write("</script>\r\n\t\t");
 }else{ 
     out.write("\r\n\t\t");
     out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

					// In SIP mode the same three-character rule applies, and a null configuration
					// leaves s null so the tab is skipped.
					final Properties prop = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();
					String s = null;
					if(  null != prop ){
						s = prop.getProperty("remote.support","");
					}
					if ( null != s && s.length() >= 3 ){
					
     out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 }
     out.write("\r\n\t\t\t]];\r\n\t\t");
     out.write("</script>\r\n\t");
 } 
 } 
     out.write("\r\n");
     // setTabMenu is called on the admin frame of window.parent._FRAME_PAGE as soon as this script
     // is parsed, so the page expects to run inside a frame whose parent defines _FRAME_PAGE;
     // menu2 goes along as the tab to mark.
     out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
     out.print(menu2);
     out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
     out.write("</script>\r\n");
     out.write("\r\n\t");
     out.write("<h2 class=\"title section_indent_l\">Start/Stop");
     out.write("</h2>\r\n\t");
     out.write("<div class=\"section_separator_l\">");
     out.write("</div>\r\n\t");
     out.write("<div class=\"section_indent_l\">\r\n");

 // A status line is written only when b.message is non-empty, and its text is HTML-escaped with
 // HtmlUtil.escape. The length() call requires message to be non-null.
 if( 0 < b.message.length() ) out.println( "<div class=\"message\">"+com.galvetix.util.HtmlUtil.escape(b.message)+"</div>" );

      out.write("\r\n\t\t");
      out.write("<div class=\"form\">\r\n\t\t\t");
      // The form posts to gate; the hidden bean field names this page's bean, and operation starts
      // empty and is filled by _submitForm just before submission.
      out.write("<form name=\"form\" method=\"post\" action=\"gate\">\r\n\t\t\t\t");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.ProvisioningStartStop\" />\r\n\t\t\t\t");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n\r\n\r\n");
     // The button reflects b.is_active: when active it reads Stop and submits operation stop,
     // otherwise it reads Start and submits start. The checkbox named auto is pre-checked when
     // b.is_auto is true. For example, is_active false and is_auto true render a Start button
     // calling _submitForm('start') next to a checked Automatic start box.
     out.println(tmpBusy
     +"<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_l\" onclick=\"_submitForm('"
     +( (b.is_active)?"stop":"start" )+"')\">"+( (b.is_active)?"Stop":"Start" )+"</button></div><br />"
   +"<div class=\"space_a\"></div>"
   +"<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" id=\"auto\" name=\"auto\""+((b.is_auto)?" checked=\"checked\"":"")+" />");
     out.write("\r\n\r\n");
     out.write("<label for=\"auto\" style=\"outline: none\">Automatic start");
     out.write("</label>\r\n\r\n\r\n\t\t\t");
     out.write("</form>\r\n\t\t");
     out.write("</div>\r\n\t");
     out.write("</div>\r\n");
     out.write("</body>\r\n");
     out.write("</html>\r\n");
    } catch (Throwable t) {
        // out is reset to the writer taken from the page context before clearing. clearBuffer is
        // skipped when the writer is unbuffered, because getBufferSize then returns 0.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // handlePageException receives every Throwable from the page, including class cast
        // failures from the bean lookups; pageContext is null only if the failure happened before
        // getPageContext returned.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releasing the page context in finally returns it to the factory on success and after an
      // error alike; a null factory means setup failed before there was anything to release.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
