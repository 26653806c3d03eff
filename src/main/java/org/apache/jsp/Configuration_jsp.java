/*
 * Renders the SIP server configuration page as one HTML response: a head that boots the Dojo
 * loader, JavaScript variables and side-menu categories built from the request's admin beans, a
 * tab bar, then a form with one row per configuration property. The request's bean, cast to
 * Configuration, supplies nSubMenu, which selects one PropertyInfo array from Configuration.pia.
 * Each entry passes a fixed chain of visibility and edition checks before it is drawn by its type
 * as a text, select, radio, textarea, file or section row. Menu blocks share data by setting
 * request attributes and then reading them back. The browser script shares globals such as
 * _SIDEMENU_CATEGORIES, REGISTRY and the _onclick...OnReady flags, which rows set while they
 * render and initialize() reads once the page has loaded.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.util.HtmlUtil;
import com.galvetix.util.NetUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.util.proptool.FilePropertyInfo;
import com.galvetix.util.proptool.NumberPropertyInfo;
import com.galvetix.util.proptool.PasswordPropertyInfo;
import com.galvetix.util.proptool.PropToolUtils;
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
 * A servlet page whose only state is the static include list. Each request is written entirely
 * inside _jspService, so concurrent requests share nothing else held by this class.
 */
public class Configuration_jsp extends HttpJspBase {


  /**
   * Paths of the page fragments whose output is written inline below, reported through
   * getIncludes. It is filled once in the static initializer and never changed afterwards here.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow. A Vector grows by itself
    // if more are added, so the number only sizes the first allocation.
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
   * Returns the shared static Vector itself, not a copy, so a caller that modifies the list
   * changes it for every later caller and request.
   */
  public List getIncludes() {
    return _jspx_includes;
  }



  /**
   * Writes the whole page in order: head and scripts, side menu, tab bar, heading, then the
   * property form. Any Throwable is caught, and the buffered output is cleared before
   * pageContext.handlePageException runs. The page context is released in finally on both the
   * normal and the failing path.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // The locals start as null so that the catch and finally blocks can tell how far setup got
    // before a failure, and skip the writer or factory if they were never obtained.
    JspFactory factory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      factory = JspFactory.getDefaultFactory();
      // The content type is set before the page context is created, so the writer it returns
      // already uses this charset.
      response.setContentType("text/html;charset=UTF8");
      // The arguments are: this servlet, the request and response, no error page URL, a session
      // required, a buffer size of 8192 and auto-flush on. Because output is buffered, the catch
      // block can discard a partly written page.
      pageContext = factory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the writer first handed out, so the catch block can restore it even if out was
      // reassigned in between.
      _jspx_out = out;

      // The DOCTYPE must be the first text in the response so the browser renders in standards
      // mode. Only blank lines may follow it before <html>.
      out.write("<!DOCTYPE html>\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      
	// The request's bean is cast to Configuration. If a different bean type comes back, the
	// ClassCastException is caught by the Throwable handler at the end of this method.
	com.galvetix.sipadmin.web.Configuration bean = (com.galvetix.sipadmin.web.Configuration) com.galvetix.web.Bean.getBean(request, response);

	// The number of configuration submenus. Indexes into Configuration.pia and
	// Configuration.ptitle run from 0 to count - 1.
	int count = com.galvetix.sipadmin.web.Configuration.getConfCount(); 
	
	// When true, the UPnP radio buttons get an onchange handler that clears and disables the
	// network interface fields.
	boolean bDisableClearInterface = false;
	PropertyInfo[] infos = null;
	// Configuration.pia is only indexed when nSubMenu is below count. The chosen array is the list
	// of rows the form loop draws.
	if (bean.nSubMenu<count) {
		infos = com.galvetix.sipadmin.web.Configuration.pia[bean.nSubMenu];
		// getIndexByKey returns a non-negative index only when this submenu contains net.upnp.use.
		// The clearing flag is then copied from the class constant, so both conditions must hold
		// for the handler to appear.
		if (PropToolUtils.getIndexByKey(infos, "net.upnp.use") >= 0) {
			bDisableClearInterface = com.galvetix.sipadmin.web.Configuration.CLEAR_INTERFACE_WHEN_UPNP_ENABLE;
		}
	}

	// Becomes true only on the tab titled "System" when net.sip.ipfilter.type is absent or equals
	// "disable". For example, with no such property the value is null and the flag is set. The
	// form loop then drops every row marked remove_ifnotused.
	boolean bFilterDisabled = false;
	if(
		"System".equals(com.galvetix.sipadmin.web.Configuration.ptitle[bean.nSubMenu])
	) {
		String filterType = bean.prop.getProperty("net.sip.ipfilter.type");
		if (filterType==null || "disable".equals(filterType)) {
			bFilterDisabled = true;
		}
	}
	
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The same request bean is fetched again, this time as SipAdminBase. It supplies the cookie
      // suffix, the window name, the user and the bean name used in the head script.
      com.galvetix.sipadmin.SipAdminBase sipadmin_bean = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      sipadmin_bean.getCookieSuffix();
      out.write("\r\n");
      out.write("<html>\r\n");
      out.write("<head>\r\n\t");
      // These meta tags ask the browser not to cache or store the page, so every visit requests
      // fresh settings from the server.
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\r\n\t");
      out.write("<meta http-equiv=\"pragma\" content=\"no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Cache-Control\" content=\"no-store,no-cache\" />\r\n\t");
      out.write("<meta http-equiv=\"Expires\" content=\"Thu, 01 Dec 1994 16:00:00 GMT\" /> \r\n\t");
      out.write("<title>");
      out.print( SipAdminBase.PN );
      out.write(" Administration tool");
      out.write("</title>\r\n\t");
      // rev_param is appended to each static resource URL in the head. Stylesheets, icons and
      // scripts all get the same suffix.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // The body is hidden until _showDocumentBody sets display to block. This keeps unparsed
      // markup from showing before the Dojo widgets are built.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // CACHE_BUST becomes the JavaScript literal false when getCacheBust() is null, and a
      // single-quoted, escaped string otherwise. dojoConfig.cacheBust then reads that global.
      out.print( SipAdminBase.getCacheBust()==null? "false": "'"+ HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'" );
      // dojoConfig must be defined before the dojo.js script tag that follows, because the loader
      // reads it when it starts. It enables async loading and maps the dojo, dijit, dojox, util
      // and galvetix packages to their folders.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print( sipadmin_bean.getCookieSuffix() );
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // dojoExt() supplies the part of the loader file name between "dojo" and ".js", so the
      // script URL depends on its result.
      out.print( SipAdminBase.dojoExt());
      out.write(".js'>");
      out.write("</script>\r\n\r\n\t");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/general.css");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t");
      out.write("<link rel=\"shortcut icon\" href=\"common/images/sip/favicon.ico");
      out.print(SipAdminBase.rev_param);
      out.write("\" />\r\n\t\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // The script turns off scrollOnFocus for every dijit form widget and declares the globals
      // the rest of the page fills: _SIDEMENU_CATEGORIES, _CONTENT_PAGE and the before-display
      // callback list that addOnBeforeDisplay appends to. _onReadyTop is opened here and its body
      // is finished by the writes that follow.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");
      String wn = sipadmin_bean.getWindowNameParam();
      // _wn is written as the JavaScript null when there is no window name, and as a double-quoted
      // string escaped with escapeDq otherwise.
      if( wn == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
      }else{
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print( HtmlUtil.escapeDq(wn) );
      out.write("\";\r\n\t\t\t");
      }
      String user = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // Every string that reaches the script passes through escapeDq inside double quotes, and a
      // null becomes the bare literal null. Later variables follow the same pattern.
      out.print( user==null? "null": "\""+HtmlUtil.escapeDq(user)+"\"");
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
      String pd = sipadmin_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print( pd==null? "null": "\""+HtmlUtil.escapeDq(pd)+"\"");
      // variables is the single object passed to SipContentPage. The SIP-only and PBX blocks below
      // add keys to it and to messages before the constructor runs.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print(HtmlUtil.escapeDq(sipadmin_bean.getBeanName()));
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print( SipAdminBase.WST==null?"null":"\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"");
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The bean is fetched once more as SipAdminBase. Here it is used for the product ID, expiry
      // and processing-domain values of the SIP-only block.
      com.galvetix.sipadmin.SipAdminBase bean1 = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      out.write("\r\n\r\n");

	// Runs only when the server is not in PBX mode. It writes license and product values and fixed
	// English message strings into variables and messages. In PBX mode the PBX block further down
	// writes the equivalent keys.
	if( !SipAdminBase.bPbx ){
		String wst = SipAdminBase.WST;
		String pn = SipAdminBase.PN;
		String pid = bean1.getPID();
		boolean isms = SipAdminBase.isMs();
		boolean iseval = SipAdminBase.isEvalVersion();
		String ver = SipAdminBase.VER;
		String modelName = SipAdminBase.getModelName();
		boolean isTempLicense = SipAdminBase.isTempLicense();
		boolean hasExpireDate = bean1.hasExpireDate();
		long daysLeft = SipAdminBase.getDaysLeft();
		String crt = SipAdminBase.CRT;
		String processDomain = bean1.getProcessDomain();
	
      // String values are either null or escaped quoted strings, while the booleans and the day
      // count are printed bare. A null string therefore reaches the script as null, not as an
      // empty string.
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print( wst==null ? "null" : "\""+HtmlUtil.escapeDq(wst)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print( isms );
      // The bPbx value is written behind a JavaScript line comment, so the browser ignores it.
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print( SipAdminBase.bPbx );
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print( pn==null ? "null" : "\""+HtmlUtil.escapeDq(pn)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print( pid==null ? "null" : "\""+HtmlUtil.escapeDq(pid)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print( iseval );
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print( ver==null ? "null" : "\""+HtmlUtil.escapeDq(ver)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print( modelName==null ? "null" : "\""+HtmlUtil.escapeDq(modelName)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print( isTempLicense );
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print( crt==null ? "null" : "\""+HtmlUtil.escapeDq(crt)+"\"" );
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print( bean1.isSA() );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( SipAdminBase.isGalvetix() );
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print( processDomain==null ? "null" : "\""+HtmlUtil.escapeDq(processDomain)+"\"" );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      // The status bar is forced off here, and the About, Close, Buy, Account Settings, Wiki and
      // Logout labels are plain English rather than looked up messages.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
      }
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // A PbxBean is found in one of two ways: the request bean is a PbxBean itself, or it is a
      // SipAdminBase while the server runs in PBX mode, in which case the static
      // SipAdminBase.pbxBean is used. Otherwise frame_pbx_bean stays null.
      com.galvetix.web.Bean bean2 = com.galvetix.web.Bean.getBean(request, response);
      PbxBean frame_pbx_bean = null;
      if (bean2 instanceof PbxBean) {
      	frame_pbx_bean = (PbxBean) bean2;
      } else
      if (bean2 instanceof SipAdminBase) {
      	SipAdminBase sadmin_bean = (SipAdminBase) bean2;
      	if (SipAdminBase.bPbx) {
      		frame_pbx_bean = SipAdminBase.pbxBean;
      	}
      }
      
      // The PBX variables and messages are written only when a PBX bean was found.
      if (frame_pbx_bean!=null) {
      
      out.write("\r\n\r\n");

	// The tenant and session user are resolved through the PBX bean for the current request bean.
	// Either may be null, which is written as the JavaScript null.
	String tenant = frame_pbx_bean.getPbxProcessTenant(bean2);
	String sessionUser = frame_pbx_bean.getSessionUser(bean2);
	
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      out.print( frame_pbx_bean.isMT() );
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print( frame_pbx_bean.isTenantAdmin(bean2) );
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print( frame_pbx_bean.isTenant(bean2) );
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print( frame_pbx_bean.isSA(bean2) );
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print( tenant==null ? "null" : "\""+HtmlUtil.escapeDq(tenant)+"\"" );
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print( sessionUser==null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"" );
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");

	
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      // PBX messages are looked up through getMessage with the request bean, then escaped for a
      // double-quoted JavaScript string.
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING", bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",bean2)) );
      out.write("\";\r\n");
      out.write("\r\n\r\n");

	// The license and user manager values are read into locals first. The JavaScript block below
	// then prints each one with the same null-or-quoted rule.
	String um_PID = frame_pbx_bean.getUserManagerPID();
	boolean um_evalversion = frame_pbx_bean.isUserManagerEvalVersion();
	boolean um_istemplicense = frame_pbx_bean.isUserManagerTempLicense();
	boolean um_isunbound = frame_pbx_bean.isUserManagerUnbound();
	String um_max_concurrent_users = frame_pbx_bean.getUserManagerMaxConcurrentUsers();
	int um_max_users = frame_pbx_bean.getUserManagerMaxUsers();
	int um_g729_limit = frame_pbx_bean.getUserManagerG729Limit();
	int um_max_pbx_agents = frame_pbx_bean.getUserManagerMaxPbxAgents();
	boolean um_saxa = frame_pbx_bean.isUserManagerSaxa();
	boolean um_enabled_multiline = frame_pbx_bean.isUserManagerEnabledMultiline();
	boolean um_pal_enabled = frame_pbx_bean.isUserManagerPALEnabled();
	boolean hasExpireDate = frame_pbx_bean.hasUserManagerExpireDate();
	long daysLeft = frame_pbx_bean.getUserManagerDaysLeft();
	String PN = frame_pbx_bean.getPbxAdminBasePN();
	String VER = frame_pbx_bean.getPbxAdminBaseVER();
	boolean um_ARS_TYPE_B = frame_pbx_bean.getUserManagerARS_TYPE_B();
	boolean um_ARS_TYPE_C = frame_pbx_bean.getUserManagerARS_TYPE_C();
	boolean um_ARS_TYPE_D = frame_pbx_bean.getUserManagerARS_TYPE_D();
	boolean um_JSCRIPT = frame_pbx_bean.isUserManagerJSCRIPT();
	String CRT = frame_pbx_bean.getPbxAdminBaseCRT();
	String modelName = frame_pbx_bean.getUserManagerModelName();
	boolean showCopyRight = frame_pbx_bean.showCopyRight(bean2);
	boolean showWiki = frame_pbx_bean.showWiki(bean2);
	String WST = frame_pbx_bean.getPbxAdminBaseWST();
	boolean um_WEBRTC = frame_pbx_bean.getUserManagerWEBRTC();

	// The skin is read from the session under the key "^^^SKIN". When it is present, its logo_path
	// overrides the logo.path configuration value in the logo rules below.
	SkinInfo skin = (SkinInfo) bean2.getSessionValue( "^^^SKIN" );
	String logopath = null;
	// Only Galvetix builds get a logo path. A non-SA user always gets one, and an SA only when the
	// option code contains "H1". A session skin takes precedence over the logo.path configuration.
	if( frame_pbx_bean.isGalvetix(bean2) ){
		if( false == frame_pbx_bean.isSA(bean2) ){
			if( skin==null ){
				logopath = frame_pbx_bean.getCurrentUserConfigProp().getProperty("logo.path");
			}else{
				logopath = skin.logo_path;
			}
		}else if( frame_pbx_bean.getOptionCode().indexOf("H1") >= 0 ){
			if( skin==null ){
				logopath = frame_pbx_bean.getCurrentUserConfigProp().getProperty("logo.path");
			}else{
				logopath = skin.logo_path;
			}
		}
	}

      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",bean2)) );
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",bean2)) );
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",bean2)) );
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print( HtmlUtil.escapeDq(frame_pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",bean2)) );
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      // Strings are written as null or as escaped double-quoted text. Counts such as max users,
      // the G729 limit and max PBX agents are printed as bare numbers.
      out.print( PN==null ? "null" : ("\""+HtmlUtil.escapeDq(PN)+"\"" ) );
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print( um_PID==null ? "null" : ("\""+HtmlUtil.escapeDq(um_PID)+"\"" ) );
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print( um_evalversion );
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print( VER==null ? "null" : ("\""+HtmlUtil.escapeDq(VER)+"\"" ) );
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print( um_istemplicense );
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print( um_isunbound );
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      // The maximum number of concurrent users is returned as a String, so unlike the integer
      // limits next to it, it is quoted.
      out.print( um_max_concurrent_users==null ? "null" : ("\""+HtmlUtil.escapeDq(um_max_concurrent_users)+"\"") );
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print( um_max_users );
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print( um_g729_limit );
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print( um_max_pbx_agents );
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print( um_saxa );
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print( um_enabled_multiline );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print( um_ARS_TYPE_B );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print( um_ARS_TYPE_C );
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print( um_ARS_TYPE_D );
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print( um_pal_enabled );
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print( um_JSCRIPT );
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print( hasExpireDate );
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print( daysLeft );
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print( um_WEBRTC );
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print( SipAdminBase.isPnEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print( SipAdminBase.isOfEnabled() );
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print( SipAdminBase.isSecurityEdition() );
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print( SipAdminBase.isAdvanced() );
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print( CRT==null ? "null" : ("\""+HtmlUtil.escapeDq(CRT)+"\"" ) );
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print( modelName==null ? "null" : ("\""+HtmlUtil.escapeDq(modelName)+"\"") );
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print( showCopyRight );
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print( showWiki );
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print( WST==null ? "null" : ("\""+HtmlUtil.escapeDq(WST)+"\"" ) );
      out.write(";\r\nvariables[\"logopath\"] =  ");
      // logopath stays null unless the branding check above assigned it, so the script receives
      // either null or an escaped quoted path.
      out.print( logopath==null? "null": ("\""+HtmlUtil.escapeDq(logopath)+"\""));
      // As in the SIP-only block, the status bar is forced off. The role-based expression is kept
      // only inside a JavaScript comment.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
      }
      // Builds _CONTENT_PAGE from variables, then calls every before-display callback with the
      // Deferred class and collects the deferreds they return. With no deferreds the body is shown
      // at once. Otherwise a remain counter counts down, so with two deferreds the body is shown
      // only after the second one resolves.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready and calls onShowDocumentBody before making the body
      // visible. The main require saves dojo/cookie in DOJO_COOKIE and, because PARSE_ON_LOAD is
      // true, runs the parser before _onReadyTop, so widgets exist before any callback looks them
      // up.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // go, submitForm, windowOpen and the parameter helpers all delegate to _CONTENT_PAGE. They
      // only work after _onReadyTop has created it. The setXxxOpenPage functions store the last
      // opened page in a cookie.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name starts with pbx_ in PBX mode and with sip_ otherwise, and the cookie
      // suffix is added in the browser. With bPbx false and a suffix of "_1", setSaOpenPage writes
      // sip_lastbean_admin_1, which expires after 90 days.
      out.print( sipadmin_bean.bPbx?"pbx_lastbean_admin":"sip_lastbean_admin" );
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( sipadmin_bean.bPbx?"pbx_lastbean_domain":"sip_lastbean_domain" );
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print( sipadmin_bean.bPbx?"pbx_lastbean_user":"sip_lastbean_user" );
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
      // getMenu(1) gives the current top-level menu id. Each side-menu item compares against it to
      // decide whether it is marked selected.
      com.galvetix.sipadmin.SipAdminBase bean3 = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      String menu = bean3.getMenu(1);
      bean3.getMenu(2);
      bean3.getUser();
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
      // The JavaScript helper uses link as the menu id when none is given, and pushes one
      // {menu_id, content, link, selected} item into the category's items array.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");

// In PBX mode a tenant category is added for multi-tenant servers and a user category otherwise.
// Both are pushed with empty item arrays.
if( SipAdminBase.bPbx ){
      out.write("\r\n\r\n\t");

		if( SipAdminBase.pbxBean.isMT()){

      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",bean3)) );
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");

		}else{

      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",bean3)) );
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");

		}

      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");

}

      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");

// Only one of the two PBX menu blocks runs: single-tenant when isMT() is false, multi-tenant when
// it is true. Each passes its parameters through request attributes and reads them back straight
// away.
if( SipAdminBase.bPbx ){
   if( !SipAdminBase.pbxBean.isMT()){

	// The attributes set here are read back just below. _jsp_t_tenant is empty, so the
	// tenant-sensitive selected tests see no tenant.
	request.setAttribute("_jsp_topmenu", menu);
	request.setAttribute("_jsp_t_user", "");
	request.setAttribute("_jsp_t_tenant", "");
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
	request.setAttribute("_jsp_pbx_menu", "sa_single");
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean tbean = Bean.getBean(request, response);
	String mymenu = (String) request.getAttribute("_jsp_topmenu");
	String mytenant = (String) request.getAttribute("_jsp_t_tenant");
	// A missing tenant attribute becomes "", so the later mytenant.length() calls never see null.
	if (mytenant==null) {
		mytenant = "";
	}
	PbxBean pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	// pbx_prop holds the menu.* switches that decide which PBX items a non-SA user sees.
	Properties pbx_prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
      // Because _jsp_pbx_menu was set to "sa_single" just above, this branch writes the
      // single-tenant PBX category with its extension, prompt, route, DID, call status, log,
      // notes, IVR and options items.
      if ("sa_single".equals(pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", tbean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				// The prompt item shows for an SA, or when menu.prompt is "0". Its default of "1"
				// hides it from non-SA users unless the property is set to "0".
				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.prompt", "1" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// menu.ars defaults to "1", so route list access for non-SA users likewise needs
				// an explicit "0".
				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.ars", "1" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// menu.did defaults to "0", so the DID item shows for every user unless the
				// property is set to something else. That default is the opposite of the prompt
				// and route items.
				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.did", "0" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      // Call status and admin log items have no switch, so every user who reaches this branch sees
      // them.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(mymenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				// menu.notes also defaults to "0", so notes show for non-SA users unless they are
				// turned off.
				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.notes", "0" ))){
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				// The IVR item needs both enabledIVR() and the SA-or-"0" rule, with menu.ivr
				// defaulting to "1".
				if(pbx_bean.enabledIVR()) {
			
      out.write("\t\t\t\r\n\t\t\t\t\t");

					if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.ivr", "1" ))){
				
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t\t");

					}
				
      out.write("\t\t\t\r\n\t\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				// The Options item is never shown to non-SA users, whatever the properties say.
				if(pbx_bean.isSA(tbean)) {
			
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      } else if ("sa_mt".equals(pbx_menu)) {
      // The multi-tenant layout lists tenants first and opens the prompt and note pages with
      // type=sa. In this single-tenant block the menu attribute is "sa_single", so this branch is
      // not taken here.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",tbean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(mymenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // The prompt item counts as selected only when the menu matches and no tenant is set, so
      // tenant-level prompt pages do not highlight the system item.
      out.print( "pbx_prompt".equals(mymenu)&&mytenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(mymenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(mymenu)&&mytenant.length()==0 );
      out.write(");\r\n\t\t\t");

				if(pbx_bean.enabledIVR()) {
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(mymenu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(mymenu) );
      out.write(");\r\n\t");

				}
			
      out.write("\r\n\r\n");
      out.write("\r\n");

   }

   // This block repeats the attribute hand-off with "sa_mt", so its menu code below takes the
   // multi-tenant branch.
   if( SipAdminBase.pbxBean.isMT() ) {

	request.setAttribute("_jsp_topmenu", menu);
	request.setAttribute("_jsp_t_user", "");
	request.setAttribute("_jsp_t_tenant", "");
	request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
	request.setAttribute("_jsp_pbx_menu", "sa_mt");
      out.write("\t\t\t\t\r\n\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	String pbx_menu = (String) request.getAttribute("_jsp_pbx_menu");
	Bean tbean = Bean.getBean(request, response);
	String mymenu = (String) request.getAttribute("_jsp_topmenu");
	String mytenant = (String) request.getAttribute("_jsp_t_tenant");
	if (mytenant==null) {
		mytenant = "";
	}
	PbxBean pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");
	Properties pbx_prop = pbx_bean.getPbxProp();

      out.write("\r\n\r\n        ");
      // Here _jsp_pbx_menu is "sa_mt", so this single-tenant branch is skipped and the one after
      // it runs.
      if ("sa_single".equals(pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX", tbean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print( "pbx_extension".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.prompt", "1" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print( "pbx_prompt".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.ars", "1" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.did", "0" ))){
			
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print( "pbx_did".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print( "pbx_admin_callstatus".equals(mymenu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print( "pbx_admin_log".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.notes", "0" ))){
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print( "pbx_note".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      out.write("\r\n\t\t\t\t");

				if(pbx_bean.enabledIVR()) {
			
      out.write("\t\t\t\r\n\t\t\t\t\t");

					if( pbx_bean.isSA(tbean) || "0".equals(pbx_prop.getProperty("menu.ivr", "1" ))){
				
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t\t");

					}
				
      out.write("\t\t\t\r\n\t\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\t");

				if(pbx_bean.isSA(tbean)) {
			
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(mymenu) );
      out.write(" );\r\n\t\t\t\t");

				}
			
      } else if ("sa_mt".equals(pbx_menu)) {
      // Writes the multi-tenant PBX category. Tenant list, system prompts, routes, notes and
      // options always appear, and the IVR item depends only on enabledIVR(), with no per-user
      // switches.
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",tbean)) );
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print( "pbx_tenants".equals(mymenu) );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // mytenant was set to "" above, so selection here depends only on whether the menu is
      // pbx_prompt.
      out.print( "pbx_prompt".equals(mymenu)&&mytenant.length()==0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print( "pbx_ars".equals(mymenu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print( "pbx_note".equals(mymenu)&&mytenant.length()==0 );
      out.write(");\r\n\t\t\t");

				if(pbx_bean.enabledIVR()) {
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print( "pbx_ivr".equals(mymenu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(pbx_bean.getMessage("jsp.pbxadmin.web.PbxOption.TITLE", tbean)) );
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print( "pbx_options".equals(mymenu) );
      out.write(");\r\n\t");

				}
			
      out.write("\r\n\r\n");
      out.write("\r\n\t");

   }
}

// Admins get login "sa" and the server, system and maintenance categories. Other users get login
// "domain" with their login domain, which leads only to the domain category.
if( bean3.isAdmin()){

      out.write(" \r\n");
      out.write("   ");
      
	// _jsp_sip_advanced is set only for admins. On the domain path it stays unset and reads back
	// as null, which never equals "true".
	request.setAttribute("_jsp_sip_menu", menu);
	request.setAttribute("_jsp_sip_login", "sa");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false" );
	request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// Reads back the attributes set just above. _jsp_sip_domain is unset on this admin path, so
	// domain is null here.
	String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
	String login = (String) request.getAttribute("_jsp_sip_login");
	String advanced = (String) request.getAttribute("_jsp_sip_advanced");
	String pbx = (String) request.getAttribute("_jsp_sip_pbx");
	String domain = (String) request.getAttribute("_jsp_sip_domain");

	Bean sipmenu_bean = Bean.getBean(request, response);
	// _jsp_pbx_bean was set only by the PBX menu blocks, so outside PBX mode this is null and
	// nothing below is disabled.
	PbxBean sipmenu_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

	boolean disableServer = false;
	boolean disableSystem = false;
	boolean disableMainte = false;
	
	// A PBX user who is not SA loses the server, system and maintenance categories together. An
	// SA, or a server without the PBX bean, keeps all three.
	if( sipmenu_pbx_bean!=null ){
		if( !sipmenu_pbx_bean.isSA(sipmenu_bean) ){
			disableServer = true;
			disableSystem = true;
			disableMainte = true;
		}
	}

	// login is "sa" on this admin path, so the server and system menus are written and the domain
	// branch further down is not reached.
	if( !"domain".equals(login) ){
		if( !disableServer ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 // User Authentication is listed only when isUseAuthDb() is true.
 if(SipAdminBase.isUseAuthDb()) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

				// Aliases show unless the server is in PBX mode without advanced. For example, pbx
				// "true" with advanced "false" hides the item, and pbx "false" always shows it.
				if( !"true".equals(pbx) || "true".equals(advanced) ){
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
      out.write(" );\r\n\t\t\t");

				// Domains are listed only outside PBX mode, where pbx is not "true".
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
 // In PBX mode the System and Maintenance categories are each gated by their disable flag and use
 // the PBX status, auto-sync and invoker pages. Otherwise both are always written with the SIP
 // server pages, and Maintenance has no open flag.
 if("true".equals(pbx)) { 
		if( !disableSystem ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 // Provisioning is listed only while Provisioning.isEnable() is true. The same check guards it in
 // every category that offers it.
 if(Provisioning.isEnable()) { 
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

		if( !disableMainte ){
	
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print( "start_shutdown".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print( "software".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print( "m_settings".equals(sip_menu) );
      out.write(" ); \r\n\t\t\t");
} 
      } else {
      // This non-PBX system category is written without a disable check, since outside PBX mode
      // the PBX bean attribute is null and no flag can be set.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "sip_blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if(Provisioning.isEnable()) { 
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
      } else {

      // The domain category links to user authentication and domain editing. Both links carry
      // &_prdomain= with the URL-encoded processing domain when there is one. With a null domain
      // the parameter is "" and the link is just the bean name.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");

		String prDomain = null;
		String prDomainParam;
		// The request bean is cast to SipAdminBase to read the processing domain. The null check
		// keeps a missing bean from failing here.
		SipAdminBase prBean = (SipAdminBase) sipmenu_bean;
		if( prBean!=null ){
			prDomain = prBean.getProcessDomain();
		}
		if( prDomain==null ){
			prDomainParam ="";
		}else{
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
		}

      out.print( prDomainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 if(Provisioning.isEnable()) { 
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print( "provisioning".equals(sip_menu) );
      out.write("); \r\n\t\t");
} 
      out.write("\r\n\t\t");
}
 
      out.write("\r\n");
      out.write("\r\n");

} else {

	// Non-admins are passed login "domain" and their login domain. _jsp_sip_advanced is not set on
	// this path.
	request.setAttribute("_jsp_sip_menu", menu);
	request.setAttribute("_jsp_sip_login", "domain");
	request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx?"true":"false" );
	request.setAttribute("_jsp_sip_domain", bean3.getLoginDomain() );

      out.write("\t\t\t   \r\n");
      out.write("   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

	// These are the same reads as on the admin path. Here login is "domain", so only the domain
	// branch below writes anything.
	String sip_menu = (String) request.getAttribute("_jsp_sip_menu");
	String login = (String) request.getAttribute("_jsp_sip_login");
	String advanced = (String) request.getAttribute("_jsp_sip_advanced");
	String pbx = (String) request.getAttribute("_jsp_sip_pbx");
	String domain = (String) request.getAttribute("_jsp_sip_domain");

	Bean sipmenu_bean = Bean.getBean(request, response);
	PbxBean sipmenu_pbx_bean = (PbxBean) request.getAttribute("_jsp_pbx_bean");

	boolean disableServer = false;
	boolean disableSystem = false;
	boolean disableMainte = false;
	
	// The PBX disable flags are computed here as well. With login "domain" they have no effect,
	// because the server, system and maintenance branches are not reached.
	if( sipmenu_pbx_bean!=null ){
		if( !sipmenu_pbx_bean.isSA(sipmenu_bean) ){
			disableServer = true;
			disableSystem = true;
			disableMainte = true;
		}
	}

	// Because login is "domain" on this path, execution goes straight to the domain category in
	// the else branch.
	if( !"domain".equals(login) ){
		if( !disableServer ){

      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print( "sip_registered".equals(sip_menu) );
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print( "sip_sessions".equals(sip_menu) );
      out.write(");\r\n\t\r\n\t\t\t");
 if(SipAdminBase.isUseAuthDb()) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print( "sip_dialplan".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");

				if( !"true".equals(pbx) || "true".equals(advanced) ){
			
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print( "sip_alias".equals(sip_menu) );
      out.write(");\r\n\t\t\t");

				}
			
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print( "sip_log".equals(sip_menu) );
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print( "sip_pn".equals(sip_menu) );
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
 if("true".equals(pbx)) { 
		if( !disableSystem ){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print( "status".equals(sip_menu) );
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print( "blocklist".equals(sip_menu) );
      out.write(");\r\n\t\t\t\t");
 if(Provisioning.isEnable()) { 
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

		if( !disableMainte ){
	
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
 if(Provisioning.isEnable()) { 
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
      } else {

      // This repeats the domain category of the admin path, with the same rule for the &_prdomain=
      // parameter.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");

		String prDomain = null;
		String prDomainParam;
		SipAdminBase prBean = (SipAdminBase) sipmenu_bean;
		if( prBean!=null ){
			prDomain = prBean.getProcessDomain();
		}
		if( prDomain==null ){
			prDomainParam ="";
		}else{
			prDomainParam = "&_prdomain=" + NetUtil.encodeURLParam(prDomain, "UTF-8");
		}

      out.print( prDomainParam );
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print( "sip_users".equals(sip_menu) );
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print( prDomainParam );
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print( "sip_domain".equals(sip_menu) );
      out.write(");\r\n\t\t");
 if(Provisioning.isEnable()) { 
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
      // The callback registered here returns a Deferred that resolves only after dijit/registry is
      // loaded. Meanwhile it saves the last opened page in the admin cookie, stores REGISTRY, and
      // runs initialize() and initPage(), so the body stays hidden until setup is done. With
      // nSubMenu 2 the saved value ends in "&submenu=2".
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\r\nREGISTRY = null;\r\naddOnBeforeDisplay(\r\n\tfunction( DojoDeferred ){\r\n\t\tvar defe = new DojoDeferred();\r\n\t\trequire(\r\n\t\t\t[\"dijit/registry\"],\r\n\t\t\tfunction( Registry ){\r\n\t\t\t\tsetSaOpenPage( '");
      out.print( bean.getBeanName()+"&submenu=" +bean.nSubMenu );
      // The radio ids are the key plus the option index, so net.upnp.use0 is the first UPnP
      // option. When it is checked, the five interface fields are emptied and disabled. Otherwise
      // they are only re-enabled, and values cleared earlier are not restored.
      out.write("' );\r\n\t\t\t\tREGISTRY = Registry;\r\n\t\t\t\tinitialize();\r\n\t\t\t\tinitPage();\r\n\t\t\t\tdefe.resolve();\r\n\t\t\t}\r\n\t\t);\r\n\t\treturn defe;\r\n\t}\r\n);\r\n\r\n\r\nfunction onclickUPnP(){\r\n\r\n\tvar w = REGISTRY.byId( \"net.upnp.use0\" );\r\n\tif( w === undefined || w === null ){\r\n\t\treturn;\r\n\t}\r\n\r\n\tif( w.get(\"checked\") == true ){\r\n\t\tREGISTRY.byId(\"net.net1.interface\").set(\"value\",\"\");\r\n\t\tREGISTRY.byId(\"net.net2.interface\").set(\"value\",\"\");\r\n\t\tREGISTRY.byId(\"net.net3.interface\").set(\"value\",\"\");\r\n\t\tREGISTRY.byId(\"net.net4.interface\").set(\"value\",\"\");\r\n\t\tREGISTRY.byId(\"net.net5.interface\").set(\"value\",\"\");\r\n\t\tREGISTRY.byId(\"net.net1.interface\").set(\"disabled\",true);\r\n\t\tREGISTRY.byId(\"net.net2.interface\").set(\"disabled\",true);\r\n\t\tREGISTRY.byId(\"net.net3.interface\").set(\"disabled\",true);\r\n\t\tREGISTRY.byId(\"net.net4.interface\").set(\"disabled\",true);\r\n\t\tREGISTRY.byId(\"net.net5.interface\").set(\"disabled\",true);\r\n\t}else{\r\n\t\tREGISTRY.byId(\"net.net1.interface\").set(\"disabled\",false);\r\n\t\tREGISTRY.byId(\"net.net2.interface\").set(\"disabled\",false);\r\n\t\tREGISTRY.byId(\"net.net3.interface\").set(\"disabled\",false);\r\n");
      // The rows toggled here use the "tr_" + key ids set on each property row. Option 0 shows the
      // server key and certificate rows, option 1 shows the JKS file and its password, and any
      // other choice shows the P12 file with the same password row.
      out.write("\t\tREGISTRY.byId(\"net.net4.interface\").set(\"disabled\",false);\r\n\t\tREGISTRY.byId(\"net.net5.interface\").set(\"disabled\",false);\r\n\t}\r\n}\r\n\r\nfunction onclickTlsFileType(){\r\n\tvar wType0 = REGISTRY.byId(\"sipadmin.tls.keyfile.type0\");\r\n\tvar wType1 = REGISTRY.byId(\"sipadmin.tls.keyfile.type1\");\r\n\tif( wType0 && wType0.get(\"checked\") == true ){\r\n\t\tdocument.getElementById( \"tr_keyfile.server.key\" ).style.display = \"\";\r\n\t\tdocument.getElementById( \"tr_keyfile.server.crt\" ).style.display = \"\";\r\n\t\tdocument.getElementById( \"tr_keyfile.keystore.jks\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.keystore.p12\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_net.keystore.jks.password.crypt\" ).style.display = \"none\";\r\n\t}\r\n\telse if( wType1 && wType1.get( \"checked\" ) == true ){\r\n\t\tdocument.getElementById( \"tr_keyfile.server.key\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.server.crt\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.keystore.jks\" ).style.display = \"\";\r\n");
      out.write("\t\tdocument.getElementById( \"tr_keyfile.keystore.p12\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_net.keystore.jks.password.crypt\" ).style.display = \"\";\r\n\t}else{\r\n\t\tdocument.getElementById( \"tr_keyfile.server.key\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.server.crt\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.keystore.jks\" ).style.display = \"none\";\r\n\t\tdocument.getElementById( \"tr_keyfile.keystore.p12\" ).style.display = \"\";\r\n\t\tdocument.getElementById( \"tr_net.keystore.jks.password.crypt\" ).style.display = \"\";\r\n\t}\r\n}\r\n\r\n");
      // gogo copies the operation name into the form's hidden operation field and submits through
      // _CONTENT_PAGE. The Save button calls it with 'store'.
      out.write("\r\n\r\nfunction gogo( s  ){\r\n\tdocument.f.operation.value = s;\r\n\r\n\t");
      // portChanged rounds the minimum up to an even port and counts sessions at four ports each.
      // For example, a minimum of 10001 becomes 10002, and a maximum of 10999 gives parseInt(998 /
      // 4) = 249. Non-numeric input shows the error html instead.
      out.write("\r\n\tsubmitForm( document.f );\r\n}\r\n\r\nfunction confirm_pw(form)\r\n{\r\n\tif ( !confirm(\"Are you sure you want to change the password?\") ){\r\n\t\treturn;\r\n\t}\r\n\tsubmitForm( form );\r\n}\r\n\r\nfunction portChanged( smin, smax, scom, errhtml, notavailablehtml, portmsg1, portmsg2 ){\r\n\tvar wMin = REGISTRY.byId( smin );\r\n\tif( wMin === undefined || wMin === null ){\r\n\t\treturn;\r\n\t}\r\n\tvar wMax = REGISTRY.byId( smax );\r\n\tvar mi = Number( wMin.get(\"value\") );\r\n\tvar ma = Number( wMax.get(\"value\") );\r\n\tvar d = document.getElementById( scom );\r\n\tif( isNaN( mi ) || isNaN( ma ) ){\r\n\t\td.innerHTML = errhtml;\r\n\t\treturn;\r\n\t}\r\n\tmi = parseInt( ( mi + 1 ) / 2 ) * 2;\r\n\tvar num = parseInt( ( ma - mi + 1 ) / 4 );\r\n\tif( num ");
      // A negative count means the maximum is below the minimum, so nothing is available. A
      // minimum of zero or less is valid only when both ports are 0: 0 and 0 give mi 0 and num 0,
      // which shows the not-available text.
      out.write("< 0 ){\r\n\t\td.innerHTML = notavailablehtml;\r\n\t\treturn;\r\n\t}\r\n\tif( mi ");
      out.write("<= 0 ){\r\n\t\tif( mi == 0 && ma == 0 ){\r\n\t\t\td.innerHTML = notavailablehtml;\r\n\t\t}else{\r\n\t\t\td.innerHTML = errhtml;\r\n\t\t}\r\n\t\treturn;\r\n\t}\r\n\td.innerHTML = portmsg1 + num + portmsg2;\r\n}\r\n\r\nfunction rtpPortChanged(){\r\n\r\n\r\n\tportChanged( \"net.rtp.port.min\", \"net.rtp.port.max\", \"comment.net.rtp.port.min\",\r\n\t \"");
      out.write("<div style=\\\"color:red;\\\" >Invalid value:  [Minimum Port] or [Maximum Port].");
      // The audio and video ranges are checked separately. Each writes into the comment.<min key>
      // element that the form adds next to the minimum port field. If that minimum field is absent
      // on this tab, portChanged returns at once.
      out.write("</div>\",\r\n\t \"0 RTP sessions available with these port settings.\",\r\n\t \"\", \" RTP sessions available with these port settings.\"  );\r\n\t \r\n\tportChanged( \"net.rtp.video.port.min\", \"net.rtp.video.port.max\", \"comment.net.rtp.video.port.min\",\r\n\t \"");
      out.write("<div style=\\\"color:red;\\\" >Invalid value:  [Minimum Port(Video)] or [Maximum Port(Video)].");
      // The two flags start false and are set by small inline scripts while rows render.
      // initialize() therefore applies the UPnP and TLS states only on tabs that actually contain
      // those radios, and it always refreshes the RTP port text.
      out.write("</div>\",\r\n\t \"0 RTP sessions (Video) available with these port settings.\",\r\n\t \"\", \" RTP sessions (Video) available with these port settings.\"  );\r\n}\r\n\r\n_onclickUPnPOnReady = false;\r\n_onclickTlsFileTypeOnReady = false;\r\nfunction initialize(){\r\n\tif( _onclickUPnPOnReady === true ){\r\n\t\tonclickUPnP();\r\n\t}\r\n\tif( _onclickTlsFileTypeOnReady === true ){\r\n\t\tonclickTlsFileType();\r\n\t}\r\n\trtpPortChanged();\r\n\t\r\n\treturn true;\r\n}\r\n");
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
      // menu2 picks which tab set is offered, and submenu2 names the selected tab passed to the
      // frame.
      com.galvetix.sipadmin.SipAdminBase bean4 = (com.galvetix.sipadmin.SipAdminBase) com.galvetix.web.Bean.getBean(request, response);
      String menu2 = bean4.getMenu(1);
      String submenu2 = bean4.getMenu(2);
      out.write("\r\n");
      // tabMenuData starts empty. Menus with no tab branch below, such as sip_sessions, pass an
      // empty array to setTabMenu.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");

	// The status tabs outside PBX mode are SIP server and system. PBX mode adds PBX and media
	// server tabs in front.
	if("status".equals(menu2)) {
		if( !SipAdminBase.bPbx ) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

		} else {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

		}
	} else
	if("sip_registered".equals(menu2)) {
		// The Manual Register tab appears only when sipadmin.reg.manual is "true". With missing
		// config properties reg_manual stays null and tabMenuData stays empty.
		Properties edit4_prop = SipAdminBase.getCurrentUserConfigProperties();
		String reg_manual = null;
		if (edit4_prop!=null) {
			reg_manual = edit4_prop.getProperty("sipadmin.reg.manual");
		}
		if ("true".equals(reg_manual)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

		}
	} else
	if("sip_dialplan".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

	} else
	if("sip_alias".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if("sip_users".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if("sip_conf".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");

			// cn marks the first entry, so a comma is printed before every entry after it. For
			// example, three submenus with advanced enabled give conf0,conf1,conf2,conf_ex.
			int cn = 1;
		
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
 // One tab per configuration submenu, each routing back to this bean with its submenu index.
 for(int i=0; i<Configuration.getConfCount(); i++) { if(cn==1) { cn = 0; } else { out.print(","); } 
      out.write("\r\n\t\t\t\t{name:\"");
      out.print(Configuration.ptitle[i]);
      out.write("\",id:\"");
      out.print("conf"+ i);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(i);
      out.write("\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t\t");
 if(SipAdminBase.isEnabledAdvanced()) {
				if(cn==1) { cn = 0; } else { out.print(","); }
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
 } 
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

	} else
	if("redundancy".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
 // Only the Auto Sync tab depends on PBX mode. Mirroring and Heartbeat are the same in both modes.
 if(SipAdminBase.bPbx) { 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
} else { 
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
 }  
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");

	} else
	if("sip_log".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");

	} else
	if("sip_blocklist".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if ("provisioning".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if ("sip_pn".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if ("email".equals(menu2)) {

      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");

	} else
	if ("openflow".equals(menu2)) {

      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");

	} else 
	if ("software".equals(menu2)) {
		// In PBX mode Back Up and Restore are always present. Each optional tab is written with a
		// leading comma, so the array stays valid whichever ones appear.
		if( SipAdminBase.bPbx ) {

      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
 if(SipAdminBase.pbxBean.isMT()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isPbxMultiPbx()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
 if(!SipAdminBase.pbxBean.isSaxaSmall()) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t\t");
// Remote Support appears when remote.support has at least three characters. A missing property
// defaults to "" and fails the test.
if ( SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3 ) { 
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
 } 
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");

		} else {

      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
			
				// Outside PBX mode the same three-character rule applies. Without config
				// properties supportStr stays null and the tab is left out, and a value such as
				// "ab" is too short.
				Properties prop2 = SipAdminBase.getCurrentUserConfigProperties();
				String supportStr = null;
				if (prop2!=null) {
					supportStr = prop2.getProperty("remote.support", "");
				}
				if( supportStr != null && supportStr.length() >= 3 ) {
			
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
 } 
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");

		}
	}

      out.write("\r\n");
      // Hands the tab data to the parent window's frame page. A null submenu is written as the
      // text null inside the quotes, so the frame receives the string "null".
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print( submenu2==null? "null": HtmlUtil.escapeDq(submenu2) );
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >");
      // The page heading is the title of the current submenu, taken from the same ptitle array as
      // the tab names.
      out.print( Configuration.ptitle[bean.nSubMenu] );
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");

// bean.message must not be null, because its length is tested. An empty message writes no message
// box.
if ( bean.message.length() != 0 ) {

      out.write("<div class=\"section_indent_l\">");
      out.write("<div class=\"message\" >");
      out.print(bean.message);
      out.write("</div>");
      out.write("</div>");
 } 
      out.write("\r\n");
      out.write("<table class=\"t_content content_space_bottom\">");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      // The form posts as multipart so that file rows can upload. The hidden bean and submenu
      // fields route the post back to this configuration tab.
      out.write("<form name=\"f\" action=\"gate\" method=\"post\" enctype=\"multipart/form-data\" autocomplete=\"off\"  >\r\n");
      out.write("<input type=\"hidden\" name=\"bean\" value=\"sipadmin.web.Configuration\" />\r\n");
      out.write("<input type=\"hidden\" name=\"submenu\" value=\"");
      out.print(bean.nSubMenu );
      out.write("\" />\r\n");
      out.write("<table class=\"proprows t_side\">\r\n");

	// Becomes true once a TLS key-file radio gets its onchange handler. The flag script is then
	// printed after the table.
	boolean need_tls_script = false;

 	int infos_length = infos.length;
	// The first section heading is written without a separator row. Each later section heading
	// gets one in front.
	boolean first_section = true;
	// Each entry passes the filters below in order. A continue skips it before its <tr> is
	// written, so hidden properties leave no trace in the page. disable marks a row to be drawn
	// greyed out.
	for (int i = 0; i < infos_length; i++) {
		boolean disable = false;

		String current_option_code, current_option_hide;
		
		PropertyInfo propinfo = infos[i];
		String key = propinfo.strKey;
		
		// Configuration.canShow decides from the key alone whether the row appears at all, before
		// any other check.
		if (!Configuration.canShow(key)) {
			continue;
		}
		
		if(bFilterDisabled){
			if("true".equals(propinfo.getProperty("remove_ifnotused"))){
				continue;
			}
		}
		
		// In PBX mode, entries whose pbx-hidden property is "true", in any letter case, are left
		// out.
		if (Configuration.bPbx) {
			String bl = propinfo.getProperty("pbx-hidden");
			if ("true".equalsIgnoreCase(bl)) {
				continue;
			}
		}
		// With memory model 1, entries whose mm-hidden is "1" are left out.
		if (SipAdminBase.memoryModel() == 1) {
			String pset = propinfo.getProperty("mm-hidden");
			if ("1".equals(pset)) {
				continue;
			}
		}
		
		// A non-empty opt value must appear inside the option code string. For example, opt "X"
		// passes against option code "AXB", and an empty opt always passes.
		current_option_code = propinfo.getProperty("opt", "");
		if (current_option_code.length() > 0 && Configuration.getOptionCode().indexOf(current_option_code) < 0) {
			continue;
		}
		// Exactly one edition branch applies, tested in this order: eval+advanced, eval, advanced,
		// academic, personal, then standard. Its token is matched as a substring of
		// edition-hidden, so "evl std" hides the row under both the eval and the standard
		// editions.
		current_option_hide = propinfo.getProperty("edition-hidden", "");
		if(Configuration.isEvalAdvanced()) { // edition is eval+advanced
			if (current_option_hide.indexOf("adv")>=0) {
				continue;
			}
			// Under eval+advanced, the TLS, WS and WSS connection limits are forced to "2" in
			// bean.prop and the row is disabled. The "dummy." prefix gives the control an id and
			// name that no longer match the real key.
			if(
			"net.sip.tls.max.connection".equals(key)
			){
				bean.prop.setProperty( "net.sip.tls.max.connection", "2" );
				disable = true;
				key = "dummy." + key; // disable id
			}
			if(
			"net.sip.ws.max.connection".equals(key)
			){
				bean.prop.setProperty( "net.sip.ws.max.connection", "2" );
				disable = true;
				key = "dummy." + key; // disable id
			}
			if(
			"net.sip.wss.max.connection".equals(key)
			){
				bean.prop.setProperty( "net.sip.wss.max.connection", "2" );
				disable = true;
				key = "dummy." + key; // disable id
			}
		} else if (Configuration.isEvalVersion()) {
			if (current_option_hide.indexOf("evl")>=0) {
				continue;
			}
		} else if (Configuration.isAdvanced()) {
			if (current_option_hide.indexOf("adv")>=0) {
				continue;
			}
		} else if (Configuration.isAcademic()) {
			if (current_option_hide.indexOf("acd")>=0) {
				continue;
			}
		} else if (Configuration.isPersonal()) {
			if (current_option_hide.indexOf("pnl")>=0) {
				continue;
			}
		} else { // Standard
			if (current_option_hide.indexOf("std")>=0) {
				continue;
			}
		}
		
		current_option_hide = propinfo.getProperty("edition-disabled", "");
		// This uses the same edition order as the hiding block above, but on "edition-disabled". A
		// matching row is still drawn, only with disabled controls, unless the non-Galvetix branch
		// below drops it.
		if(Configuration.isEvalAdvanced()) { // edition is eval+advanced
			if (current_option_hide.indexOf("adv")>=0) {
				disable = true;
			}
		} else if (Configuration.isEvalVersion()) {
			if (current_option_hide.indexOf("evl")>=0) {
				disable = true;
			}
		} else if (Configuration.isAdvanced()) {
			if (current_option_hide.indexOf("adv")>=0) {
				disable = true;
			}
		} else if (Configuration.isAcademic()) {
			if (current_option_hide.indexOf("acd")>=0) {
				disable = true;
			}
		} else if (Configuration.isPersonal()) {
			if (current_option_hide.indexOf("pnl")>=0) {
				disable = true;
			}
		} else { // Standard
			if (current_option_hide.indexOf("std")>=0) {
				disable = true;
			}
		}

		String transports = propinfo.getProperty("transport");
		if (transports != null && transports.length() > 0) {
			// The transport property is split on '|' with each part trimmed. For example,
			// "udp|tls" is skipped when the TRANS_TCP bit of transporttype is clear, while "udp"
			// alone is kept.
			String[] items = StringUtil.separateToArrayWithTrim(transports, '|');
			// skip TCP-based transport entries when TCP is not available
			if (( -1 != Util.getArrayIndexOf(items, "tcp") && ( SipAdminBase.transporttype & SipAdminBase.TRANS_TCP ) == 0 ) ||
			    ( -1 != Util.getArrayIndexOf(items, "tls") && ( SipAdminBase.transporttype & SipAdminBase.TRANS_TCP ) == 0 ) ||
			    ( -1 != Util.getArrayIndexOf(items, "ws") && ( SipAdminBase.transporttype & SipAdminBase.TRANS_TCP ) == 0 ) ||
			    ( -1 != Util.getArrayIndexOf(items, "wss") && ( SipAdminBase.transporttype & SipAdminBase.TRANS_TCP ) == 0 )   ){
				continue;
			}
		}
		
		String comment = propinfo.getProperty("comment");
		boolean isTooltip = true;
		if (SipAdminBase.isGalvetix()) {
			// Under Galvetix branding, a disabled row swaps in comment-disabled when that property
			// exists, and keeps the normal comment otherwise.
			if (disable) {
				String def = propinfo.getProperty("comment-disabled");
				if (def!=null) {
					comment = def;
				}
			}
		} else {
			// Outside Galvetix branding, a disabled row is omitted entirely instead of being shown
			// greyed out. When oem-comment-hidden is set, its comment is dropped as well.
			if (disable) {
				continue;
			}
			
			if("true".equals(propinfo.getProperty("oem-comment-hidden"))){
				comment = null;
			}
		}

		// Every row gets the id "tr_" plus the escaped key. The TLS key-file script shows and
		// hides rows through these ids.
		String heading = "<tr id=\"tr_" + HtmlUtil.escape(key) + "\" >";
		out.println(heading);

			// Number, text and password entries share one text-input path. The casts below require
			// each of these types to be a TextPropertyInfo.
			if (
			infos[i].getType().equals(NumberPropertyInfo.TYPE)
			|| 
			infos[i].getType().equals(TextPropertyInfo.TYPE)
			|| 
			infos[i].getType().equals(PasswordPropertyInfo.TYPE)
			) {

				String caption = infos[i].strCaption;
				out.print("<td><label for=\"" + HtmlUtil.escape(key)
						+ "\" TITLE=\"" + HtmlUtil.escape(infos[i].strComment) + "\" >");
				out.println(caption);
				out.print("&nbsp;</label></td><td>");

				if (infos[i].getType().equals(PasswordPropertyInfo.TYPE)) {
					out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"password\" ");
				} else {
					out.print("<input data-dojo-type=\"dijit/form/TextBox\" type=\"text\" ");
				}
				// maxlength is written only when the limit is not Integer.MAX_VALUE, which stands
				// for no limit.
				if(
				((TextPropertyInfo)infos[i]).getMaxLength() !=
				Integer.MAX_VALUE) {
					out.print("maxlength=" +
					((TextPropertyInfo)infos[i]).getMaxLength());	
				}
				out.println(" id=\"" + HtmlUtil.escape(key)
				+ "\" ");
				out.println("name=\"" + HtmlUtil.escape(key) + "\"");
				// The current value comes from bean.prop, and the entry's own default is used when
				// the key is absent.
				String value = bean.prop.getProperty(key, null);
				if (value == null) {
					value = ((TextPropertyInfo)infos[i]).getDefault();
				}
				// RTP port fields recount the available sessions on every key press and get a
				// fixed narrow width. All other text fields get size 40.
				if (key.startsWith("net.rtp.port.")
					|| key.startsWith("net.rtp.video.port.")) {
					out.println("onkeyup=\"return rtpPortChanged();\" style=\"width:60px; \" "
							+ " ");
				} else {
					out.println("size=\"40\" ");
				}
				// A disabled field shows a single space. A password field always shows
				// Configuration.DEFAULT_PW_DISPLAY, so the stored password is never written into
				// the page.
				if (disable) {
					out.println("value=\" \" DISABLED />");
				} else {
					if (infos[i].getType().equals(PasswordPropertyInfo.TYPE)) {
						out.println("value=\"" + Configuration.DEFAULT_PW_DISPLAY + "\" />");
					} else {
						out.println("value=\"" + HtmlUtil.escape(value) + "\" />");
					}
				}
				if (comment != null && comment.length() > 0) {
					out.println("&nbsp;" + comment);	
				}

				// Only the two minimum-port rows get the comment.<key> element that portChanged
				// fills with the session count.
				if("net.rtp.port.min".equals(key)
				|| "net.rtp.video.port.min".equals(key)) {
					out.print("&nbsp;<div id=\"comment." +key+ "\" style=\"display: inline-block; _display: inline;\" >");
					out.println("</div>");
				}
			
          out.write("\r\n\t\t\t");
          out.write("</td>\r\n\t\t\t");

			} else
			if (infos[i].getType().equals(SelectPropertyInfo.TYPE)) {
				// Select rows use the same label cell. The option captions and values are parallel
				// arrays from the SelectPropertyInfo.
				String caption = infos[i].strCaption;
				out.print("<td><label for=\"" + HtmlUtil.escape(key)
						+ "\" TITLE=\"" + HtmlUtil.escape(infos[i].strComment) + "\" >");
				out.println(caption);
				out.print("&nbsp;</label></td><td>");
			
				SelectPropertyInfo spi = (SelectPropertyInfo) infos[i];
				String[] opts = spi.getOptions();
				String[] opts_values = spi.getValues();
				
				out.print("<select data-dojo-type=\"dijit/form/Select\" ");
				out.println(" id=\"" + HtmlUtil.escape(key) + "\" ");
				if (disable) {
					out.println("name=\"" + HtmlUtil.escape(key)
							+ "\" disabled />");
				} else {
					out.println("name=\"" + HtmlUtil.escape(key)
							+ "\" >");
				}

				// The option whose value equals the stored value, or the default property when
				// nothing is stored, is marked selected. If none match, no option is marked.
				String p = bean.prop.getProperty(key);
				if (p == null) {
					p = infos[i].getProperty("default");
				}
				for (int j = 0; j < opts.length; j++) {
					String option = opts[j];
					String sval = opts_values[j];
					String selected = "";
					if (sval.equals(p)) {
						selected = " selected=\"selected\" ";
					}
					out.println("<option value='" + sval + "'" + selected + " >"
							+ option + "</option>");
				}
				out.print("</select>");
				if (comment != null && comment.length() > 0) {
					out.println("&nbsp;" + comment);	
				}
			
          out.write("\r\n\t\t\t");
          out.write("</td>\r\n\t\t\t");

			} else
			if (infos[i].getType().equals(RadioPropertyInfo.TYPE)) {
				// Radio rows lay out each option as a separate RadioButton sharing the escaped key
				// as its name.
				String caption = infos[i].strCaption;
				out.print("<td><label for=\"" + HtmlUtil.escape(key)
						+ "\" TITLE=\"" + HtmlUtil.escape(infos[i].strComment) + "\" >");
				out.println(caption);
				out.print("&nbsp;</label></td><td style=\"vertical-align:middle\" >");
			
				// Only the net.upnp.use row gets the UPnP handler, and only when the submenu-level
				// flag was set above.
				boolean needInterfaceClear = false;
				if (bDisableClearInterface) {
					if ("net.upnp.use".equals(key)) {
						needInterfaceClear = true;
					}
				}

				RadioPropertyInfo rpi = (RadioPropertyInfo) infos[i];
				String[] opts = rpi.getOptions();
				String[] opts_values = rpi.getValues();

				String p = bean.prop.getProperty(key);
				// When the value is missing, the row is disabled, or the entry is disabled itself,
				// the default is checked instead of the stored value, so a disabled radio never
				// shows a stored choice.
				if (!(p != null) || disable || (infos[i].getDisabled() == true)) {
					p = infos[i].getProperty("default");
				}

				String opt_name = HtmlUtil.escape(key);

				for (int j = 0; j < opts.length; j++) {
					out.print("<input data-dojo-type=\"dijit/form/RadioButton\" type=\"radio\" ");
					if (disable || (infos[i].getDisabled() == true)) {
						out.print("disabled=\"true\" ");
					}

					String checked = "";
					String option = opts[j];
					if (opts_values[j].equals(p)) {
						checked = " checked=\"checked\" ";
					}

					boolean disabled_onchange = false;
					if (disable || (infos[i].getDisabled() == true)) {
						disabled_onchange = true;
					}
					// The TLS key-file handler is attached only to enabled radios, and it also
					// sets need_tls_script so the page applies that state on load.
					if (!disabled_onchange) { // can change
						if ("sipadmin.tls.keyfile.type".equals(key)) {
							out.print(" onchange=\"onclickTlsFileType();\" ");
							need_tls_script = true;
						}
					}
					// Unlike the TLS handler, the UPnP handler is attached even to disabled
					// radios.
					if (needInterfaceClear) {
						out.print(" onchange=\"onclickUPnP();\" ");
					}

					// Each radio id is the key plus its option index, such as net.upnp.use0 and
					// net.upnp.use1. The UPnP script looks up that first id.
					out.print(" id=\"" + opt_name + j + "\" ");
					out.print("name=\"" + opt_name + "\" ");
					out.print("value='" + opts_values[j] + "'" + checked + " />&nbsp;"
							+ option);
					out.println("&nbsp;&nbsp;");
				}
				if (comment != null && comment.length() > 0) {
					out.println("&nbsp;&nbsp;" + comment);	
				}
				if (needInterfaceClear) {
					// The inline script sets the flag that initialize() checks, so the interface
					// fields reflect the saved UPnP choice as soon as the page is ready.
					out.print("<script language=\"JavaScript\" type=\"text/javascript\" >_onclickUPnPOnReady=true;</script>");
				}
				out.println("</td>");

			} else
			if (Configuration.bPbx && !Configuration.isPbxAdvancedOption() && infos[i].getType().equals(SectionPropertyInfo.TYPE)
					&& infos[i].strCaption.equals("Thirdparty Alias Database")) {
				// In PBX mode without the advanced option, the "Thirdparty Alias Database" section
				// and its entries are skipped. The inner loop stops on the next section, and i--
				// lets the outer i++ land on it. With sections at 5 and 9, i ends at 8 and then 9
				// is drawn.
				for (i++; i < infos_length; i++) {
					if (infos[i].getType().equals(SectionPropertyInfo.TYPE)) {
						break;
					}
				}
				i--;
			} else
			if (infos[i].getType().equals(SectionPropertyInfo.TYPE)) {
				// For every section after the first, the open row is closed with a separator cell
				// and a new <tr> is opened, so the heading sits in a row of its own.
				if (first_section) {
					first_section = false;
				} else {
					out.write("\r\n\t\t\t");

			out.write("<td colspan=\"2\" class=\"section2_separator_m\">");
			out.write("</td>");
			out.write("</tr>");
			out.write("<tr>\r\n\t\t\t");

				}
				out.print("<td colspan=2><h3>");
				out.println(infos[i].strCaption);
				out.print("</h3></td>");

			} else
			if (infos[i].getType().equals(TextareaPropertyInfo.TYPE)) {
				// Textarea rows use strKey directly rather than key, so no "dummy." prefix
				// applies. They are disabled only by the entry's own flag, not by the edition
				// disable.
				out.print("<td>");
				out.print("<label for=\"" + HtmlUtil.escape(infos[i].strKey)
						+ "\" TITLE=\"" + HtmlUtil.escape(infos[i].strComment) + "\" >");
				out.println(infos[i].strCaption);
				out.print("&nbsp;</label>");
				out.print("</td>");

				out.print("<td>");
				out.print("<textarea data-dojo-type=\"dijit/form/SimpleTextarea\" rows=\"");
				out.print(
				((TextareaPropertyInfo)infos[i]).getRows() );
				out.print("\" cols=\"44\" ");

				out.println(" id=\"" + HtmlUtil.escape(infos[i].strKey) + "\" ");
				out.println(" name=\"" + HtmlUtil.escape(infos[i].strKey) + "\" ");
				if (infos[i].getDisabled()) {
					out.print("disabled=\"true\" ");
				}
				String value = bean.prop.getProperty(infos[i].strKey, null);
				if (value == null) {
					value = ((TextareaPropertyInfo)infos[i]).getDefault();
				}
				out.println(">" + HtmlUtil.escape(value) + "</textarea>");
				out.print("</td>");

			} else
			if (infos[i].getType().equals(FilePropertyInfo.TYPE)) {
				// File rows show the current file size next to a file input. The upload field
				// takes the key as its name.
				String caption = infos[i].strCaption;
				
				out.print("<td><label for=\"" + HtmlUtil.escape(key)
						+ "\" TITLE=\"" + HtmlUtil.escape(infos[i].strComment) + "\" >");
				out.println(caption);
				out.print("&nbsp;</label></td>");

				out.print("<td>");
				out.println("<table><tr><td style=\"width:100px;\" ><label>");
				// A negative size from getFileSize means there is no file and shows "No File". For
				// example, 2048 shows as "2048&nbsp;bytes".
				long fsz = bean.getFileSize((FilePropertyInfo)infos[i]);

				String sz_str = "&nbsp;No File&nbsp;";
				if(fsz >= 0) {
					String fss = String.valueOf(fsz);
					sz_str = fss + "&nbsp;bytes";
				}

				out.print(sz_str + "&nbsp;&nbsp;");
				out.print("</label></td>"
				         +"<td><input data-dojo-type=\"dijit/form/TextBox\" type=\"file\" " );
				out.println("id=\"" + HtmlUtil.escape(key) + "\" ");
				if (disable) {
					out.println("disabled=\"true\" ");
				}
				out.println("name=\"" + HtmlUtil.escape(key) + "\" />&nbsp;");
				
				
				out.println("</td></tr></table></td>");

			}
			// Every drawn row is closed here, whichever type branch ran.
			out.println("</tr>");
	}

	// The Save row calls gogo('store'), which submits form f with operation set to store.
	out.print("<tr><td colspan=2><div class=\"space_a\" ></div><div class=\"space_a\" ></div>");
	out.println("<label></label>");
	out.println("<div class=\"vivid\"><button data-dojo-type=\"dijit/form/Button\" type=\"button\" onclick=\"gogo( 'store' )\" class=\"button_s\">Save</button></div>&nbsp;Your changes will be in effect after restart.");
	out.print("</td></tr>");
	// Printed after the rows, so the TLS flag is set before initialize() runs in the
	// before-display callback.
	if( need_tls_script ){
		out.print("<script language=\"JavaScript\" type=\"text/javascript\" >_onclickTlsFileTypeOnReady=true;</script>");
	}

      out.write("\r\n\t");
      out.write("</table>\r\n\r\n");
      // The operation field stays empty until gogo fills it just before submitting.
      out.write("<input type=\"hidden\" name=\"operation\" value=\"\" />\r\n");
      out.write("</form>\r\n");
      out.write("</div>\r\n");
      // A second form named fpost carries the same bean name and submenu index as the main form.
      out.write("<form action=gate method=post name=fpost >\r\n");
      out.write("<input type=hidden name=bean value=\"sipadmin.web.Configuration\"  >\r\n");
      out.write("<input type=hidden name=submenu value=\"");
      out.print(bean.nSubMenu);
      out.write("\"  >\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>\r\n");
    } catch (Throwable t) {
      // The writer is reset to the original one. If it buffers, any partial page is cleared so
      // that handlePageException starts from an empty body.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released on both the normal and the failing path, but only if the
      // factory was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }
  }
}
