/*
 * Renders the SIP/PBX admin tool's session-log selection page as a single HTML response. The head
 * holds dojo setup and a large inline script; the body holds a calendar table of per-day log
 * counts and a form for the log retention period. _jspService fetches the request's bean several
 * times through Bean.getBean. It casts the bean to SessionLogSelect for the page data, and to
 * SipAdminBase or PbxBean for the shared header, side menu and tab menu. Server-side flags such as
 * SipAdminBase.bPbx, PbxBean.isMT, isAdmin and isSA decide which JavaScript variables, menu
 * categories and tabs are written. In the browser, the script builds a SipContentPage once dojo
 * parsing finishes, runs queued before-display callbacks, and only then makes the hidden body
 * visible.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.LogManager;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.SessionLogSelect;
import com.galvetix.util.DateUtil;
import com.galvetix.web.Bean;

import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class SessionLogSelect_jsp extends org.apache.jasper.runtime.HttpJspBase
{

/**
 * Returns the first non-null entry of one month's per-day array. The calendar loop uses it to
 * learn that month's year and month number. It returns null when the array is empty or every slot
 * is null, and the caller then skips the month. A null array throws NullPointerException at
 * datas.length. Example: with {null, null, d3, d4}, the loop skips indexes 0 and 1 and returns d3.
 */
private static LogManager.LogCountData getFirstData( LogManager.LogCountData[] datas ){
	for( int i = 0; i < datas.length; i++ ){
		if( datas[i] != null ){
			return datas[i];
		}
	}
	return null;
}
    /**
     * Static list of page paths, shared by every request and every instance of this class and
     * filled once in the static block below. It is a raw Vector, so its elements are untyped.
     */
    private static java.util.Vector _jspx_includes;

    static {
	// The initial capacity of 9 matches the nine add calls that follow. PbxTopMenu.jsp and
	// SipTopMenu.jsp are each added twice, so the list holds duplicates and only seven distinct
	// paths.
	_jspx_includes = new java.util.Vector(9);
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
     * Hands out the static Vector itself, not a copy, so anything a caller adds or removes is seen
     * by every later caller.
     */
    public java.util.List getIncludes() {
	return _jspx_includes;
    }

  /**
   * Entry point for each request. It writes the whole page in document order through one
   * JspWriter. Every Throwable thrown along the way, including ClassCastException from the bean
   * casts, is caught at the end and passed to handlePageException, and the page context is always
   * released in the finally block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;

    try {
      // The factory is kept in a local so the finally block can release the page context only when
      // it was obtained; if getDefaultFactory fails, _jspxFactory stays null and nothing is
      // released.
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=UTF8");
      // Arguments: no error page URL, session required (true), an 8192-character output buffer,
      // and autoflush on. The buffer size matters in the catch block, which clears pending output
      // only when the buffer size is non-zero.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // The writer is copied to _jspx_out so the catch block can still clear the buffer when the
      // exception happens after out was assigned.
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
      // Bean.getBean resolves the page bean for this request. The cast must succeed, or
      // ClassCastException ends the page through the catch block. sessionLogBean supplies the
      // message, the lcd calendar data, keepDays and the bean name used further down.
      SessionLogSelect sessionLogBean  = (SessionLogSelect)com.galvetix.web.Bean.getBean(request, response);
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The same lookup is cast to SipAdminBase for the shared header values: cookie suffix,
      // window name, user, process domain and bean name.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean  = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
      sipadmin_bean.getCookieSuffix();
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
      out.print(com.galvetix.sipadmin.SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body starts hidden through this rule. It becomes visible only when the script's
      // _showDocumentBody sets display to block after all before-display work is done, so a script
      // failure before that point leaves the page blank.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // Writes CACHE_BUST as JavaScript. If getCacheBust returns null the result is the literal
      // false; otherwise it is the escaped value inside single quotes. dojoConfig.cacheBust and
      // the variables map both read this global.
      out.print( ( SipAdminBase.getCacheBust() == null ) ? "false" : ("'" + com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.getCacheBust() ) + "'")  );
      // The dojo packages map module prefixes to folders under common/js/dojo. With async true,
      // every module must be loaded through require, which is why the later script wraps all setup
      // in require callbacks.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      out.print( com.galvetix.sipadmin.SipAdminBase.dojoExt() );
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // _FormWidget.prototype.scrollOnFocus is switched off globally so focusing a form widget
      // does not scroll the page. The globals declared here (_SIDEMENU_CATEGORIES, _CONTENT_PAGE,
      // the callback list and addOnBeforeDisplay) must exist before the later scripts run, because
      // the menu script pushes categories and the page script registers callbacks while the
      // document is still parsing.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
    // The window name parameter becomes the JavaScript _wn: a null parameter gives null, any other
    // value gives a double-quoted, escapeDq-escaped string.
    String wn = sipadmin_bean.getWindowNameParam();
														if( wn==null ){
															out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
														}
														else{
														out.write("\r\n\t\t\t\t_wn = \"");
														out.print( com.galvetix.util.HtmlUtil.escapeDq(wn) );
														out.write("\";\r\n\t\t\t");
														}
														
			// The same null-or-quoted pattern used throughout the page: a null user becomes the
			// JavaScript literal null, and a user such as abc becomes "abc" after escapeDq.
			String user = sipadmin_bean.getUser();  
			out.write("\r\n\t\t\tvar user = ");
      out.print( (user==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(user) + "\"" ) );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      
			// A null process domain is written as null. The same value reaches SipContentPage
			// through variables.processDomain.
			String processDomain = sipadmin_bean.getProcessDomain();  
			
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( (processDomain == null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(processDomain) + "\"" ) );
      // variables is the single object handed to new SipContentPage in _onReadyTop. Every key
      // written below, on either the SIP or the PBX path, has to be added before that constructor
      // call, which appears further down in the same function body.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( sipadmin_bean.getBeanName() ) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // isGalvetix is printed as a bare boolean, so it arrives in JavaScript as true or false
      // rather than as a string.
      out.print( SipAdminBase.isGalvetix() );
      out.write(",\r\n\t\t\t\tWST : ");
      // WST follows the null-or-quoted rule. The non-PBX block below writes it again under its own
      // key.
      out.print( SipAdminBase.WST == null ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(SipAdminBase.WST) + "\"")  );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // A third lookup of the request bean, used only for getPID, hasExpireDate, isSA and
      // getProcessDomain in the non-PBX block.
      com.galvetix.sipadmin.SipAdminBase sipvars_bean  = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
      out.write("\r\n\r\n");
 // In SIP-only mode (bPbx false), this block copies product, licence and feature values from
 // SipAdminBase into variables and sets fixed English strings for the frame messages. In PBX mode
 // the PBX block below writes the equivalent keys instead.
 if(!com.galvetix.sipadmin.SipAdminBase.bPbx){ 
																String WST = SipAdminBase.WST;
																String PN = com.galvetix.sipadmin.SipAdminBase.PN;
																String PID = sipvars_bean.getPID();
																boolean isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
																boolean isEvalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
																String version = com.galvetix.sipadmin.SipAdminBase.VER;
																String isDemo = com.galvetix.sipadmin.SipAdminBase.getModelName();
																boolean isTempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
																boolean isHasExpireDate = sipvars_bean.hasExpireDate(); 
																long getDaysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
																String supportTel = com.galvetix.sipadmin.SipAdminBase.CRT;
																String sipProcessDomain = sipvars_bean.getProcessDomain();
																
																
																
				
      // Every key is the literal text of the Java expression that produced the value, such as
      // "SipAdminBase.WST". Script code has to use these exact strings to read the values.
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( (WST==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isMs );
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( com.galvetix.sipadmin.SipAdminBase.bPbx  );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( (PN==null) ? "null" : ("\"" + com.galvetix.util.HtmlUtil.escapeDq(PN) + "\"")  );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( (PID==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(PID) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( isEvalVersion );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( (version==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(version) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( (isDemo==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(isDemo) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( isHasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      // getDaysLeft is a long and is printed as a bare JavaScript number.
      out.print( getDaysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( (supportTel==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(supportTel) + "\"" ) );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( sipvars_bean.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( (sipProcessDomain==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(sipProcessDomain) + "\"" ) );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // show_statusbar is always written as false. The messages entries set here are plain
      // literals, unlike the PBX block, which fetches each text from PbxBean.getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

} 

      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // Picks the PbxBean that drives the PBX variables. If the request bean is itself a PbxBean,
      // that bean is used. If it is a SipAdminBase and bPbx is set, the shared static
      // SipAdminBase.pbxBean is used. Otherwise pbxadmin_bean stays null and the whole block below
      // is skipped. Example: a SipAdminBase request bean with bPbx false gives null, so no PBX
      // keys are written.
      com.galvetix.web.Bean _jspx_bean_temp = com.galvetix.web.Bean.getBean(request, response);
com.galvetix.sipadmin.PbxBean pbxadmin_bean = null;
if( _jspx_bean_temp instanceof com.galvetix.sipadmin.PbxBean ){
	pbxadmin_bean = (com.galvetix.sipadmin.PbxBean)_jspx_bean_temp;
}
else if( _jspx_bean_temp instanceof com.galvetix.sipadmin.SipAdminBase ){
	if( com.galvetix.sipadmin.SipAdminBase.bPbx ){
		pbxadmin_bean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
	}
}
// Only runs when a PbxBean was found. Most PbxBean calls below take the request bean as an
// argument, so results such as isTenant or isSA depend on who is logged in for this request.
if( pbxadmin_bean != null ){
      out.write("\r\n\r\n");
// The process tenant and session user may be null; each is written as null or as an escaped quoted
// string.
String pbxBeanLocal_return_string = ( pbxadmin_bean.getPbxProcessTenant( _jspx_bean_temp ));
String pbxBeanLocal_uri =( pbxadmin_bean.getSessionUser( _jspx_bean_temp ));
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( pbxadmin_bean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(  pbxadmin_bean.isTenantAdmin( _jspx_bean_temp ) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(  pbxadmin_bean.isTenant( _jspx_bean_temp ) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( pbxadmin_bean.isSA( _jspx_bean_temp ) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( (pbxBeanLocal_return_string==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_string) + "\"" ) );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( (pbxBeanLocal_uri==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_uri) + "\"" ) );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      // Message texts come from getMessage with the request bean as context and are escaped with
      // escapeDq, because each is placed inside a double-quoted JavaScript string.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOADING", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.SELECT", _jspx_bean_temp ) ) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// Each licence or user-manager value is read into a local once. Each is later printed into
	// variables under a key named after its UserManager or PbxAdminBase getter.
	String pbxBeanLocal_return_name=null;
	pbxBeanLocal_return_name=( pbxadmin_bean.getUserManagerPID());
	boolean pbxBeanLocal_return_flag=false;
	pbxBeanLocal_return_flag=( pbxadmin_bean.isUserManagerEvalVersion());
	boolean pbxBeanLocal_return_boolean=false;
	pbxBeanLocal_return_boolean=( pbxadmin_bean.isUserManagerTempLicense());
	boolean pbxBeanLocal_return_flag2=false;
	pbxBeanLocal_return_flag2=( pbxadmin_bean.isUserManagerUnbound());
	String pbxBeanLocal_return_string2=null;
	pbxBeanLocal_return_string2=( pbxadmin_bean.getUserManagerMaxConcurrentUsers());
	int pbxBeanLocal_return_int=0;
	pbxBeanLocal_return_int=( pbxadmin_bean.getUserManagerMaxUsers());
	int pbxBeanLocal_return_int2=0;
	pbxBeanLocal_return_int2=( pbxadmin_bean.getUserManagerG729Limit());
	int pbxBeanLocal_return_int3=0;
	pbxBeanLocal_return_int3=( pbxadmin_bean.getUserManagerMaxPbxAgents());
    boolean pbxBeanLocal_return_flag3=false;
	pbxBeanLocal_return_flag3=( pbxadmin_bean.isUserManagerSaxa());
	boolean pbxBeanLocal_isMultiline=false;
	pbxBeanLocal_isMultiline=( pbxadmin_bean.isUserManagerEnabledMultiline());
	boolean pbxBeanLocal_return_flag4=false;
	pbxBeanLocal_return_flag4=( pbxadmin_bean.isUserManagerPALEnabled());
	boolean pbxBeanLocal_return_flag5=false;
	pbxBeanLocal_return_flag5=( pbxadmin_bean.hasUserManagerExpireDate());
	long pbxBeanLocal_return_long=0;
	pbxBeanLocal_return_long=( pbxadmin_bean.getUserManagerDaysLeft());
	String pbxBeanLocal_return_PN=null;
	pbxBeanLocal_return_PN=( pbxadmin_bean.getPbxAdminBasePN());
	String pbxBeanLocal_return_VER=null;
	pbxBeanLocal_return_VER=( pbxadmin_bean.getPbxAdminBaseVER());
	boolean pbxBeanLocal_return_flag7=false;
	pbxBeanLocal_return_flag7=( pbxadmin_bean.getUserManagerARS_TYPE_B());
	boolean pbxBeanLocal_return_flag8=false;
	pbxBeanLocal_return_flag8=( pbxadmin_bean.getUserManagerARS_TYPE_C());
	boolean pbxBeanLocal_return_flag9=false;
	pbxBeanLocal_return_flag9=( pbxadmin_bean.getUserManagerARS_TYPE_D());
	boolean pbxBeanLocal_return_flag10=false;
	pbxBeanLocal_return_flag10=( pbxadmin_bean.isUserManagerJSCRIPT());
	String pbxBeanLocal_return_CRT=null;
	pbxBeanLocal_return_CRT=( pbxadmin_bean.getPbxAdminBaseCRT());
	String pbxBeanLocal_return_modelName=null;
	pbxBeanLocal_return_modelName=( pbxadmin_bean.getUserManagerModelName());
	boolean pbxBeanLocal_isGalvetix=false;
	pbxBeanLocal_isGalvetix=( pbxadmin_bean.showCopyRight( _jspx_bean_temp ));
	boolean pbxBeanLocal_wikiLink=false;
	pbxBeanLocal_wikiLink=( pbxadmin_bean.showWiki( _jspx_bean_temp ));
	// This local WST shadows nothing at this point. The non-PBX block declared its own WST inside
	// a separate brace scope, so the two never coexist.
	String WST = pbxadmin_bean.getPbxAdminBaseWST();
	boolean UserManagerWEBRTC = pbxadmin_bean.getUserManagerWEBRTC();
	 
	
	 
	
// These assignments only copy the values above into locals named after what they hold, for example
// pbxBeanLocal_return_flag into pbxBeanLocal_return_evalVersion. The output below reads only the
// renamed locals.
String pbxBeanLocal_return_PID= pbxBeanLocal_return_name;
boolean pbxBeanLocal_return_evalVersion=pbxBeanLocal_return_flag;
boolean pbxBeanLocal_return_isTempLicense=pbxBeanLocal_return_boolean;
boolean pbxBeanLocal_return_isUnbound=pbxBeanLocal_return_flag2;
String pbxBeanLocal_return_maxCurrnts=pbxBeanLocal_return_string2;
int pbxBeanLocal_return_maxUsers=pbxBeanLocal_return_int;
int pbxBeanLocal_return_g729limit=pbxBeanLocal_return_int2;
int pbxBeanLocal_return_maxPbxAgents=pbxBeanLocal_return_int3;
boolean pbxBeanLocal_return_isSaxa=pbxBeanLocal_return_flag3;
boolean pbxBeanLocal_return_isMultiline=pbxBeanLocal_isMultiline;
boolean pbxBeanLocal_return_isPALEnabled=pbxBeanLocal_return_flag4;
boolean pbxBeanLocal_return_hasExpireDate=pbxBeanLocal_return_flag5;
long pbxBeanLocal_return_daysLeft=pbxBeanLocal_return_long;
boolean pbxBeanLocal_return_ARS_TYPE_B = pbxBeanLocal_return_flag7;
boolean pbxBeanLocal_return_ARS_TYPE_C = pbxBeanLocal_return_flag8;
boolean pbxBeanLocal_return_ARS_TYPE_D = pbxBeanLocal_return_flag9;
boolean pbxBeanLocal_return_Jscript =  pbxBeanLocal_return_flag10;

	// The skin object is read from the request bean's session; it is cast to SkinInfo and may be
	// null.
	SkinInfo SKIN = (SkinInfo)_jspx_bean_temp.getSessionValue( "^^^SKIN" );
	String path = null;
	// A logo path is chosen only when isGalvetix holds for this request and the user is either not
	// SA or the option code contains H1. In every other case path stays null and the browser
	// receives logopath = null. indexOf on getOptionCode would throw if the option code were null.
	if( pbxadmin_bean.isGalvetix( _jspx_bean_temp ) && ( false == pbxadmin_bean.isSA( _jspx_bean_temp ) || pbxadmin_bean.getOptionCode().indexOf("H1")>=0) ){
		 // With no skin in the session, the logo.path property of the current user's configuration
		 // is used. Otherwise the skin's logo_path wins.
		 path = ( SKIN ==null ) ? pbxadmin_bean.getCurrentUserConfigProp().getProperty( "logo.path" ) : SKIN.logo_path;
	}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", _jspx_bean_temp ) ) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.LOGOUT", _jspx_bean_temp ) ) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.CLOSE", _jspx_bean_temp ) ) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxadmin_bean.getMessage( "jsp.pbxadmin.web.PbxFrame.BUY", _jspx_bean_temp ) ) );
      // PN, PID, VER, max concurrent users, CRT, model name, WST and logopath are strings and go
      // through the null-or-quoted pattern. The counts and flags below are printed bare.
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( (pbxBeanLocal_return_PN==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_PN) + "\"" ) );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( (pbxBeanLocal_return_PID==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_PID) + "\"" ) );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( pbxBeanLocal_return_evalVersion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( (pbxBeanLocal_return_VER==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_VER) + "\"" ) );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( pbxBeanLocal_return_isTempLicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( pbxBeanLocal_return_isUnbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( (pbxBeanLocal_return_maxCurrnts==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_maxCurrnts) + "\"" ) );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( pbxBeanLocal_return_maxUsers );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( pbxBeanLocal_return_g729limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( pbxBeanLocal_return_maxPbxAgents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( pbxBeanLocal_return_isSaxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( pbxBeanLocal_return_isMultiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( pbxBeanLocal_return_ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( pbxBeanLocal_return_ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( pbxBeanLocal_return_ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( pbxBeanLocal_return_isPALEnabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( pbxBeanLocal_return_Jscript );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( pbxBeanLocal_return_hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( pbxBeanLocal_return_daysLeft );
      // The WEBRTC flag comes from getUserManagerWEBRTC, which was read without an intermediate
      // local.
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( UserManagerWEBRTC );
      // The push, OpenFlow, security-edition and advanced flags come from static SipAdminBase
      // methods even on the PBX path, so both modes expose the same keys for these features.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( (pbxBeanLocal_return_CRT==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_CRT) + "\"" ) );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( (pbxBeanLocal_return_modelName==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(pbxBeanLocal_return_modelName) + "\"" ) );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( pbxBeanLocal_isGalvetix );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( pbxBeanLocal_wikiLink );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( (WST==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(WST) + "\"" ) );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print( (path==null) ? "null" : ( "\"" + com.galvetix.util.HtmlUtil.escapeDq(path) + "\"" ) );
      // show_statusbar is forced to false here as well.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
}
      // Creates the content page from the completed variables object, then calls every function
      // registered through addOnBeforeDisplay, passing dojo's Deferred class. Any truthy return
      // value is kept as a deferred to wait on.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      // With no deferreds the body is shown at once. Otherwise remain counts down once per then
      // callback. Example: two callbacks each return a deferred, remain starts at 2, and the body
      // is shown when the second one resolves. Only success handlers are attached, so a rejected
      // deferred never lets the body appear.
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready before calling onShowDocumentBody and unhiding the
      // body, so the content page sees a fully parsed document. The main require loads the form
      // widget modules up front because dojo's parser needs their classes when it reads the
      // data-dojo-type markup.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // PARSE_ON_LOAD selects whether _onReadyTop runs after Parser.parse resolves or immediately.
      // The helpers that follow (go, submitForm, windowOpen and the others) all forward to
      // _CONTENT_PAGE, so calling them before _onReadyTop has run fails because _CONTENT_PAGE is
      // still null.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name for the last opened admin page takes a pbx_ or sip_ prefix from bPbx and
      // has the per-install _cookie_suffix appended. A numeric expires in dojo/cookie means days,
      // so the value is kept for 90 days.
      out.print( SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin"  );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      // Same naming scheme for the domain-level last page, so PBX and SIP consoles on one host do
      // not overwrite each other's cookie.
      out.print ( SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain"  );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print ( SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user"  );
      out.write("\"  + _cookie_suffix,b, {expires:90} );\r\n\t}\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      out.write("<!--\r\n");
      // Another lookup for the side menu. getMenu(1) gives the current top-level menu id, which
      // marks one side menu item as selected; getMenu(2) gives the sub id.
      com.galvetix.sipadmin.SipAdminBase sipmenu_bean  = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
 String sipmenu_id = sipmenu_bean.getMenu( 1 ); 
 String menu_sub = sipmenu_bean.getMenu( 2 ); 
 sipmenu_bean.getUser(); 
      out.write("\r\n");
 if( com.galvetix.sipadmin.SipAdminBase.bPbx){ 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
 } else { 
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
 } 
      // addSidemenuCategoryItem appends {menu_id, content, link, selected} to the given category's
      // items array. When no menuId is given, the link is used as the id. Every category must be
      // pushed into _SIDEMENU_CATEGORIES before _onReadyTop reads it through variables.categories.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a leading category is pushed with an empty items array: a tenant category when the
 // shared PbxBean is multi-tenant, otherwise a user category. Its title comes from getMessage with
 // the menu bean as context.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
			if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 

      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.TENANT", sipmenu_bean ) ) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
} else{ 

      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.USER", sipmenu_bean ) ) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
 } 
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 }//end if pbx 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
 // For a single-tenant PBX, the menu inputs are placed in request attributes and read straight
 // back below. The values pass through the request rather than through locals, and _jsp_pbx_bean
 // left in the request later signals PBX mode to the SIP menu code.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){  
if(!com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){
	request.setAttribute("_jsp_topmenu",sipmenu_id);
	request.setAttribute("_jsp_t_user", ""); 
	request.setAttribute("_jsp_t_tenant", "");
	request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
	request.setAttribute("_jsp_pbx_menu", "sa_single"); 
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// Reading the attributes back: menu is sa_single here, userTopMenu is the current menu id, and a
// missing tenant attribute falls back to an empty string so the later tenant.length() checks
// cannot hit null.
String menu=(String)request.getAttribute("_jsp_pbx_menu");
Bean bean = Bean.getBean(request,response);
String userTopMenu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant=(String)request.getAttribute("_jsp_t_tenant");
if(t_tenant==null) t_tenant="";
String tenant=t_tenant;
// The PBX bean's properties decide which optional items appear. getPbxProp must not return null,
// or the getProperty calls below fail.
PbxBean pbxBean =(PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
 // Builds the PBX category for a single-tenant system. The extension list item is always present
 // and uses a javascript: link as its target.
 if("sa_single".equals(menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 // Items are shown to SA users, or to others when the property is exactly "0". The default
 // matters: menu.prompt and menu.ars default to "1", so non-SA users do not see them unless they
 // are set to "0". menu.did and menu.notes default to "0", so they appear unless set to something
 // else.
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.prompt","1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.ars","1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // Example: a non-SA user with no menu.did property gets the default "0", "0".equals("0") is true,
 // and the DID item is added.
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.did","0"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      // Call status and admin log are added without any property or role check.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.notes","0"))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR item needs enabledIVR first, and then the same SA-or-"0" rule on menu.ivr, whose
 // default is "1".
 if(pbxBean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.ivr","1"))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 // The options item is limited to SA users, with no property override.
 if(pbxBean.isSA(bean)){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if("sa_mt".equals(menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(userTopMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print( "pbx_prompt".equals(userTopMenu) && tenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(userTopMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(userTopMenu) && tenant.length()==0 );
      out.write(");\r\n\t\t\t");
 if(pbxBean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(userTopMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(userTopMenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
 } 
// For a multi-tenant PBX, the same attributes are set with menu sa_mt, so the category built below
// contains the tenant list and system-wide prompts and notes.
if(com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
request.setAttribute("_jsp_topmenu",sipmenu_id);
request.setAttribute("_jsp_t_user", ""); 
request.setAttribute("_jsp_t_tenant", "");
request.setAttribute("_jsp_pbx_bean", com.galvetix.sipadmin.SipAdminBase.pbxBean);
request.setAttribute("_jsp_pbx_menu", "sa_mt"); 
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// The attributes are read back as in the single-tenant block. These locals live inside this if's
// braces, so their names do not clash with the earlier block.
String menu=(String)request.getAttribute("_jsp_pbx_menu");
Bean bean = Bean.getBean(request,response);
String userTopMenu = (String)request.getAttribute("_jsp_topmenu");
String t_tenant=(String)request.getAttribute("_jsp_t_tenant");
if(t_tenant==null) t_tenant="";
String tenant=t_tenant;
PbxBean pbxBean =(PbxBean)request.getAttribute("_jsp_pbx_bean");
Properties pbxProp = pbxBean.getPbxProp();
      out.write("\r\n\r\n        ");
 if("sa_single".equals(menu)){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxUserList.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.prompt","1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.ars","1"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.did","0"))){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRouteDid.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxCallStatus.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxAdminLog.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.notes","0"))){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if(pbxBean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if(pbxBean.isSA(bean) || "0".equals(pbxProp.getProperty("menu.ivr","1"))){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
 if(pbxBean.isSA(bean)){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(userTopMenu) );
      out.write(" );\r\n\t\t\t\t");
 } 
 }else if("sa_mt".equals(menu)){ 
      // The multi-tenant category lists tenants first. Prompts and notes carry type=sa in both
      // link and id, which keeps those ids distinct from the single-tenant ones.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxFrame.PBX", bean ) ) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxTenantList.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(userTopMenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxPrompts.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Selection for prompts and notes also requires an empty tenant. _jsp_t_tenant was set to an
      // empty string just above, so this reduces to the menu id match.
      out.print( "pbx_prompt".equals(userTopMenu) && tenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxRoute.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(userTopMenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(userTopMenu) && tenant.length()==0 );
      out.write(");\r\n\t\t\t");
 // In multi-tenant mode the IVR item depends only on enabledIVR; no menu.ivr property is
 // consulted.
 if(pbxBean.enabledIVR()){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(userTopMenu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( com.galvetix.util.HtmlUtil.escapeDq( pbxBean.getMessage( "jsp.pbxadmin.web.PbxOption.TITLE", bean ) ) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(userTopMenu) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
 }
}
// Admins get the sa login menu. _jsp_sip_advanced is set only on this path; the domain path leaves
// it unset, and null then compares unequal to "true".
if( sipmenu_bean.isAdmin() ){
request.setAttribute("_jsp_sip_menu", sipmenu_id);
request.setAttribute("_jsp_sip_login", "sa");
request.setAttribute("_jsp_sip_pbx",(com.galvetix.sipadmin.SipAdminBase.bPbx) ? "true" : "false");
// isAdvanced is turned into "true" or "false" with String.valueOf, so the later checks compare
// strings rather than booleans.
request.setAttribute("_jsp_sip_advanced", String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// The SIP menu inputs are read back from request attributes. A missing _jsp_pbx_bean attribute, as
// on a SIP-only system, comes back null.
String menu_id=(String)request.getAttribute("_jsp_sip_menu");
String login=(String)request.getAttribute("_jsp_sip_login");
String advanced=(String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx=(String)request.getAttribute("_jsp_sip_pbx");
String domain=(String)request.getAttribute("_jsp_sip_domain");
Bean bean = Bean.getBean(request,response);
// _jsp_pbx_bean is present only when a PBX block above ran. When it is present and the user is not
// SA, the SIP server, system and PBX maintenance categories are all hidden.
PbxBean pbxBean =(PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hideServer=false;
boolean hideSystem=false;
boolean hideMain=false;
if(pbxBean!=null){
	if(!pbxBean.isSA(bean)){
		hideServer = true;
		hideSystem = true;
		hideMain = true;
	}
}

// Domain logins get only a Domain category: user authentication, domains and, if enabled,
// provisioning.
if("domain".equals(login)){
	String param="";
	// The cast assumes the request bean is a SipAdminBase; any other type throws
	// ClassCastException.
	SipAdminBase sipAdmin = (SipAdminBase)bean;
	if(sipAdmin!=null){
		String pDomain = sipAdmin.getProcessDomain();
		if(pDomain==null) param="";
		else{
			// When a process domain is present, it is URL-encoded as UTF-8 and appended to the
			// first two links. Example: domain a.b gives the link
			// sipadmin.web.SvUsersList&_prdomain=a.b. A null domain leaves param empty, so the
			// links stay bare.
			param="&_prdomain="+com.galvetix.util.NetUtil.encodeURLParam(pDomain,"UTF-8");
		}
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( param );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menu_id) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( param );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu_id) );
      out.write(");\r\n\t\t");
 // Provisioning appears only when Provisioning.isEnable reports it switched on.
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
}else{ 
 // The SIP SERVER category is skipped for non-SA PBX users. In every other case it always lists
 // registered clients, sessions, dial plan, logs, push notification and configuration.
 if(hideServer==false){ 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menu_id) );
      out.write(");\r\n\t\r\n\t\t\t");
 // The user authentication item needs the auth database to be in use.
 if(SipAdminBase.isUseAuthDb()){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menu_id) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menu_id) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 // Aliases are shown unless this is a PBX without advanced mode. With sip_pbx "true" and advanced
 // "false", both tests are false and the item is left out. With sip_pbx "false", it is always
 // shown.
 if(!"true".equals(sip_pbx) || "true".equals(advanced)){  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menu_id) );
      out.write(");\r\n\t\t\t");
} 
      // This Logs item links to the page being rendered, and its selected flag is true when the
      // top menu id is sip_log.
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menu_id) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu_id) );
      out.write(" );\r\n\t\t\t");

						// The Domains item in the server category appears only on SIP-only
						// systems.
						if(!"true".equals(sip_pbx)){
							
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu_id) );
      out.write(" );\r\n\t\t\t");
 						} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu_id) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
// On PBX systems the system and maintenance categories use pbxadmin pages for status, redundancy
// and start/stop, and each honours its own hide flag.
if("true".equals(sip_pbx)){
			if(hideSystem==false){
      // In this branch the block list item is selected by the menu id "blocklist". The SIP-only
      // branch below tests "sip_blocklist" instead.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menu_id) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu_id) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
								}//end if
      out.write("\r\n\t\t");
	
								if(hideMain==false){
								
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu_id) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu_id) );
      out.write(" ); \r\n\t\t\t");

							} // end if
			
		}else{
	
      // On SIP-only systems the system and maintenance categories are always pushed, because the
      // hide flags can only be set when a PbxBean is present.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menu_id) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu_id) );
      // This maintenance category has no open flag, unlike the PBX variant, which sets open true.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu_id) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu_id) );
      out.write(" );\r\n\t\t");
 } 
 } 
      out.write("\r\n");
      out.write("\r\n");

}  //end if admin 
else{
// Non-admin users get the domain login. Their login domain is stored under _jsp_sip_domain, and
// _jsp_sip_advanced is left unset.
request.setAttribute("_jsp_sip_menu", sipmenu_id);
request.setAttribute("_jsp_sip_login", "domain");
request.setAttribute("_jsp_sip_pbx",(com.galvetix.sipadmin.SipAdminBase.bPbx) ? "true" : "false");
request.setAttribute("_jsp_sip_domain", sipmenu_bean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
// The same menu reading and hide-flag logic as the admin branch, scoped in this else block.
// Because login is "domain" here, the Domain category branch is the one that runs.
String menu_id=(String)request.getAttribute("_jsp_sip_menu");
String login=(String)request.getAttribute("_jsp_sip_login");
String advanced=(String)request.getAttribute("_jsp_sip_advanced");
String sip_pbx=(String)request.getAttribute("_jsp_sip_pbx");
String domain=(String)request.getAttribute("_jsp_sip_domain");
Bean bean = Bean.getBean(request,response);
PbxBean pbxBean =(PbxBean)request.getAttribute("_jsp_pbx_bean");
boolean hideServer=false;
boolean hideSystem=false;
boolean hideMain=false;
if(pbxBean!=null){
	if(!pbxBean.isSA(bean)){
		hideServer = true;
		hideSystem = true;
		hideMain = true;
	}
}

// The domain menu branch for this path: links carry the encoded process domain when the bean has
// one.
if("domain".equals(login)){
	String param="";
	SipAdminBase sipAdmin = (SipAdminBase)bean;
	if(sipAdmin!=null){
		String pDomain = sipAdmin.getProcessDomain();
		if(pDomain==null) param="";
		else{
			// encodeURLParam is given the charset name "UTF-8", matching the encoding named in the
			// page's meta tag.
			param="&_prdomain="+com.galvetix.util.NetUtil.encodeURLParam(pDomain,"UTF-8");
		}
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print( param );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(menu_id) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( param );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(menu_id) );
      out.write(");\r\n\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t");
 } 
      out.write("\r\n\t\t");
}else{ 
 if(hideServer==false){ 
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(menu_id) );
      out.write(");\r\n\t\r\n\t\t\t");
 if(SipAdminBase.isUseAuthDb()){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(menu_id) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(menu_id) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
 if(!"true".equals(sip_pbx) || "true".equals(advanced)){  
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(menu_id) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(menu_id) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(menu_id) );
      out.write(" );\r\n\t\t\t");

						if(!"true".equals(sip_pbx)){
							
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print( "sip_domain".equals(menu_id) );
      out.write(" );\r\n\t\t\t");
 						} 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print( "sip_conf".equals(menu_id) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\t\t\r\n\t");
if("true".equals(sip_pbx)){
			if(hideSystem==false){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(menu_id) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print( "redundancy".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu_id) );
      out.write(");\r\n\t\t\t\t\r\n\t\t");
								}//end if
      out.write("\r\n\t\t");
	
								if(hideMain==false){
								
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu_id) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu_id) );
      out.write(" ); \r\n\t\t\t");

							} // end if
			
		}else{
	
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(menu_id) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(menu_id) );
      out.write(");\r\n\t\t\t\t");
 if( Provisioning.isEnable() ){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print( "provisioning".equals(menu_id) );
      out.write("); \r\n\t\t\t    ");
 } 
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print( "openflow".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print( "redundancy".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print( "tools".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print( "diagnostics".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print( "sysadmin".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print( "email".equals(menu_id) );
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print( "start_shutdown".equals(menu_id) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print( "software".equals(menu_id) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print( "m_settings".equals(menu_id) );
      out.write(" );\r\n\t\t");
 } 
 } 
      out.write("\r\n");
      out.write("\r\n   ");
}

      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Registers a before-display callback. It records this bean name as the last opened admin
      // page in the cookie, then calls initPage. It runs only after _onReadyTop has built
      // _CONTENT_PAGE.
      out.write("<!--\r\naddOnBeforeDisplay(\r\n\tfunction(){\r\n\t\tsetSaOpenPage( '");
      out.print( sessionLogBean.getBeanName() );
      // view opens the day chosen in the calendar. If the second radio button (CSV) is checked,
      // the csv operation opens through windowOpen with no name. Otherwise the html operation
      // opens in a window named SessionLogSelect_ plus the frame's window name, so repeated clicks
      // from one frame reuse the same window.
      out.write("' );\r\n\t\tinitPage();\r\n\t}\r\n);\r\n\r\n//window.name=\"SessionLogSelect\"\r\n\r\nfunction view( ymd ){\r\n\tif( document.f2.rdo[1].checked  ){\r\n\t\twindowOpen( \"bean=sipadmin.web.SessionLogViewer&operation=csv&ymd=\" + ymd  , null, \"\" );\r\n\t}else{\r\n\t\tvar frameWindowName = _CONTENT_PAGE.getFramePage().getWindow().name;\r\n\t   windowOpen( \"bean=sipadmin.web.SessionLogViewer&operation=html&ymd=\" + ymd  , \"SessionLogSelect_\" + frameWindowName, \"left=24,top=0,width=\" + ( screen.width - 48  ) + \",hight=\" + ( screen.hight - 96 ) + \",toolbar=0,location=0,directories=0,status=0,menubar=1,scrollbars=3,resizable=1\" );\r\n\t }\r\n}\r\n\r\n//-->\r\n");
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
// The tab menu uses its own bean lookup. menu_id selects a fixed tab set, and menuSub is passed as
// the active tab id.
com.galvetix.sipadmin.SipAdminBase righttop_bean  = (com.galvetix.sipadmin.SipAdminBase)com.galvetix.web.Bean.getBean(request, response);
String menu_id = righttop_bean.getMenu( 1 );
String menuSub = righttop_bean.getMenu( 2 );
      out.write("\r\n");
      // tabMenuData starts as an empty nested array, so menu ids with no matching branch, or
      // conditions that fail, send no tabs.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
 // Status tabs: a SIP-only system shows the SIP Server and System tabs. A PBX system shows PBX and
 // Media Server tabs in front of those two.
 if( "status".equals(menu_id) ){ 
			if(!com.galvetix.sipadmin.SipAdminBase.bPbx){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else{ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
  }
 } else if("sip_registered".equals(menu_id) ){ 
			// Registered-client tabs appear only when the current user's configuration has
			// sipadmin.reg.manual equal to "true". A null properties object or any other value
			// leaves tabMenuData empty.
			Properties prop= righttop_bean.getCurrentUserConfigProperties();
			String manReg = null;
			if(prop!=null) manReg = prop.getProperty("sipadmin.reg.manual");  
			if("true".equals(manReg)){
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 	}
}else if("sip_dialplan".equals(menu_id) ){ 
			
			
      out.write("\r\n\t");
      // Dial plan tabs are fixed. The Preliminary tab reuses the DialPlan bean with type=1.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if("sip_alias".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if("sip_users".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 } else if("sip_conf".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
 // first tracks whether a comma is needed before the next tab object, because JavaScript array
 // items must be comma-separated.
 int i =0; boolean first=true; 
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
			// One tab per configuration section, with id confN and submenu N. Example:
			// getConfCount of 3 writes conf0, conf1 and conf2 with commas between them and a title
			// taken from Configuration.ptitle[i].
			for(;i<Configuration.getConfCount();i++){
				if(first) first=false;
				else out.print(",");
				
									
			
      out.write("\r\n\t\t\t\t{name:\"");
      out.print( Configuration.ptitle[i] );
      out.write("\",id:\"");
      out.print( "conf"+i );
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print( i );
      out.write("\"}\r\n\t\t\t");
 			} 
      out.write("\r\n\t\t\t");
			// The Advanced tab is added only when isEnabledAdvanced is true, preceded by a comma
			// if any section tab was written.
			if(com.galvetix.sipadmin.SipAdminBase.isEnabledAdvanced() ){
				if(first) first=false; 
				else out.print(",");
			
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");

			} 
				
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
 } else if("redundancy".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Redundancy tabs: the Auto Sync tab points to the PBX or SIP page depending on bPbx, followed by
 // Mirroring and Heartbeat in both modes.
 if( SipAdminBase.bPbx ){ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
  }else{ 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
 }else if( "sip_log".equals(menu_id) ){ 
      out.write("\r\n\t");
      // Log tabs. The first one is this session log page.
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if( "sip_blocklist".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "provisioning".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "sip_pn".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "email".equals(menu_id) ){ 
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
 }else if( "openflow".equals(menu_id) ){ 
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
}else if( "software".equals(menu_id) ){ 
																
																	// PBX software tabs. Backup and Restore are always
																	// written first, so every optional tab starts with a
																	// comma.
																	if(SipAdminBase.bPbx){
																	
																
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 // The tenant report tab appears only on multi-tenant PBX systems.
 if(SipAdminBase.pbxBean.isMT()){
						
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 // The software update tab is left out when isPbxMultiPbx is true, and licence activation is left
 // out when isSaxaSmall is true.
 if(!SipAdminBase.pbxBean.isPbxMultiPbx()){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isSaxaSmall()){ 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");

						// Remote support needs a remote.support property at least three characters
						// long. A missing property defaults to an empty string, length 0, and adds
						// no tab.
						if(SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support","").length()>=3){
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
} else { 
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
 // SIP-only software tabs use the current user's configuration properties. Because getProperty has
 // a default of "", remSupport can be null only when the properties object itself is null.
 Properties prop= righttop_bean.getCurrentUserConfigProperties();
					String remSupport = null;
					if(prop!=null) remSupport = prop.getProperty("remote.support","");		
					if (remSupport!=null && remSupport.length()>=3){
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
} 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
} 
 } 

      out.write("\r\n");
      // Sends the chosen tab set and active sub id to the admin frame in the parent window, which
      // must define _FRAME_PAGE. initPage is the function the before-display callback calls; here
      // it does nothing.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( menuSub );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Session Logs");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l content_space\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
 // message must not be null. An empty message writes no box, and a non-empty one is HTML-escaped
 // into a message div.
 if( sessionLogBean.message.length() > 0 ){  

      out.write("<div class=\"message\" >");
      out.print( com.galvetix.util.HtmlUtil.escape( sessionLogBean.message ) );
      out.write("</div>");
 }  

      out.write("\r\n");
      out.write("<div class=\"form\">\r\n");
      out.write("<form name=f2 >\r\n");
      out.write("<div>\r\n\t");
      out.write("<label for=\"rdo\">Select Output Format:");
      out.write("</label>\r\n\t");
      // The order of the two radio buttons matters: view reads rdo[1] as the CSV choice, and HTML
      // is checked by default.
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" checked=\"checked\" name=rdo type=radio  > HTML\r\n\t");
      out.write("<input data-dojo-type=\"dijit/form/RadioButton\" name=rdo type=radio >CSV\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
      out.write("<table class=\"logv3\" >\r\n");

	// Builds the log calendar. Each lcd entry is one month's array indexed by day minus one, and
	// each row prints 31 cells. lastYear starts at 0, so the first month with data writes a year
	// header row.
	DateUtil dateUtil = DateUtil.getInstance();
	int lastYear=0;
	// Months whose array holds only nulls are skipped entirely. getFirstData returns null for
	// them, so they produce no row and no year header.
	for( int i = 0; i < sessionLogBean.lcd.length; i++  ){
		LogManager.LogCountData[] datas =  sessionLogBean.lcd[i];
		LogManager.LogCountData ref = getFirstData( datas );
		if( ref == null ){
			continue;
		}
		int year = dateUtil.getYear( ref.date );
		// A new header row is written whenever the year differs from the previous printed month.
		// It shows the year and the day numbers 1 to 31, with days below 10 padded by two extra
		// spaces so the columns line up.
		if( lastYear != year ){
			lastYear = year;
			out.print("<tr><td class=lhd ><b>"+lastYear);
			out.print("</b></td>");
			for( int j = 1; j <= 31; j++ ){
				out.print("<td style=\"text-align:center;\" class=lhd  >&nbsp;");
				if( j < 10 ){
					out.print( "&nbsp;&nbsp;" );
				}
				out.print(j+"&nbsp;</td>");
			}
			out.print("</tr>");
		}
		int month = dateUtil.getMonth( ref.date );
		// The month label is month + 1, so a getMonth value of 0 is shown as 1.
		out.print("<tr><td class=lhd style=\"text-align:right\" >"+(month+1));
		out.print("</td>");
		for( int j = 1; j <= 31; j++ ){
			// Reads datas[j - 1] for j from 1 to 31, so every month array needs at least 31 slots.
			// A shorter array throws ArrayIndexOutOfBoundsException, which the catch block
			// handles.
			LogManager.LogCountData data = datas[j - 1];
			String s="-----";
			String cmd="";
			// An empty day shows dashes and has no click handler. A negative count is shown as
			// today. Any other count is printed as a number, and the cell calls view with the date
			// formatted by toYYYYMMDD.
			if( data != null ){
				if( data.count < 0 ){
					s = "today";
				}
				else{
					s = String.valueOf( data.count );
				}
				cmd="onclick=\"view('"+ dateUtil.toYYYYMMDD( data.date )+"')\" ";
			}
			String cls="";
			// Rows alternate style by month parity, and cells with data also get lgd. Example:
			// month 2 with data gives class="lg lgd"; month 3 without data gives class="lg2".
			if( month % 2 == 0 ){
				cls = "class=\"lg" + ((data==null) ? "" : " lgd") + "\" ";
			}
			else{
				cls = "class=\"lg2" + ((data==null) ? "" : " lgd" )+ "\" ";
			}
			out.print("<td nowrap "+cmd+cls+" >"+s);
			out.print("</td>");
		}
		out.print("</tr>");
	}


      out.write("\r\n");
      out.write("</table>\r\n");
      out.write("<div class=\"form\">\r\n");
      // Posts to gate with operation keepDays, so SessionLogSelect receives the new retention
      // period. maxlength 3 limits the text box to at most 999.
      out.write("<form action=\"gate\" method=\"post\" name=\"f\">\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.SessionLogSelect\" >\r\n");
      out.write("<input type=\"hidden\" name=\"operation\" value=\"keepDays\">\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<hr />\r\n");
      out.write("<div>\r\nOld logs are automatically deleted after\r\n");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" style=\"width:40px;\" size=\"5\" maxlength=\"3\"  name=\"keepDays\" value=");
      out.print( sessionLogBean.keepDays );
      out.write(" >\r\ndays. ");
      out.write("<br />\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm( document.f );\" class=\"button_ss\">Save");
      out.write("</button>");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<form action=\"gate\" method=\"post\" name=\"fpost\" >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.SessionLogSelect\"  >\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // Pending output is discarded only when the writer is buffered, so the error page is not
      // appended to a half-written page. handlePageException then forwards or reports the
      // throwable.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on every path, success or failure, provided the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
