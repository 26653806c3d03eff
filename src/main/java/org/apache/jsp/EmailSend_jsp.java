/*
 * Renders the email Send page of the admin tool as one HTML document, writing markup and inline
 * JavaScript in a fixed order from _jspService. On the server it reads the request's bean through
 * Bean.getBean and static SipAdminBase and PbxBean settings. It turns each value into a JavaScript
 * literal in a variables map or a messages map, then builds side-menu categories and top tab data
 * that depend on PBX mode, multi-tenant mode and admin login. Request attributes named _jsp_*
 * carry menu settings from the code that sets them to the code that reads them back a few lines
 * later. In the browser the body stays hidden until every deferred returned by a before-display
 * callback resolves, and execCommand sends the form by XHR to gate.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.EmailSend;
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
 * Extends HttpJspBase, so the servlet container calls _jspService once per request; apart from
 * that method the class holds only a static list of page paths.
 */
public class EmailSend_jsp extends HttpJspBase {

  /**
   * Shared by all instances of the class and filled once in the static block below; getIncludes
   * hands out this same object, so a caller that changes the list changes what every later call
   * sees.
   */
  private static Vector _jspx_includes;
  static {
    // Initial capacity 9 matches the nine add calls. PbxTopMenu.jsp and SipTopMenu.jsp are each
    // added twice and Vector keeps duplicates, so the list holds nine entries but only seven
    // distinct paths.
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
   * Returns the static Vector itself, not a copy, typed as a raw List of path strings.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole response in one pass. Every out.write and out.print below goes into the page
   * buffer in document order, so moving a block of Java moves its HTML or script in the output.
   * Any Throwable, including a ClassCastException from the bean casts, ends in the catch block at
   * the end of the method.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared null before the try so the catch and finally blocks can tell how far setup got
    // before a failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer are obtained, so the content type is in place
      // before any output is written.
      response.setContentType("text/html;charset=UTF8");
      // Asks for a session, an 8192-character buffer and auto-flush. With auto-flush on, output
      // beyond the buffer may already have been sent when an error occurs, which limits what the
      // catch block can discard.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer from setup so the catch block can restore out to it before clearing the
      // buffer.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');

	  // Casts the request's bean to EmailSend; its bean name, message, to and subject feed the
	  // cookie script and the form near the end. A bean of any other class throws
	  // ClassCastException here, which the catch block passes to handlePageException.
	  EmailSend bean = (EmailSend) Bean.getBean(request, response );
	  
      out.write("\r\n\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');

	// The same Bean.getBean call, cast this time to SipAdminBase, supplies the cookie suffix,
	// window name, user, process domain and bean name for the head script.
	SipAdminBase sipAdmin = (SipAdminBase) Bean.getBean( request, response );
	sipAdmin.getCookieSuffix();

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
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      // CACHE_BUST becomes the bare JS literal false when getCacheBust() is null; otherwise it is
      // the value in single quotes after HtmlUtil.escapeDq. dojoConfig below passes it to the
      // loader as cacheBust, and the variables map repeats it.
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      out.print(	SipAdminBase.getCacheBust()==null?
		"false"
		:
		"'" +  HtmlUtil.escapeDq( SipAdminBase.getCacheBust() )+"'"
	);
      // dojoConfig must exist before the dojo script tag below loads, because the Dojo loader
      // reads it at start-up; it maps each package name to a folder under common/js/.
      // _cookie_suffix is appended to the name of each cookie that the three setXxxOpenPage
      // functions write.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print(	sipAdmin.getCookieSuffix()	);
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() is inserted between dojo and .js, so it decides which dojo file name the browser
      // loads.
      out.print(SipAdminBase.dojoExt()	);
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");

	// Declared outside the script text and assigned inside it, so each value is fetched once and
	// then reused for both the null check and the quoted output.
	String WindowNameParam = null;
	String User = null;
	String ProcessDomain = null;

      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Opens the script that defines _onReadyTop. Callbacks must be registered with
      // addOnBeforeDisplay before _onReadyTop runs, because it reads the length of
      // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS once. Setting scrollOnFocus to false on the
      // _FormWidget prototype changes it for every Dijit form widget on the page.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

			WindowNameParam = sipAdmin.getWindowNameParam();
		
// A null window name becomes the bare JS null; otherwise it goes between double quotes after
// HtmlUtil.escapeDq. Most string values below follow this null-or-quoted pattern, so the script
// can test for null rather than for an empty string.
if( WindowNameParam == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
}else{
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(WindowNameParam)	);
      out.write("\";\r\n\t\t\t");
}

			// user and processDomain are emitted as JS locals first and then copied into the
			// variables object, so both names refer to the same values.
			User = sipAdmin.getUser();
		
      out.write("\r\n\t\t\tvar user = ");
      out.print(User == null?
			"null"	:
			"\"" + HtmlUtil.escapeDq(User) + "\""
	);
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");

			ProcessDomain = sipAdmin.getProcessDomain();
		
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(ProcessDomain== null?
			"null"	:
			"\"" + HtmlUtil.escapeDq(ProcessDomain) + "\""
	);
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      // The variables object built in this script is handed to new SipContentPage(variables)
      // further down; the SIP and PBX blocks in between add more keys to it, so any key must be
      // written before that call in the output.
      out.print( HtmlUtil.escapeDq(sipAdmin.getBeanName())	);
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print(	SipAdminBase.isGalvetix()	);
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(		
		
		SipAdminBase.WST == null?
			"null"	:
			"\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\""
	);
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');

	// wbean supplies the per-request values of the SIP block below (PID, hasExpireDate, isSA and
	// the process domain); the other values there are static members of SipAdminBase.
	SipAdminBase wbean = (SipAdminBase) Bean.getBean( request, response );

      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');

// Runs only when SipAdminBase.bPbx is false. Each value becomes a variables entry keyed by the
// text of the Java expression it came from; booleans and the long daysLeft print as bare literals,
// so a daysLeft of 30 is written as variables["SipAdminBase.getDaysLeft()"] = 30;.
if( !SipAdminBase.bPbx ){
	String WST = SipAdminBase.WST;
	String PN = SipAdminBase.PN;
	String PID = wbean.getPID();
	boolean isMs = SipAdminBase.isMs();
	boolean isEvalVersion = SipAdminBase.isEvalVersion();
	String VER = SipAdminBase.VER;
	String ModelName = SipAdminBase.getModelName();
	boolean isTempLicense = SipAdminBase.isTempLicense();
	boolean hasExpireDate = wbean.hasExpireDate();
	long daysLeft = SipAdminBase.getDaysLeft();

	String CRT = SipAdminBase.CRT;

	// Read into a local so the null test and the escaped output below use the same value.
	String bean_ProcessDomain = wbean.getProcessDomain();


      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( WST == null? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"" 	);
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isMs 	);
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx  );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( (PN == null? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"") );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( (PID == null? "null" : "\"" + HtmlUtil.escapeDq(PID) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( isEvalVersion 	);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( (VER == null? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( (ModelName == null? "null" : "\"" + HtmlUtil.escapeDq(ModelName) + "\"") );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTempLicense 	);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate 	);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft	);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( CRT==null?
		"null"	:
		"\"" + HtmlUtil.escapeDq(CRT) + "\""
	);
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( wbean.isSA()	);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix()	);
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( 	bean_ProcessDomain==null? "null" : "\"" + HtmlUtil.escapeDq(bean_ProcessDomain) + "\""	);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled()	);
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled()	);
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition()	);
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// ");
      // These SIP messages are fixed English strings, while the PBX messages further down come
      // from pbx_bean.getMessage for the current request bean.
      out.write("\r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Picks the PBX bean: the request bean itself when it is a PbxBean; the static
	// SipAdminBase.pbxBean when the request bean is a SipAdminBase and bPbx is true; otherwise
	// null, which skips the whole PBX block so none of its variables or messages are written.
	PbxBean pbx_bean = null;
	Bean requestBean = Bean.getBean( request, response );
	if( requestBean instanceof PbxBean ){
		pbx_bean = (PbxBean) requestBean;
	}
	else if( requestBean instanceof SipAdminBase ){
		if( SipAdminBase.bPbx ) pbx_bean = SipAdminBase.pbxBean;
	}
	if( pbx_bean != null ){

      out.write("\r\n\r\n");

	// pTenant and sessionUser are computed for requestBean and may be null; each is then written
	// as JS null rather than as a quoted string.
	String pTenant = pbx_bean.getPbxProcessTenant( requestBean );
	String sessionUser = pbx_bean.getSessionUser( requestBean );
	
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      // isMT and the role flags print as bare JS booleans; isTenantAdmin, isTenant and isSA take
      // requestBean, so they describe the current request's bean rather than a global state.
      out.print(	pbx_bean.isMT()	);
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(	pbx_bean.isTenantAdmin( requestBean )	);
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(	pbx_bean.isTenant( requestBean )	);
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(	pbx_bean.isSA( requestBean )	);
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print(	pTenant==null? "null" : "\"" + HtmlUtil.escapeDq( pTenant ) + "\""	);
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print(	sessionUser==null? "null" : "\"" + HtmlUtil.escapeDq( sessionUser ) + "\""	);
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");

	// Loading and Select are looked up once and written into the messages map under the same keys
	// that were used for the lookup, so the script side finds each text by its key.
	String Loading = pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", requestBean);
	String Select = pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", requestBean);

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( HtmlUtil.escapeDq( Loading )	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq( Select )	);
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// Gathers the licence and build values in one place before writing them. The int and long
	// values and the booleans print as bare literals; the string values use the null-or-quoted
	// pattern.
	String PID = pbx_bean.getUserManagerPID();
	boolean isEvalVersion = pbx_bean.isUserManagerEvalVersion();
	boolean isTempLicense = pbx_bean.isUserManagerTempLicense();
	boolean isUnbound = pbx_bean.isUserManagerUnbound();
	String MaxConcurrentUsers = pbx_bean.getUserManagerMaxConcurrentUsers();
	int MaxUsers = pbx_bean.getUserManagerMaxUsers();
	int G729Limit = pbx_bean.getUserManagerG729Limit();
	int MaxPbxAgents = pbx_bean.getUserManagerMaxPbxAgents();
	boolean isSaxa = pbx_bean.isUserManagerSaxa();
	boolean isEnabledMultiline = pbx_bean.isUserManagerEnabledMultiline();
	boolean isPALEnabled = pbx_bean.isUserManagerPALEnabled();
	boolean hasExpireDate = pbx_bean.hasUserManagerExpireDate();
	long DaysLeft = pbx_bean.getUserManagerDaysLeft();
	String wPN = pbx_bean.getPbxAdminBasePN();
	String VER = pbx_bean.getPbxAdminBaseVER();
	boolean ARS_TYPE_B = pbx_bean.getUserManagerARS_TYPE_B();
	boolean ARS_TYPE_C = pbx_bean.getUserManagerARS_TYPE_C();
	boolean ARS_TYPE_D = pbx_bean.getUserManagerARS_TYPE_D();
	boolean isJSCRIPT = pbx_bean.isUserManagerJSCRIPT();
	
	String CRT = pbx_bean.getPbxAdminBaseCRT();
	String ModelName = pbx_bean.getUserManagerModelName();

	// showCopyRight and showWiki depend on requestBean. When bPbx is false and the request bean is
	// a PbxBean, both the SIP block and this block run, and the later assignments here overwrite
	// showWiki(), isPnEnabled(), isOfEnabled(), isSecurityEdition() and show_statusbar.
	boolean showCopyRight = pbx_bean.showCopyRight( requestBean );
	boolean showWiki = pbx_bean.showWiki( requestBean );
	String WST = pbx_bean.getPbxAdminBaseWST();
	boolean isWEBRTC = pbx_bean.getUserManagerWEBRTC();

	
	// The skin comes from the request bean's session value under this key; when none is stored,
	// the logo path below falls back to the logo.path property of the current user config.
	SkinInfo skin_info = (SkinInfo)requestBean.getSessionValue("^^^SKIN");

	// the logo is only taken for Galvetix users that are not SA, or whose option code contains H1
	String logopath = null;
	if( pbx_bean.isGalvetix( requestBean ) ){
		// A non-SA user always gets a logo. An SA user gets one only when the option code contains
		// H1. Outside isGalvetix, logopath stays null and is written as JS null.
		if( !pbx_bean.isSA( requestBean ) || pbx_bean.getOptionCode().indexOf("H1") >=0 ){
			logopath = skin_info==null?
				pbx_bean.getCurrentUserConfigProp().getProperty( "logo.path" )
				:
				skin_info.logo_path;
		}
	}


      // These message lookups run inline during writing, so each getMessage call happens once per
      // request, in output order.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", requestBean))	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", requestBean))	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", requestBean))	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", requestBean))	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", requestBean))	);
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", requestBean))	);
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", requestBean))	);
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", requestBean))	);
      // Values gathered above are written here in a fixed order; a string key whose value is null
      // is written as JS null.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( (wPN == null? "null" : "\"" + HtmlUtil.escapeDq(wPN) + "\"") );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( (PID == null? "null" : "\"" + HtmlUtil.escapeDq(PID) + "\"") );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( isEvalVersion 	);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( (VER == null? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"") );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( isTempLicense 	);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( isUnbound 	);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( (MaxConcurrentUsers == null ? "null" : "\"" + HtmlUtil.escapeDq(MaxConcurrentUsers) + "\"")	);
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( MaxUsers	);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( G729Limit	);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( MaxPbxAgents	);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( isSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( isEnabledMultiline 	);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(ARS_TYPE_B 	);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(ARS_TYPE_C 	);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(ARS_TYPE_D 	);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( isPALEnabled 	);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( isJSCRIPT 	);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate 	);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( DaysLeft	);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(isWEBRTC 	);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled()	);
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled()	);
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition()	);
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced()	);
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( CRT==null? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\""	);
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( (ModelName == null ? "null" : "\"" + HtmlUtil.escapeDq(ModelName) + "\"") );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(showCopyRight 	);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(showWiki	);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( WST==null? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( logopath == null? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\""	);
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");

	}
      // Back in the script text of _onReadyTop: SipContentPage is built from the finished
      // variables map, then each before-display callback is called with the Deferred class, and
      // every truthy return value is kept as a deferred to wait on.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      // With no deferreds the body is shown at once; otherwise remain starts at the count and the
      // body is shown when the last then-handler brings it to 0. Example: two deferreds give
      // remain 2, then 1, then 0, and only the second resolution calls _showDocumentBody. A
      // rejected deferred never runs its handler, so the body stays hidden.
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page react, then clears the
      // hidden body style. The main require loads the form widgets and runs _onReadyTop after
      // Parser.parse() resolves when PARSE_ON_LOAD is true, or at once otherwise, so parsed
      // widgets exist before callbacks look them up.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the other wrappers forward to _CONTENT_PAGE, so they work
      // only after _onReadyTop has replaced its initial null. The setXxxOpenPage helpers write
      // through DOJO_COOKIE, which is set only inside the main require callback.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix follows bPbx; for example, with bPbx false and a cookie suffix of
      // _1 the admin cookie is named sip_lastbean_admin_1 and dojo/cookie keeps it for 90 days.
      out.print( SipAdminBase.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( SipAdminBase.bPbx?"pbx_lastbean_user":"sip_lastbean_user" );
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

	// menuBean gives the selected menu key: getMenu(1) becomes sipBean, which every menu item
	// below compares against to decide its selected flag.
	SipAdminBase menuBean = (SipAdminBase) Bean.getBean( request, response );
	String sipBean = menuBean.getMenu(1);
	menuBean.getMenu(2);
	menuBean.getUser();

      out.write('\r');
      out.write('\n');

if( SipAdminBase.bPbx ){

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");

}
else {

      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");

}

      // addSidemenuCategoryItem appends one {menu_id, content, link, selected} entry to ar; when
      // menuId is falsy the link doubles as the id. The selected argument comes from a Java equals
      // check, so it arrives as a bare true or false.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a tenant category (multi-tenant) or a user category is pushed first, so it comes
 // before the PBX, SIP SERVER, SYSTEM and MAINTENANCE categories pushed later; its items array
 // starts empty.
 if( SipAdminBase.bPbx ){ 

      out.write("\r\n\r\n\t");
 if( SipAdminBase.pbxBean.isMT() ){ 

      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT", menuBean)	));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
 } else{ 

      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER", menuBean) ));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 

      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
 // PBX menu: the code stores its settings as request attributes and reads them straight back.
 // Exactly one of the !isMT and isMT checks is true, so the menu block runs once, with
 // _jsp_pbx_menu set to sa_single or sa_mt.
 if( SipAdminBase.bPbx ){
 if( !SipAdminBase.pbxBean.isMT() ){
	/* single (sa) */
	request.setAttribute("_jsp_topmenu", sipBean );
	request.setAttribute("_jsp_t_user", "" );
	request.setAttribute("_jsp_t_tenant", "" );
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
	request.setAttribute("_jsp_pbx_menu", "sa_single" );

      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes set just above; since _jsp_pbx_menu is sa_single here, only the
	// sa_single branch below runs.
	String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean topMenuBean = Bean.getBean(request,response);
 	String top_menu = (String) request.getAttribute("_jsp_topmenu");
 	String t_tenant = (String) request.getAttribute("_jsp_t_tenant");
 	// Defaults t_tenant to an empty string so the length() checks in the sa_mt branch never see
 	// null.
 	if(t_tenant==null) t_tenant = "";

	// The cast expects a PbxBean in the attribute, which it is because it was set from
	// SipAdminBase.pbxBean; fProp supplies the menu.* switches read below.
	PbxBean my = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties fProp = my.getPbxProp();

      out.write("\r\n\r\n        ");
 if( "sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)	));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each selected flag is true only for the item whose key equals top_menu; with top_menu
      // pbx_extension only this first item is marked.
      out.print( "pbx_extension".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 // An item guarded this way shows for SA users, or for others when its menu property equals "0".
 // Defaults differ: menu.prompt, menu.ars and menu.ivr default to "1" (hidden), menu.did and
 // menu.notes to "0" (shown). Example: with no menu properties set, a non-SA user gets the
 // PbxUserList, PbxRouteDid, PbxCallStatusList, PbxAdminLog and PbxNoteList entries, plus nothing
 // for prompts, routes or IVR.
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      // Call status and admin log have no role or property check, so they appear in every
      // sa_single menu.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // IVR needs enabledIVR() first and then the same SA-or-"0" rule, with menu.ivr defaulting to "1".
 if( my.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)	));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // The options entry is added only for SA users; no property can enable it for others.
 if( my.isSA(topMenuBean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals( pbx_menu ) ) {
      // The sa_mt list has no property or role checks; which entries appear depends only on
      // enabledIVR(), and their selected flags on top_menu and t_tenant.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals( top_menu ) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompt and notes entries count as selected only when the key matches and no tenant is set;
      // t_tenant is empty here, so top_menu pbx_prompt gives true.
      out.print( "pbx_prompt".equals( top_menu ) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(	HtmlUtil.escapeDq( my.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean) ) 	);
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals( top_menu ));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals( top_menu ) && t_tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 // The IVR entry is the only optional item in the sa_mt list.
 if( my.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean))	);
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( top_menu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean )));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( top_menu ) );
      out.write(");\r\n\t");
}
      out.write("\r\n\r\n");
      out.write("\r\n");
 }
 // Multi-tenant case: the same attributes are set, with _jsp_pbx_menu now sa_mt, and the same menu
 // block follows.
 if( SipAdminBase.pbxBean.isMT() ){
	/* multi tenant (sa) */
	request.setAttribute("_jsp_topmenu", sipBean );
	request.setAttribute("_jsp_t_user", "" );
	request.setAttribute("_jsp_t_tenant", "" );
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
	request.setAttribute("_jsp_pbx_menu", "sa_mt" );

      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Here _jsp_pbx_menu reads sa_mt, so the sa_single branch is skipped and the sa_mt branch
	// below runs.
	String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean topMenuBean = Bean.getBean(request,response);
 	String top_menu = (String) request.getAttribute("_jsp_topmenu");
 	String t_tenant = (String) request.getAttribute("_jsp_t_tenant");
 	if(t_tenant==null) t_tenant = "";

	PbxBean my = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties fProp = my.getPbxProp();

      out.write("\r\n\r\n        ");
 if( "sa_single".equals( pbx_menu ) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)	));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.prompt", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.ars", "1")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.did", "0")) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.notes", "0")) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( my.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( my.isSA(topMenuBean) || "0".equals(fProp.getProperty("menu.ivr", "1")) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean)	));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( my.isSA(topMenuBean) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( top_menu )	);
      out.write(" );\r\n\t\t\t\t");
 } 
 } else if( "sa_mt".equals( pbx_menu ) ) {
      // Same sa_mt list as in the single-PBX block: tenant list, prompts, routes and notes always,
      // IVR when enabled, and options last.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", topMenuBean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals( top_menu ) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals( top_menu ) && t_tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(	HtmlUtil.escapeDq( my.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", topMenuBean) ) 	);
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals( top_menu ));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", topMenuBean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals( top_menu ) && t_tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if( my.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", topMenuBean))	);
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals( top_menu ) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(my.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", topMenuBean )));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals( top_menu ) );
      out.write(");\r\n\t");
}
      out.write("\r\n\r\n");
      out.write("\r\n\t");
 }
 } /* MT or SA */

 // Admin logins get the server menus through the block below with _jsp_sip_login set to sa; other
 // logins take the else branch, which sets it to domain and so reach only the launcher menu.
 if( menuBean.isAdmin() ){ 

	request.setAttribute("_jsp_sip_menu", sipBean );
	request.setAttribute("_jsp_sip_login", "sa" );
	// Both flags travel as the strings "true" or "false" and are later tested with "true".equals,
	// so a missing attribute counts as false.
	request.setAttribute("_jsp_sip_pbx", Boolean.toString( SipAdminBase.bPbx ) );
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()));

      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads the attributes set just above; sip_login is sa here, so the server-menu branch runs.
	String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
 	String sip_login = (String) request.getAttribute("_jsp_sip_login");
 	String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");	
	String is_pbx = (String) request.getAttribute("_jsp_sip_pbx");
	
	Bean sipMenuBean = Bean.getBean( request,response );
	// _jsp_pbx_bean is set only by the PBX menu block above; when it is absent the three hide
	// flags stay false.
	PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	boolean boolean_hideMaintenance = false, 
			boolean_hideSystem = false, 
			boolean_hideSipServer = false;
	// A PbxBean user who is not SA loses the SIP SERVER category and the PBX SYSTEM and
	// MAINTENANCE categories below.
	if( menuPbxBean != null ){
		boolean is_sa = menuPbxBean.isSA(sipMenuBean);
		if( !is_sa ){
			boolean_hideSipServer = true;
			boolean_hideSystem = true;
			boolean_hideMaintenance = true;
		}
	}

if( !"domain".equals(sip_login) ){ // show Menu

	if( !boolean_hideSipServer ){ 
	// SipServer Menu
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu));
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication is listed only when SipAdminBase.isUseAuthDb() is true.
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu));
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
// Aliases show outside PBX mode, or in PBX mode when advanced is enabled; Domains, a few lines
// down, show only outside PBX mode.
if( !"true".equals(is_pbx)||"true".equals(sip_advanced)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu));
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu));
      out.write(" );\r\n\t\t\t");
if( !"true".equals(is_pbx)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu));
      out.write(" );\r\n\t\t\t");
}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu));
      out.write(");\r\n\t");

	}
      out.write("\r\n\t\t\r\n\t");

	// The PBX and SIP system menus differ in their status, redundancy and start/shutdown beans and
	// in the Block List selection key: blocklist here, sip_blocklist in the SIP branch.
	if("true".equals(is_pbx)){ // PBX Menu

		if( !boolean_hideSystem ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu));
      out.write(");\r\n\t\t\t\t");
 // Provisioning is added only when Provisioning.isEnable() is true, in each menu that lists it.
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
}
      out.write("\r\n\t\t");
 // In PBX mode MAINTENANCE is pushed with open set to true; the SIP branch leaves open out of its
 // MAINTENANCE category.
 if( !boolean_hideMaintenance ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu));
      out.write(" ); \r\n\t\t\t");
}

	} else { // SIP Menu

      // The SIP branch pushes SYSTEM and MAINTENANCE without testing boolean_hideSystem or
      // boolean_hideMaintenance.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu));
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu));
      out.write(" );\r\n\t\t");

		} /* end of SIP Menu */

}
else { //launcher Menu

	// pD stays an empty string when there is no process domain, so the links then carry no domain
	// parameter.
	String launcherDomain = null;
	SipAdminBase sadmin = (SipAdminBase) sipMenuBean;
	// The cast throws ClassCastException for a bean that is not a SipAdminBase; a null bean leaves
	// launcherDomain null.
	if( sadmin != null ){
		launcherDomain = sadmin.getProcessDomain();
	}
	String pD;
	if( launcherDomain == null ){
		pD = "";
	}
	else{
		pD = "&_prdomain=" + NetUtil.encodeURLParam( launcherDomain, "UTF-8" );
	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(pD);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(pD);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu));
      out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t");
}
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n");
 } /* isAdmin */
 else {

	// Non-admin login: _jsp_sip_login is domain, and this branch does not set _jsp_sip_advanced,
	// so the block that follows goes straight to its launcher menu.
	request.setAttribute("_jsp_sip_menu", sipBean );
	request.setAttribute("_jsp_sip_login", "domain" );
	request.setAttribute("_jsp_sip_pbx", Boolean.toString( SipAdminBase.bPbx ) );
	request.setAttribute("_jsp_sip_domain", menuBean.getLoginDomain() );

      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads the attributes back; with sip_login equal to domain the server-menu branch is skipped.
	String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
 	String sip_login = (String) request.getAttribute("_jsp_sip_login");
 	String sip_advanced = (String) request.getAttribute("_jsp_sip_advanced");	
	String is_pbx = (String) request.getAttribute("_jsp_sip_pbx");
	
	Bean sipMenuBean = Bean.getBean( request,response );
	PbxBean menuPbxBean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	boolean boolean_hideMaintenance = false, 
			boolean_hideSystem = false, 
			boolean_hideSipServer = false;
	if( menuPbxBean != null ){
		boolean is_sa = menuPbxBean.isSA(sipMenuBean);
		if( !is_sa ){
			boolean_hideSipServer = true;
			boolean_hideSystem = true;
			boolean_hideMaintenance = true;
		}
	}

// Skipped in this copy, since _jsp_sip_login was set to domain just above.
if( !"domain".equals(sip_login) ){ // show Menu

	if( !boolean_hideSipServer ){ 
	// SipServer Menu
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu));
      out.write(");\r\n\t\r\n\t\t\t");
 if (SipAdminBase.isUseAuthDb()) { 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu));
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
if( !"true".equals(is_pbx)||"true".equals(sip_advanced)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu));
      out.write(");\r\n\t\t\t");
}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu));
      out.write(" );\r\n\t\t\t");
if( !"true".equals(is_pbx)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(sip_menu));
      out.write(" );\r\n\t\t\t");
}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(sip_menu));
      out.write(");\r\n\t");

	}
      out.write("\r\n\t\t\r\n\t");

	if("true".equals(is_pbx)){ // PBX Menu

		if( !boolean_hideSystem ){ 
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu));
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
}
      out.write("\r\n\t\t");
 if( !boolean_hideMaintenance ){ 
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu));
      out.write(" ); \r\n\t\t\t");
}

	} else { // SIP Menu

      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu));
      out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(sip_menu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(sip_menu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu));
      out.write(" );\r\n\t\t");

		} /* end of SIP Menu */

}
else { //launcher Menu

	// Builds the launcher menu. pD is empty without a process domain, otherwise &_prdomain=
	// followed by the domain encoded by NetUtil.encodeURLParam with UTF-8. It is appended to the
	// SvUsersList and DomainEdit links but not to their menu ids, so the ids stay the same for
	// each domain.
	String launcherDomain = null;
	SipAdminBase sadmin = (SipAdminBase) sipMenuBean;
	if( sadmin != null ){
		launcherDomain = sadmin.getProcessDomain();
	}
	String pD;
	if( launcherDomain == null ){
		pD = "";
	}
	else{
		pD = "&_prdomain=" + NetUtil.encodeURLParam( launcherDomain, "UTF-8" );
	}

      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(pD);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(pD);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu));
      out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu));
      out.write("); \r\n\t\t");
}
      out.write("\r\n\t\t");
 }
      out.write("\r\n");
      out.write("\r\n   ");
 }

      // Closes the menu script; _SIDEMENU_CATEGORIES now holds the categories in push order, ready
      // for _onReadyTop to pass to SipContentPage.
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Registers a before-display callback that returns defe at once, keeping the body hidden
      // until require has loaded dijit/registry and dojo/request/xhr. The callback then stores
      // them in REGISTRY and XHR, resolves defe, and calls initPage and initialize. setSaOpenPage
      // saves this page's bean name in the admin cookie both before and inside the require
      // callback.
      out.write("<!--\r\nvar HISTORY_COUNT = 100;\r\nvar XHR;\r\nvar REGISTRY;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tsetSaOpenPage( '");
      out.print( bean.getBeanName());
      // REGISTRY and XHR are assigned here, so execCommand works only after this callback has run.
      out.write("' );\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire([\"dijit/registry\",\"dojo/request/xhr\"],\r\n\t    \tfunction( registry, Xhr ){\r\n\t\t\t\t\tsetSaOpenPage( '");
      out.print( bean.getBeanName());
      // execCommand requires To and Subject to be non-empty after trim, showing a message and
      // focusing the field otherwise; Body may be empty. Example: a To of three spaces trims to
      // empty and stops with the To message. It then adds the common parameters to the query map
      // and sends operation send to gate by XHR.
      out.write("' );\r\n\t\t\t\t\tREGISTRY = registry;\r\n\t\t\t\t\tXHR = Xhr;\r\n\t\t\t\t\tdefe.resolve();\r\n\t\t\t\t\tinitPage();\r\n\t\t\t\t\tinitialize();\r\n\t\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t\t\r\n\t}\r\n);\r\n\r\nvar ts = null;\r\n\r\nfunction execCommand(){\r\n\tvar msg = document.getElementById( \"message\" );\r\n\tvar to = REGISTRY.byId( \"to\" );\r\n\tvar t = to.get( \"value\" );\r\n\tt = t.trim();\r\n\tif( t == '' ){\r\n\t\tmsg.style.display = \"block\";\r\n\t\tmsg.innerHTML = \"To is required.\"\r\n\t\tto.focus();\r\n\t\treturn false;\r\n\t}\r\n\tvar subject = REGISTRY.byId( \"subject\" );\r\n\tvar s = subject.get( \"value\" );\r\n\ts = s.trim();\r\n\tif( s == '' ){\r\n\t\tmsg.style.display = \"block\";\r\n\t\tmsg.innerHTML = \"Subject is required.\"\r\n\t\tsubject.focus();\r\n\t\treturn false;\r\n\t}\r\n\tvar body = REGISTRY.byId( \"body\" );\r\n\tvar b = body.get( \"value\" );\r\n\tb = b.trim();\r\n\tvar query = {\r\n\t\t\tbean : \"sipadmin.web.EmailSend\",\r\n\t\t\toperation : \"send\",\r\n\t\t\tto : t,\r\n\t\t\tsubject : s,\r\n\t\t\tbody : b\r\n\t};\r\n\tsetCommonParamsToMap( query );\r\n\tvar xhr = XHR(\r\n\t\t\t\"gate\",\r\n\t\t\t{\r\n\t\t\t\tquery:query,\r\n\t\t\t\thandleAs : \"text\"\r\n\t\t\t}\r\n\t\t);\r\n\tvar ths = this;\r\n\tvar btn = REGISTRY.byId( \"btn\" );\r\n");
      // The Send button is disabled until the request settles; the success handler and the error
      // handler both show their text in the message div and enable the button again.
      out.write("\tbtn.set( \"disabled\", true );\r\n\txhr.then(\r\n\t\tfunction( text ){\r\n\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\tmsg.style.display = \"block\";\r\n\t\t\tmsg.innerHTML = text.replace( \"\\n\", \"");
      out.write("<br/>\" );\t\r\n\t\t\tvar btn = REGISTRY.byId( \"btn\" );\r\n\t\t\tbtn.set( \"disabled\", false );\r\n\t\t},\r\n\t\tfunction( err ){\r\n\t\t\tvar msg = document.getElementById( \"message\" );\r\n\t\t\tmsg.style.display = \"block\";\r\n\t\t\tvar e = err.toString();\r\n\t\t\tmsg.innerHTML = e.replace( \"\\n\", \"");
      // Each path through execCommand returns false, so the form's onsubmit never lets the browser
      // submit it natively.
      out.write("<br/>\" );\t\r\n\t\t\tvar btn = REGISTRY.byId( \"btn\" );\r\n\t\t\tbtn.set( \"disabled\", false );\r\n\t\t}\r\n\t);\r\n\treturn false;\r\n}\r\n\r\n\r\nfunction initialize(){\r\n}\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("<style>\r\n\r\n.galvetix .dijitTextBoxReadOnly {\r\n\tcolor: #685947;\r\n\t-webkit-text-fill-color: #685947;\r\n\tborder: 1px #B7B7A8 solid;\r\n}\r\n\r\n");
      out.write("</style>\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"galvetix\">\r\n");
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write('\r');
      out.write('\n');
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipRightTop_common.css\" />-->\r\n");

	// rightTopBean gives the top-menu key that picks the tab set below and the sub-menu key passed
	// to setTabMenu as the selected tab.
	SipAdminBase rightTopBean = (SipAdminBase) Bean.getBean(request,response);
	String top_menu = rightTopBean.getMenu(1);
	String sub_menu = rightTopBean.getMenu(2);

      out.write("\r\n");
      // tabMenuData starts empty; when no branch below matches top_menu, setTabMenu receives an
      // empty array.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
// Status tabs: two in SIP mode and four in PBX mode, which adds the PBX and media-server status
// pages ahead of the SIP server and system tabs.
if( "status".equals(top_menu) ){
	if( !SipAdminBase.bPbx ){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
	else{
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
}
else if( "sip_registered".equals(top_menu) ) {

	// The Manual Register tab appears only when sipadmin.reg.manual is exactly the string true; a
	// null property set or any other value leaves tabMenuData empty.
	Properties fProp = SipAdminBase.getCurrentUserConfigProperties();
	String reg_manual = null;
	if( fProp != null ){
		reg_manual = fProp.getProperty("sipadmin.reg.manual");
	}
	if("true".equals(reg_manual)){

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
}
else if( "sip_dialplan".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}
else if( "sip_alias".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "sip_users".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "sip_conf".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");

			// first is 1 until the first tab is written and 0 after it, so a comma goes before
			// every later tab but not the first.
			int first=1;
		
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // Example: with getConfCount() equal to 3 and advanced enabled, the tabs are conf0, conf1 and
 // conf2, each pointing to Configuration with submenu 0, 1 or 2, followed by the Advanced tab,
 // separated by three commas.
 for( int i =0 ;i< Configuration.getConfCount(); i++ ){ 
 if(first==1)first=0;else{ out.print(","); } 
      out.write("\r\n\t\t\t\t{name:\"");
      out.print(	Configuration.ptitle[i]	);
      out.write("\",id:\"");
      out.print(	"conf" + i	);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(	i	);
      out.write("\"}\r\n\t\t\t");
} 
      out.write("\r\n\t\t\t");
// The Advanced tab uses the same first check, so with a conf count of 0 it becomes the only tab
// without a leading comma.
if(SipAdminBase.isEnabledAdvanced()){if(first==1){first=0;}else{out.print(",");}
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
}
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}
else if( "redundancy".equals(top_menu)){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");

   			// Only the first Auto Sync tab depends on bPbx; Mirroring and Heartbeat are the same
   			// in both modes.
   			if( SipAdminBase.bPbx ){
   		
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
}
			else{
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
}
else if( "sip_log".equals(top_menu)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}

else if( "sip_blocklist".equals(top_menu)){
	
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "provisioning".equals(top_menu)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "sip_pn".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "email".equals(top_menu) ) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}
else if( "openflow".equals(top_menu) ) {
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
}
else if( "software".equals(top_menu) ) {

	// PBX software tabs: Back Up and Restore always; the later tabs start with a comma and are
	// added when multi-tenant (Report), when not multi-PBX (Software Update), when not isSaxaSmall
	// (Activate License) and when remote support is set.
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
 // Remote Support needs a remote.support value of at least three characters; ab hides the tab, abc
 // shows it, and a missing property counts as empty.
 if( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length() >= 3 ){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
}
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
}
	else{
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");

				// In SIP mode a null user config leaves remote_support null, so the Remote Support
				// tab is left out.
				Properties fProp = SipAdminBase.getCurrentUserConfigProperties();
				String remote_support = null;
				if( fProp != null ){
					remote_support = fProp.getProperty("remote.support","");
				}

				if( remote_support != null && remote_support.length() >=3 ){
					
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
}
}
      out.write("\r\n");
      // Runs while the script is parsed and passes tabMenuData and sub_menu to the admin frame of
      // the parent window, so window.parent._FRAME_PAGE must already exist. initPage is empty but
      // must exist, since the before-display callback calls it.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(sub_menu);
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Send");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div id=\"message\" class=\"message\" style=\"display:none;\" >");
      // The message div holds bean.message, HTML-escaped, but stays hidden until execCommand or
      // its XHR reply sets display to block.
      out.print(	HtmlUtil.escape(bean.message)	);
      out.write("</div>\r\n");
      // The Dijit form's onsubmit calls execCommand, so pressing Send or Enter starts the XHR and
      // never posts this form.
      out.write("<div data-dojo-type=\"dijit/form/Form\" id=\"f\" onsubmit=\"return execCommand();\" data-dojo-id=\"f\" action=\"\" method=\"\" >\r\n");
      out.write("<table class=\"t_side\" >\r\n");
      out.write("<tr>");
      out.write("<td>To");
      out.write("</td>");
      out.write("<td>");
      // To and Subject are prefilled from the bean through HtmlUtil.escape; the Body textarea
      // starts empty on every render.
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text id=\"to\" name=\"to\" style=\"width:320px;\" maxlength=\"220\"  value=\"");
      out.print(HtmlUtil.escape(bean.to)	);
      out.write("\" >");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>Subject");
      out.write("</td>");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=text id=\"subject\" style=\"width:320px;\" maxlength=\"220\" name=\"subject\" value=\"");
      out.print(HtmlUtil.escape(bean.subject)	);
      out.write("\" >");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("<tr>");
      out.write("<td>Body");
      out.write("</td>");
      out.write("<td>");
      out.write("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" id=\"body\" name=\"body\" style=\"width:320px;\" rows=8  >");
      out.write("</textarea>");
      out.write("</td>");
      out.write("</tr>\r\n");
      out.write("</table>\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<div class=\"vivid\" >");
      // The id btn is what execCommand looks up to disable and re-enable the button around each
      // request.
      out.write("<button name=\"btn\" id=\"btn\" data-dojo-type=\"dijit/form/Button\" type=\"submit\" class=\"button_s\" >Send");
      out.write("</button>");
      out.write("</div>");
      out.write("<br />\r\n");
      out.write("</div>\t\t\t\t\r\n");
      out.write("<form name=\"fpost\" method=\"POST\" action=\"gate\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.EmailSend\" >\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Restores the writer saved at setup, then clears only output still in the buffer, since
      // with auto-flush earlier parts may already be sent.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException passes the error on to the page's error handling; the return ends the
      // method once the finally block has run.
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs after success and failure alike and returns the page context to the factory; it is
      // skipped only when the factory itself was never obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
