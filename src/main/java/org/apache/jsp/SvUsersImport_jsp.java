/*
 * Renders the user Import/Export page of the SIP admin tool as one HTML document, writing all
 * output through the page context's JspWriter inside _jspService. Beans fetched with Bean.getBean
 * drive the output. The head carries a dojoConfig, a JS variables map and message strings, then
 * scripts that fill the global _SIDEMENU_CATEGORIES array for SIP or PBX mode, then a tab set
 * chosen by getMenu(1). Menu sections pass their settings through request attributes that are set
 * just before they are read back. In the browser, dojo parses the page, then _onReadyTop builds
 * SipContentPage from variables, runs the registered before-display callbacks, and shows the
 * hidden body once their deferreds resolve.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.List;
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
 * Page class whose _jspService the container calls once per request; the only state kept between
 * requests is the static include list.
 */
public class SvUsersImport_jsp extends HttpJspBase {

  /**
   * Static list of page paths handed out by getIncludes; it is filled once when the class loads
   * and is not changed again by the code shown.
   */
  private static Vector _jspx_includes;

  static {
    // An initial capacity of 9 matches the nine add calls below, so the Vector never has to grow;
    // a Vector keeps repeated entries, so a path added twice appears twice.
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
   * Returns the static Vector itself, not a copy, so anything a caller adds or removes is seen by
   * every later caller of this class.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole response for one request. All writes happen inside one try block, so any
   * Throwable, checked or not, reaches the handler at the end, and the finally block returns the
   * page context to the factory whatever happens.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start as null so that the catch and finally blocks can test which ones were
    // obtained before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    // page refers to this servlet instance; the rest of the method uses only out, pageContext and
    // the beans.
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer exist, so it is in place
      // before any output is buffered or sent.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are: no error page URL, a session required, an 8192-character buffer, and
      // auto-flush on. With auto-flush, output beyond 8192 characters is sent to the client while
      // the page runs, which limits what the catch block can still clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      // A separate copy, because the catch block restores out from it before clearing the buffer.
      _jspx_out = out;

out.write("<!DOCTYPE html>\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");




// The result of Bean.getBean is cast here to SvUsersImport, and later getBean results are cast to
// SipAdminBase. Each returned object must be an instance of the cast type, or the cast throws
// ClassCastException, which ends in handlePageException. Its message, overwrite, initdelete and
// getBeanName members fill the form and the cookie call near the end of the page.
com.galvetix.sipadmin.web.SvUsersImport svusers_import_bean =
(com.galvetix.sipadmin.web.SvUsersImport)com.galvetix.web.Bean.getBean(request, response);

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
// Supplies the cookie suffix, window name, user, process domain and bean name that are written
// into the head script below.
com.galvetix.sipadmin.SipAdminBase sip_admin_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
sip_admin_bean.getCookieSuffix();
out.write("\r\n");
out.write("<html>\r\n");
out.write("<head>\r\n\t");
out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
out.write("<title>");
     // PN is printed straight into the title, followed by a fixed suffix.
     out.print(com.galvetix.sipadmin.SipAdminBase.PN); 
out.write(" Administration tool");
out.write("</title>\r\n\t");
// rev_param is appended to the URL of this stylesheet, general.css and the favicon, so all three
// asset URLs change together when its value changes.
out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
     out.print(com.galvetix.sipadmin.SipAdminBase.rev_param); 
out.write("\"/>\r\n\t\t");
// Hiding through a class rule instead of an inline style lets the inline display value set later
// by script take precedence over this rule.
out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
out.write("</style>\t\r\n\t");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
out.write("<!--\r\n\t\tCACHE_BUST = ");
// CACHE_BUST becomes the JS literal false when getCacheBust returns null, and a single-quoted
// string otherwise. getCacheBust is called twice here, so the null test and the printed value
// agree only if both calls return the same result.
out.print( com.galvetix.sipadmin.SipAdminBase.getCacheBust()==null
											?"false"
											:"'"+com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() )+"'" );
// The body stays hidden through the body.galvetix rule until _showDocumentBody runs. The inline
// dojoConfig must be written before the loader script on the following lines, or the loader starts
// with its defaults.
out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
// _cookie_suffix is appended to each cookie name that setSaOpenPage, setDomainOpenPage and
// setUserOpenPage write, so different suffix values give different cookie names.
out.print( sip_admin_bean.getCookieSuffix() );
out.write("\";\r\n\t//-->\r\n\t");
out.write("</script>\r\n\t");
out.write("<script src='common/js/dojo/dojo/dojo");
// The value of dojoExt() is placed between dojo and .js, which selects the loader file name that
// is requested.
out.print( com.galvetix.sipadmin.SipAdminBase.dojoExt() );
out.write(".js'>");
out.write("</script>\r\n\r\n\t");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
out.write("\" />\r\n\t");
out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
out.print( com.galvetix.sipadmin.SipAdminBase.rev_param );
out.write("\" />\r\n\t\r\n");
out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
// Turns off dijit's scroll-on-focus for every form widget by patching the shared _FormWidget
// prototype. ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects the callbacks passed to
// addOnBeforeDisplay; _onReadyTop reads the list length once when it runs, so a callback added
// after that is never called. The script that follows up to the end of the head script block is
// the body of _onReadyTop.
out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
 
				// A null window name is sent as the JS literal null, not as a quoted string, so
				// the script can tell a missing name from an empty one.
				String wn = sip_admin_bean.getWindowNameParam();
				if( wn == null ){
out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 
				}else{
out.write("\r\n\t\t\t\t_wn = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( wn ) );
out.write("\";\r\n\t\t\t");
 
				}
			
				String defAlert = sip_admin_bean.getUser();
				// Null-or-quoted pattern: a null user prints the bare word null, and any other
				// user prints as a double-quoted string that has first gone through escapeDq.
				defAlert = (defAlert==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(defAlert) + "\"");
			
out.write("\r\n\t\t\tvar user = ");
out.print(defAlert);
out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			// defAlert is reused for the process domain, which goes through the same
			// null-or-quoted step and becomes processDomain in the script.
			defAlert = sip_admin_bean.getProcessDomain();
			defAlert = (defAlert==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(defAlert) + "\"");
		
out.write("\r\n\t\t\tvar processDomain = ");
out.print(defAlert);
out.write(";\r\n\t\t\t\r\n");
out.write("\r\n");
out.write("\r\n");
// variables is the single argument SipContentPage receives. categories holds a reference to
// _SIDEMENU_CATEGORIES, so the menu entries pushed by the later head scripts during page load are
// present when _onReadyTop builds the page object after parsing.
out.write("\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( sip_admin_bean.getBeanName() ) );
out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
// isGalvetix() prints as a bare JS boolean, while string values use the null-or-quoted form.
out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
out.write(",\r\n\t\t\t\tWST : ");
out.print( (com.galvetix.sipadmin.SipAdminBase.WST==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.WST) + "\"") );
out.write("\r\n\t\t\t};\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
// Another getBean result, cast again to SipAdminBase, supplies the PID, expiry and process domain
// used in the non-PBX block.
com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
out.write("\r\n\r\n");

// Only when the static bPbx flag is false are the SipAdminBase license values written under keys
// named after their Java expressions, along with fixed English SipFrame messages. PBX mode gets
// the matching values from the PbxBean block further down.
if( !com.galvetix.sipadmin.SipAdminBase.bPbx ){
	
	String WST = com.galvetix.sipadmin.SipAdminBase.WST;
	String PN = com.galvetix.sipadmin.SipAdminBase.PN;
	String sip_PID = sipadmin_bean.getPID();
	boolean isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
	boolean isEval = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
	String VER = com.galvetix.sipadmin.SipAdminBase.VER;
	String modelName = com.galvetix.sipadmin.SipAdminBase.getModelName();
	boolean isTemp = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
	boolean hasExpireDate = sipadmin_bean.hasExpireDate();
	// daysLeft prints as a bare JS number, and the boolean locals print as bare true or false;
	// only the strings go through the null-or-quoted pattern.
	long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
	String CRT = com.galvetix.sipadmin.SipAdminBase.CRT;
	String processDomain = sipadmin_bean.getProcessDomain();

out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
out.print((WST==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) + "\""));
out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
out.print(isMs);
// The bPbx value is written after a // marker, so in the browser it lands in a comment and sets
// nothing; in this branch it is false in any case.
out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.bPbx );
out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
out.print((PN==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(PN) + "\""));
out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
out.print((sip_PID==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(sip_PID) + "\""));
out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
out.print(isEval);
out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
out.print((VER==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(VER) + "\""));
out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
out.print((modelName==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) + "\""));
out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
out.print(isTemp);
out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
out.print(hasExpireDate);
out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
out.print(daysLeft);
out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
out.print((CRT==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(CRT) + "\""));
out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
out.print( sipadmin_bean.isSA() );
out.write(";\r\nvariables[\"showWiki()\"] = ");
// The showWiki() key takes isGalvetix() here, while the PBX block fills the same key from
// PbxBean.showWiki for the current bean.
out.print( com.galvetix.sipadmin.SipAdminBase.isGalvetix() );
out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
out.print((processDomain==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(processDomain) + "\""));
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
// show_statusbar is fixed to false, and the SipFrame messages are constant English strings, not
// looked up per user.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

out.write("\r\n\r\n");
out.write("\r\n\t\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
 

	// Chooses which PbxBean, if any, supplies the PBX values: the current bean itself when it is a
	// PbxBean; the static SipAdminBase.pbxBean when the current bean is a SipAdminBase and bPbx is
	// set; otherwise null, which skips the whole PBX block.
	com.galvetix.web.Bean currentBean = 
		com.galvetix.web.Bean.getBean(request, response);

	com.galvetix.sipadmin.PbxBean pbxBean = null;
	if( currentBean instanceof com.galvetix.sipadmin.PbxBean){		
		pbxBean = (com.galvetix.sipadmin.PbxBean)currentBean;
	}
	else if( currentBean instanceof com.galvetix.sipadmin.SipAdminBase ){
		com.galvetix.sipadmin.SipAdminBase sipadmin_bean2 =	
			(com.galvetix.sipadmin.SipAdminBase)currentBean;

		// For a SipAdminBase caller, the static pbxBean is taken only in PBX mode; with bPbx
		// false, pbxBean stays null even if the static field holds a value.
		if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
			pbxBean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
		}
	}



	

	// Runs only when a PbxBean was found above. The per-user calls below pass currentBean, so the
	// PbxBean answers for the caller of this request.
	if( pbxBean != null ){

out.write("\r\n\r\n");


// Tenant and session user names may be null, and are then sent as the JS literal null.
String processTenantName = pbxBean.getPbxProcessTenant(currentBean);
String sessionUserName = pbxBean.getSessionUser(currentBean);

out.write("\r\nvariables[\"isMultiTenant\"] = ");
out.print( pbxBean.isMT() );
out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
out.print( pbxBean.isTenantAdmin(currentBean) );
out.write(";\r\nvariables[\"isTenant\"] = ");
out.print( pbxBean.isTenant(currentBean) );
out.write(";\r\nvariables[\"isPbxSA\"] = ");
out.print( pbxBean.isSA(currentBean) );
out.write(";\r\nvariables[\"processTenant\"] = ");
out.print( (processTenantName==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(processTenantName) + "\""));
out.write(";\r\nvariables[\"sessionUser\"] = ");
out.print( (sessionUserName==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(sessionUserName) + "\""));
out.write(";\r\n\r\n");
out.write("\r\n\r\n");
out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
// Message text comes from pbxBean.getMessage for the current bean and is passed through escapeDq
// because it is placed between double quotes in the script.
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", currentBean )) );
out.write("\";\r\n");
out.write("\r\n\r\n");

// All UserManager and PbxAdminBase values are read before any of them is printed. Ints and longs
// print as bare numbers, booleans as true or false, and strings as null or quoted text.
String PID = pbxBean.getUserManagerPID();
boolean isEval = pbxBean.isUserManagerEvalVersion();
boolean isTemp = pbxBean.isUserManagerTempLicense();
boolean isUnbound = pbxBean.isUserManagerUnbound();
String maxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
// maxUsers, g729limit and maxPbxAgents are ints printed without quotes, while maxConcurrentUsers
// is a String and is printed quoted.
int maxUsers = pbxBean.getUserManagerMaxUsers();
int g729limit = pbxBean.getUserManagerG729Limit();
int maxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
boolean isSaxa = pbxBean.isUserManagerSaxa();
boolean enabledMultiline = pbxBean.isUserManagerEnabledMultiline();
boolean palEnabled = pbxBean.isUserManagerPALEnabled();
boolean hasExpireDate = pbxBean.hasUserManagerExpireDate();
long daysLeft = pbxBean.getUserManagerDaysLeft();
String PN = pbxBean.getPbxAdminBasePN();
String VER = pbxBean.getPbxAdminBaseVER();
boolean ars_b = pbxBean.getUserManagerARS_TYPE_B();
boolean ars_c = pbxBean.getUserManagerARS_TYPE_C();
boolean ars_d = pbxBean.getUserManagerARS_TYPE_D();
boolean jscript = pbxBean.isUserManagerJSCRIPT();
String CRT = pbxBean.getPbxAdminBaseCRT();
String modelName = pbxBean.getUserManagerModelName();
// showCopyRight and showWiki are decided per caller, because currentBean is passed in.
boolean showCopyRight = pbxBean.showCopyRight(currentBean);
boolean showWiki = pbxBean.showWiki(currentBean);
String WST = pbxBean.getPbxAdminBaseWST();
boolean webrtc = pbxBean.getUserManagerWEBRTC();

// Session value under the key ^^^SKIN, cast to SkinInfo. It is null when nothing was stored, and a
// stored value of another type would fail the cast.
com.galvetix.admintool.skin.SkinInfo skin_info = (com.galvetix.admintool.skin.SkinInfo) currentBean
				.getSessionValue("^^^SKIN");

String logo_path = null;
// A logo path is set only when isGalvetix holds and the caller is either not SA or has "H1" in the
// option code. The session skin, when present, takes precedence over the user config property
// "logo.path". A null path is sent to the page as the JS literal null.
if( pbxBean.isGalvetix(currentBean)
	&& ( false == pbxBean.isSA(currentBean)
		|| pbxBean.getOptionCode().indexOf("H1") >=0 )
	) {
	if (skin_info == null)
	{
		// getCurrentUserConfigProp must return a non-null Properties here, since getProperty is
		// called on its result directly.
		logo_path = pbxBean.getCurrentUserConfigProp().getProperty("logo.path");
	}
	else
	{
		logo_path = skin_info.logo_path;
	}
}

out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", currentBean )) );
out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", currentBean )) );
out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", currentBean )) );
out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", currentBean )) );
// From here the keys carry the PbxAdminBase and UserManager prefixes. isPnEnabled, isOfEnabled and
// isSecurityEdition use the same SipAdminBase keys as the non-PBX block, so when both blocks run,
// the later PBX lines assign those keys again with the same static values.
out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
out.print((PN==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(PN) + "\""));
out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
out.print((PID==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(PID) + "\""));
out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
out.print(isEval);
out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
out.print((VER==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(VER) + "\""));
out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
out.print(isTemp);
out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
out.print(isUnbound);
out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
out.print((maxConcurrentUsers==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(maxConcurrentUsers) + "\""));
out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
out.print(maxUsers);
out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
out.print(g729limit);
out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
out.print(maxPbxAgents);
out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
out.print(isSaxa);
out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
out.print(enabledMultiline);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
out.print(ars_b);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
out.print(ars_c);
out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
out.print(ars_d);
out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
out.print(palEnabled);
out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
out.print(jscript);
out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
out.print(hasExpireDate);
out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
out.print(daysLeft);
out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
out.print(webrtc);
// The feature flags read straight from static SipAdminBase methods apply to the whole server, not
// to the current bean.
out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isPnEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isOfEnabled() );
out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isSecurityEdition() );
out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
out.print( com.galvetix.sipadmin.SipAdminBase.isAdvanced() );
out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
out.print((CRT==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(CRT) + "\""));
out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
out.print((modelName==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(modelName) + "\""));
out.write(";\r\nvariables[\"showCopyRight()\"] = ");
out.print( showCopyRight );
out.write(";\r\nvariables[\"showWiki()\"] = ");
out.print( showWiki );
out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
out.print((WST==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) + "\""));
// logopath stays null, and so prints as the literal null, unless the logo rule above chose a path.
out.write(";\r\nvariables[\"logopath\"] =  ");
out.print((logo_path==null)?("null"):("\"" + com.galvetix.util.HtmlUtil.escapeDq(logo_path) + "\""));
// show_statusbar is forced to false; the expression written after // is a comment in the browser
// and is never evaluated.
out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
out.write("\r\n");

	}

// Continuing _onReadyTop: it constructs _CONTENT_PAGE, then calls each before-display callback
// with the Deferred constructor and keeps only the truthy return values.
out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
// The function counts down instead of joining the promises. With two deferreds, remain starts at
// 2; the first resolution leaves 1, and the second leaves 0 and shows the body. With no deferreds
// the body is shown at once. Only success callbacks are attached, so a rejected deferred never
// decrements remain and the body stays hidden.
out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
// _showDocumentBody waits for dojo/ready, calls onShowDocumentBody, then sets the inline display
// to block. The main require loads the form widgets the parser needs and SipAdmin/SipContentPage,
// and assigns DOJO_COOKIE before ready fires. With PARSE_ON_LOAD true, _onReadyTop runs only after
// Parser.parse finishes, so dijit widgets such as the initdelete checkbox exist before any
// callback looks them up.
out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
// go, go_u, submitForm and the other helpers delegate to _CONTENT_PAGE, which stays null until
// _onReadyTop runs; calling them earlier would fail on null. Each cookie helper writes a 90-day
// cookie whose name prefix is fixed on the server by bPbx.
out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
// The prefix is chosen on the server: pbx_lastbean_admin in PBX mode and sip_lastbean_admin
// otherwise; _cookie_suffix is appended in the browser.
out.print( com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_admin" : "sip_lastbean_admin" );
out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_domain" : "sip_lastbean_domain" );
out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
out.print( com.galvetix.sipadmin.SipAdminBase.bPbx? "pbx_lastbean_user" : "sip_lastbean_user" );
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

// Another getBean result cast to SipAdminBase. getMenu(1) gives first_menu, the key that decides
// which side-menu item is marked as selected.
com.galvetix.sipadmin.SipAdminBase sip_admin_bean_menu = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
String first_menu = sip_admin_bean_menu.getMenu( 1 );
sip_admin_bean_menu.getMenu( 2 );
sip_admin_bean_menu.getUser();

out.write("\r\n");
 // In either branch the link tag is written inside the script element behind comment markers, so
 // it adds no stylesheet.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 }else{
out.write("\r\n");
out.write("<!--");
out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
// addSidemenuCategoryItem appends one item to ar. When menuId is empty or missing, it falls back
// to link, so a call with menuId null uses the link as the item id.
out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode, the first category pushed is either a tenant category, when isMT() is true, or a
 // user category, both with empty item arrays, ahead of the PBX menu below.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
out.write("\r\n\r\n\t");
 // isMT() is called on the static SipAdminBase.pbxBean, so this branch requires that field to be
 // non-null whenever bPbx is true.
 if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){ 
out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", sip_admin_bean_menu) ));
out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 }else{ 
out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", sip_admin_bean_menu) ));
out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
out.write("\r\n\r\n");
out.write("<!-- column left -->\r\n");
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ if(!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){
 //single

request.setAttribute( "_jsp_topmenu", first_menu );
// Single-tenant PBX: these request attributes are written here and read back by the menu code
// right after. _jsp_pbx_menu is set to sa_single, so the sa_single branch is the one that runs.
request.setAttribute( "_jsp_t_user","" );
request.setAttribute( "_jsp_t_tenant","" );
request.setAttribute( "_jsp_pbx_bean",com.galvetix.sipadmin.SipAdminBase.pbxBean );
request.setAttribute( "_jsp_pbx_menu","sa_single" ); 

out.write("\t\t\r\n\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// The values are read back from request attributes instead of locals. t_tenant falls back to an
// empty string when the attribute is missing, so the length checks never see null.
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );

com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);


String topmenu = (String)request.getAttribute( "_jsp_topmenu" );
String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( t_tenant == null ){
    t_tenant = "";
}

// The PbxBean arrives through the _jsp_pbx_bean attribute set just above, and getPbxProp supplies
// the menu.* switches that hide items from callers who are not SA.
com.galvetix.sipadmin.PbxBean pbxbean = (com.galvetix.sipadmin.PbxBean)request.getAttribute( "_jsp_pbx_bean" );
java.util.Properties prop = pbxbean.getPbxProp();

out.write("\r\n\r\n        ");
 // Menu for sa_single. Extensions, call status and admin log are always present; prompts, routes,
 // DID, notes and IVR are optional; PBX options appear only for SA.
 if( "sa_single".equals(pbx_menu) ){ 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
// The last argument marks the item as selected, and is true only when topmenu is exactly
// pbx_extension.
out.print(  ("pbx_extension".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 // An optional item shows when isSA(bean) holds or its menu property equals 0. The defaults
 // differ: menu.prompt, menu.ars and menu.ivr default to 1, so a non-SA caller does not see them
 // unless they are set to 0; menu.did and menu.notes default to 0, so they show unless set to
 // another value.
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print(  ("pbx_prompt".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print(  ("pbx_ars".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.did","0")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print(  ("pbx_did".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
// Call status and admin log have no property switch and appear for every caller who reaches this
// branch.
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print(  ("pbx_admin_callstatus".equals(topmenu)) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print(  ("pbx_admin_log".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print(  ("pbx_note".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR() as well as the SA-or-menu.ivr test, so with IVR disabled it is
 // missing even for SA.
 if( pbxbean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print(  ("pbx_ivr".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 // PBX options have no property override and appear only when isSA(bean) is true.
 if( pbxbean.isSA(bean) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print(  ("pbx_options".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
 }else if("sa_mt".equals(pbx_menu)){ 
// Multi-tenant SA menu: tenants, system prompts, routes, notes, optional IVR and options, with no
// per-property hiding and no isSA test.
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals(topmenu) );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// Prompt and note items are selected only when topmenu matches and no tenant is set. t_tenant was
// set to an empty string just before, so only topmenu decides here; for example, topmenu
// pbx_prompt gives true.
out.print( "pbx_prompt".equals(topmenu) && t_tenant.length()==0 );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(topmenu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals(topmenu) && t_tenant.length()==0 );
out.write(");\r\n\t\t\t");
 // Only enabledIVR() gates the IVR item in this branch; menu.ivr is not consulted.
 if(pbxbean.enabledIVR()){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(topmenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(topmenu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\r\n");
out.write("\r\n");
 }
// Multi-tenant PBX: the same attribute hand-off, now with _jsp_pbx_menu set to sa_mt, so of the
// two branches in the following menu code only the sa_mt one runs.
if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT()){ 
 //multi tenant

request.setAttribute( "_jsp_topmenu", first_menu );
request.setAttribute( "_jsp_t_user","" );
request.setAttribute( "_jsp_t_tenant","" );
request.setAttribute( "_jsp_pbx_bean",com.galvetix.sipadmin.SipAdminBase.pbxBean );
request.setAttribute( "_jsp_pbx_menu","sa_mt" ); 

out.write("\t\t\t\t\r\n\t\t");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// This copy of the menu reader lives in its own Java block, so its locals can reuse the names
// declared in the single-tenant copy.
String pbx_menu = (String)request.getAttribute( "_jsp_pbx_menu" );

com.galvetix.web.Bean bean = com.galvetix.web.Bean.getBean(request, response);


// topmenu is first_menu from getMenu(1), written to the attribute a few lines above.
String topmenu = (String)request.getAttribute( "_jsp_topmenu" );
String t_tenant = (String)request.getAttribute( "_jsp_t_tenant" );
if( t_tenant == null ){
    t_tenant = "";
}

com.galvetix.sipadmin.PbxBean pbxbean = (com.galvetix.sipadmin.PbxBean)request.getAttribute( "_jsp_pbx_bean" );
java.util.Properties prop = pbxbean.getPbxProp();

out.write("\r\n\r\n        ");
 // In this copy pbx_menu is sa_mt, so this sa_single branch is skipped and control passes to the
 // else-if further down.
 if( "sa_single".equals(pbx_menu) ){ 
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
out.print(  ("pbx_extension".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 // Same property test as the earlier copy: SA, or menu.prompt equal to 0, with a default of 1.
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.prompt","1")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
out.print(  ("pbx_prompt".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.ars","1")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print(  ("pbx_ars".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // menu.did defaults to 0 here as well, so DID shows unless the property holds another value.
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.did","0")) ){ 
out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
out.print(  ("pbx_did".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
out.print(  ("pbx_admin_callstatus".equals(topmenu)) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
out.print(  ("pbx_admin_log".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.notes","0")) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
out.print(  ("pbx_note".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t");
 // Same double gate as before: enabledIVR(), then SA or menu.ivr equal to 0.
 if( pbxbean.enabledIVR() ){ 
out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxbean.isSA(bean) || "0".equals(prop.getProperty("menu.ivr","1")) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print(  ("pbx_ivr".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\t");
 // PBX options again depend only on isSA(bean).
 if( pbxbean.isSA(bean) ){ 
out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print(  ("pbx_options".equals(topmenu)) );
out.write(" );\r\n\t\t\t\t");
 } 
 }else if("sa_mt".equals(pbx_menu)){ 
// Builds the multi-tenant PBX category, with the same items and selection rules as the earlier
// sa_mt branch.
out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", bean) ));
out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
out.print( "pbx_tenants".equals(topmenu) );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
// t_tenant is empty here too, so this selection depends only on topmenu being pbx_prompt.
out.print( "pbx_prompt".equals(topmenu) && t_tenant.length()==0 );
out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
out.print( "pbx_ars".equals(topmenu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
out.print( "pbx_note".equals(topmenu) && t_tenant.length()==0 );
out.write(");\r\n\t\t\t");
 if(pbxbean.enabledIVR()){ 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq(  pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
out.print( "pbx_ivr".equals(topmenu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", bean) ));
out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
out.print( "pbx_options".equals(topmenu) );
out.write(");\r\n\t");
 } 
out.write("\r\n\r\n");
out.write("\r\n\t");
 }
}

// isAdmin splits the SIP menu. Admins get _jsp_sip_login sa plus the pbx and advanced flags;
// others get login domain and their login domain. Each path then runs its own copy of the menu
// code below.
if( sip_admin_bean_menu.isAdmin() ){
 //sa

	request.setAttribute( "_jsp_sip_menu", first_menu );
	request.setAttribute( "_jsp_sip_login", "sa" );
	// The flags are passed as the strings true and false, which is why the reader compares them
	// with "true".equals instead of parsing them.
	request.setAttribute( "_jsp_sip_pbx", (com.galvetix.sipadmin.SipAdminBase.bPbx)?("true"):("false") );
	request.setAttribute( "_jsp_sip_advanced", String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()) );

out.write(" \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

// _jsp_sip_domain is set only on the non-admin path, so domain reads as null in this copy.
String sip_menu = (String)request.getAttribute( "_jsp_sip_menu" );
String login = (String)request.getAttribute( "_jsp_sip_login" );
String advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String domain = (String)request.getAttribute( "_jsp_sip_domain" );
com.galvetix.web.Bean bean2 = 
	com.galvetix.web.Bean.getBean(request, response);

// _jsp_pbx_bean is set only in the PBX branches above. Outside PBX mode the attribute is absent,
// pbxbean2 is null, and all three dis flags stay false.
com.galvetix.sipadmin.PbxBean pbxbean2 =
	(com.galvetix.sipadmin.PbxBean)request.getAttribute( "_jsp_pbx_bean" ); 

boolean disProvision = false;
boolean disSystem= false;
boolean disMaintenance= false;
// A PBX caller for whom isSA(bean2) is false loses the SIP SERVER, SYSTEM and MAINTENANCE
// categories together.
if( pbxbean2  != null ){
	if( !pbxbean2.isSA(bean2) ){
		disProvision = true;
		disSystem= true;
		disMaintenance= true;
	}
}

// login is sa on this path, so this test passes and the server menus are built. The Domain menu in
// the else branch is reached only through the copy used for non-admins.
if( !"domain".equals(login) ){

	if( disProvision == false ){

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print(  "sip_sessions".equals(sip_menu) );
out.write(");\r\n\t\r\n\t\t\t");
 // The User Authentication item exists only when isUseAuthDb() is true.
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(sip_menu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases are shown outside PBX mode, and in PBX mode only when advanced is the string true. For
// example, pbx true with advanced false hides the item, while pbx false shows it whatever advanced
// holds.
if( !"true".equals(pbx) ||
						"true".equals(advanced) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(sip_menu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print(  "sip_pn".equals(sip_menu) );
out.write(" );\r\n\t\t\t");
 // Domains appear in the server menu only outside PBX mode.
 if( !"true".equals(pbx) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(sip_menu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(sip_menu) );
out.write(");\r\n\t");
} 
out.write("\r\n\t\t\r\n\t");
// PBX mode builds SYSTEM and MAINTENANCE from pbxadmin pages and honours disSystem and
// disMaintenance. Block List is selected by the key blocklist here, while the non-PBX branch uses
// sip_blocklist.
if( "true".equals(pbx) ){ 
	if( disSystem == false ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals(sip_menu) );
out.write(");\r\n\t\t\t\t");
 // Each menu variant shows the Provisioning item only when Provisioning.isEnable() is true.
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(sip_menu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(sip_menu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
if( disMaintenance == false ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(sip_menu) );
// The Settings item is written after //, so the browser ignores it, though the Java side still
// computes its selected flag.
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(sip_menu) );
out.write(" ); \r\n\t\t\t");
 } 
} else { 
// Non-PBX: SYSTEM and MAINTENANCE are built from sipadmin pages without consulting disSystem or
// disMaintenance, and the maintenance category leaves open unset.
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(sip_menu) );
out.write(");\r\n\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(sip_menu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(sip_menu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(sip_menu) );
out.write(" );\r\n\t\t");
			}
		}else{

			// Domain-login menu: when there is a process domain, it is carried in the link of the
			// User Authentication and Domains items.
			String prdomain = null;

			com.galvetix.sipadmin.SipAdminBase admin_base_bean =
				(com.galvetix.sipadmin.SipAdminBase)bean2;
			if( admin_base_bean != null ){
				prdomain = admin_base_bean.getProcessDomain();
			}
			String prdomainParam;
			// With no process domain, the parameter is empty and the links are plain bean names.
			// Otherwise a link becomes, for instance, sipadmin.web.SvUsersList&_prdomain= followed
			// by the domain after NetUtil.encodeURLParam with UTF-8. Menu ids keep the bare bean
			// name, so selection does not depend on the domain.
			if( prdomain == null ){
				prdomainParam = "";
			}
			else{
				prdomainParam = "&_prdomain=" + 
					com.galvetix.util.NetUtil.encodeURLParam(prdomain, "UTF-8");
			} 

out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print( prdomainParam );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(sip_menu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print( prdomainParam );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(sip_menu) );
out.write(");\r\n\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals(sip_menu) );
out.write("); \r\n\t\t");
 } 
out.write("\r\n\t\t");
 } 
out.write("\r\n");
out.write("\r\n");
} else {
 //domain

	request.setAttribute( "_jsp_sip_menu", first_menu );
	// Non-admin path: login is domain, so the copy below skips the server menus and builds only
	// the Domain category; _jsp_sip_advanced is never set here and reads as null.
	request.setAttribute( "_jsp_sip_login", "domain" );
	request.setAttribute( "_jsp_sip_pbx", (com.galvetix.sipadmin.SipAdminBase.bPbx)?("true"):("false") );
	// getLoginDomain is stored under _jsp_sip_domain, while the Domain menu builds its links from
	// getProcessDomain instead.
	request.setAttribute( "_jsp_sip_domain", sip_admin_bean_menu.getLoginDomain() );

out.write("\t\t\t   \r\n   ");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

String sip_menu = (String)request.getAttribute( "_jsp_sip_menu" );
String login = (String)request.getAttribute( "_jsp_sip_login" );
String advanced = (String)request.getAttribute( "_jsp_sip_advanced" );
String pbx = (String)request.getAttribute( "_jsp_sip_pbx" );
String domain = (String)request.getAttribute( "_jsp_sip_domain" );
com.galvetix.web.Bean bean2 = 
	com.galvetix.web.Bean.getBean(request, response);

com.galvetix.sipadmin.PbxBean pbxbean2 =
	(com.galvetix.sipadmin.PbxBean)request.getAttribute( "_jsp_pbx_bean" ); 

boolean disProvision = false;
boolean disSystem= false;
boolean disMaintenance= false;
// Same PBX gating as the admin copy, but it affects only the server menus, which this copy does
// not reach.
if( pbxbean2  != null ){
	if( !pbxbean2.isSA(bean2) ){
		disProvision = true;
		disSystem= true;
		disMaintenance= true;
	}
}

// With login set to domain this condition is false, so in this copy everything up to the matching
// else is skipped.
if( !"domain".equals(login) ){

	if( disProvision == false ){

out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print(  "sip_sessions".equals(sip_menu) );
out.write(");\r\n\t\r\n\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb()){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(sip_menu) );
out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
if( !"true".equals(pbx) ||
						"true".equals(advanced) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(sip_menu) );
out.write(");\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(sip_menu) );
out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print(  "sip_pn".equals(sip_menu) );
out.write(" );\r\n\t\t\t");
 if( !"true".equals(pbx) ){ 
out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(sip_menu) );
out.write(" );\r\n\t\t\t");
 } 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(sip_menu) );
out.write(");\r\n\t");
} 
out.write("\r\n\t\t\r\n\t");
if( "true".equals(pbx) ){ 
	if( disSystem == false ){ 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print( "status".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals(sip_menu) );
out.write(");\r\n\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(sip_menu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(sip_menu) );
out.write(");\r\n\t\t\t\t\r\n\t\t");
 } 
out.write("\r\n\t\t");
if( disMaintenance == false ){ 
out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(sip_menu) );
out.write(" ); \r\n\t\t\t");
 } 
} else { 
out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(sip_menu) );
out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(sip_menu) );
out.write(");\r\n\t\t\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print( "provisioning".equals(sip_menu) );
out.write("); \r\n\t\t\t    ");
 } 
out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(sip_menu) );
out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals(sip_menu) );
out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(sip_menu) );
out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(sip_menu) );
out.write(" );\r\n\t\t");
			}
		}else{

			// Reached in this copy: it builds the Domain category with User Authentication,
			// Domains and, when enabled, Provisioning.
			String prdomain = null;

			com.galvetix.sipadmin.SipAdminBase admin_base_bean =
				(com.galvetix.sipadmin.SipAdminBase)bean2;
			if( admin_base_bean != null ){
				prdomain = admin_base_bean.getProcessDomain();
			}
			String prdomainParam;
			if( prdomain == null ){
				prdomainParam = "";
			}
			else{
				prdomainParam = "&_prdomain=" + 
					com.galvetix.util.NetUtil.encodeURLParam(prdomain, "UTF-8");
			} 

// Items here keep menu ids made of the bare bean name plus @domainmenu, while their links carry
// prdomainParam.
out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print( prdomainParam );
out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(sip_menu) );
out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print( prdomainParam );
out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(sip_menu) );
out.write(");\r\n\t\t");
 if( com.galvetix.sipadmin.web.Provisioning.isEnable() ){ 
out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print( "provisioning".equals(sip_menu) );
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
out.write("<!--\r\n");
// This page's before-display callback returns a Deferred that resolves only after dijit/registry
// has loaded, the admin open-page cookie has been set to this bean's name, and initPage has run,
// so the body stays hidden until then. REGISTRY is filled here and read by up(), so up() depends
// on this callback having run.
out.write("REGISTRY = null;\r\n\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tsetSaOpenPage( '");
// The bean name is printed between single quotes as the cookie value passed to setSaOpenPage.
out.print(svusers_import_bean.getBeanName());
// up() refuses to submit when no file is selected, and asks for confirmation only when the
// initdelete checkbox is checked; cancelling that dialog leaves the form unsent. The checkbox is
// read through REGISTRY.byId because it is a dijit widget created by the parser.
out.write("' );\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\t\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction up( ){\r\n\tif( document.f.uploadfile.value == \"\" ){\r\n\t\talert( 'Select a CSV file.' );\r\n\t\treturn;\r\n\t}\r\n\r\n\tvar initdeleteChecked = REGISTRY.byId(\"initdelete\").get(\"checked\");\r\n\r\n\tif( initdeleteChecked ){\r\n\t\tif( confirm( \"Are your sure you want to delete all existing records?\" ) ){\r\n\t\t\tsubmitForm( document.f );\r\n\t\t}\r\n\t}else{\r\n\t\tsubmitForm( document.f );\r\n\t}\r\n}\r\n\r\n//-->\r\n");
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

	// A further getBean result cast to SipAdminBase: getMenu(1) picks the tab set, and getMenu(2)
	// names the tab passed as selected.
	com.galvetix.sipadmin.SipAdminBase sip_admin_bean_right = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean
			.getBean(request, response);
	String right_menu = sip_admin_bean_right.getMenu( 1 );
	String right_submenu = sip_admin_bean_right.getMenu( 2 );

out.write("\r\n");
// tabMenuData starts empty. A right_menu that matches none of the branches below, or
// sip_registered without manual registration, leaves it empty when it is handed to setTabMenu.
out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
out.write("</script>\r\n");
 
if( "status".equals( right_menu ) ){ 
	// Status tabs: two in SIP mode, four in PBX mode, where the PBX and media server status tabs
	// come first.
	if( !com.galvetix.sipadmin.SipAdminBase.bPbx){

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
	 
	 }else{ 

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
 } 
}else
if( "sip_registered".equals( right_menu ) ){ 
	// The config properties may be null; then manual_reg stays null and the Manual Register tab is
	// not offered.
	java.util.Properties props = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();	
	String manual_reg = null;
	if( props != null ){
		manual_reg = props.getProperty("sipadmin.reg.manual");
	}

	// Only the exact string true enables the Manual Register tab; any other value leaves the tab
	// list empty.
	if("true".equals(manual_reg)){

out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
 } 
}else
if( "sip_dialplan".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
}else
if( "sip_alias".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
}else
if( "sip_users".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
}else
if( "sip_conf".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\t");
// first controls the commas between tab entries. With getConfCount() equal to 3 and advanced
// enabled, the array holds conf0, conf1, conf2 and conf_ex separated by three commas. With a count
// of 0, the Advanced entry is written without a leading comma.
int first = 1;
out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 	// getConfCount() is called again on every loop test, and ptitle[i] is read for each i below
 	// it, so ptitle needs at least that many entries.
 	for( int i = 0; i < com.galvetix.sipadmin.web.Configuration.getConfCount(); i++ ){ 
				if(first == 1){ first = 0; }else{ out.print(","); }
out.write("\r\n\t\t\t\t{name:\"");
out.print( com.galvetix.sipadmin.web.Configuration.ptitle[i] );
out.write("\",id:\"");
out.print("conf" + i);
out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
out.print(i);
out.write("\"}\r\n\t\t\t");
}
out.write("\r\n\t\t\t");
 // The Advanced tab depends on isEnabledAdvanced(), which is a separate method from the
 // isAdvanced() used for the side menu.
 if( com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced() ){ 
				if(first == 1){ first = 0; }else{ out.print(","); }
out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
out.write("\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
}else
if( "redundancy".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // The Auto Sync tab comes from pbxadmin in PBX mode and from sipadmin otherwise; Mirroring and
 // Heartbeat are shared by both.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
 }else{ 
out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\t");
}else
if( "sip_log".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n\r\n");
}else
if( "sip_blocklist".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");

}else if( "provisioning".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
}else
if( "sip_pn".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
}else
if( "email".equals( right_menu ) ){ 
out.write("\r\n\t");
out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
out.write("</script>\r\n");
}else
if( "openflow".equals( right_menu ) ){ 
out.write("\r\n");
out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
out.write("</script>\r\n");
} else
if( "software".equals(right_menu) ){
	// PBX software tabs: Back Up and Restore always, then optional Report when multi-tenant,
	// Software Update unless isPbxMultiPbx, Activate License unless isSaxaSmall, and Remote
	// Support. Each optional entry carries its own leading comma, so any subset still forms a
	// valid array.
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
out.write("\r\n\t\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isPbxMultiPbx() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isSaxaSmall() ){ 
out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t\t");
 // Remote Support is offered when remote.support has at least 3 characters; the default empty
 // string has length 0 and hides the tab.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ) { 
out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
out.write("</script>\r\n\t\t");
}else{
out.write("\r\n\t\t");
out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
				// Here null config properties leave remote_support null, which the check below
				// treats like a value that is too short.
				java.util.Properties props = com.galvetix.sipadmin.SipAdminBase.getCurrentUserConfigProperties();	
				String remote_support = null;
				if( props != null ){
					remote_support = props.getProperty("remote.support","");		
				}
			
 if( remote_support != null && remote_support.length() >= 3 ) { 
out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
out.write("\r\n\t\t\t]];\r\n\t\t");
out.write("</script>\r\n\t");
	}
}
out.write("\r\n");
// The tab data and the selected submenu name go to the parent window's _FRAME_PAGE admin frame, so
// the page must be loaded inside a frame whose parent defines _FRAME_PAGE. initPage is empty and
// is called by the before-display callback.
out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
out.print( right_submenu );
out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
out.write("</script>\r\n");
out.write("\r\n");
out.write("<h1 class=\"title section_indent_l\" >Import/Export");
out.write("</h1>\r\n");
out.write("<div class=\"section_separator_l\">");
out.write("</div>\r\n");
out.write("<table class=\"t_content section_indent_l content_space\" >");
out.write("<tbody>");
out.write("<tr>");
out.write("<td>\r\n");
 // The message area appears only when the bean's message is non-empty. It is passed through
 // HtmlUtil.escape because it is placed in HTML, not inside a script string.
 if( svusers_import_bean.message.length() > 0 ){ 
out.write("<div class=\"message\" >");
out.print( com.galvetix.util.HtmlUtil.escape( svusers_import_bean.message ) );
out.write("</div>");
 } 
out.write("\r\n");

// When bChangedDb is set and the server is not active, a notice asking to start the SIP Server
// replaces the import and export forms.
if( com.galvetix.sipadmin.web.SvUsersImport.bChangedDb == true &&
	com.galvetix.sipadmin.web.SvUsersImport.isServerActive() == false ){

out.write("\r\n\r\n\t\t");
out.write("<div>\r\n\t\t");
out.write("<table>");
out.write("<tbody>\r\n\t\t");
out.write("<tr>");
out.write("<td height=90>&nbsp;");
out.write("</td>");
out.write("</tr>\r\n\t\t");
out.write("</tbody>");
out.write("</table>\r\n\t\t");
out.write("</div>\r\n\t\t");
// The notice sits between two blank 90-pixel spacer tables and offers no link or button of its
// own.
out.write("<div style=\"text-align:center;\">\r\n\t\t\tDatabase settings have changed. Please start the SIP Server before continuing.\r\n\t\t");
out.write("</div>\r\n\t\t");
out.write("<div>\r\n\t\t");
out.write("<table>");
out.write("<tbody>\r\n\t\t");
out.write("<tr>");
out.write("<td height=90>&nbsp;");
out.write("</td>");
out.write("</tr>\r\n\t\t");
out.write("</tbody>");
out.write("</table>\r\n\t\t");
out.write("</div>\r\n\t\t\r\n");

}else{

out.write("\t\t\t\t\t\r\n\t\t\t\t\t\r\n\t\t\t\t\t");
out.write("<h3>Import Users");
out.write("</h3>\r\n\t\t\t\t\t");
out.write("<p>");
out.print( com.galvetix.sipadmin.web.SvUsersImport.STR_COMMENT );
out.write("</p>\r\n\t\t\t\t\t");
// The import form posts the file as multipart/form-data to gate with bean
// sipadmin.web.SvUsersImport. The Upload button calls up() instead of submitting directly, so its
// checks run first.
out.write("<form name=f action=\"gate\" method=POST enctype=\"multipart/form-data\" >\r\n\t\t\t\t\t\t");
out.write("<input type=hidden name=bean value=sipadmin.web.SvUsersImport >\r\n\t\t\t\t\t\t");
out.write("<div class=\"space_b\">");
out.write("</div>\r\n\t\t\t\t\t\t");
out.write("<div>");
out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"overwrite\" ");
// The checkboxes show the overwrite and initdelete flags as the bean currently holds them.
out.print( ( svusers_import_bean.overwrite==true ) ? ( "checked=\"checked\"" ) : ( "" ) );
out.write(" > Overwrite existing records. ");
out.write("</div>\r\n\t\t\t\t\t\t");
out.write("<div>");
out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=\"checkbox\" name=\"initdelete\" id=\"initdelete\" ");
out.print( ( svusers_import_bean.initdelete==true ) ? ( "checked=\"checked\"" ) : ( "" ) );
out.write(" > Delete all existing records. ");
out.write("</div>\r\n\t\t\t\t\t\t");
out.write("<div>");
out.write("<input type=file name=uploadfile class=\"file_m\" >");
// A closing div and a row div are written inside an HTML comment, so the file input and the Upload
// button end up in the same div.
out.write("<!--/div>\r\n\t\t\t\t\t\t");
out.write("<div class=row-->");
out.write("<div class=\"vivid\" style=\"margin-left:3px;\">");
out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"up()\" class=\"button_s\">Upload");
out.write("</button>");
out.write("</div>");
out.write("</div>\r\n\t\t\t\t\t");
out.write("</form>\r\n\t\t\t\t\t");
out.write("<h3>Export Users");
out.write("</h3>\r\n\t\t\t\t\t");
// The export form targets the SvUsersList bean with operation set to export, and is sent through
// submitForm, so _CONTENT_PAGE handles the submission.
out.write("<form name=fexport action=\"gate\" method=POST enctype=\"multipart/form-data\" style=\"margin:0px;\" >\r\n\t\t\t\t\t");
out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.SvUsersList\" />\r\n\t\t\t\t\t");
out.write("<input type=\"hidden\" name=\"operation\" value=\"export\" />\r\n\t\t\t\t\t");
out.write("<div class=\"nonvivid\">");
out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.fexport );\" class=\"button_s\">Export");
out.write("</button>");
out.write("</div>\r\n\t\t\t\t\t");
out.write("</form>\t\t\t\t\t\r\n");

}


out.write("\t\t\t\t\t\r\n");
out.write("<form action=gate method=post name=fpost >\r\n");
out.write("<input type=hidden name=bean value=\"sipadmin.web.SvUsersImport\"  >\r\n");
out.write("</form>\r\n");
out.write("</td>");
out.write("</tr>");
out.write("</tbody>");
out.write("</table>\r\n");
out.write("</body>\r\n");
out.write("</html>\r\n");
    } catch (Throwable t) {
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs after success or failure alike and returns the page context to the factory; the null
      // test covers a failure before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
