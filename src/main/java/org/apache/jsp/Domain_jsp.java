/*
 * Renders the admin page that lists SIP domains and lets the user switch multiple-domain mode on
 * or off and add, edit or delete a domain. All work happens in one pass of _jspService. It writes
 * the head, then a large inline script that fills a variables map and builds side-menu categories,
 * then the tab strip and the domain table. Server values reach the browser only as JavaScript
 * literals and form fields. Each menu section takes its inputs from request attributes set just
 * before it, and the static SipAdminBase.bPbx flag picks PBX or plain SIP content throughout.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Domain;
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
 * Page servlet whose only state is the static include list; each request is handled with locals
 * inside _jspService, so concurrent requests share nothing here except that list and the static
 * SipAdminBase members they read.
 */
public class Domain_jsp
  extends HttpJspBase
{

  /** 
   * The jsp pages which are included using the jsp include action.
   */
  private static Vector _jspx_includes;
  static {
    // Nine fragment paths whose content is written in place further down, listed in the order they
    // appear. The two PbxTopMenu entries and the two SipTopMenu entries match the two copies of
    // each menu block below: single-tenant and multi-tenant PBX, and administrator and domain
    // login. The initial capacity equals the number of adds, so the Vector never has to grow.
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
   * Returns the static Vector itself rather than a copy, so a caller that adds or removes entries
   * changes the list that every later caller sees.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  private static String jsEscape(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '_') {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++) sb.append('0');
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /**
   * Serves every request for the page. It fetches the request's bean several times through
   * Bean.getBean, writes the whole document in order, and relies on request attributes set in one
   * section being read by the next. A Throwable raised while rendering, including a failed bean
   * cast, is caught at the bottom and passed to the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer exist, because a response's character encoding
      // can no longer change once its writer has been obtained.
      response.setContentType("text/html;charset=UTF8");
      // The arguments mean no error page URL, a session is required, the output buffer holds 8192
      // characters, and auto-flush is on. Output beyond the buffer is therefore sent to the client
      // while the page is still being written, and the catch block can no longer clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Kept apart from out so the catch block can still reach the writer and clear its buffer
      // after a failure.
      _jspx_out = out;

      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
  // The page's data bean. Its message, info array, onoff flag and sync token feed the form and the
  // domain table at the end. The same Bean.getBean(request, response) call is repeated later and
  // cast to SipAdminBase, PbxBean or Bean, depending on the section. If a cast does not fit the
  // object returned, the ClassCastException ends the page through the catch block.
  Domain domainBean = (Domain)Bean.getBean(request, response);
  Configuration.getConfCount();
  out.write("\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");

	// Bean for the header section. It supplies the cookie suffix, window name, user, process
	// domain and bean name written into the first script.
	SipAdminBase top_bean = (SipAdminBase)Bean.getBean(request, response);
	top_bean.getCookieSuffix();
	out.write("\r\n");
	out.write("<html>\r\n");
	out.write("<head>\r\n\t");
	out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
	out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
	out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
	out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
	out.write("<title>");
	out.print( SipAdminBase.PN );
	out.write(" Administration tool");
	out.write("</title>\r\n\t");
	out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
	// SipAdminBase.rev_param is appended to each static asset URL in the head: this stylesheet,
	// general.css and the favicon.
	out.print( SipAdminBase.rev_param );
	out.write("\"/>\r\n\t\t");
	// The body starts hidden by this rule. It becomes visible only when _showDocumentBody sets
	// display to block, after the before-display callbacks finish, so a failure in the startup
	// script leaves the page blank.
	out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
	out.write("</style>\t\r\n\t");
	out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
	out.write("<!--\r\n\t\tCACHE_BUST = ");
	// A null cache-bust value becomes the JavaScript literal false; any other value goes through
	// HtmlUtil.escapeDq and is wrapped in single quotes. The cacheBust option in the dojoConfig
	// just below reads this CACHE_BUST global, so it must be declared first.
	out.print( SipAdminBase.getCacheBust() == null ? "false" : "'" + HtmlUtil.escapeDq(SipAdminBase.getCacheBust()) + "'" );
	// parseOnLoad is false because widget parsing is started by hand in the startup script further
	// down. async true makes require load modules on demand. The cookie suffix written at the end
	// becomes the _cookie_suffix global, which is appended to the three last-page cookie names.
	out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
	out.print( top_bean.getCookieSuffix() );
	out.write("\";\r\n\t//-->\r\n\t");
	out.write("</script>\r\n\t");
	out.write("<script src='common/js/dojo/dojo/dojo");
	// The loader URL is dojo, then SipAdminBase.dojoExt(), then .js, so the suffix is inserted
	// before the extension.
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
	// Opens a script that declares the shared globals: _SIDEMENU_CATEGORIES, _CONTENT_PAGE and the
	// before-display callback list. It then begins the body of _onReadyTop. That function stays
	// open through every write below until the callback loop is closed. As a result, the variables
	// and messages assignments emitted by the following Java blocks run when _onReadyTop is
	// called, not when the script is parsed.
	out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
	String windowNameParam = top_bean.getWindowNameParam();
	// A null window-name parameter becomes the JavaScript null; any other value becomes a
	// double-quoted string. Every string value written below follows the same null-or-quoted
	// pattern.
	if( windowNameParam == null ){
	out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
	}else{
	out.write("\r\n\t\t\t\t_wn = \"");
	out.print( HtmlUtil.escapeDq(windowNameParam) );
	out.write("\";\r\n\t\t\t");
	}
	String user = top_bean.getUser();
	out.write("\r\n\t\t\tvar user = ");
	out.print(  (user == null )? "null" : "\"" + HtmlUtil.escapeDq(user) + "\"" );
	out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
	String topProcessDomain = top_bean.getProcessDomain();
	out.write("\r\n\t\t\tvar processDomain = ");
	out.print(  (topProcessDomain == null )? "null" : "\"" + HtmlUtil.escapeDq(topProcessDomain) + "\"" );
	// The variables object collects everything SipContentPage is built from. Unlike the values
	// around it, beanname is printed without a null check and always inside quotes.
	out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
	out.print( HtmlUtil.escapeDq(top_bean.getBeanName()) );
	out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
	out.print( SipAdminBase.isGalvetix() );
	out.write(",\r\n\t\t\t\tWST : ");
	out.print(  (SipAdminBase.WST == null )? "null" : "\"" + HtmlUtil.escapeDq(SipAdminBase.WST) + "\"" );
	out.write("\r\n\t\t\t};\r\n\t\t\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");

	// A fresh lookup of the same request bean for the non-PBX values. getPID, hasExpireDate, isSA
	// and getProcessDomain are instance calls on it; the other values are static members of
	// SipAdminBase.
	SipAdminBase processBean = (SipAdminBase)Bean.getBean(request, response);
	out.write("\r\n\r\n");
	// Runs only when the server is not in PBX mode. Each value is first read into a local, then
	// written as variables["key"], where the key is fixed text shaped like the Java expression.
	// Client code must use exactly the same key text, and renaming the Java member does not change
	// the key.
	if(!SipAdminBase.bPbx){
		String WST = SipAdminBase.WST;
		String PN = SipAdminBase.PN; 
		String PID = processBean.getPID();
		boolean isMs = SipAdminBase.isMs();
		boolean isEvalVersion = SipAdminBase.isEvalVersion();
		String VER = SipAdminBase.VER;
		String getModelName = SipAdminBase.getModelName();
		boolean isTempLicense = SipAdminBase.isTempLicense();
		boolean hasExpireDate = processBean.hasExpireDate();
		// daysLeft is a long and is printed as a bare JavaScript number. The booleans likewise
		// print as the bare literals true or false.
		long daysLeft = SipAdminBase.getDaysLeft();
		String CRT = SipAdminBase.CRT;
		String processDomain = processBean.getProcessDomain();

	out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
	out.print(  (WST == null )? "null" : "\"" + HtmlUtil.escapeDq(WST) + "\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
	out.print( isMs );
	// Emitted after //, so this line is a JavaScript comment: the value of bPbx shows in the page
	// source, but no variables entry is set.
	out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
	out.print( SipAdminBase.bPbx );
	out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
	out.print(  (PN == null )? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"" );
	out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
	out.print(  (PID == null )? "null" : "\"" + HtmlUtil.escapeDq(PID) + "\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
	out.print( isEvalVersion );
	out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
	out.print(  (VER == null )? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"" );
	out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
	out.print(  (getModelName == null )? "null" : "\"" + HtmlUtil.escapeDq(getModelName) + "\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
	out.print( isTempLicense );
	out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
	out.print( hasExpireDate );
	out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
	out.print( daysLeft );
	out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
	out.print(  (CRT == null )? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"" );
	out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
	out.print(  processBean.isSA() );
	out.write(";\r\nvariables[\"showWiki()\"] = ");
	out.print(  SipAdminBase.isGalvetix() );
	out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
	out.print(  (processDomain == null )? "null" : "\"" + HtmlUtil.escapeDq(processDomain) + "\"" );
	out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	out.print( SipAdminBase.isPnEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	out.print( SipAdminBase.isOfEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	out.print( SipAdminBase.isSecurityEdition() );
	// show_statusbar is fixed to false. In this mode the frame messages are fixed English strings,
	// whereas the PBX block below fetches its messages by key through pbxBean.getMessage.
	out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");

	}	


	out.write("\r\n\r\n");
  out.write("\r\n\t\t\t");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");

// Picks the PBX bean. If the request bean is a PbxBean, that bean is used. Otherwise the static
// SipAdminBase.pbxBean is used, but only when the request bean is a SipAdminBase and bPbx is set.
// In every other case pbxBean stays null and the whole PBX block is skipped, so the page gets no
// tenant, license or logo variables.
Bean baseBean = Bean.getBean(request, response);
PbxBean pbxBean = null;
if(baseBean instanceof PbxBean ){
	pbxBean = (PbxBean)baseBean;
}else if (baseBean instanceof SipAdminBase) {
	SipAdminBase processBean2 = (SipAdminBase)baseBean;
	if (SipAdminBase.bPbx) {
		pbxBean = 	SipAdminBase.pbxBean;
	}
}
if ((pbxBean!=null)) {
	out.write("\r\n\r\n");
	// Tenant and session user are resolved against the request bean. Either may be null, and is
	// then written as the JavaScript null.
	String processTenant = pbxBean.getPbxProcessTenant(baseBean);
	String sessionUser = pbxBean.getSessionUser(baseBean);

	out.write("\r\nvariables[\"isMultiTenant\"] = ");
	out.print( pbxBean.isMT() );
	out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
	out.print( pbxBean.isTenantAdmin(baseBean) );
	out.write(";\r\nvariables[\"isTenant\"] = ");
	out.print( pbxBean.isTenant(baseBean) );
	out.write(";\r\nvariables[\"isPbxSA\"] = ");
	out.print( pbxBean.isSA(baseBean) );
	out.write(";\r\nvariables[\"processTenant\"] = ");
	out.print(  (processTenant == null )? "null" : "\"" + HtmlUtil.escapeDq(processTenant) + "\"" );
	out.write(";\r\nvariables[\"sessionUser\"] = ");
	out.print(  (sessionUser == null )? "null" : "\"" + HtmlUtil.escapeDq(sessionUser) + "\"" );
	out.write(";\r\n\r\n");
	out.write("\r\n\r\n");
	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
	// Each message is fetched by its key for the request bean, passed through HtmlUtil.escapeDq
	// and placed inside double quotes. The same key text is used as the index into the client
	// messages object.
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT", baseBean)) );
	out.write("\";\r\n");
	out.write("\r\n\r\n");
	
	// All license values are read into locals before any of them is written. The ints and the long
	// print as bare numbers; maxConcurrentUsers is a string and uses the null-or-quoted pattern.
	String pid = pbxBean.getUserManagerPID();
	boolean isEvalVersion = pbxBean.isUserManagerEvalVersion();
	boolean isTempLicense = pbxBean.isUserManagerTempLicense();
	boolean isUnbound = pbxBean.isUserManagerUnbound();
	String maxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
	int maxUsers = pbxBean.getUserManagerMaxUsers();
	int g729Limit = pbxBean.getUserManagerG729Limit();
	int maxPbxAgents = pbxBean.getUserManagerMaxPbxAgents();
	boolean isSaxa = pbxBean.isUserManagerSaxa();
	boolean multiline = pbxBean.isUserManagerEnabledMultiline();
	boolean isPALEnabled = pbxBean.isUserManagerPALEnabled();
	boolean userManagerhasExpireDate = pbxBean.hasUserManagerExpireDate();
	long userManagerDaysLeft = pbxBean.getUserManagerDaysLeft();
	String PN = pbxBean.getPbxAdminBasePN();
	String VER = pbxBean.getPbxAdminBaseVER();
	boolean userManagerARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
	boolean userManagerARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
	boolean userManagerARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
	boolean userManagerJSCRIPT = pbxBean.isUserManagerJSCRIPT();
	String CRT = pbxBean.getPbxAdminBaseCRT();
	String getModelName = pbxBean.getUserManagerModelName();
	boolean showCopyRight = pbxBean.showCopyRight(baseBean);
	boolean showWiki = pbxBean.showWiki(baseBean);
	String PbxAdminBase_WST = pbxBean.getPbxAdminBaseWST();
	boolean WEBRTC = pbxBean.getUserManagerWEBRTC();
	// logopath
	SkinInfo skin = (SkinInfo)baseBean.getSessionValue("^^^SKIN");
  	String logopath = null;
    // A logo path is set only for isGalvetix sessions that are either not SA or whose option code
    // contains "H1". In that case the session skin's path wins, and the user config's logo.path is
    // used when there is no skin.
    if( pbxBean.isGalvetix(baseBean) && (false == pbxBean.isSA(baseBean) || pbxBean.getOptionCode().indexOf("H1") >= 0) ){
  		logopath = skin == null ? 
  				pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skin.logo_path;
  	}


	out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX", baseBean)) );
	out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT", baseBean)) );
	out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE", baseBean)) );
	out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
	out.print( HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY", baseBean)) );
	// PBX values use their own key prefixes (PbxAdminBase. and UserManager.). The three
	// SipAdminBase flags isPnEnabled, isOfEnabled and isSecurityEdition are written in both modes;
	// isAdvanced is written only here. If the request bean is a PbxBean while bPbx is false, both
	// blocks run, and any key they share ends up with the value written here, since this block
	// comes later.
	out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
	out.print(  (PN == null )? "null" : "\"" + HtmlUtil.escapeDq(PN) + "\"" );
	out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
	out.print(  (pid == null )? "null" : "\"" + HtmlUtil.escapeDq(pid) + "\"" );
	out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
	out.print( isEvalVersion );
	out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
	out.print(  (VER == null )? "null" : "\"" + HtmlUtil.escapeDq(VER) + "\"" );
	out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
	out.print( isTempLicense );
	out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
	out.print( isUnbound );
	out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
	out.print(  (maxConcurrentUsers == null )? "null" : "\"" + HtmlUtil.escapeDq(maxConcurrentUsers) + "\"" );
	out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
	out.print( maxUsers );
	out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
	out.print( g729Limit );
	out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
	out.print( maxPbxAgents );
	out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
	out.print( isSaxa );
	out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
	out.print( multiline );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
	out.print( userManagerARS_TYPE_B );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
	out.print( userManagerARS_TYPE_C );
	out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
	out.print( userManagerARS_TYPE_D );
	out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
	out.print( isPALEnabled );
	out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
	out.print( userManagerJSCRIPT );
	out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
	out.print( userManagerhasExpireDate );
	out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
	out.print( userManagerDaysLeft );
	out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
	out.print( WEBRTC );
	out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
	out.print( SipAdminBase.isPnEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
	out.print( SipAdminBase.isOfEnabled() );
	out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
	out.print( SipAdminBase.isSecurityEdition() );
	out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
	out.print( SipAdminBase.isAdvanced() );
	out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
	out.print(  (CRT == null )? "null" : "\"" + HtmlUtil.escapeDq(CRT) + "\"" );
	out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
	out.print(  (getModelName == null )? "null" : "\"" + HtmlUtil.escapeDq(getModelName) + "\"" );
	out.write(";\r\nvariables[\"showCopyRight()\"] = ");
	out.print( showCopyRight );
	// When both blocks run, this assignment replaces the showWiki() value written by the non-PBX
	// block.
	out.write(";\r\nvariables[\"showWiki()\"] = ");
	out.print( showWiki );
	out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
	out.print(  (PbxAdminBase_WST == null )? "null" : "\"" + HtmlUtil.escapeDq(PbxAdminBase_WST) + "\"" );
	out.write(";\r\nvariables[\"logopath\"] =  ");
	out.print(  (logopath == null )? "null" : "\"" + HtmlUtil.escapeDq(logopath) + "\"" );
	// As in the non-PBX block, show_statusbar is fixed to false. The expression after // is part
	// of the JavaScript comment and is never evaluated.
	out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
	out.write("\r\n");

}

	// Builds the content page from the completed variables object, then calls each function
	// registered through addOnBeforeDisplay. The loop condition is split across two write calls,
	// but the output is contiguous, so the browser sees i < funclen.
	out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
	// Each callback receives the Deferred class, and any truthy return is treated as a promise.
	// With no promises, the body is shown at once. Otherwise a shared counter, remain, drops as
	// each promise resolves, and the body is shown when it reaches zero. Example: two promises
	// start remain at 2, and the body appears after the second resolves. Only a success handler is
	// passed to then, so a rejected promise never lowers the counter and the body stays hidden.
	out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
	// _showDocumentBody waits for dojo/ready, lets the content page run onShowDocumentBody, then
	// shows the body. The main require loads the loader modules, the content page class and the
	// form widgets. Once ready, and because PARSE_ON_LOAD is true, the declarative widgets are
	// parsed first, and _onReadyTop runs only after parsing completes.
	out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
	// Global helpers for the page's inline handlers, each forwarding to _CONTENT_PAGE, so they
	// work only after _onReadyTop has assigned it. go_u builds bean=s&user=user by plain
	// concatenation and opens the result in the same window.
	out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
	// The last-page cookie names depend on bPbx and end with _cookie_suffix; in SIP mode, for
	// example, the admin cookie is sip_lastbean_admin followed by the suffix. dojo/cookie takes
	// the numeric expires value 90 as days.
	out.print( SipAdminBase.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin"  );
	out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	out.print(  SipAdminBase.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain" );
	out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
	out.print(  SipAdminBase.bPbx?"pbx_lastbean_user":"sip_lastbean_user"  );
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
// Fresh bean lookup for the side menu. menu1, the result of getMenu(1), decides which item is
// marked selected in every menu block below.
SipAdminBase menu_bean = (SipAdminBase)Bean.getBean( request, response );
String menu1 = menu_bean.getMenu(1);
menu_bean.getMenu(2);
menu_bean.getUser();
	out.write("\r\n");
// The stylesheet link is written as a comment line inside the script element, so nothing is loaded
// from it; only the file name shown depends on bPbx.
if(SipAdminBase.bPbx){
	out.write("\r\n");
	out.write("<!--");
	out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
}else{
	out.write("\r\n");
	out.write("<!--");
	out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
	// Client helper that every menu block below calls. It appends {menu_id, content, link,
	// selected} to the given array, using the link as menu_id when no id is passed. Categories are
	// pushed onto _SIDEMENU_CATEGORIES before their items are added; this works because each
	// category object holds a reference to the same items array.
	out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
// In PBX mode the first category is Tenant when isMT is true and User otherwise. Both start with
// an empty items array, and their titles are looked up by message key.
if(SipAdminBase.bPbx){
	out.write("\r\n\r\n\t");
if(SipAdminBase.pbxBean.isMT()){
	out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",menu_bean)) );
	out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
}else{
	out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",menu_bean)) );
	out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
}
	out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}
	out.write("\r\n\r\n");
	out.write("<!-- column left -->\r\n");

	// The menu block below reads its inputs from request attributes, so they are set just before
	// it. A PBX that is not multi-tenant takes the sa_single layout, with empty tenant and user.
	// The attributes stay on the request afterwards, and the SIP menu block further down reads
	// _jsp_pbx_bean again.
	if(SipAdminBase.bPbx) {
		if( !SipAdminBase.pbxBean.isMT() ){
			request.setAttribute("_jsp_topmenu", menu1 );
			request.setAttribute("_jsp_t_user", "" );
			request.setAttribute("_jsp_t_tenant", "" );
			request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean );
			request.setAttribute("_jsp_pbx_menu", "sa_single" );

	out.write("\t\t\r\n");
	out.write("\t");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

 	// Reads back what was just set. t_tenant falls back to an empty string when absent, so the
 	// length checks in the sa_mt branch never meet a null.
 	String selected = (String)request.getAttribute("_jsp_pbx_menu");
   	Bean base_bean = Bean.getBean(request,response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	if( t_tenant == null ){
		t_tenant = "";
	}
   	// The PBX bean comes from the attribute, not from the request bean. Its PBX properties decide
   	// which optional items non-administrators are offered.
   	PbxBean pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   	Properties cfg = pbxbean.getPbxProp();
   	
	
	out.write("\r\n\r\n        ");
        // Given the attribute set just above, only this branch of the first copy runs; the sa_mt
        // branch serves the multi-tenant copy that follows.
        if( "sa_single".equals(selected) ){ 
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",base_bean)) );
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
	// Each item passes a link, a label looked up by message key, the items array, a menu id made
	// of the link plus @pbxmenu, and a selected flag. The flag is true only when menu1 equals that
	// item's key, here pbx_extension.
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	out.print( "pbx_extension".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
// Optional items are shown to system administrators, and to others when the PBX property is "0".
// The default differs per item. menu.prompt, menu.ars and menu.ivr default to "1", so they stay
// hidden unless set to "0"; menu.did and menu.notes default to "0", so they show unless set to
// something else. Example: with no menu.prompt property, a non-administrator gets no Prompts item.
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.prompt", "1") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	out.print( "pbx_prompt".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.ars", "1") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.did", "0") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	out.print( "pbx_did".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	// Call status and the admin log are always listed, whatever the user and the properties.
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	out.print( "pbx_admin_callstatus".equals(topmenu) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	out.print( "pbx_admin_log".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.notes", "0") ) ){
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	out.print( "pbx_note".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
 // The IVR item first needs IVR enabled on the PBX bean, then passes the same
 // administrator-or-property test, using menu.ivr.
 if(pbxbean.enabledIVR()){ 
	out.write("\t\t\t\r\n\t\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.ivr", "1") ) ){
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t\t");
}
	out.write("\t\t\t\r\n\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
// Options is offered only to system administrators; no property can enable it for others.
if(pbxbean.isSA(base_bean)){
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
}
 }else if( "sa_mt".equals(selected) ){
	// Multi-tenant layout: a fixed list with no property checks, led by the tenant list.
	// System-level prompts and notes are reached through &type=sa links, and their menu ids keep
	// that suffix.
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",base_bean)) );
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	out.print( "pbx_tenants".equals(topmenu) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	// Prompts and Notes are marked selected only when no tenant is in scope. t_tenant is set to
	// empty above, so here the flag depends on menu1 alone.
	out.print( "pbx_prompt".equals(topmenu) && t_tenant.length() == 0 );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(topmenu) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	out.print( "pbx_note".equals(topmenu) && t_tenant.length() == 0 );
	out.write(");\r\n\t\t\t");
 if(pbxbean.enabledIVR()){ 
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(topmenu)  );
	out.write(");\r\n\t\t\t");
}
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(topmenu) );
	out.write(");\r\n\t");
}

	out.write("\r\n\r\n");
	out.write("\r\n");
	}
	// Multi-tenant PBX: the same attributes as above, but with the sa_mt layout. The block that
	// follows repeats the same menu code, and only its sa_mt branch can run. Exactly one of this
	// block and the non-multi-tenant one runs, provided isMT gives the same answer both times.
	if( SipAdminBase.pbxBean.isMT()){
	  		request.setAttribute("_jsp_topmenu", menu1 );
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

 	String selected = (String)request.getAttribute("_jsp_pbx_menu");
   	Bean base_bean = Bean.getBean(request,response);
	String topmenu = (String)request.getAttribute("_jsp_topmenu");
	String t_tenant = (String)request.getAttribute("_jsp_t_tenant");
	if( t_tenant == null ){
		t_tenant = "";
	}
   	PbxBean pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   	Properties cfg = pbxbean.getPbxProp();
   	
	
	out.write("\r\n\r\n        ");
        // Skipped in this copy, since selected was set to sa_mt just above.
        if( "sa_single".equals(selected) ){ 
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",base_bean)) );
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
	out.print( "pbx_extension".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.prompt", "1") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
	out.print( "pbx_prompt".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.ars", "1") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.did", "0") ) ){
	out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
	out.print( "pbx_did".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
	out.print( "pbx_admin_callstatus".equals(topmenu) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
	out.print( "pbx_admin_log".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.notes", "0") ) ){
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
	out.print( "pbx_note".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
 if(pbxbean.enabledIVR()){ 
	out.write("\t\t\t\r\n\t\t\t\t\t");
if(pbxbean.isSA(base_bean) || "0".equals( cfg.getProperty("menu.ivr", "1") ) ){
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t\t");
}
	out.write("\t\t\t\r\n\t\t\t\t");
	}
	out.write("\t\t\t\r\n\t\t\t\t");
if(pbxbean.isSA(base_bean)){
	out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(topmenu) );
	out.write(" );\r\n\t\t\t\t");
}
 }else if( "sa_mt".equals(selected) ){
	out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",base_bean)) );
	out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
	out.print( "pbx_tenants".equals(topmenu) );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
	out.print( "pbx_prompt".equals(topmenu) && t_tenant.length() == 0 );
	out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
	out.print( "pbx_ars".equals(topmenu) );
	out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
	out.print( "pbx_note".equals(topmenu) && t_tenant.length() == 0 );
	out.write(");\r\n\t\t\t");
 if(pbxbean.enabledIVR()){ 
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
	out.print( "pbx_ivr".equals(topmenu)  );
	out.write(");\r\n\t\t\t");
}
	out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
	out.print( HtmlUtil.escapeDq(pbxbean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",base_bean)) );
	out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
	out.print( "pbx_options".equals(topmenu) );
	out.write(");\r\n\t");
}

	out.write("\r\n\r\n");
out.write("\r\n\t");
	}
	}
	// Administrator logins get the SIP menu with type sa. Other logins fall to the else branch
	// below, which sets type domain and the login domain. Both branches repeat the same menu code,
	// and the type attribute decides which part of it runs.
	if( menu_bean.isAdmin() ){
		request.setAttribute("_jsp_sip_menu", menu1 );
		request.setAttribute("_jsp_sip_login", "sa" );
		// pbx and advanced travel as the strings "true" and "false", so the menu code compares
		// them with equals rather than reading booleans.
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false" );
		request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

	out.write(" \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

	String selected = (String)request.getAttribute("_jsp_sip_menu");
	String type = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean base_bean = Bean.getBean(request,response);
	// This page sets the attribute only inside the bPbx block above; when it is absent, the three
	// hide flags stay false.
	PbxBean pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   	boolean sip_hide = false;
	boolean ss_hide = false;
	boolean mt_hide = false;
	
		// PBX users other than the system administrator do not get the server menus
		if(pbxbean != null){
			if(!pbxbean.isSA(base_bean)){
				sip_hide = true;
				ss_hide = true;
				mt_hide = true;
			}
		}
	
	
	// In this copy type is sa, so this branch runs and the domain-menu else branch further down is
	// never reached.
	if(!"domain".equals(type)){

	if(!sip_hide){

	// SIP SERVER category, not toggleable. Its menu ids end in @sipservermenu, and items are
	// marked selected by comparing menu1 with keys such as sip_registered.
	out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(selected) );
	out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication appears in this category only when SipAdminBase.isUseAuthDb() is true.
 if( SipAdminBase.isUseAuthDb() ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(selected) );
	out.write(");\r\n\t\t\t");
}
	out.write("\r\n");
out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(selected) );
	out.write(");\r\n");
out.write("\t\t\t\t\t   \r\n");
out.write("\t\t\t");
 // Aliases is hidden only in PBX mode without the advanced flag. Example: pbx "true" with advanced
 // "false" hides it, while pbx "false" shows it whatever advanced is.
 if( !"true".equals(pbx) || "true".equals(advanced) ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(selected) );
	out.write(");\r\n\t\t\t");
}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(selected) );
	out.write(");\r\n");
out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print( "sip_pn".equals(selected) );
	out.write(" );\r\n");
out.write("\t\t\t");
 // The Domains item, which leads to this page, is offered only outside PBX mode.
 if( !"true".equals(pbx) ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(selected) );
	out.write(" );\r\n\t\t\t");
}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(selected) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\t\t\r\n");
out.write("\t");
 // In PBX mode, SYSTEM and MAINTENANCE are each guarded by their own hide flag, and status,
 // redundancy and start/shutdown link to pbxadmin pages. In SIP mode the else branch always builds
 // both categories, with sipadmin pages.
 if( "true".equals(pbx) ){ 
			if(!ss_hide){
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print("status".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
// The selected key for Block List is blocklist here but sip_blocklist in the SIP branch, so menu1
// must carry the key of the active mode for the item to be highlighted.
out.print( "blocklist".equals(selected) );
	out.write(");\r\n\t\t\t\t");
 // Provisioning is listed only when Provisioning.isEnable() is true, and this check guards it in
 // every category that offers it.
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(selected) );
	out.write("); \r\n\t\t\t    ");
}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(selected) );
	out.write(");\r\n\t\t\t\t\r\n\t\t");
}
	out.write("\r\n\t\t");
if(!mt_hide){
	out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(selected) );
	// The Settings item is emitted after //, so it remains a JavaScript comment, and the selected
	// value printed into it has no effect.
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(selected) );
	out.write(" ); \r\n\t\t\t");
}
 }else{ 
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(selected) );
	out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(selected) );
	out.write("); \r\n\t\t\t    ");
}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(selected) );
	out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(selected) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(selected) );
	out.write(" );\r\n\t\t");
 } 
	}else{
		// Domain-login menu: the links carry the request bean's process domain as a URL-encoded
		// _prdomain parameter. A null bean or a null process domain gives an empty pstr, so the
		// links are then just the bean names.
		String pstr = null;
		SipAdminBase sa = (SipAdminBase)base_bean;
		if(sa != null){
			pstr = sa.getProcessDomain();
		}
		if(pstr == null){
			pstr = "";
		}else{
			pstr = "&_prdomain=" + NetUtil.encodeURLParam(pstr, "UTF-8");
		}

	// pstr is appended only to the link. The menu id stays the bare bean name plus @domainmenu, so
	// it does not change with the process domain.
	out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(pstr);
	out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(selected) );
	out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(pstr);
	out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(selected) );
	out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print("provisioning".equals(selected) );
	out.write("); \r\n\t\t");
}
	out.write("\r\n\t\t");
}
	out.write("\r\n");
	out.write("\r\n");
	}else{
		// Non-administrator logins get type domain plus the login domain. _jsp_sip_advanced is not
		// set here; this does not matter, because the branch that reads it is skipped for this
		// type.
		request.setAttribute("_jsp_sip_menu", menu1 );
		request.setAttribute("_jsp_sip_login", "domain" );
		request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false" );
		request.setAttribute("_jsp_sip_domain", menu_bean.getLoginDomain() );

	out.write("\t\t\t   \r\n   ");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");

	// Second copy of the SIP menu code. With type set to domain, only its final else branch runs,
	// building the Domain category.
	String selected = (String)request.getAttribute("_jsp_sip_menu");
	String type = (String)request.getAttribute("_jsp_sip_login");
	String advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean base_bean = Bean.getBean(request,response);
	PbxBean pbxbean = (PbxBean)request.getAttribute("_jsp_pbx_bean");
   	boolean sip_hide = false;
	boolean ss_hide = false;
	boolean mt_hide = false;
	
		// PBX users other than the system administrator do not get the server menus
		if(pbxbean != null){
			if(!pbxbean.isSA(base_bean)){
				sip_hide = true;
				ss_hide = true;
				mt_hide = true;
			}
		}
	
	
	if(!"domain".equals(type)){

	if(!sip_hide){

	out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
out.print( "sip_registered".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
out.print( "sip_sessions".equals(selected) );
	out.write(");\r\n\t\r\n\t\t\t");
 if( SipAdminBase.isUseAuthDb() ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
out.print( "sip_users".equals(selected) );
	out.write(");\r\n\t\t\t");
}
	out.write("\r\n");
out.write("\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
out.print( "sip_dialplan".equals(selected) );
	out.write(");\r\n");
out.write("\t\t\t\t\t   \r\n");
out.write("\t\t\t");
 if( !"true".equals(pbx) || "true".equals(advanced) ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
out.print( "sip_alias".equals(selected) );
	out.write(");\r\n\t\t\t");
}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
out.print( "sip_log".equals(selected) );
	out.write(");\r\n");
out.write("\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
out.print( "sip_pn".equals(selected) );
	out.write(" );\r\n");
out.write("\t\t\t");
 if( !"true".equals(pbx) ){ 
	out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
out.print( "sip_domain".equals(selected) );
	out.write(" );\r\n\t\t\t");
}
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
out.print( "sip_conf".equals(selected) );
	out.write(");\r\n\t");
	}
	out.write("\r\n\t\t\r\n");
out.write("\t");
 if( "true".equals(pbx) ){ 
			if(!ss_hide){
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
out.print("status".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "blocklist".equals(selected) );
	out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(selected) );
	out.write("); \r\n\t\t\t    ");
}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
out.print( "redundancy".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(selected) );
	out.write(");\r\n\t\t\t\t\r\n\t\t");
}
	out.write("\r\n\t\t");
if(!mt_hide){
	out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
out.print( "start_shutdown".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
out.print( "software".equals(selected) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
out.print( "m_settings".equals(selected) );
	out.write(" ); \r\n\t\t\t");
}
 }else{ 
	out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
out.print( "status".equals(selected) );
	out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
out.print( "sip_blocklist".equals(selected) );
	out.write(");\r\n\t\t\t\t");
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
out.print("provisioning".equals(selected) );
	out.write("); \r\n\t\t\t    ");
}
	out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
out.print( "openflow".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
out.print( "redundancy".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
out.print( "tools".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
out.print( "diagnostics".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
out.print( "sysadmin".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
out.print( "email".equals(selected) );
	out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
out.print( "start_shutdown".equals(selected) );
	out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
out.print( "software".equals(selected) );
	out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
out.print( "m_settings".equals(selected) );
	out.write(" );\r\n\t\t");
 } 
	}else{
		String pstr = null;
		SipAdminBase sa = (SipAdminBase)base_bean;
		if(sa != null){
			pstr = sa.getProcessDomain();
		}
		if(pstr == null){
			pstr = "";
		}else{
			pstr = "&_prdomain=" + NetUtil.encodeURLParam(pstr, "UTF-8");
		}

	out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
out.print(pstr);
	out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
out.print( "sip_users".equals(selected) );
	out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
out.print(pstr);
	out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
out.print( "sip_domain".equals(selected) );
	out.write(");\r\n\t\t");
 if (Provisioning.isEnable()) { 
	out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
out.print("provisioning".equals(selected) );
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
	// Registers a before-display callback that calls initPage, which is defined in a later script
	// block; the wrapper looks the name up only when it is called. The callback returns nothing,
	// so it adds no promise and never delays showing the body. deleteDomain fills operation and
	// domain in form f, then submits only if the user confirms.
	out.write("<!--\r\n\r\naddOnBeforeDisplay(\r\n\t\tfunction(){\r\n\t\t\tinitPage();\r\n\t\t}\r\n);\r\n\r\nfunction deleteDomain( s ){\r\n\tdocument.f.operation.value='delete';\r\n\tdocument.f.domain.value= s;\r\n\tif( confirm('Do you really want to delete \"' + s + '\" ?' ) ){\r\n\t\tsubmitForm( document.f );\r\n\t}\r\n}\r\n\r\n\r\n//-->\r\n");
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
// Fresh bean lookup for the tab strip: menu1 chooses which tab set to build, and menu2 names the
// active tab passed to setTabMenu at the end.
SipAdminBase top_menu_bean = (SipAdminBase)Bean.getBean( request, response );
String top_menu1 = top_menu_bean.getMenu(1);
String top_menu2 = top_menu_bean.getMenu(2);
	out.write("\r\n");
	// Defaults to an empty array. setTabMenu receives this when menu1 matches none of the cases
	// below, or when a matching case adds nothing.
	out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
	out.write("</script>\r\n");
// Status tabs: SIP mode shows the SIP server and system pages, and PBX mode puts PBX and media
// server tabs in front of them.
if ("status".equals(top_menu1)) { 
	if (!SipAdminBase.bPbx) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	} else { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}
 } else if ("sip_registered".equals(top_menu1)) { 
	// The registered-client tabs appear only when the user configuration exists and its
	// sipadmin.reg.manual property is exactly "true"; otherwise tabMenuData stays empty.
	Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String manual = null;
	if (prop != null) {
		manual = prop.getProperty("sipadmin.reg.manual");
	}
	if("true".equals(manual)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
	}
 } else if ("sip_dialplan".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
 } else if ("sip_alias".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
 } else if ("sip_users".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
} else if ("sip_conf".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t");
 // idx is a first-entry flag. The first entry is written without a comma and clears the flag;
 // every later entry is preceded by a comma. Example: three configuration pages plus Advanced give
 // conf0, then a comma before each of conf1, conf2 and conf_ex, so four entries with no leading or
 // trailing comma. With no pages and no Advanced tab, the array is empty.
 int idx = 1; 
	// Declared with var at the top level of a separate script element, so this assigns the same
	// global tabMenuData that the other cases set.
	out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 for (int i = 0; i < Configuration.getConfCount(); i++) { 
 				if (idx == 1) {
 					idx = 0;
 				} else {
 					out.print(",");
 				} 
	out.write("\r\n\t\t\t\t{name:\"");
	out.print( Configuration.ptitle[i] );
	out.write("\",id:\"");
	// Each tab id is conf plus the index, and its bean link passes the same index as submenu. Tab
	// i therefore opens configuration page i, titled Configuration.ptitle[i].
	out.print( "conf"+i  );
	out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
	out.print( i  );
	out.write("\"}\r\n\t\t\t");
 }
	out.write("\r\n\t\t\t");
                // The Advanced tab uses the same comma flag, so it is separated correctly whether
                // or not any configuration pages were written.
                if(SipAdminBase.isEnabledAdvanced()) { 
 				if (idx == 1) {
 					idx = 0;
 				} else {
 					out.print(",");
 				} 
	out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
	out.write("\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
} else if ("redundancy".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab differs by mode; Mirroring and Heartbeat always use the sipadmin pages.
 if (SipAdminBase.bPbx) { 
	out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else { 
	out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
} 
	out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\t");
 } else if ("sip_log".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n\r\n");
 } else if ("sip_blocklist".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
 } else if ("provisioning".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
 } else if ("sip_pn".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
 } else if ("email".equals(top_menu1)) { 
	out.write("\r\n\t");
	out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
	out.write("</script>\r\n");
 } else if ("openflow".equals(top_menu1)) { 
	out.write("\r\n");
	out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
	out.write("</script>\r\n");
 } else if ("software".equals(top_menu1)) { 
	if (SipAdminBase.bPbx) { 
	out.write("\r\n\t\t\t");
	// PBX software tabs start with fixed Back Up and Restore entries, so every optional entry
	// after them is written with a leading comma.
	out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if (SipAdminBase.pbxBean.isMT()) { 
	out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
} 
	out.write("\r\n\t\t\t\t\t");
// Software Update is hidden when isPbxMultiPbx is true, and Activate License is hidden when
// isSaxaSmall is true; the Report tab above needs multi-tenant mode.
if (!SipAdminBase.pbxBean.isPbxMultiPbx()) { 
	out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
} 
	out.write("\r\n\t\t\t\t\t");
if (!SipAdminBase.pbxBean.isSaxaSmall()) { 
	out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
} 
	out.write("\r\n\t\t\t\t\t");
// Remote Support is offered when the PBX remote.support property has at least three characters. An
// absent property defaults to an empty string, which hides the tab.
String support = SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", ""); 
	if (support.length() >= 3) { 
	out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
} 
	out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
	out.write("</script>\r\n\t\t");
} else { 
	out.write("\r\n\t\t");
	out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
// In SIP mode the property comes from the user configuration. If that configuration is null,
// support stays null and the null check skips the tab instead of failing.
Properties prop = SipAdminBase.getCurrentUserConfigProperties();
	String support = null;
	if (prop != null) {
		support = prop.getProperty("remote.support", "");
	}
	if (support != null && support.length() >= 3) { 
	out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
} 
	out.write("\r\n\t\t\t]];\r\n\t\t");
	out.write("</script>\r\n\t");
} 
 }
	out.write("\r\n");
	// Hands the tab data and the active tab to the admin frame of the parent window. This page
	// expects to be loaded in a frame whose parent defines _FRAME_PAGE; loaded any other way, this
	// call throws in the browser.
	out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
// String.valueOf turns a null menu2 into the text null. jsEscape leaves that text unchanged
// because it is all letters, so the frame then receives the string null as the active tab.
out.print(jsEscape(String.valueOf(top_menu2)));
	out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
	out.write("</script>\r\n");
	out.write("\r\n");
	out.write("<h1 class=\"title section_indent_l\" >Domains");
	out.write("</h1>\r\n");
	out.write("<div class=\"section_separator_l\">");
	out.write("</div>\r\n");
	out.write("<table class=\"t_content section_indent_l content_space\" >");
	out.write("<tbody>");
	out.write("<tr>");
	out.write("<td>\r\n");
	out.write("<div class=\"space_a\">");
	out.write("</div>\r\n");
// A non-empty status message from the bean is shown, HTML-escaped, above the form.
if( domainBean.message.length()>0 ){
	out.write("\r\n\t");
	out.write("<div class=\"message\" >");
	out.print( HtmlUtil.escape(domainBean.message) );
	out.write("</div>\r\n");
}
	out.write("\t\t\t\t\r\n\t\t\t\t");
	out.write("<table>\r\n\t\t\t\t");
	out.write("<tbody>");
	out.write("<tr>");
	out.write("<td>\r\n\t\t\t\t");
	// Form f posts to gate with bean sipadmin.web.Domain. The controls below set operation (save,
	// edit, delete or new) and domain, then submit through submitForm, which hands the form to the
	// content page.
	out.write("<form name=f action=\"gate\" method=POST  >\r\n\t\t\t\t");
	out.write("<input type=hidden name=bean value=sipadmin.web.Domain >\r\n\t\t\t\t");
	out.write("<input type=hidden name=operation value='' >\r\n\t\t\t\t");
	out.write("<input type=hidden name=domain value='' >\r\n\t\t\t\t");
	// The bean's sync token is sent back as sst with every post from this form.
	out.write("<input type=hidden name=sst value=\"");
	out.print( HtmlUtil.escape(domainBean.getSyncToken()) );
	out.write("\" >\r\n\t\t\t\t");
	// Clicking the checkbox posts at once with operation save; its checked state comes from
	// domainBean.onoff.
	out.write("<input data-dojo-type=\"dijit/form/CheckBox\" type=checkbox onclick=\"document.f.operation.value='save';submitForm( document.f );\" name=onoff ");
out.print( domainBean.onoff?"checked=\"checked\"":"" );
	out.write(" >&nbsp;&nbsp;Multiple Domains mode\r\n\t\t\t\t(Your changes will be in effect after restart.)");
	out.write("</form>\r\n");
// A negative maxDomains means no limit. Otherwise, once the number of listed domains reaches the
// limit, New Domain only shows an alert. Example: a limit of 2 with two domains listed shows the
// alert, while a limit of -1 always offers the working button.
int maxDomains = Domain.maxDomains();
if( maxDomains >= 0 && domainBean.info.length >= maxDomains ){
	out.write("\t\r\n\r\n\t\t\t\t");
	out.write("<div class=\"vivid\">");
	out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\"  class=\"button_ms\" onclick=\"javascript:alert('Academic, Personal, Evaluation, and Standard Editions restricted to 2 Domains.');\">New Domain");
	out.write("</button>");
	out.write("</div>\r\n");
}else{
	out.write("\r\n\t\t\t\t");
	out.write("<div class=\"vivid\">");
	// The working button switches the form's bean to DomainEdit, with operation new, before
	// submitting, so the new-domain request goes to the edit page rather than to this list.
	out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\"  class=\"button_ms\" onclick=\"document.f.bean.value='sipadmin.web.DomainEdit';document.f.operation.value='new';submitForm( document.f)\">New Domain");
	out.write("</button>");
	out.write("</div>\r\n");
}	
	out.write("\r\n\t\t\t\t");
	out.write("</td>");
	out.write("</tr>\r\n\t\t\t\t");
	out.write("<tr>");
	out.write("<td>\r\n\t\t\t");
	out.write("<table class=\"t_list\" >\r\n\t\t\t\t");
	out.write("<thead>\r\n\t\t\t\t\t");
	out.write("<tr>\r\n\t\t\t\t\t\t");
	out.write("<th style=\"width:140px;\">Domain");
	out.write("</th>\r\n\t\t\t\t\t\t");
	out.write("<th style=\"width:360px;\">Authentication");
	out.write("</th>\r\n\t\t\t\t\t\t");
	out.write("<th style=\"width:28px;\" >&nbsp;");
	out.write("</th>\r\n\t\t\t\t\t");
	out.write("</tr>\r\n\t\t\t\t");
	out.write("</thead>\r\n\t\t\t\t");
	out.write("<tbody>\r\n\t\t\t\t\t");

	// One row per entry in domainBean.info; an empty array leaves only the header row. A disabled
	// entry gets the disabled row class and a (Disabled) note under its name.
	for(int i = 0 ; i<domainBean.info.length ; i++ ){

	out.write("\r\n\t\t\t\t\t\t");
	out.write("<tr ");
out.print( domainBean.info[i].disabled?"class=\"disabled\"":"" );
	out.write(" >\r\n\t\t\t\t\t\t\t\t");
	out.write("<th style=\"vertial-align:top;\">");
	out.write("<a href=\"javascript:document.f.operation.value='edit';document.f.domain.value='"+jsEscape( domainBean.info[i].name )+"';submitForm( document.f );\" title=\"Edit\">");
	out.print( HtmlUtil.escape(domainBean.info[i].name) );
	out.write("\r\n\t\t\t\t\t\t\t\t");
	out.write("</a>");
out.print( domainBean.info[i].disabled?"<br>(Disabled)":"" );
	out.write("\r\n\t\t\t\t\t\t\t");
	out.write("</th>\r\n\t\t\t\t\t\t\t");
	out.write("<td>\r\n\t\t\t\t\t\t\t\tRealm : ");
	out.print( HtmlUtil.escape(domainBean.info[i].realm) );
	out.write("<br>\r\n\t\t\t\t\t\t\t\t");
	out.write("<table>");
	out.write("<tbody>\r\n\t\t\t\t\t\t\t\t\t");
	out.write("<tr>");
	out.write("<td style=\"padding-right:30px;\" >REGISTER : ");
	out.print( HtmlUtil.escape( domainBean.info[i].register ) );
	out.write("</td>");
	out.write("<td>INVITE : ");
	out.print( HtmlUtil.escape( domainBean.info[i].invite ) );
	out.write("</td>");
	out.write("</tr>\r\n\t\t\t\t\t\t\t\t\t");
	out.write("<tr>");
	out.write("<td>MESSAGE : ");
	out.print( HtmlUtil.escape( domainBean.info[i].message ) );
	out.write("</td>");
	out.write("<td>SUBSCRIBE : ");
	out.print( HtmlUtil.escape( domainBean.info[i].subscribe ) );
	out.write("</td>");
	out.write("</tr>\r\n\t\t\t\t\t\t\t\t");
	out.write("</tbody>");
	out.write("</table>\r\n\t\t\t\t\t\t\t\tAuth-user=user in To (REGISTER) : ");
	out.print( HtmlUtil.escape(domainBean.info[i].register_authuser ));
	out.write("<br>\r\n\t\t\t\t\t\t\t\tAuth-user=user in From : ");
	out.print( HtmlUtil.escape(domainBean.info[i].invite_authuser ));
	out.write("\r\n\t\t\t\t\t\t\t");
	out.write("</td>\r\n\t\t\t\t\t\t\t");
	out.write("<td>");
	out.write("<div>\r\n\t\t\t\t\t\t\t\t");
	// Delete passes the jsEscape-encoded name to deleteDomain, whose confirm dialog then shows the
	// decoded name.
	out.write("<a href=\"javascript:deleteDomain('"+jsEscape(domainBean.info[i].name)+"'"+" );\" class=\"delete\" title=\"Delete\">");
	out.write("<span>Delete");
	out.write("</span>");
	out.write("</a>\r\n\t\t\t\t\t\t\t");
	out.write("</div>");
	out.write("</td>\r\n\t\t\t\t\t\t");
	out.write("</tr>\r\n\t\t\t\t\t");
	}
	out.write("\r\n\t\t\t\t");
	out.write("</tbody>\r\n\t\t\t");
	out.write("</table>\r\n\t\t");
	out.write("</td>");
	out.write("</tr>\r\n\t");
	out.write("</tbody>");
	out.write("</table>\r\n");
	out.write("<form action=gate method=post name=fpost >\r\n");
	out.write("<input type=hidden name=bean value=\"sipadmin.web.Domain\"  >\r\n");
	out.write("</form>\r\n");
	out.write("</td>");
	out.write("</tr>");
	out.write("</tbody>");
	out.write("</table>\r\n");
	out.write("</body>\r\n");
	out.write("</html>\r\n");
  }  catch( Throwable t ) {
    // On failure, whatever is still in the buffer is discarded, so a partial page does not come
    // before the error output. Content already sent by auto-flush cannot be withdrawn, and an
    // unbuffered writer (size 0) is left alone. handlePageException then takes over the error
    // handling.
    if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
      _jspx_out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on success and on failure, returning the page context to the factory. The null check
    // covers a failure that happens before the factory was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
