/*
 * Renders the Remote Support administration page as a single servlet response. The response holds
 * the HTML head, the client-side bootstrap script, the side menu, the tab bar and a small form
 * that opens a remote-support agent. _jspService writes everything in document order to a buffered
 * JspWriter, taking values from the request's bean (fetched again for each section through
 * Bean.getBean) and from static SipAdminBase and PbxBean state. Request attributes such as
 * _jsp_topmenu, _jsp_pbx_bean and _jsp_sip_login carry shared state between sections: one section
 * stores them and the next reads them back. The emitted script keeps the body hidden until Dojo
 * has parsed the widgets, the before-display callbacks (including the one that builds the support
 * form) have run, and any deferreds they return have resolved.
 */
package org.apache.jsp;

import com.galvetix.admintool.skin.SkinInfo;
import com.galvetix.sipadmin.PbxBean;
import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.web.Configuration;
import com.galvetix.sipadmin.web.Provisioning;
import com.galvetix.sipadmin.web.Support;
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
 * Servlet for this page. HttpJspBase's service method hands each request to _jspService, so all
 * per-request work happens there and the class keeps no per-request fields.
 */
public class Support_jsp extends HttpJspBase {

  /**
   * Paths of the pages whose content this servlet writes inline, kept in inclusion order.
   * PbxTopMenu and SipTopMenu each appear twice because each is written out in two branches. One
   * Vector is shared by every request and is filled once, by the static block.
   */
  private static Vector _jspx_includes;

  static {
    // The initial capacity of 9 matches the nine add calls that follow, so the Vector never has to
    // grow.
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
   * Returns the shared static Vector itself, not a copy, so a caller that modifies it changes the
   * list for every later caller.
   */
  public List getIncludes() {
    return _jspx_includes;
  }

  /**
   * Builds the whole response in one pass. The sections must stay in this order because later HTML
   * and script depend on request attributes and JavaScript globals set by earlier ones. Any
   * Throwable is caught at the end and passed to the page context's error handling instead of
   * propagating.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try so the catch and finally blocks can see them even when setup fails
    // part-way; each stays null until it is assigned.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    // _jspx_out keeps the writer obtained at setup so the catch block can switch back to it before
    // clearing output.
    JspWriter _jspx_out = null;

    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context exists, while the response is still
      // uncommitted.
      response.setContentType("text/html;charset=UTF8");
      // No error page URL, a session required, an 8192-byte buffer and autoflush on. Output
      // therefore reaches the client in chunks once the buffer fills, so the catch block can only
      // discard what has not been flushed yet.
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

    // The request's bean must be a Support; otherwise the cast throws ClassCastException, which
    // the catch block handles. Its PID feeds the support form and its message field feeds the
    // status line near the end of the page.
    Support bean = (Support)Bean.getBean(request, response);
    // Reads remote.support from the current user's configuration and later passes it to the agent
    // form as the tenant to check. There is no null check on getCurrentUserConfigProperties()
    // here, so it must return a Properties object.
    String remoteSupport = Support.getCurrentUserConfigProperties().getProperty("remote.support");
    // An unset or empty value falls back to br0. The fallback applies only to the form. The Remote
    // Support tab check further down reads the property directly and hides the tab when the value
    // is shorter than three characters.
    if (remoteSupport == null || remoteSupport.length()==0) {
        remoteSupport = "br0";
    }

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // The request's bean viewed as SipAdminBase. It supplies the head section's cookie suffix,
    // window name, user, domain and bean name.
    SipAdminBase sipadmin_bean = (SipAdminBase)Bean.getBean(request, response);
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
      // SipAdminBase.rev_param is appended directly after the file name of each static resource
      // here, the stylesheet, general.css and the favicon alike.
      out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"common/js/dojo/dijit/themes/galvetix/galvetix.css");
      out.print(SipAdminBase.rev_param);
      out.write("\"/>\r\n\t\t");
      // Hides the body until _showDocumentBody sets display to block. Without this rule the user
      // would briefly see unparsed widgets and an empty menu.
      out.write("<style type=\"text/css\">\r\n\t\t\tbody.galvetix {\r\n\t\t\t\tdisplay:none;\r\n\t\t\t}\r\n\t\t");
      out.write("</style>\t\r\n\t");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n\t");
      out.write("<!--\r\n\t\tCACHE_BUST = ");
      // CACHE_BUST becomes the JavaScript literal false when getCacheBust() is null, and otherwise
      // a quoted string passed through escapeDq; dojoConfig.cacheBust reuses it. Example: null
      // writes CACHE_BUST = false; a value v1 writes CACHE_BUST = 'v1'.
      out.print(SipAdminBase.getCacheBust() == null ? "false" : "'"+HtmlUtil.escapeDq(SipAdminBase.getCacheBust())+"'");
      // dojoConfig is written before the script tag that loads dojo.js, because the loader reads
      // it at startup. The package list maps module ids such as dijit/form/Button to folders under
      // common/js/dojo, and _cookie_suffix is later appended to the last-bean cookie names.
      out.write(";\r\n\t\tdojoConfig = {\r\n\t\t\tbaseUrl:\"common/js/\",\r\n\t\t\tasync: true,\r\n\t\t\tisDebug: false,\r\n\t\t\tparseOnLoad: false,\r\n\t\t\ttlmSiblingOfDojo:false,\r\n\t\t\tcacheBust: CACHE_BUST,\t\t\t\r\n\t\t\tpackages:[\r\n\t\t\t\t{ name: \"dojo\", location: \"dojo/dojo\" },\r\n\t\t\t\t{ name: \"dijit\", location: \"dojo/dijit\" },\r\n\t\t\t\t{ name: \"dojox\", location: \"dojo/dojox\" },\r\n\t\t\t\t{ name: \"util\", location: \"dojo/util\" },\r\n\t\t\t\t{ name: \"galvetix\", location: \"dojo/galvetix\" }\r\n\t\t\t]\r\n\t\t\t};\r\n\t\tvar _cookie_suffix = \"");
      out.print(sipadmin_bean.getCookieSuffix());
      out.write("\";\r\n\t//-->\r\n\t");
      out.write("</script>\r\n\t");
      out.write("<script src='common/js/dojo/dojo/dojo");
      // The loader file name is dojo, followed by whatever dojoExt() returns, followed by .js.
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
      // Patches the dijit form widget prototype so widgets do not scroll into view on focus.
      // ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS collects the functions passed to addOnBeforeDisplay,
      // and _onReadyTop calls each of them once, after the content page exists.
      out.write("<!--\r\n\t\trequire(\r\n\t\t\t[\"dijit/form/_FormWidget\"],\r\n\t\t\tfunction( _FormWidget ){\r\n\t\t           \t\t_FormWidget.prototype.scrollOnFocus = false;\r\n\t\t\t}\r\n\t\t);\r\n\r\n\t\t_SIDEMENU_CATEGORIES = [];\r\n\t\t\r\n\t\t_CONTENT_PAGE = null;\r\n\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS = [];\r\n\t\tfunction addOnBeforeDisplay( func ){\r\n\t\t\tON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.push(func);\r\n\t\t}\r\n\r\n\t\tfunction _onReadyTop(SipContentPage, DojoDeferred ){\r\n\t\t\tvar _wn;\r\n\t\t\t");

		// _wn becomes JavaScript null when the bean has no window-name parameter, and otherwise
		// the escaped name in double quotes. It reaches SipContentPage as variables._wn.
		String _wnParam = sipadmin_bean.getWindowNameParam();
		if( _wnParam == null ){
      out.write("\r\n\t\t\t\t_wn = null;\r\n\t\t\t");
		}
		else{
      out.write("\r\n\t\t\t\t_wn = \"");
      out.print(HtmlUtil.escapeDq(_wnParam) );
      out.write("\";\r\n\t\t\t");
		}
		String user = sipadmin_bean.getUser();
      out.write("\r\n\t\t\tvar user = ");
      // The null-or-quoted pattern used throughout the page: a null Java string becomes the bare
      // literal null, and anything else is passed through escapeDq and wrapped in double quotes.
      // Example: user admin writes var user = "admin";
      out.print(user==null ? "null" : "\""+HtmlUtil.escapeDq(user)+"\"");
      out.write(";\r\n\r\n\r\n\t\t\tvar messages = {};\r\n\t\t\t\r\n\t\t\t");
		String processDomain = sipadmin_bean.getProcessDomain();
      out.write("\r\n\t\t\tvar processDomain = ");
      out.print(processDomain==null ? "null" : "\""+HtmlUtil.escapeDq(processDomain)+"\"");
      // variables is the single object handed to new SipContentPage. The bracketed keys written
      // further down, such as SipAdminBase.WST or isMultiTenant, are added to this same object
      // inside _onReadyTop before the constructor call. categories points at _SIDEMENU_CATEGORIES,
      // which the later menu script fills.
      out.write(";\r\n\t\t\t\r\n\r\n\r\n\r\n\t\t\tvar variables = {\r\n\t\t\t\twindow__ : window,\r\n\t\t\t\t_wn : _wn,\r\n\t\t\t\tbeanname : \"");
      out.print( HtmlUtil.escapeDq(sipadmin_bean.getBeanName()) );
      out.write("\",\r\n\t\t\t\tuser : user,\r\n\t\t\t\tcategories: _SIDEMENU_CATEGORIES,\r\n\t\t\t\tprocessDomain: processDomain,\r\n\t\t\t\tcacheBust : CACHE_BUST,\r\n\t\t\t\tmessages : messages,\r\n\t\t\t\tisGalvetix : ");
      out.print(SipAdminBase.isGalvetix());
      out.write(",\r\n\t\t\t\tWST : ");
      out.print(SipAdminBase.WST == null ? "null" : "\""+HtmlUtil.escapeDq(SipAdminBase.WST)+"\"");
      out.write("\r\n\t\t\t};\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // The request bean fetched again as SipAdminBase for the SIP-mode variables that follow.
      SipAdminBase sipBean = (SipAdminBase)Bean.getBean(request, response);
      out.write("\r\n\r\n");
// Runs only when the server is not in PBX mode. It writes SIP product and license values as
// variables entries, followed by fixed English captions for the frame. The PbxBean block below
// writes its own set when a PbxBean is available.
if( ! SipAdminBase.bPbx ){
      String wst = SipAdminBase.WST;
      String pn = SipAdminBase.PN;
      String pid = sipBean.getPID();
      boolean ms = SipAdminBase.isMs();
      boolean evalVersion = SipAdminBase.isEvalVersion();
      String ver = SipAdminBase.VER;
      String modelName = SipAdminBase.getModelName();
      boolean tempLicense = SipAdminBase.isTempLicense();
      boolean hasExpireDate = sipBean.hasExpireDate();
      // daysLeft prints as a JavaScript number and the booleans print as true or false, so none of
      // these need quoting, unlike the string values around them.
      long daysLeft = SipAdminBase.getDaysLeft();
      String crt = SipAdminBase.CRT;
      String beanProcessDomain = sipBean.getProcessDomain();
      out.write("\r\nvariables[\"SipAdminBase.WST\"] = ");
      out.print(wst == null ? "null" : "\""+HtmlUtil.escapeDq(wst)+"\"");
      out.write(";\r\nvariables[\"SipAdminBase.isMs()\"] = ");
      out.print(ms);
      out.write(";\r\n//variables[\"SipAdminBase.bPbx\"] = ");
      out.print(SipAdminBase.bPbx);
      out.write(";\r\nvariables[\"SipAdminBase.PN\"] = ");
      out.print(pn == null ? "null" : "\""+HtmlUtil.escapeDq(pn)+"\"");
      out.write(";\r\nvariables[\"sipadmin_bean.getPID()\"] = ");
      out.print(pid == null ? "null" : "\""+HtmlUtil.escapeDq(pid)+"\"");
      out.write(";\r\nvariables[\"SipAdminBase.isEvalVersion()\"] = ");
      out.print(evalVersion);
      out.write(";\r\nvariables[\"SipAdminBase.VER\"] = ");
      out.print(ver == null ? "null" : "\""+HtmlUtil.escapeDq(ver)+"\"");
      out.write(";\r\nvariables[\"SipAdminBase.getModelName()\"] = ");
      out.print(modelName == null ? "null" : "\""+HtmlUtil.escapeDq(modelName)+"\"");
      out.write(";\r\nvariables[\"SipAdminBase.isTempLicense()\"] = ");
      out.print(tempLicense);
      out.write(";\r\nvariables[\"sipadmin_bean.hasExpireDate()\"] = ");
      out.print(hasExpireDate);
      out.write(";\r\nvariables[\"SipAdminBase.getDaysLeft()\"] = ");
      out.print(daysLeft);
      out.write(";\r\nvariables[\"SipAdminBase.CRT\"] = ");
      out.print(crt == null ? "null" : "\""+HtmlUtil.escapeDq(crt)+"\"");
      out.write(";\r\nvariables[\"sipadmin_bean.isSA()\"] = ");
      out.print(sipBean.isSA());
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(SipAdminBase.isGalvetix());
      out.write(";\r\nvariables[\"sipadmin_bean.getProcessDomain()\"] = ");
      out.print(beanProcessDomain == null ? "null" : "\""+HtmlUtil.escapeDq(beanProcessDomain)+"\"");
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      // show_statusbar is fixed to false. The SIP messages map gets literal English captions,
      // whereas the PBX block looks its captions up through getMessage.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// \r\n\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_PREFIX\"] = \"About \";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ABOUT_SUFFIX\"] = \"\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.CLOSE\"] = \"Close\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.BUY\"] = \"Buy\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.ACCOUNT_SETTINGS\"] = \"Account Settings\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.GALVETIX_WIKI\"] = \"Galvetix Wiki\";\r\nmessages[\"jsp.sipadmin.web.SipFrame.LOGOUT\"] = \"LOGOUT\";\r\n\r\n");
}
      out.write("\r\n\r\n");
      out.write("\r\n\t\t\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

			// Finds a PbxBean in one of two ways: the request bean itself when it is one, or the
			// static SipAdminBase.pbxBean when the request bean is a SipAdminBase and the server
			// is in PBX mode. For any other bean, or a SIP-only server, pbxBean stays null and the
			// whole PBX block is skipped.
			Bean pageBean = Bean.getBean(request, response);
			PbxBean pbxBean = null;
			if (pageBean instanceof PbxBean) {
				pbxBean = (PbxBean)pageBean;
			} else if (pageBean instanceof SipAdminBase){
				SipAdminBase sbean = (SipAdminBase)pageBean;
				if (SipAdminBase.bPbx ) {
					pbxBean = SipAdminBase.pbxBean;
				}
			}
			if (pbxBean != null) {
      out.write("\r\n\r\n");
				// Tenant and session user are resolved with pageBean as the argument. Either may
				// be null, in which case it is written as the JavaScript null literal.
				String processTenant = pbxBean.getPbxProcessTenant(pageBean);
				String sessionUser = pbxBean.getSessionUser(pageBean);
      out.write("\r\nvariables[\"isMultiTenant\"] = ");
      // The tenant role flags print as bare booleans, and each one except isMT() is evaluated
      // against pageBean.
      out.print(pbxBean.isMT());
      out.write(";\r\nvariables[\"isTenantAdmin\"] = ");
      out.print(pbxBean.isTenantAdmin(pageBean));
      out.write(";\r\nvariables[\"isTenant\"] = ");
      out.print(pbxBean.isTenant(pageBean));
      out.write(";\r\nvariables[\"isPbxSA\"] = ");
      out.print(pbxBean.isSA(pageBean));
      out.write(";\r\nvariables[\"processTenant\"] = ");
      out.print(processTenant == null ? "null" : "\""+HtmlUtil.escapeDq(processTenant)+"\"");
      out.write(";\r\nvariables[\"sessionUser\"] = ");
      out.print(sessionUser == null ? "null" : "\""+HtmlUtil.escapeDq(sessionUser)+"\"");
      out.write(";\r\n\r\n");
      out.write("\r\n\r\n");
      // PBX captions come from pbxBean.getMessage for the request bean and pass through escapeDq
      // before being placed inside the double quotes of the messages entries.
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOADING\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOADING",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.SELECT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.SELECT",pageBean)));
      out.write("\";\r\n");
      out.write("\r\n\r\n");

			// License values are read into locals first and written out as variables entries
			// further down. Ints and longs print as numbers, and the strings use the
			// null-or-quoted form.
			String userManagerPID = pbxBean.getUserManagerPID();
			boolean userManagerEvalVersion = pbxBean.isUserManagerEvalVersion();
			boolean userManagerTempLicense = pbxBean.isUserManagerTempLicense();
			boolean userManagerUnbound  = pbxBean.isUserManagerUnbound();
			String userManagerMaxConcurrentUsers = pbxBean.getUserManagerMaxConcurrentUsers();
			int userManagerMaxUsers = pbxBean.getUserManagerMaxUsers();
			int userManagerG729Limit = pbxBean.getUserManagerG729Limit();
			int userManagerMaxPbxAgents  = pbxBean.getUserManagerMaxPbxAgents();
			boolean userManagerSaxa = pbxBean.isUserManagerSaxa();
			boolean userManagerEnabledMultiline = pbxBean.isUserManagerEnabledMultiline();
			boolean userManagerPALEnabled = pbxBean.isUserManagerPALEnabled();
			boolean userManagerHasExpireDate  = pbxBean.hasUserManagerExpireDate();
			long userManagerDaysLeft = pbxBean.getUserManagerDaysLeft();
			String pbxAdminBasePN  = pbxBean.getPbxAdminBasePN();
			String pbxAdminBaseVER = pbxBean.getPbxAdminBaseVER();
			boolean userManagerARS_TYPE_B = pbxBean.getUserManagerARS_TYPE_B();
			boolean userManagerARS_TYPE_C = pbxBean.getUserManagerARS_TYPE_C();
			boolean userManagerARS_TYPE_D = pbxBean.getUserManagerARS_TYPE_D();
			boolean userManagerJSCRIPT = pbxBean.isUserManagerJSCRIPT();
			String pbxAdminBaseCRT  = pbxBean.getPbxAdminBaseCRT();
			String userManagerModelName = pbxBean.getUserManagerModelName();
			boolean showCopyRight = pbxBean.showCopyRight(pageBean);
			boolean showWiki = pbxBean.showWiki(pageBean);
			String PbxAdminBaseWST = pbxBean.getPbxAdminBaseWST();
			boolean userManagerWEBRTC = pbxBean.getUserManagerWEBRTC();
			// Skin information is read from the session under its own key. It is null when no skin
			// was stored, and the logo path step below then falls back to the logo.path property.
			SkinInfo skininfo = (SkinInfo)pageBean.getSessionValue("^^^SKIN");
			String pbxlogopath = null;
			// A logo path is sent to the client only for a Galvetix bean when the user is not SA,
			// or when the option code contains "H1". The skin's logo path takes precedence over
			// the logo.path property. Otherwise logopath is written as null.
			if (pbxBean.isGalvetix(pageBean)
			    && (false == pbxBean.isSA(pageBean)
			        || pbxBean.getOptionCode().indexOf("H1") >= 0)) {
				// Example: a non-SA user with no skin and logo.path set to img/a.png ends up with
				// variables["logopath"] = "img/a.png". An SA without the option code match gets
				// null.
				pbxlogopath = skininfo == null ? pbxBean.getCurrentUserConfigProp().getProperty("logo.path") : skininfo.logo_path;
			}
      out.write("\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ACCOUNT_SETTINGS",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WEBSITE",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.GALVETIX_WIKI",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_PREFIX",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.ABOUT_SUFFIX",pageBean)));
      out.write("\";\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.LOGOUT\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.LOGOUT",pageBean)));
      out.write("\";\r\n\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.CLOSE\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.CLOSE",pageBean)));
      out.write("\";\t\t\t\r\nmessages[\"jsp.pbxadmin.web.PbxFrame.BUY\"] = \"");
      out.print(HtmlUtil.escapeDq(pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.BUY",pageBean)));
      out.write("\";\t\t\t\r\nvariables[\"PbxAdminBase.PN\"] = ");
      out.print(pbxAdminBasePN == null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBasePN)+"\"");
      out.write(";\r\nvariables[\"UserManager.getPID()\"] = ");
      out.print(userManagerPID == null ? "null" : "\""+HtmlUtil.escapeDq(userManagerPID)+"\"");
      out.write(";\r\nvariables[\"UserManager.isEvalVersion()\"] = ");
      out.print(userManagerEvalVersion);
      out.write(";\r\nvariables[\"PbxAdminBase.VER\"] = ");
      out.print(pbxAdminBaseVER == null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBaseVER)+"\"");
      out.write(";\r\nvariables[\"UserManager.isTempLicense()\"] = ");
      out.print(userManagerTempLicense);
      out.write(";\r\nvariables[\"UserManager.isUnbound()\"] = ");
      out.print(userManagerUnbound);
      out.write(";\r\nvariables[\"UserManager.getMaxConcurrentUsers()\"] = ");
      out.print(userManagerMaxConcurrentUsers == null ? "null" : "\""+HtmlUtil.escapeDq(userManagerMaxConcurrentUsers)+"\"");
      out.write(";\r\nvariables[\"UserManager.getMaxUsers()\"] = ");
      out.print(userManagerMaxUsers);
      out.write(";\r\nvariables[\"UserManager.getG729Limit()\"] = ");
      out.print(userManagerG729Limit);
      out.write(";\r\nvariables[\"UserManager.getMaxPbxAgents()\"] = ");
      out.print(userManagerMaxPbxAgents);
      out.write(";\r\nvariables[\"UserManager.isSaxa()\"] = ");
      out.print(userManagerSaxa);
      out.write(";\r\nvariables[\"UserManager.isEnabledMultiline()\"] = ");
      out.print(userManagerEnabledMultiline);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_B\"] = ");
      out.print(userManagerARS_TYPE_B);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_C\"] = ");
      out.print(userManagerARS_TYPE_C);
      out.write(";\r\nvariables[\"UserManager.ARS_TYPE_D\"] = ");
      out.print(userManagerARS_TYPE_D);
      out.write(";\r\nvariables[\"UserManager.isPALEnabled()\"] = ");
      out.print(userManagerPALEnabled);
      out.write(";\r\nvariables[\"UserManager.JSCRIPT\"] = ");
      out.print(userManagerJSCRIPT);
      out.write(";\r\nvariables[\"UserManager.hasExpireDate()\"] = ");
      out.print(userManagerHasExpireDate);
      out.write(";\r\nvariables[\"UserManager.getDaysLeft()\"] = ");
      out.print(userManagerDaysLeft);
      out.write(";\r\nvariables[\"UserManager.WEBRTC\"] = ");
      out.print(userManagerWEBRTC);
      // These SipAdminBase flags repeat the keys the SIP block writes, so SipContentPage finds
      // them in both modes.
      out.write(";\r\nvariables[\"SipAdminBase.isPnEnabled()\"] = ");
      out.print(SipAdminBase.isPnEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isOfEnabled()\"] = ");
      out.print(SipAdminBase.isOfEnabled());
      out.write(";\r\nvariables[\"SipAdminBase.isSecurityEdition()\"] = ");
      out.print(SipAdminBase.isSecurityEdition());
      out.write(";\r\nvariables[\"SipAdminBase.isAdvanced()\"] = ");
      out.print(SipAdminBase.isAdvanced());
      out.write(";\r\nvariables[\"PbxAdminBase.CRT\"] = ");
      out.print(pbxAdminBaseCRT == null ? "null" : "\""+HtmlUtil.escapeDq(pbxAdminBaseCRT)+"\"");
      out.write(";\r\nvariables[\"PbxAdminBase.getUserManagerModelName()\"] = ");
      out.print(userManagerModelName == null ? "null" : "\""+HtmlUtil.escapeDq(userManagerModelName)+"\"");
      out.write(";\r\nvariables[\"showCopyRight()\"] = ");
      out.print(showCopyRight);
      out.write(";\r\nvariables[\"showWiki()\"] = ");
      out.print(showWiki);
      out.write(";\r\nvariables[\"PbxAdminBase.WST\"] = ");
      out.print(PbxAdminBaseWST == null ? "null" : "\""+HtmlUtil.escapeDq(PbxAdminBaseWST)+"\"");
      out.write(";\r\nvariables[\"logopath\"] =  ");
      out.print(pbxlogopath == null? "null" : "\""+HtmlUtil.escapeDq(pbxlogopath)+"\"");
      // show_statusbar is false. The text after // in the emitted line is a JavaScript comment and
      // is not evaluated.
      out.write(";\r\nvariables[\"show_statusbar\"] = false;// variables[\"isPbxSA\"] || variables[\"isTenantAdmin\"];\r\n");
      out.write("\r\n");
			}
      // The content page is created only after every variables entry is in place. Each registered
      // before-display callback is then called with the Deferred class, and any truthy return
      // value is collected as a deferred to wait on.
      out.write("\r\n\r\n\t\t\t_CONTENT_PAGE = new SipContentPage(variables);\r\n\t\r\n\t\t\tvar funclen = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS.length;\r\n\t\t\tvar deferreds = [];\r\n\t\t\tfor( var i = 0; i ");
      // With no deferreds the body is shown at once. Otherwise remain counts down as each deferred
      // resolves. Example: three callbacks, of which one returns a deferred, give remain = 1, and
      // the body appears when that one resolves.
      out.write("< funclen; i++ ){\r\n\t\t\t\tvar func = window.ON_BEFORE_DISPLAY_CALLBACK_FUNCTIONS[i];\r\n\t\t\t\tvar deferred = func(DojoDeferred);\r\n\t\t\t\tif( deferred ){\r\n\t\t\t\t\tdeferreds.push( deferred );\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\tvar deferredCount = deferreds.length;\r\n\t\t\tif( deferredCount == 0 ){\r\n\t\t\t\t_showDocumentBody();\r\n\t\t\t}\r\n\t\t\telse{\r\n\t\t\t\tvar remain = deferredCount;\r\n\t\t\t\tfor( var i = 0; i ");
      // _showDocumentBody waits for dojo/ready, lets the content page react through
      // onShowDocumentBody, then reveals the body hidden by the head stylesheet. The require call
      // sets DOJO_COOKIE first. When PARSE_ON_LOAD is true, it parses the declarative widgets and
      // calls _onReadyTop only after parsing resolves, so widgets such as the Start button exist
      // before the callbacks run.
      out.write("< deferredCount; i++ ){\r\n\t\t\t\t\tdeferreds[i].then(\r\n\t\t\t\t\t\tfunction( _ ){\r\n\t\t\t\t\t\t\tremain--;\r\n\t\t\t\t\t\t\tif( remain === 0 ){\r\n\t\t\t\t\t\t\t\t_showDocumentBody();\r\n\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t}\r\n\r\n\r\n\t\tfunction _showDocumentBody(){\r\n\t\t\trequire( [\"dojo/ready\"],\r\n\t\t\t\tfunction( Ready ){\r\n\t\t\t\t\tReady(\r\n\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t_CONTENT_PAGE.onShowDocumentBody();\r\n\t\t\t\t\t\t\tdocument.body.style.display =\"block\";\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t);\r\n\t\t\t\t}\r\n\t\t\t);\r\n\t\t}\r\n\r\n\r\n\r\n\t\t\r\n\t\tPARSE_ON_LOAD =true;\r\n\t\tDOJO_COOKIE = null;\r\n  require( [\"dojo/Deferred\",\"dojo/cookie\",\"dojo/parser\",\"dojo/ready\", \"SipAdmin/SipContentPage\", \"dojo/domReady!\",\"dijit/form/Form\", \"dijit/form/TextBox\", \"dijit/form/CheckBox\",\"dijit/form/Select\",\"dijit/form/MultiSelect\", \"dijit/form/SimpleTextarea\", \"dijit/form/RadioButton\"],\r\n\tfunction( DojoDeferred, DojoCookie, Parser, Ready,  SipContentPage, domReady ){\r\n\t\t\t\tDOJO_COOKIE = DojoCookie;\r\n\t\t\t\tReady(\r\n\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\tif( PARSE_ON_LOAD === true ){\r\n\t\t\t\t\t\t\tParser.parse().then( \r\n\t\t\t\t\t\t\t\tfunction(){\r\n\t\t\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred);\r\n");
      // The go, submitForm, windowOpen and common-parameter helpers all delegate to _CONTENT_PAGE,
      // which is null until _onReadyTop runs, so they only work after startup. Example: go_u("x",
      // "bob") navigates to bean=x&user=bob in the same window.
      out.write("\t\t\t\t\t\t\t\t}\r\n\t\t\t\t\t\t\t);\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t\telse{\r\n\t\t\t\t\t\t\t_onReadyTop(SipContentPage, DojoDeferred );\r\n\t\t\t\t\t\t}\r\n\t\t\t\t\t}\r\n\t\t\t\t);\r\n\r\n\t});\r\n\r\n\r\n\tfunction go( s, openTarget  ){\r\n\t\t\t_CONTENT_PAGE.go( s, openTarget );\r\n\t}\r\n\r\n\tfunction go_u( s, user ){\r\n\t\tvar url = \"bean=\" + s + \"&user=\" + user;\r\n\t\t_CONTENT_PAGE.go( url, \"_self\");\r\n\t}\r\n\r\n\tfunction submitForm(f){\r\n\t\t_CONTENT_PAGE.submitForm(f);\r\n\t}\r\n\t\r\n\tfunction windowOpen( url, name, features ){\r\n\t\t_CONTENT_PAGE.windowOpen( url, name, features );\r\n\t}\r\n\r\n\tfunction toGateUrl( queryOrGateUrl ){\r\n\t\treturn _CONTENT_PAGE.toGateUrl( queryOrGateUrl );\r\n\t}\r\n\r\n\tfunction addCommonParamsToString( s ){\r\n\t\treturn _CONTENT_PAGE.addCommonParamsToString( s );\r\n\t}\r\n\t\r\n\tfunction setCommonParamsToMap( oMap ){\r\n\t\t_CONTENT_PAGE.setCommonParamsToMap( oMap );\r\n\t}\r\n\t\r\n\tfunction setSaOpenPage( b ){\r\n\t\tDOJO_COOKIE(\"");
      // The cookie name prefix depends on PBX mode, and the name is followed by _cookie_suffix;
      // the cookie lasts 90 days. Example: on a SIP-only server, setSaOpenPage(b) stores b under
      // sip_lastbean_admin plus the suffix.
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_admin" : "sip_lastbean_admin");
      out.write("\"  + _cookie_suffix ,b, {expires:90} );\r\n\t}\r\n\t\r\n\tfunction setDomainOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_domain" : "sip_lastbean_domain");
      out.write("\" + _cookie_suffix,b, {expires:90});\r\n\t}\r\n\r\n\tfunction setUserOpenPage( b ){\r\n\t\tDOJO_COOKIE( \"");
      out.print(SipAdminBase.bPbx ? "pbx_lastbean_user" : "sip_lastbean_user");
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
// The request bean again. Its primary menu id decides which side menu item is marked selected and,
// further down, which tab set is built.
SipAdminBase bs = (SipAdminBase)Bean.getBean(request, response);
String primary_menu = bs.getMenu(1);
bs.getMenu(2);
bs.getUser();
      out.write("\r\n");
if (SipAdminBase.bPbx) {
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/PbxMenu.css\" />-->\r\n");
} else {
      out.write("\r\n");
      out.write("<!--");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/SipMenu.css\" />-->\r\n");
}
      // addSidemenuCategoryItem appends one item to a category's array, and without a menuId the
      // link doubles as the id. Categories pushed onto _SIDEMENU_CATEGORIES in this script are
      // visible to SipContentPage through variables.categories, because _onReadyTop runs on dojo
      // ready, after this script has executed.
      out.write("\r\n\r\nfunction addSidemenuCategoryItem( link, content, ar, menuId, selected ){\r\n\tif( !menuId ){\r\n\t\tmenuId = link;\r\n\t}\r\n\tvar item ={\r\n\t\tmenu_id : menuId,\r\n\t\tcontent : content,\r\n\t\tlink : link,\r\n\t\tselected : selected\r\n\t};\r\n\tar.push( item );\r\n}\r\n\r\n");
if (SipAdminBase.bPbx) {
      out.write("\r\n\r\n\t");
		// The category title depends on multi-tenant mode and comes from getMessage for the
		// request bean. Each category starts with an empty item array.
		if (SipAdminBase.pbxBean.isMT()) {
			// multi-tenant PBX: navigation menu lists tenants
      out.write("\r\n\t\t//showTenants\t\t\r\n\t\tvar itemsTenant = [];\r\n\t\tvar mTenant = {\r\n\t\t\tcategory_id : \"tenantmenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.TENANT",bs)));
      out.write("\",\r\n\t\t\t//toggleable : true,\r\n\t\t\titems : itemsTenant\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mTenant );\r\n\r\n\t");
		} else {
			// otherwise the navigation menu lists users
      out.write("\r\n\t//showUsers\r\n\t\tvar itemsUser = [];\r\n\t\tvar mUser = {\r\n\t\t\tcategory_id : \"usermenu\",\r\n\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(SipAdminBase.pbxBean.getMessage("jsp.pbxadmin.web.PbxFrame.USER",bs)));
      out.write("\",\r\n\t\t\titems : itemsUser\r\n\t\t};\r\n\t\t_SIDEMENU_CATEGORIES.push( mUser );\r\n");
		}
      out.write("\r\n\r\n\r\n//hideDropdown tenant & user\r\n\r\n\r\n");
}
      out.write("\r\n\r\n");
      out.write("<!-- column left -->\r\n");
	// In PBX mode the two blocks below test !isMT() and isMT(). Each stores its menu inputs as
	// request attributes and then immediately reads them back.
	if (SipAdminBase.bPbx) {
		if (!SipAdminBase.pbxBean.isMT()) {
			// These attributes outlive the block. _jsp_pbx_bean in particular is read again by the
			// SIP menu section to decide whether the user is a non-SA PBX user.
			request.setAttribute("_jsp_topmenu", primary_menu);
			request.setAttribute("_jsp_t_user", "");
			request.setAttribute("_jsp_t_tenant", "");
			request.setAttribute("_jsp_pbx_bean", SipAdminBase.pbxBean);
			// sa_single selects the single-PBX item list in the code that follows.
			request.setAttribute("_jsp_pbx_menu", "sa_single");
      out.write("\t\t\r\n\t");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
			// Reads back the values just stored. _tenant is forced to an empty string when absent
			// so the later length() calls cannot throw.
			String _pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
			Bean ui_bean = Bean.getBean(request, response);
			String _topmenu = (String)request.getAttribute("_jsp_topmenu");
			String _tenant = (String)request.getAttribute("_jsp_t_tenant");
			if (_tenant == null) { _tenant = ""; }
			PbxBean bs2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
			// getPbxProp() must not return null, because every visibility rule below calls
			// prop.getProperty.
			Properties prop = bs2.getPbxProp();
      out.write("\r\n\r\n        ");
 // Because _jsp_pbx_menu was set to sa_single just above, this branch writes the PBX category and
 // the sa_mt branch is skipped.
 if ("sa_single".equals(_pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( bs2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",ui_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      // The extension entry links to a client-side function rather than a bean. Its selected flag
      // is the literal true or false obtained by comparing the primary menu id.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 // Visibility rule shared by the optional items: an SA always sees the entry, and anyone else sees
 // it only when the property equals 0. The default decides the unset case: menu.prompt, menu.ars
 // and menu.ivr default to 1 and stay hidden, while menu.did and menu.notes default to 0 and show.
 // Example: a non-SA with menu.ars=0 sees Routes, but not when menu.ars is unset.
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.prompt", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.ars", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.did", "0"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      // Call status and the admin log have no visibility rule, so every user of this menu gets
      // them.
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.notes", "0"))) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 // The IVR entry needs both enabledIVR() and the menu.ivr rule to pass.
 if(bs2.enabledIVR()){
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.ivr", "1"))) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\t");
 // Options is for SAs only, with no property that can override this.
 if (bs2.isSA(ui_bean)) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
} else if ("sa_mt".equals(_pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",ui_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(_topmenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      // Prompts is marked selected only when no tenant is being processed. _tenant was set to an
      // empty string above, so here the test reduces to the menu id comparison.
      out.print("pbx_prompt".equals(_topmenu) && _tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(_topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(_topmenu) && _tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if(bs2.enabledIVR()){
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(_topmenu));
      out.write(");\r\n\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(_topmenu));
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n");
		}
		// Multi-tenant counterpart. It stores the same attributes, but sa_mt picks the
		// tenant-oriented list.
		if (SipAdminBase.pbxBean.isMT()) {
			request.setAttribute("_jsp_topmenu", primary_menu);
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
			// Reads the attributes back. Since _jsp_pbx_menu now holds sa_mt, only the sa_mt
			// branch of this copy writes output.
			String _pbx_menu = (String)request.getAttribute("_jsp_pbx_menu");
			Bean ui_bean = Bean.getBean(request, response);
			String _topmenu = (String)request.getAttribute("_jsp_topmenu");
			String _tenant = (String)request.getAttribute("_jsp_t_tenant");
			if (_tenant == null) { _tenant = ""; }
			PbxBean bs2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
			Properties prop = bs2.getPbxProp();
      out.write("\r\n\r\n        ");
 if ("sa_single".equals(_pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq( bs2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",ui_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\t\t\t\r\n\t\t\t");
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"javascript:enterExtension()\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxUserList.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"javascript:enterExtension()@pbxmenu\", ");
      out.print("pbx_extension".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.prompt", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys@pbxmenu\", ");
      out.print("pbx_prompt".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.ars", "1"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.did", "0"))) {
      out.write(" \r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteDid\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRouteDid.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteDid@pbxmenu\", ");
      out.print("pbx_did".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxCallStatusList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxCallStatus.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxCallStatusList@pbxmenu\", ");
      out.print("pbx_admin_callstatus".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxAdminLog\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxAdminLog.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxAdminLog@pbxmenu\", ");
      out.print("pbx_admin_log".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.notes", "0"))) {
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList@pbxmenu\", ");
      out.print("pbx_note".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
      out.write("\r\n\t\t\t\t");
 if(bs2.enabledIVR()){
      out.write("\t\t\t\r\n\t\t\t\t\t");
 if (bs2.isSA(ui_bean) || "0".equals(prop.getProperty("menu.ivr", "1"))) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\t");
 if (bs2.isSA(ui_bean)) {
      out.write(" \r\n\t\t\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(_topmenu));
      out.write(" );\r\n\t\t\t\t");
 }
} else if ("sa_mt".equals(_pbx_menu)) {
      out.write("\r\n\t\t\tvar itemsPbxmenu = [];\r\n\t\t\tvar mPbxmenu = {\r\n\t\t\t\tcategory_id : \"pbxmenu\",\r\n\t\t\t\ttitle : \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxFrame.PBX",ui_bean)));
      out.write("\",\r\n\t\t\t\t//toggleable : true,\r\n\t\t\t\titems : itemsPbxmenu\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mPbxmenu );\r\n\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxTenantList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxTenantList.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxTenantList@pbxmenu\", ");
      out.print("pbx_tenants".equals(_topmenu));
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxPromptSys&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxPrompts.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxPromptSys&type=sa@pbxmenu\", ");
      out.print("pbx_prompt".equals(_topmenu) && _tenant.length() == 0 );
      out.write(" );\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxRouteList\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxRoute.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxRouteList@pbxmenu\", ");
      out.print("pbx_ars".equals(_topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxNoteList&type=sa\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_NOTES",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxNoteList&type=sa@pbxmenu\", ");
      out.print("pbx_note".equals(_topmenu) && _tenant.length() == 0);
      out.write(");\r\n\t\t\t");
 if(bs2.enabledIVR()){
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxIvr\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.SUBTITLE_IVR_DESIGNER",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxIvr@pbxmenu\", ");
      out.print("pbx_ivr".equals(_topmenu));
      out.write(");\r\n\t\t\t");
 }
      out.write("\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxOption\", \"");
      out.print( HtmlUtil.escapeDq(bs2.getMessage("jsp.pbxadmin.web.PbxOption.TITLE",ui_bean)));
      out.write("\", itemsPbxmenu, \"pbxadmin.web.PbxOption@pbxmenu\", ");
      out.print("pbx_options".equals(_topmenu));
      out.write(");\r\n\t");
 }
      out.write("\r\n\r\n");
      out.write("\r\n\t");
		}
	}
// Administrators get the server menus with login mode sa, and everyone else gets the domain menu
// with login mode domain. Mode flags are stored as the strings true or false and compared with
// equals in the menu code.
if (bs.isAdmin()) {
request.setAttribute("_jsp_sip_menu", primary_menu);
request.setAttribute("_jsp_sip_login", "sa");
request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
// _jsp_sip_advanced is set only on this branch; the domain branch does not set it.
request.setAttribute("_jsp_sip_advanced", String.valueOf(SipAdminBase.isAdvanced()) );
      out.write(" \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// Reads the menu inputs back from the attributes. bs2 is the PbxBean stored by the PBX menu
	// block above, a block that only runs in PBX mode.
	String _topmenu = (String)request.getAttribute("_jsp_sip_menu");
	String _login = (String)request.getAttribute("_jsp_sip_login");
	String _advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean ui_bean = Bean.getBean(request, response);
	PbxBean bs2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// a PBX user who is not SA gets no server, system or maintenance menu
	int islogin_su_domain = 0;
	// Example: in PBX mode with a non-SA user, islogin_su_domain becomes 1 and the SIP SERVER,
	// SYSTEM and MAINTENANCE categories are left out. When bs2 is null the value stays 0.
	if(bs2!=null && !bs2.isSA(ui_bean)){
		islogin_su_domain = 1;
	}
// Every login mode other than domain builds the server menus. Since _login was set to sa just
// above, this branch runs.
if( false == "domain".equals(_login) ){
	if(islogin_su_domain==0){
      // SIP SERVER is not toggleable. Each item's selected flag compares _topmenu with that item's
      // own menu id, for example sip_registered for Registered Clients.
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(_topmenu));
      out.write(");\r\n\t\r\n\t\t\t");
		// User Authentication is listed only when SipAdminBase.isUseAuthDb() is true.
		if(SipAdminBase.isUseAuthDb()){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(_topmenu));
      out.write(");\r\n\t\t\t");
		}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(_topmenu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
		// Aliases appear on a SIP-only server, or on a PBX server with advanced mode on. Example:
		// _pbx true with _advanced false hides the entry; a null _advanced also hides it, because
		// equals returns false.
		if( false == "true".equals(_pbx) || "true".equals(_advanced)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(_topmenu));
      out.write(");\r\n\t\t\t");
		}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(_topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(_topmenu));
      out.write(" );\r\n\t\t\t");
		// Domains appears only when _pbx is not true.
		if( false == "true".equals(_pbx)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(_topmenu));
      out.write(" );\r\n\t\t\t");
		}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(_topmenu));
      out.write(");\r\n\t");
	}
      out.write("\r\n\t\t\r\n\t");
	// In PBX mode, SYSTEM and MAINTENANCE each require islogin_su_domain to be 0, while SIP-only
	// mode builds both with no such check. The modes differ in bean names (PbxServerStatus,
	// PbxAutoSync, PbxInvoker, PbxManage versus the sipadmin ones) and in the block list's menu
	// id, blocklist versus sip_blocklist.
	if("true".equals(_pbx)){
		if(islogin_su_domain==0){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(_topmenu));
      out.write(");\r\n\t\t\t\t");
			// Provisioning is listed only while Provisioning.isEnable() returns true, and the
			// check is repeated on each render.
			if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_topmenu));
      out.write("); \r\n\t\t\t    ");
			}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(_topmenu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
		}
      out.write("\r\n\t\t");
		if(islogin_su_domain==0){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(_topmenu));
      // The Settings entry sits inside a JavaScript line comment, so the browser ignores it even
      // though its selected flag is still printed.
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(_topmenu));
      out.write(" ); \r\n\t\t\t");
		}
	}else{
      // SIP-only SYSTEM category. Its status and redundancy entries point to ServerStatus and
      // SipAutoSync.
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(_topmenu));
      out.write(");\r\n\t\t\t\t");
		if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_topmenu));
      out.write("); \r\n\t\t\t    ");
		}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(_topmenu));
      // In SIP-only mode the maintenance category leaves open unset, whereas the PBX version sets
      // it to true.
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(_topmenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(_topmenu));
      out.write(" );\r\n\t\t");
	}
}else{
	// logged in as a domain admin
	String loginDomain = null;
	// ui_bean must be a SipAdminBase or the cast throws. The domain comes from getProcessDomain on
	// the bean, not from the _jsp_sip_domain attribute.
	SipAdminBase sb = (SipAdminBase)ui_bean;
	if (sb != null) { loginDomain = sb.getProcessDomain();}
	String _param_domain;
	// A null domain gives an empty suffix, so the links name only the bean. Otherwise &_prdomain=
	// plus encodeURLParam's UTF-8 result is appended. Example: with a null domain the link is
	// sipadmin.web.SvUsersList; with domain d it is sipadmin.web.SvUsersList&_prdomain= followed
	// by the encoded d.
	if (loginDomain == null) {
		_param_domain = "";
	} else {
		_param_domain = "&_prdomain=" + NetUtil.encodeURLParam(loginDomain, "UTF-8");
	}
      // The domain category's menu ids stay fixed, for example SvUsersList@domainmenu, even when
      // the link carries the domain parameter, so selecting a menu item does not depend on the
      // domain.
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(_param_domain);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(_topmenu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(_param_domain);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(_topmenu));
      out.write(");\r\n\t\t");
	// Provisioning in the domain menu follows the same isEnable() check as the system menus.
	if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(_topmenu));
      out.write("); \r\n\t\t");
	}
      out.write("\r\n\t\t");
}
      out.write("\r\n");
      out.write("\r\n");
} else {
// Non-admin path: login mode domain, with the login domain stored alongside. _jsp_sip_advanced is
// not set here.
request.setAttribute("_jsp_sip_menu", primary_menu);
request.setAttribute("_jsp_sip_login", "domain");
request.setAttribute("_jsp_sip_pbx", SipAdminBase.bPbx ? "true" : "false" );
request.setAttribute("_jsp_sip_domain", bs.getLoginDomain());
      out.write("\t\t\t   \r\n   ");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
	// The same menu code as in the admin branch, reading the attributes just set. Because _login
	// is domain, only the domain-menu part at the end writes output.
	String _topmenu = (String)request.getAttribute("_jsp_sip_menu");
	String _login = (String)request.getAttribute("_jsp_sip_login");
	String _advanced = (String)request.getAttribute("_jsp_sip_advanced");
	String _pbx = (String)request.getAttribute("_jsp_sip_pbx");
	String _domain = (String)request.getAttribute("_jsp_sip_domain");
	Bean ui_bean = Bean.getBean(request, response);
	PbxBean bs2 = (PbxBean)request.getAttribute("_jsp_pbx_bean");
	// a PBX user who is not SA gets no server, system or maintenance menu
	int islogin_su_domain = 0;
	if(bs2!=null && !bs2.isSA(ui_bean)){
		islogin_su_domain = 1;
	}
// Skipped on this path because _login holds domain.
if( false == "domain".equals(_login) ){
	if(islogin_su_domain==0){
      out.write("\r\n\t\t\tvar itemsSipserver = [];\r\n\t\t\tvar mSipServer = {\r\n\t\t\t\tcategory_id : \"sipservermenu\",\r\n\t\t\t\ttitle : \"SIP SERVER\",\r\n\t\t\t\ttoggleable : false,\r\n\t\t\t\titems : itemsSipserver\r\n\t\t\t};\r\n\t\t\t_SIDEMENU_CATEGORIES.push( mSipServer );\r\n\t\t\t\t\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.RegisterdList\",  \"Registered Clients\", itemsSipserver, \"sipadmin.web.RegisterdList@sipservermenu\",  ");
      out.print("sip_registered".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionList\",  \"Active Sessions\", itemsSipserver, \"sipadmin.web.SessionList@sipservermenu\",  ");
      out.print("sip_sessions".equals(_topmenu));
      out.write(");\r\n\t\r\n\t\t\t");
		if(SipAdminBase.isUseAuthDb()){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList\",  \"User Authentication\", itemsSipserver, \"sipadmin.web.SvUsersList@sipservermenu\",  ");
      out.print("sip_users".equals(_topmenu));
      out.write(");\r\n\t\t\t");
		}
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DialPlan\",  \"Dial Plan\", itemsSipserver, \"sipadmin.web.DialPlan@sipservermenu\",  ");
      out.print("sip_dialplan".equals(_topmenu));
      out.write(");\r\n\t\t\t\t\t   \r\n\t\t\t");
		if( false == "true".equals(_pbx) || "true".equals(_advanced)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.AliasList\",  \"Aliases\", itemsSipserver, \"sipadmin.web.AliasList@sipservermenu\",  ");
      out.print("sip_alias".equals(_topmenu));
      out.write(");\r\n\t\t\t");
		}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SessionLogSelect\",  \"Logs\", itemsSipserver, \"sipadmin.web.SessionLogSelect@sipservermenu\",  ");
      out.print("sip_log".equals(_topmenu));
      out.write(");\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.PnDeviceList\",  \"Push Notification\",  itemsSipserver, \"sipadmin.web.PnDeviceList@sipservermenu\",  ");
      out.print("sip_pn".equals(_topmenu));
      out.write(" );\r\n\t\t\t");
		if( false == "true".equals(_pbx)){
      out.write("\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Domain\",  \"Domains\", itemsSipserver, \"sipadmin.web.Domain@sipservermenu\",  ");
      out.print("sip_domain".equals(_topmenu));
      out.write(" );\r\n\t\t\t");
		}
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Configuration\",  \"Configuration\", itemsSipserver, \"sipadmin.web.Configuration@sipservermenu\",  ");
      out.print("sip_conf".equals(_topmenu));
      out.write(");\r\n\t");
	}
      out.write("\r\n\t\t\r\n\t");
	if("true".equals(_pbx)){
		if(islogin_su_domain==0){
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxServerStatus\",  \"Status\", itemsSystemmenu, \"pbxadmin.web.PbxServerStatus@system\",  ");
      out.print("status".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("blocklist".equals(_topmenu));
      out.write(");\r\n\t\t\t\t");
			if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_topmenu));
      out.write("); \r\n\t\t\t    ");
			}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxAutoSync\",  \"Redundancy\", itemsSystemmenu, \"pbxadmin.web.PbxAutoSync@system\",  ");
      out.print("redundancy".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(_topmenu));
      out.write(");\r\n\t\t\t\t\r\n\t\t");
		}
      out.write("\r\n\t\t");
		if(islogin_su_domain==0){
      out.write("\t\t\t\t\t\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem( \"pbxadmin.web.PbxInvoker\", \"Start/Shutdown\", itemsMaintemenu, \"pbxadmin.web.PbxInvoker@maintenance\", ");
      out.print("start_shutdown".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"pbxadmin.web.PbxManage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"pbxadmin.web.PbxManage&page=backup@maintenance\",  ");
      out.print("software".equals(_topmenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"pbxadmin.web.PbxSettings\",  \"Settings\", itemsMaintemenu, \"pbxadmin.web.PbxSettings@maintenance\",  ");
      out.print("m_settings".equals(_topmenu));
      out.write(" ); \r\n\t\t\t");
		}
	}else{
      out.write("\r\n\t\t\t\tvar itemsSystemmenu = [];\r\n\t\t\t\tvar mSystemmenu = {\r\n\t\t\t\t\tcategory_id : \"system\",\r\n\t\t\t\t\ttitle : \"SYSTEM\",\r\n\t\t\t\t\topen : true,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsSystemmenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mSystemmenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerStatus\",  \"Status\", itemsSystemmenu, \"sipadmin.web.ServerStatus@system\",  ");
      out.print("status".equals(_topmenu));
      out.write(" );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.BlocklistIpaddress\",  \"Block List\", itemsSystemmenu, \"sipadmin.web.BlocklistIpaddress@system\",  ");
      out.print("sip_blocklist".equals(_topmenu));
      out.write(");\r\n\t\t\t\t");
		if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsSystemmenu, \"sipadmin.web.ProvisioningDevices@system\", ");
      out.print("provisioning".equals(_topmenu));
      out.write("); \r\n\t\t\t    ");
		}
      out.write("\r\n\t\t\t    addSidemenuCategoryItem(\"sipadmin.web.OpenFlowSettings\", \"SDN\", itemsSystemmenu, \"sipadmin.web.OpenFlowSettings@system\", ");
      out.print("openflow".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SipAutoSync\",  \"Redundancy\", itemsSystemmenu, \"sipadmin.web.SipAutoSync@system\",  ");
      out.print("redundancy".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.CommandConsole\",  \"Tools\", itemsSystemmenu, \"sipadmin.web.CommandConsole@system\",  ");
      out.print("tools".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.DebugLog\",  \"Diagnostics\", itemsSystemmenu, \"sipadmin.web.DebugLog@system\",  ");
      out.print("diagnostics".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.SysAdminList\",  \"System Administrators\", itemsSystemmenu, \"sipadmin.web.SysAdminList@system\",  ");
      out.print("sysadmin".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.EmailHistory\",  \"Email\", itemsSystemmenu, \"sipadmin.web.EmailHistory@system\",  ");
      out.print("email".equals(_topmenu));
      out.write(");\r\n\r\n\t\t\t\tvar itemsMaintemenu = [];\r\n\t\t\t\tvar mMaintemenu = {\r\n\t\t\t\t\tcategory_id : \"maintenance\",\r\n\t\t\t\t\ttitle : \"MAINTENANCE\",\r\n\t\t\t\t\t//open : false,\r\n\t\t\t\t\ttoggleable : true,\r\n\t\t\t\t\titems : itemsMaintemenu\r\n\t\t\t\t};\r\n\t\t\t\t_SIDEMENU_CATEGORIES.push( mMaintemenu );\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ServerInvoker\",  \"Start/Shutdown\", itemsMaintemenu, \"sipadmin.web.ServerInvoker@maintenance\",  ");
      out.print("start_shutdown".equals(_topmenu));
      out.write(");\r\n\t\t\t\taddSidemenuCategoryItem(\"sipadmin.web.Manage&page=backup\",  \"Software Maintenance\", itemsMaintemenu, \"sipadmin.web.Manage&page=backup@maintenance\",  ");
      out.print("software".equals(_topmenu));
      out.write(" ); \r\n\t\t\t\t//addSidemenuCategoryItem(\"sipadmin.web.SipSettings\",  \"Settings\", itemsMaintemenu, \"sipadmin.web.SipSettings@maintenance\",  ");
      out.print("m_settings".equals(_topmenu));
      out.write(" );\r\n\t\t");
	}
}else{
	// logged in as a domain admin
	String loginDomain = null;
	// Domain menu for the non-admin login. As in the admin branch, the domain comes from
	// getProcessDomain on the request bean.
	SipAdminBase sb = (SipAdminBase)ui_bean;
	if (sb != null) { loginDomain = sb.getProcessDomain();}
	String _param_domain;
	if (loginDomain == null) {
		_param_domain = "";
	} else {
		// The domain parameter is appended to the User Authentication and Domains links only; the
		// Provisioning link carries none.
		_param_domain = "&_prdomain=" + NetUtil.encodeURLParam(loginDomain, "UTF-8");
	}
      out.write("\r\n\t\tvar itemsDomain = [];\r\n\t\tvar mDomain = {\r\n\t\t\tcategory_id : \"domainmenu\",\r\n\t\t\ttitle : \"Domain\",\r\n\t\t\t//\"toggleable\" : true,\r\n\t\t\t\"items\" : itemsDomain\r\n\t\t}\r\n\t\t_SIDEMENU_CATEGORIES.push( mDomain );\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.SvUsersList");
      out.print(_param_domain);
      out.write("\",  \"User Authentication\", itemsDomain, \"sipadmin.web.SvUsersList@domainmenu\",  ");
      out.print("sip_users".equals(_topmenu));
      out.write(");\r\n\t\taddSidemenuCategoryItem(\"sipadmin.web.DomainEdit");
      out.print(_param_domain);
      out.write("\",  \"Domains\", itemsDomain, \"sipadmin.web.DomainEdit@domainmenu\",  ");
      out.print("sip_domain".equals(_topmenu));
      out.write(");\r\n\t\t");
	if (Provisioning.isEnable()) {
      out.write("\r\n\t\t\taddSidemenuCategoryItem(\"sipadmin.web.ProvisioningDevices\", \"Provisioning\", itemsDomain, \"sipadmin.web.ProvisioningDevices@domainmenu\", ");
      out.print("provisioning".equals(_topmenu));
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
      // Support.css and the agent script load after the menu script. The before-display callback
      // constructs RwAgentForm, so agent.js, loaded by a plain script tag, must be in place before
      // _onReadyTop runs on dojo ready.
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"common/css/Support.css\" />\r\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.print(Support.REMOTEWEB_JS_ROOT_URL);
      out.write("/agent.js?");
      // The current time in milliseconds as the query string makes each page load request agent.js
      // afresh instead of reusing a cached copy.
      out.print(Long.toString(System.currentTimeMillis()));
      out.write("\">");
      out.write("</script>\r\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\" >\r\n");
      // Registers the callback that builds the remote-support form. It runs from _onReadyTop after
      // the content page exists, which toGateUrl needs, and it returns nothing, so the body is
      // shown without waiting. The context is the first path segment plus a slash: /admin/gate
      // gives /admin/, and a single-segment path such as /gate gives /gate/.
      out.write("<!--\r\nvar rwForm;\r\n\r\naddOnBeforeDisplay(\r\n\r\n function(){\r\n\trwForm = new RwAgentForm(false);\r\n\t\r\n\t//starturl\r\n\tvar context = '';\r\n\tvar pathname = location.pathname;\r\n\tif( pathname !== undefined && pathname !== null && pathname.length !== 0 ){\r\n\t\tindexOfSep = pathname.indexOf('/', 1);\r\n\t\tif( indexOfSep !== -1 ){\r\n\t\t\tcontext = pathname.substring( 0,indexOfSep );\r\n\t\t}\r\n\t\telse{\r\n\t\t\tcontext = pathname;\r\n\t\t}\r\n\t}\r\n\tcontext += '/';\r\n\t\r\n\tvar startUrlSuffix = \"");
      out.print(HtmlUtil.escapeDq(Support.START_URL_SUFFIX));
      // The start URL joins the protocol, host, context and the gate URL that toGateUrl builds
      // from START_URL_SUFFIX. The form then receives 5 through setHttpdRequestCount and, as the
      // tenant to check, the remote.support value or its br0 fallback.
      out.write("\";\r\n\tvar startUrl = location.protocol + '//' + location.host + context + toGateUrl( startUrlSuffix );\r\n\r\n\trwForm.setStartUrl( startUrl );\r\n\t\r\n\trwForm.setHttpdRequestCount(5);\r\n\trwForm.setTenantForCheck('");
      out.print(remoteSupport);
      out.write("');\r\n\t//rwForm.setProductForCheck('00');\r\n\t\r\n\t");

	// os.name describes the operating system of the JVM running this server, not the browser's;
	// null becomes an empty string.
	String productOs = System.getProperty("os.name");
	if( productOs == null ){ productOs = ""; }
	String product = Support.PN;
	String productId = bean.getPID();
	// Any PID that is null or shorter than 16 characters becomes 16 asterisks, so substring(6)
	// cannot throw. Example: a 20-character PID displays its last 14 characters, and the fallback
	// displays 10 asterisks.
	if( productId == null || productId.length() < 16 ){ productId = "****************"; }
	String productIdForDisplay = productId.substring( 6 ); // skip the first 6 characters

      // The HTML is built from single-quoted JavaScript pieces joined with +, each ending in an
      // escaped newline. The values sit in double-quoted attributes and go through escapeDq.
      out.write("\r\n\t\r\n\tvar html = \r\n\t\t'");
      out.write("<div>");
      out.write("<label>Product OS");
      out.write("</label>");
      out.write("<input type=\"text\" name=\"productOs\" value=\"");
      out.print(HtmlUtil.escapeDq(productOs));
      out.write("\" size=\"30\" readonly />");
      out.write("</div>\\n' +\r\n\t\t'");
      out.write("<div>");
      out.write("<label>Product");
      out.write("</label>");
      out.write("<input type=\"text\" name=\"product\" value=\"");
      out.print(HtmlUtil.escapeDq(product));
      out.write("\" size=\"60\" readonly />");
      out.write("</div>\\n' +\r\n\t\t'");
      // The full product ID goes into a hidden field named productId. The visible field has no
      // name and shows only the shortened ID.
      out.write("<input type=\"hidden\" name=\"productId\" value=\"");
      out.print(HtmlUtil.escapeDq(productId));
      out.write("\" />\\n' +\r\n\t\t'");
      out.write("<div>");
      out.write("<label>Product ID");
      out.write("</label>");
      out.write("<input type=\"text\" value=\"");
      out.print(HtmlUtil.escapeDq(productIdForDisplay));
      out.write("\" size=\"30\" readonly />");
      out.write("</div>\\n'\r\n\t;\r\n\trwForm.setInnerHTML( html );\r\n\t//initPage();\r\n\t\t\r\n}\r\n);\r\n//-->\r\n");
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
// The request bean once more. Its primary menu picks the tab set and its secondary menu is passed
// to setTabMenu.
SipAdminBase bs3 = (SipAdminBase)Bean.getBean(request, response);
String pri_menu = bs3.getMenu(1);
String sec_menu = bs3.getMenu(2);
      out.write("\r\n");
      // tabMenuData starts as an empty array, so a menu with no tabs, or a Registered Clients page
      // without manual registration, still passes a defined value to setTabMenu.
      out.write("<script type=\"text/javascript\">\r\n\tvar tabMenuData = [];\r\n");
      out.write("</script>\r\n");
// Each primary menu id selects a fixed list of tabs given as name, id and bean; an id not listed
// keeps the empty array. Example: status on a SIP-only server gives the two tabs SIP Server and
// System, while PBX mode puts PBX and Media Server first, four tabs in all.
if ("status".equals(pri_menu)) {
	if (! SipAdminBase.bPbx) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n        \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}else {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n            \t{name:\"PBX\",id:\"pbx_status\",bean:\"pbxadmin.web.PbxServerStatus\"},\r\n            \t{name:\"Media Server\",id:\"ms_status\",bean:\"pbxadmin.web.PbxServerStatus&page=ms\"},\r\n            \t{name:\"SIP Server\",id:\"serverstatus\",bean:\"sipadmin.web.ServerStatus\"},\r\n            \t{name:\"System\",id:\"system_status\",bean:\"sipadmin.web.SystemStatus\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
	}
}else if ("sip_registered".equals(pri_menu)) {
		// Manual Register is offered only when sipadmin.reg.manual is exactly true. A null
		// Properties object or any other value leaves no tabs.
		Properties prop = SipAdminBase.getCurrentUserConfigProperties();
		String manual = null;
		if( prop != null ){
			manual = prop.getProperty("sipadmin.reg.manual");
		}
		if ( "true".equals(manual)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Registered Clients\",id:\"list\",bean:\"sipadmin.web.RegisterdList\"},\r\n\t\t\t{name:\"Manual Register\",id:\"new\",bean:\"sipadmin.web.RegisterNew\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
		}
}else if ("sip_dialplan".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Rules\",id:\"dialplan\",bean:\"sipadmin.web.DialPlan\"},\r\n\t\t\t{name:\"Preliminary\",id:\"pre_dialplan\",bean:\"sipadmin.web.DialPlan&type=1\"},\r\n\t\t\t{name:\"History\",id:\"dialplan_history\",bean:\"sipadmin.web.DialPlanHistory\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.DialPlanImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if ("sip_alias".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Aliases\",id:\"alias\",bean:\"sipadmin.web.AliasList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.AliasImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("sip_users".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"User Authentication\",id:\"users\",bean:\"sipadmin.web.SvUsersList\"},\r\n\t\t\t{name:\"Import/Export\",id:\"import\",bean:\"sipadmin.web.SvUsersImport\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("sip_conf".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t");
		// Example: a getConfCount() of 3 with advanced enabled writes conf0, conf1, conf2 and
		// conf_ex separated by commas. With a count of 0, the Advanced entry is written first and
		// gets no comma.
		int flag = 1;
      out.write("\r\n\t\tvar tabMenuData = [[\r\n\t\t\t");
		// Tab ids are conf plus the index, and each bean link passes that same index as submenu.
		// Titles come from Configuration.ptitle at the index, so ptitle needs at least
		// getConfCount() entries.
		for( int ti = 0; ti < Configuration.getConfCount(); ti++ ){
			// comma before every entry but the first
			if(flag==1){flag=0;}else{ out.print(","); }
      out.write("\r\n\t\t\t\t{name:\"");
      out.print(Configuration.ptitle[ti]);
      out.write("\",id:\"");
      out.print("conf"+ti);
      out.write("\",bean:\"sipadmin.web.Configuration&submenu=");
      out.print(ti);
      out.write("\"}\r\n\t\t\t");
		}
      out.write("\r\n\t\t\t");
		// The Advanced tab shares the flag, so it gets a leading comma only when at least one
		// configuration tab came before it.
		if(SipAdminBase.isEnabledAdvanced()){
			if(flag==1){flag=0;}else{ out.print(","); }
      out.write("\r\n\t\t\t\t{name:\"Advanced\",id:\"conf_ex\",bean:\"sipadmin.web.ExConfig\"}\r\n\t\t\t");
		}
      out.write("\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if ("redundancy".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t");
		// Auto Sync points at the PBX or the SIP bean depending on mode; Mirroring and Heartbeat
		// are the same in both modes.
		if (SipAdminBase.bPbx) {
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"autosync\",bean:\"pbxadmin.web.PbxAutoSync\"},\r\n\t\t\t");
		}else {
      out.write("\r\n\t\t\t\t{name:\"Auto Sync\",id:\"sip_autosync\",bean:\"sipadmin.web.SipAutoSync\"},\r\n\t\t\t");
		}
      out.write("\r\n\t\t\t{name:\"Mirroring\",id:\"sip_mirroring\",bean:\"sipadmin.web.Redundancy\"},\r\n\t\t\t{name:\"Heartbeat\",id:\"sip_heartbeat\",bean:\"sipadmin.web.Heartbeat\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\t");
}else if ("sip_log".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Session logs\",id:\"sip_sessionlogselect\",bean:\"sipadmin.web.SessionLogSelect\"},\r\n\t\t\t{name:\"Error logs\",id:\"sip_errorlogselect\",bean:\"sipadmin.web.ErrorLogSelect\"},\r\n\t\t\t{name:\"Blocked logs\",id:\"sip_blockedlogselect\",bean:\"sipadmin.web.BlockedLogSelect\"},\r\n\t\t\t{name:\"Push Notification logs\",id:\"sip_pnlogselect\",bean:\"sipadmin.web.PnLogSelect\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n\r\n");
}else if ("sip_blocklist".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Blocked IP Address\",id:\"sip_blocklistIpaddress\",bean:\"sipadmin.web.BlocklistIpaddress\"},\r\n\t\t\t{name:\"Blocked User Name\",id:\"sip_blocklistUsername\",bean:\"sipadmin.web.BlocklistUsername\"},\r\n\t\t\t{name:\"Filtering Policy\",id:\"sip_blocklistFilteringpolicyList\",bean:\"sipadmin.web.BlocklistFilteringpolicyList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_blocklistsettings\",bean:\"sipadmin.web.BlocklistSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("provisioning".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n\t\t\t{name:\"Devices\",id:\"devices\",bean:\"sipadmin.web.ProvisioningDevices\"},\r\n\t\t\t{name:\"Import/Export\",id:\"csv\",bean:\"sipadmin.web.ProvisioningCsv\"},\r\n\t\t\t{name:\"Model\",id:\"model\",bean:\"sipadmin.web.ProvisioningModel\"},\r\n\t\t\t{name:\"Log\",id:\"log\",bean:\"sipadmin.web.ProvisioningLog\"},\r\n\t\t\t{name:\"Pending\",id:\"pending\",bean:\"sipadmin.web.ProvisioningPending\"},\r\n\t\t\t{name:\"Start/Stop\",id:\"startstop\",bean:\"sipadmin.web.ProvisioningStartStop\"},\r\n\t\t\t{name:\"Test\",id:\"test\",bean:\"sipadmin.web.ProvisioningTest\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("sip_pn".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Devices\",id:\"sip_pndevice\",bean:\"sipadmin.web.PnDeviceList\"},\r\n\t\t\t{name:\"Application\",id:\"sip_application\",bean:\"sipadmin.web.PnApplicationList\"},\r\n\t\t\t{name:\"Settings\",id:\"sip_settings\",bean:\"sipadmin.web.PnSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("email".equals(pri_menu)) {
      out.write("\r\n\t");
      out.write("<script type=\"text/javascript\">\r\n\t\ttabMenuData = [[\r\n   \t\t\t{name:\"Email History\",id:\"email_history\",bean:\"sipadmin.web.EmailHistory\"},\r\n\t\t\t{name:\"Send\",id:\"email_send\",bean:\"sipadmin.web.EmailSend\"},\r\n\t\t\t{name:\"Settings\",id:\"email_settings\",bean:\"sipadmin.web.EmailSettings\"}\r\n\t\t]];\r\n\t");
      out.write("</script>\r\n");
}else if ("openflow".equals(pri_menu)) {
      out.write("\r\n");
      out.write("<script type=\"text/javascript\">\r\n\ttabMenuData = [[\r\n       \t\t{name:\"OpenFlow Settings\",id:\"openflow_settings\",bean:\"sipadmin.web.OpenFlowSettings\"},\r\n       \t\t{name:\"OpenFlow Diagnostics\",id:\"openflow_tools\",bean:\"sipadmin.web.OpenFlowTools\"}\r\n\t]];\r\n");
      out.write("</script>\r\n");
}else if ("software".equals(pri_menu)) {
	// Software maintenance tabs in PBX mode follow the fixed Back Up and Restore pair. Report is
	// added only for multi-tenant, Software Update only when not multi-PBX, and Activate License
	// unless isSaxaSmall() is true. Each optional tab carries its own leading comma.
	if (SipAdminBase.bPbx) {
      out.write("\r\n\t\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\t\ttabMenuData = [[\r\n\t\t\t\t\t{name:\"Back Up\",id:\"pbx_backup\",bean:\"pbxadmin.web.PbxManage&page=backup\"},\r\n\t\t\t\t\t{name:\"Restore\",id:\"pbx_restore\",bean:\"pbxadmin.web.PbxManage&page=restore\"}\r\n\t\t\t\t\t");
		if (SipAdminBase.pbxBean.isMT()) {
      out.write("\r\n\t\t\t\t\t\t,{name:\"Report\",id:\"pbx_report\",bean:\"pbxadmin.web.PbxTenantReport\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t\t");
		if (! SipAdminBase.pbxBean.isPbxMultiPbx()) {
      out.write("\r\n\t\t\t\t\t\t,{name:\"Software Update\",id:\"pbx_update\",bean:\"pbxadmin.web.PbxUpdate\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t\t");
		if (! SipAdminBase.pbxBean.isSaxaSmall()) {
      out.write("\r\n\t\t\t\t\t\t,{name:\"Activate License\",id:\"pbx_reactivate\",bean:\"pbxadmin.web.PbxReactivate\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t\t");
		// The Remote Support tab appears when the PBX property remote.support has at least 3
		// characters; the empty-string default keeps it hidden.
		if (SipAdminBase.pbxBean.getPbxProp().getProperty("remote.support", "").length() >= 3) {
      out.write("\r\n\t\t\t\t\t\t,{name:\"Remote Support\",id:\"pbx_support\",bean:\"pbxadmin.web.PbxSupport\"}\r\n\t\t\t\t\t");
		}
      out.write("\r\n\t\t\t\t]];\r\n\t\t\t");
      out.write("</script>\r\n\t\t");
	}else {
      out.write("\r\n\t\t");
      out.write("<script type=\"text/javascript\">\r\n\t\t\ttabMenuData = [[\r\n\t\t\t\t{name:\"Back up\",id:\"sip_backup\",bean:\"sipadmin.web.Manage&page=backup\"},\r\n\t\t\t\t{name:\"Restore\",id:\"sip_restore\",bean:\"sipadmin.web.Manage&page=restore\"},\r\n\t\t\t\t{name:\"Update Software\",id:\"update\",bean:\"sipadmin.web.Update\"},\r\n\t\t\t\t{name:\"Activate License\",id:\"sip_reactivate\",bean:\"sipadmin.web.Reactivate\"}\r\n\t\t\t\t");
					// SIP mode reads remote.support from the user configuration, and a null
					// Properties object leaves val null and hides the tab. Example: abc shows
					// Remote Support, while ab or an unset value does not, even though the page
					// itself would use br0 for an unset value.
					Properties prop = SipAdminBase.getCurrentUserConfigProperties();
					String val = null;
					if( prop != null ){
						val = prop.getProperty("remote.support", "");
					}
					if (val != null && val.length() >= 3) {
      out.write("\r\n\t\t\t\t\t,{name:\"Remote Support\",id:\"sip_support\",bean:\"sipadmin.web.Support\"}\r\n\t\t\t\t");
					}
      out.write("\r\n\t\t\t]];\r\n\t\t");
      out.write("</script>\r\n\t");
	}
}
      out.write("\r\n");
      // Passes the tab list and the secondary menu id to the parent window's admin frame. The page
      // must therefore be loaded inside a frame whose parent defines _FRAME_PAGE; otherwise this
      // script throws in the browser.
      out.write("<script type=\"text/javascript\">\r\nwindow.parent._FRAME_PAGE.getAdminFrame().setTabMenu( tabMenuData, \"");
      out.print(sec_menu);
      out.write("\" );\r\n\r\nfunction initPage(){\r\n\r\n}\r\n\r\n");
      out.write("</script>\r\n");
      out.write("\r\n");
      out.write("<h1 class=\"title section_indent_l\" >Remote Support");
      out.write("</h1>\r\n");
      out.write("<div class=\"section_separator_l\">");
      out.write("</div>\r\n");
      out.write("<table class=\"t_content section_indent_l\" >");
      out.write("<tbody>");
      out.write("<tr>");
      out.write("<td>\r\n");
      out.write("<div class=\"space_a\">");
      out.write("</div>\r\n");
// bean.message must be non-null. An empty message writes no div, and any other text is escaped
// with HtmlUtil.escape.
if (bean.message.length() > 0) {
      out.write("\r\n\t");
      out.write("<div class=\"message\" >");
      out.print(HtmlUtil.escape(bean.message));
      out.write("</div>\r\n");
}
      out.write("\r\n");
      out.write("<div class=\"vivid\">");
      // Start shows the agent form built by the before-display callback. The body stays hidden
      // until after that callback has run, so rwForm is set by the time the button can be clicked.
      out.write("<button data-dojo-type=\"dijit/form/Button\" type=\"button\" class=\"button_m\"  onclick=\"rwForm.setVisible(true);\">Start");
      out.write("</button>");
      out.write("</div>\r\n\r\n");
      // fpost posts to gate with the bean parameter set to sipadmin.web.Support.
      out.write("<form method=\"POST\" action=\"gate\" name=\"fpost\">\r\n      ");
      out.write("<input type=\"hidden\" value=\"sipadmin.web.Support\" name=\"bean\">\r\n");
      out.write("</form>\r\n");
      out.write("</td>");
      out.write("</tr>");
      out.write("</tbody>");
      out.write("</table>\r\n");
      out.write("</body>\r\n");
      out.write("</html>");
    } catch (Throwable t) {
      // Switches back to the writer obtained at setup before deciding whether to clear output.
      out = _jspx_out;
      // Clears only buffered output. With autoflush on, anything already flushed past the
      // 8192-byte buffer has reached the client and stays there.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException takes over error handling for the Throwable, with no error page URL
      // given to getPageContext. When setup failed before pageContext existed, this call is
      // skipped.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on success and on failure alike, whenever the
      // factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
