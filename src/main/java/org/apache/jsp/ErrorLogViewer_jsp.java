/*
 * Renders an HTML page listing one day's error log records, with a filter form for IP address
 * prefix, start time and row limit. The request's bean supplies the day string, the message, the
 * filter values and the file to read. The head emits Dojo setup and a script that fills a global
 * `variables` object and the `_SIDEMENU_CATEGORIES` array from SIP or PBX licence and role data.
 * The body stays hidden until every callback registered through `addOnBeforeDisplay` has finished.
 * The body then streams matching CSV lines from the log file into table rows, stopping at the row
 * limit and noting when more rows were left unread.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.ErrorLogViewer;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.str.StrEscape;
import com.galvetix.util.DateUtil;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.IOUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.web.Bean;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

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
 * Servlet class for the page; the container calls `_jspService` once per request, and all request
 * state lives in locals, so one instance can serve concurrent requests apart from the shared
 * static include list.
 */
public class ErrorLogViewer_jsp extends HttpJspBase {

  /**
   * Static list of page paths shared by every request and instance; it is filled once in the
   * static block and handed out by `getIncludes`.
   */
  private static Vector _jspx_includes;

  static {
    // Initial capacity eight matches the eight `add` calls that follow, so the vector never grows
    // during class initialization.
    _jspx_includes = new Vector(8);
    _jspx_includes.add("/jsp/sipadmin/web/SipTop.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxJsVariables.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/PbxTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
    _jspx_includes.add("/jsp/sipadmin/web/SipTopMenu.jsp");
  }

  /**
   * Returns the shared static vector itself rather than a copy, so any caller that modifies the
   * returned list changes it for every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Writes the whole response in order: head and Dojo config, the `variables` and messages script,
   * the side-menu script, the hide-filter hook, then the filter form and log table. The order
   * matters because later script blocks push into globals declared by earlier ones.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Every failure below, including a bean of the wrong type or a malformed day string, ends in
    // the `Throwable` handler at the bottom, which discards any buffered output and passes the
    // error to the page context.
    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer are obtained; a charset set
      // after the writer exists would not apply to the output.
      response.setContentType("text/html;charset=UTF8");
      // Passes no error-page URL, asks for a session, and uses an 8192-character buffer with
      // autoflush. While output stays within that buffer, the error handler can still clear it
      // before reporting a failure.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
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
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      		

	// The request's bean is cast to `ErrorLogViewer`; its `ymd`, `message`, `startTime`,
	// `ipaddressFilter`, `maxcount` and `file` fields drive the heading, the form defaults and the
	// table rows. A bean of another type throws `ClassCastException`, which is handled at the
	// bottom.
	ErrorLogViewer sipadmin_bean = (ErrorLogViewer)Bean.getBean( request, response );
	// The single `DateUtil` instance formats the heading date, splits record timestamps into day
	// of month and HH:MM, and renders the time column.
	DateUtil dateUtil = DateUtil.getInstance();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");



	// The request's bean is looked up again and read through the `SipAdminBase` type. Here it
	// supplies the cookie suffix and, a little further on, the window name, user, process domain
	// and bean name.
	SipAdminBase sipAdminsiptop_bean = (SipAdminBase)Bean.getBean( request, response );
	// The suffix goes into the JavaScript variable `_cookie_suffix`, which the `setSaOpenPage`,
	// `setDomainOpenPage` and `setUserOpenPage` helpers append to their cookie names.
	String cookie_suffix = sipAdminsiptop_bean.getCookieSuffix();

      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
// The title is the product name from the static `SipAdminBase.PN`, followed by a fixed suffix.
if(true){
      out.print(SipAdminBase.PN);
}
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // `rev_param` is appended to every static asset URL, so stylesheets and icons are requested
      // under a new URL whenever that value changes.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body starts hidden. `_showDocumentBody` later sets it to block once the page is parsed
      // and every before-display callback has resolved, so users never see unstyled, half-built
      // widgets.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // `CACHE_BUST` becomes the JavaScript literal `false` when the server value is null, and
      // otherwise a single-quoted string escaped for double quotes; `dojoConfig.cacheBust` then
      // reads it.
      out.print( SipAdminBase.getCacheBust()==null?"false":"'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'" );
      // `dojoConfig` has to be defined before the loader script written next runs, because the
      // loader reads this global when it starts. The package list maps the `galvetix` namespace to
      // its folder under `common/js`.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print(cookie_suffix);
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // `dojoExt()` supplies the suffix of the loader file name, so the script URL becomes `dojo`
      // plus that suffix plus `.js`.
      out.print(SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Sets up the client-side scaffolding. `_SIDEMENU_CATEGORIES` is filled by the menu script
      // written later, `addOnBeforeDisplay` queues callbacks, and `_onReadyTop` opens here and is
      // closed after the `variables` object is built.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
// `_wn` becomes JavaScript `null` when the bean has no window-name parameter, and otherwise the
// escaped name in double quotes.
String windowName = sipAdminsiptop_bean.getWindowNameParam(); 
if(windowName==null){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
 }else{
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print(HtmlUtil.escapeDq(windowName));
      out.write("\";\r\n\t\t\t");
 }

	String user = sipAdminsiptop_bean.getUser();

      out.write("\r\n\t\t\tvar user = ");
      // This conversion recurs throughout the page: a Java null becomes the JavaScript literal
      // `null`, and any other string is passed through `escapeDq` and wrapped in double quotes, so
      // a quote inside the value cannot end the literal.
      out.print( user==null?"null":"\""+HtmlUtil.escapeDq(user)+"\"" );
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
 String prDomain = sipAdminsiptop_bean.getProcessDomain(); 
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( prDomain==null?"null":"\""+HtmlUtil.escapeDq(prDomain) +"\"");
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      // The bean name goes in escaped but without a null check, so it relies on `getBeanName()`
      // returning a value.
      out.print(HtmlUtil.escapeDq(sipAdminsiptop_bean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      // `isGalvetix()` prints as the bare literal `true` or `false`, which JavaScript reads as a
      // boolean.
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST==null?"null":"\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"" );
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


	// A third lookup of the request bean, read as `SipAdminBase`; the non-PBX block uses it for
	// the PID, expiry flag, SA flag and process domain.
	SipAdminBase sipAdminsipjs_bean = (SipAdminBase)Bean.getBean( request, response );

      out.write("\r\n\r\n");
 // Only when the server is not in PBX mode, this adds SIP licence and edition entries to
 // `variables`. The keys are literal strings shaped like the Java expressions they come from,
 // which is how client code looks them up.
 if(!com.galvetix.sipadmin.SipAdminBase.bPbx){ 
	String WST = com.galvetix.sipadmin.SipAdminBase.WST;
	String PN = com.galvetix.sipadmin.SipAdminBase.PN;
	String PID = sipAdminsipjs_bean.getPID();
	boolean isMs = com.galvetix.sipadmin.SipAdminBase.isMs();
	boolean isEvalVersion = com.galvetix.sipadmin.SipAdminBase.isEvalVersion();
	String VER = com.galvetix.sipadmin.SipAdminBase.VER;
	String modelname = com.galvetix.sipadmin.SipAdminBase.getModelName();
	boolean isTempLicense = com.galvetix.sipadmin.SipAdminBase.isTempLicense();
	boolean hasExpireDate = sipAdminsipjs_bean.hasExpireDate();
	// `daysLeft` is a `long` printed as a bare number, so the client receives a numeric value
	// rather than a string.
	long daysLeft = com.galvetix.sipadmin.SipAdminBase.getDaysLeft();
	String CRT = com.galvetix.sipadmin.SipAdminBase.CRT;
	String processDomain = sipAdminsipjs_bean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( WST==null?"null":"\""+HtmlUtil.escapeDq(WST)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(isMs);
      // This entry is written after `//`, so it becomes a JavaScript comment and never sets a key.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( PN==null?"null":"\""+HtmlUtil.escapeDq(PN)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( PID==null?"null":"\""+HtmlUtil.escapeDq(PID)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(isEvalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( VER==null?"null":"\""+HtmlUtil.escapeDq(VER)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelname==null?"null":"\""+HtmlUtil.escapeDq(modelname)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(isTempLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(hasExpireDate);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( CRT==null?"null":"\""+HtmlUtil.escapeDq(CRT)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(sipAdminsipjs_bean.isSA());
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( processDomain==null?"null":"\""+HtmlUtil.escapeDq(processDomain)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
      // The SIP path fixes `show_statusbar` to false and fills the messages map with fixed English
      // labels; the PBX path below fetches localized labels from the PBX bean instead.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
} 
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Works out which PBX bean, if any, applies. It is the request bean itself when that is a
	// `PbxBean`, or the static `SipAdminBase.pbxBean` when the request bean is a `SipAdminBase`
	// and PBX mode is on. In every other case it stays null and the PBX block is skipped.
	Bean pbxTopBean1 = Bean.getBean( request, response );
	PbxBean pbxBean = null;
	if( pbxTopBean1 instanceof PbxBean ){
		pbxBean = (PbxBean) pbxTopBean1;
	}else if( pbxTopBean1 instanceof SipAdminBase ){
		SipAdminBase sab0_ = (SipAdminBase) pbxTopBean1;
		if( SipAdminBase.bPbx ){
			pbxBean = SipAdminBase.pbxBean;
		}
	}

 // PBX block: writes the multi-tenant and role flags, the current tenant and session user, and
 // localized messages. Each lookup passes the request bean, so the answers depend on who is logged
 // in.
 if( pbxBean != null ){ 

      out.write("\r\n\r\n");
// Tenant and session user are resolved for the request bean, then emitted with the same
// null-to-`null` rule used above.
String processTenant = pbxBean.getPbxProcessTenant( pbxTopBean1 );
	String sessionUser = pbxBean.getSessionUser( pbxTopBean1 );

      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      // `isMT()` takes no bean argument, while the tenant-admin, tenant and SA checks take the
      // request bean, so the multi-tenant flag is server-wide and the other three are per login.
      out.print(pbxBean.isMT());
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(pbxBean.isTenantAdmin( pbxTopBean1 ));
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(pbxBean.isTenant( pbxTopBean1 ));
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(pbxBean.isSA( pbxTopBean1 ));
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( processTenant==null?"null":"\""+HtmlUtil.escapeDq(processTenant)+"\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser==null?"null":"\""+HtmlUtil.escapeDq(sessionUser)+"\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // Each message is looked up by key for the current login and escaped for double quotes,
      // because it is placed inside a JavaScript string literal.
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",pbxTopBean1)));
      out.write("\";\r\n");
      out.write("\r\n\r\n");
 
	// Collects the user-manager licence limits and feature flags, which are emitted below as
	// `UserManager.*` entries. The integers and booleans are printed bare, and the strings go
	// through the null-to-`null` rule.
	String PID = pbxBean.getUserManagerPID();
	boolean isEvalVersion = pbxBean.isUserManagerEvalVersion();
	boolean isTempLicense = pbxBean.isUserManagerTempLicense();
	boolean isUnbound = pbxBean.isUserManagerUnbound();
	String maxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
	int maxUsers = pbxBean.getUserManagerMaxUsers();
	int g729Limit = pbxBean.getUserManagerG729Limit();
	int maxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
	boolean isSaxa=pbxBean.isUserManagerSaxa();
	boolean multiLine=pbxBean.isUserManagerEnabledMultiline();
	
	boolean PALEnabled=pbxBean.isUserManagerPALEnabled();
	
	boolean hasExpireDate = pbxBean.hasUserManagerExpireDate();
	long daysLeft = pbxBean.getUserManagerDaysLeft();

	String PN = pbxBean.getPbxAdminBasePN();
	String VER = pbxBean.getPbxAdminBaseVER();
	
	boolean ARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
	boolean ARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
	boolean ARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
	boolean JSCRIPT = pbxBean.isUserManagerJSCRIPT();

	String CRT = pbxBean.getPbxAdminBaseCRT();	
	String modelname = pbxBean.getUserManagerModelName();	
	// `showCopyRight` and `showWiki` depend on the request bean; in the SIP path `showWiki()` is
	// taken from `isGalvetix()` instead.
	boolean showCopyRight = pbxBean.showCopyRight( pbxTopBean1 );	
    boolean showWiki = pbxBean.showWiki( pbxTopBean1 );
	String WST=pbxBean.getPbxAdminBaseWST();
	boolean WEBRTC = pbxBean.getUserManagerWEBRTC();
    
    
    // A skin object stored in the session under the key `^^^SKIN` takes precedence over the
    // configured logo path when one is present.
    SkinInfo skinSessionParam = (SkinInfo) pbxTopBean1.getSessionValue( "^^^SKIN" );
    String logoPathParam = null;
      // logo (only for Galvetix login + (non-sa page or H1 licence))
	if( pbxBean.isGalvetix( pbxTopBean1 ) 
			&& ( false == pbxBean.isSA(pbxTopBean1) || pbxBean.getOptionCode().indexOf("H1") >= 0 ) ){
		// The logo path is set only when the branch condition above holds. It comes from the
		// `logo.path` property of the current user's configuration when no session skin exists,
		// and from the skin's `logo_path` otherwise; in all other cases it stays null and is
		// emitted as JavaScript `null`.
		if(skinSessionParam == null){
			logoPathParam = pbxBean.getCurrentUserConfigProp().getProperty( "logo.path" );
		}
		else{
			logoPathParam = skinSessionParam.logo_path;
		}
	}	
	

      // The account, website, wiki, about, logout, close and buy labels are fetched per login
      // through `getMessage`, so the page follows the locale or skin resolved by the PBX bean.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",pbxTopBean1)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",pbxTopBean1)));
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",pbxTopBean1)));
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",pbxTopBean1)));
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print( PN==null?"null":"\""+HtmlUtil.escapeDq(PN)+"\"" );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( PID==null?"null":"\""+HtmlUtil.escapeDq(PID)+"\"" );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(isEvalVersion);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( VER==null?"null":"\""+HtmlUtil.escapeDq(VER)+"\"" );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(isTempLicense);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(isUnbound);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print( maxConcurrentUsers==null?"null":"\""+HtmlUtil.escapeDq(maxConcurrentUsers)+"\"" );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(maxUsers);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(g729Limit);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(maxPbxAgents);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(isSaxa);
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(multiLine);      
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(ARS_TYPE_B);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(ARS_TYPE_C);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(ARS_TYPE_D);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(PALEnabled);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(JSCRIPT);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print(hasExpireDate);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(WEBRTC);
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(com.galvetix.sipadmin.SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      // `isAdvanced()` is emitted only on the PBX path; the SIP path passes the same flag to the
      // menu code later as the request attribute `_jsp_sip_advanced`.
      out.print(com.galvetix.sipadmin.SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( CRT==null?"null":"\""+HtmlUtil.escapeDq(CRT)+"\"" );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( modelname==null?"null":"\""+HtmlUtil.escapeDq(modelname)+"\"" );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(showCopyRight);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(showWiki);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( WST==null?"null":"\""+HtmlUtil.escapeDq(WST)+"\"" );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      // The logo path computed above becomes `variables["logopath"]`, and client code sees `null`
      // when no logo applies.
      out.print( logoPathParam ==null?"null":"\""+HtmlUtil.escapeDq(logoPathParam)+"\"" );
      // The PBX path also fixes `show_statusbar` to false; the expression after `//` is only
      // JavaScript comment text.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
 } 
      // Closes `_onReadyTop`. It builds the content page from `variables`, then calls each
      // before-display callback with the Deferred class and counts the deferreds they return. With
      // none, the body is shown at once. With, for example, two, `remain` starts at 2 and the body
      // appears when the second one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // `_showDocumentBody` waits for DOM readiness, calls `onShowDocumentBody`, then reveals the
      // body. The bootstrap `require` loads the form widget modules, stores the cookie module in
      // `DOJO_COOKIE`, and runs `_onReadyTop` after `Parser.parse()` when `PARSE_ON_LOAD` is true,
      // or straight away otherwise.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The global helpers `go`, `submitForm`, `windowOpen` and the rest forward to
      // `_CONTENT_PAGE`, so they work only after `_onReadyTop` has assigned it. `go_u` builds a
      // `bean=...&user=...` query and opens it in the same window.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie that remembers the last SA page is named with a `pbx_` or `sip_` prefix
      // depending on PBX mode, plus the cookie suffix, and lasts 90 days; the domain and user
      // variants below follow the same pattern.
      out.print(SipAdminBase.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx?"pbx_lastbean_user":"sip_lastbean_user");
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

	// The request bean is read once more, this time for the menu. `getMenu(1)` gives the key of
	// the current page, and each menu item compares it with its own key to decide whether it is
	// marked selected.
	SipAdminBase sipadminsipmenu_bean = (SipAdminBase) Bean.getBean( request, response );
	String sipMenu = sipadminsipmenu_bean.getMenu( 1 );
	sipadminsipmenu_bean.getMenu( 2 );
	sipadminsipmenu_bean.getUser();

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
      // `addSidemenuCategoryItem` pushes one item into a category's array. When no menu id is
      // passed it falls back to the link, so every item has an id; the callers below pass ids of
      // the form `link@category`.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
 // In PBX mode a first category is pushed before the PBX menu: a Tenant category when the server
 // is multi-tenant, and a User category otherwise, each titled with a localized label.
 if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
      out.write("\r\n\r\n\t");
// This reads the static `SipAdminBase.pbxBean` directly, so it relies on that field being set
// whenever `bPbx` is true.
if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ) { 
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",sipadminsipmenu_bean)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
} else { 
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(com.galvetix.sipadmin.SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",sipadminsipmenu_bean)));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
 } 
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
// For single-tenant PBX, the menu parameters are handed over through request attributes and read
// back right away by the block that follows. The attributes have to be set before that block runs,
// because it reads nothing else.
if( com.galvetix.sipadmin.SipAdminBase.bPbx ){ 
	if( !com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
	PbxBean sa_bean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
	// The current-page key travels as `_jsp_topmenu`, and tenant and user are set to empty
	// strings, so the selection checks below compare against `""` rather than null.
	request.setAttribute("_jsp_topmenu",sipMenu);
	request.setAttribute("_jsp_t_user","");
	request.setAttribute("_jsp_t_tenant","");
	request.setAttribute("_jsp_pbx_bean",sa_bean);
	request.setAttribute("_jsp_pbx_menu","sa_single");
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the handover attributes. Here `pbxMenu` is `sa_single`, so of the two branches
	// below only the `sa_single` one produces output.
	String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
	
	Bean pbxTop_bean = Bean.getBean( request, response );
	String submenuTop = (String) request.getAttribute("_jsp_topmenu"); 
	String tenant = (String)request.getAttribute("_jsp_t_tenant"); 
	// A missing tenant attribute is turned into `""`, so the later `tenant.length()` calls cannot
	// throw a null pointer exception.
	if( tenant == null ) tenant = "";
	PbxBean pbxTopSasaBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	// `pbxProp` holds the `menu.*` properties that decide which items a non-SA login can see.
	Properties pbxProp = pbxTopSasaBean.getPbxProp();
	
	
      out.write("\r\n\r\n        ");
 // Single-tenant PBX menu: a PBX category whose first item is an extension entry that calls
 // `enterExtension()` directly, followed by the items allowed below.
 if( "sa_single".equals(pbxMenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",pbxTop_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      // Each item's selected flag is printed as a bare `true` or `false` and becomes the fifth
      // argument of `addSidemenuCategoryItem`.
      out.print( "pbx_extension".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 // SA logins always see Prompts; other logins see it only when `menu.prompt` is exactly `"0"`. The
 // default is `"1"`, so with the property unset a non-SA login does not get the item. The ARS rule
 // below works the same way.
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.prompt","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.ars","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
 // Unlike Prompts and ARS, `menu.did` defaults to `"0"`, so with the property unset the DID item
 // is shown to every login; setting it to anything other than `"0"` hides it from non-SA logins.
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.did","0") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      // Call Status and Admin Log are added for every login, with no property check.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 // `menu.notes` also defaults to `"0"`, so Notes is visible to non-SA logins unless the property
 // is set to something else.
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.notes","0") ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 // The IVR designer needs two things: IVR enabled on the PBX bean, and then the same SA-or-`"0"`
 // rule applied to `menu.ivr`, which defaults to `"1"`.
 if( pbxTopSasaBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.ivr","1") ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options appears only for SA logins, and no property can make it visible to other logins.
 if( pbxTopSasaBean.isSA( pbxTop_bean ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
} 
 }else if( "sa_mt".equals(pbxMenu) ){ 
      // Multi-tenant PBX menu: tenant list, system prompts and notes (with `type=sa`), ARS, IVR
      // when enabled, and Options. None of these items has a property check.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",pbxTop_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(submenuTop) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts and Notes are marked selected only when the tenant is empty. Because the handover
      // sets the tenant to `""`, this reduces to matching the page key.
      out.print( "pbx_prompt".equals(submenuTop) && tenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(submenuTop) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(submenuTop) && tenant.length()==0 );
      out.write(");\r\n\t\t\t");
 if( pbxTopSasaBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(submenuTop) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(submenuTop) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n");
 } 
 // For multi-tenant PBX, the same handover attributes are set with `_jsp_pbx_menu` equal to
 // `sa_mt`. This condition and the single-tenant one above are opposites, so exactly one of the
 // two blocks runs.
 if( com.galvetix.sipadmin.SipAdminBase.pbxBean.isMT() ){ 
PbxBean sa_single_bean = com.galvetix.sipadmin.SipAdminBase.pbxBean;
	request.setAttribute("_jsp_topmenu",sipMenu);
	request.setAttribute("_jsp_t_user","");
	request.setAttribute("_jsp_t_tenant","");
	request.setAttribute("_jsp_pbx_bean",sa_single_bean);
	request.setAttribute("_jsp_pbx_menu","sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the handover values just set. Because `pbxMenu` is `sa_mt` here, only the `sa_mt`
	// branch below produces output.
	String pbxMenu = (String) request.getAttribute("_jsp_pbx_menu");
	
	Bean pbxTop_bean = Bean.getBean( request, response );
	String submenuTop = (String) request.getAttribute("_jsp_topmenu"); 
	String tenant = (String)request.getAttribute("_jsp_t_tenant"); 
	if( tenant == null ) tenant = "";
	PbxBean pbxTopSasaBean = (PbxBean) request.getAttribute( "_jsp_pbx_bean" );
	// `getPbxProp()` is called without a null check, so this relies on `_jsp_pbx_bean` having been
	// set on the line just above.
	Properties pbxProp = pbxTopSasaBean.getPbxProp();
	
	
      out.write("\r\n\r\n        ");
 if( "sa_single".equals(pbxMenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",pbxTop_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.prompt","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.ars","1") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.did","0") ) ){ 
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.notes","0") ) ){ 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t");
 if( pbxTopSasaBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) || "0".equals( pbxProp.getProperty("menu.ivr","1") ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t\t");
 } 
      out.write("\t\t\t\r\n\t\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\t");
 if( pbxTopSasaBean.isSA( pbxTop_bean ) ){ 
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(submenuTop) );
      out.write(" );\r\n\t\t\t\t");
} 
 }else if( "sa_mt".equals(pbxMenu) ){ 
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",pbxTop_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(submenuTop) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // The tenant here is also `""` from the handover, so the selected flag depends only on
      // `submenuTop` being `pbx_prompt`.
      out.print( "pbx_prompt".equals(submenuTop) && tenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(submenuTop) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(submenuTop) && tenant.length()==0 );
      out.write(");\r\n\t\t\t");
 if( pbxTopSasaBean.enabledIVR() ){ 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(submenuTop) );
      out.write(");\r\n\t\t\t");
} 
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print(HtmlUtil.escapeDq(pbxTopSasaBean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",pbxTop_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(submenuTop) );
      out.write(");\r\n\t");
 } 
      out.write("\r\n\r\n");
      out.write("\r\n\t");
 } 
 } 
 // Admin logins hand the SIP menu the login type `sa`, the PBX flag and the advanced flag. Other
 // logins take the `else` path, which sets the login type `domain` and the login domain instead.
 if( sipadminsipmenu_bean.isAdmin() ){ 
	request.setAttribute("_jsp_sip_menu",sipMenu);
	request.setAttribute("_jsp_sip_login","sa");
	// The flags travel as the strings `"true"` or `"false"`, and the reader compares them with
	// `"true".equals`, so a missing attribute counts as false.
	request.setAttribute("_jsp_sip_pbx",com.galvetix.sipadmin.SipAdminBase.bPbx?"true":"false");
	request.setAttribute("_jsp_sip_advanced",String.valueOf(com.galvetix.sipadmin.SipAdminBase.isAdvanced()));
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the SIP handover; in this admin copy `sipLogin` is `sa`, so only the SIP-server,
	// system and maintenance branch below runs.
	String sipMenu2 = (String) request.getAttribute("_jsp_sip_menu");
	String sipLogin = (String) request.getAttribute("_jsp_sip_login");
	String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
	String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
	String sipDomain = (String) request.getAttribute("_jsp_sip_domain");

	Bean sipAdminSipTop_bean = Bean.getBean( request, response );
	// `_jsp_pbx_bean` is set only on the PBX menu path above; on a SIP-only server it is null, and
	// the tenant and hide flags keep their false defaults.
	PbxBean pbxBean_ = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	// a non-SA PBX login gets neither the SIP server, system nor maintenance menus
	boolean isTenant = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	if( pbxBean_ != null ){
		// The SA check is made against the request bean. Only a PBX login that fails it is treated
		// as a tenant, which suppresses the menus.
		if( !pbxBean_.isSA( sipAdminSipTop_bean ) ){
			isTenant = true;
			hideSystemMenu = true;
			hideMaintenanceMenu = true;
		}
	}

	// A `domain` login gets only the Domain category; every other login gets the SIP server menu
	// (unless it is a tenant) plus the system and maintenance menus.
	if( !"domain".equals(sipLogin) ){ 
		if( !isTenant ){

      // The SIP SERVER category is pushed with `toggleable : false`, and each item's selected flag
      // compares `sipMenu2` with a `sip_*` key.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipMenu2));
      out.write(");\r\n\t\r\n\t\t\t");
			// User Authentication appears only when the server uses the authentication database.
			if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipMenu2));
      out.write(");\r\n\t\t\t");
			}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			// Aliases are shown on non-PBX servers, or on PBX servers when the advanced flag is
			// `"true"`. For example, a PBX server without advanced mode leaves the item out.
			if( !"true".equals(sipPbx) || "true".equals(sipAdvanced) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipMenu2));
      out.write(");\r\n\t\t\t");
			}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipMenu2));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipMenu2));
      out.write(" );\r\n\t\t\t");
			// The Domains item is added only when the server is not in PBX mode.
			if( !"true".equals(sipPbx) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipMenu2));
      out.write(" );\r\n\t\t\t");
			}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipMenu2));
      out.write(");\r\n\t");
		}
      out.write("\r\n\t\t\r\n\t");
		// In PBX mode, System and Maintenance use the `pbxadmin` pages for status, redundancy and
		// start/shutdown, and each category is skipped when its hide flag is set for a tenant
		// login.
		if( "true".equals(sipPbx) ){
			if( !hideSystemMenu ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sipMenu2));
      // In the PBX system menu the Block List item is selected by the key `blocklist`, while the
      // non-PBX menu uses `sip_blocklist`.
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t");
// Provisioning is added only while `Provisioning.isEnable()` reports it enabled; the same check
// guards the item in the system and domain menus.
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
      out.write("\r\n\t\t");
			if( !hideMaintenanceMenu ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sipMenu2));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu2));
      // The Settings item is written after `//`, so it stays JavaScript comment text and never
      // joins the menu, even though its selected flag is still printed into it.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu2));
      out.write(" ); \r\n\t\t\t");
			}
		}else{
      // Outside PBX mode, System and Maintenance are pushed with no hide checks. Maintenance
      // leaves `open` commented out, unlike the PBX variant, which sets it to true.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sipMenu2));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t");
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu2));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu2));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu2));
      out.write(" );\r\n\t\t");
		}
	}else{

	// Domain menu: when the request bean has a process domain, `&_prdomain=` plus that domain
	// URL-encoded as UTF-8 is appended to the User Authentication and Domains links. Otherwise the
	// links stay bare.
	String tempUserPath = "";
	// The bean is cast to `SipAdminBase` before the null check, so a bean of another type throws
	// here rather than falling back to bare links.
	SipAdminBase sab0_ = (SipAdminBase)sipAdminSipTop_bean;
	String prDomain0 = null;
	if( sab0_ != null ){
		prDomain0 = sab0_.getProcessDomain();
	}
	if( prDomain0 != null ){
		tempUserPath = "&_prdomain=" + NetUtil.encodeURLParam( prDomain0, "UTF-8" );
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(tempUserPath);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipMenu2));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(tempUserPath);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipMenu2));
      out.write(");\r\n\t\t");
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t");
}
      out.write("\r\n\t\t");
	}
      out.write("\r\n");
      out.write("\r\n");
 }else{ 
	// Non-admin logins pass `domain` as the login type and their login domain. `_jsp_sip_advanced`
	// is not set on this path, so the reader sees null.
	request.setAttribute("_jsp_sip_menu",sipMenu);
	request.setAttribute("_jsp_sip_login","domain");
	request.setAttribute("_jsp_sip_pbx",com.galvetix.sipadmin.SipAdminBase.bPbx?"true":"false");
	request.setAttribute("_jsp_sip_domain",sipadminsipmenu_bean.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the same handover. Here `sipLogin` is always `domain`, so of the branches below
	// only the Domain category is written.
	String sipMenu2 = (String) request.getAttribute("_jsp_sip_menu");
	String sipLogin = (String) request.getAttribute("_jsp_sip_login");
	String sipAdvanced = (String) request.getAttribute("_jsp_sip_advanced");
	String sipPbx = (String) request.getAttribute("_jsp_sip_pbx");
	String sipDomain = (String) request.getAttribute("_jsp_sip_domain");

	Bean sipAdminSipTop_bean = Bean.getBean( request, response );
	PbxBean pbxBean_ = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	// a non-SA PBX login gets neither the SIP server, system nor maintenance menus
	boolean isTenant = false;
	boolean hideSystemMenu = false;
	boolean hideMaintenanceMenu = false;
	if( pbxBean_ != null ){
		// `_jsp_pbx_bean` may still be set by the PBX menu earlier in this request, so a non-SA
		// PBX login is marked as a tenant here as well.
		if( !pbxBean_.isSA( sipAdminSipTop_bean ) ){
			isTenant = true;
			hideSystemMenu = true;
			hideMaintenanceMenu = true;
		}
	}

	if( !"domain".equals(sipLogin) ){ 
		if( !isTenant ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(sipMenu2));
      out.write(");\r\n\t\r\n\t\t\t");
			if( com.galvetix.sipadmin.SipAdminBase.isUseAuthDb() ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(sipMenu2));
      out.write(");\r\n\t\t\t");
			}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
			if( !"true".equals(sipPbx) || "true".equals(sipAdvanced) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(sipMenu2));
      out.write(");\r\n\t\t\t");
			}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(sipMenu2));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(sipMenu2));
      out.write(" );\r\n\t\t\t");
			if( !"true".equals(sipPbx) ){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(sipMenu2));
      out.write(" );\r\n\t\t\t");
			}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(sipMenu2));
      out.write(");\r\n\t");
		}
      out.write("\r\n\t\t\r\n\t");
		if( "true".equals(sipPbx) ){
			if( !hideSystemMenu ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(sipMenu2));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t");
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
			}
      out.write("\r\n\t\t");
			if( !hideMaintenanceMenu ){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(sipMenu2));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu2));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu2));
      out.write(" ); \r\n\t\t\t");
			}
		}else{
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(sipMenu2));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(sipMenu2));
      out.write(");\r\n\t\t\t\t");
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t\t    ");
}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(sipMenu2));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(sipMenu2));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(sipMenu2));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(sipMenu2));
      out.write(" );\r\n\t\t");
		}
	}else{

	String tempUserPath = "";
	SipAdminBase sab0_ = (SipAdminBase)sipAdminSipTop_bean;
	String prDomain0 = null;
	if( sab0_ != null ){
		prDomain0 = sab0_.getProcessDomain();
	}
	if( prDomain0 != null ){
		// Same `_prdomain` suffix as in the admin copy: when the bean has no process domain, the
		// Domain menu links carry no extra parameter.
		tempUserPath = "&_prdomain=" + NetUtil.encodeURLParam( prDomain0, "UTF-8" );
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(tempUserPath);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(sipMenu2));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(tempUserPath);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(sipMenu2));
      out.write(");\r\n\t\t");
if( Provisioning.isEnable()){
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(sipMenu2));
      out.write("); \r\n\t\t");
}
      out.write("\r\n\t\t");
	}
      out.write("\r\n");
      out.write("\r\n   ");
 } 
      out.write("\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n");
      // Registers a before-display callback that returns a Deferred, resolved only after the
      // `common/HideFilter` module loads and is built over the two link containers below. The body
      // therefore stays hidden until `HIDE_FILTER` exists, which the Show and Hide links call.
      out.write("<!--\r\nHIDE_FILTER = null;\r\naddOnBeforeDisplay(\r\nfunction( DojoDeferred){\r\n\tvar defe = new DojoDeferred();\r\n\trequire([\"common/HideFilter\"],\r\n\t\tfunction(HideFilter){\r\n\t\t\tHIDE_FILTER = new HideFilter( \"hideFilter\", document.getElementById('hideFilter_show'), document.getElementById('hideFilter_hide') );\r\n\t\t\t//initPage();\r\n\t\t\tdefe.resolve();\r\n\t\t}\r\n\t);\r\n\treturn defe;\r\n}\r\n);\r\n\r\n\r\n//-->\r\n");
      out.write("</script>\r\n");
      out.write("</head>\r\n");
      out.write("<body class=\"galvetix\" style=\"padding: 8px\">\r\n");
      out.write("<table>");
	out.write("<tbody>\r\n");
	out.write("<tr>");
	out.write("<td colspan=\"2\" >\r\n");
      out.write("<table>");
	out.write("<tbody>\r\n");
	out.write("<tr>");
	out.write("<td style=\"width:100%;padding-right:8px;\" >\r\n");
	out.write("<div>\r\n\r\n");
      out.write("<h4 class=\"sub_title\" >Error Logs ( ");
      // The heading shows the bean's `ymd` reformatted by `YYYYMMDDtoYYYY_MM_DD`, so `ymd` is
      // expected in eight-digit year-month-day form.
      out.print(dateUtil.YYYYMMDDtoYYYY_MM_DD(sipadmin_bean.ymd) );
      out.write(" )");
      out.write("</h4>\r\n");
      out.write("<!--");
      out.write("<div class=\"sub_section_separator\">");
      out.write("</div>-->\r\n");
      out.write("<div class=\"content_space\">\r\n");
	// The message box is written only for a non-empty message, and the message is HTML-escaped.
	// The `length()` call needs the bean's `message` to be non-null.
	if( sipadmin_bean.message.length() > 0 ){
      out.write("<div class=\"message\" >");
	out.print(HtmlUtil.escape(sipadmin_bean.message));
      out.write("</div>");
	}


      out.write("\r\n");
      out.write("<!-- filter form begins -->\r\n\r\n");
      out.write("<div>\r\n");
      // The search form posts back to `gate` with this page's bean name and the current `ymd`, so
      // a search re-reads the same day's log with the new filter values. The Search button submits
      // through `submitForm`.
      out.write("<form name=fsearch method=post action=gate >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.ErrorLogViewer\">\r\n");
      out.write("<input type=hidden name=ymd value=\"");
      out.print( HtmlUtil.escape(sipadmin_bean.ymd) );
      out.write("\">\r\n");
      out.write("<div>\r\n\t");
      // Both link containers start hidden; the `HideFilter` object created in the before-display
      // callback decides which one to show.
      out.write("<div id=\"hideFilter_hide\" style=\"display:none;\">\r\n\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(true);\">Show Filter");
      out.write("</a>\r\n\t");
      out.write("</div>\r\n\t");
      out.write("<div id=\"hideFilter_show\" style=\"display:none;\">\r\n\t\t");
      out.write("<a class=\"hideFilter_link\" href=\"javascript:HIDE_FILTER.setShow(false);\">Hide Filter");
      out.write("</a>");
      out.write("<br />\r\n\t\t");
      out.write("<fieldset class=\"filter\">\r\n\t\t\t");
      out.write("<legend>&nbsp;Filter&nbsp;");
      out.write("</legend>\r\n\r\n\t\t\t");
      out.write("<table>\r\n\t\t\t");
      out.write("<tbody>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<label class=\"row_title\" for=\"tourlfilter\">IP Address");
      out.write("</label>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\"  name=\"ipaddressFilter\" size=\"35\" maxlength=\"35\" value=\"");
      // The current IP filter is HTML-escaped into the text box, so a resubmitted search keeps the
      // previous value.
      out.print(HtmlUtil.escape(sipadmin_bean.ipaddressFilter));
      out.write("\" />");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\t\t\t\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Start Time");
      out.write("</label>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"startTime\" class=\"select_c5\">\r\n\t\t\t\t\t\t");

						   // Two nested loops produce half-hour options from 00:00 to 23:30, which
						   // is 24 × 2 = 48 entries. The 00:00 entry is labelled All because a
						   // start time of 00:00 turns off the time check further down.
						   int startHour=0;
						   int startMin=0;
						   
						   while(startHour<24){
							startMin=0;
							while(startMin<60){
								
								String startHourStr = "";
								String startMinStr = "";
								// Hours and minutes are zero-padded to two digits. For example,
								// hour 9 and minute 30 become `09:30`, which keeps the values
								// comparable as strings later on.
								if(startHour<10){
									startHourStr = "0"+startHour;
								}
								else{
									startHourStr = ""+startHour;
								}
								if(startMin<10){
									startMinStr = "0"+startMin;
								}
								else{
									startMinStr = ""+startMin;
								}
								String timeStr=startHourStr+":"+startMinStr;
						
      out.write("\r\n\t\t\t\t\t\t");
      out.write("<option value=\"");
      out.print(timeStr);
      out.write("\" ");
      // The option equal to the bean's `startTime` is marked selected; `startTime` has to be
      // non-null, because `equals` is called on it.
      out.print(sipadmin_bean.startTime.equals(timeStr)?"selected=\"selected\"":"" );
      out.write(" >");
      out.print(startHour==0 && startMin==0?"All":timeStr );
      out.write("</option>\r\n\t\t\t\t\t\t");

								// The 30-minute step makes the inner loop run twice per hour, at
								// minutes 0 and 30, before the hour advances.
								startMin=startMin+30;
								
							}
								startHour=startHour+1;
						   }
						
      out.write("\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("<label class=\"row_title\" for=\"\">Max Rows");
      out.write("</label>\r\n\t\t\t\t");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>:");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>\r\n\t\t\t\t\t");
      out.write("\r\n\t\t\t\t\t");
      out.write("<select data-dojo-type=\"dijit/form/Select\" name=\"maxcount\" class=\"select_c5\">\r\n\t\t\t\t\t\t");
 // The row limit is turned into a string and compared with each fixed option value. If `maxcount`
 // is none of 10, 50, 100, 500, 1000, 5000 or 10000, no option carries `selected`.
 String maxcountStr = String.valueOf(sipadmin_bean.maxcount); 
      out.write("<option value=\"10\" ");
      out.print(maxcountStr.equals("10")  ? "selected=\"selected\"" :"" );
      out.write(" >10");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"50\" ");
      out.print(maxcountStr.equals("50")  ? "selected=\"selected\"" :"" );
      out.write(" >50");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"100\" ");
      out.print(maxcountStr.equals("100")  ? "selected=\"selected\"" :"" );
      out.write(" >100");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"500\" ");
      out.print(maxcountStr.equals("500") ? "selected=\"selected\"" :"" );
      out.write(" >500");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"1000\" ");
      out.print(maxcountStr.equals("1000") ? "selected=\"selected\"" :"" );
      out.write(" >1000");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"5000\" ");
      out.print(maxcountStr.equals("5000") ? "selected=\"selected\"" :"" );
      out.write(" >5000");
      out.write("</option>\r\n\t\t\t\t\t\t");
      out.write("<option value=\"10000\" ");
      out.print(maxcountStr.equals("10000") ? "selected=\"selected\"" :"" );
      out.write(" >10000");
      out.write("</option>\r\n\t\t\t\t\t");
      out.write("</select>\r\n\t\t\t\t");
      out.write("</td>\t\t\t\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("<tr>\r\n\t\t\t\t");
      out.write("<td colspan=\"2\">");
      out.write("<label for=\"\">&nbsp;");
      out.write("</label>");
      out.write("</td>\r\n\t\t\t\t");
      out.write("<td>");
      out.write("<div class=\"vivid\">");
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"javascript:submitForm(document.fsearch);\" class=\"button_s\">Search");
      out.write("</button>");
      out.write("</div>");
      out.write("</td>\r\n\t\t\t");
      out.write("</tr>\r\n\t\t\t");
      out.write("</tbody>\r\n\t\t\t");
      out.write("</table>\r\n\t\t");
      out.write("</fieldset>\r\n\t");
      out.write("</div>\r\n");
      out.write("</div>\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("<!-- filter form ends -->\r\n");
      out.write("<div class=\"space_a\" >");
      out.write("</div>\r\n");
      // The header row names ten columns; each data row below writes its cells straight from the
      // split record fields.
      out.write("<table class=\"t_list\">\r\n\t");
      out.write("<thead>\r\n\t\t");
      out.write("<tr>\r\n\t\t\t");
      out.write("<th> Time");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> IP Address");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Method");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Code");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Reason");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Request URI");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> From URI");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> To URI");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> Rule Name");
      out.write("</th>\r\n\t\t\t");
      out.write("<th> User Agent");
      out.write("</th>\r\n\t\t");
      out.write("</tr>\r\n\t");
      out.write("</thead>\r\n\t");
      out.write("<tbody>\r\n\r\n");
 
	// `maxrow` caps how many rows are rendered, and `more` records whether the cap stopped the
	// reading.
	int maxrow = sipadmin_bean.maxcount;
	FileInputStream inst = null;
	BufferedReader brt = null;
	boolean more = false;

	// The IP filter is active only when non-empty. It is compared in lower case, so matching
	// ignores case.
	boolean ipaddressFilter = sipadmin_bean.ipaddressFilter.length()!=0;
	String ipaddress_filter = sipadmin_bean.ipaddressFilter.toLowerCase();

	// `DD` is the two day digits at positions 6 and 7 of `ymd`; for a value ending in `07`, `DD`
	// is `07`. A `ymd` shorter than eight characters throws here and ends in the page's error
	// handler.
	String DD = sipadmin_bean.ymd.substring(6, 8);
	Pattern pattern = Pattern.compile(".*([0123][0123456789]) ([0123456789]{2,2}):([0123456789]{2,2}):[0123456789]{2,2}.*");
	
	try{
	
		// The log file is opened from the bean's `file` path and read with the platform default
		// charset. A missing file throws `FileNotFoundException`, caught below, and the table
		// stays empty.
		inst = new FileInputStream(sipadmin_bean.file);
		brt= new BufferedReader( new InputStreamReader(inst) );

	int iline = 0;
	// With start time `00:00` the day and time checks are skipped from the start. Otherwise
	// `filtered` turns true at the first record that passes them, and later records are not
	// checked again.
	boolean filtered = "00:00".equals(sipadmin_bean.startTime);
	// a record failure is logged and reading goes on with the next line; an I/O failure ends reading
	while( true ){
	try{
	String tirecord = brt.readLine();
	while ( tirecord != null ) {// while EOF
	
		// The limit is checked each time a further line has been read, before it is parsed. With
		// `maxcount` 10, ten rows are shown, and `more` becomes true as soon as an eleventh line
		// exists, even if that line would have been filtered out.
		if(iline >=maxrow ){
			more = true;
			break;
		}
		
		if ( tirecord.length()==0 ) {
			tirecord = brt.readLine();
			continue;
		}
		
		// Each line is split on commas through `StrEscape.split`. Lines with fewer than ten fields
		// are skipped, and so are lines whose first field starts with `#`. An empty first field
		// makes `charAt(0)` throw, and the general catch below then skips that line.
		String vec[] = StrEscape.split(tirecord, ',');
		if ( vec.length < 10 ) {
			tirecord = brt.readLine();
			continue;
		} else if( vec[0].trim().charAt(0) == '#' ){
			tirecord = brt.readLine();
			continue;
		}
		// Field 1 holds the IP address. With the filter on, a record is kept when its lower-cased
		// address equals the filter or starts with it; for example, the filter `abc` keeps `ABC`
		// and `abcd`.
		String ipaddress = vec[1].trim();
		if ( ipaddressFilter && !ipaddress_filter.equals(ipaddress.toLowerCase()) && !ipaddress.toLowerCase().startsWith(ipaddress_filter)) {
			tirecord = brt.readLine();
			continue;
		}
		String time = vec[0].trim();
		
		if(!filtered){
			// Field 0 is read as milliseconds since the epoch, with 0 used when it is not a
			// number. Its day of month is zero-padded the same way as `DD`.
			Date date = new Date(StringUtil.toLong(time, 0L));
			
			int day = dateUtil.getDayOfMonth( date );
			String dd = day<10 ? "0"+day : ""+day;
			// A record is skipped if it falls on another day or its HH:MM sorts before the start
			// time. With start time `08:30`, a record at `08:15` is skipped; one at `08:30` is
			// shown and sets `filtered`, after which even earlier times are shown.
			if( !DD.equals(dd) || dateUtil.toHH_MM(date).compareTo(sipadmin_bean.startTime)<0 ){
				tirecord = brt.readLine();
				continue;
			}else{
				filtered = true;
			}		
		}
		
		// `iline` counts only the rows actually rendered, which is what the limit check above
		// compares with `maxrow`.
		iline++;
		

      out.print("<tr class=\"mover\" >");

			// Each field becomes one HTML-escaped cell, and an empty field becomes a space. The
			// loop stops after index 11, so at most twelve cells are written per row.
			for( int ii = 0; ii < vec.length; ii++ ){
				String sv = vec[ii].trim();
				if( sv.length()!=0) {
					if( ii == 0 ){
						// A non-empty field 0 is rendered as a full timestamp with milliseconds;
						// an empty one is left blank.
						sv = dateUtil.toYYYY_MM_DD_HH_MM_SS_SSS( new Date(StringUtil.parseLong(sv)));
					}
				}
				out.print("<td class=\"font_s\" >"+HtmlUtil.spaceIfEmpty(HtmlUtil.escape(sv))+"</td>");
				if( ii >= 11 ){
					break;
				}
			}
			out.println("</tr>");

		
		tirecord = brt.readLine();
	}
	// Reaching the end of the file or the row limit leaves the outer `while (true)` loop. Only the
	// general exception catch below goes round again and resumes reading with the next line.
	break;
	} catch ( IOException ioexception ) {
		ErrorLogViewer.out.debug("", ioexception );
		break;
	} catch ( Exception exception ) {		
		ErrorLogViewer.out.debug("", exception );
	}
	}

	} catch ( FileNotFoundException ioe ) {		
		// a missing log file leaves the list empty
	} finally {
		
		// Both the stream and the reader are closed, whether the file was read fully, read partly
		// or failed to open; `IOUtil.close` is also reached when they are still null.
		IOUtil.close(inst);
		IOUtil.close(brt);
		
	}

	
      out.write("\r\n");
      out.write("</tbody>\r\n");
      out.write("</table>\r\n");
      out.write("<br>\r\n");
 // When the limit stopped the reading, a notice reports that more than `maxrow` rows exist;
 // otherwise a spacer line is written instead.
 if( more ){ 
      out.write("\r\n\t");
      out.write("<div class=\"message\" >There are more than ");
      out.print(maxrow);
      out.write(" rows found.");
      out.write("</div>\r\n");
 }else{ 
      out.write("\r\n\t");
      out.write("<br>\r\n");
 } 
      out.write("\r\n");
      out.write("<form>");
      out.write("<table align=center>");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // The Close button calls `window.close()`, so this page works as a separate browser window
      // rather than as a frame of the admin tool.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=button onclick=\"window.close()\" class=\"button_s\">Close");
      out.write("</button>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // On any failure, buffered output that has not been flushed yet is discarded before
      // `handlePageException` reports the error, so a half-written page is not mixed with the
      // error output.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on every path, normal or failed, once the factory has been
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
